/*
 * Holds one playback entry parsed from JSON: its msg, voice and filepath texts, a position with
 * dis and cpass values, and timing values. Any nested entries come from a plays array, which is
 * read recursively.
 */
package com.peldeno.navi.three

import com.android.utils.JSONUtils

import org.json.JSONException

class ActionPlay {

    var msg = ""
    var voice = ""
    var filepath = ""
    var intervalTime = 1
    var weight = 3
    var dis = 0.0
    var cpass = 0.0
    var lat = 0.0
    var lng = 0.0
    var duration: Long = 0L
    var interval: Float = 0f
    var playtime: Long = 0L
    /**
     * Filled only by create, from the nested plays array.
     */
    private val plays = ArrayList<ActionPlay>()


    companion object instance {
        @Throws(JSONException::class)
        fun create(jsonUtils: JSONUtils): ActionPlay {
            val play = ActionPlay()
            play.dis = jsonUtils.getDouble("dis")
            play.cpass = jsonUtils.getDouble("cpass")
            play.lng = jsonUtils.getDouble("lng")
            play.lat = jsonUtils.getDouble("lat")
            play.duration = jsonUtils.getLong("duration")
            play.filepath = jsonUtils.getString("filepath")
            play.msg = jsonUtils.getString("msg")
            play.voice = jsonUtils.getString("voice")
            // intervalTime and weight fall back to 1 and 3 when they are absent, while the other
            // reads here pass no default. create never sets interval or playtime.
            play.intervalTime = jsonUtils.getInt("intervalTime", 1)
            play.weight = jsonUtils.getInt("weight", 3)
            if (jsonUtils.has("plays")) {
                val temp = jsonUtils.getJSONArray("plays")
                if (null != temp) {
                    if (temp.length() > 0) {
                        val length = temp.length()
                        for (i in 0 until length) {
                            val utils =  JSONUtils.parseJSONObject(temp.getJSONObject(i))
                            // Each nested object is parsed by this same method, so plays can nest
                            // to any depth.
                            val item =  create(utils)
                            play.plays.add(item)
                        }
                    }
                }
            }
            return play
        }
    }
}
