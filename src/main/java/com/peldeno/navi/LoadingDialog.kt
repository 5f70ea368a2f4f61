/*
 * Full-screen, transparent, title-less dialog whose only content is an image spinning in place.
 * Everything is set up during construction, including the animation, so calling show() is enough.
 * The back key is swallowed, so only code can dismiss it.
 */
package com.peldeno.navi

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

class LoadingDialog(context: Context) : Dialog(context) {
    init {
        init()
    }

    private fun init() {
        // The no-title feature is requested before setContentView, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_loading)
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A transparent background with a MATCH_PARENT window means only the layout's own drawing
        // is visible while the dialog covers the screen.
        this.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.window?.setGravity(Gravity.CENTER)

        val loadingImg = findViewById<ImageView>(R.id.loading_img)
        // Pivots at 0.5 of the image's own width and height, so it spins about its centre. Each
        // full 360-degree turn takes 1000 ms at constant speed and repeats without end.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 1000
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatCount = Animation.INFINITE
        loadingImg.startAnimation(rotateAnimation)
    }

    // The back key does not close the loading dialog
    override fun onBackPressed() {
    }
}
