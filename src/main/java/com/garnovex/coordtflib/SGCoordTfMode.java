/*
 * Enum-like class for two transform modes, SG_SOUTHERN with code 0 and SG_ORIGINAL with code 1,
 * assigned in declaration order; swigValue gives the code for native calls and swigToEnum turns a
 * code back into the instance.
 */
package com.garnovex.coordtflib;

public final class SGCoordTfMode {
  public final static SGCoordTfMode SG_SOUTHERN = new SGCoordTfMode("SG_SOUTHERN");
  public final static SGCoordTfMode SG_ORIGINAL = new SGCoordTfMode("SG_ORIGINAL");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The index lookup hits at once because codes match array positions; any code other than 0 or 1
   * falls through the scan and throws IllegalArgumentException.
   */
  public static SGCoordTfMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + SGCoordTfMode.class + " with value " + swigValue);
  }

  private SGCoordTfMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private SGCoordTfMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SGCoordTfMode(String swigName, SGCoordTfMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static SGCoordTfMode[] swigValues = { SG_SOUTHERN, SG_ORIGINAL };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
