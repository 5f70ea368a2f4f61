/*
 * isDisconnectEvent returns true only for the six events compared below and false for any other
 * value, null included.
 */
package com.garnovex.device.utils;

import com.garnovex.device.DeviceEvent;

public class DeviceUtil
{
    /**
     * 当前事件是否为断开连接相关的事件
     */
    static public boolean isDisconnectEvent(DeviceEvent event)
    {
        boolean flag = false;
        flag |= (event == DeviceEvent.DEVICE_CONNECT_FAILED);
        flag |= (event == DeviceEvent.DEVICE_INIT_FAILED);
        flag |= (event == DeviceEvent.DEVICE_NOT_FOUNT);

        flag |= (event == DeviceEvent.DEVICE_DISCONNECTED);
        flag |= (event == DeviceEvent.DEVICE_DISCONNECT_FAILED);

        flag |= (event == DeviceEvent.DEVICE_NOT_CONNECTED);

        return  flag;
    }
}
