/*
 * Holds the standard Bluetooth Serial Port Profile UUID, plus two string keys for an address and a
 * UUID.
 */
package com.garnovex.device.constants;

import java.util.UUID;

public class BluetoothConstants {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final String BT_ADDRESS = "bt_address";
    public static final String BT_UUID = "bt_uuid";

}
