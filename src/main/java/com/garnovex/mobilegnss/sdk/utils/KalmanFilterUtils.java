/*
 * Smooths a stream of longitude/latitude fixes with a four-state Kalman filter (x, y, vx, vy)
 * built on Apache Commons Math. Each fix is projected into EPSG:3857 coordinates with proj4j and
 * fed in as a position measurement. The filtered position is then projected back to
 * longitude/latitude. Around each step the process noise is rescaled from the previous velocity
 * estimate, and the measurement noise from the fix's horizontal accuracy, by overwriting the Q and
 * R matrices in place. One shared instance is created by getInstance from the starting fix and
 * kept until resetKalmanFilter clears it.
 */
package com.garnovex.mobilegnss.sdk.utils;

import org.apache.commons.math3.filter.DefaultMeasurementModel;
import org.apache.commons.math3.filter.DefaultProcessModel;
import org.apache.commons.math3.filter.KalmanFilter;
import org.apache.commons.math3.filter.MeasurementModel;
import org.apache.commons.math3.filter.ProcessModel;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.locationtech.proj4j.BasicCoordinateTransform;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.ProjCoordinate;

public class KalmanFilterUtils {

    private static KalmanFilterUtils mKalmanFilterUtils;

    /**
     * Scale factor that turns squared speed into velocity process noise; it can be changed through
     * setV_k.
     */
    double v_k = 0.01;
    /**
     * Seed velocities used only for the first call's noise: (5² + 5²) × 0.01 = 0.5.
     */
    double lastVx = 5;
    double lastVy = 5;

    /**
     * Measurement vector reused on every call; its two entries are overwritten with the projected
     * x and y.
     */
    RealVector z = new ArrayRealVector(new double[2]);

    CoordinateReferenceSystem epsg4326;
    CoordinateReferenceSystem epsg3857;
    CoordinateTransform to3857;
    CoordinateTransform to4326;

    double starLon0;
    double startLat0;

    //过程噪声
    RealMatrix Q;
    // 测量噪声
    RealMatrix R;

    KalmanFilter filter;

    private KalmanFilterUtils(double starLon, double starLat) {


        epsg4326 = new CRSFactory().createFromName("EPSG:4326");
        epsg3857 = new CRSFactory().createFromName("EPSG:3857");
        to3857 = new BasicCoordinateTransform(epsg4326, epsg3857);
        to4326 = new BasicCoordinateTransform(epsg3857, epsg4326);

        starLon0 = starLon;
        startLat0 = starLat;

        double[] startXY = toXY(starLon, starLat);

        // A transition model generally defines how the state evolves in the time

        // 初始状态协方差矩阵 P
        RealMatrix P0 = new Array2DRowRealMatrix(new double[][]{
                {Math.pow(5, 2), 0, 0, 0},
                {0, Math.pow(5, 2), 0, 0},
                {0, 0, Math.pow(1, 2), 0},
                {0, 0, 0, Math.pow(1, 2)}
        });

        // 状态转移矩阵
        RealMatrix A = new Array2DRowRealMatrix(new double[][]{
                {1, 0, 0.5, 0},
                {0, 1, 0, 0.5},
                {0, 0, 1, 0},
                {0, 0, 0, 1}
        });

        // 过程噪声协方差矩阵 Q
        Q = new Array2DRowRealMatrix(new double[][]{
                {0, 0, 0, 0},
                {0, 0, 0, 0},
                {0, 0, 1, 0},
                {0, 0, 0, 1}
        }).scalarMultiply(Math.pow(1, 2));

        // The filter starts at the projected start point with zero velocity.
        RealVector initial = new ArrayRealVector(new double[] {startXY[0], startXY[1], 0, 0});

        // Transition A adds half of each velocity component to its position on every predict; no
        // control input is used.
        ProcessModel pm = new DefaultProcessModel(A, null, Q, initial, P0);

        // 测量矩阵 H，将状态向量的维度转换为测量向量的维度
        RealMatrix H = new Array2DRowRealMatrix(new double[][]{
                {1, 0, 0, 0},
                {0, 1, 0, 0}
        });

        // 测量噪声协方差矩阵
        R = new Array2DRowRealMatrix(new double[][]{
                {Math.pow(5, 2), 0},
                {0, Math.pow(5, 2)}
        });

        MeasurementModel mm = new DefaultMeasurementModel(H, R);
        // The models receive Q and R themselves, so later setSubMatrix calls on these fields
        // change the noise the filter reads.
        filter = new KalmanFilter(pm, mm);
    }

    /**
     * Builds the instance on the first call only; later calls return that same instance and ignore
     * their coordinates until resetKalmanFilter clears it.
     */
    public static KalmanFilterUtils getInstance(double starLon, double starLat) {
        synchronized (KalmanFilterUtils.class) {
            if (mKalmanFilterUtils == null) {
                mKalmanFilterUtils = new KalmanFilterUtils(starLon, starLat);
            }
        }
        return mKalmanFilterUtils;
    }

    /**
     * Returns {longitude, latitude} of the filtered position; the state is advanced by predict()
     * before the new fix corrects it.
     */
    public double[] filter(double lon, double lat, double horizontalAccuracy) {


        double[] measuredXY = toXY(lon, lat);
        z.setEntry(0, measuredXY[0]);
        z.setEntry(1, measuredXY[1]);


        // This prediction uses the Q left by the previous call, because Q is rescaled only after
        // this step.
        filter.predict();
        {

            // Example: a last velocity of (3, 4) gives 25, so with v_k = 0.01 the velocity noise q
            // is 0.25; position noise stays zero.
            double v_k2 = (lastVx * lastVx + lastVy * lastVy);
            double q = v_k2 * v_k;
            double[][] Qsub = new double[][]{
                    {0, 0, 0, 0},
                    {0, 0, 0, 0},
                    {0, 0, q, 0},
                    {0, 0, 0, q}
            };
            Q.setSubMatrix(Qsub, 0, 0);

            // Splits the accuracy over two axes: an accuracy of 10 gives a per-axis sigma of about
            // 7.07 and a variance of 50.
            double m_horizontalAccuracy = StrictMath.sqrt(2) * horizontalAccuracy / 2;

            double[][] Rsub = new double[][]{
                    {m_horizontalAccuracy * m_horizontalAccuracy, 0},
                    {0, m_horizontalAccuracy * m_horizontalAccuracy}
            };
            R.setSubMatrix(Rsub, 0, 0);

        }

        // Uses the R set just above, so this fix's accuracy weights its own correction.
        filter.correct(z);

        double x = filter.getStateEstimation()[0];
        double y = filter.getStateEstimation()[1];

        double Vx =  filter.getStateEstimation()[2];
        double Vy =  filter.getStateEstimation()[3];

        // Stored for the next call's process noise.
        lastVx = Vx;
        lastVy = Vy;

        return toGeo(x, y);
    }

    private double[] toXY(double lon, double lat) {
        double[] XY = new double[2];

        ProjCoordinate src = new ProjCoordinate(lon, lat, 0.0);
        ProjCoordinate dst = new ProjCoordinate();
        to3857.transform(src, dst);

        XY[0] = dst.x;
        XY[1] = dst.y;

        return XY;
    }

    private double[] toGeo(double x, double y) {
        double[] geo = new double[2];
        ProjCoordinate src = new ProjCoordinate(x, y, 0.0);
        ProjCoordinate dst = new ProjCoordinate();
        to4326.transform(src, dst);

        geo[0] = dst.x;
        geo[1] = dst.y;

        return geo;
    }

    public double getV_k() {
        return v_k;
    }

    public void setV_k(double v_k) {
        this.v_k = v_k;
    }

    /**
     * Only clears the shared reference; the next getInstance builds a fresh filter at its given
     * start, while existing references keep the old state.
     */
    public void resetKalmanFilter(){
        mKalmanFilterUtils=null;
    }
}
