/*
 * Formats a decimal coordinate as degree, minute and second text, carrying rounded-up seconds into
 * minutes and degrees.
 */
package com.android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringFomat {

    /**
     * Degree text of a coordinate, e.g. cacuLonLat(114.5, 1) gives 114°30'0.0"; scale is the
     * number of decimals of the seconds.
     */
    public static String cacuLonLat(Double value, int scale) {
        double v = Math.abs(value == null ? 0 : value);
        int degree = (int) v;
        double minutes = (v - degree) * 60;
        int minute = (int) minutes;
        BigDecimal second = BigDecimal.valueOf((minutes - minute) * 60).setScale(scale, RoundingMode.HALF_UP);
        // Rounding can reach 60, e.g. 10.9999999 at scale 1: minutes 59.999994, seconds 59.99964
        // round to 60.0, become 0.0, and minute 60 carries below into 11°0'0.0".
        if (second.compareTo(BigDecimal.valueOf(60)) >= 0) {
            second = BigDecimal.ZERO.setScale(scale);
            minute++;
        }
        if (minute >= 60) {
            minute = 0;
            degree++;
        }
        // The sign is taken from the input, since the parts above were built from its absolute
        // value.
        String sign = value != null && value < 0 ? "-" : "";
        return sign + degree + "°" + minute + "'" + second.toPlainString() + "\"";
    }
}
