/*
 * Receives callbacks from the Xiaomi push SDK: pass-through messages, notification arrival and
 * clicks, command results and registration results. The first four handlers only write the
 * message's text to the error log under the tag "TAG". The registration result handler does
 * nothing, and none of the handlers touches the fields or the date helper.
 */
package com.peldeno.xiaomipush

import android.content.Context
import android.util.Log

import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

import java.text.SimpleDateFormat
import java.util.Date

class MessageReceiver : PushMessageReceiver() {
    private var mRegId: String? = null
    private var mAlias: String? = null
    private var mTopic: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null
    private var mAccount: String? = null

    /**
     * 接收服务器推送的透传消息
     */
    public override fun onReceivePassThroughMessage(context: Context, message: MiPushMessage) {
        Log.e("TAG", "onReceivePassThroughMessage is called. " + message.toString())
    }

    /**
     * 通知消息被点击
     */
    public override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        Log.e("TAG", "onNotificationMessageClicked is called. " + message.toString())
    }

    /**
     * 接收服务器推送的通知消息
     */
    public override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        Log.e("TAG", "onNotificationMessageArrived is called. " + message.toString())
    }

    public override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        Log.e("TAG", "小米 is called. " + message.toString())
    }

    /**
     * The body is empty, so registration results are dropped.
     */
    public override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
    }

    companion object {
        /**
         * Formats the current time with a new formatter on each read. Because hh is the 12-hour
         * clock and the pattern has no am/pm marker, 14:05:09 on 3 March gives "03-03 02:05:09".
         */
        private val simpleDate: String
            get() {
                return SimpleDateFormat("MM-dd hh:mm:ss").format(Date())
            }
    }
}
