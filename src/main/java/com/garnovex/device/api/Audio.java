package com.garnovex.device.api;

/**
 * 声音API
 */
public interface Audio extends DeviceAPI {
}
