/*
 * Stand-in for the AMap SDK class com.amap.api.maps.MapsInitializer. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. It keeps the privacy answers and the
 * application context (for BitmapDescriptorFactory.fromResource).
 */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    /** Set by the first privacy call or map view. */
    public static Context context;
    static boolean privacyShown, privacyContained, privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        keep(context);
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        keep(context);
        privacyAgreed = isAgree;
    }

    static void keep(Context c) {
        if (context == null && c != null) context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }
}
