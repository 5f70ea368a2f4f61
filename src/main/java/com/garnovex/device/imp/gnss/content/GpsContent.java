/*
 * Extends GnssContent and only redeclares getSicVersion and setSicVersion, adding no members.
 */
package com.garnovex.device.imp.gnss.content;

public interface GpsContent extends GnssContent {
    @Override
    String getSicVersion();

    @Override
    void setSicVersion(String sicVersion);
}
