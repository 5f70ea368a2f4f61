/*
 * Turns the Uri in an image-picker result Intent into a file path string. Media documents are
 * looked up in MediaStore images by _ID. Download documents are looked up through the public
 * downloads Uri. Other content Uris are queried directly, and file Uris return their own path. Any
 * other case returns null. getImagePath reads the DATA column of the first row the query returns.
 */
package com.peldeno.navi.feedback

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * 选择照片路径
 */
class ChoosePicture(var context: Context) {

    fun handleImage(data: Intent?): String? {
        var imagePath: String? = null;
        val uri = data?.data
        if (DocumentsContract.isDocumentUri(context, uri)) {

            // 如果是document类型的 Uri, 则通过 document id 处理
            val docId = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == uri!!.authority) {
                // A media document id has the form "type:id", so index 1 is the part after the
                // colon. For example, "image:42" gives "42" and the selection "_id=42".
                val id = docId.split(":".toRegex()).toTypedArray()[1]
                val selection = MediaStore.Images.Media._ID + "=" + id
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // A download document id is parsed as a Long and appended to the public downloads
                // Uri. A non-numeric id leaves the result null.
                val downloadId = docId.toLongOrNull()
                if (downloadId != null) {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), downloadId
                    )
                    imagePath = getImagePath(contentUri, null)
                }
            }
        } else {
            // The scheme is compared without regard to case, so "CONTENT" matches as well.
            if (("content".equals(uri!!.scheme, ignoreCase = true))) {
                // 如果是 content 类型的 Uri
                imagePath = getImagePath(uri, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // 如果是 file 类型的 Uri,直接获取图片对应的路径
                imagePath = uri.path
            }
        }
        return imagePath
    }

    private fun getImagePath(uri: Uri, selection: String?): String? {
        var path: String? = null
        val resolver = context.contentResolver
        // A null projection returns all columns. A null selection matches all rows, and only the
        // first row is read.
        val cursor = resolver.query(uri, null, selection, null, null )
        if (cursor != null) {
            try {
                // An empty cursor leaves path null.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    );
                }
            } finally {
                // The finally block closes the cursor even if reading the column throws.
                cursor.close();
            }
        }
        return path
    }
}
