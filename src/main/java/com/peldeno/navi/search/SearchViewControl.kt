/*
 * Runs the map search screen over the main ConstraintLayout. It inflates a search bar and a
 * four-column list. The list shows a fixed menu, search history read from SqlUtils, or keyword
 * results. Typed text reaches the reusable searchlistpacket; history rows and some of the other
 * taps re-enter it through searchString. Menu, star-row and result taps go to clickItemListener or
 * to the Packets and Runnables set by the setters (showPath, startRoute, setShowinfo, mapPoint,
 * pathChoose, setShowRunnable). Picking a result opens a bottom detail panel, draws its marker and
 * loads its favourite state in queued jobs. Other methods query the "mapdb" database by distance,
 * by bounds or on a zoom-dependent grid of clusters, and hand the rows to PeripheryMap or to
 * showRunnable. The allowSearch flag, bottomView, peripheryMap and the packets map are shared
 * across these paths, and addView must run before any method that reads searchView.
 */
package com.peldeno.navi.search

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.HttpUtils
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.MapHandle
import com.android.utils.MapUtils
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.StringFomat
import com.android.utils.ThreadManager
import com.android.utils.Tools
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.amap.api.maps.model.LatLng
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.utils.MapsUtils
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.favorites.FavoritesActivity
import com.peldeno.navi.item.CardItem
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.item.EmptyItem
import com.peldeno.navi.item.LineItem
import com.peldeno.navi.item.SearchItem
import com.peldeno.navi.item.SelectPointItem
import com.peldeno.navi.monitorlayer.AllMarkerLayer
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.monitorlayer.ShiplockData
import com.peldeno.navi.periphery.PeripheryMap
import com.peldeno.navi.periphery.cluster.Cluster
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.utils.SharedPreferencesUtils
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import com.peldeno.utils.AppUtils

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray

/**
 * The activity is used to inflate views, to start FavoritesActivity and to call updateFavorite.
 * mainLayout hosts the search view, the detail panels and the point-query list. Every mapSDKUtils
 * call goes through ?., so when it is null no markers, lines or camera moves happen.
 */
class SearchViewControl(
    var context: MainActivity,
    var mainLayout: ConstraintLayout,
    var mapSDKUtils: MapSDKUtils?
) {
    /**
     * Also serves as the loading spinner: showClear shows it with the loading drawable and a
     * rotation, and hideLoading swaps the clear icon back in without hiding it. Its click handler
     * ignores taps while an animation is set.
     */
    private var clearView: ImageView? = null
    private var searchView: ConstraintLayout? = null
    internal var editText: EditText? = null
    private var tvSearch: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Hidden when a route or non-periphery detail panel opens; nothing in this class shows it
     * again.
     */
    private var groups: Group? = null
    /**
     * Backs the main grid. It is set to null by removeView, so later posted updates through
     * adapter?. do nothing until addView makes a new one.
     */
    internal var adapter: RecyclerViewAdapter? = null
    /**
     * Menu rows built by initData. They are put back at the top of the grid before history or
     * keyword results are shown.
     */
    private val menulist = ArrayList<BaseViewItem>()
    private var backView: ImageView? = null
    /**
     * Set by backHome and run by onBackPressed whenever no periphery detail panel is open.
     */
    private var backRunnable: Runnable? = null
    /**
     * Set by showPath. The route button of the MapData panel gives it the MapData and runs it, and
     * the value held at that moment is also passed to the marker layer when it is created.
     */
    private var mRunnable: Packet? = null
    /**
     * Set by startRoute(Packet). The navigation button of the MapData panel gives it the MapData
     * and runs it.
     */
    private var startRoute: Packet? = null
    /**
     * Run every time a detail or route panel opens. Before that, its value is set to "1" when
     * periphery markers stay on the map and to "0" otherwise.
     */
    private var showinfo: Packet? = null
    private var allMarkerLayer: AllMarkerLayer? = null
    /**
     * Non-null while the shown MapData is an active favourite. The star toggle chooses between
     * loadData and delete on this field, and queued jobs write it as well as the UI thread.
     */
    private var favoriteData: FavoriteData? = null

    /**
     * The detail panel currently shown, either inflated here or taken from the marker layer. While
     * it is non-null, focusing the edit box does not restart a search, and onBackPressed closes it
     * when periphery markers exist.
     */
    private var bottomView: View? = null
    private var starView: ImageView? = null
    /**
     * Set by mapPoint(Packet) and run when the star row reports index 4.
     */
    private var pointRunnable: Packet? = null
    /**
     * Only stored and returned by setOpenStatus and getOpenStatus; nothing else in this class
     * reads it.
     */
    private var openStatus: Boolean = false
    private var moreRunnable: Runnable? = null
    /**
     * Full-size CoordinatorLayout that holds the bottom sheet made by addBootomView. removeInfo
     * detaches it and clears it.
     */
    private var bottomLayout: CoordinatorLayout? = null
    private var preWarnShowRunnable: Runnable? = null
    internal var hideRunnable: Runnable? = null
    private var showButton: TextView? = null
    private var titleview: View? = null
    /**
     * Shared by addResultListView, addBootomView and showInfoView. Whichever of them runs while
     * this is null creates the list, and the other two then reuse that list, because
     * addResultListView and showInfoView only build one when none exists. removeInfo detaches it
     * and nulls it together with resultadapter.
     */
    private var resultrecyclerView: RecyclerView? = null
    internal var resultadapter: RecyclerViewAdapter? = null
    /**
     * Set by setShowRunnable. It receives the raw row lists for drawing markers, and in
     * searchShowAll also the key as its action.
     */
    internal var showRunnable: Packet? = null
    /**
     * Only stored and returned by getLast and setLast.
     */
    private var last = 0f
    /**
     * Gate for keyword searches. It becomes true only when the edit box gains focus with no bottom
     * panel, and every tap that leaves the list sets it back to false. Text set in code, such as
     * selectResult's setText, therefore only stops the spinner instead of querying.
     */
    private var allowSearch = false
    /**
     * Set by pathChoose. Result rows built by searchMapType, searchMapOther, mapPoint and
     * selectPage give it the row's object and run it.
     */
    internal var pathrunable: Packet? = null

    /**
     * Created lazily by the draw methods. When it is non-null, showBottomOtherInfo keeps the
     * category markers and onBackPressed returns to them. clearMarker stops it, and a queued job
     * later closes it and sets it to null.
     */
    private var peripheryMap: PeripheryMap? = null

    /**
     * Builds the search UI into mainLayout and wires its listeners. It adds a new search view on
     * each call, so callers such as selectResult and showSearchPage only call it when searchView
     * is null.
     */
    fun addView() {
        // Zero width and height with all four parent constraints make the search view match its
        // constraints, so it covers the whole mainLayout.
        val layoutParams = ConstraintLayout.LayoutParams(0, 0)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        searchView = LayoutInflater.from(context)
            .inflate(
                R.layout.search_view_layout, mainLayout,
                false
            ) as ConstraintLayout
        mainLayout.addView(searchView, layoutParams)
        groups = searchView?.findViewById(R.id.groups)
        tvSearch = searchView!!.findViewById(R.id.tv_search)
        editText = searchView!!.findViewById(R.id.et_search)
        backView = searchView!!.findViewById(R.id.iv_back)
        clearView = searchView!!.findViewById(R.id.iv_clean)
        recyclerView = searchView!!.findViewById(R.id.recyclerview_search_result)
        // The adapter is created before the layout manager because the span lookup below reads the
        // adapter's rows.
        adapter = RecyclerViewAdapter(context)
        // The search button and the clear icon start hidden. The text watcher shows them once the
        // box has text.
        hideSearch()
        hideClear()
        if (recyclerView != null) {
            // With four columns, each menu CardItem takes one cell, so the four cards share one
            // row. Every listed row type takes all four cells, which makes it a full-width row.
            var gridLayoutManager = GridLayoutManager(context, 4)
            //关键点;动态返回每行要显示的item个数
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The position is looked up in the adapter's current data, so the span of a
                    // row depends on which list is loaded at layout time.
                    var b = adapter!!.getItemdata().get(position)
                    if (b is SearchItem) {
                        return 4
                    }
                    if (b is LineItem) {
                        return 4
                    }
                    if (b is SearchResultItem) {
                        return 4
                    }
                    if (b is SearchDataItem) {
                        return 4
                    }
                    if (b is SearchStarItem) {
                        return 4
                    }
                    if (b is SearchMoreItem) {
                        return 4
                    }
                    if (b is SearchTipsItem) {
                        return 4
                    }
                    // Any other type, such as CardItem, takes a single cell.
                    return 1
                }
            }
            recyclerView?.setLayoutManager(gridLayoutManager)
            recyclerView?.setAdapter(adapter)
        }

        // initData also sets allowSearch to false. Because of that, text changes right after
        // addView do not query until the box gains focus.
        initData()

        tvSearch?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                if (TextUtils.isEmpty(editText?.text.toString())) {
                    return
                }
                // The search button does not query by itself. It closes the list, any detail panel
                // and the keyboard, and then hands an ItemValue with the typed text as its name
                // and "search" as value1 to clickItemListener.
                allowSearch = false
                hideView()
                hideBottomInfo()
                Tools.hideSoftInput(editText)
                var itemVlue = ItemValue()
                itemVlue.setName(editText?.text.toString())
                itemVlue.setValue1("search")
                clickItemListener?.onTapItem(itemVlue)
            }

        })

        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs for every edit, including clearing and text set in code. The clear icon and the
            // search button follow whether the box is empty.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(editText?.text.toString())) {
                    hideClear()
                    hideSearch()
                } else {
                    showClear()
                    showSearch()
                }
                // The empty action means this search is not written to history. searchString
                // itself returns early unless allowSearch is true.
                searchString(editText?.text.toString(), "")
            }

        })

        clearView?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                // While the spinner animates, the icon shows the loading drawable, so a tap on it
                // is ignored.
                if (view.animation != null) {
                    return
                }
                // Clearing the text fires afterTextChanged with an empty string, so searchString
                // shows the menu and history if allowSearch is still true.
                editText?.clearFocus()
                editText?.text?.clear()
            }

        })

        backView?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                onBackPressed()
            }

        })

        // On focus, and only when no bottom panel is shown, this enables searching. If the box
        // already has text, it removes the result lists and markers and runs the same keyword
        // again.
        editText?.setOnFocusChangeListener { view, hasFocus ->
            if(hasFocus){
                if (bottomView != null) {
                    return@setOnFocusChangeListener
                }
                allowSearch = true
                if (!TextUtils.isEmpty(editText?.text.toString())) {
                    removeInfo()
                    clearMarker()
                    showClear()
                    searchString(editText?.text.toString(), "")
                }
            }
        }
    }

    /**
     * Returns early if an animation is already set, so repeated text changes do not restart the
     * rotation.
     */
    private fun showClear() {
        if (clearView?.animation != null) {
            return
        }
        clearView?.setImageResource(R.drawable.ic_loading)
        clearView?.visibility = View.VISIBLE
        val rotation = AnimationUtils.loadAnimation(context, R.anim.loading_anim)
        // One turn takes 1000 ms at a linear rate and restarts from the beginning. How often it
        // repeats comes from the loading_anim resource.
        rotation.duration = 1000
        rotation.repeatMode = Animation.RESTART
        rotation.interpolator = LinearInterpolator()
        clearView?.startAnimation(rotation)
    }

    private fun hideClear() {
        clearView?.visibility = View.GONE
    }

    /**
     * Stops the rotation and restores the clear icon, but keeps the view visible. hideClear is the
     * call that hides it.
     */
    private fun hideLoading() {
        clearView?.clearAnimation()
        clearView?.setImageResource(R.drawable.ic_search_clear)
    }

    fun setOpenStatus(openStatus: Boolean) {
        this.openStatus = openStatus
    }

    fun getOpenStatus(): Boolean {
        return openStatus
    }

    public var clickItemListener: ClickItemListener? = null

    /**
     * Clears menulist first, so calling this again rebuilds the menu instead of appending a second
     * copy.
     */
    private fun initData() {
        menulist.clear()
        var value1 = ItemValue()
        value1.setKey("chuanzha")
        value1.setName("船闸")
        value1.setValue("102")
        value1.setIconres("chuanzha")
        // The first three cards share one tap handler. It stops searching, hides the list and
        // keyboard, and forwards the card's ItemValue, whose value holds the code set above, to
        // clickItemListener.
        allowSearch = false
        var item1 = CardItem(value1, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                allowSearch = false
                hideView()
                Tools.hideSoftInput(editText)
                clickItemListener?.onTapItem(itemValue)
            }

        })

        // A statistics event is recorded each time the menu is built, that is on every addView.
        AndroidUtils.addStatistics("searchmodule", null, "intosearch")

        var value2 = ItemValue()
        value2.setKey("matou")
        value2.setName("码头")
        value2.setValue("110")
        value2.setIconres("matou")
        var item2 = CardItem(value2, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                allowSearch = false
                hideView()
                Tools.hideSoftInput(editText)
                clickItemListener?.onTapItem(itemValue)
            }

        })

        var value3 = ItemValue()
        value3.setKey("lajizhan")
        value3.setName("垃圾站")
        value3.setValue("01")
        value3.setIconres("lajizhan")
        var item3 = CardItem(value3, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                allowSearch = false
                hideView()
                Tools.hideSoftInput(editText)
                clickItemListener?.onTapItem(itemValue)
            }

        })

        var value4 = ItemValue()
        value4.setKey("more")
        value4.setName("更多")
        value4.setIconres("more")
        // The fourth card has no value set. Its tap only runs moreRunnable, and does nothing if
        // morePage was never called.
        var item4 = CardItem(value4, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                moreRunnable?.run()
            }
        })

        menulist.add(item1)
        menulist.add(item2)
        menulist.add(item3)
        menulist.add(item4)

        // Separator row between the cards and the star row. Its height comes from the line_10
        // dimension.
        var item = LineItem(
            context.resources.getDimensionPixelOffset(R.dimen.line_10),
            Color.parseColor("#E8E9EB")
        )
        menulist.add(item)
        var value5 = ItemValue()
        value5.setKey("more")
        value5.setName("更多")
        value5.setIconres("ic_more")
        // The star row reports which of its entries was tapped through itemValue.getIndex(). Index
        // 4 hides the keyboard and runs pointRunnable, index 3 opens FavoritesActivity for a
        // result with request code 1900, and other indices do nothing.
        var item5 = SearchStarItem(value5, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                if (itemValue.getIndex() == 4) {
                    Tools.hideSoftInput(editText)
                    pointRunnable?.run()
                } else if (itemValue.getIndex() == 3) {
                    val intent = Intent(context, FavoritesActivity::class.java)
                    context.startActivityForResult(intent, 1900)
                }
            }
        })
        menulist.add(item5)
    }

    /**
     * Stores the Runnable for the fourth menu card. It replaces any earlier one.
     */
    fun morePage(r: Runnable) {
        this.moreRunnable = r
    }

    fun hideBottomSheet(r: Runnable) {
        this.hideRunnable = r
    }

    fun showPreWarnRunnable(r: Runnable) {
        this.preWarnShowRunnable = r
    }

    /**
     * A single reusable job for keyword search. Its object holds the pending keyword and its
     * action decides whether the keyword goes into history. searchString writes the object; run
     * reads it, queries the first page, and sets the object to "" once it has results that are
     * still current. An empty object marks the job as idle, so the next searchString queues it
     * again.
     */
    private val searchlistpacket: Packet = object : Packet() {
        override fun run() {
            // Posted first, so the grid is reset to the menu and the search button shown while the
            // query below is still running.
            BaseApplication.getBaseApplication().post(Runnable {
                showSearch()
                recyclerView?.visibility = View.VISIBLE
                adapter?.clearAll()
                adapter?.addAll(menulist)
                adapter?.notifyDataSetChanged()
            })
            // Snapshot of the keyword this run serves. It is compared with the object again after
            // the query to detect newer input.
            var keyword = getObject() as String
            var tLocation = MapHandle.getInstance().getLocation()
            // The array holds longitude first and latitude second. The selectkeyword calls below
            // therefore pass index 1 as latitude and index 0 as longitude.
            val latLng = doubleArrayOf(
                tLocation.getLongitude(),
                tLocation.getLatitude()
            )
            // For an empty keyword nothing below runs; the object is not reset and the spinner is
            // not stopped here.
            if (keyword.length > 0) {
                AndroidUtils.addStatistics("searchkeywording", null, keyword)
                // Only calls with a non-empty action write history, for example the history-row
                // taps that pass "1". Each such call inserts a new row with the current time and
                // type "0".
                if (action.length > 0 && keyword.length > 0) {
                    var searchHis = SearchHis()
                    searchHis.keyword = keyword
                    searchHis.time = System.currentTimeMillis()
                    searchHis.type = "0"
                    SqlUtils.getInstance().insert(searchHis)
                }

                // offset starts at 0 for the first page and is advanced only by the next-page
                // loader below.
                var offset = 0
                // Ten rows per page. The next-page loader below steps offset by this value.
                var limit = 10

                var maps = AppUtils.selectkeyword(
                    keyword,
                    latLng[1],
                    latLng[0],
                    limit,
                    offset
                )

                // searchString may have replaced the object during the query. If the text changed,
                // the page just loaded is dropped.
                var key = getObject() as String
                if (key != keyword) {
                    if (key.length == 0) {
                        BaseApplication.getBaseApplication().post(Runnable {
                            hideLoading()
                        })
                    } else {
                        // Runs again on the same thread with the newer keyword. For example,
                        // typing "a" then "ab" quickly loads "a", sees "ab" here, and reruns for
                        // "ab". Each change during a query adds one more nested call.
                        run()
                    }
                    return
                }
                // The empty object marks the job idle, so the next searchString queues it again
                // instead of only swapping the keyword.
                setObject("")

                // The first page is handed over together with the position, the tap and detail
                // Packets, the edit box, the adapter and a loader for further pages.
                AppUtils.searching(
                    keyword,
                    maps,
                    latLng,
                    limit,
                    offset,
                    onTapItem,
                    showInfo,
                    editText, adapter,
                    object : Packet() {
                        // Next-page loader. offset grows by limit on each call, so with limit 10
                        // it goes 10, 20, 30. The keyword and position stay those of the first
                        // query, and the captured var keeps its value between calls.
                        override fun run() {
                            //加载下一页
                            offset += limit
                            // The loader returns each following page by setting it as its own
                            // object.
                            setObject(
                                AppUtils.selectkeyword(
                                    keyword,
                                    latLng[1],
                                    latLng[0],
                                    limit,
                                    offset
                                )
                            )
                        }
                    })

                // The spinner stops only after the results were handed over. It is posted, because
                // it changes a view.
                BaseApplication.getBaseApplication().post(Runnable {
                    hideLoading()
                })
            }

        }
    }

    /**
     * Only stops the spinner until allowSearch is set on focus. An empty keyword shows the menu
     * and history instead. When a run is pending, only the keyword and action are replaced, and
     * the running job picks them up after its current query.
     */
    fun searchString(keyword: String, action: String = "") {
        if (!allowSearch) {
            hideLoading()
            return
        }
        if (keyword.length == 0) {
            getHisData()
            return
        }

        // An object that is non-null and non-empty means a run has not yet taken its results, so
        // only the keyword and action are swapped and the running job notices the change.
        if (searchlistpacket.getObject() != null) {
            if (searchlistpacket.getObject().toString().length != 0) {
                searchlistpacket.setObject(keyword)
                searchlistpacket.action = action
            } else {
                // An empty object means the last run finished, so the job is queued again with the
                // new keyword.
                searchlistpacket.setObject(keyword)
                searchlistpacket.action = action
                LibManager.getInstance().addPacket(searchlistpacket)
            }
        } else {
            // The first search ever: the object is still null, so the job is queued.
            searchlistpacket.setObject(keyword)
            searchlistpacket.action = action
            LibManager.getInstance().addPacket(searchlistpacket)
        }
    }

    /**
     * Closes the list, keyboard and search button first. A channel (type "2") then shows its legs
     * and its channel panel; any other detail view gets no distance, so one is computed from the
     * current location.
     */
    fun startSelectPath(mapData: Any) {
        hideView()
        Tools.hideSoftInput(editText)
        hideSearch()
        if (mapData is MapData && mapData.type == "2") return showRouteInfo(mapData)
        showBottomOtherInfo(mapData, null)
    }

    fun mapPoint(p: Packet) {
        this.pointRunnable = p
    }

    /**
     * Shows the menu at once, then loads the 20 newest history rows in a queued job and appends
     * them after the menu. The search button is hidden, because this path serves an empty box.
     */
    private fun getHisData() {
        hideSearch()
        recyclerView?.visibility = View.VISIBLE
        adapter?.clearAll()
        adapter?.addAll(menulist)
        adapter?.notifyDataSetChanged()
        LibManager.getInstance().addPacket(Runnable {
            val classTable = SqlUtils.getInstance().getClassTable(SearchHis::class.java)
            // Newest rows come first, and the limit of 20 matches the size test for the
            // more-history row below.
            var sql =
                "select * from " + classTable + " ORDER BY time desc limit 20"
            var hiss = SqlUtils.getInstance()
                .selectBySql(SearchHis::class.java, sql, arrayOf())

            var list = ArrayList<BaseViewItem>()

            for (i in hiss.indices) {
                var searchResultItem: SearchResultItem? = null
                var item = hiss.get(i)
                if (item != null) {
                    var item1 = ItemValue()
                    item1.setName(item.keyword)
                    // The row's mapid goes into value. An empty one marks a plain keyword entry,
                    // and a set one marks a place picked earlier.
                    item1.setValue(item.mapid)
                    item1.setInputType(item.type)
                    searchResultItem = SearchResultItem(item1, object : ClickItemListener {
                        override fun onTapItem(itemValue: ItemValue) {
                            // A keyword entry runs the search again with action "1", which also
                            // inserts that keyword into history again with a new time. It only
                            // queries if allowSearch is true.
                            if (itemValue.getValue().isNullOrEmpty()) {
                                searchString(itemValue.getName(), "1")
                            } else {
                                //点击历史，先查询出最新的
                                var mapData = getMapDataByID(itemValue.getValue())
                                if (mapData != null) {
                                    itemValue.setO(mapData)
                                    itemValue.setKey("history")
                                    itemValue.setTips("")
                                    itemValue.setHint(mapData.address)
                                    clickItemListener?.onTapItem(itemValue)
                                } else {
                                    searchString(itemValue.getName(), "1")
                                }
                            }
                        }

                    })
                    list.add(searchResultItem)
                }
            }
            // With no history, one hint row is shown instead of the history controls.
            if (list.isEmpty()) {
                var item1 = ItemValue()
                item1.setName("支持船闸、加油站、码头搜索")
                list.add(SearchMoreItem(item1, object : Runnable {
                    override fun run() {
                    }
                }))
            } else {
                // A full page of 20 rows adds the more-history row.
                if (hiss.size == 20) {//显示更多
                    var item1 = ItemValue()
                    item1.setName("更多历史记录")
                    list.add(SearchMoreItem(item1, object : Runnable {
                        override fun run() {
                        }
                    }))
                }
                var item2 = ItemValue()
                item2.setName("清空历史记录")
                // The clear-history row deletes every SearchHis row and resets the grid to the
                // menu.
                list.add(SearchMoreItem(item2, object : Runnable {
                    override fun run() {
                        SqlUtils.getInstance().clear(SearchHis::class.java)
                        adapter?.clearAll()
                        adapter?.addAll(menulist)
                        adapter?.notifyDataSetChanged()
                    }
                }))

            }
            // The rows are appended after the menu set at the start of this method, on the UI
            // thread.
            BaseApplication.getBaseApplication().post(Runnable {
                adapter?.addAll(list)
                adapter?.notifyDataSetChanged()
            })
        })

    }

    /**
     * Hides the search button next to the edit box.
     */
    internal fun hideSearch() {
        tvSearch?.visibility = View.GONE
    }

    private fun showSearch() {
        tvSearch?.visibility = View.VISIBLE
    }

    /**
     * Hides the main grid only. The result list and the bottom sheet are controlled by
     * hideListView.
     */
    internal fun hideView() {
        recyclerView?.visibility = View.GONE
    }

    /**
     * Detaches the panel from the layout but leaves the bottomView field set, unlike
     * hideBottomView, which also clears the field.
     */
    private fun hideBottomInfo() {
        mainLayout.removeView(bottomView)
        allMarkerLayer?.hideBottom()
    }

    private fun showView() {
        recyclerView?.visibility = View.VISIBLE
    }

    /**
     * Removes and forgets the panel, hides the marker layer's warning view and removes the home
     * marker.
     */
    public fun hideBottomView() {
        if (bottomView != null) {
            mainLayout.removeView(bottomView)
            bottomView = null
        }
        hideTopWarnView()
        mapSDKUtils?.removeHomeMarker()
    }

    public fun hideTopWarnView() {
        allMarkerLayer?.hide()
    }

    /**
     * Detaches whichever of the sheet, result list and title bar exist and clears their fields.
     * The builders then create fresh ones on their next call.
     */
    private fun removeInfo() {
        if (bottomLayout != null) {
            if (bottomLayout?.getParent() != null) {
                (bottomLayout?.getParent() as ViewGroup).removeView(bottomLayout)
            }
            bottomLayout = null
        }
        if (resultrecyclerView != null) {
            if (resultrecyclerView?.getParent() != null) {
                (resultrecyclerView?.getParent() as ViewGroup).removeView(resultrecyclerView)
            }
            resultrecyclerView = null
            resultadapter = null
        }

        if (titleview != null) {
            (titleview?.getParent() as ViewGroup).removeView(titleview)
            titleview = null
        }
    }

    /**
     * Removes everything this class added. After this, adapter is null, so queued searches that
     * post into it no longer change the screen.
     */
    public fun removeView() {
        removeInfo()
        if (searchView != null) {
            mainLayout.removeView(searchView)
            searchView = null
            adapter = null
        }
        hideBottomView()
    }

    //隐藏搜索列表
    public fun hideListView(visible: Boolean = true) {
        // Despite its name, true shows the result list and sheet and false hides them. The default
        // of true is what onBackPressed relies on to bring them back.
        if (visible) {
            resultrecyclerView?.visibility = View.VISIBLE
            bottomLayout?.visibility = View.VISIBLE
        } else {
            resultrecyclerView?.visibility = View.GONE
            bottomLayout?.visibility = View.GONE
        }
    }

    fun selectResult(word: String) {
        // Searching is switched off before setText, so the watcher's call to searchString only
        // stops the spinner. The view is built first if needed.
        allowSearch = false
        if (searchView == null) {
            addView()
        }
        editText?.setText(word)
        hideClear()
        hideSearch()
        hideView()
    }

    /**
     * Reads one MapData row by id from mapdb with a bound parameter. Returns null when no row
     * matches.
     */
    fun getMapDataByID(id: String?): MapData? {
        var maps = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"), MapData::class.java,
            "select * from " + SqlUtils.getInstance()
                .getClassTable(MapData::class.java) + " where id = ? limit 1",
            arrayOf(id ?: "")
        )
        if (maps.isNotEmpty()) {
            return maps.get(0)
        }
        return null
    }

    /**
     * Same lookup as getMapDataByID, for the DeviceData table.
     */
    fun getDeviceDataByID(id: String?): DeviceData? {
        var devi = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"), DeviceData::class.java,
            "select * from " + SqlUtils.getInstance()
                .getClassTable(DeviceData::class.java) + " where id = ? limit 1",
            arrayOf(id ?: "")
        )
        if (devi.isNotEmpty()) {
            return devi.get(0)
        }
        return null
    }

    /**
     * Tap handler given to AppUtils.searching. Any object that is not an ItemValue is ignored.
     * Otherwise it closes the list and keyboard and forwards the value like a menu card does.
     */
    internal val onTapItem: Packet = object : Packet() {
        override fun run() {
            val itemValue = getObject() as? ItemValue ?: return
            allowSearch = false
            hideView()
            Tools.hideSoftInput(editText)
            clickItemListener?.onTapItem(itemValue)
        }
    }

    /**
     * Detail handler given to AppUtils.searching. A null object is ignored. Otherwise
     * startSelectPath is posted, because it changes views.
     */
    internal val showInfo: Packet = object : Packet() {
        override fun run() {
            val data = getObject() ?: return
            BaseApplication.getBaseApplication().post(Runnable {
                startSelectPath(data)
            })
        }
    }

    fun getShowinfo(): Packet? {
        return showinfo
    }

    fun setShowinfo(showinfo: Packet?) {
        this.showinfo = showinfo
    }

    //显示路线信息
    internal fun showRouteInfo(route: MapData) {
        // The value is set before run, so the showinfo callback sees "0" for a route panel.
        this.showinfo?.value = "0"
        this.groups?.visibility = View.GONE
        this.showinfo?.run()
        // The queued job loads the route's segments, draws them, moves the camera and finally
        // posts the panel.
        LibManager.getInstance().addPacket(Runnable {
            val classTable = SqlUtils.getInstance().getClassTable(RouteData::class.java)
            // Segments are matched by pid equal to the route id and pn equal to the route name.
            val paths: ArrayList<RouteData?> = SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                RouteData::class.java,
                "select * from " + classTable + " where pid = ? and pn = ?",
                arrayOf(route.id, route.name)
            ) as ArrayList<RouteData?>
            var distance = 0f
            var section = 0
            var start: DoubleArray? = null
            for (data in paths) {
                // Null rows and rows whose pn differs from the route name are skipped.
                if (data?.pn != route.name) {
                    continue
                }
                // coordinates is a JSON array of two-number arrays. Each pair is stored in the
                // order given and passed to the map as is.
                var path = JSONArray(data!!.coordinates)
                var coordinates = ArrayList<DoubleArray>()
                distance += data.lenght
                section++
                for (i in 0 until path.length()) {
                    var pos = path.getJSONArray(i)
                    var ll = doubleArrayOf(pos.getDouble(0), pos.getDouble(1))
                    coordinates.add(ll)
                    // start is set only once over all segments, so a single marker and the camera
                    // target mark the first point of the first drawn segment.
                    if (start == null) {
                        mapSDKUtils?.update(
                            mapSDKUtils?.addMarkPoint(
                                doubleArrayOf(ll[0], ll[1]),
                                R.drawable.jump_icon
                            )
                        )
                        start = ll
                    }
                }
                // Each segment becomes one polyline, and what addPolyline returns is passed to
                // addListMarkers.
                mapSDKUtils?.addListMarkers(
                    mapSDKUtils?.addPolyline(
                        context,
                        coordinates
                    )
                )
            }

            // With no matching segment start stays null and the camera does not move.
            if (start != null) {
                mapSDKUtils?.animateCamera(start, 18f)
            }

            BaseApplication.getBaseApplication().post(Runnable {
                // Any earlier panel is removed, so this route panel always replaces it; the null
                // check below is then always true.
                if (bottomView != null) {
                    mainLayout.removeView(bottomView)
                    bottomView = null
                }

                if (bottomView == null) {
                    val layoutParams = ConstraintLayout.LayoutParams(
                        0,
                        context.resources.getDimensionPixelOffset(R.dimen.bottom_info_height)
                    )
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomView = LayoutInflater.from(context)
                        .inflate(R.layout.search_info_view, mainLayout, false)
                    mainLayout.addView(bottomView, layoutParams)
                }
                val distanceTextView =
                    bottomView!!.findViewById<TextView>(R.id.tv_distance_text)
                val tvName = bottomView!!.findViewById<TextView>(R.id.tv_text_name)
                val tvAddress = bottomView!!.findViewById<TextView>(R.id.tv_address)
                val tvDescrible = bottomView!!.findViewById<TextView>(R.id.tv_describe)

                bottomView!!.findViewById<View>(R.id.imclose).setOnClickListener {
                    onBackPressed()
                }
                // The address field shows the segment count, the distance field shows the route's
                // version, and the description shows the total length.
                tvAddress.text =
                    "航段数量:" + section
                tvName.text = route.name
                distanceTextView.text = "航道等级:" + route.version
                // Lengths over 1000 are printed as whole kilometres, cut down rather than rounded.
                // 2750 shows as 2 km, and exactly 1000 shows as 1000 m.
                if (distance > 1000) {
                    tvDescrible.text = "总长度:" + (distance / 1000).toInt() + "公里"
                } else {
                    tvDescrible.text = "总长度:" + (distance).toInt() + "米"
                }
            })
        })
    }

    //显示信息
    fun showBottomOtherInfo(mapData: Any, distance: Float? = null, isFavorte: Boolean? = false) {
        // The run is posted, while the value below is set now. When this runs on the UI thread, as
        // from startSelectPath, the callback therefore sees the value chosen below.
        BaseApplication.getBaseApplication().post(Runnable {
            this.showinfo?.run()
        })
        // When periphery markers are shown, they are kept and only the home marker goes, so
        // onBackPressed can return to them.
        if (peripheryMap != null) {
            this.showinfo?.value = "1"
            mapSDKUtils?.removeHomeMarker()
        } else {
            // Without periphery markers, the menu group is hidden and clearMarker removes markers
            // and the saved camera-change Packets.
            this.showinfo?.value = "0"
            BaseApplication.getBaseApplication().post(Runnable {
                this.groups?.visibility = View.GONE
            })
            clearMarker()
        }
        // On the UI thread: compute the distance and frame the camera, pick a panel, draw the
        // marker, and hide the periphery markers.
        BaseApplication.getBaseApplication().post(Runnable {
            var distance1 = showViewInfo(mapData, distance)
            if (mapData is DeviceData) {
                allMarkerLayer?.showData(mapData, distance1, isFavorte)
                // Device and some MapData types use the marker layer's panel, whose view is kept
                // in bottomView so back handling and the focus check see it.
                bottomView = allMarkerLayer?.getBottomView()
            } else if (mapData is MapData) {
                if (mapData.type == "51" || mapData.type == "54") {
                    //航标
                    allMarkerLayer?.showNavigationMarkBottomInfo(mapData, distance1)
                    bottomView = allMarkerLayer?.getBottomView()
                } else if (mapData.type == "104") {
                    //锚地
                    allMarkerLayer?.showAnchorBottomInfo(mapData, distance1)
                    bottomView = allMarkerLayer?.getBottomView()
                } else if (mapData.type == "102") {
                    //船闸
                    allMarkerLayer?.showShiplockBottomInfo(mapData, distance1)
                    bottomView = allMarkerLayer?.getBottomView()
                } else {
                    // Every other MapData type uses this class's own panel layout.
                    showMapDataInfo(mapData, distance1)
                }
            }

            // Only DeviceData and MapData get a marker; other objects get none.
            if (mapData is DeviceData) {
                getMarkOtherType(mapData)
            } else if (mapData is MapData) {
                getMarkType(mapData)
            }
            peripheryMap?.hide()
        })
    }

    public fun showViewInfo(
        data: Any? = null,
        distance: Float? = null
    ): Float {
        // Returns the distance to the current location, which the panels print as metres. Whether
        // or not a distance is given, the camera frames a box 0.003 degrees on each side of the
        // point.
        var distanceResult = 0f
        if (distance == null) {
            var start = doubleArrayOf(0.0, 0.0)
            if (data is DeviceData) {
                // A device's distance is measured from a point 0.0001 degrees south of it.
                start = doubleArrayOf(data.lng, data.lat - 0.0001)
                // The padding is 200 times the value of getDensityDPI. If it returns 3.0, the
                // padding is 600.
                this.mapSDKUtils?.newLatLngBoundsRect(
                    doubleArrayOf(
                        data.lng - 0.003,
                        data.lat - 0.003
                    ),
                    doubleArrayOf(
                        data.lng + 0.003,
                        data.lat + 0.003
                    ),
                    (LibManager.getInstance()
                        .getDensityDPI(context) * 200).toInt()
                )
            } else if (data is MapData) {
                start = doubleArrayOf(data.lng, data.lat)
                this.mapSDKUtils?.newLatLngBoundsRect(
                    doubleArrayOf(
                        data.lng - 0.003,
                        data.lat - 0.003
                    ),
                    doubleArrayOf(
                        data.lng + 0.003,
                        data.lat + 0.003
                    ),
                    (LibManager.getInstance()
                        .getDensityDPI(context) * 200).toInt()
                )
            }

            // An object that is neither type keeps the start 0,0, so its distance is measured from
            // that point.
            distanceResult = MapUtils.calculateLineDistance(
                start[0],
                start[1],
                MapHandle.getInstance().getLocation().getLongitude(),
                MapHandle.getInstance().getLocation().getLatitude()
            )
        } else {
            // A given distance is returned unchanged; only the camera moves.
            distanceResult = distance
            if (data is DeviceData) {
                this.mapSDKUtils?.newLatLngBoundsRect(
                    doubleArrayOf(
                        data.lng - 0.003,
                        data.lat - 0.003
                    ),
                    doubleArrayOf(
                        data.lng + 0.003,
                        data.lat + 0.003
                    ),
                    (LibManager.getInstance()
                        .getDensityDPI(context) * 200).toInt()
                )
            } else if (data is MapData) {
                this.mapSDKUtils?.newLatLngBoundsRect(
                    doubleArrayOf(
                        data.lng - 0.003,
                        data.lat - 0.003
                    ),
                    doubleArrayOf(
                        data.lng + 0.003,
                        data.lat + 0.003
                    ),
                    (LibManager.getInstance()
                        .getDensityDPI(context) * 200).toInt()
                )
            }
        }
        return distanceResult
    }

    private fun showMapDataInfo(mapData: MapData, distance: Float) {

        // An existing bottomView is reused, so the second panel in a row updates the same view. A
        // new one is inflated only when none is set.
        if (bottomView == null) {
            val layoutParams = ConstraintLayout.LayoutParams(
                0,
                context.resources.getDimensionPixelOffset(R.dimen.bottom_view_height)
            )
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomView = LayoutInflater.from(context)
                .inflate(R.layout.search_bottom_view, mainLayout, false)
            mainLayout.addView(bottomView, layoutParams)
        }
        val distanceTextView =
            bottomView!!.findViewById<TextView>(R.id.tv_distance_text)
        val tvName = bottomView!!.findViewById<TextView>(R.id.tv_text_name)
        val tvPathStart =
            bottomView!!.findViewById<View>(R.id.tv_navigation_text)
        val tvPathEnd =
            bottomView!!.findViewById<View>(R.id.tv_route_text)
        val tvAddress = bottomView!!.findViewById<TextView>(R.id.tv_address)
        val tvRealtime = bottomView!!.findViewById<TextView>(R.id.tv_time)
        val tvDescrible = bottomView!!.findViewById<TextView>(R.id.tv_describe)

        // Each call sets fresh click handlers, so the buttons always act on the MapData passed in
        // last.
        bottomView!!.findViewById<View>(R.id.imclose).setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                onBackPressed()
            }

        })
        tvPathStart.setOnClickListener(object : OnPreventClick() {
            // When the "pathuser" config check passes, navigation needs a non-empty userid from
            // HttpUtils.getSource, and otherwise only a toast is shown. When the check fails,
            // navigation starts directly. Starting it tears down the whole search UI.
            override fun onClickEvent(view: View?) {
                //检查权限
                if (AndroidUtils.checkConfig("pathuser", 1)) {
                    val paramsUser = HttpUtils.getSource()
                    val userId = paramsUser?.get("userid")
                    if (userId == null || userId.isEmpty()) {
                        Toast.makeText(context, "未登录，只能使用模拟导航", Toast.LENGTH_SHORT).show()
                    } else {
                        startRoute?.setObject(mapData)
                        startRoute?.run()
                        removeView()
                    }
                } else {
                    startRoute?.setObject(mapData)
                    startRoute?.run()
                    removeView()
                }

            }

        })

        // The route button records a statistic, passes the MapData to mRunnable and tears down the
        // search UI.
        tvPathEnd.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                AndroidUtils.addStatistics("mappath")
                mRunnable?.setObject(mapData)
                mRunnable?.run()
                removeView()
            }

        })
        // A place with an empty name shows its typeString instead.
        if (mapData.name.length == 0) {
            tvName.text = mapData.typeString
        } else {
            tvName.text = mapData.name
        }
        tvAddress?.text = mapData.address
        if (mapData.type == "102") {
            // Type "102" shows a waiting time read from ShiplockData rows whose czdm equals
            // businessId. The query runs in a queued job, and the text is posted back.
            LibManager.getInstance().addPacket(Runnable {
                var maps = SqlUtils.getInstance().selectBySql(
                    SqlUtils.getInstance().get("mapdb"), ShiplockData::class.java,
                    "select * from " + SqlUtils.getInstance()
                        .getClassTable(ShiplockData::class.java) + " where czdm  = ?",
                    arrayOf(mapData.businessId)
                )
                if (maps.isNotEmpty()) {
                    var allSl = 0.0
                    var preSl = 0.0
                    for (i in maps.indices) {
                        var map = maps.get(i)
                        if (map == null) {
                            continue
                        }
                        // Each value is divided by 60 and printed with one decimal, so 90 shows as
                        // 1.5.
                        preSl = map.pjdzsj / 60.0
                        allSl = map.pjdzsj / 60.0
                    }
                    BaseApplication.getBaseApplication().post(Runnable {
                        if (tvRealtime != null) {
                            tvRealtime.visibility = View.VISIBLE
                        }
                        tvRealtime?.text =
                            "参考待闸时间:上行${String.format("%.1f", allSl)}小时 下行${String.format(
                                "%.1f",
                                preSl
                            )}小时"
                    })
                } else {
                    // With no matching row, a fixed message replaces the time.
                    BaseApplication.getBaseApplication().post(Runnable {
                        if (tvRealtime != null) {
                            tvRealtime.visibility = View.VISIBLE
                        }
                        tvRealtime?.text =
                            "待闸时间:无法获取"
                    })
                }
            })

        } else if (mapData.type == "107") {
            // Type "107" shows the contact and phone. A null field becomes an empty string.
            var phone = ""
            if (mapData.phone != null) {
                phone = mapData.phone ?: ""
            }
            var contact = ""
            if (mapData.contacter != null) {
                contact = mapData.contacter ?: ""
            }
            tvRealtime?.visibility = View.VISIBLE
            var value = "联系人:${contact}  电话:${phone}"
            var absValues = SpannableStringBuilder(value)
            absValues.setSpan(
                ForegroundColorSpan(Color.BLUE),
                value.indexOf(phone),
                value.indexOf(phone) + phone.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod is needed for the ClickableSpan below to receive taps.
            tvRealtime?.movementMethod = LinkMovementMethod.getInstance()
            // Tapping the blue phone text opens the dialer through callPhone.
            var clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    callPhone(context,phone)
                }
            }
            absValues.setSpan(
                clickableSpan,
                value.indexOf(phone),
                value.indexOf(phone) + phone.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvRealtime?.text = absValues
        }
        tvDescrible?.text = mapData.legName
        // Same rule as the route panel: above 1000 it is whole kilometres cut down, otherwise
        // metres.
        if (distance > 1000) {
            distanceTextView.text = " 距离 " + (distance / 1000).toInt() + "公里"
        } else {
            distanceTextView.text = " 距离 " + (distance).toInt() + "米"
        }

        var view_favourite = bottomView!!.findViewById<View>(R.id.view_favourite)
        starView = bottomView!!.findViewById(R.id.iv_star)
        // With no favourite loaded, a tap stores one. Otherwise it resets the star, soft-deletes
        // the row and clears favoriteData.
        view_favourite.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                if (favoriteData == null) {
                    loadData(mapData)
                } else {
                    starView?.setImageResource(R.drawable.ic_star)
                    delete(favoriteData!!)
                    favoriteData = null
                }
            }

        })
        // Reset before the lookup, so a star tap cannot act on the favourite of a panel shown
        // earlier. Until the queued lookup finishes, a tap takes the insert path.
        favoriteData = null
        LibManager.getInstance().addPacket(Runnable {
            var id = mapData.id
            // Places without an id are keyed by latitude and longitude with six decimals, for
            // example "31.850000_119.820000". loadData builds the same key.
            if (id.isNullOrEmpty()) {
                id = "" + String.format("%.6f", mapData.lat)+"_"+ String.format("%.6f", mapData.lng)
            }
            var classTable = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            var favoriteLists1 = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java, "select * from " + classTable + " where id = ? and isdelete = ?", arrayOf(id,"0")
            )
            // Only rows with isdelete "0" count as active favourites.
            if (favoriteLists1.isNotEmpty()) {
                favoriteData = favoriteLists1.get(0)
                BaseApplication.getBaseApplication().post(Runnable {
                    starView?.setImageResource(R.drawable.ic_star_active)
                })
            } else {
                BaseApplication.getBaseApplication().post(Runnable {
                    starView?.setImageResource(R.drawable.ic_star)
                })
            }
        })
    }

    private fun loadData(startmapData: MapData) {
        // The star turns active at once; the row is written in the queued job.
        starView?.setImageResource(R.drawable.ic_star_active)
        LibManager.getInstance().addPacket(Runnable {
            favoriteData = FavoriteData()
            var id = startmapData.id
            if (id.isNullOrEmpty()) {
                id = "" + String.format("%.6f", startmapData.lat) +"_"+ String.format("%.6f", startmapData.lng)
            }
            favoriteData?.id = id
            favoriteData?.createtime = System.currentTimeMillis()
            favoriteData?.type = "01"
            favoriteData?.smapid = startmapData.id
            favoriteData?.name = startmapData.name
            // The place's coordinates are converted with gcj02towgs84 before saving. Index 1 of
            // the result is stored as lat and index 0 as lng.
            var pos = MapUtils.gcj02towgs84(
                startmapData.lng,
                startmapData.lat
            )
            favoriteData?.lat = pos[1]
            favoriteData?.lng = pos[0]
            favoriteData?.ispush = 1
            // Uses the same id as the lookup, so a place that was unstarred and starred again is
            // written under its earlier key.
            SqlUtils.getInstance().replaceinto(favoriteData!!)
            // The MainActivity is told to refresh its favourites using the stored "collection"
            // flag.
            val isShow= SharedPreferencesUtils.getBoolean("collection",false)
            context.updateFavorite(isShow)
        })
    }

    private fun delete(favoriteData: FavoriteData) {
        LibManager.getInstance().addPacket(Runnable {
            // A soft delete: the row stays in the table with isdelete set to 1, so the active
            // lookup no longer finds it.
            favoriteData.isdelete = 1
            SqlUtils.getInstance().replaceinto(favoriteData)
            val sharedPreferences =
                BaseApplication.getBaseApplication().getSharedPreferences("navi", 0)
            val isShow = sharedPreferences.getBoolean("collection", false)
            context.updateFavorite(isShow)
        })
    }

    /**
     * Full reset: removes the search UI, the marker layer's views, markers and camera-change
     * Packets.
     */
    fun goToInit() {
        removeView()
        allMarkerLayer?.removeView()
        clearMarker()
    }

    /**
     * Removes the home marker, stops the periphery markers and drops all camera-change Packets, so
     * onCameraChangeFinish queues nothing more.
     */
    fun clearMarker() {
        mapSDKUtils?.removeHomeMarker()
        peripheryMap?.stop()
        clearPacket()
        // Closing and clearing peripheryMap is queued, so code that runs right after this still
        // sees it as non-null.
        LibManager.getInstance().addPacket(Runnable {
            peripheryMap?.close()
            peripheryMap = null
        })
    }

    fun showPath(runnable: Packet) {
        this.mRunnable = runnable
    }

    fun startRoute(runnable: Packet) {
        this.startRoute = runnable
    }

    /**
     * Call only after startRoute, showPath and setShowinfo, for the reason given at
     * createAllMarkerLayer.
     */
    fun inits() {
        createAllMarkerLayer()
    }

    /**
     * Returns null until inits has run.
     */
    fun drawLayer(): AllMarkerLayer? {
        return allMarkerLayer
    }

    /**
     * The layer (MainActivity's, the one the map draws) is taken once and receives startRoute,
     * mRunnable and showinfo as they are at that moment. So startRoute, showPath and setShowinfo
     * must be called before inits, because later calls do not reach the layer. The map utilities
     * are handed over on every call.
     */
    private fun createAllMarkerLayer() {
        if (allMarkerLayer == null) {
            allMarkerLayer = (context as? MainActivity)?.allMarkerLayer ?: AllMarkerLayer(context, mainLayout)
            allMarkerLayer?.setBackHome(object : Runnable {
                override fun run() {
                    onBackPressed()
                }
            })
            allMarkerLayer?.startRoute(startRoute)
            allMarkerLayer?.showPath(mRunnable)
            allMarkerLayer?.setShowinfo(showinfo)
        }
        allMarkerLayer?.mapSDKUtils = mapSDKUtils
    }

    /**
     * Stores the Runnable run by onBackPressed when no periphery detail is open.
     */
    fun backHome(runnable: Runnable) {
        this.backRunnable = runnable
    }


    fun onBackPressed(): Boolean {
        //删除点，删除警告
        if (peripheryMap != null && bottomView != null) {
            // With periphery markers and an open panel, back closes the panel, shows the result
            // lists and markers again and stays on the search page.
            hideBottomView()
            hideTopWarnView()
            hideListView()
            peripheryMap?.show()
            return false
        }
        // Otherwise it hides the keyboard and runs backRunnable. The method returns false on both
        // paths.
        Tools.hideSoftInput(editText)
        backRunnable?.run()
        return false
    }

    /**
     * Returns MapData rows whose bounding box overlaps a square 0.00025 degrees on each side of
     * the point. Only useCode values starting with "01|" are kept, ordered by squared distance
     * from the box's max corner.
     */
    fun queryPoint(lat: Double, lng: Double): ArrayList<MapData> {
        val classTable: String = SqlUtils.getInstance().getClassTable(MapData::class.java)
        // Example: lat 31.0 keeps rows with minlat below 31.00025 and maxlat at least 30.99975,
        // and the same is done for lng.
        return SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            MapData::class.java,
            "select *,((maxlat-'" + lat + "')*(maxlat-'" + lat + "')+(maxlng-'" + lng + "')*(maxlng-'" + lng + "')) AS distance from " + classTable + " where  minlat < '" + (lat + 0.00025) + "' and maxlat >= '" + (lat - 0.00025) + "' and minlng < '" + (lng + 0.00025) + "' and maxlng >= '" + (lng - 0.00025) + "' and useCode like '01|%' ORDER BY distance",
            arrayOf()
        )
    }

    /**
     * The waterway segment nearest the pressed point, or null when none lies near it.
     */
    fun queryRoute(latLng: LatLng): RouteData? = MapsUtils.getRouteDataBy(latLng.latitude, latLng.longitude)

    /**
     * Detail view of a chosen result (a marker, a favourite, a long press); null shows nothing.
     */
    fun showData(data: Any?) {
        if (data != null) showBottomOtherInfo(data)
    }

    /**
     * Returns every TrafficData row, with no limit, ordered by squared degree distance of its
     * start point from the given point.
     */
    fun queryPointTraffic(lat: Double, lng: Double): ArrayList<TrafficData> {
        val classTable: String = SqlUtils.getInstance().getClassTable(TrafficData::class.java)
        return SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            TrafficData::class.java,
            "select *,((startlat-'" + lat + "')*(startlat-'" + lat + "')+(startlng-'" + lng + "')*(startlng-'" + lng + "')) AS distance from " + classTable + " ORDER BY distance",
            arrayOf()
        )
    }

    /**
     * Creates a white list at the bottom of searchView whose height wraps its rows but stops at
     * 300 times the density value. It does nothing when a result list exists, and searchView must
     * already be built.
     */
    private fun addResultListView() {
        if (resultrecyclerView == null) {
            resultrecyclerView = RecyclerView(context)
            val totalHeight = LibManager.getInstance().getDensityDPI(context) * 300
            val lp = ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            lp.matchConstraintMaxHeight = totalHeight.toInt()
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            resultrecyclerView?.setBackgroundColor(Color.WHITE)
            searchView!!.addView(resultrecyclerView, lp)
            resultadapter = RecyclerViewAdapter(BaseApplication.getBaseApplication())
            val layoutManager = WrapLayoutManager(context, RecyclerView.VERTICAL)
            resultrecyclerView?.setLayoutManager(layoutManager)
            resultrecyclerView?.setAdapter(resultadapter)
        }
    }

    /**
     * Builds a bottom sheet over the search view whose list runs the given Packet each time
     * scrolling stops. It is skipped when a sheet exists or searchView is null.
     */
    internal fun addBootomView(packet: Packet) {
        if (bottomLayout == null) {

            if (searchView != null) {
                bottomLayout = CoordinatorLayout(context)
                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

                // The CoordinatorLayout fills the search view so the sheet can slide within it.
                searchView!!.addView(bottomLayout, lp)

                val view = LayoutInflater.from(context)
                    .inflate(R.layout.bottom_searche_info, bottomLayout, true)
                val bottomSheetLayout = view.findViewById<ConstraintLayout>(R.id.bottom)
                val bottomSheetBehavior =
                    BottomSheetBehavior.from<View>(bottomSheetLayout)
                // The collapsed sheet is 150 times the density value tall, and it cannot be
                // hidden.
                bottomSheetBehavior.peekHeight =
                    (150 * LibManager.getInstance().getDensityDPI(context)).toInt()
                bottomSheetBehavior.setHideable(false)
                //设置回调函数
                bottomSheetBehavior.addBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                    }

                    // The sheet's alpha follows the slide offset, so halfway up it is at 0.5. A
                    // negative offset sets it to 0.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        if (slideOffset > 0.0f)
                            bottomSheet.setAlpha(slideOffset)
                        else
                            bottomSheet.setAlpha(0.0f)
                    }

                })
                // This replaces resultrecyclerView with the list inside the sheet. The search
                // methods that later call addResultListView fill this list instead of making a new
                // one.
                resultrecyclerView = view.findViewById(R.id.recyclerview)
                resultadapter = RecyclerViewAdapter(BaseApplication.getBaseApplication())
                val layoutManager = WrapLayoutManager(context, RecyclerView.VERTICAL)
                resultrecyclerView?.setLayoutManager(layoutManager)
                resultrecyclerView?.setAdapter(resultadapter)
                resultrecyclerView?.addOnScrollListener(object :
                    RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        //滚动停止时回调
                        if ((newState == RecyclerView.SCROLL_STATE_IDLE)) {
                            // The Packet runs on every stop of scrolling, not only at the end of
                            // the list.
                            packet.run()
                        }
                    }
                })
            }
        }
    }

    public fun setShowRunnable(r: Packet) {
        this.showRunnable = r
    }

    fun getLast(): Float {
        return last
    }

    fun setLast(last: Float) {
        this.last = last
    }

    /**
     * Returns MapData of one type with useCode starting "01|", nearest first by squared degree
     * distance. The sql and limit strings are appended to the query as written.
     */
    private fun selectvalue(
        type: String,
        lat: Double,
        lng: Double,
        sql: String = "",
        limit: String = ""
    ): ArrayList<Any> {
        val linkedList = ArrayList<Any>()
        val classTable: String = SqlUtils.getInstance().getClassTable(MapData::class.java)
        val mapDatas: ArrayList<MapData> = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            MapData::class.java,
            "select *,((lat-'" + lat + "')*(lat-'" + lat + "')+(lng-'" + lng + "')*(lng-'" + lng + "')) AS distance from " + classTable + " where type = ? and useCode like ? " + sql + " ORDER BY distance ASC " + limit,
            arrayOf(type, "01|%")
        )
        linkedList.addAll(mapDatas)
        return linkedList
    }

    /**
     * Returns DeviceData of one type, nearest first. An empty type returns an empty list without a
     * query.
     */
    private fun selectOthervalue(flag: String, lat: Double, lng: Double): ArrayList<Any> {
        val linkedList = ArrayList<Any>()
        // This check returns early for an empty type.
        if (flag.isNullOrEmpty()) {
            return linkedList
        }
        val classTable: String = SqlUtils.getInstance().getClassTable(DeviceData::class.java)
        val deviceDatas: ArrayList<DeviceData> = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            DeviceData::class.java,
            "select *,((lat-'" + lat + "')*(lat-'" + lat + "')+(lng-'" + lng + "')*(lng-'" + lng + "')) AS distance from " + classTable + " where type = ? ORDER BY distance",
            arrayOf(flag)
        )
        linkedList.addAll(deviceDatas)
        return linkedList
    }

    fun pathChoose(p: Packet) {
        this.pathrunable = p
    }

    /**
     * Fills the result list with rows of one category (istype) or of a keyword, sorted by
     * distance, and can also hand the raw rows to showRunnable. The query runs in a queued job.
     */
    fun searchMapType(value: String, isShowMark: Boolean = true, istype: Boolean = true, sql: String = "") {
        addResultListView()
        LibManager.getInstance().addPacket(Runnable {
            val tLocation = MapHandle.getInstance().getLocation()
            // Category queries are capped at 300 rows. Keyword queries use AppUtils.selectkeyword
            // and record a statistic with the keyword.
            var datas = if(istype){
                selectvalue(
                    value,
                    tLocation.latitude,
                    tLocation.longitude,
                    sql,
                    " limit 300"
                )
            }else{
                AndroidUtils.addStatistics("search:${value}")
                AppUtils.selectkeyword(
                    value,
                    tLocation.latitude,
                    tLocation.longitude
                )
            }
            // Rows are kept sorted by their whole-metre distance while they are built. Objects
            // that are neither MapData nor DeviceData are skipped.
            val mapDatas = ArrayList<ItemValue>()
            for (i in datas.indices) {
                var item = datas.get(i)
                if (item is MapData) {
                    var distance =
                        MapUtils.calculateLineDistance(
                            tLocation.longitude,
                            tLocation.latitude,
                            item.lng,
                            item.lat
                        )
                            .toInt()
                    val item1 = ItemValue()
                    item1.setLength(distance)
                    item1.setO(item)
                    // Above 1000 m the distance is shown in whole kilometres cut down, so 2500
                    // shows as 2 km. 1000 and below show in metres.
                    if (distance > 1000) {
                        item1.setName(item.name)
                        item1.setValue("距离 " + (distance / 1000.0).toInt() + "公里")
                        item1.setTips(item.legName)
                        item1.setHint(item.address)
                    } else {
                        item1.setName(item.name)
                        item1.setValue("距离 " + (distance) + "米")
                        item1.setTips(item.legName)
                        item1.setHint(item.address)
                    }

                    // Insertion sort: a row goes before the first row with a greater distance, so
                    // equal distances keep query order. For example, distances 500, 200, 800 end
                    // as 200, 500, 800.
                    if(mapDatas.isNotEmpty()){
                        var isAdd = true
                        for(j in mapDatas.indices){
                            if(distance<mapDatas.get(j).length){
                                mapDatas.add(j,item1)
                                isAdd = false
                                break
                            }
                        }
                        if(isAdd){
                            mapDatas.add(item1)
                        }
                    }else{
                        mapDatas.add(item1)
                    }
                }
                // The same conversion for devices, whose label is deviceName.
                if (item is DeviceData) {
                    var distance =
                        MapUtils.calculateLineDistance(
                            tLocation.longitude,
                            tLocation.latitude,
                            item.lng,
                            item.lat
                        )
                            .toInt()
                    val item1 = ItemValue()
                    item1.setLength(distance)
                    item1.setO(item)
                    if (distance > 1000) {
                        item1.setName(item.deviceName)
                        item1.setValue("距离 " + (distance / 1000.0).toInt() + "公里")
                        item1.setTips(item.legName)
                        item1.setHint(item.address)
                    } else {
                        item1.setName(item.deviceName)
                        item1.setValue("距离 " + (distance) + "米")
                        item1.setTips(item.legName)
                        item1.setHint(item.address)
                    }

                    if(mapDatas.isNotEmpty()){
                        var isAdd = true
                        for(j in mapDatas.indices){
                            if(distance<mapDatas.get(j).length){
                                mapDatas.add(j,item1)
                                isAdd = false
                                break
                            }
                        }
                        if(isAdd){
                            mapDatas.add(item1)
                        }
                    }else{
                        mapDatas.add(item1)
                    }
                }
            }
            // Each result is followed by a one-pixel separator. A tap passes the row's MapData or
            // DeviceData to pathrunable.
            var list = ArrayList<BaseViewItem>()
            for (item in mapDatas) {
                list.add(SearchDetailItem(item, object : ClickItemListener {
                    override fun onTapItem(itemValue: ItemValue) {
                        pathrunable?.setObject(itemValue.getO())
                        pathrunable?.run()
                    }

                }))
                var line = LineItem(1, Color.parseColor("#E6E8EB"))
                list.add(line)
            }
            // An empty result shows a single EmptyItem.
            if (list.isEmpty()) {
                var item = ItemValue()
                list.add(EmptyItem(item))
            }
            // Rows are appended to what the result adapter already holds; it is not cleared here.
            BaseApplication.getBaseApplication().post(Runnable {
                resultadapter?.addAll(list)
                resultadapter?.notifyDataSetChanged()
            })
            // The unsorted query rows go to showRunnable, which can draw them as markers.
            if(isShowMark) {
                showRunnable?.setObject(datas)
                showRunnable?.run()
            }

        })
    }

    /**
     * 其他类型搜索
     */
    fun searchMapOther(value: String, isShowMark: Boolean = true) {
        // Like searchMapType, for device rows of one type.
        addResultListView()
        LibManager.getInstance().addPacket(Runnable {
            val tLocation = MapHandle.getInstance().getLocation()
            var datas = selectOthervalue(value, tLocation.latitude, tLocation.longitude)
            val mapDatas = ArrayList<ItemValue>()
            for (i in datas.indices) {
                val item = datas.get(i)
                var distance = 0
                if (item is DeviceData) {
                    // Devices whose longitude or latitude is exactly 0.0 are skipped in the list.
                    // They still reach showRunnable, which gets the unfiltered rows.
                    if (item.lng == 0.0 || item.lat == 0.0) {
                        continue
                    }
                    distance =
                        MapUtils.calculateLineDistance(
                            tLocation.longitude,
                            tLocation.latitude,
                            item.lng,
                            item.lat
                        )
                            .toInt()
                }
                // A row that is not a device would keep distance 0 and get no name or hint.
                val item1 = ItemValue()
                item1.setLength(distance)
                item1.setO(item)
                if (distance > 1000) {
                    item1.setValue("距离 " + (distance / 1000.0).toInt() + "公里")
                } else {
                    item1.setValue("距离 " + (distance) + "米")
                }
                if (item is DeviceData) {
                    item1.setName(item.deviceName)
                    item1.setTips(item.legName)
                    item1.setHint(item.address)
                }

                if(mapDatas.isNotEmpty()){
                    var isAdd = true
                    for(j in mapDatas.indices){
                        if(distance<mapDatas.get(j).length){
                            mapDatas.add(j,item1)
                            isAdd = false
                            break
                        }
                    }
                    if(isAdd){
                        mapDatas.add(item1)
                    }
                }else{
                    mapDatas.add(item1)
                }
            }
            var list = ArrayList<BaseViewItem>()
            for (item in mapDatas) {
                list.add(SearchDetailItem(item, object : ClickItemListener {
                    override fun onTapItem(itemValue: ItemValue) {
                        pathrunable?.setObject(itemValue.getO())
                        pathrunable?.run()
                    }

                }))
                var line = LineItem(1, Color.parseColor("#E6E8EB"))
                list.add(line)
            }
            if (list.isEmpty()) {
                var item = ItemValue()
                list.add(EmptyItem(item))
            }
            BaseApplication.getBaseApplication().post(Runnable {
                resultadapter?.addAll(list)
                resultadapter?.notifyDataSetChanged()
            })
            if(isShowMark) {
                showRunnable?.setObject(datas)
                showRunnable?.run()
            }

        })
    }

    /**
     * The 20 MapData rows with useCode starting "01|" nearest the point, by squared degree
     * distance.
     */
    private fun query(lat: Double, lng: Double): ArrayList<MapData> {
        var classTable: String = SqlUtils.getInstance().getClassTable(MapData::class.java)
        return SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"), MapData::class.java,
            "select *,((lat-'" + lat + "')*(lat-'" + lat + "')+(lng-'" + lng + "')*(lng-'" + lng + "')) AS distance from " + classTable + " where useCode like ? ORDER BY distance limit 20"
            , arrayOf("01|%")
        )
    }

    /**
     * Builds, once, a white list 200 times the density value tall at the bottom of mainLayout and
     * a title bar 50 times the density value tall at the top. Its back button goes through
     * onBackPressed.
     */
    private fun showInfoView() {
        if (resultrecyclerView == null) {
            resultrecyclerView = RecyclerView(context)
            val totalHeight = LibManager.getInstance().getDensityDPI(context) * 200
            val lp = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                totalHeight.toInt()
            )

            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            resultrecyclerView?.setBackgroundColor(Color.WHITE)
            mainLayout.addView(resultrecyclerView, lp)

            resultadapter = RecyclerViewAdapter(BaseApplication.getBaseApplication())
            val layoutManager = WrapLayoutManager(context, RecyclerView.VERTICAL)

            resultrecyclerView?.setLayoutManager(layoutManager)
            resultrecyclerView?.setAdapter(resultadapter)

            // The title bar is removed with the list in removeInfo.
            titleview = LayoutInflater.from(context)
                .inflate(R.layout.map_title_layout, mainLayout, false)

            val totalHeightTitle = LibManager.getInstance().getDensityDPI(context) * 50
            val lpTitle = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                totalHeightTitle.toInt()
            )
            lpTitle.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            lpTitle.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            lpTitle.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            mainLayout.addView(titleview, lpTitle)

            titleview?.findViewById<View>(R.id.im_back)?.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(view: View?) {
                    onBackPressed()
                }

            })
        }
    }

    //位置点查询结果
    fun mapPoint(lat: Double, lng: Double) {
        // The list is emptied at once. The query and the new rows come from a job on
        // ThreadManager.
        showInfoView()
        resultadapter?.clearAll()
        resultadapter?.notifyDataSetChanged()
        ThreadManager.getInstance().execute(Runnable {
            val tLocation = MapHandle.getInstance().getLocation()
            var datas = query(lat, lng)
            var list = ArrayList<BaseViewItem>()
            // Every row of this list passes its object to pathrunable when tapped.
            var packet = object : Packet() {
                override fun run() {
                    val itemValue = getObject() as? ItemValue ?: return
                    pathrunable?.setObject(itemValue.getO())
                    pathrunable?.run()
                }
            }
            // The first row is always the pressed point itself: a MapData whose box collapses to
            // that point, named with the position label.
            val mapData = MapData()
            mapData.maxlat = lat
            mapData.maxlng = lng
            mapData.minlat = lat
            mapData.minlng = lng
            mapData.lat = lat
            mapData.lng = lng
            var item = ItemValue()
            item.setName("[位置]")
            item.setO(mapData)
            item.setFocusable(true)
            // The hint shows longitude, then latitude, each formatted by cacuLonLat with 4 as the
            // second argument.
            item.setHint(StringFomat.cacuLonLat(lng, 4) + "," + StringFomat.cacuLonLat(lat, 4))
            mapData.name = item.getName()
            list.add(SelectPointItem(
                item, packet
            ))
            // Nearby places follow, each showing its distance from the current location, not from
            // the pressed point.
            for (i in datas.indices) {
                var mapData1 = datas.get(i)
                if (mapData1 != null) {
                    var distance = MapUtils.calculateLineDistance(
                        tLocation.longitude,
                        tLocation.latitude,
                        mapData1.lng,
                        mapData1.lat
                    )
                    var item = ItemValue()

                    if (distance > 1000) {
                        item.setName(mapData1.name)
                        item.setValue("距离 " + (distance / 1000).toInt() + "公里")
                        item.setTips(mapData1.legName)
                        item.setHint(mapData1.address)
                    } else {
                        item.setName(mapData1.name)
                        item.setValue("距离 " + (distance).toInt() + "米")
                        item.setTips(mapData1.legName)
                        item.setHint(mapData1.address)
                    }

                    item.setO(mapData1)
                    list.add(SelectPointItem(
                        item, packet
                    ))
                }
            }
            if (list.isEmpty()) {
                var item = ItemValue()
                list.add(EmptyItem(item))
            }
            BaseApplication.getBaseApplication().post(Runnable {
                resultadapter?.addAll(list)
                resultadapter?.notifyDataSetChanged()
            })

        })
    }

    /**
     * Reads one page of rows nearest the point, with i as the offset. For example, limit 20 with i
     * 0 is the first page and i 20 the second. With type 0, MapData is read and sql is appended as
     * a filter; any other type reads DeviceData and uses sql as the bound type value.
     */
    fun selectPageValue(lat: Double, lng: Double, limit: Int, i: Int, sql: String = "", type: Int = 0): ArrayList<Any> {
        val linkedList = ArrayList<Any>()
        if (type == 0) {
            val mapDatas: ArrayList<MapData> = SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                MapData::class.java,
                "select *,((lat-'" + lat + "')*(lat-'" + lat + "')+(lng-'" + lng + "')*(lng-'" + lng + "')) AS distance from " + SqlUtils.getInstance().getClassTable(MapData::class.java) + " where  useCode like ? " + sql + " ORDER BY distance ASC limit ? Offset ?",
                arrayOf("01|%", limit.toString(), i.toString())
            )
            linkedList.addAll(mapDatas)
        } else {
            val classTable: String = SqlUtils.getInstance().getClassTable(DeviceData::class.java)
            val deviceDatas: ArrayList<DeviceData> = SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                DeviceData::class.java,
                "select *,((lat-'" + lat + "')*(lat-'" + lat + "')+(lng-'" + lng + "')*(lng-'" + lng + "')) AS distance from " + classTable + " where  type = ? ORDER BY distance ASC limit ? Offset ?",
                arrayOf(sql, limit.toString(), i.toString())
            )
            linkedList.addAll(deviceDatas)
        }

        return linkedList
    }

    /**
     * Returns markers for the visible bounds. From zoom 11 up these are raw MapData rows, at most
     * 500. Below that the area is cut into square cells of d degrees, starting at longitude 116
     * and latitude 30, and each non-empty cell becomes one Cluster.
     */
    fun selectPolyValue(
        zoom: Float,
        minlng: Double,
        minlat: Double,
        maxlng: Double,
        maxlat: Double,
        sql: String = ""
    ): ArrayList<Any> {
        val list = ArrayList<Any>()
        val classTable: String = SqlUtils.getInstance().getClassTable(MapData::class.java)
        var d = 0.0
        // Zoom below 8 gives 6.5-degree cells; below 9 gives 1.0, below 10 gives 0.25, below 11
        // gives 0.13.
        if (zoom < 7f) {
            d = 6.5
        } else if (zoom < 8f) {
            d = 6.5
        } else if (zoom < 9f) {
            d = 1.0
        } else if (zoom < 10f) {
            d = 0.25
        } else if (zoom < 11f) {
            d = 0.13
        } else {
            // Bounds are concatenated into the query, and only useCode values starting with "01|"
            // are kept.
            val mapDatas: ArrayList<MapData> = SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                MapData::class.java,
                "select * from " + classTable + " where useCode like ? " + sql + " and lng >= " + minlng + " and lat >=" + minlat + " and lng <= " + maxlng + " and lat <=" + maxlat + "  limit 500",
                arrayOf("01|%")
            )
            list.addAll(mapDatas)
            return list
        }

        // Column and row counts cover 6 degrees of longitude and 5.5 of latitude, and Math.rint
        // rounds halves to even. With d 1.0 both are 6; with d 0.25 they are rint(24.5)=24 and
        // rint(22.5)=22; with d 6.5 both are 1.
        var rank: Int = Math.rint(6.0 / d + 0.5).toInt()
        var rank1: Int = Math.rint(5.5 / d + 0.5).toInt()

        for (i in 0 until rank) {
            var southwestClusterTilefd = 116.0 + i * d
            var northeastClusterTilefd = 116.0 + (i + 1) * d

            // A column is used when either of its edges lies strictly inside the visible longitude
            // range. A single column is always used.
            if ((northeastClusterTilefd > minlng && northeastClusterTilefd < maxlng) || (southwestClusterTilefd > minlng && southwestClusterTilefd < maxlng) || rank == 1) {
                for (j in 0 until rank1) {
                    var southwestClusterTilen = 30.0 + j * d
                    var northeastClusterTilen = 30.0 + (j + 1) * d

                    // A row is used only when the whole cell lies inside the visible latitude
                    // range. A single row is always used.
                    if (!(southwestClusterTilen > maxlat || northeastClusterTilen < minlat || southwestClusterTilen < minlat || northeastClusterTilen > maxlat) || rank1 == 1) {
                        var lat = (southwestClusterTilen + northeastClusterTilen) / 2
                        var lng = (southwestClusterTilefd + northeastClusterTilefd) / 2
                        // Rows in the cell are ordered by distance to the cell centre, so the
                        // cluster sits on the point nearest that centre.
                        var maps: ArrayList<MapData> = SqlUtils.getInstance().selectBySql(
                            SqlUtils.getInstance().get("mapdb"), MapData::class.java,
                            "select lat,lng,((lat-'" + lat + "')*(lat-'" + lat + "')+(lng-'" + lng + "')*(lng-'" + lng + "')) AS distance from " + classTable + " where  useCode like ? " + sql + " and lng >= " + southwestClusterTilefd + " and lat >=" + southwestClusterTilen + " and lng <= " + northeastClusterTilefd + " and lat <=" + northeastClusterTilen + " ORDER BY distance ASC"
                            , arrayOf("01|%")
                        )
                        if (maps.size > 0) {
                            // The cluster is placed at that point and counts every row in the
                            // cell. Its corners are stored as longitude, latitude pairs.
                            var cluster = Cluster(maps[0]!!.lat, maps[0]!!.lng)
                            cluster.setCount(maps.size)
                            cluster.northeast = doubleArrayOf(northeastClusterTilefd, northeastClusterTilen)
                            cluster.southwest = doubleArrayOf(southwestClusterTilefd, southwestClusterTilen)
                            list.add(cluster)
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Same zoom grid as selectPolyValue, for DeviceData rows whose type equals value.
     */
    fun selectPolyValue1(
        zoom: Float,
        minlng: Double,
        minlat: Double,
        maxlng: Double,
        maxlat: Double,
        value: String = ""
    ): ArrayList<Any> {
        val list = ArrayList<Any>()
        val classTable: String = SqlUtils.getInstance().getClassTable(DeviceData::class.java)
        var d = 0.0
        if (zoom < 7f) {
            d = 6.5
        } else if (zoom < 8f) {
            d = 6.5
        } else if (zoom < 9f) {
            d = 1.0
        } else if (zoom < 10f) {
            d = 0.25
        } else if (zoom < 11f) {
            d = 0.13
        } else {
            val deviceDatas: ArrayList<DeviceData> = SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                DeviceData::class.java,
                "select * from " + classTable + " where type = ? and lng >= " + minlng + " and lat >=" + minlat + " and lng <= " + maxlng + " and lat <=" + maxlat + "  limit 500",
                arrayOf(value)
            )
            list.addAll(deviceDatas)
            return list
        }

        // Same counts as selectPolyValue: 6 columns and 6 rows at d 1.0.
        var rank: Int = Math.rint(6.0 / d + 0.5).toInt()
        var rank1: Int = Math.rint(5.5 / d + 0.5).toInt()

        for (i in 0 until rank) {
            var southwestClusterTilefd = 116.0 + i * d
            var northeastClusterTilefd = 116.0 + (i + 1) * d

            if ((northeastClusterTilefd > minlng && northeastClusterTilefd < maxlng) || (southwestClusterTilefd > minlng && southwestClusterTilefd < maxlng) || rank == 1) {
                for (j in 0 until rank1) {
                    var southwestClusterTilen = 30.0 + j * d
                    var northeastClusterTilen = 30.0 + (j + 1) * d

                    // As above, only cells lying fully inside the visible latitude range are used.
                    if (!(southwestClusterTilen > maxlat || northeastClusterTilen < minlat || southwestClusterTilen < minlat || northeastClusterTilen > maxlat) || rank1 == 1) {
                        var lat = (southwestClusterTilen + northeastClusterTilen) / 2
                        var lng = (southwestClusterTilefd + northeastClusterTilefd) / 2
                        var maps: ArrayList<DeviceData> = SqlUtils.getInstance().selectBySql(
                            SqlUtils.getInstance().get("mapdb"), DeviceData::class.java,
                            "select lat,lng,((lat-'" + lat + "')*(lat-'" + lat + "')+(lng-'" + lng + "')*(lng-'" + lng + "')) AS distance from " + classTable + " where  type = ? and lng >= " + southwestClusterTilefd + " and lat >=" + southwestClusterTilen + " and lng <= " + northeastClusterTilefd + " and lat <=" + northeastClusterTilen + " ORDER BY distance ASC"
                            , arrayOf(value)
                        )
                        if (maps.size > 0) {
                            var cluster = Cluster(maps[0]!!.lat, maps[0]!!.lng)
                            cluster.setCount(maps.size)
                            cluster.northeast = doubleArrayOf(northeastClusterTilefd, northeastClusterTilen)
                            cluster.southwest = doubleArrayOf(southwestClusterTilefd, southwestClusterTilen)
                            list.add(cluster)
                        }
                    }
                }
            }

        }
        return list
    }

    /**
     * Unlike the other draw methods, this one calls close before drawing.
     */
    public fun drawAllTypeMarks(
        mapSDKUtils: MapSDKUtils?, maptype: String, list: List<MapData>
    ) {
        if (peripheryMap == null) {
            peripheryMap = PeripheryMap()
        }
        peripheryMap?.close()
        peripheryMap?.drawAllTypeMarks(mapSDKUtils, maptype, list)
    }

    /**
     * Draws the marker for a chosen MapData, with its icon picked from the BottomTools entries of
     * the bundled config. Any exception ends the method without a marker.
     */
    private fun getMarkType(mapData: MapData, show: Boolean = true) {
        // A missing or empty BottomTools array means no marker is drawn.
        var listBottomTools = ConfigLoad.instance().load("assets://cf/config.json")
            .getJSONArray("BottomTools")
        if (listBottomTools == null) {
            return
        } else if (listBottomTools.length() == 0) {
            return
        }
        // The marker uses the place's point when its longitude is set, and otherwise the centre of
        // its box. For example, minlng 119.8 and maxlng 119.9 give 119.85.
        var latLng = doubleArrayOf()
        if (mapData.lng != 0.0) {
            latLng = doubleArrayOf(mapData.lng, mapData.lat)
        } else {
            latLng = doubleArrayOf(
                (mapData.maxlng + mapData.minlng) / 2,
                (mapData.maxlat + mapData.minlat) / 2
            )
        }
        if (latLng.get(0) == 0.0) {
            latLng = doubleArrayOf(mapData.lng, mapData.lat)
        }
        // When neither gives a longitude, no marker is drawn.
        if (latLng.get(0) == 0.0) {
            return
        }
        try {
            var icon = 0
            if (mapData.type.length > 0) {
                //航标
                if (mapData.type == "51" || mapData.type == "54") {
                    // Types "51" and "54" get a fixed icon without looking at the config.
                    icon = R.drawable.ic_hangbiao_map
                    BaseApplication.getBaseApplication().post(Runnable {
                        mapSDKUtils?.update(
                            mapSDKUtils?.addMarkPoint(
                                latLng,
                                icon
                            )
                        )
                    })

                    return
                }
                for (j in 0 until listBottomTools.length()) {
                    var jsonObject: JSONUtils? =
                        JSONUtils.parse(listBottomTools.getJSONObject(j).toString())
                    // An entry that is not JSON stops the whole search, so later entries are not
                    // checked.
                    if (jsonObject?.isJson() == false) {
                        return
                    }

                    // The first config entry whose value equals the type decides the icon and ends
                    // the method.
                    if (mapData.type == jsonObject?.getString("value")) {
                        if (mapData.type == "102") {
                            icon = R.drawable.ic_shiplock_normal
                            //船闸
                            if (mapData.businessId.length > 0) {
                                // Type "102" starts with the normal icon and changes it only when
                                // a ShiplockData row with a czid has a pre-warning.
                                val classTable = SqlUtils.getInstance().getClassTable(
                                    ShiplockData::class.java
                                )
                                var maps = SqlUtils.getInstance().selectBySql(
                                    SqlUtils.getInstance().get("mapdb"),
                                    ShiplockData::class.java,
                                    "select * from " + classTable + " where czdm = ? ",
                                    arrayOf(mapData.businessId)
                                )
                                if (maps.isNotEmpty()) {
                                    var shiplockData = maps.get(0)
                                    if (shiplockData != null && !shiplockData.czid.isNullOrEmpty()) {
                                        var preWarn =
                                            AllMarkerLayer.getPreWarnById(shiplockData.czid!!)
                                        if (preWarn.isNullOrEmpty()) {
                                            icon = R.drawable.ic_shiplock_normal
                                        } else {
                                            var predata = preWarn.get(0)
                                            if (predata?.yjjb != null) {
                                                // Level "0" or "I" gives the level-1 icon, "II"
                                                // level 2, "III" level 3, and anything else the
                                                // normal icon.
                                                icon = when (predata.yjjb) {
                                                    "0" -> R.drawable.ic_shiplock_level1
                                                    "I" -> R.drawable.ic_shiplock_level1
                                                    "II" -> R.drawable.ic_shiplock_level2
                                                    "III" -> R.drawable.ic_shiplock_level3
                                                    else -> R.drawable.ic_shiplock_normal
                                                }
                                            } else {
                                                icon = R.drawable.ic_shiplock_normal
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Other matched types use the drawable named by the entry's iconurl.
                            // getIdentifier returns 0 when there is no such drawable.
                            icon = BaseApplication.getBaseApplication().getResources()
                                .getIdentifier(
                                    jsonObject?.getString("iconurl"), "drawable",
                                    BaseApplication.getBaseApplication().getPackageName()
                                )
                        }
                        // A missing drawable falls back to jump_icon.
                        if (icon == 0) {
                            icon = R.drawable.jump_icon
                        }
                        BaseApplication.getBaseApplication().post(Runnable {
                            mapSDKUtils?.update(
                                mapSDKUtils?.addMarkPoint(
                                    latLng,
                                    icon
                                )
                            )
                        })
                        return
                    }
                }
            }
            // A type with no config entry, or an empty type, gets jump_icon while show is true.
            if (icon == 0 && show) {
                icon = R.drawable.jump_icon
                BaseApplication.getBaseApplication().post(Runnable {
                    mapSDKUtils?.update(
                        mapSDKUtils?.addMarkPoint(
                            latLng,
                            icon
                        )
                    )
                })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Draws the marker for a chosen device, with its icon chosen by type and warning level.
     * Non-device objects and devices at longitude 0.0 get no marker.
     */
    private fun getMarkOtherType(mapData: Any?, show: Boolean = true) {
        val latLng: DoubleArray? = if (mapData is DeviceData) {
            doubleArrayOf(mapData.lng, mapData.lat)
        } else {
            null
        }
        if (latLng == null) {
            return
        } else if (latLng.get(0) == 0.0) {
            return
        }

        //检查预警信息
        if (mapData is DeviceData) {
            // An empty level is filled from the first pre-warning found for the device's id. This
            // changes the DeviceData object that was passed in.
            if (mapData.preWarnLevel.length == 0) {
                var w = AllMarkerLayer.getPreWarnById(mapData.id)
                if (!w.isNullOrEmpty()) {
                    mapData.preWarnLevel = w.get(0)!!.yjjb
                    mapData.preWarnContent = w.get(0)!!.yjnr
                }
            }
            // For water, weather and sectionflow devices, level "I" or "0" gives the level-1 icon,
            // "II" and "III" their own icons, and "IV" or any other level the normal one.
            if (mapData.type == "water") {
                try {
                    var icon = 0
                    icon = R.drawable.ic_hydrology_normal
                    var state = mapData.preWarnLevel
                    when (state) {
                        "IV" -> icon = R.drawable.ic_hydrology_normal
                        "III" -> icon = R.drawable.ic_hydrology_level3
                        "II" -> icon = R.drawable.ic_hydrology_level2
                        "I" -> icon = R.drawable.ic_hydrology_level1
                        "0" -> icon = R.drawable.ic_hydrology_level1
                    }
                    BaseApplication.getBaseApplication().post(Runnable {
                        // Water and camera markers pass three more arguments to addMarkPoint than
                        // the other types do.
                        mapSDKUtils?.update(
                            mapSDKUtils?.addMarkPoint(
                                latLng,
                                icon, 0f, 0f, 4f
                            )
                        )
                    })

                } catch (e: Exception) {
                }
            } else if (mapData.type == "weather") {
                try {
                    var icon = 0
                    icon = R.drawable.ic_weather_normal
                    var state = mapData.preWarnLevel
                    when (state) {
                        "IV" -> icon = R.drawable.ic_weather_normal
                        "III" -> icon = R.drawable.ic_weather_level3
                        "II" -> icon = R.drawable.ic_weather_level2
                        "I" -> icon = R.drawable.ic_weather_level1
                        "0" -> icon = R.drawable.ic_weather_level1
                    }
                    BaseApplication.getBaseApplication().post(Runnable {
                        mapSDKUtils?.update(
                            mapSDKUtils?.addMarkPoint(
                                latLng,
                                icon
                            )
                        )
                    })
                } catch (e: Exception) {
                }
            } else  if (mapData.type == "sectionflow") {
                try {
                    var icon = 0
                    icon = R.drawable.ic_shipflow_normal
                    var state = mapData.preWarnLevel
                    if(state!=null) {
                        when (state) {
                            "IV" -> icon = R.drawable.ic_shipflow_normal
                            "III" -> icon = R.drawable.ic_shipflow_level3
                            "II" -> icon = R.drawable.ic_shipflow_level2
                            "I" -> icon = R.drawable.ic_shipflow_level1
                            "0" -> icon = R.drawable.ic_shipflow_level1
                        }
                    }
                    BaseApplication.getBaseApplication().post(Runnable {
                        mapSDKUtils?.update(
                            mapSDKUtils?.addMarkPoint(
                                latLng,
                                icon
                            )
                        )
                    })

                } catch (e: Exception) {
                }
            } else if (mapData.type == "camera") {
                try {
                    var icon = R.drawable.ic_video_normal
                    var mark: Any? = null
                    // A camera whose deviceStatus is not "1" gets the offline icon. Unlike the
                    // other types, its marker is added right away instead of posted.
                    if (mapData.deviceStatus.equals("1") == false) {
                        icon = R.drawable.ic_video_offline
                    }
                    mark = mapSDKUtils?.addMarkPoint(
                        latLng,
                        icon, 0f, 0f, 4f
                    )
                    mapSDKUtils?.update(mark)
                } catch (e: Exception) {

                }
            } else if (mapData.type == "shorepower") {
                // Shore power uses one icon whatever its level. Types not listed here get no
                // marker.
                try {
                    var icon = R.drawable.ic_shorepower_normal
                    BaseApplication.getBaseApplication().post(Runnable {
                        mapSDKUtils?.update(
                            mapSDKUtils?.addMarkPoint(
                                latLng,
                                icon
                            )
                        )
                    })

                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Scales the bitmap to exactly width by height, so the aspect ratio is not kept. For example,
     * 200x100 to 100x100 scales by 0.5 horizontally and 1.0 vertically.
     */
    fun resizeImage(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val bmpWidth = bitmap.getWidth()
        val bmpHeight = bitmap.getHeight()
        val scaleWidth = width.toFloat() / bmpWidth
        val scaleHeight = height.toFloat() / bmpHeight
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true)
    }

    /**
     * Creates the periphery layer on first use and draws into it without closing what it already
     * shows.
     */
    public fun drawMapTypeMarks(
        mapSDKUtils: MapSDKUtils?, list: List<MapData>
    ) {
        if (peripheryMap == null) {
            peripheryMap = PeripheryMap()
        }
        peripheryMap?.drawMapTypeMarks(mapSDKUtils, list)
    }

    /**
     * Same lazy creation as drawMapTypeMarks, for a mixed list.
     */
    public fun drawAnyTypeMarks(
        mapSDKUtils: MapSDKUtils?, list: List<Any>
    ) {
        if (peripheryMap == null) {
            peripheryMap = PeripheryMap()
        }
        peripheryMap?.drawAnyTypeMarks(mapSDKUtils, list)
    }

    /**
     * Same lazy creation, with an icon name passed through.
     */
    fun drawMonitorMarks(
        mapSDKUtils: MapSDKUtils?, list: List<Any>, mapicon: String?
    ) {
        if (peripheryMap == null) {
            peripheryMap = PeripheryMap()
        }
        peripheryMap?.drawMonitorMarks(mapSDKUtils, list, mapicon)
    }

    /**
     * Same lazy creation, for Cluster lists.
     */
    fun drawClusterMarks(
        mapSDKUtils: MapSDKUtils?, list: List<Any>, mapicon: String?
    ) {
        if (peripheryMap == null) {
            peripheryMap = PeripheryMap()
        }
        peripheryMap?.drawClusterMarks(mapSDKUtils, list, mapicon)
    }

    /**
     * Shows the 20 nearest rows of a category after the camera moves to the current location. It
     * also registers the loader so every later camera move reloads it.
     */
    fun searchShowAll(key: String, value: String) {
        if (key.length == 0) {
            return
        }
        // center 0 reads MapData and center 1 reads DeviceData through selectPageValue.
        var center = 0
        var sql = ""
        // Each known key maps to a filter on type. A key not listed leaves both as set above, so
        // every MapData row with useCode starting "01|" matches.
        when (key) {
            "matou" -> {
                sql = "and type = '110'"
            }

            "lichengzhuang" -> {
                sql = "and type = '68'"
            }

            "navigationmark" -> {
                sql = "and (type = '51' or type ='54')"
            }

            "mt" -> {
                sql = "and type = '110'"
            }

            "shipinjiance" -> {
                // Here value is used as the device type instead of as a SQL filter.
                center = 1
                sql = value
            }
        }


        var packet = object : Packet() {
            override fun run() {
                // The location is read again each time the loader runs, and without one it does
                // nothing.
                val location = MapHandle.getInstance().getLocation() ?: return
                val datas = selectPageValue(location.latitude, location.longitude, 20, 0, sql, center)
                showRunnable?.setObject(datas)
                // The key goes along as the action, so showRunnable can tell which category the
                // rows belong to.
                showRunnable?.action = key
                showRunnable?.run()
            }
        }

        var location = MapHandle.getInstance().getLocation()
        // Without a location, the camera moves to this fixed coordinate instead.
        var latlng = doubleArrayOf(119.82389975242856, 31.851577754248332)
        if (location != null) {
            latlng =
                doubleArrayOf(location.getLongitude(), location.getLatitude())
        }


        // Zoom 8 is used, and the loader waits until the camera move has finished.
        mapSDKUtils?.animateCamera(latlng, 8f, object : Packet() {
            override fun run() {
                //镜头移动结束后加载数据
                this@SearchViewControl.addPacket(key, packet)
                // The loader is stored under the key, replacing any earlier one with the same key,
                // and queued once now.
                LibManager.getInstance().addPacket(packet)
            }

        })
    }

    /**
     * Turns a page of rows into list items sorted by distance from the given point, the same way
     * searchMapType does. A null list returns an empty list without an EmptyItem.
     */
    internal fun selectPage(lat: Double, lng: Double, list: ArrayList<Any>?): ArrayList<BaseViewItem> {
        val items = ArrayList<BaseViewItem>()
        if (list != null) {
            val mapDatas = ArrayList<ItemValue>()
            for (i in list.indices) {
                val item = list.get(i)
                if (item is MapData) {
                    var distance =
                        MapUtils.calculateLineDistance(lng, lat, item.lng, item.lat).toInt()
                    val item1 = ItemValue()
                    item1.setLength(distance)
                    item1.setO(item)
                    if (distance > 1000) {
                        item1.setName(item.name)
                        item1.setValue("距离 " + (distance / 1000.0).toInt() + "公里")
                        item1.setTips(item.legName)
                        item1.setHint(item.address)
                    } else {
                        item1.setName(item.name)
                        item1.setValue("距离 " + (distance) + "米")
                        item1.setTips(item.legName)
                        item1.setHint(item.address)
                    }

                    // Insertion sort by whole-metre distance; equal distances keep their input
                    // order.
                    if(mapDatas.isNotEmpty()){
                        var isAdd = true
                        for(j in mapDatas.indices){
                            if(distance<mapDatas.get(j).length){
                                mapDatas.add(j,item1)
                                isAdd = false
                                break
                            }
                        }
                        if(isAdd){
                            mapDatas.add(item1)
                        }
                    }else{
                        mapDatas.add(item1)
                    }
                } else if (item is DeviceData) {
                    var distance =
                        MapUtils.calculateLineDistance(lng, lat, item.lng, item.lat).toInt()
                    val item1 = ItemValue()
                    item1.setLength(distance)
                    item1.setO(item)
                    if (distance > 1000) {
                        item1.setName(item.deviceName)
                        item1.setValue("距离 " + (distance / 1000.0).toInt() + "公里")
                        item1.setTips(item.legName)
                        item1.setHint(item.address)
                    } else {
                        item1.setName(item.deviceName)
                        item1.setValue("距离 " + (distance) + "米")
                        item1.setTips(item.legName)
                        item1.setHint(item.address)
                    }

                    if(mapDatas.isNotEmpty()){
                        var isAdd = true
                        for(j in mapDatas.indices){
                            if(distance<mapDatas.get(j).length){
                                mapDatas.add(j,item1)
                                isAdd = false
                                break
                            }
                        }
                        if(isAdd){
                            mapDatas.add(item1)
                        }
                    }else{
                        mapDatas.add(item1)
                    }
                }
            }
            for (item in mapDatas) {
                items.add(SearchDetailItem(item, object : ClickItemListener {
                    override fun onTapItem(itemValue: ItemValue) {
                        pathrunable?.setObject(itemValue.getO())
                        // Unlike the other result lists, these taps also set pathrunable's action
                        // to "0".
                        pathrunable?.action = "0"
                        pathrunable?.run()
                    }

                }))
                var line = LineItem(1, Color.parseColor("#E6E8EB"))
                items.add(line)
            }
            // An empty but non-null list gives a single EmptyItem.
            if (items.isEmpty()) {
                var item = ItemValue()
                items.add(EmptyItem(item))
            }
            return items
        }
        return items
    }

    /**
     * Loaders keyed by category. onCameraChangeFinish queues each of them, and clearMarker empties
     * the map.
     */
    private var packets: HashMap<String, Packet> = HashMap()
    fun getPackets(): HashMap<String, Packet> {
        return packets
    }

    /**
     * Replaces the whole map, so loaders added before this call are no longer run on camera moves.
     */
    fun setPackets(packets: HashMap<String, Packet>) {
        this.packets = packets
    }

    /**
     * Adding a key that exists replaces its Packet.
     */
    fun addPacket(key: String, packet: Packet) {
        packets.put(key, packet)
    }

    fun getPacket(key: String): Packet? {
        return packets.get(key)
    }

    fun clearPacket() {
        packets.clear()
    }

    /**
     * Queues every stored loader after each camera move. HashMap iteration gives them no fixed
     * order.
     */
    fun onCameraChangeFinish() {
        for (packet in packets) {
            LibManager.getInstance().addPacket(packet.value)
        }
    }


    /**
     * Defers to the periphery layer. Without one, or when it returns null, the click is not
     * consumed.
     */
    fun onMarkerClick(marker: Any?): Boolean {
        if (peripheryMap != null) {
            var b = peripheryMap?.onMarkerClick(marker)
            if (b != null) {
                return b
            }
        }
        return false
    }

    /**
     * Builds the search UI if needed and shows the menu with history. allowSearch is not changed
     * here.
     */
    fun showSearchPage() {
        if (searchView == null) {
            addView()
        }
        getHisData()
    }

    /**
     * Opens the dialer with the number filled in. The number is put into a "tel:" URI unchanged.
     */
    fun callPhone(context: Context, phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL) // 直接进入的打电话的界面（用户打电话之前还可以看都电话号码）
        intent.data = Uri.parse("tel:$phoneNum")
        context.startActivity(intent)
    }


}
