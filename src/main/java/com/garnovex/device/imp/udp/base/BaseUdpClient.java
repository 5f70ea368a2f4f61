/*
 * Turns a UDP socket pair into the inherited stream interface. Bytes written to the output stream
 * pass through a pipe to a write thread that sends them as datagrams, and a read thread writes
 * received datagrams into a pipe that feeds the input stream. init builds the sockets, pipes and
 * both threads on the shared executor; close releases the sockets and pipe ends, and destroy
 * interrupts the threads. In unicast mode data goes first to the configured host and port, then to
 * whoever last sent a datagram. In broadcast or multicast mode it goes only to the last sender,
 * and the input socket listens on the configured port.
 */
package com.garnovex.device.imp.udp.base;

import android.text.TextUtils;

import com.garnovex.device.base.io.BaseAsyncIOStream;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class BaseUdpClient extends BaseAsyncIOStream {
    /**
     * Group list in multicast mode; first destination in unicast mode.
     */
    protected String mHost;
    /**
     * Local listening port in broadcast or multicast mode; first destination port in unicast mode.
     */
    protected int mPort;

    protected ReadThread mReadThread;
    protected WriteThread mWriteThread;

    protected DatagramSocket mOutputSocket;
    /**
     * Read end of the pipe whose write end becomes the inherited output stream; WriteThread drains
     * it.
     */
    protected PipedInputStream mOutputListenStream;
    protected final Object mOutputSocketLocker = new Object();

    protected DatagramSocket mInputSocket;
    /**
     * Write end connected to the inherited input stream; ReadThread pushes received payloads into
     * it.
     */
    protected PipedOutputStream mInputNotifyStream;
    protected final Object mInputSocketLocker = new Object();

    /**
     * Source address and port of the most recent datagram. ReadThread sets them and WriteThread
     * uses them as the destination, both under mPartnerLocker.
     */
    protected String mPartnerAddress;
    protected int mPartnerPort;
    protected final Object mPartnerLocker = new Object();

    protected boolean mEnableBroadcast = false;

    protected boolean mEnableMulticast = false;

    public BaseUdpClient(String host, int port, boolean enableBroadcast, boolean enableMulticast) {
        mPort = port;
        mHost = host;
        mEnableBroadcast = enableBroadcast;
        mEnableMulticast = enableMulticast;
    }
    @Override
    public boolean isOpen() {
        // Both sockets exist only after a successful init and before close.
        return super.isOpen() && mInputSocket != null && mOutputSocket != null;
    }
    @Override
    public void destroy() {
        // Each thread sees the interrupt at its next check or inside sleep and leaves its loop.
        super.destroy();
        if (mReadThread != null) {
            mReadThread.interrupt();
            mReadThread = null;
        }
        if (mWriteThread != null) {
            mWriteThread.interrupt();
            mWriteThread = null;
        }
    }

    @Override
    public synchronized void close(boolean notifyFailure) {
        super.close(notifyFailure);
        try {
            // Closing a socket makes a receive blocked on it throw. ReadThread prints that
            // exception and then finds the field null on its next pass.
            synchronized (mLocker) {
                if (mInputSocket != null) {
                    mInputSocket.close();
                    mInputSocket = null;
                    if (mInputNotifyStream != null) {
                        mInputNotifyStream.close();
                    }
                    mInputNotifyStream = null;
                }
                if (mOutputSocket != null) {
                    mOutputSocket.close();
                    mOutputSocket = null;
                    // init creates mOutputListenStream before mOutputSocket, so it is non-null
                    // whenever the socket is.
                    mOutputListenStream.close();
                    mOutputListenStream = null;
                }
            }
        } catch (Exception e) {
            // Any exception skips the remaining closes, and the callback hears about it only when
            // notifyFailure is true.
            e.printStackTrace();
            if (notifyFailure && mStatusCallback != null) {
                mStatusCallback.onCloseFailed(e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void init() {
        super.init();
        // Setup runs on the shared executor, so init returns before the sockets exist. Success or
        // failure is reported only through the status callback.
        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (mLocker) {
                    IOException ioException = null;
                    boolean initSuccess = true;
                    try {
                        // Clears any earlier sockets and pipes first, so init can be called again
                        // on an open client.
                        close(false);
                        mOutputListenStream = new PipedInputStream();
                        mOutputStream = new PipedOutputStream();
                        // The no-argument MulticastSocket binds to any free local port and is used
                        // for sending.
                        mOutputSocket = new MulticastSocket();
                        // After the pipe is connected, writes to mOutputStream become readable by
                        // WriteThread.
                        mOutputListenStream.connect((PipedOutputStream) mOutputStream);
                        if (mWriteThread != null) {
                            mWriteThread.interrupt();
                        }
                        mWriteThread = new WriteThread();
                        mWriteThread.start();

                        if (mEnableBroadcast || mEnableMulticast) {
                            // In broadcast or multicast mode the input socket listens on mPort. In
                            // unicast mode ReadThread reads from the output socket instead, so
                            // this socket stays unused.
                            mInputSocket = new MulticastSocket(mPort);
                            if (mEnableMulticast) {
                                if (!TextUtils.isEmpty(mHost)) {
                                    // several multicast groups may be given, separated by ';'
                                    String[] split = mHost.split(";");
                                    if (split.length > 0) {
                                        // For example, a host of "A;;B" joins groups A and B and
                                        // skips the empty entry. A name that cannot be resolved
                                        // throws and fails init.
                                        for (String temp : split) {
                                            if (!TextUtils.isEmpty(temp)) {
                                                ((MulticastSocket) mInputSocket).joinGroup(InetAddress.getByName(temp));
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            mInputSocket = new DatagramSocket();
                        }
                        mInputNotifyStream = new PipedOutputStream();
                        mInputStream = new PipedInputStream();
                        ((PipedInputStream) mInputStream).connect(mInputNotifyStream);
                        if (mReadThread != null) {
                            mReadThread.interrupt();
                        }
                        mReadThread = new ReadThread();
                        mReadThread.start();
                    } catch (IOException e) {
                        initSuccess = false;
                        ioException = e;
                        e.printStackTrace();
                    }
                    if (initSuccess && mStatusCallback != null) {
                        mStatusCallback.onInit();
                    }
                    // On failure the callback receives the exception message, and everything built
                    // so far is closed again.
                    if (!initSuccess) {
                        if (mStatusCallback != null) {
                            mStatusCallback.onInitFailed(ioException != null ? ioException.getLocalizedMessage() : "");
                        }
                        close(false);
                    }
                }
            }
        });
    }

    private class WriteThread extends Thread {
        @Override
        public void run() {
            super.run();
            // 128 KiB buffer (131072 bytes). Each pipe read returns at most this much and becomes
            // one datagram.
            byte[] bytes = new byte[1024 * 128];
            while (true) {
                try {
                    if (isInterrupted()) {
                        break;
                    }
                    // Polls every millisecond. An interrupt during the sleep ends the thread
                    // through InterruptedException.
                    sleep(1);
                    synchronized (mOutputSocketLocker) {
                        PipedInputStream listenStream = mOutputListenStream;
                        DatagramSocket outputSocket = mOutputSocket;
                        if (listenStream != null && outputSocket != null) {
                            // Checking available() first keeps the read from blocking while the
                            // output lock is held.
                            if (listenStream.available() > 0) {
                                int len = listenStream.read(bytes);
                                if (len > 0 && len <= bytes.length) {
                                    String address;
                                    int port;
                                    synchronized (mPartnerLocker) {
                                        // Broadcast and multicast send only after a datagram has
                                        // arrived; until then the address is empty and bytes
                                        // already read are dropped. In unicast mode, with host H
                                        // and port 5000, data goes to H:5000 until a reply arrives
                                        // from H:6000, and later data goes to H:6000.
                                        if (mEnableMulticast || mEnableBroadcast) {
                                            address = mPartnerAddress;
                                            port = mPartnerPort;
                                        } else {
                                            address = mPartnerAddress == null ? mHost : mPartnerAddress;
                                            port = mPartnerAddress == null ? mPort : mPartnerPort;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(address)) {
                                        DatagramPacket packet = new DatagramPacket(bytes, 0, len, InetAddress.getByName(address), port);
                                        outputSocket.send(packet);
                                    }
                                }
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            // receive truncates any datagram longer than this 128 KiB buffer.
            byte[] buffer = new byte[1024 * 128];
            while (true) {
                try {
                    if (isInterrupted()) {
                        break;
                    }
                    sleep(1);
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    // receive blocks while mInputSocketLocker is held, until a datagram arrives or
                    // the socket is closed.
                    synchronized (mInputSocketLocker) {
                        DatagramSocket inputSocket = mInputSocket;
                        DatagramSocket outputSocket = mOutputSocket;
                        PipedOutputStream notifyStream = mInputNotifyStream;
                        if (inputSocket != null && outputSocket != null && notifyStream != null) {
                            // in unicast mode the replies arrive on the sending socket
                            if (mEnableMulticast || mEnableBroadcast) {
                                inputSocket.receive(packet);
                            } else {
                                outputSocket.receive(packet);
                            }
                            byte[] data = packet.getData();
                            int len = packet.getLength();
                            String oldAddress = mPartnerAddress;
                            int oldPort = mPartnerPort;
                            String curAddress = packet.getAddress().getHostAddress();
                            int curPort = packet.getPort();
                            // The partner is replaced whenever the sender's address or port
                            // differs, so outgoing data follows the latest sender.
                            if (TextUtils.isEmpty(oldAddress) || !oldAddress.equals(curAddress) || oldPort != curPort) {
                                synchronized (mPartnerLocker) {
                                    mPartnerAddress = curAddress;
                                    mPartnerPort = curPort;
                                }
                            }
                            // If nothing drains mInputStream, this write waits once the pipe
                            // buffer is full, and reading stops with it.
                            notifyStream.write(data, 0, len);
                            notifyStream.flush();
                        }
                    }
                } catch (IOException e) {
                    // Errors, including the one from a socket closed during receive, are printed
                    // and the loop continues.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
