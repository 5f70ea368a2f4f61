/*
 * Holds one HTTP request: URL, parameters, optional files, content type, timeouts and cache flags.
 * It also holds the raw response data and a lazily parsed result. The start methods hand the
 * request to HttpManager, moving it onto a ThreadManager task when called from the thread named
 * "main". The get, post and postJson methods call HttpManager directly and return its string.
 * run() runs the packet set with setPacket, so the request object can be used as the completion
 * callback.
 */
package com.android.utils;

import android.app.Activity;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class FlutterHttp implements Runnable {
    /**
     * Stored as a plain Runnable; run() executes it, and nothing happens if no packet was set.
     */
    private Runnable packet;

    public void setPacket(Packet packet) {
        this.packet = packet;
    }

    private boolean refresh = false;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    private boolean usecache = false;

    public void setUsecache(boolean usecache) {
        this.usecache = usecache;
    }

    public boolean isUsecache() {
        return usecache;
    }

    /**
     * Written as 5 * 60 * 1000 = 300000 ms, that is five minutes.
     */
    private long cachetimeout = 5 * 60 * 1000;

    public long getCachetimeout() {
        return cachetimeout;
    }

    public void setCachetimeout(long cachetimeout) {
        this.cachetimeout = cachetimeout;
    }

    public String contentType = "application/x-www-form-urlencoded;charset=utf-8";
    /**
     * Both timeouts are 10 * 1000 = 10000 ms; timeout is also what the background Packet reports
     * from getTimeout().
     */
    public int timeout = 10 * 1000;
    public int readTimeout = 10 * 1000;
    /**是否打印日志*/
    public boolean log = false;
    /**是否混肴*/
    public boolean proguard = false;
    /**要调用的服务器地址*/
    private String url;
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public FlutterHttp() {
        super();
    }

    public FlutterHttp(Activity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    public FlutterHttp(String url) {
        super();
        this.url = url;
    }

    public void setTimeout(int timeout) { this.timeout = timeout; }
    public int getTimeout() {
        return this.timeout;
    }

    public ServerJsonParse.Result getResult() {
        // The data is parsed only once. A later setData does not change the cached result unless
        // setResult(null) clears it first.
        if (result == null) {
            result = ServerJsonParse.INSTANCE.parseResult(data);
        }
        return result;
    }

    public void setResult(ServerJsonParse.Result result) {
        this.result = result;
    }

    /**要调用的服务器返回的数据*/
    private String data;

    private String tag;

    //连接目标网站时的连接对象
    private HttpURLConnection httpURLConnection;

    /**服务器返回的解析结果*/
    private ServerJsonParse.Result result;

    /**提交给服务器的请求参数，用户需要将参数添加到params中*/
    private Map<String,Object> params = new HashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    private FilePart filePart;

    public void setFilePart(FilePart filePart) {
        this.filePart = filePart;
    }

    public FilePart getFilePart() {
        return filePart;
    }

    public Map<String,Object> getParams() {
        return params;
    }

    public String getUrl() { return url; }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() { return tag; }

    public void setData(String data) {
        this.data = data;
    }

    public void setTag(String tag) { this.tag = tag; }

    public String getData() {
        return data;
    }

    public void setHttpURLConnection(HttpURLConnection httpURLConnection) {
        this.httpURLConnection = httpURLConnection;
    }

    public HttpURLConnection getHttpURLConnection() {
        return httpURLConnection;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * Runs the packet from setPacket; null means no callback.
     */
    @Override
    public void run() {
        if (packet != null) {
            packet.run();
        }
    }

    public void start() {
        start(getUrl());
    }

    public void startPost() {
        startPost(getUrl());
    }

    public void startJsonPost() {
        startJsonPost(getUrl());
    }

    public void startJsonPost(String url) {
        setUrl(url);
        // A null or empty URL is logged and the request is dropped, but setUrl has already stored
        // the value.
        if (url == null || url.length() == 0) {
            Log.e("FlutterHttp", "URL 为空");
            return;
        }

        // The check is on the thread's name. On "main" the request is queued on ThreadManager; on
        // any other thread HttpManager is called directly and blocks that thread.
        if ("main".equals(Thread.currentThread().getName())) {
            ThreadManager.getInstance().execute(new Packet() {
                @Override
                public long getTimeout() {
                    return FlutterHttp.this.timeout;
                }

                @Override
                public void run() {
                    // The URL is read again when the task runs, so a setUrl call made after
                    // scheduling changes where this request goes.
                    HttpManager.getInstance().addPostJsonHttp(FlutterHttp.this.getUrl(), FlutterHttp.this);
                }
            });
        } else {
            HttpManager.getInstance().addPostJsonHttp(url, this);
        }
    }

    public void startPost(String url) {
        setUrl(url);
        if (url == null || url.length() == 0) {
            Log.e("FlutterHttp", "URL 为空");
            return;
        }

        // The same thread-name dispatch as startJsonPost, here for form POST.
        if (Thread.currentThread().getName().equals("main")) {
            ThreadManager.getInstance().execute(new Packet() {
                @Override
                public long getTimeout() {
                    return FlutterHttp.this.timeout;
                }

                @Override
                public void run() {
                    HttpManager.getInstance().addPostHttp(FlutterHttp.this.getUrl(), FlutterHttp.this);
                }
            });
        } else {
            HttpManager.getInstance().addPostHttp(url, this);
        }
    }

    public void start(String url) {
        setUrl(url);
        if (url == null || url.length() == 0) {
            Log.e("FlutterHttp", "URL 为空");
            return;
        }

        // The same thread-name dispatch, here for GET.
        if (Thread.currentThread().getName().equals("main")) {
            ThreadManager.getInstance().execute(new Packet() {
                @Override
                public long getTimeout() {
                    return FlutterHttp.this.timeout;
                }

                @Override
                public void run() {
                    HttpManager.getInstance().addHttp(FlutterHttp.this.getUrl(), FlutterHttp.this);
                }
            });
        } else {
            HttpManager.getInstance().addHttp(url, this);
        }
    }

    /**
     * Unlike start(), this skips the URL check and the thread switch and returns HttpManager's
     * string on the calling thread.
     */
    public String get() {
        return HttpManager.getInstance().addHttp(url,this);
    }

    public String post() {
        return HttpManager.getInstance().addPostHttp(url,this);
    }

    public String postJson() {
        return HttpManager.getInstance().addPostJsonHttp(url,this);
    }

}
