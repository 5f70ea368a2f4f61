package app.web

import com.android.utils.Packet
import com.tencent.smtt.sdk.ValueCallback

class JsCallbackHandler(val action: String, val callback: Packet?) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // The callback runs only when onBackPressed yields "false" or "null".
        if (action == "onBackPressed" && (value == "false" || value == "null")) {
            callback?.run()
        }
    }
}
