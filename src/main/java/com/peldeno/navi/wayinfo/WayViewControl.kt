/*
 * Shows a bottom popup panel titled "沿途信息" and links it to the map and a WayBottomSheet. loadView
 * fills a four-column grid from the asset cf/wayinfo.json. Tapping a grid card sends action "0"
 * with the card's value through `packet` and opens a wait dialog. showInfoList then takes the JSON
 * reply, ignores it unless its "id" equals `id`, puts one map marker per entry and fills the
 * sheet, whose tabs send action "1" with a tab id. createView must run before intitPopWindow or
 * loadView, because those use the lateinit `mainView` and `adapter`.
 */
package com.peldeno.navi.wayinfo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.JSONUtils
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.android.utils.Tools
import com.peldeno.item.ItemValue
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.R
import com.peldeno.navi.item.CardItem
import com.peldeno.navi.item.ClickItemListener

import org.json.JSONArray
import org.json.JSONObject

/**
 * `packet` is run with action "0" or "1" and a value as its object; `close` runs after the popup
 * is dismissed. Either may be null, and then that step is skipped.
 */
class WayViewControl(
    var activity: Activity, mainLayout: ConstraintLayout, var packet: Packet? = null, var close: Packet? = null
) {

    /**
     * Set only by createView; reading these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RecyclerViewAdapter
    private lateinit var mainView: View
    /**
     * Stays null until intitPopWindow runs; dismiss() and the card tap both allow for null.
     */
    var mPopWindow: PopupWindow? = null
    /**
     * Also works as a "tabs already built" flag: while it is non-null, addPathInfo keeps its old
     * models and showTab adds nothing.
     */
    var linearLayout: LinearLayout? = null
    private val mainLayout = mainLayout
    private lateinit var titleView: TextView
    private lateinit var closeView: ImageView
    /**
     * Created with the activity when the object is built, but added to the layout only by
     * showWayInfo.
     */
    private val typeView = RecyclerView(activity)
    private val typeAdapter = RecyclerViewAdapter(activity)
    private val bottomView = RecyclerView(activity)
    private val bottomAdapter = RecyclerViewAdapter(activity)

    var type = "102"
    /**
     * The id of the request this panel is waiting for. showInfoList drops any reply with a
     * different "id", and the wait dialog's close button resets it to "" so a late reply is
     * ignored.
     */
    var id = ""
    private var dialog: Dialog? = null

    private var mapSDKUtils: MapSDKUtils? = null

    //一级路段信息
    private var wayInfoMinViews: ArrayList<WayInfoMinView>? = null

    /**
     * The container inside mainView. showWayInfo stacks the drag handle, tabs, divider, typeView
     * and bottomView in it through chained constraints.
     */
    private var wayInfoResultList: ConstraintLayout? = null

    /**
     * Created on demand by showWayDetail and reused through refreshData. isCloseSheet drops it
     * once the sheet reports it is hidden.
     */
    private var wayBottomSheet: WayBottomSheet? = null


    /**
     * Inflates with mainLayout only for layout params (attachToRoot false), so the view is not
     * added there; it appears only through the PopupWindow.
     */
    fun createView() {
        mainView = LayoutInflater.from(activity).inflate(R.layout.ship_manager_bottom_view, mainLayout, false)
        wayInfoResultList = mainView.findViewById(R.id.wayInfoResultList)
        titleView = mainView.findViewById(R.id.tv_ship_manager)
        titleView.text = "沿途信息"
        closeView = mainView.findViewById(R.id.iv_close)
        // The close icon goes through dismiss(), so the `close` callback runs as well.
        closeView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                dismiss()
            }
        })
        recyclerView = mainView.findViewById(R.id.ship_manager_bottom)
        adapter = RecyclerViewAdapter(activity)
        val mLayoutManager = GridLayoutManager(activity, 4)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
    }

    /**
     * Popup height is screen height / retio in integer pixels: 1920 px with retio 3 gives 640, and
     * with retio 2 (used by showWayInfo) gives 960. A retio of 0 throws ArithmeticException.
     */
    fun intitPopWindow(retio: Int = 3, id: Int = R.drawable.select_popwindow_bg) {
        var metric = activity.resources.displayMetrics;
        var mHeight = metric.heightPixels / retio

        mPopWindow = PopupWindow(mainView, ConstraintLayout.LayoutParams.MATCH_PARENT, mHeight, true)

        // These setters override the `true` focusable argument above, so a tap outside does not
        // close the popup; dismiss() closes it.
        mPopWindow?.isFocusable = false
        mPopWindow?.isOutsideTouchable = false
        mPopWindow?.setBackgroundDrawable(activity.getDrawable(id))
        mPopWindow?.animationStyle = R.style.MyPopupWindow_anim_style;
        mPopWindow?.showAtLocation(mainView, Gravity.BOTTOM, 0, 0)

    }

    /**
     * Closes the popup first, then notifies the owner through `close`.
     */
    fun dismiss() {
        mPopWindow?.dismiss()
        close?.run()
    }


    /**
     * Reads and parses the asset on a ThreadManager thread and posts the grid update to the main
     * thread. A missing or empty array leaves the grid unchanged. An element that is not JSON ends
     * the load before anything is posted, so even earlier cards are not shown.
     */
    fun loadView() {
        ThreadManager.getInstance().execute {
            val json = FileUtils.readAssetsTxt("cf/wayinfo.json", BaseApplication.getBaseApplication())
            val utils = JSONUtils.parse(json)
            val jsonArray = utils.jsonArray
            if (jsonArray == null || jsonArray.length() == 0) {
                return@execute
            }
            try {
                val items = ArrayList<CardItem>()
                for (i in 0 until jsonArray.length()) {
                    val child = JSONUtils.parse(jsonArray.getJSONObject(i).toString())
                    if (!child.isJson) {
                        return@execute
                    }
                    val itemValue = ItemValue()
                    val key = child.getString("key")
                    itemValue.setKey(key)

                    val name = child.getString("name")
                    itemValue.setName(name)

                    val value = child.getString("value")
                    itemValue.setValue(value)

                    val iconres = child.getString("iconres")
                    itemValue.setIconres(iconres)

                    val cardItem = CardItem(itemValue, object : ClickItemListener {
                        // Sends the category value with action "0", hides the grid popup and waits
                        // for the reply that showInfoList handles.
                        override fun onTapItem(itemValue: ItemValue) {
                            packet?.action = "0"
                            packet?.setObject(itemValue.value)
                            packet?.run()
                            mPopWindow?.dismiss()
                            showWaitDialog(true)
                        }
                    })
                    items.add(cardItem)
                }

                // The adapter is changed only inside this post, so views are touched on the main
                // thread; a fresh copy of the list is handed over.
                BaseApplication.getBaseApplication().post {
                    adapter.addAll(ArrayList(items))
                    adapter.notifyDataSetChanged()
                }

            } catch (e: Exception) {

            }
        }
    }


    /**
     * Builds tab models from the reply's "infos" (name, id), marking as selected the one whose id
     * equals the current `id`. Once linearLayout exists, the tab views made from these models are
     * kept, so the models are left alone.
     */
    private fun addPathInfo(list: JSONArray) {
        if (linearLayout != null) {
            return
        }
        // On the first call the list is still null and clear() does nothing; later calls empty it
        // and reuse the same list.
        wayInfoMinViews?.clear()

        if (wayInfoMinViews == null) {
            wayInfoMinViews = ArrayList<WayInfoMinView>()
        }

        for (i in 0 until list.length()) {
            val child = list.getJSONObject(i)
            val name = child.getString("name")
            val id = child.getString("id")
            var isSelect = this.id == id
            val wayInfoMinView = WayInfoMinView(name, id, isSelect)
            wayInfoMinViews?.add(wayInfoMinView)
        }

    }


    /**
     * Keeps mapSDKUtils for clearMarker and the sheet's item taps, then handles the reply on the
     * main thread. An empty reply or a foreign "id" is dropped. Otherwise it rebuilds tab models,
     * replaces the markers, updates the sheet and closes the wait dialog. A missing key throws
     * JSONException inside the posted block.
     */
    fun showInfoList(reply: String, mapSDKUtils: MapSDKUtils?) {
        this.mapSDKUtils = mapSDKUtils
        BaseApplication.getBaseApplication().post {
            if (reply.isEmpty()) {
                return@post
            }
            val child = JSONObject(reply)
            val clientId = child.getString("id")
            if (clientId != id) {
                return@post
            }

            val infos = child.getJSONArray("infos")
            addPathInfo(infos)

            val list = child.getJSONArray("list")
            // Markers from the previous reply are cleared before new ones are added, even when the
            // new list is empty.
            clearMarker()

            // An empty list still creates or refreshes the sheet so it shows zero entries, and
            // closes the dialog.
            if (list.length() == 0) {

                if (wayBottomSheet == null) {
                    showWayDetail(list)
                } else {
                    wayBottomSheet!!.refreshData(list)
                }
                showWaitDialog(false)
                return@post
            }
            // the icon keeps its last value when a later entry's type has no match
            var res = R.drawable.ic_chuanzha
            for (i in 0 until list.length()) {
                val child = list.getJSONObject(i)
                val id = child.getString("id")
                val type = child.getString("type")
                val longitude = child.getString("longitude")
                val latitude = child.getString("latitude")
                if (this.type == null) {
                    res = R.drawable.ic_cz_map
                } else if (type != null) {
                    // For types ["999", "67"], the first entry gets ic_chuanzha and the second
                    // ic_xcc_map; "01" and "109" share ic_ljz_map.
                    when (type) {
                        "01" -> res = R.drawable.ic_ljz_map
                        "67" -> res = R.drawable.ic_xcc_map
                        "107" -> res = R.drawable.ic_tbq_map
                        "108" -> res = R.drawable.ic_fwq_map
                        "109" -> res = R.drawable.ic_ljz_map
                        "110" -> res = R.drawable.ic_mt_map
                    }
                }
                // The bitmap is built for every entry, even when mapSDKUtils is null and no marker
                // is added.
                val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), res, 0)
                if (mapSDKUtils != null) {
                    // The array is longitude then latitude. A non-numeric string throws
                    // NumberFormatException. The marker is registered under the entry's "id".
                    val markPoint = mapSDKUtils.addMarkPoint(doubleArrayOf(longitude.toDouble(), latitude.toDouble()), bitmap)
                    mapSDKUtils.addWayMarker(id, markPoint)
                }


            }

            // Same create-or-refresh step as the empty-list case above.
            if (wayBottomSheet == null) {
                showWayDetail(list)
            } else {
                wayBottomSheet!!.refreshData(list)
            }


            showWaitDialog(false)
        }
    }

    /**
     * Creates the sheet if needed, then calls createView and sets all listeners again on each
     * call. The header counts the entries, so 5 entries give "全部(5)". It needs wayInfoMinViews to
     * be non-null, which showInfoList ensures by calling addPathInfo first; otherwise `!!` throws
     * NullPointerException.
     */
    fun showWayDetail(list: JSONArray) {
        if (wayBottomSheet == null) {
            wayBottomSheet = WayBottomSheet(activity, mainLayout)
        }
        wayBottomSheet?.createView()
        wayBottomSheet?.setTypeData("全部(${list.length()})")
        wayBottomSheet?.onTabTapListener(object : Packet() {
            override fun run() {
                // The tab's object must be a String, or the cast throws. It is sent as action "1",
                // the same request the tabs in showTab send.
                val tabId = getObject() as String
                showWaitDialog(true)
                packet?.action = "1"
                packet?.setObject(tabId)
                packet?.run()
            }
        })
        wayBottomSheet?.onTapItemListener(object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {

                // WayBottomSheet carries the longitude in bgcolor and the latitude in namecolor, as
                // numeric strings. A null value throws here.
                var longitude = itemValue.bgcolor?.toDouble()!!

                var latitude = itemValue.namecolor?.toDouble()!!

                // changeView takes latitude first, the reverse of the array order passed to
                // addMarkPoint.
                mapSDKUtils?.changeView(latitude, longitude)

                wayBottomSheet?.changeItemStatus(itemValue)
            }

        })
        wayBottomSheet?.setTabView(list, wayInfoMinViews!!)

        // Closing the sheet goes through dismiss(), so the popup closes and `close` runs.
        wayBottomSheet?.closeListener(object : Packet() {
            override fun run() {
                dismiss()
            }

        })
    }


    /**
     * 类型切换
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun showTab() {

        // Built only once: one MinItemView per model, each with weight 1 so the tabs share the row
        // width. The row is placed below R.id.draw_line_info, so dragLine must have added that
        // view first, as showWayInfo does. wayInfoMinViews must be non-null.
        if (linearLayout == null) {
            linearLayout = LinearLayout(activity)
            linearLayout?.id = R.id.path_tab
            for (wayInfoMinView in wayInfoMinViews!!) {
                // A tap shows the wait dialog and requests the tab's id with action "1".
                var minItemView = wayInfoMinView.MinItemView(activity, object : Packet() {
                    override fun run() {
                        val tabId = getObject() as String
                        showWaitDialog(true)
                        packet?.action = "1"
                        packet?.setObject(tabId)
                        packet?.run()
                    }

                }, mainLayout)

                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.weight = 1f
                linearLayout?.orientation = LinearLayout.HORIZONTAL

                linearLayout?.addView(minItemView, layoutParams)
            }
            var params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToBottom = R.id.draw_line_info
            wayInfoResultList?.addView(linearLayout, params)
        }

    }

    /**
     * After the first build, later calls only set each tab's `choose` from `id` and refresh it.
     * The first call builds the whole panel and opens the popup at half the screen height.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun showWayInfo() {
        if (linearLayout != null) {
            for (wayInfoMinView in wayInfoMinViews!!) {
                // With id "3", only the tab whose id is "3" is selected; with id "" none is.
                if (id == wayInfoMinView.id) {
                    wayInfoMinView.choose = true
                } else {
                    wayInfoMinView.choose = false
                }
                wayInfoMinView.updateState(wayInfoMinView.choose)
            }
            return
        }

        var y1 = 0f
        var y2 = 0f

        // Records y on down and on up and dismisses when the finger ends more than 50 px lower,
        // e.g. down at 100 and up at 180 gives 80. It returns true, so the container consumes
        // every touch.
        wayInfoResultList?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                if (event?.action == MotionEvent.ACTION_DOWN) {
                    y1 = event.y
                }

                if (event?.action == MotionEvent.ACTION_UP) {
                    y2 = event.y
                }
                if (y2 - y1 > 50) {
                    dismiss()
                }
                return true
            }

        })


        // The order matters because each view is constrained below the one before: draw_line_info,
        // path_tab, path_line, path_type, path_bottom.
        dragLine()

        showTab()

        wayInfoResultList?.visibility = View.VISIBLE

        val line = View(activity)
        line.id = R.id.path_line
        line.setBackgroundColor(Color.parseColor("#E8E9EB"))

        // A 2 px tall full-width divider below the tab row.
        val linePrams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, 2
        )
        linePrams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        linePrams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        linePrams.topToBottom = R.id.path_tab
        linePrams.topMargin = activity.resources.getDimensionPixelOffset(R.dimen.height_5dp)
        wayInfoResultList?.addView(line, linePrams)

        typeView.id = R.id.path_type
        typeView.layoutManager = WrapLayoutManager(activity, RecyclerView.HORIZONTAL)
        typeView.adapter = typeAdapter
        val typeParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        typeParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        typeParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        typeParams.topToBottom = R.id.path_line
        typeParams.topMargin = activity.resources.getDimensionPixelOffset(R.dimen.line_10)
        wayInfoResultList?.addView(typeView, typeParams)

        bottomView.id = R.id.path_bottom
        bottomView.layoutManager = WrapLayoutManager(activity, RecyclerView.VERTICAL)
        bottomView.adapter = bottomAdapter
        bottomView.setBackgroundColor(Color.WHITE)
        bottomView.setBackgroundResource(R.drawable.select_popwindow_bg3)

        // MATCH_CONSTRAINT on both axes, with top and bottom set, stretches the list over the
        // height left below typeView.
        val bottomParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )

        bottomParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        bottomParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        bottomParams.topToBottom = R.id.path_type
        bottomParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        wayInfoResultList?.addView(bottomView, bottomParams)

        intitPopWindow(2, R.drawable.select_popwindow_bg2)
    }

    /**
     * Adds a transparent bar the height of navigation_icon_size, inset by height_50 on each side,
     * with the drag icon centred in it. Its id R.id.draw_line_info is the anchor the tab row hangs
     * from.
     */
    fun dragLine() {
        //加入拖动icon
        val topDrawLine = ConstraintLayout(activity)
        topDrawLine.id = R.id.draw_line_info
        val drawTopparams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            activity.resources.getDimensionPixelSize(R.dimen.navigation_icon_size)
        )

        drawTopparams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        drawTopparams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        drawTopparams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        drawTopparams.marginStart = activity.resources.getDimensionPixelSize(R.dimen.height_50)
        drawTopparams.marginEnd = activity.resources.getDimensionPixelSize(R.dimen.height_50)
        topDrawLine.setBackgroundColor(Color.TRANSPARENT)

        val ivDrawLine = ImageView(activity)
        ivDrawLine.setBackgroundResource(R.drawable.ic_drag_down)
        val iconParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        iconParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        iconParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        iconParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        topDrawLine.addView(ivDrawLine, iconParams)

        wayInfoResultList?.addView(topDrawLine, drawTopparams)
    }


    /**
     * Sets the activity window's alpha; 0.5f gives half opacity. A value of exactly 1f also clears
     * FLAG_DIM_BEHIND, which is set just before.
     */
    private fun backgroundAlpha(mActivity: Activity, bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = mActivity.window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mActivity.window.attributes = lp
        if (bgAlpha == 1f) {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * With true, it builds a new non-cancelable dialog whose loading icon turns once per 1000 ms.
     * With false, it cancels the current dialog and clears the field.
     */
    private fun showWaitDialog(show: Boolean) {
        if (show) {
            dialog = Dialog(activity)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)//无标题
            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setContentView(R.layout.loading_wait_view)
            val aivLoading = dialog!!.findViewById<ImageView>(R.id.aiv_loading)
            val aivClose = dialog!!.findViewById<ImageView>(R.id.aiv_close)
            val rotate = AnimationUtils.loadAnimation(activity, R.anim.loading_anim)
            val lin = LinearInterpolator()//设置动画匀速运动
            rotate.interpolator = lin
            rotate.duration = 1000//设置动画持续周期
            aivLoading.startAnimation(rotate)//开始动画
            aivClose.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(v: View?) {
                    // Clearing `id` makes showInfoList drop the reply to the request the user just
                    // abandoned.
                    id = ""
                    aivLoading.clearAnimation()
                    dialog?.cancel()
                    dialog = null
                }
            })
            dialog!!.show()
        } else {
            dialog?.cancel()
            dialog = null
        }

    }

    /**
     * Does nothing until showInfoList has stored a MapSDKUtils.
     */
    fun clearMarker() {
        mapSDKUtils?.clearWayMarker()
    }

    /**
     * Returns true only when a sheet exists and reports it is hidden. It then drops the sheet, so
     * the next reply builds a fresh one through showWayDetail.
     */
    fun isCloseSheet(): Boolean {
        if (wayBottomSheet == null) {
            return false
        }

        if (wayBottomSheet!!.isHide()) {

            wayBottomSheet = null

            return true
        }
        return false
    }


    /**
     * Asks the sheet to close but keeps the reference; isCloseSheet releases it after the sheet is
     * hidden.
     */
    fun closeSheet() {
        if (wayBottomSheet == null) {
            return
        }
        wayBottomSheet?.closeView()
    }
}
