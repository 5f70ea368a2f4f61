/*
 * Fetches a list of timed banner messages, keeps those active at the moment, and shows them as a
 * horizontally scrolling banner across the top of a ConstraintLayout. initData must complete
 * first: it fills mesList, sets delayed, creates mesview and then runs the caller's runnable.
 * Until then show returns at once. show builds one full-width TextView per message in a
 * LinearLayout. When there are two or more messages, it loops a translationX animation through
 * messages posted under id 1220. hide detaches the banner but keeps the data for a later show,
 * while close drops both the list and mesview.
 */
package com.peldeno.navi.message

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp
import com.peldeno.navi.R
import org.json.JSONArray
import org.json.JSONObject

open class MessageShow {
    /**
     * Messages active at load time, in server order; null until initData's packet runs, and null
     * again after close.
     */
    internal var mesList: ArrayList<JSONObject>? = null

    private var mesview:ViewGroup?=null
    private var mainlayout: ConstraintLayout?=null
    /**
     * Pause in milliseconds before the first scroll and between scrolls; the server's delayed
     * value replaces the 1000 default.
     */
    internal var delayed:Long=1000
    /**
     * Length in milliseconds of each scroll animation, so one cycle lasts delayed + duration, 6000
     * ms with the defaults.
     */
    internal val duration:Long=5000
    /**
     * Seconds since the epoch, taken once when the object is built, so messages are filtered
     * against construction time rather than fetch time.
     */
    private val currentTime = System.currentTimeMillis() / 1000

    open fun initData(runnable: Runnable?) {

        // The fetch and parse run inside a packet handed to LibManager; an early return leaves
        // only this lambda.
        LibManager.getInstance().addPacket(){

            val url = ConfigLoad.instance().load("assets://cf/url.json").getUrl("mainmsg")
            var http =
                FlutterHttp()
            http.url = url
            http.setUsecache(true)
            // Cached responses are reused for 24 * 3600 * 1000 = 86,400,000 ms, one day.
            http.cachetimeout = (24 * 3600 * 1000L)
            http.start()
            val data = http.data

            // The list is replaced on every run, so a repeated initData discards earlier messages.
            mesList = ArrayList<JSONObject>()
            val jsonUtils = ServerJsonParse.parseResult(data).jsonUtils
            if (jsonUtils != null && jsonUtils.isJson()) {
                val level = jsonUtils.getInt("level", 0)
                delayed = jsonUtils.getLong("delayed", 1000)
                val jsonarray: JSONArray? = jsonUtils.getJSONArray("array")
                if (jsonarray != null && jsonarray.length() != 0) {
                    val size = jsonarray.length()
                    for (i in 0 until size) {
                        val stime = jsonarray.getJSONObject(i).getLong("stime")
                        val etime = jsonarray.getJSONObject(i).getLong("etime")
                        val msg = jsonarray.getJSONObject(i).optString("msg")
                        // Entries with no text, or whose window is empty or reversed, are dropped.
                        if (msg.isNullOrEmpty() || stime >= etime)
                            continue

                        // Keeps only entries with stime <= currentTime < etime; with stime 100 and
                        // etime 200, a currentTime of 150 passes and 200 is skipped.
                        if (stime > currentTime || currentTime >= etime)
                            continue

                        mesList?.add(jsonarray.getJSONObject(i))
                    }
                    // With no active messages mesview is not created and the runnable is not run.
                    if (mesList?.isEmpty() == true)
                        return@addPacket
                    mesview = FrameLayout(BaseApplication.getBaseApplication())
                    runnable?.run()
                }

            }
        }


    }

    open fun show(parent: ConstraintLayout?=null) {

        // && binds tighter than ||, so this returns when mesview is missing, or when there is
        // neither a parent nor a saved layout. The first non-null parent is kept and later ones
        // are ignored.
        if(parent==null&&mainlayout==null||mesview==null)return
        if(mainlayout==null)
        mainlayout=parent
        // A banner that is already attached is emptied and detached before it is rebuilt, so
        // children never pile up across calls.
        if (mesview!!.parent != null) {
            mesview!!.removeAllViews()
            mainlayout!!.removeView(mesview)
        }

        // Each message view gets this screen width, which is also the distance one scroll step
        // moves.
        val width =
            mainlayout!!.context.resources.displayMetrics.widthPixels


        var linear = LinearLayout(mainlayout!!.context)
        linear.orientation=LinearLayout.HORIZONTAL
        linear.clipChildren=false

        var textParams = LinearLayout.LayoutParams(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textParams.topMargin =
            (5 * LibManager.getInstance().getDensityDPI(mainlayout!!.context)).toInt()
        textParams.bottomMargin =
            (5 * LibManager.getInstance().getDensityDPI(mainlayout!!.context)).toInt()
        textParams.gravity = Gravity.CENTER_VERTICAL

        for(i in 0 until mesList!!.size) {
            var text = TextView(mesview!!.context)
            text.setText(mesList!![i].optString("msg"))
            // The tag carries the entry's weburl so the click handler can read it back.
            text.setTag(R.id.view,mesList!![i].optString("weburl"))
            text.textSize = 14f
            text.isSingleLine = true
            text.setTextColor(Color.parseColor("#FF525292"))
            text.layoutParams = textParams
            linear.addView(text)
        }

        // repeat the first message at the end so the scroll can wrap around seamlessly
        var text = TextView(linear.context)
        text.setText(mesList!![0].optString("msg"))
        text.setTag(R.id.view,mesList!![0].optString("weburl"))
        text.textSize = 14f
        text.isSingleLine = true
        text.setTextColor(Color.parseColor("#FF525292"))
        text.layoutParams = textParams

        if(text!!.parent!=null)
            (text!!.parent as ViewGroup).removeView(text)

        linear.addView(text)


        // 1-based position of the message in view; the click handler and the animation share it.
        var index=1
        mesview!!.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                // index only advances when an animation ends, so during a scroll this is still the
                // message being moved away from.
                val child = linear.getChildAt(index -1)
                val weburl =child?.getTag(R.id.view)
                if(weburl is String&&weburl.isNotEmpty())
                {

                    val activitys = BaseApplication.getBaseApplication().activitys
                    // Nothing opens when no activity is recorded; otherwise the page opens from
                    // the first one in the list.
                    if(activitys.isEmpty())return
                    val option = ConfigOption()
                    option.url = weburl
                    WebApp.startPage(BaseApplication.getBaseApplication().activitys[0], option)
                }
            }
        })

        var layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity=Gravity.CENTER_VERTICAL

        mesview!!.layoutParams = layoutParams
        mesview!!.clipChildren=false

        mesview!!.setBackgroundResource(R.drawable.btn_submit_active)



        var linearParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        linearParams.leftMargin = (10 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toInt();
        linearParams.rightMargin = (10 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toInt();

        mesview!!.addView(linear, linearParams)

        val layoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        var closeView = AppCompatImageView(mainlayout!!.context)
        closeView!!.setImageResource(R.drawable.msgclose)
        layoutParam.rightMargin =
            (2 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toInt()
        // The close button sits on the right edge over the scrolling text; tapping it calls close,
        // so the banner stays gone until initData runs again.
        layoutParam.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        closeView!!.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                close()
            }
        })

        mesview!!.addView(closeView, layoutParam)
        // MATCH_CONSTRAINT with left and right tied to the parent stretches the banner between the
        // side margins, which are 50 scaled by getDensityDPI.
        var bannerParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bannerParams!!.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        bannerParams!!.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        bannerParams!!.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        bannerParams!!.topMargin =
            (5 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toInt();
        bannerParams!!.leftMargin =
            (50 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toInt();
        bannerParams!!.rightMargin =
            bannerParams!!.leftMargin


        mainlayout!!.addView(mesview, bannerParams!!)

        // A single message stays still; the loop starts only with two or more.
        if ((mesList?.size ?: 0 )> 1) {
            // Clearing id 1220 first stops a loop left from an earlier show, so it does not keep
            // running alongside the new one.
            BaseApplication.getBaseApplication().removeMessages(1220)
            val run = object : Runnable {
                override fun run() {
                    // Step n moves the row to -width * n. With three messages and a width of 1080,
                    // the targets are -1080, -2160 and -3240, and the last shows the copy of the
                    // first.
                    val animator = ObjectAnimator.ofFloat(linear, "translationX", -width*index.toFloat())
                    animator.setDuration(duration)
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            index+=1
                            // After the copy is reached, index is 4 > 3. The row then snaps back
                            // to 0, which looks identical, and counting restarts at 1.
                            if(index>(mesList?.size ?: 0))
                            {
                                linear.setTranslationX(0f)
                                index=1
                            }
                        }
                    })
                    animator.start()
                    // Reposts itself every delayed + duration ms, so each animation is followed by
                    // a pause of delayed.
                    BaseApplication.getBaseApplication().postDelayed(1220, this, delayed+duration)
                }
            }
            BaseApplication.getBaseApplication().postDelayed(1220, run, delayed)
        }
    }


    /**
     * Empties and detaches the banner and stops the loop, but keeps mesList and mesview, so a
     * later show rebuilds the same messages into the saved layout.
     */
    public fun hide()
    {
        if (mesview == null) return
        if (mesview!!.parent != null) {
            mesview!!.removeAllViews()
            mainlayout?.removeView(mesview)
            BaseApplication.getBaseApplication().removeMessages(1220)
        }
    }
    /**
     * Does nothing unless the banner is attached. Otherwise it drops the messages and mesview, so
     * show returns at once until initData creates them again.
     */
    public fun close()
    {
        if (mesview == null) return
        if (mesview!!.parent != null) {
            mesList?.clear()
            mesList = null
            mainlayout?.removeView(mesview)
            mesview=null
            BaseApplication.getBaseApplication().removeMessages(1220)
        }
    }

}
