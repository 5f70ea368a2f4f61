package com.android.utils

import android.app.Activity

/**
 * Each check receives a nullable activity, the status and a nullable message.
 */
interface PermissionProcess {
    fun checkStatus(activity: Activity?, status: String,msg:String?): Boolean
    fun HomecheckStatus(activity: Activity?, status: String,msg:String?): Boolean

}
