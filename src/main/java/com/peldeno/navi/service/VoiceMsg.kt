/*
 * Voice prompt candidate: text, spoken time, priority weight and distance.
 */
package com.peldeno.navi.service

class VoiceMsg {
    var msg: String = ""
    var name: String = ""
    var time: Long = 0

    //数字越大 越优先播放 0航行播报
    var weight: Int = 0

    var distance: Int = 0
}
