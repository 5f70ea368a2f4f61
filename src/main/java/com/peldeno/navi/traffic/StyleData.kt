package com.peldeno.navi.traffic

/**
 * A drawing style of _style.json "DZHT_STYLE": fill and stroke colours, icon with its size,
 * rotation and anchor (ox, oy), and the label size.
 */
class StyleData {
    var name: String? = null
    var color = ""
    var icon = ""
    var scolor = ""
    var size = 0
    var textSize = 10
    var angle = 0
    var ox = 0.5f
    var oy = 0.5f
}
