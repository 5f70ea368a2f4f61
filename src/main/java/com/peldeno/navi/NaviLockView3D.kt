/*
 * Shows a lock banner that can carry an action image. show takes a wait in minutes and a File, and
 * keeps the file as target when it exists. It decodes the file on a ThreadManager thread and posts
 * the drawable back through BaseApplication. While target is set, tv_msg shows the name and the
 * wait appears only beyond 310 meters; without a target, show falls back to the name, wait and
 * distance layout. hide clears target, so the next show reloads even the same file.
 */
package com.peldeno.navi

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.BaseApplication
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.view.TopInfoView
import java.io.File

class NaviLockView3D(var context: Context, var mainLayout:ConstraintLayout) : TopInfoView {
    private var passBridgeView: View?=null
    private var tv_info: TextView? = null
    private var nameText: TextView? = null
    private var tv_msg: TextView? = null
    private var tv_gps_info: TextView? = null
    private var aiv_gps_icon: AppCompatImageView? = null
    private var action_image: AppCompatImageView? = null
    /**
     * The image file last accepted by show stays here until hide, and whether it is set decides
     * which text layout show uses.
     */
    private var target: File? = null
    private fun initView() {

        if (passBridgeView == null) {
            passBridgeView = LayoutInflater.from(context).inflate(R.layout.navi_tips3d_2, mainLayout,false)
            aiv_gps_icon = passBridgeView?.findViewById(R.id.aiv_gps_icon)
            tv_gps_info = passBridgeView?.findViewById(R.id.tv_gps_info)
            nameText = passBridgeView!!.findViewById(R.id.tv_cz_name)
            tv_info = passBridgeView!!.findViewById(R.id.tv_info)
            tv_msg = passBridgeView!!.findViewById(R.id.tv_msg)
            action_image = passBridgeView!!.findViewById(R.id.action_image)
            mainLayout.addView(passBridgeView)
        }
    }

    override fun show(name: String, currentMeter: Double, vararg obj:Any?) {
        // obj must hold a Double wait in minutes at index 0 and a File or null at index 1, or
        // these casts throw.
        val wait_mins=obj[0] as Double
        if (passBridgeView==null) initView()

        val file=obj[1]  as File?
        // same image as the one already shown: no need to load it again
        var isExist:Boolean = target!=null && target?.path==file?.path

        // isExist was computed against the previous target, and a null or missing file keeps that
        // target, so the image layout stays.
        if (file!=null && file.exists()){
            target=file
        }
        // Images load only when obj has more than two entries.
        if (obj.size>2){
            if (target!=null){
                // Files ending in neither .jpg nor .png come here but load only if they end in
                // .webp; .jpg and .png take the else branch, and any other extension loads
                // nothing.
                if (!target!!.path.endsWith(".jpg") && !target!!.path.endsWith(".png")){
                    if (target!!.path.endsWith(".webp")){
                        if (!isExist){
                            // From API 28, ImageDecoder is used so an animated webp decodes as an
                            // AnimatedImageDrawable, which is started before display; older
                            // versions use Drawable.createFromPath.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                val decodeFile = target!!
                                // decodeFile holds the current target, so a later hide that nulls
                                // target cannot break the decode.
                                ThreadManager.getInstance().execute(Runnable{
                                    val source = ImageDecoder.createSource(decodeFile)
                                    val drawable = ImageDecoder.decodeDrawable(source)
                                    val imageView=ImageView(context)
                                    imageView.scaleType= ImageView.ScaleType.CENTER_INSIDE
                                    BaseApplication.getBaseApplication().post(Runnable {
                                        if (drawable is AnimatedImageDrawable) {
                                            drawable.start()
                                        }
                                        // This check runs in the posted callback, so a decode that
                                        // finishes after hide is dropped.
                                        if (passBridgeView?.visibility==View.VISIBLE){
                                            action_image?.setImageDrawable(drawable)
                                        }
                                    })
                                })
                            }else{
                                ThreadManager.getInstance().execute(Runnable{
                                    val drawable = Drawable.createFromPath(target?.path)
                                    BaseApplication.getBaseApplication().post(Runnable {
                                        if (passBridgeView?.visibility==View.VISIBLE){
                                            action_image?.setImageDrawable(drawable)
                                        }
                                    })
                                })
                            }
                        }
                    }
                }else{
                    if (!isExist){
                        // Decodes .jpg and .png files off the main thread, and the drawable
                        // reaches action_image through two nested posts with the same visibility
                        // check.
                        ThreadManager.getInstance().execute(Runnable{
                            val drawable = Drawable.createFromPath(target?.path)
                            BaseApplication.getBaseApplication().post(Runnable {
                                val imageView=ImageView(context)
                                imageView?.scaleType= ImageView.ScaleType.CENTER_INSIDE
                                BaseApplication.getBaseApplication().post(Runnable {
                                    if (passBridgeView?.visibility==View.VISIBLE){
                                        action_image?.setImageDrawable(drawable)
                                    }
                                })
                            })
                        })
                    }
                }

            }
        }

        passBridgeView?.visibility= View.VISIBLE
        // With an image, nameText is hidden and tv_msg carries the name instead of a distance.
        if (target!=null){
            nameText?.visibility= View.GONE
            // At 310 meters or less, tv_info is hidden.
            if (currentMeter>310){
                tv_info?.visibility= View.VISIBLE
                if (wait_mins<60){
                    tv_info?.text="预估待闸"+wait_mins.toInt()+"分钟"
                }else{
                    // For example, 150 minutes shows as 2.5 hours.
                    val startConvertResult = String.format("%.1f",wait_mins/60)
                    tv_info?.text="预估待闸"+startConvertResult+"小时"
                }
            }else{
                tv_info?.visibility= View.GONE
            }

            tv_msg?.setText(name)
        }else{
            nameText?.visibility= View.VISIBLE
            tv_info?.visibility= View.VISIBLE
            // Without an image this matches the plain banner: a zero npass falls back to 35
            // meters, and within that distance the method returns with the about-to-pass message.
            val array = ConfigLoad.instance().load("assets://cf/config.json", "config.json")
            var npass = if (array.getInt("npass") != 0) array.getInt("npass") else 35
            nameText?.text=name
            if (currentMeter<=npass){
                tv_msg?.text="即将通过"
                return
            }
            if (wait_mins<60){
                tv_info?.text="预估待闸"+wait_mins.toInt()+"分钟"
            }else{
                val startConvertResult = String.format("%.1f",wait_mins/60)
                tv_info?.text="预估待闸"+startConvertResult+"小时"
            }
            // Kilometers are truncated, so 1999 m shows as 1.
            if (currentMeter>1000){
                var distance: Double =currentMeter/1000
                tv_msg?.text="前方"+ distance.toInt()+"公里"
            }else{
                tv_msg?.text="前方"+ currentMeter.toInt()+"米"
            }
        }


    }
    override fun updaateGPS(level:Int) {
    }
    override fun onBackPressed(): Boolean {
        return false
    }
    override fun hide() {
        // With target cleared, a following show with no file uses the image-free layout.
        target=null
        passBridgeView?.visibility=View.GONE
    }
}
