/*
 * Describes one row of options (child index range, top-left corner, per-side padding and
 * bottom-right corner) passed from measurement to layout.
 */
package com.peldeno.view

class Layout(
    var start: Int = 0,
    var end: Int = 0,
    var left: Int = 0,
    var top: Int = 0,
    val padding: Float = 0f,
    val itemright: Float = 0f,
    val itembottom: Float = 0f
)
