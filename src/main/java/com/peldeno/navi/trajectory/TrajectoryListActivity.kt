/*
 * Shows recorded trips from the local database for a chosen time window, merges runs of related
 * records into single rows, and lets the user open or delete them. onCreate builds the views and
 * loads the last seven days. The filter popup and pull-to-refresh both call addData with a new or
 * repeated cutoff. addData queries records newer than the cutoff, fills in missing end times, sums
 * each record's GPS distance through countDis, merges records and hands items to the adapter on
 * the UI thread. The dataTime field, shared by these callers, decides whether a load starts and
 * whether its result is shown.
 */
package com.peldeno.navi.trajectory

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.MapUtils
import com.android.utils.OnPreventClick
import com.android.utils.ThreadManager
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.databinding.ActivityTrajectoryListBinding
import com.peldeno.navi.feedback.CustomPopWindow
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils

import java.text.SimpleDateFormat
import java.util.Date

class TrajectoryListActivity : AppCompatActivity() {
    private var backView: AppCompatImageView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private lateinit var recyclerViewAdapter: RecyclerViewAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Cutoff in epoch milliseconds of the window loaded or loading; 0 means none, which lets a
     * refresh pass the repeat check in addData.
     */
    private var dataTime: Long = 0
    lateinit var binding : ActivityTrajectoryListBinding
    /**
     * Captured once when the activity is created, so every window is measured back from that
     * moment, not from when a filter is picked.
     */
    var currentTime = System.currentTimeMillis()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrajectoryListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Seven days is 604800 * 1000L = 604,800,000 ms, computed as a Long.
        addData(currentTime-7*24*60*60*1000L)
        AndroidUtils.addStatistics("LookAtTra")
    }
    private fun initView() {
        backView = binding.ivBack
        backView?.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(view: View?) {
                finish()

            }
        })
        recyclerView = binding.rvList
        recyclerViewAdapter = RecyclerViewAdapter(this)
        val layoutManager = WrapLayoutManager(this, RecyclerView.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerViewAdapter
        recyclerView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this));
        refreshLayout = binding.refreshLayout
        // The spinner starts on because the first load from onCreate has not finished yet; addData
        // turns it off.
        refreshLayout?.isRefreshing = true
        // The stored window is reset first, so addData reloads the same window.
        refreshLayout?.setOnRefreshListener({
            val time = dataTime
            dataTime = 0
            addData(time)
        })
        binding.ivScreen.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(view: View?) {
                val value = ItemValue()
                value.name = "24小时内"
                value.value = "取消"
                value.value2 = "近一个月"
                value.value1 = "近七天"
                val pop = CustomPopWindow(this@TrajectoryListActivity,value)
                pop.clickItem(object : ClickItemListener {
                    override fun onTapItem(itemValue: ItemValue) {
                        // Each popup key picks a cutoff relative to currentTime; any other key
                        // leaves the popup open and the list unchanged.
                        if (itemValue.key == "one"){
                            pop.dismiss()
                            addData(currentTime-1*24*60*60*1000L)
                            binding.tvSelectText.setText( "24小时内数据")
                        }else if (itemValue.key == "seven"){
                            pop.dismiss()
                            binding.tvSelectText.setText( "近七天数据")
                            addData(currentTime-7*24*60*60*1000L)
                        }else if (itemValue.key == "month"){
                            pop.dismiss()
                            binding.tvSelectText.setText( "近一个月数据")
                            // Thirty days is 2,592,000,000 ms, above Int's maximum, so the final
                            // 1000L keeps the product from overflowing.
                            addData(currentTime-30*24*60*60*1000L)
                        }
                    }

                })
            }

        })
    }

    /**
     * Loads every record whose startTime is at or after dataTime and replaces the list with the
     * merged items.
     */
    public fun addData(dataTime : Long){
        // Asking again for the loaded cutoff runs no query and only stops the spinner.
        if (this.dataTime == dataTime){
            refreshLayout?.isRefreshing = false
            return
        }
        // Stored before the query starts so the check on the UI thread can tell whether a newer
        // window replaced this one.
        this.dataTime = dataTime
        recyclerViewAdapter.clearAll()
        ThreadManager.getInstance().execute {
            val tableName =
                SqlUtils.getInstance().getClassTable(TrajectoryModel::class.java)
            // Rows come newest first, which the merge below relies on when it moves a group's
            // start earlier.
            val list =
                SqlUtils.getInstance().selectBySql(
                    TrajectoryModel::class.java,
                    "select * from $tableName where startTime >= ? ORDER BY startTime desc",
                    arrayOf("${dataTime}")
                )
            val data = ArrayList<BaseViewItem>()
            var lastDisModel : TrajectoryModel ?= null
            for (tra in list){
                if (tra == null){
                    continue
                }
                // A record with no end time takes the time of its newest point, linked by belong
                // equal to the record's startTime, and is written back with replaceinto so later
                // loads skip this step.
                if (tra.endTime <= 0){
                    //计算endTime
                    val tableName =
                        SqlUtils.getInstance().getClassTable(Trajectory::class.java)

                    val yugaolist =
                        SqlUtils.getInstance().selectBySql(
                            Trajectory::class.java,
                            "select * from $tableName where belong = ? ORDER BY time desc",
                            arrayOf("${tra.startTime}")
                        )
                    if (!yugaolist.isEmpty()){
                        val trajectory = yugaolist.get(0)
                        tra.endTime = trajectory.time
                        SqlUtils.getInstance().replaceinto(tra)
                    }

                }
                var travel = tra.travel
                var agroup = tra.agroup

                // Computed for every record, including ones merged into an earlier group.
                var distance = countDis(
                    SqlUtils.getInstance().getClassTable(Trajectory::class.java),
                    tra.startTime
                )
                // Consecutive records with the same travel and agroup are merged into one item
                if (lastDisModel == null){
                    tra.distance = distance
                }else if (lastDisModel.travel == travel){
                    if (lastDisModel.agroup == agroup){
                        // With newest-first rows the next record usually starts earlier, e.g. a
                        // group at 10:00 absorbing one at 09:00 becomes 09:00 with that record's
                        // start place; otherwise the record's end values and the later pushTime
                        // are taken.
                        if (tra.startTime < lastDisModel!!.startTime){
                            lastDisModel!!.startTime = tra.startTime
                            lastDisModel.start = tra.start
                        }else{
                            lastDisModel.end = tra.end
                            lastDisModel.endTime = tra.endTime
                            if (tra.pushTime > lastDisModel.pushTime){
                                lastDisModel.pushTime = tra.pushTime
                            }
                        }
                        // The merged record's distance adds to the group total, and continue keeps
                        // lastDisModel pointing at the group's first record.
                        lastDisModel.distance = lastDisModel.distance + distance
                        continue
                    }else{
                        // A different agroup or travel closes the pending group as an item and
                        // starts a new group with this record.
                        data.add(createItem(lastDisModel, this, recyclerViewAdapter))
                        tra.distance = distance
                    }
                }else{
                    data.add(createItem(lastDisModel, this, recyclerViewAdapter))
                    tra.distance = distance
                }
                lastDisModel = tra
            }
            // The group still pending when the loop ends has not been added yet.
            if (lastDisModel != null){
                data.add(createItem(lastDisModel, this, recyclerViewAdapter))
            }

            runOnUiThread {
                // A load for a window that is no longer selected is dropped.
                if (this.dataTime != dataTime) return@runOnUiThread
                refreshLayout?.isRefreshing = false
                recyclerViewAdapter.clearAll()
                recyclerViewAdapter.addAll(data)
                recyclerViewAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds one list entry: name holds travel as text, value1 and value2 the start and end
     * places, valuecolor the date range plus a ship line, and value the mileage and upload time.
     */
    private fun createItem(tra: TrajectoryModel, activity: TrajectoryListActivity, recyclerViewAdapter: RecyclerViewAdapter) :TrajectoryItem {
        val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm")
        val value = ItemValue()
        value.o = tra
        value.name = tra.travel.toString()
        value.value1 = tra.start
        value.value2 = tra.end
        value.valuecolor = sdf.format(Date(tra.startTime)) + " 至 " +  sdf.format(Date(tra.endTime))
        // An empty shipname and the literal text "null" both get the unbound-ship label.
        if (tra.shipname.length > 0) {
            if (tra.shipname== "null"){
                value.valuecolor += "\n未绑定船"
            }else{
                value.valuecolor += "\n船:" + tra.shipname
            }

        } else {
            value.valuecolor += "\n未绑定船"
        }
        var pushText = ""
        var tvd = ""
        if(tra.pushTime > 0){
            pushText = "上传时间: " + sdf.format(Date(tra.pushTime))
        }
        // Above 1000 the kilometre count is truncated, e.g. 2500.0 shows 2; exactly 1000 stays in
        // metres.
        if(tra.distance > 1000){
            tvd = "里程" + (tra.distance/1000).toInt() + "公里"
        }else{
            tvd = "里程" + (tra.distance).toInt() + "米"
        }
        value.value = tvd + " " + pushText
        // The listener captures tvd and the adapter, so the detail screen gets the same mileage
        // text shown in the row.
        return TrajectoryItem(value, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                // The action "itemView" opens the playback screen; any other action is handled as
                // a delete.
                if (itemValue.action == "itemView") {
                    val intent = Intent(BaseApplication.getBaseApplication(), TrajectoryRecordActivity::class.java)
                    val o = itemValue.o as TrajectoryModel
                    intent.putExtra("TrajectoryModel", o)
                    intent.putExtra("licheng", tvd)
                    activity.startActivity(intent)
                }else{
                    var index = 0;
                    // Finds the row whose attached model is the same object as the tapped one.
                    for (i in 0..recyclerViewAdapter.allCount-1){
                        var item = recyclerViewAdapter.getItem(i)
                        if (item is TrajectoryItem && itemValue.o === item.getItemValue()?.o){
                            index = i
                            break;
                        }
                    }
                    // The row leaves the adapter first so it disappears at once; the database
                    // delete is queued through LibManager afterwards.
                    recyclerViewAdapter.getItemdata().remove(recyclerViewAdapter.getItem(index))
                    recyclerViewAdapter.notifyItemRemoved(index);
                    LibManager.getInstance().addPacket {
                        val tableName =
                            SqlUtils.getInstance().getClassTable(TrajectoryModel::class.java)
                        // Deletes every row with this travel and agroup, which covers every record
                        // merged into this item (the records it plays back).
                        SqlUtils.getInstance().execSQL("DELETE FROM $tableName where  travel = ? and agroup = ?", arrayOf(itemValue.name, (itemValue.o as TrajectoryModel).agroup.toString()))
                    }


                }
            }
        })
    }
    // Sums the distance between consecutive GPS points, reading 2000 rows per page
    private fun countDis(
        tableName: String,
        startTime: Long,
        offset: Int = 0
    ): Double {
        // The sum is in the unit MapUtils.calculateLineDistance returns; createItem labels it as
        // metres.
        var distance = 0.0
        val list = SqlUtils.getInstance().selectBySql(
            Trajectory::class.java,
            "select * from $tableName where belong = ? ORDER BY time desc limit ? offset ?",
            arrayOf("$startTime", "2000", "$offset")
        )
        if (!list.isEmpty()) {
            var last: Trajectory? = null
            for (traj in list) {
                // A non-GPS point neither adds distance nor becomes last, so each segment runs
                // from one GPS point to the next GPS point.
                if (last != null && traj != null && traj.form == "GPS") {
                    distance += MapUtils.calculateLineDistance(
                        last.lng, last.lat,
                        traj.lng, traj.lat
                    )
                }
                if (traj?.form == "GPS") {
                    last = traj;
                }

            }
            // A full page may mean more rows, so the next page starts at offset plus 2000; e.g.
            // 4500 points are read at offsets 0, 2000 and 4000.
            if (list.size >= 2000) {
                distance += countDis(tableName, startTime, offset + list.size)
            }
        }
        return distance
    }

}
