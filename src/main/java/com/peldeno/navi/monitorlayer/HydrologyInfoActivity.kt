/*
 * Lists HydrologyData rows from the mapdb database, nearest to the current map location first, and
 * returns the tapped row's id to the caller. onCreate builds the views and then loads every row.
 * Each edit of the search box reloads the list with a name filter capped at 20 rows. The query and
 * row building run on a ThreadManager worker, and the rows are posted back to the UI thread, where
 * loadSeq drops results from any load that a newer one has replaced. Tapping a row sets RESULT_OK
 * with an id extra and closes the activity.
 */
package com.peldeno.navi.monitorlayer

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.MapHandle
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.databinding.ActivityHydrologyinfoBinding
import com.peldeno.navi.trajectory.SwipeItemLayout
import com.peldeno.sql.SqlUtils

class HydrologyInfoActivity:AppCompatActivity() {

    private lateinit var binding: ActivityHydrologyinfoBinding
    private lateinit var contentView:RecyclerView
    private lateinit var contentAdapter: RecyclerViewAdapter
    private lateinit var backView:View

    /**
     * Filled on the UI thread inside the posted block and given to the adapter there.
     */
    private var listViews = arrayListOf<BaseViewItem>()

    /**
     * Counts loadData calls on the UI thread; only the latest query's rows are shown.
     */
    private var loadSeq = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHydrologyinfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView must run before loadData, because loadData uses contentAdapter right away.
        initView()
        loadData()
    }
    private fun initView(){
        val manager = WrapLayoutManager(this, RecyclerView.VERTICAL)
        contentView = binding.rvContent
        contentAdapter = RecyclerViewAdapter(this)

        contentView.layoutManager = manager
        contentView.adapter = contentAdapter
        contentView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        backView = binding.ivBack
        // The back icon closes the activity without calling setResult, so the caller gets
        // Android's default cancelled result.
        backView.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(view: View) {
                finish()
            }
        })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // This fires on every edit, and clearing the box passes an empty string, which reloads
            // the whole table.
            override fun afterTextChanged(s: Editable?) {
                //搜索框输入完成后开始检索
                loadData(s?.toString())
            }
        })
    }
    fun loadData(key: String?=null){
        listViews.clear()
        contentAdapter.clearAll()
        // Empties the visible list at once, so old rows are not shown while the new query runs.
        contentAdapter.notifyDataSetChanged()
        // Captured before the worker starts, so the posted block can tell whether a newer call
        // came after it.
        val seq = ++loadSeq
        ThreadManager.getInstance().execute {
            val rows = arrayListOf<BaseViewItem>()
            val data: ArrayList<HydrologyData>
            // Null and empty keys both take this branch, and it has no row limit.
            if(key.isNullOrEmpty()){
                //遍历整个表
                val table = SqlUtils.getInstance().getClassTable(HydrologyData::class.java)
                val location = MapHandle.getInstance().location
                val myLatitude = location.latitude.toString()
                val myLongitude = location.longitude.toString()
                //表名,底图经纬度
                data = SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"),
                    HydrologyData::class.java,
                    "select *,((lat-$myLatitude)*(lat-$myLatitude)+(lng-$myLongitude)*(lng-$myLongitude)) AS distance from $table  ORDER BY distance",
                    arrayOf())
            }
            else{
                //传值模糊查询
                val table = SqlUtils.getInstance().getClassTable(HydrologyData::class.java)
                val location = MapHandle.getInstance().location
                val myLatitude = location.latitude.toString()
                val myLongitude = location.longitude.toString()
                // The key is bound as a parameter wrapped in %, so any name containing it matches,
                // and at most the 20 nearest matches come back.
                data=SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"),
                    HydrologyData::class.java,
                    "select *,((lat-$myLatitude)*(lat-$myLatitude)+(lng-$myLongitude)*(lng-$myLongitude)) AS distance from $table where name like ? ORDER BY distance limit 20",
                    arrayOf("%$key%"))
            }
            if (!data.isEmpty()) {
                for (i in data.indices) {
                    // Null entries are skipped instead of producing an empty row.
                    if (data[i] == null) continue
                    val itemData = ItemValue()
                    itemData.o=data[i]
                    itemData.value = "lllllddddd   "
                    itemData.value1 = "更新时间:00:00:00"
                    if (itemData.value?.isEmpty() == true) {
                        itemData.value = "暂无数据"
                    }
                    rows.add(HydrologyItem(itemData, object :Packet(){
                        override fun run() {
                            // A null object passes the nullable cast, and the id extra is then
                            // null.
                            val item=getObject() as HydrologyData?
                            val data=Intent()
                            data.putExtra("id",item?.id)
                            setResult(RESULT_OK,data)
                            finish()
                        }
                    }))
                }
            }
            BaseApplication.getBaseApplication().post() {
                // Example: typing "a" then "ab" gives seq 1 and 2. If the worker for "a" posts
                // last, loadSeq is already 2, so its rows are dropped.
                if (seq != loadSeq) return@post
                listViews.addAll(rows)
                // listViews was cleared by this same call, so it holds only this load's rows.
                contentAdapter.addAll(listViews)
                contentAdapter.notifyDataSetChanged()
            }
        }
    }
}
