/*
 * Runs a route search panel with a start field and a destination field, laid over the given
 * ConstraintLayout, and tracks the place chosen for each end. addView inflates the panel and wires
 * the listeners. Gaining focus or typing in a field calls search, which either queues the shared
 * searchlistpacket for a keyword query or has setData list recent history. Picking a row fills
 * startmapdata or endMapData and runs naviRunnable. The allsearch flag is shared by every path: it
 * is cleared before each programmatic setText so the text watchers neither search again nor drop
 * the place that was just picked.
 */
package com.peldeno.navi.search

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.MapHandle
import com.android.utils.MapUtils
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.android.utils.Tools
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.item.LineItem
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.search.transit.AddTransitView
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils

/**
 * changepacket runs when the swap button is pressed while both ends are already chosen. The
 * callers' hooks are pointRunnable, backRunnable and naviRunnable, each registered through its own
 * setter.
 */
class PathVieWSearch(var context: Context, var mainLayout: ConstraintLayout, var changepacket : Packet) {
    private var searchView: View? = null
    private var locEt: AppCompatEditText? = null
    private var descEt: AppCompatEditText? = null
    private var backView: ImageView? = null
    private var changeView: AppCompatImageView? = null
    private var addView: AppCompatImageView? = null
    private var recyclerView: RecyclerView? = null
    private var c_layout: ConstraintLayout? = null
    private var pointText: TextView? = null
    /**
     * Place picked for the start field. It is cleared whenever the user edits that field while
     * allsearch is true.
     */
    var startmapdata: MapData? = null
    /**
     * Place picked for the destination field, cleared the same way by edits to descEt.
     */
    var endMapData: MapData? = null
    /**
     * Run after the panel is removed when pointText is tapped; set through addPointRunnable.
     */
    private var pointRunnable: Packet? = null
    /**
     * Run by onBackPressed after the panel is removed; set through backHome.
     */
    private var backRunnable: Runnable?=null
    private var adapter: RecyclerViewAdapter? = null
    /**
     * Kept only as a reference; it is assigned in createTransitPoint and not read elsewhere in
     * this class.
     */
    private var addTransitView: AddTransitView? = null

    /**
     * A single packet is reused for every keyword search. search stores the keyword with setObject
     * and the target field in action before queuing it, so run reads them back. An empty action
     * means the start field and any other value means the destination.
     */
    private val searchlistpacket: Packet = object : Packet() {
        override fun run() {
            // The keyword and action are copied to locals at once, because the shared packet can
            // be given new values by a later search while this one is still running.
            val keyword = getObject() as String
            val action = this.action
            val location = MapHandle.getInstance().location
            val result = selectkeyword(keyword, location.latitude, location.longitude)
            val temp = ArrayList<BaseViewItem>()
            val size = result.size
            // Rows come from selectkeyword, which returns at most 20 places. Null entries are
            // skipped.
            for (i in 0..<size) {
                val mapData = result[i]
                if (mapData != null) {
                    val distance: Float =
                        MapUtils.calculateLineDistance(
                            location.longitude,
                            location.latitude,
                            mapData.lng,
                            mapData.lat
                        )
                    val itemValue = ItemValue()
                    // The label is rounded down to whole units: 2500 m gives (2500 / 1000).toInt()
                    // = 2 with the kilometre suffix. 850 m gives 850 with the metre suffix, and
                    // exactly 1000 m still shows as 1000 metres.
                    if (distance > 1000f) {
                        itemValue.name = mapData.name + " 距离 " + (distance / 1000).toInt() + "公里"
                    } else {
                        itemValue.name = mapData.name + " 距离 " + distance.toInt() + "米"
                    }
                    itemValue.value1 = mapData.address
                    temp.add(SearchDataItem(itemValue, object : ClickItemListener {
                        override fun onTapItem(item: ItemValue) {
                            // allsearch is cleared before setText so the field's watcher does not
                            // start a new search or reset the place set just above.
                            allsearch = false
                            hideView()
                            if (action.isEmpty()) {
                                startmapdata = mapData
                                locEt?.clearFocus()
                                locEt?.setText(mapData.name)
                                Tools.hideSoftInput(locEt)
                            } else {
                                endMapData = mapData
                                descEt?.clearFocus()
                                descEt?.setText(mapData.name)
                                Tools.hideSoftInput(descEt)
                            }
                            // The tap is saved as a history row with type "0". setData later lists
                            // these rows by time and resolves mapid back to a place or device.
                            LibManager.getInstance().addPacket(java.lang.Runnable {
                                val searchHis = SearchHis()
                                searchHis.mapid = mapData.id
                                searchHis.keyword = mapData.name
                                searchHis.time = System.currentTimeMillis()
                                searchHis.type = "0"
                                SqlUtils.getInstance().insert(searchHis)
                            })
                            // Runs whatever startNavigation registered, once the chosen place has
                            // been stored and shown.
                            naviRunnable?.run()
                        }
                    }))
                }
            }
            // Drop the results if the input changed while searching
            if (action.isEmpty()) {
                if (keyword != locEt?.getText().toString()) {
                    return
                }
            } else {
                if (keyword != descEt?.getText().toString()) {
                    return
                }
            }

            // Results still matching the field are applied inside a Runnable handed to
            // BaseApplication's post.
            BaseApplication.getBaseApplication().post(Runnable {
                if (result.isNotEmpty()) {
                    adapter?.clearAll()
                    showView()
                    // addItems puts its separator, common-start row and separator into the adapter
                    // first. The results and the trailing footer are then appended after them by
                    // addAll.
                    addItems(temp)
                    val more = ItemValue()
                    more.name = "暂无更多"
                    temp.add(SearchMoreItem(more) {})

                    adapter?.addAll(temp)
                    adapter?.notifyDataSetChanged()
                } else {
                    adapter?.clearAll()
                    adapter?.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Builds a fresh panel each time it is called. Passing null for startData leaves the start
     * field and startmapdata empty, and a null mapData leaves the destination untouched. A
     * focusIndex of 0 focuses the start field, and any other value focuses the destination.
     */
    fun addView(startData: MapData?, mapData: MapData?, focusIndex : Int = 0) {
        // Zero width and height, with all four sides pinned to the parent, make the panel stretch
        // over the whole of mainLayout.
        val layoutParams = ConstraintLayout.LayoutParams(
            0,
            0
        )
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // Any panel added earlier is detached first, so at most one panel inflated here stays in
        // mainLayout.
        removeView()
        val view = LayoutInflater.from(context).inflate(R.layout.search_control_view, mainLayout, false)
        searchView = view
        mainLayout.addView(view, layoutParams)
        locEt = view.findViewById(R.id.et_my_loc)
        descEt = view.findViewById(R.id.et_destination)
        backView = view.findViewById(R.id.iv_back)
        changeView = view.findViewById(R.id.aiv_path_change)
        addView = view.findViewById(R.id.aiv_path_add)
        recyclerView = view.findViewById(R.id.rv_result)
        c_layout = view.findViewById(R.id.c_layout)
        pointText = view.findViewById(R.id.tv_map_point)
        val recyclerViewAdapter = RecyclerViewAdapter(this.context)
        this.adapter = recyclerViewAdapter
        val wrapLayoutManager = WrapLayoutManager(context, RecyclerView.VERTICAL)
        recyclerView!!.setLayoutManager(wrapLayoutManager)
        recyclerView!!.setAdapter(recyclerViewAdapter)
        // When the field already holds text, a tap selects all of it so that typing replaces the
        // old value.
        locEt!!.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                if (!TextUtils.isEmpty(locEt?.getText().toString())) {
                    locEt?.selectAll()
                }
            }
        })
        descEt!!.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                if (!TextUtils.isEmpty(descEt?.getText().toString())) {
                    descEt?.selectAll()
                }
            }
        })
        // The add-stop button starts hidden. Its click handler is still installed, so the button
        // only works if something makes it visible.
        addView?.setVisibility(View.GONE)
        addView?.setOnClickListener {
            createTransitPoint()
        }
        // Editing the start field while allsearch is true drops the chosen start place and runs a
        // keyword search on the new text.
        locEt!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!allsearch) {
                    return
                }
                startmapdata = null
                search(locEt?.getText().toString())
            }
        })
        // The destination text is set before descEt gets its watcher, so this setText cannot
        // trigger a search.
        if (mapData != null) {
            descEt!!.setText(mapData.name)
            endMapData = mapData
        }
        // locEt's watcher is already attached, so allsearch must be false before its setText
        // below, or the watcher would clear startmapdata and search again.
        allsearch = false
        this.startmapdata = startData
        locEt?.setText(startData?.name)
        // Same as the start field's watcher, but it clears endMapData and searches with action "1"
        // so the results fill the destination.
        descEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!allsearch) {
                    return
                }
                endMapData = null
                search(descEt!!.getText().toString(), "1")
            }
        })

        backView?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                onBackPressed()
            }
        })
        changeView?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                // When both ends are chosen and both fields show text, the button hands over to
                // changepacket and closes the panel instead of swapping.
                if (startmapdata != null && endMapData != null
                        && locEt?.getText().toString().isNotEmpty() && descEt?.getText().toString().isNotEmpty()){
                    changepacket.run()
                    onBackPressed()
                    return
                }

                // Swap start and destination
                val tempMap = endMapData
                // Example: start A and destination B become start B and destination A. The texts
                // are exchanged below to match.
                endMapData = startmapdata
                startmapdata = tempMap
                // With allsearch false, the two setText calls below do not fire the watchers,
                // which would otherwise null the places just swapped.
                allsearch = false
                val startetext = locEt?.getText().toString()
                val endtext = descEt?.getText().toString()
                locEt?.setText(endtext)
                descEt?.setText(startetext)
            }
        })
        // Gaining focus turns searching back on and at once lists results for the current text.
        // Empty text or the my-location label shows history instead.
        locEt?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    allsearch = true
                    showView()
                    search(locEt?.getText()?.toString())
                }
            }
        })
        descEt!!.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    allsearch = true
                    showView()
                    search(descEt?.getText()?.toString(), "1")
                }
            }
        })
        // The panel is removed before pointRunnable runs, so the callback starts with the panel
        // already gone.
        pointText?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                removeView()
                pointRunnable?.run()
            }
        })

        // Focus is requested only after every listener is installed, so the focus listener runs
        // and shows the first result list.
        if (focusIndex == 0){
            locEt?.requestFocus()
            locEt?.selectAll()
        }else {
            descEt?.requestFocus()
            descEt?.selectAll()
        }
    }

    /**
     * Opens AddTransitView with the current ends. Its callback clicks the swap button, which runs
     * changepacket and closes the panel when both ends are set, or swaps them otherwise.
     */
    private fun createTransitPoint(){
        val addTransitView = AddTransitView(context, mainLayout, object : Packet() {
            override fun run() {
                changeView?.performClick()
            }
        })
        this.addTransitView = addTransitView
        addTransitView.addView(startmapdata, endMapData)
    }

    fun addPointRunnable(packet: Packet) {
        this.pointRunnable = packet
    }

    fun backHome(runnable: Runnable){
        this.backRunnable = runnable
    }

    /**
     * Hides the keyboard, detaches the panel, and then tells the caller through backRunnable.
     */
    fun onBackPressed() {
        Tools.hideSoftInput(backView)
        removeView()
        backRunnable?.run()
    }

    /**
     * Registered by startNavigation and run after any row fills a field with a resolved place.
     */
    var naviRunnable: Runnable?= null
    /**
     * Gates both text watchers. Focus gain sets it to true; every programmatic fill sets it to
     * false first.
     */
    var allsearch: Boolean = false

    // An empty keyword or "my location" shows the search history instead
    private fun search(keyword: String?, action: String = "") {
        // A null or empty keyword also goes to setData, so focusing an empty field lists the
        // history.
        if (keyword == null || keyword.isEmpty() || "我的位置" == keyword) {
            setData(action)
            return
        }
        // The keyword and action are stored on the shared packet right before it is queued, and
        // run reads them from there.
        searchlistpacket.setObject(keyword)
        searchlistpacket.action = action
        LibManager.getInstance().addPacket(searchlistpacket)
    }

    private fun addItems(temp: ArrayList<BaseViewItem>) {
        // Header rows placed above the search results: a separator, the common-start row, and a
        // second separator of the same height and colour.
        val wi = LineItem(context.resources.getDimensionPixelOffset(R.dimen.height_12dp), Color.parseColor("#E8E9EB"))
        adapter!!.addItem(wi)
        val startValue = ItemValue()
        startValue.key = "start"
        startValue.name = "常用起点"
        val searchStarItem = SearchStarItem(startValue, context)
        adapter!!.addItem(searchStarItem)
        val wi2 = LineItem(context.resources.getDimensionPixelOffset(R.dimen.height_12dp), Color.parseColor("#E8E9EB"))
        adapter!!.addItem(wi2)
        adapter!!.notifyDataSetChanged()
    }

    // Matching places, nearest to the given position first
    private fun selectkeyword(keyword: String?, lat: Double, lng: Double): ArrayList<MapData?> {
        // Returns an empty list without querying when there is no keyword.
        if (keyword == null || keyword.isEmpty()) {
            return ArrayList<MapData?>()
        }
        val mapDataTableName: String = SqlUtils.getInstance().getClassTable(MapData::class.java)
        // distance is the squared difference between each row's maxlat/maxlng and the given
        // position. It is used only for ordering, and no square root is taken.
        return ArrayList(SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            MapData::class.java,
            "select *,((maxlat-" + lat + ")*(maxlat-" + lat + ")+(maxlng-" + lng + ")*(maxlng-" + lng + ")) AS distance from " + mapDataTableName + " where name like ? and useCode like ? ORDER BY distance limit 20",
            arrayOf("%$keyword%","01|%")
        ))
    }

    /**
     * Clears the list at once, then rebuilds it from the 20 newest history rows. action picks
     * which field a tapped row fills, just as it does for keyword search.
     */
    private fun setData(action: String = "") {
        adapter?.clearAll()
        adapter?.notifyDataSetChanged()
        // The history query and the row building happen inside the Runnable given to
        // ThreadManager. The finished list is shown through BaseApplication's post.
        ThreadManager.getInstance().execute(Runnable {
            val hisTableName: String = SqlUtils.getInstance().getClassTable(SearchHis::class.java)
            val allhis: java.util.ArrayList<SearchHis> = SqlUtils.getInstance().selectBySql(
                SearchHis::class.java,
                "select * from " + hisTableName + " ORDER BY time desc limit 20",
                arrayOf<String>()
            )
            val temp = ArrayList<BaseViewItem>()
            val size = allhis.size
            for (i in 0..<size) {
                val searchHis = allhis[i]
                if (searchHis != null) {
                    val itemValue = ItemValue()
                    itemValue.name = searchHis.keyword
                    itemValue.value = searchHis.mapid
                    itemValue.inputType = searchHis.type
                    temp.add(SearchResultItem(itemValue, object : ClickItemListener {
                        override fun onTapItem(item: ItemValue) {
                            // A row with no mapid only copies its keyword into the field. If
                            // allsearch is still true, that text change starts a keyword search.
                            if (item.value == null || item.value!!.length <= 0) {
                                if (action.isEmpty()) {
                                    locEt?.setText(item.name)
                                } else {
                                    descEt?.setText(item.name)
                                }
                                return
                            }
                            // The mapid is resolved first against the place table and then against
                            // the device table, and the first table with a match wins.
                            LibManager.getInstance().addPacket(java.lang.Runnable {
                                val mapDataTableName: String = SqlUtils.getInstance().getClassTable(
                                    MapData::class.java
                                )
                                val poses: java.util.ArrayList<MapData> = SqlUtils.getInstance().selectBySql(
                                    SqlUtils.getInstance().get("mapdb"),
                                    MapData::class.java,
                                    "select * from " + mapDataTableName + " where id = ?",
                                    arrayOf(item.value.toString())
                                )
                                if (poses.isNotEmpty()) {
                                    // Set before the posted setText so the watcher does not clear
                                    // the place that is about to be stored.
                                    allsearch = false
                                    // Sets the time of every history row with this mapid to now,
                                    // so the entry sorts first the next time setData runs.
                                    SqlUtils.getInstance().execSQL(
                                        "update  " + hisTableName + " set time = ? where mapid = ?",
                                        arrayOf<String>(
                                            System.currentTimeMillis().toString(),
                                            item.value.toString()
                                        )
                                    )
                                    BaseApplication.getBaseApplication().post(Runnable {
                                        if (action.isEmpty()) {
                                            startmapdata = poses[0]
                                            Tools.hideSoftInput(locEt)
                                            locEt?.setText(startmapdata?.name)
                                        } else {
                                            endMapData = poses[0]
                                            Tools.hideSoftInput(descEt)
                                            descEt?.setText(endMapData?.name)
                                        }
                                        hideView()
                                        naviRunnable?.run()
                                    })
                                    return@Runnable
                                }

                                // Not a place, so look the id up among the devices
                                val deviceTableName: String = SqlUtils.getInstance().getClassTable(
                                    DeviceData::class.java
                                )
                                val devices: java.util.ArrayList<DeviceData> = SqlUtils.getInstance().selectBySql(
                                    SqlUtils.getInstance().get("mapdb"),
                                    DeviceData::class.java,
                                    "select * from " + deviceTableName + " where id = ?",
                                    arrayOf(item.value.toString())
                                )
                                // A device match is handled like a place match: the history time
                                // is refreshed and the field is filled.
                                if (devices.isNotEmpty()) {
                                    allsearch = false
                                    SqlUtils.getInstance().execSQL(
                                        "update  " + hisTableName + " set time = ? where mapid = ?",
                                        arrayOf<String>(
                                            System.currentTimeMillis().toString(),
                                            item.value.toString()
                                        )
                                    )
                                    BaseApplication.getBaseApplication().post(Runnable {
                                        val deviceData = devices[0]
                                        if (action.isEmpty()) {
                                            // A new MapData is built from the device's id, name
                                            // and coordinates, so callers of startmapdata and
                                            // endMapData only deal with MapData.
                                            startmapdata = MapData()
                                            startmapdata?.id = deviceData!!.id
                                            startmapdata?.name = deviceData.deviceName
                                            startmapdata?.lat = deviceData.lat
                                            startmapdata?.lng = deviceData.lng
                                            Tools.hideSoftInput(locEt)
                                            locEt?.setText(startmapdata?.name)
                                        } else {
                                            endMapData = MapData()
                                            endMapData?.id = deviceData!!.id
                                            endMapData?.name = deviceData.deviceName
                                            endMapData?.lat = deviceData.lat
                                            endMapData?.lng = deviceData.lng
                                            Tools.hideSoftInput(descEt)
                                            descEt?.setText(endMapData?.name)
                                        }
                                        hideView()
                                        naviRunnable?.run()
                                    })
                                    return@Runnable
                                }
                                // When the id matches neither table, only the saved keyword is put
                                // into the field. allsearch is not cleared here, so the watcher
                                // may then search that text.
                                BaseApplication.getBaseApplication().post(Runnable {
                                    if (action.isEmpty()) {
                                        locEt?.setText(item.name)
                                    } else {
                                        descEt?.setText(item.name)
                                    }
                                })
                            })
                        }
                    }))
                }
            }

            // With no history, a single hint row is shown. Tapping it hides the keyboard for both
            // fields.
            if (temp.isEmpty()) {
                val noMoreItemValue = ItemValue()
                noMoreItemValue.name = "支持船闸、加油站、码头搜索"
                temp.add(SearchMoreItem(noMoreItemValue) {
                    Tools.hideSoftInput(locEt)
                    Tools.hideSoftInput(descEt)
                })
            } else {
                // Exactly 20 rows means the limit was reached, so a more-history row is added. Its
                // click action is empty.
                if (allhis.size == 20) {
                    val itemValue = ItemValue()
                    itemValue.name = "更多历史记录"
                    temp.add(SearchMoreItem(itemValue) {

                    })
                }
                val itemValue = ItemValue()
                itemValue.name = "清空历史记录"
                // The clear-history row empties the SearchHis table and the list on click.
                temp.add(SearchMoreItem(itemValue) {
                    SqlUtils.getInstance().clear(SearchHis::class.java)
                    adapter?.clearAll()
                    adapter?.notifyDataSetChanged()
                })
            }
            // The list is cleared again right before the new rows are added.
            BaseApplication.getBaseApplication().post(Runnable {
                showView()
                adapter!!.clearAll()
                adapter!!.addAll(temp)
                adapter!!.notifyDataSetChanged()
            })
        })
    }

    /**
     * Hides both the result list and c_layout.
     */
    fun hideView() {
        recyclerView?.setVisibility(View.GONE)
        hideTabView()
    }

    /**
     * Shows only the list. c_layout stays hidden once hideView has hidden it.
     */
    private fun showView() {
        recyclerView?.setVisibility(View.VISIBLE)
    }

    private fun hideTabView() {
        c_layout?.setVisibility(View.GONE)
    }

    /**
     * The null check and the reset of searchView make repeated calls harmless. The other view
     * references keep pointing at the detached views.
     */
    public fun removeView() {
        if (searchView != null) {
            mainLayout.removeView(searchView)
            searchView = null
        }
    }

    /**
     * The runnable is stored as naviRunnable and run each time a start or destination place is
     * picked.
     */
    public fun startNavigation(runnable: Runnable) {
        naviRunnable = runnable
    }
}
