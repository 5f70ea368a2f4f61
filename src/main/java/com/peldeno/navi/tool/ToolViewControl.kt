/*
 * Builds a tool overlay, inflates it into the main ConstraintLayout and stretches it to fill that
 * layout. addView caches the child views and sets each button's click listener. Callers register
 * Runnables through the click* setters. Each listener reads its field only when tapped, so the
 * setters work whether they are called before or after addView. Every method that touches the
 * lateinit views needs addView to have run first, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.peldeno.navi.tool

import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.trajectory.TrajectoryListActivity

class ToolViewControl(
    private val context: MainActivity,
    mainLayout: ConstraintLayout,
    var packet: Packet? = null
) {
    private val mainLayout: ConstraintLayout = mainLayout
    private lateinit var toolView: View
    private lateinit var layerView: View
    private lateinit var trajectoryView: View
    private lateinit var warnView: View
    private lateinit var videoView: View
    /**
     * Nullable, unlike the other views, so addView sets its listener only when the layout supplies
     * aiv_location.
     */
    private var locationView: AppCompatImageView? = null
    private var loading: Boolean = false
    private lateinit var badgeLayout: LinearLayout
    /**
     * Each Runnable is one button's action. A null value makes a tap do nothing, except on the
     * trajectory button, which falls back to its list screen.
     */
    var mRunnable: Runnable? = null
    var mVideoRunnable: Runnable? = null
    var mTrajectoryRunnable: Runnable? = null
    var mWarnRunnable: Runnable? = null
    var locationRunnable: Runnable? = null
    fun show() {
        toolView.visibility = View.VISIBLE
    }

    fun hide() {
        toolView.visibility = View.GONE
    }

    fun openVideo() {
        videoView.performClick()
    }


    /**
     * Left and top come from the video label's position. Right and bottom are twice its width and
     * three times its height, so a 60x20 label at (40,100) gives Rect(40, 100, 120, 60).
     */
    fun getBottom(): Rect {
        val tv = toolView.findViewById<View>(R.id.tv_video_text)
        return Rect(tv.x.toInt(), tv.y.toInt(), tv.width * 2, tv.height * 3)
    }

    fun addView() {
        // MATCH_CONSTRAINT on both axes, with the four parent constraints below, makes the overlay
        // span the whole parent.
        val params: ConstraintLayout.LayoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            )
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        // attachToRoot is false, so the view takes the params built above when mainLayout.addView
        // adds it.
        toolView = LayoutInflater.from(context).inflate(R.layout.tool_view_layout, mainLayout, false)
        layerView = toolView.findViewById<View>(R.id.view_layer_group)
        badgeLayout = toolView.findViewById<LinearLayout>(R.id.badge_layout)
        trajectoryView = toolView.findViewById<View>(R.id.view_trajectory_group)
        locationView = toolView.findViewById<AppCompatImageView>(R.id.aiv_location)
        warnView = toolView.findViewById<View>(R.id.view_warn_group)
        videoView = toolView.findViewById<View>(R.id.view_video_group)
        // These two are kept local and reached with safe calls, so a layout without them still
        // loads, with those buttons left unwired.
        val serviceView = toolView.findViewById<View>(R.id.view_service_group)
        val appView = toolView.findViewById<View>(R.id.view_app)
        mainLayout.addView(toolView, params)
        layerView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                mRunnable!!.run()
            }
        })
        videoView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                mVideoRunnable?.run()
            }
        })
        serviceView?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                Toast.makeText(context, "该功能开发中，敬请期待。", Toast.LENGTH_SHORT).show()
            }
        })
        // A plain listener rather than OnPreventClick; it calls run on packet only when packet is
        // set.
        appView?.setOnClickListener {
            packet?.run()
        }
        trajectoryView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                // Copying the field to a local keeps the null check and the call on the same
                // value.
                val runnable = mTrajectoryRunnable
                if (runnable != null) {
                    runnable.run()
                    return
                }
                val intent = Intent(context, TrajectoryListActivity::class.java)
                context.startActivity(intent)
            }
        })
        warnView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                mWarnRunnable?.run()
            }
        })
        if (locationView != null) {
            locationView!!.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View?) {
                    locationRunnable?.run()
                }
            })
        }
    }

    fun clickLocation(runnable: Runnable) {
        this.locationRunnable = runnable
    }

    fun showBadgeLayout(show: Boolean) {
        if (show) badgeLayout.visibility = View.VISIBLE
        else badgeLayout.visibility = View.GONE
    }

    fun clickLayerView(runnable: Runnable) {
        mRunnable = runnable
    }

    fun clickWarnView(runnable: Runnable) {
        this.mWarnRunnable = runnable
    }

    fun clickVideoView(runnable: Runnable) {
        this.mVideoRunnable = runnable
    }

    fun clickTrajectoryView(runnable: Runnable) {
        mTrajectoryRunnable = runnable
    }

    /**
     * Only detaches the overlay. The cached views stay referenced, so show has no visible effect
     * until addView inflates and attaches a new copy.
     */
    fun removeView() {
        mainLayout.removeView(toolView)
    }


    /**
     * Opens the help center page in the WebApp screen, with the title bar turned off.
     */
    fun openWeb() {
        val configOption = ConfigOption()
        configOption.notitlebar = true
        configOption.url = "http://203.0.113.10:5173/HelpCenter"
        WebApp.startPage(context, configOption)
    }
}
