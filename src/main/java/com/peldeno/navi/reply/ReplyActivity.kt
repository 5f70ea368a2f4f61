/*
 * Shows a list of the user's submitted feedback and any replies, fetched from the server when the
 * activity is created. initView wires the back button and sets up the vertical RecyclerView and
 * its adapter, and loadListData then clears the adapter and hands a request to LibManager. That
 * request turns each returned record into an ItemValue and looks up its icon in the bundled
 * cf/feedback.json. It wraps each ItemValue in a FeedbackRecordItem, whose tap opens
 * ReplyDetailActivity with the record's fields as extras. Adapter updates and toasts from inside
 * that request go through BaseApplication's post or runOnUiThread.
 */
package com.peldeno.navi.reply

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.FlutterHttp
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.listview.WrapLayoutManager
import com.peldeno.navi.databinding.ActivityReplyBinding
import com.peldeno.navi.feedback.FeedbackRecordItem
import com.peldeno.navi.item.ClickItemListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReplyActivity : AppCompatActivity() {
    private lateinit var backView: View
    private var waitDialog: Dialog? = null
    private lateinit var binding: ActivityReplyBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewAdapter: RecyclerViewAdapter
    /**
     * initView must run before loadListData, because loadListData uses recyclerViewAdapter, which
     * initView creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReplyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        loadListData()
    }

    private fun initView()
    {
        backView = binding.ivBack
        // Tapping back only finishes this activity.
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                finish()
            }
        })
        recyclerView = binding.rvContent
        val layoutManager = WrapLayoutManager(this@ReplyActivity, LinearLayoutManager.VERTICAL)
        recyclerViewAdapter = RecyclerViewAdapter(this@ReplyActivity)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerViewAdapter
    }

    private fun loadListData() {
        // The old rows are cleared at once, but new rows arrive only later through the post below,
        // so the list is briefly empty.
        recyclerViewAdapter.clearAll()
        // Kept as a named reference so the toasts and the row click handlers inside the request
        // block can refer to this activity.
        val activity = this
        LibManager.getInstance().addPacket {
            val http = FlutterHttp()
            // The endpoint comes from the "findAllReply" entry of url.json, and only page 1 is
            // requested, with a size of 50.
            val url = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
                .getUrl("findAllReply")
            http.put("page", 1)
            http.put("size", 50)
            http.start(url)
            val result: ServerJsonParse.Result = ServerJsonParse.parseResult(http.data)

            if(result.isSuccess) {
                // A successful result is taken to carry a body; the !! throws if it does not.
                val jsonUtils = result.jsonUtils!!
                if(jsonUtils.has("dataList")) {
                    val dataList = jsonUtils.getJSONArray("dataList")
                    // An empty or missing list ends the request quietly, with no toast, so the
                    // screen stays empty.
                    if (dataList == null || dataList.length() == 0) {
                        return@addPacket
                    }
                    // An exception while building any row drops the whole batch and shows a toast
                    // instead, so the list never gets only some of the rows.
                    try {
                        // Rows are gathered here first and then handed to the adapter in one post,
                        // so the adapter is changed only once, after every row is built.
                        val replyItems: java.util.ArrayList<com.peldeno.listview.BaseViewItem> = ArrayList()
                        for (index in 0 until dataList.length()) {
                            val itemUtils = dataList.getJSONObject(index)
                            val status = itemUtils.getString("status")
                            val type = itemUtils.getString("type")
                            val feedbackContent = itemUtils.getString("feedbackContent")
                            val location = itemUtils.getString("location")
                            val feedbackPictureUrl = itemUtils.getJSONArray("feedbackPictureUrl")
                            val replyPictureUrl = itemUtils.getJSONArray("replyPictureUrl")
                            // Stays null unless the status is "02", and this value is what the
                            // detail screen receives as the reply.
                            var replyContent: String? = null

                            val item = ItemValue()
                            item.key = "error"
                            item.name = type
                            item.value = feedbackContent

                            // A null feedbackTime shows no time. Otherwise the epoch milliseconds
                            // are formatted as month-day and 24-hour time in the device's default
                            // time zone, because only the locale is set.
                            if (itemUtils.isNull("feedbackTime")) item.tips = ""
                            else {
                                val sdf = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                                val date = Date(itemUtils.getLong("feedbackTime")) // 转换为Date对象
                                val formattedTime = sdf.format(date) // 格式化时间
                                item.tips = formattedTime
                            }

                            // "01" marks the record as not replied and "02" as replied. Any other
                            // code leaves item.status as it was and replyContent null.
                            if (status== "01") {
                                item.status = false
                            } else if(status == "02") {
                                item.status = true
                                replyContent = itemUtils.getString("replyContent")
                            }

                            // The bundled list is read and parsed again for every row.
                            val errorList = JSONUtils.parse(
                                FileUtils.readAssetsTxt(
                                    "cf/feedback.json",
                                    BaseApplication.getBaseApplication()
                                )
                            ).jsonArray
                            // A missing or empty bundled list ends the whole request, so rows
                            // already built are never posted and no toast is shown.
                            if (errorList == null || errorList.length() == 0) {
                                return@addPacket
                            }
                            // Finds the first entry whose name equals the record's type and takes
                            // its icon. With no match, iconres is left unset, and an entry that is
                            // not JSON stops the search early.
                            for (i in 0 until errorList.length()) {
                                val temp =
                                    JSONUtils.parse(errorList.getJSONObject(i).toString())
                                if (!temp.isJson) break
                                val name = temp.getString("name")

                                if (name == item.name) {
                                    item.iconres = temp.getString("iconres")
                                    break
                                }
                            }

                            // Each listener captures its own record's values, so a tap opens the
                            // detail screen for that record. The picture arrays are passed as
                            // their JSON text.
                            val replyItem = FeedbackRecordItem(item, object : ClickItemListener {
                                override fun onTapItem(itemValue: ItemValue) {
                                    val intent = Intent(activity, ReplyDetailActivity::class.java)
                                    // The id is read from the record only when the row is tapped,
                                    // not while the list is built.
                                    intent.putExtra("id", itemUtils.getString("id"))
                                    intent.putExtra("status", status)
                                    intent.putExtra("location", location)
                                    intent.putExtra("feedbackContent", feedbackContent)
                                    intent.putExtra("type", type)
                                    intent.putExtra(
                                        "feedbackPictureUrl",
                                        feedbackPictureUrl.toString()
                                    )
                                    intent.putExtra("replyContent", replyContent)
                                    intent.putExtra("replyPictureUrl", replyPictureUrl.toString())
                                    activity.startActivity(intent)
                                }
                            })
                            replyItems.add(replyItem)
                        }
                        BaseApplication.getBaseApplication().post {
                            recyclerViewAdapter.addAll(replyItems)
                            recyclerViewAdapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        runOnUiThread {
                            Toast.makeText(activity, "获取详细数据失败!", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // A successful response without a dataList key is reported with the same toast
                    // as a row that fails to parse.
                    runOnUiThread {
                        Toast.makeText(activity, "获取详细数据失败!", Toast.LENGTH_SHORT).show()
                    }
                }

            } else {
                runOnUiThread {
                    Toast.makeText(activity, "从服务器获取数据失败!", Toast.LENGTH_SHORT).show()
                }
            }

        }
    }
}
