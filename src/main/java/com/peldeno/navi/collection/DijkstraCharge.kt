/*
 * Finds the cheapest route between two Node objects, comparing accumulated money first and total
 * distance only on ties. init seeds a map from node id to RouteInfo with the start at zero.
 * computePath then recursively relaxes each node's child edges and expands again any child whose
 * entry it creates or improves. printPathInfo reads the end node's dash-joined id path after init.
 */
package com.peldeno.navi.collection

class DijkstraCharge {
    private var enode: Node? = null
    private val path = HashMap<String, RouteInfo>()
    /**
     * Stores the end node before the null checks, and returns null without searching when either
     * node is null.
     */
    fun init(startChargePile: Node?, endChargePile: Node?): Node? {
        this.enode = endChargePile
        if(startChargePile == null) return null
        if (endChargePile == null) return null
        path.clear()
        addPath(startChargePile)
        computePath(startChargePile)
        return startChargePile
    }

    private fun addPath(startChargePile: Node) {
        val routeInfo = RouteInfo()
        routeInfo.distance = 0.0.toFloat()
        routeInfo.money = 0.0
        routeInfo.infoPath = startChargePile.id
        path.put(startChargePile.id, routeInfo)
    }

    /**
     * Null when init was never run or the end node was never reached.
     */
    fun printPathInfo(): String? {
        return  path?.get(enode?.id)?.infoPath
    }



    private fun computePath(chargePile: Node?) {
        if (chargePile == null) return
        for (item in chargePile.child.entries) {
            var routeInfo = path.get(chargePile.id)
            if(null==routeInfo) routeInfo= RouteInfo()
            val thisCompute = item.value.distance + routeInfo.distance
            var nextMoney =  item.value.money
            var parentMoney =  routeInfo.money
            // Negative money counts as zero, so an edge of -2 after a parent total of 5 keeps the
            // total at 5.
            if(parentMoney<0) parentMoney = 0.0
                if (nextMoney<0) nextMoney=0.0
            var thisMoney = nextMoney +parentMoney

            val tar = path.get(item.key.id)
            //计算逻辑 分两种  距离优于，邻近搜所
            if (tar != null){
                val tarDistance = tar.distance
                val tarMoney = tar.money
                //先比较 money，相同时再比较距离
                if (tarMoney>thisMoney){
                    tar.money = thisMoney
                    tar.distance = thisCompute
                    tar.infoPath = routeInfo.infoPath + "-"+ item.key.id
                }  else if (tarMoney==thisMoney&&tarDistance>thisCompute){
                    tar.money = tarMoney
                    tar.distance = thisCompute
                    tar.infoPath = routeInfo.infoPath + "-"+ item.key.id
                }else{
                    continue
                }
            } else {
                val tarpath = RouteInfo()
                tarpath.money = thisMoney
                tarpath.infoPath = routeInfo.infoPath + "-"+ item.key.id
                tarpath.distance = thisCompute
                path.put(item.key.id, tarpath)

            }
            computePath(item.key)
        }
    }
}
