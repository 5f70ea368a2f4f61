/*
 * Holds one broadcast template: trigger distance, time and distance intervals, message and concise
 * text, status and type.
 */
package com.peldeno.navi.service

class PlayTemplate {
    //播放距离
    var distance:Double = 0.toDouble()
    //时间间隔
    var intervalTime:Long = 0
    //距离间隔
    var intervalDistance:Double = 0.toDouble()
    var message:String = ""
    var concise:String = ""
    var status:String = ""
    var templateType = ""
}
