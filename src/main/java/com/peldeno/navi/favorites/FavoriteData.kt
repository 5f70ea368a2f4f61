package com.peldeno.navi.favorites

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude("autoupdate")
class FavoriteData {
    @SQLID("id")
    var id:String = ""
    /**
     * FavoriteLayer draws types "01" and "03" and skips "02".
     */
    var type:String = ""
    var smapid:String = ""
    var emapid:String = ""
    var name:String = ""
    var ename:String = ""
    var lng:Double = 0.0
    var lat:Double = 0.0
    var elng:Double = 0.0
    var elat:Double = 0.0
    var distance:Double = 0.0
    var usrtime:Double = 0.0
    var locks:Int = 0
    var ispush:Int = 0
    /**
     * A value of 1 marks a deleted row. The map layer never draws it.
     */
    var isdelete:Int = 0
    var fileurl:String = ""
    var createtime:Long = 0

}
