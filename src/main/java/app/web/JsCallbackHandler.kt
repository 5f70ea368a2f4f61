package app.web

import com.android.utils.Packet
import com.tencent.smtt.sdk.ValueCallback

class JsCallbackHandler(val action: String, val callback: Packet?) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // The value must be a String or null. The callback runs only when onBackPressed yields
        // "false" or "null".
        val obj = value as String?
        if (action == "onBackPressed" && (obj == "false" || obj == "null")) {
            callback?.run()
        }
    }
}
