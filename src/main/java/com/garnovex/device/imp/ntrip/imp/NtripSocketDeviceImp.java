/*
 * Implements an NTRIP client on top of a socket device. login writes an HTTP-style request for
 * either a mount point or the root path. Replies from the caster pass through three parsers
 * registered on the socket. The first parser scans replies for login status and sets the login
 * flag. The differential data parser passes only once that flag is set, while the mount point
 * parser passes regardless. setParserType narrows which of the two data parsers may pass, and
 * socket connection failures are re-raised as this device's own event.
 */
package com.garnovex.device.imp.ntrip.imp;

import android.text.TextUtils;
import android.util.Base64;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.DeviceEventListener;
import com.garnovex.device.DeviceInfo;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Ntrip;
import com.garnovex.device.api.Socket;
import com.garnovex.device.base.data.Data;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.base.device.EventListenAdaptorDevice;
import com.garnovex.device.constants.NtripConstants;
import com.garnovex.device.imp.ntrip.NtripDeviceInfo;
import com.garnovex.device.imp.ntrip.base.BaseNtripDevice;
import com.garnovex.device.imp.ntrip.data.DifferentialData;
import com.garnovex.device.imp.ntrip.data.MountPointsData;
import com.garnovex.device.imp.ntrip.parser.DifferentialDataParser;
import com.garnovex.device.imp.ntrip.parser.MountPointsDataParser;

import java.net.URLDecoder;
import java.util.Locale;

class NtripSocketDeviceImp extends BaseNtripDevice implements Ntrip {
    public NtripSocketDeviceImp(NtripSocketDeviceBuilder builder) {
        mBuilder = builder;
        mDeviceInfo = new NtripDeviceInfo();
        // The socket device is built once here, so later changes to the builder's socket settings
        // have no effect. Host, port and credentials, by contrast, are read from the builder at
        // login and naming time.
        mSocketDevice = mBuilder.builder.build();
        setPreDevice(mSocketDevice);
        mListenAdaptor = new EventListenAdaptorDevice(this);
        mListenAdaptor.adapte();
        mDeviceInfo = new NtripDeviceInfo();
        ((Socket) mSocketDevice.getAPI()).setKeepALive(true);
        // A socket connection failure marks this device unconnected and is forwarded as
        // DEVICE_CONNECT_FAILED with the network error code. Other socket events are ignored here.
        mSocketDevice.registerEventListener(new DeviceEventListener() {
            @Override
            public void onEvent(DeviceEvent event, DeviceInfo info, String content, int result, Object... reserver) {
                if (event == DeviceEvent.DEVICE_CONNECT_FAILED) {
                    setConnectionStatus(ConnectionStatus.UNCONNECTED);
                    notifyDeivceEvent(DeviceEvent.DEVICE_CONNECT_FAILED, getDeviceInfo(), "DEVICE CONNECT FAILED", NtripConstants.NTRIP_EVENT_NETWORK_ERROR);
                }

            }
        });
        Parser ntripLoginStatusParser = new Parser() {
            @Override
            public void parse(byte[] b, int len) throws Exception {
                // Decodes with the platform default charset. One chunk may match several markers,
                // and each match is handled in turn.
                String s = new String(b, 0, len);
                if (s.contains("ICY 200 OK")) {
                    notifyDeivceEvent(DeviceEvent.DEVICE_DEFINED_EVENT, getDeviceInfo(), "NTRIP MOUNTPOINT LOGIN SUCCESS", NtripConstants.NTRIP_EVENT_ICY_200_OK);
                    // The flag is set after the success event is sent, so a listener running
                    // synchronously inside that call still sees isLogin as false.
                    mLogin = true;
                }
                if (s.contains("401 Unauthorized")) {
                    mLogin = false;
                    notifyDeivceEvent(DeviceEvent.DEVICE_CONNECT_FAILED, getDeviceInfo(), "DEVICE CONNECT FAILED", NtripConstants.NTRIP_EVENT_401_UNANTH);
                }
                if (s.contains("The login command is incorrectly formatted")) {
                    mLogin = false;
                    notifyDeivceEvent(DeviceEvent.DEVICE_CONNECT_FAILED, getDeviceInfo(), "DEVICE CONNECT FAILED", NtripConstants.NTRIP_INVALID_LOGIN_COMMAND);
                }

            }

            @Override
            public Data getData() {
                // Only raises events and sets the flag; it produces no data object.
                return null;
            }
        };
        mSocketDevice.registerParser(ntripLoginStatusParser);
        mDifferentialDataParser = new DifferentialDataParser(this);
        mSocketDevice.registerParser(mDifferentialDataParser);
        mDifferentialDataParser.registerFilter(new Parser.Filter() {
            @Override
            public boolean isPassed() {
                // Passes only after login, and only when no parser type is chosen or this parser's
                // class is. For example, setParserType(MountPointsDataParser.class) blocks
                // differential data even while logged in.
                return mLogin &&
                        (mParserType == null ||
                                ((mParserType != null) && (mParserType == DifferentialDataParser.class)));
            }
        });
        mMountPointsDataParser  = new MountPointsDataParser(this);
        mSocketDevice.registerParser(mMountPointsDataParser);
        mMountPointsDataParser.registerFilter(new Parser.Filter() {
            @Override
            public boolean isPassed() {
                // Needs no login, which matches the root request that login sends with an empty
                // credential.
                return mParserType == null || ((mParserType != null) && (mParserType == MountPointsDataParser.class));
            }
        });
    }

    /**
     * Written only by the login status parser; read by the differential filter and by isLogin.
     */
    private boolean mLogin = false;
    private Device mSocketDevice;
    private NtripSocketDeviceBuilder mBuilder;
    private EventListenAdaptorDevice mListenAdaptor;
    private DifferentialDataParser mDifferentialDataParser;
    private MountPointsDataParser mMountPointsDataParser;

    /**
     * Sent in the User-Agent header as "NTRIP " followed by this value.
     */
    private String mClientName = "Garnovex/1.0.0";

    @Override
    public NtripDeviceInfo getDeviceInfo() {
        mDeviceInfo.device = this;
        // Rebuilt on every call into the one shared info object. With host h, port 2101 and parser
        // type MountPointsDataParser, the name becomes "Ntrip:h:2101:class " followed by that
        // class's full name, because Class.toString adds the "class " prefix.
        mDeviceInfo.deviceName = "Ntrip:" + mBuilder.mHost + ":" + mBuilder.mPort;

        if(mParserType != null){
            mDeviceInfo.deviceName += ":" +mParserType.toString();
        }
        return mDeviceInfo;
    }


    @Override
    public void setClientName(String name) {
        mClientName = name;
    }

    @Override
    public boolean isLogin() {
        return mLogin;
    }

    @Override
    public DifferentialData getDifferentialData() {
        // Reads straight from the parser, with no login check here.
        return mDifferentialDataParser.getData();
    }

    @Override
    public MountPointsData getMountPointsData() {
        return mMountPointsDataParser.getData();
    }

    @Override
    public void login(String mountPoint) {
        String connectUserPassword = mBuilder.mUserName + ":" + mBuilder.mPassword;
        String base64Content = "";
        try {
            // A preset authorization is URL-decoded and used as the Basic credential. Otherwise
            // user and password are joined by a colon and Base64-encoded without line breaks, so
            // user a and password b give YTpi. A decoding error is printed and leaves the
            // credential empty.
            base64Content = !TextUtils.isEmpty(mBuilder.mAuthorization)?
                    URLDecoder.decode(mBuilder.mAuthorization,"UTF-8"):
                    Base64.encodeToString(connectUserPassword.getBytes(), Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty mount point requests the root path, which asks the caster for its source
        // table.
        String ntripClientRequest = TextUtils.isEmpty(mountPoint) ?
                "GET / HTTP/1.1\r\n" :
                "GET /" + mountPoint + String.format(Locale.ENGLISH, " HTTP/1.1\r\n");
        ntripClientRequest += String.format(Locale.ENGLISH, "User-Agent: NTRIP %s\r\n", mClientName);
        ntripClientRequest += "Accept: */*\r\n";
        ntripClientRequest += "Connection: close\r\n";
        ntripClientRequest += "Authorization: Basic ";
        // The root request keeps an empty Basic value. A mount point request uses the credential,
        // or a fixed literal when the credential is empty.
        if (TextUtils.isEmpty(mountPoint)) {
            ntripClientRequest += "";
        } else {
            ntripClientRequest += base64Content.isEmpty() ? "MDE5MzowNzEw" : base64Content;
        }
        // The blank line ends the header block; no body follows.
        ntripClientRequest += "\r\n\r\n";

        byte[] buffer = ntripClientRequest.getBytes();

        // Replies are handled by the parsers registered on the socket device in the constructor.
        sendData(buffer, buffer.length);

    }

    private Class<? extends Parser> mParserType;
        @Override
        public void setParserType(Class<? extends Parser> parserClazz) {
            mParserType = parserClazz;
        }

    @Override
    public void destroy() {
        // Tears down the base device before releasing the event adaptor created in the
        // constructor.
        super.destroy();
        mListenAdaptor.destroy();
    }

    @Override
    public DeviceAPI getAPI() {
        // The device serves as its own API, so callers can cast the result to Ntrip.
        return this;
    }

}
