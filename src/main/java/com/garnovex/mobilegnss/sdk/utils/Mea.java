package com.garnovex.mobilegnss.sdk.utils;

/**
 * One satellite's measurement of an epoch, as handed to the RTK engine. Ordered by satellite
 * label, then by carrier.
 */
public class Mea implements Comparable<Mea> {
    private final String prn;
    private final double carrier;
    private final double pseudorange;
    private final double snr;
    private final String code;

    /**
     * @param carrier carrier frequency in MHz
     * @param code    the measurement's code type, e.g. "C"
     */
    public Mea(String prn, double carrier, double pseudorange, long timeNanos, long fullBiasNanos,
               long receivedSvTimeNanos, double snr, String code, double dpl) {
        this.prn = prn;
        this.carrier = carrier;
        this.pseudorange = pseudorange;
        this.snr = snr;
        this.code = code == null ? "" : code;
    }

    public String getPRN() {
        return prn;
    }

    public double getCarrier() {
        return carrier;
    }

    public double getPseudorange() {
        return pseudorange;
    }

    public double getSnr() {
        return snr;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int compareTo(Mea o) {
        int c = prn.compareTo(o.prn);
        return c != 0 ? c : Double.compare(carrier, o.carrier);
    }
}
