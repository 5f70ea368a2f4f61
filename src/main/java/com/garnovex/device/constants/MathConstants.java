/*
 * Numeric constants for angle and distance work. Most angle values count 36000 units per degree,
 * so a right angle is 3,240,000.
 */
package com.garnovex.device.constants;

public class MathConstants {
    // PI
    public static final double dPI = 3.14159265358979;

    public static final double dRadius = 6.372E06;

    /**
     * A double counterpart of lC180: 180 × 36000 = 6,480,000.
     */
    public static final double d180 = 180.0 * 36000;

    public static final double d001 = 36000.0;

    public static final int lC045 = 45 * 36000;

    public static final int lC150 = 150 * 36000;

    public static final int lC090 = 90 * 36000;

    public static final int lC085 = 85 * 36000;

    /**
     * 540 × 36000 = 19,440,000, which still fits well inside an int.
     */
    public static final int lC180 = 180 * 36000;
    public static final int lC270 = 270 * 36000;
    public static final int lC360 = 360 * 36000;
    public static final int lC540 = 540 * 36000;
    // 极值
    public static final int lNan = (360 * 36000 + 1);

    /**
     * 600 is 36000 / 60, one sixtieth of a degree in these units.
     */
    public static final int lC001 = 600;
    // 距离最大值
    public static final double dMaxDist = 9000;
    // 距离最小值
    public static final double dMinDist = 0.05;
    // 未定义
    public static final double dNan = 0.0 / 0;
    // 长度转换(米到美尺)
    public static final double dUsFt = 3.2808333333333;
    // 长度转换(米到国际尺)
    public static final double dIntFt = 3.2808398950131;
    // 角度单位转换(度到百分度)
    public static final double dGen = 1.11111111111111;
    // 精度单位转换(度到密位)
    public static final double dMil = 17.7777777777777;
    // 毫米汞柱
    public static final double dKmmHg = 0.750062;
    // 英寸汞柱
    public static final double dKinHg = 0.02953;
    // 标准定位坐标偏差
    public static final int dAbsDistance = 100000000;
    // 目标高偏差
    public static final int dAbsTargetHigh = 10000;

    /**
     * 3600 × 10 = 36000, the same value as d001 but held as an int.
     */
    public static final int lC01 = 3600 * 10;
}
