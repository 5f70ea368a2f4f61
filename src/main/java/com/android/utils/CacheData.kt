package com.android.utils

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

/**
 * One cached HTTP answer, keyed by tag (the full GET URL); label is the caller's cache group
 * (LibManager.clearCache), file the answer text.
 */
@SQLExclude("autoupdate")
class CacheData {
    @SQLID("id")
    var tag: String = ""
    var label: String? = ""
    var uid: String = ""
    var cookie: String? = ""
    var time: Long = 0L
    var versionCode: Int = 0
    @JvmField
    var file: String? = ""

    fun getFile(): String {
        return file ?: ""
    }
}
