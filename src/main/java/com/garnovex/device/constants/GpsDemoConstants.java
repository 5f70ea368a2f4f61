/*
 * Five string keys, each DEMO_ followed by the constant's one-letter name.
 */
package com.garnovex.device.constants;

public class GpsDemoConstants {
    public static final String L = "DEMO_L";
    public static final String B = "DEMO_B";
    public static final String H = "DEMO_H";
    public static final String A = "DEMO_A";
    public static final String S = "DEMO_S";
}
