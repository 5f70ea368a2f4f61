/*
 * Abstract factory: DeviceManager.Builder passes it the content first, then calls build to get the
 * Device.
 */
package com.garnovex.device;

import com.garnovex.device.base.content.BaseDeviceContent;

public abstract class DeviceBuilder {
    public abstract Device build();

    public abstract DeviceBuilder content(BaseDeviceContent baseDeviceContent);
}
