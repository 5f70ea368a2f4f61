/*
 * Wraps HttpURLConnection for GET and POST calls returning the body as text, form and JSON bodies,
 * multipart uploads, downloads to disk and image loading into an ImageView. Every request passes
 * its connection through setHeaders, which first runs the optional packet hook with the connection
 * URL and then applies the header map cached in `sources`. That map is lazily loaded from the
 * "apphttp" SharedPreferences and kept in step by setSource, put and remove. Failures come back as
 * an empty string, a status code as text, or null, rather than as exceptions. showImageHttp leaves
 * the main thread, caches downloads under imagesfile, and decodes a down-sampled bitmap that is
 * posted back to the UI.
 */
package com.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.math.BigDecimal
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.URL
import java.security.MessageDigest
import org.json.JSONException
import org.json.JSONObject

object HttpUtils {
    /**
     * When set, setHeaders passes it each connection's URL through setObject and then calls run,
     * before the stored headers are applied; this happens inside setHeaders' lock on javaClass.
     */
    var packet: Packet? = null //劫持请求包

    /**
     * Replaces the stored headers as a whole. The caller's map itself becomes the in-memory cache,
     * so later put and remove calls change it. A null map empties the preferences and resets the
     * cache, so the next getSource reloads an empty map.
     */
    fun setSource(sources: HashMap<String, String>?) {
        val editor =
            BaseApplication.getBaseApplication().getSharedPreferences("apphttp", Context.MODE_PRIVATE).edit()
        // Clearing first drops keys that are not in the new map, so the preferences end up holding
        // exactly the given pairs.
        editor.clear()
        sources?.forEach {
            editor.putString(it.key, it.value)
        }
        // commit writes synchronously, unlike the apply used by put and remove.
        editor.commit()
        this.sources = sources
    }

    /**
     * Builds the query string with createGetUrl and sends it through get. It returns "" on any
     * failure and keeps logging off.
     */
    fun getFromHttp(
        url: String,
        params: Map<String, Any>,
        connectTimeout: Int = 5000,
        readTimeout: Int = 5000
    ): String {
        return get(createGetUrl(url, params), connectTimeout, readTimeout)
    }

    /**
     * Appends each entry as key=value, taking the value's string form without escaping, so callers
     * must pass values that are already encoded. For example, "a/b" with {k=v, m=2} gives
     * "a/b?k=v&m=2", and "a/b?x=1" with {k=v} gives "a/b?x=1&k=v".
     */
    fun createGetUrl(url: String, params: Map<String, Any>): String {
        var hasQuery = false
        var mpUrl = url
        // Only the presence of '?' decides the first separator; the position of that '?' is never
        // checked.
        if (mpUrl.contains("?")) {
            hasQuery = true
        }

        if (params.isNotEmpty()) {
            val stringBuilder = StringBuilder(mpUrl)
            params.forEach {
                val key = it.key
                val value = it.value
                if (!hasQuery) {
                    stringBuilder.append("?").append(key).append("=").append(value)
                    hasQuery = true
                } else {
                    stringBuilder.append("&").append(key).append("=").append(value)
                }
            }
            mpUrl = stringBuilder.toString()
        }
        return mpUrl
    }

    /**
     * apply updates the in-memory preferences at once. The cached map is changed under the same
     * lock setHeaders holds, but only if it has already been loaded; otherwise getSource picks up
     * the change later.
     */
    fun remove(key: String) {
        val editor =
            BaseApplication.getBaseApplication().getSharedPreferences("apphttp", Context.MODE_PRIVATE).edit()
        editor.remove(key)
        editor.apply()
        synchronized(javaClass) { sources?.remove(key) }
    }

    /**
     * Works the same way as remove: an existing key is overwritten in both the preferences and the
     * loaded cache.
     */
    fun put(key: String, value: String) {
        val editor =
            BaseApplication.getBaseApplication().getSharedPreferences("apphttp", Context.MODE_PRIVATE).edit()
        editor.putString(key, value)
        editor.apply()
        synchronized(javaClass) { sources?.put(key, value) }
    }

    /**
     * Joins entries as key=value separated by '&', with no escaping, and posts them as a form
     * body. For example, {a=1, b=x} gives "a=1&b=x". An empty map posts an empty body.
     */
    @Throws(IOException::class)
    fun postMap(urlstr: String, params: Map<String, Any>, connectTimeout: Int = 5000, readTimeout: Int = 5000, log: Boolean = false): String {
        val postStr = StringBuilder()
        params.forEach {
            if (postStr.isNotEmpty()) {
                postStr.append("&")
            }
            postStr.append(it.key)
            postStr.append("=")
            postStr.append(it.value)
        }
        return post(urlstr, postStr.toString(), "application/x-www-form-urlencoded;charset=utf-8", connectTimeout, readTimeout, log)
    }

    /**
     * A single entry with an empty key sends that value's toString as the whole body, which allows
     * a prebuilt JSON string. A single entry with a key gives {"key":value}. Any other size,
     * including an empty map, which gives "{}", puts every entry into one JSONObject.
     */
    @Throws(IOException::class, JSONException::class)
    fun postJson(urlstr: String, params: Map<String, Any>, connectTimeout: Int = 5000, readTimeout: Int = 5000, log: Boolean = false): String {
        var json = ""
        when (params.size == 1) {
            true -> {
                params.forEach {
                    if (it.key.isNotEmpty()) {
                        val jsonObject = JSONObject()
                        jsonObject.put(it.key, it.value)
                        json = jsonObject.toString()
                    } else {
                        json = it.value.toString()
                    }
                }
            }

            else -> {
                val jsonObject = JSONObject()
                params.forEach {
                    jsonObject.put(it.key, it.value)
                }
                json = jsonObject.toString()
            }
        }
        return post(urlstr, json, "application/json;charset=utf-8", connectTimeout, readTimeout, log)
    }

    /**
     * Cache of the stored headers; null means it has not been loaded yet, or it was reset by
     * setSource(null).
     */
    private var sources: HashMap<String, String>? = null
    val source: HashMap<String, String>? @JvmName("source") get() = getSource()

    /**
     * On first use it copies only String values from the "apphttp" preferences and skips every
     * other type. It does not lock by itself, but setHeaders calls it while holding the lock on
     * javaClass.
     */
    fun getSource(): HashMap<String, String>? {
        if (sources == null) {
            sources = HashMap()
            val map = BaseApplication.getBaseApplication().getSharedPreferences("apphttp", Context.MODE_PRIVATE).all
            if (map != null) {
                map.forEach {
                    val key = it.key
                    val value: Any? = it.value
                    if (value is String) {
                        sources!![key] = value
                    }
                }
            }
        }
        return sources
    }

    /**
     * The hook runs first, then each stored header is set with setRequestProperty. That call
     * replaces a property of the same name set earlier, so a stored Content-Type or User-Agent
     * overrides what the callers set before this point.
     */
    fun setHeaders(connection: HttpURLConnection?) {
        synchronized(javaClass) {
            packet?.setObject(connection?.url)
            packet?.run()
            getSource()?.forEach {
                connection?.setRequestProperty(it.key, it.value)
            }
        }
    }

    /**
     * Sends a GET and returns the connection only when the status is 200; the caller then owns it
     * and must read and disconnect it. Any other status, including 201 or 204, and any exception
     * disconnect the connection and return null.
     */
    fun getHttpURLConnection(urlstr: String, connectTimeout: Int = 5000, readTimeout: Int = 5000, log: Boolean = false): HttpURLConnection? {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(urlstr)
            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = connectTimeout
            connection.readTimeout = readTimeout
            connection.requestMethod = "GET"
            setHeaders(connection)
            connection.connect()

            // Reading responseCode sends the request and waits for the status line, so readTimeout
            // applies from here.
            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return connection
            } else {
                if (log) {
                    Log.e("TAG", "请求 $urlstr 状态：$responseCode")
                }
                connection.disconnect()// 断开连接，释放资源
            }
        } catch (e: Exception) {
            // Timeouts end quietly in null; other exceptions print a stack trace first.
            if (e !is SocketTimeoutException) {
                e.printStackTrace()
            }
            connection?.disconnect()// 断开连接，释放资源
        }
        return null
    }

    /**
     * Returns "" both when the request fails and when a 200 response has an empty body, so callers
     * cannot tell these two cases apart.
     */
    fun get(urlstr: String, connectTimeout: Int = 5000, readTimeout: Int = 5000, log: Boolean = false): String {
        val connection = getHttpURLConnection(urlstr, connectTimeout, readTimeout, log)
        if (connection != null) {
            val result = is2String(connection.inputStream)
            connection.inputStream?.close()
            connection.disconnect()// 断开连接，释放资源
            if (log) {
                Log.e("TAG", "请求 $urlstr 返回内容:$result")
            }
            return result
        } else {
            if (log) {
                Log.e("TAG", "请求 $urlstr 返回失败，大概率是网络不通")
            }
            return ""
        }
    }

    /**
     * Same flow as get, but through postHttpURLConnection; the content type comes from the caller.
     */
    @Throws(IOException::class)
    fun post(
        urlstr: String,
        params: String,
        contentType: String,
        connectTimeout: Int = 5000,
        readTimeout: Int = 5000,
        log: Boolean = false
    ): String {
        val connection = postHttpURLConnection(urlstr, params, contentType, connectTimeout, readTimeout, log)
        if (connection != null) {
            val result = is2String(connection.inputStream)
            connection.inputStream?.close()
            connection.disconnect()// 断开连接，释放资源
            if (log) {
                Log.e("TAG", "请求 $urlstr 返回内容:$result")
            }
            return result
        } else {
            if (log) {
                Log.e("TAG", "请求 $urlstr 返回失败，大概率是网络不通")
            }
            return ""
        }
    }

    /**
     * Content-Type is set before setHeaders, so a stored header of that name takes its place. The
     * body is encoded as UTF-8 by Kotlin's toByteArray, which matches the charset declared by
     * postMap and postJson. The connection is returned only on a 200 status.
     */
    fun postHttpURLConnection(
        urlstr: String,
        params: String,
        contentType: String,
        connectTimeout: Int = 5000,
        readTimeout: Int = 5000,
        log: Boolean = false
    ): HttpURLConnection? {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(urlstr).openConnection() as HttpURLConnection?
            connection?.requestMethod = "POST"
            connection?.doOutput = true
            connection?.doInput = true
            connection?.useCaches = false
            connection?.connectTimeout = connectTimeout
            connection?.readTimeout = readTimeout
            connection?.setRequestProperty(
                "Content-Type", contentType
            )
            setHeaders(connection)
            // The body has to be written and its stream closed before responseCode is read,
            // because reading the status sends the request.
            connection?.connect()

            val bypes = params.toByteArray()
            val outStream: OutputStream? = connection?.outputStream
            outStream?.write(bypes)
            outStream?.close()

            val responseCode = connection?.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return connection
            } else {
                if (log) {
                    Log.e("TAG", "请求 $urlstr 状态：$responseCode")
                }
                connection?.disconnect()// 断开连接，释放资源
            }
        } catch (e: Exception) {
            e.printStackTrace()
            connection?.disconnect()// 断开连接，释放资源
        }
        return null
    }

    /**
     * Builds a multipart body by hand with the fixed boundary "Android". First comes one part per
     * entry of params, with JSONObject values typed as JSON and every other value as text. Then
     * comes the file part, but only if filePath exists; a missing file is silently left out. The
     * closing delimiter is always written. No timeouts are set. It returns the body on 200, the
     * status code as a string otherwise, and "" after an exception.
     */
    @Throws(IOException::class)
    fun postFile(
        urlstr: String,
        filePath: String,
        params: HashMap<String, Any>?,
        fileName: String,
        contentType: String = "image/jpg",
        pname: String = "file",
    ): String {
        val prefix = "--"
        val boundary = "Android"
        val newline = "\r\n"
        val end = "\r\n"
        var dos: DataOutputStream? = null
        var httpConnection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        try {
            val url = URL(urlstr)
            httpConnection = url.openConnection() as HttpURLConnection
            httpConnection.doInput = true
            httpConnection.doOutput = true
            httpConnection.requestMethod = "POST"
            httpConnection.useCaches = false
            httpConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=$boundary")
            setHeaders(httpConnection)
            httpConnection.connect()
            dos = DataOutputStream(httpConnection.outputStream)
            val stringBuilder = StringBuilder()
            params?.forEach {
                stringBuilder.append(prefix)
                stringBuilder.append(boundary)
                stringBuilder.append(newline)
                stringBuilder.append("Content-Disposition: form-data; name=\"")
                stringBuilder.append(it.key)
                stringBuilder.append("\"")
                stringBuilder.append(newline)
                // The two branches differ only in the declared Content-Type; the value is written
                // through its string form in both.
                when (it.value) {
                    is JSONObject -> {
                        stringBuilder.append("Content-Type: application/json; charset=utf-8")
                        stringBuilder.append(newline)
                        stringBuilder.append("Content-Transfer-Encoding: 8bit")
                        stringBuilder.append(newline)
                        stringBuilder.append(newline)
                        stringBuilder.append(it.value.toString())
                        stringBuilder.append(newline)
                    }

                    else -> {
                        stringBuilder.append("Content-Type: text/plain; charset=utf-8")
                        stringBuilder.append(newline)
                        stringBuilder.append("Content-Transfer-Encoding: 8bit")
                        stringBuilder.append(newline)
                        stringBuilder.append(newline)
                        stringBuilder.append(it.value)
                        stringBuilder.append(newline)
                    }
                }
            }
            // All text parts are sent in one write, encoded as UTF-8.
            dos.write(stringBuilder.toString().toByteArray())
            dos.flush()

            val file = File(filePath)
            if (file.exists()) {
                val sb = StringBuilder()
                sb.append(prefix)
                sb.append(boundary)
                sb.append(newline)
                dos.writeBytes(sb.toString())

                // This line is written as UTF-8 bytes so that non-ASCII file names survive.
                // DataOutputStream.writeBytes keeps only the low byte of each char, so it is used
                // only for ASCII pieces.
                val sb2 =
                    "Content-Disposition: form-data; name=\"${pname}\"; filename=\"${fileName}\"${newline}"
                dos.write(sb2.toByteArray(), 0, sb2.toByteArray().size)
                dos.writeBytes("Content-Type: $contentType" + newline)
                dos.writeBytes(newline)

                dos.flush()

                val fileInputStream = DataInputStream(FileInputStream(file))
                try {
                    val bufferSize = 1024
                    val buffer = ByteArray(bufferSize)
                    var length: Int
                    //将文件数据写入DataOutputStream
                    while (fileInputStream.read(buffer).also { length = it } != -1) {
                        dos.write(buffer, 0, length)
                    }
                } finally {
                    fileInputStream.close()
                }
                // After the file data, CRLF is written twice, here and just below, before the
                // closing delimiter.
                dos.write(end.toByteArray())

                dos.flush()

                dos.writeBytes(end)
            }

            // Produces "--Android--" followed by CRLF, which closes the multipart body.
            val sb3 = StringBuilder()
            sb3.append(prefix)
            sb3.append(boundary)
            sb3.append(prefix)
            sb3.append(newline)
            dos.writeBytes(sb3.toString())

            dos.flush()

            // Reading the status sends the request; a non-200 status is returned as its number in
            // text, for example "500".
            val responseCode = httpConnection.responseCode
            return if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = httpConnection.inputStream
                val result = is2String(inputStream)
                result
            } else {
                responseCode.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closes the streams and disconnects on every path, including after an exception.
            dos?.close()
            inputStream?.close()
            httpConnection?.disconnect()
        }
        return ""
    }

    /**
     * Uses the same multipart layout as postFile, with three differences: every file goes under
     * the one field name pname, each part's type is guessed from its extension, and every param is
     * sent as text/plain. Paths are not checked in advance, so a missing file throws inside the
     * loop. That ends in the catch and returns "", after part of the body has been sent. A null or
     * malformed URL ends in the same way.
     */
    fun postFiles(
        actionUrl: String?, files: ArrayList<String>, params: Map<String, Any>?,
        pname: String = "files"
    ): String {
        var inStream: InputStream? = null
        var connection: HttpURLConnection? = null
        val boundary = "Android"
        val preFix = "--"
        val newLine = "\r\n"
        var dos: DataOutputStream? = null

        try {
            val url = URL(actionUrl)
            val conn = url.openConnection() as HttpURLConnection
            connection = conn
            conn.doInput = true
            conn.doOutput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            conn.setRequestProperty("Connection", "Keep-Alive")
            conn.setRequestProperty("Charset", "UTF-8")
            conn.setRequestProperty(
                "Content-Type", "multipart/form-data;boundary=$boundary"
            )
            setHeaders(conn)
            // Getting outputStream connects implicitly, so no explicit connect() call is needed
            // here.
            dos = DataOutputStream(conn.outputStream)
            val stringBuilder = StringBuilder()
            params?.forEach {
                stringBuilder.append(preFix)
                stringBuilder.append(boundary)
                stringBuilder.append(newLine)
                stringBuilder.append("Content-Disposition: form-data; name=\"")
                stringBuilder.append(it.key)
                stringBuilder.append("\"")
                stringBuilder.append(newLine)
                stringBuilder.append("Content-Type: text/plain; charset=utf-8")
                stringBuilder.append(newLine)
                stringBuilder.append("Content-Transfer-Encoding: 8bit")
                stringBuilder.append(newLine)
                stringBuilder.append(newLine)
                stringBuilder.append(it.value)
                stringBuilder.append(newLine)
            }
            dos.write(stringBuilder.toString().toByteArray())
            dos.flush()

            for (path in files) {
                val file = File(path)
                val sb = StringBuilder()
                sb.append(preFix)
                sb.append(boundary)
                sb.append(newLine)
                dos.writeBytes(sb.toString())

                // There is no space between ';' and filename here, unlike in postFile.
                val sb2 = "Content-Disposition: form-data; name=\"${pname}\";" +
                        "filename=\"" + file.name + "\"" + newLine
                dos.write(sb2.toByteArray(), 0, sb2.toByteArray().size)

                // 获取文件MIME类型并设置 Content-Type
                val contentType = when {
                    file.name.endsWith(".jpg") -> "image/jpeg"
                    file.name.endsWith(".jpeg") -> "image/jpeg"
                    file.name.endsWith(".png") -> "image/png"
                    file.name.endsWith(".zip") -> "application/x-zip-compressed"
                    file.name.endsWith(".rar") -> "application/octet-stream"
                    else -> "text/plain"
                }
                dos.writeBytes("Content-Type: $contentType$newLine")
                dos.writeBytes(newLine)

                dos.flush()

                val fis = DataInputStream(FileInputStream(path))
                try {
                    val bufferSize = 1024
                    val buffer = ByteArray(bufferSize)
                    var length: Int
                    while (fis.read(buffer).also { length = it } != -1) {
                        dos.write(buffer, 0, length)
                    }
                } finally {
                    fis.close()
                }
                dos.write(newLine.toByteArray())

                dos.flush()
                dos.writeBytes(newLine)
            }
            val sb = StringBuilder()
            sb.append(preFix)
            sb.append(boundary)
            sb.append(preFix)
            sb.append(newLine)
            dos.writeBytes(sb.toString())

            dos.flush()

            // Non-200 statuses come back as text, for example "413"; only a 200 body is read
            // through is2String.
            val responseCode = conn.responseCode
            return if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = conn.inputStream
                val result = is2String(inStream)
                result
            } else {
                responseCode.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inStream?.close()
            dos?.close()
            connection?.disconnect()
        }

        return ""
    }

    /**
     * Reads the whole file into memory and reports progress after each 8 KB chunk. The fraction is
     * rounded half-up to two decimals; for example, 8192 bytes read of 20000 gives 0.4096, which
     * becomes 0.41. An empty file reads -1 on the first call, so no division takes place.
     */
    @Throws(IOException::class)
    private fun getFileData(mpFilePath: String): ByteArray? {
        val file = File(mpFilePath)
        Log.e("TAG", "-----------即将上传的文件：" + file.name + "，大小：" + file.length())
        var `in` = try {
            BufferedInputStream(FileInputStream(mpFilePath))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
        val out = ByteArrayOutputStream()
        val buf = ByteArray(8 * 1024)
        var len: Int
        var fileSize = 0L
        try {
            while (`in`!!.read(buf).also { len = it } != -1) {
                out.write(buf, 0, len)
                fileSize += len
                val percent =
                    BigDecimal(fileSize.toDouble() / file.length()).setScale(2, BigDecimal.ROUND_HALF_UP)
                onProgressUpdate(percent.toDouble())
                out.flush()
            }
            return out.toByteArray()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            out.close()
            `in`?.close()
            `in` = null
        }
        return null
    }

    /**
     * Looks up "eventSink" in the application's objectHashMap and does something only when it is a
     * Packet, passing the value through setObject and then calling run.
     */
    private fun onProgressUpdate(progressValue: Double) {
        val eventSink = BaseApplication.getBaseApplication().objectHashMap["eventSink"]
        if (eventSink is Packet) {
            eventSink.setObject(progressValue)
            eventSink.run()
        }
    }

    /**
     * Adds a desktop-browser User-Agent only when the caller gave none. A map passed in by the
     * caller is modified; the default map is a new one for each call. Stored headers of the same
     * name still replace it in setHeaders.
     */
    fun downloadFilePC(
        downloadUrl: String?,
        fileSavePath: String,
        connectTimeout: Int = 5000,
        readTimeout: Int = 5000,
        headers: HashMap<String, String> = HashMap()
    ): File? {
        if (!headers.containsKey("User-Agent")) {
            headers["User-Agent"] =
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36"
        }
        return downloadFile(downloadUrl, fileSavePath, connectTimeout, readTimeout, headers)
    }

    /**
     * Cache directory for showImageHttp, set when the object is first initialized. It is a var, so
     * it can be pointed at another directory.
     */
    var imagesfile: File = FileUtils.getSDCacheFile("imagesCache")

    fun getHttpFilePath(url: String?): String {
        return if (url?.startsWith("http://") == true || url?.startsWith("https://") == true) {
            val digest = MessageDigest.getInstance("MD5")
            val uri = Uri.parse(url)
            BigInteger(1, digest.digest(url.replace("${uri.scheme}://${uri.host}", "").toByteArray()))
                .toString(16)
        } else {
            "temp"
        }
    }

    /**
     * On the main thread it shows the placeholder and runs itself again on ThreadManager. On any
     * other thread it downloads into the cache if needed and then shows the file.
     */
    fun showImageHttp(iv: ImageView?, url: String, imgRes: Int? = null) {
        // The main thread is recognized by its name, not by its Looper.
        if (Thread.currentThread().name == "main") { //主线程操作
            if (imgRes != null) iv?.setImageResource(imgRes)
            ThreadManager.getInstance().execute { showImageHttp(iv, url, imgRes) }
        } else { //子线程操作
            val file = File(imagesfile, getHttpFilePath(url))
            // Any cached file is reused with no expiry. If the download fails, the file stays
            // missing, showImageFile does nothing, and the placeholder stays in place.
            if (!file.exists()) {
                downloadFile(url, file.path)
            }
            showImageFile(iv, file)
        }
    }

    /**
     * Decodes twice: the first pass reads only the bounds, and the second decodes with a sample
     * size fitted to the view. Only setImageBitmap is posted through BaseApplication; the decoding
     * runs on the calling thread. If decodeFile returns null, the view is cleared.
     */
    fun showImageFile(iv: ImageView?, file: File) {
        if (file.exists() && iv != null) {
            val opts = BitmapFactory.Options()
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.path, opts)
            // A file that cannot be decoded as an image gives no size, so the method returns
            // without touching the view.
            if (opts.outWidth <= 0 || opts.outHeight <= 0) return
            // A view that has not been laid out yet reports 0, so the image's own size is used
            // instead, which gives a sample size of 1.
            val reqWidth = if (iv.width > 0) iv.width else opts.outWidth
            val reqHeight = if (iv.height > 0) iv.height else opts.outHeight
            opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight)
            opts.inJustDecodeBounds = false
            val bitMap: Bitmap? = BitmapFactory.decodeFile(file.path, opts)
            BaseApplication.getBaseApplication().post {
                iv.setImageBitmap(bitMap)
            }
        }
    }

    /**
     * The sample size is 1 unless the image is larger than the request in some dimension.
     * Otherwise it is the smaller of the two ratios, which keeps each decoded side at least as
     * large as requested. For example, 3000x4000 (height x width) into 1000x1000 gives min(3, 4) =
     * 3.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // 原始图片的宽高
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            // The division is done on integers before Math.round, so 2500/1000 is already 2 when
            // it is rounded.
            val heightRatio = Math.round((height / reqHeight).toFloat())
            val widthRatio = Math.round((width / reqWidth).toFloat())
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }
        return inSampleSize
    }

    /**
     * Downloads to fileSavePath, or into that directory when it is one. It returns the file, or
     * null after any failure, which is logged and cleaned up. Caller headers are set first and
     * stored headers after them, so the stored ones win on the same name. The data goes to
     * "<name>_temp" next to the target and is renamed only when the whole body has been written.
     */
    fun downloadFile(
        downloadUrl: String?,
        fileSavePath: String,
        connectTimeout: Int = 5000,
        readTimeout: Int = 5000,
        headers: HashMap<String, String>? = null
    ): File? {
        if (downloadUrl == null) return null
        if (TextUtils.isEmpty(downloadUrl)) return null
        var urlConnection: HttpURLConnection? = null
        var file: File? = null
        var tempFile: File? = null
        // The priority is saved so the finally block can restore it even when the download fails.
        val oldPriority = Thread.currentThread().priority
        try {
            // This lowers the calling thread's priority during the download and restores it
            // afterwards.
            Thread.currentThread().priority = Thread.MIN_PRIORITY

            urlConnection = URL(downloadUrl).openConnection() as HttpURLConnection
            headers?.forEach {
                urlConnection.setRequestProperty(it.key, it.value)
            }
            setHeaders(urlConnection)
            urlConnection.connectTimeout = connectTimeout
            urlConnection.readTimeout = readTimeout
            urlConnection.doInput = true
            // Getting the input stream sends the request. For an error status, HttpURLConnection
            // throws here, which leads to the catch and a return value of null.
            val inputStream = urlConnection.inputStream
            file = File(fileSavePath)
            // For a directory, the name comes from Content-Disposition first; if that gives none,
            // it comes from the URL.
            if (file.isDirectory) {
                val headerField = urlConnection.getHeaderField("Content-Disposition")
                var fileName: String? = null
                if (headerField != null && headerField.contains("filename")) {
                    // The last usable "filename=" piece wins. For example, `attachment;
                    // filename="a.zip"` gives a.zip. A "filename*=" piece does not match
                    // startsWith("filename=").
                    for (s in headerField.split(";")) {
                        if (s.trim().startsWith("filename=")) {
                            // fileInsideDir rejects names that would resolve outside the
                            // directory, such as "../x"; such a name is ignored and the URL
                            // fallback is used.
                            val target = fileInsideDir(fileSavePath, s.trim().replace("filename=", "").trim('"'))
                            if (target != null) {
                                fileName = target.name
                                file = target
                            }
                        }
                    }
                }
                if (fileName == null) {
                    if (downloadUrl.endsWith(".zip") || downloadUrl.endsWith(".jpg")) {
                        val i: Int = downloadUrl.lastIndexOf("/")
                        file = File(fileSavePath, if (i > 0) downloadUrl.substring(i + 1) else "temp")
                    } else {
                        file = File(fileSavePath, "temp")
                    }
                }
            }
            // An existing file at the target is deleted before the new download starts.
            if (file!!.exists()) {
                file.delete()
            }
            val fileName = file.name
            file.parentFile?.mkdirs()
            // The temp file sits in the same directory as the target, so renameTo stays on one
            // file system.
            tempFile = File(file.parentFile, fileName + "_temp")
            tempFile.createNewFile()
            // ownerOnly is false, so every user gets read and write permission on the temp file,
            // and on the file after the rename.
            tempFile.setReadable(true, false)
            tempFile.setWritable(true, false)
            val outputStream = FileOutputStream(tempFile)
            val buffer = ByteArray(8 * 1024)
            var len: Int
            try {
                while (inputStream.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                }
                outputStream.flush()
                // Syncing to storage before the rename means the renamed file holds the complete
                // data.
                outputStream.fd.sync()
                tempFile.renameTo(file)
            } finally {
                closeSilently(outputStream)
                closeSilently(inputStream)
            }
            return file
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Both the target and the temp file are removed, so a failed download leaves neither
            // behind.
            file?.delete()
            tempFile?.delete()
        } finally {
            urlConnection?.disconnect()
            Thread.currentThread().priority = oldPriority
        }
        return null
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Requiring the prefix base plus a separator
     * rejects the directory itself and sibling paths: with base "/d/dl", the path "/d/dl2/x"
     * returns null, while "/d/dl/x" is accepted.
     */
    private fun fileInsideDir(dir: String, name: String): File? {
        val base = File(dir).canonicalFile
        val target = File(base, name).canonicalFile
        return if (target.path.startsWith(base.path + File.separator)) target else null
    }

    /**
     * A null argument does nothing. Only IOException is swallowed; a type that is not listed
     * throws IllegalArgumentException out of this method.
     */
    fun closeSilently(closeable: Any?) {
        try {
            closeable?.run {
                when (closeable) {
                    is Closeable -> closeable.close()
                    is Socket -> closeable.close()
                    is ServerSocket -> closeable.close()
                    else -> throw IllegalArgumentException("Unknown object to close")
                }
            }
        } catch (e: IOException) { // do nothing
        }
    }

    /**
     * Decodes the stream as UTF-8 and joins its lines with no separator, so line breaks are lost:
     * "a\nb" becomes "ab". The stream is closed when reading ends.
     */
    fun is2String(input: InputStream?): String {
        val reader = BufferedReader(
            InputStreamReader(input, "utf-8")
        )
        val buffer = StringBuilder()
        while (true) {
            val line = reader.readLine() ?: break
            buffer.append(line)
        }
        input?.close()
        // Trims any chars up to ' ' from both ends; for example, "  {\"a\":1}\n" becomes
        // "{\"a\":1}".
        return buffer.trim { it <= ' ' }.toString()
    }
}
