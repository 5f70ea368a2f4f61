/*
 * Builds a four-column grid of periphery entries, places it in the given ConstraintLayout above
 * bottom_view, and fills it from the server or from bundled assets. addView creates the
 * RecyclerView, its adapter and its layout manager, and then starts loadData. It must therefore
 * run before show, hide, loadData or removeView touch the lateinit fields. loadData builds title
 * and card items on a worker thread and posts them to the adapter. Each card receives the listener
 * set by clickItem when it is built, so clickItem should be called before addView.
 */
package com.peldeno.navi.periphery

import android.content.Context
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.FlutterHttp
import com.android.utils.JSONUtils
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.item.SearchItem
import com.peldeno.utils.AndroidUtils
import org.json.JSONArray

/**
 * The layout mainLayout must contain a view with id bottom_view, because the list is anchored above it.
 */
class PeripheryControl(context: Context, mainLayout: ConstraintLayout) {
    private val mainLayout: ConstraintLayout = mainLayout
    private val context: Context = context
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewAdapter: RecyclerViewAdapter
    private var mListener: ClickItemListener? = null
    private var mRunnable: Runnable? = null

    fun addView() {
        initView()
    }

    fun show() {
        recyclerView.visibility = View.VISIBLE
    }

    fun hide() {
        recyclerView.visibility = View.GONE
    }

    private fun initView() {
        recyclerView = RecyclerView(context)

        recyclerView.setBackgroundResource(R.drawable.periphery_gradient_bg)
        // MATCH_CONSTRAINT on both axes, with top, start and end tied to the parent and bottom
        // tied to the top of bottom_view, makes the list fill the whole area above that view.
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        params.bottomToTop = R.id.bottom_view
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

        recyclerView.setPadding(
            0, context.resources.getDimensionPixelOffset(R.dimen.tool_view_margin_right),
            0, 0
        )

        mainLayout.addView(recyclerView, params)

        recyclerViewAdapter = RecyclerViewAdapter(context)

        val gridLayoutManager=GridLayoutManager(context,4)
        // Title and SearchItem rows take all 4 spans and cards take 1. For example, a title
        // followed by 5 cards lays out as a full-width title row, a row of 4 cards and a row with
        // 1 card.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item: BaseViewItem = recyclerViewAdapter.itemdata[position]
                if (item is PeripheryTitleItem) {
                    return 4
                    //列数
                } else if (item is SearchItem) {
                    return 4
                }
                return 1
            }
        }

        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = recyclerViewAdapter

        loadData()
    }

    fun clickItem(listener: ClickItemListener) {
       mListener = listener
    }

    fun searchPage(runnable: Runnable) {
       mRunnable = runnable
    }
    fun loadData() {
        ThreadManager.getInstance().execute {
            var jsonArray: JSONArray? = null
            val flutterHttp = FlutterHttp()
            val url = ConfigLoad.instance().load("assets://cf/url.json").getUrl("getperiphery")
            // Responses are cached for 3600*24*1000 = 86,400,000 ms, which is one day, and the
            // request timeout is 20000.
            flutterHttp.setUsecache(true)
            flutterHttp.timeout = 20000
            flutterHttp.cachetimeout = 3600 * 24 * 1000L
            flutterHttp.start(url)
            val data = flutterHttp.data
            val parseResult = ServerJsonParse.parseResult(data)
            if (parseResult.isSuccess && parseResult.jsonUtils != null) {
                jsonArray = parseResult.jsonUtils!!.jsonArray
            }
            // When getNetWork returns "04", the bundled periphery04.json replaces whatever the
            // server returned.
            if (AndroidUtils.getNetWork() == "04") {
                val jsonS = FileUtils.readAssetsTxt(
                    "cf/periphery04.json", BaseApplication.getBaseApplication()
                )
                jsonArray = JSONUtils.parse(jsonS).jsonArray
            }
            // A failed or empty result from the steps above falls back to the generic
            // periphery.json asset.
            if (jsonArray == null || jsonArray.length() == 0) {
                val jsonS = FileUtils.readAssetsTxt(
                    "cf/periphery.json", BaseApplication.getBaseApplication()
                )
                jsonArray = JSONUtils.parse(jsonS).jsonArray
            }
            if (jsonArray != null && jsonArray.length() != 0) {
                try {
                    val listItem = arrayListOf<BaseViewItem>()
                    for (i in 0 until jsonArray.length()) {
                        val json = JSONUtils.parse(jsonArray.getJSONObject(i).toString())
                        // One entry that is not valid JSON ends the whole load, so the adapter
                        // keeps its previous items.
                        if (!json.isJson) {
                            return@execute
                        }
                        val itemType = json.getInt("itemtype")
                        // itemtype 0 marks a section title that needs only a name; every other
                        // value becomes a tappable card.
                        if (itemType == 0) {
                            val itemValue = ItemValue()
                            itemValue.name = json.getString("name")
                            val itemData = PeripheryTitleItem(itemValue, context)
                            listItem.add(itemData)
                        } else {
                            val item = ItemValue()
                            item.key = json.getString("key")
                            item.name = json.getString("name")
                            item.value = json.getString("value")
                            item.action = json.getString("action")
                            item.ismust = json.getBoolean("isIsmust", false)
                            item.iconres = json.getString("iconres")
                            item.iconurl = json.getString("iconurl")
                            // mListener has to be set by now. Otherwise the !! throws, the catch
                            // below logs the exception, and no items are posted.
                            val cardItem = PeripheryCardItem(item, mListener!!)
                            listItem.add(cardItem)
                        }
                    }

                    // The adapter contents are swapped through the application's post rather than
                    // on the worker thread, because RecyclerView adapters must be changed on the
                    // UI thread.
                    BaseApplication.getBaseApplication().post {
                        recyclerViewAdapter.clearAll()
                        recyclerViewAdapter.addAll(listItem)
                        recyclerViewAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    Log.e("PeripheryControl", "Failed to load periphery items", e)
                }
            }
        }
    }
    fun removeView() {
        // This only detaches the view. The lateinit fields keep the old RecyclerView, and a later
        // addView builds a new one.
        mainLayout.removeView(recyclerView)
    }
}
