/*
 * Wraps a native configuration record. Each getter and setter passes the stored native address
 * plus this instance to a CoordTfLibJNI accessor, so values live only in native memory and a write
 * is seen by any other wrapper of the same address. The public constructor allocates a record that
 * this wrapper owns, and delete or finalize releases it once.
 */
package com.garnovex.coordtflib;

/**
 * 配置参数
 */
public class ConfigParam {
  /**
   * Native address of the record. It is 0 once deleted, and after that the accessors pass 0 to the
   * native side.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ConfigParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConfigParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_ConfigParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setType(int value) {
    CoordTfLibJNI.ConfigParam_type_set(swigCPtr, this, value);
  }

  public int getType() {
    return CoordTfLibJNI.ConfigParam_type_get(swigCPtr, this);
  }

  /**
   * The enum is stored as its int code, so a null value throws NullPointerException before any
   * native call.
   */
  public void setHeightFitMethod(HeightFitMethod value) {
    CoordTfLibJNI.ConfigParam_heightFitMethod_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Maps the stored int code back to a HeightFitMethod constant.
   */
  public HeightFitMethod getHeightFitMethod() {
    return HeightFitMethod.swigToEnum(CoordTfLibJNI.ConfigParam_heightFitMethod_get(swigCPtr, this));
  }

  public void setLimitH(double value) {
    CoordTfLibJNI.ConfigParam_limitH_set(swigCPtr, this, value);
  }

  public double getLimitH() {
    return CoordTfLibJNI.ConfigParam_limitH_get(swigCPtr, this);
  }

  public void setLimitV(double value) {
    CoordTfLibJNI.ConfigParam_limitV_set(swigCPtr, this, value);
  }

  public double getLimitV() {
    return CoordTfLibJNI.ConfigParam_limitV_get(swigCPtr, this);
  }

  public void setResidualType(int value) {
    CoordTfLibJNI.ConfigParam_residualType_set(swigCPtr, this, value);
  }

  public int getResidualType() {
    return CoordTfLibJNI.ConfigParam_residualType_get(swigCPtr, this);
  }

  public void setBUseResidual(boolean value) {
    CoordTfLibJNI.ConfigParam_bUseResidual_set(swigCPtr, this, value);
  }

  public boolean getBUseResidual() {
    return CoordTfLibJNI.ConfigParam_bUseResidual_get(swigCPtr, this);
  }

  public void setBUseEGStar3(boolean value) {
    CoordTfLibJNI.ConfigParam_bUseEGStar3_set(swigCPtr, this, value);
  }

  public boolean getBUseEGStar3() {
    return CoordTfLibJNI.ConfigParam_bUseEGStar3_get(swigCPtr, this);
  }

  public ConfigParam() {
    this(CoordTfLibJNI.new_ConfigParam(), true);
  }

}
