/*
 * Converts between longitude/latitude in degrees and Gauss-Krüger plane metres in 3° zones.
 * lonLat2Mercator chooses the zone from the longitude and saves its central meridian in the static
 * Central_Meridian. It returns easting plus False_Easting and northing plus False_Northing.
 * mercatorTolonlat removes those offsets and adds its longitude offset to Central_Meridian, using
 * 114 while that field is still zero, so it answers in the zone of the latest forward call.
 */
package com.peldeno.navi.router;

/**
 * 高斯坐标与经纬度坐标相互转换的工具类
 */
public class GaussKruger {
    public static double Degree = 0.0174532925199433, Degreeband = 3, False_Easting = 500000, False_Northing = 0, Greenwich = 0;
    /**
     * Central_Meridian is shared static state: every forward call overwrites it and every inverse
     * call reads it, so interleaved conversions in different zones affect each other.
     */
    public static double Central_Meridian, Latitude_Of_Origin, Meter = 1, Scale_Factor = 1;
    public static double SPHEROID0 = 6378137, SPHEROID1 = 298.257222101;

    /**
     * 经纬度转换成高斯平面坐标(m)
     *
     * @param x x == longitude
     * @param y y == latitude
     * @return return[0] == X,return[1] == Y
     */
    public static double[] lonLat2Mercator(double x, double y) {
        double[] back = new double[2];
        double rad = 0.017453292519943334,
                e1 = 1.0 / SPHEROID1,
                l0 = Math.round(x / Degreeband) * 3.0;
        Central_Meridian = l0;
        l0 *= rad;
        // ee1 is 2f − f² with f = 1 / SPHEROID1. l is the radian longitude offset from the zone
        // centre times cos(latitude), and the series below run in powers of l.
        double b = rad * y,
                ee1 = e1 * 2.0 - e1 * e1,
                ee21 = (1.0 - ee1) * ee1,
                n = SPHEROID0 / Math.sqrt(1.0 - Math.sin(b) * ee1 * Math.sin(b)),
                t = Math.tan(b) * Math.tan(b),
                c = Math.cos(b) * ee21 * Math.cos(b),
                l = (x * rad - l0) * Math.cos(b),
                a = SPHEROID0;
        // 子午线弧长
        double m0 = a * ((1.0 - ee1 / 4.0 - 3.0 * ee1 * ee1 / 64.0 - ee1 * 5.0 * ee1 * ee1 / 256.0) * b
                - (3.0 * ee1 / 8.0 + 3.0 * ee1 * ee1 / 32.0 + 45.0 * ee1 * ee1 * ee1 / 1024.0) * Math.sin(b * 2.0)
                + (15.0 * ee1 * ee1 / 256.0 + 45.0 * ee1 * ee1 * ee1 / 1024.0) * Math.sin(b * 4.0)
                - 35.0 * ee1 * ee1 * ee1 / 3072.0 * Math.sin(b * 6.0));
        double m = m0 + n * Math.tan(b) * (l * l / 2.0
                + (5.0 - t + 9.0 * c + 4.0 * c * c) * l * l * l * l / 24.0
                + (61.0 - t * 58.0 + t * t + c * 600.0 - ee21 * 330.0) * l * l * l * l * l * l / 720.0);
        // A point on the central meridian has l = 0 and so an easting of exactly False_Easting,
        // 500000; points west of it fall below that.
        back[0] = ((1.0 - t + c) * l * l * l / 6.0 + l
                + (5.0 - 18.0 * t + t * t + 72.0 * c - ee21 * 58.0) * l * l * l * l * l / 120.0) * n + False_Easting;
        back[1] = m + False_Northing;
        return back;
    }

    /**
     * 高斯平面坐标转换成经纬度
     *
     * @param x 平面坐标 x
     * @param y 平面坐标 y
     * @return return[0] == longitude, return[1] == latitude
     */
    public static double[] mercatorTolonlat(double x, double y) {
        if (Central_Meridian == 0) {
            Central_Meridian = 114;
        }
        x = x - False_Easting;
        y = y - False_Northing;
        double[] arr = new double[2];
        // The inverse uses these literals, not SPHEROID0 or SPHEROID1, so editing those fields
        // changes only the forward conversion.
        double e = Math.sqrt(2.7233160744475E11) / 6.35675231414E06,
                c = 6.399593625864381E06,
                mu = y / 6.36744914577067E06;
        // 底点纬度
        double Beefu = 0.0025188265962268357 * Math.sin(mu * 2.0) + mu + 3.700948422216376e-06 * Math.sin(4.0 * mu)
                + 1.2339773807418668e-10 * Math.sin(mu * 6.0) + 1.680885579479091e-11 * Math.sin(mu * 8.0);
        double Tbf = Math.tan(Beefu),
                ee = e * e,
                eta_f = Math.cos(Beefu) * ee * Math.cos(Beefu),
                Vf = Math.sqrt(ee * Math.cos(Beefu) * Math.cos(Beefu) + 1.0),
                Nf = c / Vf,
                x2 = x * x,
                Nf2 = Nf * Nf;
        double Bf, Lf;
        Lf = 1.0 / (Math.cos(Beefu) * Nf) * x
                - 1.0 / (6.0 * Nf * Nf * Nf * Math.cos(Beefu)) * (2.0 * Tbf * Tbf + 1.0 + eta_f) * x * x * x
                + 1.0 / (120.0 * Nf * Nf * Nf * Nf * Nf * Math.cos(Beefu))
                * (28.0 * Tbf * Tbf + 5.0 + 24.0 * Tbf * Tbf * Tbf * Tbf) * x * x * x * x * x;
        Bf = Beefu - Tbf / (c / (Vf * Vf * Vf) * 2.0) * x * (x / Nf) * (1.0
                - (3.0 * Tbf * Tbf + 5.0 + eta_f - 9.0 * eta_f * Tbf * Tbf) / 12.0 * (x2 / Nf2)
                + (90.0 * Tbf * Tbf + 61.0 + 45.0 * Tbf * Tbf * Tbf * Tbf) / 360.0 * (x2 * x * x / (Nf2 * Nf * Nf)));
        arr[0] = (Central_Meridian + Lf / Degree);
        arr[1] = (Bf / Degree);
        return arr;
    }
}
