/*
 * Handles a navigation result code: "0" finishes the navigation view, "2" starts the route-run job
 * with the route as JSON, and anything else is ignored.
 */
package com.peldeno.navi

import com.android.utils.Packet
import com.peldeno.navi.router.ResultPath

class NaviResultPacket(private val  activity: MainActivity, private val resultPath: ResultPath) : Packet() {
    override fun run() {
        if (getObject() == "0") {
            //关闭了导航
            activity.navitationViewControl?.finish()
        } else if (getObject() == "2") {
            //启动 导航状态机
            activity.locationiRemoteService?.actionJob("startRouteRun", resultPath.toJSONObject().toString())
        }
    }
}
