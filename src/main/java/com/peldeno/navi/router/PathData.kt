/*
 * Holds one path's data plus fill and stroke styling, as strings.
 */
package com.peldeno.navi.router

class PathData {
    var path: String = ""
    var fillColor: String = ""
    var strokeWidth: String = ""
    var strokeColor: String = ""
}
