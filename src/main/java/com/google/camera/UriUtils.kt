package com.google.camera

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore

object UriUtils {
    /**
     * The file path of a file: Uri, or of a content: Uri whose provider reports one (MediaStore).
     */
    fun getPath(activity: Activity, uri: Uri): String? {
        if ("file".equals(uri.scheme, true)) return uri.path
        activity.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (index >= 0 && it.moveToFirst()) return it.getString(index)
        }
        return null
    }
}
