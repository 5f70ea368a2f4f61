/*
 * Device info extended with a total station's SN, firmware version, type and connection mode as
 * public fields.
 */
package com.garnovex.device.imp.totalstation;

import com.garnovex.device.DeviceInfo;

public class TotalStationDeviceInfo extends DeviceInfo{

    public String SN;

    public String firmwareVersion;

    public TotalStationType totalStationType;

    public TotalStationConnectionMode connectionMode;

}
