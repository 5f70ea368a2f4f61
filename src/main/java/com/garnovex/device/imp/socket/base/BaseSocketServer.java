/*
 * TCP server stream that serves one client at a time. init starts a guard thread which, under
 * mLocker, clears earlier state, opens a ServerSocket on the port, and reports onInit or
 * onInitFailed. The thread then loops accepting connections, and each new client replaces the
 * current socket and its streams, so reads and writes go to the latest client. destroy interrupts
 * the guard thread, and isOpen tracks only the listening socket.
 */
package com.garnovex.device.imp.socket.base;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class BaseSocketServer extends BaseSocket {
    ServerSocket mServerSocket;
    int mPort;
    GuardThread mGuardThread;

    public BaseSocketServer(int port) {
        mPort = port;
    }

    @Override
    public synchronized void close(boolean runCallback) {
        // The client socket and streams are closed by the base classes before the listening
        // socket.
        super.close(runCallback);
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
                mServerSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isOpen() {
        super.isOpen();
        // Reports open while listening, even when no client is connected yet.
        return (mServerSocket != null) && (!mServerSocket.isClosed());
    }

    @Override
    public void init() {
        super.init();

        mGuardThread = new GuardThread();
        mGuardThread.start();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGuardThread != null) {
            mGuardThread.interrupt();
            mGuardThread = null;
        }
    }

    @Override
    protected synchronized void finalize() throws Throwable {
        super.finalize();
        if (mGuardThread != null) {
            mGuardThread.interrupt();
            mGuardThread = null;
        }
    }

    private class GuardThread extends Thread {

        @Override
        public void run() {
            synchronized (mLocker) {
                IOException ex = null;
                try {
                    // Clearing earlier sockets first means the bind below always creates a new
                    // ServerSocket, because close leaves mServerSocket null.
                    close(false);
                    if (mServerSocket == null) {
                        mServerSocket = new ServerSocket(mPort);
                    }

                    if (mStatusCallback != null) {
                        mStatusCallback.onInit();
                    }

                } catch (IOException e) {
                    ex = e;
                    ex.printStackTrace();
                }

                if (ex != null) {
                    close(false);
                    if (mStatusCallback != null) {
                        mStatusCallback.onInitFailed(ex.getLocalizedMessage());
                    }
                }
            }

            // Accept clients, replacing the current connection with each new one
            while (!isInterrupted()) {
                try {
                    // The 1 ms sleep is where an interrupt surfaces as InterruptedException and
                    // ends the loop; accept itself blocks until a client arrives.
                    Thread.sleep(1);
                    // If binding failed, mServerSocket stays null and the loop only sleeps until
                    // interrupted.
                    if (mServerSocket != null) {
                        Socket socket = mServerSocket.accept();
                        if ((socket != null) && (socket.isConnected())) {
                            synchronized (mLocker) {
                                // Each stream's lock is taken before closing it, so the swap
                                // cannot overlap other code holding the same lock.
                                synchronized (mInputStreamLocker) {
                                    if (mInputStream != null) {
                                        mInputStream.close();
                                        mInputStream = null;
                                    }
                                }
                                synchronized (mOutputStreamLocker) {
                                    if (mOutputStream != null) {
                                        mOutputStream.close();
                                        mOutputStream = null;
                                    }
                                }
                                if (mSocket != null) {
                                    mSocket.close();
                                    mSocket = null;
                                }

                                // The old client has been fully closed above, so only the newly
                                // accepted connection remains attached.
                                mSocket = socket;
                                mInputStream = mSocket.getInputStream();
                                mOutputStream = mSocket.getOutputStream();
                            }
                        }
                    }
                } catch (IOException e) {
                    // An accept or close failure is printed and the loop tries again.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
