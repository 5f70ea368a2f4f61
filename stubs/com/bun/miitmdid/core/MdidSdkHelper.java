// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves and whose vendor service
// is not on this machine: it answers "device not supported", so the caller's own fallback id runs.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    // The SDK version that com.peldeno.utils.OAIDHelper was written against.
    public static final int SDK_VERSION_CODE = 20220420;

    private static final int DEVICE_NOT_SUPPORTED = 1008612;

    // No vendor service checks the certificate here, so it is never accepted.
    public static boolean InitCert(Context context, String certPem) {
        return false;
    }

    // The answer below comes at once, so there is nothing to time out.
    public static void setGlobalTimeout(long timeoutMillis) {
    }

    // No identifier provider: the listener is not called back, as with the real "not supported" code.
    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        return DEVICE_NOT_SUPPORTED;
    }
}
