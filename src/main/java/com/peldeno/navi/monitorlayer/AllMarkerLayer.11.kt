package com.peldeno.navi.monitorlayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.BaseApplication
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.maplib.DrawHandle
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils

class AllMarkerLayer(private val context: Context) : DrawHandle() {
    private var bottomView: View? = null
    private var starView: ImageView? = null
    private var favoriteData: FavoriteData? = null
    private var hydrologyWarnShow: HydrologyWarnShow? = null
    var mRunnable: Packet? = null
    private var startRoute: Packet? = null
    private var mainLayout: ConstraintLayout? = null

    companion object {
        // Unhandled pre-warnings of one warned object, oldest first
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            val classTable = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            return SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance()["mapdb"], PreWarnData::class.java,
                "select * from $classTable where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
                arrayOf(id, "0"))
        }
    }

    fun showNavigationMarkBottomInfo(mapData: MapData,distance:Float) {
        // Hides the hydrology panel and drops any earlier sheet so only one bottom view is on
        // screen.
        hydrologyWarnShow?.hide()
        removeView()
        val inflater = LayoutInflater.from(mainLayout?.context)
        bottomView = inflater.inflate(R.layout.bottom_navigationmark_view, mainLayout, false);
        mainLayout?.addView(bottomView)

        val distanceText: TextView = bottomView?.findViewById<TextView>(R.id.tv_distance_text)!!
        val nameText : TextView= bottomView!!.findViewById(R.id.tv_text_name)
        val navigationText : View= bottomView!!.findViewById(R.id.tv_navigation_text)
        val routeText : View= bottomView!!.findViewById(R.id.tv_route_text)
        val describeText: TextView = bottomView!!.findViewById(R.id.tv_describe)
        val dateText: TextView =   bottomView!!.findViewById(R.id.tv_date)
        val imclose: View = bottomView!!.findViewById(R.id.imclose)
        val naviamarkLayout: LinearLayout = bottomView!!.findViewById(R.id.naviamark_layout)
        val dataView: TextView = bottomView!!.findViewById(R.id.tv_data)
        val dataView2: TextView = bottomView!!.findViewById(R.id.tv_data2)

        imclose.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View?) {
                onBackPressed()
            }
        })
        navigationText.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(v: View) {
                val map = HttpUtils.getSource()
                val userid = map?.get("userid");
                // With the "pathuser" config on, a missing or empty userid blocks real navigation;
                // the bottom sheet stays open.
                if (AndroidUtils.checkConfig("pathuser",1) && (userid == null ||userid.isEmpty())){
                    Toast.makeText(context,"未登录，只能使用模拟导航",Toast.LENGTH_SHORT).show()
                    return@onClickEvent
                }
                // The marker is handed over through the packet's object before run, so the handler
                // reads this marker.
                startRoute?.`object` = mapData
                startRoute?.run()
                removeView()
            }
        })
        routeText.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(v: View) {
                AndroidUtils.addStatistics("mappath")
                mRunnable?.`object` = mapData
                mRunnable?.run()
            }
        })

        val favouriteTextView: View = bottomView!!.findViewById(R.id.view_favourite)
        starView = bottomView!!.findViewById(R.id.iv_star)
        nameText.text = mapData.name

        val classTable = SqlUtils.getInstance().getClassTable(DeviceData::class.java)
        var d =SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance()["mapdb"], DeviceData::class.java, "select * from $classTable where id = ?",
            arrayOf(mapData.id))
        // "--" is shown when no DeviceData row matches the marker id.
        var value1 = "--"
        var value2 = "--"
        var value3 = "--"
        if (d.isNotEmpty()){
            d[0].run {
                value1 = this.value2;
                value2 = this.value1;
                value3 = this.value3;
            }
        }

        dataView.text = "航标类型: $value1        标志类型: $value2"
        dataView2.text = "标志功能: $value3"


        describeText.text =  mapData.address
        // Distances above 1000 are shown in whole kilometres, truncated: 1999 gives "1公里" and
        // exactly 1000 gives "1000米".
        if (distance > 1000){
            distanceText.text = "距离 ${(distance/1000).toInt()}公里"
        }else{
            distanceText.text = "距离 ${distance.toInt()}米"
        }




        favouriteTextView.setOnClickListener(object : OnPreventClick(){
            override fun onClickEvent(v: View?) {
                // Toggles the star. With no current favourite it adds one; otherwise it deletes it
                // and resets the icon at once. Both need a MainActivity context.
                if (favoriteData == null){

                    val context = this@AllMarkerLayer.context
                    if (context is MainActivity) {
                        loadData(mapData, context,"01")
                    }


                }else{
                    starView?.setImageResource(R.drawable.ic_star)
                    if (this@AllMarkerLayer.context is MainActivity) {
                        delete(favoriteData!!,this@AllMarkerLayer.context)
                    }
                    favoriteData = null
                }

            }
        })
        // Cleared before the lookup so a previous marker's favourite is not carried over. Until
        // the lookup finishes, a star tap counts as "not favourite".
        favoriteData = null
        val au = this
        LibManager.getInstance().addPacket {
            // Points without an id are keyed by coordinates at six decimals, e.g. lat 30.1234567,
            // lng 120.5 gives "30.123457_120.500000". Favourites are looked up by this key.
            var id = mapData.id
            if (id==null || id.isEmpty()){
                val lat = "%.6f".format(mapData.lat)
                val lng = "%.6f".format(mapData.lng)
                id ="$lat"+"_"+ "$lng"
            }
            val classTable = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            // Only live rows (isdelete "0") of type "01" count, the same type passed to loadData
            // when adding.
            val data = SqlUtils.getInstance().selectBySql(FavoriteData::class.java ,"select * from $classTable where id = ? and isdelete = ?  and type =?", arrayOf(id,"0","01"))
            if (data.isNotEmpty()){
                au.favoriteData = data[0]  as FavoriteData
                // The star icon is set through BaseApplication post, not directly inside the
                // packet block.
                BaseApplication.getBaseApplication().post(Runnable {
                    this@AllMarkerLayer.starView?.setImageResource(R.drawable.ic_star_active)
                })

            }else{
                BaseApplication.getBaseApplication().post(Runnable {
                    this@AllMarkerLayer.starView?.setImageResource(R.drawable.ic_star)
                })

            }
        }



    }
}
