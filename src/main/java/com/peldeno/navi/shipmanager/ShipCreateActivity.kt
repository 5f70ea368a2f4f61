/*
 * Drives a form for creating, editing or deleting one ship record, shown as a RecyclerView of row
 * items built off the main thread. loadData picks the rows' labels, values and editability from
 * the loaded MyShipInfo (if any), the `isSettingCheck` extra and the ship's type. On submit,
 * checkData validates the rows and records the new tonnage. runSaveData then either writes only to
 * the local SQL table (no "userid" in HttpUtils source) or calls the server first and stores
 * locally only on success. The shared state is myship, shipTonnageBefore and shipTonnageAfter, so
 * checkData must run before the tonnage comparison and before createShip.
 */
package com.peldeno.navi.shipmanager

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.android.utils.Tools
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.AgreementDialog
import com.peldeno.navi.R
import com.peldeno.navi.databinding.ActivityShipCreateBinding
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.sql.SqlUtils

class ShipCreateActivity: AppCompatActivity() {
    /**
     * Tonnage of the loaded ship truncated to Int; stays null for a new ship, and that null is
     * what lets submit skip the confirmation dialog.
     */
    private var shipTonnageBefore: Int? = null
    /**
     * Written by checkData from the tonnage select row and compared against shipTonnageBefore on
     * submit.
     */
    private var shipTonnageAfter: Int? = null
    /**
     * Loaded record when an id was passed; createShip mutates this same object in place when
     * editing.
     */
    private var myship: MyShipInfo? = null
    /**
     * Read from the intent with default false; for ships whose type is not "01" it locks the
     * tonnage row, adds a tips row and relabels the cancel button.
     */
    private var isSettingCheck = false

    lateinit var adapter: RecyclerViewAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var backView: ImageView
    private lateinit var binding: ActivityShipCreateBinding
    /**
     * At most one dialog reference is held; showWaitDialog(false) cancels it and clears the field.
     */
    private var waitDialog: Dialog? = null
    private var shipInfoSelectControl: ShipInfoSelectControl? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShipCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        isSettingCheck = intent.getBooleanExtra("isSettingCheck", false)
        val shipID = intent.getStringExtra("itemValue_id")

        // initView must run first because loadData's listeners and its final runOnUiThread block
        // use adapter and recyclerView.
        initView()
        // loadData queries SQL, so it runs on a ThreadManager thread and only hands finished rows
        // to the UI thread.
        ThreadManager.getInstance().execute {
            loadData(shipID)
        }
    }


    private fun initView(){
        val itemLayoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL,false)
        recyclerView = binding.shipBottomInfo
        adapter = RecyclerViewAdapter(this@ShipCreateActivity)
        recyclerView.layoutManager = itemLayoutManager
        recyclerView.adapter = adapter
        backView = binding.ivBack
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        backView.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(view: View?) {
                Tools.hideSoftInput(recyclerView)
                finish()
            }
        })
    }


    /**
     * Each ItemValue carries the row label in value, the current text in name, the unit in hint
     * and editability in isFocusable; the listeners created here capture these objects, so later
     * edits are read back from them.
     */
    private fun loadData(shipID: String?){
        val itemdata: ArrayList<BaseViewItem> = ArrayList()
        val itemValue_ship = ItemValue()
        itemValue_ship.value = "船舶名称"
        val itemValue_mmsi = ItemValue()
        itemValue_mmsi.value = "MMSI号"
        val itemValue_length = ItemValue()
        itemValue_length.value = "船舶长度"
        itemValue_length.hint = "米"
        val itemValue_width = ItemValue()
        itemValue_width.value = "船舶宽度"
        itemValue_width.hint = "米"
        val itemValue_weight = ItemValue()
        itemValue_weight.value = "船舶总吨"
        itemValue_weight.hint = "总吨"
        val itemValue_grade = ItemValue()
        val itemValue_submit = ItemValue()
        itemValue_submit.value = "新建"
        val itemValue_cancel = ItemValue()
        itemValue_cancel.value = "取消"

        // A null or empty id means create mode; otherwise the first row whose id matches is used,
        // and no match also falls back to create mode.
        if(!shipID.isNullOrEmpty()){
            val ships = SqlUtils.getInstance().selectBySql(MyShipInfo::class.java,"select * from ${SqlUtils.getInstance().getClassTable(MyShipInfo::class.java)} where id = ?", arrayOf(shipID))
            if(ships.isNotEmpty()){
                myship = ships[0]
            }
        }
        // Edit mode fills rows via string templates, e.g. length 45.0 shows "45.0" and tonnage
        // 3000.7 shows "3000" because of toInt().
        if (myship != null) {
            itemValue_ship.name = myship?.name
            itemValue_mmsi.name = myship?.mis
            itemValue_length.name = "${myship?.length}"
            itemValue_width.name = "${myship?.width}"
            itemValue_weight.name = "${myship?.weight}"
            itemValue_grade.name = "${myship?.tonnage?.toInt()}"

            // Baseline for detecting a tonnage change at submit time.
            shipTonnageBefore = myship?.tonnage?.toInt()

            // In edit mode the tonnage row is editable, while the other rows keep ItemValue's
            // default editability unless the type check below applies.
            itemValue_grade.isFocusable = true

            itemValue_submit.value = "更新"

            // Only type "01" ships get a delete button and fully editable rows.
            if(myship?.type == "01"){
                itemValue_cancel.value = "删除"

                itemValue_ship.isFocusable = true
                itemValue_mmsi.isFocusable = true
                itemValue_length.isFocusable = true
                itemValue_width.isFocusable = true
                itemValue_weight.isFocusable = true
                itemValue_grade.isFocusable = true
            }

            // For non-"01" ships in settings-check mode, tapping the tonnage row only shows a
            // toast, and the cancel row becomes a plain close.
            if(isSettingCheck){
                if (myship?.type!="01"){
                    itemValue_grade.isFocusable = false
                    itemValue_submit.isFocusable = true
                    itemValue_cancel.value = "确定"
                }
            }


        }else{
            // Create mode: every row is editable.
            itemValue_ship.isFocusable = true
            itemValue_mmsi.isFocusable = true
            itemValue_length.isFocusable = true
            itemValue_width.isFocusable = true
            itemValue_weight.isFocusable = true
            itemValue_grade.isFocusable = true
        }

        // Row order matters: checkData walks rows in this order and stops at the first failure, so
        // only the earliest invalid field is reported.
        itemdata.add(ShipInfoItem(itemValue_ship))
        itemdata.add(ShipInfoItem(itemValue_mmsi))
        itemdata.add(ShipInfoItem(itemValue_length))
        itemdata.add(ShipInfoItem(itemValue_width))
        itemdata.add(ShipInfoItem(itemValue_weight))

        /**
         * 修改船舶吨级
         */
        itemdata.add(ShipInfoSelectItem(itemValue_grade, object : ClickItemListener{
            // Editable rows open ShipInfoSelectControl seeded with the current value; only a
            // non-empty String result replaces name, then the whole list is redrawn.
            override fun onTapItem(itemValue: ItemValue) {
                if(!itemValue.isFocusable){
                    Toast.makeText(this@ShipCreateActivity, "请在路线规划页面修改船舶吨级", Toast.LENGTH_SHORT).show()
                }else{
                    Tools.hideSoftInput(recyclerView)

                    shipInfoSelectControl = ShipInfoSelectControl(this@ShipCreateActivity, itemValue.name)
                    shipInfoSelectControl?.createView(object : Packet(){
                        override fun run() {
                            val msg = getObject()
                            if(msg is String && msg.isNotEmpty()){
                                itemValue.name = msg

                                adapter.notifyDataSetChanged()
                            }
                        }
                    })
                }
            }
        }))

        if(isSettingCheck){
            // Requires a ship to have been loaded whenever isSettingCheck is true, because myship
            // is dereferenced with !! here.
            if (myship!!.type!="01"){
                val itemValue_tips = ItemValue()
                itemValue_tips.isFocusable = true

                itemdata.add(ShipInfoTipsItem(itemValue_tips, object : ClickItemListener{
                    override fun onTapItem(itemValue: ItemValue) {

                    }
                }))
            }
        }

        /**
         * 保存与取消
        * */

        itemdata.add(ShipInfoControlItem(itemValue_submit, object : ClickItemListener{
            // checkData runs first, which also sets shipTonnageAfter. Example: before 3000, after
            // 5000 opens AgreementDialog and saves only on "1"; before null (new ship) or 3000 →
            // 3000 saves at once.
            override fun onTapItem(itemValue: ItemValue) {
                if(checkData()){
                    // 如果是新增数据或者修改的和原先的相同

                    if(shipTonnageBefore != null && shipTonnageBefore != shipTonnageAfter){
                        val mAgree = AgreementDialog(this@ShipCreateActivity)
                        mAgree.showSimpleDialog()
                        mAgree.runnable(object : Packet(){
                            override fun run() {
                                val msg = getObject()

                                if(msg == "1"){
                                    runSaveData()
                                }else if(msg == "0"){}
                            }

                        })
                    }else if(shipTonnageBefore == null || shipTonnageBefore == shipTonnageAfter){
                        runSaveData()
                    }

                }
            }
        }))
        itemdata.add(ShipInfoDelItem(itemValue_cancel, object : ClickItemListener{
            // With no userid, a loaded ship is deleted locally on the LibManager queue and the
            // screen returns RESULT_OK. With a userid, only type "01" ships are deleted (through
            // the server), and every other case just closes without a result.
            override fun onTapItem(itemValue: ItemValue) {
                showWaitDialog(true)

                val userId = HttpUtils.getSource()?.get("userid")
                if(userId.isNullOrEmpty()){
                    if (myship != null) {

                        LibManager.getInstance().addPacket {
                            deleteShip(myship!!)
                            runOnUiThread {
                                showWaitDialog(false)
                                setResult(RESULT_OK)
                                finish()
                            }
                        }
                    } else {
                        showWaitDialog(false)
                        finish()
                    }
                }else{
                    if(myship != null){
                        if(myship?.type == "01"){
                            deleteData(myship!!)
                        }else{
                            showWaitDialog(false)
                            finish()
                        }
                    }else{
                        showWaitDialog(false)
                        finish()
                    }

                }
            }
        }))
        // The adapter is filled on the UI thread because this method runs on a worker thread.
        runOnUiThread {
            adapter.addAll(itemdata)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * createShip reads adapter rows on the calling thread before any queued work starts. The
     * offline path saves locally only, while the online path posts a new ship or updates an
     * existing one.
     */
    fun runSaveData(){
        showWaitDialog(true)
        val userId = HttpUtils.getSource()?.get("userid")
        if(userId.isNullOrEmpty()){
            val shipInfo = createShip(myship)
            LibManager.getInstance().addPacket {
                saveData(shipInfo)
                runOnUiThread {
                    showWaitDialog(false)
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }else {
            if (myship == null) {
                val shipInfo = createShip(null)
                postData(shipInfo)
            } else {
                val shipInfo = createShip(myship)
                updateData(shipInfo)
            }
        }
    }

    private fun checkData(): Boolean{
        var result = true
        for(item in adapter.itemdata){
            if(item is ShipInfoItem){
                val itemValue = item.getItemValue()
                if(TextUtils.isEmpty(itemValue!!.name)) {
                    Toast.makeText(this@ShipCreateActivity, "${itemValue.value}不能为空", Toast.LENGTH_SHORT).show()
                    result = false
                    break
                }

                // Name and MMSI are only checked for emptiness; the numeric labels must parse as a
                // Double greater than zero.
                when(itemValue.value){
                    "船舶长度","船舶宽度","船舶总吨","船舶吃水" -> {
                        if (itemValue.name!!.toDoubleOrNull()?.let { isPositive(it) } == true) {
                        } else {
                            Toast.makeText(this@ShipCreateActivity, "${itemValue.value}不能小于或等于0", Toast.LENGTH_SHORT).show()
                            result = false
                            break
                        }
                    }

                }
            }else if(item is ShipInfoSelectItem){
                // shipTonnageAfter is assigned only if every earlier row passed, because failures
                // break out of the loop first.
                val tonnage = item.itemValue?.name
                if (!tonnage.isNullOrEmpty()) {
                    // Parsed with toInt(), so the select value must be an integer string such as
                    // "3000".
                    shipTonnageAfter = tonnage.toInt()
                } else {
                    Toast.makeText(this@ShipCreateActivity, "船舶吨级不能为空", Toast.LENGTH_SHORT).show()
                    result = false
                    break
                }
            }
        }
        return result
    }

    /**
     * Rows are matched by their label text, so labels here must match those set in loadData. A new
     * ship gets the current epoch milliseconds as its id, while an existing ship object is
     * overwritten in place.
     */
    private fun createShip(myShipInfo: MyShipInfo?): MyShipInfo{
        val newShip : MyShipInfo
        if (myShipInfo == null) {
            newShip = MyShipInfo()
            newShip.id = "${System.currentTimeMillis()}"
        } else {
            newShip = myShipInfo
        }
        for (item in adapter.itemdata) {
            if (item is ShipInfoItem) {
                val itemValue = item.getItemValue()
                when (itemValue!!.value) {
                    "船舶名称" -> {
                        newShip.name = itemValue.name
                    }

                    "MMSI号" -> {
                        newShip.mis = itemValue.name
                    }

                    "船舶长度" -> {
                        // On the submit path, checkData has already confirmed that these strings
                        // parse as positive numbers.
                        newShip.length = itemValue.name!!.toDouble()
                    }

                    "船舶宽度" -> {
                        newShip.width = itemValue.name!!.toDouble()
                    }

                    "船舶总吨" -> {
                        newShip.weight = itemValue.name!!.toDouble()
                    }
                }
            }else if(item is ShipInfoSelectItem){
                val itemValue = item.itemValue
                // Stored as a Double, e.g. "3000" becomes 3000.0.
                newShip.tonnage = itemValue!!.name!!.toDouble()
            }
        }

        return newShip
    }

    /**
     * Sends the full record with the fixed shipType "0005" and getUserID(). The local copy is
     * written only after the server reports success, and UI changes go through runOnUiThread.
     */
    private fun postData(shipInfo: MyShipInfo) {
        ThreadManager.getInstance().execute {
            val flutterHttp = FlutterHttp()
            // The endpoint is looked up by key in the url.json config.
            val url = ConfigLoad.instance().load("assets://cf/url.json","url.json").getUrl("addShip")
            flutterHttp.put("id", shipInfo.id)
            flutterHttp.put("shipName", shipInfo.name)
            flutterHttp.put("shipNumber", shipInfo.mis)
            flutterHttp.put("shipLength", shipInfo.length)
            flutterHttp.put("shipWidth", shipInfo.width)
            flutterHttp.put("shipWeight", shipInfo.weight)
            flutterHttp.put("shipDraft", shipInfo.draft)
            flutterHttp.put("tonnage", shipInfo.tonnage)
            flutterHttp.put("userId", getUserID())
            flutterHttp.put("shipType", "0005")
            flutterHttp.put("type",shipInfo.type)
            flutterHttp.startPost(url)
            val bean = ServerJsonParse.parseResult(flutterHttp.data)
            if (bean.isSuccess) {
                saveData(shipInfo)
                runOnUiThread {
                    showWaitDialog(false)
                    setResult(RESULT_OK)
                    finish()
                }
            } else {
                runOnUiThread {
                    showWaitDialog(false)
                    Toast.makeText(this@ShipCreateActivity, "船舶信息上传失败!", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }


    /**
     * Only id, draft and tonnage are sent, so the other edited fields reach only the local table
     * through saveData.
     */
    private fun updateData(myShipInfo: MyShipInfo){
        ThreadManager.getInstance().execute {
            val flutterHttp = FlutterHttp()
            val url = ConfigLoad.instance().load("assets://cf/url.json","url.json").getUrl("updateShip")
            flutterHttp.put("id", myShipInfo.id)
            flutterHttp.put("shipDraft", myShipInfo.draft)
            flutterHttp.put("tonnage", myShipInfo.tonnage)

            flutterHttp.start(url)
            val bean = ServerJsonParse.parseResult(flutterHttp.data)
            if (bean.isSuccess) {
                if(saveData(myShipInfo)){
                    showWaitDialog(false)
                    setResult(RESULT_OK)
                    finish()
                }

            } else {
                runOnUiThread {
                    showWaitDialog(false)
                    Toast.makeText(this@ShipCreateActivity, "船舶信息更新失败!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The server delete happens first; the local row is removed only when the server reports
     * success.
     */
    private fun deleteData(myShipInfo: MyShipInfo){
        ThreadManager.getInstance().execute {
            val flutterHttp = FlutterHttp()
            val url = ConfigLoad.instance().load("assets://cf/url.json","url.json").getUrl("deleteShip")
            flutterHttp.put("id", myShipInfo.id)

            flutterHttp.start(url)
            val bean = ServerJsonParse.parseResult(flutterHttp.data)
            if (bean.isSuccess) {
                if(deleteShip(myShipInfo)){
                    showWaitDialog(false)
                    setResult(RESULT_OK)
                    finish()
                }else {
                    showWaitDialog(false)
                }
            } else {
                runOnUiThread {
                    showWaitDialog(false)
                    Toast.makeText(this@ShipCreateActivity, "船舶信息删除失败!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Always returns true, so callers' success branches are the only ones taken.
     */
    private fun saveData(shipInfo: MyShipInfo): Boolean{
        SqlUtils.getInstance().replaceinto(shipInfo)
        return true
    }

    private fun deleteShip(myShipInfo: MyShipInfo): Boolean{
        // Deletes by id with a bound parameter; the table name comes from the MyShipInfo class
        // mapping.
        SqlUtils.getInstance().execSQL("DELETE FROM ${SqlUtils.getInstance().getClassTable(MyShipInfo::class.java)} where id = ? ", arrayOf(myShipInfo.id))

        return  true
    }

    /**
     * Falls back to "macid" when "userid" is empty. If both are missing, toString() on null yields
     * the text "null".
     */
    fun getUserID(): String{
        var userId = HttpUtils.getSource()?.get("userid")
        if(TextUtils.isEmpty(userId)){
            userId = HttpUtils.getSource()?.get("macid")
        }

        return userId.toString()
    }

    /**
     * Each show builds a new non-cancelable dialog with the close icon hidden and a linear 1000 ms
     * loading animation. Hiding does nothing when no dialog is held.
     */
    private fun showWaitDialog(isShow: Boolean) {
        if (isShow) {
            waitDialog = Dialog(this)
            waitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            waitDialog!!.setCancelable(false)
            waitDialog!!.setCanceledOnTouchOutside(false)
            waitDialog!!.setContentView(R.layout.loading_wait_view)
            val text: TextView = waitDialog!!.findViewById(R.id.tv_text)
            text.text = "请稍等。。。"
            val animLoad: ImageView = waitDialog!!.findViewById(R.id.aiv_loading)
            val close: ImageView = waitDialog!!.findViewById(R.id.aiv_close)
            close.visibility = View.GONE
            val animation = AnimationUtils.loadAnimation(this, R.anim.loading_anim)
            animation.interpolator = LinearInterpolator() //设置动画匀速运动
            animation.duration = 1000
            animLoad.startAnimation(animation)
            waitDialog!!.show()
        } else {
            waitDialog?.cancel()
            waitDialog = null
        }
    }

    /**
     * Strictly greater than zero, so 0.0 and NaN both return false.
     */
    fun isPositive(num: Double): Boolean {
        return num > 0
    }
}
