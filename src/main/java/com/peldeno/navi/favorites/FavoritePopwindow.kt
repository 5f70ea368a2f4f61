/*
 * Shows a full-width popup anchored to the bottom of the host activity with a cancel button and a
 * delete button, and dims the activity window while it is open. Call createView first: it inflates
 * the layout, configures and shows the popup, and then binds the two buttons. Both buttons close
 * the popup through the overridden dismiss, which restores full window alpha. Delete also puts a
 * fixed string into the shared Packet and runs it.
 */
package com.peldeno.navi.favorites

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.navi.R

class FavoritePopwindow(
    var activity: Activity?,
    var mainLayout: ConstraintLayout,
    var packet: Packet
) : PopupWindow() {

    /**
     * Set only in createView, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainView: View

    private var cancelTV: TextView? = null
    private var deleteTV: TextView? = null

    fun createView() {
        mainView = LayoutInflater.from(activity!!)
            .inflate(R.layout.favorite_drawer, mainLayout, false)
        intitPopWindow()
    }

    private fun intitPopWindow() {
        val dm = activity!!.resources
        val screenHeight = dm.displayMetrics.heightPixels

        contentView = mainView

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        isFocusable = true

        isOutsideTouchable = false

        setBackgroundDrawable(activity?.getDrawable(R.drawable.select_popwindow_bg))
        animationStyle = R.style.MyPopupWindow_anim_style

        // The popup is shown before initView runs, so the button listeners are attached after the
        // window is already visible.
        showAtLocation(mainView, Gravity.BOTTOM, 0, 0)
        // Fades the activity window to half opacity, and dismiss undoes this.
        backgroundAlpha(activity!!, 0.5f)

        initView()
    }

    private fun initView() {
        cancelTV = mainView.findViewById(R.id.tv_cancel)
        deleteTV = mainView.findViewById(R.id.tv_del)
        addListener()
    }

    private fun addListener() {
        cancelTV?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                dismiss()
            }
        })
        deleteTV?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                dismiss()
                // dismiss runs first, so the window alpha is already back to 1f when the packet
                // runs.
                packet.setObject("001")
                packet.run()
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
        // Passing exactly 1f also clears the dim flag that backgroundAlpha added.
        backgroundAlpha(activity!!, 1f)
    }

    /**
     * alpha is a window alpha from 0 to 1. FLAG_DIM_BEHIND is added on every call and cleared
     * only when alpha is exactly 1f.
     */
    private fun backgroundAlpha(mActivity: Activity, alpha: Float) {
        val lp = mActivity.window.attributes
        lp.alpha = alpha
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Assigning the attributes back to the window applies the new alpha, because changing lp
        // alone does not update the window.
        mActivity.window.attributes = lp
        if (alpha == 1f) {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
