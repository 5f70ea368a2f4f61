/*
 * Carries one ship lock's waiting statistics and the time its record changed.
 */
package com.peldeno.navi.monitorlayer

class ShiplockMonitor  {
    var czid: String = ""//船闸ID,
    var pjdzsj: Double = 0.0//平均待闸时间,
    var dzcbzs: Int = 0//待闸船舶总数,
    var dzdcs: Int = 0//待闸单次数,
    var odsmodifytime: String = ""
}
