/*
 * Runs the main screen's startup: saved user id, ship name and MMSI are read first. A posted block
 * then sets the layout, initialises the activity and, for a String payload, starts the location
 * service directly or after the map database download. After 200 ms the launcher closes and the
 * login handler is registered.
 */
package com.peldeno.navi

import android.content.Context.MODE_PRIVATE
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.navi.setting.UpdateUtil

class OnCreatePacket(private val activity: MainActivity):Packet() {
    override fun run() {
        val sharedPreferences = BaseApplication.getBaseApplication().getSharedPreferences("navi", MODE_PRIVATE)
        val userid = sharedPreferences.getString("userId", "")
        val shipname =sharedPreferences.getString("shipname", "")
        val mmsi = sharedPreferences.getString("mmsi", "")
        BaseApplication.getBaseApplication().post {
            activity.setContentView(R.layout.activity_main)
            // 初始化数据
            activity.firstInit()
            activity.startLauncher()
            var oid=`object`
            // The payload is the device id; it is always sent as macid, but a saved user id
            // replaces it as the service identity.
            if (oid is String) {
                HttpUtils.put("macid",oid)
                if (!userid.isNullOrEmpty()){
                    HttpUtils.put("userid",userid)
                    oid=userid
                }
                val file = FileUtils.getSDFile("maplbs.db")
                // 5 * 1024 * 1024 = 5,242,880 bytes; a missing or smaller maplbs.db is downloaded
                // first, and LoginResultPacket starts the service once the dialog answers.
                if (!file.exists() || file.length() < 1024 * 1024 * 5){
                    activity.configJsonDownloadDialog = ConfigJsonDownloadDialog(activity)
                    activity.configJsonDownloadDialog?.configDownloadDialog()
                    activity.configJsonDownloadDialog?.runnable(LoginResultPacket(activity,oid,shipname,mmsi))
                }else{
                    activity.startLocationService(oid,shipname,mmsi)
                }
            }
            BaseApplication.getBaseApplication().postDelayed({
                //关闭启动页
                activity.launcherActivity?.isReady = true
                activity.launcherActivity = null
                BaseApplication.getBaseApplication().objectHashMap["loginAction"] = UserLoginPacket(activity)
                UpdateUtil(activity,false).update()
            },200)
        }
    }
}
