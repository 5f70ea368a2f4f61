/*
 * Converts WGS84 coordinates between geocentric Cartesian XYZ and geodetic form through one shared
 * native transformation handle. It also forwards hex command strings to Command for conversion to
 * bytes. The handle is built once in static initialisers. Both conversion methods pass
 * single-element arrays that the library transforms in place and then reads back.
 */
package com.garnovex.sdk.rtk.utils;

import com.garnovex.coordtflib.CoordTfLib;
import com.garnovex.coordtflib.SGCoordSysType;
import com.garnovex.coordtflib.SGCoordTfHandle;
import com.garnovex.coordtflib.SGCoordTfMode;
import com.garnovex.device.base.command.Command;

/**
 * 差分实现功能类
 *
 */
public class RktUtil {

    /**
     * Static blocks run in textual order, so the native library is loaded here before the next
     * block creates the handle.
     */
    static
    {
        System.loadLibrary("CoordTfLib");
    }

    /**
     * Set up once with a geocentric WGS84 source and a longitude/latitude WGS84 target, then
     * reused by every conversion call.
     */
    private static final SGCoordTfHandle wgs84CoordTfHandle;

    static {
        wgs84CoordTfHandle = CoordTfLib.CreateTransformation();
        CoordTfLib.SetSourceCS(wgs84CoordTfHandle, "+proj=geocent +datum=WGS84 +no_defs ");
        CoordTfLib.SetTargetCS(wgs84CoordTfHandle, "+proj=longlat +datum=WGS84 +no_defs ");
        CoordTfLib.SetTransformMode(wgs84CoordTfHandle, SGCoordTfMode.SG_SOUTHERN);
        CoordTfLib.InitializeCS(wgs84CoordTfHandle);
    }


    /**
     * 将十六进制命令转换成字节数据
     * @param hexCommand 十六进制命令
     * @return 字节数据
     */
    public static byte[] hexCommandtoByte(String hexCommand) {
        return Command.hexCommandtoByte(hexCommand);
    }


    public static double[] XYZ2BLH_wgs84(final double x,final double y, final double z){
        double[] coordX = new double[]{x};
        double[] coordY = new double[]{y};
        double[] coordZ = new double[]{z};
        CoordTfLib.SGTransformPlus(wgs84CoordTfHandle,
                true,SGCoordSysType.SG_XYZ,
                true, SGCoordSysType.SG_BLH,
                coordX, coordY, coordZ,
                1, 0);
        // The first two results are converted from radians to degrees; the third is returned
        // unchanged.
        return new double[]{Math.toDegrees(coordX[0]),Math.toDegrees(coordY[0]),coordZ[0]};
    }

    public static double[] BLH2XYZ_wgs84(final double b,final double l, final double h){
        // The angles arrive in degrees and are turned into radians before the call; the result
        // comes back in the array order x, y, z.
        double[] coordX = new double[]{Math.toRadians(b)};
        double[] coordY = new double[]{Math.toRadians(l)};
        double[] coordZ = new double[]{h};
        CoordTfLib.SGTransformPlus(wgs84CoordTfHandle,
                true,SGCoordSysType.SG_BLH,
                true, SGCoordSysType.SG_XYZ,
                coordX, coordY, coordZ,
                1, 0);
        return new double[]{coordX[0],coordY[0],coordZ[0]};
    }

}
