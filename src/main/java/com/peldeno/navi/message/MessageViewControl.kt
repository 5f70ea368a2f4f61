/*
 * Shows a message panel with a row of category tabs over a paged, pull-to-refresh message list,
 * placed inside a ConstraintLayout above the bottom bar. addView must run first: it inflates the
 * views, sets up both adapters, adds the tabs and starts loading page one. loadMsg builds the
 * request from the selected warn type in mType and the page counter mPage, then posts the results
 * to the list and the counts to the tab items through BaseApplication. Tapping a tab, pulling to
 * refresh and scrolling to the end all go through loadMsg, while reading one message or all
 * messages reports back through uploadRead. showView, hideView and removeView toggle the panel
 * without discarding its views or loaded data.
 */
package com.peldeno.navi.message

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.utils.AndroidUtils
import com.peldeno.utils.DateFormatUtils

/**
 * Holds a single panel whose views are built once by addView; the lateinit views and adapters
 * throw if any other method touching them runs before it.
 */
class MessageViewControl {
    var context: Activity
    private var mainView: View? = null
    var mainLayout: ConstraintLayout
    private lateinit var backView: View
    private lateinit var tabView: RecyclerView
    private lateinit var contentView: RecyclerView
    private lateinit var tabAdapter: RecyclerViewAdapter
    private lateinit var contentAdapter: RecyclerViewAdapter
    private var refreshLayout: SwipeRefreshLayout? = null
    var mRunnable: Runnable? = null
    /**
     * Per-category counts from the readCount fields of the last successful response. count belongs
     * to the first tab (itemtype 0) and count01 to count05 to itemtypes 1 to 5; they are copied
     * into each tab's index when results are posted.
     */
    private var count = 0
    private var count01 = 0
    private var count02 = 0
    private var count03 = 0
    private var count04 = 0
    private var count05 = 0
    private var clearAll: TextView? = null
    /**
     * Warn type of the selected tab, "" while the first tab is selected, so the request then
     * carries an empty warnType.
     */
    private var mType: String = ""
    /**
     * Becomes 1 after the first scroll event and is reset by showView, so the scroll statistic is
     * sent once per showing.
     */
    private var firstmove = 0
    /**
     * Page number of the most recent request. It starts at 0, so the first non-refresh load asks
     * for page 1.
     */
    private var mPage = 0

    constructor(context: Activity, mainLayout: ConstraintLayout) {
        this.context = context
        this.mainLayout = mainLayout
    }

    fun addView() {
        // Fills the width of the parent and its height from the parent's top down to bottom_view.
        // showView reuses these params when it attaches the view again.
        val layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)

        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToTop = R.id.bottom_view
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

        mainView =
            LayoutInflater.from(context).inflate(R.layout.msg_control_view, mainLayout, false)

        tabView = mainView!!.findViewById(R.id.rv_tab_bar)
        tabAdapter = RecyclerViewAdapter(context)
        val tabLayoutManager = WrapLayoutManager(context, RecyclerView.HORIZONTAL)

        tabView.layoutManager = tabLayoutManager
        tabView.adapter = tabAdapter
        clearAll = mainView!!.findViewById(R.id.tv_clear_all)
        refreshLayout = mainView!!.findViewById(R.id.refresh_layout)

        val contentLayoutManager = WrapLayoutManager(context, RecyclerView.VERTICAL)

        contentView = mainView!!.findViewById(R.id.rv_content)

        contentAdapter = RecyclerViewAdapter(context)

        contentView.layoutManager = contentLayoutManager
        contentView.adapter = contentAdapter

        backView = mainView!!.findViewById(R.id.iv_back)
        mainLayout.addView(mainView, layoutParams)

        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                removeView()
            }
        })

        // The tabs must exist before loading, since the posted results write counts into them.
        addTabView()

        refreshLayout?.isRefreshing = true
        // A non-fresh load here raises mPage from 0 to 1, and mType is still "", so the first
        // request fetches page 1 of the first tab's list.
        loadMsg(mType, false)

        clearAll?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {

                // Zeroes the count on every tab, marks every loaded message as read so it redraws,
                // then tells the server with uploadRead() and no value, which sends flag "01".
                val iterator: MutableIterator<*> = tabAdapter.itemdata.iterator()

                while (iterator.hasNext()) {
                    val listItem: BaseViewItem = iterator.next() as BaseViewItem
                    if (listItem is MsgTabItem) {
                        val tabItem = listItem
                        var tabValue = tabItem.itemValue
                        if (tabValue != null) {
                            tabValue.index = 0
                        }
                        tabItem.itemValue = tabValue

                        tabAdapter.notifyItemChanged(listItem)
                    }
                }

                val iterator2: MutableIterator<*> = contentAdapter.itemdata.iterator()

                while (iterator2.hasNext()) {
                    val listItem: BaseViewItem = iterator2.next() as BaseViewItem
                    if (listItem is Msgtem) {
                        val msgtem = listItem
                        val value = msgtem.itemValue

                        if (!value!!.isStatus) {
                            value.isStatus = true
                        }
                        msgtem.itemValue = value
                        contentAdapter.notifyItemChanged(listItem)
                    }
                }

                uploadRead()
            }
        })

        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var isSlidingUp = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // Any scroll state change, including the start of a drag, counts as the first
                // move.
                if (firstmove == 0) {
                    firstmove = 1
                    AndroidUtils.addStatistics("msgmodule")
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
                    val itemCount = manager.itemCount

                    // Loads the next page only when the list settles with its last item fully
                    // visible and the last scroll moved downward. Example: 10 items loaded, item 9
                    // fully visible after an upward drag, so mPage goes from 1 to 2.
                    if (lastVisibleItemPosition == itemCount - 1) {
                        if (isSlidingUp) {
                            loadMsg(mType, false)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Remembers only the direction of the most recent scroll step, which decides the
                // next page load when scrolling stops.
                isSlidingUp = dy > 0
            }
        })

        refreshLayout?.setOnRefreshListener {
            loadMsg(mType, true)
        }
    }

    /**
     * Inverse of getWarnType: turns a server warnType from "01" to "05" into the tab itemtype 1 to
     * 5. Any other value, "" included, maps to 0, the first tab.
     */
    private fun toWarnType(type: String): Int {
        when (type) {
            "01" -> return 1
            "02" -> return 2
            "03" -> return 3
            "04" -> return 4
            "05" -> return 5
            else -> return 0
        }
    }

    /**
     * On refresh it resets to page 1 and empties the list first; otherwise it advances mPage
     * before the request is queued. Because that change happens before the response, a failed or
     * empty response has to step mPage back.
     */
    fun loadMsg(warnType: String, isFresh: Boolean) {
        if (isFresh) {
            mPage = 1

            contentAdapter.clearAll()
            contentAdapter.notifyDataSetChanged()
        } else {
            mPage++
        }
        LibManager.getInstance().addPacket {
            val http: FlutterHttp = FlutterHttp()
            val config = ConfigLoad.instance().load(
                "assets://cf/url.json",
                "url.json"
            )
            val mUrl = config.getUrl("messageList")

            // Requests ten messages of the given warn type per page. The status value and the
            // proguard flag go to FlutterHttp unchanged.
            http.put("warnType", warnType)
            http.put("page", mPage)
            http.put("size", 10)
            http.put("status", "02")
            http.setRefresh(isFresh)
            http.setUsecache(false)
            http.proguard = true
            http.timeout = 10800000
            http.start(mUrl)
            val packet = ServerJsonParse.parseResult(http.getData())
            if (packet.isSuccess) {
                // 本地显示
                val itemdata: ArrayList<BaseViewItem> =
                    ArrayList()
                val jsonUtils = packet.jsonUtils
                if (jsonUtils!!.has("total")) {
                    jsonUtils.getInt("total", 0)
                }
                // The counts are stored on every successful response, including an empty one, but
                // they reach the tabs only when a non-empty page is posted.
                count = jsonUtils.getInt("readCount", 0)
                count01 = jsonUtils.getInt("readCount1", 0)
                count02 = jsonUtils.getInt("readCount2", 0)
                count03 = jsonUtils.getInt("readCount3", 0)
                count04 = jsonUtils.getInt("readCount4", 0)
                count05 = jsonUtils.getInt("readCount5", 0)
                val array = jsonUtils.getJSONArray("dataList")
                // An empty page steps mPage back if the tab has not changed, so the next scroll
                // end asks for the same page again. Example: mPage 3 returns nothing and goes back
                // to 2, and the next scroll asks for 3 again.
                if (array == null || array.length() == 0) {
                    BaseApplication.getBaseApplication().post {
                        if (http.getParams()["warnType"] == mType) mPage--
                        contentAdapter.notifyDataSetChanged()
                        refreshLayout?.isRefreshing = false
                    }

                    return@addPacket
                }
                try {
                    val len = array.length()
                    for (i in 0 until len) {
                        val item = array.getJSONObject(i)
                        val inputType = item.optString("warnType", "")
                        // Maps one server message to an ItemValue: issueTime becomes the formatted
                        // hint (left unset when 0), text becomes the value, htmlUrl the iconurl,
                        // gid the key, and read the status.
                        val data = ItemValue()
                        val time = item.optLong("issueTime", 0)
                        if (time != 0L) {
                            data.hint = DateFormatUtils.long2Str(time, true)
                        }
                        data.name = item.optString("name", "")
                        data.value = item.optString("text", "")
                        data.iconurl = item.optString("htmlUrl", "")
                        data.key = item.optString("gid", "")
                        data.inputType = inputType
                        val status = item.optBoolean("read", false)
                        // itemtype selects the category from warnType; for example "03" gives 3.
                        data.itemtype = toWarnType(inputType)
                        data.isStatus = status
                        itemdata.add(Msgtem(data, object : ClickItemListener {
                            override fun onTapItem(itemValue: ItemValue) {
                                // On tap, the first loaded message with the same key is marked
                                // read and redrawn. Then its htmlUrl opens in a web page, the read
                                // is reported with the message's own key and type, and the tap is
                                // recorded under the message name.
                                val iterator: MutableIterator<*> =
                                    contentAdapter.itemdata.iterator()

                                while (iterator.hasNext()) {
                                    val listItem: BaseViewItem =
                                        iterator.next() as BaseViewItem
                                    if (listItem is Msgtem) {
                                        val msgtem = listItem
                                        val value = msgtem.itemValue

                                        if (value?.key == itemValue.key) {
                                            value!!.isStatus = true
                                            msgtem.itemValue = value
                                            contentAdapter.notifyItemChanged(listItem)
                                            break
                                        }
                                    }
                                }

                                val option = ConfigOption()
                                option.url = itemValue.iconurl
                                WebApp.startPage(context, option)

                                uploadRead(itemValue)

                                AndroidUtils.addStatistics("msgreadmodule", null, itemValue.name)
                            }
                        }))

                        // drop the result if the selected tab changed meanwhile
                        val nowParam = http.getParams()
                        val historyWarnType = nowParam["warnType"]
                        if (historyWarnType != mType) {
                            return@addPacket
                        }
                    }

                    BaseApplication.getBaseApplication().post {
                        refreshLayout?.isRefreshing = false
                        // addAll appends, so page 2 follows page 1; a refresh has already cleared
                        // the list inside loadMsg.
                        contentAdapter.addAll(itemdata)
                        contentAdapter.notifyDataSetChanged()
                        val iterator: MutableIterator<*> = tabAdapter.itemdata.iterator()

                        while (iterator.hasNext()) {
                            val listItem: BaseViewItem = iterator.next() as BaseViewItem
                            if (listItem is MsgTabItem) {
                                val tabItem = listItem
                                val tabValue = tabItem.itemValue

                                // Gives each tab the count for its itemtype, from count for 0 up
                                // to count05 for 5.
                                if (tabValue!!.itemtype == 0) {
                                    tabValue.index = count
                                } else if (tabValue.itemtype == 1) {
                                    tabValue.index = count01
                                } else if (tabValue.itemtype == 2) {
                                    tabValue.index = count02
                                } else if (tabValue.itemtype == 3) {
                                    tabValue.index = count03
                                } else if (tabValue.itemtype == 4) {
                                    tabValue.index = count04
                                } else if (tabValue.itemtype == 5) {
                                    tabValue.index = count05
                                }
                                tabItem.itemValue = tabValue

                                tabAdapter.notifyItemChanged(listItem)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } else {
                BaseApplication.getBaseApplication().post {
                    // Steps mPage back only for the tab the request was made for, so a failed page
                    // can be requested again. The refresh indicator stops either way.
                    if (http.getParams()["warnType"] == mType) mPage--
                    refreshLayout?.isRefreshing = false
                }
            }
        }
    }

    /**
     * With no value every message is reported as read using flag "01". With a value only that
     * message is reported: its key as warnId, its itemtype turned back into a warn type string,
     * and the user id. Both forms go by GET to the saveWarnUser URL.
     */
    fun uploadRead(value: ItemValue? = null) {
        LibManager.getInstance().addPacket {
            val http: FlutterHttp = FlutterHttp()
            val config = ConfigLoad.instance().load(
                "assets://cf/url.json",
                "url.json"
            )
            val mUrl = config.getUrl("saveWarnUser")

            if (value == null) {
                http.put("flag", "01")
            } else {
                http.put("warnId", value.key)
                http.put("warnType", getWarnType(value.itemtype))
                http.put("userId", getUserId())
                http.put("type", "01")
            }
            http.setUrl(mUrl)
            http.get()
        }
    }

    /**
     * Uses the stored userid and falls back to macid when userid is missing or empty. The final !!
     * throws if macid is missing too.
     */
    private fun getUserId(): String {
        val settings = HttpUtils.getSource()
        var userId = settings?.get("userid")

        if (userId == null || userId == "") {
            userId = HttpUtils.getSource()?.get("macid")
        }

        return userId!!
    }

    /**
     * Builds six tabs with itemtypes 0 to 5, which getWarnType turns into "" and "01" to "05".
     * Only the first tab starts focused, matching the initial mType of "".
     */
    fun addTabView() {
        val value01 = ItemValue()
        value01.isFocusable = true
        value01.name = "全部"
        value01.itemtype = 0

        val tabitem01: BaseViewItem = MsgTabItem(value01, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                // The first tab ignores taps while it is selected. The other tabs reload even when
                // tapped while already selected.
                if (itemValue.isFocusable) {
                    return
                }
                changeItem(itemValue)
            }
        })

        val value02 = ItemValue()
        value02.name = "通知通告"
        value02.itemtype = 1

        val tabitem02: BaseViewItem = MsgTabItem(value02, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                changeItem(itemValue)
            }
        })

        val value03 = ItemValue()
        value03.name = "交通管制"
        value03.itemtype = 2

        val tabitem03: BaseViewItem = MsgTabItem(value03, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                changeItem(itemValue)
            }
        })

        val value04 = ItemValue()
        value04.name = "天气情况"
        value04.itemtype = 3

        val tabitem04: BaseViewItem = MsgTabItem(value04, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                changeItem(itemValue)
            }
        })

        val value05 = ItemValue()
        value05.name = "突发事件"
        value05.itemtype = 4

        val tabitem05: BaseViewItem = MsgTabItem(value05, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                changeItem(itemValue)
            }
        })

        val value06 = ItemValue()
        value06.name = "消息通知"
        value06.itemtype = 5

        val tabitem06: BaseViewItem = MsgTabItem(value06, object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                changeItem(itemValue)
            }
        })

        tabAdapter.addItem(tabitem01)
        tabAdapter.addItem(tabitem02)
        tabAdapter.addItem(tabitem03)
        tabAdapter.addItem(tabitem04)
        tabAdapter.addItem(tabitem05)
        tabAdapter.addItem(tabitem06)
        tabAdapter.notifyDataSetChanged()
    }

    /**
     * Sets the new filter, focuses only the tapped tab and then reloads from page 1. mType has to
     * change before loadMsg, which reads it to drop results for the old tab.
     */
    private fun changeItem(value: ItemValue) {
        mType = getWarnType(value.itemtype)

        val iterator: MutableIterator<*> = tabAdapter.itemdata.iterator()

        while (iterator.hasNext()) {
            val listItem: BaseViewItem = iterator.next() as BaseViewItem
            if (listItem is MsgTabItem) {
                val tabItem = listItem
                val tabValue = tabItem.itemValue

                // Tabs are matched by itemtype, so each itemtype must appear on only one tab.
                if (value.itemtype == tabValue!!.itemtype) {
                    tabValue.isFocusable = true
                    tabItem.itemValue = tabValue
                } else {
                    if (tabValue.isFocusable) {
                        tabValue.isFocusable = false
                        tabItem.itemValue = tabValue
                    }
                }

                tabAdapter.notifyItemChanged(listItem)
            }
        }

        refreshLayout?.isRefreshing = true
        loadMsg(mType, true)
    }

    /**
     * Turns a tab itemtype into the warnType the server uses; for example 3 gives "03". Itemtype 0
     * and any unknown value give "", which selects all messages.
     */
    private fun getWarnType(type: Int): String {
        when (type) {
            1 -> return "01"
            2 -> return "02"
            3 -> return "03"
            4 -> return "04"
            5 -> return "05"
            else -> return ""
        }
    }

    fun showView() {
        if (mainView != null) {
            // After the back arrow's removeView the view is attached again, with its constraints.
            if (mainView!!.parent == null) mainLayout.addView(mainView)
            mainView!!.visibility = View.VISIBLE
        }
        // A new showing counts its first scroll again for the statistic.
        firstmove = 0
    }

    /**
     * GONE keeps the panel attached and keeps its loaded list, so showView only has to make it
     * visible again.
     */
    fun hideView() {
        if (mainView != null) {
            mainView!!.visibility = View.GONE
        }
    }

    /**
     * Only detaches the view; showView attaches it again.
     */
    fun removeView() {
        // mainView and both adapters are kept, so showView brings back the same tabs and messages
        // without reloading.
        mainLayout.removeView(mainView)
    }
}
