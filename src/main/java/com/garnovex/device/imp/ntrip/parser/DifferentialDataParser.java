/*
 * Turns each chunk of bytes received from an NTRIP caster into correction data. Caster control
 * replies are recognised by their text and dropped. Any other chunk is copied into the shared
 * DifferentialData object, and its listeners are then told it changed. Each call looks only at its
 * own chunk, and nothing carries over between calls.
 */
package com.garnovex.device.imp.ntrip.parser;

import com.garnovex.device.Device;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.imp.ntrip.data.DifferentialData;

import java.util.Arrays;

public class DifferentialDataParser extends Parser {

    Device mDevice;
    DifferentialData mData = new DifferentialData();
    String mRecieveData = "";

    public DifferentialDataParser(Device device) {
        super();
        mDevice = device;
    }

    @Override
    public void parse(byte[] bytes, int len) throws Exception {
        if (len < 1) {
            return;
        }

        // The bytes are decoded with the platform default charset only to test for the caster's
        // text headers; the raw bytes, not this string, are what get forwarded.
        mRecieveData = new String(bytes, 0, len);

        if (mRecieveData.startsWith("ICY 200 OK")) {
            return;
        }


        if (mRecieveData.contains("401 Unauthorized")) {
            return;
        }

        if (mRecieveData.contains("SOURCETABLE 200 OK")) {
            return;
        }
        // Only the first len bytes are copied, so a reused read buffer that is larger than the
        // chunk leaves no stale tail in the forwarded data.
        mData.differentialData = Arrays.copyOf(bytes, len);
        mData.notifyDataChanged();
    }

    @Override
    public DifferentialData getData() {
        return mData;
    }

}
