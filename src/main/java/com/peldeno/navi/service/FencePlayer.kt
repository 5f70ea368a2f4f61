/*
 * Caches fence messages keyed by the fourth "|"-separated field of useCode, and reduces each
 * polygon fence to one route point. parseIndex registers that key with an empty value and appends
 * the chosen PlayData to ms. loadMSG then posts the empty keys as one comma-joined id list and
 * fills in the returned content. parseMsg reads the cached text while playtime lies inside the
 * value1 to value2 window. The shared map listmsg101 links the three methods, so parseIndex must
 * run before loadMSG, and loadMSG before parseMsg can return non-empty text.
 */
package com.peldeno.navi.service

import com.android.utils.FlutterHttp
import com.android.utils.JSONUtils
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.MapSDKUtils

import org.json.JSONObject

/**
 * 拆分围栏点
 * 查询并缓存围栏对应的消息
 */
class FencePlayer {
    /**
     * Maps a message key to its content; an empty string means the key is registered but its
     * content is not loaded yet.
     */
    private val listmsg101 = HashMap<String, String>()


    /**
     * 按 id 查询内容为空的消息并填入；只要已有一条消息有内容就不再查询
     * @param playingShip
     */
    fun loadMSG(playingShip: PlayingShip) {
        if (listmsg101.isEmpty()) return
        val builder = StringBuilder()
        for (entry in listmsg101.entries) {
            // Any entry that already has content ends the method, so a request is sent only while
            // every entry is still empty.
            if (entry.value.isNotEmpty()) return
            if (builder.isNotEmpty()) {
                builder.append(",")
            }
            builder.append(entry.key)
        }
        if (builder.isEmpty()) return
        val http = FlutterHttp()
        val url = ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("getMsgById")
        http.put("id", builder)
        http.startPost(url)
        val result = ServerJsonParse.parseResult(http.data)
        // Results are discarded when the request failed or playingShip.play is false.
        if (!result.isSuccess || !playingShip.play) return
        val jsonUtils: JSONUtils? = result.jsonUtils
        val data = jsonUtils?.jsonArray
        if (data == null || data.length() <= 0) return
        val length = data.length()
        for (i in 0 until length) {
            val jsonObject: JSONObject = data.getJSONObject(i)
            val id: String = jsonObject.getString("id")
            // Only ids that are already registered and still empty are filled; other returned ids
            // are ignored.
            if (listmsg101[id] != null && listmsg101[id]!!.isEmpty()) {
                val content: String = jsonObject.getString("content")
                listmsg101[id] = content
            }
        }
    }


    /**
     * 在播放时间范围内返回已缓存的消息
     * @param playdata
     */
    fun parseMsg(playdata: PlayData): String? {
        // If value1 or value2 is not a whole number, the exception is swallowed and the method
        // returns null.
        try {
            val startTime = playdata.mapData!!.value1.toLong()
            val endTime = playdata.mapData!!.value2.toLong()
            // For example, with value1 10 and value2 20, a playtime of 11 up to but not including
            // 20 matches.
            if (startTime + 1 <= playdata.playtime && playdata.playtime < endTime) {
                val useCodes: List<String> = playdata.mapData!!.useCode.split("|")
                if (useCodes.size > 3 && useCodes[3].length > 3) {
                    if (listmsg101[useCodes[3]] != null) {
                        return listmsg101[useCodes[3]]
                    }
                }
            }
        } catch (e: java.lang.NumberFormatException) {
        }
        return null
    }


    /**
     *  解析拆分围栏，根据各顶点的最近点索引取起始点加入 ms
     *  @param m
     *  @param ms 回调上去的对象
     *  @param mapSDKUtils
     */
    fun parseIndex(m: PlayData, ms: ArrayList<PlayData>, playingShip: PlayingShip, mapSDKUtils: MapSDKUtils?) {
        val s: String? = m.mapData?.geometryString?.replace("POLYGON", "")
        val vertices = ArrayList<DoubleArray>()
        val useCodes: List<String> = m.mapData!!.useCode.split("|")
        if (useCodes.size > 3 && useCodes[3].length > 3) {
            listmsg101[useCodes[3]] = "" //加入集合
        }
        val split = s?.split("))")
        if (split == null) {
            return
        }
        for (i in split) {
            val ring = i.trim()
            // Rings of 10 characters or fewer after trimming are skipped.
            if (ring.length <= 10) continue
            val points = ring.replace("(", "").replace(")", "").split(",")
            for (i in points) {
                // Each point is "lng lat", while convert takes lat first; vertices are dropped if
                // convert gives null or mapSDKUtils is null.
                val lngLat = i.trim().split(" ")
                //转换坐标
                val convert: DoubleArray? = mapSDKUtils?.convert(
                    lngLat[1].toDouble(), lngLat[0].toDouble())
                if (convert != null)
                    vertices.add(convert)
            }
        }
        var pdmin: PlayData? = null
        var pdmax: PlayData? = null
        for (i in vertices) {
            //获得最近点 根据传入的结构体
            val recentlyIndex: PlayData = playingShip.getRecentlyIndex(i, playingShip.results)
            //构建索引
            m.buildIndex(recentlyIndex, i, playingShip.results, 5, false)
            // pdmin keeps the smallest route index; on equal index, the nearest point with equal
            // or greater distance replaces it.
            if (pdmin == null ||
                pdmin.index > recentlyIndex.index ||
                pdmin.index == recentlyIndex.index && recentlyIndex.distance >= pdmin.distance
            ) {
                pdmin = recentlyIndex
            }
            if (pdmax == null) {
                if (pdmin.index != recentlyIndex.index || recentlyIndex.distance <= pdmin.distance) {
                    pdmax = recentlyIndex
                }
            } else {
                // pdmax then tracks the largest index, and on equal index the smaller distance.
                if (pdmax.index < recentlyIndex.index || pdmax.index == recentlyIndex.index && recentlyIndex.distance < pdmax.distance) {
                    pdmax = recentlyIndex
                }
            }
        }
        if (pdmin != null && pdmax != null) {
            pdmin.mapData = m.mapData
            pdmax.mapData = m.mapData
            pdmin.order = m.order
            pdmax.order = m.order
            // Only pdmin is appended to ms.
            ms.add(pdmin)
        }
    }

}
