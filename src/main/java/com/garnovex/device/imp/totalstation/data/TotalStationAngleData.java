/*
 * Holds one angle reading from a total station, filled from a flat double array whose length
 * decides which fields change.
 */
package com.garnovex.device.imp.totalstation.data;

import com.garnovex.device.base.data.Data;

public class TotalStationAngleData extends Data {
    public double hAngle = 0.0;// 水平角
    public double vAngle = 0.0;// 竖直角
    public double vOriginAngle = 0.0; //上下半测回竖直角
    public double hOriginAngle = 0.0; //上下半测回水平角
    public double vOffsetAngle = 0.0; //上下半测回竖直角偏移量
    public double hOffsetAngle = 0.0; //上下半测回水平角偏移量
    public double vErrorAngle = 0.0; //竖直角中误差
    public double hErrorAngle = 0.0; //水平角中误差
    public double temp = 0.0; //温度
    public double press = 0.0; //气压
    public int angleUnit = 0; //角度单位
    public int angleLeast = 0; //最小显示
    public int side = 0; //盘位
    /**
     * Accepts 5 values (angles, unit, least, side), 11 adding origin and offset angles with
     * vertical before horizontal plus temperature and pressure, or 13 adding errors with
     * horizontal first; fields past the array keep old values.
     */
    public synchronized void putData(double[] data) {
        if (data.length >= 5) {
            this.hAngle = data[0];
            this.vAngle = data[1];
            // These arrive as doubles and are truncated toward zero, so 2.9 becomes 2.
            this.angleUnit = (int)data[2];
            this.angleLeast = (int)data[3];
            this.side = (int)data[4];
        }

        if (data.length > 5) {
            this.vOriginAngle = data[5];
            this.hOriginAngle = data[6];
            this.vOffsetAngle = data[7];
            this.hOffsetAngle = data[8];
            this.temp = data[9];
            this.press = data[10];
        }

        if (data.length > 11) {
            this.hErrorAngle = data[11];
            this.vErrorAngle = data[12];
        }
    }
}
