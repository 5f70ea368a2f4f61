/*
 * Runs a PosLib positioning session against a caster whose address, port and credentials come from
 * config.json, and forwards each fix to the registered listener. Callers drive it through
 * handleMsg: action 1 logs in with a uid and starts the session, action 2 stops it and drops the
 * PosLib, and action 6 reports whether the session is missing or has gone quiet. The position
 * callback reads the listener stored by handle, so a fix that arrives before handle is called is
 * not forwarded.
 */
package com.garnovex.mobilegnss

import android.os.Bundle
import android.util.Log

import com.android.utils.BaseApplication
import com.android.utils.HashMapTask
import com.android.utils.HashMapTaskListener
import com.android.utils.ThreadManager
import com.example.poslib.PosLib
import com.peldeno.config.ConfigLoad

import java.io.File
import java.util.HashMap

class SDKTask:HashMapTask {
    private var posLib: PosLib? = null
    private var listener: HashMapTaskListener? = null
    private var sdktype = "无返回"
    /**
     * Time of the last fix that arrived with a non-null Bundle; it stays 0 until the first one, so
     * action 6 returns true right away.
     */
    private var sdktime = 0L
    private var dftime = 0L
    /**
     * The uid the current PosLib was started for; init compares it with the incoming uid to decide
     * on a restart.
     */
    private var account = ""
    /**
     * Does nothing while a PosLib of the same uid exists; a changed uid stops it and logs in anew.
     * Action 2 clears it, so a later action 1 builds a new one.
     */
    fun init(uid: String) {
        if (posLib != null && uid != account) handleMsg(hashMapOf<String, Any>("action" to 2))
        if (posLib == null) {
            account = uid
            var json = ConfigLoad.instance().load("assets://cf/config.json", "config.json")
            // Shadows the parameter, so account keeps the caller's uid while the login may use
            // corsuser instead.
            var uid = uid
            // A configured corsuser replaces the uid only when corsip is non-empty and corsuser
            // has at least one character.
            if (json.get("corsip")!=""&&json.get("corsuser").length>0){
                uid = json.get("corsuser")
            }
            var posFile = File(BaseApplication.getBaseApplication().getExternalFilesDir(null), "position")
            if (!posFile.exists()) {
                posFile.mkdirs()
            }
            // The user and password are joined as user:password, and corsport must parse as an Int
            // or toInt throws here.
            posLib = PosLib(BaseApplication.getBaseApplication(), json.get("corsip"), json.get("corsport").toInt(), "RTCM3.X", uid + ":" + json.get("corspw"), { obj: Bundle? ->//回调位置信息
                Log.e("TAG", "SDK位置"+obj.toString())
                if (obj != null) {
                    obj.getInt("连接状态（0：未成功连接基站；1：基站数据错误；2：连接成功）：")
                    obj.getDouble("年")
                    obj.getDouble("月")
                    obj.getDouble("日")
                    obj.getDouble("时")
                    obj.getDouble("分")
                    obj.getDouble("秒")
                    val sl = obj.getDouble("经度")
                    val sw = obj.getDouble("纬度")
                    obj.getFloat("速度")
                    if (obj.getBoolean("是否有载波参与计算")) {
                        sdktype = "载波"
                    } else {
                        sdktype = "普通"
                    }
                    val hashMaps = java.util.HashMap<String, Any>()
                    hashMaps["lat"] = sw
                    hashMaps["lng"] = sl
                    hashMaps["time"] = System.currentTimeMillis()
                    listener?.handle(hashMaps)
                    sdktime = System.currentTimeMillis()
                } else {
                    sdktype = "无计算"
                }
            })
            // startListening runs on the main thread via post, while startThreadMain runs on a
            // pool thread; an exception from startThreadMain is only printed.
            BaseApplication.getBaseApplication().post {
                posLib?.startListening()
                ThreadManager.getInstance().execute {
                    try {
                        posLib?.startThreadMain()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun handle(taskListener: HashMapTaskListener?): Boolean {
        listener = taskListener;
        return true
    }

    override fun handleMsg(hashMap: HashMap<String, Any>): Any? {
        // A missing or unknown action matches no branch and falls through to false.
        when(hashMap["action"] as Int?){
            1->{
                init(hashMap["uid"]as String)
                updateSDKFile(System.currentTimeMillis())
            }
            5-> {
                updateSDKFile(System.currentTimeMillis())
            }
            4->{
                return ""
            }
            2 -> {
                try {
                    posLib?.stopThreadAll()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                posLib = null
            }
            6->{
                // Example: with the last fix at t=1000 ms, a check at t=12001 ms gives 11001 >
                // 10000, so it returns true; a check within 10 s with a session present returns
                // false.
                if (System.currentTimeMillis()-sdktime>10*1000||posLib==null){
                    return true
                }
            }
        }
        return false
    }

    private fun updateSDKFile(currentTimeMillis: Long) {
    }
}
