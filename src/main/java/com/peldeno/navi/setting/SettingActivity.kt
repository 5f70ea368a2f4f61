/*
 * Builds the settings screen from a JSON list of entries stored in assets, hiding user-specific
 * entries when no login info is found for the stored user id, and routes taps to other screens or
 * web pages. onCreate sets up the RecyclerView and back arrow first, then loadData queues a block
 * with LibManager.addPacket that reads and parses the JSON and builds the whole item list. The
 * finished list reaches the adapter in one step through the application's post. A missing array,
 * an invalid entry or any exception while building leaves the list empty.
 */
package com.peldeno.navi.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.R
import com.peldeno.navi.databinding.ActivitySettingBinding
import com.peldeno.navi.feedback.FeedBackActivity
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.item.LineItem
import com.peldeno.navi.login.LoginTask

class SettingActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySettingBinding
    private lateinit var contentView: RecyclerView
    private lateinit var contentAdapter: RecyclerViewAdapter
    private lateinit var backView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView runs before loadData so that contentAdapter, a lateinit field, is assigned
        // before the queued block reads it.
        initView()
        loadData()
    }

    private fun initView(){
        val layoutManager = WrapLayoutManager(this, RecyclerView.VERTICAL)
        contentView = binding.rvContent
        contentAdapter = RecyclerViewAdapter(this)
        contentView.layoutManager = layoutManager
        contentView.adapter = contentAdapter

        backView = binding.ivBack
        // Tapping the back arrow closes the screen through OnPreventClick's onClickEvent instead
        // of a plain onClick.
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                finish()
            }

        })
    }

    /**
     * Returns as soon as the block is queued; all reading, parsing and building happens inside the
     * block passed to addPacket.
     */
    fun loadData(){
        val activity = this
        LibManager.getInstance().addPacket {
            val text = FileUtils.readAssetsTxt("cf/setting.json", activity)
            val arrayNavi = JSONUtils.parse(text)
            val arrayItem = arrayNavi.jsonArray
            // If the file does not parse to an array, or the array has no elements, the block ends
            // and the adapter is left untouched.
            if(arrayItem == null || arrayItem.length() == 0){
                return@addPacket
            }

            val app = BaseApplication.getBaseApplication()
            val sharedPreferences = app.getSharedPreferences("navi", Context.MODE_PRIVATE)
            // A missing userId becomes an empty string. From here on, a null info is the only test
            // every user-specific filter uses to treat the user as logged out.
            val id = sharedPreferences.getString("userId", "")
            val task = LoginTask()
            val info = task.loadUserInfo(id)

            try {
                var items = ArrayList<BaseViewItem>()
                for(i in 0 until arrayItem.length()){
                    // Each element is turned back into text and parsed again so the JSONUtils
                    // getters can be used on it.
                    val json = JSONUtils.parse(arrayItem.getJSONObject(i).toString())
                    // An invalid entry aborts loading; nothing is shown
                    if(!json.isJson){
                        return@addPacket
                    }

                    if(json.getInt("itemtype") == 0){
                        val value = json.getString("value")
                        // itemtype 0 is a divider with a fixed 8dp height, coloured by "value".
                        // Color.parseColor throws on a malformed colour, and the catch below then
                        // drops the whole list.
                        val navItem = LineItem(activity.resources.getDimensionPixelOffset(R.dimen.height_8dp), Color.parseColor(value))
                        items.add(navItem)
                    } else if(json.getInt("itemtype") == 1){
                        val itemValue = ItemValue()
                        val key = json.getString("key")
                        // User-related entries are hidden when nobody is logged in
                        when(key){
                            "head" -> {
                                // The icon URL is set before the login check, but continue skips
                                // only this element, so the head row is simply left out when
                                // logged out.
                                itemValue.iconurl = json.getString("iconurl")
                                if(info == null){
                                    continue
                                }
                            }
                            "phone" -> {
                                itemValue.value = info?.userCode
                                if(info == null){
                                    continue
                                }
                            }
                            "nickname" -> {
                                itemValue.value = info?.realName
                                if(info == null){
                                    continue
                                }
                            }
                        }

                        // Keys other than head, phone and nickname reach this point whatever the
                        // login state.
                        itemValue.key = key
                        itemValue.name = json.getString("name")
                        itemValue.action = json.getString("action")
                        val navItem = SettingItem(itemValue, object : ClickItemListener {
                            override fun onTapItem(itemValue: ItemValue) {
                                // Taps are dispatched by key. nickname and phone do nothing, and
                                // keys not listed here are ignored as well.
                                if (itemValue.key == "navigation_set"){
                                    val intent = Intent(activity, NavigationSettingActivity::class.java)
                                    activity.startActivity(intent)
                                } else if (itemValue.key == "nickname" || itemValue.key == "phone" ) {

                                } else if (itemValue.key == "map_set") {
                                    val intent = Intent(activity, MapSettingActivity::class.java)
                                    activity.startActivity(intent)
                                } else if (itemValue.key == "user_agreement") {
                                    // url.json is loaded from assets on every tap, and its
                                    // "services" entry supplies the page opened in WebApp.
                                    val config = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
                                    val url = config.getUrl("services")
                                    val option = ConfigOption()
                                    option.url = url
                                    WebApp.startPage(activity, option)
                                } else if (itemValue.key == "privacy_agreement") {
                                    val config = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
                                    // Same flow as the user agreement, but reads the
                                    // "privacyPolicy" entry.
                                    val url = config.getUrl("privacyPolicy")
                                    val option = ConfigOption()
                                    option.url = url
                                    WebApp.startPage(activity, option)
                                } else if (itemValue.key == "help_center") {
                                    val intent = Intent(activity, FeedBackActivity::class.java)
                                    activity.startActivity(intent)
                                } else if (itemValue.key == "myshipinfo") {
                                    Toast.makeText(activity, "敬请期待", Toast.LENGTH_SHORT).show()
                                } else if (itemValue.key == "about") {
                                    val intent = Intent(activity, AboutUsActivity::class.java)
                                    activity.startActivity(intent)
                                }
                            }
                        })
                        items.add(navItem)
                    } else if(json.getInt("itemtype") == 2){
                        // itemtype 2 buttons are built only when login info exists.
                        if(info == null){
                            continue
                        }

                        val itemValue = ItemValue()
                        val key = json.getString("key")
                        itemValue.key = key
                        itemValue.name = json.getString("name")
                        itemValue.value = json.getString("value")
                        itemValue.iconres = json.getString("iconres")
                        val navItem = SettingButtonItem(itemValue, object : ClickItemListener {
                            override fun onTapItem(itemValue: ItemValue) {
                                // The tap queues a block that looks up "loginAction" in the
                                // application's objectHashMap. Only if that entry is a Packet does
                                // it set an empty-string object and run it. Nothing happens for
                                // any other value or a missing entry.
                                LibManager.getInstance().addPacket {
                                    val app = BaseApplication.getBaseApplication()
                                    val objectHashMap = app.objectHashMap
                                    val packet = objectHashMap["loginAction"]
                                    if(packet is Packet){
                                        packet.setObject("")
                                        packet.run()
                                    }
                                }
                                // The activity finishes right after queuing the block, without
                                // waiting for the packet to run.
                                activity.finish()
                            }
                        })
                        items.add(navItem)
                    }
                }

                val app = BaseApplication.getBaseApplication()
                // The list is handed over only after every entry has been built, so the adapter
                // never shows a partial list.
                app.post(Runnable {
                    contentAdapter.addAll(items)
                    contentAdapter.notifyDataSetChanged()
                })
            } catch (e: Exception){

            }
        }
    }
}
