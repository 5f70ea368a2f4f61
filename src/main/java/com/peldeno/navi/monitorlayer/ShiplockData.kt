package com.peldeno.navi.monitorlayer

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude("autoupdate")
class ShiplockData {
    /**
     * The lock ID carries the SQLID marker under the column name "id".
     */
    @SQLID("id")
    var czid: String = ""//船闸ID,
    var czdm: String = ""//船闸代码,
    var czmc: String = ""//船闸名称,
    var hdaod: String = ""//航道ID,
    var hduanid: String = ""//航段ID,
    var jd: Double = 0.0//值经度
    var wd: Double = 0.0//值纬度
    var thsj: String = ""//通航时间,
    var czlx: String = ""//闸室类型,
    var dzcbzs: Int = 0//待闸船舶总数,
    var dzdcs: Int = 0//待闸单次数,
    var jhdqdlc: Double = 0.0//距航道起点累程,
    var zxs: String = ""//泄洪阀,
    var gldw: String = ""//管理单位,
    var xzqh: String = ""//行政区划,
    var whdj: String = ""//维护等级,
    var sfsgx: String = ""//是否属干线,
    var pjdzsj: Double = 0.0//平均待闸时间
    var preWarnLevel: String = ""
    var preWarnContent: String = ""
    var geomStr: String = ""
    var createtime: Long = 0
    /**
     * Defaults to 10.0 rather than 0 when no zoom is set.
     */
    var zoom: Double = 10.0
    var odsmodifytime: String = ""
    var delflag: Int = 0
}
