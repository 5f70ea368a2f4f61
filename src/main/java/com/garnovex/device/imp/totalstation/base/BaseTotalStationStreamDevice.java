/*
 * Total station that delegates I/O to a separate stream device. It counts as connected only when
 * both its own base check and mStreamDevice report connected, and it sends commands by building
 * their bytes and forwarding them.
 */
package com.garnovex.device.imp.totalstation.base;

import com.garnovex.device.Device;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.base.command.Command;
import com.garnovex.device.imp.totalstation.content.TotalStationDeviceContent;

public abstract class BaseTotalStationStreamDevice extends BaseTotalStationDevice {

    protected Device mStreamDevice;

    public boolean isConnected() {
        if (super.isConnected() && mStreamDevice != null && mStreamDevice.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean sendData(byte[] data, int offset, int length) {
        // While disconnected the bytes are dropped and false is returned, so callers must check
        // the result.
        if (isConnected()) {
            return mStreamDevice.sendData(data, offset, length);
        }
        return false;
    }

    @Override
    public void setContent(TotalStationDeviceContent content) {
        mContent = content;
    }

    @Override
    public void sendCMD(Command cmd) {
        // Null commands are ignored; built bytes go through the two-argument sendData.
        if (cmd != null) {
            byte[] command = cmd.build();
            sendData(command, command.length);
        }
    }

    @Override
    public DeviceAPI getAPI() {
        return this;
    }
}
