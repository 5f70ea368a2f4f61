/*
 * Registers the app with Xiaomi push only from the process whose name equals the package name. It
 * checks this by finding the current pid in the running-process list.
 */
package com.peldeno.xiaomipush

import android.app.ActivityManager
import android.content.Context
import android.os.Process

import com.xiaomi.mipush.sdk.MiPushClient

class XiaoMi {

    fun oncreate(context: Context, appid: String, appkey: String) {
        // 仅在主进程中注册push服务
        if (this.isMainProcess(context)) {
            MiPushClient.registerPush(context, appid, appkey)
        }
    }

    /**
     * Returns false when the list is null or no entry matches. A secondary process named with a
     * ":suffix" differs from the package name and so fails the check.
     */
    private fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        val mainProcessName = context.packageName
        val myPid = Process.myPid()
        if (processInfos != null) {
            for (info in processInfos) {
                if (info.pid == myPid && mainProcessName == info.processName) {
                    return true
                }
            }
        }
        return false
    }
}
