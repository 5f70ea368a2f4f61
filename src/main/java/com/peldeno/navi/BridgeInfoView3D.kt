/*
 * Shows a bridge-passing panel inside mainLayout, either as a picture loaded from a File or as
 * text warnings built from the name and distance. show() inflates the panel lazily, keeps the
 * current picture in target and skips decoding when the same path comes again. Decoding is
 * submitted to ThreadManager, and the result is applied through BaseApplication.post only while
 * the panel is still visible. hide() restores portrait when isScale is set, clears target, runs
 * the JsbBridge packet and detaches the panel, so the next show() inflates it again.
 */
package com.peldeno.navi

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.utils.BaseApplication
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.view.TopInfoView

import java.io.File

class BridgeInfoView3D(
    var context: Context,
    var mainLayout: ConstraintLayout
) : TopInfoView {

    /**
     * Root of the inflated panel; it is null before the first show() and after hide(), which is
     * what initView() and the posted image callbacks test.
     */
    private var passBridgeView: View? = null
    private var nameText: TextView? = null
    private var tv_info: TextView? = null
    private var tv_msg: TextView? = null
    private var action_image: ImageView? = null
    private var contentContainer: ConstraintLayout? = null
    /**
     * When true, hide() first restores portrait through switchScreen2 and onBackPressed() reports
     * the press as handled.
     */
    private var isScale = false

    /**
     * Last existing file shown; it is kept across show() calls whose file is null or missing, and
     * cleared by hide().
     */
    private var target: File? = null

    private fun initView() {
        if (passBridgeView == null) {
            passBridgeView =
                LayoutInflater.from(context).inflate(R.layout.passing_info3d, this.mainLayout, false)
            nameText = passBridgeView!!.findViewById<TextView>(R.id.tv_cz_name)
            tv_info = passBridgeView!!.findViewById<TextView>(R.id.tv_info)
            tv_msg = passBridgeView!!.findViewById<TextView>(R.id.tv_msg)
            action_image = passBridgeView!!.findViewById<ImageView>(R.id.action_image)
            contentContainer = passBridgeView!!.findViewById(R.id.cl_content_container)
            passBridgeView!!.findViewById<AppCompatImageView>(R.id.scalebig).visibility = View.GONE
            mainLayout.addView(passBridgeView)
        }
    }

    override fun show(name: String, distance: Double, vararg obj: Any?) {
        if (passBridgeView == null) {
            initView()
        }
        // obj[0] must be a File or null; any other type throws ClassCastException, and an empty
        // obj throws on indexing.
        val file = obj[0] as File?
        val isSame = target != null && target?.path == file?.path
        if (file?.exists() == true) {
            target = file
        }
        if (null != target) {
            // Suffix checks are case-sensitive, so a path ending in .JPG loads no picture but
            // still gets the texts below.
            if (target!!.path.endsWith(".jpg") || target!!.path.endsWith(".png")) {
                if (!isSame) {
                    ThreadManager.getInstance().execute {
                        val d = Drawable.createFromPath(target?.path)
                        BaseApplication.getBaseApplication().post {
                            // The drawable is dropped if hide() ran meanwhile, since
                            // passBridgeView is then null.
                            if (passBridgeView?.visibility == View.VISIBLE) {
                                action_image?.setImageDrawable(d)
                            }
                        }
                    }
                }
            } else if (target!!.path.endsWith(".webp") && !isSame) {
                // On API 28 and later an animated webp yields an AnimatedImageDrawable, which is
                // started before being set; older versions fall back to Drawable.createFromPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // ImageDecoder also handles animated webp
                    val file = target!!
                    ThreadManager.getInstance().execute {
                        val source = ImageDecoder.createSource(file)
                        val d = ImageDecoder.decodeDrawable(source)
                        BaseApplication.getBaseApplication().post {
                            if (d is AnimatedImageDrawable) {
                                d.start()
                            }
                            if (passBridgeView?.visibility == View.VISIBLE) {
                                action_image?.setImageDrawable(d)
                            }
                        }
                    }
                } else {
                    ThreadManager.getInstance().execute {
                        val d = Drawable.createFromPath(target?.path)
                        BaseApplication.getBaseApplication().post {
                            if (passBridgeView?.visibility == View.VISIBLE) {
                                action_image?.setImageDrawable(d)
                            }
                        }
                    }
                }
            }
            nameText?.visibility = View.INVISIBLE
            tv_info?.visibility = View.INVISIBLE
            val data = ConfigLoad.instance().load("assets://cf/config.json", "config.json")
            val npass: Int =
                if (data.getInt("npass") == 0) 35 else data.getInt("npass")
            tv_msg?.setText(name)
        } else {
            nameText?.setText("$name")
            //查询桥梁网高
            val data = ConfigLoad.instance().load("assets://cf/config.json", "config.json")
            // A zero npass setting falls back to 35.
            val npass: Int =
                if (data.getInt("npass") == 0) 35 else data.getInt("npass")
            // A distance at or below npass gives the near warning; with npass 35, a distance of 20
            // shows it, while 2500 shows the kilometre text.
            if (distance <= npass) {
                tv_info?.setText("注意船高")
                tv_msg?.setText("即将通过")
            } else {
                tv_info?.setText("注意桥墩和通航高度")
                       //此处处理距离远中远距离提示
                   if (distance > 1000) {
                // 2500 m gives 2.5, truncated to 2 km; from npass up to 1000 the metres are shown
                // truncated, so 850.7 shows as 850.
                val km: Double = distance / 1000
                       tv_msg?.setText("前方" + km.toInt() + "公里")
                   } else {
                tv_msg?.setText("前方" + distance.toInt() + "米")
            }
            }
            return
        }
    }

    override fun hide() {
        // Portrait is restored before teardown so the Activity is not left in landscape.
        if (isScale) {
            isScale = false
            switchScreen2(isScale)
        }
        target = null
        passBridgeView?.apply {
            visibility = View.GONE
            // If a Packet is stored under JsbBridge, its action is set to "1" and it is run on
            // every hide() while the panel exists.
            BaseApplication.getBaseApplication().objectHashMap["JsbBridge"]?.let {
                if (it is Packet) {
                    it.action = "1"
                    it.run()
                }
            }
            // Removing and nulling the panel makes the next show() inflate it again and makes
            // pending image posts skip.
            mainLayout.removeView(passBridgeView)
            passBridgeView = null
        }
    }

    override fun onBackPressed(): Boolean {
        return isScale
    }

    override fun updaateGPS(level: Int) {
    }

    /**
     * Truncates toward zero: 250 dp at density 2.0 gives 500 px, and at 1.5 gives 375.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Requires context to be an Activity, otherwise the cast throws; true locks landscape and
     * makes contentContainer match its parent both ways, false locks portrait and sets its height
     * to 250 dp.
     */
    private fun switchScreen2(isChecked: Boolean) {
        if (isChecked) {
            (context as Activity).requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE //横屏
            contentContainer?.apply {
                val layoutParams = getLayoutParams() as ConstraintLayout.LayoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                this.layoutParams = layoutParams
            }
        } else {
            (context as Activity).requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //竖屏
            contentContainer?.apply {
                val layoutParams = getLayoutParams() as ConstraintLayout.LayoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = dpToPx(this@BridgeInfoView3D.context, 250f)
                this.layoutParams = layoutParams
            }
        }
    }
}
