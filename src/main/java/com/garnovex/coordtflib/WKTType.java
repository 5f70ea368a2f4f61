/*
 * Enum-like class for WKT variants whose codes are counted in declaration order, with two aliases
 * that reuse another constant's code. The codes run 0, 1, 2, 2, 3, 3, 4, 5: PJ_WKT2_2018 copies 2
 * from PJ_WKT2_2019, and PJ_WKT2_2018_SIMPLIFIED copies 3 from PJ_WKT2_2019_SIMPLIFIED.
 */
package com.garnovex.coordtflib;

public final class WKTType {
  public final static WKTType PJ_WKT2_2015 = new WKTType("PJ_WKT2_2015");
  public final static WKTType PJ_WKT2_2015_SIMPLIFIED = new WKTType("PJ_WKT2_2015_SIMPLIFIED");
  public final static WKTType PJ_WKT2_2019 = new WKTType("PJ_WKT2_2019");
  public final static WKTType PJ_WKT2_2018 = new WKTType("PJ_WKT2_2018", PJ_WKT2_2019);
  public final static WKTType PJ_WKT2_2019_SIMPLIFIED = new WKTType("PJ_WKT2_2019_SIMPLIFIED");
  public final static WKTType PJ_WKT2_2018_SIMPLIFIED = new WKTType("PJ_WKT2_2018_SIMPLIFIED", PJ_WKT2_2019_SIMPLIFIED);
  public final static WKTType PJ_WKT1_GDAL = new WKTType("PJ_WKT1_GDAL");
  public final static WKTType PJ_WKT1_ESRI = new WKTType("PJ_WKT1_ESRI");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * After index 2, positions and codes diverge: for 4, swigValues[4] has code 3, so the scan
   * returns PJ_WKT1_GDAL at index 6. Codes 2 and 3 always give the 2019 names, never the 2018
   * aliases.
   */
  public static WKTType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + WKTType.class + " with value " + swigValue);
  }

  private WKTType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private WKTType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies the aliased code and sets the counter one past it, so the constant after an alias gets
   * the next code.
   */
  private WKTType(String swigName, WKTType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static WKTType[] swigValues = { PJ_WKT2_2015, PJ_WKT2_2015_SIMPLIFIED, PJ_WKT2_2019, PJ_WKT2_2018, PJ_WKT2_2019_SIMPLIFIED, PJ_WKT2_2018_SIMPLIFIED, PJ_WKT1_GDAL, PJ_WKT1_ESRI };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
