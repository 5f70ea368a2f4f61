/*
 * Holds one configuration as separate typed maps, so a key's value is found only through the
 * getter for the type it was stored with. put sorts a value by its runtime type into one map and,
 * by default, persists the whole object through apply. On a thread named main, apply hands the
 * work to LibManager; otherwise it goes through ConfigLoad.saveCache. toString merges every map
 * back into one JSON object for that save.
 */
package com.peldeno.config

import com.android.utils.LibManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class ConfigJson {
    var name: String? = null
    var path:String? = null
    var tag: String? = null
    var version:Int = 1
    var jsonArrayHashMap: MutableMap<String, JSONArray> = mutableMapOf()
    var jsonObjectHashMap: MutableMap<String, JSONObject> = mutableMapOf()
    val map: MutableMap<String, String> = mutableMapOf()
    val mapd: MutableMap<String, Double> = mutableMapOf()
    val mapi: MutableMap<String, Int> = mutableMapOf()
    val mapl: MutableMap<String, Long> = mutableMapOf()
    /**
     * Catch-all for put values whose type matches none of the other maps, such as Boolean; it is
     * read only by hasKey and toString.
     */
    private val mapo: MutableMap<String, Any> = mutableMapOf()
    //判断某个Key是否存在
    fun hasKey(key:String):Boolean{
        if(map.containsKey(key))return true
        if(mapi.containsKey(key))return true
        if(mapl.containsKey(key))return true
        if(mapd.containsKey(key))return true
        if(jsonArrayHashMap.containsKey(key))return true
        if(jsonObjectHashMap.containsKey(key))return true
        if(mapo.containsKey(key))return true
        return false
    }
    //获取字符串数据
    operator fun get(key:String):String{
        return getDefault(key,"")
    }

    /**
     * Reads only the String map, so a key stored as an Int still yields de.
     */
    fun getDefault(key:String,de:String = ""):String{
        return map[key] ?: de
    }
    //获取Int数据
    fun getInt(key:String):Int{
        return getDefaultInt(key,0)
    }

    fun getDefaultInt(key:String,de:Int=0):Int{
        return mapi[key] ?: de
    }
    //获取Double数据
    fun getDouble(key:String):Double{
        return getDefaultDouble(key,0.0)
    }

    fun getDefaultDouble(key:String,de:Double=0.0):Double{
        return mapd[key] ?: de
    }
    //获取Long数据
    fun getLong(key:String):Long{
        return getDefaultLong(key,0)
    }

    fun getDefaultLong(key:String,de:Long=0):Long{
        return mapl[key] ?: de
    }
    //获取Url地址
    fun getUrl(key:String):String{
        // Joins the string values of host, serverip and key with no separator; a missing one adds
        // an empty string.
        return get("host") + get("serverip") + get(key)
    }
    //保存设置
    fun put(key:String,value:Any,autosave: Boolean = true){
        when (value) {
            is String -> {
                map[key] = value
            }
            is Int -> {
                mapi[key] = value
            }
            is Double -> {
                mapd[key] = value
            }
            is Long -> {
                mapl[key] = value
            }
            is JSONArray -> {
                jsonArrayHashMap[key] = value
            }
            is JSONObject -> {
                jsonObjectHashMap[key] = value
            }
            else -> {
                mapo[key] = value
            }
        }
        if (autosave)apply()
    }

    open fun apply(){
        // On a thread named main, the save is queued through LibManager.addPacket as a new apply
        // call instead of running here.
        if (Thread.currentThread().name =="main"){
            LibManager.getInstance().addPacket{apply()}
            return
        }
        ConfigLoad.instance().saveCache(this)
    }

    //获取JsonArray数据
    fun getJSONArray(key:String): JSONArray? {
        return jsonArrayHashMap[key]
    }

    //获取JsonObject数据
    fun getJSONObject(key:String): JSONObject? {
        return jsonObjectHashMap[key]
    }

    override fun toString(): String {
        // A key present in several maps collides, and later maps overwrite earlier ones. version
        // is written last, so it replaces any stored version key. Each map has its own try, so a
        // JSONException stops only the rest of that map.
        val json = JSONObject();
        try {
            map.forEach {
                json.put(it.key,it.value)
            }
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        try {
            mapi.forEach {
                json.put(it.key,it.value)
            }
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        try {
            mapd.forEach {
                json.put(it.key,it.value)
            }
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        try {
            mapl.forEach {
                json.put(it.key,it.value)
            }
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        try {
            jsonArrayHashMap.forEach {
                json.put(it.key,it.value)
            }
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        try {
            jsonObjectHashMap.forEach {
                json.put(it.key,it.value)
            }
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        try {
            mapo.forEach {
                json.put(it.key,it.value)
            }
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        json.put("version",version)
        return json.toString()
    }
}
