package app.web

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.ContentLoadingProgressBar
import com.android.utils.BaseApplication
import com.peldeno.jsbridge.WebApp
import com.peldeno.navi.web.WebCloseView
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * @describe 对页面的处理
 */
class WebViewHelper {
    var rootLayout: ConstraintLayout? = null
    var progressBar: ContentLoadingProgressBar? = null
    @JvmField var hintView: TextView? = null
    var closeView: WebCloseView? = null
    var host: String = ""
    /**
     * Stays null until setupWebView takes it from WebApp's bridge, so each use of it is null-safe.
     */
    @JvmField var webView: WebView? = null
    var placeholderView: View? = null
    /**
     * @param packname 页面包名
     * @param outCloseBtn 是否有导航关闭按钮
     * @param pageUrl 页面独立下载地址
     */
    fun openPage(activity: Activity, packname: String?, outCloseBtn: Boolean, pageUrl: String?) {
        // If the package name or pageUrl is missing, no package install runs and the page is set up straight
        // from pageUrl; otherwise the loading views stay visible while LoadPageTask handles the
        // install.
        if (packname.isNullOrEmpty() || pageUrl.isNullOrEmpty()) {
            // A null pageUrl still reaches setupWebView, which installs the bridge activity and
            // both clients but returns before loading anything.
            loadDelayed(activity, rootLayout, pageUrl, outCloseBtn)
        } else {
            // These views are shown only on the install path; the direct path leaves their
            // visibility as it is.
            placeholderView?.visibility = View.VISIBLE
            hintView?.visibility = View.VISIBLE
            progressBar?.visibility = View.VISIBLE
            closeView?.visibility = View.VISIBLE
            WebApp.installZip(pageUrl, packname, LoadPageTask(this,activity,pageUrl, outCloseBtn, packname))
        }
    }
    /**
     * Request code 100 is used for both the system chooser and the bridge camera, so
     * onActivityResult handles either result in the same branch.
     */
    private val fileChooser = 100
    /**
     * Set only when openFileChooser finds a camera app. onActivityResult reads it when the result
     * carries no data Intent, since a capture written to EXTRA_OUTPUT can come back without one.
     */
    var cameraUri: Uri? = null

    /**
     * Uses the rootLayout argument rather than the field. setupWebView runs inside a Runnable
     * given to BaseApplication's postDelayed with a delay of 0, not directly within this call.
     */
    fun loadDelayed(activity: Activity, rootLayout: ConstraintLayout?, pageUrl: String?, outCloseBtn: Boolean) {
        //延时设置web环境
        BaseApplication.getBaseApplication().postDelayed(
            Runnable {
                setupWebView(activity, this,pageUrl, rootLayout, outCloseBtn)
            }, 0
        )
    }

    /**
     * onActivityResult passes the chosen Uris, or null, to this callback. Most of its paths then
     * set it to null so the same callback is not answered twice.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var customView: View? = null
    var pendingFlag = false
    var fileChooserParams: WebChromeClient.FileChooserParams? = null

    /**
     * Order matters: the bridge gets the activity before initWebView, and the WebView is fetched
     * only after that. Both clients are set before any load, so they see the first page.
     */
    private fun setupWebView(activity: Activity, self:WebViewHelper, pageUrl: String?, rootLayout: ConstraintLayout?, outCloseBtn: Boolean){
        WebApp.webViewJsBridge?.setWebActivity(activity)
        WebApp.initWebView()
        webView = WebApp.webViewJsBridge?.getWebView()
        webView?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            handleDownload(activity,url,  userAgent,
                contentDisposition,  mimetype,  contentLength)
        }
        //主机头
        var preUri = Uri.parse(pageUrl)
        //静态资源加载类
        var resourceLoader: LocalResourceLoader? = null
        if(pageUrl != null && pageUrl.startsWith("file://") && !pageUrl.startsWith("file:///android_asset")){
            var fileUrl = pageUrl.replace("file://","")
            var file = File(fileUrl)
            if(self.host.isNotEmpty()){
                preUri = Uri.parse("http://${self.host}")
            }
            if(file.exists()){
                resourceLoader = LocalResourceLoader(activity.applicationContext, file.parentFile)
            }
        }
        // Ref.ObjectRef is a mutable holder whose element field carries the loader and the base
        // Uri into WebPageClient.
        var basePageClient = WebPageClient(self, Ref.ObjectRef<LocalResourceLoader?>().also { it.element = resourceLoader }, Ref.ObjectRef<Uri>().also { it.element = preUri }, activity, rootLayout, outCloseBtn)
        webView?.webViewClient = basePageClient
        //webView 内部操作
        var chromeClient = WebChromeHandler(self, activity, rootLayout)
        webView?.webChromeClient = chromeClient
        //处理加载网页
        when{
            pageUrl == null -> return
            // The "http" prefix also matches "https" URLs.
            pageUrl.startsWith("http")->{
                webView?.loadUrl(pageUrl)
            }
            pageUrl.startsWith("file://") ->{
                //匹配主机头
                if(self.host.isNotEmpty()){
                    webView?.loadUrl(pageUrl.replace("file://","http://${self.host}"))
                }else{
                    webView?.loadUrl(pageUrl)
                }
            }
            else ->{
                // Any other string is treated as HTML text. Html.fromHtml parses it into styled
                // text, and toString keeps only the text content, which is what loadData receives.
                val wv = webView?:return
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wv.loadData(
                        Html.fromHtml(pageUrl, Html.FROM_HTML_MODE_LEGACY).toString(),
                        "text/html",
                        "UTF-8"
                    )
                } else {
                    wv.loadData(Html.fromHtml(pageUrl).toString(), "text/html", "UTF-8")
                }
            }
        }
    }

    private fun handleDownload(activity:Activity, url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // The download is handed to whatever app handles ACTION_VIEW for the URL.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        //下载
        activity.startActivity(intent)
        Toast.makeText(activity, "跳转下载中", Toast.LENGTH_LONG).show()
    }
    /**
     * Flow: a non-OK result answers null and clears the callback. A missing callback ends
     * processing. A null data Intent uses cameraUri. Otherwise multi-select clipData, a single
     * dataString, or an "output" path extra is converted to Uris.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?,activity: Activity) {
        when {
            //文件上传
            requestCode == fileChooser -> {
                if (resultCode != Activity.RESULT_OK) {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                    return
                }
                if (filePathCallback == null ) return

                if (data == null){
                    if(cameraUri != null){
                        Log.e("TAG","拍照地址：$cameraUri")
                        filePathCallback?.onReceiveValue(arrayOf(cameraUri!!))
                    } else filePathCallback?.onReceiveValue(null)

                }else{
                    try {
                        val dataString = data.dataString
                        val clipData = data.clipData
                        // Multi-select results carry clipData without a dataString. Clearing the
                        // callback right after this turns the later branches in this try into
                        // no-ops.
                        if (clipData != null && dataString == null) {
                            val results: Array<Uri?> = arrayOfNulls(clipData.itemCount)
                            for (i in 0 until clipData.itemCount) {
                                val item = clipData.getItemAt(i)
                                results[i] = item.uri
                            }
                            // filterNotNull drops clip items that have no Uri.
                            filePathCallback?.onReceiveValue(results.filterNotNull().toTypedArray())
                            filePathCallback = null
                        }
                        if (dataString != null) {
                            filePathCallback?.onReceiveValue(arrayOf(Uri.parse(dataString)))
                        } else if(data.hasExtra("output")){
                            //如果照相机成功  这里应该是路径名称
                            var outputPath =  data.getStringExtra("output")
                            // The extra must be a String path. If it is not, getStringExtra
                            // returns null, the !! throws, and the catch below answers null.
                            val fileUri = getFileUri(activity,File(outputPath!!))
                            filePathCallback?.onReceiveValue(arrayOf(fileUri))
                        }else  filePathCallback?.onReceiveValue(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        filePathCallback?.onReceiveValue(null)
                    }
                    filePathCallback = null
                }

            }
        }

    }

    /**
     *  创建文件
     */
    fun createImageFile(): File {
        // The name is "JPEG_" plus the yyyyMMdd_HHmmss timestamp, and the file gets a ".png"
        // suffix.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp
        val dir = File(Environment.getExternalStorageDirectory(), "AAAAA") // 创建目录
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The image file goes into the app's external Documents directory obtained from
        // BaseApplication.
        val storageDir = BaseApplication.getBaseApplication()
            .getExternalFilesDir( Environment.DIRECTORY_DOCUMENTS)
        val imageFile = File(storageDir, "$imageFileName.png") // 创建文件
        // If createNewFile fails, the error is printed and the File is still returned.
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
     *  获取当前文件的Uri
     */
    fun getFileUri(context: Context, file: File?): Uri {
        val imageUri: Uri? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {
            val authority: String = context.packageName + ".fileprovider"
            FileProvider.getUriForFile(context, authority, file!!)
        }
        return imageUri!!
    }

    /**
     * fileChooserParams must be non-null because of the !!. An accept type starting with
     * "image/water", e.g. ["image/water"], opens the bridge camera when one is available, and its
     * result comes back through onActivityResult with code 100. Everything else gets the standard
     * picker-plus-camera chooser.
     */
    fun openFileChooser(activity: Activity, fileChooserParams: WebChromeClient.FileChooserParams?){
        val type = fileChooserParams!!.acceptTypes
        var shouldWater = false
        type.forEach {
            if(it.startsWith("image/")){
                if(it.startsWith("image/water")) shouldWater = true
            }
        }
        //需要水印
        if(shouldWater){
            var bridge = WebApp.webViewJsBridge
            if(bridge != null && bridge.ishasWaterCamera()){
                val waterFile = createImageFile()
                WebApp.webViewJsBridge?.openCamera(fileChooser, waterFile.path)
                return
            }
        }
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val pickFileIntent = Intent(Intent.ACTION_PICK)
        pickFileIntent.type = "image/*"

        //现有呼叫的相机
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
            cameraUri = getFileUri(activity, createImageFile())
            takePictureIntent.putExtra("output", cameraUri)
        }
        // The chooser shows the image picker as its main target, with camera capture offered as an
        // extra initial option.
        val chooseIntent = Intent(Intent.ACTION_CHOOSER)
        chooseIntent.putExtra(Intent.EXTRA_INTENT, pickFileIntent)
        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(takePictureIntent))
        activity.startActivityForResult(chooseIntent, fileChooser)

    }

    companion object {
        @JvmStatic fun openPage(host: WebViewHelper, activity: Activity, packname: String?, outCloseBtn: Boolean, pageUrl: String?) = host.openPage(activity, packname, outCloseBtn, pageUrl)
        fun getRootLayout(host: WebViewHelper) = host.rootLayout
        fun startDelayedLoad(activity: Activity, host: WebViewHelper, pageUrl: String?, rootLayout: ConstraintLayout?, outCloseBtn: Boolean) = host.loadDelayed(activity, rootLayout, pageUrl, outCloseBtn)


        /**
         * 只取需要的权限 发出去
         */
        fun requestMissingPermissions(self:WebViewHelper,activity: Activity, permissionsList:ArrayList<String>) : ArrayList<String>{
            // Keeps only the permissions from permissionsList that are declared in this app's
            // manifest and not yet granted. ACCESS_BACKGROUND_LOCATION is kept only from API 29
            // up. Any that remain are requested with code 1001, and the list is returned, empty
            // when nothing is requested.
            val packageManager = activity.packageManager
            var packageInfo: PackageInfo? = null
            try {
                // API 33 and later take PackageInfoFlags; older versions take the int flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageInfo = packageManager.getPackageInfo(activity.packageName,  PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()))
                } else {
                    packageInfo = packageManager.getPackageInfo(activity.packageName ,PackageManager.GET_PERMISSIONS)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // This is null if the lookup failed or no permissions are declared; apply is then
            // skipped, and the empty list is returned with no request made.
            val declaredPermissions = packageInfo?.requestedPermissions
            val permissionsToRequest = ArrayList<String>()
            declaredPermissions?.apply {
                // 检查特定权限是否已经被授予
                for (permission in permissionsList) {
                    if (contains(permission) && ContextCompat.checkSelfPermission(
                            activity,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        //后台
                        if(permission != Manifest.permission.ACCESS_BACKGROUND_LOCATION || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            permissionsToRequest.add(permission)
                        }
                    }
                }
            }
            // 请求特定权限
            if (permissionsToRequest.isNotEmpty()) {
                // The activity's permission result callback receives request code 1001.
                ActivityCompat.requestPermissions(
                    activity,
                    permissionsToRequest.toTypedArray(),
                    1001
                )
            }
            return permissionsToRequest;
        }
    }

}
