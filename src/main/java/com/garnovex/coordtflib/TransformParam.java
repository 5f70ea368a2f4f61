/*
 * Wraps a native parameter struct by address and exposes six handle-typed members and one double
 * through paired getters and setters on CoordTfLibJNI. Setters pass the member's native address, 0
 * for null, together with the Java object. Getters wrap the address read back in a new non-owning
 * handle, or return null for 0. The public constructor creates an owning wrapper, so delete or
 * finalization frees that struct.
 */
package com.garnovex.coordtflib;

public class TransformParam {
  /**
   * Native address of the struct; it is 0 after delete, and getCPtr also reports 0 for a null
   * wrapper.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TransformParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TransformParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native struct only when owned, then zeroes the address; later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_TransformParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setProj(ProjHandle value) {
    CoordTfLibJNI.TransformParam_proj_set(swigCPtr, this, ProjHandle.getCPtr(value), value);
  }

  public ProjHandle getProj() {
    long cPtr = CoordTfLibJNI.TransformParam_proj_get(swigCPtr, this);
    // The handle is built with ownership false, so deleting it never frees the member; each call
    // returns a new wrapper for the same address.
    return (cPtr == 0) ? null : new ProjHandle(cPtr, false);
  }

  public void setParam7(Param7Handle value) {
    CoordTfLibJNI.TransformParam_param7_set(swigCPtr, this, Param7Handle.getCPtr(value), value);
  }

  public Param7Handle getParam7() {
    long cPtr = CoordTfLibJNI.TransformParam_param7_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Param7Handle(cPtr, false);
  }

  public void setParam4(Param4Handle value) {
    CoordTfLibJNI.TransformParam_param4_set(swigCPtr, this, Param4Handle.getCPtr(value), value);
  }

  public Param4Handle getParam4() {
    long cPtr = CoordTfLibJNI.TransformParam_param4_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Param4Handle(cPtr, false);
  }

  public void setParam3(Param3Handle value) {
    CoordTfLibJNI.TransformParam_param3_set(swigCPtr, this, Param3Handle.getCPtr(value), value);
  }

  public Param3Handle getParam3() {
    long cPtr = CoordTfLibJNI.TransformParam_param3_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Param3Handle(cPtr, false);
  }

  public void setHeightFit(HeightFitHandle value) {
    CoordTfLibJNI.TransformParam_heightFit_set(swigCPtr, this, HeightFitHandle.getCPtr(value), value);
  }

  public HeightFitHandle getHeightFit() {
    long cPtr = CoordTfLibJNI.TransformParam_heightFit_get(swigCPtr, this);
    return (cPtr == 0) ? null : new HeightFitHandle(cPtr, false);
  }

  public void setGrid(GridHandle value) {
    CoordTfLibJNI.TransformParam_grid_set(swigCPtr, this, GridHandle.getCPtr(value), value);
  }

  public GridHandle getGrid() {
    long cPtr = CoordTfLibJNI.TransformParam_grid_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GridHandle(cPtr, false);
  }

  public void setProjHeight(double value) {
    CoordTfLibJNI.TransformParam_projHeight_set(swigCPtr, this, value);
  }

  public double getProjHeight() {
    return CoordTfLibJNI.TransformParam_projHeight_get(swigCPtr, this);
  }

  public TransformParam() {
    this(CoordTfLibJNI.new_TransformParam(), true);
  }

}
