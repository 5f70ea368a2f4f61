/*
 * Exposes a JavaScript bridge to the hosted WebView. Page calls to callAndroidMethod run on a
 * ThreadManager worker, read a page of PreWarnData rows from the "mapdb" database and return them
 * as JSON through datacallback. datacallback moves back to the UI thread before it calls into the
 * page. Both the global name the page sees and the way results reach it depend on whether
 * AndroidUtils.netWork equals "04".
 */
package com.peldeno.utils

import android.app.Activity
import android.net.Uri
import android.webkit.JavascriptInterface
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.peldeno.jsbridge.web.WebViewJsBridge
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.sql.SqlUtils
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import org.json.JSONArray
import org.json.JSONObject

class AppJsBridge(context: Activity):WebViewJsBridge(context) {

    /**
     * Returns "android" when AndroidUtils.netWork is "04" and "Android" otherwise, so page script
     * must use the matching global name.
     */
    override fun getJSName(): String {
        return if (AndroidUtils.netWork=="04") "android" else "Android";
    }

    /**
     * Called from page script on a non-UI thread, and the work is handed to ThreadManager; only
     * actions starting with "warn" do anything, and all others are ignored.
     */
    @JavascriptInterface
    fun callAndroidMethod(action: String) {
        ThreadManager.getInstance().execute {
            if(action.startsWith("warn")){
                val json = JSONObject();
                // The action is split on "|" as warn|offset|limit, so "warn|20|10" gives index 20
                // and limit 10 and returns rows 21 to 30. With fewer than three parts the defaults
                // of offset 0 and limit 10 stay; if only the offset parses, it is kept and limit
                // stays 10.
                val array = action.split("|")
                var limit = 10
                var index = 0
                if(array.size>=3){
                    try {
                        index = array[1].toInt()
                        limit = array[2].toInt()
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
                val tb = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
                // Ordering by id keeps successive offsets paging through the same sequence of
                // rows.
                val ls  = SqlUtils.getInstance().selectBySql(SqlUtils.getInstance()["mapdb"],PreWarnData::class.java,"select * from  $tb order by id limit $limit offset $index" ,
                    arrayOf())
                val list = JSONArray()
                ls.forEach {
                    // A null field drops its key from the object, because JSONObject.put with a
                    // null value removes the mapping.
                    val obj = JSONObject()
                    obj.put("id",it?.id)
                    obj.put("type",it?.yjlx)
                    obj.put("name",it?.yjdxmc)
                    obj.put("msg",it?.yjnr)
                    obj.put("level",it?.yjjb)
                    obj.put("createDate",it?.fbsj)
                    list.put(obj)
                }
                json.put("list",list)
                datacallback("setWarnList","",json.toString())
            }
        }
    }


    override fun datacallback(
        action: String,
        tag: String,
        data: String,
        packet: Packet?
    ) {
        // Callbacks from the worker are re-posted to the UI thread, where WebView calls belong;
        // the re-entrant call then passes this check.
        if(Thread.currentThread().name!="main"){
            getActivity()?.runOnUiThread {
                datacallback(action, tag, data, packet)
            }
            return
        }
        // In "04" mode the page function named by action is called directly with data as its
        // single argument.
        if(AndroidUtils.netWork=="04"){
            // data is passed as a quoted JS string literal
            getWebview()?.evaluateJavascript(
                "javascript:$action(${JSONObject.quote(data)})"
            ) {
                // For onBackPressed, a page result of "false" or "null" runs packet, which lets
                // the app handle the back press itself.
                if (action == "onBackPressed" && (it=="false"||it=="null")) {
                    packet?.run()
                    return@evaluateJavascript
                }
            }
            return;
        }
        // In any other mode, delivery is left to the base class.
        super.datacallback(action, tag, data, packet)
    }

    /**
     * Left empty, so page-to-app actions routed here have no effect.
     */
    override fun actionToApp(
        action: String,
        tag: String,
        value: String
    ) {

    }

    /**
     * Returning null lets every request load without interception.
     */
    override fun shouldInterceptRequest(
        pageurl: Uri,
        view: WebView?,
        request: Uri?
    ): WebResourceResponse? {
        return null
    }

}
