/*
 * Bit-flag constants, each with an explicit code that is a single power of two from 1 to 64, plus
 * USE_NONE at 0 and USE_ALL at 127, the OR of all seven flags. swigToEnum only accepts named
 * codes, so it throws for a combined value such as 3.
 */
package com.garnovex.coordtflib;

public final class SGParamMask {
  public final static SGParamMask USE_NONE = new SGParamMask("USE_NONE", 0);
  public final static SGParamMask USE_HFIT = new SGParamMask("USE_HFIT", 1);
  public final static SGParamMask USE_PARAM3 = new SGParamMask("USE_PARAM3", 2);
  public final static SGParamMask USE_PARAM4 = new SGParamMask("USE_PARAM4", 4);
  public final static SGParamMask USE_VERADJUST = new SGParamMask("USE_VERADJUST", 8);
  public final static SGParamMask USE_PARAM7 = new SGParamMask("USE_PARAM7", 16);
  public final static SGParamMask USE_FALTGRID = new SGParamMask("USE_FALTGRID", 32);
  public final static SGParamMask USE_GRID = new SGParamMask("USE_GRID", 64);
  public final static SGParamMask USE_ALL = new SGParamMask("USE_ALL", 127);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The index shortcut only matches codes 0, 1 and 2, where position equals code; for 4,
   * swigValues[4] holds USE_VERADJUST with code 8, so the scan is what finds USE_PARAM4.
   */
  public static SGParamMask swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + SGParamMask.class + " with value " + swigValue);
  }

  private SGParamMask(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets the code explicitly, so the constants above do not depend on the counter.
   */
  private SGParamMask(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SGParamMask(String swigName, SGParamMask swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static SGParamMask[] swigValues = { USE_NONE, USE_HFIT, USE_PARAM3, USE_PARAM4, USE_VERADJUST, USE_PARAM7, USE_FALTGRID, USE_GRID, USE_ALL };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
