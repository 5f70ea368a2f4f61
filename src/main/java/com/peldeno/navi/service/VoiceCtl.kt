/*
 * Speaks navigation prompts by setting text on the Packet and calling run, only when the "playtts"
 * config check passes. playtime holds the time of the last prompt and is shared by all three
 * public methods; palySearch uses it to add a periodic reminder once two minutes pass with nothing
 * queued. Queued candidates are ordered by weight and then distance. When the count fits a limit
 * derived from speed, all of them are spoken as one string; otherwise a single one is chosen.
 * Every text passes through createReplaceMsg, which applies word substitutions from config.
 */
package com.peldeno.navi.service

import android.util.Log
import com.android.utils.Packet
import com.peldeno.config.ConfigLoad
import com.peldeno.utils.AndroidUtils

class VoiceCtl(val speekpacket: Packet?) {
    /**
     * Holds the generic reminder messages built by palySearch; entries are only added, and the
     * oldest one is reused.
     */
    private var listvoice = ArrayList<VoiceMsg>()
    /**
     * Milliseconds of the last prompt; 0 means nothing has been spoken yet, which keeps palySearch
     * from adding reminders.
     */
    private var playtime: Long = 0
    private var debug = false;
    public fun palyEnd() {
        if (AndroidUtils.checkConfig("playtts", 1)) {
            speekpacket?.setObject("您已到达导航规划目的地附近")
            speekpacket?.run();
        }
        // playtime is updated even when playtts is off, so the idle timer restarts anyway.
        playtime = System.currentTimeMillis();
    }

    public fun playCustom() {
        if (AndroidUtils.checkConfig("playtts", 1)) {
            speekpacket?.setObject("您已进入长江航道范围，请严格遵守长江航道航行规则")
            speekpacket?.run();
        }
        playtime = System.currentTimeMillis();
    }

    public fun palySearch(
        listinfo: ArrayList<VoiceMsg>,
        speed: Float, distance: Float
    ) {
        if (listinfo.isEmpty()) {
            var timer: Long = System.currentTimeMillis();
            // 1000 * 60 * 2 is 120000 ms of silence before a reminder is considered.
            if (timer - playtime > 1000 * 60 * 2) {
                var valuetimer: Long = 0;
                var voice: VoiceMsg? = null;
                if (playtime > 0) {
                    if (listvoice.isEmpty()) {
                        //判断不管使用哪个网络 超过两分钟就来播报一个
                        AndroidUtils.getNetWork().equals("06");
                    }

                    // Picks the listvoice entry with the greatest age; since valuetimer starts at
                    // 0, an entry stamped this very millisecond is never picked.
                    for (item in listvoice) {
                        var age = timer - item.time;
                        if (valuetimer < age) {
                            voice = item;
                            valuetimer = age;
                        }
                    }
                    if (voice != null) {
                        // A reminder is repeated only after 300000 ms since it was last spoken.
                        if ((timer - voice.time) > 300000) {
                            listinfo.add(voice)
                        }
                    }
                    // The reminder goes into listvoice, not listinfo, so it is not spoken in this
                    // call. For example, the first idle call adds a new entry with time 0; the
                    // next idle call finds its age above 300000 and speaks it. A recent entry that
                    // is reused here is added to listvoice again.
                    if (listinfo.isEmpty()) {
                        if (voice == null) {
                            voice = VoiceMsg()
                        }
                        voice.msg = "航行提醒:导航进行中，请注意观察通航环境，注意航行安全";
                        voice.weight = 0
                        //防止都不能播报

                        listvoice.add(voice)
                    }
                }
            }
        }
        if (listinfo.isNotEmpty()) {
            //排序
            for (i in 0 until listinfo.size) {
                var pxvoice = listinfo[i]
                for (j in i + 1 until listinfo.size) {
                    var loginfo = listinfo[j]
                    if (pxvoice.weight < loginfo.weight) {
                        listinfo[i] = loginfo;
                        listinfo[j] = pxvoice;
                        pxvoice = loginfo;
                    } else if (pxvoice.weight == loginfo.weight) {
                        if (pxvoice.distance > loginfo.distance) {
                            listinfo[i] = loginfo;
                            listinfo[j] = pxvoice;
                            pxvoice = loginfo;
                        }
                    }
                }
            }

            // 45/speed is truncated and capped at 3: speed 10 gives 3, speed 20 gives 2, speed 50
            // gives 0, and zero or negative speed gives 1. With 0, any non-empty list takes the
            // single-message branch.
            var countjob: Int = if (speed > 0.0f) {
                (45 / speed).toInt();
            } else {
                1;
            };
            if(countjob>3){
                countjob=3
            }
            if (debug) {
                Log.e("TAG", "文字播报条数   ${listinfo.size}:${countjob}")
            }
            // playtime is stamped before speaking, whether or not playtts passes.
            playtime = System.currentTimeMillis();
            var chosen: VoiceMsg? = null
            //需要让航行播报的权重小于其他播报
            if (listinfo.size <= countjob) {
                var msgs = "";
                listinfo.forEach {
                    it.time = playtime;
                    // Once the joined text passes 20 characters, each later message adds only its
                    // first 20 characters; for example, two 30-character messages give 30 and then
                    // 20.
                    if (msgs.length > 20) {
                        msgs += it.msg.take(20)
                    } else {
                        msgs += it.msg;
                    }

                }
                if (debug) {
                    Log.e("TAG", "文字播报:${msgs}")
                }
                if (AndroidUtils.checkConfig("playtts", 1)) {
                    speekpacket?.setObject(createReplaceMsg(msgs))
                    speekpacket?.run();
                }
            } else {
                // This picks the highest weight, then the smallest distance, and skips empty text;
                // if every text is empty, chosen stays null and null is passed to
                // createReplaceMsg.
                for (item in listinfo) {
                    if (item.msg.isEmpty()) {
                        continue;
                    } else if (chosen != null) {
                        if (item.weight > chosen.weight) {
                            chosen = item;
                        } else if (item.weight == chosen.weight) {
                            if (item.distance < chosen.distance) {
                                chosen = item;
                            }
                        }
                    } else {
                        chosen = item;
                    }
                }
                if (debug) {
                    Log.e("TAG", "debug文字播报:${chosen?.msg}")
                }
                if (AndroidUtils.checkConfig("playtts", 1)) {
                    // In this branch the message time is stamped only when playtts passes, unlike
                    // the other branch.
                    if (chosen != null) {
                        chosen.time = playtime;
                    }
                    speekpacket?.setObject(createReplaceMsg(chosen?.msg))
                    speekpacket?.run();
                }
            }

        }

    }

    /**
     * The config holds pairs written as "from++to" joined by "||"; each from is replaced by its
     * to, and items without "++" are skipped. For example, "a++b||c++d" turns "a c" into "b d". A
     * null input stays null, and the config is loaded again on every call.
     */
    private fun createReplaceMsg(frommsg: String?): String? {
        var smsg = frommsg
        val voiceMsgConfig = ConfigLoad.instance().load("assets://cf/config.json").getDefault(
            "voicemsgconfig",
            "人行桥++人型桥||新长铁路++新厂铁路"
        );
        if (voiceMsgConfig.isNotEmpty()) {
            val split = voiceMsgConfig.split("||")
            for (item in split) {
                var value = item.indexOf("++");
                if (value > -1) {
                    smsg = smsg?.replace(item.substring(0, value), item.substring(value + 2))
                    continue;
                }
            }
        }
        return smsg;
    }

}
