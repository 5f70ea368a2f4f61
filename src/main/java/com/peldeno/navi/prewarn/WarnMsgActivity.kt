/*
 * Shows stored warning messages as a horizontal bar of category tabs above a vertical, paged list
 * read from the local PreWarnData table. onCreate binds the views, initView wires the adapters and
 * listeners, and initData adds the tabs and loads the first page. Tapping a tab goes through
 * changeItem, a swipe refresh reloads the current category, and scrolling up to the end appends
 * the next page; all of them call loadMsg. Each query runs inside a LibManager packet, and its
 * rows are posted back through BaseApplication and dropped if a newer refresh has started since.
 * Clear-all marks tabs and messages as read locally and sends a request.
 */
package com.peldeno.navi.prewarn

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.databinding.ActivityWarnmsgBinding
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.message.MsgTabItem
import com.peldeno.navi.message.Msgtem
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils

class WarnMsgActivity : AppCompatActivity() {
    private var refreshLayout: SwipeRefreshLayout? = null
    private var clearAll: TextView? = null
    /**
     * Category filter passed to loadMsg: empty means every category, otherwise one of the codes
     * "1" to "6" from getWarnType.
     */
    private var mType = ""
    /**
     * Row offset for the query, not a page number: it steps by mPazeSzie, so the pages start at 0,
     * 10, 20 and so on.
     */
    private var mPage = 0
    private var mPazeSzie = 10
    /**
     * Makes the statistic below fire on the first scroll-state change only, once per activity
     * instance.
     */
    private var firstmove = 0
    /**
     * Generation counter that only refreshes increment; each load captures it, and results from an
     * older generation are discarded.
     */
    private var mLoadGen = 0
    private lateinit var binding: ActivityWarnmsgBinding
    private lateinit var tabView: RecyclerView
    private lateinit var contentView: RecyclerView
    private lateinit var backView: View
    private lateinit var tabAdapter: RecyclerViewAdapter
    private lateinit var contentAdapter: RecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ActivityWarnmsgBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initData()
    }

    private fun initView() {
        refreshLayout = binding.refreshLayout
        tabView = binding.rvTabBar
        backView = binding.ivBack
        clearAll = binding.tvClearAll
        contentView = binding.rvContent

        tabAdapter = RecyclerViewAdapter(this)
        val tabLayoutManager = WrapLayoutManager(this, RecyclerView.HORIZONTAL)
        tabView.setLayoutManager(tabLayoutManager)
        tabView.setAdapter(tabAdapter)

        val contentLayoutManager = WrapLayoutManager(this, RecyclerView.VERTICAL)
        contentAdapter = RecyclerViewAdapter(this)
        contentView.setLayoutManager(contentLayoutManager)
        contentView.setAdapter(contentAdapter)

        // Shows the spinner for the first load; the posted result of that load hides it again.
        refreshLayout?.isRefreshing = true

        backView.setOnClickListener(View.OnClickListener { view: View? -> this@WarnMsgActivity.finish() })
        clearAll?.setOnClickListener(object : OnPreventClick() {
            public override fun onClickEvent(vw: View?) {
                // Resets index to 0 on every tab and sets status on every Msgtem row, notifying
                // each item, then reports through uploadRead with no item.
                for (item in tabAdapter.itemdata) {
                    val baseViewItem = item
                    if (baseViewItem is MsgTabItem) {
                        var iv = baseViewItem.itemValue
                        iv?.index = 0
                        baseViewItem.itemValue = iv
                        tabAdapter.notifyItemChanged(baseViewItem)
                    }
                }
                for (item in contentAdapter.itemdata) {
                    val baseViewItem = item
                    if (baseViewItem is Msgtem) {
                        val iv = (baseViewItem.itemValue)!!
                        if (!iv.isStatus()) iv.setStatus(true)
                        baseViewItem.itemValue = iv
                        contentAdapter.notifyItemChanged(baseViewItem)
                    }
                }
                uploadRead()
            }
        })

        refreshLayout?.setOnRefreshListener(
                SwipeRefreshLayout.OnRefreshListener { loadMsg(mType, true) })
        // Appends a page only when scrolling stops, the last item is fully visible and the last
        // movement was upward. For example, with 10 rows, the last visible position 9 equals
        // itemCount - 1, so the offset becomes 10.
        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isSlidingUp = false
            public override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                if (firstmove == 0) {
                    firstmove = 1
                    AndroidUtils.addStatistics("msgmodule") // 消息列表现统计
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastItemPosition = manager.findLastCompletelyVisibleItemPosition()
                    val itemCount = manager.itemCount
                    if (lastItemPosition == itemCount - 1) {
                        if (isSlidingUp) { //手指上拉滑动时，才 执行数据加载
                            loadMsg(mType, false)
                        }
                    }
                }
            }

            public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the content moved toward its end; the value from the last
                // callback before idle decides the check above.
                isSlidingUp = dy > 0
            }
        })
    }

    private fun initData() {
        addTabView()
        loadMsg(mType, true)
    }

    /**
     * Adds seven tabs with itemtype 0 to 6, which getWarnType turns into category codes. Tab 0
     * starts focused and means all categories. Its listener ignores taps while it is focused, but
     * the other tabs reload even when they are already selected.
     */
    fun addTabView() {
        var iv = ItemValue()
        iv.setFocusable(true)
        iv.setName("全部")
        iv.setItemtype(0)
        var item = MsgTabItem(
                iv,
                object : ClickItemListener {
                    override fun onTapItem(iv: ItemValue) {
                        if (iv.isFocusable) return
                        changeItem(iv)
                    }
                })

        iv = ItemValue()
        iv.setName("水文预警")
        iv.setItemtype(1)
        val item1 = MsgTabItem(
                iv,
                object : ClickItemListener {
                    override fun onTapItem(iv: ItemValue) {
                        changeItem(iv)
                    }
                })

        iv = ItemValue()
        iv.setName("气象预警")
        iv.setItemtype(2)
        val item2 = MsgTabItem(iv, object : ClickItemListener {
            override fun onTapItem(iv: ItemValue) {
                changeItem(iv)
            }
        })

        iv = ItemValue()
        iv.setName("流量预警")
        iv.setItemtype(3)
        val item3 = MsgTabItem(iv, object : ClickItemListener {
            override fun onTapItem(iv: ItemValue) {
                changeItem(iv)
            }
        })

        iv = ItemValue()
        iv.setName("船闸预警")
        iv.setItemtype(4)
        val item4 = MsgTabItem(iv, object : ClickItemListener {
            override fun onTapItem(iv: ItemValue) {
                changeItem(iv)
            }
        })

        iv = ItemValue()
        iv.setName("船舶预警")
        iv.setItemtype(5)
        val item5 = MsgTabItem(iv, object : ClickItemListener {
            override fun onTapItem(iv: ItemValue) {
                changeItem(iv)
            }
        })

        iv = ItemValue()
        iv.setName("设备故障")
        iv.setItemtype(6)
        val item6 = MsgTabItem(iv, object : ClickItemListener {
            override fun onTapItem(iv: ItemValue) {
                changeItem(iv)
            }
        })


        tabAdapter.addItem(item)
        tabAdapter.addItem(item1)
        tabAdapter.addItem(item2)
        tabAdapter.addItem(item3)
        tabAdapter.addItem(item4)
        tabAdapter.addItem(item5)
        tabAdapter.addItem(item6)
        tabAdapter.notifyDataSetChanged()
    }

    /**
     * Uses "userid" from HttpUtils.getSource() and falls back to "macid" when that is missing or
     * empty; the !! throws if neither value exists.
     */
    private val userId: String
        get() {
            var value = HttpUtils.getSource()?.get("userid")
            if (value == null || value.isEmpty()) value = HttpUtils.getSource()?.get("macid")
            return value!!
        }

    /**
     * With no item it sends only flag "01"; with an item it sends that warning's key, its category
     * code, the user id and type "01". In both cases it goes to the configured "saveWarnUser" URL.
     */
    private fun uploadRead(iv : ItemValue? = null) {
        LibManager.getInstance().addPacket {
            val http = FlutterHttp()
            var url =
                    ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("saveWarnUser")
            if (iv == null)
                http.put("flag", "01")
            else {
                http.put("warnId", iv.key)
                http.put("warnType", getWarnType(iv.itemtype))
                http.put("userId", userId)
                http.put("type", "01")
            }
            http.setUrl(url)
            http.get()
        }
    }

    /**
     * A refresh bumps the generation, rewinds the offset to 0 and empties the list at once; a
     * next-page call only advances the offset by 10.
     */
    fun loadMsg(warnType: String, isFresh: Boolean) {
        if (isFresh) {
            mLoadGen++
            mPage = 0
            contentAdapter.clearAll()
            contentAdapter.notifyDataSetChanged()
        } else mPage += mPazeSzie

        val tablename = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
        val gen = mLoadGen
        LibManager.getInstance().addPacket {
            val list : ArrayList<PreWarnData>
            // A non-empty warnType filters on yjlx, and both queries sort by yjsj, newest first.
            // For example, category "2" on its third page runs limit 10 offset 20. mPage is read
            // when this block runs, not when loadMsg is called.
            if (warnType.isNotEmpty())
                list = SqlUtils.getInstance().selectBySql(
                        SqlUtils.getInstance().get("mapdb"), PreWarnData::class.java,
                        "select * from  " + tablename + " where yjlx = ? order by yjsj desc limit " + mPazeSzie + " offset " + mPage, arrayOf(warnType)
                )
            else
                list = SqlUtils.getInstance().selectBySql(
                    SqlUtils.getInstance().get("mapdb"), PreWarnData::class.java,
                    "select * from  " + tablename + " order by yjsj desc limit " + mPazeSzie + " offset " + mPage, arrayOf()
                )

            val rows = ArrayList<BaseViewItem>()
            for (d in list) {
                val iv = ItemValue()
                // Rows are treated as nullable; for a null row or null field, the toString calls
                // produce the text "null" rather than throwing.
                val type = d?.yjlx
                iv.setName(d?.yjdxmc.toString())
                iv.setValue(d?.yjnr)
                iv.setValue1(d?.yjjb)
                iv.setValue2(d?.id)
                iv.setHint(d?.yjsj.toString())
                // Rows without yjlx keep their default itemtype, and unknown codes map to 0
                // through toWarnType.
                if (type != null) iv.setItemtype(toWarnType(type))
                val item = WarnMsgItem(
                    iv,
                    object : ClickItemListener {
                        // Opens the web page for this warning, using the configured
                        // "androidWebIndex" base plus its id from value2; rows without an id do
                        // nothing when tapped.
                        public override fun onTapItem(itemValue: ItemValue) {
                            var url =
                                ConfigLoad.instance().load("assets://cf/url.json").getUrl("androidWebIndex")
                            if (!itemValue.value2.isNullOrEmpty()) {
                                var cfg = ConfigOption()

                                cfg.url = url + "/#/prewarning?yjjlid=" + itemValue.value2
                                WebApp.startPage(this@WarnMsgActivity, cfg)
                            }
                        }
                    })
                rows.add(item)
            }

            // Hides the spinner even when the page is empty, but appends rows only when there are
            // some. A stale generation returns first, so the newer load's spinner stays up until
            // its own result arrives.
            BaseApplication.getBaseApplication().post(object : Runnable {
                override fun run() {
                    if (gen != mLoadGen) return
                    refreshLayout?.isRefreshing = false

                    if (rows.size > 0) {
                        contentAdapter.addAll(rows);
                        contentAdapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    /**
     * Focuses the tapped tab by itemtype, unfocuses whichever was focused before and redraws every
     * tab. Tab 0 gives mType "" and so reloads all categories.
     */
    private fun changeItem(iv: ItemValue) {
        mType = getWarnType(iv.itemtype)

        for (item in tabAdapter.itemdata) {
            val baseViewItem = item
            if (baseViewItem is MsgTabItem) {
                val tabValue = baseViewItem.itemValue
                if (iv.itemtype == tabValue!!.itemtype) {  // to show
                    tabValue.isFocusable = true
                    baseViewItem.itemValue = tabValue
                } else if (tabValue.isFocusable) {  //to hide
                    tabValue.isFocusable = false
                    baseViewItem.itemValue = tabValue
                }
                tabAdapter.notifyItemChanged(baseViewItem)
            }
        }

        refreshLayout?.isRefreshing = true
        loadMsg(mType, true)
    }

    /**
     * Maps a stored yjlx code to a tab itemtype; "3" becomes 3, and anything outside "1" to "6"
     * becomes 0, the all tab.
     */
    private fun toWarnType(type: String): Int {
        when (type) {
            "1" -> return 1 // 水文预警
            "2" -> return 2 // 气象预警
            "3" -> return 3 // 流量预警
            "4" -> return 4 // 船闸预警
            "5" -> return 5
            "6" -> return 6
        }
        return 0
    }

    /**
     * Inverse of toWarnType, used both for the query filter and for the warnType field sent to the
     * server; 0 or any other value gives "", meaning no filter.
     */
    private fun getWarnType(type: Int): String {
        when (type) {
            1 -> return "1" // 水文预警
            2 -> return "2" // 气象预警
            3 -> return "3" // 流量预警
            4 -> return "4" // 船闸预警
            5 -> return "5"
            6 -> return "6"
        }
        return ""
    }
}
