package com.example.poslib;

import android.content.Context;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.example.poslib.Kalman.Calculate;
import com.example.poslib.RawMeasurement.GnssMeasurementsUseful;
import com.example.poslib.RawMeasurement.SatelliteUseful;
import com.example.poslib.differ.DoubleDiffer;
import com.garnovex.device.Device;
import com.garnovex.device.api.Ntrip;
import com.garnovex.device.imp.ntrip.data.DifferentialData;
import com.garnovex.device.imp.ntrip.imp.NtripSocketDeviceBuilder;
import com.garnovex.device.imp.ntrip.parser.DifferentialDataParser;
import com.garnovex.utils.UnitConversion;

import org.ejml.simple.SimpleMatrix;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import Jama.Matrix;

/**
 * The phone's high-precision position: its raw GNSS measurements are double-differenced against a
 * CORS base station's, read as RTCM 3 from an NTRIP caster, and run through Calculate's Kalman
 * filter. Every measurement epoch hands the callback a Bundle: the filter's fix, or without one the
 * phone's own location, or null when there is neither.
 */
public class PosLib {
    public interface Callback {
        void onPosition(Bundle bundle);
    }

    public static final String STATE = "连接状态（0：未成功连接基站；1：基站数据错误；2：连接成功）：";
    public static final String CARRIER = "是否有载波参与计算";

    private final Context context;
    private final String host;
    private final int port;
    private final String mountPoint;
    private final String user;
    private final String password;
    private final Callback callback;
    private final Rtcm3 rtcm = new Rtcm3();
    private final GnssMeasurementsUseful useful = new GnssMeasurementsUseful();
    private LocationManager locationManager;
    private HandlerThread listening;
    private volatile Location location;
    private volatile int state;
    private volatile long heard;
    private volatile boolean stopped;
    // The filter: state (position, velocity, acceleration, then one L1 ambiguity per double
    // difference), its covariance, the rows {reference PRN, PRN, signal, ambiguity} of the last
    // epoch, that epoch's time and the reference satellite.
    private Matrix x, p, ids;
    private double time;
    private int ref;

    /** userPassword is "user:password" for the caster's Basic authentication. */
    public PosLib(Context context, String host, int port, String mountPoint, String userPassword, Callback callback) {
        this.context = context;
        this.host = host;
        this.port = port;
        this.mountPoint = mountPoint;
        String[] account = userPassword.split(":", 2);
        this.user = account[0];
        this.password = account.length > 1 ? account[1] : "";
        this.callback = callback;
    }

    private final GnssMeasurementsEvent.Callback measurements = new GnssMeasurementsEvent.Callback() {
        @Override
        public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
            useful.clearSatelliteUseful();
            useful.dealGnssMeasurementsEvent(event, 20);
            callback.onPosition(epoch(event.getClock()));
        }
    };

    private final LocationListener locationListener = fix -> location = fix;

    /** Registers for the phone's raw measurements and its location, both handled on the thread "PosLib". */
    public void startListening() {
        listening = new HandlerThread("PosLib");
        listening.start();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.registerGnssMeasurementsCallback(measurements, new Handler(listening.getLooper()));
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener, listening.getLooper());
    }

    /**
     * Keeps the caster's stream coming until stopThreadAll: logs in to the mount point and, after 10 s
     * without data, connects anew.
     */
    public void startThreadMain() throws InterruptedException {
        Device ntrip = null;
        boolean login = false;
        try {
            while (!stopped) {
                if (System.currentTimeMillis() - heard > 10000) {
                    if (ntrip != null) ntrip.destroy();
                    // The base is lost: its last epoch goes with it
                    rtcm.epoch = null;
                    state = 0;
                    heard = System.currentTimeMillis();
                    ntrip = connect();
                    login = false;
                } else if (!login && ntrip.isConnected()) {
                    // Polled: the SDK hands its events to pool threads, the connect's may come before a listener is in place
                    ((Ntrip) ntrip.getAPI()).login(mountPoint);
                    login = true;
                }
                synchronized (this) {
                    wait(1000);
                }
            }
        } finally {
            if (ntrip != null) ntrip.destroy();
        }
    }

    public void stopThreadAll() {
        stopped = true;
        synchronized (this) {
            notifyAll();
        }
        if (locationManager != null) {
            locationManager.unregisterGnssMeasurementsCallback(measurements);
            locationManager.removeUpdates(locationListener);
        }
        if (listening != null) listening.quitSafely();
    }

    /** The SDK's NTRIP client, its stream fed to the RTCM decoder. */
    private Device connect() {
        Device device = new NtripSocketDeviceBuilder(host, port, user, password).build();
        Ntrip ntrip = (Ntrip) device.getAPI();
        ntrip.setParserType(DifferentialDataParser.class);
        DifferentialData data = ntrip.getDifferentialData();
        data.registerOnDataChangedListener(() -> {
            heard = System.currentTimeMillis();
            int s = rtcm.input(data.differentialData);
            if (s > 0) state = s;
        });
        device.connect();
        return device;
    }

    private Bundle epoch(GnssClock clock) {
        // GPS time of the epoch in seconds
        double t = (clock.getTimeNanos() - clock.getFullBiasNanos() - clock.getBiasNanos()) * 1e-9;
        // Read once: without a base (state 0) there is no differential fix
        int s = state;
        int phases;
        try {
            phases = s == 0 ? -1 : solve(t);
        } catch (RuntimeException e) {
            // A singular system: the filter starts over at the next epoch
            x = null;
            phases = -1;
        }
        Bundle bundle = new Bundle();
        if (phases >= 0) {
            double[] blh = Ephemeris.toBlh(new double[]{x.get(0, 0), x.get(1, 0), x.get(2, 0)});
            bundle.putDouble("纬度", blh[0]);
            bundle.putDouble("经度", blh[1]);
            bundle.putFloat("速度", (float) Math.sqrt(x.get(3, 0) * x.get(3, 0) + x.get(4, 0) * x.get(4, 0) + x.get(5, 0) * x.get(5, 0)));
        } else if (location != null) {
            bundle.putDouble("纬度", location.getLatitude());
            bundle.putDouble("经度", location.getLongitude());
            bundle.putFloat("速度", location.getSpeed());
        } else {
            return null;
        }
        bundle.putInt(STATE, s);
        bundle.putBoolean(CARRIER, phases > 0);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int leap = clock.hasLeapSecond() ? clock.getLeapSecond() : 18;
        utc.setTimeInMillis(315964800000L + Math.round((t - leap) * 1000));
        bundle.putDouble("年", utc.get(Calendar.YEAR));
        bundle.putDouble("月", utc.get(Calendar.MONTH) + 1);
        bundle.putDouble("日", utc.get(Calendar.DAY_OF_MONTH));
        bundle.putDouble("时", utc.get(Calendar.HOUR_OF_DAY));
        bundle.putDouble("分", utc.get(Calendar.MINUTE));
        bundle.putDouble("秒", utc.get(Calendar.SECOND) + utc.get(Calendar.MILLISECOND) / 1000.0);
        return bundle;
    }

    /**
     * One filter epoch on the GPS L1 double differences between phone and base. Returns how many
     * carrier-phase differences took part, or -1 when there is too little in common for a fix.
     */
    private int solve(double t) {
        Rtcm3.Epoch base = rtcm.epoch;
        double[] xb = rtcm.base;
        if (base == null || xb == null) return -1;
        // A gap or a step back: the motion model no longer holds, start over
        if (x != null && (t <= time || t - time > 30)) x = null;
        double dt = x == null ? 1 : t - time;
        if (x == null) {
            // It starts at the phone's own location, else at the base
            double[] start = xb;
            if (location != null) {
                double[] bx = new double[1], by = new double[1], bz = new double[1];
                UnitConversion.BLHtoXYZ(location.getLatitude(), location.getLongitude(), location.getAltitude(), bx, by, bz);
                start = new double[]{bx[0], by[0], bz[0]};
            }
            x = Calculate.initXk_1(9, start, new double[3], new double[3]);
            p = Calculate.initPkMatrix(9, 1e6, 1e2, 1);
            ids = new Matrix(0, 4);
        }
        // The differences are linearised at the position predicted for this epoch
        double[] x0 = new double[3];
        for (int i = 0; i < 3; i++) x0[i] = x.get(i, 0) + x.get(i + 3, 0) * dt + x.get(i + 6, 0) * dt * dt / 2;

        // By PRN: single differences phone − base of code and phase, each less its computed range,
        // their standard deviations, the elevation and the unit vector to the satellite
        Map<Integer, double[]> sd = new TreeMap<>();
        for (SatelliteUseful s : useful.getSatelliteUseful()) {
            Ephemeris eph = rtcm.ephemerides.get(s.getSvid());
            double[] b = base.obs.get(s.getSvid());
            if (s.getConstellationType() != 1 || eph == null || b == null || s.getPseudorange() == 0) continue;
            double[] sat = eph.position(s.gettTxSeconds());
            double r = Ephemeris.range(sat, x0);
            double rb = Ephemeris.range(eph.position(base.time - b[0] / Ephemeris.C), xb);
            int adr = s.getAccumulatedDeltaRangeMetersState();
            boolean phase = (adr & GnssMeasurement.ADR_STATE_VALID) != 0 && !Double.isNaN(b[1])
                    && (adr & (GnssMeasurement.ADR_STATE_RESET | GnssMeasurement.ADR_STATE_CYCLE_SLIP)) == 0;
            double d = Math.sqrt(Math.pow(sat[0] - x0[0], 2) + Math.pow(sat[1] - x0[1], 2) + Math.pow(sat[2] - x0[2], 2));
            sd.put(s.getSvid(), new double[]{(s.getPseudorange() - r) - (b[0] - rb),
                    phase ? (s.getAccumulatedDeltaRangeMeters() - r) - (b[1] - rb) : Double.NaN,
                    Math.max(s.getReceivedSvTimeUncertaintyNanos() * 1e-9 * Ephemeris.C, 0.3),
                    Math.max(s.getAccumulatedDeltaRangeUncertaintyMeters(), 0.003),
                    Ephemeris.elevation(sat, x0),
                    (sat[0] - x0[0]) / d, (sat[1] - x0[1]) / d, (sat[2] - x0[2]) / d});
        }
        if (sd.size() < 4) return -1;
        // The reference satellite stays while it is seen, else the highest one with carrier phase
        // (or without, when none has it) takes over
        if (!sd.containsKey(ref)) {
            ref = 0;
            for (Map.Entry<Integer, double[]> s : sd.entrySet()) {
                double[] v = s.getValue(), best = sd.get(ref);
                boolean same = best != null && Double.isNaN(best[1]) == Double.isNaN(v[1]);
                if (best == null || (Double.isNaN(best[1]) && !same) || (same && v[4] > best[4])) ref = s.getKey();
            }
        }
        double[] r0 = sd.get(ref);
        ArrayList<DoubleDiffer> code = new ArrayList<>(), phase = new ArrayList<>(), none = new ArrayList<>();
        for (Map.Entry<Integer, double[]> en : sd.entrySet()) {
            double[] s = en.getValue();
            if (en.getKey() == ref) continue;
            SimpleMatrix e = new SimpleMatrix(3, 1, true, r0[5] - s[5], r0[6] - s[6], r0[7] - s[7]);
            code.add(new DoubleDiffer(ref, en.getKey(), 1, s[0] - r0[0], 2 * (s[2] * s[2] + r0[2] * r0[2]), e));
            if (!Double.isNaN(s[1]) && !Double.isNaN(r0[1])) {
                phase.add(new DoubleDiffer(ref, en.getKey(), 1, s[1] - r0[1], 2 * (s[3] * s[3] + r0[3] * r0[3]), e));
            }
        }
        int nC = code.size(), nL = phase.size(), n = 9 + nL;

        // Each ambiguity carries its value and covariance over by its satellite pair; a new one
        // starts from phase − code. Calculate's list "L2" is the one with GPS L1's wavelength.
        Matrix mI = new Matrix(nL, 4);
        int last = p.getColumnDimension() - 1;
        Matrix[] nk = Calculate.initNk(code, none, phase, none, ids, mI, p.getMatrix(0, 8, 9, last), p.getMatrix(9, last, 9, last));
        Matrix xk = new Matrix(n, 1), pk = new Matrix(n, n);
        xk.setMatrix(0, 8, 0, 0, x.getMatrix(0, 8, 0, 0));
        xk.setMatrix(9, n - 1, 0, 0, nk[0]);
        pk.setMatrix(0, 8, 0, 8, p.getMatrix(0, 8, 0, 8));
        pk.setMatrix(0, 8, 9, n - 1, nk[1]);
        pk.setMatrix(9, n - 1, 0, 8, nk[1].transpose());
        pk.setMatrix(9, n - 1, 9, n - 1, nk[2]);

        Matrix[] lhr = Calculate.initLHR(code, none, phase, none, nC, 0, nL, 0, nC, nL, x0);
        Matrix[] k = Calculate.Kalman(dt, xk, pk, Calculate.setPhiMatrix(n, n, 2, dt),
                Calculate.setQkMatrix(n, n, 2, dt, 1), lhr[1], lhr[2], lhr[0], null);
        x = k[0];
        p = k[1];
        time = t;
        for (int i = 0; i < nL; i++) mI.set(i, 3, x.get(9 + i, 0));
        ids = mI;
        return nL;
    }
}
