/*
 * Shows a bottom popup that lists saved ship records in a two-column grid, with one record marked
 * as current and an add tile at the end. createView must be called first: it inflates the layout,
 * sets up the grid and adapter, shows the window and starts the first load. loadView queries the
 * ship table on a worker thread, builds the items and posts them back to the adapter. Tapping a
 * ship either selects it (in memory, then in the table) or opens ShipCreateActivity to edit it.
 * dismiss also restores the activity window's opacity.
 */
package com.peldeno.navi.shipmanager

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.sql.SqlUtils

/**
 * When isSettingCheck is true, a selection goes through setShipData and the popup stays open. When
 * it is false, the table is updated directly, the popup closes and packet runs.
 */
class ShipManagerControl (var activity:Activity, var mainLayout: ConstraintLayout, var isSettingCheck:Boolean=false, var packet: Packet): PopupWindow() {
    /**
     * This is lateinit and set only in createView, so calling refreshData before createView
     * throws.
     */
    internal lateinit var adapter: RecyclerViewAdapter
    private lateinit var mainView:View
    private lateinit var closeView:ImageView
    private lateinit var recyclerView:RecyclerView
    fun createView() {
        mainView = LayoutInflater.from(activity).inflate(R.layout.ship_manager_bottom_view, mainLayout, false)

        closeView = mainView.findViewById(R.id.iv_close)
        closeView.setOnClickListener(object : OnPreventClick() {

            override fun onClickEvent(v: View?) {
                dismiss()
            }
        })

        recyclerView = mainView.findViewById(R.id.ship_manager_bottom)
        adapter = RecyclerViewAdapter(activity)
        val manager = GridLayoutManager(activity, 2)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        intitPopWindow()
    }
    private fun intitPopWindow() {
        // The window takes one third of the display height; for example, a 2400 px display gives
        // an 800 px popup.
        var windowHeight = activity.resources.displayMetrics.heightPixels
        setContentView(mainView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = windowHeight / 3
        isFocusable = true
        setOutsideTouchable(false)
        setBackgroundDrawable(activity.getDrawable(R.drawable.select_popwindow_bg))
        animationStyle = R.style.MyPopupWindow_anim_style
        // The popup is shown before the query runs, so the grid fills in only once the posted
        // items arrive.
        showAtLocation(mainView, Gravity.BOTTOM, 0, 0)
        // Only setting mode dims the activity, but dismiss always resets the alpha to 1.
        if(isSettingCheck){
            backgroundAlpha(activity,0.5f)
        }
        loadView(null)
    }
    private fun loadView(update:Packet?){
        // The list is cleared at once on the calling thread, while the new items arrive later
        // through post, so the grid is briefly empty.
        adapter.clearAll()
        ThreadManager.getInstance().execute {
            val tableName =  SqlUtils.getInstance().getClassTable(MyShipInfo::class.java)
            // Sorting by ischeck descending puts the flagged ship first.
            var list = SqlUtils.getInstance().selectBySql(MyShipInfo::class.java,"select * from $tableName ORDER BY ischeck desc", arrayOf<String>())
            var itemdata: ArrayList<BaseViewItem> = ArrayList()
            // isset counts the rows that are flagged current, so a later step can detect when none
            // is.
            var isset = 0
            for (myShipInfo in list){
                // Null rows are skipped, which also lets myShipInfo be used as non-null below.
                myShipInfo?: continue
                var itemValue = ItemValue()
                if(myShipInfo.ischeck == 1) {
                    itemValue.isFocusable = true
                    isset++
                }
                if(isSettingCheck)
                    itemValue.status = isSettingCheck
                itemValue.name = myShipInfo.name
                itemValue.value = myShipInfo.id
                itemValue.value1 =  myShipInfo.mis
                itemValue.o = myShipInfo
                val item = ShipManagerItem(itemValue,object : Packet() {
                    override fun run() {
                        val itemValue = getObject() as ItemValue
                        //1：点击选中该项，其他：打开编辑
                        if(action == "1"){
                            (itemValue.o as MyShipInfo).also {data ->
                                if(isSettingCheck){
                                    setShipData(data)
                                }
                                // Every ship item loses its focus and its ischeck flag. Only the
                                // item whose value matches the tapped item's id gets them back, so
                                // exactly one item stays selected.
                                for(shipManagerItem in adapter.itemdata){
                                    if(shipManagerItem is ShipManagerItem){
                                        val myShipInfo = shipManagerItem.itemValue?.o as MyShipInfo?
                                        if(shipManagerItem.itemValue!!.isFocusable){
                                            shipManagerItem.itemValue!!.isFocusable = false
                                        }
                                        myShipInfo?.ischeck = 0
                                        if(itemValue.value == shipManagerItem.itemValue!!.value){
                                            itemValue.isFocusable = true
                                            myShipInfo?.ischeck = 1
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged()
                                // The table update runs off the main thread. Clearing every
                                // ischeck before setting the chosen id leaves exactly one row
                                // flagged.
                                if(!isSettingCheck) {
                                    ThreadManager.getInstance().execute{
                                        SqlUtils.getInstance().execSQL("update  $tableName set ischeck = ?", arrayOf("0"))
                                        SqlUtils.getInstance()
                                            .execSQL("update  $tableName set ischeck = ? where id = ?", arrayOf("1", data.id))
                                    }
                                    // After 200 ms the popup closes and the caller's packet runs.
                                    BaseApplication.getBaseApplication().postDelayed({
                                        dismiss()
                                        packet.run()
                                    }, 200)
                                }
                            }
                        }else{
                            //打开修改页面
                            var intent = Intent(activity, ShipCreateActivity::class.java)
                            // myShipInfo here is the loop variable captured when this item was
                            // built, so the edit screen gets this row's id.
                            intent.putExtra("itemValue_id",myShipInfo.id)
                            intent.putExtra("isSettingCheck",isSettingCheck)
                            // Editing and the add tile both use request code 1902.
                            activity.startActivityForResult(intent, 1902)
                        }
                    }
                })
                itemdata.add(item)
            }
            // If no row was flagged, the first item is made current, both in memory and in the
            // table. For example, a table of three unflagged rows gets ischeck 1 on the first row.
            // An empty table gets nothing.
            if(isset == 0){
                if(itemdata.isNotEmpty()){
                    ((itemdata[0]) as ShipManagerItem).itemValue?.isFocusable = true
                    SqlUtils.getInstance()
                        .execSQL("update  $tableName set ischeck = ? where id = ?", arrayOf("1", ((itemdata[0]) as ShipManagerItem).itemValue?.value!!))
                }
            }
            // The add tile is always appended last, even when there are no ships.
            var itemValue = ItemValue()
            val shipAddItem = ShipAddItem(itemValue,object : ClickItemListener {
                override fun onTapItem(itemValue: ItemValue) {
                    var intent = Intent(activity, ShipCreateActivity::class.java)
                    activity.startActivityForResult(intent, 1902)
                }
            })
            itemdata.add(shipAddItem)
            // The adapter is only changed inside this posted block. update runs after the new
            // items are in place.
            BaseApplication.getBaseApplication().post{
                adapter.addAll(itemdata)
                adapter.notifyDataSetChanged()
                if(update!= null) update.run()
            }
        }
    }
    /**
     * Queues the same clear-then-set update through LibManager, then asks the activity to refresh
     * its ship info if it is a MainActivity.
     */
    fun setShipData(myShipInfo: MyShipInfo){
        val tableName =  SqlUtils.getInstance().getClassTable(MyShipInfo::class.java)
        LibManager.getInstance().addPacket {
            SqlUtils.getInstance().execSQL("update  $tableName set ischeck = ?", arrayOf("0"))
            SqlUtils.getInstance()
                .execSQL("update  $tableName set ischeck = ? where id = ?", arrayOf("1", myShipInfo.id))
            (activity as? MainActivity)?.updateShipInfo()
        }
    }
    fun refreshData(update: Packet? = null){
        loadView(update)
    }

    /**
     * Full opacity is restored whether or not the window was dimmed.
     */
    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(activity,1.0f)
    }
    /**
     * Sets the window alpha with FLAG_DIM_BEHIND added. At 1f the flag is cleared again, so only
     * lower values leave the dim flag on.
     */
    private fun backgroundAlpha(mActivity: Activity, bgAlpha: Float) {
        var lp = mActivity.window.attributes
        lp.alpha = bgAlpha
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mActivity.window.attributes = lp
        if (bgAlpha == 1f) {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
