/*
 * Shows a list of offline map rows, a fixed first row plus one row per city of one province, and
 * lets taps start or pause their downloads through an OfflineMapManager. onCreate inflates the
 * layout and calls initView, which creates the manager with this activity as its download listener
 * and then calls loadData. loadData fills the adapter, and after a fixed delay marks rows that are
 * already downloaded or still downloading, then hides the wait dialog it showed at the start. The
 * manager's callbacks find rows by name and update their itemtype and progress, and onDestroy
 * closes the dialog and the manager.
 */
package com.peldeno.navi.mine

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.offlinemap.OfflineMapCity
import com.amap.api.maps.offlinemap.OfflineMapManager
import com.amap.api.maps.offlinemap.OfflineMapProvince
import com.android.utils.BaseApplication
import com.android.utils.LogUtil
import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.R
import com.peldeno.navi.databinding.ActivityOfflineBinding
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.layer.item.MapDownloadItem
import com.peldeno.utils.AndroidUtils

class OfflineActivity : Activity(), OfflineMapManager.OfflineMapDownloadListener {
    private lateinit var binding: ActivityOfflineBinding
    private lateinit var backView: View
    private lateinit var contentView: RecyclerView
    private lateinit var contentAdapter: RecyclerViewAdapter
    /**
     * Holds the manager's full province list; cityData is the city list of one entry of it, and
     * each city becomes a row after the first.
     */
    private lateinit var provinceData: ArrayList<OfflineMapProvince>
    private lateinit var cityData: ArrayList<OfflineMapCity>
    /**
     * Created inside initView's try block, so it can stay uninitialized if that block throws;
     * onDestroy checks for this before destroying it.
     */
    private lateinit var omm: OfflineMapManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfflineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.initView()
        AndroidUtils.addStatistics("onlinemap")
    }

    private fun initView() {
        val linearLayoutManager = WrapLayoutManager(this, RecyclerView.VERTICAL)
        contentView = binding.rvContent
        contentAdapter = RecyclerViewAdapter(this)
        contentView.layoutManager = linearLayoutManager
        contentView.adapter = contentAdapter
        backView = binding.ivBack
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                this@OfflineActivity.finish()
            }
        })
        // If the manager or the province lookup throws, including when the list has no entry at
        // position 13, the error is only logged and loadData never runs, so the list stays empty.
        try {
            omm = OfflineMapManager(this, this)
            provinceData = omm.getOfflineMapProvinceList()
            cityData = provinceData[13].cityList
            loadData()
        } catch (e: Exception) {
            if (LogUtil.islog) {
                LogUtil.e("TAG", e.toString())
            }
        }
    }

    private fun loadData() {
        // This dialog is closed by the delayed task at the end of this method, or by onDestroy if
        // the activity goes away first.
        showWaitDialog(true, this)
        contentAdapter.clearAll()
        val data = ArrayList<BaseViewItem>()
        // Every row starts at itemtype 5; its first tap switches it to 0 before the download is
        // requested.
        var itemInfo = ItemValue()
        itemInfo.itemtype = 5
        itemInfo.name = "全国概要图"
        itemInfo.key = "100000"
        // The first row downloads by province name, while the city rows below download by city
        // name.
        data.add(MapDownloadItem(itemInfo, object : ClickItemListener {
            override fun onTapItem(item: ItemValue) {
                // A downloading row (itemtype 0) shows the pause icon, so its tap pauses the
                // download.
                if (item.itemtype == 0) {
                    omm.pause()
                    return
                }
                // Rows with any other itemtype, such as 3 or 7, keep that value and simply request
                // the download again.
                if (item.itemtype == 5) {
                    item.itemtype = 0
                }
                try {
                    // A tap that cannot start a download shows a short failure message.
                    omm.downloadByProvinceName(item.name)
                } catch (e: java.lang.Exception) {
                    Toast.makeText(this@OfflineActivity, "离线地图下载失败", Toast.LENGTH_SHORT).show()
                }
            }
        }))

        // Each city row gets its own ItemValue and listener, so a tap changes only that row's
        // state.
        for (i in 0 until cityData.size) {
            itemInfo = ItemValue()
            itemInfo.itemtype = 5
            itemInfo.name = cityData[i].city
            itemInfo.key = cityData[i].code
            data.add(MapDownloadItem(itemInfo, object : ClickItemListener {
                override fun onTapItem(item: ItemValue) {
                    if (item.itemtype == 0) {
                        omm.pause()
                        return
                    }
                    if (item.itemtype == 5) {
                        item.itemtype = 0
                    }
                    try {
                        omm.downloadByCityName(item.name)
                    } catch (e: java.lang.Exception) {
                        Toast.makeText(this@OfflineActivity, "离线地图下载失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }))
        }
        contentAdapter.addAll(data)
        contentAdapter.notifyDataSetChanged()
        val activity = this
        // The task runs on the application's handler 4000 ms later, possibly after this activity
        // is gone. The isDestroyed check stops it from touching a destroyed activity's manager and
        // adapter.
        BaseApplication.getBaseApplication().postDelayed({
            if (activity.isDestroyed) {
                return@postDelayed
            }
            // Rows for cities the manager reports as downloaded get itemtype 4 and that city's
            // completion code. An update check is then requested, by province name for the entry
            // whose name matches the first row and by city name for the others.
            val downloadedCities = activity.omm.getDownloadOfflineMapCityList()
            for (index in 0 until downloadedCities.size) {
                for (j in 0 until activity.contentAdapter.getItemdata().size) {
                    val downloadItem = activity.contentAdapter.getItemdata().get(j);
                    if (downloadItem !is MapDownloadItem) {
                        continue
                    }
                    val iValue = downloadItem.itemValue
                    // Rows are matched to cities by name only, and the break stops at the first
                    // matching row.
                    if (iValue?.name == downloadedCities[index].city) {
                        downloadItem.itemValue?.itemtype = 4
                        downloadItem.itemValue?.leastlength = downloadedCities[index].getcompleteCode()
                        // The row to refresh is taken from the index stored on its ItemValue, not
                        // from the loop position j.
                        activity.contentAdapter.notifyItemChanged(downloadItem.itemValue!!.index)
                        break
                    }
                }

                if (downloadedCities[index].city == "全国概要图") {
                    activity.omm.updateOfflineMapProvinceByName(downloadedCities[index].city)
                } else {
                    activity.omm.updateOfflineCityByName(downloadedCities[index].city)
                }
            }
            // Cities still downloading get itemtype 3, the same state a failed download gets, so a
            // tap on them requests the download again.
            val downloadingCities = activity.omm.getDownloadingCityList()
            for (index in 0 until downloadingCities.size) {
                for (j in 0 until activity.contentAdapter.getItemdata().size) {
                    val downloadItem = activity.contentAdapter.getItemdata().get(j);
                    if (downloadItem !is MapDownloadItem) {
                        continue
                    }
                    val iValue = downloadItem.itemValue
                    if (iValue?.name == downloadingCities[index].city) {
                        downloadItem.itemValue?.itemtype = 3
                        downloadItem.itemValue?.leastlength = downloadingCities[index].getcompleteCode()
                        activity.contentAdapter.notifyItemChanged(downloadItem.itemValue!!.index)
                        break
                    }
                }
            }
            // Runs only after both passes, so the dialog covers the whole time the rows are being
            // reconciled.
            activity.showWaitDialog(false, activity)
        }, 4000)
    }

    /**
     * Called by the manager for each download event; downName picks the row by name.
     */
    override fun onDownload(status: Int, completed: Int, downName: String?) {
        when (status) {
            // error statuses
            -1, 101, 102, 103 -> {
                Toast.makeText(this, "离线地图下载失败", Toast.LENGTH_SHORT).show()
                // The failed row no longer downloads: it counts as paused, so its next tap asks again.
                for (downloadItem in contentAdapter.getItemdata()) {
                    // Only a row that is currently downloading (itemtype 0) is changed; rows in
                    // any other state keep their value.
                    if (downloadItem is MapDownloadItem && downloadItem.itemValue!!.name == downName && downloadItem.itemValue!!.itemtype == 0) {
                        downloadItem.itemValue!!.itemtype = 3
                    }
                }
            }

            else -> {
                for (j in 0 until contentAdapter.getItemdata().size) {
                    val downloadItem = contentAdapter.getItemdata().get(j);
                    if (downloadItem !is MapDownloadItem) {
                        continue
                    }
                    // For non-error events, the manager's status code becomes the row's itemtype
                    // as is, and completed is stored as its progress. The whole list is then
                    // redrawn for the first row with a matching name.
                    if (downloadItem.itemValue!!.name == downName) {
                        downloadItem.itemValue!!.itemtype = status
                        downloadItem.itemValue!!.leastlength = completed
                        contentAdapter.notifyDataSetChanged()
                        break
                    }
                }
            }
        }
    }

    /**
     * When the manager reports a newer map for a name, the first row with that name is set to
     * itemtype 7.
     */
    override fun onCheckUpdate(hasNew: Boolean, name: String?) {
        if (hasNew) {
            for (j in 0 until contentAdapter.getItemdata().size) {
                val downloadItem = contentAdapter.getItemdata().get(j);
                if (downloadItem !is MapDownloadItem) {
                    continue
                }
                if (downloadItem.itemValue!!.name == name) {
                    downloadItem.itemValue?.itemtype = 7
                    contentAdapter.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    override fun onRemove(success: Boolean, name: String?, code: String?) {
        TODO("Not yet implemented")
    }

    private var dialog: Dialog? = null
    /**
     * Passing true always builds a new dialog that cannot be cancelled by back or outside touches.
     * Passing false cancels the current dialog unless the given activity is finishing.
     */
    private fun showWaitDialog(Isshow: Boolean, activity: Activity) {
        if (Isshow) {
            dialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }

            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setContentView(R.layout.loading_wait_view)
            val loadingTextView = dialog!!.findViewById<TextView>(R.id.tv_text)
            loadingTextView.text = "请稍等。。。"
            val animImageView = dialog!!.findViewById<ImageView>(R.id.aiv_loading)
            val closeButton = dialog!!.findViewById<ImageView>(R.id.aiv_close)
            closeButton.visibility = View.GONE
            val animation = AnimationUtils.loadAnimation(this, R.anim.loading_anim)
            val lin = LinearInterpolator() //设置插值器
            animation.interpolator = lin
            // These settings make the loading icon spin once per 1000 ms at a constant speed,
            // whatever timing the animation resource itself sets.
            animation.duration = 1000
            animImageView.startAnimation(animation)
            dialog!!.show()
        } else {
            // While the activity is finishing, the dialog is kept and left for onDestroy to
            // cancel.
            if (!activity.isFinishing) {
                dialog?.cancel()
                dialog = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.cancel()
        dialog = null
        // The manager is destroyed only if initView got far enough to create it.
        if (::omm.isInitialized) {
            omm.destroy()
        }
    }
}
