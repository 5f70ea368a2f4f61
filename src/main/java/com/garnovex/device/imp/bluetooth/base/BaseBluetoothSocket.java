/*
 * Shared base for the Bluetooth client and server. It holds the connected socket and the default
 * adapter. isOpen requires the parent stream to be open, a connected socket and an enabled
 * adapter. close runs the parent close and then shuts and clears the socket.
 */
package com.garnovex.device.imp.bluetooth.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.garnovex.device.base.io.BaseAsyncIOStream;
import com.garnovex.device.constants.BaseStreamConstants;

import java.io.IOException;

public abstract class BaseBluetoothSocket extends BaseAsyncIOStream {
    protected BluetoothSocket mSocket;
    protected BluetoothAdapter mBluetoothAdapter;

    public BaseBluetoothSocket() {
        super();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public boolean isOpen() {
        boolean ret = super.isOpen()
                && mSocket != null
                && mSocket.isConnected()
                && mBluetoothAdapter.isEnabled();
        // The event is posted on every call that finds the link down, so repeated polling posts
        // repeated disconnect events.
        if (!ret) {
            // connection lost
            postEvent(BaseStreamConstants.STREAM_DISCONNECTED);
        }
        return ret;
    }

    @Override
    public synchronized void close(boolean runCallback) {
        super.close(runCallback);
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = null;
        }
    }
}
