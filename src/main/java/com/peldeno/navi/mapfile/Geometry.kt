/*
 * Base geometry record holding the source WKT text and its type keyword, both empty until set.
 */
package com.peldeno.navi.mapfile

open class Geometry {
    var wkt=""
    var type=""
}
