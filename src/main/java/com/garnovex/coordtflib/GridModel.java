/*
 * Wraps a native object with ten named values: six doubles, rows and cols as ints, missValue, and
 * a float array. Each value has a setter and getter that pass swigCPtr and this wrapper to
 * CoordTfLibJNI. Values live only on the native side; the Java object holds just the pointer and
 * the ownership flag.
 */
package com.garnovex.coordtflib;

public class GridModel {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected GridModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GridModel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and ownership is cleared before the native delete, so neither a concurrent call
   * nor the one from finalize() can free the object twice. The pointer is zeroed whether or not
   * this wrapper owned it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_GridModel(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSLat(double value) {
    CoordTfLibJNI.GridModel_sLat_set(swigCPtr, this, value);
  }

  public double getSLat() {
    return CoordTfLibJNI.GridModel_sLat_get(swigCPtr, this);
  }

  public void setNLat(double value) {
    CoordTfLibJNI.GridModel_nLat_set(swigCPtr, this, value);
  }

  public double getNLat() {
    return CoordTfLibJNI.GridModel_nLat_get(swigCPtr, this);
  }

  public void setWLon(double value) {
    CoordTfLibJNI.GridModel_wLon_set(swigCPtr, this, value);
  }

  public double getWLon() {
    return CoordTfLibJNI.GridModel_wLon_get(swigCPtr, this);
  }

  public void setELon(double value) {
    CoordTfLibJNI.GridModel_eLon_set(swigCPtr, this, value);
  }

  public double getELon() {
    return CoordTfLibJNI.GridModel_eLon_get(swigCPtr, this);
  }

  public void setDLat(double value) {
    CoordTfLibJNI.GridModel_dLat_set(swigCPtr, this, value);
  }

  public double getDLat() {
    return CoordTfLibJNI.GridModel_dLat_get(swigCPtr, this);
  }

  public void setDLon(double value) {
    CoordTfLibJNI.GridModel_dLon_set(swigCPtr, this, value);
  }

  public double getDLon() {
    return CoordTfLibJNI.GridModel_dLon_get(swigCPtr, this);
  }

  public void setRows(int value) {
    CoordTfLibJNI.GridModel_rows_set(swigCPtr, this, value);
  }

  public int getRows() {
    return CoordTfLibJNI.GridModel_rows_get(swigCPtr, this);
  }

  public void setCols(int value) {
    CoordTfLibJNI.GridModel_cols_set(swigCPtr, this, value);
  }

  public int getCols() {
    return CoordTfLibJNI.GridModel_cols_get(swigCPtr, this);
  }

  public void setMissValue(double value) {
    CoordTfLibJNI.GridModel_missValue_set(swigCPtr, this, value);
  }

  public double getMissValue() {
    return CoordTfLibJNI.GridModel_missValue_get(swigCPtr, this);
  }

  /**
   * No Java code ties this array to rows and cols or applies missValue; it goes straight to the
   * native call.
   */
  public void setData(float[] value) {
    CoordTfLibJNI.GridModel_data_set(swigCPtr, this, value);
  }

  public float[] getData() {
    return CoordTfLibJNI.GridModel_data_get(swigCPtr, this);
  }

  /**
   * Passing true makes delete() free the native object this constructor just created.
   */
  public GridModel() {
    this(CoordTfLibJNI.new_GridModel(), true);
  }

}
