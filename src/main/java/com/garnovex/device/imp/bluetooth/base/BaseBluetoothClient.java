/*
 * Opens an RFCOMM client connection in the background on the shared executor of BaseAsyncIOStream.
 * It works under mLocker: it drops any earlier socket, looks up the remote device by address when
 * none was given, creates a socket for the service record of mUUID, connects, and takes both
 * streams. Success is reported through onInit. Any failure closes the socket and reports
 * onInitFailed.
 */
package com.garnovex.device.imp.bluetooth.base;

import android.bluetooth.BluetoothDevice;

import com.garnovex.device.base.io.BaseAsyncIOStream;

import java.io.IOException;
import java.util.UUID;

public class BaseBluetoothClient extends BaseBluetoothSocket {

    String mAddress;
    UUID mUUID;
    BluetoothDevice mDevice;

    public BaseBluetoothClient(String address, UUID uuid) {
        super();
        this.mAddress = address;
        this.mUUID = uuid;
    }

    public BaseBluetoothClient(BluetoothDevice device) {
        super();
        this.mDevice = device;
    }

    @Override
    public void init() {
        super.init();
        // init returns at once. The blocking connect runs on the executor, so callers learn the
        // outcome only through mStatusCallback.
        BaseAsyncIOStream.sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (mLocker) {
                    boolean ret = false;
                    String errMessage = "";
                    try {
                        // Passing false discards any previous socket without firing close
                        // callbacks, so a retried init starts clean.
                        close(false);
                        // A device given to the constructor is used as is. Otherwise it is
                        // resolved from mAddress on the first attempt and then reused.
                        if (mDevice == null) {
                            mDevice = mBluetoothAdapter.getRemoteDevice(mAddress);
                        }
                        mSocket = mDevice.createRfcommSocketToServiceRecord(mUUID);
                        if (mSocket != null) {
                            mSocket.connect();
                            if (mSocket.isConnected()) {
                                mInputStream = mSocket.getInputStream();
                                mOutputStream = mSocket.getOutputStream();
                                if (mInputStream != null && mOutputStream != null) {
                                    ret = true;
                                }
                            }
                        }
                        if (ret) {
                            if (mStatusCallback != null) {
                                mStatusCallback.onInit();
                            }
                        }
                    } catch (IOException e) {
                        // errMessage stays empty when setup fails without an exception, for
                        // example when a stream is null. In that case onInitFailed receives "".
                        errMessage = e.getLocalizedMessage();
                        e.printStackTrace();
                    }
                    if (!ret) {
                        close(false);
                        if (mStatusCallback != null) {
                            mStatusCallback.onInitFailed(errMessage);
                        }
                    }
                }
            }
        });
    }


}
