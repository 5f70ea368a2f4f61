/*
 * Pairs two named constants with ints. toString gives the name, swigValue gives the int, and
 * swigToEnum maps an int back to its constant.
 */
package com.garnovex.coordtflib;

public final class Param7Mode {
  public final static Param7Mode BURSA = new Param7Mode("BURSA");

  public final static Param7Mode STRICTBURSA = new Param7Mode("STRICTBURSA");

  public final int swigValue() {
    return this.swigValue;
  }

  public String toString() {
    return this.swigName;
  }

  /**
   * Tries the value as an array index first, so 1 returns STRICTBURSA directly. It then scans for
   * a matching swigValue and throws IllegalArgumentException for anything else, such as 2 or -1.
   */
  public static Param7Mode swigToEnum(int value) {
    if ((value < swigValues.length) && (value >= 0) && (swigValues[value].swigValue == value)) {
      return swigValues[value];
    }
    for (int i = 0; i < swigValues.length; i++) {
      if (swigValues[i].swigValue == value) {
        return swigValues[i];
      }
    }
    throw new IllegalArgumentException("No enum " + Param7Mode.class + " with value " + value);
  }

  private Param7Mode(String name) {
    this.swigName = name;
    this.swigValue = (swigNext++);
  }

  private Param7Mode(String name, int value) {
    this.swigName = name;
    this.swigValue = value;
    swigNext = value + 1;
  }

  private Param7Mode(String name, Param7Mode other) {
    this.swigName = name;
    this.swigValue = other.swigValue;
    swigNext = this.swigValue + 1;
  }

  private final String swigName;
  private final int swigValue;
  /**
   * This initializer runs after the constants in textual order. BURSA and STRICTBURSA therefore
   * read the default 0 and take 0 and 1, and this line then sets the counter back to 0.
   */
  private static int swigNext = 0;

  private static Param7Mode[] swigValues = new Param7Mode[]{ BURSA, STRICTBURSA };
}
