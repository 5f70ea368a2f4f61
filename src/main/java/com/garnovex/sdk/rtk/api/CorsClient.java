/*
 * Declares a client for a differential-correction caster: connecting, picking a mount point,
 * sending GGA positions, and reading correction bytes and mount-point lists, with outcomes
 * delivered to registered Event listeners.
 */
package com.garnovex.sdk.rtk.api;

import java.util.List;

public interface CorsClient {
    /**
     * Negative codes passed to Event.onConnectFailed.
     */
    int NETWORK_ERROR = -1;
    int AUTH_FAILED = -2;
    int INVALID_MOUNTPOINT = -3;

    void connect();

    void disconnect();

    boolean isConnected();

    void login(String mountPoint);

    void sendGGA(String gga);

    byte[] getDifferentialData();

    List<String> getMountPoints();

    void registerEvent(Event event);

    void unRegisterEvent(Event event);

    interface Event {
        void onMountPointsReceived();

        void onConnected();

        void onDisconnected();

        void onConnectFailed(int code);

        void onDifferentialDataReceived();

        void onLoginMountPoint();

        void onLoginMountPointFailed();

        void onException(Exception exception);

        void onStationInfoReceived(String id, double latitude, double longitude, double height);
    }
}
