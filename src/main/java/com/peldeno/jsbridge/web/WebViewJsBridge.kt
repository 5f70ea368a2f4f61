/*
 * Connects a page in a WebView to the host Android activities and serves some of its resources
 * from a local file cache. Methods marked @JavascriptInterface are called from page script and
 * hand their UI work to the activity's UI thread. Native code answers the page through
 * datacallback, which calls a global script function with escaped arguments. networkcache maps an
 * http(s) URL to a file named by an MD5 hash and lets a Packet decide whether the file is
 * downloaded. The activity, web activity and WebView are set through setters, and until they are
 * set the helpers that use them do nothing.
 */
package com.peldeno.jsbridge.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.Toast

import androidx.core.content.FileProvider

import app.web.JsCallbackHandler
import app.web.WebFileUtils

import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.jsbridge.WebApp
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Subclasses supply actionToApp and shouldInterceptRequest. The constructor's activity becomes
 * activity, while webactivity and webview stay null until their setters run.
 */
abstract class WebViewJsBridge( context: Activity) {
    /**
     * The activity that shows the page; finishPage and both camera methods act on this one, not on
     * activity.
     */
    private var webactivity: Activity? = null

    private var activity: Activity? = context
    private var webview: WebView? = null
    @JvmField var view404: View? = null
    private var name: String? = null
    /**
     * Holds at most one Packet per key, and null values are allowed.
     */
    private val packets =HashMap<ListenerKey, Packet?>()
    fun addListeners(key: ListenerKey, packet: Packet?) {
        // The first registration wins. containsKey is true even for a null value, so a key first
        // registered with null can't be replaced later.
        if(packets.containsKey(key)){
            return
        }
        packets.put(key, packet);
    }

    /**
     * The name is JPEG_ plus a yyyyMMdd_HHmmss stamp, so two calls within the same second return
     * the same existing file. A failed createNewFile is only printed, and the File is still
     * returned.
     */
    private fun createImageFile(): File? {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_${timeStamp}"
        val storageDir: File? = Environment.getExternalStorageDirectory()
        var path = File(storageDir, "AAAAA")
        if (!path.exists()) {
            path.mkdirs()
        }
        var imageFile = File(this.activity!!.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "${imageFileName}" + ".jpg")
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return imageFile
    }

    /**
     * Does nothing when no activity can handle image capture. Otherwise the result comes back
     * through the activity's onActivityResult with request code 4098.
     */
    private fun dispatchTakePictureIntent() {
        var activity = this.activity!!;
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(activity.packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = createImageFile()
                // Continue only if the File was successfully created
                photoFile?.also {
                    var photoURI = Uri.fromFile(it)
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoURI = FileProvider.getUriForFile(activity, "com.peldeno.smart.fileProvider", it);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    activity.startActivityForResult(takePictureIntent, 4098)
                    Log.e("TAG","================");
                }
            }
        }
    }

    abstract fun actionToApp(action: String, tag: String, value: String)

    /**
     * Bridge methods run on a background thread, so the Toast is posted to the UI thread.
     */
    @JavascriptInterface
    fun showToast(data: String) {
        activity?.runOnUiThread {
            Toast.makeText(activity, data, Toast.LENGTH_SHORT).show()
        }
    }

    @JavascriptInterface
    fun openPage(data: String) {
        activity?.runOnUiThread {
            val intent = Intent()
            intent.putExtra("url", data)
            intent.setClass(
                activity!!,
                WebActivity::class.java
            )
            activity?.startActivity(intent);
        }
    }

    /**
     * WebView calls must run on the UI thread, so a call from any thread not named "main" posts
     * itself there again and returns. If webview is null, nothing happens.
     */
    open fun datacallback(action: String,tag:String, data: String, packet: Packet? = null) {
        if (Thread.currentThread().name != "main") {
            activity?.runOnUiThread { datacallback(action, tag,data, packet) }
            return
        }
        // Each argument is escaped so that it stays inside its quotes. JsCallbackHandler gets the
        // script's result together with action and packet.
        webview?.evaluateJavascript("javascript:datacallback('${escapeJs(action)}','${escapeJs(tag)}','${escapeJs(data)}')",
            JsCallbackHandler(action, packet));
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun escapeJs(value: String): String {
        // Backslashes are doubled first so that those added later aren't doubled again. For
        // example, a'b becomes a\'b, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
    }

    fun galleryAddPic(path: String) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(path)
        val contentUri: Uri = Uri.fromFile(f)
        mediaScanIntent.setData(contentUri)
        activity?.sendBroadcast(mediaScanIntent)
    }

    /**
     * Returns null both for an unknown key and for a key registered with null.
     */
    fun getListener(key: ListenerKey) =packets[key] ;

    private fun openCamera1(){
    }

    abstract fun shouldInterceptRequest(pageurl: Uri, view: WebView?, request: Uri?): WebResourceResponse?

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun networkcache(
        uri: Uri?,
        pageurl: Uri,
        packet: Packet? = null
    ): WebResourceResponse? {
        // A null return lets the WebView load the request itself. This happens for a null or
        // non-http(s) URI, for the page's own document, and when no cached file exists afterwards.
        if (uri == null) {
            return null;
        }
        if (uri.scheme != "https" && uri.scheme != "http") {
            return null
        }
        // The query is ignored here, so the page URL with any query string is never cached.
        if (pageurl.path == uri.path && pageurl.authority == uri.authority && pageurl.scheme == uri.scheme) {
            return null
        };

        var root = FileUtils.getSDFile("map");
        var messageDigest = MessageDigest.getInstance("MD5")
        val digest = uri.toString().replace(uri.scheme + "://" + uri.host, "").toByteArray().let { messageDigest.digest(it) }
        // The sign-magnitude form drops leading zero digits, so names can be shorter than 32 hex
        // characters.
        var md5 = BigInteger(1, digest).toString(16)
        var file = File(root, md5)
        if (!file.exists()) {
            // The packet learns the URL and the target path, then runs in this thread. A download
            // happens only if its i is 0 afterwards. With no packet, packet?.i is null, so nothing
            // is fetched.
            packet?.action = uri.toString() ;
            packet?.value= file.path;
            packet?.run()
            if (packet?.i == 0) {
                HttpUtils.downloadFile(uri.toString(), file.path)
            }
        }
        // Checked again because the packet or the download may have created the file.
        if (file.exists()) {
            var mimeType: String = ""
            val stream = WebFileUtils.openStream(file)
           var query = uri.query;
            // Any non-empty query decides the type by itself: SERVICE=WMTS gives PNG, and anything
            // else gives JavaScript whatever the extension is.
            if (query != null && query.length > 0) {
                if (uri.getQueryParameter("SERVICE") == "WMTS") {
                    mimeType = "image/png"
                } else {
                    mimeType = "application/javascript"
                }
            } else {
                val path = uri.path;
                if (path?.endsWith(".png") == true) {
                    mimeType = "image/png"
                } else if (path?.endsWith(".svg") == true) {
                    mimeType = "image/svg+xml"
                } else if (path?.endsWith(".json") == true) {
                    mimeType = "application/json"
                } else if (path?.endsWith(".wasm") == true) {
                    mimeType = "application/wasm"
                } else if (path?.endsWith(".mp4") == true) {
                    mimeType = "video/mp4"
                } else if (path?.endsWith(".jpeg") == true || path?.endsWith(".jpg") == true) {
                    mimeType = "image/jpeg"
                }
            }
            if (mimeType.isEmpty()) {
                mimeType = WebFileUtils.guessMimeType(file.path)
            }
            val response = WebResourceResponse(mimeType, null, stream)
            response.responseHeaders = HashMap<String, String>();
            if (pageurl.getPort() > -1) {
                response.responseHeaders.put("Access-Control-Allow-Origin",pageurl.scheme + "://" + pageurl.host + ":" + pageurl.port);
                response.responseHeaders.put("Access-Control-Allow-Credentials","true");
                response.responseHeaders.put("Host",pageurl.scheme + pageurl.host + ":" + pageurl.port);
            } else {
                response.responseHeaders.put("Access-Control-Allow-Origin",pageurl.scheme + "://" + pageurl.host);
                response.responseHeaders.put("Access-Control-Allow-Credentials","true");
                response.responseHeaders.put("Host",pageurl.scheme + pageurl.host);
            }
            return response;
        }
        return null
    }
    @JavascriptInterface
    fun getData(msg: String) {
        Log.e("tag",msg)
    }
    @JavascriptInterface
    fun finishPage() {
        activity?.runOnUiThread {
            webactivity?.finish();
        }
    }

    fun onBackPressed(packet: Packet? = null){
        // Goes through the shared WebApp.webViewJsBridge, which may not be this instance. The page
        // receives action "onBackPressed" with an empty tag and empty data.
        WebApp.webViewJsBridge?.datacallback("onBackPressed", "", "",packet)
    }

    fun getWebview(): WebView? {
        return webview;
    }
    fun getWebView(): WebView? {
        return webview;
    }
    fun getWebActivity(): Activity? {
        return webactivity;
    }

    fun setWebActivity(activity: Activity?) {
        this.webactivity = activity
    }

    fun setWebview(webview: WebView?) {
        this.webview = webview
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }
    fun getActivity(): Activity? {
        return this.activity
    }
    fun setView404(v: View?) {
        this.view404 = v;
    }

    fun getView404(): View? {
        return this.view404;
    }
    /**
     * Subclasses may override this; it falls back to "Android" while name is null.
     */
    open fun getJSName(): String {
        return this.name ?:  "Android"
    }
     fun ishasWaterCamera(): Boolean {
       // Any failure to load the class counts as no such camera.
       return try {
            Class.forName("com.google.camera.PhotoActivity")
           true
        } catch (ex: Exception) {
           false;
        }
     }
    /**
     * Does nothing when webactivity is null or the camera class is missing. The output path goes
     * in as a String extra named "output".
     */
    fun openCamera(requestCode: Int =100,outpath: String? =null) {
        webactivity?.runOnUiThread{
            if (ishasWaterCamera()) {
                val intent = Intent()
                if (outpath != null) {
                    intent.putExtra("output", outpath)
                }
                intent.setClassName(webactivity!!,
                    "com.google.camera.PhotoActivity")
                webactivity?.startActivityForResult(intent, requestCode)
            }
        }

    }
    /**
     * The same as openCamera, but "output" carries a Uri extra.
     */
    fun openCameraUri(requestCode: Int =100,outpath: Uri? =null) {
        webactivity?.runOnUiThread{
            if (ishasWaterCamera()) {
                val intent = Intent()
                if (outpath != null) {
                    intent.putExtra("output", outpath)
                }
                intent.setClassName(webactivity!!,
                    "com.google.camera.PhotoActivity")
                webactivity?.startActivityForResult(intent, requestCode)
            }
        }

    }
    /**
     * After this call, datacallback and the getters find no WebView, so script callbacks are
     * dropped until setWebview runs again.
     */
    fun removeWebView() {
        setWebActivity(null);
        webview?.clearHistory()
        if (webview?.parent is ViewGroup) {
            (webview?.parent as ViewGroup).removeView(webview);
        }
        webview = null;
    }
}
