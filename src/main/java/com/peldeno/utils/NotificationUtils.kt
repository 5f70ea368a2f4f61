/*
 * Builds the Notification objects for the app's location, general and message channels. On Android
 * O and newer it uses the platform Notification.Builder with a channel id, and below O it uses
 * NotificationCompat.Builder with no channel. A lazily created singleton holds the
 * NotificationManager and, on O and newer, registers the silent location channel once when it is
 * constructed. Both getLocationNotification overloads share one cached builder, so the first call
 * fixes its settings and later calls only change text. The other two builders make a fresh
 * notification on every call.
 */
package com.peldeno.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.util.concurrent.atomic.AtomicInteger

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.android.utils.BaseApplication

/**
 * The constructor is private, so callers reach the one shared object through the companion's
 * instance getter.
 */
class NotificationUtils private constructor() {
    private val notificationManager : NotificationManager
    /**
     * Stays null until the first location notification is built on O or newer, and is then reused
     * by both getLocationNotification overloads.
     */
    private var builder : Notification.Builder?=null
    /**
     * Supplies request codes to getAndroidChannelNotification and getMessageNotification: the
     * first call gets 100, the next 101, and so on. Distinct codes keep FLAG_UPDATE_CURRENT from
     * overwriting the extras of an earlier notification's PendingIntent.
     */
    private val channelRequestCode = AtomicInteger(100)

    companion object {
        var notificationUtils: NotificationUtils? = null

        // Creates the object on first read and returns that same object on later reads, unless
        // notificationUtils is reassigned from outside.
        val instance: NotificationUtils?
            get() {
                if (notificationUtils == null)
                    notificationUtils = NotificationUtils()

                return notificationUtils
            }

        // Of these channel ids, only ANDROID_CHANNEL_ID is registered by this class.
        const val ANDROID_CHANNEL_ID = "lbs.location"
        const val WHEET_CHANNEL_ID = "lbs.wheet"
        const val MESSAGE_CHANNEL_ID = "lbs.message"

        const val NotificationID = 80901
        const val ID10111=10111
        const val ID10112=10112
        const val ID101123=10113
    }

    init {
        // Uses the application context, so the long-lived singleton does not keep an Activity
        // alive.
        notificationManager = BaseApplication.getBaseApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createLocationChannels()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createLocationChannels() {
        val channel = NotificationChannel(ANDROID_CHANNEL_ID, "后台定位通道", NotificationManager.IMPORTANCE_DEFAULT)
        // 是否开启指示灯
        channel.enableLights(false)
        // 指示灯颜色
        channel.setLightColor(Color.RED)
        // 是否允许震动
        channel.enableVibration(false)
        //设定通知的铃声,null为无声
        channel.setSound(null, null)
        // 锁屏时的通知可见性
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
        notificationManager.createNotificationChannel(channel)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun check() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = notificationManager.getNotificationChannel(MESSAGE_CHANNEL_ID)
            val importance = channel.importance
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                // 未开启通道
                // 跳转到设置界面
                val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, BaseApplication.getBaseApplication().packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.id)
                // 从非Activity的Context启动需要新任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                BaseApplication.getBaseApplication().startActivity(intent)
            }
        }
    }

    fun getLocationNotification(title: String?, body: String?, icid: Int,intent: Intent?): Notification {
        // Math.random() is in [0, 1), so the request code is 0 to 99. For example, 0.437 times 100
        // is 43.7, which truncates to 43.
        val pendingIntent = PendingIntent.getActivity(BaseApplication.getBaseApplication(),
                (Math.random() * 100).toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only the first call sets the when time, the defaults, the ongoing flag and the small
            // icon. On O and newer, the icid of later calls is ignored.
            if(builder==null)
            {
                builder=Notification.Builder(BaseApplication.getBaseApplication(), ANDROID_CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent)
                        .setOngoing(true)
                        .setSmallIcon(icid)
                        .setAutoCancel(false)
            }
            else
            {
                // Later calls replace the title, the text and the tap target on the shared builder
                // before it is built again.
                builder!!.setContentTitle(title)
                builder!!.setContentText(body)
                builder!!.setContentIntent(pendingIntent)
            }
            // Each build() produces a new Notification from the builder's current state.
            return builder!!.build()
        } else {
            // Below O a new builder is made on each call, and the large icon is decoded from the
            // same resource id as the small icon.
            return NotificationCompat.Builder(BaseApplication.getBaseApplication())
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(icid)
                    .setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getBaseApplication().resources, icid))
                    .build()
        }
    }

    /**
     * Builds a dismissable notification on the WHEET channel. Each call gets its own request code
     * from the counter.
     */
    fun getAndroidChannelNotification(title: String?, body: String?, intent: Intent?, icid: Int): Notification {
        val pendingIntent = PendingIntent.getActivity(BaseApplication.getBaseApplication(),
                channelRequestCode.getAndIncrement(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Notification.Builder(BaseApplication.getBaseApplication(), WHEET_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setNumber(3)
                    .setContentIntent(pendingIntent)
                    .setOngoing(false)
                    .setSound(Uri.parse(""))
                    .setSmallIcon(icid)
                    .setDefaults(8)
                    .setAutoCancel(true)
                    .build()
        } else {
            return NotificationCompat.Builder(BaseApplication.getBaseApplication())
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(icid)
                    .setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getBaseApplication().resources, icid))
                    .build()
        }
    }

    /**
     * Works the same way as getAndroidChannelNotification but posts to the message channel.
     */
    fun getMessageNotification(title: String?, body: String?, intent: Intent?,icid:Int): Notification {
        val pendingIntent = PendingIntent.getActivity(BaseApplication.getBaseApplication(),
                channelRequestCode.getAndIncrement(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Notification.Builder(BaseApplication.getBaseApplication(), MESSAGE_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setNumber(3)
                    .setContentIntent(pendingIntent)
                    .setOngoing(false)
                    .setSound(Uri.parse(""))
                    .setSmallIcon(icid)
                    .setDefaults(8)
                    .setAutoCancel(true)
                    .build()
        } else {
            return NotificationCompat.Builder(BaseApplication.getBaseApplication())
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(icid)
                    .setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getBaseApplication().resources, icid))
                    .build()
        }
    }

    /**
     * Deprecated form that always opens the launcher activity named by the string below.
     */
    @Deprecated("")
    fun getLocationNotification(title: String?, body: String?, icid: Int): Notification {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            // The tap intent is created only when the shared builder is still empty. Whichever
            // overload runs first therefore decides the target that this overload keeps.
            if(builder==null) {
                val intent = Intent()
                intent.setClassName(BaseApplication.getBaseApplication(), "com.garnovex.launch.LauncherActivity")
                val pendingIntent = PendingIntent.getActivity(BaseApplication.getBaseApplication(),
                        (Math.random() * 100).toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
                builder = Notification.Builder(BaseApplication.getBaseApplication(), ANDROID_CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setWhen(System.currentTimeMillis())
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent)
                        .setOngoing(true)
                        .setSmallIcon(icid)
                        .setAutoCancel(false)
            }
            else
            {
                // Only the title and text change here, and the earlier PendingIntent stays in
                // place.
                builder!!.setContentTitle(title)
                builder!!.setContentText(body)
            }
            return builder!!.build()
        }
        else
        {
            // Below O a fresh intent and PendingIntent are built on every call.
            val intent = Intent()
            intent.setClassName(BaseApplication.getBaseApplication(), "com.garnovex.launch.LauncherActivity")
            val pendingIntent = PendingIntent.getActivity(BaseApplication.getBaseApplication(),
                    (Math.random() * 100).toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
            return NotificationCompat.Builder(BaseApplication.getBaseApplication())
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(icid)
                    .setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getBaseApplication().resources, icid))
                    .build()
        }
    }
}
