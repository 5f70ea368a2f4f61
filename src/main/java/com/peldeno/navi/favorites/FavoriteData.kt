/*
 * A plain record for one saved favorite, either a single place or a start-to-end route, which
 * SqlUtils reads back for the map layer and the list rows display. Every field has a non-null
 * default, so a new instance is usable before any column is filled.
 */
package com.peldeno.navi.favorites

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude("autoupdate")
class FavoriteData {
    @SQLID("id")
    var id:String = ""
    /**
     * The map layer draws types "01" and "03" and skips "02".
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
    /**
     * The route row reads this as metres and switches to kilometres above 1000.
     */
    var distance:Double = 0.0
    /**
     * The route row reads this as minutes.
     */
    var usrtime:Double = 0.0
    var locks:Int = 0
    var ispush:Int = 0
    /**
     * A value of 1 marks the row as deleted, and the map layer leaves such rows out.
     */
    var isdelete:Int = 0
    var fileurl:String = ""
    var createtime:Long = 0

    // Callers also use the Java-style accessors; the JVM names keep them apart from the property
    // accessors.
    @JvmName("type") fun getType() = type
    @JvmName("type") fun setType(v: String) { type = v }
    @JvmName("id") fun setId(v: String) { id = v }
    @JvmName("smapid") fun setSmapid(v: String) { smapid = v }
    @JvmName("emapid") fun setEmapid(v: String) { emapid = v }
    @JvmName("name") fun setName(v: String) { name = v }
    @JvmName("ename") fun setEname(v: String) { ename = v }
    @JvmName("lng") fun setLng(v: Double) { lng = v }
    @JvmName("lat") fun setLat(v: Double) { lat = v }
    @JvmName("elng") fun setElng(v: Double) { elng = v }
    @JvmName("elat") fun setElat(v: Double) { elat = v }
    @JvmName("distance") fun setDistance(v: Double) { distance = v }
    @JvmName("usrtime") fun setUsrtime(v: Double) { usrtime = v }
    @JvmName("locks") fun setLocks(v: Int) { locks = v }
    @JvmName("ispush") fun setIspush(v: Int) { ispush = v }
    @JvmName("isdelete") fun setIsdelete(v: Int) { isdelete = v }
    @JvmName("createtime") fun setCreatetime(v: Long) { createtime = v }

}
