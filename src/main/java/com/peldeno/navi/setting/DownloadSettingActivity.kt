/*
 * Shows a fixed offline-download list in a RecyclerView: one title row followed by two
 * MapDownloadItem rows built from hand-filled ItemValue objects. onCreate must call initView
 * before loadDownloadData, since loadDownloadData uses the lateinit contentAdapter that initView
 * creates. Tapping back finishes the activity.
 */
package com.peldeno.navi.setting

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.databinding.ActivityDownloadSettingBinding
import com.peldeno.navi.layer.item.LayerTitleItem
import com.peldeno.navi.layer.item.MapDownloadItem

import java.util.ArrayList

class DownloadSettingActivity : AppCompatActivity() {
    private lateinit var contentView: RecyclerView
    private lateinit var contentAdapter: RecyclerViewAdapter
    private lateinit var backView: View
    private lateinit var binding: ActivityDownloadSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadSettingBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        initView()
        loadDownloadData()
    }

    private fun initView() {
        val layoutManager = WrapLayoutManager(this, RecyclerView.VERTICAL)
        contentView = binding.rvContent
        contentAdapter = RecyclerViewAdapter(this)
        contentView.layoutManager = layoutManager
        contentView.adapter = contentAdapter

        backView = binding.ivBack
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                this@DownloadSettingActivity.finish()
            }
        })
    }

    /**
     * clearAll runs first, so calling this again replaces the rows rather than appending to them.
     * The rows are added in this order: title, offline map (type 0), and navigation data package
     * (type 3).
     */
    fun loadDownloadData() {
        contentAdapter.clearAll()
        val itemList: ArrayList<BaseViewItem> = ArrayList()
        var value: ItemValue = ItemValue()
        value.setName("离线航道图下载")
        itemList.add(LayerTitleItem(this, value))

        // Each row gets a fresh ItemValue, so no two items share one mutable value object.
        value = ItemValue()
        value.setItemtype(0)
        value.setName("离线地图下载")
        itemList.add(MapDownloadItem(value))

        val strlist: MutableList<String> = ArrayList()
        value = ItemValue()
        value.setItemtype(3)
        value.setName("导航离线数据包")
        // Only the navigation data package row has length set, to 100. The other rows keep
        // whatever ItemValue defaults to.
        value.length = 100
        itemList.add(MapDownloadItem(value))

        // The whole list is added at once, and notifyDataSetChanged then redraws every row.
        contentAdapter.addAll(itemList)
        contentAdapter.notifyDataSetChanged()
    }
}
