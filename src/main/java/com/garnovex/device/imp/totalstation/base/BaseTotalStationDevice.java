/*
 * Base total station device that periodically republishes survey data. A Timer fires
 * TotalStationDataSyncTask every mInterval ms, and the task posts to the main looper so
 * getSurveyData and the change notifications run on that thread. The timer and task are static, so
 * all instances share one schedule, which setDataSyncInterval restarts.
 */
package com.garnovex.device.imp.totalstation.base;

import android.os.Handler;
import android.os.Looper;

import com.garnovex.device.Device;
import com.garnovex.device.api.TotalStation;
import com.garnovex.device.constants.TotalStationConstants;
import com.garnovex.device.imp.totalstation.TotalStationDeviceInfo;
import com.garnovex.device.imp.totalstation.content.TotalStationDeviceContent;
import com.garnovex.device.imp.totalstation.data.TotalStationData;
import com.garnovex.device.imp.totalstation.parser.TotalStationDataParser;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseTotalStationDevice extends Device implements TotalStation {

    protected TotalStationDeviceContent mContent;

    protected int  mInterval = TotalStationConstants.DEFAULT_DATA_RECEIVE_INTERVAL;

    protected TotalStationDataParser mDataParser;

    protected TotalStationDeviceInfo mDeviceInfo;

    /**
     * Shared across all instances and subclasses; stopReadTimer cancels whichever timer was stored
     * last.
     */
    protected static Timer sTimer;
    protected static TotalStationDataSyncTask sTotalStationDataSyncTask;


    private Handler mHandler = new Handler(Looper.getMainLooper());

    protected void stopReadTimer()
    {
        if (sTimer != null)
        {
            sTimer.cancel();
            sTotalStationDataSyncTask = null;
            sTimer = null;
        }
    }

    protected void startReadTimer()
    {
        // A zero or negative interval stops syncing instead of scheduling. The first run is
        // immediate with delay 0, then repeats every mInterval ms; 500 gives runs at 0, 500 and
        // 1000 ms.
        if (mInterval>0)
        {
            sTimer = new Timer();
            sTotalStationDataSyncTask = new TotalStationDataSyncTask();
            sTimer.schedule(sTotalStationDataSyncTask, 0, mInterval);
        }
        else
        {
            stopReadTimer();
        }
    }

    @Override
    public void setDataSyncInterval(int millSeconds) {
        mInterval = millSeconds;
        // Cancels the old timer first, because startReadTimer overwrites sTimer and an earlier
        // timer would otherwise keep firing.
        stopReadTimer();
        startReadTimer();
    }


    protected class TotalStationDataSyncTask extends TimerTask {


        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The angle and distance parts notify their listeners before the whole record
                    // does.
                    TotalStationData data = getSurveyData();
                    data.angleData.notifyDataChanged();
                    data.distanceData.notifyDataChanged();
                    data.notifyDataChanged();
                }
            });
        }
    }
}
