/*
 * Lists the connection kinds a device can use and maps some of them to display names. getAliasName
 * starts from the None label and replaces it only for None, LocalGps, Demo, Bluetooth, SerialPort,
 * Socket and WLAN. LocalGps gets the GNSS string and WLAN gets a literal. Every other constant
 * keeps the None label.
 */
package com.garnovex.device;

import android.content.Context;

import com.garnovex.mobilegnss.sdk.test.R;

public enum  DeviceType {
    None,
    LocalGps,
    Demo,
    TotalStation,
    Bluetooth,
    SerialPort,
    TServer,
    Socket,
    WLAN,
    Ntrip,
    Cors,
    Http,
    Gnss,
    Boat,
    Udp;

    public static String getAliasName(Context context, DeviceType type) {
        String aliasName = context.getResources().getString(R.string.sthlib_device_type_none);
        // A null type throws NullPointerException here, because Java switches on an enum through
        // its ordinal() method.
        switch (type) {
            case None:
                aliasName = context.getResources().getString(R.string.sthlib_device_type_none);
                break;
            case LocalGps:
                aliasName = context.getResources().getString(R.string.sthlib_device_type_gnss);
                break;
            case Demo:
                aliasName = context.getResources().getString(R.string.sthlib_device_type_demo);
                break;
            case Bluetooth:
                aliasName = context.getResources().getString(R.string.sthlib_device_type_bluetooth);
                break;
            case SerialPort:
                aliasName = context.getResources().getString(R.string.sthlib_device_type_serialport);
                break;
            case Socket:
                aliasName = context.getResources().getString(R.string.sthlib_device_type_socket);
                break;
            case WLAN:
                aliasName = "WLAN";
                break;
            default:
                break;
        }
        return aliasName;
    }
}
