package com.peldeno.navi

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import com.android.utils.FileUtils
import com.android.utils.HexByteUtils
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.NotificationUtils
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.peldeno.baselib.LaunchBanner
import com.peldeno.config.ConfigJson
import com.peldeno.config.ConfigLoad
import com.peldeno.utils.SharedPreferencesUtils
import com.peldeno.utils.AndroidUtils
import java.io.File

class LauncherActivity {
    var launchBanner: LaunchBanner? = null
    var activity: Activity? = null
    var isReady = false
    var packet: Packet? = null
    fun onCreate(activity: Activity) {
        this.activity = activity;
        // startLauncher is posted to the UI thread because it reads the content view and builds
        // the banner.
        LibManager.getInstance().addPacket {
            HttpUtils.packet = (object : Packet() {
                // Each run writes a fresh timestamp into the shared source. sign is the md5 of key
                // + "&&" + timestamp, so a timestamp of 1000 hashes key + "&&1000".
                override fun run() {
                    var timestamp = System.currentTimeMillis()
                    var key = "YOUR_APP_KEY"
                    var sign = key + "&&" + timestamp
                    HttpUtils.getSource()?.put("timestamp", timestamp.toString())
                    HttpUtils.getSource()?.put("appkey", key)
                    HttpUtils.getSource()?.put("sign", HexByteUtils().md5Encode(sign))
                }
            })
            AndroidUtils.initbugly("YOUR_APP_KEY", "")
            activity.runOnUiThread {
                startLauncher(activity)
            }
        }
    }

    private fun startLauncher(activity: Activity?) {
        // This check stops a second banner from being created if startLauncher runs again.
        if (launchBanner == null && activity != null) {
            val contentView: ViewGroup = activity.findViewById(android.R.id.content);
            var url = "assets://cf/config.json"
            var configJson = ConfigLoad.instance().load(url)
            launchBanner = LaunchBanner();

            launchBanner!!.start(configJson, contentView, object : Packet() {
                override fun run() {
                    packet?.run()
                    NotificationUtils.getInstance()?.initChannels()
                }
            })
            // The ID lookup runs off the UI thread. Both branches end with setObject, addAction
            // and updateConfig.
            ThreadManager.getInstance().execute {

                var info = getInfo()
                if (info.length == 0) failGetInfo()
                else {
                    packet?.setObject(info)
                    launchBanner?.addAction()
                    AndroidUtils.updateConfig(info)
                }

            }
        }

    }

    private fun failGetInfo() {
        var info = ""
        if (info.length == 0) {
            // The fallback ID is model_SDK_millis, e.g. "MODEL_33_1700000000000". It is saved
            // under "OAID", so later launches read it back instead of making a new one.
            info = Build.MODEL + "_" + Build.VERSION.SDK_INT + "_" + System.currentTimeMillis()
        }
        saveInfo(info)
        packet?.setObject(info)
        launchBanner?.addAction()
        AndroidUtils.updateConfig(info)
    }

    fun saveInfo(OAID: String) {
        SharedPreferencesUtils.saveString("OAID", OAID)
    }

    /**
     * A non-empty macid is used first, then the stored "OAID". An empty result means neither
     * exists.
     */
    private fun getInfo(): String {
        var macid = HttpUtils.getSource()?.get("macid") ?: ""
        if (macid.length > 0) return macid
        else {
            var info = SharedPreferencesUtils.getString("OAID", "")
            if (info != null && info.length > 0) return info
        }
        return ""
    }

    private fun downFilecert(configJson: ConfigJson): File? {
        var url = configJson.getUrl("downloadCertificate")
        var path = FileUtils.getSDFile("cf").path
        return HttpUtils.downloadFile(url, path)
    }
}
