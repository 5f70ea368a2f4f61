/*
 * A closed set of five named constants. swigValue() gives each constant's int code, swigToEnum
 * maps a code back to its constant, and toString() returns the name.
 */
package com.garnovex.coordtflib;

public final class GridCalcMethod {
  public final static GridCalcMethod GCM_BILINEAR = new GridCalcMethod("GCM_BILINEAR");
  public final static GridCalcMethod GCM_QUADRATIC = new GridCalcMethod("GCM_QUADRATIC");
  public final static GridCalcMethod GCM_SPLINE = new GridCalcMethod("GCM_SPLINE");
  public final static GridCalcMethod GCM_WEIGHT = new GridCalcMethod("GCM_WEIGHT");
  public final static GridCalcMethod GCM_BCSPLINE = new GridCalcMethod("GCM_BCSPLINE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries direct indexing first, which works because the constants get codes 0 to 4 in array
   * order, so 2 returns GCM_SPLINE. Otherwise it scans every entry. A code matching nothing, such
   * as 7 or -1, throws IllegalArgumentException.
   */
  public static GridCalcMethod swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + GridCalcMethod.class + " with value " + swigValue);
  }

  private GridCalcMethod(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Makes later plain constructors continue from this code: a code of 10 gives the next one 11.
   */
  private GridCalcMethod(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private GridCalcMethod(String swigName, GridCalcMethod swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants, so the textual-order static initializers fill it with the built
   * objects rather than nulls.
   */
  private static GridCalcMethod[] swigValues = { GridCalcMethod.GCM_BILINEAR, GridCalcMethod.GCM_QUADRATIC, GridCalcMethod.GCM_SPLINE, GridCalcMethod.GCM_WEIGHT, GridCalcMethod.GCM_BCSPLINE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
