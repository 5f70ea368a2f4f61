package com.peldeno.navi.monitorlayer

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.BaseApplication
import com.android.utils.Packet
import com.android.utils.Tools
import com.peldeno.maplib.DrawHandle
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.sql.SqlUtils

class AllMarkerLayer(context: Context, var mainLayout: ConstraintLayout? = null, var mapSDKUtils: MapSDKUtils? = null) : DrawHandle(context) {

    companion object {
        // Unprocessed pre-warnings (clzt = 0) for the given target id, oldest first
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            // The table name is put straight into the SQL text because placeholders can bind only
            // values, not table names.
            val classTable = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            val instance = SqlUtils.getInstance()
            val database: SQLiteDatabase = SqlUtils.getInstance().get("mapdb")
            val sql = "select * from $classTable where yjdxid = ? and clzt = ? ORDER BY yjsj ASC"
            // Values bind to the placeholders in order: id to yjdxid, then "0" to clzt. Binding
            // keeps quotes in id from changing the query.
            val args = arrayOf(id, "0")
            return instance.selectBySql(database, PreWarnData::class.java, sql, args)
        }
    }

    private var backRunnable: Runnable? = null
    private var bottomView: View? = null
    private var closeing: Boolean = false
    private var favoriteData: FavoriteData? = null
    private var hydrologyWarnShow: HydrologyWarnShow? = null
    internal var mRunnable: Packet? = null
    private var shiplockTime: Long = 0
    private var showinfo: Packet? = null
    private var starView: ImageView? = null
    private var startRoute: Packet? = null
    var strokepaint: Paint? = null
    private var temp: Any? = null
    private var warnupdatetime: Long = 0
    private var waterTime: Long = 0

    /**
     * Icons are decoded once per layer instance from the application context, not from the context
     * passed to the constructor.
     */
    val shiplockIcnormal: Bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_normal, 3)
    val shiplockIclevel3: Bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_level3, 3)
    val shiplockIclevel2: Bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_level2, 3)
    val shiplockIclevel1: Bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_shiplock_level1, 3)
    val anchorIcnormal: Bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(), R.drawable.ic_anchor_normal, 3)


    /**
     * Keys may be null, and a HashMap holds at most one null key.
     */
    private val layerOption = HashMap<String?, Boolean>()

    private val bitmaps = HashMap<String?, Bitmap>()

}
