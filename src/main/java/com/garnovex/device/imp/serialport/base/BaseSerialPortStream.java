/*
 * Serial port stream for the async I/O layer. init opens the port on the shared executor, hands
 * its input and output streams to the base class, and reports success or failure through the
 * status callback. close releases the port as well as the base streams. isOpen requires the port
 * and both streams to be present. Values changed with setPath or setBaud take effect at the next
 * init.
 */
package com.garnovex.device.imp.serialport.base;

import android_serialport_api.SerialPort;

import com.garnovex.device.base.io.BaseAsyncIOStream;

public class BaseSerialPortStream extends BaseAsyncIOStream {
    private SerialPort mSerialPort;
    private String mPath;
    private int mBaud;

    public BaseSerialPortStream(String path, int baud) {
        mPath = path;
        mBaud = baud;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setBaud(int baud) {
        mBaud = baud;
    }

    @Override
    public void init() {
        super.init();

        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Holding mLocker keeps the reopen from interleaving with other base-class work
                // guarded by the same lock.
                synchronized (mLocker) {
                    // Any port left from an earlier init is closed without firing callbacks, so a
                    // repeated init reopens rather than keeping the previous port.
                    close(false);
                    mSerialPort = new SerialPort(mPath, mBaud);
                    if (!mSerialPort.connect()) {
                        if (mStatusCallback != null) {
                            mStatusCallback.onInitFailed("Open SerialPort failed");
                        }
                        // Closing after the failure clears mSerialPort, so isOpen reports false.
                        close(false);
                        return;
                    }

                    mInputStream = mSerialPort.getInputStream();
                    mOutputStream = mSerialPort.getOutputStream();
                    if (mStatusCallback != null) {
                        mStatusCallback.onInit();
                    }
                }
            }
        });
    }

    @Override
    public synchronized void close(boolean runCallback) {
        super.close(runCallback);
        if (mSerialPort != null) {
            mSerialPort.disconnect();
            mSerialPort = null;
        }
    }

    @Override
    public boolean isOpen() {
        if (!super.isOpen()) {
            return false;
        }

        if (mSerialPort == null) {
            return false;
        }

        if (mInputStream == null) {
            return false;
        }
        if (mOutputStream == null) {
            return false;
        }

        return true;
    }
}
