/*
 * Kinds of total station that TotalStationDeviceInfo can report.
 */
package com.garnovex.device.imp.totalstation;

public enum TotalStationType {

    UnkownType,

    AnroidTotalStation;
}
