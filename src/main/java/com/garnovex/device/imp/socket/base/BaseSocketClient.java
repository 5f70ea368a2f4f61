/*
 * TCP client stream. init starts a thread that closes any previous connection and connects to host
 * and port, optionally through a SOCKS proxy, using the global timeout. On success it hands the
 * socket streams to the base class and calls onInit; otherwise it calls onInitFailed and closes.
 * The proxy is read from global settings at construction and can be replaced with setProxy. isOpen
 * combines stream, socket and half-close states with an optional urgent-byte probe, and posts a
 * disconnected event whenever the result is false.
 */
package com.garnovex.device.imp.socket.base;

import com.garnovex.device.base.content.GlobalDeviceContent;
import com.garnovex.device.constants.BaseStreamConstants;
import com.garnovex.device.imp.socket.content.SocketDeviceContent;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

public class BaseSocketClient extends BaseSocket {
    protected String mHost;
    protected int mPort;
    protected SocketDeviceContent mContent;
    protected Thread mInitThread;
    protected Proxy mProxy = Proxy.NO_PROXY;
    protected long mLastServerCheckTime = System.currentTimeMillis();

    public BaseSocketClient(String host, int port, SocketDeviceContent content) {
        mHost = host;
        mPort = port;
        mContent = content;

        String proxyHost = GlobalDeviceContent.getSocketProxyHost();
        int proxyPort = GlobalDeviceContent.getSocketProxyPort();

        // A proxy is used only when the host is non-empty and the port is positive; otherwise
        // connections go direct.
        if ((!proxyHost.isEmpty()) && (proxyPort > 0)) {
            mProxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyHost, proxyPort));
        }
    }

    public void setHost(String host) {
        mHost = host;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public void setProxy(String host, int port) {
        // Invalid arguments leave the current proxy in place rather than clearing it.
        if ((host != null) && (!host.isEmpty()) && (port > 0)) {
            mProxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(host, port));
        }
    }

    @Override
    public void init() {
        super.init();
        // The superseded thread checks isInterrupted before its callbacks, so only the latest
        // attempt reports; the old thread may still be blocked in connect.
        if (mInitThread != null) {
            mInitThread.interrupt();
            mInitThread = null;
        }

        mInitThread = new InitThread();
        mInitThread.start();
    }


    public boolean isServerClosed() {
        try {
            // Sending one urgent byte throws once the connection is broken, which is taken as the
            // server having closed. A null mSocket also throws and counts as closed.
            mSocket.sendUrgentData(0xFF);
            return false;
        } catch (Exception ex) {
            return true;
        }
    }

    @Override
    public boolean isOpen() {
        boolean streamOpen = super.isOpen();

        boolean server = true;
        // The probe runs only when a heartbeat interval is set and more time than that has passed
        // since mLastServerCheckTime. For example, with 5000 ms and a last check 6000 ms ago, the
        // server is probed.
        if ((mContent.getHeartBeatMilli() > 0) && (System.currentTimeMillis() - mLastServerCheckTime) > mContent.getHeartBeatMilli()) {
            server = !isServerClosed();
        }

        boolean socket = ((mSocket != null) && (!mSocket.isClosed()));
        boolean input = ((mInputStream != null) && (socket) && (mSocket != null) && (!mSocket.isInputShutdown()));
        boolean output = ((mOutputStream != null) && (socket) && (mSocket != null) && (!mSocket.isOutputShutdown()));
        boolean open = streamOpen && server && socket && input && output;
        if (!open) {
            // Every false result posts the event, so repeated polling of a dead stream posts it
            // repeatedly.
            postEvent(BaseStreamConstants.STREAM_DISCONNECTED);
        }

        return open;
    }

    class InitThread extends Thread {

        @Override
        public void run() {
            super.run();

            boolean failed = true;
            String errorMessage = "";
            try {
                // Closing first clears mSocket, so each attempt creates a fresh Socket using the
                // current proxy.
                close(false);
                if (mSocket == null) {
                    mSocket = new Socket(mProxy);
                }
                // The global waiting time is cast to an int millisecond timeout for connect.
                mSocket.connect(new InetSocketAddress(mHost, mPort), (int) GlobalDeviceContent.getSocketMaxConnectionWaitingTime());
                boolean keepAlive = mContent.getKeepAlive();
                mSocket.setKeepAlive(keepAlive);
                mInputStream = mSocket.getInputStream();
                mOutputStream = mSocket.getOutputStream();
                // failed stays true if connect or stream retrieval throws, which sends control to
                // the onInitFailed branch below.
                failed = ((mInputStream == null) || (mOutputStream == null));
                if (!failed && (mStatusCallback != null) && !isInterrupted()) {
                    mStatusCallback.onInit();
                }
            } catch (IOException e) {
                errorMessage = e.getLocalizedMessage();
                e.printStackTrace();
            }

            if (failed && !isInterrupted()) {
                if (mStatusCallback != null) {
                    mStatusCallback.onInitFailed(errorMessage);
                }
                close(false);
            }
        }
    }
}
