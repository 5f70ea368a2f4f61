/*
 * Builds a full-screen overlay for editing a route's start, end and intermediate points, and
 * searches for places to fill those points. transitData holds the ordered rows: the first row is
 * the start, the last row is the end, and any rows between are intermediate points. Typing in a
 * row reaches onPathEdit, which calls searchString. A non-empty keyword queues searchlistpacket,
 * which passes its results to searching; an empty keyword loads history through getHisData.
 * Tapping a result writes the place into the row at editIndex. Finishing sends an "editPath" map
 * to the Packet registered as "PathViewControl". addView must run before any other method, because
 * it binds every lateinit view and adapter.
 */
package com.peldeno.navi.search.transit

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.MapHandle
import com.android.utils.MapUtils
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.search.SearchHis
import com.peldeno.navi.search.SearchMoreItem
import com.peldeno.navi.search.SearchResultItem
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AppUtils

/**
 * Keeps its row and search state between addView calls; only the back and finish handlers clear
 * transitData.
 */
class AddTransitView(
    var context: Context,
   var mainLayout: ConstraintLayout, var changepacket: Packet) {
   /**
    * Null while no overlay is attached; removeView resets it to null.
    */
   private var addTransitPointView: View? = null
    private lateinit var transitPointList: RecyclerView
    private lateinit var ivAdd: AppCompatImageView
    private lateinit var listLayout: RelativeLayout
    private lateinit var viewAdd: View
    private lateinit var ivBack: AppCompatImageView
    private lateinit var ivExchange: AppCompatImageView
    private lateinit var tvFinish: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvPointCountTips: TextView  // "还可添加N个"
    private lateinit var itemTouchCallback: MyItemTouchCallback
    /**
     * Counts intermediate rows only, not the start and end rows, so transitData can hold at most
     * maxTransitPointCount + 2 rows, which is 5 with the default.
     */
    private  var maxTransitPointCount = 3  // 最大途经点数量

    lateinit var transitPointAdapter: PathManagerAdapter
    /**
     * Rows stay in route order. A row created as an empty placeholder has a null point until a
     * search result or history entry fills it.
     */
    var transitData = ArrayList<TransitPointModel>()
    /**
     * Leading items that every rebuilt result or history list starts with, before the fetched
     * items are appended.
     */
    private val menulist = ArrayList<BaseViewItem>()
    /**
     * Places copied between the start and end rows each time addView builds transitData.
     */
    private val transitPoint = ArrayList<MapData>()
    private lateinit var searchAdapter: RecyclerViewAdapter
    /**
     * Row that receives the next picked place, or -1 when no row is selected; onPathRemove keeps
     * it aligned with shifting indices.
     */
    var editIndex = -1

    /**
     * Runs when searchString queues it. The reset to menulist and the later append from searching
     * both go through post, so the reset is queued ahead of the new results.
     */
    private val searchlistpacket = object : Packet() {
        override fun run() {
            BaseApplication.getBaseApplication().post {
                searchAdapter.clearAll()
                searchAdapter.addAll(menulist)
                searchAdapter.notifyDataSetChanged()
            }
            // The keyword set by searchString through setObject.
            val keyword = `object` as String
            val location = MapHandle.getInstance().location
            val results = AppUtils.selectkeyword(keyword, location.latitude, location.longitude)
            // History is written only when a caller passes a non-empty action; onPathEdit uses the
            // default empty action, so typed searches are not recorded here.
            if (action.isNotEmpty()&&keyword.isNotEmpty()) {
                val searchhis = SearchHis()
                searchhis.keyword = keyword
                searchhis.time = System.currentTimeMillis()
                searchhis.type = "0"
                SqlUtils.getInstance().insert(searchhis)
            }
            searching(results, location.latitude, location.longitude)
        }
    }

    /**
     * A null start or end produces an empty placeholder row in that position.
     */
    fun addView(startmapdata: MapData?, mapData: MapData?) {
        // 1. 设置添加途经点视图的布局参数
        val params = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }

        // 2. 移除已存在的添加途经点视图
        removeView()

        // 3. 创建新视图并初始化
        addTransitPointView = LayoutInflater.from(context).inflate(R.layout.add_transitpoint_control_view, mainLayout, false)
        mainLayout.addView(addTransitPointView, params)

        // 4. 初始化视图组件
        transitPointList = addTransitPointView!!.findViewById(R.id.path_list)
        ivAdd = addTransitPointView!!.findViewById(R.id.aiv_path_add)
        listLayout = addTransitPointView!!.findViewById(R.id.list_layout)
        viewAdd = addTransitPointView!!.findViewById(R.id.view_add)
        ivBack = addTransitPointView!!.findViewById(R.id.iv_back)
        ivExchange = addTransitPointView!!.findViewById(R.id.aiv_path_change)
        tvFinish = addTransitPointView!!.findViewById(R.id.tv_finish)
        recyclerView = addTransitPointView!!.findViewById(R.id.rv_result)
        tvPointCountTips = addTransitPointView!!.findViewById(R.id.tv_add_count_tips)
        // Provisional text; updateListHeight replaces it with the count of remaining slots once
        // the rows exist.
        tvPointCountTips.text = "还可添加${maxTransitPointCount}个"

        // 5. 设置搜索结果列表
        searchAdapter = RecyclerViewAdapter(context)
        val layoutManager = WrapLayoutManager(context, RecyclerView.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = searchAdapter

        // 6. 设置 AddTransit 的数据和逻辑
        if (startmapdata != null) {
            transitData.add(TransitPointModel(startmapdata.name, startmapdata))
        }else{
            transitData.add(TransitPointModel("", null, true))
        }
        if(transitPoint.isNotEmpty()){
            for (mapData in transitPoint) {
                transitData.add(TransitPointModel(mapData.name, mapData))
            }
        }
        if (mapData != null) {
            transitData.add(TransitPointModel(mapData.name, mapData))
        }else{
            transitData.add(TransitPointModel("", null, true))
        }

        // 初始化 RecyclerView
        updateListHeight()
        itemTouchCallback = MyItemTouchCallback(context)
        transitPointAdapter = PathManagerAdapter(transitData) {
        }

        val layoutManager2 = WrapLayoutManager(BaseApplication.getBaseApplication(), RecyclerView.VERTICAL)
        transitPointList.adapter = transitPointAdapter
        transitPointList.layoutManager = layoutManager2
        // Rows can be dragged through MyItemTouchCallback; the reorder is reported back through
        // onPathOrder.
        ItemTouchHelper(itemTouchCallback).attachToRecyclerView(transitPointList)
        // 初始化搜索列表
        menulist.clear()
        // An empty keyword shows the search history instead of running a search.
        searchString("")

        // 7. 设置监听器
        viewAdd.setOnClickListener {
            // transitData.size - 2 is the number of intermediate rows. With 5 rows and a cap of 3,
            // 3 >= 3, so a toast is shown and no row is added.
            if (transitData.size - 2 >= maxTransitPointCount) {
                Toast.makeText(context, "最多只能添加${maxTransitPointCount}个！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }else{
                // Inserts before the last row so the end point stays last, for example [start,
                // end] becomes [start, empty, end].
                val position = transitData.size - 1
                transitData.add(position, TransitPointModel("", null, true))
                updateListHeight()
                transitPointAdapter.notifyDataSetChanged()
                transitPointAdapter.resetFocus()
            }
        }

        ivBack.setOnClickListener {
            // Clears the rows so the next addView does not append onto leftover ones.
            transitData.clear()
            hideSoftInput()
            mainLayout.removeView(addTransitPointView)
        }

        ivExchange.setOnClickListener {
            // Reversing swaps the start and end rows and flips the order of the intermediate rows.
            transitData.reverse()
            transitPointAdapter.notifyDataSetChanged()

        }

        tvFinish.setOnClickListener {
            val data = ArrayList<MapData>()
            // 检查所有途经点是否已选择
            for (model in transitData) {
                if (model.point == null) {
                    if (transitData.indexOf(model) == 0) {
                        Toast.makeText(context, "请选择起始点", Toast.LENGTH_SHORT).show()
                    } else if (transitData.indexOf(model) == transitData.size - 1) {
                        Toast.makeText(context, "请选择终点", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "请选择第${transitData.indexOf(model)}个途经点", Toast.LENGTH_SHORT).show()
                    }
                    return@setOnClickListener
                }
                data.add(model.point!!)
            }
            // Example: four chosen points give a start, an end, and subList(1, 3), which holds the
            // two middle points. With only two points, no "transitPoint" key is added.
            val map = HashMap<String, Any>()
            map["action"] = "editPath"
            map["start"] = data[0]
            map["end"] = data[data.size - 1]
            val transit = ArrayList<MapData>()
            if(data.size>2){
                transit.addAll(data.subList(1,data.size-1))
                map["transitPoint"] = transit
            }
            postMsg("PathViewControl",map)
            transitData.clear()
            hideSoftInput()
            mainLayout.removeView(addTransitPointView)
        }

        transitPointAdapter.listener = object : PathManagerAdapter.OnPathOperateListener {
            // Removal shifts later rows up by one. For example, with editIndex 3, removing row 1
            // moves editIndex to 2; removing the edited row itself clears it to -1.
            override fun onPathRemove(position: Int) {
                transitData.removeAt(position)
                if (editIndex == position) {
                    editIndex = -1
                } else if (editIndex > position) {
                    editIndex--
                }
                transitPointAdapter.notifyDataSetChanged()
                updateListHeight()
            }

            override fun onPathFocus(position: Int) {
                editIndex = position
            }

            // If the row's name is empty, its point is dropped, so finish rejects the row until a
            // new place is picked.
            override fun onPathEdit(position: Int, address: String) {
                if (!TextUtils.isEmpty(address)) {
                    searchString(address)
                }
                if(position != -1  && transitData[position].name.isEmpty()){
                    transitData[position].point = null
                }
                editIndex = position
            }

            // Only refreshes the list here; the position arguments are not used.
            override fun onPathOrder(fromPosition: Int, toPosition: Int) {
                transitPointAdapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Looks up a Packet stored under name in the application's objectHashMap and runs it on the
     * calling thread. If the entry is missing or is not a Packet, nothing happens.
     */
    private fun postMsg(name: String, value: HashMap<String, Any>) {
        val msg = BaseApplication.getBaseApplication().objectHashMap[name] as? Packet
        msg?.setObject(value)
        msg?.run()
    }
    /**
     * The same searchlistpacket instance is reused for every search, so each call overwrites its
     * keyword and action before queuing it.
     */
    fun searchString(keyword: String, action:String = "") {
        if (keyword.isEmpty()) {
            getHisData(searchAdapter)
            return
        }
        searchlistpacket.setObject(keyword)
        searchlistpacket.action = action
        LibManager.getInstance().addPacket(searchlistpacket)
    }
    /**
     * Turns raw search results into list items labelled with their distance from the given
     * location. Entries that are not MapData are skipped.
     */
    private fun searching(
        results: ArrayList<Any>,
        latitude: Double,
        longitude: Double,
    ) {
        val newMenulist = ArrayList<BaseViewItem>()
        for (`object` in results) {
            if (`object` is MapData) {
                val mapData = `object`
                val length =
                    MapUtils.calculateLineDistance(longitude, latitude, mapData.lng, mapData.lat)
                val itemValue = ItemValue()
                // Above 1000 m the distance is truncated to whole kilometres: 1999 m shows as
                // "1公里". Exactly 1000 m shows as "1000米".
                if (length > 1000) {
                    itemValue.name = mapData.name + " 距离 " + (length / 1000).toInt() + "公里"
                } else {
                    itemValue.name = mapData.name + " 距离 " + length.toInt() + "米"
                }
                itemValue.value1 = mapData.address
                val searchResultItem = SearchResultItem(itemValue, object : ClickItemListener {
                    override fun onTapItem(itemValue: ItemValue) {
                        hideSoftInput()
                        // Records the picked place with its map id, so tapping it in history later
                        // can load it again by id.
                        LibManager.getInstance().addPacket {
                            val searchhis = SearchHis()
                            searchhis.mapid = mapData.id
                            searchhis.keyword = mapData.name
                            searchhis.time = System.currentTimeMillis()
                            searchhis.type = "0"
                            SqlUtils.getInstance().insert(searchhis)
                        }
                        // Switches the list back to history after a pick.
                        searchString("")
                        // The place is applied only while a row is selected; otherwise the tap
                        // only records history.
                        if(editIndex !=-1){
                            transitData[editIndex].name = mapData.name
                            transitData[editIndex].point = mapData
                            transitPointAdapter.resetFocus()
                            transitPointAdapter.notifyDataSetChanged()
                        }
                    }
                })
                newMenulist.add(searchResultItem)
            }
        }
        // The results always end with a "more search" item, even when no MapData was found.
        val value = ItemValue()
        value.name = "更多搜索"
        val moreSearchItem = SearchMoreItem(value) { }
        newMenulist.add(moreSearchItem)

        BaseApplication.getBaseApplication().post {
            searchAdapter.addAll(newMenulist)
            searchAdapter.notifyDataSetChanged()
        }

    }
    /**
     * Does nothing unless the context is MainActivity and some view currently holds focus.
     */
    internal fun hideSoftInput() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (context is MainActivity) {
            val focusView = (context as MainActivity).currentFocus
            if (focusView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusView.windowToken, 0)
            }
        }
    }
    /**
     * Shows menulist at once, then loads the 20 newest history rows on a queued packet and posts
     * the built items for appending on the main thread.
     */
    private fun getHisData(adapter: RecyclerViewAdapter) {
        adapter.clearAll()
        adapter.addAll(menulist)
        adapter.notifyDataSetChanged()

        // Captures this instance for use inside the nested anonymous listeners and lambdas below.
        val view = this

        LibManager.getInstance().addPacket {
            val classTable = SqlUtils.getInstance().getClassTable(
                SearchHis::class.java
            )

            val hisList = SqlUtils.getInstance()
                .selectBySql(
                    SearchHis::class.java,
                    "select * from $classTable ORDER BY time desc limit 20",
                    arrayOf()
                )
            val newMenulist = ArrayList<BaseViewItem>()
            for (i in hisList.indices) {
                val searchHis = hisList[i]
                if (searchHis == null) {
                    continue
                }
                val itemValue = ItemValue()
                itemValue.name = searchHis.keyword
                itemValue.value = searchHis.mapid
                itemValue.inputType = searchHis.type
                val searchResultItem = SearchResultItem(itemValue, object : ClickItemListener {
                    override fun onTapItem(itemValue: ItemValue) {
                        BaseApplication.getBaseApplication().post {
                            view.hideSoftInput()
                        }
                        // History rows saved without a map id, such as keyword-only entries, only
                        // hide the keyboard when tapped.
                        if (!itemValue.value.isNullOrEmpty()) {
                            ThreadManager.getInstance().execute {
                                // Loads the place by id from the "mapdb" database, then updates
                                // that history row's time so it sorts first in the next history
                                // query.
                                val mapdata = SqlUtils.getInstance().selectBySql(
                                    SqlUtils.getInstance().get("mapdb")
                                    ,
                                    MapData::class.java,
                                    "select * from " + SqlUtils.getInstance()
                                        .getClassTable(MapData::class.java) + " where id = ? limit 1",
                                    arrayOf(itemValue.value.toString())
                                )
                                if (mapdata.isNotEmpty()) {
                                    val data = mapdata[0]
                                    MapHandle.getInstance().location
                                    SqlUtils.getInstance()
                                        .execSQL(
                                            "update  " + classTable + " set time = ? where mapid = ?",
                                            arrayOf(
                                                System.currentTimeMillis().toString(),
                                                itemValue.value.toString()
                                            )
                                        )
                                    // The rows are changed and the adapter refreshed on the main
                                    // thread.
                                    BaseApplication.getBaseApplication().post {
                                        if (view.editIndex != -1) {
                                            view.transitData[view.editIndex].name =
                                                itemValue.name
                                            view.transitData[view.editIndex].point = data
                                            // Clears the focus flag on every row before
                                            // resetFocus, so no row stays highlighted after the
                                            // pick.
                                            for (model in view.transitData) {
                                                model.focus = false
                                            }
                                            view.transitPointAdapter
                                                .resetFocus()
                                            view.transitPointAdapter
                                                .notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                newMenulist.add(searchResultItem)
            }
            // With no history, a single hint item is shown, and neither the "more" item nor the
            // "clear" item is added.
            if (newMenulist.isEmpty()) {
                val itemValue = ItemValue()
                itemValue.name = "支持船闸、加油站、码头搜索"
                val searchMoreItem = SearchMoreItem(itemValue) { }
                newMenulist.add(searchMoreItem)
            } else {
                // Exactly 20 rows means the query limit was reached, so older entries may exist.
                if (hisList.size == 20) {
                    val moreValue = ItemValue()
                    moreValue.name = "更多历史记录"
                    val moreItem = SearchMoreItem(moreValue) { }
                    newMenulist.add(moreItem)
                }

                val clearValue = ItemValue()
                clearValue.name = "清空历史记录"
                // Deletes all search history and resets the list to menulist on the thread that
                // invokes this click callback.
                val clearItem = SearchMoreItem(clearValue) {
                    SqlUtils.getInstance().clear(SearchHis::class.java)
                    adapter.clearAll()
                    adapter.addAll(view.menulist)
                    adapter.notifyDataSetChanged()
                }
                newMenulist.add(clearItem)
            }
            BaseApplication.getBaseApplication().post {
                adapter.addAll(newMenulist)
                adapter.notifyDataSetChanged()
            }
        }
    }
    /**
     * Updates the remaining-slot text and sizes listLayout to fit the rows. Example with a cap of
     * 3: with 2 rows the text reads "还可添加3个" and the height is 80 dp; with 4 rows it reads 1 and
     * the height is 160 dp; with more than 5 rows the height stays at 200 dp.
     */
    private fun updateListHeight() {
        // 更新提示文字：还可添加N个
        tvPointCountTips.text = "还可添加${maxTransitPointCount - (transitData.size - 2)}个"

        val itemHeightDp = 40f // 每个Item的高度（dp）
        val maxVisibleItems = 5  // 最大展示5个Item
        val itemHeightPx = dpToPx(context, itemHeightDp)

        if (transitData.size <= 2) {
            // 不超过2个Item：显示2个Item的高度
            val layParams = listLayout.layoutParams
            layParams.height = itemHeightPx * 2  // 高度 = 2个Item
            listLayout.layoutParams = layParams
        }
        // This check is separate from the size <= 2 case above, so at most one of the branches
        // sets the height.
        if (transitData.size <= maxVisibleItems&&transitData.size > 2) {
                // 等于实际Item数量的高度
                val layParams = listLayout.layoutParams
                layParams.height = transitData.size * itemHeightPx
                listLayout.layoutParams = layParams
            
        } else if (transitData.size > maxVisibleItems) {
            // 超过5个Item：固定显示5个Item的高度
            val layParams = listLayout.layoutParams
            layParams.height = itemHeightPx * maxVisibleItems
            listLayout.layoutParams = layParams

        }
    }
    // 计算dp对应的px（适配不同屏幕密度）
    private fun dpToPx(context: Context, dp: Float): Int {
        // The result is truncated: at density 1.5, 40 dp becomes 60 px, and at density 2.75, 40 dp
        // becomes 110 px.
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }
    /**
     * Safe to call repeatedly; it does nothing when no overlay is tracked.
     */
    fun removeView(){
        if(addTransitPointView!= null){
            mainLayout.removeView(addTransitPointView)
            addTransitPointView = null
        }
    }
}
