/*
 * Interface only: implementers supply GPS level updates, show, hide and back handling.
 */
package com.peldeno.view

interface TopInfoView {
    fun updaateGPS(level: Int)

    fun onBackPressed(): Boolean

    fun show(name: String, speed: Double, vararg jsStr: Any?)

    fun hide()
}
