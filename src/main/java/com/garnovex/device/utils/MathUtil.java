/*
 * Angle, distance and coordinate helpers for survey readings, all static and stateless. Angle
 * modes are chosen by an int. getDecimalDegreeFromStrDegree parses text into decimal degrees,
 * otherToDegree and degreeToOther rescale values between modes, and anglePrintf formats a value
 * after passing it through degreeToOther. Vertical-angle helpers feed distanceCalculate;
 * otherToMeter converts lengths and coordinateCalculate offsets a point.
 */
package com.garnovex.device.utils;

import com.garnovex.device.constants.MathConstants;

public class MathUtil
{
    static public double getDecimalDegreeFromStrDegree(String strAngle, int angleModel)
    {
        // Stays 0 for empty text and for null or unparseable text, since every exception is
        // swallowed; mode 0 and unknown modes parse a plain decimal.
        double dAngle = 0;

        try {
            if (0 >= strAngle.length()) return 0;
            if (0 == angleModel)
                dAngle = Double.valueOf(strAngle);
            else {
                switch (angleModel) {
                    case 1: {
                        // Degree, minute and second symbols become colons, e.g. "30°15′36″"
                        // becomes "30:15:36" and gives 30 + 15/60 + 36/3600 = 30.26.
                        strAngle = strAngle.replace("°", ":");
                        strAngle = strAngle.replace("′", ":");
                        strAngle = strAngle.replace("″", "");
                        String strDegValue = "";
                        String strMinValue = "";
                        String strSecValue = "";
                        if (1 == angleModel) {
                            // Appending a missing colon lets "30" or "30:15" parse; absent parts
                            // fall back below to 0 minutes and 0.0 seconds.
                            if (0 > strAngle.indexOf(':')) strAngle = strAngle + ":";
                            strDegValue = strAngle.substring(0, strAngle.indexOf(':'));
                            strMinValue = strAngle.substring(strAngle.indexOf(':') + 1);
                            if (0 > strMinValue.indexOf(':')) strMinValue = strMinValue + ":";
                            strSecValue = strMinValue.substring(strMinValue.indexOf(':') + 1);
                            strMinValue = strMinValue.substring(0, strMinValue.indexOf(':'));
                        } else {
                            strDegValue = strAngle.substring(0, strAngle.indexOf('.'));
                            strAngle = strAngle.substring(strAngle.indexOf('.') + 1);
                            strMinValue = strAngle.substring(0, 2);
                            strSecValue = strAngle.substring(2);
                            if (strSecValue.length() > 2)
                                strSecValue = strSecValue.substring(0, 2) + "." + strSecValue.substring(2);
                        }
                        if (0 >= strMinValue.length()) strMinValue = "0";
                        if (0 >= strSecValue.length()) strSecValue = "0.0";
                        // The sign comes from the text, so "-0:30" still gives -0.5 although
                        // Integer.valueOf("-0") is 0.
                        boolean bNegative = strDegValue.startsWith("-");
                        int nDeg = Math.abs(Integer.valueOf(strDegValue));
                        int nMin = Integer.valueOf(strMinValue);
                        double dSec = Double.valueOf(strSecValue);
                        while (nMin < 0) nMin += 60;
                        while (nMin >= 60) {
                            nMin -= 60;
                            nDeg += 1;
                        }
                        while (dSec < 0.0) dSec += 60.0;
                        while (dSec >= 60.0) {
                            dSec -= 60.0;
                            nMin += 1;
                        }
                        dAngle = (double) nDeg + ((double) nMin) / 60.0 + dSec / 3600.0;
                        if (bNegative) dAngle = -dAngle;
                    }
                    break;
                    case 2:
                    case 3:
                        // The plain number is scaled by otherToDegree for the same mode and then
                        // divided by 36000.
                        dAngle = MathUtil.otherToDegree(Double.parseDouble(strAngle), angleModel) / 36000.0;
                        break;
                    default:{
                        dAngle = Double.valueOf(strAngle);
                    }
                    break;
                }
            }
        }
        catch (Exception ec)
        {

        }
        return  dAngle;
    }

    static public double otherToDegree(double dValue, int nModel) {
        // The int cast truncates toward zero, so fractions below one scaled unit are lost; unknown
        // modes give 0.
        int nValue = 0;
        switch (nModel) {
            case 1: {
                nValue = (int) (dValue * 36000.0);
            }
            break;
            case 2: {
                dValue /= 0.49382716049382713;
                nValue = (int) (dValue * 1000.0);
            }
            break;
            case 3: {
                dValue /= 3.0864197530864197;
                nValue = (int) (dValue * 100000.0);
            }
            break;
        }
        return nValue;
    }

    static public double degreeToOther(double dValue, int nModel) {
        // Modes 0 and 3 return the value unchanged, modes 1 and 2 divide by a power of ten and
        // multiply by a factor, and any other mode gives 0.
        switch (nModel) {
            case 0:
                break;
            case 1: {
                dValue /= 1.E+5;
                dValue *= 3.0864197530864197;
            }
            break;
            case 2: {
                dValue /= 1000.0;
                dValue *= 0.49382716049382713;
            }
            break;
            case 3:
                break;
            default: {
                dValue = 0;
            }
            break;
        }
        return dValue;
    }

    static public String anglePrintf(double dAngle, int angleModel, int bitModel)
    {
        String strBuffer = "";
        // An unknown angleModel, or an unknown bitModel in the modes 0, 1 and 2 branches, also
        // leaves the result empty.
        if(Math.abs(dAngle) >= 1.2960001E07) return strBuffer;
        int nValue = 0;

        double fD = MathUtil.degreeToOther(dAngle,angleModel);
        switch (angleModel)
        {
            case 0: //十进制度
            {
                switch (bitModel)
                {
                    // Bit model 0 snaps the last printed decimal to 0 or 5, e.g. 12.3457 becomes
                    // 12.3455 and 12.3452 becomes 12.3450.
                    case 0: {
                        fD /= 36000.0;
                        strBuffer = String.format("%.04f", fD);
                        nValue = Integer.valueOf(strBuffer.substring(strBuffer.length()-1,strBuffer.length()));
                        strBuffer = strBuffer.substring(0,strBuffer.length()-1);
                        if(nValue >= 5) {
                            strBuffer = strBuffer + "5";
                        }
                        else
                        {
                            strBuffer = strBuffer + "0";
                        }
                    }
                    break;
                    case 1: {
                        fD /= 36000.0;
                        strBuffer = String.format("%.04f", fD);
                    }
                    break;
                    case 2: {
                        fD /= 36000.0;
                        strBuffer = String.format("%.05f", fD);
                    }
                    break;
                    default:
                    {}
                    break;
                }
            }
            break;
            case 3: { //六十进制
                double dSec;
                short nSec = 0;
                // Splits the magnitude with 36000 per degree and 600 per minute, e.g. 1086305
                // gives 30, then 10, with 305 left over.
                nValue = ((int)Math.abs(fD));
                int nDegValue = nValue / 36000;
                nValue -= nDegValue * 36000;
                int nMinValue = nValue / 600;
                nValue -= nMinValue * 600;
                switch (bitModel) {
                    // With 305 left, bit model 0 gives 30 (305/50 = 6, times 5), model 1 gives 30,
                    // and model 2 or any other gives 305.
                    case 0: {
                        dSec = nValue;
                        dSec /= 50.0;
                        nSec = (short)((int)dSec);
                        nSec *= 5;
                    }
                    break;
                    case 1: {
                        nSec = (short)(nValue / 10);
                    }
                    break;
                    case 2: {
                        nSec = (short)nValue;
                    }
                    break;
                    default:{
                        nSec = (short)nValue;
                    }
                    break;
                }

                // Model 2 shows the last digit as a tenth, e.g. 030°10′30.5″; the sign comes from
                // fD because the parts were built from its magnitude.
                if (2 != bitModel) {
                    if (fD < 0.0)
                        strBuffer = "-" + String.format("%03d", nDegValue) + "°" + String.format("%02d", nMinValue) + "′" + String.format("%02d", nSec) + "″";
                    else
                        strBuffer = String.format("%03d", nDegValue) + "°" + String.format("%02d", nMinValue) + "′" + String.format("%02d", nSec) + "″";
                }
                else {
                    if (fD < 0.0)
                        strBuffer = "-" + String.format("%03d", nDegValue) + "°" + String.format("%02d", nMinValue) + "′" + String.format("%02d", (short)(nSec / 10)) + "." + String.valueOf(nSec%10) + "″";
                    else
                        strBuffer = String.format("%03d", nDegValue) + "°" + String.format("%02d", nMinValue) + "′" + String.format("%02d", (short)(nSec / 10)) + "." + String.valueOf(nSec%10) + "″";
                }
            }
            break;
            case 2: {//密位
                switch (bitModel) {
                    case 0: {
                        // Modes 2 and 1 format fD as is, with the same 0-or-5 rule for bit model 0
                        // at two and four decimals.
                        strBuffer = String.format("%.02f", fD);
                        nValue = Integer.valueOf(strBuffer.substring(strBuffer.length()-1,strBuffer.length()));
                        strBuffer = strBuffer.substring(0,strBuffer.length()-1);
                        if(nValue >= 5) {
                            strBuffer = strBuffer + "5";
                        }
                        else
                        {
                            strBuffer = strBuffer + "0";
                        }
                    }
                    break;
                    case 1: {
                        strBuffer = String.format("%.02f", fD);
                    }
                    break;
                    case 2: {
                        strBuffer = String.format("%.03f", fD);
                    }
                    break;
                    default:{}
                    break;
                }
                break;
            }
            case 1: { //百分度
                switch (bitModel) {
                    case 0: {
                        strBuffer = String.format("%.04f", fD);
                        nValue = Integer.valueOf(strBuffer.substring(strBuffer.length()-1,strBuffer.length()));
                        strBuffer = strBuffer.substring(0,strBuffer.length()-1);
                        if(nValue >= 5) {
                            strBuffer = strBuffer + "5";
                        }
                        else
                        {
                            strBuffer = strBuffer + "0";
                        }
                    }
                    break;
                    case  1:{
                        strBuffer = String.format("%.04f", fD);
                    }
                    break;
                    case 2: {
                        strBuffer = String.format("%.05f", fD);
                    }
                    break;
                    default:{}
                    break;
                }
            }
            break;
            default:{
            }
            break;
        }
        return  strBuffer;
    }

    static public double otherToMeter(double dValue, int nModel) {
        // Unknown modes return 0; mode 1 passes the value through and mode 2 divides by
        // MathConstants.dIntFt.
        double dMeter = 0;

        switch (nModel) {
            case 1:  // M
                dMeter = dValue;
                break;
            case 2:  // 英尺
            {
                dValue /= MathConstants.dIntFt;
                dMeter = dValue;
            }
            break;
            case 3: // f:i
            {
                // Reads feet.inches: two decimals give whole inches and the third adds digit/96
                // feet, e.g. 5.063 gives (5 + 6/12 + 3/96) / dUsFt. The small offset away from
                // zero keeps values stored just under their decimal form from truncating a digit
                // low.
                if (dValue >= 0.0) dValue += 0.04e-3;
                else dValue -= 0.04e-3;
                double dVal = (double) ((int) dValue); // 英尺取整
                double dVal2 = dValue - dVal; // 英寸
                int nVal3 = (int) (dVal2 * 100.0); // 先算出英寸取整
                dMeter = (dVal + nVal3 / 12.0 + (int) (dVal2 * 1000.0 - nVal3 * 10) / 96.0) / MathConstants.dUsFt;
            }
            break;
            default: {
            }
            break;
        }
            return dMeter;
    }

    static public double horizontalAngleConversionL(int nBeginModel, int nEndModel, double dValue)
    {
        double dResult = dValue;
        // Models that differ shift the value by d180, downward at or above it and upward below it;
        // a result equal to lC360 is reported as 0.
        if (nBeginModel != nEndModel)
        {
            if (dResult >= MathConstants.d180) dResult -= MathConstants.d180;
            else dResult += MathConstants.d180;
        }
        if (dResult == MathConstants.lC360) dResult = 0;
        return dResult;
    }

    static public double verticalAngleDegreeToRadian(double angle){
        // Folds the angle toward zero before scaling: values above lC090 up to lC270 are reflected
        // through d180, values between lC270 and lC360 drop by lC360, and the result is multiplied
        // by dPI/d180.
        if(angle > MathConstants.lC090 && angle <= MathConstants.lC270){
            angle = MathConstants.d180 - angle;
        }
        if(angle > MathConstants.lC270 && angle < MathConstants.lC360){
            angle -= MathConstants.lC360;
        }
        angle /= MathConstants.d180;
        angle *= MathConstants.dPI;
        return  angle;
    }
    /**
     * 说明：
     * int angleMode  竖直角模式
     * double angle   角度
     */
    static public double verticalAngleModeChange(double angle, int angleMode) {
        double r = 0;
        switch (angleMode) {
            case 0:
                r = angle;
                break;
            case 1:
                // Mode 1 counts down from lC090. Mode 2 folds the way verticalAngleDegreeToRadian
                // does but skips the radian step. Mode 3, unknown modes and mode 2 values outside
                // 0 to lC360 return 0.
                if (0 <= angle && angle <= MathConstants.lC090) {
                    r = MathConstants.lC090 - angle;
                } else {
                    r = 1.62e7 - angle;
                }
                break;
            case 2: {
                if (0 <= angle && angle <= MathConstants.lC090) {
                    r = angle;
                }
                if (MathConstants.lC090 < angle && angle <= MathConstants.lC270) {
                    r = MathConstants.d180 - angle;
                }
                if (MathConstants.lC270 < angle && angle <= MathConstants.lC360) {
                    r = angle - MathConstants.lC360;
                }
            }
            break;
            case 3:
                break;
            default:
                break;
        }
        return r;
    }

    /**
     * 求法
     * 说明
     * float k           转换系数
     */
    static public double[] distanceCalculate(double angle, double edm, float k) {
        double[] num = new double[]{0, 0};
        double distance = 0;
        double height = 0;
        double arc = verticalAngleDegreeToRadian(angle);
        // Below 0.001, k selects the plain projection, e.g. arc π/6 and edm 100 give distance
        // 86.60 and height 50.00; otherwise each term gains an edm-proportional correction
        // weighted by k over 1.2744E07.
        if (k < 0.001) {
            distance = edm * Math.cos(arc);
            height = edm * Math.sin(arc);
        } else {
            distance = (Math.cos(arc) + Math.sin(arc) * edm * Math.cos(arc) * (k - 2) / 1.2744E07) * edm;
            height = (Math.sin(arc) + Math.cos(arc) * edm * Math.cos(arc) * (1 - k) / 1.2744E07) * edm;
        }

        // The result holds height first, then horizontal distance.
        num[0] = height;
        num[1] = distance;
        return num;
    }
    /**
     * 说明:放样坐标计算
     * double Asimuth   （水平角）
     * double Edm       （距离）
     * double dInsH     （仪器高）
     * double dPriMeter （单位：米）
     * double dVertAngle（垂角）
     * double dInsHInput（仪器高）（目标高）
     * double dCorListN （北坐标）
     * double dCorListE （东坐标）
     * double dCorListH （高程）
     */
    static public double[] coordinateCalculate(double Asimuth, double Edm, double dInsH, double dPriMeter, int nVangleMode, double dVertAngle, double dInsHInput, double dCorListN, double dCorListE, double dCorListH) {
        // Azimuth becomes radians on the same d180/dPI scale; north uses cos and east sin, so a
        // zero Asimuth changes only N.
        Asimuth = Asimuth / MathConstants.d180 * MathConstants.dPI;
        double[] TwoCoordinate = new double[]{0, 0, 0};
        double fDx = Edm * dPriMeter;
        dCorListN = dCorListN + fDx * Math.cos(Asimuth);
        dCorListE = dCorListE + fDx * Math.sin(Asimuth);
        // dVertAngle is added as a height difference, e.g. H 10, dInsH 1.5, dVertAngle 2 and
        // dInsHInput 1.8 give 11.7; the result is N, E, H.
        dCorListH = dCorListH + dInsH + dVertAngle - dInsHInput;
        TwoCoordinate[0] = dCorListN;
        TwoCoordinate[1] = dCorListE;
        TwoCoordinate[2] = dCorListH;
        return TwoCoordinate;
    }
}
