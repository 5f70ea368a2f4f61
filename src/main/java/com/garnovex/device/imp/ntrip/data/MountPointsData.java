/*
 * Data holder carrying a list of mount point names as strings.
 */
package com.garnovex.device.imp.ntrip.data;

import com.garnovex.device.base.data.Data;

import java.util.List;

public class MountPointsData extends Data {
    public List<String> mountPoints;
}
