/*
 * Checks a server for a newer APK and, when one applies, shows an UpdateDialog built from an
 * UpdateConfiguration. A caller first passes its listener to handle, then calls handleMsg with
 * action 0. That call gathers context, channel, network and version code into fields, queries the
 * server in getConfig and checks the reply in parseJson. Each outcome is reported as a StatusCode
 * value, which the wrapper callback writes under "result" into the same request map before handing
 * that map back to the stored listener. Action 1 only overwrites the request fields and the
 * callback, without running a check.
 */
package com.gartator.appupdate.update;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.utils.BaseApplication;
import com.android.utils.FileUtils;
import com.android.utils.HashMapTask;
import com.android.utils.HashMapTaskListener;
import com.android.utils.HttpUtils;
import com.android.utils.JSONUtils;
import com.android.utils.LibManager;
import com.android.utils.ServerJsonParse;
import com.gartator.appupdate.R;
import com.gartator.appupdate.config.UpdateConfiguration;
import com.gartator.appupdate.dialog.UpdateDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 对appUpdate的包装
 */
public class CheckVersionTask implements HashMapTask {
    /**
     * Receives the request map, with "result" added, for each status; results are dropped while
     * this is null.
     */
    private HashMapTaskListener mTaskListener;
    /**
     * Application context, falling back to BaseApplication when the request carries no context.
     */
    private Context context;
    private String packageName;
    private int versionCode;
    private String channel;
    /**
     * Network code sent to the server; "01" is the default here and again in getConfig.
     */
    private String network="01";
    private UpdateCallback listener;
    /**
     * Custom check URL, used only when it starts with "http"; otherwise getConfig uses its
     * built-in address.
     */
    private String mUrl;
    /**
     * Passed unchanged to the configuration next to the server's addressUrl.
     */
    private String downloadurl;
    private UpdateDialog dialog;

    @Override
    public boolean handle(HashMapTaskListener mTaskListener) {
        this.mTaskListener = mTaskListener;
        return false;
    }

    @Override
    public Object handleMsg(final HashMap<String, Object> hashMap) {
        // A missing action is ignored, and any value other than 0 or 1 also falls through to
        // false.
        Integer action = (Integer) hashMap.get("action");
        if (action == null) {
            return false;
        }
        if (action == 0) {
            final UpdateConfiguration configuration = new UpdateConfiguration();
            Context cur = (Context) hashMap.get("context");
            channel = (String) hashMap.get("channel");
            String network = (String) hashMap.get("network");
            // "icon" must be present, since unboxing a missing value throws NullPointerException;
            // zero selects the default icon in parseJson.
            final int icon = (int) hashMap.get("icon");
            Object isForce = hashMap.get("force");
            Object jumpInstallPage = hashMap.get("jumpInstallPage");
            if (hashMap.get("url") != null) {
                mUrl = (String) hashMap.get("url");
            }
            if (hashMap.get("downloadurl") != null) {
                downloadurl = (String) hashMap.get("downloadurl");
            }
            if (cur != null) {
                context = cur.getApplicationContext();
            } else {
                context = BaseApplication.getBaseApplication();
            }
            // Without an explicit network, the code is read from the "network" key of the JSON
            // asset cf/network.txt.
            if (network != null) {
                this.network = network;
            } else {
                JSONUtils js = JSONUtils.parse(FileUtils.readAssetsTxt("cf/network.txt", BaseApplication.getBaseApplication()));
                this.network = js.getString("network");
            }
            versionCode = LibManager.getInstance().getVersionCode(context);
            //回退安装，如果外面传了versionCode就覆盖外面的
            if (isForce instanceof Boolean && (Boolean) isForce) {
                // Only an Integer "versionCode" replaces the installed code; any other type keeps
                // it, and setBackpush later relaxes the version comparison.
                Object cv=hashMap.get("versionCode");
                if (!(cv instanceof Integer)) {
                    versionCode = LibManager.getInstance().getVersionCode(context);
                }else{
                    versionCode = (Integer)cv;
                }
                configuration.setBackpush(true);
            }
            // 未传入时默认跳转安装页
            configuration.setJumpInstallPage(jumpInstallPage instanceof Boolean ? (Boolean) jumpInstallPage : true);
            // Wraps the caller's listener: each status is written into the original request map,
            // so callers read it back under "result".
            listener = new UpdateCallback() {
                @Override
                public void onResult(int result) {
                    if (mTaskListener != null) {
                        hashMap.put("result", result);
                        mTaskListener.handle(hashMap);
                    }
                }
            };

            // The HTTP request runs on the calling thread, so action 0 blocks until the server
            // answers or the request times out.
            parseJson(configuration, icon);
        } else if (action == 1) {
            // Here network is the field itself, so a missing value becomes null and is reset to
            // "01" in getConfig; a missing versionCode throws on unboxing.
            network = (String) hashMap.get("network");
            versionCode = (int) hashMap.get("versionCode");
            channel = (String) hashMap.get("channel");
            mUrl = (String) hashMap.get("url");
            listener = (UpdateCallback) hashMap.get("listener");
        }
        return false;
    }

    /**
     * Sends channel, packageName, network and versionCode as request parameters, filling null ones
     * with defaults first, and returns the raw response text for ServerJsonParse.
     */
    private String getConfig() {
        final String url = !TextUtils.isEmpty(mUrl) && (mUrl.startsWith("http") || mUrl.startsWith("https")) ? mUrl : "http://updates.example/apk/apkinfo/updateCheck";
        Map<String, String> map = new HashMap<>();
        if (channel == null) {
            channel = "";
        }
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        if (network == null) {
            network = "01";
        }
        map.put("channel", channel);
        map.put("packageName", packageName);
        map.put("network", network);
        map.put("versionCode", String.valueOf(versionCode));
        return HttpUtils.INSTANCE.getFromHttp(url, map, 5000, 5000);
    }

    /**
     * Turns the server reply into a StatusCode: a failed envelope gives EMPTY_DATA_ERROR, no
     * active activity UNKNOWN_ERROR, unreadable fields DATA_PARSER_ERROR, an empty address or
     * unusable version NEW_VERSION_ERROR, and a shown dialog SUCCESS.
     */
    private void parseJson(final UpdateConfiguration configuration, final int iconId) {
        try {
            ServerJsonParse.Result result = ServerJsonParse.INSTANCE.parseResult(getConfig());
            if (!result.isSuccess()) {
                listener.onResult(StatusCode.EMPTY_DATA_ERROR);
                return;
            }
            // The dialog needs an activity that is not paused, and it is looked up before any
            // reply field is read.
            final Activity activity = getCurrentActivity();
            if (activity == null) {
                listener.onResult(StatusCode.UNKNOWN_ERROR);
                return;
            }
            try {
                JSONUtils jsonUtils = result.getJsonUtils();
                String updateDesc = jsonUtils.getString("updateDesc");
                String versionName = jsonUtils.getString("versionName");
                String packageName = jsonUtils.getString("packageName");
                String channel = jsonUtils.getString("channel");
                // The FileProvider authority uses the server's package name when given, else this
                // app's, giving for example "com.example.app.fileprovider".
                String address = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
                String authorities = address + ".fileprovider";
                String apkSize = jsonUtils.getString("apkSize");
                String addressUrl = jsonUtils.getString("addressUrl");
                if (addressUrl == null || addressUrl.length() == 0) {
                    listener.onResult(StatusCode.NEW_VERSION_ERROR);
                    return;
                }
                if (addressUrl.startsWith("http")||addressUrl.startsWith("https")) {
                }

                int pullVersionCode = jsonUtils.getInt("versionCode");
                String forces = jsonUtils.getString("forceUpdate");
                // Only the exact string "01" marks a forced upgrade.
                boolean force = "01".equals(forces);
                // Roll-back accepts a server code equal to or above the installed one, while
                // normal mode needs it strictly above: with installed 10 and server 10, roll-back
                // proceeds and normal mode reports NEW_VERSION_ERROR. Both compare against the
                // installed code, not the override sent to the server.
                if (configuration.isBackpush()) {
                    int localVersionCode = LibManager.getInstance().getVersionCode(BaseApplication.getBaseApplication());
                    if (pullVersionCode < localVersionCode) {
                        listener.onResult(StatusCode.NEW_VERSION_ERROR);
                        return;
                    }
                    //删除缓存apk：便于重新生成
                    String apkName = channel + "_" + versionName + "_" + pullVersionCode + ".apk";
                    File file = FileUtils.getCacheFile("apk" + File.separator + apkName);
                    file.delete();
                } else {
                    int localVersionCode = LibManager.getInstance().getVersionCode(BaseApplication.getBaseApplication());
                    if (pullVersionCode <= localVersionCode) {
                        listener.onResult(StatusCode.NEW_VERSION_ERROR);
                        return;
                    }
                }
                configuration.setEnableLog(true).setDialogButtonTextColor(Color.WHITE).setBreakpointDownload(true).setShowNotification(true).setForcedUpgrade(force);
                configuration.setApkUrl(addressUrl);
                configuration.setDownloadurl(downloadurl);
                // Zero means no icon was passed, so a bundled drawable is used.
                if (iconId == 0) {
                    configuration.setSmallIcon(R.drawable.bg_white_radius_6);
                } else {
                    configuration.setSmallIcon(iconId);
                }
                configuration.setShowNewerToast(true);
                configuration.setApkVersionCode(pullVersionCode);
                configuration.setApkVersionName(versionName);
                configuration.setApkSize(apkSize);
                configuration.setAuthorities(authorities);
                configuration.setChannelType(channel);
                configuration.setApkDescription(updateDesc);
                configuration.setApkName(configuration.getChannelType()+"_"+configuration.getApkVersionName()+"_"+pullVersionCode+".apk");
                // The dialog is built inside the posted Runnable, so its status can arrive after
                // parseJson has returned.
                BaseApplication.getBaseApplication().post(new Runnable() {
                    @Override
                    public void run() {
                        if (configuration.getApkVersionCode() < 1) {
                            listener.onResult(StatusCode.VERSION_ERROR);
                        }
                        try {
                            dialog = new UpdateDialog(activity);
                            // A false result from showView means nothing was shown, so the
                            // reference is dropped and NEW_VERSION_ERROR is sent.
                            if (!dialog.showView(configuration)) {
                                dialog = null;
                                listener.onResult(StatusCode.NEW_VERSION_ERROR);
                            } else {
                                listener.onResult(StatusCode.SUCCESS);
                            }
                        } catch (Exception e) {
                            listener.onResult(StatusCode.UNKNOWN_ERROR);
                        }
                    }
                });
                return;
            } catch (Exception e) {
                e.printStackTrace();
                listener.onResult(StatusCode.DATA_PARSER_ERROR);
                return;
            }
        } catch (Exception e) {

        }
        // Reached when getConfig or parseResult throws, because the outer catch does nothing.
        listener.onResult(StatusCode.UNKNOWN_ERROR);
    }

    /**
     * Finds the foreground activity by reading ActivityThread's private mActivities map through
     * reflection and returning the activity of the first record met whose paused flag is false.
     * Returns null when every record is paused or any reflective step fails.
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    currentActivity = (Activity) activityField.get(activityRecord);
                    return currentActivity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return currentActivity;
    }

}
