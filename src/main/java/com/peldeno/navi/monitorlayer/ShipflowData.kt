/*
 * Monitoring-section record for the SQL layer: jcdid is bound to the id column by SQLID, and
 * autoupdate is listed under SQLExclude. The pre-warning level and content are plain strings.
 */
package com.peldeno.navi.monitorlayer

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude(value = ["autoupdate"])
class ShipflowData {
    //监测断面ID
    @SQLID(value = "id")
    var jcdid=""
    //监测设备编码
    var jcsbbm=""
    //监测设备名称
    var jcsbmc=""
    //航段编码
    var hduanbm=""
    //航段名称
    var hduanmc=""
    //监测点类型
    var jcdlx=""
    var  dmdzwlzb=""
    //是否在线
    var sfzx=""
    //设备类型
    var sblx=""
    //详细地址
    var xxdz=""
    //预警等级
    var preWarnLevel = ""
    //预警内容
    var preWarnContent = ""
    var jd=0.0
    var wd=0.0
    var geomStr=""
    var zoom=10.0
    var createtime=0L
}
