/*
 * Declares the static native methods that AESEncrypt forwards to; their bodies come from native
 * code, not Java.
 */
package com.garnovex.aesencrypt;

import android.content.Context;

public class JNIMethod {
    public native static String nativeAESBase64(Context context,byte[] data);//通过aes和base64加密后需要传输的数据。

    public native static boolean judgePackageNameSignature(Context context);//判断签名前的apk包名是否和apk的代码中包名是否一致，包括签名是否是原始签名,true 是使用原始签名
}
