/*
 * Shows a tip overlay over a ConstraintLayout on at most three calls, counted in shared
 * preferences under videoshowcount: a translucent gray cover plus a centered tip image. After 8
 * seconds, or as soon as the user taps a band in the lower part of the image, a one-second
 * animation shrinks the image toward the tool view's bottom rectangle and then removes both views.
 * Any tap in the band stores 10 as the count so the tip stops showing, and only a tap in the upper
 * part of that band also runs the callback that opens video mode.
 */
package com.peldeno.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.peldeno.navi.R
import com.peldeno.navi.tool.ToolViewControl
import com.peldeno.utils.SharedPreferencesUtils

class VersionShow {
    fun showVersionTips(toolViewControl: ToolViewControl?, contentLayout: ConstraintLayout?) {
        // The count is saved incremented before anything is shown, so the fourth call onward does
        // nothing.
        var count = SharedPreferencesUtils.getInt("videoshowcount",0)
        if (count<3 ){
            count++
            SharedPreferencesUtils.saveInt("videoshowcount",count)
            var bottom = toolViewControl?.getBottom()
            if (bottom != null) {
                // The bottom view's left and top become the target point, and its width and height
                // become the target size; any missing side counts as 0.
                addViewShow(bottom?.left?:0,bottom?.top?:0,(bottom?.right?:0)-(bottom?.left?:0),(bottom?.bottom?:0)-(bottom?.top?:0),contentLayout){
                    //进入视频模式
                    toolViewControl?.openVideo()

                }
            };
        }
    }

    fun showVersionTips1() {

    }

    /**
     * x,y is the point the image's center moves toward and mw,mh is the size it shrinks to;
     * nothing is added when layout is null.
     */
    private fun addViewShow(x: Int, y: Int, mw: Int, mh: Int, layout: ConstraintLayout?,runnable:Runnable) {
        if (layout==null)return
        var content = View(layout?.context)
        var image = ImageView(layout?.context)
        var imageEnd = ImageView(layout?.context)
        imageEnd.setBackgroundResource(R.drawable.videotips)
        content.setBackgroundColor(Color.argb(80,64,64,64))
        image.setBackgroundResource(R.drawable.tips)
        // Example: a layout 1000 px wide gives a tip image of 700 x 630 px.
        var w = layout.width * 0.7
        var h = w * 0.9
        var params = ConstraintLayout.LayoutParams((LibManager.getInstance().getDensityDPI(layout.context)*40f).toInt(), (LibManager.getInstance().getDensityDPI(layout.context)*40f).toInt())
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.topMargin = x
        var params1 = ConstraintLayout.LayoutParams(w.toInt(),h.toInt())
        params1.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params1.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        params1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // The value runs from 0.1 to 1, and the same value drives both the shrink and the
        // movement.
        var animator  = ValueAnimator.ofFloat(0.1f, 1f)
        // Set only by a tap in the upper part of the band; onAnimationEnd reads it to decide
        // whether runnable runs.
        var cango = false
        // The image's position and size exist only after the first layout pass, so the animation
        // is set up here, and the listener removes itself so this runs once.
        image.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                image.viewTreeObserver.removeOnGlobalLayoutListener(this)
                var imagex = image.x+image.width/2
                var imagey = image.y+image.height/2
                var dx =  x-imagex
                var dy =  y-imagey
                var iw  = image.width
                var ih  = image.height
                animator.addUpdateListener {
                    // While a side is above its target it follows the start size times (1-v), and
                    // once either side reaches its target both snap to mw x mh and stay there.
                    // Example: iw 700 and v 0.5 give a width of 350.
                    if (params1.width>mw){
                        params1.width = (iw*(1-(it.animatedValue.toString().toDouble()))).toInt()
                    }
                    if (params1.height>mh){
                        params1.height = (ih*(1-(it.animatedValue.toString().toDouble()))).toInt()
                    }
                    if (params1.width<=mw||params1.height<=mh){
                        params1.width = mw
                        params1.height = mh
                    }
                    image.layoutParams = params1
                    // The center moves from imagex by dx*v and is applied only while the result is
                    // at or left of x (and for y, at or below y); half the size is subtracted to
                    // turn the center into the view's left or top edge.
                    if (imagex +dx*(it.animatedValue.toString().toDouble())<=x){
                        image.x = (imagex +dx*(it.animatedValue.toString().toDouble())-params1.width/2).toFloat()
                    }
                    if (imagey +dy*(it.animatedValue.toString().toDouble())>=y){
                        image.y = (imagey +dy*(it.animatedValue.toString().toDouble())-params1.height/2).toFloat()
                    }
                }
                animator.addListener(object :Animator.AnimatorListener{
                    override fun onAnimationStart(arg0: Animator) {
                    }

                    override fun onAnimationRepeat(arg0: Animator) {
                    }

                    override fun onAnimationEnd(arg0: Animator) {
                        // Both views are removed however the animation was started, and the
                        // callback runs only when cango is set.
                        layout.removeView(content)
                        layout.removeView(image)
                        if (cango){
                            runnable?.run()
                        }
                    }

                    override fun onAnimationCancel(arg0: Animator) {
                    }
                })
                animator.duration = 1000
                // Posted with 3434 as its message id, so a tap can cancel the delayed start with
                // removeMessages before it fires.
                BaseApplication.getBaseApplication().postDelayed(3434,{
                    animator.start()
                },8000)
            }
        })
        // Zero size with all four parent constraints makes the cover fill the area it is
        // constrained to.
        val param1 = ConstraintLayout.LayoutParams(0,0)
        param1.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        param1.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        param1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        param1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layout?.addView(content, param1)
        layout?.addView(image, params1)
        // The empty click listener makes the cover take the taps so they do not reach the views
        // beneath it.
        content.setOnClickListener {  }
        image.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event!=null&&event.action == MotionEvent.ACTION_DOWN&&v!=null){
                    // The active band spans 10% to 93% of the image's width and 60% to 93% of its
                    // height; for a 700 x 630 image that is y between 378 and 585.9.
                    if (event.x<v.width*0.93&&event.x>v.width*0.1&&event.y<v.height*0.93&&event.y>v.height*0.6){
                        // Above 78% of the height (y < 491.4 in the example) the tap also opens
                        // video, while the rest of the band only dismisses the tip.
                        if (event.y<v.height*0.78){
                            cango = true
                            BaseApplication.getBaseApplication().removeMessages(3434)
                            SharedPreferencesUtils.saveInt("videoshowcount",10)
                            animator.start()
                        }else{
                            BaseApplication.getBaseApplication().removeMessages(3434)
                            SharedPreferencesUtils.saveInt("videoshowcount",10)
                            animator.start()
                        }
                    }
                }
                // Returning true for every touch makes the image consume all touches, including
                // those outside the band.
                return true
            }
        })

    }
}
