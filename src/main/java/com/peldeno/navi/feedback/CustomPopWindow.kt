/*
 * Bottom-anchored popup with three choice rows and a cancel button, filled from the ItemValue
 * passed in. The constructor does all the work in order: it inflates the layout, initView fills
 * the views, intitPopWindow configures the window and shows it at once, and addListenter wires the
 * clicks. Each choice row sends a new ItemValue with a fixed key to the listener given through
 * clickItem. That listener can only be set after the constructor returns, and until then taps do
 * nothing. Cancel dismisses the popup, and dismiss restores the host window's alpha to 1.
 */
package com.peldeno.navi.feedback

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class CustomPopWindow(activity: Activity, itemValue: ItemValue) : PopupWindow() {

    private val TAg = "SelectPopWindow"
    private var view: View? = null
    private var title: TextView? = null
    private var title1: TextView? = null
    private var title2: TextView? = null
    private var tv_btn: TextView? = null

    companion object {
        const val FRIST = 0
        const val SECOND = 1
        const val CANCEL = 3
    }

    private var mActivity: Activity? = null
    private var itemValue: ItemValue? = null
    private var itemListener: ClickItemListener? = null

    // Must be initialized before the init block, which attaches it to the cancel button
    private val clickListener = object : OnPreventClick() {
        override fun onClickEvent(v: View) {
            dismiss()
        }
    };

    init {
        this.mActivity = activity
        this.itemValue = itemValue
        view = LayoutInflater.from(activity).inflate(R.layout.custom_popwindow, null)
        initView()
        intitPopWindow()
        addListenter()
    }

    private fun addListenter() {
        tv_btn?.setOnClickListener(clickListener)
        // itemListener is read when the tap happens, so a listener set later through clickItem
        // still gets these taps. A tap only passes the key on and leaves the popup open.
        title!!.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                val itemValue = ItemValue()
                itemValue.key = ("one")
                itemListener?.onTapItem(itemValue)
            }

        })
        title1!!.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                val itemValue = ItemValue()
                itemValue.key = ("seven")
                itemListener?.onTapItem(itemValue)
            }
        })
        title2!!.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                val itemValue = ItemValue()
                itemValue.key = ("month")
                itemListener?.onTapItem(itemValue)
            }
        })

    }

    private fun initView() {
        title = view!!.findViewById(R.id.tv_select_popwindow_title)
        title1 = view!!.findViewById(R.id.tv_select_popwindow_subtitle1)
        title2 = view!!.findViewById(R.id.tv_select_popwindow_subtitle2)
        tv_btn = view!!.findViewById(R.id.tv_select_popwindow_cancel)
        // itemValue must be non-null here, because the !! calls throw otherwise. The header shows
        // name, the two rows show value1 and value2, and the cancel button shows value.
        title!!.text = (itemValue!!.name)
        title1!!.text = (itemValue!!.value1)
        title2!!.text = (itemValue!!.value2)
        tv_btn!!.text = (itemValue!!.value)
    }

    @SuppressLint("WrongConstant")
    private fun intitPopWindow() {
        val dm = mActivity?.resources!!.displayMetrics
        val screenHeight = dm.heightPixels

        // The popup is full width, with its height fitted to the content. It is focusable, so it
        // takes input focus while it is open.
        contentView = view
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        isFocusable = true
        //设置点击外部是否可消失
        isOutsideTouchable = false
        setBackgroundDrawable(mActivity?.getDrawable(R.drawable.select_popwindow_bg))

        animationStyle = R.style.MyPopupWindow_anim_style
        // The popup appears at the bottom edge with no offset as soon as construction reaches this
        // step, so callers need no separate show call.
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }


    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(mActivity!!, 1f)
    }

    fun clickItem(clickItemListener: ClickItemListener) {
        this.itemListener = clickItemListener
    }


    /**
     * The alpha is written into the activity window's attributes. FLAG_DIM_BEHIND is added before
     * the update and cleared again when the value is 1f, so a call with 1f, as dismiss makes,
     * leaves the window neither dimmed nor translucent.
     */
    private fun backgroundAlpha(mActivity: Activity, bgAlpha: Float) {
        val lp = mActivity.window.attributes
        lp.alpha = bgAlpha
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mActivity.window.attributes = lp
        if (bgAlpha == 1f) {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
