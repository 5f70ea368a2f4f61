/*
 * Builds and runs a route-planning panel inside a host ConstraintLayout. addView inflates the
 * panel with start, destination and transit-point fields, and findRouter passes the search itself
 * to the caller's searchpacket. The caller sends results back through showListPath and resetRoute.
 * showListPath lays out one PathInfoView per route plus the navigate, simulate, ship and favourite
 * controls, and resetRoute records the route list and redraws polylines and endpoint markers
 * through switchStatus. startmapdata, endMapData, transitPoint and each ResultPath.choose flag
 * form the shared state that the handlers read and rewrite. While wayViewControl is non-null most
 * panel taps are ignored, and onBackPressed closes the nested search or way-info layer before it
 * removes the panel itself.
 */
package com.peldeno.navi.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.Tools
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.PathControl
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.search.transit.AddTransitPointActivity
import com.peldeno.navi.search.transit.AddTransitView
import com.peldeno.navi.shipmanager.ShipManagerControl
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.wayinfo.WayInfoDetail
import com.peldeno.navi.wayinfo.WayViewControl
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AppUtils
import java.io.Serializable

/**
 * context must be an Activity, because the ship-manager and way-info handlers cast it.
 * searchpacket is run by findRouter with object set to the constraint flag and action cleared.
 */
class PathViewControl(
    var context: Context,
    var mainLayout: ConstraintLayout,
    var searchpacket: Packet
) {
    private var backView: ImageView? = null
    private var starView: ImageView? = null
    private var changeView: AppCompatImageView? = null
    private var addView: AppCompatImageView? = null
    private var viewPointEdit: View? = null
    private var greenText: TextView? = null
    private var blueText: TextView? = null
    private var viewLine: View? = null

    private var colorInfo: View? = null
    private var pointText: TextView? = null
    private var pathresultlist: ConstraintLayout? = null
    /**
     * The route treated as current. showListPath sets it to results[0], and a tap on a route item
     * sets it to that route. The way-info handler refuses to open while it is still null.
     */
    var result :ResultPath? = null
    /**
     * Intermediate points between start and end. An editPath message replaces the whole list. It
     * is sent to AddTransitPointActivity only when it is not empty.
     */
    var transitPoint:ArrayList<MapData>
    private var tvTransitPoint:TextView? = null
    private var mGroup:Group? = null
    var endMapData :MapData? = null
    private var c_layout:ConstraintLayout? =null
    private var channelLevelView:View? = null
    private var channelLevelText:TextView? = null
    private var channelLevelImg: AppCompatImageView? = null
    private var pathVieWSearch:PathVieWSearch? = null
    private var addTransitView:AddTransitView? = null
    /**
     * Its action is "0" while the level legend is shown and "1" while the jam legend is shown.
     * resetRoute passes that action to switchStatus as status, and uses "0" when the packet is
     * null.
     */
    var tabPacket:Packet? = null
    var favoriteData: FavoriteData? = null

    /**
     * Non-null while the way-info screen is open. Most click handlers in addView return early in
     * that state, so taps do not reach the panel underneath.
     */
    internal var wayViewControl: WayViewControl? = null
    private var wayInfoDetail: WayInfoDetail? = null

    internal var shipManagerControl:ShipManagerControl? = null

    private var jamLayout: LinearLayout? = null
    private var levelLayout: LinearLayout? = null
    private var channelTipView:View? = null
    private var searchView:View? = null
    private var shipView:View? = null
    private var wayInfoView:View? = null
    /**
     * Set by showListPath and run after every tap on a route item, once every item's state has
     * been refreshed.
     */
    var redrawPacket: Packet? = null
    /**
     * Registered through startNavigation. It runs after the nested search screen reports a start
     * and has closed itself.
     */
    private var naviRunnable:Runnable? = null
    private var backRunnable:Runnable? = null
    /**
     * Set by addPointRunnable and run by the map-point tap after the panel has been removed.
     */
    private var pointRunnable:Packet? = null
    var startmapdata:MapData? = null
    /**
     * The last list passed to resetRoute. switchStatus returns at once until this has been set.
     */
    private var pathlists: ArrayList<ResultPath>? = null
    var pathControl:PathControl? = null
    /**
     * One PathInfoView per ResultPath from the latest addPathInfo call, in the same order.
     * clearMap removes the polyline of each entry.
     */
    internal var pathInfoViews:ArrayList<PathInfoView>? = null
    private var allsearch: Boolean

    /**
     * pathControl is created before anything else, so map calls from the first addView onward have
     * a controller to use.
     */
    init {
        initMapSDK()
        allsearch = true
        transitPoint = ArrayList()
    }

    /**
     * Creates the path controller only once. A later call keeps the existing instance.
     */
    private fun initMapSDK(){
        if (pathControl != null){
            return
        }

        pathControl = AppUtils.createPathControl()
    }

    /**
     * Start and destination fields, bound by addView. Tapping either one opens the nested search
     * screen instead of editing text in place.
     */
    internal var locEt: TextView? = null
    internal var descEt: TextView? = null

    /**
     * Any earlier panel is removed first, so repeated calls leave only one inflated panel in
     * mainLayout. startmapdata0 is required. mapData may be null, in which case endMapData keeps
     * its previous value and the new destination field keeps its layout text.
     */
    fun addView(startmapdata0: MapData, mapData: MapData?) {

        // A 0x0 size with all four edges pinned to the parent makes the panel fill mainLayout.
        val dest = ConstraintLayout.LayoutParams(0, 0)
        dest.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        dest.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        dest.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        dest.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        removeView()
        searchView = LayoutInflater.from(context).inflate(R.layout.path_control_view, mainLayout, false)
        mainLayout.addView(searchView, dest)

        // These lookups use !!, so a layout missing any of these ids throws. The views fetched
        // further down with ?. are simply left null when absent.
        locEt = searchView?.findViewById<TextView>(R.id.et_my_loc)!!
        descEt = searchView?.findViewById<TextView>(R.id.et_destination)!!
        tvTransitPoint = searchView?.findViewById<TextView>(R.id.tv_transit_point)!!
        viewLine = searchView?.findViewById<View>(R.id.view_line)!!
        backView = searchView?.findViewById<ImageView>(R.id.iv_back)!!
        changeView = searchView?.findViewById<AppCompatImageView>(R.id.aiv_path_change)!!
        addView = searchView?.findViewById<AppCompatImageView>(R.id.aiv_path_add)!!
        pathresultlist = searchView?.findViewById<ConstraintLayout>(R.id.pathresultlist)!!
        c_layout = searchView!!.findViewById(R.id.c_layout)
        pointText = searchView!!.findViewById(R.id.tv_map_point)
        mGroup = searchView!!.findViewById(R.id.group_add)
        shipView = searchView!!.findViewById(R.id.view_ship_bg)
        wayInfoView = searchView!!.findViewById(R.id.view_way_info_bg)
        viewPointEdit = searchView!!.findViewById(R.id.view_point_edit)
        colorInfo = searchView?.findViewById(R.id.view_color_info)
        blueText = searchView?.findViewById(R.id.tv_color_blue)
        greenText = searchView?.findViewById(R.id.tv_color_green)
        channelLevelView = searchView?.findViewById(R.id.view_level)
        channelLevelText = searchView?.findViewById(R.id.tv_channel_level)
        channelLevelImg = searchView?.findViewById(R.id.channel_level_img)
        jamLayout = searchView?.findViewById(R.id.jam_layout)
        levelLayout = searchView?.findViewById(R.id.level_layout)
        // Each call starts with the channel-level toggle visible, which undoes any earlier
        // hideChannelLevel.
        channelLevelText?.visibility = View.VISIBLE
        channelLevelView?.visibility = View.VISIBLE
        channelLevelImg?.visibility = View.VISIBLE
        // The start field opens the nested search with the default focus index 0, and the
        // destination field below passes 1.
        locEt!!.setOnClickListener (object : OnPreventClick(){
            override fun onClickEvent(view: View) {

                if (wayViewControl != null){
                    return
                }
                createPathSearch()
            }

        })
        descEt!!.setOnClickListener (object : OnPreventClick(){
            override fun onClickEvent(view: View) {
                if (wayViewControl != null){
                    return
                }
               createPathSearch(1)
            }

        })

        // The initial legend state is level legend shown and jam legend hidden, with tabPacket
        // action "0" to match.
        jamLayout?.visibility = View.GONE
        levelLayout?.visibility = View.VISIBLE
        tabPacket?.action = "0"
        // Each tap swaps the two legends and the label text. It writes "1" into tabPacket when the
        // jam legend becomes visible and "0" otherwise, then runs tabPacket. A null jamLayout
        // counts as hidden, so in that case every tap takes the else branch.
        channelLevelView?.setOnClickListener {
            if(jamLayout != null && jamLayout?.visibility == View.VISIBLE) {
                jamLayout?.visibility = View.GONE
                levelLayout?.visibility = View.VISIBLE
                channelLevelText?.text = "看拥堵"
                tabPacket?.action = "0"
            } else {
                jamLayout?.visibility = View.VISIBLE
                levelLayout?.visibility = View.GONE
                channelLevelText?.text = "看等级"
                tabPacket?.action = "1"
            }
            tabPacket?.run()
        }

        if (mapData != null){
            descEt?.text = mapData.name
            endMapData = mapData
        }
        // The start point is always replaced, unlike the destination above, which changes only
        // when mapData is given.
        startmapdata = startmapdata0
        locEt!!.text = startmapdata!!.name


        backView?.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(view: View) {
                onBackPressed()
            }

        })

        // Swaps start and end through a temporary and shows the new names, using empty text when
        // either side is null. It then removes the old polylines and markers and searches again.
        // findRouter stops without searching if either end is null. The nested search and
        // add-transit views trigger this same swap through performClick.
        changeView?.setOnClickListener (object :OnPreventClick(){
            override fun onClickEvent(view: View) {
                if (wayViewControl != null){
                    return
                }
                allsearch = false
                val end = endMapData
                endMapData = startmapdata
                startmapdata = end
                locEt?.text = startmapdata?.name ?: ""
                descEt?.text =  endMapData?.name ?: ""
                clearMap()
                findRouter()
            }

        })

        // The whole panel is removed before control passes to the runnable given to
        // addPointRunnable. If none was registered, the panel is still removed and nothing else
        // runs.
        pointText?.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(view: View) {
                if (wayViewControl != null){
                    return
                }
                removeView()
                pointRunnable?.run()
            }

        })

        // Opens the ship manager. When it reports a change, changeShipInfo refreshes the ship data
        // and then clears the map and searches again. shipView is fetched with !!, so the layout
        // must contain it.
        shipView!!.setOnClickListener (object : OnPreventClick(){
            override fun onClickEvent(view: View) {
                if (wayViewControl != null){
                    return
                }
                shipManagerControl = ShipManagerControl(context as Activity, mainLayout, false, object : Packet() {
                    override fun run() {
                        changeShipInfo()
                    }
                })
                shipManagerControl?.createView()
            }
        })

        // Opens the inline add-transit view over mainLayout with the current start and end.
        addView?.setOnClickListener (object :OnPreventClick(){
            override fun onClickEvent(view: View) {
                if (wayViewControl != null){
                    return
                }
                createTransitPoint()
            }

        })
        // Opens the full transit-point editor activity with the current start, end and points. The
        // edited result comes back through the editPath packet registered below.
        viewPointEdit?.setOnClickListener {
            addTransitPoint()
        }

        // A chosen route is required: while result is null a toast is shown and nothing opens.
        // Focus is turned off on both fields. The way-info screen is then built, given popup mode
        // 3 and loaded, in that order, with select and close packets that hold this controller.
        wayInfoView?.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(view: View) {
                if (wayViewControl != null){
                    return
                }
                if (result == null){
                    Toast.makeText(context, "没有路线，不能搜索", Toast.LENGTH_SHORT).show()
                    return
                }
                descEt?.isFocusable = false
                locEt?.isFocusable = false
                wayViewControl = WayViewControl(context as Activity, mainLayout, WayInfoSelectPacket(this@PathViewControl), WayInfoClosePacket(this@PathViewControl))

                wayViewControl?.createView()
                wayViewControl?.intitPopWindow(3)
                wayViewControl?.loadView()

            }

        })
        // Registers a packet under "PathViewControl" in the application-wide map, so other screens
        // can send edits back. A later addView overwrites the entry, and onBackPressed removes it.
        BaseApplication.getBaseApplication().objectHashMap["PathViewControl"] = object : Packet(){

            override fun run() {
                super.run()
                val `object` = getObject()
              // Only a HashMap whose action is "editPath" is handled. start and end must be
              // non-null MapData or the casts throw. With a "transitPoint" key, that list replaces
              // transitPoint and is shown. Without it, the points are cleared and the plain
              // divider returns. In both cases the names are refreshed, the map is cleared and a
              // new search starts.
              if(`object` is HashMap<*, *>) {
                  val obj = `object` as HashMap<String, Any?>
                  if(obj["action"] == "editPath") {
                      startmapdata = obj["start"] as MapData
                      endMapData = obj["end"] as MapData
                      if(obj.containsKey("transitPoint")) {
                          transitPoint = obj["transitPoint"] as ArrayList<MapData>
                          initTransitPoint(transitPoint)
                          viewPointEdit!!.visibility = View.VISIBLE
                      } else {
                          viewPointEdit!!.visibility = View.GONE
                          tvTransitPoint!!.visibility = View.GONE
                          viewLine!!.visibility = View.VISIBLE
                          transitPoint.clear()
                      }
                      allsearch = false
                      locEt?.text = startmapdata?.name ?: ""
                      descEt?.text =  endMapData?.name ?: ""
                      clearMap()
                      findRouter()
                  }
              }

            }
        }
    }

    /**
     * Clearing and searching happen inside the refresh callback, so the new search runs only after
     * the ship data has been refreshed. With no ship manager created, nothing happens.
     */
    fun changeShipInfo(){
        shipManagerControl?.refreshData(object :Packet(){
            override fun run() {
                clearMap()
                findRouter()
            }

        })
    }

    /**
     * Hides the toggle and the level legend but leaves jamLayout and the tabPacket action
     * unchanged.
     */
    fun hideChannelLevel(){
        channelLevelText?.visibility = View.GONE
        channelLevelView?.visibility = View.GONE
        channelLevelImg?.visibility = View.GONE
        levelLayout?.visibility = View.GONE
    }


    /**
     * Text and icon get the same colour. The vector icon is loaded again on each call and wrapped
     * so the tint can be applied through DrawableCompat. A drawable that fails to load throws at
     * the !!.
     */
    private fun setChannelTipColor(color: Int) {
        channelLevelText?.setTextColor(color)
        val vectorDrawable = VectorDrawableCompat.create(
            context.resources,
            R.drawable.ic_channel_level, null
        )
        val drawable: Drawable = DrawableCompat.wrap(vectorDrawable!!)
        DrawableCompat.setTint(drawable, color)
        channelLevelImg?.setImageDrawable(drawable)
    }

    /**
     * Each extra is added only when it has a value, so the activity receives start, end or the
     * point list only when they are set. The casts require MapData to be Serializable.
     */
    private fun addTransitPoint(){
        val intent = Intent(context, AddTransitPointActivity::class.java)
        if (startmapdata != null) {
            intent.putExtra("start", startmapdata as Serializable)
        }
        if (endMapData != null) {
            intent.putExtra("end", endMapData as Serializable)
        }
        if (transitPoint.isNotEmpty()){
            intent.putExtra("transitPoint", transitPoint as Serializable)
        }
        context.startActivity(intent)
    }



    /**
     * Joins point names with commas, so points named A, B and C give "A,B,C". The divider goes
     * INVISIBLE rather than GONE, so it keeps its space under the transit text.
     */
    private fun initTransitPoint(transitPoint: ArrayList<MapData>) {
        tvTransitPoint!!.visibility = View.VISIBLE
        viewLine!!.visibility =View.INVISIBLE
        var name = ""
        for (data in transitPoint){
            if (data != null) {
                name += data.name
            }
            if(transitPoint.indexOf(data) != transitPoint.size -1) {
                name += ","
            }
        }
        tvTransitPoint!!.text = name
    }



    /**
     * Builds the nested search screen over mainLayout with the current ends, and focusIndex
     * chooses the field that takes focus. Its packet clicks this panel's swap button, and its back
     * callback drops the reference. On start it copies the chosen ends back, closes itself and
     * runs naviRunnable.
     */
    private fun createPathSearch(focusIndex: Int = 0){
        pathVieWSearch = PathVieWSearch(context, mainLayout, object : Packet(){

            override fun run() {
                changeView?.performClick()
            }

        })
        pathVieWSearch?.backHome(object :Runnable{
            override fun run() {
                pathVieWSearch = null
            }

        })
        pathVieWSearch?.addView(startmapdata,endMapData, focusIndex)
        pathVieWSearch?.startNavigation(object :Runnable{
            override fun run() {
                endMapData = pathVieWSearch?.endMapData
                startmapdata = pathVieWSearch?.startmapdata
                pathVieWSearch?.onBackPressed()
                naviRunnable?.run()
            }

        })
    }


    /**
     * The add-transit view gets the current ends, and its packet triggers the same swap as the
     * swap button.
     */
    private fun createTransitPoint(){
        addTransitView = AddTransitView(context, mainLayout, object : Packet(){
            override fun run() {
                changeView?.performClick()
            }

        })
        addTransitView?.addView(startmapdata, endMapData)
    }

    /**
     * Forwards only while the way-info screen is open. Otherwise the call does nothing.
     */
    fun showInfoList(r: String, mapSDKUtils: MapSDKUtils?) {
        wayViewControl?.showInfoList(r, mapSDKUtils)
    }

    fun addPointRunnable(p:Packet){
        pointRunnable = p
    }


    /**
     * Does nothing until both ends are set. Otherwise it shows the searching message in the result
     * area and runs searchpacket with object set to constraint and action blank. The caller's
     * packet performs the search.
     */
    internal fun findRouter(constraint: Boolean = true){
        if (endMapData == null || startmapdata == null){
            return
        }
        showTipsPage("正在努力为您匹配导航数据")
        searchpacket.`object` = constraint
        searchpacket.action = ""
        searchpacket.run()
    }

    /**
     * Shows the result area and replaces its contents with msg, without the ship-manager link.
     */
    fun showTipsPage(msg:String){
        val layout = LinearLayout(context)
        pathresultlist?.visibility = View.VISIBLE
        showChannelLevelBtn()
        showEmptyView(layout, msg, false)
    }

    private fun showChannelLevelBtn() {
        channelTipView?.visibility = View.VISIBLE
    }

    /**
     * Clears the result area and the route item list, then stacks a dotted badge above msg,
     * centred. The underlined ship-manager link is added only when tip is true. pathInfoViews is
     * cleared here, so a clearMap afterwards finds no route polylines through it.
     */
    private fun showEmptyView(layout: LinearLayout, msg:String, tip:Boolean){
        pathresultlist?.removeAllViews()
        pathInfoViews?.clear()
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.weight = 1f
        layout.orientation = LinearLayout.VERTICAL
        var textView = TextView(context)
        textView.setBackgroundResource(R.drawable.empty_circle_point)
        textView.text = "•••"
        textView.textSize = 8f
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.BLUE)
        val params1 = LinearLayout.LayoutParams(
            context.resources.getDimensionPixelOffset(
                R.dimen.height0
            ), context.resources.getDimensionPixelOffset(
                R.dimen.height0
            )
        )
        params1.gravity = Gravity.CENTER
        var textView2 = TextView(context)
        textView2.text = msg
        textView2.textSize = 16f
        textView2.gravity = Gravity.CENTER
        textView2.setTextColor(Color.parseColor("#757A7F"))
        layout.gravity = Gravity.CENTER
        val params2 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params2.gravity = Gravity.CENTER

        var textView3 = TextView(context)
        textView3.text = "点击打开船舶管理"
        textView3.textSize = 13f
        textView3.setTextColor(Color.parseColor("#3988FE"))
        textView3.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        textView3.setPadding(0,10,0,10)

        var params3 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params3.gravity = Gravity.CENTER

        layout.addView(textView, params1)
        layout.addView(textView2, params2)
        if (tip){
            layout.addView(textView3,params3)
        }

        pathresultlist?.addView(layout, params)

        textView3.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(view: View) {
                if (wayViewControl != null){
                    return
                }
                shipManagerControl = ShipManagerControl(context as Activity, mainLayout, false, object : Packet() {
                    override fun run() {
                        changeShipInfo()
                    }
                })
                shipManagerControl?.createView()
            }
        })
    }

    /**
     * Stores the runnable that onBackPressed runs after the panel has been removed.
     */
    fun backHome(r: Runnable){
        backRunnable = r
    }

    /**
     * Closes only the innermost layer: the nested search first, then the way-info screen, whose
     * sheet is closed before it is dismissed. Only when neither is open does it hide the keyboard,
     * remove the panel, unregister the edit packet, clear the map and run backRunnable.
     */
    fun onBackPressed(){
        if (pathVieWSearch != null) {
            pathVieWSearch?.removeView()
            pathVieWSearch = null
        } else if (wayViewControl != null) {
            if (!wayViewControl!!.isCloseSheet()) {
                wayViewControl?.closeSheet()
            }
            wayViewControl?.dismiss()
        } else {
            Tools.hideSoftInput(backView)
            removeView()
            BaseApplication.getBaseApplication().objectHashMap.remove("PathViewControl")
            clearMap()
            backRunnable?.run()
        }
    }

    fun hideLoadingPath() {
        pathresultlist?.visibility = View.GONE
    }

    /**
     * The existing list is cleared and reused, so items from earlier results never remain. One
     * PathInfoView is made per result, in the same order.
     */
    fun addPathInfo(results: ArrayList<ResultPath>){
        pathInfoViews?.clear()
        if (pathInfoViews == null){
            pathInfoViews = ArrayList()
        }
        for (result in results){
            val pathView = PathInfoView(result)
            pathInfoViews?.add(pathView)
        }
    }

    /**
     * An empty list shows msg with the ship-manager link and returns, leaving result unchanged.
     * Otherwise it reads the legend names from config and takes the first route as result. It lays
     * the route items side by side with equal weight and adds the navigate, star, simulate and
     * ship controls. The saved-favourite lookup then starts on a worker.
     */
    fun showListPath(mapSDKUtils: MapSDKUtils?, results: ArrayList<ResultPath>, activity: MainActivity, msg:String,navipacket: Packet, simPacket:Packet,redrawPacket: Packet, constraint: Boolean = true){
        pathresultlist?.removeAllViews()
        addPathInfo(results)
        val layout = LinearLayout(context)
        if (results.isEmpty()) {
            showEmptyView(layout, msg, true)
            return
        }
        // The colour legend appears only when the blue route name is non-empty. A missing config
        // value shows as empty text and hides the legend.
        val config = ConfigLoad.instance().load("assets://cf/config.json", "config.json")
        blueText?.text = config["blueroutename"]
        greenText?.text = config["greenroutename"]
        if ((blueText?.text?.length ?: 0) > 0) {
            colorInfo?.visibility = View.VISIBLE
        } else {
            colorInfo?.visibility = View.GONE
        }
        this.redrawPacket = redrawPacket
        // results[0] is taken as the current route even when a different route has choose set.
        result = results[0]

        // Each item gets its own packet that captures its PathInfoView, so the tap handler knows
        // which route was tapped.
        for (pathInfoView in pathInfoViews!!){
            val packet: Packet = object : Packet() {
                override fun run() {
                    // A tap marks every route whose id matches the tapped one as chosen and all
                    // the others as not chosen. It then refreshes every item before running
                    // redrawPacket.
                    for (view in pathInfoViews!!) {
                        if (pathInfoView.result.id == view.result.id) {
                            pathInfoView.result.choose = true
                            result = pathInfoView.result
                        } else {
                            view.result.choose = false
                        }
                        view.updateState(view.result)
                    }
                    redrawPacket.run()

                }

            }
            val view = pathInfoView.pathItemView(context, packet, pathresultlist!!)
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.weight = 1f
            layout.orientation = LinearLayout.HORIZONTAL
            layout.addView(view, params)
        }

        // The navigate button has width 0 and spans from the right of the simulate button to the
        // left of the star, with height height0.
        val bottomParams = ConstraintLayout.LayoutParams(
            0,
            context.resources.getDimensionPixelOffset(R.dimen.height0)
        )
        starView = ImageView(context)
        starView!!.id = R.id.star_img
        val bottomParams2 = ConstraintLayout.LayoutParams(
            context.resources.getDimensionPixelOffset(R.dimen.navigation_icon_size),
            context.resources.getDimensionPixelOffset(R.dimen.navigation_icon_size)
        )
        // The star sits after the navigate button, centred on it vertically, with its end pinned
        // to the parent.
        bottomParams2.topToTop = R.id.start_button
        bottomParams2.bottomToBottom = R.id.start_button
        bottomParams2.startToEnd = R.id.start_button
        bottomParams2.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        bottomParams2.marginEnd =
            context.resources.getDimensionPixelOffset(R.dimen.height_12dp)

        bottomParams.leftToRight = R.id.start_sim
        bottomParams.rightToLeft = R.id.star_img
        bottomParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

        val navBtn = TextView(context)
        val sim = TextView(context)
        navBtn.setBackgroundResource(R.drawable.button_gradient_bg)
        navBtn.id = R.id.start_button
        navBtn.text = "开始导航"
        navBtn.gravity = Gravity.CENTER
        navBtn.textSize = 16f
        navBtn.setTextColor(Color.WHITE)
        val bottomParams3 = ConstraintLayout.LayoutParams(
            context.resources.getDimensionPixelOffset(R.dimen.navigation_icon_size),
            context.resources.getDimensionPixelOffset(R.dimen.navigation_icon_size)
        )
        // The ship icon is centred on the navigate button. Its marginEnd is a third of the result
        // area's current width minus fab_margin. For example, a width of 900 px and a fab_margin
        // of 48 px give 300 - 48 = 252.
        bottomParams3.startToStart = R.id.start_button
        bottomParams3.endToEnd = R.id.start_button
        bottomParams3.topToTop = R.id.start_button
        bottomParams3.bottomToBottom = R.id.start_button
        bottomParams3.marginEnd =
            (pathresultlist!!.getWidth() / 3 - context.resources.getDimensionPixelOffset(
                R.dimen.fab_margin
            ))
        val shipView = ImageView(context)
        shipView.setImageResource(R.drawable.ship_icon)

        bottomParams.marginEnd = (context.resources.getDimensionPixelOffset(R.dimen.fab_margin))
        bottomParams.marginStart =
            (context.resources.getDimensionPixelOffset(R.dimen.fab_margin))
        bottomParams.bottomMargin =
            (context.resources.getDimensionPixelOffset(R.dimen.height_12dp))

        // Real navigation goes through StartNavigationClick to navipacket. Simulation at sim
        // goes through simPacket with constraint false.
        navBtn.setOnClickListener(StartNavigationClick(this, activity, constraint, mapSDKUtils, results, navipacket))

        val simparam = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The simulate button is pinned to the parent's left and centred vertically on the
        // navigate button.
        simparam.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        simparam.topToTop = R.id.start_button
        simparam.bottomToBottom = R.id.start_button

        sim.id = R.id.start_sim
        sim.text = "模拟导航"
        sim.gravity = Gravity.CENTER
        sim.setTextColor(Color.parseColor("#ABAEB2"))
        sim.textSize = 12f
        sim.setPadding(context.resources.getDimensionPixelOffset(
            R.dimen.height_12dp), context.resources.getDimensionPixelOffset(R.dimen.height_8dp),context.resources.getDimensionPixelOffset(
            R.dimen.height_12dp), context.resources.getDimensionPixelOffset(R.dimen.height_8dp))
        sim.setBackgroundResource(R.drawable.button_solid_bg)
        simparam.marginStart= (context.resources.getDimensionPixelOffset(R.dimen.height_12dp))
        // starAction removes all route polylines, draws the chosen route and empties this result
        // area.
        sim.setOnClickListener(object : OnPreventClick(){

            override fun onClickEvent(view: View) {
                starAction(context, mapSDKUtils, results, simPacket, false)
            }

        })
        pathresultlist?.addView(navBtn, bottomParams)
        pathresultlist?.addView(starView, bottomParams2)
        pathresultlist?.addView(sim, simparam)
        pathresultlist?.addView(shipView, bottomParams3)
        // The route row fills the space from the top of the result area down to the navigate
        // button.
        val params = ConstraintLayout.LayoutParams(0, 0)
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToTop = R.id.start_button
        pathresultlist?.addView(layout, params)
        // With no saved favourite, a tap saves the first route whose choose flag is set, and both
        // ends must be non-null. With a saved favourite, the tap shows the inactive star, marks
        // the record deleted and forgets it.
        starView?.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(view: View?) {
                if (favoriteData == null) {
                    if (results.size > 0) {
                        for (resultPath in results) {
                            if (resultPath.choose) {
                                loadData(startmapdata!!, endMapData!!, resultPath)
                                break
                            }
                        }
                    }
                }else {
                    starView?.setImageResource(R.drawable.ic_star)
                    delete(favoriteData!!)
                    favoriteData = null
                }

            }
        })
        // Runs on the LibManager worker. The id comes from createID on the current ends and does
        // not depend on the route, so the loop only checks that some route is chosen. A
        // non-deleted match sets favoriteData and the active star. Any other outcome shows the
        // inactive star. Star changes are posted back through the application.
        LibManager.getInstance().addPacket(object :Runnable{
            override fun run() {
                if (results.size > 0) {
                    for (resultPath in results) {
                        if (resultPath.choose) {
                            val ss = arrayOf<String>(
                                createID(
                                    startmapdata!!, endMapData!!
                                ), "0"
                            )
                            val list = SqlUtils.getInstance().selectBySql(
                                FavoriteData::class.java, String.format(
                                    "select * from %s where id = ? and isdelete = ?",
                                    SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
                                ), ss
                            )
                            if (!list.isEmpty()) {
                                favoriteData = list[0]
                                BaseApplication.getBaseApplication().post { starView?.setImageResource(R.drawable.ic_star_active) }
                                return
                            }
                        }
                    }
                }
                BaseApplication.getBaseApplication().post { starView?.setImageResource(R.drawable.ic_star) }
            }

        })
    }

    /**
     * Every route's polyline is removed. For each route with choose set, a distance of 20 or less
     * shows a toast and returns at once, so the result area is left as it was. A distance of 21 or
     * more runs navipacket with value set to constraint as text and object set to the route, then
     * redraws that route. The area is cleared only when results is non-empty.
     */
    fun starAction(
        context: Context,
        mapSDKUtils: MapSDKUtils?,
        results: java.util.ArrayList<ResultPath>,
        navipacket: Packet,
        constraint: Boolean = true
    ) {
        if (results.size > 0) {
            for (resultPath in results) {
                pathControl?.polylineRemove(resultPath.polyline)
                if (resultPath.choose) {
                    if (resultPath.distance <= 20) {
                        Toast.makeText(context, "您已在目的地附近", Toast.LENGTH_SHORT).show()
                        return
                    }
                    navipacket.value = constraint.toString()
                    navipacket.`object` = resultPath
                    navipacket.run()
                    // A route with any level-1 segment uses the alternate icon and passes roadType
                    // true to drawRunRoute.
                    var roadType = false
                    var trafficChooseIcon = pathControl?.getTrafficChooseIcon(context)
                    for (o in resultPath.results) {
                        if (o.level == 1) {
                            trafficChooseIcon = pathControl?.getTransparentIcon4(context)
                            roadType = true
                            break
                        }
                    }
                    resultPath.polyline = mapSDKUtils?.drawRunRoute(
                        context,
                        resultPath.results,
                        trafficChooseIcon!!,
                        true,
                        true,
                        false,
                        roadType
                    )
                }
            }
            pathresultlist?.removeAllViews()
        }
    }

    /**
     * The record is not removed. It is rewritten on the worker with isdelete = 1, and the star
     * lookup filters on isdelete = "0".
     */
    private fun delete(favoriteData: FavoriteData) {
        LibManager.getInstance().addPacket(object : Runnable {
            override fun run() {
                favoriteData.isdelete = 1
                SqlUtils.getInstance().replaceinto(favoriteData)
            }

        })

    }

    /**
     * The id is the start id and end id joined by an underscore. An empty id falls back to
     * latitude and longitude with six decimals. For example, start id "S1" and an end with an
     * empty id at 30.5, 114.25 give "S1_30.500000_114.250000". String.format uses the default
     * locale, so the decimal mark follows it.
     */
    private fun createID(startMapData: MapData, endmapData: MapData): String {
        var startId = startMapData.id
        var endId = endmapData.id
        if (startId.isEmpty()) {
            startId = String.format("%.6f", startMapData.lat) + "_" + String.format(
                "%.6f",
                startMapData.lng
            )
        }
        if (endId.isEmpty()) {
            endId = String.format("%.6f", endmapData.lat) + "_" + String.format(
                "%.6f",
                endmapData.lng
            )
        }
        return "$startId" + "_" + endId
    }

    /**
     * The star turns active at once. The record is built and favoriteData assigned on the calling
     * thread, and the record is written on the worker thread.
     */
    private fun loadData(startMapData: MapData, endmapData: MapData, resultPath: ResultPath) {
        starView?.setImageResource(R.drawable.ic_star_active)
        val data = FavoriteData()
        data.id = createID(startMapData, endmapData)
        data.createtime = System.currentTimeMillis()
        data.distance = resultPath.distance
        data.usrtime = resultPath.time
        data.type = "02"
        data.smapid = startMapData.id
        data.emapid = endmapData.id
        data.name = startMapData.name
        data.ename = endmapData.name
        data.locks = resultPath.locks
        data.lat = startMapData.lat
        data.lng = startMapData.lng
        data.elat = endmapData.lat
        data.elng = endmapData.lng
        data.ispush = 1
        // Setting favoriteData before the write finishes lets the very next star tap delete this
        // record.
        favoriteData = data
        LibManager.getInstance().addPacket(Runnable {
            SqlUtils.getInstance().replaceinto(data)
        })
    }

    private fun showView(){

    }

    private fun hideView() {
        hideTabView()
    }

    private fun showTabView() {
        c_layout?.visibility = View.VISIBLE
    }

    private fun hideTabView() {
        c_layout?.visibility = View.GONE
    }


    /**
     * searchView is set to null after removal, so a second call does nothing. Views bound from the
     * panel keep their references.
     */
    fun removeView(){
        if(searchView != null) {
            mainLayout.removeView(searchView)
            searchView = null
        }
    }

    /**
     * Removes polylines only for routes held in pathInfoViews, then clears every marker through
     * pathControl.
     */
    fun clearMap(){
        if (pathInfoViews != null){
            for (pathView in pathInfoViews!!){
                pathControl?.polylineRemove(pathView.result.polyline)
            }
        }
        pathControl?.clearMarker()
    }

    /**
     * Redraws the routes in pathlists. Unless start is true, unchosen routes are redrawn first:
     * status "0" uses the first transparent icon with the last flag false, and any other status
     * uses the second with true. Each chosen route is then redrawn. "0" uses icon 3, or its _new
     * form when the route has a level-1 segment. An empty status uses icon 4. Any other status
     * uses the traffic icon and clears the level-1 flag.
     */
    fun switchStatus(
        context: Context,
        mapSDKUtils: MapSDKUtils?,
        status: String = "0",
        auto: Boolean = true,
        start: Boolean = false
    ) {
        if (pathlists == null) {
            return
        }
        if (!start) {
            for (resultPath in pathlists!!) {
                pathControl?.polylineRemove(resultPath.polyline)
                if (!resultPath.choose) {
                    val mcOptions = pathControl?.getTransparentIcon1(
                        context
                    )
                    val linePoint = pathControl?.getTransparentIcon2(
                        context
                    )

                    if ("0" == status) {
                        resultPath.polyline = mapSDKUtils?.drawRunRoute(
                            context,
                            resultPath.results,
                            mcOptions!!,
                            resultPath.choose,
                            false
                        )
                    } else {
                        resultPath.polyline = mapSDKUtils?.drawRunRoute(
                            context,
                            resultPath.results,
                            linePoint!!,
                            resultPath.choose,
                            true
                        )
                    }
                }
            }
        }
        var start0: DoubleArray? = null
        var end: DoubleArray? = null
        for (resultPath in pathlists!!) {
            if (resultPath.choose) {
                var icon = pathControl?.getTransparentIcon3(
                    context
                )
                var chooseIcon = pathControl?.getTrafficChooseIcon(
                    context
                )
                // a route containing a level-1 segment is drawn with the alternate icon
                var isPoint = false
                for (`object` in resultPath.results) {
                    if (`object`.level == 1) {
                        icon = pathControl?.getTransparentIcon3_new(context)
                        isPoint = true
                        break
                    }
                }
                if ("0" == status) {
                    resultPath.polyline = mapSDKUtils?.drawRunRoute(
                        context,
                        resultPath.results,
                        icon!!,
                        resultPath.choose,
                        false,
                        false,
                        isPoint
                    )
                } else {
                    if (TextUtils.isEmpty(status)) {
                        chooseIcon = pathControl?.getTransparentIcon4(
                            context
                        )
                    } else {
                        isPoint = false
                    }
                    resultPath.polyline = mapSDKUtils?.drawRunRoute(
                        context,
                        resultPath.results,
                        chooseIcon!!,
                        resultPath.choose,
                        true,
                        false,
                        isPoint
                    )
                }
                // With auto, the camera fits the chosen route's first and last points. A route
                // with no results or a null latLng throws here.
                if (auto) {
                    start0 = resultPath.results[0].latLng!!
                    end = resultPath.results[resultPath.results.size - 1].latLng!!
                    mapSDKUtils?.newLatLngBounds(start0, end)
                }
            }
        }
    }

    /**
     * lists is stored for later switchStatus calls even when it is empty, and in that case the
     * method stops before touching markers. Otherwise the pass markers are replaced with points,
     * the routes are drawn using tabPacket's action as status, and new endpoint markers are added.
     */
    fun resetRoute(
        mapSDKUtils: MapSDKUtils?,
        lists: ArrayList<ResultPath>,
        points: ArrayList<DoubleArray>,
        auto: Boolean = true,
        start: Boolean = false
    ) {
        pathlists = lists
        if (lists.isEmpty()) {
            return
        }
        // The old markers are removed by key before new ones are added under the same keys, so
        // repeated calls keep one marker of each kind.
        pathControl?.removePassPoint()
        pathControl?.remove("routepoint0")
        pathControl?.remove("routepoint1")
        pathControl?.addPassMarker(mapSDKUtils, points)
        switchStatus(context, mapSDKUtils, tabPacket?.action ?: "0", auto, start)
        // The endpoint markers always come from lists[0], whichever route is chosen. Anchor 0.5,
        // 0.5 centres the icon on the point.
        val mcOptions1 = mapSDKUtils?.addMarkPoint(
            lists[0].results[0].latLng!!,
            R.drawable.ic_routepoint,
            0.5f,
            0.5f
        )
        val mcOptions2 = mapSDKUtils?.addMarkPoint(
            lists[0].results[lists[0].results.size - 1].latLng!!,
            R.drawable.ic_routeend,
            0.5f,
            0.5f
        )
        pathControl?.addMarker("routepoint0", mcOptions1)
        pathControl?.addMarker("routepoint1", mcOptions2)
    }

    /**
     * Stores the runnable that the nested search screen's start callback runs.
     */
    fun startNavigation(runnable: Runnable) {
        naviRunnable = runnable
    }

    /**
     * Removes a marker from the path controller by key. Without a controller this and the wrappers
     * below do nothing.
     */
    fun remove(key:String){
        pathControl?.remove(key)
    }

    fun addMarker(key: String, marker:Any?){
        pathControl?.addMarker(key, marker)
    }

    fun removePassPoint(){
        pathControl?.removePassPoint()
    }

    fun addPassMarker(mapSDKUtils: MapSDKUtils?, points: ArrayList<DoubleArray>) {
        pathControl?.addPassMarker(mapSDKUtils, points)
    }
}
