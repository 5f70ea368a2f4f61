package com.garnovex.device.api;

/**
 * Http设备接口
 */
public interface Http extends DeviceAPI {
}
