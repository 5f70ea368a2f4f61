/*
 * Shows the user's saved favorites in a bottom popup that takes half the screen height. Tapping a
 * row hands that favorite back to the caller through the packet given to the constructor. Call
 * createView first: it inflates the layout, wires the close button and the list, and then shows
 * the popup, which in turn loads the rows. Showing the popup dims the activity window to 0.5, and
 * dismiss() sets it back to 1.
 */
package com.peldeno.navi.search

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.favorites.FavoriteItem
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils

class FavoritesPointView(var activity: Activity, var mainLayout: ConstraintLayout, var packet: Packet) :
    PopupWindow() {
    /**
     * Placeholder only; createView replaces it with the RecyclerView from the inflated layout.
     */
    private var recyclerView = RecyclerView(activity)
    /**
     * Placeholder only; createView builds a new adapter, and addDatPoint fills that one.
     */
    private var adapter = RecyclerViewAdapter(activity)
    /**
     * Holds the rows built by one load. It is cleared on each load so that repeat calls do not add
     * the same rows twice.
     */
    private val listViews = ArrayList<BaseViewItem>()

    fun createView() {
        val layoutInflater = LayoutInflater.from(activity)
        // Passing mainLayout with attachToRoot false gives the inflated view its layout params,
        // but the popup, not mainLayout, holds the view.
        mainView = layoutInflater.inflate(R.layout.favorites_point_view, mainLayout, false) as ConstraintLayout
        closeView = mainView.findViewById(R.id.iv_close)
        closeView.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(view: View?) {
                dismiss()
            }
        })
        recyclerView = mainView.findViewById(R.id.favorites_point)
        adapter = RecyclerViewAdapter(activity)
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayout.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        // Must run after the adapter is attached, because it ends by calling addDatPoint, which
        // fills that adapter.
        intitPopWindow()
    }
    private fun intitPopWindow() {
        val dm: DisplayMetrics = activity.resources.displayMetrics
        val heightPixels = dm.heightPixels
        contentView = mainView
        width = ConstraintLayout.LayoutParams.MATCH_PARENT
        // The popup is half the display height; on a 1920-pixel-high screen it is 960 pixels high.
        height = heightPixels / 2
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(activity.getDrawable(R.drawable.select_popwindow_bg))
        animationStyle = R.style.MyPopupWindow_anim_style
        //设置在底部显示
        showAtLocation(mainView, Gravity.BOTTOM, 0, 0)
        //设置背景透明度
        backgroundAlpha(activity, 0.5f)
        // Rows load after the popup is already shown, so the list fills in once the posted update
        // runs.
        addDatPoint()
    }
    private lateinit var closeView:ImageView

    private lateinit var mainView: ConstraintLayout

    fun addDatPoint() {
        adapter.clearAll()
        listViews.clear()
        // Keeps a reference to the popup, because inside the Packet object below "this" means the
        // Packet.
        val view = this
        LibManager.getInstance().addPacket {
            val list:ArrayList<*> = SqlUtils.getInstance()!!.select(FavoriteData::class.java)!!
            // With no stored favorites, nothing is posted, and the adapter stays empty after the
            // clearAll above.
            if (list.isNullOrEmpty()){
                return@addPacket
            }
            for (it in list){
                if (it is FavoriteData){
                    // Favorites flagged with isdelete == 1 are skipped, and so are those whose
                    // type is "02".
                    if (it.isdelete == 1){
                        continue
                    }
                    if (it.type != "02"){
                        val itemValue = ItemValue()
                        itemValue.setO(it)
                        // The raw smapid is the default label. It is replaced below if a matching
                        // MapData row exists in the "mapdb" database.
                        itemValue.value = it.smapid
                        val table:String = SqlUtils.getInstance()!!.getClassTable(MapData::class.java)
                        // The id is bound through the ids argument rather than pasted into the SQL
                        // text; only the first match is needed.
                        val sql = "select * from $table where id = ? limit 1"
                        val ids:Array<String> = arrayOf(it.smapid!!)
                        val listPoint = SqlUtils.getInstance()!!.selectBySql(SqlUtils.getInstance()!!.get("mapdb"),MapData::class.java,sql,ids)
                        if (!listPoint.isNullOrEmpty()){
                            val mapData = listPoint.get(0)
                            // The label becomes the row's address even when that address is null.
                            itemValue.value = mapData?.address;
                        }
                        itemValue.ismust = true
                        // Each row gets its own callback. It acts only when action is "1", and it
                        // expects a FavoriteData object (or null).
                        val packetItem = object :Packet(){
                            override fun run() {
                                val data = getObject() as FavoriteData?
                                if (action == "1"){
                                    dismiss()
                                    // The popup closes first, and then the chosen favorite is
                                    // forwarded through the caller's packet.
                                    view.packet.setObject(data)
                                    view.packet.run()
                                }
                            }
                        }
                        val favoriteItem = FavoriteItem(itemValue,packetItem)
                        listViews.add(favoriteItem)
                    }
                }
            }
            // All rows built in this load are added to the adapter together, through one posted
            // block.
            BaseApplication.getBaseApplication().post{
                adapter.addAll(listViews)
                adapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Removes the dim that was applied when the popup was shown.
     */
    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(activity, 1f)
    }
    /**
     *设置添加屏幕的背景透明度
     */
    private fun backgroundAlpha(mActivity: Activity, alpha: Float) {
        // Sets the window alpha and adds the dim flag. The flag is cleared again only when alpha
        // is exactly 1f, which dismiss passes.
        val lp: WindowManager.LayoutParams = mActivity.window.attributes
        lp.alpha = alpha
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mActivity.window.attributes = lp
        if (alpha == 1f) mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

}
