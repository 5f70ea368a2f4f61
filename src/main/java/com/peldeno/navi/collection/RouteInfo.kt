package com.peldeno.navi.collection

class RouteInfo {
    /* 路段权值 */
    var distance = 0f // 单边长度
    var distance_ = 0f // 累积权重
    var distance_0 = 0f
    var maxsum = 0f // 总长度
    var index:Int = 0 // 第几个节点了
    // 耗时最优距离算法
    var locktime = 0f // 过闸时间
    var locktime_ = 0f // 耗时最优做的权重
    // 过闸/交通费
    var locks = 0 // 过闸数量
    var trafficTime = 0f // 过闸消耗时间
    var trafficTime_ = 0f // 权重
    var money:Double = 0.0 // 费用
    var code:String = "" // 编码
    /**
     * Defaults to 7 when no level is assigned.
     */
    var level:Int = 7
    /* 路径 */
    var infoPath: String? = null
    var lists: ArrayList<RouteLatLng>? = null
}
