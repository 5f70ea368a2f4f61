/*
 * A graph vertex with an id, coordinates, and edges kept in insertion order.
 */
package com.peldeno.navi.collection

class Node {
    var id:String = ""
    var lat = 0.0
    var lng = 0.0
    /* 方向指针，以子节点为key，路段信息作为value */
    var child : MutableMap<Node,RouteInfo> = LinkedHashMap()
}
