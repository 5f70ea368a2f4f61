/*
 * Stand-in for the power control of the receiver board (android.serialport.DeviceControlSpd of the
 * unserved serial-port library): a plain device. This machine has no power line to switch, so
 * switching it on or off does nothing.
 */
package android.serialport;

import java.io.IOException;

public class DeviceControlSpd {

    public enum PowerType {
        NEW_MAIN
    }

    public DeviceControlSpd(PowerType type, int... gpios) throws IOException {
    }

    public void PowerOnDevice() throws IOException {
    }

    public void PowerOffDevice() throws IOException {
    }
}
