/*
 * Total-station parser on the shared base; its parse body is empty, so getData returns the records
 * the base constructor created.
 */
package com.garnovex.device.imp.totalstation.parser;

import com.garnovex.device.imp.totalstation.content.TotalStationDeviceContent;

public class TotalStationTServerDataParsesr extends TotalStationDataParser {

    public TotalStationTServerDataParsesr(TotalStationDeviceContent content) {
        super(content);
    }

    @Override
    public void parse(byte[] code, int n) throws Exception {
    }
}
