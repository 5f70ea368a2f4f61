/*
 * Stores and retrieves receiver settings and status values by mapping each property of the
 * GnssContent interface onto one string key of the inherited mContentProvider. Every getter calls
 * a typed get method with a key and a fallback value. The matching setter calls the put method of
 * the same type with the same key, so a getter returns what was last written under that key, or
 * the fallback when nothing was written. The class declares no fields of its own, so all values
 * live in the provider and are shared with any other code using the same provider and keys. No
 * method here validates, converts or range-checks a value.
 */
package com.garnovex.device.imp.gnss.content;

import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.utils.content.BaseContentProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * Each method only forwards to the provider, so null handling, persistence timing and threading
 * behaviour all come from the provider's get and put methods.
 */
public class GpsDefaultContent extends BaseDeviceContent implements GnssContent {
    /**
     * The constructor hands the provider to the base class and does nothing else. Every method
     * below dereferences mContentProvider, so it must be non-null before any of them is called.
     */
    public GpsDefaultContent(BaseContentProvider contentProvider) {
        super(contentProvider);
    }

    /**
     * String getters fall back to the empty string. A return of "" therefore means either that
     * nothing was written or that "" was written, and the caller cannot tell the two apart from
     * the value alone.
     */
    @Override
    public String getSicVersion() {
        return mContentProvider.getString("DEVICE.SIC_VERSION","");
    }

    /**
     * Setters pass the value straight through with the same key the getter reads. When adding a
     * property, keep the key spelled identically in both methods, or the getter will only ever
     * return its fallback.
     */
    @Override
    public void setSicVersion(String ver) {
        mContentProvider.putString("DEVICE.SIC_VERSION",ver);
    }

    /**
     * The current system mode is a free-form string; nothing here restricts it to a known list.
     */
    @Override
    public String getCurSysMode() {
        return mContentProvider.getString("DEVICE.CUR_SYSMODE","");
    }

    @Override
    public void setCurSysMode(String curSysMode) {
        mContentProvider.putString("DEVICE.CUR_SYSMODE",curSysMode);
    }

    /**
     * Numeric getters fall back to 0 or 0.0 when the key is absent, which looks the same as a
     * stored zero. For example, an unset cut angle reads as 0.0.
     */
    @Override
    public double getCutAngle() {
        return mContentProvider.getDouble("GNSS.CUTANGLE",0.0);
    }

    @Override
    public void setCutAngle(double cutAngle) {
        mContentProvider.putDouble("GNSS.CUTANGLE",cutAngle);
    }

    /**
     * The current data link is a single string, while the available links below are a set under a
     * different key. Nothing here checks that the current link is a member of that set.
     */
    @Override
    public String getCurDataLink() {
        return mContentProvider.getString("DEVICE.CUR_DATALINK","");
    }

    @Override
    public void setCurDataLink(String curDataLink) {
        mContentProvider.putString("DEVICE.CUR_DATALINK",curDataLink);
    }

    /**
     * Set getters pass a new HashSet as the fallback on every call. An absent key therefore yields
     * a fresh empty set that the caller can modify without affecting the fallback returned by
     * later calls.
     */
    @Override
    public Set<String> getAvailableDatalink() {
        return mContentProvider.getStringSet("DEVICE.AVAILABLE_DATALINK", new HashSet<>());
    }

    @Override
    public void setAvailableDatalink(Set<String> availableDatalink) {
        mContentProvider.putStringSet("DEVICE.AVAILABLE_DATALINK",availableDatalink);
    }

    @Override
    public Set<String> getAvailableFunction() {
        return mContentProvider.getStringSet("DEVICE.AVAILABLE_FUNCTION", new HashSet<>());
    }

    @Override
    public void setAvailableFunction(Set<String> availableFunction) {
        mContentProvider.putStringSet("DEVICE.AVAILABLE_FUNCTION",availableFunction);
    }

    /**
     * The expiry date is kept as an opaque string; no date parsing or comparison happens here, so
     * any check against the current time belongs to the caller.
     */
    @Override
    public String getRTKExpireDate() {
        return mContentProvider.getString("DEVICE.EXPIRE_DATE","");
    }

    @Override
    public void setRTKExpireDate(String date) {
        mContentProvider.putString("DEVICE.EXPIRE_DATE",date);
    }

    /**
     * The DEVICE.INFO group stores each identity field (SN, PID, MODEL, HID, BOOTVER, APPVER)
     * under its own key. DEVICE.INFO.MODEL is separate from UHF.INFO.MODEL, which getUhfInfoModel
     * reads.
     */
    @Override
    public String getDeviceInfoSn() {
        return mContentProvider.getString("DEVICE.INFO.SN","");
    }

    @Override
    public void setDeviceInfoSn(String sn) {
        mContentProvider.putString("DEVICE.INFO.SN",sn);
    }

    @Override
    public String getDeviceInfoPid() {
        return mContentProvider.getString("DEVICE.INFO.PID","");
    }

    @Override
    public void setDeviceInfoPid(String pid) {
        mContentProvider.putString("DEVICE.INFO.PID",pid);
    }

    @Override
    public String getDeviceInfoModel() {
        return mContentProvider.getString("DEVICE.INFO.MODEL","");
    }

    @Override
    public void setDeviceInfoModel(String model) {
        mContentProvider.putString("DEVICE.INFO.MODEL",model);
    }

    @Override
    public String getDeviceInfoHid() {
        return mContentProvider.getString("DEVICE.INFO.HID","");
    }

    @Override
    public void setDeviceInfoHid(String hid) {
        mContentProvider.putString("DEVICE.INFO.HID",hid);
    }

    @Override
    public String getDeviceInfoBootver() {
        return mContentProvider.getString("DEVICE.INFO.BOOTVER","");
    }

    @Override
    public void setDeviceInfoBootver(String bootver) {
        mContentProvider.putString("DEVICE.INFO.BOOTVER",bootver);
    }

    @Override
    public String getDeviceInfoAppver() {
        return mContentProvider.getString("DEVICE.INFO.APPVER","");
    }

    @Override
    public void setDeviceInfoAppver(String appver) {
        mContentProvider.putString("DEVICE.INFO.APPVER",appver);
    }

    /**
     * The antenna geometry values under ANTENNA.INFO are independent doubles. Nothing here links
     * L, H, HL1 and HL2 or checks them against each other.
     */
    @Override
    public double getAntennaInfoL() {
        return mContentProvider.getDouble("ANTENNA.INFO.L",0.0);
    }

    @Override
    public void setAntennaInfoL(double l) {
        mContentProvider.putDouble("ANTENNA.INFO.L",l);
    }

    @Override
    public double getAntennaInfoH() {
        return mContentProvider.getDouble("ANTENNA.INFO.H",0.0);
    }

    @Override
    public void setAntennaInfoH(double h) {
        mContentProvider.putDouble("ANTENNA.INFO.H",h);
    }

    @Override
    public double getAntennaInfoHL1() {
        return mContentProvider.getDouble("ANTENNA.INFO.HL1",0.0);
    }

    @Override
    public void setAntennaInfoHL1(double hl1) {
        mContentProvider.putDouble("ANTENNA.INFO.HL1",hl1);
    }

    @Override
    public double getAntennaInfoHL2() {
        return mContentProvider.getDouble("ANTENNA.INFO.HL2",0.0);
    }

    @Override
    public void setAntennaInfoHL2(double hl2) {
        mContentProvider.putDouble("ANTENNA.INFO.HL2",hl2);
    }

    /**
     * The antenna type is a plain string stored apart from the numeric geometry, so changing the
     * type leaves L, H, HL1 and HL2 as they were.
     */
    @Override
    public String getAntennaInfoType() {
        return mContentProvider.getString("ANTENNA.INFO.TYPE","");
    }

    @Override
    public void setAntennaInfoType(String antennaType) {
        mContentProvider.putString("ANTENNA.INFO.TYPE",antennaType);
    }

    /**
     * The available difference types are kept as a set, while the chosen base type at
     * GNSS.BASE.DIFFTYPE is a single string. No code here checks that the chosen type appears in
     * the set.
     */
    @Override
    public Set<String> getAvailableDifftype() {
        return mContentProvider.getStringSet("GNSS.AVAILABLE_DIFFTYPE",new HashSet<>());
    }

    @Override
    public void setAvailableDifftype(Set<String> availableDifftype) {
        mContentProvider.putStringSet("GNSS.AVAILABLE_DIFFTYPE",availableDifftype);
    }

    @Override
    public String getBaseDifftype() {
        return mContentProvider.getString("GNSS.BASE.DIFFTYPE","");
    }

    @Override
    public void setBaseDifftype(String baseDifftype) {
        mContentProvider.putString("GNSS.BASE.DIFFTYPE",baseDifftype);
    }

    /**
     * Each key in this class is written and read with one matching type: putInt with getInt,
     * putDouble with getDouble, and so on. Keep that pairing when adding or changing a property.
     */
    @Override
    public int getBaseInterval() {
        return mContentProvider.getInt("GNSS.BASE.INTERVAL",0);
    }

    @Override
    public void setBaseInterval(int interval) {
        mContentProvider.putInt("GNSS.BASE.INTERVAL",interval);
    }

    /**
     * GNSS.BASE.PDOP is a separate key from GNSS.PDOP, which getGnssPdop reads, so the base value
     * and the general value never overwrite each other.
     */
    @Override
    public double getBasePdop() {
        return mContentProvider.getDouble("GNSS.BASE.PDOP",0.0);
    }

    @Override
    public void setBasePdop(double pdop) {
        mContentProvider.putDouble("GNSS.BASE.PDOP",pdop);
    }

    @Override
    public String getBaseStartMode() {
        return mContentProvider.getString("GNSS.BASE.START_MODE","");
    }

    @Override
    public void setBaseStartMode(String baseStartModel) {
        mContentProvider.putString("GNSS.BASE.START_MODE",baseStartModel);
    }

    /**
     * The base start position keys end in the mixed-case suffixes La, Lo and Al, and getter and
     * setter must spell them exactly alike. Each coordinate falls back to 0.0, so a position that
     * was never set reads as 0.0, 0.0, 0.0.
     */
    @Override
    public double getBaseStartPositionLa() {
        return mContentProvider.getDouble("GNSS.BASE.START_POSITION_La",0.0);
    }

    @Override
    public void setBaseStartPositionLa(double La) {
        mContentProvider.putDouble("GNSS.BASE.START_POSITION_La",La);
    }

    @Override
    public double getBaseStartPositionLo() {
        return mContentProvider.getDouble("GNSS.BASE.START_POSITION_Lo",0.0);
    }

    @Override
    public void setBaseStartPositionLo(double Lo) {
        mContentProvider.putDouble("GNSS.BASE.START_POSITION_Lo",Lo);
    }

    @Override
    public double getBaseStartPositionAl() {
        return mContentProvider.getDouble("GNSS.BASE.START_POSITION_Al",0.0);
    }

    @Override
    public void setBaseStartPositionAl(double Al) {
        mContentProvider.putDouble("GNSS.BASE.START_POSITION_Al",Al);
    }

    /**
     * The method and height under ANTENNA.MEASUREMENT are stored apart from USER_ANTENNA.METHOD
     * and USER_ANTENNA.HEIGHT further down. Writing one pair leaves the other pair unchanged.
     */
    @Override
    public int getAntennaMeasurementMethod() {
        return mContentProvider.getInt("ANTENNA.MEASUREMENT.METHOD",0);
    }

    @Override
    public void setAntennaMeasurementMethod(int antennaMeasureMethod) {
        mContentProvider.putInt("ANTENNA.MEASUREMENT.METHOD",antennaMeasureMethod);
    }

    @Override
    public double getAntennaMeasurementHeight() {
        return mContentProvider.getDouble("ANTENNA.MEASUREMENT.HEIGHT",0.0);
    }

    @Override
    public void setAntennaMeasurementHeight(double antennaMeasureHeight) {
        mContentProvider.putDouble("ANTENNA.MEASUREMENT.HEIGHT",antennaMeasureHeight);
    }

    /**
     * Boolean getters fall back to false, so a flag that was never set reads as off. ENABLE_RTCM
     * further down is the one boolean here whose fallback is true.
     */
    @Override
    public boolean isDeviceRecordRtkRecord() {
        return mContentProvider.getBoolean("DEVICE.RECORD.RTK_RECORD",false);
    }

    @Override
    public void setDeviceRecordRtkRecord(boolean deviceRecordRtkRecord) {
        mContentProvider.putBoolean("DEVICE.RECORD.RTK_RECORD",deviceRecordRtkRecord);
    }

    @Override
    public double getGnssPdop() {
        return mContentProvider.getDouble("GNSS.PDOP",0.0);
    }

    @Override
    public void setGnssPdop(double pdop) {
        mContentProvider.putDouble("GNSS.PDOP",pdop);
    }

    /**
     * The available record intervals are strings in a set, while the current interval at
     * DEVICE.RECORD.INTERVAL is a double. Moving a chosen entry such as "1" into setRecordInterval
     * needs a parse by the caller, because nothing here converts between them.
     */
    @Override
    public Set<String> getRecordAvailableInterval() {
        return mContentProvider.getStringSet("DEVICE.RECORD.AVAILABLE_INTERVAL",new HashSet<>());
    }

    @Override
    public void setRecordAvailableInterval(Set<String> recordAvailableInterval) {
        mContentProvider.putStringSet("DEVICE.RECORD.AVAILABLE_INTERVAL",recordAvailableInterval);
    }

    @Override
    public double getRecordInterval() {
        return mContentProvider.getDouble("DEVICE.RECORD.INTERVAL",0.0);
    }

    @Override
    public void setRecordInterval(double recordInterval) {
        mContentProvider.putDouble("DEVICE.RECORD.INTERVAL",recordInterval);
    }

    @Override
    public boolean isRecordAutoRec() {
        return mContentProvider.getBoolean("DEVICE.RECORD.AUTO_REC",false);
    }

    @Override
    public void setRecordAutoRec(boolean autoRec) {
        mContentProvider.putBoolean("DEVICE.RECORD.AUTO_REC",autoRec);
    }

    /**
     * The point name is stored as given; an empty name and an unset name both read back as "".
     */
    @Override
    public String getRecordPointName() {
        return mContentProvider.getString("DEVICE.RECORD.POINT_NAME","");
    }

    @Override
    public void setRecordPointName(String recordPointName) {
        mContentProvider.putString("DEVICE.RECORD.POINT_NAME",recordPointName);
    }

    @Override
    public boolean isRecordBaseRecord() {
        return mContentProvider.getBoolean("DEVICE.RECORD.BASE_RECORD",false);
    }

    @Override
    public void setRecordBaseRecord(boolean baseRecord) {
        mContentProvider.putBoolean("DEVICE.RECORD.BASE_RECORD",baseRecord);
    }

    /**
     * The XFill enable flag and the XFill expiry date are separate keys. Turning the flag on does
     * not check or touch the date.
     */
    @Override
    public boolean isGnssXfillEnable() {
        return mContentProvider.getBoolean("GNSS.XFILL.ENABLE",false);
    }

    @Override
    public void setGnssXfillEnable(boolean bEnable) {
        mContentProvider.putBoolean("GNSS.XFILL.ENABLE",bEnable);
    }

    @Override
    public String getGnssXfillExpireDate() {
        return mContentProvider.getString("GNSS.XFILL.EXPIRE_DATE","");
    }

    @Override
    public void setGnssXfillExpireDate(String xFillExpireDate) {
        mContentProvider.putString("GNSS.XFILL.EXPIRE_DATE",xFillExpireDate);
    }

    @Override
    public boolean isDeviceWiselinkRoute() {
        return mContentProvider.getBoolean("DEVICE.WISELINK_ROUTE",false);
    }

    @Override
    public void setDeviceWiselinkRoute(boolean wiselinkRoute) {
        mContentProvider.putBoolean("DEVICE.WISELINK_ROUTE",wiselinkRoute);
    }

    /**
     * isDeviceRadioRoute and setDeviceRadioRoute(boolean) use DEVICE.RADIO_ROUTE_OPEN, while the
     * String overloads below use DEVICE.RADIO_ROUTE_TYPE. Java picks the overload from the
     * argument's static type, so passing a boolean writes the open flag and passing a String
     * writes the route type.
     */
    @Override
    public boolean isDeviceRadioRoute() {
        return mContentProvider.getBoolean("DEVICE.RADIO_ROUTE_OPEN",false);
    }

    @Override
    public void setDeviceRadioRoute(boolean radioRoute) {
        mContentProvider.putBoolean("DEVICE.RADIO_ROUTE_OPEN",radioRoute);
    }

    /**
     * getDeviceRadioRoute returns the route type string, not the open flag. Read the flag with
     * isDeviceRadioRoute.
     */
    @Override
    public String getDeviceRadioRoute() {
        return mContentProvider.getString("DEVICE.RADIO_ROUTE_TYPE","");
    }

    @Override
    public void setDeviceRadioRoute(String radioRoute) {
        mContentProvider.putString("DEVICE.RADIO_ROUTE_TYPE",radioRoute);
    }

    /**
     * The channel count and the current channel are independent ints that both fall back to 0. No
     * bound check keeps the current channel below the count.
     */
    @Override
    public int getUhfChannelNum() {
        return mContentProvider.getInt("UHF.CHANNEL_NUM",0);
    }

    @Override
    public void setUhfChannelNum(int uhfChannelNum) {
        mContentProvider.putInt("UHF.CHANNEL_NUM",uhfChannelNum);
    }

    @Override
    public int getUhfCurChannel() {
        return mContentProvider.getInt("UHF.CUR_CHANNEL",0);
    }

    @Override
    public void setUhfCurChannel(int uhfCurChannel) {
        mContentProvider.putInt("UHF.CUR_CHANNEL",uhfCurChannel);
    }

    /**
     * UHF power is a string rather than a number, so comparing or scaling it needs parsing by the
     * caller.
     */
    @Override
    public String getUhfPower() {
        return mContentProvider.getString("UHF.POWER","");
    }

    @Override
    public void setUhfPower(String UhfPower) {
        mContentProvider.putString("UHF.POWER",UhfPower);
    }

    /**
     * UHF.FREQUENCY holds a set of strings, while UHF.CH_FREQUENCY and UHF.BAND_FREQUENCY further
     * down hold single strings. Each is its own key, and nothing ties them together.
     */
    @Override
    public Set<String> getUhfAvailableProtocol() {
        return mContentProvider.getStringSet("UHF.AVAILABLE_PROTOCOL",new HashSet<>());
    }

    @Override
    public void setUhfAvailableProtocol(Set<String> availableProtocol) {
        mContentProvider.putStringSet("UHF.AVAILABLE_PROTOCOL",availableProtocol);
    }

    @Override
    public String getUhfProtocol() {
        return mContentProvider.getString("UHF.PROTOCOL","");
    }

    @Override
    public void setUhfProtocol(String uhfProtocol) {
        mContentProvider.putString("UHF.PROTOCOL",uhfProtocol);
    }

    /**
     * The air baud rate falls back to 0 when unset; nothing here maps it to or checks it against a
     * list of supported rates.
     */
    @Override
    public int getUhfBaudrateAir() {
        return mContentProvider.getInt("UHF.BAUDRATE.AIR",0);
    }

    @Override
    public void setUhfBaudrateAir(int baudrateAir) {
        mContentProvider.putInt("UHF.BAUDRATE.AIR",baudrateAir);
    }

    @Override
    public Set<String> getUhfFrequency() {
        return mContentProvider.getStringSet("UHF.FREQUENCY",new HashSet<>());
    }

    @Override
    public void setUhfFrequency(Set<String> uhfFrequency) {
        mContentProvider.putStringSet("UHF.FREQUENCY",uhfFrequency);
    }

    @Override
    public String getUhfInfoModel() {
        return mContentProvider.getString("UHF.INFO.MODEL","");
    }

    @Override
    public void setUhfInfoModel(String model) {
        mContentProvider.putString("UHF.INFO.MODEL",model);
    }

    /**
     * Each NTRIP work parameter is stored under TRANSPORTATION.NTRIP.WORKPARA_ plus a mixed-case
     * suffix (Mode, IP, Port, UserName, Password, MountPoint). The port is a string, so callers
     * convert it themselves, and an unset port reads as "".
     */
    @Override
    public String getNtripWorkparaMode() {
        return mContentProvider.getString("TRANSPORTATION.NTRIP.WORKPARA_Mode","");
    }

    @Override
    public void setNtripWorkparaMode(String workparaMode) {
        mContentProvider.putString("TRANSPORTATION.NTRIP.WORKPARA_Mode",workparaMode);
    }

    @Override
    public String getNtripWorkparaIP() {
        return mContentProvider.getString("TRANSPORTATION.NTRIP.WORKPARA_IP","");
    }

    @Override
    public void setNtripWorkparaIP(String workparaIP) {
        mContentProvider.putString("TRANSPORTATION.NTRIP.WORKPARA_IP",workparaIP);
    }

    @Override
    public String getNtripWorkparaPort() {
        return mContentProvider.getString("TRANSPORTATION.NTRIP.WORKPARA_Port","");
    }

    @Override
    public void setNtripWorkparaPort(String workparaPort) {
        mContentProvider.putString("TRANSPORTATION.NTRIP.WORKPARA_Port",workparaPort);
    }

    @Override
    public String getNtripWorkparaUserName() {
        return mContentProvider.getString("TRANSPORTATION.NTRIP.WORKPARA_UserName","");
    }

    @Override
    public void setNtripWorkparaUserName(String workparaUserName) {
        mContentProvider.putString("TRANSPORTATION.NTRIP.WORKPARA_UserName",workparaUserName);
    }

    /**
     * The password goes through the same string get and put calls as every other field; nothing in
     * this class transforms it.
     */
    @Override
    public String getNtripWorkparaPassword() {
        return mContentProvider.getString("TRANSPORTATION.NTRIP.WORKPARA_Password","");
    }

    @Override
    public void setNtripWorkparaPassword(String workparaPassword) {
        mContentProvider.putString("TRANSPORTATION.NTRIP.WORKPARA_Password",workparaPassword);
    }

    @Override
    public String getNtripWorkparaMountPoint() {
        return mContentProvider.getString("TRANSPORTATION.NTRIP.WORKPARA_MountPoint","");
    }

    @Override
    public void setNtripWorkparaMountPoint(String workparaMountPoint) {
        mContentProvider.putString("TRANSPORTATION.NTRIP.WORKPARA_MountPoint",workparaMountPoint);
    }

    /**
     * The APN, user, password, connect type and SIM choice are plain strings sharing the
     * NETWORK.CELLULAR_NET prefix. The ICCID further down uses the same prefix but has its own
     * key.
     */
    @Override
    public String getNetworkCellularNetApn() {
        return mContentProvider.getString("NETWORK.CELLULAR_NET.APN","");
    }

    @Override
    public void setNetworkCellularNetApn(String networkCellularNetApn) {
        mContentProvider.putString("NETWORK.CELLULAR_NET.APN",networkCellularNetApn);
    }

    @Override
    public String getNetworkCellularNetApnUser() {
        return mContentProvider.getString("NETWORK.CELLULAR_NET.APN_USER","");
    }

    @Override
    public void setNetworkCellularNetApnUser(String networkCellularNetApnUser) {
        mContentProvider.putString("NETWORK.CELLULAR_NET.APN_USER",networkCellularNetApnUser);
    }

    @Override
    public String getNetworkCellularNetApnPassword() {
        return mContentProvider.getString("NETWORK.CELLULAR_NET.APN_PASSWORD","");
    }

    @Override
    public void setNetworkCellularNetApnPassword(String networkCellularNetApnPassword) {
        mContentProvider.putString("NETWORK.CELLULAR_NET.APN_PASSWORD",networkCellularNetApnPassword);
    }

    @Override
    public String getNetworkCellularNetConnectType() {
        return mContentProvider.getString("NETWORK.CELLULAR_NET.CONNECT_TYPE","");
    }

    @Override
    public void setNetworkCellularNetConnectType(String networkCellularNetConnectType) {
        mContentProvider.putString("NETWORK.CELLULAR_NET.CONNECT_TYPE",networkCellularNetConnectType);
    }

    @Override
    public String getNetworkCellularNetSimChoose() {
        return mContentProvider.getString("NETWORK.CELLULAR_NET.SIM_CHOOSE","");
    }

    @Override
    public void setNetworkCellularNetSimChoose(String networkCellularNetSimChoose) {
        mContentProvider.putString("NETWORK.CELLULAR_NET.SIM_CHOOSE",networkCellularNetSimChoose);
    }

    /**
     * The source table encodings are a set with a fresh empty set as the fallback, like the other
     * set getters except getAvailableLanguage.
     */
    @Override
    public Set<String> getTransportationNtripSourcetableEncode() {
        return mContentProvider.getStringSet("TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE",new HashSet<>());
    }

    @Override
    public void setTransportationNtripSourcetableEncode(Set<String> transportationNtripSourcetableEncode) {
        mContentProvider.putStringSet("TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE",transportationNtripSourcetableEncode);
    }

    /**
     * The Wi-Fi client work parameters are one string at NETWORK.WIFI.CLIENT.WORKPARA. The access
     * point list below is stored separately as an object under NETWORK.WIFI.CLIENT.APLIST.
     */
    @Override
    public String getNetworkWifiClientWorkpara() {
        return mContentProvider.getString("NETWORK.WIFI.CLIENT.WORKPARA","");
    }

    @Override
    public void setNetworkWifiClientWorkpara(String networkWifiClientWorkpara) {
        mContentProvider.putString("NETWORK.WIFI.CLIENT.WORKPARA",networkWifiClientWorkpara);
    }

    @Override
    public boolean isDeviceRadioRepeater() {
        return mContentProvider.getBoolean("DEVICE.RADIO_REPEATER",false);
    }

    @Override
    public void setDeviceRadioRepeater(boolean deviceRadioRepeater) {
        mContentProvider.putBoolean("DEVICE.RADIO_REPEATER",deviceRadioRepeater);
    }

    /**
     * The base-fix flag and the base id are separate keys; setting one does not clear or change
     * the other.
     */
    @Override
    public boolean isUhfBaseFix() {
        return mContentProvider.getBoolean("UHF.BASE_FIX",false);
    }

    @Override
    public void setUhfBaseFix(boolean uhfBaseFix) {
        mContentProvider.putBoolean("UHF.BASE_FIX",uhfBaseFix);
    }

    @Override
    public String getUhfBaseId() {
        return mContentProvider.getString("UHF.BASE_ID","");
    }

    @Override
    public void setUhfBaseId(String baseId) {
        mContentProvider.putString("UHF.BASE_ID",baseId);
    }

    /**
     * The channel frequency and the band frequency are each a single string with "" as the
     * fallback.
     */
    @Override
    public String getUhfChFrequency() {
        return mContentProvider.getString("UHF.CH_FREQUENCY","");
    }

    @Override
    public void setUhfChFrequency(String chFrequency) {
        mContentProvider.putString("UHF.CH_FREQUENCY",chFrequency);
    }

    @Override
    public String getUhfBandFrequency() {
        return mContentProvider.getString("UHF.BAND_FREQUENCY","");
    }

    @Override
    public void setUhfBandFrequency(String uhfBandFrequency) {
        mContentProvider.putString("UHF.BAND_FREQUENCY",uhfBandFrequency);
    }

    /**
     * The access point list is read with getObject and cast to Set<WifiApPara>. Because of generic
     * erasure, the cast only checks that the stored object is a Set. A set holding other element
     * types therefore fails later, when an element is used as WifiApPara, so store only a Set of
     * WifiApPara under this key.
     */
    @Override
    public Set<WifiApPara> getNetworkWifiClientAplist() {
        return (Set<WifiApPara>)mContentProvider.getObject("NETWORK.WIFI.CLIENT.APLIST",new HashSet<WifiApPara>());
    }

    @Override
    public void setNetworkWifiClientAplist(Set<WifiApPara> networkWifiClientAplist) {
        mContentProvider.putObject("NETWORK.WIFI.CLIENT.APLIST",networkWifiClientAplist);
    }

    /**
     * Start-base and stop-base are two separate keys, so both can read true at once. Nothing here
     * clears one when the other is set.
     */
    @Override
    public boolean isGnssBaseStartBase() {
        return mContentProvider.getBoolean("GNSS.BASE.START_BASE",false);
    }

    @Override
    public void setGnssBaseStartBase(boolean baseStartBase) {
        mContentProvider.putBoolean("GNSS.BASE.START_BASE",baseStartBase);
    }

    @Override
    public boolean isGnssBaseStopBase() {
        return mContentProvider.getBoolean("GNSS.BASE.STOP_BASE",false);
    }

    @Override
    public void setGnssBaseStopBase(boolean baseStopBase) {
        mContentProvider.putBoolean("GNSS.BASE.STOP_BASE",baseStopBase);
    }

    /**
     * The free power and second battery values are strings with "" as the fallback; callers parse
     * them if they need numbers.
     */
    @Override
    public String getDevicePowerFree() {
        return mContentProvider.getString("DEVICE.POWER_FREE","");
    }

    @Override
    public void setDevicePowerFree(String powerFree) {
        mContentProvider.putString("DEVICE.POWER_FREE",powerFree);
    }

    @Override
    public String getDevicePowerBattery2() {
        return mContentProvider.getString("DEVICE.POWER_BATTERY2","");
    }

    @Override
    public void setDevicePowerBattery2(String powerBattery2) {
        mContentProvider.putString("DEVICE.POWER_BATTERY2",powerBattery2);
    }

    /**
     * istNtripWorkparaConnect reads the key ending in WORKPARA_STATUE, the same key
     * setNtripWorkparaConnect writes. The method names differ, but the shared key ties them
     * together.
     */
    @Override
    public boolean istNtripWorkparaConnect() {
        return mContentProvider.getBoolean("TRANSPORTATION.NTRIP.WORKPARA_STATUE",false);
    }

    @Override
    public void setNtripWorkparaConnect(boolean workparaConnect) {
        mContentProvider.putBoolean("TRANSPORTATION.NTRIP.WORKPARA_STATUE",workparaConnect);
    }

    @Override
    public int getUserAntennaMethod() {
        return mContentProvider.getInt("USER_ANTENNA.METHOD",0);
    }

    @Override
    public void setUserAntennaMethod(int userAntennaMethod) {
        mContentProvider.putInt("USER_ANTENNA.METHOD",userAntennaMethod);
    }

    /**
     * The user antenna height falls back to 1.8 rather than 0.0. An unset height therefore reads
     * as 1.8, while a stored 0.0 comes back as 0.0.
     */
    @Override
    public double getUserAntennaHeight() {
        return mContentProvider.getDouble("USER_ANTENNA.HEIGHT",1.8);
    }

    @Override
    public void setUserAntennaHeight(double userAntennaHeight) {
        mContentProvider.putDouble("USER_ANTENNA.HEIGHT",userAntennaHeight);
    }

    /**
     * Record start and record stop are separate flags, like base start and stop, and both can be
     * true together. setIsRecordStopRecord is the setter paired with isRecordStopRecord through
     * DEVICE.RECORD.STOP_RECORD.
     */
    @Override
    public boolean isRecordStartRecord() {
        return mContentProvider.getBoolean("DEVICE.RECORD.START_RECORD",false);
    }

    @Override
    public void setRecordStartRecord(boolean startRecord) {
        mContentProvider.putBoolean("DEVICE.RECORD.START_RECORD",startRecord);
    }

    @Override
    public boolean isRecordStopRecord() {
        return mContentProvider.getBoolean("DEVICE.RECORD.STOP_RECORD",false);
    }

    @Override
    public void setIsRecordStopRecord(boolean stopRecord) {
        mContentProvider.putBoolean("DEVICE.RECORD.STOP_RECORD",stopRecord);
    }

    @Override
    public String getSpecificCmccInfo() {
        return mContentProvider.getString("SPECIFIC.CMCC_INFO","");
    }

    @Override
    public void setSpecificCmccInfo(String specificCmccInfo) {
        mContentProvider.putString("SPECIFIC.CMCC_INFO",specificCmccInfo);
    }

    @Override
    public boolean isRTKSpecificCmcc() {
        return mContentProvider.getBoolean("SPECIFIC.CMCC_INFO_RTK",false);
    }

    @Override
    public void setRTKSpecificCmcc(boolean cmcc_info_rtk) {
        mContentProvider.putBoolean("SPECIFIC.CMCC_INFO_RTK",cmcc_info_rtk);
    }

    /**
     * The NMEA parse type falls back to 98, not 0, when unset. A check that treats 0 as unset will
     * therefore never see an unset value here.
     */
    @Override
    public int getNmeaParseType() {
        return mContentProvider.getInt("NMEA_PARSE_TYPE",98);
    }

    @Override
    public void setNmeaParseType(int nmeaParseType) {
        mContentProvider.putInt("NMEA_PARSE_TYPE",nmeaParseType);
    }

    /**
     * The decoder authorization and the decoder software version are kept as opaque strings under
     * separate keys.
     */
    @Override
    public String getGnssDecoderAuthorization() {
        return mContentProvider.getString("GNSS_DECODER_AUTHORIZATION","");
    }

    @Override
    public void setGnssDecoderAuthorization(String gnssDecoderAuthorization) {
        mContentProvider.putString("GNSS_DECODER_AUTHORIZATION",gnssDecoderAuthorization);
    }

    @Override
    public String getGnssDecoderSoftwareVer() {
        return mContentProvider.getString("GNSS_DECODER_SOFTWARE_VER","");
    }

    @Override
    public void setGnssDecoderSoftwareVer(String gnssDecoderSoftwareVer) {
        mContentProvider.putString("GNSS_DECODER_SOFTWARE_VER",gnssDecoderSoftwareVer);
    }

    /**
     * The position engine type is an int with fallback 0; nothing here limits which values may be
     * stored.
     */
    @Override
    public int getPositionEngineType() {
        return mContentProvider.getInt("POSITION_ENGINE_TYPE",0);
    }

    @Override
    public void setPositionEngineType(int positionEngineType) {
        mContentProvider.putInt("POSITION_ENGINE_TYPE",positionEngineType);
    }

    /**
     * SUPPORT_TCM is a plain flag that falls back to false when unset.
     */
    @Override
    public boolean isSupportTcm() {
        return mContentProvider.getBoolean("SUPPORT_TCM",false);
    }

    @Override
    public void setSupportTcm(boolean supportTcm) {
        mContentProvider.putBoolean("SUPPORT_TCM",supportTcm);
    }

    /**
     * The about info is read with getObject under key "STA" and cast to
     * AboutMachine.DeviceAboutInfo. When nothing is stored, a new DeviceAboutInfo built with false
     * is returned. Any other type stored under "STA" makes this cast throw ClassCastException.
     */
    @Override
    public AboutMachine.DeviceAboutInfo getDeviceAboutInfo() {
        return (AboutMachine.DeviceAboutInfo)mContentProvider.getObject("STA",new AboutMachine.DeviceAboutInfo(false));
    }

    @Override
    public void setDeviceAboutInfo(AboutMachine.DeviceAboutInfo deviceAboutInfo) {
        mContentProvider.putObject("STA",deviceAboutInfo);
    }

    /**
     * The GNSS firmware version and the UHF firmware version below use separate keys, and both
     * differ from the DEVICE.INFO version keys.
     */
    @Override
    public String getGnssInfoFirmwareVer() {
        return mContentProvider.getString("GNSS.INFO.FIRMWARE_VER","");
    }

    @Override
    public void setGnssInfoFirmwareVer(String ver) {
        mContentProvider.putString("GNSS.INFO.FIRMWARE_VER",ver);
    }

    @Override
    public String getUhfInfoFirmwareVer() {
        return mContentProvider.getString("UHF.INFO.FIRMWARE_VER","");
    }

    @Override
    public void setUhfInfoFirmwareVer(String ver) {
        mContentProvider.putString("UHF.INFO.FIRMWARE_VER",ver);
    }

    /**
     * The ICCID is stored as a string under the cellular prefix; nothing here checks its length or
     * format.
     */
    @Override
    public String getNetworkCellularNetIccid() {
        return mContentProvider.getString("NETWORK.CELLULAR_NET.ICCID","");
    }

    @Override
    public void setNetworkCellularNetIccid(String CELLULAR_NET_ICCID) {
        mContentProvider.putString("NETWORK.CELLULAR_NET.ICCID",CELLULAR_NET_ICCID);
    }

    @Override
    public String getSpecificCmccInfoUser() {
        return mContentProvider.getString("SPECIFIC.CMCC_INFO_USER","");
    }

    @Override
    public void setSpecificCmccInfoUser(String cmccInfoUser) {
        mContentProvider.putString("SPECIFIC.CMCC_INFO_USER",cmccInfoUser);
    }

    /**
     * ENABLE_RTCM falls back to true, so an unset key reads as enabled and only an explicit false
     * turns it off.
     */
    @Override
    public boolean getEnableRTCM() {
        return mContentProvider.getBoolean("ENABLE_RTCM", true);
    }

    @Override
    public void setEnableRTCM(boolean bEnableRTCM) {
        mContentProvider.putBoolean("ENABLE_RTCM", bEnableRTCM);
    }

    /**
     * The current language at DEVICE.CUR_LANGUAGE is independent of the DEVICE.AVAILABLE_LANGUAGE
     * set; nothing checks that it is listed there.
     */
    @Override
    public void setLanguage(String value) {
        mContentProvider.putString("DEVICE.CUR_LANGUAGE",value);
    }

    @Override
    public String getLanguage() {
        return mContentProvider.getString("DEVICE.CUR_LANGUAGE","");
    }

    @Override
    public void setVoiceEnable(boolean value) {
        mContentProvider.putBoolean("DEVICE.VOICE_ENABLE",value);
    }

    @Override
    public boolean isVoiceEnable() {
        return mContentProvider.getBoolean("DEVICE.VOICE_ENABLE",false);
    }

    /**
     * setBDSPPP and isBDSPPPEnable share the key GNSS.BDSPPP_ENABLE, even though their names
     * differ.
     */
    @Override
    public void setBDSPPP(boolean value) {
        mContentProvider.putBoolean("GNSS.BDSPPP_ENABLE",value);
    }

    @Override
    public boolean isBDSPPPEnable() {
        return mContentProvider.getBoolean("GNSS.BDSPPP_ENABLE",false);
    }

    /**
     * The fix mode is a free-form string with "" as the fallback.
     */
    @Override
    public void setFixMode(String value) {
        mContentProvider.putString("GNSS.FIX_MODE",value);
    }

    @Override
    public String getFixMode() {
        return mContentProvider.getString("GNSS.FIX_MODE","");
    }

    @Override
    public void setAvailableLanguage(Set<String> set) {
        mContentProvider.putStringSet("DEVICE.AVAILABLE_LANGUAGE",set);
    }

    /**
     * Unlike every other set getter here, this one falls back to null. An unset list therefore
     * returns null rather than an empty set, and callers must check for null before iterating.
     */
    @Override
    public Set<String> getAvailableLanguage() {
        return mContentProvider.getStringSet("DEVICE.AVAILABLE_LANGUAGE",null);
    }

    /**
     * The ELECFENCE alarm flag, auth scope and auth code are three independent keys. Setting the
     * flag does not require the scope or code to be present.
     */
    @Override
    public void setEleAlarmEnable(boolean value) {
        mContentProvider.putBoolean("ELECFENCE.ALARM_ENABLE", value);
    }

    @Override
    public boolean getEleAlarmEnable() {
        return mContentProvider.getBoolean("ELECFENCE.ALARM_ENABLE",false);
    }

    @Override
    public void setEleAuthScope(String value) {
        mContentProvider.putString("ELECFENCE.AUTH_SCOPE", value);
    }

    @Override
    public String getEleAuthScope() {
        return mContentProvider.getString("ELECFENCE.AUTH_SCOPE","");
    }

    @Override
    public void setEleAuthCode(String value) {
        mContentProvider.putString("ELECFENCE.AUTH_CODE", value);
    }

    @Override
    public String getEleAuthCode() {
        return mContentProvider.getString("ELECFENCE.AUTH_CODE","");
    }

    /**
     * The data log time is a string and the data log switch is a separate boolean that falls back
     * to false.
     */
    @Override
    public void setDataLogTime(String value) {
        mContentProvider.putString("DEVICE.RECORD.DATALOG_TIME", value);
    }

    @Override
    public String getDataLogTime() {
        return mContentProvider.getString("DEVICE.RECORD.DATALOG_TIME","");
    }

    @Override
    public void setDataLogSwitch(boolean value) {
        mContentProvider.putBoolean("DEVICE.RECORD.DATALOG_SWITCH", value);
    }

    @Override
    public boolean getDataLogSwitch() {
        return mContentProvider.getBoolean("DEVICE.RECORD.DATALOG_SWITCH", false);
    }

    /**
     * Satellite settings use two string keys per system, GNSS.SATELLITE.ENABLE.<system> and
     * GNSS.SATELLITE.TRACK.<system>, for GPS, GLONASS, GALILEO, BDS, SBAS and QZSS. That gives
     * twelve keys, each with "" as the fallback. All twelve setters come first, followed by all
     * twelve getters.
     */
    @Override
    public void setSatelliteEnableQZSS(String value) {
        mContentProvider.putString("GNSS.SATELLITE.ENABLE.QZSS", value);
    }

    /**
     * Track and enable values are stored apart, so writing a system's track value leaves its
     * enable value unchanged.
     */
    @Override
    public void setSatelliteTrackGLONASS(String value) {
        mContentProvider.putString("GNSS.SATELLITE.TRACK.GLONASS", value);
    }

    @Override
    public void setSatelliteTrackGPS(String value) {
        mContentProvider.putString("GNSS.SATELLITE.TRACK.GPS", value);
    }

    @Override
    public void setSatelliteTrackGALILEO(String value) {
        mContentProvider.putString("GNSS.SATELLITE.TRACK.GALILEO", value);
    }

    @Override
    public void setSatelliteTrackBDS(String value) {
        mContentProvider.putString("GNSS.SATELLITE.TRACK.BDS", value);
    }

    @Override
    public void setSatelliteTrackSBAS(String value) {
        mContentProvider.putString("GNSS.SATELLITE.TRACK.SBAS", value);
    }

    @Override
    public void setSatelliteTrackQZSS(String value) {
        mContentProvider.putString("GNSS.SATELLITE.TRACK.QZSS", value);
    }

    /**
     * The enable value for each system is only stored here; nothing applies it to tracking.
     */
    @Override
    public void setSatelliteEnableGPS(String value) {
        mContentProvider.putString("GNSS.SATELLITE.ENABLE.GPS", value);
    }

    @Override
    public void setSatelliteEnableGLONASS(String value) {
        mContentProvider.putString("GNSS.SATELLITE.ENABLE.GLONASS", value);
    }

    @Override
    public void setSatelliteEnableGALILEO(String value) {
        mContentProvider.putString("GNSS.SATELLITE.ENABLE.GALILEO", value);
    }

    @Override
    public void setSatelliteEnableBDS(String value) {
        mContentProvider.putString("GNSS.SATELLITE.ENABLE.BDS", value);
    }

    @Override
    public void setSatelliteEnableSBAS(String value) {
        mContentProvider.putString("GNSS.SATELLITE.ENABLE.SBAS", value);
    }

    /**
     * Each getter must read the exact key its setter writes. For example, setSatelliteEnableQZSS
     * writes GNSS.SATELLITE.ENABLE.QZSS, and this getter reads the same key.
     */
    @Override
    public String getSatelliteEnableQZSS() {
        return mContentProvider.getString("GNSS.SATELLITE.ENABLE.QZSS","");
    }

    @Override
    public String getSatelliteTrackGLONASS() {
        return mContentProvider.getString("GNSS.SATELLITE.TRACK.GLONASS","");
    }

    @Override
    public String getSatelliteTrackGPS() {
        return mContentProvider.getString("GNSS.SATELLITE.TRACK.GPS","");
    }

    @Override
    public String getSatelliteTrackGALILEO() {
        return mContentProvider.getString("GNSS.SATELLITE.TRACK.GALILEO","");
    }

    @Override
    public String getSatelliteTrackBDS() {
        return mContentProvider.getString("GNSS.SATELLITE.TRACK.BDS","");
    }

    @Override
    public String getSatelliteTrackSBAS() {
        return mContentProvider.getString("GNSS.SATELLITE.TRACK.SBAS","");
    }

    /**
     * The QZSS track getter follows the same pattern, with fallback "" when nothing was written.
     */
    @Override
    public String getSatelliteTrackQZSS() {
        return mContentProvider.getString("GNSS.SATELLITE.TRACK.QZSS", "");
    }

    @Override
    public String getSatelliteEnableGPS() {
        return mContentProvider.getString("GNSS.SATELLITE.ENABLE.GPS","");
    }

    @Override
    public String getSatelliteEnableGLONASS() {
        return mContentProvider.getString("GNSS.SATELLITE.ENABLE.GLONASS","");
    }

    @Override
    public String getSatelliteEnableGALILEO() {
        return mContentProvider.getString("GNSS.SATELLITE.ENABLE.GALILEO","");
    }

    @Override
    public String getSatelliteEnableBDS() {
        return mContentProvider.getString("GNSS.SATELLITE.ENABLE.BDS","");
    }

    /**
     * This is the last satellite getter. An unset SBAS enable value reads as "", the same as an
     * explicit empty string.
     */
    @Override
    public String getSatelliteEnableSBAS() {
        return mContentProvider.getString("GNSS.SATELLITE.ENABLE.SBAS","");
    }
}
