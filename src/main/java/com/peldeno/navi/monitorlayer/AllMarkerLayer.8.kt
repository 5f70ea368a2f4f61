package com.peldeno.navi.monitorlayer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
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

class AllMarkerLayer: DrawHandle() {

    private var mainLayout : ConstraintLayout? = null
    private  var  startRoute : Packet? = null
    private  var  bottomView : View ? = null
    private var starView: ImageView? = null
    private  var favoriteData : FavoriteData ? = null

    companion object {
        /**
         * Returns the warnings for this object id with clzt "0", oldest yjsj first.
         */
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            val tableName = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            return SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"), PreWarnData::class.java,
                "select * from $tableName where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
                arrayOf(id, "0")
            )
        }
    }
    private fun showShorepowerBottomInfo(mapData: DeviceData, distance: Float) {
        // Drops any earlier bottom panel so only one is attached to mainLayout.
        removeView()
        bottomView = LayoutInflater.from(mainLayout?.context).inflate(
            R.layout.bottom_shorepower_view, mainLayout,
            false
        )
        mainLayout?.addView(bottomView)
        val distanceTextView: TextView = bottomView!!.findViewById(R.id.tv_distance_text)
        val nameTextView: TextView = bottomView!!.findViewById(R.id.tv_text_name)
        val navigationBtn: View = bottomView!!.findViewById(R.id.tv_navigation_text)
        val lineBtn: View = bottomView!!.findViewById(R.id.tv_route_text)
        val tvDate: TextView = bottomView!!.findViewById(R.id.tv_date)
        val tvDescribe: TextView = bottomView!!.findViewById(R.id.tv_describe)
        val tvStatus: TextView = bottomView!!.findViewById(R.id.tv_status)

        val closeBtn: View = bottomView!!.findViewById(R.id.imclose)
        closeBtn.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                onBackPressed()
            }
        })
        navigationBtn.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                val requestHost = HttpUtils.getSource()
                val userid = requestHost?.get("userid")
                val useUser =
                    AndroidUtils.checkConfig("pathuser", 1)
                // Navigation is refused only when the pathuser check is on and no userid is
                // present.
                if (useUser && (userid == null || userid.isEmpty())) {
                    Toast.makeText(context, "未登录，只能使用模拟导航", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    val routeData = MapData()
                    routeData.lng=mapData.getLng()
                    routeData.lat=mapData.getLat()
                    routeData.name=mapData.getDeviceName()
                    startRoute?.setObject(routeData)
                    startRoute?.run()
                    removeView()
                }

            }
        })

        lineBtn.setOnClickListener(ShorepowerRouteListener(mapData,this))
        // 收藏
        val lookShip: View = bottomView!!.findViewById(R.id.view_favourite)
        starView = bottomView!!.findViewById<ImageView>(R.id.iv_star)
        nameTextView.text=mapData.getDeviceName()
        tvDescribe.text= mapData.getAddress()
        // The distance is in metres. Above 1000 it shows whole kilometres, truncated, so 1999
        // reads 1公里. Exactly 1000 still shows 1000米.
        if (distance>1000){
            distanceTextView.text="距离 "+(distance/1000).toInt()+"公里"
        }else{
            distanceTextView.text="距离 "+(distance).toInt()+"米"
        }
        lookShip.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {

                // A null value means this marker is not saved. Saving needs a MainActivity context
                // and otherwise does nothing. Deleting resets the star at once.
                if (favoriteData == null) {
                    val packet = context
                    val activity = if (packet is MainActivity) packet else null
                    if (activity != null) {
                        loadData(mapData, activity, "04")
                    }
                } else {
                    starView?.setImageResource(R.drawable.ic_star)
                    val mainActivity = context
                    if (mainActivity is MainActivity) {
                        delete(favoriteData!!, mainActivity)
                    }
                    favoriteData = null
                }
            }
        })
        // Cleared before the lookup so the star click never acts on the previous marker's record.
        // Until the queued query finishes, a click takes the add path.
        favoriteData = null
        LibManager.getInstance().addPacket( Runnable {
            // Markers without an id fall back to a key built from lat and lng at six decimals,
            // e.g. 30.123456_120.654321. It must match how the favourite was saved, or the lookup
            // misses.
            val id = mapData.getId().let {
                if (it.isNullOrEmpty()) {
                    val latitude = String.format("%.6f", mapData.getLat())
                    val longitude = String.format("%.6f", mapData.getLng())
                    "${latitude}_$longitude"
                } else {
                    it
                }
            }
            val tableName = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            val favoriteDataList: List<FavoriteData> = SqlUtils.getInstance().selectBySql(
                FavoriteData::class.java,
                "select * from $tableName where id = ? and isdelete = ?  and type =?",
                arrayOf(id, "0", "04")
            )
            if (favoriteDataList.isNotEmpty()) {
                // Only the first matching record is kept. A later delete removes just that one.
                favoriteData = favoriteDataList[0]
                // The query runs as a LibManager packet, so star icon changes are posted back
                // through BaseApplication rather than set here.
                BaseApplication.getBaseApplication().post(Runnable {
                    starView?.setImageResource(R.drawable.ic_star_active)
                })
            } else {
                BaseApplication.getBaseApplication().post(Runnable {
                    starView?.setImageResource(R.drawable.ic_star)
                })
            }
        })

    }

}
