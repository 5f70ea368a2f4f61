/*
 * Builds and drives a draggable bottom sheet that lists route entries parsed from a JSON array.
 * Above the list sits a header with a drag icon, a row of tab views, a divider and a one-item type
 * list. createView must run first: it adds the container to mainLayout, inflates way_sheet_layout,
 * wires the BottomSheetBehavior callback and builds the header. Callers then register packets and
 * listeners with onTabTapListener, onTapItemListener and closeListener before feeding data through
 * setTabView, setTypeData and refreshData, because those paths dereference the stored values with
 * !!. Hiding the sheet runs the packet given to closeListener.
 */
package com.peldeno.navi.wayinfo

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import com.peldeno.item.ItemValue
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.view.MyConstraintLayout
import org.json.JSONArray
import org.json.JSONException

//底部航道详情
class WayBottomSheet(var context:Context,var mainLayout:ConstraintLayout) {

    /**
     * Behavior attached to the inflated way_sheet_layout. Its callback in createView removes the
     * container and runs the close packet, depending on the new state.
     */
    private var bottomSheetBehavior:BottomSheetBehavior<ConstraintLayout>?=null

    /**
     * Outer vertical container that createView adds to mainLayout. The collapsed, hidden and
     * closeView paths remove it again.
     */
    private var bottom_layout:LinearLayout?=null

    private var mRecyclerView:RecyclerView?=null

    /**
     * Listener handed to every WayInfoBottomItem. loadBottomData dereferences it with !!, so
     * onTapItemListener must be called before a non-empty array is loaded.
     */
    private var clickItemListener:ClickItemListener?=null

    /**
     * Run from the STATE_HIDDEN callback each time the sheet reaches the hidden state, whether by
     * drag, by the drag icon or by closeView.
     */
    private var packet:Packet?=null

    /**
     * Set to true in the STATE_HIDDEN callback and read through isHide.
     */
    private var hidden:Boolean=false

    /**
     * Raised by closeView so that the STATE_HIDDEN callback also removes the container. It is
     * cleared once that removal happens.
     */
    private var closing:Boolean=false

    private var max:Int=0

    /**
     * Header constraint layout (top_view) that holds the drag icon, tab row, divider and type
     * list. showTab and update require it to be non-null.
     */
    private var tabViewLayout:ConstraintLayout?=null

    /**
     * Horizontal tab row with id path_tab. It stays null until showTab or update first builds it,
     * and updateTab does nothing while it is null.
     */
    private var linearLayout:LinearLayout?=null

    /**
     * Packet passed to every tab view built by MinItemView. showTab and update use it with !!, so
     * onTabTapListener must be called first.
     */
    private var mPacket:Packet?=null

    /**
     * Tab models kept from setTabView. refreshData and updateTab reuse them, and both require this
     * to be non-null.
     */
    private var mWayInfos:ArrayList<WayInfoMinView>?=null

    private var recyclerViewAdapter: RecyclerViewAdapter?=null

    /**
     * Horizontal list below the divider that shows the single type entry set by setTypeData.
     */
    private var typeView: RecyclerView?=null

    private var typeAdapter:RecyclerViewAdapter?=null

    fun createView(){

        // The container fills mainLayout by constraining to all four parent edges, starting
        // bottom_106 below the top.
        bottom_layout=LinearLayout(context)
        bottom_layout!!.orientation=LinearLayout.VERTICAL

        var layout_params=ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        layout_params.verticalWeight=1f

        layout_params.topMargin=context.resources.getDimensionPixelOffset(R.dimen.bottom_106)
        layout_params.leftToLeft= ConstraintLayout.LayoutParams.PARENT_ID
        layout_params.rightToRight= ConstraintLayout.LayoutParams.PARENT_ID
        layout_params.topToTop= ConstraintLayout.LayoutParams.PARENT_ID
        layout_params.bottomToBottom= ConstraintLayout.LayoutParams.PARENT_ID

        mainLayout!!.addView(bottom_layout,layout_params)

        // Inflating with attachToRoot set to true returns the container itself, so later
        // findViewById calls search the inflated sheet through it.
        val view=LayoutInflater.from(bottom_layout!!.context).inflate(R.layout.way_sheet_layout,
            bottom_layout,true)

        mRecyclerView=view.findViewById(R.id.recyclerview)
        recyclerViewAdapter=RecyclerViewAdapter(BaseApplication.getBaseApplication())
        var layoutManager=WrapLayoutManager(context,RecyclerView.VERTICAL)

        mRecyclerView?.let {
            it.layoutManager=layoutManager
        }

        mRecyclerView?.let {
            it.adapter=recyclerViewAdapter
        }

        var bottomSheet:MyConstraintLayout?=null
        bottomSheet=bottom_layout!!.findViewById(R.id.way_sheet_layout)

        // BottomSheetBehavior.from needs the sheet's layout params to carry a BottomSheetBehavior.
        // The same behavior is also handed to the custom layout through setBehavior.
        bottomSheetBehavior=BottomSheetBehavior.from<ConstraintLayout>(bottomSheet!!)
        bottomSheet!!.setBehavior(bottomSheetBehavior)

        // Both half-screen values use integer division, so the initial peek height of
        // clientHight/2 equals haldScreen. For example, a 2400-pixel screen gives 1200 for both.
        var haldScreen=context.resources.displayMetrics.heightPixels/2
        var maxHeight=context.resources.getDimensionPixelOffset(R.dimen.bottom_106)
        var clientHight=context.resources.displayMetrics.heightPixels
        var state=0

        // Reads the sheet's height after its first layout pass, then unregisters itself so it runs
        // only once.
        bottomSheet?.viewTreeObserver?.addOnGlobalLayoutListener(object:ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                bottomSheet?.let{
                    max=it.height
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        bottomSheetBehavior?.let{
            it.setBottomSheetCallback(object :BottomSheetBehavior.BottomSheetCallback(){
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when(newState){
                        STATE_DRAGGING ->{

                        }
                        // If the peek height has grown past half the screen, it is reset to the
                        // screen height minus the bottom_106 offset. With the initial peek of
                        // exactly half the screen, this branch does not fire.
                        STATE_SETTLING->{
                            if(bottomSheetBehavior!!.peekHeight>haldScreen){
                                bottomSheetBehavior?.let{
                                    it.peekHeight=clientHight-maxHeight
                                }
                            }
                        }

                        STATE_EXPANDED ->{
                        }

                        STATE_COLLAPSED ->{
                            // A zero peek height collapses the sheet to nothing, so the container
                            // is removed, but only while it is still a child of mainLayout.
                            if(bottomSheetBehavior!!.peekHeight==0){
                                if(mainLayout.indexOfChild(bottom_layout)>-1){
                                    mainLayout.removeView(bottom_layout)
                                }
                            }
                        }

                        // Hiding runs the close packet first. The container is removed only when
                        // closeView started the hide; hiding by drag or by the drag icon leaves it
                        // attached.
                        STATE_HIDDEN ->{
                            hidden = true
                            packet?.let{
                                it.run()
                            }
                            if(closing){
                                closing=false
                                mainLayout.removeView(bottom_layout)
                            }
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if(state==STATE_SETTLING){
                        bottomSheetBehavior?.let {
                            it.setPeekHeight(haldScreen)
                        }
                    }
                }

            })
        }

        // The sheet starts at half the screen and is hideable, so it can be dragged or set to
        // STATE_HIDDEN.
        bottomSheetBehavior?.setPeekHeight(clientHight/2)
        bottomSheetBehavior?.setHideable(true)

        // The header is built top-down: the drag icon at the parent top, the tab row below it
        // (added later by showTab or update), the divider below the row, and the type list below
        // the divider.
        tabViewLayout=view.findViewById<ConstraintLayout>(R.id.top_view)

        dragLine()

        val tabLine=View(context)
        tabLine.id=R.id.path_line
        tabLine.setBackgroundColor(Color.parseColor("#E8E9EB"))

        val lineLayoutParams=ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            2)
        lineLayoutParams.leftToLeft=ConstraintLayout.LayoutParams.PARENT_ID
        lineLayoutParams.rightToRight=ConstraintLayout.LayoutParams.PARENT_ID
        // path_tab does not exist yet at this point. The divider's top constraint takes effect
        // once showTab or update adds the tab row with that id.
        lineLayoutParams.topToBottom=R.id.path_tab
        lineLayoutParams.topMargin=view.resources.getDimensionPixelOffset(R.dimen.height_5dp)

        tabViewLayout?.addView(tabLine,lineLayoutParams)

        typeView= RecyclerView(context).apply {
            id=R.id.path_type
        }
        var layoutParams1=ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.topMargin=context.resources.getDimensionPixelOffset(R.dimen.line_10)
        layoutParams1.topToBottom=R.id.path_line

        layoutParams1.startToStart=ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams1.endToEnd=ConstraintLayout.LayoutParams.PARENT_ID

        typeAdapter= RecyclerViewAdapter(context)
        typeView?.let {
            var layoutManager=WrapLayoutManager(context, RecyclerView.HORIZONTAL)
            it.layoutManager=layoutManager
        }

        typeView?.let {
            it.adapter=typeAdapter
        }

        tabViewLayout?.addView(typeView,layoutParams1)

        // When a scroll comes to rest with the last entry visible, the sheet is expanded to its
        // full state.
        mRecyclerView?.let {
            it.addOnScrollListener(object:RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if(newState==RecyclerView.SCROLL_STATE_IDLE&&isVisBottom(recyclerView)){
                        bottomSheetBehavior?.let {
                            it.state= STATE_EXPANDED
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns true only when at least one child is attached, the last visible position is the
     * final adapter position, and the list is idle. For example, 10 items with position 9 visible
     * while idle gives true. The cast throws ClassCastException if the list's layout manager is
     * not a LinearLayoutManager.
     */
    fun isVisBottom(recyclerView: RecyclerView):Boolean{

        var layoutManager = recyclerView.layoutManager as LinearLayoutManager
        //屏幕中最后一个可见子项的position
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        //当前屏幕所看到的子项个数
        val visibleItemCount = layoutManager.childCount
        //当前RecyclerView的所有子项个数
        val totalItemCount = layoutManager.itemCount
        //RecyclerView的滑动状态
        val state = recyclerView.scrollState

        if (visibleItemCount > 0 && (lastVisibleItemPosition == totalItemCount - 1)
            && state === RecyclerView.SCROLL_STATE_IDLE) {
            return true
        }

        return false
    }

    /**
     * Adds the drag icon at the top of the header with id draw_line_info, which the tab row
     * anchors to. It needs tabViewLayout to be set first, since a null header skips the addView.
     * Tapping the icon hides the sheet unless it is already hidden; that runs the close packet
     * through the callback but leaves the container attached.
     */
    fun dragLine(){
        //拖动下拉icon
        val imageDrag= ImageView(context)
        imageDrag.id=R.id.draw_line_info
        imageDrag.setBackgroundResource(R.drawable.ic_drag_down)

        val imageLayoutParams=ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        imageLayoutParams.topToTop=ConstraintLayout.LayoutParams.PARENT_ID
        imageLayoutParams.startToStart=ConstraintLayout.LayoutParams.PARENT_ID
        imageLayoutParams.endToEnd= ConstraintLayout.LayoutParams.PARENT_ID

        tabViewLayout?.addView(imageDrag,imageLayoutParams)

        imageDrag.setOnClickListener(object: OnPreventClick() {
            override fun onClickEvent(view: View?) {
                if(bottomSheetBehavior!!.state!=BottomSheetBehavior.STATE_HIDDEN){
                    bottomSheetBehavior!!.state=BottomSheetBehavior.STATE_HIDDEN
                }
            }
        })
    }

    /**
     * Builds the tab row from the given models, keeps the models for later refreshes, and loads
     * the list. The row is built only on the first call, because showTab returns early once the
     * row exists.
     */
    @Throws(JSONException::class)
    fun setTabView(list:JSONArray,wayInfoMinViews:ArrayList<WayInfoMinView>){
        showTab(wayInfoMinViews)
        mWayInfos=wayInfoMinViews
        loadBottomData(list)
    }

    /**
     * Replaces the type list with one focused entry carrying the given name. The entry's tap
     * handler does nothing.
     */
    fun setTypeData(name:String){
        typeAdapter?.let {
            it.clearAll()
        }

        var itemData=ItemValue()
        itemData.focusable=true
        itemData.name=name

        val typeItem=WayInfoTypeItem(itemData,object:ClickItemListener{
            override fun onTapItem(itemValue: ItemValue) {
            }
        })

        typeAdapter?.let {
            it.addItem(typeItem)
        }

        typeAdapter?.let {
            it.notifyDataSetChanged()
        }
    }

    /**
     * Builds the tab row only once; later calls change nothing while linearLayout is set, so use
     * update to rebuild it. Each tab gets weight 1, so spare width in the horizontal row is split
     * evenly among the tabs.
     */
    fun showTab(wayInfoMinViews:ArrayList<WayInfoMinView>){

        if(linearLayout==null){

            linearLayout=LinearLayout(context).apply {
                id=R.id.path_tab
            }

            for(waysView in wayInfoMinViews){
                val tabItemView=waysView.MinItemView(context,mPacket!!,tabViewLayout!!)

                val linearLayoutParams=LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                linearLayoutParams.weight=1f
                linearLayout?.let {
                    it.orientation= LinearLayout.HORIZONTAL
                }
                linearLayout?.let {
                    it.addView(tabItemView,linearLayoutParams)
                }
            }


            // The MATCH_CONSTRAINT width makes the row span between the left and right parent
            // constraints.
            val tabLayoutParams=ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            tabLayoutParams.leftToLeft= ConstraintLayout.LayoutParams.PARENT_ID
            tabLayoutParams.rightToRight=ConstraintLayout.LayoutParams.PARENT_ID
            // Anchors the row under the drag icon. The divider added in createView anchors to this
            // row's id, path_tab.
            tabLayoutParams.topToBottom=R.id.draw_line_info

            tabViewLayout?.addView(linearLayout,tabLayoutParams)
        }
    }

    fun onTabTapListener(packet:Packet){
        mPacket=packet
    }

    /**
     * Rebuilds the main list. An empty array yields a single empty-state item; otherwise there is
     * one WayInfoBottomItem per JSON object. A missing key makes the org.json getters throw
     * JSONException, leaving the adapter cleared or partly filled and not notified.
     */
    @Throws(JSONException::class)
    fun loadBottomData(jsonArray:JSONArray) {

        recyclerViewAdapter!!.clearAll()

        if (jsonArray.length() == 0) {
            val itemData = ItemValue()
            val emptyItem = WayInfoEmptyItem(itemData)
            recyclerViewAdapter!!.addItem(emptyItem)
        } else {

            var length = jsonArray.length()
            for (i in 0..length - 1) {

                val jsonObject = jsonArray.getJSONObject(i)

                var name = jsonObject.getString("name")
                var type = jsonObject.getString("type")
                var distance = jsonObject.getLong("distance")
                var time = jsonObject.getLong("time")
                var longitude = jsonObject.getDouble("longitude")
                var latitude = jsonObject.getDouble("latitude")

                var itemData = ItemValue()
                // Longitude and latitude are carried as strings in bgcolor and namecolor. The
                // index is 1-based.
                itemData.bgcolor = longitude.toString()
                itemData.namecolor = latitude.toString()
                itemData.index = i + 1

                itemData.value = name

                var value1 = ""
                // Entries whose type is "102" get an extra text built from gatetime, read as
                // decimal hours, and from gatesum. All other types get an empty string.
                if (type == "102") {
                    val gateHours = jsonObject.getString("gatetime")
                    val waitingShips = jsonObject.getString("gatesum")

                    // An empty gatetime gives a fixed zero-hour text without the ship count.
                    if (gateHours.isNullOrEmpty()) {
                        value1 = " 平均待闸0小时"
                    } else {
                        // gatetime is converted to minutes. "0.5" gives 30, which is under 60 and
                        // uses the minutes-only form. "1.5" gives 90 and hour 1.5, so the text
                        // shows 1 hour and 90-60=30 minutes. A non-numeric value throws
                        // NumberFormatException.
                        val gate = gateHours.toDouble() * 60
                        value1 = if (gate < 60) {
                            " 平均待闸" + gate.toInt() + "分"
                        } else {
                            val hour = gate / 60
                            "平均待闸" + hour.toInt() + "时" + (gate - hour.toInt() * 60).toInt() + "分"
                        }
                        value1 += " 当前待闸船舶"+ waitingShips+"艘"
                    }
                } else {
                    value1 = ""
                }

                var value2 = "距离"

                // Distances over 1000 are shown in whole kilometres by integer division, so 2500
                // shows as 2. A distance of 1000 or less stays in metres, so 1000 shows as 1000.
                if (distance > 1000) {
                    value2 += (distance / 1000).toInt().toString() + "公里"
                    itemData.value1 = value1
                } else {
                    value2 += distance.toString()+"米"
                    itemData.value1 = value1
                }

                // time is read as minutes. A value of 0 gives the arriving-soon text, and values
                // under 60 round half up, so 45 stays 45. From 60 up, the value splits into hours
                // and minutes: 135 gives 2.25 hours, so 2 hours and (15+0.5).toInt()=15 minutes.
                // An even 120 leaves no minutes and shows hours only.
                if(time==0L){
                    itemData.value2="即将到达 $value2"
                }else{
                    if (time < 60) {
                        var minute: Int = (time + 0.5).toInt()
                        itemData.value2 = minute.toString()+"分到达 "+value2
                    } else {
                        var hour = time / 60.0
                        var partHour = hour.toInt()
                        val partMunite = (hour-partHour)*60

                        if (partMunite > 0) {
                            itemData.value2 = partHour.toString() + "小时" +
                                    ( partMunite + 0.5).toInt().toString() + "分到达 "+value2
                        } else {
                            itemData.value2 = partHour.toString() + "小时到达 "+value2
                        }
                    }
                }

                // clickItemListener must already be set here, or the !! throws
                // NullPointerException.
                val bottomItem = WayInfoBottomItem(itemData, clickItemListener!!)

                recyclerViewAdapter!!.addItem(bottomItem)
            }
        }
        recyclerViewAdapter?.notifyDataSetChanged()
    }

    /**
     * Clears focus on every bottom item, then focuses the passed value and redraws. The passed
     * value is focused even if it belongs to no listed item.
     */
    fun changeItemStatus(itemValue:ItemValue){
        for(item in recyclerViewAdapter!!.itemdata){
            if(item is WayInfoBottomItem){
                item.itemValue?.focusable=false
            }
        }

        itemValue.focusable=true
        recyclerViewAdapter?.notifyDataSetChanged()
    }

    fun onTapItemListener(listener:ClickItemListener){
        clickItemListener=listener
    }

    fun isHide():Boolean{
        return hidden
    }

    /**
     * Removing the container once the sheet is hidden means createView must run again before the sheet can be
     * shown.
     */
    fun closeView(){
        // closing is raised before the hide request, so that if the change is reported through the
        // callback, the callback removes the container.
        closing=true
        bottomSheetBehavior!!.state=BottomSheetBehavior.STATE_HIDDEN
        // If the behavior already reports STATE_HIDDEN right after the request, the container is
        // removed here and the flag is cleared, so the callback does not remove it again.
        if(bottomSheetBehavior!!.state==BottomSheetBehavior.STATE_HIDDEN){
            closing=false
            mainLayout.removeView(bottom_layout)
        }
    }

    fun closeListener(packet:Packet){
        this.packet=packet
    }

    /**
     * Reloads the list and renames each type entry to a total label with the entry count; for
     * example, 7 objects give "全部(7)". It then rebuilds the tab row from the stored models.
     * createView and setTabView must have run first, or the !! on typeAdapter or mWayInfos throws.
     */
    @Throws(JSONException::class)
    fun refreshData(list:JSONArray){
        loadBottomData(list)

        for(item in typeAdapter!!.itemdata){
            if(item is WayInfoTypeItem){
                val data=item.itemValue
                data?.let {
                    it.name="全部(${list.length()})"
                }
                item.itemValue=data
            }
        }

        typeAdapter?.let {
            it.notifyDataSetChanged()
        }

        mWayInfos!!.let {
            update(it)
        }
    }

    /**
     * Marks each tab whose id matches as chosen and every other tab as not chosen, then lets each
     * model refresh its view. If several models share the id, all of them are chosen.
     */
    fun updateTab(id:String){
        if(linearLayout!=null){
            mWayInfos!!.let {
                for(wayInfo in it){
                    if(id==wayInfo.id){
                        wayInfo.choose = true
                    }else{
                        wayInfo.choose = false
                    }

                    wayInfo.updateState(wayInfo.choose)
                }
            }
        }
    }

    /**
     * When the tab row does not exist yet, builds it the same way as showTab. Otherwise it empties
     * the row, detaches it from the header, refills it from the given models and re-adds it under
     * the same id, so the divider's path_tab constraint still resolves.
     */
    fun update(wayInfoMinViews:ArrayList<WayInfoMinView>) {

        if(linearLayout==null){
            linearLayout=LinearLayout(context).apply {
                id=R.id.path_tab
            }

            for(waysView in wayInfoMinViews){
                val tabItemView=waysView.MinItemView(context,mPacket!!,tabViewLayout!!)

                val linearLayoutParams=LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                linearLayoutParams.weight=1f
                linearLayout?.let {
                    it.orientation= LinearLayout.HORIZONTAL
                }
                linearLayout?.let {
                    it.addView(tabItemView,linearLayoutParams)
                }
            }


            val tabLayoutParams=ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            tabLayoutParams.leftToLeft= ConstraintLayout.LayoutParams.PARENT_ID
            tabLayoutParams.rightToRight=ConstraintLayout.LayoutParams.PARENT_ID
            tabLayoutParams.topToBottom=R.id.draw_line_info

            tabViewLayout?.addView(linearLayout,tabLayoutParams)
        }else{

            linearLayout!!.removeAllViews()

            tabViewLayout?.let {
                it.removeView(linearLayout)
            }

            for(waysView in wayInfoMinViews){
                val tabItemView=waysView.MinItemView(context,mPacket!!,tabViewLayout!!)

                val linearLayoutParams=LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                linearLayoutParams.weight=1f
                linearLayout?.let {
                    it.orientation= LinearLayout.HORIZONTAL
                }
                linearLayout?.let {
                    it.addView(tabItemView,linearLayoutParams)
                }
            }

            val tabLayoutParams=ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            tabLayoutParams.leftToLeft= ConstraintLayout.LayoutParams.PARENT_ID
            tabLayoutParams.rightToRight=ConstraintLayout.LayoutParams.PARENT_ID
            tabLayoutParams.topToBottom=R.id.draw_line_info

            tabViewLayout?.addView(linearLayout,tabLayoutParams)

        }
    }
}
