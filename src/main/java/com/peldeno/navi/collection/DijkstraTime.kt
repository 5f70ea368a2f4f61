/*
 * Searches for the route with the lowest estimated time. The cost of reaching a node is its
 * accumulated distance divided by NaviUtils.shipSpeed, plus its accumulated lock time and traffic
 * time. Each entry stores those three parts separately, and the total time is rebuilt from them
 * whenever entries are compared. Ties on time go to the shorter distance. It uses the same
 * recursive relaxation as Dijkstra: call init, then printPathInfo.
 */
package com.peldeno.navi.collection

import com.peldeno.navi.utils.NaviUtils

class DijkstraTime {
    private val path: MutableMap<String, RouteInfo> = HashMap()
    private var node: Node? = null
    private var enode: Node? = null

    fun init(node: Node?, enode: Node?): Node? {
        this.enode = enode
        this.node = enode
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

    private var distance = 0.0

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

            // The accumulated distance to the child through this parent, which includes the edge
            // itself.
            var distance_ = child.value.distance + info.distance_!!
           // 基础权重

            var locktime = child.value.locktime + child.value.trafficTime + (info!!.locktime_!!+info!!.trafficTime_!!) + distance_/NaviUtils.shipSpeed
            // 耗时权重

            val nd = path[child.key!!.id]
            if (nd != null) {
                val nddistance = nd!!.distance_
                // Rebuilds the stored entry's time the same way as the candidate's. Example with
                // shipSpeed 10: stored values of 200 distance, 5 lock and 3 traffic give 28. A
                // candidate with 150, 6 and 2 gives 23, so it replaces the stored entry.
                val ltime = nddistance/NaviUtils.shipSpeed + nd!!.locktime_!!+nd!!.trafficTime_!!
                if (ltime > locktime) {
                    nd!!.locktime_ = child.value.locktime + info!!.locktime_!!
                    nd!!.trafficTime_ = child.value.trafficTime + info!!.trafficTime_!!
                    nd!!.distance_ = distance_
                    nd!!.infoPath = info!!.infoPath + "-" + child.key!!.id
                } else if (ltime == locktime) {
                    if (nddistance > distance_) {
                        nd!!.locktime_ = child.value.locktime + info!!.locktime_!!
                        nd!!.trafficTime_ = child.value.trafficTime + info!!.trafficTime_!!
                        nd!!.distance_ = distance_
                        nd!!.infoPath = info!!.infoPath + "-" + child.key!!.id
                    } else {
                        continue
                    }
                } else {
                    // 未找到更优路径，不再向下搜索
                    continue
                }
            } else {
                //  中继点添加
                val nni = RouteInfo()
                // Stores the sums of lock and traffic time rather than the combined time, so later
                // comparisons can add the distance term again.
                nni.locktime_ = child.value.locktime + info!!.locktime_!!
                nni.trafficTime_ = child.value.trafficTime + info!!.trafficTime_!!
                nni.distance_ = distance_
                nni.infoPath = info!!.infoPath + "-" + child.key!!.id
                path[child.key!!.id] = nni
            }
            computePath(child.key)
        }
    }
}
