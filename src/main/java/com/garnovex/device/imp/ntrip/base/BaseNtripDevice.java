/*
 * Abstract base for NTRIP devices, holding the info object that subclasses fill in.
 */
package com.garnovex.device.imp.ntrip.base;

import com.garnovex.device.Device;
import com.garnovex.device.imp.ntrip.NtripDeviceInfo;

abstract public class BaseNtripDevice extends Device{
    protected NtripDeviceInfo mDeviceInfo;
}
