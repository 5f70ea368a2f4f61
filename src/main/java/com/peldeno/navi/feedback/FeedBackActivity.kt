/*
 * Lists feedback categories read from a bundled asset as a three-column grid of cards, plus a link
 * to the detailed feedback form. onCreate binds the layout, then initView builds the adapter and
 * grid, and only then does loadData fill the adapter, because loadData uses the adapter right
 * away. Parsing runs on a ThreadManager worker, and the finished list is posted back for the
 * adapter update. Tapping a card opens MyFeedBackActivity with the card's name as its feedBackType
 * and records a statistics event.
 */
package com.peldeno.navi.feedback

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.JSONUtils
import com.android.utils.OnPreventClick
import com.android.utils.ThreadManager
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.databinding.ActivityFeedbackBinding
import com.peldeno.navi.item.CardItem
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.utils.AndroidUtils

class FeedBackActivity : AppCompatActivity() {


    private lateinit var binding: ActivityFeedbackBinding
    private lateinit var backView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewAdapter: RecyclerViewAdapter
    private lateinit var myFeedback: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        loadData()
    }

    private fun initView() {
        backView = binding.ivBack
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                finish()
            }
        })
        recyclerView = binding.rvContent


        recyclerViewAdapter = RecyclerViewAdapter(this)
        val manager = GridLayoutManager(BaseApplication.getBaseApplication(), 3)
        // Cards take one of the three spans, so they sit three to a row. Any other item type takes
        // all three spans and fills a row. Positions at or past allCount get one span without
        // indexing itemdata.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position >= recyclerViewAdapter.allCount) {
                    return 1
                }
                return if (recyclerViewAdapter.itemdata[position] is CardItem) {
                    1
                } else {
                    3
                }
            }
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = recyclerViewAdapter
        myFeedback = binding.tvFeedback
        myFeedback.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                startActivity(Intent(this@FeedBackActivity, FeedBackDetailActivity::class.java))
            }

        })
    }

    fun loadData() {
        // The list is cleared on the calling thread before the worker starts, so calling this
        // again replaces the list instead of adding to it.
        recyclerViewAdapter.clearAll()
        ThreadManager.getInstance()
            .execute {
                val jsonUtils =
                    JSONUtils.parse(
                        FileUtils.readAssetsTxt(
                            "cf/feedback.json",
                            BaseApplication.getBaseApplication()
                        )
                    )
                val jsonArray = jsonUtils.jsonArray
                // A missing or empty array ends the load, and the grid stays empty.
                if (jsonArray == null || jsonArray.length() == 0) {
                    return@execute
                }
                try {
                    val items = ArrayList<BaseViewItem>()
                    for (i in 0 until jsonArray.length()) {
                        val jsItem = JSONUtils.parse(jsonArray.getJSONObject(i).toString())
                        // One entry that does not parse as JSON ends the whole load, so none of
                        // the cards built so far are shown.
                        if (!jsItem.isJson) {
                            return@execute
                        }
                        val value = ItemValue()
                        value.key = jsItem.getString("key")
                        value.name = jsItem.getString("name")
                        value.value = jsItem.getString("value")
                        value.iconres = jsItem.getString("iconres")
                        // The listener gets the ItemValue it is handed on a tap. That value's name
                        // serves as both the feedBackType extra and the statistics value.
                        val cardItem = CardItem(value, object : ClickItemListener {
                            override fun onTapItem(itemValue: ItemValue) {
                                val intent = Intent(
                                    this@FeedBackActivity,
                                    MyFeedBackActivity::class.java
                                )
                                intent.putExtra("feedBackType", itemValue.name)
                                this@FeedBackActivity.startActivity(intent)
                                AndroidUtils.addStatistics("reporting",null,itemValue.name)
                            }
                        })
                        items.add(cardItem)
                    }
                    // The whole batch is built first, then handed to BaseApplication.post, so the
                    // adapter is changed in one step and not from the worker thread.
                    BaseApplication.getBaseApplication().post {
                        recyclerViewAdapter.addAll(items)
                        recyclerViewAdapter.notifyDataSetChanged()
                    }

                } catch (e: Exception) {
                }

            }
    }

}
