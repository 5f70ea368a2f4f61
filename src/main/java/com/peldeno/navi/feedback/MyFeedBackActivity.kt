/*
 * Builds a feedback form from an asset JSON config, checks what the user entered, and uploads it
 * along with any pictures they picked. loadData turns each config entry into a row item, and the
 * adapter shows those rows in a four-column grid. The post button runs checkData first. createData
 * then walks the same adapter list to collect a map, and postData sends that map with the picture
 * paths and opens a success screen. Closing the success screen with RESULT_OK finishes this one.
 * All form state lives in the adapter's item list and in the ItemValue each row holds, which the
 * tap callbacks change in place before refreshing the adapter.
 */
package com.peldeno.navi.feedback

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.Window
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
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.MapHandle
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.ConfigJsonDownloadDialog
import com.peldeno.navi.R
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.databinding.ActivityMyFeedbackBinding
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.item.LineItem
import com.peldeno.navi.item.TitleItem
import com.peldeno.navi.utils.MapsUtils
import com.peldeno.utils.AndroidUtils
import com.peldeno.utils.AppUtils

import java.util.regex.Pattern

class MyFeedBackActivity : Activity() {
    private lateinit var binding: ActivityMyFeedbackBinding
    private lateinit var backView : View
    private lateinit var postView : TextView
    private lateinit var recyclerView : RecyclerView
    private lateinit var recyclerViewAdapter : RecyclerViewAdapter

    /**
     * Read from the launching intent's "feedBackType" extra and sent as the "type" parameter.
     * postData reads it with !!, so the caller must supply it.
     */
    private var feedBackType : String?= null
    /**
     * Created by showWaitDialog(true) and cancelled and cleared by showWaitDialog(false), which
     * postData's UI callback calls on both success and failure.
     */
    private var waitDialog : Dialog?= null

    private val REQUEST_CODE_PERMISSIONS = 10
    /**
     * Passed to requestPermissions by showPermissions; the picture row checks only this one
     * permission before opening the gallery.
     */
    private val REQUIRED_PERMISSIONS = arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * The binding must be inflated before initView reads its views, and initView must run before
     * loadData because loadData uses the lateinit adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyFeedbackBinding.inflate(layoutInflater)
        feedBackType = intent.getStringExtra("feedBackType")
        setContentView(binding.root)
        initView()
        loadData()
    }

    private fun initView(){
        postView = binding.tvPost
        // Validation runs before anything else, so an invalid form shows one toast and no wait
        // dialog. A valid form keeps the wait dialog up until the upload result comes back.
        postView.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent( view: View)
            {
                if (checkData()) {
                    showWaitDialog(true)
                    val data = createData()
                    postData(data)
                }
            }
        })

        backView = binding.ivBack
        backView.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent( view: View)
            {
                finish()
            }
        })

        recyclerView = binding.rvContent
        recyclerViewAdapter = RecyclerViewAdapter(this)
        // Four columns, so up to four picture cells share a row while every other row type fills a
        // whole row.
        val manager = GridLayoutManager(BaseApplication.getBaseApplication(),4)
        // Images take one of four columns, every other item spans the full row
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position : Int) : Int{
                // A position at or past the adapter's count falls back to a single column.
                if (position >= recyclerViewAdapter.getAllCount()){
                    return 1
                }
                val o = recyclerViewAdapter.getItemdata()[position]
                // The "picture" add button is also an ImageItem, so it takes one cell next to the
                // picked images.
                if ((o is ImageItem))
                {
                    return 1
                }
                return 4
            }
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = recyclerViewAdapter
    }

    /**
     * Walks the rows in adapter order and stops at the first failure, showing its toast and
     * returning false. The address row needs a non-empty name that differs from the fixed
     * placeholder, plus both coordinate strings, which only the address tap handler fills in. The
     * problem row needs a chosen name.
     */
    private fun checkData() : Boolean{
        for (obj in recyclerViewAdapter.getItemdata())
        {
            if (obj is AddressItem)
            {
                if (obj.getItemValue()?.name!!.isEmpty() || obj.getItemValue()?.name == "当前位置")
                {
                    Toast.makeText(this,"请输入当前位置!",Toast.LENGTH_SHORT).show()
                    return false
                }
                if (obj.getItemValue()?.value1!!.isEmpty() || obj.getItemValue()?.value2!!.isEmpty())
                {
                    Toast.makeText(this,"未获取到当前的经纬度，请点击蓝色的定位图标！",Toast.LENGTH_SHORT).show()
                    return false
                }
            }else if (obj is ProblemTypeItem)
            {
                if (obj.getItemValue()?.name!!.isEmpty())
                {
                    Toast.makeText(this,"请选择问题所在位置!",Toast.LENGTH_SHORT).show()
                    return false
                }
            }else if (obj is WriteInfoItem)
            {
                val item = obj.getItemValue()
                // Optional text rows skip every check, including the contact format.
                if (item != null && item.isIsmust)
                {
                    if (item.name!!.isEmpty())
                    {
                        Toast.makeText(this,item.hint,Toast.LENGTH_SHORT).show()
                        return false
                    }

                    if (item.key == "contact")
                    {
                        // Exactly eleven digits, starting with 1 followed by 3 to 9. For example,
                        // 13812345678 passes, while 12812345678 and 1381234567 fail.
                        val regex = "^1[3-9]\\d{9}$"
                        val pattern = Pattern.compile(regex)
                        val matcher = pattern.matcher(item.name ?: "")
                        if (!matcher.matches())
                        {
                            Toast.makeText(this,item.tips,Toast.LENGTH_SHORT).show()
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    fun createData() : Map<String, Any>{
        val items = ArrayList<String>()
        val data = LinkedHashMap<String,Any>()
        for (obj in recyclerViewAdapter.getItemdata())
        {
            if (obj is AddressItem)
            {
                data.put("location",obj.getItemValue()?.name!!)
                data.put("latitude", obj.getItemValue()?.value1!!.toDouble())
                data.put("longitude", obj.getItemValue()?.value2!!.toDouble())
            }else if (obj is ProblemTypeItem)
            {
                data.put("problemLocation",obj.getItemValue()?.name!!)
            }else if (obj is WriteInfoItem)
            {
                val value = obj.getItemValue()
                if (value?.key == "describe")
                {
                    data.put("content",value.name!!)
                }else if (value?.key == "contact")
                {
                    data.put("contact",value.name!!)
                }
            }else if (obj is ImageItem)
            {
                // The add button's ItemValue is set focusable in loadData, which keeps that row
                // out of the file list. Picked images are added by path when their flag is false.
                if (!obj.getItemValue()?.isFocusable!!)
                {
                    items.add(obj.getItemValue()?.name!!)
                }
            }
        }
        // "files" is always present, as an empty list when no picture was picked.
        data.put("files",items)
        return  data
    }

    private fun postData(data : Map<String, Any>)
    {
        // The request runs inside ThreadManager's execute, and its outcome is handed back through
        // runOnUiThread.
        ThreadManager.getInstance().execute {
            val url = ConfigLoad.instance().load("assets://cf/url.json","url.json").getUrl("feedback")
            val params : MutableMap<String, Any> = LinkedHashMap()

            // If no contact row was configured, toString on the missing value gives the text
            // "null", and that is what gets sent.
            val contact = data["contact"].toString()
            // These !! reads require the config to contain describe, address and problem rows,
            // since createData only puts these keys for those rows.
            params["content"] = data["content"]!!
            params["location"] = data["location"]!!
            params["problemLocation"] = data["problemLocation"]!!
            params["latitude"] = data["latitude"]!!
            params["longitude"] = data["longitude"]!!
            params["feedbackPhone"] = contact
            params["type"] = feedBackType!!

            // The cast holds because createData always stores an ArrayList<String> under "files".
            val files = data["files"] as ArrayList<String>
            val result = HttpUtils.postFiles(url,files,params)
            val packet = ServerJsonParse.parseResult(result)
            // The statistic is recorded after every upload attempt, whether it succeeded or not.
            AndroidUtils.addStatistics("reportingmodule")

            runOnUiThread {
                if (packet.isSuccess)
                {
                    showWaitDialog(false)
                    val intent = Intent(this@MyFeedBackActivity,FeedBackSuccessActivity::class.java)
                    // Request code 103 is matched in onActivityResult, which finishes this screen
                    // when the success screen returns RESULT_OK.
                    startActivityForResult(intent,103)
                }else{
                    showWaitDialog(false)
                    Toast.makeText(this@MyFeedBackActivity,"反馈数据上传失败!",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Shows an explanation dialog before asking for the read permission. The callback compares
     * getObject() with "1" to request the permission under the given code, and with "0" to just
     * close the dialog.
     */
    internal fun showPermissions(requestCode : Int){
        val dialog = ConfigJsonDownloadDialog(this@MyFeedBackActivity)
        dialog.configDownloadDialog(
            "请授予APP读取相册权限,需要该权限让用户选择问题图片进行上传反馈",
            "取消", "打开")

        dialog.runnable(object : Packet() {
            override fun run() {
                if (getObject() == "1") {
                    dialog.dialog?.dismiss()
                    ActivityCompat.requestPermissions(this@MyFeedBackActivity,REQUIRED_PERMISSIONS,requestCode);
                } else if (getObject() == "0") {
                    dialog.dialog?.dismiss()
                }
            }
        })
    }

    /**
     * true builds a new dialog each time it is called. The dialog cannot be cancelled, has its
     * close icon hidden, and spins a loading animation at a linear one-second rate. false cancels
     * it and clears the reference.
     */
    private fun showWaitDialog(isShow : Boolean) {
        if (isShow)
        {
            waitDialog = Dialog(this)
            waitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            waitDialog!!.setCancelable(false)
            waitDialog!!.setCanceledOnTouchOutside(false)
            waitDialog!!.setContentView(R.layout.loading_wait_view)
            val loadingtip = waitDialog!!.findViewById<TextView>(R.id.tv_text)
            loadingtip.setText("正在上传中，请稍后...")
            val imageView = waitDialog!!.findViewById<ImageView>(R.id.aiv_loading)
            val close = waitDialog!!.findViewById<ImageView>(R.id.aiv_close)
            close.setVisibility(View.GONE)
            val loadAnimation =
                AnimationUtils.loadAnimation(this, R.anim.loading_anim)
            val lin = LinearInterpolator()
            loadAnimation.setInterpolator(lin)
            loadAnimation.setDuration(1000)
            imageView.startAnimation(loadAnimation)
            waitDialog!!.show()
        }else{
            waitDialog?.cancel()
            waitDialog = null
        }
    }

    /**
     * The adapter is cleared first, and the rows are only added once every entry has parsed. An
     * empty or missing array, or any entry that isn't JSON, leaves the form empty. Any exception
     * is swallowed, which drops the whole partly built list.
     */
    fun loadData()
    {
        recyclerViewAdapter.clearAll()
        LibManager.getInstance().addPacket {
            val config = FileUtils.readAssetsTxt("cf/myfeedback.json",BaseApplication.getBaseApplication())
            val json = JSONUtils.parse(config)
            val items = json.getJSONArray()
            if (items == null || items.length() == 0)
            {
                return@addPacket
            }
            try {
                val list = ArrayList<BaseViewItem>()
                for (i in 0 until items.length()) {
                    val obj = JSONUtils.parse(items.getJSONObject(i).toString())
                    if (!obj.isJson()) {
                        return@addPacket
                    }
                    val itemValue = ItemValue()
                    itemValue.key = obj.getString("key")
                    itemValue.name = obj.getString("name")
                    itemValue.value = obj.getString("value")
                    itemValue.iconres = obj.getString("iconres")
                    itemValue.hint = obj.getString("hint")
                    itemValue.tips = obj.getString("tips")
                    itemValue.inputType = obj.getString("inputType")
                    itemValue.isIsmust = obj.getBoolean("isIsmust")

                    // Keys not matched below are skipped. "describe" and "contact" both become
                    // WriteInfoItem rows, and checkData and createData tell them apart by key.
                    if (itemValue.key == "line") {
                        val lineItem = LineItem(1, Color.parseColor(obj.getString("valuecolor")))
                        list.add(lineItem)
                    } else if (itemValue.key == "title") {
                        val titleItem = TitleItem(itemValue)
                        list.add(titleItem)
                    } else if (itemValue.key == "address") {
                        // On tap, the handler takes the current location and looks for a nearby
                        // route. If it finds one, the name becomes legName:code and isFocusable is
                        // false. Otherwise the name is a reverse-geocoded address and isFocusable
                        // is true. In both cases the coordinates are stored as strings in value1
                        // and value2, which checkData requires and createData parses.
                        val addressItem = AddressItem(itemValue, object : ClickItemListener {
                            override fun onTapItem(value: ItemValue) {
                                ThreadManager.getInstance().execute {
                                    val curlat = MapHandle.getInstance().getLocation().getLatitude()
                                    val curlng = MapHandle.getInstance().getLocation().getLongitude()
                                    // queryRoute expects longitude first and latitude second.
                                    val routeData = queryRoute(doubleArrayOf(curlng,curlat))
                                    if (routeData != null)
                                    {
                                        value.name = routeData.legName+":"+routeData.code
                                        value.value1 = curlat.toString()
                                        value.value2 = curlng.toString()
                                        value.isFocusable = false
                                    }else{
                                        val addr = MapsUtils.getAddress(this@MyFeedBackActivity,curlat,curlng)
                                        value.name = addr
                                        value.value1 = curlat.toString()
                                        value.value2 = curlng.toString()
                                        value.isFocusable = true
                                    }

                                    runOnUiThread {
                                        recyclerViewAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        })
                        list.add(addressItem)
                    } else if (itemValue.key == "problem") {
                        val options = obj.getJSONArray("option")
                        val dataList = ArrayList<ItemValue>()
                        // Each option's "label" becomes its name, and its index is what a
                        // selection copies back to the row.
                        for (j in 0 until options.length()) {
                            val opObj = options.getJSONObject(j)
                            val opValue = ItemValue()
                            opValue.key = opObj.getString("key")
                            opValue.name = opObj.getString("label")
                            opValue.value = opObj.getString("value")
                            opValue.index = opObj.getInt("index")
                            dataList.add(opValue)
                        }
                        itemValue.options = dataList
                        // A selection copies only the chosen option's index into the row's
                        // ItemValue, then redraws so the row can show it.
                        val problemItem = ProblemTypeItem(itemValue, object : Packet() {
                            override fun run() {
                                val value = getObject() as ItemValue
                                itemValue.index = value.index
                                recyclerViewAdapter.notifyDataSetChanged()
                            }
                        })
                        list.add(problemItem)
                    } else if (itemValue.key == "describe") {
                        val infoItem = WriteInfoItem(itemValue)
                        list.add(infoItem)
                    } else if (itemValue.key == "contact") {
                        val infoItem = WriteInfoItem(itemValue)
                        list.add(infoItem)
                    } else if (itemValue.key == "picture") {
                        // Marked focusable so createData never uploads this add button. Action "0"
                        // is a tap on it: without the read permission the explanation dialog asks
                        // under code 1, otherwise the gallery opens.
                        itemValue.isFocusable = true
                        val imageItem = ImageItem(itemValue, object : Packet() {
                            override fun run() {
                                if (action == "0") {
                                    if (ContextCompat.checkSelfPermission(
                                            this@MyFeedBackActivity,Manifest.permission.READ_EXTERNAL_STORAGE
                                        ) != PackageManager.PERMISSION_GRANTED) {
                                        showPermissions(1)
                                    }else{
                                        photoTask()
                                    }
                                }
                            }
                        })
                        list.add(imageItem)
                    }
                }

                // The list is built first and then handed to the adapter through this post call,
                // so the adapter is only filled in one step after parsing finishes.
                BaseApplication.getBaseApplication().post {
                    recyclerViewAdapter.addAll(list)
                    recyclerViewAdapter.notifyDataSetChanged()
                }
            }catch (e : java.lang.Exception){
            }
        }
    }

    /**
     * Searches a box 0.005 degrees on each side of the start point, then lets getlatelyRouteData
     * choose from the routes found. For example, latitude 30.000 gives a range from 29.995 to
     * 30.005. It returns null when no route is chosen, and the address handler then falls back to
     * geocoding.
     */
    fun queryRoute( startlatLng : DoubleArray) : RouteData?
    {
        val curlat = startlatLng[1]
        val curlng = startlatLng[0]

        // Search routes inside a small box around the start point
        val utility = 0.005
        val minlat = curlat - utility
        val maxlat = curlat + utility
        val minlng = curlng - utility
        val maxlng = curlng + utility
        val distance = 100
        val items = MapsUtils.getRoutes(maxlat, minlat, maxlng, minlng, null, distance)

        return MapsUtils.getlatelyRouteData(items, startlatLng)
    }

    /**
     * Opens the gallery picker for images; the chosen picture returns under request code 102.
     */
    internal fun photoTask(){
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        startActivityForResult(intent, 102)
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick or a backed-out success screen does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK)
        {
            when (requestCode){
                102->{
                    // ChoosePicture turns the returned intent into a file path, which must not be
                    // null. The new cell answers action "1" with a preview and action "2" with a
                    // delete prompt.
                    val picture = ChoosePicture(this@MyFeedBackActivity)
                    val path = picture.handleImage(data)
                    val itemValue = ItemValue()
                    itemValue.name = path!!
                    val item = ImageItem(itemValue,object : Packet() {
                        override fun run() {
                            if (action == "1") {
                                val obj = getObject() as ItemValue
                                showPhoto(obj)
                            }else if (action == "2") {
                                val obj = getObject() as ItemValue
                                showDelete(obj)
                            }
                        }
                    })
                    // The new image is appended after the existing rows, including the add button.
                    recyclerViewAdapter.addItem(item)
                    recyclerViewAdapter.notifyDataSetChanged()
                }
                103->{
                    finish()
                }
            }
        }
    }

    /**
     * Decodes the full image file at the stored path and shows it in a dialog; tapping the picture
     * or outside it closes the dialog.
     */
    private fun showPhoto(item : ItemValue) {
        val dialog = Dialog(this, R.style.NormalDialogStyle)
        dialog.setContentView(R.layout.photo_preview_view)
        dialog.setCanceledOnTouchOutside(true)
        val photo = dialog.findViewById<ImageView>(R.id.iv_photo)
        photo.setImageBitmap(BitmapFactory.decodeFile(item.name))
        photo.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent( view: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * On confirm, it removes the first ImageItem whose path equals the given one and stops. If the
     * same picture was picked twice, one copy stays.
     */
    private fun showDelete(item : ItemValue) {
        val dialog = Dialog(this, R.style.NormalDialogStyle)
        dialog.setContentView(R.layout.dialog_normal_view)
        dialog.setCanceledOnTouchOutside(true)
        val cancelview = dialog.findViewById<TextView>(R.id.cancel)
        val okview = dialog.findViewById<TextView>(R.id.confirm)

        cancelview.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent( view: View)
            {
                dialog.dismiss()
            }
        })

        okview.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent( view: View)
            {
                dialog.dismiss()
                val listItem = ArrayList<BaseViewItem>()
                for (obj in recyclerViewAdapter.getItemdata())
                {
                    if ((obj is ImageItem))
                    {
                        if ((obj.getItemValue()!!.name == item.name))
                        {
                            listItem.add(obj)
                            recyclerViewAdapter.removeAll(listItem)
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
     * Only request code 1, used for the picture permission, is handled. Permissions and results
     * are paired by position. A denial where no rationale may be shown any more (for example after
     * the user chose not to be asked again) opens the app settings and stops. Other denials and
     * grants do nothing more.
     */
    override fun onRequestPermissionsResult( requestCode: Int, permissions : Array<String>,
                                             grantResults : IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            var index = 0
            for (per in permissions) {
                if (grantResults[index++] != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                        //不再询问的情况下
                        AppUtils.openSettings(this)
                        return
                    }
                }
            }
        }
    }
}
