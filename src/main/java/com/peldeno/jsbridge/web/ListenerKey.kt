/*
 * Defines an enum with one constant, ERRORROADOVER, whose mutable num holds "1".
 */
package com.peldeno.jsbridge.web

enum class ListenerKey(var num:String) {
    ERRORROADOVER("1");
}
