/*
 * Converts between geographic coordinates and Gauss–Krüger projected coordinates, using ellipsoid
 * constants held in public static fields. The forward method picks a zone central meridian from
 * the longitude and stores it in the shared Central_Meridian field. The inverse method reads that
 * field, using 114 if it is still 0. The inverse is therefore correct only when its input lies in
 * the zone of the last forward call, or the field was set explicitly.
 */
package com.android.utils;

/**
 * 高斯克吕格投影坐标转换
 */
public class GaussKruger {

    /**
     * Shared, mutable and unsynchronized: every call to lonLat2Mercator overwrites it, and
     * mercatorTolonlat reads it.
     */
    public static double Central_Meridian = 0.0;
    public static double Latitude_Of_Origin = 0.0;
    public static double Degreeband = 3.0;

    public static double Scale_Factor = 1.0;
    /**
     * An easting offset of 500000 m is added by the forward method and subtracted by the inverse.
     */
    public static double False_Easting = 500000.0;
    public static double False_Northing = 0.0;//北半球

    public static double Meter = 1.0;
    /**
     * Radians per degree: the inverse divides radian values by this to return degrees.
     */
    public static double Degree = 0.0174532925199433;
    public static double SPHEROID0 = 6378137.0;
    public static double SPHEROID1 = 298.257222101;
    public static double Greenwich = 0;

    /* 经纬度转换墨卡托 */
    public static double[] lonLat2Mercator(double lon, double lat) {
        double[] result = new double[2];
        double f = 1.0 / SPHEROID1;

        //分带的中央经线
        Central_Meridian = Math.round(lon / Degreeband) * 3.0;
        double centralRad = Central_Meridian * 0.017453292519943334;
        double slat = 0.017453292519943334 * lat;
        // Computed from flattening f = 1 / SPHEROID1 as 2f − f².
        double ESQUARED = f * 2.0 - f * f;

        double ePrimeSquared = (1.0 - ESQUARED) * ESQUARED;
        // The radius of curvature in the prime vertical, a / sqrt(1 − e² sin²φ), with a =
        // SPHEROID0.
        double c = SPHEROID0 / Math.sqrt(1.0 - Math.sin(slat) * ESQUARED * Math.sin(slat));
        double tsquare = Math.tan(slat) * Math.tan(slat);
        double a3 = Math.cos(slat) * ePrimeSquared * Math.cos(slat);
        // The longitude offset from the central meridian in radians, scaled by cos(latitude); the
        // series terms below are powers of this value.
        double a1 = (lon * 0.017453292519943334 - centralRad) * Math.cos(slat);

        //子午线弧长
        double m = SPHEROID0 * ((1.0 - ESQUARED / 4.0 - 3.0 * ESQUARED * ESQUARED / 64.0 - ESQUARED * 5.0 * ESQUARED * ESQUARED / 256.0) * slat
                - (3.0 * ESQUARED / 8.0 + 3.0 * ESQUARED * ESQUARED / 32.0 + 45.0 * ESQUARED * ESQUARED * ESQUARED / 1024.0) * Math.sin(slat * 2.0)
                + (15.0 * ESQUARED * ESQUARED / 256.0 + 45.0 * ESQUARED * ESQUARED * ESQUARED / 1024.0) * Math.sin(slat * 4.0)
                - 35.0 * ESQUARED * ESQUARED * ESQUARED / 3072.0 * Math.sin(slat * 6.0));

        // Northing is the meridian arc plus terms in a1 to the powers 2, 4 and 6.
        double yval = m + c * Math.tan(slat) * (a1 * a1 / 2.0
                + (5.0 - tsquare + 9.0 * a3 + 4.0 * a3 * a3) * a1 * a1 * a1 * a1 / 24.0
                + (61.0 - tsquare * 58.0 + tsquare * tsquare + a3 * 600.0 - ePrimeSquared * 330.0) * a1 * a1 * a1 * a1 * a1 * a1 / 720.0);
        // Easting uses terms in a1 to the powers 1, 3 and 5, then adds False_Easting; result[0] is
        // easting and result[1] is northing.
        double xval = ((1.0 - tsquare + a3) * a1 * a1 * a1 / 6.0 + a1
                + (5.0 - 18.0 * tsquare + tsquare * tsquare + 72.0 * a3 - ePrimeSquared * 58.0) * a1 * a1 * a1 * a1 * a1 / 120.0) * c + False_Easting;

        result[0] = xval;
        result[1] = yval + False_Northing;
        return result;
    }

    /* 墨卡托转换为经纬度 */
    public static double[] mercatorTolonlat(double x, double y) {
        if (Central_Meridian == 0.0) {
            Central_Meridian = 114.0;
        }

        // The inputs must be full easting and northing; the offsets are removed here before the
        // series is evaluated.
        x = x - False_Easting;
        y = y - False_Northing;

        double[] result = new double[2];

        //第二偏心率
        double ep = Math.sqrt(2.7233160744475E11) / 6.35675231414E06;
        double mu = y / 6.36744914577067E06;
        //底点纬度
        double phif = 0.0025188265962268357 * Math.sin(mu * 2.0) + mu + 3.700948422216376e-06 * Math.sin(4.0 * mu)
                + 1.2339773807418668e-10 * Math.sin(mu * 6.0) + 1.680885579479091e-11 * Math.sin(mu * 8.0);
        double tf = Math.tan(phif);
        double ep2 = ep * ep;
        double nuf2 = Math.cos(phif) * ep2 * Math.cos(phif);
        double v = Math.sqrt(ep2 * Math.cos(phif) * Math.cos(phif) + 1.0);
        double Nf = 6.399593625864381E06 / v;
        double x2 = x * x;
        double Nf2 = Nf * Nf;

        double l = 1.0 / (Math.cos(phif) * Nf) * x
                - 1.0 / (6.0 * Nf * Nf * Nf * Math.cos(phif)) * (2.0 * tf * tf + 1.0 + nuf2) * x * x * x
                + 1.0 / (120.0 * Nf * Nf * Nf * Nf * Nf * Math.cos(phif))
                * (28.0 * tf * tf + 5.0 + 24.0 * tf * tf * tf * tf) * x * x * x * x * x;

        double m_lng, m_lat;

        // Latitude is the footpoint latitude minus a correction series in x, then divided by
        // Degree to give degrees.
        m_lat = (phif - tf / (6.399593625864381E06 / (v * v * v) * 2.0) * x * (x / Nf) * (1.0
                - (3.0 * tf * tf + 5.0 + nuf2 - 9.0 * nuf2 * tf * tf) / 12.0 * (x2 / Nf2)
                + (90.0 * tf * tf + 61.0 + 45.0 * tf * tf * tf * tf) / 360.0 * (x2 * x * x / (Nf2 * Nf * Nf))))
                / Degree;
        m_lng = Central_Meridian + l / Degree;

        // The result is ordered [longitude, latitude], the reverse of the forward method's
        // [easting, northing] ordering.
        result[0] = m_lng;
        result[1] = m_lat;
        return result;
    }

}
