/*
 * Builds the map settings list from the "navisetting" array in config.json. loadData clears the
 * adapter, then queues the parsing on LibManager. Each JSON entry becomes an ItemValue and, by its
 * itemtype, a control row (2), a selectable row (3) or a switch row (4). The finished list is
 * posted back through BaseApplication before it reaches the adapter. Tapping a type-3 row opens
 * DownloadSettingActivity.
 */
package com.peldeno.navi.setting

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.databinding.ActivityMapSettingBinding
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.layer.item.LayerControlItem
import com.peldeno.navi.layer.item.LayerSelectedItem
import com.peldeno.navi.layer.item.LayerSwitchItem

import java.util.ArrayList

class MapSettingActivity : AppCompatActivity() {
    private lateinit var contentView: RecyclerView
    private lateinit var contentAdapter: RecyclerViewAdapter
    private lateinit var backView: View
    private lateinit var binding: ActivityMapSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapSettingBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        initView()
        loadData()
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
                this@MapSettingActivity.finish()
            }
        })
    }

    fun loadData() {
        contentAdapter.clearAll()
        // The parsing runs inside a packet handed to LibManager.addPacket. The adapter is only
        // filled inside the post at the end of that packet.
        LibManager.getInstance().addPacket(Runnable {
            val confJson = ConfigLoad.instance().load("assets://cf/config.json")
            val jsonArray = confJson.getJSONArray("navisetting")
            // If the array is missing or empty, the packet returns early and the list stays
            // cleared.
            if (jsonArray == null || jsonArray.length() == 0) {
                return@Runnable
            }
            // The value is read from the "navi" preferences with a default of 0. The
            // high-precision location row therefore stays hidden unless a 1 has been stored.
            val GnssStatus =
                BaseApplication.getBaseApplication().getSharedPreferences("navi", MODE_PRIVATE)
                    .getInt("GnssStatus", 0)
            // Any exception thrown while reading fields or building rows is caught and ignored,
            // and nothing is posted to the adapter.
            try {
                val itemList = ArrayList<BaseViewItem>()
                // The range 0..< excludes the upper bound. For example, a length of 3 gives i = 0,
                // 1 and 2.
                for (i in 0..<jsonArray.length()) {
                    val json = JSONUtils.parse(jsonArray.getJSONObject(i).toString())
                    // One entry that fails to parse ends the whole packet, so rows already built
                    // for earlier entries are not posted either.
                    if (!json.isJson) {
                        return@Runnable
                    }
                    val value = ItemValue()
                    value.key = json.getString("key")
                    value.name = json.getString("name")
                    value.value = json.getString("value")
                    value.iconres = json.getString("iconres")
                    value.itemtype = json.getInt("itemtype")
                    // The high-precision location entry is only shown when GnssStatus is 1
                    if ("hight_loction" == value.key && GnssStatus != 1) {
                        continue
                    }
                    // An entry whose itemtype is not 2, 3 or 4 is skipped without adding a row.
                    if (value.itemtype == 2) {
                        val item = LayerControlItem(this, value)
                        itemList.add(item)
                    } else if (value.itemtype == 3) {
                        val item = LayerSelectedItem(this, value)
                        // The listener does not look at the tapped itemValue. Every type-3 row
                        // opens the same download screen.
                        item.mListener = object : ClickItemListener {
                            override fun onTapItem(itemValue: ItemValue) {
                                val intent = Intent(
                                    this@MapSettingActivity,
                                    DownloadSettingActivity::class.java
                                )
                                startActivity(intent)
                            }
                        }
                        itemList.add(item)
                    } else if (value.itemtype == 4) {
                        val item = LayerSwitchItem(this, value)
                        itemList.add(item)
                    }
                }
                // Posting moves the adapter update back to the UI thread, because RecyclerView
                // adapters must be changed there.
                BaseApplication.getBaseApplication().post(Runnable {
                    contentAdapter.addAll(itemList)
                    contentAdapter.notifyDataSetChanged()
                })
            } catch (e: Exception) {
            }
        })
    }
}
