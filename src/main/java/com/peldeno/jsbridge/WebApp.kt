/*
 * Sets up a JavaScript-bridged X5 WebView and the QbSdk environment, installs versioned web apps
 * under the web folder from FileUtils.getSDFile, and opens them in WebActivity. init stores the
 * bridge and builds its WebView on the main thread, while initTBSSDK configures the SDK once and
 * later replays the first packet's state. installZip first reports the newest local copy. Then, in
 * a block given to ThreadManager, it prunes old versions, checks cacheTimeOut, queries the server
 * and downloads, reporting each outcome through the packet's value, i and run. startZipPage packs
 * its arguments into a ConfigOption, may register an update handler, and calls startPage to launch
 * WebActivity.
 */
package com.peldeno.jsbridge

import app.callback.PreInitCallbackAdapter
import app.callback.RestartDialogTask
import app.callback.TbsProgressListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.JSONUtils
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.peldeno.jsbridge.web.WebActivity
import com.peldeno.jsbridge.web.WebViewJsBridge
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import java.io.File
import java.lang.reflect.InvocationTargetException

object WebApp {
    /**
     * Remembers the first Packet passed to initTBSSDK; while it is set, later calls skip SDK setup
     * and copy its action, i and object into the new packet instead.
     */
    private var packet: Packet? = null

    /**
     * Set by init and returned by getWebViewJsBridge; getIWebViewJsBridge falls back to it when
     * reflection fails.
     */
    @JvmField var webViewJsBridge: WebViewJsBridge? = null
    var pluginname = ""

    /**
     * Compared in installZip with the age of the newest local entry file: 3,600,000 ms, so a copy
     * modified 30 minutes ago skips the server request.
     */
    var cacheTimeOut = (1000 * 60 * 60 * 1).toLong()//默认一小时
    /**
     * Registers, under the update url in BaseApplication's objectHashMap, either the caller's
     * packet or, when none is given, a RestartDialogTask built from the activity and config.
     */
    private fun addUpdateDialog(url: String, activity: Activity, configOption: ConfigOption, packet: Packet? = null) {
        if (packet == null) {
            BaseApplication.getBaseApplication().objectHashMap.put(url, RestartDialogTask(activity, configOption))
        } else {
            BaseApplication.getBaseApplication().objectHashMap.put(url, packet)
        }
    }

    /**
     * Instantiates the class named by pluginname through its constructor taking an Activity, even
     * a private one. A null name returns null, while a missing class, a missing constructor or a
     * constructor failure is printed and the webViewJsBridge field is returned instead.
     */
    fun getIWebViewJsBridge(pluginname: String?, context: Activity): WebViewJsBridge? {
        if (pluginname == null) return null
        var clazz: Class<*>? = null
        try {
            clazz = Class.forName(pluginname)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        if (clazz != null) {
            try {
                val constructor = clazz.getDeclaredConstructor(Activity::class.java)
                constructor.isAccessible = true
                return constructor.newInstance(context) as WebViewJsBridge
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        return webViewJsBridge
    }

    /**
     * The bridge must be stored first, because initWebView creates the WebView only on the stored
     * bridge.
     */
    fun init(webViewJsBridge: WebViewJsBridge) {
        this.webViewJsBridge = webViewJsBridge
        initWebView()
    }

    fun initTBSSDK(context: Context, packet: Packet, serial: String? = null) {
        // Only the first call configures QbSdk; each later call copies the first packet's action,
        // i and object into the new one, runs it at once and keeps it as the stored packet.
        if (this.packet != null) {
            packet.action = this.packet?.action
            packet.i = this.packet!!.i
            packet.setObject(this.packet?.getObject())
            packet.run()
            this.packet = packet
            return
        } else this.packet = packet
        val map = Bundle()
        val model = Build.MODEL
        map.putString("model", model)
        // A null or empty serial falls back to the model plus the current time in ms, e.g. model
        // M1 at 123 gives M1123.
        map.putString("serial", if (serial == null || serial.isEmpty()) model + System.currentTimeMillis() else serial)
        QbSdk.setUserID(context, map)
        QbSdk.setDownloadWithoutWifi(true)
        // The same packet feeds both the pre-init callback and the download progress listener
        // before initX5Environment starts.
        val cb = PreInitCallbackAdapter(packet)
        QbSdk.setTbsListener(TbsProgressListener(packet))
        QbSdk.initX5Environment(context, cb)
    }

    fun initWebView() {
        // Off a thread named main, the method hands itself to BaseApplication.post and returns, so
        // the body below only runs on a thread named main.
        if (Thread.currentThread().name != "main") {
            BaseApplication.getBaseApplication().post { initWebView() }
            return
        }
        // A bridge that already has a WebView is left as is, so repeated calls do not replace it
        // or its settings; with no bridge set, every step below is a no-op.
        if (webViewJsBridge?.getWebview() != null) return
        // Built on the application context, not an activity.
        webViewJsBridge?.setWebview(WebView(BaseApplication.getBaseApplication()))
        webViewJsBridge?.getWebview()?.overScrollMode  = View.OVER_SCROLL_NEVER
        val webSettings: WebSettings? = webViewJsBridge?.getWebview()?.settings
        webSettings?.allowContentAccess = true//实现HTTPS和HTTP混合：
        webSettings?.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings?.domStorageEnabled = true
        webSettings?.setAllowFileAccessFromFileURLs(false)//本地web应用经targethost加载,无需跨文件读取
        webSettings?.setAllowUniversalAccessFromFileURLs(false)
        webSettings?.javaScriptEnabled = true
//        ----------------解决常用屏幕自适应---------------
        webSettings?.useWideViewPort = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.setSupportZoom(true)
        webSettings?.builtInZoomControls = true
        webSettings?.displayZoomControls = false
//        ---------------默认不缓存------------------------------
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.allowFileAccess = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.loadsImagesAutomatically = true
        webSettings?.defaultTextEncodingName = "utf-8"
        // Exposes the bridge object to page JavaScript under the name its getJSName returns.
        if (getWebViewJsBridge() != null) {
            webViewJsBridge?.getWebview()?.addJavascriptInterface(getWebViewJsBridge()!!, getWebViewJsBridge()!!.getJSName())
        }
    }

    fun getWebViewJsBridge(): WebViewJsBridge? {
        return webViewJsBridge
    }

    /**
     * True only when file's canonical path lies strictly below base. The added separator keeps
     * web2 from matching web, base itself is not inside, and web/a/../../x resolves outside. An
     * IOException counts as outside.
     */
    private fun isInside(base: File, file: File): Boolean {
        return try {
            file.canonicalPath.startsWith(base.canonicalPath + File.separator)
        } catch (e: java.io.IOException) {
            false
        }
    }

    /**
     * @param url  更新路径
     * @param packname web应用名称
     * @param packet  可选用于获取更新结果
     * @param suffixfile web应用入口文件 地址
     */
    fun installZip(url: String, packname: String, packet: Packet? = null, suffixfile: String = "index.html", targethost: String = "www.webapp-host.example") {
        // Stays 0 when no local copy exists; then now minus 0 always exceeds cacheTimeOut, and the
        // result codes below take their first-install branch.
        var updatetime=0L
        var oldFile: File? = null
        val appfiles=FileUtils.getSDFile("web/$packname")
        val fs = appfiles.listFiles()
        // Each subfolder of web/packname is a version folder, and the one holding suffixfile with
        // the highest number in its version file wins, e.g. folders with 3 and 5 pick 5. While the
        // best version is still null or empty, any candidate replaces it; parseInt expects
        // digit-only version text.
        if (fs!=null&&fs.isNotEmpty()) {
            var version: String? = null
            for (f in fs) {
                val zipfile = FileUtils.findFile(f, suffixfile)
                if (zipfile != null && zipfile.exists()) {
                    val dbversion = FileUtils.readFile(File(f, "version"))
                    if (version == null || version.isEmpty()
                            || dbversion != null && Integer.parseInt(version) < Integer.parseInt(dbversion)) {
                        version = dbversion
                        oldFile = zipfile
                    }
                }
            }
            // The best local entry is reported synchronously on the caller's thread with i = 0,
            // before any network work starts.
            if (oldFile != null) {
                packet?.setObject(oldFile)
                packet?.i = 0
                updatetime=oldFile.lastModified()
                packet?.run()
            }
        }
        ThreadManager.getInstance().execute {
            val old = oldFile
            // oldFile is only set from fs, so fs is non-null here. Folders whose path is not part
            // of the kept entry's path are deleted, e.g. keeping web/app/5/index.html removes
            // web/app/3.
            if (old != null) {
                for (f in fs!!) {
                    if (!old.path.contains(f.path)) {
                        FileUtils.delFile(f)
                    }
                }
            }
            // With the one-hour default, an entry modified 30 minutes ago ends here with i = 1.
            if ((System.currentTimeMillis() - updatetime)<cacheTimeOut) {//在默认缓存时间内
                packet?.value="无需更新"
                packet?.i = 1
                packet?.run()
                return@execute
            }
            // The server result must carry a JSON array of objects with id, name, url and version;
            // each maps to the folder web/id/version.
            val result = ServerJsonParse.parseResult(HttpUtils.get(url))
            if (result.isSuccess()) {
                val array = result.getJsonUtils()!!.getJSONArray()
                val len = array.length()
                val webdir = FileUtils.getSDFile("web")
                val tempdir = FileUtils.getSDFile("web/temp")
                for (i in 0 until len) {
                    val ad = JSONUtils.parse(array.getJSONObject(i).toString())
                    // A single item that is not a JSON object aborts the whole run with i = -1.
                    if (!ad.isJson()) {
                        packet?.i = -1
                        packet?.value="下载失败"
                        packet?.run()
                        return@execute
                    }
                    val id = ad.getString("id")
                    val name = ad.getString("name")
                    val _url = ad.getString("url")
                    val version = ad.getInt("version")
                    val versionfile = FileUtils.getSDFile("web/$id/$version/")
                    // Entries whose id or version would resolve outside the web folder are
                    // skipped.
                    if (!isInside(webdir, versionfile)) continue
                    if (name!!.endsWith(".zip")) {
                        // An already unpacked, non-empty version folder is not downloaded again.
                        // For packname it is reported when it holds both the entry file and a
                        // version file; otherwise the next entry is tried.
                        if (versionfile.exists()) {
                            val fss = versionfile.listFiles()
                            if (fss != null && fss.isNotEmpty()) {
                                if (id == packname) {
                                    val zipfile = FileUtils.findFile(versionfile, suffixfile)
                                    val versiontxt = File(versionfile, "version")
                                    if (zipfile != null && zipfile.exists() && versiontxt.exists()) {
                                        // Only a first install reports this folder; when a local
                                        // copy was already reported, the run just stops.
                                        if (updatetime==0L) {
                                            packet?.setObject(zipfile)
                                            packet?.run()
                                        }
                                        return@execute
                                    }
                                }
                                continue
                            }
                        }
                        // Archives go to web/temp under their server name, are unpacked into the
                        // version folder and then deleted.
                        val tmpfile = FileUtils.getSDFile("web/temp/" + name)
                        if (!isInside(tempdir, tmpfile)) continue
                        val zip = HttpUtils.downloadFile(_url, tmpfile.path)
                        if (zip != null && zip.exists()) {
                            FileUtils.unzip(tmpfile.path, versionfile.path)
                            FileUtils.delFile(tmpfile)
                            if (id == packname) {
                                val indexfile = FileUtils.findFile(versionfile, suffixfile)
                                if (indexfile != null && indexfile.exists()) {
                                    // Writing the version file only after the entry file is
                                    // confirmed lets the next scan compare this folder by number.
                                    FileUtils.saveFile(File(versionfile, "version"), version.toString())
                                    // A first install gets the entry file as object, while an
                                    // update over an existing copy only sets i = 3, since the old
                                    // entry was already reported.
                                    if (updatetime==0L) {
                                        packet?.setObject(indexfile)
                                    } else {
                                        packet?.i = 3
                                    }
                                    packet?.run()
                                    return@execute
                                }
                            }
                        }

                    } else {
                        // Non-zip entries are single files saved straight into the version folder,
                        // skipped when that folder already has content.
                        if (versionfile.exists()) {
                            val fss = versionfile.listFiles()
                            if (fss != null && fss.isNotEmpty()) {
                                continue
                            }
                        }
                        val file = File(versionfile, name)
                        // Skips a name that would resolve outside its version folder.
                        if (!isInside(versionfile, file)) continue
                        HttpUtils.downloadFile(_url, file.path)
                        if (id == packname) {
                            val indexfile = FileUtils.findFile(versionfile, suffixfile)
                            if (indexfile != null && indexfile.exists()) {
                                FileUtils.saveFile(File(versionfile, "version"), version.toString())
                                if (updatetime==0L) {
                                    packet?.setObject(indexfile)
                                } else {
                                    packet?.i = 3
                                }
                                packet?.run()
                                return@execute
                            }
                        }

                    }
                }
                // Reached when no entry produced packname's entry file: i = -1 without a local
                // copy, i = 2 when one was already reported.
                if (updatetime==0L) {
                    packet?.value="获取文件失败"
                    packet?.i = -1
                } else {
                    packet?.value="更新失败"
                    packet?.i = 2
                }
                packet?.run()
            } else {
                // A failed server request uses the same split between first install and update.
                if (updatetime==0L) {
                    packet?.value="请求失败"
                    packet?.i = -1
                } else {
                    packet?.value="更新失败"
                    packet?.i = 2
                }
                packet?.run()
            }
        }
    }


    /**
     * @param url 更新地址
     * @param mustshowupdate 是否显示更新对话框
     */
    fun startZipPage(url: String
                     , packname: String
                     , activity: Activity
                     , notitlebar: Boolean = false
                     , isroot: Boolean = false
                     , suffixfile: String = "index.html"
                     , targethost: String = "www.webapp-host.example"
                     , packet: Packet? = null
                     , mustshowupdate: Boolean = true): Boolean {
        // Returns false and starts nothing when packname or url is empty.
        if (packname.isNotEmpty() && url.isNotEmpty()) {
            val configOption = ConfigOption()
            configOption.url = url
            configOption.packname = packname
            configOption.suffixfile = suffixfile
            configOption.targethost = targethost
            configOption.notitlebar = notitlebar
            configOption.isroot = isroot
            // The update handler is registered before the page starts.
            if (mustshowupdate) addUpdateDialog(url, activity
                    , configOption, packet)
            startPage(activity
                    , configOption)
            return true
        }
        return false
    }

    fun startPage(activity: Activity, configOption: ConfigOption) {
        // Does nothing for a null or empty url.
        if (configOption.url.isNullOrEmpty()) return
        val intent = Intent()
        // Each ConfigOption field travels as an extra under its own name.
        intent.putExtra("url", configOption.url)
        intent.putExtra("notitlebar", configOption.notitlebar)
        intent.putExtra("packname", configOption.packname)
        intent.putExtra("suffixfile", configOption.suffixfile)
        intent.putExtra("isroot", configOption.isroot)
        intent.putExtra("targethost", configOption.targethost)
        intent.setClass(activity, WebActivity::class.java)
        activity.startActivity(intent)
    }

}
