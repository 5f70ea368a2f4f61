/*
 * Reacts to login state changes carried as a String payload. A non-empty id is a login, so the UI
 * drops the login and message views, and the location service restarts only for a new id. An empty
 * id is a logout, so the settings view resets, user and ship tables are cleared, the user's file
 * is deleted, saved credentials are blanked, and the service restarts under the device macid.
 */
package com.peldeno.navi

import android.content.Context.MODE_PRIVATE
import android.widget.Toast
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.navi.login.UserInfo
import com.peldeno.navi.shipmanager.MyShipInfo
import com.peldeno.sql.SqlUtils

//账户切换
class UserLoginPacket(private var activity:MainActivity):Packet() {

    override fun run() {
        //登录
        when (val oid = `object`) {
            is String -> {
                if (oid.isNotEmpty()) {
                    activity.runOnUiThread {
                        //登录成功
                        Toast.makeText(activity,"登录成功",Toast.LENGTH_SHORT).show()
                        activity.mineSettingView?.removeLoginView()
                        activity.messageViewControl?.removeView()
                        activity.messageViewControl = null
                    }
                    // Comparing with the userid already held by HttpUtils avoids restarting the
                    // service when the same account logs in again.
                    if (HttpUtils.getSource()?.get("userid") != oid){
                        HttpUtils.put("userid",oid)
                        activity.startLocationService(oid,"测试船只999","123456780")
                    }
                } else {
                    activity.runOnUiThread {
                        val value = ItemValue()
                        value.name = "暂未登录"
                        value.name = "登录可解锁更多功能，赶快去登录吧~"
                        value.status = false
                        activity.mineSettingView?.updateView(value)
                        activity.messageViewControl?.removeView()
                        activity.messageViewControl = null
                    }
                    //账户登出 清空数据表
                    SqlUtils.getInstance().clear(UserInfo::class.java)
                    SqlUtils.getInstance().clear(SqlUtils.getInstance()["mapdb"], MyShipInfo::class.java)
                    // The file name is built from the current userid, so this must run before the
                    // userid is removed from HttpUtils below.
                    val sdFile = FileUtils.getSDFile(HttpUtils.getSource()?.get("userid") + ".bat")
                    FileUtils.delFile(sdFile)
                    val editor =  BaseApplication.getBaseApplication().getSharedPreferences("navi", MODE_PRIVATE).edit()
                    editor.putString("realName", "")
                    editor.putString("token", "")
                    editor.putString("userId", "")
                    // commit writes the blanked credentials synchronously before the service
                    // restarts.
                    editor.commit()
                    HttpUtils.remove("userid")
                    HttpUtils.remove("Auth-Token")
                    activity.startLocationService(HttpUtils.getSource()?.get("macid")!!,"","")
                }
            }
        }
    }
}
