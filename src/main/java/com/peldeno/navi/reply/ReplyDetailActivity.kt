/*
 * Shows one feedback entry with its pictures and lets the user write a reply with attached photos
 * when the entry has not been answered yet. onCreate reads the entry from Intent extras and sets
 * up a four-column grid list. loadData downloads each picture URL into a cache folder and builds
 * the list items. Status "02" shows the stored reply read-only; any other status shows a reply
 * editor and a camera tile, and images picked from the gallery come back through onActivityResult.
 * The post button runs createFormData, then postData uploads the reply, and a successful upload
 * opens ReplyActivity, whose OK result closes this screen.
 */
package com.peldeno.navi.reply

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.R
import com.peldeno.navi.databinding.ActivityReplyDetailBinding
import com.peldeno.navi.feedback.ChoosePicture
import com.peldeno.navi.feedback.FeedbackItem
import com.peldeno.navi.feedback.ImageItem
import com.peldeno.navi.feedback.ReplyImageItem
import com.peldeno.navi.feedback.ReplyItem
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.item.LineItem

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL

import org.json.JSONArray

/**
 * Fields below are filled once in initView from the launching Intent and later read by loadData,
 * createFormData and postData.
 */
class ReplyDetailActivity : Activity() {
    /**
     * Inflated on first access, which is setContentView in onCreate, so every view initView looks
     * up belongs to the tree already on screen.
     */
    private val binding: ActivityReplyDetailBinding by lazy { ActivityReplyDetailBinding.inflate(layoutInflater) }
    private lateinit var backView: View
    private lateinit var recyclerView: RecyclerView
    /**
     * Its itemdata list is the one place that the span lookup, the form builder and the delete
     * dialog all read the current tiles from.
     */
    lateinit var recyclerViewAdapter: RecyclerViewAdapter
    private lateinit var postView: TextView
    private var waitDialog: Dialog? = null
    private var id: String? = null
    private var type: String? = null
    private var location: String? = null
    private var feedbackContent: String? = null
    private var replyContent: String? = null
    /**
     * Compared with "02" in loadData: that value selects read-only reply mode, and every other
     * value, including null, selects the editor.
     */
    private var status: String? = null
    /**
     * Each element of these arrays is read as a picture URL string and passed to downFile.
     */
    private var feedbackPictureUrl: JSONArray? = null
    private var replyPictureUrl: JSONArray? = null
    /**
     * Requested together with request code 1, although only READ_EXTERNAL_STORAGE is checked
     * before asking.
     */
    val REQUIRED_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come first so the bound views are attached, and initView must run
        // before loadData because loadData reads the Intent fields and the adapter that initView
        // creates.
        setContentView(binding.root)
        initView()
        loadData()
    }

    private fun initView() {
        status = intent.getStringExtra("status")
        id = intent.getStringExtra("id")
        type = intent.getStringExtra("type")
        feedbackContent = intent.getStringExtra("feedbackContent")
        location = intent.getStringExtra("location")
        // The two picture extras must hold JSON array text, or the JSONArray constructor throws
        // here and onCreate stops before the adapter exists.
        feedbackPictureUrl = JSONArray(intent.getStringExtra("feedbackPictureUrl"))
        replyContent = intent.getStringExtra("replyContent")
        replyPictureUrl = JSONArray(intent.getStringExtra("replyPictureUrl"))
        postView = binding.tvPost
        postView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                // The dialog is shown before the form is built, and postData hides it again on
                // every path, including the empty-map case.
                showWaitDialog(true)
                postData(createFormData())
            }
        })

        backView = binding.ivBack
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                finish()
            }
        })
        recyclerView = binding.rvContent
        recyclerViewAdapter = RecyclerViewAdapter(this)
        // Image tiles take one of the four spans and all other items take the full width, so eight
        // feedback pictures fill two rows of four before the separator line.
        val layoutManager = GridLayoutManager(BaseApplication.getBaseApplication(), 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position at or past allCount has no entry in itemdata, so it gets span 1
                // instead of being used as an index.
                if (position >= recyclerViewAdapter.allCount) {
                    return 1
                }
                val baseViewItem = recyclerViewAdapter.itemdata[position]
                return if (baseViewItem is ImageItem || baseViewItem is ReplyImageItem) 1 else 4
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerViewAdapter
    }

    /**
     * Request code 102 is handled in onActivityResult, which turns the chosen image into a new
     * deletable tile.
     */
    fun photoTask() {
        // 打开文件选择器
        val intent = Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, 102) // 打开相册
    }

    /**
     * Walks the tiles in adapter order. It returns replyContent plus replyPicture, the list of
     * paths from every ImageItem whose isFocusable is false. loadData sets isFocusable to true on
     * the camera tile, so that tile is skipped. If the reply text is empty, the method shows a
     * toast and stops, and neither key is stored, so it returns an empty map and postData only
     * hides the wait dialog.
     */
    private fun createFormData(): Map<String, Any> {
        var check = true
        val list = ArrayList<String>()
        // 初始化一个hashmap
        val map = LinkedHashMap<String, Any>()
        for (baseViewItem in recyclerViewAdapter.itemdata) {
            if (baseViewItem is ReplyWriteItem) {
                if (baseViewItem.itemValue!!.name.isNotEmpty()) {
                    map["replyContent"] = baseViewItem.itemValue!!.name
                } else {
                    check = false
                    Toast.makeText(this, "请输入回复内容!", Toast.LENGTH_SHORT).show()
                    break
                }
            } else if (baseViewItem is ImageItem) {
                if (!baseViewItem.itemValue!!.isFocusable) {
                    list.add(baseViewItem.itemValue!!.name)
                }
            }
        }
        if (check) {
            map["replyPicture"] = list
        }
        return map
    }

    /**
     * Joins the items with the separator placed between them only: ["a","b"] with "," gives "a,b",
     * and an empty list gives "".
     */
    private fun listToString(list: ArrayList<String>, separator: String): String {
        val sb = java.lang.StringBuilder()
        for (i in 0 until list.size) {
            sb.append(list[i])
            if (i < list.size - 1) {
                sb.append(separator)
            }
        }
        return sb.toString()
    }

    /**
     * Items are collected in a local list and handed to the adapter in one post, after every
     * download inside the packet block has finished. Downloads run one at a time, so the screen
     * stays behind the wait dialog until the last picture is fetched or fails.
     */
    private fun loadData() {
        recyclerViewAdapter.clearAll();
        showWaitDialog(true)
        LibManager.getInstance().addPacket {
            try {
                val itemList = ArrayList<BaseViewItem>()
                val itemValueFeedback = ItemValue()
                // A 12dp separator, added once between the feedback section and the reply section.
                val lineItem =
                    LineItem(resources.getDimensionPixelOffset(R.dimen.height_12dp), Color.parseColor("#f9f9f9"))
                itemValueFeedback.setValue(location)
                itemValueFeedback.setValue1(type)
                itemValueFeedback.setValue2(feedbackContent)
                val feedbackItem = FeedbackItem(itemValueFeedback)
                itemList.add(feedbackItem)
                if (feedbackPictureUrl != null) {
                    for (i in 0 until feedbackPictureUrl!!.length()) {
                        val itemValuePicture = ItemValue()
                        val file = downFile(feedbackPictureUrl!!.getString(i))
                        // A failed download still adds a tile, with an empty path, so the number
                        // of tiles always equals the number of URLs.
                        if (file != null) {
                            itemValuePicture.name = file.path
                        } else {
                            itemValuePicture.name = ""
                        }
                        itemValuePicture.itemtype = 50
                        val imageItem = ReplyImageItem(itemValuePicture, object : ClickItemListener {
                            override fun onTapItem(itemValue: ItemValue) {
                                showPhoto(itemValue)
                            }
                        })
                        itemList.add(imageItem)
                    }
                }
                itemList.add(lineItem)
                // Read-only mode shows the stored reply text and downloads the reply pictures the
                // same way as the feedback pictures.
                if (status == "02") {
                    val itemValueReply = ItemValue()
                    itemValueReply.setValue(replyContent)
                    val feedbackReplyItem = ReplyItem(itemValueReply)
                    itemList.add(feedbackReplyItem)
                    if (replyPictureUrl != null) {
                        for (i in 0 until replyPictureUrl!!.length()) {
                            val itemValueReplyPhoto = ItemValue()
                            val file = downFile(replyPictureUrl!!.getString(i))
                            if (file != null) {
                                itemValueReplyPhoto.name = file.path
                            } else {
                                itemValueReplyPhoto.name = ""
                            }
                            itemValueReplyPhoto.itemtype = 50
                            val imageItem =
                                ReplyImageItem(itemValueReplyPhoto, object : ClickItemListener {
                                    override fun onTapItem(itemValue: ItemValue) {
                                        showPhoto(itemValue)
                                    }
                                })
                            itemList.add(imageItem)
                        }
                    }
                } else {
                    // View changes made from inside this block go through runOnUiThread or
                    // BaseApplication post, and the post button is made visible only in editing
                    // mode.
                    runOnUiThread {
                        postView.visibility = View.VISIBLE
                    }
                    val itemValueReply = ItemValue()
                    val replyWriteItem = ReplyWriteItem(itemValueReply)
                    itemList.add(replyWriteItem)
                    val itemValueCamera = ItemValue()
                    itemValueCamera.isFocusable = true // 标示相机按钮
                    itemValueCamera.itemtype = 50
                    // The tile reports action "0" when tapped: without read permission it requests
                    // REQUIRED_PERMISSIONS, otherwise it opens the gallery, so after granting
                    // permission the user taps the tile again.
                    val imageItem = ImageItem(itemValueCamera, object : Packet() {
                        override fun run() {
                            if (action.equals("0")) {
                                if (ContextCompat.checkSelfPermission(
                                        this@ReplyDetailActivity,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    ActivityCompat.requestPermissions(
                                        this@ReplyDetailActivity,
                                        REQUIRED_PERMISSIONS,
                                        1
                                    )
                                } else {
                                    photoTask()
                                }
                            }
                        }
                    })
                    itemList.add(imageItem)
                }
                // The dialog is dismissed, and the full list is added and shown in a single
                // refresh.
                BaseApplication.getBaseApplication().post {
                    showWaitDialog(false)
                    recyclerViewAdapter.addAll(itemList)
                    recyclerViewAdapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                // On any exception nothing is added to the adapter, and only the wait dialog is
                // removed.
                showWaitDialog(false)
            }
        }
    }

    /**
     * Runs on the ThreadManager executor. It expects the map from createFormData, with both keys
     * set whenever the map is non-empty. It sends id and replyContent as form fields and the
     * replyPicture paths as files to the "reply" URL read from the url.json config. On success it
     * opens ReplyActivity with request code 103; on failure it shows a toast.
     */
    private fun postData(params: Map<String, Any>) {
        ThreadManager.getInstance().execute{
            if (params.isNotEmpty()) {
                val base = ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("reply")
                val fileMap = LinkedHashMap<String, String>()

                val list = params["replyPicture"] as ArrayList<String>
                // The launching Intent must carry an id extra for the upload to run.
                fileMap["id"] = id!!
                fileMap["replyContent"] = params["replyContent"] as String
                Log.e("lists", "==$list")
                val result = HttpUtils.postFiles(base, list, fileMap)
                val response = ServerJsonParse.parseResult(result)
                if (response.isSuccess) {
                    showWaitDialog(false)
                    startActivityForResult(
                        Intent(this@ReplyDetailActivity, ReplyActivity::class.java),
                        103
                    )
                } else {
                    showWaitDialog(false)
                    runOnUiThread {
                        Toast.makeText(this, "回复失败!", Toast.LENGTH_SHORT).show()
                    }
                }
            }else{
                showWaitDialog(false)
            }
        }
    }

    /**
     * Only RESULT_OK is handled, so cancelling the gallery or leaving ReplyActivity without a
     * result changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                102 -> {
                    // ChoosePicture must resolve a file path from the returned data, because the
                    // path is used as a non-null tile name.
                    val photoPath = ChoosePicture(this).handleImage(data)
                    val itemValuePhoto = ItemValue()
                    itemValuePhoto.name = photoPath!!
                    // The new tile uses its own listener: action "1" opens a preview and "2" asks
                    // to delete. It is appended after the camera tile, so picked photos appear in
                    // the order they were chosen.
                    val imageItem = ImageItem(itemValuePhoto, object : Packet() {
                        override fun run() {
                            if (action.equals("1")) {
                                val itemValue = `object` as ItemValue
                                showPhoto(itemValue)
                            } else if (action.equals("2")) {
                                val itemValue = `object` as ItemValue
                                showDelete(itemValue)
                            }
                        }
                    })
                    recyclerViewAdapter.addItem(imageItem)
                    recyclerViewAdapter.notifyDataSetChanged()
                }

                103 -> {
                    // Reached when ReplyActivity finishes with RESULT_OK after a successful post,
                    // which closes this screen as well.
                    finish()
                }
            }
        }
    }

    /**
     * Decodes the whole file named by itemValue into a bitmap. Tapping the image or touching
     * outside the dialog closes it.
     */
    fun showPhoto(itemValue: ItemValue) {
        val dialog = Dialog(this, R.style.NormalDialogStyle)
        dialog.setContentView(R.layout.photo_preview_view)
        dialog.setCanceledOnTouchOutside(true)
        val photoView = dialog.findViewById<ImageView>(R.id.iv_photo)
        val bitmap = BitmapFactory.decodeFile(itemValue.name)
        photoView.setImageBitmap(bitmap)
        photoView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * On confirm, only the first ImageItem whose path equals itemValue.name is removed, so a
     * second tile with the same path stays. The loop breaks right after the removal and does not
     * continue over the changed itemdata.
     */
    private fun showDelete(itemValue: ItemValue) {
        val dialog = Dialog(this, R.style.NormalDialogStyle)
        dialog.setContentView(R.layout.dialog_normal_view)
        dialog.setCanceledOnTouchOutside(true)
        val cancle = dialog.findViewById<TextView>(R.id.cancel)
        val confirm = dialog.findViewById<TextView>(R.id.confirm)
        cancle.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                dialog.dismiss()
            }
        })
        confirm.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                dialog.dismiss()
                val removeList = ArrayList<BaseViewItem>()
                for (baseViewItem in recyclerViewAdapter.itemdata) {
                    if (baseViewItem is ImageItem) {
                        if (baseViewItem.itemValue!!.name == itemValue.name) {
                            removeList.add(baseViewItem)
                            recyclerViewAdapter.removeAll(removeList)
                            recyclerViewAdapter.notifyDataSetChanged()
                            break
                        }
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * Passing false cancels the current dialog and clears the reference. Passing true builds a new
     * dialog that cannot be dismissed by the user, hides the close icon and spins the loading
     * image in a linear 1000 ms animation.
     */
    private fun showWaitDialog(isShow: Boolean) {
        if (!isShow) {
            waitDialog?.cancel()
            waitDialog = null
        } else {
            waitDialog = Dialog(this@ReplyDetailActivity)
            waitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            waitDialog!!.setCancelable(false)
            waitDialog!!.setCanceledOnTouchOutside(false)
            waitDialog!!.setContentView(R.layout.loading_wait_view)
            val tv1 = waitDialog!!.findViewById<TextView>(R.id.tv_text)
            tv1.text = "正在加载中，请稍后..."
            val aiv_loading = waitDialog!!.findViewById<ImageView>(R.id.aiv_loading)
            val aiv_close = waitDialog!!.findViewById<ImageView>(R.id.aiv_close)
            aiv_close.visibility = View.GONE
            val loadingAnim: Animation =
                AnimationUtils.loadAnimation(this@ReplyDetailActivity, R.anim.loading_anim)
            //插入器,线性
            val lir = LinearInterpolator()
            loadingAnim.setInterpolator(lir)
            //设置动画时间
            loadingAnim.setDuration(1000)
            aiv_loading.startAnimation(loadingAnim)
            waitDialog!!.show()
        }
    }

    /**
     * Downloads one URL into the "picture" cache folder and returns the saved file. It returns
     * null for a null or empty URL and for any exception, and in that case it deletes any partly
     * written file.
     */
    private fun downFile(downloadUrl: String?): File? {
        FileUtils.getSDCacheFile("picture").mkdir()
        val file_path: String = FileUtils.getSDCacheFile("picture").getPath()
        if (downloadUrl == null) {
            return null
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return null
        }
        var urlConnection: HttpURLConnection? = null
        var result: File? = null
        val oldPriority = Thread.currentThread().priority
        try {
            // This lowers the priority of whichever thread calls it during the download; it is
            // restored before returning.
            Thread.currentThread().priority = Thread.MIN_PRIORITY
            val url = URL(downloadUrl)
            urlConnection = url.openConnection() as HttpURLConnection
            // The connection may take up to 3 seconds to open and up to 60 seconds between reads.
            urlConnection.connectTimeout = 3000
            urlConnection.readTimeout = 60000
            urlConnection.doInput = true
            val inputStream: InputStream = urlConnection.inputStream
            result = File(file_path)
            // When the cache path is not a directory, the download is written to that path itself.
            if (result.isDirectory) {
                val fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length)
                result = File(file_path, fileName)
            }
            if (result.exists()) {
                result.delete()
            }
            result.createNewFile()
            // Passing false for ownerOnly makes the file readable and writable by all users, not
            // just the owner.
            result.setReadable(true, false)
            result.setWritable(true, false)
            val out = FileOutputStream(result)
            try {
                val buffer = ByteArray(8192)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    out.write(buffer, 0, length)
                }
                out.flush()
                // Syncing the descriptor pushes the bytes to storage before the path is returned
                // and used for decoding and upload.
                out.fd.sync()
            } finally {
                closeSilently(out)
                closeSilently(inputStream)
            }
            urlConnection!!.disconnect()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            if (result != null) {
                result.delete()
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect()
            }
            // This runs on both the success and the failure path, so the caller's thread priority
            // is always restored.
            Thread.currentThread().priority = oldPriority
        }
        return null
    }

    /**
     * Closes Closeable, Socket and ServerSocket objects and ignores null; an IOException from
     * close is swallowed. Any other type raises IllegalArgumentException, which this method does
     * not catch.
     */
    private fun closeSilently(closeable: Any?) {
        if (closeable == null) {
            return
        }
        try {
            if (closeable is Closeable) {
                closeable.close()
            } else if (closeable is Socket) {
                closeable.close()
            } else if (closeable is ServerSocket) {
                closeable.close()
            } else {
                throw IllegalArgumentException("Unknown object to close")
            }
        } catch (ignored: IOException) {
        }
    }
}
