/*
 * Finds the lowest-cost route from a start node through a graph of Node objects, where each entry
 * in a child map is an edge weighted by its RouteInfo.distance. Results are kept per node id in
 * path, and the print getters read the end node's entry, so init must run first. It uses no
 * priority queue: computePath visits children recursively and goes deeper again whenever a node's
 * accumulated cost improves.
 */
package com.peldeno.navi.collection

class Dijkstra {
    private val path: MutableMap<String, RouteInfo> = HashMap()
    private var node: Node? = null
    private var enode: Node? = null
    private var tonnage = 3
    /**
     * If either node is null it returns null and leaves the previous results in place. Otherwise
     * it clears old results, seeds the start node and returns it.
     */
    fun init(node: Node?, enode: Node?, leveltonnage: Int): Node? {
        this.enode = enode
        this.node = node//设置源点
        tonnage = leveltonnage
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

    /**
     * The seed entry's path text starts with the start id, and its accumulated cost distance_
     * stays at its default 0.
     */
    private fun addPath(start: Node) {
        val routeInfo = RouteInfo()
        routeInfo.distance = 0f
        routeInfo.infoPath = start.id
        path[start.id] = routeInfo
    }

    /**
     * Returns null when the end node was never reached.
     */
    fun printPathInfo(): RouteInfo? {
        return path[if (enode != null) enode!!.id else ""]
    }

    fun printMaxsum(): Float {
        val routeInfo = if (enode != null) path[enode!!.id] else null
        return if (routeInfo != null) routeInfo.maxsum else 0f
    }

    fun printDistance(): Float {
        val routeInfo = if (enode != null) path[enode!!.id] else null
        return if (routeInfo != null) routeInfo.distance else 0f
    }

    /**
     * 计算最短路径
     */

    ////计算与当前节点有关的路径的距离
    private fun computePath(parent: Node?) {
        if (parent == null) {
            return
        }
        for (entry in parent.child.entries) {
            var info = path[parent.id]
            if (info == null) {
                info = RouteInfo()
            }

            // 基础权重
            val distance_ = entry.value.distance + info.distance_
            val nd = path[entry.key.id]
            if (nd != null) {
                // The child is updated only on a strict improvement. For example, with a stored 10
                // and a new 7, the cost and path "A-B-C" are overwritten. An equal or higher cost
                // skips the child's whole subtree, which also ends loops back to nodes already
                // reached.
                if (nd.distance_ > distance_) {
                    nd.distance_ = distance_
                    nd.infoPath = info.infoPath + "-" + entry.key.id
                } else {
                    // 未找到更短路径，不再向下搜索
                    continue
                }
            } else {
                //  中继点添加
                val nni = RouteInfo()
                nni.distance_ = distance_
                nni.infoPath = info.infoPath + "-" + entry.key.id
                path[entry.key.id] = nni
            }
            // Going deeper after every update passes an improved cost on to descendants that were
            // first reached through a longer route.
            computePath(entry.key)
        }
    }
}
