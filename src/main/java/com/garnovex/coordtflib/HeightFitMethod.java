/*
 * A closed set of five named constants, each carrying an int code. swigValue() hands out the code,
 * swigToEnum maps a code back to its constant, and toString() returns the constant's name.
 */
package com.garnovex.coordtflib;

public final class HeightFitMethod {
  public final static HeightFitMethod HFM_AUTO = new HeightFitMethod("HFM_AUTO");
  public final static HeightFitMethod HFM_AVERAGE = new HeightFitMethod("HFM_AVERAGE");
  public final static HeightFitMethod HFM_PLANE = new HeightFitMethod("HFM_PLANE");
  public final static HeightFitMethod HFM_SURFACE = new HeightFitMethod("HFM_SURFACE");
  public final static HeightFitMethod HFM_VERADJ = new HeightFitMethod("HFM_VERADJ");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Indexes swigValues directly when the code matches its slot; the declared constants get 0 to 4
   * in array order, so 2 returns HFM_PLANE. Otherwise it falls back to a linear scan. An unknown
   * code such as 5 or -1 throws IllegalArgumentException.
   */
  public static HeightFitMethod swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + HeightFitMethod.class + " with value " + swigValue);
  }

  private HeightFitMethod(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * A later plain constructor continues from this code, so 10 here makes the next constant 11.
   */
  private HeightFitMethod(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private HeightFitMethod(String swigName, HeightFitMethod swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Placed after the constants so that static initialization, which runs in textual order, fills
   * it with built objects and not nulls.
   */
  private static HeightFitMethod[] swigValues = { HeightFitMethod.HFM_AUTO, HeightFitMethod.HFM_AVERAGE, HeightFitMethod.HFM_PLANE, HeightFitMethod.HFM_SURFACE, HeightFitMethod.HFM_VERADJ };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
