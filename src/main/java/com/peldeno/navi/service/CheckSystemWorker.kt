/*
 * Keeps the local favorites table and the server copy in step while a user id is present. Each
 * doWork run first pushes local changes: rows flagged for deletion are deleted remotely and rows
 * flagged for push are uploaded. It then pulls the server list into the table. Both steps are
 * throttled by timestamps held in this instance, and the pull skips server items whose local row
 * is still waiting to be deleted.
 */
package com.peldeno.navi.service

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.sql.SqlUtils

class CheckSystemWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    /**
     * Time of the last successful pull; it is set only when the response parses as success, so a
     * failed pull is retried on the next call.
     */
    private var favoritelisttime: Long = 0
    /**
     * Time of the last push pass; it is set before the pass starts, so it moves forward even when
     * the requests fail.
     */
    private var favoritetime: Long = 0

    override fun doWork(): Result {

        val time = System.currentTimeMillis()
        updateFavoriteCache(time)
        updateFavoriteList(time)

        Log.e("TAG", "上传统计日期")
        // Success is returned whenever both steps finish without throwing; items whose requests
        // failed keep their flags for a later run.
        return Result.success()
    }

    /**
     * 当前存在用户登录状态下更新云端数据
     */
    private fun updateFavoriteCache(time: Long) {
        var userId = HttpUtils.getSource()?.get("userid")
        userId ?: return
        if (userId.isEmpty()) return
        // Five-minute throttle: a call 299999 ms after the last pass returns early, while one at
        // 300001 ms runs.
        if (time - favoritetime <= 5 * 60 * 1000) return
        favoritetime = time
        val list = SqlUtils.getInstance().select(FavoriteData::class.java)
        if (list.isNotEmpty()) {
            for (u in list) {
                if (u == null) continue
                // The delete flag wins, so such a row is never uploaded, even when its push flag
                // is also set.
                if (u.isdelete == 1) {
                    //将操作删除云端收藏夹
                    delete(u)
                } else if (u.ispush == 1) {
                    //将本地数据同步云端
                    uploadFavorite(u)
                }
            }
        }
    }

    /**
     * 用户登录时更新本地数据缓存中中收藏数据
     */
    private fun updateFavoriteList(time: Long) {
        var userId = HttpUtils.getSource()?.get("userid")
        userId ?: return
        if (userId.isEmpty()) return
        // Six-hour throttle (21600000 ms).
        if (time - favoritelisttime <= 6 * 60 * 60 * 1000) return
        val net = FlutterHttp()
        val config = ConfigLoad.instance().load("assets://cf/url.json")
        val url = config.getUrl("findFavoriteList")
        net.start(url)
        val res = ServerJsonParse.parseResult(net.data)
        if (res.isSuccess) favoritelisttime = time else return
        val jsdata = res.jsonUtils?.jsonArray ?: return
        // The table is read before any write, so the check below sees it as it was before this
        // pull.
        val locallist = SqlUtils.getInstance().select(FavoriteData::class.java)
        val db: SQLiteDatabase? = SqlUtils.getInstance().sqLiteDatabase
        // If any item fails to parse, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls back the whole batch.
        db?.beginTransaction()
        try {
        for (j in 0 until jsdata.length()) {
            val jdata = jsdata.getJSONObject(j)
            val bean = FavoriteData()
            bean.type = jdata.getString("type")
            bean.id = jdata.getString("id")
            bean.smapid = jdata.getString("startId")
            bean.name = jdata.getString("startName")
            bean.createtime = jdata.getLong("recordTime")
            bean.lng = jdata.getDouble("startLon")
            bean.lat = jdata.getDouble("startLat")
            if (bean.type == "02") {
                bean.ename = jdata.getString("endName")
                bean.emapid = jdata.getString("endId")
                bean.distance = jdata.getDouble("mileage")
                bean.usrtime = jdata.getDouble("spendTime")
                bean.locks = jdata.getInt("lock")
                bean.elng = jdata.getDouble("endLon")
                bean.elat = jdata.getDouble("endLat")
            }

            // Stops a server copy from overwriting a local deletion that has not been sent yet;
            // null local rows never match.
            if (!locallist.any {
                it ?: return@any false
                return@any it.id == bean.id && it.isdelete == 1
            }) {
                SqlUtils.getInstance().replaceinto(bean)
            }
        }
        SqlUtils.getInstance().sqLiteDatabase?.setTransactionSuccessful()
        } finally {
        SqlUtils.getInstance().sqLiteDatabase?.endTransaction()
        }

    }


    /**
     * Only a success response removes the local row by id; otherwise the stored row keeps its
     * delete flag and is retried on the next push pass.
     */
    private fun delete(bean: FavoriteData) {
        val net = FlutterHttp()
        val config = ConfigLoad.instance().load("assets://cf/url.json")
        val url = config.getUrl("deleteFavorite")
        net.put("id", bean.id)
        net.url = url
        net.get()
        val resdata = ServerJsonParse.parseResult(net.data)
        if (resdata.isSuccess) {
            val name = SqlUtils.getInstance().getClassTable(FavoriteData::class.java)
            SqlUtils.getInstance()
                .execSQL("DELETE FROM $name where id =? ", arrayOf(bean.id))
        } else bean.isdelete = 1
    }

    /**
     * Every field is sent whatever the type; on success the push flag is cleared and the row
     * written back, so it is not uploaded again.
     */
    private fun uploadFavorite(bean: FavoriteData) {
        val net = FlutterHttp()
        val config = ConfigLoad.instance().load("assets://cf/url.json")
        val url = config.getUrl("addFavorite")
        net.put("id", bean.id)
        net.put("type", bean.type)

        net.put("recordTime", bean.createtime)
        net.put("startLon", bean.lng)
        net.put("startLat", bean.lat)
        net.put("endLon", bean.elng)
        net.put("endLat", bean.elat)

        net.put("mileage", bean.distance)
        net.put("spendTime", bean.usrtime)

        net.put("startId", bean.smapid)
        net.put("startName", bean.name)

        net.put("endId", bean.emapid)
        net.put("endName", bean.ename)

        net.put("lock", bean.locks)
        net.url = url
        net.post()
        val resdata = ServerJsonParse.parseResult(net.data)
        if (resdata.isSuccess) {
            bean.ispush = 0
            SqlUtils.getInstance().replaceinto(bean)
        }
    }
}
