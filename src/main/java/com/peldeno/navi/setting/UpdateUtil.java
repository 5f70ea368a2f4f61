/*
 * Checks whether a newer app version exists and records the outcome. update hands ThreadManager a
 * task that loads the update-check class by name and registers a listener. The task then sends the
 * class a request map built from the channel in the cf/network.txt asset. The listener stores "02"
 * or "01" under isUpdate in the "navi" shared preferences, depending on the reply's result. When
 * the instance was built with isShowToast, it also shows an already-latest toast through the
 * activity.
 */
package com.peldeno.navi.setting;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.utils.BaseApplication;
import com.android.utils.FileUtils;
import com.android.utils.HashMapTask;
import com.android.utils.HashMapTaskListener;
import com.android.utils.JSONUtils;
import com.android.utils.ThreadManager;

import java.util.HashMap;

public class UpdateUtil {

    private Activity activity;
    /**
     * Only controls the up-to-date toast; the preference is written either way.
     */
    private boolean isShowToast;

    public UpdateUtil(Activity activity, boolean isShowToast){
        this.activity = activity;
        this.isShowToast = isShowToast;
    }

    /**
     * 版本更新检测
     */
    public void update(){
        try {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Created by reflection from a class name, so a missing class ends in
                        // ClassNotFoundException, which is only printed and leaves the preference
                        // unchanged.
                        HashMapTask validateTask = (HashMapTask) Class.forName("com.gartator.appupdate.update.CheckVersionTask").newInstance();
                        validateTask.handle(new HashMapTaskListener() {

                            @Override
                            public void handle(HashMap<String, Object> message) {
                                // Any non-zero result is stored as "02" and treated as already up
                                // to date; only 0 stores "01".
                                if ((Integer) message.get("result") != 0) {
                                    BaseApplication.getBaseApplication().getSharedPreferences("navi", Context.MODE_PRIVATE)
                                            .edit()
                                            .putString("isUpdate", "02")
                                            .apply();
                                    if (UpdateUtil.this.isShowToast) {
                                        // runOnUiThread posts the toast to the activity's UI
                                        // thread, whichever thread delivers this callback.
                                        UpdateUtil.this.activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(UpdateUtil.this.activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else {
                                    BaseApplication.getBaseApplication().getSharedPreferences("navi", Context.MODE_PRIVATE)
                                            .edit()
                                            .putString("isUpdate", "01")
                                            .apply();
                                }
                            }
                        });
                        HashMap<String, Object> inputmsg = new HashMap<>();
                        // The channel from the asset picks the check address: out_experience gets
                        // its own, and every other value gets the default. The channel is also
                        // sent in the request.
                        String channel = JSONUtils.parse(FileUtils.readAssetsTxt("cf/network.txt", BaseApplication.getBaseApplication())).getString("channel");
                        inputmsg.put("action",0);
                        if ("out_experience".equals(channel)) {
                            inputmsg.put("url", "http://203.0.113.10:18700/smartapk/apkinfo/updateCheck");
                        } else {
                            inputmsg.put("url", "http://www.update-host.example/smartapk/apkinfo/updateCheck");
                        }
                        inputmsg.put("icon", BaseApplication.getBaseApplication().getIcon());
                        inputmsg.put("channel", channel);
                        // The listener is registered above, before this request map with action 0,
                        // url, icon and channel is handed over.
                        validateTask.handleMsg(inputmsg);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
