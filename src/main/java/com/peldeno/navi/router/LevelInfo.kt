/*
 * Plain mutable holder: an id, zoom defaulting to 10, three integers and a flag.
 */
package com.peldeno.navi.router

class LevelInfo {
    var id = ""
    var zoom = 10
    var with = 1
    var boundwith = 1
    var vacuuming = 1
    var open = true
}
