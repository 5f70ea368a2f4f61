package com.example.poslib;

/**
 * A GPS broadcast ephemeris (the fields of RTCM 3 message 1019, angles in radians) and the
 * geometry PosLib needs: a satellite's earth-fixed position, its range and elevation from a
 * receiver, and WGS84 latitude, longitude and height of an earth-fixed point.
 */
public class Ephemeris {
    public static final double C = 299792458.0;
    public static final double MU = 3.986005e14;
    public static final double OMEGA_E = 7.2921151467e-5;

    // Indexes into v, in the order of message 1019's fields
    public static final int PRN = 0, WEEK = 1, IDOT = 4, CRS = 11, DELTA_N = 12, M0 = 13, CUC = 14,
            E = 15, CUS = 16, SQRT_A = 17, TOE = 18, CIC = 19, OMEGA0 = 20, CIS = 21, I0 = 22, CRC = 23,
            OMEGA = 24, OMEGA_DOT = 25;

    public final double[] v;

    public Ephemeris(double[] v) {
        this.v = v;
    }

    /** Earth-fixed position at the GPS seconds of week t, as IS-GPS-200 gives it. */
    public double[] position(double t) {
        double a = v[SQRT_A] * v[SQRT_A];
        double tk = t - v[TOE];
        // The nearest week: a toe late in the week serves the start of the next one
        if (tk > 302400) tk -= 604800;
        else if (tk < -302400) tk += 604800;
        double m = v[M0] + (Math.sqrt(MU / (a * a * a)) + v[DELTA_N]) * tk;
        double ek = m;
        for (int i = 0; i < 20; i++) {
            double next = m + v[E] * Math.sin(ek);
            if (Math.abs(next - ek) < 1e-14) break;
            ek = next;
        }
        double nu = Math.atan2(Math.sqrt(1 - v[E] * v[E]) * Math.sin(ek), Math.cos(ek) - v[E]);
        double phi = nu + v[OMEGA];
        double s2 = Math.sin(2 * phi), c2 = Math.cos(2 * phi);
        double u = phi + v[CUS] * s2 + v[CUC] * c2;
        double r = a * (1 - v[E] * Math.cos(ek)) + v[CRS] * s2 + v[CRC] * c2;
        double i = v[I0] + v[IDOT] * tk + v[CIS] * s2 + v[CIC] * c2;
        double omega = v[OMEGA0] + (v[OMEGA_DOT] - OMEGA_E) * tk - OMEGA_E * v[TOE];
        double x = r * Math.cos(u), y = r * Math.sin(u);
        return new double[]{x * Math.cos(omega) - y * Math.cos(i) * Math.sin(omega),
                x * Math.sin(omega) + y * Math.cos(i) * Math.cos(omega), y * Math.sin(i)};
    }

    /** Range from the receiver to the satellite, with the earth's rotation during the signal's travel. */
    public static double range(double[] sat, double[] rcv) {
        double dx = sat[0] - rcv[0], dy = sat[1] - rcv[1], dz = sat[2] - rcv[2];
        return Math.sqrt(dx * dx + dy * dy + dz * dz) + OMEGA_E * (sat[0] * rcv[1] - sat[1] * rcv[0]) / C;
    }

    /** Elevation of the satellite above the receiver's horizon, in degrees. */
    public static double elevation(double[] sat, double[] rcv) {
        double[] blh = toBlh(rcv);
        double b = Math.toRadians(blh[0]), l = Math.toRadians(blh[1]);
        double dx = sat[0] - rcv[0], dy = sat[1] - rcv[1], dz = sat[2] - rcv[2];
        double up = Math.cos(b) * Math.cos(l) * dx + Math.cos(b) * Math.sin(l) * dy + Math.sin(b) * dz;
        return Math.toDegrees(Math.asin(up / Math.sqrt(dx * dx + dy * dy + dz * dz)));
    }

    /** Latitude and longitude in degrees and height in metres on WGS84. */
    public static double[] toBlh(double[] xyz) {
        double a = 6378137.0, e2 = 0.0066943799901413165;
        double p = Math.hypot(xyz[0], xyz[1]);
        double b = Math.atan2(xyz[2], p * (1 - e2)), h = 0;
        for (int i = 0; i < 5; i++) {
            double n = a / Math.sqrt(1 - e2 * Math.sin(b) * Math.sin(b));
            h = p / Math.cos(b) - n;
            b = Math.atan2(xyz[2], p * (1 - e2 * n / (n + h)));
        }
        return new double[]{Math.toDegrees(b), Math.toDegrees(Math.atan2(xyz[1], xyz[0])), h};
    }
}
