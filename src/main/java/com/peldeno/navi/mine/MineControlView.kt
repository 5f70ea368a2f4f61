/*
 * Builds the "mine" screen as a RecyclerView inside the given ConstraintLayout and fills it from a
 * bundled JSON description plus the logged-in user's info. initView creates the view and grid,
 * then calls loadData. loadData builds the item list on a ThreadManager thread and hands it to the
 * adapter on the main thread. Click listeners on the items open settings, a web page, the login
 * view, or the message screen through the Runnable registered with openMessage. The login view
 * created from the user item is kept in loginViewControl, so updateView, removeLoginView and
 * onBackPress can reach it.
 */
package com.peldeno.navi.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.JSONUtils
import com.android.utils.ThreadManager
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.item.LineItem
import com.peldeno.navi.item.SearchItem
import com.peldeno.navi.login.LoginTask
import com.peldeno.navi.login.LoginViewControl
import com.peldeno.navi.periphery.PeripheryCardItem
import com.peldeno.navi.periphery.PeripheryTitleItem
import com.peldeno.navi.setting.SettingActivity
import com.peldeno.navi.web.WebActivity

/**
 * 我的界面管理类
 * 显示用户信息和卡片列表
 */
class MineControlView(context: Activity,mainLayout:ConstraintLayout) {

    /**
     * Created only in initView, so calling removeView first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView:RecyclerView
    var context = context
    /**
     * Set by openMessage. The user item's "message" action calls it with !!, so it must be set
     * before that tap. The card's "message" key skips the call when it is null.
     */
    internal var mRunnable:Runnable? = null
    private lateinit var recyclerViewAdapter:RecyclerViewAdapter

    /**
     * Null until the user item reports a "login" action; each such tap replaces it with a new
     * LoginViewControl.
     */
    var loginViewControl:LoginViewControl? = null
    private var mainView:ConstraintLayout? = null
    internal var mainLayout = mainLayout

    /**
     * 添加View
     */
    fun addView(){
        // Forwards to initView, which creates, attaches and fills the list.
        initView()
    }

    /**
     * 初始化View
     */
    fun initView(){
        recyclerView = RecyclerView(context)
        recyclerView.setBackgroundResource(R.drawable.periphery_gradient_bg)
        // MATCH_CONSTRAINT with these four constraints makes the list span the parent's width and
        // run from the parent's top down to the view with id bottom_view.
        val recyclerViewLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        recyclerViewLayoutParams.bottomToTop = R.id.bottom_view
        recyclerViewLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        recyclerViewLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        recyclerViewLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        recyclerView.setPadding(0,context.resources.getDimensionPixelOffset(
            R.dimen.tool_view_margin_right),0,0)
        mainLayout.addView(recyclerView, recyclerViewLayoutParams)

        recyclerViewAdapter = RecyclerViewAdapter(context)
        // Each row has four spans. Full-width rows take 4, and InformationItem takes 2 so two
        // share a row. Every other item, such as PeripheryCardItem, takes 1 so four share a row.
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                // Looks up itemdata by adapter position, so that list must be the one the
                // adapter shows.
                val item = recyclerViewAdapter.itemdata[position]
                if(item is PeripheryTitleItem) {
                    return 4
                }else if (item is SearchItem) {
                    return 4
                }else if(item is UserInfoItem){
                    return 4
                }else if(item is LineItem){
                    return 4
                }else if(item is InformationItem){
                    return 2
                } else {
                    return 1
                }
            }
        }
        recyclerView.layoutManager=gridLayoutManager
        recyclerView.adapter = recyclerViewAdapter

        loadData()
    }


    /**
     * 更新
     */
    fun updateView(it: ItemValue){
        // Only the first UserInfoItem is updated, by copying name, value and status onto its
        // existing ItemValue. If that ItemValue is null, nothing is copied but the row is still
        // refreshed.
        for(i in recyclerViewAdapter.itemdata){
            if(i is UserInfoItem){
                val itemValue = i.itemValue
                itemValue?.setName(it.name)
                itemValue?.setValue(it.value)
                itemValue?.setStatus(it.isStatus)
                i.itemValue = itemValue
                recyclerViewAdapter.notifyItemChanged(i)
                break;
            }
        }

    }

    /**
     * 加载数据
     */
    fun loadData(){
        // Everything up to the post below runs off the main thread, including the asset read and
        // the loadUserInfo call.
        ThreadManager.getInstance().execute {
            val readAssetsTxt =
                FileUtils.readAssetsTxt("cf/mine.json", BaseApplication.getBaseApplication())
            val jsonUtils = JSONUtils.parse(readAssetsTxt)
            val jsonArray = jsonUtils.jsonArray
            // A missing or empty array returns before anything is posted, leaving the list empty,
            // without even the user row.
            if( jsonArray == null || jsonArray.length() == 0) return@execute
            try {
                val itemsList = ArrayList<BaseViewItem>()
                val sharedPreferences = BaseApplication.getBaseApplication().getSharedPreferences("navi", Context.MODE_PRIVATE)
                val itemValue = ItemValue()
                val userId = sharedPreferences.getString("userId", "")
                val userInfo = LoginTask().loadUserInfo(userId)
                // With no user info, the row gets a fresh ItemValue with no name, value or status
                // set.
                if (userInfo != null) {
                    itemValue.setStatus(true)
                    itemValue.setName(userInfo.realName)
                    itemValue.setValue("已通过身份认证")
                }
                // The user row is added ahead of every item from the JSON array.
                itemsList.add(UserInfoItem(itemValue, object : ClickItemListener {
                    override fun onTapItem(it: ItemValue) {
                        if(it.action == "login") {
                            loginViewControl = LoginViewControl(context,mainLayout)
                            loginViewControl?.addView()
                            loginViewControl?.setLoginListener(object : ClickItemListener{
                                override fun onTapItem(it: ItemValue) {
                                    updateView(it)
                                }
                            })
                        } else if(it.action == "setting") {
                            val intent = Intent(context, SettingActivity::class.java)
                            context.startActivity(intent)
                        } else if(it.action == "message") {
                            mRunnable!!.run()
                        }
                    }
                }))
                for (i in 0 until jsonArray.length()) {
                    val jsonValues = JSONUtils.parse(jsonArray.getJSONObject(i).toString())
                    // An entry that is not valid JSON ends the whole load, so the items built so
                    // far are discarded and nothing is posted.
                    if (!jsonValues.isJson) {
                        return@execute
                    }
                    // The itemtype picks the row: 0 is a title, -1 a divider, 1 a card and 2 an
                    // information row; other values add nothing.
                    if (jsonValues.getInt("itemtype") == 0) {
                        val itemValue = ItemValue()
                        val name = jsonValues.getString("name")
                        itemValue.setName(name)
                        itemsList.add(PeripheryTitleItem(itemValue, context))
                    } else if (jsonValues.getInt("itemtype") == -1) {
                        //分割线
                        val color = jsonValues.getString("value")
                        val lineItem =
                            LineItem(
                                context.resources.getDimensionPixelOffset(R.dimen.height_12dp),
                                Color.parseColor(color)
                            )
                        itemsList.add(lineItem)
                    }else if (jsonValues.getInt("itemtype") == 1) {
                        val itemValue = ItemValue()
                        val key = jsonValues.getString("key")
                        itemValue.setKey(key)
                        val name = jsonValues.getString("name")
                        itemValue.setName(name)
                        val value = jsonValues.getString("value")
                        itemValue.setValue(value)
                        val iconres = jsonValues.getString("iconres")
                        itemValue.setIconres(iconres)
                        // Cards route by key: "setting" opens SettingActivity and "message" runs
                        // mRunnable, while other keys do nothing.
                        itemsList.add(PeripheryCardItem(itemValue,object :ClickItemListener{
                            override fun onTapItem(it: ItemValue) {
                                if(it.key == "setting") {
                                    val intent = Intent(context,SettingActivity::class.java)
                                    context.startActivity(intent)
                                } else if(it.key == "message") {
                                    mRunnable?.run()
                                }
                            }
                        }))
                    }else if (jsonValues.getInt("itemtype") == 2) {
                        val itemValue = ItemValue()
                        val key = jsonValues.getString("key")
                        itemValue.setKey(key)
                        val name = jsonValues.getString("name")
                        itemValue.setName(name)
                        val value = jsonValues.getString("value")
                        itemValue.setValue(value)
                        itemsList.add(InformationItem(itemValue,object :ClickItemListener{
                            override fun onTapItem(it: ItemValue) {
                                // Every information row opens WebActivity with the same fixed url
                                // extra, whatever its key.
                                val intent = Intent(context,WebActivity::class.java)
                                intent.putExtra("url","http://dongying.dzwww.com/flxx/202205/t20220519_10262530.htm")
                                context.startActivity(intent)
                            }
                        }))
                    }
                }
                // Adapter changes are posted to the main thread, where RecyclerView expects them.
                BaseApplication.getBaseApplication().post {
                    recyclerViewAdapter.addAll(itemsList)
                    recyclerViewAdapter.notifyDataSetChanged()
                }

            }catch (e:Exception){
                // Any exception thrown while building is logged, and the list stays as it was.
                Log.e("MineControlView", "loadData failed", e)
            }
        }
    }


    /**
     * 设置打开消息界面的回调
     */
    fun openMessage(runnable: Runnable){
        // Only stores the callback, which runs when a "message" user action or card is tapped.
        mRunnable = runnable
    }

    fun removeView(){
        // Detaches only the list; the login view is handled by removeLoginView.
        mainLayout.removeView(recyclerView)
    }

    fun removeLoginView(){
        if(loginViewControl != null){
            loginViewControl?.removeView()
        }
    }

    /**
     * 登录界面显示时由它处理返回键并返回true，否则返回false
     */
    fun onBackPress():Boolean{
        // Returns true only while a login view exists and its isShow reports true, after passing
        // the back press to it; on false the caller must handle back itself.
        if(loginViewControl != null && loginViewControl!!.isShow()){
            loginViewControl?.onBackPressed()
            return true
        }else{
            return false
        }
    }

}
