/*
 * Implements PermissionProcess to react to server status codes. "11" shows a dialog whose only
 * button exits the app. "12" and "13" queue the Packet stored under "loginAction" in the
 * application object map. Any other code is logged and reported as not handled.
 */
package com.peldeno.utils

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.Packet
import com.android.utils.PermissionProcess

class HttpPermission:PermissionProcess {

    /**
     * Set on the first "11" status with an activity and never cleared, so later "11" statuses on
     * this instance show no dialog.
     */
    private var showTis = false

    /**
     * Returns true when the status was handled here and false for every other code.
     */
    override fun checkStatus(activity: Activity?, status: String, msg: String?): Boolean {
        when (status) {
            "11" -> {
                Log.e("TAG", "无权访问===" + msg)
                if (activity != null) {
                    showWaitDialog(activity)
                }
                // A null activity still counts as handled, only without the dialog.
                return true
            }
            "13", "12" -> {
                Log.e("TAG", "没有登录===" + msg)
                // Runs through LibManager's packet queue rather than inline; the Packet's object
                // is cleared before it runs, and nothing runs if no Packet is stored under that
                // key.
                LibManager.getInstance().addPacket {
                    val packet =
                        BaseApplication.getBaseApplication()
                            .getObjectHashMap()["loginAction"]
                    (packet as? Packet)?.let {
                        it.`object` = "";
                        it.run()
                    }
                }
                return true
            }
        }
        Log.e("TAG", "checkStatus===" + msg)
        return false

    }

    private fun showWaitDialog(activity: Activity) {
        if (!showTis) {
            showTis = true;
            // The statistic is recorded once per instance, before the dialog is posted to the UI
            // thread.
            AndroidUtils.addStatistics("showPermission")
            activity.runOnUiThread {
                val alertDialog: AlertDialog.Builder = AlertDialog.Builder(activity)
                alertDialog.setTitle("提示")
                alertDialog
                        .setMessage(AndroidUtils.getConfig("permissTips","无法获取授权，不能使用该APP，请查看手机设备时间是否联网或重新启动").toString())
                alertDialog.setNegativeButton("退出APP" ) { dialog,
                                                            d ->
                    dialog.cancel()
                    BaseApplication.getBaseApplication().appExit()
                }
                alertDialog.create().show()
            }

        }
    }

    /**
     * Home-screen checks never treat a status as handled.
     */
    override fun HomecheckStatus(activity: Activity?, status: String, msg: String?): Boolean {
        return false;
    }

}
