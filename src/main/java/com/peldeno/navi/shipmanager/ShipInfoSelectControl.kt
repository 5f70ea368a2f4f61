/*
 * Shows a bottom popup that lists fixed ship tonnage choices, marks the current one, and passes
 * the chosen value to a callback when the user confirms. createView inflates the layout, wires the
 * cancel and confirm buttons and sets up the RecyclerView, then calls intitPopWindow, which sizes
 * and shows the popup, dims the activity window and fills the list through loadData. The tonnage
 * field is the state they share: it starts as the constructor value, each row tap replaces it, and
 * confirm reads it. createView must run first, because every other method reads the lateinit views
 * and adapter it assigns.
 */
package com.peldeno.navi.shipmanager

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

import kotlin.math.roundToInt

class ShipInfoSelectControl(activity: Activity, shipTonnage: String) : PopupWindow() {

    private lateinit var mainView: View
    private lateinit var cancelTV: TextView
    private lateinit var confirmTV: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RecyclerViewAdapter
    var activity = activity
    /**
     * Current selection: it starts as the value passed in, row taps in loadData replace it, and
     * the confirm button reads it.
     */
    private var tonnage: String? = shipTonnage

    fun createView(runnable: Packet) {
        val inflater = LayoutInflater.from(activity)
        mainView = inflater.inflate(R.layout.ship_info_select_bottom_view, null)
        cancelTV = mainView.findViewById(R.id.tv_cancel_ship)
        cancelTV.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                dismiss()
            }

        })
        confirmTV = mainView.findViewById(R.id.tv_confirm_ship)
        confirmTV.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                // The callback only gets a value when one is set, but the popup closes in both
                // cases.
                if (tonnage != null) {
                    runnable.setObject(tonnage)
                    runnable.run()
                }
                dismiss()
            }
        })
        recyclerView = mainView.findViewById(R.id.ship_tonnage_bottom)
        adapter = RecyclerViewAdapter(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        // This must come after the adapter is attached, because loadData fills that adapter and
        // scrolls recyclerView.
        intitPopWindow()
    }

    private fun intitPopWindow() {
        var heightPixels = activity.resources.displayMetrics.heightPixels

        contentView = mainView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // The popup is 40% of the screen height; for example, 2400 px gives 960.
        height = (heightPixels * 0.4f).roundToInt()

        isFocusable = true;
        isOutsideTouchable = false;
        setBackgroundDrawable(activity.getDrawable(R.drawable.select_popwindow_bg))
        animationStyle = R.style.MyPopupWindow_anim_style
        showAtLocation(mainView, Gravity.BOTTOM, 0, 0)
        // The activity is dimmed only after the popup is shown; dismiss puts the alpha back to 1.
        backgroundAlpha(activity, 0.7f)
        loadData()
    }

    private fun loadData() {
        val items = ArrayList<BaseViewItem>()
        val tonnageList = listOf("50", "100", "300", "500", "1000", "2000", "3000")
        for (tonnageName in tonnageList) {
            var itemData = ItemValue()
            itemData.name = tonnageName
            // The row that matches the starting tonnage gets the flag, so its check mark shows on
            // the first bind.
            if (tonnage != null && tonnage == tonnageName) {
                itemData.isFocusable = true
            }
            var item = ShipInfoTonnageItem(itemData, object: ClickItemListener{
                override fun onTapItem(itemValue: ItemValue) {
                    // A tap clears the flag on every tonnage row, then sets it on the row whose
                    // name matches the tapped one and records that name in tonnage. For example,
                    // tapping "300" while "100" is marked leaves only "300" flagged.
                    // notifyDataSetChanged then rebinds the rows so the check marks follow.
                    for (item in adapter.itemdata) {
                        if (item is ShipInfoTonnageItem) {
                            if (item.itemValue!!.isFocusable) {
                                item.itemValue!!.isFocusable = false
                            }
                            if (itemValue.name == item.itemValue!!.name) {
                                tonnage = itemValue.name
                                itemValue.isFocusable = true
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            })
            items.add(item)
        }
        adapter.addAll(items)
        adapter.notifyDataSetChanged()
        // Rows are added in tonnageList order, so the list index is also the adapter position. A
        // tonnage outside the list, such as "80", gives -1 and no scroll happens. The scroll is
        // posted so it runs after the list has laid out.
        val selectedIndex = tonnageList.indexOf(tonnage)
        if (selectedIndex >= 0) {
            recyclerView.post { recyclerView.smoothScrollToPosition(selectedIndex) }
        }
    }

    /**
     * The cancel and confirm handlers both go through this override, so closing the popup that way
     * always restores the window alpha.
     */
    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(activity, 1f)
    }

    /**
     * Sets the activity window alpha and adds FLAG_DIM_BEHIND on every call. The flag is cleared
     * again only when the alpha is exactly 1f.
     */
    private fun backgroundAlpha(mActivity: Activity, bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = mActivity.window.attributes
        lp.alpha = bgAlpha
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mActivity.window.attributes = lp
        if (bgAlpha == 1f) {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

}
