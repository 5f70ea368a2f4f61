/*
 * Checks that the packet's payload is an Int and matches it by value.
 */
package com.peldeno.navi

import com.android.utils.Packet

//菜单更新
class BottomMenuPacket:Packet() {
    override fun run() {
        if (`object` is Int) {
            when (`object` as Int) {
                0 -> {
                }
            }
        }
    }
}
