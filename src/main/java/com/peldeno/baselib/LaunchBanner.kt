/*
 * Shows one launch overlay, either a timed image banner or a notice card, on top of an activity's
 * content frame, and reports when it is done. start merges the config's "banners" and "notices"
 * arrays and tags each entry with its type. It queues image downloads for the banners on
 * ThreadManager and picks one entry whose periodicity window holds the current second. The pick is
 * drawn into a new FrameLayout added over the content; if nothing is picked, or the content is not
 * a FrameLayout, complete runs at once. complete and addAction share the willstart flag, so
 * donepacket runs and the overlay is removed only when a call finds the flag already set.
 */
package com.peldeno.baselib

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigJson
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp
import org.json.JSONObject
import java.io.File

class LaunchBanner {

    private var willstart = false
    /**
     * Taken once, in seconds, when the instance is built; both the window test in start and the
     * download filter in getData compare against this same value.
     */
    private val currentTime: Long = System.currentTimeMillis() / 1000
    /**
     * The overlay frame is created in start and cleared by removeViews, which makes later removals
     * do nothing.
     */
    private var contentlayout: FrameLayout? = null
    private var donepacket: Packet? = null

    /**
     * The android.R.id.content view is cast to ViewGroup, and start draws only when it is a
     * FrameLayout.
     */
    @JvmOverloads
    fun startBanner(config: ConfigJson , activity: Activity , donepacket: Packet? = null) {
        val view = activity.findViewById<View>(android.R.id.content)
        start(config , view as ViewGroup , donepacket)
    }

    @JvmOverloads
    fun start(config: ConfigJson , content: ViewGroup , donepacket: Packet? = null) {
        // Stored before any branch, so the complete call at the end of start can run it even when
        // nothing is shown.
        this.donepacket = donepacket
        var isbanner = false
        if (content is FrameLayout) {
            contentlayout = FrameLayout(content.context)
            val dataList: MutableList<JSONObject> = ArrayList()
            if (config.hasKey("banners")) {
                val banners = config.getJSONArray("banners")
                if (banners != null) {
                    for (i in 0 until banners.length()) {
                        val data = banners.getJSONObject(i)
                        // org.json's getJSONObject returns the stored object, so this adds the tag
                        // to the config's own entry, and the object added on the next line carries
                        // it.
                        data.put("type" , "banner")
                        dataList.add(banners.getJSONObject(i))
                    }
                }
            }
            if (config.hasKey("notices")) {
                val notices = config.getJSONArray("notices")
                if (notices != null) {
                    for (i in 0 until notices.length()) {
                        val data = notices.getJSONObject(i)
                        data.put("type" , "notice")
                        dataList.add(notices.getJSONObject(i))
                    }
                }
            }
            if (dataList.size > 0) {
                // Every entry is queued here, but getData only downloads for banners; the
                // selection below goes on without waiting for this work.
                ThreadManager.getInstance().execute {
                    for (data in dataList) {
                        val type = data.getString("type")
                        getData(data , type)
                    }
                }
                // This is only a placeholder, because the first in-window entry replaces it while
                // isbanner is still false.
                var selectdata = dataList[0]
                for (data in dataList) {
                    val start = data.getJSONObject("periodicity").getLong("start")
                    val end = data.getJSONObject("periodicity").getLong("end")
                    // The window is half-open and counted in seconds: with start 100 and end 200
                    // it matches current times 100 through 199 but not 200, and an entry with
                    // start >= end never matches.
                    if (start < end && start <= currentTime && currentTime < end) {
                        // Only a banner whose image file is already in the cache when this check
                        // runs can be picked.
                        if (data.getString("type") == "banner" && !hasImage(data)) {
                            continue
                        }
                        // The first item in its window replaces the list's first one. Then a
                        // higher level wins. On an equal level a notice replaces the current
                        // pick but a banner does not, and notices are listed after banners.
                        if (! isbanner || selectdata.getInt("level") < data.getInt("level")) {
                            selectdata = data
                        }
                        if (selectdata.getInt("level") == data.getInt("level") && data.getString("type") == "notice") {
                            selectdata = data
                        }
                        isbanner = true
                    }
                }
                if (isbanner) {
                    // The overlay frame goes onto the content before the chosen entry is drawn
                    // into it.
                    content.addView(contentlayout)
                    if (selectdata.getString("type") == "notice") {
                        showNotice(contentlayout !! , selectdata)
                    } else if (selectdata.getString("type") == "banner") {
                        showImageView(contentlayout !! , selectdata)
                    } else {
                        isbanner = false
                    }
                }
            }
        }
        if (! isbanner) {
            complete()
        }
    }

    /**
     * Only banners whose window has not yet ended are fetched, including ones that have not
     * started yet. The file name is the URL's last path segment, so "a/b/pic.png" is saved as
     * "pic.png" in the "picture" cache directory. An existing file of that name is never fetched
     * again.
     */
    private fun getData(data: JSONObject , type: String) {
        if (type == "banner") {
            val start = data.getJSONObject("periodicity").getLong("start")
            val end = data.getJSONObject("periodicity").getLong("end")
            if (currentTime < end && start < end) {
                val url = data.getString("url")
                val filename = url.substring(url.lastIndexOf("/") + 1 , url.length)
                val target = File(FileUtils.getSDCacheFile("picture") , filename)
                if (! target.exists()) {
                    HttpUtils.downloadFile(url , target.path)
                }
            }
        }
    }

    private fun showNotice(content: FrameLayout , data: JSONObject) {
        // All of the notice's views are built and added inside this posted block.
        BaseApplication.getBaseApplication().post {

            // A black layer at 0.2 alpha dims the whole frame; it is also the view whose click
            // opens "weburl".
            val view = View(content.context)
            view.setBackgroundColor(Color.BLACK)
            view.setAlpha(0.2f)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT)

            val centerlayout = LinearLayout(content.context)
            centerlayout.gravity = Gravity.CENTER
            val paramscenterlayout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT)
            paramscenterlayout.weight = 1f
            val tipslayout = ConstraintLayout(content.context)
            tipslayout.setBackgroundColor(Color.WHITE)
            // Each side gets 20 times the factor from getDensityDPI; with a factor of 2.0 that is
            // 40 pixels.
            tipslayout.setPadding((20 * LibManager.getInstance().getDensityDPI(content.context)).toInt() , (20 * LibManager.getInstance().getDensityDPI(content.context)).toInt() ,
                (20 * LibManager.getInstance().getDensityDPI(content.context)).toInt() , (20 * LibManager.getInstance().getDensityDPI(content.context)).toInt())
            // The card is 460 times the density factor wide, and its height wraps the title, text
            // and button.
            val paramstiplayout = ConstraintLayout.LayoutParams((460 * LibManager.getInstance().getDensityDPI(content.context)).toInt() ,
                ViewGroup.LayoutParams.WRAP_CONTENT)

            val tvtitle = TextView(content.context)
            tvtitle.text = "系统公告提示"
            tvtitle.setTextSize(20f)
            tvtitle.setTextColor(Color.parseColor("#666666"))
            tvtitle.setTypeface(Typeface.DEFAULT_BOLD)
            // The ids chain the constraints: the tips sit below this title, and the button sits
            // below the tips.
            tvtitle.id = R.id.lb_text
            val paramstitle = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT)
            paramstitle.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            paramstitle.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            paramstitle.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

            val tvtips = TextView(content.context)
            tvtips.text = data.getString("tips")
            tvtips.setTextSize(16f)
            tvtips.id = R.id.lb_msg_content
            tvtips.setTextColor(Color.parseColor("#666666"))
            tvtips.setPadding(0 , (20 * LibManager.getInstance().getDensityDPI(content.context)).toInt() , 0 ,
                (20 * LibManager.getInstance().getDensityDPI(content.context)).toInt())
            val paramstips = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT)
            paramstips.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            paramstips.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            paramstips.topToBottom = R.id.lb_text


            val tvcancel = TextView(content.context)
            tvcancel.text = "关闭"
            tvcancel.gravity = Gravity.CENTER
            tvcancel.setTextSize(16f)
            tvcancel.setTextColor(Color.WHITE)
            tvcancel.setBackgroundResource(R.drawable.btn_blue_radius_5)
            tvcancel.setPadding((8 * LibManager.getInstance().getDensityDPI(content.context)).toInt() , (8 * LibManager.getInstance().getDensityDPI(content.context)).toInt() , (8 * LibManager.getInstance().getDensityDPI(content.context)).toInt() , (8 * LibManager.getInstance().getDensityDPI(content.context)).toInt())
            // A width of 0 with both sides constrained stretches the button between the two
            // margins, each 50 times the density factor.
            val paramscancel = ConstraintLayout.LayoutParams(0 , ConstraintLayout.LayoutParams.WRAP_CONTENT)
            paramscancel.leftMargin = (50 * LibManager.getInstance().getDensityDPI(content.context)).toInt()
            paramscancel.rightMargin = (50 * LibManager.getInstance().getDensityDPI(content.context)).toInt()
            paramscancel.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            paramscancel.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            paramscancel.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            paramscancel.topToBottom = R.id.lb_msg_content

            tipslayout.addView(tvtitle , paramstitle)
            tipslayout.addView(tvtips , paramstips)
            tipslayout.addView(tvcancel , paramscancel)
            centerlayout.addView(tipslayout , paramstiplayout)
            // The dim layer is added first, so the centred card is drawn above it.
            content.addView(view , layoutParams)
            content.addView(centerlayout , paramscenterlayout)


            view.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View) {
                    val wurl = data.optString("weburl" , "")
                    // If "weburl" is missing or empty, or no activity is listed, the click does
                    // nothing and the notice stays up.
                    if (wurl.length > 0) {
                        if (BaseApplication.getBaseApplication().getActivitys().size > 0) {
                            val sysoption = ConfigOption()
                            sysoption.url = wurl
                            // The page opens on the first activity in getActivitys, and complete
                            // then counts as one of the calls the flag waits for.
                            WebApp.startPage(BaseApplication.getBaseApplication().getActivitys()[0] as Activity , sysoption)
                            complete()
                        }
                    }
                }
            })

            tvcancel.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View) {
                    complete()
                }
            })
        }
    }

    /**
     * The image, the inflated launch_banner_view and a five-second timer are added to the frame,
     * and either the timer or the close button calls complete.
     */
    private fun showImageView(content: FrameLayout , data: JSONObject) {
        val imageView = ImageView(content.context)
        val url = data.getString("url")
        val filename = url.substring(url.lastIndexOf("/") + 1 , url.length)
        val target = File(FileUtils.getSDCacheFile("picture") , filename)
        // The file name follows the same last-path-segment rule as getData and hasImage.
        if (target.exists()) {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            HttpUtils.showImageFile(imageView , target)
        } else {
            // Without the cached file, this complete call uses up one of the calls that willstart
            // waits for.
            complete()
        }
        // The view is inflated with attachToRoot false and is only added to the frame inside the
        // posted block below.
        bannerView = LayoutInflater.from(content.context).inflate(R.layout.launch_banner_view , content , false)
        bannerClose = bannerView?.findViewById(R.id.tv_cancel) as TextView?
        bannerView?.findViewById<AppCompatImageView>(R.id.aiv_icon)
        val bannername = bannerView?.findViewById<TextView>(R.id.tv_name)
        if (bannername != null) {
            bannername.text = "欢迎使用"
        }
        BaseApplication.getBaseApplication().post {
            content.addView(imageView)
            content.addView(bannerView)
            // The timer runs 5000 ms with 1000 ms ticks; onTick is empty, so only onFinish has an
            // effect.
            val bannerclock : CountDownTimer = object: CountDownTimer(5 * 1000.toLong() , 1000){
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    complete()
                    cancel()
                }
            }.start()
            bannerClose?.setOnClickListener{
                complete()
                // Cancelling the timer keeps onFinish from calling complete a second time after a
                // manual close.
                bannerclock.cancel()
            }
        }
        imageView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                val wurl = data.optString("weburl" , "")
                if (wurl.length > 0) {
                    if (BaseApplication.getBaseApplication().getActivitys().size > 0) {
                        val option = ConfigOption()
                        option.url = wurl
                        WebApp.startPage(BaseApplication.getBaseApplication().getActivitys()[0] as Activity , option)
                        // The banner closes through the close button's own listener, which calls
                        // complete and stops the timer; if the layout has no tv_cancel view,
                        // bannerClose is null and nothing closes here.
                        bannerClose?.performClick()
                    }
                }
            }
        })

    }

    /**
     * Returns false for any entry that is not a banner, and true only if the banner's cache file
     * exists now.
     */
    private fun hasImage(data: JSONObject): Boolean {
        var hasimage = false
        if (data.getString("type") == "banner") {
            val url = data.getString("url")
            val filename = url.substring(url.lastIndexOf("/") + 1 , url.length)
            val target = File(FileUtils.getSDCacheFile("picture") , filename)
            hasimage = target.exists()
        }
        return hasimage
    }

    // The first call only arms the flag; the done callback runs from the second call on.
    internal fun complete() {
        // Once willstart is set, each further call runs donepacket again.
        if (willstart) {
            donepacket?.run()
            removeViews()
        } else {
            willstart = true
        }
    }

    private fun removeViews() {
        // The null and parent checks, together with clearing the field, make repeated calls
        // harmless.
        if (contentlayout != null) {
            val parentpop = contentlayout !!.getParent()
            if (parentpop is ViewGroup) {
                val parent = contentlayout !!.parent as ViewGroup
                parent.removeView(contentlayout)
                contentlayout = null
            }
        }
    }

    /**
     * The check comes before the flag is set, so the first call only arms the flag; once it is
     * armed, every call runs donepacket and removes the overlay, whichever of the two methods made
     * the earlier call.
     */
    fun addAction() {
        if (willstart) {
            donepacket?.run()
            removeViews()
        }
        willstart = true
    }

    private var bannerView : View? = null
    internal var bannerClose : TextView? = null

}
