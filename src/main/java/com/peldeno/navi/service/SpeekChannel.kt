/*
 * Drives a TTSTask by sending it action maps together with the application context and the path of
 * the "tts" folder from FileUtils.getSDFile. Construction calls tts, which sends action 0 with the
 * app id and keys read from config.json. speek sends its action and message. speekstop sends
 * action -1 and drops the task, after which speek does nothing until tts is called again.
 */
package com.peldeno.navi.service

import android.util.Log
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.peldeno.baidutts.TTSTask
import com.peldeno.config.ConfigLoad

class SpeekChannel {

    private var handleTask: TTSTask? = null

    init {
        tts()
    }

    fun speek(action:Int,msg:String) {
        if (handleTask == null) return
        val map: HashMap<String,Any?> = hashMapOf()
        map["action"] = action
        map["msg"] = msg
        handleTask?.handleMsg(map,BaseApplication.getBaseApplication(),FileUtils.getSDFile("tts").path)
    }

    fun speekstop() {
        if (handleTask == null) return
        val mtsg:HashMap<String,Any?> = hashMapOf()
        mtsg["action"] = -1
        handleTask?.handleMsg(mtsg,BaseApplication.getBaseApplication(),FileUtils.getSDFile("tts").path)
        // Clearing the reference lets a later tts call build a new task instead of returning
        // early.
        handleTask = null
    }

    fun tts() {
        if (handleTask != null) return
        // Failures are logged. handleTask stays null only if the failure comes before TTSTask is
        // created; a created task initialises again on the next speek (action 1).
        try {
            var json = ConfigLoad.instance().load("assets://cf/config.json","config.json")
            var mtsg:HashMap<String,Any?> = hashMapOf()
            mtsg["action"] = 0
            mtsg["appId"] = json.get("ttsappId")
            mtsg["appKey"] = json.get("ttsappKey")
            mtsg["secretKey"] = json.get("ttssecretKey")
            handleTask = TTSTask()
            FileUtils.getSDFile("tts").mkdir()
            handleTask?.handleMsg(mtsg,BaseApplication.getBaseApplication(),FileUtils.getSDFile("tts").path)
        } catch (e:Exception) {
            Log.e("SpeekChannel", "TTS initialisation failed", e)
        }
    }
}
