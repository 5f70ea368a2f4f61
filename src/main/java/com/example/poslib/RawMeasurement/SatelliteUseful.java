/*
 * Holds one satellite's measurement values as plain fields. Each setter stores its value unchanged
 * and with no checks, and each getter returns one. clone gives a field-by-field copy that shares
 * no state with the original, because every field is a primitive.
 */
package com.example.poslib.RawMeasurement;

/**
 * The usable part of one satellite's raw measurement; the _L fields hold the second frequency.
 */
public class SatelliteUseful implements Cloneable {
    /**
     * svid and constellationType are stored as given, with no range check, so any int is kept,
     * negative ones included.
     */
    private int svid;
    private int constellationType;
    /**
     * Kept as a double in seconds. Its getter and setter are spelled gettTxSeconds and
     * settTxSeconds.
     */
    private double tTxSeconds;
    /**
     * Java zero-initialises fields, so this reads 0.0 until setPseudorange is called. An unset
     * value can't be told apart from a real zero.
     */
    private double pseudorange;
    /**
     * The rate and its uncertainty are stored in metres per second exactly as given, with no check
     * that the uncertainty is non-negative.
     */
    private double pseudorangeRateMetersPerSecond;
    private double pseudorangeRateUncertaintyMetersPerSecond;
    private double cn0DbHz;
    private double accumulatedDeltaRangeMeters;
    /**
     * Kept as the int it was given. No bits of it are interpreted in this class.
     */
    private int accumulatedDeltaRangeMetersState;
    private double accumulatedDeltaRangeUncertaintyMeters;
    private int multipathIndicator;
    /**
     * A long count of nanoseconds, so fractions of a nanosecond are not kept.
     */
    private long receivedSvTimeUncertaintyNanos;
    /**
     * The fields ending in _L mirror the first-frequency fields above one for one, from
     * pseudorange_L to receivedSvTimeUncertaintyNanos_L. They are written only through their own
     * setters or copied by clone.
     */
    private double pseudorange_L;
    private double pseudorangeRateMetersPerSecond_L;
    private double pseudorangeRateUncertaintyMetersPerSecond_L;
    private double cn0DbHz_L;
    private double accumulatedDeltaRangeMeters_L;
    private int accumulatedDeltaRangeMetersState_L;
    private double accumulatedDeltaRangeUncertaintyMeters_L;
    private int multipathIndicator_L;
    private long receivedSvTimeUncertaintyNanos_L;

    /**
     * Overrides Object.clone with a covariant return type, so callers get a SatelliteUseful
     * without a cast.
     */
    @Override
    public SatelliteUseful clone() {
        try {
            // Object.clone copies every field bit for bit. All fields are int, long or double, so
            // the copy and the original can then change independently.
            return (SatelliteUseful) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it becomes an
            // AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    public int getSvid() {
        return svid;
    }

    public void setSvid(int svid) {
        this.svid = svid;
    }

    public int getConstellationType() {
        return constellationType;
    }

    public void setConstellationType(int constellationType) {
        this.constellationType = constellationType;
    }

    public double gettTxSeconds() {
        return tTxSeconds;
    }

    public void settTxSeconds(double tTxSeconds) {
        this.tTxSeconds = tTxSeconds;
    }

    public double getPseudorange() {
        return pseudorange;
    }

    public void setPseudorange(double pseudorange) {
        this.pseudorange = pseudorange;
    }

    public void setPseudorangeRateMetersPerSecond(double pseudorangeRateMetersPerSecond) {
        this.pseudorangeRateMetersPerSecond = pseudorangeRateMetersPerSecond;
    }

    public void setPseudorangeRateUncertaintyMetersPerSecond(double pseudorangeRateUncertaintyMetersPerSecond) {
        this.pseudorangeRateUncertaintyMetersPerSecond = pseudorangeRateUncertaintyMetersPerSecond;
    }

    public void setCn0DbHz(double cn0DbHz) {
        this.cn0DbHz = cn0DbHz;
    }

    public double getAccumulatedDeltaRangeMeters() {
        return accumulatedDeltaRangeMeters;
    }

    public void setAccumulatedDeltaRangeMeters(double accumulatedDeltaRangeMeters) {
        this.accumulatedDeltaRangeMeters = accumulatedDeltaRangeMeters;
    }

    public int getAccumulatedDeltaRangeMetersState() {
        return accumulatedDeltaRangeMetersState;
    }

    public void setAccumulatedDeltaRangeMetersState(int accumulatedDeltaRangeMetersState) {
        this.accumulatedDeltaRangeMetersState = accumulatedDeltaRangeMetersState;
    }

    public double getAccumulatedDeltaRangeUncertaintyMeters() {
        return accumulatedDeltaRangeUncertaintyMeters;
    }

    public void setAccumulatedDeltaRangeUncertaintyMeters(double accumulatedDeltaRangeUncertaintyMeters) {
        this.accumulatedDeltaRangeUncertaintyMeters = accumulatedDeltaRangeUncertaintyMeters;
    }

    public void setMultipathIndicator(int multipathIndicator) {
        this.multipathIndicator = multipathIndicator;
    }

    public long getReceivedSvTimeUncertaintyNanos() {
        return receivedSvTimeUncertaintyNanos;
    }

    public void setReceivedSvTimeUncertaintyNanos(long receivedSvTimeUncertaintyNanos) {
        this.receivedSvTimeUncertaintyNanos = receivedSvTimeUncertaintyNanos;
    }

    public void setPseudorange_L(double pseudorange_L) {
        this.pseudorange_L = pseudorange_L;
    }

    public void setPseudorangeRateMetersPerSecond_L(double pseudorangeRateMetersPerSecond_L) {
        this.pseudorangeRateMetersPerSecond_L = pseudorangeRateMetersPerSecond_L;
    }

    public void setPseudorangeRateUncertaintyMetersPerSecond_L(double pseudorangeRateUncertaintyMetersPerSecond_L) {
        this.pseudorangeRateUncertaintyMetersPerSecond_L = pseudorangeRateUncertaintyMetersPerSecond_L;
    }

    public void setCn0DbHz_L(double cn0DbHz_L) {
        this.cn0DbHz_L = cn0DbHz_L;
    }

    public void setAccumulatedDeltaRangeMeters_L(double accumulatedDeltaRangeMeters_L) {
        this.accumulatedDeltaRangeMeters_L = accumulatedDeltaRangeMeters_L;
    }

    public void setAccumulatedDeltaRangeMetersState_L(int accumulatedDeltaRangeMetersState_L) {
        this.accumulatedDeltaRangeMetersState_L = accumulatedDeltaRangeMetersState_L;
    }

    public void setAccumulatedDeltaRangeUncertaintyMeters_L(double accumulatedDeltaRangeUncertaintyMeters_L) {
        this.accumulatedDeltaRangeUncertaintyMeters_L = accumulatedDeltaRangeUncertaintyMeters_L;
    }

    public void setMultipathIndicator_L(int multipathIndicator_L) {
        this.multipathIndicator_L = multipathIndicator_L;
    }

    public void setReceivedSvTimeUncertaintyNanos_L(long receivedSvTimeUncertaintyNanos_L) {
        this.receivedSvTimeUncertaintyNanos_L = receivedSvTimeUncertaintyNanos_L;
    }
}
