package com.garnovex.device.imp.gnss.parser;

import android.os.SystemClock;
import android.text.TextUtils;
import com.garnovex.device.api.Gnss;
import com.garnovex.device.base.data.Data;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.imp.gnss.command.RTKCommand;
import com.garnovex.device.imp.gnss.command.RTKSendCommand;
import com.garnovex.device.imp.gnss.data.Nmea0183Data;
import com.garnovex.southdecodegnss.CGnssDecoderJava;
import com.garnovex.southdecodegnss.GnssOutputListener;
import com.garnovex.southdecodegnss.VectorSatInfo;
import com.garnovex.southdecodegnss._SatInfo;
import com.garnovex.southdecodegnss._SatelliteSV;
import com.garnovex.utils.ThreadPoolManager;

public class Nmea0183DataParser extends Parser {

    /**
     * This single instance is filled in place and handed out by getData.
     */
    Nmea0183Data mData = new Nmea0183Data();
    CGnssDecoderJava mGnssDecoder;
    Gnss gnss = null;

    private void prasePid(){
        // A null or empty hid skips the check; only a hid ending in an uppercase "B" sets
        // attitudeFlag to 10 and turns on TCM support. gnss must be non-null here.
        if (!TextUtils.isEmpty(gnss.getContent().getDeviceInfoHid()) && gnss.getContent().getDeviceInfoHid().endsWith("B")){
            mData.attitudeFlag = 10;
            gnss.getContent().setSupportTcm(true);
        }
    }

    //解码卫星数据信息
    private void praseSateInfo(VectorSatInfo vector){
        // The list is rebuilt from scratch on every call, so it holds only satellites from the
        // latest vector; an empty vector leaves it empty.
        mData.sataInfos.clear();
        for(int i = 0;i < vector.size();i++){
            _SatInfo satInfo = vector.get(i);
            Nmea0183Data.GnssSatInfo info = new Nmea0183Data.GnssSatInfo();
            info.prn = satInfo.getNPRN();
            info.elev = satInfo.getNElev();
            info.azimuth = satInfo.getNAzimuth();
            // Only bit 1 of the status survives the mask, so statue is always 0 or 2; any other
            // status bits are dropped.
            info.statue = satInfo.getNStatus() & 2;
            _SatelliteSV satInfoSV = new _SatelliteSV();
            // The decoder splits the raw PRN into a system code and a per-system number, so
            // mGnssDecoder must be set before this runs.
            mGnssDecoder.SVConvertTOm_SV(satInfo.getNPRN(),satInfoSV);
            info.statePrn= satInfoSV.getM_SystemSV();

            // Index 4 of the SNR array is the combined value for GPS, GAL, BDS, QZS and SBS, while
            // GLO uses index 2 as L3 and has no combined value. snr4 is filled only for BDS and
            // QZS, and the other systems leave it at its default.
            switch (satInfoSV.getM_SatelliteSystem()){
                case 1:
                    info.sataType = Nmea0183Data.GnssSatType.GPS;
                    info.snr1 = satInfo.getDSNR()[0]; // L1 载噪比
                    info.snr2 = satInfo.getDSNR()[1]; // L2 载噪比
                    info.snr3 = satInfo.getDSNR()[4]; // 综合 载噪比
                    break;
                case 2:
                    info.sataType = Nmea0183Data.GnssSatType.GLO;
                    info.snr1 = satInfo.getDSNR()[0]; // L1 载噪比
                    info.snr2 = satInfo.getDSNR()[1]; // L2 载噪比
                    info.snr3 = satInfo.getDSNR()[2]; // L3 载噪比
                    break;
                case 3:
                    info.sataType = Nmea0183Data.GnssSatType.GAL;
                    info.snr1 = satInfo.getDSNR()[0]; // L1 载噪比
                    info.snr2 = satInfo.getDSNR()[1]; // L2 载噪比
                    info.snr3 = satInfo.getDSNR()[4]; // 综合 载噪比
                    break;
                case 4:
                    info.sataType = Nmea0183Data.GnssSatType.BDS;
                    info.snr1 = satInfo.getDSNR()[0]; // B1 载噪比
                    info.snr2 = satInfo.getDSNR()[1]; // B2 载噪比
                    info.snr3 = satInfo.getDSNR()[2]; // B3 载噪比
                    info.snr4 = satInfo.getDSNR()[4]; // 综合 载噪比
                    break;
                case 7:
                    info.sataType = Nmea0183Data.GnssSatType.QZS;
                    info.snr1 = satInfo.getDSNR()[0]; // L1 载噪比
                    info.snr2 = satInfo.getDSNR()[1]; // L1C 载噪比
                    info.snr3 = 0;
                    info.snr4 = satInfo.getDSNR()[4]; // 综合 载噪比
                    break;
                case 13:
                    info.sataType = Nmea0183Data.GnssSatType.SBS;
                    info.snr1 = satInfo.getDSNR()[0]; // L1 载噪比
                    info.snr2 = 0; // L2 载噪比
                    info.snr3 = satInfo.getDSNR()[4]; // 综合 载噪比
                    break;
                default:
                    // 未知卫星系统不加入列表
                    continue;
            }
            mData.sataInfos.add(info);
        }
    }

    @Override
    public Data getData(){
        // The same object is returned on every call, so holders see later updates to it.
        return mData;
    }

    private void ApplyDeviceCurInfo(){
        // The queries run on the pool thread, so the caller is not blocked; gnss is checked when
        // the task runs, not when it is queued.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (gnss != null){
                    gnss.sendCMD(new RTKCommand("GNSS.CUTANGLE"));
                    gnss.sendCMD(new RTKCommand("DEVICE.CUR_SYSMODE"));
                    gnss.sendCMD(new RTKCommand("DEVICE.CUR_DATALINK"));
                    gnss.sendCMD(new RTKCommand("DEVICE.AVAILABLE_DATALINK"));
                    gnss.sendCMD(new RTKCommand("DEVICE.AVAILABLE_FUNCTION"));
                    gnss.sendCMD(new RTKCommand("ANTENNA.INFO"));
                    gnss.sendCMD(new RTKCommand("DEVICE.INFO"));
                    gnss.sendCMD(new RTKCommand("DEVICE.EXPIRE_DATE"));
                }
            }
        });
    }

    private void ApplyBaseStationInfo(){
        if (gnss != null) {
            // This blocks the calling thread for one second before any query is sent.
            SystemClock.sleep(1000);
            gnss.sendCMD(new RTKCommand("GNSS.AVAILABLE_DIFFTYPE"));
            gnss.sendCMD(new RTKCommand("GNSS.BASE.DIFFTYPE"));
            gnss.sendCMD(new RTKCommand("GNSS.BASE.INTERVAL"));
            gnss.sendCMD(new RTKCommand("GNSS.BASE.PDOP"));
            gnss.sendCMD(new RTKCommand("GNSS.BASE.START_MODE"));
            gnss.sendCMD(new RTKCommand("GNSS.BASE.START_POSITION"));
            gnss.sendCMD(new RTKCommand("DEVICE.RECORD.RTK_RECORD"));
            gnss.sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.METHOD"));
            gnss.sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.HEIGHT"));
        }

    }

    /**
     * This also sleeps one second on the caller's thread, and gnss is used without a null check,
     * so it must be set.
     */
    private void ApplyStaticCollectInfo(){
        SystemClock.sleep(1000);
        gnss.sendCMD(new RTKCommand("GNSS.PDOP"));
        gnss.sendCMD(new RTKCommand("DEVICE.RECORD.AVAILABLE_INTERVAL"));
        gnss.sendCMD(new RTKCommand("DEVICE.RECORD.INTERVAL"));
        gnss.sendCMD(new RTKCommand("DEVICE.RECORD.AUTO_REC"));
        gnss.sendCMD(new RTKCommand("DEVICE.RECORD.POINT_NAME"));
        gnss.sendCMD(new RTKCommand("DEVICE.RECORD.BASE_RECORD"));

        gnss.sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.METHOD"));
        gnss.sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.HEIGHT"));
    }

    public void ApplyUhfInfo(){
            gnss.sendCMD(new RTKCommand("UHF.CHANNEL_NUM"));
            gnss.sendCMD(new RTKCommand("UHF.CUR_CHANNEL"));
            gnss.sendCMD(new RTKCommand("UHF.POWER"));
            gnss.sendCMD(new RTKCommand("UHF.AVAILABLE_PROTOCOL"));
            gnss.sendCMD(new RTKCommand("UHF.PROTOCOL"));
            gnss.sendCMD(new RTKCommand("UHF.BAUDRATE.AIR"));
            gnss.sendCMD(new RTKCommand("UHF.FREQUENCY"));
            gnss.sendCMD(new RTKCommand("UHF.INFO.MODEL"));
    }

    private void ApplyCellularNetInfo(){
        gnss.sendCMD(new RTKCommand("TRANSPORTATION.NTRIP.WORKPARA"));
        gnss.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN"));
        gnss.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN_USER"));
        gnss.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN_PASSWORD"));
        gnss.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.CONNECT_TYPE"));
        gnss.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.SIM_CHOOSE"));
        gnss.sendCMD(new RTKCommand("DEVICE.RADIO_ROUTE"));
        gnss.sendCMD(new RTKCommand("UHF.INFO.MODEL"));
    }

    private void ApplyWifiInfo(){
        // WiFi mode is cleared in RTKSendCommand before the queries go out.
        RTKSendCommand.setWiFiMode(false);
        gnss.sendCMD(new RTKCommand("TRANSPORTATION.NTRIP.WORKPARA"));
        gnss.sendCMD(new RTKCommand("NETWORK.WIFI.CLIENT.WORKPARA"));
        gnss.sendCMD(new RTKCommand("DEVICE.RADIO_ROUTE"));
    }

    private void ApplyBoothInfo(){
        // The current system mode must be non-null; only ROVER, in any letter case, sends SICTPI
        // OFF.
        if (gnss.getContent().getCurSysMode().equalsIgnoreCase("ROVER")) {
            gnss.sendCMD(new RTKCommand("GNSS.PSIC.SICTPI", "OFF"));
        }
    }

    class Nmea0183ParserGnssOutputListener extends GnssOutputListener{
        /**
         * Starts at 0, so the first comparison against it always sees a large gap.
         */
        long lastNotifytime = 0;
    }
}
