/*
 * Acts on the user's answer to the agreement prompt: "1" records agreement and its time in
 * preferences, finishes launcher setup and opens what the activity's intent asks for, and "0"
 * exits the app and kills its process.
 */
package com.peldeno.navi

import android.content.SharedPreferences
import com.android.utils.BaseApplication
import com.android.utils.Packet

//用户同意协议
class OnCreateAgreePacket(private val sharedPreferences: SharedPreferences, private val activity: MainActivity):Packet() {
    override fun run() {
        if (`object`=="1"){
            sharedPreferences.edit().putBoolean("isAgree",true).apply()
            sharedPreferences.edit().putLong("agreeTime",System.currentTimeMillis()).apply()
            activity.launcherActivity?.onCreate(activity)
            activity.openFrom(activity.intent)
        }else if (`object`=="0"){
            BaseApplication.getBaseApplication().appExit()
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }
}
