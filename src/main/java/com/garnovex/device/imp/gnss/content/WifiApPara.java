/*
 * Plain record of one access point's SSID, signal and encryption flag.
 */
package com.garnovex.device.imp.gnss.content;

public class WifiApPara {
    public String strSSID = "";
    public int nSignal = 0;
    public boolean bEncryption = false;
}
