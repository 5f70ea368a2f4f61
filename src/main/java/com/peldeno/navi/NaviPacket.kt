/*
 * Starts navigation along the packet's route; an empty value counts as selected, and otherwise
 * only a case-insensitive "true" does.
 */
package com.peldeno.navi

import com.android.utils.Packet
import com.peldeno.navi.router.ResultPath

//开始航行
class NaviPacket(private val activity: MainActivity):Packet() {
    override fun run() {
        val isSelect = if (value.isNotEmpty()) {
            value.toBoolean()
        } else {
            true
        }
        activity.startNavi(`object` as ResultPath, isSelect)
    }
}
