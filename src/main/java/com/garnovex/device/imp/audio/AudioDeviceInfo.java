/*
 * Declares an audio DeviceInfo subtype that adds no fields of its own.
 */
package com.garnovex.device.imp.audio;

import com.garnovex.device.DeviceInfo;

public class AudioDeviceInfo extends DeviceInfo {
}
