/*
 * Computes the antenna height for the receiver in DeviceManager.rtkDevice. The no-argument form
 * reads the user's method and height from the receiver's Gnss content and passes them to the
 * two-argument form. That form adds the antenna offsets from the same content according to the
 * method. Both return 0.0 when there is no receiver or API.
 */
package com.garnovex.device.utils;

import com.garnovex.device.DeviceManager;
import com.garnovex.device.DeviceType;
import com.garnovex.device.api.Gnss;

public class BluetoothUtil {

    static public double getAntennaHigh(){
        if(DeviceManager.rtkDevice == null) return 0.0;
        // Other link types give 0.0 here, while the two-argument form returns the entered height
        // unchanged for them.
        if(DeviceManager.rtkDevice.getDataLinkType() != DeviceType.Bluetooth &&
                DeviceManager.rtkDevice.getDataLinkType() != DeviceType.Socket)
            return  0.0;

        Gnss api = (Gnss)DeviceManager.rtkDevice.getAPI();
        if(api == null) return 0.0;

        return getAntennaHigh(api.getContent().getUserAntennaMethod(),api.getContent().getUserAntennaHeight());
    }

    // 上杆位置高度，立杆，地标，直高
    public static double dSideR = 0.12;
    static public double getAntennaHigh(int userAntennaMethod, double userAntennaHeight){
        if(DeviceManager.rtkDevice == null) return 0.0;
        if(DeviceManager.rtkDevice.getDataLinkType() != DeviceType.Bluetooth &&
                DeviceManager.rtkDevice.getDataLinkType() != DeviceType.Socket)
            return  userAntennaHeight;

        Gnss api = (Gnss)DeviceManager.rtkDevice.getAPI();
        if(api == null) return 0.0;

        // 上杆
        double updateHeight = userAntennaHeight;
        double mU1     = api.getContent().getAntennaInfoHL1();      // 单位：m
        double sideL   = api.getContent().getAntennaInfoL();      // 单位：m
        double solidH  = api.getContent().getAntennaInfoH();      // 单位：m

        // 核准高为0，不管什么点都不考虑上杆
        if(mU1 > 0.0001)
        {
            // 实际高>0
            if(updateHeight > 0.0001)
            {
                if(userAntennaMethod == 1)
                {
                    // Treats the reading as a hypotenuse over sideL, e.g. 1.5 with sideL 0.3,
                    // solidH 0.1 and mU1 0.05 gives sqrt(2.16) - 0.1 + 0.05 ≈ 1.420; a reading
                    // shorter than sideL yields NaN, which becomes 0.
                    updateHeight = Math.sqrt(userAntennaHeight * userAntennaHeight - sideL * sideL) - solidH + mU1;
                    if(!Double.isNaN(updateHeight))
                    {
                    }
                    else
                    {
                        updateHeight = 0;
                    }
                }
                else
                {
                    // Method 2 adds only mU1, method 3 uses the fixed dSideR and no solidH, and
                    // method 0 or any other value keeps the height.
                    if (userAntennaMethod == 2) {
                        updateHeight = updateHeight + mU1;
                    } else {
                        if (userAntennaMethod == 3) {
                            updateHeight = Math.sqrt(updateHeight * updateHeight - dSideR * dSideR) + mU1;
                            if (!Double.isNaN(updateHeight)) {
                            } else {
                                updateHeight = 0;
                            }
                        }
                    }
                }
            }
            // 实际高<=0
            else
            {
                // Works on the magnitude and negates the root or height term while still adding
                // mU1, e.g. method 2 with -1.2 and mU1 0.05 gives -1.15.
                double tmp = Math.abs(updateHeight);
                if (userAntennaMethod == 0) {
                    updateHeight = -tmp ;
                } else {
                    if (userAntennaMethod == 1) {
                        updateHeight = -Math.sqrt(tmp * tmp - sideL * sideL) - solidH + mU1;
                        if (!Double.isNaN(updateHeight)) {
                        } else {
                            updateHeight = 0;
                        }
                    } else {
                        if (userAntennaMethod == 2) {
                            updateHeight = -tmp + mU1;
                        } else {
                            if (userAntennaMethod == 3) {
                                updateHeight = -Math.sqrt(tmp * tmp - dSideR * dSideR) + mU1;
                                if (!Double.isNaN(updateHeight)) {
                                } else {
                                    updateHeight = 0;
                                }
                            }
                        }
                    }
                }
            }
        }
        return  updateHeight;
    }

}
