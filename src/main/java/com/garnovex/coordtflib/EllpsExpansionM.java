/*
 * Defines four fixed constants that map to int codes 0 to 3 in declaration order, for passing an
 * expansion method to and from native code. swigToEnum turns a code back into its constant.
 */
package com.garnovex.coordtflib;

/**
 * 椭球膨胀计算方法
 */
public final class EllpsExpansionM {
  public final static EllpsExpansionM EEM_AVGLAT = new EllpsExpansionM("EEM_AVGLAT");
  public final static EllpsExpansionM EEM_PV = new EllpsExpansionM("EEM_PV");
  public final static EllpsExpansionM EEM_GD = new EllpsExpansionM("EEM_GD");
  public final static EllpsExpansionM EEM_MS = new EllpsExpansionM("EEM_MS");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The fast path indexes the array when the code equals its position, for example 2 gives EEM_GD.
   * Otherwise it scans linearly, and an unmatched code such as 7 throws IllegalArgumentException.
   */
  public static EllpsExpansionM swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EllpsExpansionM.class + " with value " + swigValue);
  }

  private EllpsExpansionM(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private EllpsExpansionM(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private EllpsExpansionM(String swigName, EllpsExpansionM swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must follow the constants, which class initialization creates first in textual order.
   */
  private static EllpsExpansionM[] swigValues = { EEM_AVGLAT, EEM_PV, EEM_GD, EEM_MS };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
