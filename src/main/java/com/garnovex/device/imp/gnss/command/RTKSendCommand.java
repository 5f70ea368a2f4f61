/*
 * Static helpers that turn receiver settings and queries into command objects and pass them to the
 * Gnss API of DeviceManager.rtkDevice. Most methods build a keyed RTKCommand and go through
 * sendCMD, while others build a full "#SIC,,SET,..." text line and go through sendCommand, which
 * adds a CRLF and marks it with the TOTAL setting type. Every path looks up the device and its API
 * again on each call, and does nothing when either is null. Some setters also copy what they sent
 * into the API's content object, so later reads of that content match what was sent.
 */
package com.garnovex.device.imp.gnss.command;

import com.garnovex.device.DeviceManager;
import com.garnovex.device.api.Gnss;
import com.garnovex.utils.object.ObjectConverter;

import java.util.Locale;

public class RTKSendCommand {
    public static boolean useAAT;

    /**
     * Unlike the void setters, this reports whether the command was handed to the API: true only
     * when both the device and its API were present, false when nothing was sent.
     */
    public static boolean setCurDataLink(String value) {
        if (DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                rtk.sendCMD(new RTKCommand("DEVICE.CUR_DATALINK", value));
                return true;
            }
        }
        return false;
    }

    public static void setCurMaskAngle(int value) {
        // Sends the same GNSS.CUTANGLE key as setMaskAngle, with the integer turned into text by
        // ObjectConverter.
        sendCMD(new RTKCommand("GNSS.CUTANGLE", ObjectConverter.toString(value)));
    }

    public static void setRadioRoute(boolean value, String gateway) {
        if (value) {
            String route = String.format("ON|%s", gateway);
            sendCMD(new RTKCommand("DEVICE.RADIO_ROUTE", route));
        } else {
            String route = String.format("OFF|%s", gateway);
            sendCMD(new RTKCommand("DEVICE.RADIO_ROUTE", route));
        }
    }

    public static void setUhfCurProtocol(String value) {
        sendCMD(new RTKCommand("UHF.PROTOCOL", value));
    }

    public static void setBaseDiffFormat(String value) {
        sendCMD(new RTKCommand("GNSS.BASE.DIFFTYPE", value));
    }

    /**
     * The three keyed commands go out first and the content cache is updated after them. The cache
     * is written only when the API exists, so it never records an APN that was not sent.
     */
    public static void setRTKApn(String apn, String apnUser, String apnPassword) {
        if (DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                rtk.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN", apn));
                rtk.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN_USER", apnUser));
                rtk.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN_PASSWORD", apnPassword));

                rtk.getContent().setNetworkCellularNetApn(apn);
                rtk.getContent().setNetworkCellularNetApnUser(apnUser);
                rtk.getContent().setNetworkCellularNetApnPassword(apnPassword);
            }
        }
    }

    /**
     * Builds six pipe-separated fields with the mount point first, the password last and four
     * empty fields between them. For example, "MP1" and "pw" give "MP1|||||pw".
     */
    public static void SetWorkPara(String mountPoint, String password) {
        String param = String.format(Locale.ENGLISH,"%s|||||%s", mountPoint, password);
        sendCMD(new RTKCommand("TRANSPORTATION.NTRIP.WORKPARA", param));
    }

    /**
     * Locale.ENGLISH keeps the %d port in ASCII digits, for example "a|b|2101|u|p|MP". After
     * sending, the cache gets ntripAddr through setNtripWorkparaIP, plus the user and password.
     * The port and mount point are not cached here.
     */
    public static void SetWorkPara(String ntripIp, String ntripAddr, int ntripPort, String ntripUser, String ntripPassword, String mountPoint) {
        if (DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                String param = String.format(Locale.ENGLISH,"%s|%s|%d|%s|%s|%s", ntripIp, ntripAddr, ntripPort, ntripUser, ntripPassword, mountPoint);
                rtk.sendCMD(new RTKCommand("TRANSPORTATION.NTRIP.WORKPARA", param));

                rtk.getContent().setNtripWorkparaIP(ntripAddr);
                rtk.getContent().setNtripWorkparaUserName(ntripUser);
                rtk.getContent().setNtripWorkparaPassword(ntripPassword);
            }
        }
    }

    public static void setUpdateMountPoint() {
        sendCMD(new RTKCommand("TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE"));
    }

    public static void setCellularSimChose(int simIndex) {
        // Only 0 selects the inner SIM. Every other value, negative ones included, selects the
        // external SIM.
        if (simIndex == 0) {
            sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.SIM_CHOOSE", "INNER"));
        } else {
            sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.SIM_CHOOSE", "EXTERNAL"));
        }
    }

    public static void setUhfBaudrateAir(String word) {
        sendCMD(new RTKCommand("UHF.BAUDRATE.AIR", word));
    }

    public static void setUhfPower(String power) {
        sendCMD(new RTKCommand("UHF.POWER", power));
    }

    public static void setUhfCurChannel(int channel) {
        // The channel is sent as plain decimal text from String.valueOf.
        sendCMD(new RTKCommand("UHF.CUR_CHANNEL", String.valueOf(channel)));
    }

    public static void setRadioRepeater(boolean value) {
        if (value) {
            sendCMD(new RTKCommand("DEVICE.RADIO_REPEATER", "ON"));
        } else {
            sendCMD(new RTKCommand("DEVICE.RADIO_REPEATER", "OFF"));
        }
    }

    public static void setUhfBaseFix(boolean value) {
        if (value) {
            sendCMD(new RTKCommand("UHF.BASE_FIX", "ON"));
        } else {
            sendCMD(new RTKCommand("UHF.BASE_FIX", "OFF"));
        }
    }

    public static void getUTFSenior(String version) {
        if (DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                // getUhfProtocol() must not be null, or equalsIgnoreCase throws. The match ignores
                // case, so "FarLink" also takes this branch.
                if (rtk.getContent().getUhfProtocol().equalsIgnoreCase("farlink")) {
                    // For this protocol the channel count is asked for again only when the cached
                    // count is 120. In the other branch the trigger is a cached count of 60.
                    // BASE_FIX and BASE_ID are always queried for this protocol.
                    if(rtk.getContent().getUhfChannelNum() == 120) {
                        rtk.sendCMD(new RTKCommand("UHF.CHANNEL_NUM"));
                    }
                    rtk.sendCMD(new RTKCommand("UHF.BASE_FIX"));
                    rtk.sendCMD(new RTKCommand("UHF.BASE_ID"));
                } else {
                    if(rtk.getContent().getUhfChannelNum() == 60) {
                        rtk.sendCMD(new RTKCommand("UHF.CHANNEL_NUM"));
                    }
                }
            }
        }
    }

    public static void getUhfChannelNum() {
        sendCMD(new RTKCommand("UHF.CHANNEL_NUM"));
    }

    public static void getUhfCHFrequency(String ch) {
        // Uses the same key as setUhfCHFrequency, but with the GET setting type, so the channel
        // text is sent as a query argument and not as a new value.
        sendCMD(new RTKCommand("UHF.CH_FREQUENCY", ch, GnssCommand.RTKSettingType.GET));
    }

    public static void setUhfCHFrequency(String value) {
        sendCMD(new RTKCommand("UHF.CH_FREQUENCY", value));
    }

    public static void setUhfBaseID(String value) {
        sendCMD(new RTKCommand("UHF.BASE_ID", value));
    }

    public static void setUtfFrequencyBandx(String band) {
        sendCMD(new RTKCommand("UHF.BAND_FREQUENCY", band));
    }

    public static void getUtfFrequencyBandx(String band) {
        // Same GET pattern as getUhfCHFrequency, with the band as the argument.
        sendCMD(new RTKCommand("UHF.BAND_FREQUENCY", band, GnssCommand.RTKSettingType.GET));
    }

    public static void scanWIFI() {
        sendCMD(new RTKCommand("NETWORK.WIFI.CLIENT.APLIST"));
    }

    public static void connectWifi(String wifiName, String wifiPassword) {
        if (DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                String workPara = String.format("%s|%s|%s|%s|%s|%s|%s", "OFF", "", "255.255.255.0", "0.0.0.0", wifiName, wifiPassword, "ON");
                rtk.sendCMD(new RTKCommand("NETWORK.WIFI.CLIENT.WORKPARA", workPara));
                rtk.getContent().setNetworkWifiClientWorkpara(wifiName);
            }
        }
    }

    public static void setAPN(String apn) {
        if (DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                rtk.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN", apn));
                rtk.getContent().setNetworkCellularNetApn(apn);
            }
        }
    }

    /**
     * Both commands are sent before either value is cached, and the APN itself is left unchanged.
     */
    public static void setAPNUserAndPassword(String apnUser, String apnPassword) {
        if (DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                rtk.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN_USER", apnUser));
                rtk.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN_PASSWORD", apnPassword));

                rtk.getContent().setNetworkCellularNetApnUser(apnUser);
                rtk.getContent().setNetworkCellularNetApnPassword(apnPassword);
            }
        }
    }

    /**
     * Keyed form of the same GNSS.PSIC.SICAAT setting that IntDeviceAAT sends as a raw line.
     * Enabling sends "ONCHANGED", not "ON".
     */
    public static void intDeviceAAT(boolean enable) {
        if (enable) {
            sendCMD(new RTKCommand("GNSS.PSIC.SICAAT", "ONCHANGED"));
        } else {
            sendCMD(new RTKCommand("GNSS.PSIC.SICAAT", "OFF"));
        }
    }

    //启动水准气泡校准
    public static void startLevelBubbleAdjust() {
        // A SET command with a key and no value, which starts the calibration on the device. The
        // same form is used for the magnetic calibration and for cancelling.
        sendCMD(new RTKCommand("SENSOR.ACC", GnssCommand.RTKSettingType.SET));
    }

    //启动磁场干扰校准
    public static void startMagneticAdjust() {
        sendCMD(new RTKCommand("SENSOR.MAG", GnssCommand.RTKSettingType.SET));
    }

    //取消校准
    public static void cancelSensorAdjust() {
        sendCMD(new RTKCommand("SENSOR.EXITCAL", GnssCommand.RTKSettingType.SET));
    }

    //设置 RTK 静态数据采集
    public static void setRTKRecord(boolean enable) {
        if (enable) {
            sendCMD(new RTKCommand("DEVICE.RECORD.RTK_RECORD", "ON"));
        } else {
            sendCMD(new RTKCommand("DEVICE.RECORD.RTK_RECORD", "OFF"));
        }
    }

    //差分start
    public static void SetNTPIPConnectStart(boolean start) {
        // Start and stop use different keys, each sent with the SET type, and not one key with
        // ON/OFF values.
        if (start) {
            sendCMD(new RTKCommand("TRANSPORTATION.NTRIP.START_CONNECT", GnssCommand.RTKSettingType.SET));
        } else {
            sendCMD(new RTKCommand("TRANSPORTATION.NTRIP.STOP_CONNECT", GnssCommand.RTKSettingType.SET));
        }
    }

    public static void setNetworkConnetType(String conType) {
        sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.CONNECT_TYPE", conType));
    }

    public static void setMaskAngle(int angle) {
        sendCMD(new RTKCommand("GNSS.CUTANGLE", ObjectConverter.toString(angle)));
    }

    //基站数据start
    public static void setBaseStationStart(boolean start) {
        // Like the NTRIP start and stop, the base station is started and stopped by two separate
        // SET keys.
        if (start) {
            sendCMD(new RTKCommand("GNSS.BASE.START_BASE", GnssCommand.RTKSettingType.SET));
        } else {
            sendCMD(new RTKCommand("GNSS.BASE.STOP_BASE", GnssCommand.RTKSettingType.SET));
        }
    }

    public static void setBaseStationPDOP(double pdop) {
        sendCMD(new RTKCommand("GNSS.BASE.PDOP", ObjectConverter.toString(pdop)));
    }

    public static void setBaseSendInterval(int interval) {
        sendCMD(new RTKCommand("GNSS.BASE.INTERVAL", ObjectConverter.toString(interval)));
    }

    public static void setBaseStartInfo(String mode, double latitude, double longitude, double height) {
        // Locale.ENGLISH forces a '.' decimal point, so the '|' and ',' separators cannot clash
        // with a localized comma. For example, 31.5, 121.25 and 12.3456 give
        // "31.5000000000|121.2500000000|12.3456". The position is sent before the mode.
        String info = String.format(Locale.ENGLISH, "%.10f|%.10f|%.4f", latitude, longitude, height);
        sendCMD(new RTKCommand("GNSS.BASE.START_POSITION", info));
        sendCMD(new RTKCommand("GNSS.BASE.START_MODE", mode));
    }

    /***
     * 设置杆高；设置设备天线测量方式
     */

    //根据content设置用户模式和杆高
    public static void setAntennaMethodAndHeightFromContent() {
        if(DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                // Reads the antenna method and height saved in the content cache and resends them
                // through setAntennaMethodAndHeight. outputTcm uses this after enabling TCM.
                setAntennaMethodAndHeight(rtk.getContent().getUserAntennaMethod(), rtk.getContent().getUserAntennaHeight());
            }
        }
    }

    //设置天线高和方式
    public static void setAntennaMethodAndHeight(int type, double height) {
        int value = 2;
        // Maps UI type to device code: 0→1, 1→2, 2→16, 3→8. Any other type returns without sending
        // anything, so the starting value of 2 is never sent on its own.
        switch (type) {
            case 0:
                value = 1;
                break;
            case 1:
                value = 2;
                break;
            case 2:
                value = 16;
                break;
            case 3:
                value = 8;
                break;
            default:
               return;
        }

        sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.METHOD", ObjectConverter.toString(value)));
        // The height is multiplied by 1000 before conversion, so 1.5 is sent from the double
        // 1500.0. The method command always goes before the height command.
        sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.HEIGHT", ObjectConverter.toString(height * 1000)));
    }

    //设置天线高方式
    public static void setAntennaMethodAndHeightType(int type) {
        int value = 2;
        // Same type-to-code mapping as setAntennaMethodAndHeight, but it sends only the method and
        // leaves the height unchanged.
        switch (type) {
            case 0:
                value = 1;
                break;
            case 1:
                value = 2;
                break;
            case 2:
                value = 16;
                break;
            case 3:
                value = 8;
                break;
            default:
                return;
        }

        sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.METHOD", ObjectConverter.toString(value)));
    }

    //wifi模式切换
    public static void setWiFiMode(boolean isAP) {
        // AP mode first switches WiFi on, then sets the work mode. Client mode sets only the work
        // mode and does not send the enable command.
        if (isAP) {
            sendCMD(new RTKCommand("NETWORK.WIFI.ENABLE" ,"ON"));
            sendCMD(new RTKCommand("NETWORK.WIFI.WORKMODE", "AP"));
        } else {
            sendCMD(new RTKCommand("NETWORK.WIFI.WORKMODE", "CLIENT"));
        }
    }

    public static void setCurSysMode(String mode) {
        sendCMD(new RTKCommand("DEVICE.CUR_SYSMODE", mode));
    }

    public static void applyDatalinkInfo() {
        // Two key-only queries: the current system mode, then the list of available data links.
        sendCMD(new RTKCommand("DEVICE.CUR_SYSMODE"));
        sendCMD(new RTKCommand("DEVICE.AVAILABLE_DATALINK"));
    }

    public static void setRTKRegister(String register) {
        sendCMD(new RTKCommand("DEVICE.REGI" ,register));
    }

    public static void setRTKSICSTA(int value) {
        sendCMD(new RTKCommand("GNSS.PSIC.SICSTA" ,ObjectConverter.toString(value)));
    }

    public static void getDevicePowerOff() {
        // Key-only queries for the power and second-battery readings. This method reads values and
        // does not power the device off.
        sendCMD(new RTKCommand("DEVICE.POWER_FREE"));
        sendCMD(new RTKCommand("DEVICE.POWER_BATTERY2"));
    }

    public static void getOtherVer() {
        // Five key-only queries, sent in order, for the firmware versions and serial numbers of
        // the GNSS and UHF parts, and for the cellular ICCID.
        sendCMD(new RTKCommand("GNSS.INFO.FIRMWARE_VER"));
        sendCMD(new RTKCommand("UHF.INFO.FIRMWARE_VER"));
        sendCMD(new RTKCommand("GNSS.INFO.SN"));
        sendCMD(new RTKCommand("UHF.INFO.SN"));
        sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.ICCID"));
    }

    /**
     * The central path for keyed commands. It takes the API again on each call, so a device
     * connected later is picked up. When no device or API exists, the command is dropped and no
     * error is reported.
     */
    public static void sendCMD(RTKCommand command) {
        if (DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                rtk.sendCMD(command);
            }
        }
    }

    public static void sendCommand(String command) {
        if (DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                // The whole text line becomes the command with the TOTAL type, after a CRLF is
                // added. So "#SIC,,SET,DEVICE.RESET" goes out as "#SIC,,SET,DEVICE.RESET\r\n".
                rtk.sendCMD(new RTKCommand(command + "\r\n", GnssCommand.RTKSettingType.TOTAL));
            }
        }
    }

    /***
     * Rtk Set Command
     */

    public static void setStaticCollectStaticPointName(String pointName) {
        sendCMD(new RTKCommand("DEVICE.RECORD.POINT_NAME", pointName));
    }

    public static void setGnssPDOP(double pdop) {
        sendCMD(new RTKCommand("GNSS.PDOP", ObjectConverter.toString(pdop)));
    }

    //静态采集开始
    public static void setStaticCollectStart(boolean start) {
        if (start) {
            // Starting turns RTK_RECORD on before it issues START_RECORD. Stopping sends only
            // STOP_RECORD and leaves RTK_RECORD as it was.
            sendCMD(new RTKCommand("DEVICE.RECORD.RTK_RECORD", "ON"));
            sendCMD(new RTKCommand("DEVICE.RECORD.START_RECORD", GnssCommand.RTKSettingType.SET));
        } else {
            sendCMD(new RTKCommand("DEVICE.RECORD.STOP_RECORD", GnssCommand.RTKSettingType.SET));
        }
    }

    //静态采集记录频率
    public static void setStaticCollectInterval(double interval) {
        // Formats with two decimals under Locale.ENGLISH, then cuts trailing zeros and a trailing
        // dot. For example, 1.0 becomes "1.00" and then "1", 0.5 becomes "0.50" and then "0.5",
        // and 0.25 stays "0.25".
        String intervalSt = String.format(Locale.ENGLISH, "%.2f", interval);
        int valueBack = intervalSt.length() - 1;
        // For finite values the '.' in the text stops this loop. For 0.0, "0.00" ends at index 1,
        // and the dot check then leaves "0".
        while (intervalSt.charAt(valueBack) == '0') {
            valueBack--;
        }
        if(intervalSt.charAt(valueBack) == '.') {
            valueBack--;
        }
        sendCMD(new RTKCommand("DEVICE.RECORD.INTERVAL", intervalSt.substring(0, valueBack + 1)));
    }

    public static void setStaticCollectAutoRec(boolean value) {
        if (value) {
            sendCMD(new RTKCommand("DEVICE.RECORD.AUTO_REC", "ON"));
        } else {
            sendCMD(new RTKCommand("DEVICE.RECORD.AUTO_REC", "OFF"));
        }
    }

    //设置中国移动CORS工作参数，需要输入mount point
    public static void SetWorkParaCMCC(String mountPoint) {
        // A full raw line with fixed leading fields and an empty field, with the mount point as
        // the last pipe-separated field.
        String commandWorkPara = String.format(Locale.ENGLISH,"#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,CMCC|0|2018|||%s", mountPoint);
        sendCommand(commandWorkPara);
    }

    public static void SetWorkParaMountPoint(String mountPoint) {
        // This line already ends in "\n", so once sendCommand adds its CRLF it goes out ending
        // "\n\r\n". The CMCC system and online-register lines below are built the same way.
        sendCommand(String.format("#SIC,,SET,TRANSPORTATION.NTRIP.MOUNTPOINT,%s\n", mountPoint));
    }

    //查询中国移动CORS服务账号信息、注册状态、CORS系统
    public static void getCMCCInfo() {
        // Three key-only queries about the CMCC service, sent in this order: registration, info,
        // then the CORS system.
        sendCMD(new RTKCommand("SPECIFIC.CMCC_REGI"));
        sendCMD(new RTKCommand("SPECIFIC.CMCC_INFO"));
        sendCMD(new RTKCommand("SPECIFIC.CMCC_CS"));
    }

    public static void setCMCCSystem(String system) {
        String command = "";
        command += String.format("#SIC,,SET,SPECIFIC.CMCC_CS,%s\n", system);
        sendCommand(command);
    }

    // cmcc online register
    public static void setCMCCOnlineRegister() {
        String command = "";
        command += String.format("#SIC,,SET,DEVICE.ONLINE_REGI\n");
        sendCommand(command);
    }

    // set TCM output
    public static void outputTcm(boolean enable) {
        // Enabling TCM first turns AAT off through IntDeviceAAT. Then it sends SICTCM 1 and
        // resends the cached antenna method and height. Disabling sends only SICTCM OFF and leaves
        // AAT and the antenna settings alone.
        String command = "";
        if (enable) {
            command += String.format("#SIC,,SET,GNSS.PSIC.SICTCM,1");
            IntDeviceAAT(false);
        } else {
            command += String.format("#SIC,,SET,GNSS.PSIC.SICTCM,OFF");
        }
        sendCommand(command);

        if (enable) {
            setAntennaMethodAndHeightFromContent();
        }
    }

    public static void IntDeviceAAT(boolean enable) {
        // Raw-line version of intDeviceAAT, with the same ONCHANGED/OFF values sent through
        // sendCommand.
        String command = "";
        if (enable)
        {
            command += String.format("#SIC,,SET,GNSS.PSIC.SICAAT,ONCHANGED");
        } else {
            command += String.format("#SIC,,SET,GNSS.PSIC.SICAAT,OFF");
        }
        sendCommand(command);
    }

    public static void clear() {
        if (DeviceManager.rtkDevice != null) {
            Gnss rtk = (Gnss) DeviceManager.rtkDevice.getAPI();
            if (rtk != null) {
                // Only the local content cache is cleared, and no command reaches the device.
                rtk.getContent().clear();
            }
        }
    }

    public static void setVoiceEnable(boolean enable) {
        // boolToRtkStatus turns the flag into "ON" or "OFF", giving for example
        // "#SIC,,SET,DEVICE.VOICE_ENABLE,ON".
        String command = "#SIC,,SET,DEVICE.VOICE_ENABLE," + boolToRtkStatus(enable);
        sendCommand(command);
    }

    public static void setLanguage(String languageSet)
    {
        String command = "";
        command += String.format("#SIC,,SET,DEVICE.CUR_LANGUAGE,%s", languageSet);
        sendCommand(command);
    }

    public static void setBDSPPP(boolean enable) {
        String command = String.format("#SIC,,SET,GNSS.BDSPPP_ENABLE,%s", boolToRtkStatus(enable));
        sendCommand(command);
    }

    public static void RTKDiskFormat() {
        String command = String.format("#SIC,,SET,DISK.FORMAT");
        sendCommand(command);
    }

    public static void RTKRecover() {
        String command = String.format("#SIC,,SET,DEVICE.RECOVER");
        sendCommand(command);
    }

    public static void startRTKBoard() {
        // Always asks for a COLD start. This method takes no other start type.
        String command = String.format("#SIC,,SET,GNSS.START_OEM,COLD");
        sendCommand(command);
    }

    /**
     * Shared ON/OFF text for the voice, BDSPPP, alarm and data-log lines.
     */
    public static String boolToRtkStatus(boolean value) {
        return value ? "ON" : "OFF";
    }

    public static void setFixedSolutionMode(String status) {
        String command = String.format("#SIC,,SET,GNSS.FIX_MODE,%s", status);
        sendCommand(command);
    }

    public static void clearSatelliteAndReboard() {
        String command = String.format("#SIC,,SET,GNSS.CLEAN_SATELLITE");
        sendCommand(command);
    }

    public static void restDevice() {
        String command = String.format("#SIC,,SET,DEVICE.RESET");
        sendCommand(command);
    }

    public static void setAlarmEnable(boolean enable) {
        String command = "#SIC,,SET,ELECFENCE.ALARM_ENABLE," + boolToRtkStatus(enable);
        sendCommand(command);
    }

    public static void setEleAuthCode(String value) {
        String command = String.format("#SIC,,SET,ELECFENCE.AUTH_CODE,%s", value);
        sendCommand(command);
    }

    public static void setDataLogSwitch(boolean enable) {
        String command = String.format("#SIC,,SET,DEVICE.RECORD.DATALOG_SWITCH,%s", boolToRtkStatus(enable));
        sendCommand(command);
    }

    public static void setDataLogTime(String value) {
        String command = String.format("#SIC,,SET,DEVICE.RECORD.DATALOG_TIME,%s", value);
        sendCommand(command);
    }

    public static void setSatelliteEnableGps(String channelEnableGps) {
        String enableTpye = "ENABLE";
        String channelEnable = channelEnableGps;
        // An empty list disables all GPS satellites, giving
        // "#SIC,,SET,GNSS.SATELLITE.DISABLE.GPS,ALL". A list such as "1,2" is sent as given:
        // "...ENABLE.GPS,1,2". A null argument throws before anything is sent.
        if (channelEnableGps.length() == 0) {
            enableTpye = "DISABLE";
            channelEnable = "ALL";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%s.GPS,%s", enableTpye, channelEnable);
        sendCommand(command);
    }

    public static void setSatelliteEnableGlonass(String channelEnableGlonass) {
        String enableTpye = "ENABLE";
        String channelEnable = channelEnableGlonass;
        // Same empty-means-disable-all rule as the GPS version, applied to GLONASS.
        if (channelEnableGlonass.length() == 0) {
            enableTpye = "DISABLE";
            channelEnable = "ALL";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%s.GLONASS,%s", enableTpye, channelEnable);
        sendCommand(command);
    }

    public static void setSatelliteEnableGalileo(String channelEnableGalileo) {
        String enableTpye = "ENABLE";
        String channelEnable = channelEnableGalileo;
        if (channelEnableGalileo.length() == 0) {
            enableTpye = "DISABLE";
            channelEnable = "ALL";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%s.GALILEO,%s", enableTpye, channelEnable);
        sendCommand(command);
    }

    public static void setSatelliteEnableBds(String channelEnableBDS) {
        String enableTpye = "ENABLE";
        String channelEnable = channelEnableBDS;
        // Same rule for BDS. The other systems here (Galileo, SBAS, QZSS) follow the same pattern
        // with their own keys.
        if (channelEnableBDS.length() == 0) {
            enableTpye = "DISABLE";
            channelEnable = "ALL";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%s.BDS,%s", enableTpye, channelEnable);
        sendCommand(command);
    }

    public static void setSatelliteEnableSbas(String channelEnableSBAS) {
        String enableTpye = "ENABLE";
        String channelEnable = channelEnableSBAS;
        if (channelEnableSBAS.length() == 0) {
            enableTpye = "DISABLE";
            channelEnable = "ALL";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%s.SBAS,%s", enableTpye, channelEnable);
        sendCommand(command);
    }


    public static void setSatelliteEnableQzss(String channelEnableQZSS) {
        String enableTpye = "ENABLE";
        String channelEnable = channelEnableQZSS;
        if (channelEnableQZSS.length() == 0) {
            enableTpye = "DISABLE";
            channelEnable = "ALL";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%s.QZSS,%s", enableTpye, channelEnable);
        sendCommand(command);
    }


    public static void setSatelliteTrackGps(String channelTrackGps) {
        String enableTrackTpye = "";
        // Only whether the argument is empty matters. The channel is always "ALL", so "" sends
        // "...UNTRACK.GPS,ALL" and any other text sends "...TRACK.GPS,ALL".
        String channelTrack = "ALL";
        if (channelTrackGps.length() == 0) {
            enableTrackTpye = "UN";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.GPS,%s", enableTrackTpye, channelTrack);
        sendCommand(command);
    }

    public static void setSatelliteTrackGlonass(String channelTrackGlonass) {
        String enableTrackTpye = "";
        String channelTrack = "ALL";
        if (channelTrackGlonass.length() == 0) {
            enableTrackTpye = "UN";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.GLONASS,%s", enableTrackTpye, channelTrack);
        sendCommand(command);
    }


    public static void setSatelliteTrackGalileo(String channelTrackGalileo) {
        String enableTrackTpye = "";
        String channelTrack = "ALL";
        if (channelTrackGalileo.length() == 0) {
            enableTrackTpye = "UN";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.GALILEO,%s", enableTrackTpye, channelTrack);
        sendCommand(command);
    }

    public static void setSatelliteTrackBds(String channelTrackBds) {
        String enableTrackTpye = "";
        String channelTrack = "ALL";
        if (channelTrackBds.length() == 0) {
            enableTrackTpye = "UN";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.BDS,%s", enableTrackTpye, channelTrack);
        sendCommand(command);
    }


    public static void setSatelliteTrackSbas(String channelTrackSbas) {
        String enableTrackTpye = "";
        String channelTrack = "ALL";
        if (channelTrackSbas.length() == 0) {
            enableTrackTpye = "UN";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.SBAS,%s", enableTrackTpye, channelTrack);
        sendCommand(command);
    }

    public static void setSatelliteTrackRtx(String channelTrackRtx) {
        String enableTrackTpye = "";
        String channelTrack = "ALL";
        if (channelTrackRtx.length() == 0) {
            enableTrackTpye = "UN";
        }

        // The Rtx variant uses the LBAND key, with the same empty-means-untrack rule.
        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.LBAND,%s", enableTrackTpye, channelTrack);
        sendCommand(command);
    }


    public static void setSatelliteTrackQzss(String channelTrackQZSS) {
        String enableTrackTpye = "";
        String channelTrack = "ALL";
        if (channelTrackQZSS.length() == 0) {
            enableTrackTpye = "UN";
        }

        String command = String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.QZSS,%s", enableTrackTpye, channelTrack);
        sendCommand(command);
    }

    public static void selfCheck(String checks) {
        // An empty string sends nothing. A null argument throws here.
        if (checks.length() == 0) {
            return;
        }
        // The pipe is escaped because split takes a regex. "GNSS|UHF" gives two START lines, one
        // per item. An inner empty item, as in "A||B", still produces a line with an empty name.
        String[] checkItems = checks.split("\\|");
        for (String checkItem : checkItems) {
            String command = String.format("#SIC,,SET,SELF_CHECK.%s.START", checkItem);
            sendCommand(command);
        }
    }
}
