/*
 * Stores socket connection settings as keyed entries in the content provider inherited from
 * BaseDeviceContent, so each getter and setter pair reads and writes one shared store. The
 * settings are proxy host and port, a keep-alive flag and a heartbeat period. Getters supply
 * defaults when a key is absent.
 */
package com.garnovex.device.imp.socket.content;

import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.utils.content.BaseContentProvider;

public class SocketDefaultDeviceContent extends BaseDeviceContent implements SocketDeviceContent{

    public SocketDefaultDeviceContent(BaseContentProvider provider)
    {
        super(provider);
    }

    @Override
    public void setProxyHost(String hostName) {
        mContentProvider.putString("PROXY_HOST", hostName);
    }

    @Override
    public String getProxyHost() {
        // Returns an empty string when no proxy host is stored; the proxy port likewise falls back
        // to 0.
        return mContentProvider.getString("PROXY_HOST", "");
    }

    @Override
    public void setProxyPort(int port) {
        mContentProvider.putInt("PROXY_PORT", port);
    }

    @Override
    public int getProxyPort() {
        return mContentProvider.getInt("PROXY_PORT", 0);
    }


    /**
     * Keep-alive is on (true) until a value is stored.
     */
    public boolean getKeepAlive() {
        return mContentProvider.getBoolean("KEEP_ALIVE", true);
    }

    public void setKeepAlive(boolean keepAlive) {
        mContentProvider.putBoolean("KEEP_ALIVE", keepAlive);
    }

    /**
     * Heartbeat period in milliseconds, 3000 when unset.
     */
    public long getHeartBeatMilli() {
        return mContentProvider.getLong("HEART_BEAT_MILLI", 3000);
    }

    public void setHeartBeatMilli(long heartBeat) {
        mContentProvider.putLong("HEART_BEAT_MILLI", heartBeat);
    }
}
