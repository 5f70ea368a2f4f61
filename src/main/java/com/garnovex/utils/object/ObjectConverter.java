package com.garnovex.utils.object;

/**
 * Converts the text fields of receiver replies to numbers and back. A value that cannot be read
 * converts to 0 or false.
 */
public class ObjectConverter {

    public static Integer toInt(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Double toDouble(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        return Boolean.parseBoolean(String.valueOf(value).trim());
    }

    /**
     * A whole number is written without a fraction (1500.0 gives "1500").
     */
    public static String toString(Object value) {
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return Long.toString((long) d);
        }
        return String.valueOf(value);
    }
}
