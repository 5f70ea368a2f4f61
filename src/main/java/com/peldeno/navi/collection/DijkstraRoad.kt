/*
 * Runs the same recursive relaxation as Dijkstra, but ranks routes by a penalised weight,
 * distance_0. Edges whose level is above maxtonnage are multiplied by scale, and edges within the
 * limit add their length to maxsum. Each entry keeps the raw distance, the penalised weight and
 * maxsum together, so the end entry read by printPathInfo describes one route.
 */
package com.peldeno.navi.collection

import com.peldeno.utils.AndroidUtils

class DijkstraRoad {
    private val path: MutableMap<String, RouteInfo> = HashMap()
    private var node: Node? = null
    private var enode: Node? = null
    private var scale = 2f
    private var maxtonnage = 3
    fun init(node: Node?, enode: Node?, leveltonnage: Int): Node? {
        maxtonnage = leveltonnage
        this.enode = enode
        this.node = enode
        // Reads the penalty factor again on every init, with a default of 2, so a configuration
        // change applies to the next search.
        scale = AndroidUtils.getConfig("dijroutescale",2f) as Float
        if (node == null) {
            return null
        }
        if (enode == null) {
            return null
        }
        path.clear()
        addPath(node)
        computePath(node) //检查node
        return node
    }

    private fun addPath(start: Node) {
        val routeInfo = RouteInfo()
        routeInfo.distance = 0f
        routeInfo.locktime = 0f
        routeInfo.infoPath = start.id
        path[start.id] = routeInfo
    }

    fun printPathInfo(): RouteInfo? {
        return path[if (enode != null) enode!!.id else ""]
    }
    /**
     * 计算最短路径
     */

    ////计算与当前节点有关的路径的距离
    private fun computePath(parent: Node?) {
        if (parent == null) {
            return
        }
        for (child in parent.child.entries) {
            var info = path[parent.id]
            if (info == null) {
                info = RouteInfo()
            }

            // Example with maxtonnage 3 and scale 2: a level 5 edge of length 100 adds 100 to
            // distance_ and 200 to distance_0, and leaves maxsum unchanged. A level 3 edge adds
            // 100 to all three.
            var distance = child.value.distance
            var distance_0 = info!!.distance_0!!
            var level = child.value.level
            // Uses the raw edge distance, captured before any scaling.
            var distance_ = info!!.distance_+distance
            var maxsum = info!!.maxsum
            if(level <= maxtonnage){
                maxsum+=distance // 最大吨位
            }
            else{
                distance*=scale // 权重计算
            }
            distance_0+=distance

            val nd = path[child.key!!.id]
            if (nd != null) {
                // Only the penalised weight decides the comparison. When a route wins, all three
                // totals and the path are replaced together.
                if ((nd!!.distance_0!!) > distance_0 ) {
                    nd!!.distance_ = distance_
                    nd.distance_0 = distance_0
                    nd!!.maxsum=maxsum
                    nd!!.infoPath = info!!.infoPath + "-" + child.key!!.id
                } else {
                    // 未找到更优路径，不再向下搜索
                    continue
                }
            } else {
                //  中继点添加
                val nni = RouteInfo()
                nni.distance_ = distance_
                nni.distance_0 = distance_0
                nni.maxsum=maxsum
                nni.infoPath = info!!.infoPath + "-" + child.key!!.id
                path[child.key!!.id] = nni
            }
            computePath(child.key)
        }
    }
}
