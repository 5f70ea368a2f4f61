/*
 * Holds a fault record: ids, text, type, and a start and end position with index.
 */
package com.peldeno.navi.collection

class Fault {
    val id:String = ""
    val pid:String = ""
    val conetnt:String = ""
    val lat:Int = 0
    val lng:Int = 0
    val index:Int = 0

    val elat:Int = 0
    val elng:Int = 0
    val eindex:Int = 0
    val type:Int = 0

}
