/*
 * Fetches the first page of a user's messages from the server and turns each entry into an
 * ItemValue for a list. loadMsg queues the work with LibManager and reads the endpoint from the
 * url.json config. It then posts the query with the user id from shared preferences and hands the
 * outcome to the given Packet through setObject. The Packet receives either the item list or a
 * fixed empty-data string. When the response is not a success, it receives nothing.
 */
package com.peldeno.navi.message

import android.content.Context
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.LibManager
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.utils.DateFormatUtils

class MessageTask {
    /**
     * The work runs inside the block passed to addPacket, so the caller gets its result only
     * through runnable.setObject, never as a return value.
     */
    fun loadMsg(name:String, runnable: Packet) {
        LibManager.getInstance().addPacket {
            val http = FlutterHttp()
            val configLoad = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
            val url = configLoad.getUrl("messageList")
            // The request asks for page 1 with 10 entries and status "02", and sends an empty
            // warnType as-is.
            http.put("warnType","")
            http.put("page",1)
            http.put("size",10)
            http.put("status","02")
            http.put("userId",getUserId())
            http.start(url)
            val data = http.data

            val parseResult = ServerJsonParse.parseResult(data)
            if (parseResult.isSuccess) {
                var otherlist = ArrayList<Any>(0)
                val jsonUtils = parseResult.jsonUtils!!
                val total = if (jsonUtils.has("total")) {
                    jsonUtils.getInt("total", 0)
                } else 0
                val readCount0 = jsonUtils.getInt("readCount", 0)
                val readCount1 = jsonUtils.getInt("readCount1", 0)
                val readCount2 = jsonUtils.getInt("readCount2", 0)
                val readCount3 = jsonUtils.getInt("readCount2", 0)
                val readCount4 = jsonUtils.getInt("readCount2", 0)
                val readCount5 = jsonUtils.getInt("readCount5", 0)
                val dataList = jsonUtils.getJSONArray("dataList")
                // A missing or zero-length dataList produces the empty-data string instead of an
                // empty list.
                if (dataList != null && dataList.length() != 0) {
                    // If any entry throws, parsing stops there, and the entries added before it
                    // are still delivered at the setObject call below.
                    try {
                        for (i in 0 until dataList.length()) {
                            val jsonObject = dataList.getJSONObject(i)
                            val warnType = jsonObject.optString("warnType", "")
                            val itemValue = ItemValue()
                            val updateTime = jsonObject.optLong("updateTime", 0)
                            // An updateTime of 0, which is also the default when the field is
                            // absent, leaves the hint unset.
                            if (updateTime != 0L) {
                                itemValue.setHint(DateFormatUtils.long2Str(updateTime, true))
                            }
                            val name = jsonObject.optString("name", "")
                            itemValue.setName(name)
                            val text = jsonObject.optString("text", "")
                            itemValue.setValue(text)
                            val htmlUrl = jsonObject.optString("htmlUrl", "")
                            itemValue.setIconurl(htmlUrl)
                            val gid = jsonObject.optString("gid", "")
                            itemValue.setKey(gid)
                            itemValue.setInputType(warnType)
                            val status = jsonObject.optBoolean("read", false)
                            // 按消息类型设置条目类型
                            if ("01" == warnType) {
                                // For example, warnType "03" gives itemtype 3; any value outside
                                // "01" to "05" leaves itemtype at whatever ItemValue starts with.
                                itemValue.setItemtype(1)
                            } else if ("02" == warnType) {
                                itemValue.setItemtype(2)
                            } else if ("03" == warnType) {
                                itemValue.setItemtype(3)
                            } else if ("04" == warnType) {
                                itemValue.setItemtype(4)
                            } else if ("05" == warnType) {
                                itemValue.setItemtype(5)
                            }
                            itemValue.setStatus(status)
                            otherlist.add(itemValue)
                        }
                    } catch (e: Exception) {

                    }
                    runnable.setObject(otherlist)
                }else{
                    runnable.setObject("数据为空")
                }
            }
        }
    }

    /**
     * Returns the stored userId from the "navi" preferences, or an empty string when none is
     * saved.
     */
    fun getUserId():String{
        val base = BaseApplication.getBaseApplication().getSharedPreferences("navi", Context.MODE_PRIVATE)
        return base.getString("userId","")!!
    }
}
