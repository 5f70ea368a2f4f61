package com.android.utils

import android.app.Activity

/**
 * Each check receives the activity plus a nullable status and message.
 */
interface PermissionProcess {
    fun checkStatus(activity: Activity, status: String?,msg:String?): Boolean
    fun HomecheckStatus(activity: Activity, status: String?,msg:String?): Boolean

}
