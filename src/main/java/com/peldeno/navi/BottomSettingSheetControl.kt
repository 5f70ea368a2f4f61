/*
 * Builds and runs a bottom-sheet settings panel inside the given ConstraintLayout. addView
 * inflates the sheet once, wires a RecyclerView and a BottomSheetBehavior that peeks at a third of
 * the screen height, then calls loadData. loadData reads the "navi" preferences and two JSON
 * configs on a worker thread, builds list items through SouthListView, seeds their current values,
 * and posts the list to the adapter on the main thread. Item interactions report key/value pairs
 * through the callback given to setCheckListen. hide and removeView detach the layout, so the next
 * addView inflates a fresh one.
 */
package com.peldeno.navi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValueView
import com.peldeno.item.SouthListView
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.item.SpaceLineItem
import com.peldeno.navi.layer.item.LayerCheckItem
import com.peldeno.navi.layer.item.LayerTitleMapItem

class BottomSettingSheetControl(var context: Context, var mainLayout: ConstraintLayout) {
    private var bottom_layout: LinearLayout? = null
    /**
     * Only read in loadData, where it sets whether the "dhsj" item is focusable, so it must be set
     * before addView or loadData to take effect.
     */
    private var simulate:Boolean = false

    fun setSimulate(f: Boolean) {
        simulate = f
    }

    fun isshowing(): Boolean {
        // Returns false before addView and after hide or removeView, because both clear
        // bottom_layout.
        return bottom_layout != null && bottom_layout!!.visibility == View.VISIBLE
    }

    fun show() {
        bottom_layout?.visibility = View.VISIBLE

    }

    /**
     * Besides hiding, this detaches and drops the layout, so show has no effect until addView runs
     * again.
     */
    fun hide() {
        bottom_layout?.visibility = View.GONE
        if(bottom_layout!=null) {
            mainLayout.removeView(bottom_layout)
            bottom_layout = null
        }
    }

    /**
     * Toggles the sheet: from any shown state (collapsed, expanded, half-expanded) it is made
     * hideable and hidden; from any other state, such as hidden, dragging or settling, it goes
     * back to collapsed with hiding turned off. Before addView the behavior is null and nothing
     * happens.
     */
    fun hideState() {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior?.state ==BottomSheetBehavior.STATE_EXPANDED ||bottomSheetBehavior?.state==BottomSheetBehavior.STATE_HALF_EXPANDED) {
            bottomSheetBehavior?.isHideable = true
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            bottomSheetBehavior?.isHideable=false
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun addView() {
        // Keeps a single inflated sheet; repeated calls do nothing until hide or removeView clears
        // bottom_layout.
        if (bottom_layout != null) {
            return
        }
        bottom_layout = LayoutInflater.from(context).inflate(R.layout.navigation_control_bottom_sheet, mainLayout, false) as LinearLayout
        bottom_layout?.tag = "showselect"/// 过tag判断当前弹出项
        mainLayout.addView(bottom_layout)
        recyclerView = bottom_layout!!.findViewById<View>(R.id.recyclerview) as RecyclerView?
        ivCancle = bottom_layout!!.findViewById<View>(R.id.iv_cancle) as ImageView?
        ivCancle?.setOnClickListener { hide() }
        // If the layout has no recyclerview, the adapter and behavior stay null, but loadData
        // still runs and its adapter calls do nothing.
        if (recyclerView != null) {
            recyclerViewAdapter = RecyclerViewAdapter(BaseApplication.getBaseApplication())
            val linearLayoutManager = LinearLayoutManager(BaseApplication.getBaseApplication())
            recyclerView?.setLayoutManager(linearLayoutManager)
            recyclerView?.adapter = recyclerViewAdapter
            val bottomSheetLayout = bottom_layout!!.findViewById<View>(R.id.bottom_sheet_layout)
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
            bottomSheetBehavior?.getPeekHeight()
            val height = context.resources.displayMetrics.heightPixels // 当前设备 的屏幕高

            // 在将要绘制bottomSheetLayout对象之后，解析并测量其子对象，能拿到布局的高度
            bottomSheetLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The height is taken on the first layout pass only; the listener removes
                    // itself so later passes don't overwrite it.
                    max = bottomSheetLayout.height
                    bottomSheetLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {

                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {


                }
            })
            // For example, a screen 1920 px tall gives a peek height of 640 px.
            bottomSheetBehavior?.setPeekHeight(height / 3)
            bottomSheetBehavior?.isHideable=true
        }
        loadData()
    }

    private var recyclerViewAdapter: RecyclerViewAdapter? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var recyclerView: RecyclerView? = null
    private var max: Int = 0
    private var ivCancle: ImageView? = null
    fun loadData(){
        recyclerViewAdapter?.clearAll()
        val naviperf = BaseApplication.getBaseApplication().getSharedPreferences("navi", Context.MODE_PRIVATE)
        // Falls back to 1 when no layer has been saved; it is read on the calling thread, before
        // the worker starts.
        val layerindex = naviperf.getInt("layer", 1)
        // Everything in this block runs off the main thread; only the adapter update is posted
        // back.
        ThreadManager.getInstance().execute {
        //添加其他类型
        val userJson = ConfigLoad.instance().load("userconfig.json")
        val mview = SouthListView(context as Activity)
        val navisettingJson = ConfigLoad.instance().load("assets://cf/config.json")
        val settingJson = navisettingJson.getJSONArray("navisetting")
        // Type 0 items forward the key "dtlx" together with the item's action to the callback.
        mview.addItemType(0, LayerTitleMapItem::class.java,object :SouthListView.ItemClient{
            override fun shouldOverride(itemValueView: ItemValueView): BaseViewItem {
                (itemValueView as LayerTitleMapItem).mListener = object : Packet(){
                    override fun run() {
                        checkListen("dtlx",action)
                    }
                }
                 return itemValueView
            }
        })
        // For "dhsj" the chosen value is stored as "viewangle" in userJson, for "bbms" as
        // "voicemode", then reported; other keys are ignored. The cast throws if the item's object
        // is not a String.
        mview.addItemType(1, LayerCheckItem::class.java,object :SouthListView.ItemClient{
            override fun shouldOverride(itemValueView: ItemValueView): BaseViewItem {
                (itemValueView as LayerCheckItem).packet = object : Packet(){
                    override fun run() {
                        if(value=="dhsj"){
                            val angle = `object` as String
                            userJson.put("viewangle",angle)
                            checkListen(value,angle)
                        }else if(value=="bbms"){
                            val mode = `object` as String
                            userJson.put("voicemode",mode)
                            checkListen(value,mode)
                        }
                    }
                }
                return itemValueView
            }
        })
        mview.addItemType(3, SpaceLineItem::class.java,object :SouthListView.ItemClient{
            override fun shouldOverride(itemValueView: ItemValueView): BaseViewItem {
                 val spaceline = itemValueView as SpaceLineItem
                 return itemValueView
            }
        })
            // The "navisetting" array is built into items, with the clients registered above
            // applied to the types 0, 1 and 3.
            val list = mview.build(settingJson.toString())
            // Both settings default to "0" when userconfig.json lacks the key.
            val viewangle = userJson.getDefault("viewangle", "0")
            val voicemode = userJson.getDefault("voicemode", "0")
            // Seeds values: the "dhsj" check item gets the view angle and focusability from
            // simulate, "bbms" gets the voice mode, and the title map item gets the saved layer
            // index.
            for (i in list.indices) {
                val itemvulue = list[i]
                if (itemvulue is ItemValueView){
                    if (itemvulue is LayerCheckItem) {
                        if(itemvulue.getItemValue()?.key=="dhsj") {
                            itemvulue.getItemValue()?.setValue(viewangle)
                            itemvulue.getItemValue()?.setFocusable(simulate)
                        }
                        if(itemvulue.getItemValue()?.key=="bbms"){
                            itemvulue.getItemValue()?.setValue(voicemode)
                        }
                   }else if(itemvulue is LayerTitleMapItem){
                        itemvulue.getItemValue()?.setIndex(layerindex)
                   }
                }

            }
            // Clearing again here makes the posted list replace the contents, even if another load
            // posted its items first.
            BaseApplication.getBaseApplication().post {
                recyclerViewAdapter?.clearAll()
                recyclerViewAdapter?.addAll(list)
                recyclerViewAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun removeView() {
          // bottom_layout is dropped here, so a later addView inflates and adds a fresh copy.
          mainLayout.removeView(bottom_layout)
          bottom_layout = null
    }

    fun onBackPressed() {
         // Acts like tapping the cancel icon, which calls hide; after hide this still points to
         // the old button, and hide then finds no layout to remove.
         ivCancle?.performClick()
    }

    /**
     * Calling an item action before setCheckListen throws UninitializedPropertyAccessException,
     * since this is lateinit.
     */
    private lateinit var checkListen: (key: String, value: String) -> Unit

    fun setCheckListen(checkListen: (key: String, value: String) -> Unit) {
        this.checkListen = checkListen
    }
}
