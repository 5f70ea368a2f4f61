/*
 * Holds a default serial device path and baud rate, plus two string keys named for path and baud.
 */
package com.garnovex.device.constants;

public class SerialPortConstants {
    public static final String DEFAULT_PATH = "/dev/ttyMT3";
    public static final int DEFAULT_BAUD = 115200;
    public static final String PATH = "SERIALPORT_PATH";
    public static final String BAUD = "SERIALPORT_BAUD";
}
