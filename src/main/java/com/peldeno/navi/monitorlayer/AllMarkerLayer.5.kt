/*
 * Manages map marker layers and bottom detail panels on a ConstraintLayout, and saves or removes
 * favorites for the items shown there. Adding a favorite picks the key fields by the kind of
 * object: MapData, PlotData, FlowPath or a JSONObject. Adding and deleting both persist through
 * FavoriteData.update. The results are then passed to the "flutterPostMessage" packet when it
 * exists, and a tip is shown. The companion query reads warning rows from the "mapdb" database.
 */
package com.peldeno.navi.monitorlayer

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.DrawHandle
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import org.json.JSONObject

class AllMarkerLayer : DrawHandle() {
    private val TAG = "MarkerLayer"
    private var mainLayout: ConstraintLayout? = null
    private var markMap: MutableMap<Any, DrawMarker>? = null

    private var wwsATMarkerLayer: DrawMarker? = null
    private var drainageATMarkerLayer: DrawMarker? = null
    private var damSlopeATMarkerLayer: DrawMarker? = null
    private var scenicSpotATMarkerLayer: DrawMarker? = null
    private var barrierLakeATMarkerLayer: DrawMarker? = null
    private var flowLineATMarkerLayer: DrawMarker? = null
    private var warnWWSATMarkerLayer: DrawMarker? = null

    /**
     * Both panels are added to mainLayout and detached again by removeView.
     */
    private var bottomView: View? = null
    private var bottomWarnView: View? = null
    private var hydrologyWarnShow: HydrologyWarnShow? = null
    private var favoriteData: FavoriteData? = null
    /**
     * loadData switches this icon to ic_star_active once a favorite has been added.
     */
    private var starView: ImageView? = null
    private var fullMenuView: FullMenuView? = null

    private var startRoute: Packet? = null
    private var startRouteSimulation: Packet? = null
    private var stopSimulation: Packet? = null

    // 合并的线图层
    private var mergedFLLayer: WithLineAllFHandle? = null

    private var devicesData: ArrayList<Any>? = null


    private var lastClickTime: Long = 0
    private var hasPresetMaxZoom = false // 标志是否已执行过预设最大缩放

    companion object {
        // 查询某对象未处理的预警, 按预警时间升序
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            // The table name comes from the class mapping, and id and "0" are bound through the ?
            // placeholders rather than placed into the SQL text.
            val classTable = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            return SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                PreWarnData::class.java,
                "select * from $classTable where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
                arrayOf(id, "0")
            )
        }
    }


    /**
     * Each view reference is nulled after it is detached, so calling this again leaves the layout
     * alone and only re-hides the hydrology panel.
     */
    fun removeView() {
        Log.d(TAG, "removeView: ")
        favoriteData = null
        bottomView?.let {
            mainLayout?.removeView(it)
            bottomView = null
        }
        bottomWarnView?.let {
            mainLayout?.removeView(it)
            bottomWarnView = null
        }
        hydrologyWarnShow?.let {
            it.hide()
        }
    }




        /**
         * A "WarnWWS" marker opens the history screen with code, name and type extras and then
         * closes the panels. A marker with mode "1" only toasts its device name. Every other
         * marker gets a toast pointing to the reservoir capacity layer.
         */
        tvRoute.setOnClickListener(
            object : OnPreventClick() {
                override fun onClickEvent(v: View) {
                    // If the layout is gone the click is ignored, since there is no context to
                    // start an activity or show a toast.
                    val layoutContext = mainLayout?.context ?: return
                    if (data.drawableName == "WarnWWS") {
                        val intent = Intent(layoutContext, HydrologyHistoryActivity::class.java)
                        intent.putExtra("data", data.deviceCode)
                        intent.putExtra("name", data.deviceName)
                        intent.putExtra("deviceType", data.deviceType)
                        layoutContext.startActivity(intent)
                        removeView()
                    } else if (data.mode == "1") {
                        Toast.makeText(layoutContext, data.deviceName, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(layoutContext, "请从图层'水库库容'查询", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )

    /**
     * type 00 路线收藏   01 收藏点 02 事件收藏 03线
     */
    @SuppressLint("MissingInflatedId")
    private fun loadData(dataObject: Any?, activity: MainActivity, type: String) {
        // The parameter is copied into a var so that type "02" can null it below.
        var dataObject = dataObject;
        var id = "";
        var name = "";
        var json = "";
        val placeholderImage = R.mipmap.favoriteimage;
        var location = "";
        var flowPath: FlowPath? = null
        // flowPath is captured before the "02" nulling, so a FlowPath can still supply the id for
        // event favorites.
        if (dataObject is FlowPath) {
            flowPath = dataObject;
        }
        // With dataObject null, the MapData, PlotData and JSONObject branches are all skipped, so
        // the id can come only from flowPath.
        if (type == "02") {
            dataObject = null; //事件收藏只需要传id
        }
        if (dataObject is MapData) {
            val mapdate = dataObject;
            id = mapdate.id ?: "";
            json = JSONUtils.toJSONString(mapdate);
            name = mapdate.getName();
        }
        // PlotData sets only the id and json; name stays empty.
        if (dataObject is PlotData) {
            val plotData = dataObject;
            id = plotData.id ?: "";
            json = JSONUtils.toJSONString(dataObject);
        }

        // With no stored id the key joins both endpoints, start lng, start lat, end lng, end lat,
        // with underscores, e.g. "116.3_39.9_116.4_40.0".
        if (id.isEmpty() && flowPath != null) {
            val flag = flowPath.getId()
            if(flag.isNullOrEmpty()){
               id = flowPath.startMapData!!.lng.toString()+"_"+flowPath.startMapData!!.lat.toString()+"_"+flowPath.endMapData!!.lng.toString()+"_"+flowPath.endMapData!!.lat.toString()
            }else{
                id = flowPath.id.toString()
            }
        }
        if (id.isEmpty() && dataObject is JSONObject) {
            var addressDescribe: String? = null;
            var addressName: String? = null;
            if (dataObject.has("addressFullNameDescribe")) {
                addressDescribe = dataObject.optString("addressFullNameDescribe");
            }
            if (dataObject.has("addressFullName")) {
                addressName = dataObject.optString("addressFullName");
            }
            if (addressDescribe == null && addressName != null) {
                addressDescribe = addressName
            }
            if (addressName == null && addressDescribe != null) {
                addressName = addressDescribe
            }
            if (addressName == null) {
                return;
            }
            if (dataObject.has("addressFullName")) {
                name = dataObject.optString("addressFullName");
            }
            if (dataObject.has("picUrl")) {
                json =  dataObject.optString("picUrl");
            }
            if (dataObject.has("addressPosition")) {
                location =  dataObject.optString("addressPosition");
            }
            name = addressName;
            json = addressDescribe ?: ""
            id = name + location
        }
        // An error tip appears only when the id is empty but a name exists. If both are empty,
        // execution continues to the save.
        if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            activity.showTip(activity.resources.getString(R.string.err_parameter), 1);
            return;
        }

        try {
            // extString, extInteger and address are set on the returned object before update runs.
            val favoriteData = FavoriteData.addFavoriteData(id, json, type, name, placeholderImage);
            if (flowPath != null) {
                if(flowPath.id != null){
                    favoriteData.extString = flowPath.id
                }else{
                    // Safe calls are used here, so a missing endpoint shows up as the text "null"
                    // inside the key.
                    favoriteData.extString = flowPath.startMapData?.lng.toString() + "_" + flowPath.startMapData?.lat.toString()
                    favoriteData.extString = favoriteData.extString + "_" + flowPath.endMapData?.lng.toString() + "_" + flowPath.endMapData?.lat.toString()
                }
                favoriteData.extInteger = flowPath.total
            }
            favoriteData.address = location
            // The callback moves to the UI thread. There it keeps the new favorite for later
            // deletion, lights the star, forwards the favorite as a map when the packet is
            // registered, and shows the success tip.
            favoriteData.update(activity, object : FavoriteData.OnUpdateListener {
                override fun onUpdate(favoriteData: FavoriteData?, count: Int) {
                    activity.runOnUiThread {
                        this@AllMarkerLayer.favoriteData = favoriteData
                        starView?.setImageResource(R.drawable.ic_star_active)
                        val packetReceipt = activity.getPacket("flutterPostMessage");
                        if (packetReceipt != null) {
                            val favoriteDataMap = favoriteData?.let { FavoriteData.toMap(it) };
                            packetReceipt.setObject(favoriteDataMap);
                            packetReceipt.run();
                        }
                        showTip(R.string.add_favorite_success, Toast.LENGTH_SHORT);
                    }
                }
            });
        } catch (e: Exception) {
            // Any failure while building or saving is reported to LibManager instead of
            // propagating to the caller.
            LibManager.getInstance().onException(e, "error add favorite data");
        }
    }

    /**
     * Deletion is soft: the record is marked isdelete "1" and saved through the same update path
     * as adding.
     */
    private fun delete(favoriteDataParam: FavoriteData, activity: MainActivity) {
        var favoriteData: FavoriteData? = favoriteDataParam
        if (activity == null) {
            return
        }
        if (favoriteData == null) {
            return
        }
        // When canStar returns 2, deletion goes ahead only if dialogCanNot returns true.
        if (UserInfo.getInstance(activity).canStar(activity, StarUtils.STAR_TYPE) == 2) {
            if (!UserInfo.getInstance(activity).dialogCanNot(activity)) {
                return;
            }
        }
        // The mark-and-update sequence is posted to the UI thread through ThreadManager.
        ThreadManager.getInstance().runOnUI(object : ThreadManager.OnRunListener {
            override fun run() {
                favoriteData!!.setIsdelete("1")
                favoriteData!!.update(activity, object : FavoriteData.OnUpdateListener {
                    override fun onUpdate(updateFavoriteData: FavoriteData?, count: Int) {
                        if(favoriteData != null){
                            favoriteData!!.setIsdelete("1")
                        }
                        // This clears only the local copy. The class's favoriteData field is left
                        // unchanged here.
                        favoriteData = null
                        val packetReceipt = activity.getPacket("flutterPostMessage");
                        if (packetReceipt != null) {
                            // The map is built from the object returned by update, not from the
                            // local copy, which is null by this point.
                            val favoriteDataMap = FavoriteData.toMap(updateFavoriteData);
                            packetReceipt.setObject(favoriteDataMap);
                            packetReceipt.run();
                        }
                        showTip(R.string.cancel_favorite_success, Toast.LENGTH_SHORT);
                    }
                });
            }
        });

    }

}
