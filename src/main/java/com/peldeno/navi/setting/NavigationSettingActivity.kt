/*
 * Builds the navigation settings list from the "navisetting" array in the bundled assets config,
 * and shows the user's current choices from userconfig.json. The screen sets up the RecyclerView
 * and back button first, then loads the data. The config object loaded here is shared by every
 * check item's packet, so a selection changes that in-memory object. The rows are handed to the
 * adapter through BaseApplication's post.
 */
package com.peldeno.navi.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValueView
import com.peldeno.item.SouthListView
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.databinding.ActivityNavigationSettingBinding
import com.peldeno.navi.item.SpaceLineItem
import com.peldeno.navi.layer.item.LayerCheckItem
import com.peldeno.navi.layer.item.LayerSwitchItem

class NavigationSettingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNavigationSettingBinding
    private lateinit var contentView:RecyclerView
    private lateinit var backView:View
    private lateinit var contentAdapter:RecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigationSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        loadData()
    }

    private fun initView() {
        // WrapLayoutManager is given a vertical orientation, so rows stack top to bottom.
        val manager = WrapLayoutManager(this, OrientationHelper.VERTICAL)
        contentView = binding.rvContent
        contentAdapter = RecyclerViewAdapter(this)
        contentView.layoutManager = manager
        contentView.adapter = contentAdapter
        backView = binding.ivBack
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                finish()
            }

        })
    }

    /**
     * Clears the adapter before anything else, so calling this again replaces the rows instead of
     * adding a second copy.
     */
    fun loadData(){
        contentAdapter.clearAll()
        // This config object is loaded once, outside the packet. The packets below write into it,
        // and it also supplies the initial values.
        val json = ConfigLoad.instance().load("userconfig.json")
        // The packet block builds the items. The adapter itself is only changed inside the post
        // call at the end.
        LibManager.getInstance().addPacket{
            val  southListView = SouthListView(this)
            val array = ConfigLoad.instance().load("assets://cf/config.json").getJSONArray("navisetting")
            // Type 1 rows become LayerCheckItem. Each one gets a packet whose value names the
            // setting and whose object carries the chosen option as a string.
            southListView.addItemType(1,LayerCheckItem::class.java,object :SouthListView.ItemClient{
                override fun shouldOverride(item: ItemValueView): BaseViewItem {
                    val item1 = item as LayerCheckItem
                    // Stores the selected option back into the user config
                    item1.packet = object :Packet(){
                        override fun run() {
                            // Only the two keys "dhsj" and "bbms" are stored, under "viewangle"
                            // and "voicemode". Any other value leaves the config unchanged, and a
                            // non-String object fails the cast.
                            if(this.value.equals("dhsj")){
                                val obj = this.`object` as String
                                json.put("viewangle",obj)
                            }else if(this.value.equals("bbms")){
                                val obj = this.`object` as String
                                json.put("voicemode",obj)
                            }
                        }
                    }
                    return item
                }
            })

            // Type 2 rows become LayerSwitchItem, and their listener's run does nothing.
            southListView.addItemType(2,LayerSwitchItem::class.java,object :SouthListView.ItemClient{
                override fun shouldOverride(item: ItemValueView): BaseViewItem {
                    val item1 = item as LayerSwitchItem
                    item1.mListener = object :Packet(){
                        override fun run() {
                        }

                    }
                    return item
                }
            })

            // Type 3 rows are SpaceLineItem, returned without changes.
            southListView.addItemType(3,SpaceLineItem::class.java,object :SouthListView.ItemClient{
                override fun shouldOverride(item: ItemValueView): BaseViewItem {
                    return item
                }

            })

            // SouthListView parses the JSON text of the array and creates items from the classes
            // registered above.
            val data =  southListView.build(array.toString())

            // A missing key falls back to "0". For example, if "voicemode" is absent, the row
            // keyed "bbms" shows value "0".
            val viewangle = json.getDefault("viewangle","0")
            val voicemode = json.getDefault("voicemode","0")
            for(item in data){
                if(item !is ItemValueView) continue
                // Only LayerCheckItem rows take the stored values. The other types keep whatever
                // the assets config gave them.
                if(item !is LayerCheckItem) continue
                if(item.itemValue?.key.equals("dhsj")){
                    item.itemValue?.value = viewangle
                }
                if(item.itemValue?.key.equals("bbms")){
                    item.itemValue?.value = voicemode
                }
            }

            // Adding the rows and calling notifyDataSetChanged happen together inside the posted
            // block.
            BaseApplication.getBaseApplication().post{
                contentAdapter.addAll(data)
                contentAdapter.notifyDataSetChanged()
            }
        }
    }
}
