/*
 * Keeps one shared instance that registers three notification channels and builds, posts and
 * cancels notifications on them. initChannels must run first, because it is the only place the
 * NotificationManager is fetched; before it, posting, cancelling and channel checks are skipped by
 * null-safe calls. showMessageNotification and showWheetNotification build through
 * getAndroidChannelNotification with their channel id and pass the result to notify.
 * startForegroundNotification instead builds through getLocationNotification and hands the result
 * to a Service. O and above use the platform builder with a channel id, older versions use
 * NotificationCompat without one, and PendingIntent flags switch at S.
 */
package com.android.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import java.util.concurrent.atomic.AtomicInteger

class NotificationUtils private constructor(context: Context) {

    private var builders = HashMap<String, Notification.Builder>()
    /**
     * Stays null until initChannels runs, so notify, cacel, cancelAll and the lookup in check do
     * nothing before then.
     */
    private var notificationManager: NotificationManager? = null
    private val context: Context = context
    /**
     * getAndroidChannelNotification takes request codes from here, starting at 100 and rising by
     * one per call. Each PendingIntent is therefore distinct, and FLAG_UPDATE_CURRENT does not
     * replace an earlier one's extras. These codes stay above the 0–99 random codes of
     * getLocationNotification until the counter wraps.
     */
    private val channelRequestCode = AtomicInteger(100)
    /**
     * The defaults are non-null, so all three channels are created unless a caller passes null or
     * an empty name. The manager is fetched on every version, but channels are only created on O
     * and above.
     */
    fun initChannels(
        locationchannnel: String? = "后台定位",
        messagechannel: String? = "通讯消息提醒",
        wheetchannel: String? = "工单、行程提醒"
    ) {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (locationchannnel != null && locationchannnel.isNotEmpty()) {
                createLocationChannels(locationchannnel)
            }
            if (messagechannel != null && messagechannel.isNotEmpty()) {
                createMessageChannels(messagechannel)
            }
            if (wheetchannel != null && wheetchannel.isNotEmpty()) {
                createWheetChannels(wheetchannel)
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createLocationChannels(name: String = "") {
        // Creating a channel whose id already exists updates only its name and description;
        // importance and other settings the system already stores are kept.
        val androidChannel = NotificationChannel(
            ANDROID_CHANNEL_ID, name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        androidChannel.enableLights(true)
        androidChannel.enableVibration(false)
        androidChannel.lightColor = Color.RED
        androidChannel.setShowBadge(true)
        androidChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // This later assignment is the one that takes effect, so this channel hides content on a
        // secure lock screen like the other two.
        androidChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager?.createNotificationChannel(androidChannel)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createMessageChannels(name: String = "") {
        // Same settings as the location channel apart from the id: red lights, no vibration and a
        // badge.
        val androidChannel = NotificationChannel(
            MESSAGE_CHANNEL_ID, name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        androidChannel.enableLights(true)
        androidChannel.enableVibration(false)
        androidChannel.lightColor = Color.RED
        androidChannel.setShowBadge(true)
        androidChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager?.createNotificationChannel(androidChannel)
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createWheetChannels(name: String = "") {
        // Same settings again, registered under WHEET_CHANNEL_ID.
        val androidChannel = NotificationChannel(
            WHEET_CHANNEL_ID, name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        androidChannel.enableLights(true)
        androidChannel.enableVibration(false)
        androidChannel.lightColor = Color.RED
        androidChannel.setShowBadge(true)
        androidChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager?.createNotificationChannel(androidChannel)
    }


    /**
     * Returns false only on O and above when the channel exists and the user has set it to
     * IMPORTANCE_NONE; it then opens that channel's settings screen. A missing channel, a missing
     * manager or an older version returns true.
     */
    fun check(channelid: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notifies = notificationManager?.getNotificationChannel(channelid)
            if (notifies != null) {
                if (notifies.importance == NotificationManager.IMPORTANCE_NONE) {
                    val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    // NEW_TASK is needed because context may not be an Activity, for instance when
                    // the default application context is used.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, notifies.id)
                    context.startActivity(intent)
                    return false
                }
            }
        }
        return true
    }

   private fun getLocationNotification(
        title: String?, body: String?, intent: Intent?, icid: Int,
        channelid: String?
    ): Notification {
        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent =
                PendingIntent.getActivity(
                    context,
                    (Math.random() * 100).toInt(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                ) // Android12 以上PendingIntent
        } else {
            pendingIntent =
                PendingIntent.getActivity(
                    context,
                    (Math.random() * 100).toInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
        }
        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel id is required here. The notification is neither ongoing nor
            // auto-cancelled, so it stays after being tapped.
            notification = Notification.Builder(context, channelid)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setOngoing(false)
                .setSmallIcon(icid)
                .setAutoCancel(false)
                .build()
        } else {
            notification =
                NotificationCompat.Builder(context).setContentTitle(title) // 标题
                    .setContentText(body) // 详细内容
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis()) // 设置创建时间
                    .setSmallIcon(icid)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icid))
                    .build()
        }
        return notification
    }


    /**
     * Shared by the message and wheet paths. channelid picks the channel on O and above.
     */
    fun getAndroidChannelNotification(
        title: String?,
        body: String?,
        intent: Intent?,
        icid: Int,
        channelid: String
    ): Notification {
        val notification: Notification
        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent =
                PendingIntent.getActivity(
                    context,
                    channelRequestCode.getAndIncrement(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                ) // Android12 以上PendingIntent
        } else {
            pendingIntent =
                PendingIntent.getActivity(
                    context,
                    channelRequestCode.getAndIncrement(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notification = Notification.Builder(context, channelid)
                .setContentTitle(title)
                .setContentText(body)
                .setNumber(1)
                .setContentIntent(pendingIntent)
                .setOngoing(false)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setSmallIcon(icid)
                .setAutoCancel(true)
                .build()
        } else {
            // Below O channelid is unused; this branch adds a timestamp and a large icon decoded
            // from the same resource id as the small icon.
            notification =
                NotificationCompat.Builder(context).setContentTitle(title) // 标题
                    .setContentText(body) // 详细内容
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis()) // 设置创建时间
                    .setSmallIcon(icid)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icid))
                    .build()
        }
        return notification
    }


    fun notify(id: Int, notification: Notification) {
        // Posting again with the same id replaces the shown notification instead of adding a
        // second one.
        notificationManager?.notify(id, notification)
    }

    fun cacel(id: Int) {
        // The null tag matches the tag notify uses, so this removes what notify(id, …) posted.
        notificationManager?.cancel(null, id)
    }

    fun cancelAll() {
        notificationManager?.cancelAll()
    }


    fun showMessageNotification(title: String?, body: String?, intent: Intent?, icid: Int, notifyID: Int) {

        // notifyID decides whether this replaces an earlier message notification or adds a new
        // one.
        notify(
            notifyID,
            getAndroidChannelNotification(title, body, intent, icid, MESSAGE_CHANNEL_ID)
        )
    }


    fun startForegroundNotification(
        title: String?,
        body: String?,
        intent: Intent?,
        icid: Int,
        service: Service
    ) {
        // Below O nothing happens, so the service is not moved to the foreground there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification =
                getLocationNotification(title, body, intent, icid, ANDROID_CHANNEL_ID).apply {
                    // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
                    flags = flags or Notification.FLAG_NO_CLEAR
                }
            // Fixed id 12, so notify or cacel with id 12 would touch this foreground notification.
            service.startForeground(12, notification)
        }
    }

    fun showWheetNotification(title: String?, body: String?, intent: Intent?, icid: Int, notifyID: Int) {

        notify(
            notifyID,
            getAndroidChannelNotification(title, body, intent, icid, WHEET_CHANNEL_ID)
        )
    }

    companion object {

        private var notificationUtils: NotificationUtils? = null
        fun getInstance(
            context: Context = BaseApplication.getBaseApplication()
        ): NotificationUtils {
            // The first context passed is kept for the rest of the process, and later arguments
            // are ignored. The default argument is still evaluated on each call made without one.
            if (notificationUtils == null) notificationUtils = NotificationUtils(context)
            return notificationUtils as NotificationUtils
        }

        /*
     通知渠道channelid
     后台定位服务
     */
        const val ANDROID_CHANNEL_ID = "lbs.location"

        // 通讯类通知渠道id
        const val MESSAGE_CHANNEL_ID = "lbs.message"
        /**
         * These ids are what the channels are registered under and what check and the builders
         * look up. Changing one creates a new channel, while the old one stays registered on the
         * device.
         */
        const val WHEET_CHANNEL_ID = "lbs.wheet"
    }
}
