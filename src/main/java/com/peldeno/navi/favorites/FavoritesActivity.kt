/*
 * Lists saved favorites under three tabs and, when one is picked, returns its details as the
 * activity result before finishing. onCreate builds a horizontal tab list and a vertical content
 * list, then loadData reads FavoriteData rows not marked deleted on a ThreadManager worker, looks
 * up point addresses in the "mapdb" database, and posts the built rows back to the adapter.
 * loadData, addDataLine and addDatPoint share loadGeneration, so only the newest load fills the
 * list, and refresh reruns whichever of them matches tab. Removing through showDialog sets
 * isdelete to 1, which later queries filter out, and ischange reports such removals when the page
 * closes. updateFavoriteList merges a server list into the local table.
 */
package com.peldeno.navi.favorites

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.databinding.ActivityFavoritesBinding
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.trajectory.SwipeItemLayout
import com.peldeno.sql.SqlUtils

import org.json.JSONObject

/**
 * Each click packet on a row uses action "0" to open the delete path; any other action ends the
 * page with that favorite as the result.
 */
class FavoritesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFavoritesBinding
    /**
     * Passed to FavoritePopwindow in showDialog as its parent layout.
     */
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var contentView: RecyclerView
    private lateinit var tabView: RecyclerView
    private lateinit var contentAdapter: RecyclerViewAdapter
    private lateinit var tabAdapter: RecyclerViewAdapter
    private lateinit var backView: View
    /**
     * Cleared on every load, but the rows are gathered in a local list of the same name inside
     * each loader.
     */
    private val listViews = ArrayList<BaseViewItem>()
    /**
     * Each loader increments this and captures the new value; its posted UI update runs only if no
     * newer load has started. For example, tapping the all tab takes generation 1 and tapping the
     * routes tab then takes 2, so when the all-tab results arrive later, 1 != 2 and they are
     * discarded.
     */
    @Volatile
    private var loadGeneration = 0
    private var favoritePopwindow: FavoritePopwindow? = null
    /**
     * Set to true only after a favorite is marked deleted in showDialog; finishPage reads it.
     */
    public var ischange = false

    private var tab = 0;//0表示全部收藏 1表示收藏点 2表示收藏路线

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView must run before loadData, because loadData uses the lateinit contentAdapter and
        // would throw if it were not yet assigned.
        initView()
        loadData()
    }

    private fun initView() {
        contentLayout = binding.favorites
        tabView = binding.rvTabBar
        tabAdapter = RecyclerViewAdapter(this@FavoritesActivity)
        // One layout manager per list: horizontal for the tabs, then a new vertical one for the
        // content.
        var layoutManager = WrapLayoutManager(this@FavoritesActivity, RecyclerView.HORIZONTAL)
        tabView.layoutManager = layoutManager
        tabView.adapter = tabAdapter
        layoutManager = WrapLayoutManager(this@FavoritesActivity, RecyclerView.VERTICAL)
        contentView = binding.rvContent
        contentAdapter = RecyclerViewAdapter(this@FavoritesActivity)
        contentView.layoutManager = layoutManager
        contentView.adapter = contentAdapter
        contentView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        backView = binding.ivBack
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                finishPage()
            }
        })
        // Tabs are added only after tabAdapter is attached, so the notify in addTabView reaches a
        // bound list.
        addTabView()
    }

    /**
     * Fetches the server favorites list and writes each entry into the local table inside one
     * SQLite transaction, then reloads the all tab. Remote entries whose id matches a local row
     * with isdelete == 1 are skipped, so a local soft delete is not overwritten by the server
     * copy. org.json getString, getLong and similar calls throw if a key is missing.
     */
    private fun updateFavoriteList() {
        val flutterHttpPost = FlutterHttp()
        flutterHttpPost.start(
            ConfigLoad.instance().load("assets://cf/url.json", "url.json")
                .getUrl("findFavoriteList")
        )
        val result = ServerJsonParse.parseResult(flutterHttpPost.data)
        if (result.isSuccess) {
            val json = result.jsonUtils?.getJSONArray()
            if (json != null && json.length() > 0) {
                // Read once before the loop; every remote entry is checked against this snapshot.
                val localFavorites =
                    SqlUtils.getInstance().select(FavoriteData::class.java)
                // 使用事务
                SqlUtils.getInstance().sqLiteDatabase?.beginTransaction()
                // Last valid index, so the inclusive range covers every element; with 3 entries
                // count is 2 and i runs 0, 1, 2.
                val count=json.length()-1
                for (i in 0..count) {
                    val jsonObject: JSONObject = json.getJSONObject(i)
                    val data = FavoriteData()
                    data.setType(jsonObject.getString("type"))
                    data.setId(jsonObject.getString("id"))
                    data.setSmapid(jsonObject.getString("startId"))
                    data.setName(jsonObject.getString("startName"))
                    data.setCreatetime(jsonObject.getLong("recordTime"))
                    data.setLng(jsonObject.getDouble("startLon"))
                    data.setLat(jsonObject.getDouble("startLat"))
                    // Only type "02" entries carry end point, mileage, spend time and lock fields;
                    // others keep FavoriteData defaults for them.
                    if (data.getType() == "02") {
                        data.setEname(jsonObject.getString("endName"))
                        data.setEmapid(jsonObject.getString("endId"))
                        data.setDistance(jsonObject.getDouble("mileage"))
                        data.setUsrtime(jsonObject.getDouble("spendTime"))
                        data.setLocks(jsonObject.getInt("lock"))
                        data.setElng(jsonObject.getDouble("endLon"))
                        data.setElat(jsonObject.getDouble("endLat"))
                    }
                    // This local flag decides whether this entry is written; it does not touch the
                    // ischange field.
                    var ischange = true
                    for (local in localFavorites) {
                        if (local != null && local.id == data.id) {
                            if (local.isdelete == 1) {
                                //如果已删除本地不保存
                                ischange = false
                                break
                            }
                        }
                    }
                    if (ischange) {
                        // replaceinto writes the whole row, so an existing local row with the same
                        // id is replaced by the server values.
                        SqlUtils.getInstance().replaceinto(data)
                    }
                }
                // 提交事务
                SqlUtils.getInstance().sqLiteDatabase?.setTransactionSuccessful()
                SqlUtils.getInstance().sqLiteDatabase?.endTransaction()
                loadData();
            }
        }
    }

    /**
     * Fills the all tab: clears the list at once, queries every row with isdelete != 1 ordered
     * newest first, and builds route rows for type "02" and point rows for the rest. If the query
     * returns nothing, nothing is posted and the list stays empty.
     */
    fun loadData() {
        contentAdapter.clearAll()
        listViews.clear()
        contentAdapter.notifyDataSetChanged()
        val listViews = ArrayList<BaseViewItem>()
        val generation = ++loadGeneration
        ThreadManager.getInstance().execute(Runnable {
            val tableName = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val datas = SqlUtils.getInstance().selectBySql<FavoriteData>(
                FavoriteData::class.java,
                "select * from $tableName where isdelete != ? ORDER BY createtime desc",
                arrayOf("1")
            )
            if (datas.isNotEmpty()) {
                for (data in datas) {
                    if (data == null) continue
                    // Repeats the SQL filter on each loaded object.
                    if (data.isdelete == 1) continue
                    if (data.type == "02") {
                        val item = ItemValue()
                        item.o = data
                        listViews.add(FavoriteLineItem(item, object : Packet() {
                            override fun run() {
                                val favorite = getObject() as FavoriteData?
                                if (action == "0") {
                                    showDialog(favorite)
                                } else {
                                    val intent = Intent()
                                    intent.putExtra("lineid", favorite?.id)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            }
                        }))
                    } else {
                        val item = ItemValue()
                        item.o = data
                        // Type "03" rows get no address lookup, so their item value is never set
                        // here.
                        if (data.type != "03") {
                            // Type "04" rows resolve their address from the DeviceData table;
                            // other point types use MapData. Both lookups use the "mapdb" database
                            // and match id against smapid.
                            if (data.type == "04") {
                                val tableName2 =
                                    SqlUtils.getInstance().getClassTable(DeviceData::class.java)
                                val mapdatas = SqlUtils.getInstance().selectBySql(
                                    SqlUtils.getInstance().get("mapdb"),
                                    DeviceData::class.java,
                                    "select * from " + tableName2 + " where id = ? limit 1",
                                    arrayOf(data.smapid)
                                )
                                if (!mapdatas.isEmpty()) {
                                    val deviceData: DeviceData? = mapdatas[0]
                                    item.setValue(deviceData?.address)
                                } else {
                                    // With no matching map row, smapid is cleared on the in-memory
                                    // object only, so the mapid extra returned on selection is
                                    // empty too.
                                    data.setSmapid("")
                                    item.setValue(data.smapid)
                                }
                            } else {
                                val tableName2 =
                                    SqlUtils.getInstance().getClassTable(MapData::class.java)
                                val mapdatas = SqlUtils.getInstance().selectBySql(
                                    SqlUtils.getInstance().get("mapdb"),
                                    MapData::class.java,
                                    "select * from " + tableName2 + " where id = ? limit 1",
                                    arrayOf(data.smapid)
                                )
                                if (!mapdatas.isEmpty()) {
                                    val mapData: MapData? = mapdatas[0]
                                    item.setValue(mapData?.address)
                                } else {
                                    data.setSmapid("")
                                    item.setValue("")
                                }
                            }
                        }
                        listViews.add(FavoriteItem(item, object : Packet() {
                            override fun run() {
                                val favorite = getObject() as FavoriteData?
                                if (action == "0") {
                                    showDialog(favorite)
                                } else {
                                    val intent = Intent()
                                    intent.putExtra("mapid", favorite?.smapid)
                                    intent.putExtra("id", favorite?.id)
                                    intent.putExtra("name", favorite?.name)
                                    intent.putExtra("type", favorite?.type)
                                    intent.putExtra("lat", favorite?.lat)
                                    intent.putExtra("lng", favorite?.lng)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }
                            }
                        }))
                    }
                }
                // Rows are built off the main thread, but the adapter is changed only inside this
                // posted runnable.
                BaseApplication.getBaseApplication().post(Runnable {
                    if (generation != loadGeneration) return@Runnable
                    contentAdapter.addAll(listViews)
                    contentAdapter.notifyDataSetChanged()
                })
            }
        })
    }

    /**
     * Sets RESULT_OK with ischange only when something was removed; otherwise finish() runs
     * without a result, and the caller receives the Activity default of RESULT_CANCELED.
     */
    private fun finishPage() {
        if (ischange) {
            val intent = Intent()
            intent.putExtra("ischange",true)
            setResult(Activity.RESULT_OK,intent)
        }
        finish()
    }

    /**
     * Back goes through the same result handling as the back icon.
     */
    override fun onBackPressed() {
        finishPage()
    }

    /**
     * Tabs are shown in the order all, routes, points, but each keeps the index from the tab
     * comment above; changeTab stores that index in tab, and refresh maps it back to a loader.
     * Only the all tab starts focused.
     */
    fun addTabView() {
        var value = ItemValue()
        value.setFocusable(true)
        value.setName("全部收藏")
        value.setIndex(0)
        var item = FavoritesTabItem(value, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                changeTab(itemValue)
                loadData()
            }
        })
        value = ItemValue()
        value.setName("收藏路线")
        value.setIndex(2)
        var item1 = FavoritesTabItem(value, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                changeTab(itemValue)
                addDataLine()
            }
        })
        value = ItemValue()
        value.setName("收藏点")
        value.setIndex(1)
        var item2 = FavoritesTabItem(value, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                changeTab(itemValue)
                addDatPoint()
            }
        })
        tabAdapter.addItem(item)
        tabAdapter.addItem(item1)
        tabAdapter.addItem(item2)
        tabAdapter.notifyDataSetChanged()
    }

    private fun addData() {

    }

    /**
     * Builds a packet that, when run, marks the favorite deleted on a worker thread, saves it with
     * replaceinto, sets ischange, and refreshes the current tab on the UI thread. Here the packet
     * is only handed to FavoritePopwindow and createView is called, so nothing is deleted until
     * the packet runs. A null favorite makes the packet do nothing.
     */
    private fun showDialog(favorite: FavoriteData?) {
        var packet = object : Packet() {
            override fun run() {
                ThreadManager.getInstance().execute(Runnable {
                    if (favorite != null) {
                        favorite.setIsdelete(1)
                        SqlUtils.getInstance().replaceinto(favorite)
                        ischange = true
                        runOnUiThread{
                            refresh()
                        }
                    }
                })
            }
        }
        favoritePopwindow = FavoritePopwindow(this, contentLayout, packet!!)
        favoritePopwindow!!.createView()
    }

    /**
     * Any tab value other than 0 or 1 falls to the route loader.
     */
    internal fun refresh() {
        if (tab == 0) {
            loadData()
        } else if (tab == 1) {
            addDatPoint()
        } else {
            addDataLine()
        }
    }

    /**
     * Sends the favorite's id to the deleteFavorite URL on a worker thread. On success the local
     * row is removed outright. On failure only the in-memory object is marked deleted; nothing is
     * written to the table here.
     */
    private fun deleteData(favorite: FavoriteData?, type: String) {
        ThreadManager.getInstance().execute(Runnable {
            val flutterHttp = FlutterHttp()
            val url = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
                .getUrl("deleteFavorite")
            flutterHttp.put("id", favorite?.id)
            flutterHttp.start(url)
            val result = ServerJsonParse.parseResult(flutterHttp.data)
            if (result.isSuccess) {
                val tableName = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
                SqlUtils.getInstance().execSQL(
                    "DELETE FROM $tableName where id =? ",
                    arrayOf(favorite?.id ?: "")
                )
            } else {
                favorite?.setIsdelete(1)
            }
        })
    }

    /**
     * Removes the row on the calling thread; a null favorite binds "" as the id.
     */
    private fun deleteLocalData(favorite: FavoriteData?, type: String) {
        val tableName = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
        SqlUtils.getInstance()
            .execSQL("DELETE FROM $tableName where id =? ", arrayOf(favorite?.id ?: ""))
    }

    /**
     * The tapped tab's focus becomes the opposite of itemValue.isFocusable, and every other
     * focused tab is unfocused. Tabs are matched by name, so two tabs with the same name would
     * both be toggled.
     */
    private fun changeTab(itemValue: ItemValue) {
        tab = itemValue.getIndex()
        for (item in tabAdapter.getItemdata()) {
            if (item is FavoritesTabItem) {
                if (item.getItemValue()!!.name == itemValue.name) {
                    item.itemValue!!.setFocusable(!itemValue.isFocusable)
                    tabAdapter.notifyItemChanged(item)
                } else {
                    if (item.getItemValue()!!.isFocusable) {
                        item.itemValue!!.setFocusable(false)
                        tabAdapter.notifyItemChanged(item)
                    }
                }
            }
        }
    }

    /**
     * Fills the routes tab: selects only type "02" rows with isdelete != 1, newest first, and
     * builds route rows whose selection returns just lineid.
     */
    fun addDataLine() {
        contentAdapter.clearAll()
        contentAdapter.notifyDataSetChanged()
        listViews.clear()
        val listViews = ArrayList<BaseViewItem>()
        val generation = ++loadGeneration
        ThreadManager.getInstance().execute(Runnable {
            val tableName = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val datas = SqlUtils.getInstance().selectBySql<FavoriteData>(
                FavoriteData::class.java,
                "select * from $tableName where isdelete != ? and type =? ORDER BY createtime desc",
                arrayOf("1", "02")
            )
            if (datas.isNotEmpty()) {
                for (data in datas) {
                    if (data == null) continue
                    if (data.isdelete == 1) continue
                    if (data.type != "02") continue
                    val item = ItemValue()
                    item.o = data
                    listViews.add(FavoriteLineItem(item, object : Packet() {
                        override fun run() {
                            val favorite = getObject() as FavoriteData?
                            if (action == "0") {
                                showDialog(favorite)
                            } else {
                                val intent = Intent()
                                intent.putExtra("lineid", favorite?.id)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }
                    }))
                }
                BaseApplication.getBaseApplication().post(Runnable {
                    if (generation != loadGeneration) return@Runnable
                    contentAdapter.addAll(listViews)
                    contentAdapter.notifyDataSetChanged()
                })
            }
        })
    }

    /**
     * Fills the points tab with type "01" and "03" rows; unlike loadData, type "03" rows also get
     * a MapData address lookup here, and type "04" rows are left out by the query.
     */
    fun addDatPoint() {
        contentAdapter.clearAll()
        listViews.clear()
        contentAdapter.notifyDataSetChanged()
        val listViews = ArrayList<BaseViewItem>()
        val generation = ++loadGeneration
        ThreadManager.getInstance().execute(Runnable {
            val tableName = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val datas = SqlUtils.getInstance().selectBySql<FavoriteData>(
                FavoriteData::class.java,
                "select * from $tableName where isdelete != ? and (type =? or type =?) ORDER BY createtime desc",
                arrayOf("1", "01", "03")
            )
            if (datas.isNotEmpty()) {
                for (data in datas) {
                    if (data == null) continue
                    if (data.isdelete == 1) continue
                    // The query already leaves out type "02", so this check and the isdelete check
                    // above skip nothing that the SQL returns.
                    if (data.type == "02") continue
                    val item = ItemValue()
                    item.o = data
                    val tableName2 = SqlUtils.getInstance().getClassTable(MapData::class.java)
                    val mapdatas = SqlUtils.getInstance().selectBySql(
                        SqlUtils.getInstance().get("mapdb"),
                        MapData::class.java,
                        "select * from " + tableName2 + " where id = ? limit 1",
                        arrayOf(data.smapid)
                    )
                    if (!mapdatas.isEmpty()) {
                        val mapData: MapData? = mapdatas[0]
                        item.setValue(mapData?.address)
                    } else {
                        data.setSmapid("")
                        item.setValue(data.smapid)
                    }
                    listViews.add(FavoriteItem(item, object : Packet() {
                        override fun run() {
                            val favorite = getObject() as FavoriteData?
                            if (action == "0") {
                                showDialog(favorite)
                            } else {
                                val intent = Intent()
                                intent.putExtra("mapid", favorite?.smapid)
                                intent.putExtra("id", favorite?.id)
                                intent.putExtra("name", favorite?.name)
                                intent.putExtra("type", favorite?.type)
                                intent.putExtra("lat", favorite?.lat)
                                intent.putExtra("lng", favorite?.lng)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            }
                        }
                    }))
                }
                // As in the other loaders, nothing is posted when the query is empty, and stale
                // generations are dropped.
                BaseApplication.getBaseApplication().post(Runnable {
                    if (generation != loadGeneration) return@Runnable
                    contentAdapter.addAll(listViews)
                    contentAdapter.notifyDataSetChanged()
                })
            }
        })
    }
}
