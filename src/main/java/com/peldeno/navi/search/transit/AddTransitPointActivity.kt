/*
 * Lets the user edit an ordered route of a start point, up to maxTransitPointCount middle points
 * and an end point, and hands the finished route to another component. The rows live in
 * transitData and are drawn by PathManagerAdapter. Editing a row records editIndex and runs a
 * keyword search. Searches and history reads run off the main thread through packets, and their
 * result rows are posted back to the search list. Tapping a result fills the row at editIndex, and
 * finishing checks that every row has a point before sending start, end and middle points to the
 * "PathViewControl" packet.
 */
package com.peldeno.navi.search.transit

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.databinding.ActivityTransitPointBinding
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.search.SearchHis
import com.peldeno.navi.search.SearchMoreItem
import com.peldeno.navi.search.SearchResultItem
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AppUtils

/**
 * Hosts two lists: the route rows (transitPointList) and the search or history results below them
 * (searchRecyclerView).
 */
class AddTransitPointActivity: AppCompatActivity() {

    private lateinit var binding: ActivityTransitPointBinding;

    private lateinit var transitPointList: RecyclerView
    private lateinit var ivAdd: AppCompatImageView
    private lateinit var viewAdd: View
    private lateinit var ivBack: AppCompatImageView
    private lateinit var ivExchange: AppCompatImageView
    private lateinit var tvFinish:TextView
    private lateinit var searchRecyclerView: RecyclerView
    private lateinit var tvPointCountTips: TextView

    lateinit var transitPointAdapter:PathManagerAdapter
    /**
     * Index 0 is the start, the last index is the end, and anything between is a middle point. A
     * row whose point is null has not been chosen yet. The list is handed to PathManagerAdapter in
     * initData.
     */
    var transitData=ArrayList<TransitPointModel>()
    lateinit private var itemTouchCallback: MyItemTouchCallback

    private lateinit var adapter: RecyclerViewAdapter
    /**
     * Base rows that are re-added each time the search list is reset, before history or search
     * results are appended.
     */
    private val menulist=ArrayList<BaseViewItem>()

    /**
     * Row currently being filled from the search list, or -1 for none. It is set by onPathEdit,
     * shifted by onPathRemove, and read when a search or history result is tapped.
     */
    var editIndex=-1

    /**
     * Cap on middle rows only; start and end are not counted here.
     */
    private var maxTransitPointCount=3

    /**
     * The order matters: initView binds the views that initData fills, and initListener assigns
     * transitPointAdapter.listener, which needs the adapter that initData creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding=ActivityTransitPointBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initData()
        initListener()
    }

    private fun initListener() {
        viewAdd.setOnClickListener {
            // transitData holds start and end as well, so the cap is maxTransitPointCount middle
            // rows plus two.
            if(transitData.size>=maxTransitPointCount+2){
                Toast.makeText(this,"最多只能添加${maxTransitPointCount}个！",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Inserts the empty row just before the last index so the end stays last, for example
            // [start, end] becomes [start, new, end].
            transitData.add(transitData.size-1,TransitPointModel("",null))
            transitPointAdapter.resetFocus()
            transitPointAdapter.notifyDataSetChanged()
            updateListHeight()

        }
        ivExchange.setOnClickListener {
            // Reversing swaps start and end and also reverses the order of the middle points.
            transitData.reverse()
            transitPointAdapter.notifyDataSetChanged()
        }
        ivBack.setOnClickListener {
            finish()
        }

        tvFinish.setOnClickListener {
            val startEndList=ArrayList<MapData>()
            val transitPointList=ArrayList<MapData>()

            // Checks rows in order and stops at the first one without a point, showing a message
            // for start, end or the numbered middle row. Middle rows are numbered by their index,
            // so the first middle row is 1.
            for(item in transitData){
                if(item.point==null){
                    if(transitData.indexOf(item)==0){
                        Toast.makeText(this,"请选择起始点",Toast.LENGTH_SHORT).show()
                    }else if(transitData.indexOf(item)==transitData.size-1){
                        Toast.makeText(this,"请选择终点",Toast.LENGTH_SHORT).show()
                    }else{
                        Toast.makeText(this,"请选择第${transitData.indexOf(item)}个途经点",Toast.LENGTH_SHORT).show()
                    }
                    return@setOnClickListener
                }
                startEndList.add(item.point!!)
            }

            // With four rows, start is row 0, end is row 3, and transitPoint is subList(1, 3).
            // With only two rows the transitPoint key is left out entirely.
            val map=HashMap<String,Any>()
            map["action"]="editPath"
            map["start"]= startEndList[0]
            map["end"]=startEndList[startEndList.size-1]
            if(startEndList.size>2) {
                transitPointList.addAll(startEndList.subList(1, startEndList.size - 1))
                map["transitPoint"]=transitPointList
            }
            // The message is sent before the activity closes. If no such packet is registered,
            // finish still runs.
            postMsg("PathViewControl",map)
            finish()
        }

        transitPointAdapter.listener = object : PathManagerAdapter.OnPathOperateListener {

            // Keeps editIndex pointing at the same row. For example, if row 3 is being edited and
            // row 1 is removed, editIndex becomes 2. Removing the edited row itself clears
            // editIndex to -1.
            override fun onPathRemove(pos: Int) {
                transitData.removeAt(pos)
                if (editIndex == pos) {
                    editIndex = -1
                } else if (editIndex > pos) {
                    editIndex--
                }
                transitPointAdapter.notifyDataSetChanged()
                updateListHeight()
            }

            override fun onPathFocus(pos: Int) {
                TODO("Not yet implemented")
            }

            // An empty address skips the search. The row's point is cleared so finishing rejects
            // the row until a result is picked. A pos of -1 only resets editIndex.
            override fun onPathEdit(pos: Int, address: String) {

                if(!TextUtils.isEmpty(address))
                    searchString(address)
                if(pos!=-1)
                    transitData[pos].point=null
                editIndex=pos
            }

            // Only redraws the rows; this method does not move any entries in transitData.
            override fun onPathOrder(fromPosition: Int, toPosition: Int) {
                transitPointAdapter.notifyDataSetChanged()
            }

        }

    }

    /**
     * Looks up an object registered under the given name in the application's objectHashMap. If
     * nothing is there, or the object is not a Packet, the message is dropped silently. Otherwise
     * the map is attached and the packet runs on the calling thread.
     */
    private  fun postMsg(name:String,map: HashMap<String,Any>) {

        val packet=BaseApplication.getBaseApplication().objectHashMap[name] as? Packet
        if(packet!=null){
            packet.`object`=map
            packet.run()
        }
    }


    /**
     * One shared packet is reused for every keyword search, and searchString sets its object and
     * action before queueing it. When it runs, it posts a reset of the result list to the main
     * thread, queries by keyword, and passes the hits to searching.
     */
    private val searchlistpacket:Packet= object : Packet() {
        override fun run() {
            BaseApplication.getBaseApplication().post {
                adapter.clearAll()
                adapter.addAll(menulist)
                adapter.notifyDataSetChanged()
            }
            val keyword= `object` as String

            // The same location is passed to the keyword query and reused for the distance labels
            // in searching.
            val location: Location = MapHandle.getInstance().location

            val list=AppUtils.selectkeyword(keyword,location.latitude,location.longitude)

            // History is saved only for a non-empty action. onPathEdit uses the default empty
            // action, so typing in a route row adds no history.
            if(action.isNotEmpty()&&keyword.isNotEmpty()) {
                val searchHis = SearchHis()
                searchHis.keyword = keyword
                searchHis.time = System.currentTimeMillis()
                searchHis.type = "0"
                SqlUtils.getInstance().insert(searchHis)
            }

            searching(list,location.latitude,location.longitude)
        }
    }


    /**
     * An empty keyword shows history instead of searching. Any other keyword is handed to
     * LibManager through the shared packet.
     */
    fun searchString(keyword:String,action:String=""){
        if(keyword.isEmpty()){
            //空字符串时显示 历史记录
            getHisData(adapter)
            return
        }

        searchlistpacket.setObject(keyword)
        searchlistpacket.action=action
        LibManager.getInstance().addPacket(searchlistpacket)
    }

    /**
     * Clears the list on the calling thread, then reads the 20 newest history rows in a queued
     * packet. The rows it builds are posted back and appended after menulist.
     */
    private fun getHisData(adapter: RecyclerViewAdapter) {
        adapter.clearAll()
        adapter.addAll(menulist)
        adapter.notifyDataSetChanged()
        //历史记录
        val activity=this
        LibManager.getInstance().addPacket {
            val tableName=SqlUtils.getInstance().getClassTable(SearchHis::class.java)
            val list= SqlUtils.getInstance().selectBySql(SearchHis::class.java, "select * from $tableName ORDER BY time desc limit 20")

            val items=ArrayList<BaseViewItem>()


            for(i in list.indices){
                val searchHis= list[i]
                if (searchHis!=null) {
                    val item= ItemValue()
                    item.name=searchHis.keyword
                    item.value=searchHis.mapid
                    item.inputType=searchHis.type
                    items.add(SearchResultItem(item, object : ClickItemListener {
                        override fun onTapItem(item: ItemValue) {

                            BaseApplication.getBaseApplication().post {
                                activity.hideSoftInput()
                            }

                            // Only history entries with a stored map id are resolved to a MapData
                            // in the "mapdb" database. Entries without one only hide the keyboard.
                            if(item.value!=null&&item.value.isNotEmpty()){
                                //按ID查找
                                ThreadManager.getInstance().execute {
                                    val classname= SqlUtils.getInstance().getClassTable(MapData::class.java)

                                    val query= SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"),
                                        MapData::class.java,"select * from $classname where id = ? limit 1", item.value.toString())
                                    if(query.isNotEmpty()){
                                        val mapData=query[0]
                                        MapHandle.getInstance().location
                                        // Refreshing the entry's time moves it to the top of the
                                        // next history query, which is ordered by time descending.
                                        SqlUtils.getInstance().execSQL("update  $tableName set time = ? where mapid = ?", arrayOf<String>(System.currentTimeMillis().toString(),item.value.toString()))
                                        // This runs on the ThreadManager thread, so the transitData
                                        // change and the adapter refresh are posted to the main
                                        // thread together.
                                        BaseApplication.getBaseApplication().post {
                                            // editIndex is read when the posted block runs, not
                                            // when the item was tapped.
                                            if(activity.editIndex!=-1) {
                                                activity.transitData[activity.editIndex].name = item.name
                                                activity.transitData[activity.editIndex].point = mapData

                                                activity.transitPointAdapter.resetFocus()
                                                activity.transitPointAdapter.notifyDataSetChanged()
                                            }

                                        }
                                    }

                                }
                            }
                        }
                    }))
                }
            }

            //处理更多
            if(items.isEmpty()) {
                val item= ItemValue()
                item.name="支持船闸、加油站、码头搜索"
                items.add(SearchMoreItem(item,object :Runnable{
                    override fun run() {

                    }
                }))
            }else{
                if(list.size==20) {
                    val item= ItemValue()
                    item.name="更多历史记录"
                    items.add(SearchMoreItem(item,object :Runnable{
                        override fun run() {
                        }
                    }))
                }
                val item= ItemValue()
                item.name="清空历史记录"
                items.add(SearchMoreItem(item,object :Runnable{
                    override fun run() {
                        // Deletes every SearchHis row, then resets the list to the base rows.
                        SqlUtils.getInstance().clear(SearchHis::class.java)
                        adapter.clearAll()
                        adapter.addAll(menulist)
                        adapter.notifyDataSetChanged()
                    }
                }))
            }

            BaseApplication.getBaseApplication().post {
                adapter.addAll(items)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    fun hideSoftInput(){
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val v: View? = this.currentFocus
        if (v != null){
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }


    /**
     * Builds one row per MapData or RouteData hit and ignores other types. A trailing "more
     * search" row is always added. The rows are posted to the main thread and appended to the
     * list.
     */
    private fun searching(list:ArrayList<Any>,latitude:Double,longitude:Double) {

        val items=ArrayList<BaseViewItem>()
        for (i in list.indices) {
            val obj = list[i]
            if(obj is MapData){
                val md=list[i] as MapData
                val distance = MapUtils.calculateLineDistance(longitude, latitude, md.lng, md.lat)  //距离
                val item = ItemValue()
                // The distance is treated as metres. For example, 2500 becomes "2公里" because toInt
                // truncates 2.5, and 800 becomes "800米".
                if(distance>1000) {
                    item.name = md.name + " 距离 " + (distance/1000).toInt() + "公里"
                }else{
                    item.name = md.name + " 距离 " + distance.toInt() + "米"
                }

                items.add(SearchResultItem(item, object : ClickItemListener {
                    override fun onTapItem(item: ItemValue) {

                        hideSoftInput()
                        // The history insert is queued in the background, while searchString("")
                        // immediately switches the list back to history.
                        LibManager.getInstance().addPacket(Runnable {
                            val searchHis = SearchHis()
                            searchHis.mapid = md.id
                            searchHis.keyword = md.name
                            searchHis.time = System.currentTimeMillis()
                            searchHis.type = "0"
                            SqlUtils.getInstance().insert(searchHis)
                        })

                        searchString("")
                        if(editIndex!=-1) {
                            // item.name is the displayed label, so the row takes the place name
                            // without the distance text.
                            transitData[editIndex].name = md.name
                            transitData[editIndex].point = obj

                            transitPointAdapter.resetFocus()
                            transitPointAdapter.notifyDataSetChanged()
                        }
                    }
                }))
            }else if(obj is RouteData){
                // Route hits show their pn and level, and tapping one does nothing.
                val item = ItemValue()
                item.name = obj.pn + " 等级 " + obj.level
                items.add(SearchResultItem(item, object : ClickItemListener {
                    override fun onTapItem(item: ItemValue) {
                    }
                }))
            }

        }
        val item = ItemValue()
        item.name = "更多搜索"
        items.add(SearchMoreItem(item,object :Runnable{
            override fun run() {
            }
        }))

        //显示
        BaseApplication.getBaseApplication().post {
            adapter.addAll(items)
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Builds transitData from the intent extras start, transitPoint and end. A missing start or
     * end becomes an empty row, so the list always has at least two rows. It then wires the route
     * list with drag handling, sets up the search list, and shows history.
     */
    private fun initData() {
        //起始点列表
        tvPointCountTips.text = "还可添加${maxTransitPointCount}个"

        if(intent.hasExtra("start")){
            val start=intent.getSerializableExtra("start") as MapData
            transitData.add(TransitPointModel(start.name,start))
        }else{
            transitData.add(TransitPointModel("",null))
        }
        if(intent.hasExtra("transitPoint")){
            val transitPointlist=intent.getSerializableExtra("transitPoint") as ArrayList<MapData>
            for(item in transitPointlist){
                transitData.add(TransitPointModel(item.name,item))
            }
        }
        if(intent.hasExtra("end")){
            val end=intent.getSerializableExtra("end") as MapData
            transitData.add(TransitPointModel(end.name,end))

        }else{
            transitData.add(TransitPointModel("",null))
        }
        // Runs before the adapter exists, which is fine because it only touches the layout params
        // and the tip text bound in initView.
        updateListHeight()
        itemTouchCallback = MyItemTouchCallback(this)
        transitPointAdapter=PathManagerAdapter(transitData){
        }
        val linearLayoutManager = WrapLayoutManager(BaseApplication.getBaseApplication(), LinearLayoutManager.VERTICAL)
        transitPointList.adapter=transitPointAdapter
        transitPointList.layoutManager = linearLayoutManager

        // Attaches MyItemTouchCallback so rows of transitPointList can be moved by touch.
        val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper.attachToRecyclerView(transitPointList)

        menulist.clear()
        val wrapLayoutManager = WrapLayoutManager( BaseApplication.getBaseApplication(), LinearLayoutManager.VERTICAL)
        adapter = RecyclerViewAdapter(this)

        searchRecyclerView.layoutManager=wrapLayoutManager
        searchRecyclerView.adapter=adapter
        searchString("")
    }

    /**
     * Gives each row 40dp. At density 2, four rows end at 320 px, and seven rows end at the
     * five-row height of 400 px because the last check overrides the earlier ones.
     */
    private fun updateListHeight() {
        // Remaining slots are maxTransitPointCount minus the middle rows: two rows show 3, five rows
        // show 0.
        tvPointCountTips.text = "还可添加${maxTransitPointCount- (transitData.size-2)}个"
        val itemHeight = dpToPx(this,40f) // 每项高度40dp
        // 根据项目数量更新高度
        if (transitData.size <= 2) {
            val layoutParams = transitPointList.layoutParams
            layoutParams.height = itemHeight * 2 // 显示2项高度
            transitPointList.layoutParams = layoutParams
        }

        if (transitData.size > 2 || transitData.size <= 5) {
            val layoutParams = transitPointList.layoutParams
            layoutParams.height = itemHeight * transitData.size // 按项数计算高度
            transitPointList.layoutParams = layoutParams
        }

        if (transitData.size > 5) {
            val layoutParams = transitPointList.layoutParams
            layoutParams.height = itemHeight * 5 // 超过5项固定高度
            transitPointList.layoutParams = layoutParams
        }
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        // The result is truncated. For example, 40dp at density 2.625 gives 105 px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Must run first, because every lateinit view used by initData and initListener is assigned
     * here.
     */
    private fun initView() {
        transitPointList=binding.pathList
        ivAdd=binding.aivPathAdd
        viewAdd=binding.viewAdd
        ivBack=binding.ivBack
        ivExchange=binding.aivPathChange
        tvFinish=binding.tvFinish
        searchRecyclerView=binding.searchRecyclerview
        tvPointCountTips = binding.tvAddCountTips
    }
}
