/*
 * Serves GET and POST requests for FlutterHttp calls, with a response cache for GET kept in a
 * local database through SqlUtils. Each override first calls the HttpManager version and then
 * applies the same checks: no network while a refresh is asked for or caching is off, or a URL not
 * starting with "http", runs the callback and returns an empty string. addHttp looks for a fresh
 * cached row for the URL and user, fetches over the network only when flutterHttp.data is still
 * null, and stores successful replies back. POST calls always go to the network, and every
 * exception is handed to postCatchedException.
 */
package com.peldeno.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log

import com.android.utils.BaseApplication
import com.android.utils.CacheData
import com.android.utils.FlutterHttp
import com.android.utils.HttpManager
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.ServerJsonParse
import com.peldeno.sql.SqlUtils

import java.util.Base64
import kotlin.text.Charsets

public class AndroidPlugin : HttpManager(){
    /**
     * A null context or no active network reports offline; otherwise the result is the active
     * network's isAvailable flag.
     */
    private fun isNetworkConnected(context: Context?): Boolean {
        if (context != null) {
            val mConnectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable
            }
        }
        return false
    }

    public override fun addHttp(url: String, flutterHttp: FlutterHttp): String {
        super.addHttp(url, flutterHttp);
        try {
            // When offline with caching on and no refresh asked for, the call carries on, so a
            // cache hit can still be returned.
            if (!isNetworkConnected(BaseApplication.getBaseApplication()) && (flutterHttp.isRefresh || !flutterHttp.isUsecache)) {
                flutterHttp.run();
                if (flutterHttp.log) {
                    Log.e("TAG", "APP 网络不通");
                }
                return "";
            }

            if (url.isEmpty() || !url.startsWith("http")) {
                flutterHttp.run();
                return "";
            }

            // A null params throws here, and the exception is reported in the catch below without
            // the callback being run.
            val geturl = HttpUtils.createGetUrl(url, flutterHttp.params!!);

            val cookie = HttpUtils.source!!.get("Cookie");

            var cache: CacheData? = null;

            if (flutterHttp.isUsecache && !flutterHttp.isRefresh) {
                val sqlite = SqlUtils.instance.get("pubilcsqlite")
                val table = SqlUtils.instance.getClassTable(CacheData::class.java)
                // Rows match both the built GET URL and the user id, newest first, so list[0] is
                // the latest entry.
                val sql = "select * from $table where  tag = ? and uid = ?" + " ORDER BY time desc";
                // an empty userid falls back to uid
                var uid = HttpUtils.source?.get("userid");
                // The uid key is used only when userid is present but empty; a missing userid
                // gives an empty uid.
                if (uid != null && uid.isEmpty()) {
                    uid = HttpUtils.source?.get("uid");
                }
                val list =
                    SqlUtils.instance.selectBySql(sqlite, CacheData::class.java, sql, geturl, uid ?: "")
                if (list.size > 0) {
                    cache = list[0]
                }
                if (cache != null) {
                    // A row is used only if no cookie is set or it matches the stored cookie, it
                    // is younger than cachetimeout in milliseconds and its file is non-empty.
                    // Example: cachetimeout 60000 and a row written 50000 ms ago is used; at 70000
                    // ms the request goes to the network.
                    if (cookie == null || cookie == cache.cookie) {
                        if (System.currentTimeMillis() - cache.time < flutterHttp.cachetimeout) {
                            if (null != cache.getFile() && cache.getFile().isNotEmpty()) {
                                flutterHttp.data = cache.getFile();
                            }
                        }
                    }
                }
            }

            // Data already set on entry, by the caller or by the cache, skips the network call
            // entirely.
            if (flutterHttp.data == null) {
                flutterHttp.data = HttpUtils.get(
                    geturl, flutterHttp.timeout, flutterHttp.readTimeout
                );
                // With proguard on, the body is Base64 text decoded to UTF-8, using
                // java.util.Base64 from API 26 and android.util.Base64 below.
                if (flutterHttp.proguard && flutterHttp.data.isNotEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        flutterHttp.data =
                            String(java.util.Base64.getDecoder().decode(flutterHttp.data), Charsets.UTF_8)

                    } else {
                        flutterHttp.data =
                            String(android.util.Base64.decode(flutterHttp.data, android.util.Base64.DEFAULT), Charsets.UTF_8)
                    }
                }

                // Only replies that ServerJsonParse reads as successful are stored; failed replies
                // leave any old row untouched.
                if (flutterHttp.isUsecache) {
                    val sqlite = SqlUtils.instance.get("pubilcsqlite")
                    val suc = ServerJsonParse.parseResult(flutterHttp.data).isSuccess;
                    if (suc) {
                        // A stale or cookie-mismatched row found above is updated in place;
                        // otherwise a new row keyed by URL and labelled with the request tag is
                        // made.
                        if (cache == null) {
                            cache = CacheData()
                            cache.tag = geturl;
                            cache.label = flutterHttp.tag;
                        }
                        cache.time = System.currentTimeMillis();
                        var uid = HttpUtils.source?.get("userid");
                        if (uid != null && uid.isEmpty()) {
                            uid = HttpUtils.source?.get("uid");
                        }
                        cache.uid = uid ?: "";
                        cache.file = flutterHttp.data;
                        cache.versionCode = LibManager.getInstance().getVersionCode(BaseApplication.getBaseApplication());
                        cache.cookie = cookie;
                        SqlUtils.instance.replaceinto(sqlite, cache)
                    }
                }
            }
            flutterHttp.run();
        } catch (e: Exception) {
            BaseApplication.getBaseApplication().postCatchedException(e)
        }
        // A null data after an exception becomes an empty string.
        return flutterHttp.data ?: "";
    }

    /**
     * Offline with caching on and no refresh still goes to the network here, since POST has no
     * cache lookup.
     */
    public override fun addPostHttp(url: String, flutterHttp: FlutterHttp): String {
        super.addPostHttp(url, flutterHttp);
        try {
            if (!isNetworkConnected(BaseApplication.getBaseApplication()) && (flutterHttp.isRefresh || !flutterHttp.isUsecache)) {
                flutterHttp.run();
                if (flutterHttp.log) {
                    Log.e("TAG", "APP 网络不通");
                }
                return "";
            }

            if (url.isEmpty() || !url.startsWith("http")) {
                // Unlike addHttp, a fixed marker string is put in data before the callback runs,
                // though the method still returns an empty string.
                flutterHttp.data = "非HTTP"
                flutterHttp.run();
                return "";
            }
            if (flutterHttp.data == null) {
                // A content type containing "application/json" sends params as a JSON body; any
                // other sends them through postMap.
                if (flutterHttp.contentType.contains("application/json")) {
                    flutterHttp.data = HttpUtils.postJson(
                        url, flutterHttp.params!!, flutterHttp.timeout, flutterHttp.readTimeout, flutterHttp.log
                    );
                } else {
                    flutterHttp.data = HttpUtils.postMap(
                        url, flutterHttp.params!!, flutterHttp.timeout, flutterHttp.readTimeout, flutterHttp.log
                    );
                }

                if (flutterHttp.isUsecache) {
                    // POST responses are not cached
                }
            }
            flutterHttp.run();
        } catch (e: Exception) {
            BaseApplication.getBaseApplication().postCatchedException(e)
        }
        return flutterHttp.data ?: "";
    }

    /**
     * Same flow as addPostHttp, but it always posts JSON, and the offline branch writes no log.
     */
    public override fun addPostJsonHttp(url: String, flutterHttp: FlutterHttp): String {
        super.addPostJsonHttp(url, flutterHttp);
        try {
            if (!isNetworkConnected(BaseApplication.getBaseApplication()) && (flutterHttp.isRefresh || !flutterHttp.isUsecache)) {
                flutterHttp.run();
                return "";
            }

            if (url.isEmpty() || !url.startsWith("http")) {
                flutterHttp.data = "非HTTP"
                flutterHttp.run();
                return "";
            }

            if (flutterHttp.data == null) {
                flutterHttp.data = HttpUtils.postJson(
                    url, flutterHttp.params!!, flutterHttp.timeout, flutterHttp.readTimeout, flutterHttp.log
                );
            }
            flutterHttp.run();
        } catch (e: Exception) {
            BaseApplication.getBaseApplication().postCatchedException(e)
        }
        return flutterHttp.data ;
    }
}
