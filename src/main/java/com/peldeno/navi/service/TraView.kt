/*
 * Mutable holder for one traffic span along a route: the traffic data id, start and end as
 * fractions of route length, and a level copied from TrafficData; TrafficCount fills it while
 * walking route points.
 */
package com.peldeno.navi.service

class TraView {
    private var id: String = ""
    private var start: Double = 0.0
    private var end: Double = 0.0
    private var level: Int = 0

    fun getId(): String {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    fun getStart(): Double {
        return start
    }

    fun setStart(start: Double) {
        this.start = start
    }

    fun getEnd(): Double {
        return end
    }

    fun setEnd(end: Double) {
        this.end = end
    }

    fun getLevel(): Int {
        return level
    }

    fun setLevel(level: Int) {
        this.level = level
    }
}
