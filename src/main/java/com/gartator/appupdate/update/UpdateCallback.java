/*
 * Receives StatusCode values reported by an update check.
 */
package com.gartator.appupdate.update;

public interface UpdateCallback {
    void onResult(int status);
}
