/*
 * Holds one distance measurement with its angles and units, filled from a flat double array.
 */
package com.garnovex.device.imp.totalstation.data;

import com.garnovex.device.base.data.Data;

public class TotalStationDistanceData extends Data {
    public double e = 0.0;// E 坐标
    public double n = 0.0;// N 坐标
    public double z = 0.0;// Z 坐标
    public double hd = 0.0;// 平距
    public double sd = 0.0;// 斜距
    public double vd = 0.0;// 高差
    public double vAngle = 0.0;//垂直角
    public double hAngle = 0.0;//水平角
    public int least = 0; //最小显示位数
    public int distanceUnit = 0;//距离单位
    public int angleUnit = 0; //角度单位
    public double psm = 0.0; //psm值

    public synchronized void putData(double[] data) {
        // Only exactly 12 values are taken; any other length changes nothing. Order is hd, sd, vd,
        // then N, E, Z, horizontal then vertical angle, least, distance unit, angle unit, psm.
        if (data.length == 12) {
            this.hd = data[0];
            this.sd = data[1];
            this.vd = data[2];
            this.n = data[3];
            this.e = data[4];
            this.z = data[5];
            this.hAngle = data[6];
            this.vAngle = data[7];
            this.least = (int)data[8]; //最小显示位数
            this.distanceUnit = (int)data[9]; //距离单位
            this.angleUnit = (int)data[10];
            this.psm = data[11];
        }
    }
}
