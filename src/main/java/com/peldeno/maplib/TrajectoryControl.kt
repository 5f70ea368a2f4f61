/*
 * Supplies trajectory icons and draws a ship's line on a MapSDKUtils; its replay and movement
 * controls default to no-ops.
 */
package com.peldeno.maplib

import android.content.Context
import com.android.utils.Packet

interface TrajectoryControl {
    fun getTrajectoryIcon(context:Context):ArrayList<Any>
    fun rePlay(){}
    fun stopMove(){}
    fun startSmoothMove(){}
    fun showLine(mapSDKUtils: MapSDKUtils?,shipid:Int, datas:ArrayList<DoubleArray>, moveTime:Long, packet:Packet)
}
