/*
 * Base for total-station parsers: the constructor builds one TotalStationData with fresh angle and
 * distance records, which subclasses fill through mData while reading settings from the shared
 * content; getData returns that same instance, so callers see later updates.
 */
package com.garnovex.device.imp.totalstation.parser;

import com.garnovex.device.base.data.Parser;
import com.garnovex.device.imp.totalstation.content.TotalStationDeviceContent;
import com.garnovex.device.imp.totalstation.data.TotalStationAngleData;
import com.garnovex.device.imp.totalstation.data.TotalStationData;
import com.garnovex.device.imp.totalstation.data.TotalStationDistanceData;

public abstract class TotalStationDataParser extends Parser {

    protected TotalStationData mData;
    protected TotalStationDeviceContent mContent;

    public TotalStationDataParser(TotalStationDeviceContent content) {
        mData = new TotalStationData();
        mData.angleData = new TotalStationAngleData();
        mData.distanceData = new TotalStationDistanceData();
        mContent = content;
    }

    @Override
    public TotalStationData getData() {
        return mData;
    }
}
