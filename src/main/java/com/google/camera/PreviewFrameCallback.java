/*
 * Callback that receives one preview frame as raw bytes, together with its format and rotation
 * values.
 */
package com.google.camera;

public interface PreviewFrameCallback {
    void onPreviewFrame(byte[] data, int format, int rotation);
}
