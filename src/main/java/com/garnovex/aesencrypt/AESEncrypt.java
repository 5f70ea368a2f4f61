/*
 * Static facade whose two methods pass their arguments straight to the matching JNIMethod native
 * calls and return the result.
 */
package com.garnovex.aesencrypt;

import android.content.Context;

public class AESEncrypt {
    public static String encrypt(Context context, byte[] data){
        return JNIMethod.nativeAESBase64(context,data);
    }

    public static boolean judgePackageNameSignature(Context context){
        return JNIMethod.judgePackageNameSignature(context);
    }
}
