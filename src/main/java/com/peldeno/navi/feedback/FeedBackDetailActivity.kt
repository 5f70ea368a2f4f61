/*
 * Shows a user's feedback records in two modes on one RecyclerView: a list fetched from the
 * findByPageApp URL, and a detail view built from one record's JSON, including downloaded
 * pictures. Tapping a list row shows the wait dialog and calls loadData with that row's JSON. Back
 * then calls loadListData again, or closes the screen when the list is showing. Both loaders clear
 * the adapter first, do their network and file work inside blocks handed to ThreadManager or
 * LibManager, and add the built rows through BaseApplication.post, with errors shown as toasts
 * through runOnUiThread.
 */
package com.peldeno.navi.feedback

import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.FlutterHttp
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.R
import com.peldeno.navi.databinding.ActivityFeedbackDetailBinding
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.item.LineItem

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

class FeedBackDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFeedbackDetailBinding
    private lateinit var backView: View
    /**
     * Holds the loading dialog that is currently shown; showWaitDialog(false) cancels it and
     * clears this field.
     */
    private var waitDialog: Dialog? = null
    private lateinit var recyclerViewAdapter: RecyclerViewAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var bottomView: View
    /**
     * Set to 0 by loadListData and to 1 by loadData; the back icon and onBackPressed read it to
     * choose between finishing the screen and reloading the list.
     */
    private var from = 0  //0:列表  1：详情
    private lateinit var feedbackBtn: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用 ViewBinding 加载视图
        binding = ActivityFeedbackDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 初始化视图
        initView()
        // initView must run before this call, because loadListData uses feedbackBtn, bottomView
        // and the adapter that initView sets up.
        loadListData()
    }

    private fun initView() {
        backView = binding.ivBack
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                if(from==0){
                    finish()
                }else{
                    loadListData()
                }

            }

        })
        //加载recyclerview
        recyclerView = binding.rvContent
        recyclerViewAdapter = RecyclerViewAdapter(this)
        // Four columns: the span lookup below gives each ReplyImageItem one column, so pictures
        // sit four to a row, while every other item spans all four.
        val gridLayoutManager = GridLayoutManager(BaseApplication.getBaseApplication(), 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position past the adapter's count gets one column instead of indexing past the
                // item list.
                if (position >= recyclerViewAdapter.getAllCount()) {
                    return 1
                }
                val item = recyclerViewAdapter.getItemdata()[position]
                if (item is ReplyImageItem) {
                    return 1
                }
                return 4
            }

        }
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = recyclerViewAdapter
        bottomView = binding.viewBottom
        feedbackBtn = binding.tvFeedback


    }

    /**
     * Fetches up to 50 records from page 1 with every filter empty, and turns each record into a
     * FeedbackRecordItem row.
     */
    private fun loadListData(){
        from=0
        feedbackBtn.visibility= View.GONE
        bottomView.visibility = View.GONE
        // The adapter is cleared before the fetch, so the screen stays empty while loading and
        // also when the request brings back no rows.
        recyclerViewAdapter.clearAll()
        var activity = this
        ThreadManager.getInstance().execute{
            val flutterHttp = FlutterHttp()
            val urls = ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("findByPageApp")
            flutterHttp.put("content","")
            flutterHttp.put("status","")
            flutterHttp.put("startTime","")
            flutterHttp.put("endTime","")
            flutterHttp.put("page",1)
            flutterHttp.put("size",50)
            flutterHttp.start(urls)
            val result = ServerJsonParse.parseResult(flutterHttp.data)
            // A failed result, or a success without dataList, ends in a toast of the server
            // message; an empty dataList returns with no message.
            if (result.isSuccess()) {
                val data = result.getJsonUtils()
                if (data!!.has("dataList")) {
                    //显示列表
                    val dataList = data.getJSONArray("dataList")
                    if (dataList == null||dataList.length()==0) {
                        return@execute
                    }
                    try {
                        //显示列表
                        val listitem = ArrayList<BaseViewItem>()
                        for (j in 0 until dataList.length()){
                            val json = dataList.getJSONObject(j)
                            // getLong and getString throw when a field is missing, which lands in
                            // the catch below, so no rows are shown at all rather than that one
                            // record being skipped.
                            val time = json.getLong("feedbackTime")
                            val content = json.getString("feedbackContent")
                            val status = json.getString("status")
                            val dealStatus = json.getString("dealStatus")
                            val type = json.getString("type")
                            val itemValue = ItemValue()
                            itemValue.key = "error"
                            itemValue.name = type
                            itemValue.value = content
                            itemValue .value1 = dealStatus
                            // feedbackTime is read as epoch milliseconds and shown as month-day
                            // hour:minute in the device time zone, with no year.
                            val formatter = SimpleDateFormat("MM-dd HH:mm",Locale.CHINA)
                            val date =  Date(time)
                            itemValue.tips = formatter.format(date)
                            // Only these two codes set status; any other value leaves the
                            // ItemValue default.
                            if(status=="01"){
                                itemValue.status =  false
                            }else if(status=="02"){
                                itemValue.status =  true
                            }
                            // The type table is read and parsed again for every record. If it is
                            // empty the whole task returns, so no rows are posted, including rows
                            // already built.
                            val readAssetsTxt = FileUtils.readAssetsTxt("cf/feedback.json", BaseApplication.getBaseApplication())
                            val jsonArray = JSONUtils.parse(readAssetsTxt).jsonArray
                            if (jsonArray == null||jsonArray.length()==0) {
                                return@execute
                            }
                            // The first entry whose name equals the record's type supplies the
                            // icon; an entry that does not parse as JSON stops the search and
                            // leaves iconres unset.
                            for (i in 0 until jsonArray.length()) {
                                val typeJson: JSONUtils = JSONUtils.parse(jsonArray.getJSONObject(i).toString())
                                if (!typeJson.isJson) {
                                    break
                                }
                                if(typeJson.getString("name")==itemValue.name){
                                    itemValue.iconres = typeJson.getString("iconres")
                                    break
                                }
                            }
                            // Each listener captures its own row's json, so a tap opens the detail
                            // for exactly that record.
                            val item = FeedbackRecordItem(itemValue,object:ClickItemListener{
                                override fun onTapItem(itemValue: ItemValue) {
                                    activity.showWaitDialog(true)
                                    activity.loadData(json)
                                }

                            })
                            listitem.add(item)
                        }
                        BaseApplication.getBaseApplication().post(Runnable {
                            recyclerViewAdapter.addAll(listitem)
                            recyclerViewAdapter.notifyDataSetChanged()

                        })
                    } catch (e: Exception) {
                        Log.e("FeedBackDetailActivity", "parse feedback list", e)
                        runOnUiThread {
                            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
                }else{
                    runOnUiThread(object:Runnable{
                        override fun run() {
                            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show()
                        }

                    })

                }

            }else{
                runOnUiThread(object:Runnable{
                    override fun run() {
                        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show()
                    }

                })

            }
        }
    }

    // 加载数据
    fun loadData(js: JSONObject?) {
        // Rebuilds the adapter as a detail view: a FeedbackItem header, the feedback pictures, two
        // separator lines, then either a ReplyNoItem or the reply with its pictures, chosen by
        // status. The wait dialog from the row tap is closed on both success and failure.
        from=1
        feedbackBtn.visibility= View.GONE
        bottomView.visibility = View.GONE
        recyclerViewAdapter.clearAll()
        // Pictures are downloaded one after another inside this packet, so the detail appears only
        // after every download has finished or failed.
        LibManager.getInstance().addPacket{
            try{
                //显示列表
                val listitem = ArrayList<BaseViewItem>()
                val item = ItemValue()
                // With a null js these safe calls leave the values null and skip the picture and
                // reply parts; with a missing key getString throws and the detail ends in a toast.
                item.value = js?.getString("location")
                item.value1 = js?.getString("problemLocation")
                item.value2 = js?.getString("feedbackContent")
                // The phone is optional: it is set only when the key exists, and optString falls
                // back to an empty string.
                if (js != null && js.has("feedbackPhone")) {
                    val phone = js.optString("feedbackPhone", "")
                    item.hint = phone
                }
                val titleItem = FeedbackItem(item)
                listitem.add(titleItem)
                val feedbackPictureUrl = js?.getJSONArray("feedbackPictureUrl")
                if(feedbackPictureUrl!=null){
                    val cn = feedbackPictureUrl.length()
                    for (i in 0 until cn) {
                        val str_url = feedbackPictureUrl.get(i).toString()
                        val file = downFile(str_url)
                        val reply =ItemValue()
                        // A failed download still adds an image cell, but with an empty path,
                        // which showPhoto then shows as a blank image.
                        if(file!=null){
                            reply.name = file.path
                        }else{
                            reply.name = ""
                        }
                        val imagecontent = ReplyImageItem(reply,object :ClickItemListener{
                            override fun onTapItem(itemValue: ItemValue) {
                                showPhoto(itemValue)

                            }

                        })
                        listitem.add(imagecontent)
                    }
                }
                // A white 12dp line followed by a gray 12dp line separates the feedback part from
                // the reply part.
                var lineItem = LineItem(resources.getDimensionPixelOffset(R.dimen.height_12dp),Color.WHITE)
                listitem.add(lineItem)
                lineItem = LineItem(resources.getDimensionPixelOffset(R.dimen.height_12dp),Color.parseColor("#E5E5E5"))
                listitem.add(lineItem)
                // Status "01" adds a ReplyNoItem and "02" adds the reply text and its pictures;
                // any other status adds nothing after the separators.
                if(js?.getString("status")=="01"){
                    val replyNoItem = ReplyNoItem(ItemValue())
                    listitem.add(replyNoItem)
                }else if(js?.getString("status")=="02"){
                    val reply =ItemValue()
                    reply.value = js?.getString("replyContent")
                    val replyItem = ReplyItem(reply)
                    listitem.add(replyItem)
                    val replyPictureUrl = js?.getJSONArray("replyPictureUrl")
                    if(replyPictureUrl!=null){
                        val cn = replyPictureUrl.length()
                        for (i in 0 until cn) {
                            val str_url = replyPictureUrl.get(i).toString()
                            val file = downFile(str_url)
                            val reply =ItemValue()
                            if(file!=null){
                                reply.name = file.path
                            }else{
                                reply.name = ""
                            }
                            val imagecontent = ReplyImageItem(reply,object :ClickItemListener{
                                override fun onTapItem(itemValue: ItemValue) {
                                    showPhoto(itemValue)
                                }

                            })
                            listitem.add(imagecontent)
                        }
                    }
                }
                // The wait dialog is hidden in the same posted step that shows the rows.
                BaseApplication.getBaseApplication().post(Runnable {
                    showWaitDialog(false)
                    recyclerViewAdapter.addAll(listitem)
                    recyclerViewAdapter.notifyDataSetChanged()
                })
            }catch (e:Exception){
                Log.e("FeedBackDetailActivity", "load feedback detail", e)
                runOnUiThread {
                    showWaitDialog(false)
                    Toast.makeText(this@FeedBackDetailActivity, e.toString(), Toast.LENGTH_SHORT).show()
                }
            }

        }

    }

    /**
     * Downloads a URL into the "picture" cache directory and returns the saved file. It returns
     * null when the URL is null or empty, the connection cannot be opened, or reading or writing
     * fails. It blocks the calling thread until the copy ends.
     */
    private fun downFile(downloadUrl: String?): File? {
        FileUtils.getSDCacheFile("picture").mkdir()
        val path = FileUtils.getSDCacheFile("picture").path
        var localFile: File? = null
        if (downloadUrl == null) {
            return null
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return null
        }
        var conn: HttpURLConnection? = null
        // The priority is saved here so that every exit path, including the early return below,
        // can restore it.
        val oldPriority = Thread.currentThread().priority
        try {
            // Lowers the priority of whichever worker thread runs the download; it is restored
            // before returning.
            Thread.currentThread().priority = Thread.MIN_PRIORITY
            conn = URL(downloadUrl).openConnection() as HttpURLConnection
        } catch (e: Exception) {
            Thread.currentThread().priority = oldPriority
            return null
        }
        // Set only when the copy loop fails after the file was created, so that file can be
        // deleted once cleanup is done.
        var partialFile: File? = null
        try {
            // Allows 3 seconds to connect and 60 seconds between reads.
            conn!!.connectTimeout = 3000
            conn.readTimeout = 60000
            conn.doInput = true
            val inputStream = conn.inputStream
            localFile = File(path)
            // The file is named after the URL's last path segment; for example "img/2/photo.jpg"
            // gives photo.jpg. URLs that end in the same name share one file, and the later
            // download replaces the earlier one.
            if (localFile.isDirectory) {
                val fileName = downloadUrl.substring(
                    downloadUrl.lastIndexOf("/") + 1,
                    downloadUrl.length
                )
                localFile = File(path, fileName)
            }
            if (localFile.exists()) {
                localFile.delete()
            }
            localFile.createNewFile()
            localFile.setReadable(true, false)
            localFile.setWritable(true, false)
            // Copies in 8192-byte chunks until read returns -1, then flushes and syncs to disk
            // before both streams are closed.
            try {
                val fos = FileOutputStream(localFile)
                val buf = ByteArray(8192)
                var n: Int
                try {
                    n = inputStream.read(buf)
                    while (n != -1) {
                        fos.write(buf, 0, n)
                        n = inputStream.read(buf)
                    }
                    fos.flush()
                    fos.fd.sync()
                } finally {
                    closeSilently(fos)
                    closeSilently(inputStream)
                }
            } catch (e: Exception) {
                partialFile = localFile
                localFile = null
            }
        } catch (e: Exception) {
            // Failures before the copy loop, such as opening the input stream or creating the
            // file, end here and return null without deleting anything.
            if (conn != null) {
                conn.disconnect()
                conn = null
            }
            localFile = null
        } finally {
            if (conn != null) {
                conn.disconnect()
            }
            Thread.currentThread().priority = oldPriority
        }
        // 写入失败时删除不完整的文件
        partialFile?.delete()
        // Non-null only when the copy reached the sync step without an error.
        return localFile
    }

    /**
     * Closes the given stream or socket and ignores an IOException from close; a null argument
     * does nothing. Any other type throws IllegalArgumentException, which is not caught here.
     */
    private fun closeSilently(s: Any?) {
        try {
            if (s != null) {
                if (s is Closeable) {
                    s.close()
                } else if (s is Socket) {
                    s.close()
                } else if (s is ServerSocket) {
                    s.close()
                } else {
                    throw IllegalArgumentException(
                        "Unknown object to close"
                    )
                }
            }
        } catch (e: IOException) {
        }
    }

    /**
     * Shows the picture at the path in itemValue.name inside a dialog; tapping the picture or the
     * area outside it dismisses the dialog.
     */
    internal fun showPhoto(itemValue: ItemValue) {
        val dialog = Dialog(this, R.style.NormalDialogStyle)
        dialog.setContentView(R.layout.photo_preview_view)
        dialog.setCanceledOnTouchOutside(true)
        val ivPhoto = dialog.findViewById<ImageView>(R.id.iv_photo)
        // decodeFile returns null for an empty or undecodable path, which leaves the image view
        // blank.
        ivPhoto.setImageBitmap(BitmapFactory.decodeFile(itemValue.name))
        ivPhoto.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
    /**
     * With true, builds and shows a new loading dialog that back and outside taps cannot dismiss;
     * with false, cancels the stored dialog if there is one.
     */
    internal fun showWaitDialog(isShow: Boolean) {
        if (isShow) {
            // Each true call makes a new Dialog and overwrites this field, so a later false call
            // cancels only the newest dialog.
            waitDialog = Dialog(this)
            waitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            waitDialog!!.setCancelable(false)
            waitDialog!!.setCanceledOnTouchOutside(false)
            waitDialog!!.setContentView(R.layout.loading_wait_view)
            val tvText = waitDialog!!.findViewById<TextView>(R.id.tv_text)
            tvText.text = "正在打开中......"
            val aivLoad = waitDialog!!.findViewById<ImageView>(R.id.aiv_loading)
            val ivClose = waitDialog!!.findViewById<ImageView>(R.id.aiv_close)
            ivClose.visibility = View.GONE
            val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim)
            val lin = LinearInterpolator()
            loadAnimation.interpolator = lin
            loadAnimation.duration = 1000
            aivLoad.startAnimation(loadAnimation)
            waitDialog!!.show()
        } else {
            if (waitDialog != null) {
                waitDialog!!.cancel()
                waitDialog = null
            } else {
                return
            }
        }
    }
    /**
     * Does the same as the back icon: finishes from the list, and otherwise reloads the list
     * instead of leaving the screen.
     */
    override fun onBackPressed() {

        if(from==0){
            finish()
        }else{
            loadListData()
        }
    }
}
