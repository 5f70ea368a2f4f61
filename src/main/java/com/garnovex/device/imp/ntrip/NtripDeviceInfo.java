/*
 * NTRIP device info type that adds no members to DeviceInfo.
 */
package com.garnovex.device.imp.ntrip;

import com.garnovex.device.DeviceInfo;

public class NtripDeviceInfo extends DeviceInfo{}
