/*
 * Loads configuration JSON into ConfigJson objects and keeps them in a lazily created singleton's
 * in-memory map. Content comes from a cache directory or the APK assets, and asset results are
 * written back to the cache through saveCache on LibManager's packet queue. parjson turns raw text
 * into a ConfigJson, and update merges new keys from one config into another. Set the directory
 * before first use if the default from FileUtils.getSDFile is not wanted.
 */
package com.peldeno.config

import android.content.Context
import android.text.TextUtils
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.charset.Charset

class ConfigLoad private constructor() {
    /**
     * Cache of loaded configs. load, loadConfig and loadAsset store and look up entries under
     * their own argument, and remove drops an entry by that same key.
     */
    private val map: MutableMap<String, ConfigJson> = mutableMapOf()
    private var configDirectory: File? = null

    fun setConfigDirectory(configDirectory: File) {
        this.configDirectory = configDirectory
    }

    /**
     * Falls back lazily to FileUtils.getSDFile("cf") and creates it with mkdir. mkdir makes one
     * level only, so if the parent is missing the directory stays absent.
     */
    fun getConfigDirectory(): File {
        if (configDirectory==null){
            configDirectory = FileUtils.getSDFile("cf")
            if (!configDirectory!!.exists()){
                configDirectory!!.mkdir()
            }
        }
        return configDirectory!!
    }

    private fun loadFileAsset(context: Context, path: String): ConfigJson? {
        return try {
            //加载assets中的文件
            val file = File(path)
            val p = path.replace("assets://", "")
            val str: String = context.assets.open(p).use { stream ->
                val ins = ByteArrayOutputStream()
                val buf = ByteArray(1024)
                var len: Int
                while (stream.read(buf).also { len = it } != -1) {
                    ins.write(buf, 0, len)
                }
                // The bytes are collected whole and decoded as UTF-8 once, so characters split
                // across 1024-byte reads stay intact.
                ins.toString(Charset.forName("UTF-8").name())
            }
            val json = parjson(str)
            json?.name = file.name
            json?.path = path
            json
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun parjson(str: String):ConfigJson?{
        var string = str;
        // If the text does not start with { after trimming, every character code is lowered by one
        // before parsing; text that already starts with { is parsed unchanged.
        if(!string.trim().startsWith("{")){
            val cs: CharArray = string.toCharArray()
            for(i in cs.indices){//这里我们改变读取字符串的字符，每个减小1
                cs[i] = (cs[i] -  1).toChar()
            }
            string = String(cs)
        }
        val js = JSONUtils.parse(string)
        if(!js.isJson)return null
        val json = ConfigJson()
        val ite = js.jsonObject.keys()
        while(ite.hasNext()){
            val key = ite.next()
            // version goes to the field, not the maps. Every other key is sorted by put without
            // autosave, so parsing triggers no save.
            if(key == "version"){
                json.version = js.jsonObject.getInt(key)
                continue
            }
            val value = js.jsonObject.get(key);
            json.put(key,value,false)
        }
        return json
    }

    fun deleteCache(configJson: ConfigJson?){
        if(configJson != null){
            File(getConfigDirectory(),configJson.name).delete()
        }
    }

    fun saveCache(configJson: ConfigJson?) {
        if (configJson != null){
            // The write is queued, not done here. The file name comes from name, or temp.json when
            // name is null.
            LibManager.getInstance().addPacket {
                FileUtils.saveFile(
                    File(
                        getConfigDirectory(),
                        configJson.name ?: "temp.json"
                    ), configJson.toString(),false
                )
            }
        }
    }

    fun update(configJson:ConfigJson?,newjson:ConfigJson?){
        // Only keys missing from configJson are added, so existing values win, and newjson loses
        // the keys it shared. Example: configJson map {a=1} and newjson map {a=2, b=3} end as
        // configJson {a=1, b=3} and newjson {b=3}.
        if(configJson == null || newjson == null)return
        for((k,v) in configJson.jsonArrayHashMap){
            newjson.jsonArrayHashMap.remove(k)
        }
        for((k,v) in newjson.jsonArrayHashMap){
            configJson.jsonArrayHashMap[k] = v
        }
        for((k,v) in configJson.jsonObjectHashMap){
            newjson.jsonObjectHashMap.remove(k)
        }
        for((k,v) in newjson.jsonObjectHashMap){
            configJson.jsonObjectHashMap[k] = v
        }
        for((k,v) in configJson.map){
            newjson.map.remove(k)
        }
        for((k,v) in newjson.map){
            configJson.map[k] = v
        }
        for((k,v) in configJson.mapd){
            newjson.mapd.remove(k)
        }
        for((k,v) in newjson.mapd){
            configJson.mapd[k] = v
        }
        for((k,v) in configJson.mapi){
            newjson.mapi.remove(k)
        }
        for((k,v) in newjson.mapi){
            configJson.mapi[k] = v
        }
        for((k,v) in configJson.mapl){
            newjson.mapl.remove(k)
        }
        for((k,v) in newjson.mapl){
            configJson.mapl[k] = v
        }
    }
    private fun loadFile(path:String?): ConfigJson?{
        if(path == null)return null
        val file = File(getConfigDirectory(),path!!)
        val str = FileUtils.readFile(file)
        if(TextUtils.isEmpty(str))return null
        val json = parjson(str)
        json?.name = file.name
        json?.path = file.path
        return json
    }

    fun remove(tag:String){
        map.remove(tag)
    }
    //加载assets配置文件
    fun loadAsset(name:String,reset:Boolean = false):ConfigJson{
        // An empty name returns a new, uncached ConfigJson. With reset, the freshly loaded result
        // is returned but not stored in map.
        if(name.length == 0)return ConfigJson()
        if(map[name] != null && !reset){
            return map[name]!!
        }
        var path = "assets://$name"
        if(!name.contains("/")){//如果文件有在assets中存在相对路径
            getPath("",name)?.let{
                path = "assets://$it"
            }
        }
        val context = BaseApplication.getBaseApplication()
        val json = loadFileAsset(context,path)
        if(reset){
            return if(json != null){
                json
            }else{
                ConfigJson()
            }
        }
        map[name] = if(json != null){
            json
        }else{
            ConfigJson()
        }
        return map[name]!!
    }
    private fun getPath(path:String,name:String): String? {
        // Depth-first search that treats entries without a dot as folders and returns the first
        // match as a path relative to the assets root.
        val files = BaseApplication.getBaseApplication().assets.list(path)
        for (str in files) {
            return if (name == str) {
                if(path.length == 0)str
                else "$path/$str"
            } else if (!str.contains(".")) {
                if (path.length == 0) {
                    getPath(str,name)?: continue
                }else{
                    getPath("$path/$str",name)?: continue
                }
            }else continue
        }
        return null
    }
    /**
     * Tries the cache file first, then the asset at the same path, which is then copied to the
     * cache. If both fail, an empty config named path is stored, so later calls skip the disk.
     */
    fun loadConfig(path:String,reset:Boolean = false): ConfigJson {
        if(path.length == 0)return ConfigJson()
        if(map[path] != null && !reset){
            return map[path]!!
        }
        val json = loadFile(path)
        if(json != null){
            map[path] = json
            json.name = path
            return map[path]!!
        }
        val context = BaseApplication.getBaseApplication()
        val jsa = loadFileAsset(context,path)
        if(jsa != null){
            map[path] = jsa
            jsa.name = path
            saveCache(jsa)
            return map[path]!!
        }
        val jso = ConfigJson()
        jso.name = path
        map[path] = jso
        return map[path]!!
    }
    //加载配置文件
    //优先加载缓存，没有缓存再读取Assets目录中的文件，assets加载将会复制到缓存目录
    fun load(path:String,tag:String="",reset:Boolean = false): ConfigJson {
        var tag = tag
        if(tag.length == 0)tag = path
        // Lookup checks the tag key and then the path key, but results are stored only under path.
        if(map[tag] != null && !reset){
            return map[tag]!!
        }
        if(map[path] != null && !reset){
            return map[path]!!
        }
        if (path.startsWith("assets://")){
            //当assets目录中尝试读取缓存文件
            val index = path.lastIndexOf("/")
            if(index > -1){
                val temp = path.substring(index);
                val json = loadFile(temp)
                if(json != null){
                    json.tag = path
                    map[path] = json
                    return map[path]!!
                }
            }
            val context = BaseApplication.getBaseApplication()
            val json = loadFileAsset(context,path)
            if(json != null)json.tag = path
            if(json != null){
                map[path] = json
                saveCache(json)
                return map[path]!!
            }
            return ConfigJson()
        }

        var json = loadFile(path)
        // A missing file still yields a stored config. Its name is then overwritten by path, so a
        // later save writes to that relative path in the config directory.
        if(json == null){
            val file = File(getConfigDirectory(),path)
            json = ConfigJson()
            json.name = file.name
            json.path = file.path
        }
        json.tag = path
        json.name = path
        map[path] = json
        return map[path]!!
    }
    companion object {
        /**
         * Created on first read by this getter. instance() is synchronized on the companion and is
         * the only reader of this property.
         */
        private var instance: ConfigLoad? = null
            get() {
                if (field == null) {
                    field = ConfigLoad()
                }
                return field
            }
        @Synchronized
        fun instance():ConfigLoad {
            return instance!!
        }
    }
}
