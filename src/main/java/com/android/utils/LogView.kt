/*
 * Shows a floating debug overlay that displays recent log lines over other apps. enable checks the
 * overlay permission; if it is missing it opens the system settings screen and polls once a second
 * until access is granted, then calls start. start adds the view to the WindowManager and installs
 * the global LogUtil.writeListener, which keeps the newest max lines in list and renders them into
 * histext. Touch handling drags the window, expands a small "debug" button into a full-width panel
 * on a tap, and collapses it again on a double tap. disable clears the listener and removes the
 * window.
 */
package com.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView

class LogView : TextView {
    /**
     * Number of one-second polls left while waiting for the overlay permission; enable resets it
     * to 60.
     */
    private var waittime = 60

    constructor(context: Context?) : super(context!!)
    /**
     * Re-checks the permission every second on the application's delayed poster. A decrement
     * happens only after a failed check, and the loop stops once the count reaches 0, so it gives
     * up after roughly a minute.
     */
    fun waitrequestPermissions(activity: Activity){
        val logView = this
        BaseApplication.getBaseApplication().postDelayed({
            if(android.provider.Settings.canDrawOverlays(activity)){
                logView.start(activity)
            }else{
                if(waittime<=0)return@postDelayed
                waittime--
                waitrequestPermissions(activity)
            }
        },1000)

    }
    /**
     * The default panel height is the density value times 100. max and panelHeight must be set
     * before start, because start and the listener read them.
     */
    fun enable(max:Int,
               activity: Activity,
               height:Int=(LibManager.getInstance().getDensityDPI(context)*100).toInt())
    {
        this.max = max
        this.panelHeight = height

        waittime = 60
        if(!android.provider.Settings.canDrawOverlays(activity)) {
            val intent = Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:" + activity.packageName)
            // Returns right away and lets the polling loop call start once the user grants access,
            // instead of waiting for an activity result.
            activity.startActivityForResult(intent, 34340)
            waitrequestPermissions(activity)
            return
        }
        start(activity)
    }
    private var windowManager:WindowManager?=null
    private var layoutParams: WindowManager.LayoutParams? = null
    /**
     * Builds the window on the UI thread. The log listener is registered at once, outside that
     * block, so lines arriving before the window is added are still collected.
     */
    private fun start(activity: Activity){
        val logView = this
        activity.runOnUiThread {
            logView.setTextColor(Color.WHITE)
            windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (windowManager != null) {
                layoutParams = WindowManager.LayoutParams()
                // open is false on the first start, so the window normally appears as the small
                // collapsed button.
                if(open){
                    layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
                    layoutParams?.height = panelHeight
                }else{
                    logView.setText("debug")
                    logView.setGravity(Gravity.CENTER)
                    layoutParams?.y = 20
                    layoutParams?.height = (LibManager.getInstance().getDensityDPI(
                        context
                    ) * 30).toInt()
                    layoutParams?.width = (LibManager.getInstance().getDensityDPI(
                        context
                    ) * 50).toInt()
                }

                // TYPE_APPLICATION_OVERLAY is the only overlay type allowed from Android O on;
                // older releases use TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    layoutParams?.type = WindowManager.LayoutParams.TYPE_PHONE
                }

                // NOT_FOCUSABLE and NOT_TOUCH_MODAL let touches outside the overlay reach the app
                // underneath.
                layoutParams?.flags = (
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                )
                layoutParams?.gravity = Gravity.TOP or Gravity.START
                layoutParams?.format = PixelFormat.TRANSLUCENT
                windowManager?.addView(logView, layoutParams)
            }
            logView.setBackgroundColor(Color.BLACK)
        }
        LogUtil.writeListener = LogUtil.WriteListener {s ->
            list.add(s)
            // Drops the oldest entry, so with max 10 the eleventh line pushes out the first.
            if(list.size>max){
                list.removeAt(0)
            }
            val sb = StringBuilder()
            // Walks backwards so the newest line is printed first, separated by newlines with no
            // trailing one.
            for(i in list.size-1 downTo 0){
                sb.append(list[i])
                if(i>0)
                    sb.append("\n")
            }
            histext = sb.toString()
            // While collapsed, only histext is updated; it is shown when the panel next expands.
            if(open)
                activity.runOnUiThread {
                    logView.setText(histext)
                }
        }
    }
    fun disable(activity: Activity){
        // Returns early when no listener is set, so a second call doesn't try to remove the window
        // again.
        if(LogUtil.writeListener==null)return
        LogUtil.writeListener = null
        setText("")
        windowManager?.removeView(this)
    }
    /**
     * true while the full-width log panel is shown, false while only the small button is shown.
     */
    private var open:Boolean = false
    private var upx = 0
    private var upy = 0
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val EventX = event.rawX.toInt()
        val EventY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // An expanded panel spans the full width, so dragging moves it only vertically.
                if (open) {
                    layoutParams!!.y += EventY - mLastY
                } else {
                    layoutParams!!.x += EventX - mLastX
                    layoutParams!!.y += EventY - mLastY
                }
                mLastX = EventX
                mLastY = EventY
                windowManager?.updateViewLayout(this, layoutParams)
            }
            // Records the press position and time so that ACTION_UP can tell a tap from a drag.
            MotionEvent.ACTION_DOWN -> {
                mLastX = event.rawX.toInt()
                mLastY = event.rawY.toInt()
                upx = mLastX
                upy = mLastY
                donwtime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                // A short tap without movement: expand when collapsed, collapse on a double tap when expanded
                if (System.currentTimeMillis() - donwtime < 200 &&
                    MapUtils.calculateDistance(upx.toDouble(), upy.toDouble(), EventX.toDouble(), EventY.toDouble()) < 1.0) {
                    if (open) {
                        // onedonwtime holds the previous tap, so two taps within 200 ms collapse
                        // the panel; a single tap only records its time.
                        if (System.currentTimeMillis() - onedonwtime < 200) {
                            open = false
                            setText("debug")
                            setGravity(Gravity.CENTER)
                            layoutParams?.width = (LibManager.getInstance().getDensityDPI(context) * 50).toInt()
                            layoutParams?.height = (LibManager.getInstance().getDensityDPI(context) * 30).toInt()
                            windowManager?.updateViewLayout(this, layoutParams)
                            return true
                        }
                        onedonwtime = System.currentTimeMillis()
                        return true
                    }
                    open = true
                    setGravity(Gravity.TOP or Gravity.LEFT)
                    setText(histext)
                    layoutParams?.x = 0
                    layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
                    layoutParams?.height = panelHeight
                    windowManager?.updateViewLayout(this, layoutParams)
                    return true
                }
                // Snap the collapsed button to the nearer horizontal screen edge
                if (!open && event.rawX != 0f) {
                    val center = (layoutParams?.x ?: 0) + width / 2
                    val point = Point()
                    windowManager?.defaultDisplay?.getSize(point)
                    if (point.x / 2 > center) {
                        layoutParams?.x = 0
                    } else {
                        layoutParams?.x = point.x - width
                    }
                    windowManager?.updateViewLayout(this, layoutParams)
                }
            }
        }

        // Consumes every event so the overlay keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Time of the last tap on the expanded panel, used to detect a double tap.
     */
    private var onedonwtime: Long = 0
    /**
     * Newest lines are at the end; the list is capped at max by the listener.
     */
    private val list = ArrayList<String>()

    private var donwtime: Long = 0
    private var mLastX = 0
    private var mLastY = 0
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)
    /**
     * Maximum number of log lines kept; enable overwrites it.
     */
    private var max = 10
    private var panelHeight = 100
    /**
     * Rendered text of list, newest first, shown when the panel opens.
     */
    private var histext = ""
}
