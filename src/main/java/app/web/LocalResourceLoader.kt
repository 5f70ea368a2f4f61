package app.web

import android.content.Context
import android.util.Log

import com.tencent.smtt.export.external.interfaces.WebResourceResponse

import java.io.File
import java.io.IOException

class LocalResourceLoader(context: Context, mDirectory: File) {
        fun openLocalResponse(path: String): WebResourceResponse? {
            try {
                if (path.startsWith("file://")) {
                    val filePath = path.replace("file://", "")
                    var file = File(filePath)
                    if (!file.exists()) {
                        // Only when the literal path is missing, a query is cut from the last
                        // segment, so "app.js?v=3" is looked up as "app.js" in the same folder.
                        val index = file.name.indexOf("?")
                        if (index > -1) {
                            file = File(file.parentFile, file.name.substring(0, index))
                        }
                    }
                    if (file.exists()) {
                        val fs = WebFileUtils.openStream(file)
                        // .js files get an explicit JavaScript type; others are guessed from
                        // filePath, which may still carry the query part.
                        if (file.path.endsWith(".js")) {
                            return WebResourceResponse("application/javascript", null, fs)
                        } else {
                            val mime = WebFileUtils.guessMimeType(filePath)
                            return WebResourceResponse(mime, null, fs)
                        }
                    } else {
                        // A missing file is only logged, and the method falls through to return
                        // null.
                        Log.e("TAG", "找不到？=======" + file.path)
                    }
                }
            } catch (ioe: IOException) {
            }
            // Reached for non-file addresses, missing files and swallowed IOExceptions.
            return null
        }
}
