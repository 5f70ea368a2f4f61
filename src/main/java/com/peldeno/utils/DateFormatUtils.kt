package com.peldeno.utils

import java.text.SimpleDateFormat
import java.util.Date

object DateFormatUtils {
    /**
     * Epoch milliseconds as local "yyyy-MM-dd HH:mm" text, or "yyyy-MM-dd" without the time.
     */
    fun long2Str(time: Long, withTime: Boolean): String {
        val pattern = if (withTime) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd"
        return SimpleDateFormat(pattern).format(Date(time))
    }
}
