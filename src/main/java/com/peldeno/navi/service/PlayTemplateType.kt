/*
 * Groups PlayTemplate entries under a name and type with an interval time.
 */
package com.peldeno.navi.service

class PlayTemplateType {

    //间隔时间
    var time:Long = 0
    var array:ArrayList<PlayTemplate> = arrayListOf()
    var name:String = ""
    var type:String = ""
}
