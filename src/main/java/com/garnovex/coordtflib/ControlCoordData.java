/*
 * Wraps one native control point record holding a name, eight double values and two boolean flags.
 * Every accessor forwards to CoordTfLibJNI with the native address, so nothing is cached in Java
 * and the value is fetched again on each read. If this wrapper allocated the record, delete or
 * finalize frees it.
 */
package com.garnovex.coordtflib;

/**
 * 控制点数据
 */
public class ControlCoordData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Adopts an existing native record. Pass cMemoryOwn true only when this wrapper should free it,
   * since two owning wrappers of one address would each call the native delete.
   */
  protected ControlCoordData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ControlCoordData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and the call from finalize cannot both free the record.
   * The ownership flag is cleared before the native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_ControlCoordData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    CoordTfLibJNI.ControlCoordData_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return CoordTfLibJNI.ControlCoordData_name_get(swigCPtr, this);
  }

  public void setX(double value) {
    CoordTfLibJNI.ControlCoordData_x_set(swigCPtr, this, value);
  }

  public double getX() {
    return CoordTfLibJNI.ControlCoordData_x_get(swigCPtr, this);
  }

  public void setY(double value) {
    CoordTfLibJNI.ControlCoordData_y_set(swigCPtr, this, value);
  }

  public double getY() {
    return CoordTfLibJNI.ControlCoordData_y_get(swigCPtr, this);
  }

  public void setNormalH(double value) {
    CoordTfLibJNI.ControlCoordData_normalH_set(swigCPtr, this, value);
  }

  public double getNormalH() {
    return CoordTfLibJNI.ControlCoordData_normalH_get(swigCPtr, this);
  }

  public void setB(double value) {
    CoordTfLibJNI.ControlCoordData_B_set(swigCPtr, this, value);
  }

  public double getB() {
    return CoordTfLibJNI.ControlCoordData_B_get(swigCPtr, this);
  }

  public void setL(double value) {
    CoordTfLibJNI.ControlCoordData_L_set(swigCPtr, this, value);
  }

  public double getL() {
    return CoordTfLibJNI.ControlCoordData_L_get(swigCPtr, this);
  }

  public void setGeodeticH(double value) {
    CoordTfLibJNI.ControlCoordData_geodeticH_set(swigCPtr, this, value);
  }

  public double getGeodeticH() {
    return CoordTfLibJNI.ControlCoordData_geodeticH_get(swigCPtr, this);
  }

  public void setHRms(double value) {
    CoordTfLibJNI.ControlCoordData_hRms_set(swigCPtr, this, value);
  }

  public double getHRms() {
    return CoordTfLibJNI.ControlCoordData_hRms_get(swigCPtr, this);
  }

  public void setVRms(double value) {
    CoordTfLibJNI.ControlCoordData_vRms_set(swigCPtr, this, value);
  }

  public double getVRms() {
    return CoordTfLibJNI.ControlCoordData_vRms_get(swigCPtr, this);
  }

  /**
   * useH and useV are separate native fields, so setting one leaves the other unchanged.
   */
  public void setUseH(boolean value) {
    CoordTfLibJNI.ControlCoordData_useH_set(swigCPtr, this, value);
  }

  public boolean getUseH() {
    return CoordTfLibJNI.ControlCoordData_useH_get(swigCPtr, this);
  }

  public void setUseV(boolean value) {
    CoordTfLibJNI.ControlCoordData_useV_set(swigCPtr, this, value);
  }

  public boolean getUseV() {
    return CoordTfLibJNI.ControlCoordData_useV_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record and takes ownership, so delete or finalize frees it.
   */
  public ControlCoordData() {
    this(CoordTfLibJNI.new_ControlCoordData(), true);
  }

}
