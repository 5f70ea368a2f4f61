/*
 * Connects the app to an external total station server process through a bound Android service and
 * its AIDL interface, and exposes that interface as a TServer device. connect binds first. When
 * the binding arrives, the connection callback stores the remote proxy, gives it to the content
 * object and asks the server to start; if the server declines, the callback launches the server's
 * activity, then marks the connection prepared. Most survey calls go straight to the proxy, while
 * the azimuth and height settings go through the content object. The data calls check the binding
 * first and do nothing or return an empty result when it is absent, and remote failures are
 * printed and swallowed.
 */
package com.garnovex.device.imp.tserver.imp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.DeviceInfo;
import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.TServer;
import com.garnovex.device.imp.tserver.TServerDeviceInfo;
import com.garnovex.device.imp.tserver.content.TServerContent;
import com.garnovex.device.imp.tserver.content.TServerContentProvider;
import com.garnovex.device.imp.tserver.content.TServerDefaultContent;
import com.garnovex.totalStationServer.TotalStationAIDL;

class TServerDeviceImp extends Device implements TServer {
    /**
     * Action set on the bind intent. setPackage also limits the match to that one app's service.
     */
    private static final String ACTION_TOTALSTATION_SERVER = "COM.GARNOVEX.TOTALSTATION.SERVER";
    private Context mContext;
    private TServerContent mContent;
    private TServerDeviceInfo mDeviceInfo;
    /**
     * Remote proxy, non-null only while the service is bound; serviceConnected relies on this.
     */
    private TotalStationAIDL totalStationAIDL;
    /**
     * Set only by bindService. stopService and unbindService use it to tell whether a bind was
     * ever attempted.
     */
    private Intent tServerIntent;
    private TServerContentProvider mTServerContentProvider;

    /**
     * tracks the binding to the total station server
     */
    private ServiceConnection conn = new ServiceConnection() {
        // Runs on the main thread when the bind succeeds. The content object was built with a null
        // proxy, so it gets the real one here before any content call can reach the server.
        // deviceConnected asks the server to start, and a false answer opens the server's
        // activity.
        public synchronized void onServiceConnected(ComponentName className,
                IBinder service) {
            totalStationAIDL = TotalStationAIDL.Stub.asInterface(service);
            ((TServerDefaultContent) mContent)
                    .setTotalStationAIDL(totalStationAIDL);
            if (!deviceConnected()) {
                openTotalServer();
            }
            setConnectionStatus(ConnectionStatus.CONNECT_PREPARED);
        }

        @Override
        public void onNullBinding(ComponentName name) {
            // Called when the service's onBind gives no binder; the device is marked unconnected
            // and listeners receive a failure event.
            setConnectionStatus(ConnectionStatus.UNCONNECTED);
            notifyDeivceEvent(DeviceEvent.DEVICE_CONNECT_FAILED, mDeviceInfo,
                    "Unable to bind service com.garnovex.totalStationServer");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the proxy makes serviceConnected false, so the guarded methods become
            // no-ops until a new connection arrives.
            totalStationAIDL = null;
            setConnectionStatus(ConnectionStatus.DISCONNECT_PREPARED);
        }
    };

    /**
     * set class TServerDeviceImp constructor function
     * 
     * @param builder
     */
    public TServerDeviceImp(TServerDeviceBuilder builder) {
        mContext = builder.mContext;
        mTServerContentProvider = builder.mTServerContentProvider;
        // Covers a builder that has no provider; a new one is created from the builder's context.
        if (null == mTServerContentProvider) {
            mTServerContentProvider = new TServerContentProvider(builder.mContext);
        }
        // totalStationAIDL is always still null at this point; onServiceConnected supplies the
        // real proxy later.
        mContent = new TServerDefaultContent(mTServerContentProvider,
                totalStationAIDL);
        mDeviceInfo = new TServerDeviceInfo();
    }

    /**
     * override the method (bindService) in class TServer
     */
    public void bindService() {
        // A live binding makes repeated connect calls harmless.
        if (serviceConnected())
            return;
        tServerIntent = new Intent("com.garnovex.totalStationServer");
        tServerIntent.setAction(ACTION_TOTALSTATION_SERVER);
        tServerIntent.setPackage("com.garnovex.totalStationServer");
        try {
            // A false result means the system could not bind the service. No connection callback
            // follows, so the status is reset and listeners are told right away.
            if (!mContext.bindService(tServerIntent, conn, Context.BIND_AUTO_CREATE)) {
            	setConnectionStatus(ConnectionStatus.UNCONNECTED);
                notifyDeivceEvent(DeviceEvent.DEVICE_CONNECT_FAILED,
                        mDeviceInfo,
                        "Unable to bind service com.garnovex.totalStationServer");
            }
        } catch (SecurityException e) {
        	// Thrown when the app lacks permission to bind that service; it is handled like a
        	// failed bind.
        	setConnectionStatus(ConnectionStatus.UNCONNECTED);
            notifyDeivceEvent(DeviceEvent.DEVICE_CONNECT_FAILED, mDeviceInfo,
                    "Bad permission to bind service com.garnovex.totalStationServer");
        }
    }

    /**
     * override the function(getSN) in class TServer
     */
    public String getSN() {
        // Returns an empty serial while unbound; otherwise the content object supplies it.
        if (!serviceConnected()) {
            return "";
        }
        return mContent.getSN();
    }

    /**
     * override the method (stopService) in class TServer
     */
    @Override
    public void stopService() {
        // Needs the intent built by bindService. While a BIND_AUTO_CREATE binding remains, Android
        // keeps the service alive, so unbinding is needed as well.
        if (tServerIntent != null && mContext != null) {
            mContext.stopService(tServerIntent);
        }
    }

    /**
     * override the method(unbindService) in class TServer
     */
    @Override
    public void unbindService() {
        // No intent means bindService never ran, so there is no binding to release.
        if (tServerIntent == null) {
            return;
        }
        try {
            // Context.unbindService throws IllegalArgumentException for a connection that is not
            // registered, for example on a second call, because tServerIntent is never cleared.
            // The exception is only printed.
            mContext.unbindService(conn);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * override the method(serviceConnected) in class TServer
     */
    @Override
    public boolean serviceConnected() {
        // The constructor always sets mContent and nothing clears it, so this effectively tests
        // whether the proxy is present.
        return totalStationAIDL != null && mContent != null;
    }

    /**
     * override the method(deviceConnected) in class TServer
     */
    @Override
    public boolean deviceConnected() {
        // This is not a pure query. Each call asks the server to start through the remote
        // interface and returns its answer. A RemoteException leaves the result false.
        boolean result = false;
        if (!serviceConnected()) {
            return false;
        }
        try {
            result = totalStationAIDL.startTotalStationServer(
                    11, "");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * override the method(getSurveyDistance) in class TServer
     */
    @Override
    public double[] getSurveyDistance() {
        // Returns null when unbound or when the remote call throws, so callers must check for
        // null; the other getters below behave the same way.
        if (!serviceConnected()) {
            return null;
        }
        try {
            return totalStationAIDL.getDistanceAndCoordinate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * override the method(clearSurveyData) in class TServer
     */
    @Override
    public void clearSurveyData() {
        if (!serviceConnected()) {
            return;
        }
        try {
            totalStationAIDL.setDistanceAndCoordinate();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * override the method(getSurveyAngle) in class TServer
     */
    @Override
    public double[] getSurveyAngle() {
        if (!serviceConnected()) {
            return null;
        }
        try {
            return totalStationAIDL.getAngle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * override the method(setStationPoint) in class TServer
     */
    @Override
    public void setStationPoint(double[] dArray) {
        // Setter calls are dropped silently while unbound, so a value set before the binding
        // arrives is lost.
        if (!serviceConnected()) {
            return;
        }
        try {
            totalStationAIDL.setStationPoint(dArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * override the method(getSurveyStationPoint) in class TServer
     */
    @Override
    public double[] getSurveyStationPoint() {
        if (!serviceConnected()) {
            return null;
        }
        try {
            return totalStationAIDL
                    .getStationPoint();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * override the method(setSurveyBackPoint) in class TServer
     */
    @Override
    public void setSurveyBackPoint(double[] dArray) {
        if (!serviceConnected()) {
            return;
        }
        try {
            totalStationAIDL.setBackSight(dArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * override the method(getSurveyBackPoint) in class TServer
     */
    @Override
    public double[] getSurveyBackPoint() {
        if (!serviceConnected()) {
            return null;
        }
        try {
            return totalStationAIDL.getBackSight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * override the method(setAzimuth) in class TServer
     */
    public void setAzimuth(double value) {
        // Unlike the survey getters and setters, this and the two height setters go through the
        // content object rather than the proxy.
        if (!serviceConnected()) {
            return;
        }
        mContent.setAzimuth(value);
    }

    /**
     * override the method(setTargetHeight) in class TServer
     */
    public void setTargetHeight(double dHeight) {
        if (!serviceConnected()) {
            return;
        }
        mContent.setSurveyBackTargetHeight(dHeight);
    }

    /**
     * override the method(setDeviceHeight) in class TServer
     */
    public void setDeviceHeight(double dHeight) {
        if (!serviceConnected()) {
            return;
        }
        mContent.setSurveryDeviceHeight(dHeight);
    }

    @Override
    public void notifyService(String operateCmd) {
        if (!serviceConnected()) {
            return;
        }
        try {
            // Commands travel as strings with a fixed first argument of 1. disconnect and
            // resetTotalStation drive the server through this method.
            totalStationAIDL.setID_Change(1, operateCmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TotalStationAIDL getTotalStationAIDL() {
        // Null while unbound.
        return totalStationAIDL;
    }

    @Override
    public TServerContent getContent() {
        return mContent;
    }

    @Override
    public void openTotalServer() {
        // Starts the server app's activity explicitly by package and class name, passing extras
        // for that app.
        ComponentName cnName = new ComponentName("com.garnovex.totalStationServer", "com.garnovex.totalStationServer.TotalStationServerActivity");
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.putExtra("Tserver", true);
        intent.putExtra("moveToBack", true);
        intent.putExtra("uri", "com.garnovex.totalStationServer");
        intent.addCategory("android.intent.category.LAUNCHER");
        // FLAG_ACTIVITY_NEW_TASK is required because the builder accepts any Context, which need
        // not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            intent.setComponent(cnName);
            // Failures such as the app not being installed are only printed and are not reported
            // to listeners.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // The same info object is refilled and returned on each call; it is also the instance sent
        // with failure events.
        mDeviceInfo.deviceName = "com.garnovex.totalStationServer";
        mDeviceInfo.serverName = "com.garnovex.totalStationServer";
        mDeviceInfo.deviceType = DeviceType.TServer;
        mDeviceInfo.device = this;
        return mDeviceInfo;
    }

    @Override
    public DeviceAPI getAPI() {
        return this;
    }

    @Override
    public boolean sendData(byte[] data, int offset, int length) {
        // Raw byte output is not supported by this device, so every call reports false.
        return false;
    }

    /**
     * override the method(connect) in class Device
     * bind the service, or open the server if the device is not ready
     */
    @Override
    public void connect() {
        // Without a proxy the first step is binding, and onServiceConnected does the rest. With a
        // proxy, a declined start request reopens the server's activity.
        if (totalStationAIDL == null) {
            bindService();
        } else {
            if(!deviceConnected()) {
                openTotalServer();
            }
        }
    }

    @Override
    public boolean isConnected() {
        // Needs both the base connection status and a start request that the server accepts at
        // this moment.
        return super.isConnected() && deviceConnected();
    }

    /**
     * override the method(disconnect) in class Device
     * stop angle output and reset the total station in the background
     */
    @Override
    public void disconnect() {
        // Angle output stops on the calling thread. The reset runs on a new thread so its remote
        // calls do not block the caller.
        notifyService("STOP_ANGLE");
        new Thread() {
            @Override
            public void run() {
                // 关闭tserver服务
                resetTotalStation();
                // The status changes only after all reset commands have been sent.
                setConnectionStatus(ConnectionStatus.DISCONNECT_PREPARED);
            }
        }.start();
    }
    private void resetTotalStation() {
        {
            // Turns off the three laser and light settings in provider record 1 and saves them
            // before each setting is named to the service.
            TServerContentProvider.Param p = mTServerContentProvider.query(1);
            p.LaserCentering = 0;
            p.LaserIndication = 0;
            p.CrossLight = 0;
            mTServerContentProvider.update(1,p);

        }
        notifyService("LaserCentering");
        notifyService("LaserIndication");
        notifyService("CrossLight");
        // After the three settings, the service receives the remaining shutdown commands in this
        // fixed order.
        notifyService("DESTROY");
        notifyService("Stop_Survey");
        notifyService("SHUT_OFF_ElECTRIFY");
    }
}
