/*
 * Static helpers that turn decimal degrees into packed degree-minute-second text or numbers and
 * back, and that give the GPS week and the current UTC hour. getDegreeString and getDegreeDMS both
 * call getStrDegreeFromDecimalDegree in mode 1 with precision 8, then split or parse its
 * ddd.mmssssss text. dms2D turns such a packed number back into decimal degrees, and dm2dd reads
 * degree-minute text. getGpsWeekHours uses calendarminus for days since the GPS epoch and
 * getUTCTimeHours for the hour.
 */
package com.garnovex.mobilegnss.sdk.utils;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommonFunction {

    /**
     * Example: 120.5 formats to "120.30000000", which is split into "120°30′00.0000″"; -120.5
     * keeps its leading minus on the degrees.
     */
    public static String getDegreeString(double degree) {
        String strdegree;
        // Zero gets fixed text because the formatter returns "0.0" for zero, and its single
        // fractional digit would make substring(0, 2) throw.
        if(Double.compare(degree,0) == 0) {
            strdegree = "0.000000";
        }
        else {

            strdegree = getStrDegreeFromDecimalDegree(degree,1,8);

        }
        // Needs at least four digits after the point: two for minutes, two for whole seconds, the
        // rest for second decimals.
        String[] ganxi = strdegree.split("\\.");
        return (ganxi[0] + "°" + ganxi[1].substring(0, 2) + "′" + ganxi[1].substring(2, 4) + "." + ganxi[1].substring(4) + "″");
    }

    /**
     * Returns the packed ddd.mmssssss value as a number, e.g. 120.5 -> 120.3, since trailing zeros
     * vanish in a double; dms2D reverses it.
     */
    public static double getDegreeDMS(double degree) {
        String strdegree;
        if(Double.compare(degree,0) == 0) {
            strdegree = "0.000000";
        }
        else {

            strdegree = getStrDegreeFromDecimalDegree(degree,1,8);

        }
        String[] ganxi = strdegree.split("\\.");
        return Double.parseDouble(ganxi[0] + "."+ ganxi[1].substring(0, 2) + ganxi[1].substring(2, 4) + ganxi[1].substring(4));
    }

    /**
     * 获取度分秒字符串
     *
     * @param nFormatMode
     *            1表示为度分秒输出
     */
    public static String getStrDegreeFromDecimalDegree(double dblDecimalDegree,
                                                       int nFormatMode, int nPrecision) {
        return getStrDegreeFromDecimalDegree(dblDecimalDegree, nFormatMode,
                nPrecision, false);
    }

    /**
     * Example for 30.123456789 in mode 1 with precision 8: 30 degrees, then 7.40740734 minutes so
     * 7, then 24.4444404 seconds. These are printed with four decimals as "24.4444", giving
     * "30.07244444".
     */
    public static String getStrDegreeFromDecimalDegree(double dblDecimalDegree,
                                                       int nFormatMode, int nPrecision, boolean lowTwo) {
        /*
         * 说明：nFormatMode 为输出类型： 0：十进制度(按nPrecision位小数)； 1：度.分秒； 2：度:分:秒； 3：度.分秒(不带单位)；
         * 其他：十进制度(8位小数)
         * 度分秒输出时，秒的小数位数为 nPrecision-4。
         */
        String returnvalue = "";
        // Zero returns "0.0" in every mode and never gets a sign.
        if (dblDecimalDegree == 0) {
            returnvalue = String.format(Locale.ENGLISH,"%.1f", dblDecimalDegree);
        } else {
            boolean isNegative = false;
            // (int) truncates toward zero, so splitting the magnitude keeps the degree and minute
            // parts non-negative; the minus is restored at the end.
            if (dblDecimalDegree < 0) {
                dblDecimalDegree = 0 - dblDecimalDegree;
                isNegative = true;
            }

            int nDegree = 0, nMinute = 0;
            double dblSecond = 0, dblPreSecond = 0;
            String format = "";
            // Seconds get nPrecision - 4 decimals, so smaller values would give a negative count;
            // 8 is used instead.
            if (nPrecision < 4)
                nPrecision = 8; // 智能后延8位。

            switch (nFormatMode) {
                case 1:
                case 2:
                case 3:
                    nDegree = (int) (dblDecimalDegree);
                    dblPreSecond = (dblDecimalDegree - nDegree) * 60;
                    nMinute = (int) (dblPreSecond);
                    dblSecond = (dblPreSecond - nMinute) * 60;
                    // Seconds within 1e-5 of 60 carry into the minutes, e.g. 59.9999999 s becomes
                    // 0 s and one more minute.
                    if (Math.abs(dblSecond - 60.0) < 0.00001) {
                        // 避免出现61秒这样的问题
                        dblSecond = 0.0f;
                        nMinute += 1;
                    }

                    // Runs after the seconds carry, so 59 minutes plus a carried minute becomes
                    // the next whole degree.
                    if (Math.abs(nMinute - 60.0) < 0.00001) {
                        nMinute = 0;
                        nDegree += 1;
                    }

                    format = "%." + (nPrecision - 4) + "f";
                    String strSecond = String.format(Locale.ENGLISH,format, dblSecond);
                    // Seconds under 10 get a leading zero, e.g. "5.1234" -> "05.1234", so the
                    // digits after the degree point keep fixed positions.
                    if (strSecond.indexOf('.') == 1) {
                        strSecond = "0" + strSecond; /* 补齐，防止秒位数太小 */
                    }
                    if (3 == nFormatMode) {
                        strSecond = strSecond.replace(".", "");// 去掉小数点
                        returnvalue = String.format("%d.%02d%s",
                                nDegree, nMinute, strSecond);
                    } else {
                        String strSign1 = ".";
                        String strSign2 = "";
                        // Mode 2 uses colons, e.g. "120:30:000000"; mode 3 yields the same text as
                        // mode 1 without lowTwo.
                        if (2 == nFormatMode) {
                            strSign1 = ":";
                            strSign2 = ":";
                        }
                        strSecond = strSecond.replace(".", "");// 去掉小数点
                        // lowTwo pads degrees to three digits, e.g. 5.5 -> "005.30000000", and the
                        // sign step below prefixes "+".
                        if (lowTwo) {
                            String ss = "";
                            returnvalue = String
                                    .format(Locale.ENGLISH,"%03d%s%02d%s%s%s", nDegree, strSign1,
                                            nMinute, strSign2, strSecond, ss);

                        }
                        else
                        {
                            String ss = "";
                            returnvalue = String.format(Locale.ENGLISH,
                                    "%d%s%02d%s%s%s", nDegree, strSign1,
                                    nMinute, strSign2, strSecond, ss);// 不用前补零
                        }
                    }
                    break;

                case 0:
                    // Plain decimal degrees, e.g. precision 6 turns 120.5 into "120.500000".
                    format = "%." + nPrecision + "f";
                    returnvalue = String.format(Locale.ENGLISH,format, dblDecimalDegree);
                    break;

                default:
                    returnvalue = String.format(Locale.ENGLISH,"%.8f", dblDecimalDegree);
                    break;

            }

            // Negative input always gets "-". Positive input gets "+" only with lowTwo outside
            // mode 0, the default branch included.
            if (isNegative) {
                returnvalue = "-" + returnvalue;
            } else {
                // 十进制度模式不加正号
                if (lowTwo && nFormatMode != 0)
                    returnvalue = "+" + returnvalue;
            }
        }
        return returnvalue;
    }

    /*
     *
     * 说明：将度分秒表示的浮点数转换为角度 DDD.ddddddddddd，dms2d的逆运算
     *
     */
    public static double dms2D(double dms) {
        double result = 0.0f;
        double deg = 0.0, min = 0.0, sec = 0.0;
        if (Math.abs(dms) > 1.0e-009) {

            // Each 1e-12 nudge lifts a part that should be a whole number but computes a hair
            // below it, so (int) does not drop it by one.
            double tempdms = dms + 1.0e-012;

            deg = (int) (tempdms);

            double tempminute = (tempdms - deg) * 100 + 1.0e-012;

            min = (int) (tempminute);

            double tempSeconds = (tempminute - min) * 100 + 1.0e-012;

            sec = (int) (tempSeconds);
            // Example: 120.302530 gives 120 degrees, 30 minutes, 25 seconds and a remainder of
            // 0.30 read as hundredths of a second, so 120 + 0.5 + 25.3/3600 ≈ 120.507028.
            result = deg + min / 60 + sec / 3600 + (tempSeconds - sec) * 100
                    / 360000;

        }
        // Rounds to 10 decimals through formatted text, dropping the nudge residue.
        return Double.parseDouble(String.format(Locale.ENGLISH, "%.10f", result));
    }

    /**
     * 获取度十进制度
     */
    public static double dm2dd(String ganxi) {
        // Parses dddmm.mmmm text, where the integer part holds degrees plus two minute digits and
        // the fraction is part of a minute. Example: "11530.5000" -> 115 + 30/60 + 0.5/60 ≈
        // 115.508333. Text without a point makes dms[1] throw.
        String[] dms = ganxi.split("\\.");
        int du = Integer.parseInt(dms[0]);
        double fen = du % 100;
        double miao = Double.parseDouble("0." + dms[1]);
        // du / 100 is integer division, which drops the minute digits from the degree term.
        return du / 100 + fen / 60 + (miao * 60) / 3600;
    }

    /**
     * 计算时间差(天)
     */
    public static long calendarminus(Calendar befor, Calendar after) {
        if (befor == null || after == null) {
            return 0;
        }
        long beforeint = befor.getTimeInMillis();
        long afterint = after.getTimeInMillis();
        long resultint = beforeint - afterint;
        // First argument minus second, cut to whole days toward zero, e.g. 36 hours -> 1.
        return resultint / (24 * 60 * 60 * 1000);
    }

    /**
     * 获取gps周和当前小时
     *  String[0]==gps周与周内天数拼接的字符串
     */
    public static String[] getGpsWeekHours() {
        // The GPS epoch is parsed in UTC. The week and day-of-week are joined
        // with no separator, e.g. week 2300 day 3 -> "23003".
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ff.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar nowcale = Calendar.getInstance();
        Calendar beforecale = Calendar.getInstance();
        Date befordate = null;
        try {
            befordate = ff.parse("1980-01-06 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        beforecale.setTime(befordate);
        long days = calendarminus(nowcale, beforecale);
        // Whole weeks and leftover days, e.g. 16107 days -> week 2301, day 0.
        String gpsWeek = days / 7 + "";
        String gpsDay = days % 7 + "";
        return new String[]{gpsWeek + gpsDay, getUTCTimeHours()};
    }

    /**
     * 获取当前的UTC时
     */
    public static String getUTCTimeHours() {
        /* 取得本地时间：   */
        java.util.Calendar cal = java.util.Calendar.getInstance(Locale.CHINA);
        /* 取得时间偏移量：  */
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        /* 取得夏令时差：  */
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        /* 从本地时间里扣除这些差量，即可以取得UTC时间：*/
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        // After the shift the fields show UTC, e.g. 09:15 at UTC+8 with no daylight saving becomes
        // 01:15. The hour digits sit between 'T' and the first ':'.
        CharSequence mDateFormat = DateFormat.format("yyyy'-'MM'-'dd'T'kk':'mm':'ss'Z'", cal);
        String dateGmt = mDateFormat.toString();
        String[] date = dateGmt.split("T");
        return date[1].split(":")[0];
    }

}
