/*
 * Shows a gradient overlay that blinks over a given ConstraintLayout, and removes it again.
 * Colour, width and duration are only stored by their setters, so they must be set before
 * createView, which reads them once when it builds the view and starts the animation. The
 * linearGradientView field holds the current overlay between createView and closeView, and
 * closeView expects createView to have run first.
 */
package com.peldeno.navi

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.peldeno.view.LinearGradientView

class SpeedingViewControl {
    private var linearGradientView: LinearGradientView? = null
    private val mainLayout: ConstraintLayout
    private val context: Context
    private var startColor: Int? = null
    private var endColor: Int? = null
    private var width: Float? = 0f
    private var duration: Long? = 800
    //构造函数中赋值
    constructor(c: Context, m: ConstraintLayout) {
        mainLayout =  m
        context =c
    }
    /**
     * Builds a new overlay on every call. Colours are applied only after setColor, and width only
     * when it is above zero, so the default of 0 leaves the view's own width.
     */
    fun createView() {
        linearGradientView = LinearGradientView(context)
        if (startColor != null) {
            linearGradientView!!.setColor(startColor!!, endColor!!)
        }
        if (width!!>0) {
            linearGradientView?.setWidth(width!!)
        }
        // In ConstraintLayout a size of 0 means match-constraint, so with all four edges pinned to
        // the parent the overlay covers the whole layout.
        val layoutParams =
            ConstraintLayout.LayoutParams(0, 0)
        layoutParams.topToTop = ConstraintSet.PARENT_ID
        layoutParams.bottomToBottom =
            ConstraintSet.PARENT_ID
        layoutParams.startToStart =
            ConstraintSet.PARENT_ID
        layoutParams.endToEnd =
            ConstraintSet.PARENT_ID
        mainLayout.addView(linearGradientView, layoutParams)
        flickerView(linearGradientView!!)
    }
    fun setColor(start: Int, end: Int) {
        startColor = start
        endColor = end
    }
    fun setWidth(w: Float) {
        width = w
    }
    fun setDuration(d: Long) {
        duration = d
    }
    /**
     * Fades from fully transparent to opaque on a linear curve, then plays backwards and repeats
     * without end. With the default 800 ms, one blink (fade in and out) lasts 1.6 s until
     * clearAnimation is called.
     */
    fun flickerView(view: View) {
        val alphaAnimation = AlphaAnimation(0.0f,1.0f)
        alphaAnimation.duration= duration!!
        alphaAnimation.interpolator = LinearInterpolator()
        alphaAnimation.repeatCount = Animation.INFINITE //重複動畫次數,INFINITE為無限次

        alphaAnimation.repeatMode = Animation.REVERSE //重複動畫模式,REVERSE為重複播放上一次的動畫
        view.startAnimation(alphaAnimation)
    }
    fun clearAnimation(view: View) {
        view.clearAnimation()
    }
    /**
     * Stops the animation before removing the view. The field still points at the removed view
     * until the next createView replaces it.
     */
    fun closeView() {
        clearAnimation(linearGradientView!!)
        mainLayout.removeView(linearGradientView)
    }
}
