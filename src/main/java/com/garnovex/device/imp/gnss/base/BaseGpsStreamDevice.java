/*
 * Empty GPS-named subtype of the GNSS stream device base.
 */
package com.garnovex.device.imp.gnss.base;

public abstract class BaseGpsStreamDevice extends BaseGnssStreamDevice {

}
