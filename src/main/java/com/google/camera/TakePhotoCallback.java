package com.google.camera;

/**
 * Both onTakePhoto overloads share a name and differ only by array type.
 */
public interface TakePhotoCallback {
    void onTakePhoto(int[] bytes, int width, int height);
    void onTakePhoto(byte[] bytes, int format, int rotation);
    void onError();
}
