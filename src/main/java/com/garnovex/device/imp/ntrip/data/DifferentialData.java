/*
 * Data holder whose single public field carries raw differential data bytes.
 */
package com.garnovex.device.imp.ntrip.data;

import com.garnovex.device.base.data.Data;

public class DifferentialData extends Data {
    public byte[] differentialData;
}
