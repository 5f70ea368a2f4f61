package com.example.poslib;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Decodes a base station's RTCM 3 stream: frames (0xD3, 10-bit length, message, CRC-24Q) and the
 * GPS messages PosLib uses: 1005 (the station's position), 1019 (ephemerides) and 1002 (L1
 * code and phase).
 */
public class Rtcm3 {
    /**
     * Message 1019's fields after the message number: bits, scale as a power of 2, and flags:
     * 1 signed, 2 in semicircles (turned into radians).
     */
    public static final int[][] EPHEMERIS = {{6, 0, 0}, {10, 0, 0}, {4, 0, 0}, {2, 0, 0}, {14, -43, 3},
            {8, 0, 0}, {16, 4, 0}, {8, -55, 1}, {16, -43, 1}, {22, -31, 1}, {10, 0, 0}, {16, -5, 1},
            {16, -43, 3}, {32, -31, 3}, {16, -29, 1}, {32, -33, 0}, {16, -29, 1}, {32, -19, 0}, {16, 4, 0},
            {16, -29, 1}, {32, -31, 3}, {16, -29, 1}, {32, -31, 3}, {16, -5, 1}, {32, -31, 3}, {24, -43, 3},
            {8, -31, 1}, {6, 0, 0}, {1, 0, 0}, {1, 0, 0}};
    /** 1002's units: pseudorange, phase range minus pseudorange, and the pseudorange's whole light-milliseconds. */
    public static final double PSEUDORANGE = 0.02, PHASE = 0.0005, LIGHT_MS = 299792.458;

    /** One epoch of base observations: GPS seconds of week and, by PRN, {pseudorange, phase range} in metres. */
    public static class Epoch {
        public final double time;
        public final Map<Integer, double[]> obs;

        Epoch(double time, Map<Integer, double[]> obs) {
            this.time = time;
            this.obs = obs;
        }
    }

    public volatile double[] base;
    public volatile Epoch epoch;
    public final Map<Integer, Ephemeris> ephemerides = new ConcurrentHashMap<>();
    private byte[] rest = new byte[0];

    /**
     * Adds bytes of the stream. Returns 2 when a message came in whole, else 1 when a frame failed
     * its check, else 0 (no frame complete yet).
     */
    public int input(byte[] data) {
        byte[] b = Arrays.copyOf(rest, rest.length + data.length);
        System.arraycopy(data, 0, b, rest.length, data.length);
        int i = 0, result = 0;
        while (i + 3 <= b.length) {
            if ((b[i] & 0xff) != 0xD3) {
                i++;
                continue;
            }
            int len = ((b[i + 1] & 3) << 8) | (b[i + 2] & 0xff);
            if (i + len + 6 > b.length) break;
            if (crc24q(b, i, len + 3) == bits(b, (i + len + 3) * 8, 24)) {
                decode(Arrays.copyOfRange(b, i + 3, i + 3 + len));
                result = 2;
                i += len + 6;
            } else {
                result = Math.max(result, 1);
                i++;
            }
        }
        rest = Arrays.copyOfRange(b, i, b.length);
        return result;
    }

    private void decode(byte[] p) {
        int type = (int) bits(p, 0, 12);
        if (type == 1005 && p.length >= 19) {
            base = new double[]{sbits(p, 34, 38) * 1e-4, sbits(p, 74, 38) * 1e-4, sbits(p, 114, 38) * 1e-4};
        } else if (type == 1019 && p.length >= 61) {
            double[] v = new double[EPHEMERIS.length];
            for (int k = 0, pos = 12; k < v.length; pos += EPHEMERIS[k][0], k++) {
                int[] f = EPHEMERIS[k];
                double raw = (f[2] & 1) != 0 ? sbits(p, pos, f[0]) : bits(p, pos, f[0]);
                v[k] = raw * Math.pow(2, f[1]) * ((f[2] & 2) != 0 ? Math.PI : 1);
            }
            ephemerides.put((int) v[Ephemeris.PRN], new Ephemeris(v));
        } else if (type == 1002 && p.length >= 8) {
            Map<Integer, double[]> obs = new HashMap<>();
            int n = (int) bits(p, 55, 5);
            for (int k = 0, pos = 64; k < n && pos + 74 <= p.length * 8; k++, pos += 74) {
                double code = bits(p, pos + 58, 8) * LIGHT_MS + bits(p, pos + 7, 24) * PSEUDORANGE;
                long phase = sbits(p, pos + 31, 20);
                // -2^19 marks a phase the station doesn't have
                obs.put((int) bits(p, pos, 6), new double[]{code, phase == -0x80000 ? Double.NaN : code + phase * PHASE});
            }
            epoch = new Epoch(bits(p, 24, 30) * 1e-3, obs);
        }
    }

    /** CRC-24Q of len bytes from off, as RTCM 3 frames carry it. */
    public static int crc24q(byte[] b, int off, int len) {
        int crc = 0;
        for (int i = off; i < off + len; i++) {
            crc ^= (b[i] & 0xff) << 16;
            for (int j = 0; j < 8; j++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) crc ^= 0x1864CFB;
            }
        }
        return crc & 0xffffff;
    }

    private static long bits(byte[] b, int pos, int len) {
        long v = 0;
        for (int i = pos; i < pos + len; i++) v = (v << 1) | ((b[i >> 3] >> (7 - (i & 7))) & 1);
        return v;
    }

    private static long sbits(byte[] b, int pos, int len) {
        long v = bits(b, pos, len);
        return (v >> (len - 1)) != 0 ? v - (1L << len) : v;
    }
}
