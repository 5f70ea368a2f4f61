/*
 * Holds one device record for the monitor layer. A new instance has empty strings, zero
 * coordinates, zoom 9.0, placeholder texts for address and leg name, and null in every nullable
 * field.
 */
package com.peldeno.navi.monitorlayer

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude("autoupdate")
class DeviceData {
    /**
     * SQLID("id") marks this field as the record's id.
     */
    @SQLID("id")
    var id: String = ""
    var deviceName = ""
    var deviceCode = ""
    var type = ""
    var geometryString = ""
    var lng = 0.0
    var lat = 0.0
    var maxlng = 0.0
    var minlng = 0.0
    var maxlat = 0.0
    var minlat = 0.0
    var address = "未知地址"
    var legCode: String? = null
    var legName = "未知航段"
    var useCode = ""
    var value1 = ""
    var value2 = ""
    var value3 = ""
    var key1: String? = null
    var key2: String? = null
    var key3: String? = null
    var geometryType = ""
    var typeString: String? = null
    var belongto = ""
    var createtime: Long = 0
    var zoom = 9.0
    var version = 0
    var preWarnLevel = ""
    var preWarnContent = ""
    var deviceStatus: String? = null
    var deviceSubType: String? = null
    var deviceType: String? = null
    var businessId: String? = null
    var regionName: String? = null
    var region: String? = null
    var areaCode: Int? = null
    var contacter: String? = null
    var phone: String? = null
}
