/*
 * Holds one shared integer default for total station data receiving.
 */
package com.garnovex.device.constants;

public class TotalStationConstants {

    public static final int DEFAULT_DATA_RECEIVE_INTERVAL = 20;

}
