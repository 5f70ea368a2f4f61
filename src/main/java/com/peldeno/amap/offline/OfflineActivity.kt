/*
 * Shows a list of offline map packages from the AMap offline manager and lets each row start or
 * pause its own download. initView builds the RecyclerView and the manager, takes the cities of
 * one province and hands them to loadData, which makes one fixed first row plus one row per city.
 * Each row has a Packet that runs when the row is tapped. Four seconds after loading, rows found
 * in the manager's downloaded and downloading lists are marked. As the manager's listener, the
 * activity writes each reported status and progress into the row's ItemValue, and rows are matched
 * by name throughout.
 */
package com.peldeno.amap.offline

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.offlinemap.OfflineMapCity
import com.amap.api.maps.offlinemap.OfflineMapManager
import com.amap.api.maps.offlinemap.OfflineMapProvince
import com.android.utils.BaseApplication
import com.android.utils.LogUtil
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.amap.R
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.utils.WaitDialog
import com.peldeno.utils.AndroidUtils

class OfflineActivity : Activity(), OfflineMapManager.OfflineMapDownloadListener {
    private lateinit var contentAdapter: RecyclerViewAdapter
    private lateinit var contentView: RecyclerView
    private lateinit var backView: View
    private lateinit var provinceData: ArrayList<OfflineMapProvince>
    private lateinit var cityData: ArrayList<OfflineMapCity>
    /**
     * Created inside the try in initView, so it may be unset if that block throws; onDestroy
     * checks isInitialized for this reason.
     */
    private lateinit var omm: OfflineMapManager
    /**
     * Shown at the start of loadData and hidden by its delayed task, or dismissed in onDestroy.
     */
    var waitDialog: WaitDialog = WaitDialog()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline)
        initView()
        AndroidUtils.addStatistics("onlinemap")
    }

    private fun initView() {
        val wlm = WrapLayoutManager(this, RecyclerView.VERTICAL)
        contentView = findViewById(R.id.rv_content)
        contentAdapter = RecyclerViewAdapter(this)
        contentView.layoutManager = wlm
        contentView.adapter = contentAdapter
        backView = findViewById(R.id.iv_back)
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                finish()
            }
        })
        // Any exception from the manager, the province list or the index leaves the list empty; it
        // is only logged, and only when LogUtil.islog is set.
        try {
            // The activity passes itself as the download listener, so the manager's callbacks land
            // in onDownload, onCheckUpdate and onRemove.
            omm = OfflineMapManager(this, this)
            provinceData = omm.getOfflineMapProvinceList()
            // the city list is taken from the province at index 13
            cityData = provinceData[13].cityList
            loadData()
        } catch (e: Exception) {
            if (LogUtil.islog) {
                LogUtil.e("TAG", e.toString())
            }
        }
    }

    /**
     * Rebuilds the adapter from cityData, with every row starting at itemtype 5. Each Packet reads
     * the row's ItemValue when tapped, so state written later by the callbacks decides whether a
     * tap pauses or downloads.
     */
    private fun loadData() {
        waitDialog.showWaitDialog(true, this)
        contentAdapter.clearAll()
        val tempData = ArrayList<BaseViewItem>()
        var tempdata = ItemValue()
        tempdata.itemtype = 5
        tempdata.name = "全国概要图"
        tempdata.key = "100000"
        // The first row downloads by province name using the fixed name literal, while the city
        // rows below download by city name.
        tempData.add(MapDownloadItem(tempdata, object : Packet() {
            override fun run() {
                super.run()
                val itemValue = getObject() as ItemValue
                // A downloading row (state 0) shows the pause icon, so its tap pauses the download.
                if (itemValue.itemtype == 0) {
                    omm.pause()
                    return
                }
                // Only state 5 is changed to 0 before the request; any other state, such as 3
                // after a failure, calls download again and keeps its value until a callback
                // updates it.
                if (itemValue.itemtype == 5) {
                    itemValue.itemtype = 0
                }
                // A thrown exception only shows the failure toast; the state set to 0 above stays
                // as it is.
                try {
                    omm.downloadByProvinceName(itemValue.name)
                } catch (e: Exception) {
                    Toast.makeText(this@OfflineActivity, "离线地图下载失败", Toast.LENGTH_SHORT).show()
                }
            }
        }))
        for (i in cityData.indices) {
            tempdata = ItemValue()
            tempdata.itemtype = 5
            tempdata.name = cityData[i].city
            tempdata.key = cityData[i].code
            tempData.add(MapDownloadItem(tempdata, object : Packet() {
                override fun run() {
                    super.run()
                    val itemValue = getObject() as ItemValue
                    if (itemValue.itemtype == 0) {
                        omm.pause()
                        return
                    }
                    if (itemValue.itemtype == 5) {
                        itemValue.itemtype = 0
                    }
                    try {
                        omm.downloadByCityName(itemValue.name)
                    } catch (ignore: Exception) {
                        Toast.makeText(this@OfflineActivity, "离线地图下载失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }))
        }
        // notifyDataSetChanged redraws the whole list once; the delayed passes below use
        // notifyItemChanged with each row's index.
        contentAdapter.addAll(tempData)
        contentAdapter.notifyDataSetChanged()
        // after a delay, mark already downloaded and still downloading maps in the list
        BaseApplication.getBaseApplication().postDelayed({
            // The task is posted on the application, so it can run after the activity has gone; it
            // returns early once the activity is destroyed.
            if (isDestroyed) {
                return@postDelayed
            }
            // Rows for downloaded cities get state 4 and their completeCode, and the inner loop
            // stops at the first row with a matching name. Each downloaded entry is then checked
            // for an update, by province name for the fixed name and by city name otherwise.
            var city = omm.downloadOfflineMapCityList
            for (i in city.indices) {
                loop@ for (baseViewItem in contentAdapter.itemdata) {
                    if (baseViewItem is MapDownloadItem) {
                        val itemValue = baseViewItem.itemValue
                        if (itemValue?.name != city[i].city) {
                            continue
                        }
                        baseViewItem.itemValue?.itemtype = 4
                        baseViewItem.itemValue?.leastlength = city[i].getcompleteCode()
                        contentAdapter.notifyItemChanged(baseViewItem.itemValue?.index!!)
                        break@loop
                    }
                }
                if ("全国概要图" == city[i].city) {
                    omm.updateOfflineMapProvinceByName(city[i].city)
                } else {
                    omm.updateOfflineCityByName(city[i].city)
                }
            }
            // This pass runs last, so a city found in both lists ends with state 3.
            city = omm.downloadingCityList
            for (i in city.indices) {
                val itemValue = city[i]
                loop@ for (baseViewItem in contentAdapter.itemdata) {
                    if (baseViewItem is MapDownloadItem) {
                        if (baseViewItem.itemValue?.name != itemValue.city) {
                            continue
                        }
                        baseViewItem.itemValue?.itemtype = 3
                        baseViewItem.itemValue?.leastlength = city[i].getcompleteCode()
                        contentAdapter.notifyItemChanged(baseViewItem.itemValue?.index!!)
                        break@loop
                    }
                }
            }
            waitDialog.showWaitDialog(false, this@OfflineActivity)
        }, 4000)
    }

    /**
     * Statuses -1, 101, 102 and 103 are handled as failure. Any other status is copied straight
     * into the row's itemtype with completeCode as its progress, so itemtype holds the manager's
     * own status values.
     */
    override fun onDownload(status: Int, completeCode: Int, downName: String?) {
        when (status) {
            -1, 101, 102, 103 -> {
                Toast.makeText(this, "离线地图下载失败", Toast.LENGTH_SHORT).show()
                // The failed row no longer downloads: it counts as paused, so its next tap asks again.
                for (baseViewItem in contentAdapter.itemdata) {
                    // Every row with that name in state 0 is changed, not just the first, and rows
                    // in other states keep theirs. No notify call follows, so the list only shows
                    // this on its next redraw.
                    if (baseViewItem is MapDownloadItem && baseViewItem.itemValue!!.name == downName && baseViewItem.itemValue!!.itemtype == 0) {
                        baseViewItem.itemValue!!.itemtype = 3
                    }
                }
            }
            else -> {
                // Only the first row whose name equals downName is updated. For example, status 4
                // with completeCode 100 sets itemtype 4 and leastlength 100, and then the whole
                // list redraws.
                outer@ for (baseViewItem in contentAdapter.itemdata) {
                    if (baseViewItem is MapDownloadItem) {
                        if (baseViewItem.itemValue!!.name != downName) {
                            continue
                        }
                        baseViewItem.itemValue!!.itemtype = status
                        baseViewItem.itemValue!!.leastlength = completeCode
                        contentAdapter.notifyDataSetChanged()
                        break@outer
                    }
                }
            }
        }
    }

    /**
     * When hasNew is true, the first row named name gets state 7; when it is false, nothing
     * changes.
     */
    override fun onCheckUpdate(hasNew: Boolean, name: String?) {
        if (hasNew) {
            for (baseViewItem in contentAdapter.itemdata) {
                if (baseViewItem is MapDownloadItem) {
                    if (baseViewItem.itemValue!!.name != name) {
                        continue
                    }
                    baseViewItem.itemValue?.itemtype = 7
                    contentAdapter.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    override fun onRemove(status: Boolean, name: String?, itemdata: String?) {
        TODO("Not yet implemented")
    }

    /**
     * Dismisses the wait dialog and releases the manager; destroy runs only if initView got as far
     * as creating omm.
     */
    override fun onDestroy() {
        super.onDestroy()
        waitDialog.diss()
        if (::omm.isInitialized) {
            omm.destroy()
        }
    }
}
