/*
 * Rebuilds the caster's source table from chunks that may be split across reads, and extracts the
 * mount point names. Text is appended to a buffer until both the SOURCETABLE 200 OK header and the
 * ENDSOURCETABLE marker are present. The table between them is then split into STR records, and
 * the first field of each is stored in the shared MountPointsData. Listeners are notified, and the
 * owning device, if any, gets a success event. The buffer is cleared after a complete table, or
 * when it grows past 20 KiB without one.
 */
package com.garnovex.device.imp.ntrip.parser;

import android.text.TextUtils;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.constants.NtripConstants;
import com.garnovex.device.imp.ntrip.data.MountPointsData;

import java.util.LinkedList;

public class MountPointsDataParser extends Parser {

    String mRecieveData = "";
    Device mDevice;
    private MountPointsData mData = new MountPointsData();


    public MountPointsDataParser(Device device) {
        super();
        mDevice = device;
    }

    @Override
    public void parse(byte[] bytes, int len) throws Exception {
        if (len >= 1) {
            // Appending rather than replacing lets a table that spans several reads be assembled
            // before parsing.
            mRecieveData += new String(bytes, 0, len);

            // A buffer holding an ICY or 401 reply is never parsed as a table; it only keeps
            // growing until the size limit below empties it.
            if (!mRecieveData.contains("ICY 200 OK")
                    && !mRecieveData.contains("401 Unauthorized")
                    && mRecieveData.contains("SOURCETABLE 200 OK")) {

                int Pos = mRecieveData.indexOf("SOURCETABLE 200 OK");
                // Anything received before the header is dropped, so the split below starts at the
                // table.
                mRecieveData = mRecieveData.substring(Pos);
                Pos = mRecieveData.indexOf("ENDSOURCETABLE");
                // After the substring above, the end marker cannot sit at index 0, so a positive
                // Pos means the table is complete. Otherwise the buffer is kept and waits for more
                // data.
                if (Pos > 0) {
                    mRecieveData = mRecieveData.substring(0, Pos);

                    if (mData.mountPoints != null) {
                        mData.mountPoints.clear();
                    }

                    if (mRecieveData.length() > 0) {
                        // For example, "SOURCETABLE 200 OK\r\n...STR;RTCM3;..." splits into a
                        // header piece, which is skipped below, and "RTCM3;...", whose first field
                        // RTCM3 becomes a mount point name.
                        String[] lines = mRecieveData.split("STR;");
                        for (String line : lines) {
                            String[] items = line.split(";");
                            // Skips records whose first field is empty, such as the empty piece
                            // produced when two STR; markers are adjacent.
                            if (TextUtils.isEmpty(items[0])) {
                                continue;
                            }
                            if (items[0].contains("SOURCETABLE 200 OK")) {
                                continue;
                            }
                            if (mData.mountPoints == null) {
                                mData.mountPoints = new LinkedList<String>();
                            }
                            mData.mountPoints.add(items[0]);
                        }
                        mData.notifyDataChanged();

                        // The event is sent only after at least a header-to-end-marker span was
                        // parsed, even if it held no STR records.
                        if (mDevice != null) {
                            mDevice.notifyDeivceEvent(DeviceEvent.DEVICE_DEFINED_EVENT,
                                                      mDevice.getAPI().getDeviceInfo(),
                                                      "NTRIP MOUNTPOINTS FETCH SUCCESS",
                                                      NtripConstants.NTRIP_EVENT_SOURCETABLE_200_OK);

                        }

                    }
                    mRecieveData = "";
                }
            }
        }

        // Drop the buffer once it grows too large
        if (mRecieveData.length() > 20 * 1024) {
            // The limit is 20 * 1024 = 20480 characters. It is checked on every call, including
            // empty ones, and any partial table in the buffer is lost.
            mRecieveData = "";
        }


    }

    @Override
    public MountPointsData getData() {
        return mData;
    }

}
