/*
 * Turns the raw measurements of an Android GnssMeasurementsEvent into per-satellite
 * SatelliteUseful records, each holding a pseudorange in metres plus signal quality values copied
 * from the measurement. dealGnssMeasurementsEvent filters each measurement by multipath flag and
 * C/N0, then picks a branch by constellation type (1, 3, 5 or 6) and a tracking-state bit test.
 * Branches 1, 5 and 6 derive receive and transmit times from getGPSWeekSecond, and every branch
 * except the 0x800-only case of type 6 turns a time difference into metres with getPseudorange.
 * Results go into the satelliteUseful list, which is kept across calls until clearSatelliteUseful
 * empties it.
 */
package com.example.poslib.RawMeasurement;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;

import com.example.poslib.Ephemeris;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Holds one mutable list of satellite records, and clone() copies that list element by element so
 * a clone can be changed without touching the original's records.
 */
public class GnssMeasurementsUseful implements Cloneable {

    /**
     * Grows with each accepted measurement; types 1 and 6 also look here for an entry from an
     * earlier call to merge into, so what is added depends on what was left from before.
     */
    private ArrayList<SatelliteUseful> satelliteUseful = new ArrayList<>();

    /**
     * Returns {receive time in seconds of the GPS week, received SV time minus the measurement
     * time offset in seconds}.
     */
    private static double[] getGPSWeekSecond(GnssClock gnssClock, GnssMeasurement measurement){

        BigDecimal clockTimeNanos = new BigDecimal(gnssClock.getTimeNanos());

        BigDecimal fullBiasNanos = new BigDecimal(gnssClock.getFullBiasNanos());

        BigDecimal weekNanos = new BigDecimal("604800000000000");

        BigDecimal biasN = new BigDecimal(gnssClock.getBiasNanos());

        // TimeNanos minus FullBiasNanos minus BiasNanos gives receiver time in nanoseconds;
        // BigDecimal keeps every digit of the long values, which a double would round at this
        // size.
        BigDecimal timeNanos = clockTimeNanos.subtract(fullBiasNanos).subtract(biasN);

        // Reduces to the current week: a total of three weeks plus 5,000,000,000 ns leaves
        // 5,000,000,000 ns, returned as 5.0 s. The remainder is below 604,800 s in nanoseconds, so
        // the double conversion keeps a step of at most 0.125 ns.
        BigDecimal timeNanos_gps_week = timeNanos.remainder(weekNanos);

        double d_timeNanos_gps_week = timeNanos_gps_week.doubleValue();

        BigDecimal toffNanos = new BigDecimal(measurement.getReceivedSvTimeNanos());

        BigDecimal timeOffsetNanos = new BigDecimal(measurement.getTimeOffsetNanos());

        // The transmit side is ReceivedSvTimeNanos minus TimeOffsetNanos and is not reduced over a
        // week; getPseudorange handles a week mismatch between the two.
        BigDecimal toffNanos1 = toffNanos.subtract(timeOffsetNanos);

        double d_toffNanos1 = toffNanos1.doubleValue();

        return new double[]{d_timeNanos_gps_week*1e-9, d_toffNanos1*1e-9};

    }

    //得到伪距
    private static double getPseudorange(double time, double tSvtime){
        // Returns the time difference in metres, or 0 to tell the caller to drop the measurement;
        // every caller checks for 0 and skips.
        double L = (new BigDecimal(time)).subtract(new BigDecimal(tSvtime)).doubleValue();

        // A difference more than half a week from zero means the two times fell on opposite sides of a week
        // boundary, so the nearest whole week is removed. Example: 604799.93 s becomes -0.07 s. A
        // wrapped value is not checked against the 0..1 s window below.
        if (Math.abs(L) > 302400.0) {
            double d = Math.round(L / 604800) * 604800;
            L -= d;
        } else if (L > 1 || L < 0) {
            return 0;
        }

        // Example: receive 345600.075 s and transmit 345600.0 s give 0.075 s, times 299,792,458
        // m/s is about 22,484,434.35 m.
        return new BigDecimal(L).multiply(new BigDecimal("299792458")).doubleValue();
    }

    /**
     * Removes every record, so the next dealGnssMeasurementsEvent call starts without entries to
     * merge with.
     */
    public void clearSatelliteUseful(){
        satelliteUseful.clear();
    }

    @Override
    public GnssMeasurementsUseful clone () throws CloneNotSupportedException {
        // super.clone() alone would leave both objects sharing the same list and records.
        GnssMeasurementsUseful o = (GnssMeasurementsUseful) super.clone();
        // A new list is set first so the replacement loop below writes into the clone's list, not
        // the original's.
        o.setSatelliteUseful(new ArrayList<>(this.satelliteUseful));
        for (int i = 0;i < o.getSatelliteUseful().size();i++) {
            // Each element is replaced by the result of its own clone(), so the records are not
            // shared between the two objects.
            o.getSatelliteUseful().set(i, this.satelliteUseful.get(i).clone());
        }
        return o;
    }

    /**
     * Adds or updates records in satelliteUseful from one event; CNo is the minimum C/N0 in dB-Hz
     * a measurement needs to be used.
     */
    public void dealGnssMeasurementsEvent(GnssMeasurementsEvent gnssMeasurementsEvent, double CNo) {
        ArrayList<GnssMeasurement> gnssMeasurements = new ArrayList<>();

        GnssClock gnssClock = gnssMeasurementsEvent.getClock();

        // Copies the event's measurements into a list so the loop below can index them.
        for (GnssMeasurement gnssMeasurement : gnssMeasurementsEvent.getMeasurements()) {
            gnssMeasurements.add(gnssMeasurement);
        }

        for (int i = 0; i < gnssMeasurements.size(); i++) {
            // Drops measurements whose multipath indicator is 1 or whose C/N0 is below CNo.
            // Written as !(x >= CNo), the test also drops a measurement when either value is NaN,
            // because any comparison with NaN is false.
            if (gnssMeasurements.get(i).getMultipathIndicator() == 1 || !(gnssMeasurements.get(i).getCn0DbHz() >= CNo)) {
                continue;
            }

            // Starts true for each measurement and turns false once a record with the same
            // constellation type and svid is found, which means merge instead of append. The type
            // 1 branch just below also needs state bit value 8 set, tested as (state/8)%2.
            boolean update = true;
            /*************************GPS 解码*************************/
            if (gnssMeasurements.get(i).getConstellationType() == 1 && (gnssMeasurements.get(i).getState()/8)%2 == 1) {
                SatelliteUseful satelliteUseful0 = new SatelliteUseful();
                double tRxSeconds, transmitTime = 0;

                // Receive time is seconds of the week; transmit time is the received SV time less
                // the offset, in seconds.
                double[] GPSWeekSecond = getGPSWeekSecond(gnssClock,gnssMeasurements.get(i));
                tRxSeconds = GPSWeekSecond[0];
                transmitTime = GPSWeekSecond[1];

                double pseudorange = getPseudorange(tRxSeconds,transmitTime);

                // 0 marks a time difference outside the accepted window, so nothing is stored for
                // this measurement.
                if (pseudorange == 0) {
                    continue;
                }

                // Scans the whole list and updates every matching record, so duplicates left in
                // the list would all be written.
                for (int j = 0; j < satelliteUseful.size(); j++){
                    if (satelliteUseful.get(j).getConstellationType() == 1 && satelliteUseful.get(j).getSvid() == gnssMeasurements.get(i).getSvid()) {
                        update = false;
                        // A NaN carrier frequency or one above 1.3e9 Hz writes the unsuffixed
                        // fields; any lower frequency writes the _L fields. One record can thus
                        // hold both bands of a satellite.
                        if (Float.isNaN(gnssMeasurements.get(i).getCarrierFrequencyHz()) || gnssMeasurements.get(i).getCarrierFrequencyHz() > 1.3E9) { //Quando a frequencia eh L1 ou desconhecida
                            satelliteUseful.get(j).setPseudorange(pseudorange);
                            satelliteUseful.get(j).setPseudorangeRateMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateMetersPerSecond());
                            satelliteUseful.get(j).setCn0DbHz(gnssMeasurements.get(i).getCn0DbHz());
                            satelliteUseful.get(j).setAccumulatedDeltaRangeMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeMeters());
                            satelliteUseful.get(j).setAccumulatedDeltaRangeMetersState(gnssMeasurements.get(i).getAccumulatedDeltaRangeState());
                            satelliteUseful.get(j).setPseudorangeRateUncertaintyMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateUncertaintyMetersPerSecond());
                            // Accumulated delta range uncertainty is capped at 50 m; the same cap
                            // is used wherever this value is stored.
                            satelliteUseful.get(j).setAccumulatedDeltaRangeUncertaintyMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters()>50?50:gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters());
                            satelliteUseful.get(j).setMultipathIndicator(gnssMeasurements.get(i).getMultipathIndicator());
                            satelliteUseful.get(j).setReceivedSvTimeUncertaintyNanos(gnssMeasurements.get(i).getReceivedSvTimeUncertaintyNanos());
                        } else { //Quando a frequencia eh L5
                            satelliteUseful.get(j).setPseudorange_L(pseudorange);
                            satelliteUseful.get(j).setPseudorangeRateMetersPerSecond_L(gnssMeasurements.get(i).getPseudorangeRateMetersPerSecond());
                            satelliteUseful.get(j).setCn0DbHz_L(gnssMeasurements.get(i).getCn0DbHz());
                            satelliteUseful.get(j).setAccumulatedDeltaRangeMeters_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeMeters());
                            satelliteUseful.get(j).setAccumulatedDeltaRangeMetersState_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeState());
                            satelliteUseful.get(j).setPseudorangeRateUncertaintyMetersPerSecond_L(gnssMeasurements.get(i).getPseudorangeRateUncertaintyMetersPerSecond());
                            satelliteUseful.get(j).setAccumulatedDeltaRangeUncertaintyMeters_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters()>50?50:gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters());
                            satelliteUseful.get(j).setMultipathIndicator_L(gnssMeasurements.get(i).getMultipathIndicator());
                            satelliteUseful.get(j).setReceivedSvTimeUncertaintyNanos_L(gnssMeasurements.get(i).getReceivedSvTimeUncertaintyNanos());
                        }
                    }
                }

                // No record matched, so a new one is built with the same band split and appended.
                if (update) {
                    satelliteUseful0.setConstellationType(1);
                    // tTxSeconds is set only when a record is created; merging a later measurement
                    // leaves it unchanged.
                    satelliteUseful0.settTxSeconds(transmitTime);
                    satelliteUseful0.setSvid(gnssMeasurements.get(i).getSvid());
                    if (Float.isNaN(gnssMeasurements.get(i).getCarrierFrequencyHz()) || gnssMeasurements.get(i).getCarrierFrequencyHz() > 1.3E9) {//Quando a frequencia eh L1 ou desconhecida
                        satelliteUseful0.setPseudorange(pseudorange);
                        satelliteUseful0.setPseudorangeRateMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateMetersPerSecond());
                        satelliteUseful0.setCn0DbHz(gnssMeasurements.get(i).getCn0DbHz());
                        satelliteUseful0.setAccumulatedDeltaRangeMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeMeters());
                        satelliteUseful0.setAccumulatedDeltaRangeMetersState(gnssMeasurements.get(i).getAccumulatedDeltaRangeState());
                        satelliteUseful0.setPseudorangeRateUncertaintyMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateUncertaintyMetersPerSecond());
                        satelliteUseful0.setAccumulatedDeltaRangeUncertaintyMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters()>50?50:gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters());
                        satelliteUseful0.setMultipathIndicator(gnssMeasurements.get(i).getMultipathIndicator());
                        satelliteUseful0.setReceivedSvTimeUncertaintyNanos(gnssMeasurements.get(i).getReceivedSvTimeUncertaintyNanos());
                    } else {//Quando a frequencia eh L5
                        satelliteUseful0.setPseudorange_L(pseudorange);
                        satelliteUseful0.setPseudorangeRateMetersPerSecond_L(gnssMeasurements.get(i).getPseudorangeRateMetersPerSecond());
                        satelliteUseful0.setCn0DbHz_L(gnssMeasurements.get(i).getCn0DbHz());
                        satelliteUseful0.setAccumulatedDeltaRangeMeters_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeMeters());
                        satelliteUseful0.setAccumulatedDeltaRangeMetersState_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeState());
                        satelliteUseful0.setPseudorangeRateUncertaintyMetersPerSecond_L(gnssMeasurements.get(i).getPseudorangeRateUncertaintyMetersPerSecond());
                        satelliteUseful0.setAccumulatedDeltaRangeUncertaintyMeters_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters()>50?50:gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters());
                        satelliteUseful0.setMultipathIndicator_L(gnssMeasurements.get(i).getMultipathIndicator());
                        satelliteUseful0.setReceivedSvTimeUncertaintyNanos_L(gnssMeasurements.get(i).getReceivedSvTimeUncertaintyNanos());
                    }
                    satelliteUseful.add(satelliteUseful0);
                }
            }



    /*************************BEIDOU 解码*************************/

            if (gnssMeasurements.get(i).getConstellationType() == 3 && (gnssMeasurements.get(i).getState()/128)%2 == 1) {
                // Reached for constellation type 3 when state bit value 128 is set. Receive time
                // here uses a day-based scale built below instead of getGPSWeekSecond's week.
                SatelliteUseful satelliteUseful0 = new SatelliteUseful();
                double  t_bds = 0 ;
                double  tRxSeconds, transmitTime = 0;

                BigDecimal clockTimeNanos = new BigDecimal(gnssClock.getTimeNanos());

                BigDecimal fullBiasNanos = new BigDecimal(gnssClock.getFullBiasNanos());

                BigDecimal biasN2 = new BigDecimal(gnssClock.getBiasNanos());

                BigDecimal toffNanos = new BigDecimal(gnssMeasurements.get(i).getReceivedSvTimeNanos());

                BigDecimal timeOffsetNanos = new BigDecimal(gnssMeasurements.get(i).getTimeOffsetNanos());

                BigDecimal diff = new BigDecimal("10782000000000");
                BigDecimal bds = new BigDecimal("86400000000000");

                // Bias is left out here and subtracted after the day reduction below.
                BigDecimal timeNanos = clockTimeNanos.subtract(fullBiasNanos);

                // Transmit time is ReceivedSvTimeNanos minus TimeOffsetNanos, the same as the
                // second value of getGPSWeekSecond.
                BigDecimal toffNanos1 = toffNanos.subtract(timeOffsetNanos);

                // Unlike the week-based path, the remainder is taken over one day before the bias
                // is subtracted, and a fixed 10782 s is added, with the sum reduced over one day again.
                BigDecimal timeNanos_bds = timeNanos.remainder(bds).add(diff).remainder(bds).subtract(biasN2);

                double d_timeNanos_bds = timeNanos_bds.doubleValue();

                double d_toffNanos1 = toffNanos1.doubleValue();

                // Both times are in seconds from here on.
                t_bds = d_timeNanos_bds * 1e-9;
                transmitTime = d_toffNanos1 * 1e-9;

                // The week-based receive time is used only to put the stored transmit time on the
                // week scale.
                double[] GPSWeekSecond = getGPSWeekSecond(gnssClock,gnssMeasurements.get(i));
                tRxSeconds = GPSWeekSecond[0];

                // The 0..1 s window of getPseudorange applies to the day-based difference.
                double pseudorange = getPseudorange(t_bds, transmitTime);

                if (pseudorange == 0) {
                    continue;
                }

                // Records of this type are always appended, never merged, so repeated calls
                // without clearSatelliteUseful add repeated entries.
                satelliteUseful0.setPseudorange(pseudorange);
                satelliteUseful0.setConstellationType(3);
                satelliteUseful0.setSvid(gnssMeasurements.get(i).getSvid());
                satelliteUseful0.setPseudorangeRateMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateMetersPerSecond());
                // Subtracts the travel time from the week-based receive time: tRx 345600.0, t_bds
                // 10800.07 and transmit 10800.0 store 345599.93.
                satelliteUseful0.settTxSeconds(tRxSeconds - (t_bds - transmitTime));
                satelliteUseful0.setCn0DbHz(gnssMeasurements.get(i).getCn0DbHz());
                satelliteUseful0.setAccumulatedDeltaRangeMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeMeters());
                satelliteUseful0.setAccumulatedDeltaRangeMetersState(gnssMeasurements.get(i).getAccumulatedDeltaRangeState());
                satelliteUseful0.setPseudorangeRateUncertaintyMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateUncertaintyMetersPerSecond());
                satelliteUseful0.setAccumulatedDeltaRangeUncertaintyMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters()>50?50:gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters());
                satelliteUseful0.setMultipathIndicator(gnssMeasurements.get(i).getMultipathIndicator());
                satelliteUseful0.setReceivedSvTimeUncertaintyNanos(gnssMeasurements.get(i).getReceivedSvTimeUncertaintyNanos());

                satelliteUseful.add(satelliteUseful0);
            }


        /*************************Galileo 解码*************************/


            if (gnssMeasurements.get(i).getConstellationType() == 5 && (gnssMeasurements.get(i).getState()/8)%2 == 1) {
                // Reached for constellation type 5 with state bit value 8 set; receive time is the
                // week-based one from getGPSWeekSecond.
                SatelliteUseful satelliteUseful0 = new SatelliteUseful();
                double tRxSeconds, transmitTime = 0;

                double[] GPSWeekSecond = getGPSWeekSecond(gnssClock,gnssMeasurements.get(i));
                tRxSeconds = GPSWeekSecond[0];

                //transmittime单位是second，而GPS时间是第几周第几秒
                transmitTime = GPSWeekSecond[1];

                // The 14 s shift is applied before the range is computed, so it changes both the
                // pseudorange and the stored tTxSeconds.
                transmitTime += 14;

                double pseudorange = getPseudorange(tRxSeconds,transmitTime);

                if (pseudorange == 0) {
                    continue;
                }

                // Appended without a merge check, like type 3, so only one band per record is
                // filled.
                satelliteUseful0.setPseudorange(pseudorange);
                satelliteUseful0.setConstellationType(5);
                satelliteUseful0.setSvid(gnssMeasurements.get(i).getSvid());
                satelliteUseful0.setPseudorangeRateMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateMetersPerSecond());
                satelliteUseful0.settTxSeconds(transmitTime);
                satelliteUseful0.setCn0DbHz(gnssMeasurements.get(i).getCn0DbHz());
                satelliteUseful0.setAccumulatedDeltaRangeMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeMeters());
                satelliteUseful0.setAccumulatedDeltaRangeMetersState(gnssMeasurements.get(i).getAccumulatedDeltaRangeState());
                satelliteUseful0.setPseudorangeRateUncertaintyMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateUncertaintyMetersPerSecond());
                satelliteUseful0.setAccumulatedDeltaRangeUncertaintyMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters()>50?50:gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters());
                satelliteUseful0.setMultipathIndicator(gnssMeasurements.get(i).getMultipathIndicator());
                satelliteUseful0.setReceivedSvTimeUncertaintyNanos(gnssMeasurements.get(i).getReceivedSvTimeUncertaintyNanos());
                satelliteUseful.add(satelliteUseful0);
            }


    /*************************GLONASS 解码*************************/

            if (gnssMeasurements.get(i).getConstellationType() == 6) {
                // The three flags test state bit values 0x4000, 8 and 0x800; at least one must be
                // set for a record to be made.
                int minimumTrackingState = gnssMeasurements.get(i).getState();

                boolean TOK = (minimumTrackingState & 0x4000) > 0;
                boolean UCD = (minimumTrackingState & 8) > 0;
                boolean CAL = (minimumTrackingState & 0x800) > 0;



                SatelliteUseful satelliteUseful0 = new SatelliteUseful();
                double  GLONASSpseudorange = 0 ;
                double tRxSeconds, transmitTime = 0;

                // Computed before the bit checks; both times feed the general path and the receive
                // time is used for tTxSeconds.
                double[] GPSWeekSecond = getGPSWeekSecond(gnssClock,gnssMeasurements.get(i));
                tRxSeconds = GPSWeekSecond[0];
                transmitTime = GPSWeekSecond[1];

                if (TOK || UCD || CAL) {
                    // Only when 0x800 is the sole one of the three bits set is the range built
                    // directly in nanoseconds instead of through getPseudorange.
                    if (!TOK && !UCD && CAL) {
                        BigDecimal clockTimeNanos = new BigDecimal(gnssClock.getTimeNanos());
                        BigDecimal fullBiasNanos = new BigDecimal(gnssClock.getFullBiasNanos());
                        BigDecimal biasN2 = new BigDecimal(gnssClock.getBiasNanos());
                        BigDecimal toffNanos = new BigDecimal(gnssMeasurements.get(i).getReceivedSvTimeNanos());
                        BigDecimal timeOffsetNanos = new BigDecimal(gnssMeasurements.get(i).getTimeOffsetNanos());
                        BigDecimal diff = new BigDecimal("100000000");
                        BigDecimal c = new BigDecimal("299792458");

                        BigDecimal all1 = clockTimeNanos.subtract(fullBiasNanos);
                        BigDecimal all2 = all1.subtract(biasN2);
                        BigDecimal all3 = all2.subtract(toffNanos);
                        // Receiver time minus received SV time plus the offset gives the travel
                        // time in nanoseconds.
                        BigDecimal all4 = all3.add(timeOffsetNanos);
                        // Keeps only the part below 100,000,000 ns; BigDecimal.remainder keeps the
                        // sign of the dividend, so a negative difference yields a negative part.
                        BigDecimal all5 = all4.remainder(diff);
                        BigDecimal all6 = all5.multiply(c);

                        double d_all6 = all6.doubleValue();

                        // Example: a difference of 3,000,070,000 ns leaves 70,000,000 ns, times
                        // 299,792,458 and 1e-9 gives about 20,985,472.06 m.
                        GLONASSpseudorange = d_all6 * 1e-9;
                    } else {
                        // Uses the same week wrap and 0..1 s window as the other types, returning
                        // 0 on rejection.
                        GLONASSpseudorange = getPseudorange(tRxSeconds, transmitTime);
                    }

                    // Recovers a transmit time from the range by dividing by Ephemeris.C and
                    // subtracting from the week-based receive time; this runs even if the range is
                    // 0, but the value is used only below.
                    transmitTime = tRxSeconds - (GLONASSpseudorange / Ephemeris.C);

                    // A zero range from getPseudorange means rejected; the direct nanosecond path
                    // can also give 0 when the remainder is exactly zero.
                    if (GLONASSpseudorange != 0) {

                        // Reset here because this branch decides merge or append on its own.
                        update = true;

                        // Merges into every record of type 6 with the same svid, split by carrier
                        // frequency as in the type 1 branch.
                        for (int j = 0; j < satelliteUseful.size(); j++){
                            if (satelliteUseful.get(j).getConstellationType() == 6 && satelliteUseful.get(j).getSvid() == gnssMeasurements.get(i).getSvid()) {
                                update = false;
                                if (Float.isNaN(gnssMeasurements.get(i).getCarrierFrequencyHz()) || gnssMeasurements.get(i).getCarrierFrequencyHz() > 1.3E9) { //Quando a frequencia eh L1 ou desconhecida
                                    satelliteUseful.get(j).setPseudorange(GLONASSpseudorange);
                                    satelliteUseful.get(j).setPseudorangeRateMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateMetersPerSecond());
                                    satelliteUseful.get(j).setCn0DbHz(gnssMeasurements.get(i).getCn0DbHz());
                                    satelliteUseful.get(j).setAccumulatedDeltaRangeMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeMeters());
                                    satelliteUseful.get(j).setAccumulatedDeltaRangeMetersState(gnssMeasurements.get(i).getAccumulatedDeltaRangeState());
                                    satelliteUseful.get(j).setPseudorangeRateUncertaintyMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateUncertaintyMetersPerSecond());
                                    satelliteUseful.get(j).setAccumulatedDeltaRangeUncertaintyMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters()>50?50:gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters());
                                    satelliteUseful.get(j).setMultipathIndicator(gnssMeasurements.get(i).getMultipathIndicator());
                                    satelliteUseful.get(j).setReceivedSvTimeUncertaintyNanos(gnssMeasurements.get(i).getReceivedSvTimeUncertaintyNanos());
                                } else { //Quando a frequencia eh L5
                                    satelliteUseful.get(j).setPseudorange_L(GLONASSpseudorange);
                                    satelliteUseful.get(j).setPseudorangeRateMetersPerSecond_L(gnssMeasurements.get(i).getPseudorangeRateMetersPerSecond());
                                    satelliteUseful.get(j).setCn0DbHz_L(gnssMeasurements.get(i).getCn0DbHz());
                                    satelliteUseful.get(j).setAccumulatedDeltaRangeMeters_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeMeters());
                                    satelliteUseful.get(j).setAccumulatedDeltaRangeMetersState_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeState());
                                    satelliteUseful.get(j).setPseudorangeRateUncertaintyMetersPerSecond_L(gnssMeasurements.get(i).getPseudorangeRateUncertaintyMetersPerSecond());
                                    satelliteUseful.get(j).setAccumulatedDeltaRangeUncertaintyMeters_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters()>50?50:gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters());
                                    satelliteUseful.get(j).setMultipathIndicator_L(gnssMeasurements.get(i).getMultipathIndicator());
                                    satelliteUseful.get(j).setReceivedSvTimeUncertaintyNanos_L(gnssMeasurements.get(i).getReceivedSvTimeUncertaintyNanos());
                                }
                            }
                        }

                        if (update) {
                            satelliteUseful0.setConstellationType(6);
                            satelliteUseful0.setSvid(gnssMeasurements.get(i).getSvid());
                            // Only new records get tTxSeconds; a merged measurement does not
                            // change the stored time.
                            satelliteUseful0.settTxSeconds(transmitTime);
                            if (Float.isNaN(gnssMeasurements.get(i).getCarrierFrequencyHz()) || gnssMeasurements.get(i).getCarrierFrequencyHz() > 1.3E9) { //Quando a frequencia eh L1 ou desconhecida
                                satelliteUseful0.setPseudorange(GLONASSpseudorange);
                                satelliteUseful0.setPseudorangeRateMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateMetersPerSecond());
                                satelliteUseful0.setCn0DbHz(gnssMeasurements.get(i).getCn0DbHz());
                                satelliteUseful0.setAccumulatedDeltaRangeMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeMeters());
                                satelliteUseful0.setAccumulatedDeltaRangeMetersState(gnssMeasurements.get(i).getAccumulatedDeltaRangeState());
                                satelliteUseful0.setPseudorangeRateUncertaintyMetersPerSecond(gnssMeasurements.get(i).getPseudorangeRateUncertaintyMetersPerSecond());
                                satelliteUseful0.setAccumulatedDeltaRangeUncertaintyMeters(gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters()>50?50:gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters());
                                satelliteUseful0.setMultipathIndicator(gnssMeasurements.get(i).getMultipathIndicator());
                                satelliteUseful0.setReceivedSvTimeUncertaintyNanos(gnssMeasurements.get(i).getReceivedSvTimeUncertaintyNanos());
                            } else { //Quando a frequencia eh L5
                                satelliteUseful0.setPseudorange_L(GLONASSpseudorange);
                                satelliteUseful0.setPseudorangeRateMetersPerSecond_L(gnssMeasurements.get(i).getPseudorangeRateMetersPerSecond());
                                satelliteUseful0.setCn0DbHz_L(gnssMeasurements.get(i).getCn0DbHz());
                                satelliteUseful0.setAccumulatedDeltaRangeMeters_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeMeters());
                                satelliteUseful0.setAccumulatedDeltaRangeMetersState_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeState());
                                satelliteUseful0.setPseudorangeRateUncertaintyMetersPerSecond_L(gnssMeasurements.get(i).getPseudorangeRateUncertaintyMetersPerSecond());
                                satelliteUseful0.setAccumulatedDeltaRangeUncertaintyMeters_L(gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters()>50?50:gnssMeasurements.get(i).getAccumulatedDeltaRangeUncertaintyMeters());
                                satelliteUseful0.setMultipathIndicator_L(gnssMeasurements.get(i).getMultipathIndicator());
                                satelliteUseful0.setReceivedSvTimeUncertaintyNanos_L(gnssMeasurements.get(i).getReceivedSvTimeUncertaintyNanos());
                            }
                            // Appended only when no type 6 record for this svid existed, including
                            // ones from earlier calls.
                            satelliteUseful.add(satelliteUseful0);
                        }
                    }
                }
            }
        }
    }


    //Get&Set
    public ArrayList<SatelliteUseful> getSatelliteUseful() {
        // Returns the live list, so changes made by the caller change this object's records.
        return satelliteUseful;
    }

    /**
     * Replaces the list reference without copying; clone() relies on this to give the clone its
     * own list.
     */
    public void setSatelliteUseful(ArrayList<SatelliteUseful> satelliteUseful) {
        this.satelliteUseful = satelliteUseful;
    }
}
