/*
 * Base class for a device that may sit on a chain of predecessor devices linked through
 * mPreDevice: connect, disconnect and sendData are passed down that chain, and getDataLinkDevice
 * returns its last link. Connection state lives in the volatile mConnectionStatus. A low-priority
 * StatusListenThread per instance advances it: it times out CONNECTING and DISCONNECTING, and
 * turns CONNECT_PREPARED or DISCONNECT_PREPARED into a final state once the predecessor has caught
 * up. Listener registration, event delivery and posted work all run on one shared thread pool, so
 * they finish after the calling method returns. Incoming bytes reach parseData, which hands them
 * to every registered Parser whose isPassed() holds.
 */
package com.garnovex.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.base.content.GlobalDeviceContent;
import com.garnovex.device.base.data.Parser;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Device {
    /**
     * Shared by every Device instance; a cached pool runs tasks on as many threads as it needs, so
     * events and posted work run concurrently and in no fixed order.
     */
    private static final ExecutorService sExecutorService = Executors.newCachedThreadPool();
    protected StatusListenThread mStatusListenThread;

    /**
     * notifyDeivceEvent iterates the list; the map only indexes named listeners, so registering
     * again under a taken name can swap out the earlier listener in the list.
     */
    protected List<DeviceEventListener> mDeviceEventListenerList;
    protected Map<String, DeviceEventListener> mDeviceEventListenerMap;
    protected List<Parser> mParserList;
    /**
     * Next device down the chain, or null when this device is the data link itself.
     */
    protected Device mPreDevice;
    /**
     * Volatile so the status thread sees writes made on other threads; writes go through the
     * synchronized setters.
     */
    protected volatile ConnectionStatus mConnectionStatus;
    /**
     * Timeout in milliseconds that the status thread applies to each waiting phase; starts at the
     * global maximum and can only be lowered.
     */
    protected long mMaxConnectionWaitingTime;

    /**
     * connect and disconnect set the two -ING states; the status thread resolves the two PREPARED
     * states to CONNECTED or UNCONNECTED by checking the predecessor.
     */
    public enum ConnectionStatus {
        CONNECTING,
        CONNECT_PREPARED,
        CONNECTED,
        DISCONNECTING,
        DISCONNECT_PREPARED,
        UNCONNECTED
    }
    public DeviceType getDeviceType() {
        DeviceAPI deviceAPI = getAPI();
        if (deviceAPI != null) return deviceAPI.getDeviceInfo().deviceType;
        return DeviceType.None;
    }

    /**
     * Recurses to the end of the chain: for A -> B -> C this returns C's device type.
     */
    public DeviceType getDataLinkType() {
        if(mPreDevice != null){
            return mPreDevice.getDataLinkType();
        }else {
            return getDeviceType();
        }
    }

    /**
     * Iterative form of the same walk; starts from this, so it never returns null.
     */
    public Device getDataLinkDevice() {
        Device device = this;
        while (device.mPreDevice != null){
            device = device.mPreDevice;
        }
        return device;
    }

    public DeviceInfo getDataLinkDeviceInfo() {
        Device device = getDataLinkDevice();
        if (device != null) {
            DeviceAPI api = device.getDeviceAPI();
            if(api != null){
                return api.getDeviceInfo();
            }
        }
        return null;
    }

    public DeviceInfo deviceInfo() {
        DeviceAPI deviceAPI = getAPI();
        if (deviceAPI != null) return deviceAPI.getDeviceInfo();
        return null;
    }

    /**
     * The class argument is unused and the cast is unchecked, so a wrong T only fails with
     * ClassCastException where the caller uses the result.
     */
    public <T extends DeviceAPI> T getDeviceAPI(Class<T> tClass) {
        return (T) getAPI();
    }

    public <T extends DeviceAPI> T getDeviceAPI() {
        return (T) getAPI();
    }

    public abstract DeviceAPI getAPI();

    /**
     * Collections are synchronized wrappers because the calling thread, the pool and the status
     * thread all touch them; each instance starts its own status thread here, and only destroy
     * interrupts it.
     */
    public Device() {
        mDeviceEventListenerList = Collections.synchronizedList(new LinkedList<DeviceEventListener>());
        mDeviceEventListenerMap = Collections.synchronizedMap(new LinkedHashMap<String, DeviceEventListener>());
        mParserList = Collections.synchronizedList(new LinkedList<Parser>());
        mPreDevice = null;
        mConnectionStatus = ConnectionStatus.UNCONNECTED;

        // Copied once, so later changes to the global value do not reach this instance.
        mMaxConnectionWaitingTime = GlobalDeviceContent.getMaxConnectionWaitingTime();

        mStatusListenThread = new StatusListenThread();
        mStatusListenThread.setPriority(Thread.MIN_PRIORITY);
        mStatusListenThread.start();
    }

    /**
     * Ignored while connecting or connected, so repeated calls do not restart the timeout; this
     * device is set CONNECTING before its predecessor, so each link starts its own timeout.
     */
    public void connect() {
        if (mConnectionStatus == ConnectionStatus.CONNECTING || mConnectionStatus == ConnectionStatus.CONNECT_PREPARED || mConnectionStatus == ConnectionStatus.CONNECTED) {
            return;
        }
        setConnectionStatus(ConnectionStatus.CONNECTING);
        if (mPreDevice != null) {
            mPreDevice.connect();
        }
    }

    /**
     * Mirrors connect, but also posts DEVICE_DISCONNECTED at once, before the status thread
     * reports any outcome; getAPI() must return non-null here.
     */
    public void disconnect() {
        if (mConnectionStatus == ConnectionStatus.DISCONNECTING || mConnectionStatus == ConnectionStatus.DISCONNECT_PREPARED || mConnectionStatus == ConnectionStatus.UNCONNECTED) {
            return;
        }
        setConnectionStatus(ConnectionStatus.DISCONNECTING);
        if (mPreDevice != null) {
            mPreDevice.disconnect();
        }
        notifyDeivceEvent(DeviceEvent.DEVICE_DISCONNECTED, getAPI().getDeviceInfo(), "DEVICE DISCONNECTED");
    }

    /**
     * True only when this device and every device below it are CONNECTED, checked recursively.
     */
    public boolean isConnected() {
        if (mPreDevice != null) {
            return mConnectionStatus == ConnectionStatus.CONNECTED && mPreDevice.isConnected();
        } else {
            return mConnectionStatus == ConnectionStatus.CONNECTED;
        }
    }

    /**
     * Values outside 1..global maximum are ignored: with a maximum of 10000, 5000 is kept, while 0
     * or 20000 leave the old value.
     */
    public void setMaxConnectionWaitingTime(int time) {
        if (time > 0 && time <= GlobalDeviceContent.getMaxConnectionWaitingTime()) {
            mMaxConnectionWaitingTime = time;
        }
    }

    public ConnectionStatus connectionStatus() {
        return mConnectionStatus;
    }

    /**
     * Shares the object lock with setConnectionStatusIf, so a plain set cannot fall between its
     * check and its write.
     */
    public synchronized void setConnectionStatus(ConnectionStatus status) {
        mConnectionStatus = status;
    }

    /**
     * Compare-and-set: writes only if the status still equals expected, so a status set meanwhile
     * by another thread is not overwritten; callers post their event only when this returns true.
     */
    private synchronized boolean setConnectionStatusIf(ConnectionStatus expected, ConnectionStatus status) {
        if (mConnectionStatus != expected) {
            return false;
        }
        mConnectionStatus = status;
        return true;
    }

    /**
     * Forwards to the predecessor; a device without one returns false unless a subclass overrides
     * this.
     */
    public boolean sendData(byte[] data, int offset, int length) {
        if (mPreDevice != null) {
            return mPreDevice.sendData(data, offset, length);
        }
        return false;
    }

    public boolean sendData(byte[] data, int length) {
        return sendData(data, 0, length);
    }

    public boolean sendData(byte[] data) {
        return sendData(data, 0, data.length);
    }

    /**
     * Iterates a copy, so parsers may register or unregister during parse; an exception from one
     * parser ends the loop and propagates, and later parsers miss that buffer.
     */
    public void parseData(byte[] data, int length) throws Exception {
        for (Parser parser : new LinkedList<>(mParserList)) {
            if (parser.isPassed()) {
                parser.parse(data, length);
            }
        }
    }

    public Device preDevice() {
        return mPreDevice;
    }

    public synchronized void setPreDevice(Device device) {
        mPreDevice = device;
    }

    /**
     * The duplicate check runs on the caller's thread, but the add runs later on the pool, so the
     * listener may not be in the list yet when this returns.
     */
    public DeviceEventListener registerEventListener(final DeviceEventListener listener) {
        if (listener != null && !mDeviceEventListenerList.contains(listener)) {
            sExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    mDeviceEventListenerList.add(listener);
                }
            });
        }
        return listener;
    }

    /**
     * Skipped if the listener is already listed under any name; otherwise the listener previously
     * stored under this name is removed from the list before the new one is added.
     */
    public DeviceEventListener registerEventListener(final String listenName, final DeviceEventListener listener) {
        if (listener != null && !TextUtils.isEmpty(listenName) && !mDeviceEventListenerList.contains(listener)) {
            sExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    if (mDeviceEventListenerMap.containsKey(listenName)) {
                        DeviceEventListener temp = mDeviceEventListenerMap.get(listenName);
                        if (temp != null && mDeviceEventListenerList.contains(temp)) {
                            mDeviceEventListenerList.remove(temp);
                        }
                    }
                    mDeviceEventListenerMap.put(listenName, listener);
                    mDeviceEventListenerList.add(listener);
                }
            });
        }

        return listener;
    }

    public void unRegisterEventListener(final DeviceEventListener listener) {
        if (listener != null && mDeviceEventListenerList.contains(listener)) {
            sExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Keys are copied first because removing map entries while iterating the live
                    // key set would throw ConcurrentModificationException; matches are by
                    // identity.
                    Set<String> keySet = new HashSet<>();
                    keySet.addAll(mDeviceEventListenerMap.keySet());
                    for (String key : keySet) {
                        if (mDeviceEventListenerMap.get(key) == listener) {
                            mDeviceEventListenerMap.remove(key);
                        }
                    }
                    mDeviceEventListenerList.remove(listener);
                }
            });
        }
    }

    public void unRegisterEventListener(final String listenName) {
        if (!TextUtils.isEmpty(listenName) && mDeviceEventListenerMap.keySet().contains(listenName)) {
            sExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    DeviceEventListener listener;
                    listener = mDeviceEventListenerMap.get(listenName);
                    if (listener != null && mDeviceEventListenerList.contains(listener)) {
                        mDeviceEventListenerList.remove(listener);
                    }
                    mDeviceEventListenerMap.remove(listenName);
                }
            });
        }
    }

    /**
     * Synchronous, unlike listener registration, so the parser takes part in the next parseData
     * call.
     */
    public void registerParser(Parser parser) {
        if (parser != null && !mParserList.contains(parser)) {
            mParserList.add(parser);
        }
    }

    public void unRegisterParser(Parser parser) {
        if (parser != null && mParserList.contains(parser)) {
            mParserList.remove(parser);
        }
    }

    /**
     * Always returns true; an exception from the runnable is captured in the Future that submit
     * returns, and this method discards that Future.
     */
    public boolean post(final Runnable runnable) {
        sExecutorService.submit(runnable);
        return true;
    }

    /**
     * The main looper serves only as a timer: after delayMillis the main thread hands the runnable
     * to the pool, so the work never runs on the main thread. Returns false when the main looper
     * is exiting.
     */
    public boolean postDelayed(final Runnable runnable, long delayMillis) {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sExecutorService.submit(runnable);
            }
        }, delayMillis);
    }

    /**
     * Defaults code to 0 and params to an empty array.
     */
    public void notifyDeivceEvent(final DeviceEvent event, final DeviceInfo deviceInfo, final String content) {
        notifyDeivceEvent(event, deviceInfo, content, 0);
    }

    public void notifyDeivceEvent(final DeviceEvent event, final DeviceInfo deviceInfo, final String content, final int code) {
        notifyDeivceEvent(event, deviceInfo, content, code, new Object[0]);
    }

    /**
     * Delivery runs on a pool thread over a copy of the list, so listeners may unregister inside
     * onEvent; a null deviceInfo is replaced by this device's own info at delivery time, and an
     * exception from one listener stops delivery to the rest.
     */
    public void notifyDeivceEvent(final DeviceEvent event, final DeviceInfo deviceInfo, final String content, final int code, final Object... params) {
        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                for (DeviceEventListener listener : new LinkedList<>(mDeviceEventListenerList)) {
                    if (deviceInfo == null) {
                        listener.onEvent(event, getAPI().getDeviceInfo(), content, code, params);
                    } else {
                        listener.onEvent(event, deviceInfo, content, code, params);
                    }
                }
                if (event == DeviceEvent.DEVICE_DESTROYED) {
                }
            }
        });
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroy();
    }

    /**
     * Destroys the predecessor first, then stops this device's status thread. Because that thread
     * no longer resolves states, the DISCONNECTING that disconnect sets is then forced straight to
     * UNCONNECTED.
     */
    public void destroy() {
        if (mPreDevice != null) {
            mPreDevice.destroy();
        }
        mStatusListenThread.interrupt();

        this.disconnect();
        setConnectionStatus(ConnectionStatus.UNCONNECTED);
        notifyDeivceEvent(DeviceEvent.DEVICE_DESTROYED, getAPI().getDeviceInfo(), "DEVICE DESTROYED");
    }

    /**
     * Checks the status every millisecond; its inner wait loops spin without sleeping until the
     * status changes or the limit passes, and one pass can fall through from one state's block
     * into the next.
     */
    private class StatusListenThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                try {
                    Thread.sleep(1);
                    // Here, only the timeout leaves CONNECTING; any other move to CONNECT_PREPARED
                    // goes through setConnectionStatus. With a 5000 ms limit, a device still
                    // CONNECTING 5001 ms after this check is set UNCONNECTED and
                    // DEVICE_CONNECT_FAILED is posted.
                    if (mConnectionStatus == ConnectionStatus.CONNECTING) {
                        long connectingTime = System.currentTimeMillis();
                        while (mConnectionStatus == ConnectionStatus.CONNECTING) {
                            if (System.currentTimeMillis() - connectingTime > mMaxConnectionWaitingTime) {
                                //连接超时
                                setConnectionStatus(ConnectionStatus.UNCONNECTED);
                                notifyDeivceEvent(DeviceEvent.DEVICE_CONNECT_FAILED, getAPI().getDeviceInfo(), "OVER TIME");
                                break;
                            }
                        }
                    }

                    // Same timeout for DISCONNECTING, reported as DEVICE_DISCONNECT_FAILED.
                    if (mConnectionStatus == ConnectionStatus.DISCONNECTING) {
                        long connectingTime = System.currentTimeMillis();
                        while (mConnectionStatus == ConnectionStatus.DISCONNECTING) {
                            if (System.currentTimeMillis() - connectingTime > mMaxConnectionWaitingTime) {
                                //断开连接超时
                                setConnectionStatus(ConnectionStatus.UNCONNECTED);
                                notifyDeivceEvent(DeviceEvent.DEVICE_DISCONNECT_FAILED, getAPI().getDeviceInfo(), "OVER TIME");
                                break;
                            }
                        }
                    }

                    // With a predecessor, waits until it reports isConnected or the limit passes;
                    // without one, the status goes straight to CONNECTED below.
                    if (mConnectionStatus == ConnectionStatus.CONNECT_PREPARED) {
                        if (preDevice() != null) {
                            //等待前置设备连接完毕
                            long connectingTime = System.currentTimeMillis();
                            // Also stops waiting if another thread moves the status away from
                            // CONNECT_PREPARED.
                            while (mConnectionStatus == ConnectionStatus.CONNECT_PREPARED && !preDevice().isConnected()) {
                                if (System.currentTimeMillis() - connectingTime > mMaxConnectionWaitingTime) {
                                    //连接超时
                                    if (setConnectionStatusIf(ConnectionStatus.CONNECT_PREPARED, ConnectionStatus.UNCONNECTED)) {
                                        notifyDeivceEvent(DeviceEvent.DEVICE_CONNECT_FAILED, getAPI().getDeviceInfo(), "OVER TIME");
                                    }
                                    break;
                                }
                            }
                        }

                        // After a timeout the status is already UNCONNECTED, so
                        // setConnectionStatusIf fails and no second failure event is posted.
                        if (preDevice() != null && (preDevice() == null || !preDevice().isConnected())) {
                            //连接失败
                            if (setConnectionStatusIf(ConnectionStatus.CONNECT_PREPARED, ConnectionStatus.UNCONNECTED)) {
                                notifyDeivceEvent(DeviceEvent.DEVICE_CONNECT_FAILED, getAPI().getDeviceInfo(), "DEVICE CONNECT FAILED");
                            }
                        } else {
                            //连接成功
                            if (setConnectionStatusIf(ConnectionStatus.CONNECT_PREPARED, ConnectionStatus.CONNECTED)) {
                                notifyDeivceEvent(DeviceEvent.DEVICE_CONNECTED, getAPI().getDeviceInfo(), "DEVICE CONNECTED");
                            }
                        }
                    }

                    // This wait watches only the predecessor's status, and its timeout sets
                    // UNCONNECTED without a compare.
                    if (mConnectionStatus == ConnectionStatus.DISCONNECT_PREPARED) {
                        if (preDevice() != null) {
                            //等待前置设备断开完毕
                            long connectingTime = System.currentTimeMillis();
                            while (preDevice().connectionStatus() != ConnectionStatus.UNCONNECTED) {
                                if (System.currentTimeMillis() - connectingTime > mMaxConnectionWaitingTime) {
                                    //断开连接超时
                                    setConnectionStatus(ConnectionStatus.UNCONNECTED);
                                    notifyDeivceEvent(DeviceEvent.DEVICE_DISCONNECT_FAILED, getAPI().getDeviceInfo(), "OVER TIME");
                                    break;
                                }
                            }
                        }

                        // After that timeout neither branch matches DISCONNECT_PREPARED, so no
                        // second event goes out; otherwise a predecessor still connected gives
                        // DEVICE_DISCONNECT_FAILED, and in both branches this device ends
                        // UNCONNECTED.
                        if (preDevice() != null && (preDevice() == null || preDevice().isConnected())) {
                            //断开失败
                            if (setConnectionStatusIf(ConnectionStatus.DISCONNECT_PREPARED, ConnectionStatus.UNCONNECTED)) {
                                notifyDeivceEvent(DeviceEvent.DEVICE_DISCONNECT_FAILED, getAPI().getDeviceInfo(), "DEVICE DISCONNECT FAILED");
                            }
                        } else {
                            //断开成功
                            if (setConnectionStatusIf(ConnectionStatus.DISCONNECT_PREPARED, ConnectionStatus.UNCONNECTED)) {
                                notifyDeivceEvent(DeviceEvent.DEVICE_DISCONNECTED, getAPI().getDeviceInfo(), "DEVICE DISCONNECTED");
                            }
                        }
                    }
                } catch (InterruptedException ex) {
                    // An interrupt during an inner spin is still honoured, because the next sleep
                    // throws at once when the interrupt flag is set.
                    break;
                }
            }
        }
    }
}
