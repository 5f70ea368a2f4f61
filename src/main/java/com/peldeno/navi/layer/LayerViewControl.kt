/*
 * Builds and runs a right-side drawer inside a DrawerLayout that holds a two-column RecyclerView
 * of map layer controls. addView must run first, because it creates the list view, the adapter and
 * the drawer listener that every other method relies on, and it leaves the drawer locked closed
 * until setEnable is called. Opening the drawer calls loadData, which reads the "ToolLayers"
 * entries from a JSON config on a background task, filters them by shared preferences and config
 * flags, and builds one list item per entry by its itemtype before posting the list to the
 * adapter. Taps on control and switch items save their state in the "navi" preferences and report
 * the key and new state through the shared packet callback.
 */
package com.peldeno.navi.layer

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.Packet
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.layer.item.LayerControlItem
import com.peldeno.navi.layer.item.LayerMapItem
import com.peldeno.navi.layer.item.LayerSelectedItem
import com.peldeno.navi.layer.item.LayerSwitchItem
import com.peldeno.navi.layer.item.LayerTitleItem
import com.peldeno.navi.layer.item.MapDownloadItem
import com.peldeno.utils.AndroidUtils
import java.util.ArrayList

/**
 * One instance owns one RecyclerView, which it adds to the given DrawerLayout as the end drawer.
 */
class LayerViewControl {

    /**
     * Given to every itemtype 1 entry in loadData with !!, so changeLayer must set it before the
     * drawer first loads. If it is still null, the exception is caught inside the background task
     * and no list is posted.
     */
    private var clickItemListener: ClickItemListener? = null
    private val mainLayout: DrawerLayout
    private val context: Context
    /**
     * Created in addView. Because the property is lateinit, calling openDraw or removeView before
     * addView throws.
     */
    private lateinit var recyclerView: RecyclerView
    private var mDrawerToggle: ActionBarDrawerToggle? = null
    var layerRunnable: Packet? = null
    /**
     * Receives every layer change: action is set to the item key and object to the new on/off
     * state, and then run is called. When it is null, changes are only saved to preferences.
     */
    var packet: Packet? = null
    /**
     * Created in addView and cleared and refilled by both loadData and loadDownloadData.
     */
    internal lateinit var recyclerViewAdapter: RecyclerViewAdapter


    /**
     * Stores references only and creates no views. The context must be an Activity, because
     * addView casts it when building the drawer toggle.
     */
    constructor(c: Context, m: DrawerLayout, packet: Packet?) {
        context = c
        mainLayout = m
        this.packet = packet
    }

    fun addView() {
        recyclerView = RecyclerView(context)
        // Locks the drawer closed from the start, so the user cannot swipe it open before
        // setEnable(true) is called.
        setEnable(false)
        recyclerViewAdapter = RecyclerViewAdapter(BaseApplication.getBaseApplication())
        val gridLayoutManager = GridLayoutManager(BaseApplication.getBaseApplication(), 2)
        // Title, selected, map, switch and download items span both columns, while every other
        // item, such as LayerControlItem, takes one. For example, title, control, control, control
        // lays out as rows of 1, 2 and 1 items.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Looks up the item by its adapter position, so the span always follows the list
                // currently in the adapter.
                val item: Any? = recyclerViewAdapter.getItemdata().get(position)
                return if (item is LayerTitleItem) {
                    2
                } else if (item is LayerSelectedItem) {
                    2
                } else if (item is LayerMapItem) {
                    2
                } else if (item is LayerSwitchItem) {
                    2
                } else if (item is MapDownloadItem) {
                    2
                } else {
                    1
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = recyclerViewAdapter

        val params = DrawerLayout.LayoutParams(
            DrawerLayout.LayoutParams.MATCH_PARENT,
            DrawerLayout.LayoutParams.MATCH_PARENT
        )
        // With RIGHT gravity the DrawerLayout treats the list as the end-side drawer. The width
        // that follows replaces MATCH_PARENT with the layer_width dimension.
        params.gravity = Gravity.RIGHT
        params.width =
            (context.resources.getDimensionPixelSize(R.dimen.layer_width))
        // The list is added to the DrawerLayout itself, so openDraw and closeDraw can slide it in
        // and out.
        mainLayout.addView(recyclerView, params)

        // The toggle is used only as a drawer listener here. app_name is passed for both the open
        // and close description strings.
        mDrawerToggle = object : ActionBarDrawerToggle(
            context as Activity,
            mainLayout,
            R.string.app_name,
            R.string.app_name
        ) {
            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
            }

            override fun onDrawerOpened(drawerView: View) {
                // The items are loaded each time the drawer opens. loadData returns at once if
                // the layer items are already present.
                loadData()
                super.onDrawerOpened(drawerView)
            }
        }

        // Without this registration onDrawerOpened never fires, and the drawer would stay empty.
        mainLayout.addDrawerListener(mDrawerToggle!!)
        recyclerView.setBackgroundColor(Color.WHITE)
    }

    /**
     * The default is true, so setEnable() unlocks the drawer. LOCKED_CLOSED blocks the user's
     * swipe, but openDrawer can still open it from code.
     */
    fun setEnable(enable: Boolean = true) {
        if (enable)
            mainLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        else
            mainLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * This replaces the whole layer list with the download entries, until the drawer opens again.
     */
    fun loadDownloadData() {
        // Clears the layer items first, so only the title and the two download entries show.
        recyclerViewAdapter.clearAll()
        val list = arrayListOf<BaseViewItem>()
        var title = ItemValue()
        title.name = ("离线航道图下载")
        // The title item reuses LayerTitleItem, so it spans both columns like the layer titles.
        list.add(LayerTitleItem(context, title));

        val value1 = ItemValue()
        value1.itemtype = (0)
        value1.name = ("离线地图下载")
        list.add(MapDownloadItem(value1));

        val pis: ArrayList<PackageInfo> = arrayListOf()
        val value0 = ItemValue()
        value0.itemtype = (3)
        value0.name = ("导航离线数据包")
        value0.length = (100)
        // The two download entries differ only in itemtype and name; value0 also carries a length
        // of 100.
        list.add(MapDownloadItem(value0));

        // Because the adapter now holds MapDownloadItem entries, the next loadData call rebuilds
        // the layer list instead of returning early.
        recyclerViewAdapter.addAll(list)
        recyclerViewAdapter.notifyDataSetChanged()
    }

    fun loadData() {
        // The list is built when the adapter is empty or shows the download list from
        // loadDownloadData. Opening the drawer again keeps the layer list that is showing.
        if (recyclerViewAdapter.getItemCount() != 0 && recyclerViewAdapter.getItemdata().none { it is MapDownloadItem }) return
        // Cleared right away, so the drawer stays empty until the background task posts its list.
        recyclerViewAdapter.clearAll()

        // Items are built in the background and handed to the adapter on the main thread
        LibManager.getInstance().addPacket {
            val config = ConfigLoad.instance().load("assets://cf/config.json")

            val layersArray = config.getJSONArray("ToolLayers")
            // A missing or empty array ends the task with nothing posted, so the drawer stays
            // empty.
            if (layersArray == null || layersArray.length() == 0) return@addPacket
            val sp = BaseApplication.getBaseApplication()
                .getSharedPreferences("navi", Context.MODE_PRIVATE)
            // A missing value counts as 0, so hight_loction is dropped until GnssStatus has been
            // saved as 1.
            val gnssStatus = sp.getInt("GnssStatus", 0)
            try {
                val list = ArrayList<BaseViewItem>()
                for (i in 0 until layersArray.length()) {
                    val json = JSONUtils.parse(layersArray.getJSONObject(i).toString())
                    // Any entry that does not parse as JSON ends the whole task without posting,
                    // so even the entries built before it are not shown.
                    if (!json.isJson) return@addPacket
                    val value = ItemValue()
                    value.key = (json.getString("key"))
                    value.name = (json.getString("name"))
                    value.value = (json.getString("value"))
                    value.iconres = (json.getString("iconres"))
                    value.itemtype = (json.getInt("itemtype"))
                    // The high location entry is kept only when GNSS status is 1 and both the
                    // showhighLocation and highLocation config flags are 1.
                    if (value.key.equals("hight_loction") && (gnssStatus != 1 || !AndroidUtils.checkConfig(
                            "showhighLocation",
                            1
                        ) || !AndroidUtils.checkConfig("highLocation", 1))
                    ) continue
                    // The route layer entry depends on the config flag routerlayer, and the
                    // traffic entry on routetraffic.
                    if (value.key.equals("routelayer") && !AndroidUtils.checkConfig("routerlayer", 1)) continue
                    if (value.key.equals("routetraffic") && !AndroidUtils.checkConfig(
                            "routetraffic",
                            1
                        )
                    ) continue

                    // itemtype picks the item class: 0 title, 1 map, 2 control, 3 selected, 4
                    // switch. Any other value is skipped.
                    if (value.itemtype == 0) {
                        list.add(LayerTitleItem(context, value))
                    } else if (value.itemtype == 1) {
                        // The saved map choice is read from the "layer" preference and falls back
                        // to 1.
                        value.index = (sp.getInt("layer", 1))
                        list.add(LayerMapItem(value, clickItemListener!!))
                    } else if (value.itemtype == 2) {
                        // These listed keys start switched on when nothing is saved yet. Every
                        // other control key starts off.
                        if (value.key.equals("hangbiao") || value.key.equals("chuangbo")
                            || value.key.equals("waterinfo")
                            || value.key.equals("hydrologyinfo")
                            || value.key.equals("weatherinfo")
                            || value.key.equals("shipflowinfo")
                            || value.key.equals("anchorinfo")
                            || value.key.equals("shiplockinfo")
                            || value.key.equals("navigatmarkinfo")
                            || value.key.equals("videoinfo")
                            || value.key.equals("shorepowerinfo")
                        )
                            value.isFocusable =
                                (sp.getBoolean(
                                    value.key,
                                    true
                                ))
                        else
                            value.isFocusable =
                                (sp.getBoolean(
                                    value.key,
                                    false
                                ))
                        val controlItem = LayerControlItem(context, value)
                        // Only the keys listed below are written to preferences. Any other key is
                        // still reported through packet, but its state is not stored.
                        controlItem.listener = (object : ClickItemListener {
                            override fun onTapItem(itemValue: ItemValue) {
                                val edit = sp.edit()
                                if (itemValue.key.equals("hangbiao")) {
                                    edit.putBoolean("hangbiao", itemValue.isFocusable)
                                } else if (itemValue.key.equals("chuangbo")) {
                                    edit.putBoolean("chuangbo", itemValue.isFocusable)
                                } else if (itemValue.key.equals("collection")) {
                                    edit.putBoolean("collection", itemValue.isFocusable)
                                } else if (itemValue.key.equals("waterinfo")) {
                                    edit.putBoolean("waterinfo", itemValue.isFocusable)
                                } else if (itemValue.key.equals("hydrologyinfo")) {
                                    edit.putBoolean("hydrologyinfo", itemValue.isFocusable)
                                } else if (itemValue.key.equals("weatherinfo")) {
                                    edit.putBoolean("weatherinfo", itemValue.isFocusable)
                                } else if (itemValue.key.equals("shipflowinfo")) {
                                    edit.putBoolean("shipflowinfo", itemValue.isFocusable)
                                } else if (itemValue.key.equals("anchorinfo")) {
                                    edit.putBoolean("anchorinfo", itemValue.isFocusable)
                                } else if (itemValue.key.equals("shiplockinfo")) {
                                    edit.putBoolean("shiplockinfo", itemValue.isFocusable)
                                } else if (itemValue.key.equals("navigatmarkinfo")) {
                                    edit.putBoolean("navigatmarkinfo", itemValue.isFocusable)
                                } else if (itemValue.key.equals("videoinfo")) {
                                    edit.putBoolean("videoinfo", itemValue.isFocusable)
                                } else if (itemValue.key.equals("shorepowerinfo")) {
                                    edit.putBoolean("shorepowerinfo", itemValue.isFocusable)
                                }
                                // commit writes synchronously, so the preference holds the new
                                // state before packet runs.
                                edit.commit()
                                packet?.action = itemValue.key
                                packet?.`object` = itemValue.isFocusable
                                packet?.run()
                            }
                        })
                        list.add(controlItem)
                    } else if (value.itemtype == 3) {
                        val mapItem = LayerSelectedItem(context, value)
                        // Tapping the selected item replaces the whole layer list with the
                        // download entries.
                        mapItem.mListener = (object : ClickItemListener {
                            override fun onTapItem(itemValue: ItemValue) {
                                loadDownloadData()
                            }
                        })
                        list.add(mapItem)
                    } else if (value.itemtype == 4) {
                        if (value.key.equals("hight_loction"))
                            // When nothing is saved, the high location switch follows the
                            // autohighLocation config flag.
                            value.isFocusable =
                                (sp.getBoolean(
                                    value.key, AndroidUtils.checkConfig("autohighLocation", 1)
                                ))
                        else if (value.key.equals("keep_light") || value.key.equals("routelayer") ||
                            value.key.equals("routetraffic") || value.key.equals("hight_loction")
                        )
                            // Keep light, route layer and route traffic default to on. All other
                            // switches default to off.
                            value.isFocusable = (sp.getBoolean(value.key, true))
                        else
                            value.isFocusable = (sp.getBoolean(value.key, false))
                        val switchItem = LayerSwitchItem(context, value)
                        switchItem.mListener = (object : Packet() {
                            override fun run() {
                                // An action of "0" saves nothing. Only for hight_loction on the
                                // TestPaly channel does it send GPSTEST through packet.
                                if (action.equals("0")) {
                                    if (value.key.equals("hight_loction") && AndroidUtils.getChannel()
                                            .equals("TestPaly")
                                    ) {
                                        packet?.action = "GPSTEST"
                                        packet?.run()
                                    }
                                    return
                                }
                                // Any other action expects object to be an ItemValue; the cast
                                // throws if it is anything else.
                                val switchValue = `object` as ItemValue
                                val edit = sp.edit()
                                edit.putBoolean(switchValue.key, switchValue.isFocusable)
                                // Turning the route layer off also turns traffic off
                                if (switchValue.key.equals("routelayer") && !switchValue.isFocusable) {
                                    edit.putBoolean("routetraffic", false)
                                    packet?.action = "routetraffic"
                                    packet?.`object` = false
                                    packet?.run()
                                    // list holds the same item instances the adapter shows, so
                                    // changing the value and notifying the adapter redraws the
                                    // linked switch. The loop stops at the first match.
                                    for (item in list) {
                                        if (item is LayerSwitchItem && item.getItemValue()?.key.equals("routetraffic")) {
                                            item.getItemValue()?.isFocusable = false
                                            recyclerViewAdapter.notifyItemChanged(item)
                                            break
                                        }
                                    }

                                }
                                // Turning traffic on also turns the route layer on
                                if (switchValue.key.equals("routetraffic") && switchValue.isFocusable) {
                                    edit.putBoolean("routelayer", true)
                                    packet?.action = "routelayer"
                                    packet?.`object` = true
                                    packet?.run()
                                    for (item in list) {
                                        if (item is LayerSwitchItem && item.getItemValue()?.key.equals("routelayer")) {
                                            item.getItemValue()?.isFocusable = true
                                            recyclerViewAdapter.notifyItemChanged(item)
                                            break
                                        }
                                    }

                                }
                                // The switch's own change is reported after any linked change, and
                                // commit comes last, so both the linked and own keys are saved in
                                // one write.
                                packet?.action = switchValue.key
                                packet?.`object` = switchValue.isFocusable
                                packet?.run()
                                edit.commit()
                            }
                        })
                        list.add(switchItem)
                    }
                }

                // Runs on the main thread, since adapter changes must not come from the background
                // task. Clearing again drops anything added in the meantime, such as download
                // entries.
                BaseApplication.getBaseApplication().post{
                    recyclerViewAdapter.clearAll()
                    recyclerViewAdapter.addAll(list)
                    recyclerViewAdapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Only stores the listener. It takes effect on the next list build, so it must be set before
     * the drawer first opens.
     */
    fun changeLayer(listener: ClickItemListener) {
        clickItemListener = listener
    }

    fun setLayer(packet: Packet) {
        // Runs the given packet at once on the calling thread; no state here is changed.
        packet.run()
    }

    fun openDraw() {
        // Opens the list drawer even when setEnable(false) has locked it closed.
        mainLayout.openDrawer(recyclerView)
    }

    fun closeDraw() {
        // Closes every open drawer in the layout, not just the layer list.
        mainLayout.closeDrawers()
    }

    fun removeView() {
        // Removes only the list view. The drawer listener stays registered on the layout.
        mainLayout.removeView(recyclerView)
    }
}
