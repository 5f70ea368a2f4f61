/*
 * Common base for socket-backed streams, owning the Socket. The stream counts as open only when
 * the base stream is open and the socket exists and has connected. On close, the socket is shut
 * before the base class closes its streams.
 */
package com.garnovex.device.imp.socket.base;

import com.garnovex.device.base.io.BaseAsyncIOStream;

import java.io.IOException;
import java.net.Socket;

public abstract class BaseSocket extends BaseAsyncIOStream {
    protected Socket mSocket;

    @Override
    public boolean isOpen() {
        if (!super.isOpen()) {
            return false;
        }

        if ((mSocket == null) || !mSocket.isConnected()) {
            return false;
        }

        return true;
    }

    @Override
    public synchronized void close(boolean runCallback) {
        if (mSocket != null) {
            try {
                // A failure here is only printed; the field is still cleared and the base close
                // still runs.
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = null;
        }
        super.close(runCallback);
    }
}
