// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), a push service that no registry serves and whose
// servers can't be reached from here: registering only logs, and no message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPushClient", "no push service here; " + context.getPackageName() + " is not registered");
    }
}
