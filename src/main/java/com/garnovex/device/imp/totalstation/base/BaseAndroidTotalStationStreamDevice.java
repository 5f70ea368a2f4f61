/*
 * Abstract layer over BaseTotalStationStreamDevice that adds no members.
 */
package com.garnovex.device.imp.totalstation.base;

public abstract class BaseAndroidTotalStationStreamDevice extends BaseTotalStationStreamDevice {


}
