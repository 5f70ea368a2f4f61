package com.peldeno.navi.traffic

/**
 * A scale of the navigation-aid data (_dzht.json): minscale and maxscale bound the zooms it is
 * queried at, min and max the zooms its labels show at.
 */
class ScaleData {
    var name: String? = null
    var type = ""
    var minscale = 0
    var maxscale = 0
    var min = 0
    var max = 0
}
