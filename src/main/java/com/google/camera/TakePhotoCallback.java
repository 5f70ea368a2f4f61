/*
 * Callback for a taken photo, delivered either as int pixels or as bytes with its size, or as an
 * error.
 */
package com.google.camera;

public interface TakePhotoCallback {
    void onTakePhoto(int[] pixelsBuffer, int width, int height);
    void onTakePhoto(byte[] bytes, int width, int height);
    void onError();
}
