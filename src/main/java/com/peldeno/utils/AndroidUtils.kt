/*
 * Collects app-wide helpers in one object: startup (crash reporting, the web bridge, the shared
 * SQLite handle, common HTTP parameters and config loading), remote config refresh, rate-limited
 * upload of log files and queued usage statistics, permission requests, and compass-angle math.
 * Most settings come through ConfigLoad, with endpoints read from cf/url.json and flags from
 * cf/config.json. updateConfig rewrites the downloaded config and then calls initAPPConfig again,
 * so the logging flags are re-read. initDb must run before addStatistics or updateStatistics
 * (initConfig calls it), because both look up the handle stored under "pubilcsqlite" and quietly
 * do nothing without it. The two time fields keep state between calls so that uploads are
 * rate-limited.
 */
package com.peldeno.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.utils.BaseApplication
import com.android.utils.CacheData
import com.android.utils.FileUtils
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.LogUtil
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.jsbridge.WebApp
import com.peldeno.jsbridge.web.WebViewJsBridge
import com.peldeno.sql.SqlUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

object AndroidUtils {
    /**
     * Throttle mark for updateLogFile. It is set to the last-modified time of the most recently
     * accepted log file, and a new pass needs a call time at least 12 hours past it.
     */
    private var logtime:Long=0
    /**
     * Throttle mark for updateStatistics. After a batch is sent it is pushed 10 minutes past the
     * call time, so with the default one-hour timeout the next send waits over 70 minutes, while
     * an empty table only waits past the timeout.
     */
    private var statisticsetime:Long=0
    /**
     * Fetches a fresh config with the given id, the device brand, the channel and the network as
     * query parameters, installs it as config.json in the config directory, and then reloads the
     * app config.
     */
    fun updateConfig(oaid: String)
    {
        val updateConfig: String =
            ConfigLoad.instance().load("assets://cf/url.json")
                .getUrl("updateConfig") + "?eqid=" + oaid +"&type=" + Build.BRAND + "&channel=" + getChannel() + "&network=" + getNetWork()
        val file = File(ConfigLoad.instance().getConfigDirectory(), "tempconfig.json")
        // Downloads into a temp file first, so a failed fetch leaves any existing config.json as
        // it is; the two 3000 values are the timeouts passed to HttpUtils.
        HttpUtils.downloadFile(updateConfig, file.path, 3000, 3000)
        // Files of 2048 bytes or less are ignored: the temp file stays in place and nothing is
        // reloaded.
        if (file.exists() && file.length() > 2048) {
            val file = File(ConfigLoad.instance().getConfigDirectory(), "tempconfig.json")
            val string = FileUtils.readFile(file)
            // A null read, or text starting with [ or {, is taken as plain JSON: the assets config
            // entry is removed from ConfigLoad and the temp file is renamed to config.json.
            if (string == null || string.startsWith("[") || string.startsWith("{")) {
                ConfigLoad.instance().remove("assets://cf/config.json")
                file.renameTo(File(file.parent, "config.json"))
            } else {
                // Downloaded config is Base64-encoded; decode it into config.json
                val nfile = File(ConfigLoad.instance().getConfigDirectory(), "config.json")
                // java.util.Base64 exists only from API 26, so older devices use the Android
                // decoder instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    FileUtils.saveFile(
                        nfile,
                        String(Base64.getDecoder().decode(string))
                    )
                } else {
                    FileUtils.saveFile(
                        nfile,
                        String(android.util.Base64.decode(string, android.util.Base64.DEFAULT))
                    )
                }
                file.delete()
            }
            // Reloads the config and re-registers the log tree, so logshow and logwrite from the
            // new file take effect.
            initAPPConfig()
        }
    }

    /**
     * Sets up the crash reporter with the app channel. A no-op default uncaught-exception handler
     * is installed first, and both crash callbacks defer to the base class, one of them after
     * logging a marker line.
     */
    fun initbugly(appid: String, channel: String, showlogtip: Boolean = false) {
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        val strategy = CrashReport.UserStrategy(BaseApplication.getBaseApplication())
        strategy.appChannel = channel
        strategy.setCrashHandleCallback(object :CrashReport.CrashHandleCallback()
        {
            @Synchronized
            override fun onCrashHandleStart2GetExtraDatas(
                crashType: Int,
                errorType: String,
                errorMessage: String,
                errorStack: String
            ): ByteArray {
                Log.e("TAG", "onCrashHandleStart2GetExtraDatas======")
                return super.onCrashHandleStart2GetExtraDatas(
                    crashType,
                    errorType,
                    errorMessage,
                    errorStack
                )
            }

            @Synchronized
            override fun onCrashHandleStart(
                crashType: Int,
                errorType: String,
                errorMessage: String,
                errorStack: String
            ): MutableMap<String, String> {
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack)
            }
        })
        CrashReport.initCrashReport(
            BaseApplication.getBaseApplication(),
            appid,
            true,
            strategy
        )
    }
    /**
     * Opens or creates <dbname>.db through FileUtils.getSDFile with tables for CacheData and
     * Statistics, and stores the handle under "pubilcsqlite", replacing any handle an earlier call
     * stored there.
     */
    fun initDb(dbname:String)
    {
        val file:File=FileUtils.getSDFile(dbname+".db")
        val tables: ArrayList<String> =
            arrayListOf(CacheData::class.java.getName(),Statistics::class.java.name)
        SqlUtils.getInstance().put("pubilcsqlite",SqlUtils.getInstance().initDb(file, tables))
    }
    /**
     * Startup entry. With an activity it also initializes the web SDK and the JS bridge, using the
     * plugin bridge named by WebApp.pluginname when one is returned, or else a default bridge that
     * intercepts no requests and ignores app actions. Every call then sets up the database, the
     * common version and channel HTTP parameters, and the config.
     */
    fun initConfig(activity:Activity?=null)
    {

        if(activity!=null)
        {
            val context=BaseApplication.getBaseApplication()
            WebApp.initTBSSDK(context,object : Packet() {
                override fun run() {
                }
            })
            val ijs=WebApp.getIWebViewJsBridge(WebApp.pluginname,activity)
            if(ijs!=null)
            {
                WebApp.init(ijs)
            }else{
                WebApp.init(object : WebViewJsBridge(activity) {
                    override fun shouldInterceptRequest(
                        pageurl: Uri,
                        view: WebView?,
                        request: Uri?
                    ): WebResourceResponse? {
                        return null
                    }

                    override fun actionToApp(
                        action: String,
                        tag: String,
                        value: String
                    ) {
                    }
                })
            }
        }
        initDb("appbase")
        HttpUtils.put("version",LibManager.getInstance().getVersionCode(BaseApplication.getBaseApplication()).toString())
        HttpUtils.put("channel",getChannel())
        initAPPConfig()
    }
    /**
     * Loads url.json, then loads both the downloaded cf/config.json and the assets copy and passes
     * them to update. Logging is closed and re-initialized with a tree that writes under Log/ in
     * the cache; the tree reads logshow and logwrite from the downloaded JSON, and a value of 1
     * turns each one on.
     */
    private fun initAPPConfig()
    {
        ConfigLoad.instance().load("assets://cf/url.json")
        LogUtil.close()
        val json1=ConfigLoad.instance().load("cf/config.json", "", true)
        val json2=ConfigLoad.instance().load("assets://cf/config.json","",true)
        ConfigLoad.instance().update(json1,json2)
        LogUtil.init(object : LogUtil.Tree() {
            override fun setwriteFile(): String {
                return FileUtils.getSDCacheFile("Log/").path
            }

            override fun isLoggable(): Boolean {
                return json1.getInt("logshow")==1
            }

            override fun isWrite(): Boolean {
                return json1.getInt("logwrite")==1
            }
        })
    }
    /**
     * Scans the config's file array and returns the first entry of the given type whose version
     * differs from the one passed. For example, an entry of type "x" at version 3 is returned when
     * version 2 is passed; a matching version or no entry of that type gives null.
     */
    fun getDataUrl(type:String,version:Int):JSONObject?
    {
        val config=ConfigLoad.instance().load("assets://cf/config.json")
        val array=config.getJSONArray("file")
        array?.let {
            for(i in 0 until it.length())
            {
                val json=it.getJSONObject(i)
                if(json.getString("type")==type&&json.getInt("version")!=version)
                {
                    return json
                }
            }
        }
        return null
    }
    /**
     * Uploads .txt log files from the log directory, but only when config logpost is 1, file
     * logging has a path, and at least 12 hours have passed since logtime.
     */
    fun updateLogFile(time:Long)
    {
        if(ConfigLoad.instance().load("assets://cf/config.json", "config.json").getInt("logpost")==1) {
            LogUtil.filelog?.let {
                if (time - logtime < 12 * 60 * 60 * 1000) return
                val updateUrl: String =
                    ConfigLoad.instance().load("assets://cf/url.json")
                        .getUrl("uploadFile")
                val files = File(it).listFiles()
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                for (file in files) {
                    val filename = file.name
                    if (filename.endsWith(".txt")) {
                        val filetime = file.lastModified()
                        // The upload name joins the file's modified time, formatted to the minute,
                        // with the source macid and a .json suffix, although the file is posted as
                        // text/plain.
                        val nfilename = dateFormat.format(Date(filetime)) + "_" + HttpUtils.getSource()?.get("macid") + ".json"
                        val restr = HttpUtils.postFile(updateUrl, file.path, null, nfilename, "text/plain")
                        val result = ServerJsonParse.parseResult(restr)
                        // Only files the server accepts are deleted, so rejected ones are tried
                        // again on a later pass; logtime takes the accepted file's modified time,
                        // not the current time.
                        if (result.isSuccess) {
                            file.delete()
                            logtime = filetime
                        }
                    }
                }
            }
        }
    }
    /**
     * Both this value and the network value come from keys in the network.txt asset.
     */
    fun getChannel():String
    {
        return ConfigLoad.instance().loadAsset("network.txt").get("channel")
    }
    /**
     * JvmName keeps this getter from clashing with the getNetWork function, which would otherwise
     * have the same JVM signature.
     */
    val netWork: String? @JvmName("netWork") get() = getNetWork()
    fun getNetWork():String?
    {
        return ConfigLoad.instance().loadAsset("network.txt").get("network")
    }
    /**
     * Copies the stream into the file in 4 KB chunks, appending by default, and closes both
     * streams after a full copy, so the caller must not reuse inputStream.
     */
    fun saveFile(file:File?,inputStream:InputStream,append:Boolean=true)
    {
        val outputStream=FileOutputStream(file,append)
        val buffer=ByteArray(4096)
        val output=BufferedOutputStream(outputStream)
        var len=0
        while(true)
        {
            len=inputStream.read(buffer)
            if(len==-1)
            {
                break
            }
            output.write(buffer,0,len)
        }
        output.close()
        inputStream.close()
    }
    /**
     * Reads a value from the assets config, typed by the default's runtime type. A missing key
     * returns def, and types other than Int, String, Double or Long, such as Boolean, return def
     * even when the key exists.
     */
    fun getConfig(key:String,def:Any):Any?
    {
        val config=ConfigLoad.instance().load("assets://cf/config.json")
        if(!config.hasKey(key))
        {
            return def
        }

        return when(def)
        {
            is Int->{
                config.getInt(key)
            }
            is String->{
                config.get(key)
            }
            is Double->{
                config.getDouble(key)
            }
            is Long->{
                config.getLong(key)
            }
            else->{
                def
            }
        }
    }
    /**
     * Compares a config value with def according to def's type. Unlike getConfig there is no key
     * check, and a Long or any other type outside Int, String and Double always gives false.
     */
    fun checkConfig(key:String,def:Any):Boolean
    {
        val config=ConfigLoad.instance().load("assets://cf/config.json")
        return when(def)
        {
            is Int->{
                config.getInt(key)==def
            }
            is String->{
                config.get(key)==def
            }
            is Double->{
                config.getDouble(key)==def
            }
            else->{
                false
            }
        }
    }
    /**
     * Queues one Statistics row through LibManager. The id defaults to the timestamp in
     * milliseconds as text, a null value becomes empty, and macid and uid come from the HTTP
     * source or are left empty. Returns at once when initDb has not run.
     */
    fun addStatistics(action:String,id:String?=null,value:String?="")
    {
        val handle=SqlUtils.getInstance().get("pubilcsqlite")
        if(handle==null)
        {
            return
        }
        LibManager.getInstance().addPacket {
            val sta=Statistics()
            sta.time=System.currentTimeMillis()
            if(id==null)
            {
                sta.id=sta.time.toString()
            }else
            {
                sta.id=id
            }
            sta.value =value?:""
            sta.macid=HttpUtils.getSource()?.get("macid")?:""
            sta.uid=HttpUtils.getSource()?.get("userid")?:""
            sta.code=LibManager.getInstance().getVersionCode(BaseApplication.getBaseApplication())
            sta.action=action
            SqlUtils.getInstance().replaceinto(handle,sta)
        }
    }

    /**
     * Looks up installed package info with no extra flags; any exception, such as the package not
     * being installed, yields null.
     */
    fun getPackageInfo(packagename:String):PackageInfo?
    {
        val packageManager=BaseApplication.getBaseApplication().packageManager
        return try {
            // API 33 and later use the PackageInfoFlags overload instead of the deprecated int
            // one.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)
            {
                packageManager.getPackageInfo(packagename, PackageManager.PackageInfoFlags.of(0))
            }else{
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packagename, 0)
            }
        }catch (e:Exception)
        {
            null
        }
    }

    /**
     * Sends up to 100 stored statistics rows as a JSON array in the operate field, to staurl or
     * else to the saveNavigationUse endpoint, and deletes them only if the server reports success.
     * Calls within timeout of statisticsetime return at once.
     */
    fun updateStatistics(time:Long,staurl:String?=null,timeout:Long=60*60*1000)
    {
        if(time-statisticsetime<=timeout)return
        val tablename= SqlUtils.getInstance().getClassTable(Statistics::class.java)
        val handle= SqlUtils.getInstance().get("pubilcsqlite")
        if(handle==null)return
        val lists= SqlUtils.getInstance().selectBySql(handle, Statistics::class.java,"select * from $tablename limit 100", arrayOf())
        if(lists.isEmpty() == false)
        {
            val values= JSONArray()
            for(sta in lists)
            {
                if(sta==null)continue
                val item=JSONObject()
                item.put("action",sta.action)
                item.put("time",sta.time)
                item.put("aid",sta.id)
                item.put("uid",sta.uid)
                item.put("macid",sta.macid)
                item.put("value",sta.value)
                item.put("versioncode",sta.code)
                values.put(item)
            }
            var http=FlutterHttp()
            http.put("operate",values.toString())
            if(staurl==null)
                http.url=ConfigLoad.instance().load("assets://cf/url.json").getUrl("saveNavigationUse")
            else
                http.url=staurl
            http.post()
            if(ServerJsonParse.parseResult(http.data).isSuccess)
            {
                for (sta in lists)
                {
                    // Rows are matched by their time value, so any stored row with the same
                    // timestamp as a sent row is deleted along with it.
                    SqlUtils.getInstance().execSQL(handle,"DELETE FROM "+tablename+" where time = ?",arrayOf(sta?.time.toString()))
                }
            }
            statisticsetime=time+10*60*1000
        }else{
            statisticsetime=time
        }
    }
    /**
     * Keeps only the permissions that the manifest declares and that are not yet granted;
     * background location is kept only from API 29. If none remain, packet runs at once; otherwise
     * the system request is shown and its result goes to the activity's onRequestPermissionsResult
     * with code. Returns the requested list, which is empty if the package lookup fails, and
     * packet then runs.
     */
    fun checkAndRequestPermissions(activity: Activity,permissions:ArrayList<String>,code:Int=900,packet: Packet?=null):ArrayList<String>{
        var packageinfo:PackageInfo?
        try {
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.TIRAMISU)
            {
                packageinfo= activity.packageManager.getPackageInfo(activity.packageName,PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()))
            }else
            {
                @Suppress("DEPRECATION")
                packageinfo= activity.packageManager.getPackageInfo(activity.packageName,PackageManager.GET_PERMISSIONS)
            }
        }catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            packageinfo=null
        }
        val requestpers=packageinfo?.requestedPermissions
        val needpers=ArrayList<String>()
        requestpers?.let {
            for(pername in permissions)
            {
                if(it.contains(pername))
                {
                    if(ContextCompat.checkSelfPermission(activity,pername)!= PackageManager.PERMISSION_GRANTED){
                        if(pername==Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        {
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
                                needpers.add(pername)
                        }else
                            needpers.add(pername)
                    }
                }
            }
        }
        if(needpers.isEmpty())
        {
            packet?.run()
        }else
            ActivityCompat.requestPermissions(activity,needpers.toTypedArray(),code)
        return needpers
    }

    /**
     * Opens this app's detail page in the device's store app through a store-scheme URI, with the
     * store package set on the intent. NEW_TASK lets a non-activity context start it, and
     * startActivity throws if no app handles the intent.
     */
    fun jumpToVivoAppStoreDetailUpdate(context: Context) // context为上下文，如Activity或Application的Context
    {
        val launchAppDetail = Intent()
        launchAppDetail.data =
            Uri.parse("vivomarket://details?id=" + context.packageName + "&th _name=self _update")
        launchAppDetail.setPackage("com.bbk.appstore")
        launchAppDetail.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(launchAppDetail)
    }

    fun getAverage(average:Float,sensorValue:Float):Float
    {
        // Smooths headings 5:1 toward the old average. Near 0/360 the new value is shifted by 360,
        // e.g. average 350 and sensor 10 give (1750+10+360)/6 ≈ 353.3, and average 10 and sensor
        // 350 give (50+350-360)/6 ≈ 6.7.
        var result=if(average>=270f)
        {
            if(sensorValue<=45f)
            {
                (average*5+sensorValue+360f)/6.0f
            }else
            {
                (average*5+sensorValue)/6.0f
            }
        }else{
            if(sensorValue>=315)
            {
                (average*5+sensorValue-360f)/6.0f
            }else{
                (average*5+sensorValue)/6.0f
            }
        }
        // Only the upper end is capped: for example, average 359 and sensor 45 give
        // (1795+45+360)/6 ≈ 366.7, which is returned as 360.
        if(result>360f)result=360f
        return result
    }

    /**
     * Returns a non-negative gap whichever angle is larger, and equal angles give 0. Pairs that
     * are both above 180, or both at or below 180, use the plain difference, e.g. 170 and 0 give
     * 170.
     */
    fun getDiff(angle1:Double,angle2:Double):Double
    {
        // Pairs on opposite sides of 180 take the shorter way, across 0/360 or not, e.g. 350 and
        // 10 give 360-350+10 = 20, and 190 and 100 give 90.
        return if(angle1>angle2)
        {
            if(angle1>180)
            {
                if(angle2>=180) angle1-angle2 else minOf(angle1-angle2, 360-angle1+angle2)
            }else{
                angle1-angle2
            }
        }else{
            if(angle2>180){
                if(angle1>=180) angle2-angle1 else minOf(angle2-angle1, 360-angle2+angle1)
            }else {
                angle2-angle1
            }
        }
    }
}
