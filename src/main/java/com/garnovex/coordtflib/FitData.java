/*
 * Wraps one native fit point record of four doubles, x, y, normalH and geodeticH, each read and
 * written through CoordTfLibJNI using the stored native address. Nothing is cached in Java. The
 * public constructor allocates an owned record that delete or finalize releases.
 */
package com.garnovex.coordtflib;

/**
 * 拟合点坐标
 */
public class FitData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected FitData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FitData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * After the first call the address is 0, so repeated calls, including the one from finalize, do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_FitData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setX(double value) {
    CoordTfLibJNI.FitData_x_set(swigCPtr, this, value);
  }

  public double getX() {
    return CoordTfLibJNI.FitData_x_get(swigCPtr, this);
  }

  public void setY(double value) {
    CoordTfLibJNI.FitData_y_set(swigCPtr, this, value);
  }

  public double getY() {
    return CoordTfLibJNI.FitData_y_get(swigCPtr, this);
  }

  public void setNormalH(double value) {
    CoordTfLibJNI.FitData_normalH_set(swigCPtr, this, value);
  }

  public double getNormalH() {
    return CoordTfLibJNI.FitData_normalH_get(swigCPtr, this);
  }

  public void setGeodeticH(double value) {
    CoordTfLibJNI.FitData_geodeticH_set(swigCPtr, this, value);
  }

  public double getGeodeticH() {
    return CoordTfLibJNI.FitData_geodeticH_get(swigCPtr, this);
  }

  /**
   * Takes ownership of the newly allocated record.
   */
  public FitData() {
    this(CoordTfLibJNI.new_FitData(), true);
  }

}
