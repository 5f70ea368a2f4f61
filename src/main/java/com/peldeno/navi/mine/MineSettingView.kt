/*
 * Builds the "mine" settings panel as a RecyclerView placed inside a host ConstraintLayout and
 * fills it from a JSON list in the assets, with a user-info header row on top. Loading runs on a
 * background thread; the finished row list is then handed to the main thread through the
 * application's post. Taps on rows either open other screens (web pages, activities, login or
 * ship-manager views) or run callbacks stored on this object. addView must run first, because the
 * adapter and list that loadData, updateView and removeView use are only set up there.
 */
package com.peldeno.navi.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.R
import com.peldeno.navi.feedback.FeedBackActivity
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.item.LineItem
import com.peldeno.navi.login.LoginTask
import com.peldeno.navi.login.LoginViewControl
import com.peldeno.navi.setting.AboutUsActivity
import com.peldeno.navi.setting.MapSettingActivity
import com.peldeno.navi.setting.NavigationSettingActivity
import com.peldeno.navi.setting.SettingItem
import com.peldeno.navi.shipmanager.ShipManagerControl
import com.peldeno.utils.SharedPreferencesUtils

/**
 * Holds the host activity and layout that every child view and screen launch below uses.
 */
class MineSettingView(var context:Activity, mainLayout: ConstraintLayout) {
    var mainLayout: ConstraintLayout = mainLayout
    private lateinit var recyclerViewAdapter: RecyclerViewAdapter
    private lateinit var recyclerView: RecyclerView
    private var mainView: ConstraintLayout? = null
    /**
     * Only set once the "myshipinfo" row is tapped, so changeShipInfo has no effect before then.
     */
    var shipManagerControl: ShipManagerControl? = null
    /**
     * Supplied through openMessage and run when the header reports a "message" action; while null,
     * that tap does nothing.
     */
    var mRunnable: Runnable? = null
    /**
     * Replaced with a new instance on each login tap; onBackPress and removeLoginView work on
     * whichever instance is current.
     */
    var loginViewControl: LoginViewControl? = null
    fun addView(){
        initView()
    }

    fun initView(){
        recyclerView = RecyclerView(context)
        recyclerView.setBackgroundResource(R.drawable.mine_periphery_bg)
        // MATCH_CONSTRAINT in both directions makes the constraints set the size: full parent
        // width, and height from the parent top down to the top of bottom_view, which must be a
        // child of mainLayout.
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        params.bottomToTop = R.id.bottom_view
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // Only the top gets padding, and it reuses the tool_view_margin_right dimension.
        recyclerView.setPadding(0,context.getResources().getDimensionPixelOffset(R.dimen.tool_view_margin_right),0,0)
        mainLayout.addView(recyclerView,params)
        // The adapter is set before loadData starts, so the later posted addAll always finds it
        // ready.
        recyclerViewAdapter = RecyclerViewAdapter(context)
        var layoutManager = WrapLayoutManager(context,LinearLayoutManager.VERTICAL)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(recyclerViewAdapter)
        loadData()
    }

    fun loadData(){
        // The asset read and the user lookup run off the main thread; the UI is only touched in
        // the post at the end.
        ThreadManager.getInstance().execute {
            val strdata = FileUtils.readAssetsTxt("cf/minesetting.json",BaseApplication.getBaseApplication())
            var json = JSONUtils.parse(strdata).jsonArray
            // A missing or empty array ends the load with nothing added, not even the user header.
            if(json == null || json.length() == 0){
                return@execute
            }
            try {
                val outdata = ArrayList<BaseViewItem>()
                val itemValue = ItemValue()
                // With no stored userId an empty id is passed; a null result leaves itemValue in
                // its default state, which the rows below treat as logged out.
                val userId = SharedPreferencesUtils.getString("userId","")
                val info = LoginTask().loadUserInfo(userId)
                if(info != null){
                    itemValue.setStatus(true)
                    itemValue.setName("${info.realName}")
                    itemValue.setValue("已通过身份认证")
                }
                // The header's listener branches on the action string carried by the ItemValue it
                // is given.
                val infoitem = UserInfoItem(itemValue,object : ClickItemListener{
                    override fun onTapItem(itemValue: ItemValue) {
                        if(itemValue.getAction() == "login"){
                            // A successful login from this view is passed to updateView, which
                            // refreshes the header in place.
                            loginViewControl = LoginViewControl(context,mainLayout)
                            loginViewControl?.addView()
                            loginViewControl?.setLoginListener(object : ClickItemListener{
                                override fun onTapItem(itemValue: ItemValue) {
                                    updateView(itemValue)
                                }
                            })
                        }else if(itemValue.getAction() == "logout"){
                            // Logout is queued through LibManager and only runs if the shared
                            // objectHashMap holds a Packet under "loginAction"; its object is set
                            // before it runs.
                            LibManager.getInstance().addPacket {
                                val loginAction = BaseApplication.getBaseApplication().objectHashMap["loginAction"]
                                if(loginAction != null && loginAction is Packet){
                                    loginAction.setObject("")
                                    loginAction.run()
                                }
                            }
                        }else if(itemValue.getAction() == "setting"){
                        }else if(itemValue.getAction() == "message"){
                            mRunnable?.run()
                        }
                    }
                })
                // The header is added first, so it is always the first row whenever any rows are
                // shown.
                outdata.add(infoitem)

                // Entries with itemtype 0 become separator lines, entries with 1 become setting
                // rows, and any other value is skipped.
                for(i in 0 until json.length()){
                    val jsonUtils = JSONUtils.parse(json.getJSONObject(i).toString())
                    if(!jsonUtils.isJson){
                        return@execute
                    }
                    if(jsonUtils.getInt("itemtype") == 0){
                        val color = jsonUtils.getString("value")
                        // The separator is height_8dp tall, and "value" must be a colour string
                        // that Color.parseColor accepts, such as "#F0F0F0".
                        val lineItem = LineItem(context.getResources().getDimensionPixelOffset(R.dimen.height_8dp),Color.parseColor(color))
                        outdata.add(lineItem)
                    }else if(jsonUtils.getInt("itemtype") == 1){
                        val item = ItemValue()
                        val key = jsonUtils.getString("key")
                        // account rows are only shown when a user is logged in
                        when(key){
                            "head" ->{
                                item.setIconurl(jsonUtils.getString("iconurl"))
                                // continue moves on to the next JSON entry, so no SettingItem is
                                // built for this key.
                                if(info == null) continue
                            }
                            "nickname" -> {
                                // With no user info, the safe call gives a null value, but the row
                                // is then skipped anyway.
                                item.setValue(info?.realName)
                                if(info == null) continue
                            }
                            "phone" -> {
                                item.setValue(info?.userCode)
                                if(info == null) continue
                            }
                        }
                        // The key stored here is what the tap handler below switches on; the
                        // action is stored alongside it.
                        item.setKey(key)
                        val name = jsonUtils.getString("name")
                        item.setName(name)
                        val action = jsonUtils.getString("action")
                        item.setAction(action)
                        val settingItem = SettingItem(item,object : ClickItemListener {
                            override fun onTapItem(itemValue: ItemValue) {
                                when(itemValue.getKey()){
                                    "nickname" ->{

                                    }
                                    "phone" ->{

                                    }
                                    "myshipinfo" ->{
                                        // The control is kept in a field so that changeShipInfo
                                        // can refresh the same instance later.
                                        shipManagerControl = ShipManagerControl(context,mainLayout,true,object : Packet(){
                                            override fun run() {

                                            }
                                        })
                                        shipManagerControl?.createView()
                                    }
                                    "privacy_agreement" ->{
                                        // The URL comes from url.json in the assets under
                                        // "privacyPolicy" and is opened in a WebApp page; the
                                        // user-agreement row works the same way with "services".
                                        val url = ConfigLoad.instance().load("assets://cf/url.json","url.json").getUrl("privacyPolicy");
                                        var option = ConfigOption()
                                        option.url = url
                                        WebApp.startPage(context, option)
                                    }
                                    "user_agreement" ->{
                                        val url = ConfigLoad.instance().load("assets://cf/url.json","url.json").getUrl("services");
                                        var option = ConfigOption()
                                        option.url = url
                                        WebApp.startPage(context, option)
                                    }
                                    "help_center" ->{
                                        val intent = Intent(context, FeedBackActivity::class.java)
                                        context.startActivity(intent)
                                    }
                                    "about" ->{
                                        val intent = Intent(context,AboutUsActivity::class.java)
                                        context.startActivity(intent)
                                    }
                                    "map_set" ->{
                                        val intent = Intent(context, MapSettingActivity::class.java)
                                        context.startActivity(intent)
                                    }
                                    "offline_map" ->{
                                        var intent = Intent()
                                        // The activity is named by a class-name string, so it is
                                        // resolved only at run time; if no such activity is
                                        // registered, startActivity throws
                                        // ActivityNotFoundException.
                                        intent.setClassName(BaseApplication.getBaseApplication(), "com.peldeno.amap.offline.OfflineActivity")
                                        context.startActivity(intent)
                                    }
                                    "navigation_set" ->{
                                        val intent = Intent(context, NavigationSettingActivity::class.java)
                                        context.startActivity(intent)
                                    }
                                }
                            }
                        })
                        outdata.add(settingItem)
                    }

                }
                // Adding to the adapter and notifying it happen together on the main thread;
                // addAll adds to the rows the adapter already holds.
                BaseApplication.getBaseApplication().post(Runnable {
                    recyclerViewAdapter.addAll(outdata)
                    recyclerViewAdapter.notifyDataSetChanged()
                })

            }catch (e : Exception){
            }
        }
    }

    /**
     * Finds the first UserInfoItem in the adapter, copies name, value and status from the given
     * value into it, then redraws that row and stops searching.
     */
    fun updateView(it: ItemValue){
        for(i in 0 until recyclerViewAdapter.getItemdata().size){
            val item = recyclerViewAdapter.getItemdata().get(i)
            if(item is UserInfoItem){
                val userInfoItem = item
                val itemValue = userInfoItem.getItemValue()
                // Fields are copied onto the existing ItemValue rather than replacing it, so the
                // other values it holds stay as they were.
                itemValue?.setName(it.getName())
                itemValue?.setValue(it.getValue())
                itemValue?.setStatus(it.isStatus())
                userInfoItem.setItemValue(itemValue)
                recyclerViewAdapter.notifyItemChanged(item)
                break
            }
        }
    }

    /**
     * Does nothing unless the ship manager was opened earlier through the "myshipinfo" row.
     */
    fun changeShipInfo(){
        shipManagerControl?.refreshData(object : Packet(){
            override fun run() {

            }
        })
    }

    /**
     * Only stores the runnable; it runs when the header reports a "message" tap.
     */
    fun openMessage(runnable: Runnable){
        mRunnable = runnable
    }

    /**
     * Removes only the list; login or ship-manager views added to mainLayout stay in place.
     */
    fun removeView(){
        mainLayout.removeView(recyclerView)
    }

    fun removeLoginView(){
        loginViewControl?.removeView()
    }

    /**
     * Back is consumed only while a login view exists and reports that it is showing; otherwise
     * false tells the caller to handle it.
     */
    fun onBackPress():Boolean{
        if(loginViewControl != null && loginViewControl!!.isShow()){
            loginViewControl?.onBackPressed()
            return true
        }
        return false
    }

}
