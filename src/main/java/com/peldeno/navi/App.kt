/*
 * Application that sets itself up as the BaseApplication and tracks every live activity, but only
 * in the process named com.peldeno.navi. The list gains an activity on creation and loses it on
 * destruction. appExit finishes each tracked activity before the base exit runs. Every activity
 * that is created or started also loses any view with id view_recent_apps_blur from its content.
 */
package com.peldeno.navi

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.android.utils.BaseApplication

class App : BaseApplication() {

    /**
     * Holds activities from creation until destruction so appExit can finish them; getActivitys
     * gives them to BaseApplication's readers (the last one is the screen on top).
     */
    private val activitys = ArrayList<Activity>()

    override fun getActivitys(): List<Activity> = activitys

    override fun onCreate() {
        super.onCreate()

        // Application.getProcessName exists only from API 28 (P). Older versions read the name
        // from applicationInfo.
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            applicationInfo.processName
        }

        // 不是主进程时不初始化
        if (processName != "com.peldeno.navi") {
            // Other processes return here, so they skip init and never register the callbacks,
            // which leaves activitys empty there.
            return
        }

        setApplication(this)
        getBaseApplication().init("")

        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activitys.add(activity)

                // Removes the blur overlay if it is present in the content view.
                val viewGroup = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                viewGroup.findViewById<View?>(R.id.view_recent_apps_blur)?.let { blurView ->
                    viewGroup.removeView(blurView)
                }
            }
            override fun onActivityPreStopped(activity: Activity) {}
            override fun onActivityStarted(activity: Activity) {
                // The check runs again on start, so an activity that comes back into view also
                // drops the overlay.
                val viewGroup = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                viewGroup.findViewById<View?>(R.id.view_recent_apps_blur)?.let { blurView ->
                    viewGroup.removeView(blurView)
                }
            }
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPrePaused(activity: Activity) {
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                activitys.remove(activity)
            }
        })
    }

    /**
     * Finishes every tracked activity first, then lets BaseApplication run its own exit.
     */
    override fun appExit() {
        activitys.forEach{ it.finish() }
        super.appExit()
    }
}
