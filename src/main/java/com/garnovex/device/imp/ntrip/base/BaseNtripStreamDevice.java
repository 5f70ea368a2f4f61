/*
 * Abstract NTRIP device subclass that adds nothing to BaseNtripDevice.
 */
package com.garnovex.device.imp.ntrip.base;

abstract public class BaseNtripStreamDevice extends BaseNtripDevice {
}
