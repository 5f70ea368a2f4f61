/*
 * Enum-like class for three coordinate-system kinds, each a fixed instance with a name and an int
 * code used across the native boundary. The constants get codes 0, 1 and 2 in declaration order,
 * and swigToEnum maps a code back to its instance.
 */
package com.garnovex.coordtflib;

public final class SGCoordSysType {
  public final static SGCoordSysType SG_BLH = new SGCoordSysType("SG_BLH");
  public final static SGCoordSysType SG_XYZ = new SGCoordSysType("SG_XYZ");
  public final static SGCoordSysType SG_XYH = new SGCoordSysType("SG_XYH");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the code as an array index first, which works because codes equal positions here (1
   * gives SG_XYZ), then scans; an unknown code such as 3 throws IllegalArgumentException.
   */
  public static SGCoordSysType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + SGCoordSysType.class + " with value " + swigValue);
  }

  /**
   * Takes the next code from the shared counter, so reordering the constants changes their codes.
   */
  private SGCoordSysType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private SGCoordSysType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SGCoordSysType(String swigName, SGCoordSysType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static SGCoordSysType[] swigValues = { SG_BLH, SG_XYZ, SG_XYH };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
