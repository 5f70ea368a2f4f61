/*
 * Runs an app version check on ThreadManager through a task class that is loaded by name and used
 * as a HashMapTask. The result callback is registered before the request map of action, url, icon
 * and channel is sent. The callback turns the task's result code into packet.i: 0 for already
 * current, 1 for a newer version, and -1 for anything else. It writes "02" or "01" to the
 * "isUpdate" key of the "navi" preferences for the first two outcomes, shows toasts when
 * isShowToast is set, and then runs packet.
 */
package com.peldeno.baselib

import android.app.Activity
import android.widget.Toast
import com.android.utils.BaseApplication
import com.android.utils.HashMapTask
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.utils.AndroidUtils

/**
 * activity is only used for toasts on its UI thread and for the preferences mode constant.
 */
class UpdateUtil(private val activity: Activity, private val isShowToast: Boolean) {

    @JvmOverloads
    fun update(packet: Packet? = null) {
        try {
            ThreadManager.getInstance().execute {
                try {
                    // The class is loaded by name. If it is absent, the error is printed and
                    // packet reports failure.
                    val taskClass = Class.forName("com.gartator.appupdate.update.CheckVersionTask")
                    val task = taskClass.newInstance() as HashMapTask
                    task.handle {
                        // Result -3 means already current, 0 means a newer version, and any other
                        // value goes to the failure branch, which leaves the "isUpdate" preference
                        // unchanged.
                        val result = it["result"] as Int
                        when (result) {
                            // already the latest version
                            -3 -> {
                                if (isShowToast) {
                                    activity.runOnUiThread { Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_SHORT).show() }
                                }
                                if (packet != null) {
                                    packet.i = 0
                                }
                                BaseApplication.getBaseApplication().getSharedPreferences("navi",Activity.MODE_PRIVATE).edit().putString("isUpdate", "02").apply()
                            }
                            // a newer version is available
                            0 -> {
                                BaseApplication.getBaseApplication().getSharedPreferences("navi",Activity.MODE_PRIVATE).edit().putString("isUpdate", "01").apply()
                                if (packet != null) {
                                    packet.i = 1
                                }
                            }
                            else -> {
                                if (packet != null) {
                                    packet.i = - 1
                                }
                                if (isShowToast) {
                                    activity.runOnUiThread { Toast.makeText(activity, "获取版本失败!", Toast.LENGTH_SHORT).show() }
                                }
                            }
                        }
                        packet?.run()
                    }
                    val data = HashMap<String, Any>()
                    // The URL comes from the "apkupdateCheck" key of the bundled url.json asset.
                    val config = ConfigLoad.instance().load("assets://cf/url.json")
                    data["action"] = 0
                    val url = config.get("apkupdateCheck")
                    // Since an empty string never starts with "http", the fallback is used only
                    // when the configured value is empty; any other value is sent as it is.
                    if (url.isEmpty() && !url.startsWith("http")) {
                        data["url"] = UPDATE_URL
                    } else {
                        data["url"] = url
                    }
                    data["icon"] = BaseApplication.getBaseApplication().getIcon()
                    data["channel"] = AndroidUtils.getChannel()
                    task.handleMsg(data)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                    packet?.let { it.i = -1; it.run() }
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    packet?.let { it.i = -1; it.run() }
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    packet?.let { it.i = -1; it.run() }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        private const val UPDATE_URL = "http://apkupdate.example/apk/apkinfo/updateCheck"
    }
}
