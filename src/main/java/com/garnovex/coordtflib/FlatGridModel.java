/*
 * Wraps a native object reached through the pointer in swigCPtr, and each setter and getter
 * forwards that pointer and this wrapper to the matching CoordTfLibJNI call. The Java object
 * stores no field values, only the pointer and the ownership flag. The no-argument constructor
 * creates an owned native object. delete(), or finalize() if delete() was never called, frees it
 * at most once, and only when swigCMemOwn is true.
 */
package com.garnovex.coordtflib;

public class FlatGridModel {
  /**
   * Address of the native object; getCPtr turns a null wrapper into 0, and delete() sets this to
   * 0.
   */
  private transient long swigCPtr;
  /**
   * When false, delete() zeroes the pointer but does not free the native object.
   */
  protected transient boolean swigCMemOwn;

  protected FlatGridModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FlatGridModel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The first call clears ownership before the native delete and then zeroes the pointer. A later
   * call, from code or from finalize(), finds 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_FlatGridModel(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMinE(double value) {
    CoordTfLibJNI.FlatGridModel_minE_set(swigCPtr, this, value);
  }

  public double getMinE() {
    return CoordTfLibJNI.FlatGridModel_minE_get(swigCPtr, this);
  }

  public void setMaxE(double value) {
    CoordTfLibJNI.FlatGridModel_maxE_set(swigCPtr, this, value);
  }

  public double getMaxE() {
    return CoordTfLibJNI.FlatGridModel_maxE_get(swigCPtr, this);
  }

  public void setMinN(double value) {
    CoordTfLibJNI.FlatGridModel_minN_set(swigCPtr, this, value);
  }

  public double getMinN() {
    return CoordTfLibJNI.FlatGridModel_minN_get(swigCPtr, this);
  }

  public void setMaxN(double value) {
    CoordTfLibJNI.FlatGridModel_maxN_set(swigCPtr, this, value);
  }

  public double getMaxN() {
    return CoordTfLibJNI.FlatGridModel_maxN_get(swigCPtr, this);
  }

  public void setDE(double value) {
    CoordTfLibJNI.FlatGridModel_dE_set(swigCPtr, this, value);
  }

  public double getDE() {
    return CoordTfLibJNI.FlatGridModel_dE_get(swigCPtr, this);
  }

  public void setDN(double value) {
    CoordTfLibJNI.FlatGridModel_dN_set(swigCPtr, this, value);
  }

  public double getDN() {
    return CoordTfLibJNI.FlatGridModel_dN_get(swigCPtr, this);
  }

  public void setRow(int value) {
    CoordTfLibJNI.FlatGridModel_row_set(swigCPtr, this, value);
  }

  public int getRow() {
    return CoordTfLibJNI.FlatGridModel_row_get(swigCPtr, this);
  }

  public void setCol(int value) {
    CoordTfLibJNI.FlatGridModel_col_set(swigCPtr, this, value);
  }

  public int getCol() {
    return CoordTfLibJNI.FlatGridModel_col_get(swigCPtr, this);
  }

  public void setMissVale(double value) {
    CoordTfLibJNI.FlatGridModel_missVale_set(swigCPtr, this, value);
  }

  public double getMissVale() {
    return CoordTfLibJNI.FlatGridModel_missVale_get(swigCPtr, this);
  }

  /**
   * Nothing on the Java side checks this array's length against row and col before it reaches the
   * native call.
   */
  public void setDataE(float[] value) {
    CoordTfLibJNI.FlatGridModel_dataE_set(swigCPtr, this, value);
  }

  public float[] getDataE() {
    return CoordTfLibJNI.FlatGridModel_dataE_get(swigCPtr, this);
  }

  public void setDataN(float[] value) {
    CoordTfLibJNI.FlatGridModel_dataN_set(swigCPtr, this, value);
  }

  public float[] getDataN() {
    return CoordTfLibJNI.FlatGridModel_dataN_get(swigCPtr, this);
  }

  public FlatGridModel() {
    this(CoordTfLibJNI.new_FlatGridModel(), true);
  }

}
