package com.garnovex.device.imp.gnss.content;

import com.garnovex.device.base.content.DeviceContent;

import java.util.Set;

/**
 * Settings and status of a GNSS receiver host. Most getters have a matching setter, many declared
 * further down, so a change to one accessor's type has to be made to its pair as well.
 */
public interface GnssContent extends DeviceContent
{
    /**
     * Get antenna info.
     * Example：6f_m
     *
     * @return
     */
    String getAntennaInfoType();

    /**
     * Get height info of antenna.
     * Unit: m
     * Example: 0.3294
     *
     * @return
     */
    double getAntennaInfoH();

    /**
     * Get the phase height (refers to L1) of antenna.
     * Unit: m
     * Example: 0.0506
     *
     * @return
     */
    double getAntennaInfoL();

    /**
     * Get the phase height（refers to L1） of antenna.
     * Unit: m
     * Example: 0.0253
     *
     * @return
     */
    double getAntennaInfoHL1();

    /**
     * Get the phase height (refers to L2)of antenna.
     * Unit: m
     * Example: 0.0785
     *
     * @return
     */
    double getAntennaInfoHL2();

    /**
     * Get the vertical height of the external antenna measured by users.
     * Unit: m
     * Example: 1.6
     *
     * @return
     */
    double getUserAntennaHeight();

    /**
     * Get the way to measure the external antenna.
     * 0:Vertical height
     * 1：Slant height
     *
     * @return
     */
    int getUserAntennaMethod();

    /**
     * Get the vertical height of the internal antenna measured by users.
     * Unit: m
     * Example: 2.0
     *
     * @return
     */
    double getAntennaMeasurementHeight();

    /**
     * Get the way to measure the internal antenna.
     * 0:Vertical height
     * 1：Slant height
     *
     * @return
     */
    int getAntennaMeasurementMethod();

    /**
     * Get cutoff angle.
     * Unit: degree
     *
     * @return
     */
    double getCutAngle();

    /**
     * Satellite positioning system is supported by host. Return value indicates whether this type is enabled or not.
     *
     * @return
     */
    String getSatelliteEnableGPS();

    /**
     * GLONASS, BDS, GALILEO, QZSS and SBAS follow the String convention of getSatelliteEnableGPS,
     * not a boolean.
     */
    String getSatelliteEnableGLONASS();

    String getSatelliteEnableBDS();

    String getSatelliteEnableGALILEO();

    String getSatelliteEnableQZSS();

    String getSatelliteEnableSBAS();

    /**
     * The content returned is the satellite number list.
     * use example：
     * { “PRN”: 2,3,25,
     * “BeiDou”: 4,7,12,13,14,
     * “GLONASS”: “R24”
     * }
     *
     * @return
     */
    String getSatelliteTrackGPS();

    /**
     * Each Track getter returns one system's satellite list as a String, in the form shown for
     * getSatelliteTrackGPS.
     */
    String getSatelliteTrackGLONASS();

    String getSatelliteTrackBDS();

    String getSatelliteTrackGALILEO();

    String getSatelliteTrackQZSS();

    String getSatelliteTrackSBAS();

    /**
     * Get parameters of WiFi client.
     * Example：{"SSID":"ssid1","channel":16,"encrypt": true}
     *
     * @return
     */
    String getNetworkWifiClientWorkpara();

    /**
     * This takes a String, while the hotspot list below is a typed Set. The two are set through
     * separate calls.
     */
    void setNetworkWifiClientWorkpara(String networkWifiClientWorkpara);

    /**
     * Get the available WiFi hotspot list scanned by the host or Wifi source (That is, hotspot).
     * Example：[ {"SSID":"ssid1","PWD":"666666","encrypt": true }, {"SSID":"ssid2","PWD":"","encrypt": false } ]
     *
     * @return
     */
    Set<WifiApPara> getNetworkWifiClientAplist();

    /**
     * Set the parameter of WiFi client.
     * Example： the list of hotspot name or host name and password
     *
     * @param netWorkWifiClientAplist
     */
    void setNetworkWifiClientAplist(Set<WifiApPara> netWorkWifiClientAplist);

    /**
     * Get connection type (authenticating by SIM card or using DEV card) for network of 4G modem.
     * Example：sim
     *
     * @return
     */
    String getNetworkCellularNetConnectType();

    /**
     * Get APN for 4G modem to acess network.
     * Example：CMNET
     *
     * @return
     */
    String getNetworkCellularNetApn();

    /**
     * Get the username for APN authentication.
     * Example：username
     *
     * @return
     */
    String getNetworkCellularNetApnUser();

    /**
     * Get the password for APN authentication.
     * Example：password
     *
     * @return
     */
    String getNetworkCellularNetApnPassword();

    /**
     * Get the current application function in the host.
     *
     * @return
     */
    String getFixMode();

    /**
     * Pairs with getFixMode above. Both use a plain String, so the type itself puts no limit on
     * the values.
     */
    void setFixMode(String fixMode);

    /**
     * Get the maximum differential messages that can be received and parsed.
     * Example：4G Disk Mode
     *
     * @return
     */
    Set<String> getAvailableDifftype();

    /**
     * Get the reference station type currently supported by the host.
     * Example：4G Disk Mode or Struct mode
     *
     * @return
     */
    String getBaseDifftype();

    /**
     * Set the Reference Station Feature.
     * Example：State mode or mode.
     *
     * @param baseDiffType
     */
    void setBaseDifftype(String baseDiffType);

    /**
     * Get the ID number of the base station currently used.
     * Example：0
     *
     * @return
     */
    String getUhfBaseId();

    /**
     * Set the ID number of the base station channel it is currently using.
     *
     * @param uhfBaseId
     */
    void setUhfBaseId(String uhfBaseId);

    /**
     * Get PDOP limit value of base station.
     * Example: 6.0
     *
     * @return
     */
    double getBasePdop();

    /**
     * Set the limit of PDOP of base station.
     *
     * @param basePdop
     */
    void setBasePdop(double basePdop);

    /**
     * Get the start mode of base station.
     * <p>
     * FIXPOS：fixed base
     * RECPOS：Receiver location
     * INPUTPOS: users can input it.
     *
     * @return
     */
    String getBaseStartMode();

    /**
     * Set the start mode of base station.
     *
     * @param baseStartMode
     */
    void setBaseStartMode(String baseStartMode);

    /**
     * Get the latitude of base station location.
     * Unit: degree
     * Example: 22.408663247
     *
     * @return
     */
    double getBaseStartPositionLa();

    /**
     * Set the latitude of base station.
     * Unit: degree
     *
     * @param baseStartPositionLa
     */
    void setBaseStartPositionLa(double baseStartPositionLa);

    /**
     * Get the longitude of base station location.
     * Unit: degree
     * Example: 114.20528716
     *
     * @return
     */
    double getBaseStartPositionLo();

    /**
     * Set the longitude of base station.
     * Unit: degree
     *
     * @param baseStartPositionLo
     */
    void setBaseStartPositionLo(double baseStartPositionLo);

    /**
     * Get the altitude of base station location.
     * Unit: m
     * Example: 266.102
     *
     * @return
     */
    double getBaseStartPositionAl();

    /**
     * Set the altitude of base station.
     * Unit: m
     *
     * @param baseStartPositionAl
     */
    void setBaseStartPositionAl(double baseStartPositionAl);

    /**
     * Get the interval of base station.
     * Unit: second
     * Example：1
     *
     * @return
     */
    int getBaseInterval();

    /**
     * Set the interval of base station.
     * Unit: second
     *
     * @param baseInterval
     */
    void setBaseInterval(int baseInterval);

    /**
     * Set to enable the RTCM or not.
     *
     * @param enableRTCM
     */
    void setEnableRTCM(boolean enableRTCM);

    /**
     * Get the baudrate of interconnecting with Radar.
     * Unit: bps
     * Example：115200
     *
     * @return
     */
    int getUhfBaudrateAir();

    /**
     * Set the baudrate of interconnecting with Radar.
     * Unit: bps
     *
     * @param uhfBaudrateAir
     */
    void setUhfBaudrateAir(int uhfBaudrateAir);

    /**
     * Get FrequencyBand of UHF.
     * Example：EE400-430
     *
     * @return
     */
    String getUhfBandFrequency();

    /**
     * Set the UHF FrequencyBand.
     *
     * @param uhfBandFrequency
     */
    void setUhfBandFrequency(String uhfBandFrequency);

    /**
     * Get the current channel frequency of UHF radio.
     * Unit: MHZ
     * Example: 402.1250
     *
     * @return
     */
    String getUhfChFrequency();

    /**
     * Set the frequencies of current channel.
     *
     * Unit: MHz
     *
     * @param uhfChFrequency
     */
    void setUhfChFrequency(String uhfChFrequency);

    /**
     * Get the current channel number used by UHF.
     * Example：10
     *
     * @return
     */
    int getUhfCurChannel();

    /**
     * Set the current channel number used by UHF.
     *
     * @param uhfCurChannel
     */
    void setUhfCurChannel(int uhfCurChannel);

    /**
     * Get the frequencies list of UHF.
     * Example: [ “MHZ”,”MHZ” ]
     *
     * @return
     */
    Set<String> getUhfFrequency();

    /**
     * Set the frequencies list of UHF.
     *
     * @param uhfFrequency
     */
    void setUhfFrequency(Set<String> uhfFrequency);

    /**
     * Get the number of channels used in UHF.
     * Example：10
     *
     * @return
     */
    int getUhfChannelNum();

    /**
     * Set the number of channels used in UHF.
     *
     * @param uhfChannelNum
     */
    void setUhfChannelNum(int uhfChannelNum);

    /**
     * Get the current protocol for UHF communication.
     * Example：TransNet
     *
     * @return
     */
    String getUhfProtocol();

    /**
     * Set the current protocol for UHF communication.
     *
     * @param uhfProtocol
     */
    void setUhfProtocol(String uhfProtocol);

    /**
     * Get the current output power of internal UHF bank.
     * Example：0-6（0：Low，6：High）
     *
     * @return
     */
    String getUhfPower();

    /**
     * Set the current output power of internal UHF bank.
     *
     * @param uhfPower
     */
    void setUhfPower(String uhfPower);

    /**
     * Get the productor model of UHF module currently.
     * Example: SH15
     *
     * @return
     */
    String getUhfInfoModel();

    /**
     * Each UHF info setter here matches the getter declared just above it.
     */
    void setUhfInfoModel(String uhfInfoModel);

    /**
     * Get the current uhf module hard agreement version.
     * Example：v2.01
     *
     * @return
     */
    String getUhfInfoFirmwareVer();

    void setUhfInfoFirmwareVer(String uhfInfoFirmwareVer);

    /**
     * Get the protocols supported by current UHF module.
     * Example: [“TRIMTALK”, “TRANS_NET”, “TRANENT”, “SOUTH”,  “SOUTH2”, “SATEL”]
     *
     * @return
     */
    Set<String> getUhfAvailableProtocol();

    /**
     * As a Set, the protocol list holds no duplicate names and carries no guaranteed order.
     */
    void setUhfAvailableProtocol(Set<String> uhfAvailableProtocol);

    /**
     * Get the authorization of Decoder.
     *
     * @return
     */
    String getGnssDecoderAuthorization();

    /**
     * Get the model of authenticator in the cellular module that authenticates differential data.
     * Example: EC20-CEUD
     *
     * @return
     */
    String getGnssDecoderSoftwareVer();

    /**
     * Setter for getGnssDecoderSoftwareVer. The authorization setter is a separate method further
     * down.
     */
    void setGnssDecoderSoftwareVer(String gnssDecoderSoftwareVer);

    /**
     * Set the authorization of Decoder and Xfill.
     *
     * @param gnssDecoderAuthorization
     */
    void setGnssDecoderAuthorization(String gnssDecoderAuthorization);

    /**
     * Get the model of GPS.
     * Example：ME31D
     *
     * @return
     */
    String getGnssInfoFirmwareVer();

    void setGnssInfoFirmwareVer(String gnssInfoFirmwareVer);

    /**
     * This is its own accessor pair, apart from getBasePdop and setBasePdop.
     */
    double getGnssPdop();

    void setGnssPdop(double gnssPdop);

    /**
     * The enable flag has an is-prefixed getter, while the expiry date below is a String.
     */
    void setGnssXfillEnable(boolean gnssXfillEnable);

    boolean isGnssXfillEnable();

    /**
     * Set the expiration date of Xfill.
     *
     * @param gnssXfillExpireDate
     */
    void setGnssXfillExpireDate(String gnssXfillExpireDate);

    /**
     * Get the expiration date of Xfill.
     * Example：invalid
     *
     * @return
     */
    String getGnssXfillExpireDate();

    /**
     * Get the version of Bios.
     * Example：1.0.5
     */
    String getDeviceInfoBootver();

    /**
     * Get the firmware version of host.
     * Example：lf190327
     *
     * @return
     */
    String getDeviceInfoAppver();

    /**
     * Get the Product version of host.
     * Example：YT300
     *
     * @return
     */
    String getDeviceInfoModel();

    /**
     * Get the PID number of host.
     * Example：12345678
     *
     * @return
     */
    String getDeviceInfoPid();

    /**
     * Get the Serie Number of host.
     * Example：20190201001
     *
     * @return
     */
    String getDeviceInfoSn();

    /**
     * Get the Hardware version of host.
     * Example：1
     *
     * @return
     */
    String getDeviceInfoHid();

    /**
     * Get the Battery power of host（0-5）.
     * Example：2
     *
     * @return
     */
    String getDevicePowerBattery2();

    /**
     * Get the percent of power remaining of host.
     * 0-100
     * Example：89
     *
     * @return
     */
    String getDevicePowerFree();

    /**
     * Get whether to start recording static data.
     *
     * @return
     */
    boolean getDataLogSwitch();

    /**
     * Set whether to start recording static data.
     *
     * @param DataLogSwitch
     */
    void setDataLogSwitch(boolean DataLogSwitch);

    /**
     * Get the interval of recording static data.
     * Unit: second
     *
     * @return
     */
    String getDataLogTime();

    /**
     * Set the interval of recording static data.
     *
     * @param DataLogTime
     */
    void setDataLogTime(String DataLogTime);

    /**
     * Setters for the antenna, cutoff and satellite getters declared above. Units follow those
     * getters' documentation.
     */
    void setUserAntennaHeight(double userAntennaHeight);

    void setUserAntennaMethod(int userAntennaMethod);

    void setAntennaMeasurementHeight(double antennaMeasurementHeight);

    void setAntennaMeasurementMethod(int antennaMeasurementMethod);

    void setAntennaInfoType(String antennaInfoType);

    void setAntennaInfoH(double antennaInfoH);

    void setAntennaInfoL(double antennaInfoL);

    void setAntennaInfoHL1(double antennaInfoHL1);

    void setAntennaInfoHL2(double antennaInfoHL2);

    void setCutAngle(double cutAngle);

    /**
     * Takes the whole Set of differential types, with the same element type that
     * getAvailableDifftype returns.
     */
    void setAvailableDifftype(Set<String> availableDifftypes);

    void setSatelliteEnableGPS(String satelliteEnableGPS);

    void setSatelliteEnableGLONASS(String satelliteEnableGLONASS);

    void setSatelliteEnableBDS(String satelliteEnableBDS);

    void setSatelliteEnableGALILEO(String satelliteEnableGALILEO);

    void setSatelliteEnableQZSS(String satelliteEnableQZSS);

    void setSatelliteEnableSBAS(String satelliteEnableSBAS);

    void setSatelliteTrackGPS(String satelliteTrackGPS);

    void setSatelliteTrackGLONASS(String satelliteTrackGLONASS);

    void setSatelliteTrackBDS(String satelliteTrackBDS);

    void setSatelliteTrackGALILEO(String satelliteTrackGALILEO);

    void setSatelliteTrackQZSS(String satelliteTrackQZSS);

    void setSatelliteTrackSBAS(String satelliteTrackSBAS);

    /**
     * The device info setters match the String getters above, including numeric-looking values
     * such as the serial number.
     */
    void setDeviceInfoAppver(String deviceInfoAppver);

    void setDeviceInfoBootver(String deviceInfoBootver);

    void setDeviceInfoModel(String deviceInfoModel);

    void setDeviceInfoPid(String deviceInfoPid);

    void setDeviceInfoSn(String deviceInfoSn);

    void setDeviceInfoHid(String deviceInfoHid);

    /**
     * Battery level and power percent are Strings here, while DeviceAboutInfo holds the power
     * percent as an int.
     */
    void setDevicePowerBattery2(String devicePowerBattery2);

    void setDevicePowerFree(String devicePowerFree);

    boolean isVoiceEnable();

    void setVoiceEnable(boolean mVoenable);

    /**
     * The interval is a double here, while the available intervals in setRecordAvailableInterval
     * are Strings.
     */
    void setRecordInterval(double recordInterval);

    void setRecordAutoRec(boolean recordAutoRec);

    void setRecordStartRecord(boolean recordStartRecord);

    void setRecordBaseRecord(boolean recordBaseRecord);

    boolean isDeviceRecordRtkRecord();

    void setDeviceRecordRtkRecord(boolean deviceRecordRtkRecord);

    String getRecordPointName();

    void setRecordPointName(String recordPointName);

    /**
     * The paired getter is isRecordStopRecord, further down.
     */
    void setIsRecordStopRecord(boolean recordStopRecord);

    void setNmeaParseType(int nmeaParseType);

    String getNetworkCellularNetIccid();

    void setNetworkCellularNetIccid(String networkCellularNetIccid);

    /**
     * Reads the flag set by setNtripWorkparaConnect.
     */
    boolean istNtripWorkparaConnect();

    void setNtripWorkparaConnect(boolean ntripWorkparaConnect);

    /**
     * Pairs with setNmeaParseType above.
     */
    int getNmeaParseType();

    int getPositionEngineType();

    void setPositionEngineType(int positionEngineType);

    void setNetworkCellularNetConnectType(String networkCellularNetConnectType);

    void setNetworkCellularNetApn(String networkCellularNetApn);

    void setNetworkCellularNetApnUser(String networkCellularNetApnUser);

    void setNetworkCellularNetApnPassword(String networkCellularNetApnPassword);

    String getEleAuthScope();

    void setEleAuthScope(String eleAuthScope);

    String getEleAuthCode();

    void setEleAuthCode(String eleAuthCode);

    String getNetworkCellularNetSimChoose();

    void setNetworkCellularNetSimChoose(String networkCellularNetSimChoose);

    String getSpecificCmccInfo();

    boolean isRTKSpecificCmcc();

    void setRTKSpecificCmcc(boolean isRTKSpecificCmcc);

    void setSpecificCmccInfo(String specificCmccInfo);

    void setRecordAvailableInterval(Set<String> recordAvailableInterval);

    double getRecordInterval();

    Set<String> getRecordAvailableInterval();

    /**
     * This is the boolean form of the radio route. A String form with the same base name is at
     * getDeviceRadioRoute.
     */
    boolean isDeviceRadioRoute();

    void setDeviceRadioRoute(boolean DeviceRadioRoute);

    boolean isDeviceRadioRepeater();

    /**
     * 中继模式
     */
    void setDeviceRadioRepeater(boolean radioRepeater);

    boolean isDeviceWiselinkRoute();

    void setDeviceWiselinkRoute(boolean wiselinkRoute);

    /**
     * A boolean getter named with get rather than is. It pairs with setEleAlarmEnable.
     */
    boolean getEleAlarmEnable();

    /**
     * 电子围栏是否开启标志
     */
    void setEleAlarmEnable(boolean isSetEnable);

    String getCurSysMode();

    void setCurSysMode(String currentSysModel);

    String getSpecificCmccInfoUser();

    void setSpecificCmccInfoUser(String specificCmccInfoUser);

    String getDeviceRadioRoute();

    /**
     * Overloads the boolean setDeviceRadioRoute. A null argument selects this String version,
     * since a primitive boolean cannot take null.
     */
    void setDeviceRadioRoute(String DeviceRadioRoute);

    /**
     * Getters for the record flags set by setRecordStartRecord and setIsRecordStopRecord above.
     */
    boolean isRecordStartRecord();

    boolean isRecordStopRecord();

    /**
     * Returns the nested DeviceAboutInfo. Its constructors decide which of its fields are filled.
     */
    AboutMachine.DeviceAboutInfo getDeviceAboutInfo();

    void setDeviceAboutInfo(AboutMachine.DeviceAboutInfo aboutMachine);

    /**
     * Start and stop base are separate booleans, so the interface does not stop both from being
     * true at once.
     */
    boolean isGnssBaseStartBase();

    void setGnssBaseStartBase(boolean baseStartBase);

    boolean isGnssBaseStopBase();

    void setGnssBaseStopBase(boolean baseStopBase);

    boolean isRecordAutoRec();

    boolean isRecordBaseRecord();

    Set<String> getTransportationNtripSourcetableEncode();

    void setTransportationNtripSourcetableEncode(Set<String> transportationNtripSourcetableEncode);

    Set<String> getAvailableLanguage();

    void setAvailableLanguage(Set<String> availableLanguage);

    Set<String> getAvailableFunction();

    void setAvailableFunction(Set<String> availableFunction);

    String getCurDataLink();

    void setCurDataLink(String curDataLink);

    String getLanguage();

    void setLanguage(String currentLanguage);

    /**
     * Getter for setEnableRTCM, declared earlier. It is get-prefixed even though it returns a
     * boolean.
     */
    boolean getEnableRTCM();

    String getRTKExpireDate();

    void setRTKExpireDate(String rtkExpireDate);

    Set<String> getAvailableDatalink();

    void setAvailableDatalink(Set<String> availableDatalink);

    /**
     * 是否支持光纤陀螺仪
     */
    boolean isSupportTcm();

    /**
     * 设置是否支持光纤陀螺仪
     */
    void setSupportTcm(boolean isSupportTcm);

    /**
     * Pairs with isBDSPPPEnable.
     */
    void setBDSPPP(boolean ppp);

    boolean isBDSPPPEnable();

    boolean isUhfBaseFix();

    void setUhfBaseFix(boolean uhfBaseFix);

    String getSicVersion();

    void setSicVersion(String sicVersion);

    /**
     * The NTRIP work parameters are all Strings, including the port, so any numeric check on the
     * port falls to the caller or implementation.
     */
    void setNtripWorkparaMode(String ntripWorkparaMode);

    String getNtripWorkparaMode();

    void setNtripWorkparaIP(String ntripWorkparaIP);

    String getNtripWorkparaIP();

    void setNtripWorkparaPort(String ntripWorkparaPort);

    String getNtripWorkparaPort();

    void setNtripWorkparaPassword(String ntripWorkparaPassword);

    String getNtripWorkparaPassword();

    void setNtripWorkparaUserName(String ntripWorkparaUserName);

    String getNtripWorkparaUserName();

    void setNtripWorkparaMountPoint(String ntripWorkparaMountPoint);

    String getNtripWorkparaMountPoint();

}
