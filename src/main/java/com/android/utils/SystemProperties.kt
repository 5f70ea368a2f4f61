package com.android.utils

/**
 * Reads android.os.SystemProperties through reflection; the default stands in for a missing key or
 * a failed read.
 */
object SystemProperties {
    fun get(key: String, default: String): String {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val value = clazz.getMethod("get", String::class.java, String::class.java).invoke(null, key, default) as String?
            if (value.isNullOrEmpty()) default else value
        } catch (e: Exception) {
            default
        }
    }
}
