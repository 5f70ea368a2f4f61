/*
 * Ways a total station can be reached: SerialPort, TServer or Bluetooth.
 */
package com.garnovex.device.imp.totalstation;

public enum TotalStationConnectionMode {
    SerialPort,
    TServer,
    Bluetooth
}
