/*
 * Waits for one incoming RFCOMM connection on a new thread. It opens or reuses a listening server
 * socket registered under mServerName and mUUID, then blocks in accept. Once a client arrives, it
 * takes that socket's streams and reports onInit. Otherwise it closes everything and reports
 * onInitFailed.
 */
package com.garnovex.device.imp.bluetooth.base;

import android.bluetooth.BluetoothServerSocket;

import java.io.IOException;
import java.util.UUID;

public class BaseBluetoothServer extends BaseBluetoothSocket {

    String mServerName;
    UUID mUUID;
    BluetoothServerSocket mServerSocket;

    public BaseBluetoothServer(String serverName, UUID uuid) {
        super();
        this.mServerName = serverName;
        this.mUUID = uuid;
    }

    public BaseBluetoothServer(BluetoothServerSocket socket) {
        super();
        this.mServerSocket = socket;
    }

    @Override
    public synchronized void close(boolean runCallback) {
        super.close(runCallback);
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mServerSocket = null;
        }
    }

    @Override
    public void init() {
        super.init();
        new InitThread().start();
    }

    private class InitThread extends Thread {
        @Override
        public void run() {
            synchronized (mLocker) {
                boolean ret = false;
                String errMessage = "";
                try {
                    // Calls the parent close rather than this override, so only the old connected
                    // socket is dropped and an existing listener survives for reuse.
                    BaseBluetoothServer.super.close(false);
                    if (mServerSocket == null)
                        mServerSocket = mBluetoothAdapter.listenUsingRfcommWithServiceRecord(mServerName, mUUID);
                    if (mServerSocket != null) {
                        // accept blocks this thread until a client connects or the listener is
                        // closed. Closing the listener ends the wait with an IOException, which is
                        // reported as a failure.
                        mSocket = mServerSocket.accept();
                        if (mSocket != null) {
                            if (mSocket.isConnected()) {
                                mInputStream = mSocket.getInputStream();
                                mOutputStream = mSocket.getOutputStream();
                                // Only the input stream decides success here; the output stream is
                                // stored without being checked.
                                if (mInputStream != null) {
                                    ret = true;
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    errMessage = e.getLocalizedMessage();
                    e.printStackTrace();
                }
                if (ret) {
                    if (mStatusCallback != null) {
                        mStatusCallback.onInit();
                    }
                }
                else {
                    // This is the overriding close, so on failure the listener is shut too, and
                    // the next init calls listenUsingRfcommWithServiceRecord again.
                    close(false);
                    if (mStatusCallback != null) {
                        mStatusCallback.onInitFailed(errMessage);
                    }
                }
            }
        }
    }
}
