package com.peldeno.navi.trajectory

/**
 * One recorded position of a trajectory. belong holds the startTime of the TrajectoryModel
 * segment it was recorded in; form is the position source ("GPS" counts for the distance).
 */
class Trajectory {
    var time: Long = 0
    var lat: Double = 0.0
    var lng: Double = 0.0
    var angle: Float = 0f
    var form: String = ""
    var level: Int = 0
    var belong: String = ""
}
