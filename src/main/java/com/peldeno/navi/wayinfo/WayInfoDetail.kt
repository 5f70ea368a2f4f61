/*
 * Builds and shows a bottom popup half the screen tall, holding a row of three text labels and two
 * lists filled with fixed FavoritesTabItem entries. Calling createView inflates way_info_detail.
 * intitPopWindow then configures and shows the popup, and loadView adds the label row and both
 * RecyclerViews to the content already on screen and fills their adapters. The children are
 * chained by id: labels at the top, the horizontal list below them, the vertical list filling the
 * rest. Dismissing restores the activity window to full alpha.
 */
package com.peldeno.navi.wayinfo

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoritesTabItem
import com.peldeno.navi.item.ClickItemListener

class WayInfoDetail(var activity: Activity, var mainLayout: ConstraintLayout, var packet: Packet) : PopupWindow() {
    /**
     * Set only in createView, so any access to mainView before createView throws.
     */
    private lateinit var mainView: ConstraintLayout
    private var typeView = RecyclerView(activity)
    private var typeAdapter = RecyclerViewAdapter(activity)
    private var bottomView = RecyclerView(activity)
    private var bottomAdapter = RecyclerViewAdapter(activity)

    fun createView() {
        // mainLayout is passed as parent with attachToRoot false, so the root gets layout params
        // suited to mainLayout but is not added to it. The popup takes it as content view instead.
        mainView = LayoutInflater.from(activity).inflate(R.layout.way_info_detail, mainLayout, false) as ConstraintLayout

        intitPopWindow()
    }

    private fun intitPopWindow() {
        var screenHeight = activity.resources!!.displayMetrics.heightPixels;

        contentView = mainView
        width = WindowManager.LayoutParams.MATCH_PARENT
        // Half the display height in pixels: for example, a 1920 px screen gives a 960 px popup.
        height = screenHeight / 2
        isFocusable = true // 是否具有获取焦点的能力
        isOutsideTouchable = false
        setBackgroundDrawable(activity.getDrawable(R.drawable.select_popwindow_bg2))
        animationStyle = R.style.MyPopupWindow_anim_style //设置动画
        // Content, size and style are all set before showing. loadView runs afterwards and adds
        // children to the already visible content.
        showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0)

        loadView()
    }

    private fun loadView() {
        var yLayout = LinearLayout(activity)
        // This id must be set, because typeView's constraints refer to path_tab by it.
        yLayout.id = R.id.path_tab

        for (i in 1..3){
            var text = TextView(activity)
            // The label text is built from the loop counter, so the three labels differ only by
            // the numbers 1, 2 and 3.
            text.text = "第" + i + "分钟"
            text.gravity = Gravity.CENTER
            text.textSize = 14f
            text.setTextColor(Color.parseColor("#ABAEB2"))
            var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Each label has weight 1 with wrap width, so spare width in the row is split equally
            // among the three.
            layoutParams.weight = 1f
            yLayout.orientation = LinearLayout.HORIZONTAL
            yLayout.addView(text, layoutParams)
        }

        var layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        mainView.addView(yLayout, layoutParams)


        typeView.id = R.id.path_type
        typeView.layoutManager = WrapLayoutManager(activity, LinearLayoutManager.HORIZONTAL)
        typeView.adapter = typeAdapter
        val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        lp.topToBottom = R.id.path_tab
        mainView.addView(typeView, lp)

        bottomView.id = R.id.path_bottom
        bottomView.layoutManager = WrapLayoutManager(activity, LinearLayoutManager.VERTICAL)
        bottomView.adapter = bottomAdapter
        // With both sizes MATCH_CONSTRAINT, and top tied to path_type and bottom to the parent,
        // this list takes all the space left below the horizontal list.
        val lp1 = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        lp1.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        lp1.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        lp1.topToBottom = R.id.path_type
        lp1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        mainView.addView(bottomView, lp1)

        // Runs after both RecyclerViews have their adapters and are attached. Each call adds two
        // items to its adapter.
        loadTypeData();
        loadBottomData();
    }

    private fun loadTypeData() {
        var value = ItemValue()
        value.isFocusable = true;
        value.name = "船闸"
        var item = FavoritesTabItem(value, object: ClickItemListener{
            override fun onTapItem(itemValue: ItemValue) {
            }
        })

        var value2 = ItemValue()
        value2.isFocusable = true;
        value2.name = "常去船闸"
        var item1 = FavoritesTabItem(value2, object: ClickItemListener{
            override fun onTapItem(itemValue: ItemValue) {
            }
        })

        typeAdapter.addItem(item)
        typeAdapter.addItem(item1)
    }

    private fun loadBottomData() {
        var value = ItemValue()
        value.isFocusable = true;
        value.name = "最短距离"
        var item = FavoritesTabItem(value, object: ClickItemListener{
            override fun onTapItem(itemValue: ItemValue) {
            }
        })
        var item1 = FavoritesTabItem(value, object: ClickItemListener{
            override fun onTapItem(itemValue: ItemValue) {
            }
        })

        bottomAdapter.addItem(item)
        bottomAdapter.addItem(item1)
    }

    override fun dismiss() {
        // super.dismiss runs first, then the window alpha is reset to 1.0 on every dismiss,
        // however the popup was closed.
        super.dismiss()
        backgroundAlpha(activity, 1.0f)
    }


    private fun backgroundAlpha(activity: Activity, alpha: Float) {
        val lp: WindowManager.LayoutParams = activity.getWindow().getAttributes()
        lp.alpha = alpha
        // The dim flag is added first and cleared again when alpha is exactly 1f. Only values
        // below 1f leave dimming on, so the single call here with 1.0f always ends with the flag
        // cleared.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.getWindow().setAttributes(lp)
        if (alpha == 1f) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
