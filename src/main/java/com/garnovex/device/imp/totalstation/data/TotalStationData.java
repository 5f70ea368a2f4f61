/*
 * Pairs one angle reading with one distance reading; the constructor leaves both null until
 * assigned.
 */
package com.garnovex.device.imp.totalstation.data;

import com.garnovex.device.base.data.Data;

public class TotalStationData extends Data {
    public TotalStationAngleData angleData;
    public TotalStationDistanceData distanceData;

    public TotalStationData() {

    }

}
