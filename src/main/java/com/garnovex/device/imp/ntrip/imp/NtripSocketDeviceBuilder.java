/*
 * Collects NTRIP caster host, port and credentials, and prepares a socket device builder aimed at
 * the same host and port. build hands this builder to the NTRIP device, which reads these
 * package-private fields directly. Values come from a constructor or from content, and the last
 * call wins.
 */
package com.garnovex.device.imp.ntrip.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.imp.socket.imp.SocketDefaultDeviceBuilder;

public class NtripSocketDeviceBuilder extends DeviceBuilder {
    public NtripSocketDeviceBuilder(String host, int port, String userName, String password) {
        // An empty authorization makes login derive the credential from user name and password.
        this(host, port, userName, password, "");
    }

    String mHost;
    int mPort;
    String mUserName;
    String mPassword;
    String mAuthorization;
    /**
     * Replaced each time content is applied; the device built later takes its socket from here.
     */
    SocketDefaultDeviceBuilder builder;

    public NtripSocketDeviceBuilder(String host, int port, String userName, String password, String authorization) {
        mHost = host;
        mPort = port;
        mUserName = userName;
        mPassword = password;
        mAuthorization = authorization;

        BaseDeviceContent content = new BaseDeviceContent();

        content.put("host", mHost);
        content.put("port", mPort);

        builder = new SocketDefaultDeviceBuilder();
        builder.content(content);
    }

    @Override
    public Device build() {
        return new NtripSocketDeviceImp(this);
    }

    @Override
    public DeviceBuilder content(BaseDeviceContent content) {
        // Missing keys fall back to empty strings and to port 5050.
        mHost = content.get("NTRIP_SERVER_HOST", "");
        mPort = content.get("NTRIP_SERVER_PORT", 5050);
        mUserName = content.get("NTRIP_USERNAME", "");
        mPassword = content.get("NTRIP_PASSWORD", "");
        mAuthorization = content.get("NTRIP_AUTHORIZATION", "");

        // Writes host and port back into the caller's content object under the keys the socket
        // builder reads, so the passed object is changed.
        content.put("host", mHost);
        content.put("port", mPort);

        builder = new SocketDefaultDeviceBuilder();
        builder.content(content);

        return this;
    }
}
