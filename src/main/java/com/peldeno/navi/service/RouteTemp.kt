/*
 * Mutable holder for two string ids, empty by default, and four optional PlayData slots, all
 * initially null.
 */
package com.peldeno.navi.service

class RouteTemp {
    var pid = ""

    var rid = ""

    var playData00: PlayData? = null
    var playData01: PlayData? = null
    var playData10: PlayData? = null
    var playData11: PlayData? = null
}
