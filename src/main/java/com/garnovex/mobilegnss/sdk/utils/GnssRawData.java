/*
 * Holds one Android GnssMeasurement with its GnssClock and derives a pseudorange in meters and a
 * frequency-scaled rate value in the constructor. Fields are filled first and calcPseudorange runs
 * last, because it reads them. Getters expose a constellation-letter satellite label, the carrier
 * frequency in MHz, the SNR and the two stored results, which are not recomputed.
 */
package com.garnovex.mobilegnss.sdk.utils;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssStatus;

import java.util.Locale;

public class GnssRawData {

    private final GnssMeasurement measurement;
    private final GnssClock clock;
    private final int prn;
    private final int constellationType;
    private final double carrierFrequencyHZ;
    /**
     * Assigned in calcPseudorange, as is dpl, so neither is final.
     */
    private double pseudorange;
    private final double snr;
    private double dpl;

    private static final double WEEK_SECOND = 604800;
    private static final double L1Frequency = 1.57542e9;
    private static final double L2Frequency = 1.2276e9;
    private static final double WEEK_NANOSECOND = 6.048e14;
    private static final double DAY_NANOSECOND = 8.64e13;
    /**
     * Speed of light in meters per nanosecond.
     */
    private static final double c_ON_NANO = 0.299792458;

    public GnssRawData(GnssMeasurement measurement, GnssClock clock) {
        this.measurement = measurement;
        this.clock = clock;
        this.prn = measurement.getSvid();
        this.constellationType = measurement.getConstellationType();
        // The float goes through its decimal string so the double holds the printed value, e.g.
        // 1.57542E9, rather than the float's widened binary value. Without a reported frequency,
        // L1 is assumed.
        this.carrierFrequencyHZ = measurement.hasCarrierFrequencyHz() ? Double.valueOf(String.valueOf(measurement.getCarrierFrequencyHz())).doubleValue() : L1Frequency;
        this.pseudorange = 0;
        this.snr = measurement.getSnrInDb();
        calcPseudorange();
    }


    /**
     * Constellation letter plus svid padded to two digits, e.g. GPS svid 5 -> "G05"; unlisted
     * constellations get "U".
     */
    public String getPRN() {
        String satellitePRN = "";
        //GPS Beidou Galileo GLONASS QZSS Unknow
        switch (constellationType) {
            case GnssStatus.CONSTELLATION_GPS:
                satellitePRN = "G" + String.format(Locale.getDefault(), "%02d", prn);
                break;
            case GnssStatus.CONSTELLATION_BEIDOU:
                satellitePRN = "C" + String.format(Locale.getDefault(), "%02d", prn);
                break;
            case GnssStatus.CONSTELLATION_GALILEO:
                satellitePRN = "E" + String.format(Locale.getDefault(), "%02d", prn);
                break;
            case GnssStatus.CONSTELLATION_GLONASS:
                satellitePRN = "R" + String.format(Locale.getDefault(), "%02d", prn);
                break;
            case GnssStatus.CONSTELLATION_QZSS:
                satellitePRN = "J" + String.format(Locale.getDefault(), "%02d", prn);
                break;
            default:
                satellitePRN = "U" + String.format(Locale.getDefault(), "%02d", prn);
                break;
        }
        return satellitePRN;
    }

    public double getCarrierFrequencyHZ() {
        // Returns MHz, e.g. 1575.42 for the L1 fallback.
        return carrierFrequencyHZ / 1e6;
    }

    public double getPseudorange() {
        return pseudorange;
    }

    public double getSnr() {
        return snr;
    }

    public double getDpl() {
        return dpl;
    }

    private void calcPseudorange() {
        double tRxNanos = clock.getTimeNanos();//接收机当前时间
        double timeOffsetNanos = measurement.getTimeOffsetNanos();//时间偏移量
        double fullBiasNanos = (clock.hasFullBiasNanos()) ? clock.getFullBiasNanos() : 0; //最大完整偏差(Full Bias)
        double BiasNanos = clock.hasBiasNanos() ? clock.getBiasNanos() : 0;
        double tTxNanos = measurement.getReceivedSvTimeNanos();
        // GPS time has run 18 s ahead of UTC since 2017; that is used when the clock gives no leap second.
        double leapSecond = clock.hasLeapSecond() ? clock.getLeapSecond() : 18;
        //计算当前gps周天的偏差
        double weekNumberNanos = (int) Math.floor(-1e-9 * fullBiasNanos / WEEK_SECOND) * WEEK_NANOSECOND;
        // weekNumberNanos is the start of the current GPS week: fullBiasNanos = -1.4e18 gives
        // 1.4e9 s, and dividing by 604800 floors to week 2314. Subtracting it leaves rxTimeNanos
        // as time of week, comparable to the received satellite time.
        double rxTimeNanos = tRxNanos + timeOffsetNanos - (fullBiasNanos + BiasNanos) - weekNumberNanos;
        switch (constellationType) {
            case GnssStatus.CONSTELLATION_GPS:
                break;
            case GnssStatus.CONSTELLATION_GALILEO:
                break;
            case GnssStatus.CONSTELLATION_BEIDOU:
                rxTimeNanos -= 14e9;//北斗时与GPS时相差14秒
                break;
            // Example: a GPS week time of 1 day 5 h 0 m 18 s with leap second 18 becomes 1 day 8 h
            // after the shift, and the modulo leaves 8 h.
            case GnssStatus.CONSTELLATION_GLONASS:
                //GLONASS时：扣除闰秒并加3小时，按天取余
                rxTimeNanos = (rxTimeNanos - leapSecond * 1e9 + 3 * 3600 * 1e9) % DAY_NANOSECOND;
                break;
            // Other constellations, QZSS included, get rx equal to tx, so their pseudorange is 0.
            default:
                //other
                rxTimeNanos = tTxNanos;
                break;
        }
        // Example: a 70 ms travel time, 7e7 ns, gives about 2.1e7 m.
        this.pseudorange = (rxTimeNanos - tTxNanos) * c_ON_NANO;
        // Pseudorange rate divided by the wavelength, in cycles per second. This uses the
        // measurement's own frequency, or the L1 fallback. For example, 100 m/s at L1 (about 0.19
        // m) gives roughly 525 Hz.
        this.dpl = measurement.getPseudorangeRateMetersPerSecond() / (2.99792458e8 / carrierFrequencyHZ);
    }

}
