/*
 * Static helpers for converting between screen units using the display density. They also format
 * numbers as text, write and parse degree strings, compute plane and geocentric distances and
 * azimuths, scale lengths and areas between unit codes, advance point names, and guess a file's
 * charset. No instance state is kept; the three DecimalFormat fields are the only objects shared
 * across calls. getStrDegreeFromDecimalDegree and getDecimalDegreeFromStrDegree use the same mode
 * codes, and getDegreeString reslices mode 1 output into colon or symbol forms that the reader's
 * mode 1 accepts. The length helpers share unit codes 0 to 4 with getUnitLengthString.
 */
package com.garnovex.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnitConversion {
	/**
	 * The '#' patterns print no trailing zeros and allow at most 2, 3 or 17 fraction digits; they
	 * use the default locale, so the callers below swap a comma decimal separator for a dot.
	 */
	private static DecimalFormat mFormat2 = new DecimalFormat("###############.##");
	private static DecimalFormat mFormat3 = new DecimalFormat("###############.###");
	private static DecimalFormat mFormat = new DecimalFormat("###############.#################");
	
    /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds non-negative results to nearest, e.g. density 2.75
        // and 10 dp give 27.5 + 0.5, cast to 28.
        return (int)(dpValue * scale + 0.5f);  
    }  
  
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int)(pxValue / scale + 0.5f);  
    }
    
    /** 
     * 根据手机的分辨率从 sp 的单位 转成为 px 
     */  
    public static int sp2px(Context context, float spValue) {  
        // scaledDensity is density multiplied by the user's font size setting, so sp results
        // change with that setting while dp results do not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;  
        return (int)(spValue * fontScale + 0.5f);  
    }  
  
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp 
     */  
    public static int px2sp(Context context, float pxValue) {  
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;  
        return (int)(pxValue / fontScale + 0.5f);  
    }  
	
	public static String GetValueString(double dValue) {
		
		// Locale.ENGLISH keeps the decimal point a dot whatever the device locale; always three
		// places, e.g. 2.5 becomes "2.500".
		return String.format(Locale.ENGLISH, "%.3f", dValue);
	}
	
	public static String GetValueString(double dValue, int dig) {
		String result = "";
		// Zero or negative digit counts return an empty string instead of an integer form; any
		// format failure also yields "".
		if(dig<=0)
			return result;
		try {
			String sformat = "%."+dig+"f";
			result = String.format(Locale.ENGLISH, sformat, dValue);
		} catch (Exception exp) {
		}
		return result;
	}
	
	public static String GetsubZeroValue(double dValue) {
		// The pattern has no grouping, so the only comma possible is a locale decimal separator;
		// e.g. 2.50 prints as "2.5" and 3.0 as "3".
		String str = mFormat.format(dValue);
		if( str.contains(","))
			str = str.replace(",",".");
		return str;
	}
	
	public static String getSubZeroValue3(double dValue) {
		String str = mFormat3.format(dValue);
		if( str.contains(","))
			str = str.replace(",",".");
		return str;
	}
	
	public static String getSubZeroValue2(double dValue) {
		String str = mFormat2.format(dValue);
		if( str.contains(","))
			str = str.replace(",",".");
		return str;
	}
	
	public static double GetDouble(double dValue) {
		// new BigDecimal(double) keeps the exact binary value before rounding half-up to 4 places,
		// e.g. 1.23456 becomes 1.2346.
		return new BigDecimal(dValue).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	 
	public static String getLengthFromMeterWithUnit(double dLength, int unit){
		// For example 1 m with unit 2 gives "3.281 ft"; an unknown unit leaves the value in metres
		// with an empty unit after the space.
		return GetValueString(getLengthFromMeter( dLength, unit)) + " "+ getUnitLengthString(unit);
	}

	public static double getAreaFromSqMeter(double dArea){
		// Unit code 0 divides by 1e6, so 2,500,000 becomes 2.5.
		return getAreaFromSqMeter( dArea, 0);
	}
	
	public static String getStrDegreeFromDecimalDegree(double decimaldeg, int mode, int dig){
		return getStrDegreeFromDecimalDegree(decimaldeg, mode, dig, false);
	}
		
	/**
	 * mode 0 gives plain decimal degrees with dig places. Modes 1 to 3 pack degrees, two-digit
	 * minutes and seconds digits without a dot. Any other mode gives 8 decimal places. flag asks
	 * for a leading '+' and, in modes 1 and 2, three-digit degrees.
	 */
	public static String getStrDegreeFromDecimalDegree(double decimaldeg, int mode, int dig, boolean flag){
		double deg;
		String deg_str;
		String format;
		String strdeg = "";
		boolean bneg = false;
		boolean bposistivemode = false;
		// Zero returns "0.0" in every mode, with no sign and no packing.
		if( decimaldeg == 0.0) {
			format = "%.1f";
			deg_str = String.format(Locale.ENGLISH, format, decimaldeg);
			return deg_str;
		}
		else if( decimaldeg < 0.0) {
			deg = 0.0 - decimaldeg;
			bneg = true;
		}
		else {
			deg = decimaldeg;
		}
		
		// Seconds get dig - 4 places below, so dig under 4 is replaced by 8, giving 4 second
		// decimals.
		if( dig < 4) dig = 8;
		
		if( mode == 0)
		{
			format = "%." + dig + "f";
			deg_str = String.format(Locale.ENGLISH, format, deg);
		}
		else if ( mode == 1  || mode == 2 || mode == 3)
		{
			bposistivemode = flag;
			int ideg, imin;
			ideg = (int)deg;
			double dmin = deg - (int)deg;
			dmin *= 60;
			imin = (int)dmin;
			dmin -= imin;
			double dsec = dmin*60;
			
			// Seconds within 1e-5 of 60 roll into the next minute, and a minute count of 60 rolls
			// into the next degree.
			if (Math.abs(dsec-60) <1e-5) {
				dsec = 0.0;
				imin ++;
			}
			if (Math.abs(imin-60) <1e-5) {
				imin = 0;
				ideg ++;
			}
			// Seconds are forced to two integer digits, so e.g. 5.25 with four places becomes
			// "05.2500" before its dot is removed.
			format = "%." + (dig-4) + "f";
			deg_str = String.format(Locale.ENGLISH, format, dsec);
			if (deg_str.indexOf('.') == 1)
			{
				deg_str = "0" + deg_str;
			}
			
			// Trace for 30.5125 with dig 8: 30 deg, 30 min, about 45 s, giving "45.0000". Mode 3
			// and mode 1 both produce "30.30450000"; mode 2 produces "30:30:450000".
			if(3 == mode)
			{
				deg_str = deg_str.replace(".", "");
				strdeg = String.format("%d.%02d%s",ideg,imin, deg_str);
			}
			else
			{
				String pchar = ".";
				String pchar1 = "";
				if( mode == 2)
				{
					pchar = ":";
					pchar1 = ":";
				}
				deg_str = deg_str.replace(".", "");
				// With flag set, degrees are zero-padded to three digits, e.g. "030.30450000", and
				// a '+' is added below.
				if( bposistivemode )
					strdeg = String.format(Locale.ENGLISH, "%03d%s%02d%s%s%s",ideg, pchar,imin, pchar1, deg_str, "");
				else
					strdeg = String.format(Locale.ENGLISH, "%d%s%02d%s%s%s",ideg, pchar,imin, pchar1, deg_str, "");
			}
			deg_str = strdeg;
		}
		else
		{
			bposistivemode = flag;
			deg_str = String.format(Locale.ENGLISH, "%.8f", deg);
		}
		
		// A '-' is prefixed for negative input; '+' only when flag was taken in modes 1 to 3 or
		// the fallback mode, never in mode 0.
		if(bneg) {
			deg_str = "-" + deg_str;
		}else if( bposistivemode )
		{
			deg_str = "+" + deg_str;
		}
		return deg_str;
	}
	
	public static String rvZeroAndDot(String s) {
	    if (s.isEmpty()) {
	        return "";
	    }
	    // Only strings with a dot after position 0 change: trailing zeros go, then a bare trailing
	    // dot, so "12.500" gives "12.5" and "3.000" gives "3"; ".50" is left alone.
	    if(s.indexOf(".") > 0){
	    //去掉多余的0
	        s = s.replaceAll("0+?$", "");
	        //如最后一位是.则去掉
	        s = s.replaceAll("[.]$", "");
	    }
	    return s;
	}
	
	public static double getDecimalDegreeFromStrDegree(String strDegree, int mode){
		double decimaldeg = 0.0;
		boolean bNeg = false;
		
		String tempStrdeg = strDegree.trim();
		try {
			double numDegree;
			
			// Padding makes the digits after the first dot even in count so later two-digit
			// slicing of minutes and seconds works: "30." becomes "30.00" and "30.305" becomes
			// "30.3050". Extra zeros leave a mode 0 value unchanged.
			if(tempStrdeg.contains("."))
			{
				if(tempStrdeg.endsWith("."))
				{
					tempStrdeg += "00";
				}
				else if((tempStrdeg.split("\\.")[1].length() == 1)||
						(tempStrdeg.split("\\.")[1].length() == 3))
				{
					tempStrdeg += "0";
				}
			}
				
			int len = tempStrdeg.length();
			if( len <= 0) return 0.0; 
			if( tempStrdeg.charAt(0) == '-' ){
				tempStrdeg = tempStrdeg.substring(1);
				bNeg = true;
			}
			else if( tempStrdeg.charAt(0) == '+' ){
				tempStrdeg = tempStrdeg.substring(1);
				bNeg = false;
			}
			
			if( mode == 0 ) {
				numDegree = Double.valueOf(tempStrdeg);
				decimaldeg = numDegree;
			}
			else if( mode == 1 || 
					 mode == 2 || mode == 3) {
				if( mode == 1) {
					// Mode 1 also accepts the degree, minute and second symbols written by
					// getDegreeString, turning them into the colon form.
					tempStrdeg = tempStrdeg.replace('°', ':');
					tempStrdeg = tempStrdeg.replace('′', ':');
					tempStrdeg = tempStrdeg.replace("″", "");
				}
				if(tempStrdeg.contains(":"))
				{
					String[] parts = tempStrdeg.split(":");
					// The colon form is rebuilt as packed text, e.g. "30:30:45.0000" becomes
					// "30.30450000"; fewer than three parts throws and the method returns 0.0.
					tempStrdeg = parts[0] + "." + parts[1] + parts[2].replace(".", "");
				}
				if(tempStrdeg.contains("."))
				{
					// Packed text splits into degrees before the dot, two minute digits, and the
					// rest as seconds with a dot after their second digit: "30.30450000" gives 30,
					// 30 and 45.0000.
					String strdeg = tempStrdeg.substring(0, tempStrdeg.indexOf('.'));
					String strmin = tempStrdeg.substring(tempStrdeg.indexOf('.')+1);
					String strsec = strmin.substring(2);
					strmin = strmin.substring(0,2);
					if(strsec.length()>2)
					{
						strsec = strsec.substring(0,2) + "." + strsec.substring(2);
					}
					String smin = "0";
					String ssec = "0.0";
					
					if( strmin.length() > 0) 
						smin = strmin;
					
					if( strsec.length() > 0) 
						ssec = strsec;
					else
						ssec = "0.0";
					int imin = Integer.valueOf(smin);
					// Minutes and seconds are wrapped into 0 to 60 before summing, so 30 + 30/60 +
					// 45/3600 gives 30.5125.
					double dsec = Double.valueOf(ssec);
					while(imin < 0) imin += 60;
					while(imin >= 60) imin -= 60;		
					while(dsec < 0) dsec += 60;
					while(dsec >= 60) dsec -= 60;		
					
					numDegree = Integer.valueOf(strdeg) + imin/60.0 + dsec/3600.0;
					decimaldeg = numDegree;
				}
				else
				{
					numDegree = Double.valueOf(tempStrdeg);
					decimaldeg = numDegree;
				}
			}
			else
			{
				numDegree = Double.valueOf(tempStrdeg);
				decimaldeg = numDegree;
			}
			if( bNeg ) decimaldeg = 0.0 - decimaldeg;
		} catch(Exception e) { 
		} 
		// Any parse failure is swallowed and 0.0 is returned, the same as a genuine zero angle.
		return decimaldeg;
	}
	
	/**
	 * Advances a name's last character by the magnitude of iAdd. Letters carry into earlier
	 * letters on passing 'z' or 'Z', trailing digits are added to as a number, and any other last
	 * character gets "0" appended. An empty name is returned unchanged.
	 */
	public static String GetNextName(String inText, int iAdd) {
		char a = 'a';
		char A = 'A';
		char z = 'z';
		char Z = 'Z';
		char zero = '0';
		char nine = '9';
		boolean flag = true ;
		int asc ;
		int ncount = 0;
		// Letters always move forward; only the trailing-digit branch uses the sign of iAdd.
		int iNum = Math.abs(iAdd);
		if (inText.length()==0) flag = false;
		StringBuffer std = new StringBuffer();
		
		if(flag){
			char last = inText.charAt(inText.length() -1);
			//小写字母
			if ( (last >= a)&&(last <= z - iNum) ){
				asc = last;
				asc += iNum;
				String outText = inText;
				last = (char) asc;
				std = new StringBuffer(outText);
				std.setCharAt(outText.length() -1,last);
			}
			else if ((last >= A)&&(last <= Z-iNum)){
				asc = last;
				asc += iNum;
				String outText = inText;
				last = (char) asc;
				std = new StringBuffer(outText);
				std.setCharAt(outText.length() -1,last);
			}
			else if ((last > z - iNum) &&(last <= z)){
				// Wraps past 'z' back from 'a', e.g. 'z' plus 1 gives 'a', then the loop below
				// carries one into the earlier characters.
				asc = last + iNum -z +a -1;
				std = new StringBuffer(inText);
				last = (char) asc;
				std.setCharAt(std.length()-1, last);
				int i;
				char temp;
				// 向前进位: z 变为 a 并继续, 其它字母加一后结束
				for(i = std.length() - 2; i >= 0; i--){
					// Carry example: "az" plus 1 gives "ba"; "zz" gives "aaa"; "1z" gives "1aa",
					// because a non-letter gets a new 'a' inserted after it.
					temp = std.charAt(i);
					if((temp >= a && temp < z) || (temp >= A && temp < Z)){
						temp += 1;
						std.setCharAt(i , temp);
						break;
					}
					if(temp != z && temp != Z){
						std.insert(i+1, a);
						break;
					}
					// z - a equals Z - A, both 25, so this turns either 'z' or 'Z' back to 'a' or
					// 'A' and the carry goes on.
					temp -= z - a;
					std.setCharAt(i , temp);
				}
				if(i < 0) 
					std.insert(0, a);	
			}
			else if((last > Z-iNum) &&(last <= Z)){
				// Same carry as the lowercase branch, but a new letter inserted after a non-letter
				// or at the front is 'A'.
				asc = last + iNum -Z +A -1;
				std = new StringBuffer(inText);
				last = (char) asc;
				std.setCharAt(std.length()-1, last);
				int i;
				char temp;
				// 向前进位: Z 变为 A 并继续, 其它字母加一后结束
				for(i = std.length() - 2; i >= 0; i--){
					temp = std.charAt(i);
					if((temp >= a && temp < z) || (temp >= A && temp < Z)){
						temp += 1;
						std.setCharAt(i, temp);
						break;
					}
					if(temp != z && temp != Z){
						std.insert(i+1, A);
						break;
					}
					temp -= z - a;
					std.setCharAt(i , temp);
				}
				if(i < 0)
					std.insert(0, A);	
			}
			else if((last >= zero) && (last <= nine)){
				// 取inText中字符串最后的所有有效数字 inText 12345aaaa638
				StringBuilder digits = new StringBuilder();
				for(int i=inText.length() -1;i >= 0 ;i--){
					// At most the last six digits are taken as the number; earlier digits stay in
					// the prefix.
					if((inText.length()- i) >= 7)
						break;
					char temp = inText.charAt(i);
					if(temp >= zero && temp <= nine){
						digits.insert(0, temp);
					}
					else 
						break;				
				}
				int iFirst = 0;
				// When iAdd is negative and the number is already zero, it stays zero rather than
				// going below zero.
				if(iAdd < 0){
					if(Integer.valueOf(digits.toString()) <=0)
						iFirst = 0;
					else{
						iFirst = Integer.valueOf(digits.toString());
					    iFirst += iAdd;
					}
				}
				else{
					iFirst = Integer.valueOf(digits.toString());
				    iFirst += iAdd;
				}
				// 按原数字位数补前导0
				StringBuffer number = new StringBuffer(String.valueOf(iFirst));
				// Zeros are added back up to the old digit count: "P0099" plus 1 gives "P0100". A
				// longer result is not cut, so "A999" gives "A1000".
				for( ncount = number.length() ; ncount < digits.length() ;ncount++ )
					number.insert(0, "0");
				
				std = new StringBuffer(inText.substring(0, inText.length() - digits.length()));
				std.append(number);
				
			}
			else{
				int i ;
				
				for(i = inText.length()-1;i >=0;i--){
					char temp = inText.charAt(i);
					if((temp >= zero && temp <= nine )||(temp >= a && temp <= z)||(temp >= A && temp <= Z)){
						break;
					}				
				}
				// Both outcomes append "0", e.g. "A-" becomes "A-0".
				if(i < 0){
					std = new StringBuffer(inText);
					std.append("0");
				}
				else{
					std = new StringBuffer(inText);
					std.append("0");
				}
			}
		}
		
		if(flag) 
			inText = std.toString();
		return inText;
	}
	
	
	/**
	 * Adds rise to a last lowercase letter only while it stays at or below 'z'; otherwise the
	 * input comes back unchanged. inText must be non-empty, since charAt would throw.
	 */
	public static String GetLetterNextName(String inText, int rise){
	
		StringBuffer std = new StringBuffer(inText);
		char last = inText.charAt(inText.length() -1);
		if ((last >= 'a')&&(last <= 'z'-rise)){
			String outText = inText;
			last =  (char)(last + rise);
			std = new StringBuffer(outText);
			std.setCharAt(outText.length() -1,last);
			return 	std.toString();
		}
		return inText;
	}
	 
	/**
	 * Rejects only null, blank text and a lone "+", "-" or "."; any other text passes without
	 * being parsed as a number.
	 */
	public static boolean checkInput(String input) { 
		if( input == null ) return false;
        String [] loneSigns = {"+", "-", "."};
        if ( input.trim().length() == 1 ) {
            for (int i = 0; i < loneSigns.length; i++) {
                if (input.trim().equals(loneSigns[i])) 
                    return false;
            }
            return true;
        }
        else if ( input.trim().length() == 0 ) 
            return false;
        else 
            return true; 
    }

	/**
	 * dis codes: 0 packed degrees, 1 colon-separated, 2 degree, minute and second symbols, 3
	 * decimal degrees, 4 radians with 8 places. Any other code yields "".
	 */
	public static String getDegreeString(double dDegree, int dis){
		String text = "";
		if(dis == 0){
			text = getStrDegreeFromDecimalDegree(dDegree, 1 , 8);
		}
		else if(dis == 1){
			String strdeg[] = null;
			// Zero is handled here because the writer returns "0.0" for it, whose one-digit
			// fraction would make the two-digit slices throw; it shows as "0:00:00.00".
			if(Double.compare(dDegree, 0.0) == 0){
				strdeg = "0.000000".split("\\.");
			}else{
				text = getStrDegreeFromDecimalDegree(dDegree, 1 , 8);
				strdeg = text.split("\\.");
			}
			// Slices the packed fraction into minutes, seconds and second decimals: "30.30450000"
			// becomes "30:30:45.0000"; a leading '-' stays on the degrees.
			text = strdeg[0] + ":" + strdeg[1].substring(0, 2) +
					":" + strdeg[1].substring(2, 4) + "." + strdeg[1].substring(4);
		}
		else if(dis == 2){
			String strdeg[] = null;
			if(Double.compare(dDegree, 0.0) == 0){
				strdeg = "0.000000".split("\\.");
			}else{
				text = getStrDegreeFromDecimalDegree(dDegree, 1 , 8);
				strdeg = text.split("\\.");
			}
			
			text = strdeg[0] + "°" + strdeg[1].substring(0, 2) +
					"′" + strdeg[1].substring(2, 4) + "." + strdeg[1].substring(4) + "″";
		}else if(dis == 3){
			text = getStrDegreeFromDecimalDegree(dDegree, 0 , 8);
		}else if(dis == 4){
			// Converts to radians first, then prints with mode 0 and 8 decimals.
			text = getStrDegreeFromDecimalDegree(Math.toRadians(dDegree), 0 , 8);
		}
		return text;
	}
	
	public static double getAzimuth(double sourceX, double sourceY, double destX, double destY) {
		double dAzimuth;
		// atan2 takes the Y difference first, so the angle runs from the X axis toward the Y axis;
		// negatives gain 360, giving 0 to 360, e.g. a target at (1, -1) from the origin gives 315.
		dAzimuth = Math.atan2((destY-sourceY),(destX-sourceX))*180/Math.PI;
		if(dAzimuth < 0) dAzimuth += 360;
		if(dAzimuth > 360) dAzimuth -= 360 ;
		return dAzimuth;
	}
	
	public static double getDistance(double sourceX, double sourceY, double destX, double destY) {
		return Math.sqrt(Math.pow((sourceX-destX),2) + Math.pow((sourceY-destY),2));
	}
	
	public static double getDistanceHeight(double sourceX, double sourceY, double sourceZ, 
			double destX, double destY, double destZ ) {
		// Plain three-dimensional distance; it shares its parameter count with the geodetic
		// getDistance below, so the method name selects the meaning.
		return Math.sqrt(Math.pow((sourceX-destX),2) + Math.pow((sourceY-destY),2) + Math.pow((sourceZ-destZ),2));
	}
	
	/**
	 * Latitude and longitude are in degrees. Both points are turned into geocentric X, Y and Z,
	 * and the straight-line chord between them is returned, not a distance along the surface.
	 */
	public static double getDistance(double sourceLat, double sourceLon, double sourceHigh,
			double destLat, double destLon, double destHigh ){
		double[] sX = new double[1],sY = new double[1],sZ = new double[1],
				dX = new double[1],dY = new double[1],dZ = new double[1];
		
		BLHtoXYZ(sourceLat, sourceLon, sourceHigh, sX, sY, sZ);
		BLHtoXYZ(destLat, destLon, destHigh, dX, dY, dZ);
		return Math.sqrt(Math.pow((sX[0]-dX[0]),2) + Math.pow((sY[0]-dY[0]),2) + Math.pow((sZ[0]-dZ[0]),2));
	}
	
	/**
	 * B and L in degrees and H in the same length unit as a; results come back through element 0
	 * of each one-element array.
	 */
	public static void BLHtoXYZ(double B, double L, double H, double[] X, double[] Y, double[] Z){
		// 长半径
		double a = 6378137.0;
		// 第一偏心率的平方
		double e2 = 0.0066943799901413165;
		
		B = B*Math.PI/180;
		L = L*Math.PI/180;
		double sinB = Math.sin(B);
		double cosB = Math.cos(B);
		double sinL = Math.sin(L);
		double cosL = Math.cos(L);
		
		// N is the prime vertical radius of curvature at latitude B. It grows from a at the
		// equator toward the poles.
		double N = a / Math.sqrt(1.0 - e2 * sinB * sinB);
		X[0] = (N + H) * cosB * cosL;
		Y[0] = (N + H) * cosB * sinL;
		Z[0] = (N * (1 - e2) + H) * sinB;
		
	}
	/**
     * 获取文件编码
     *
     * @param path 文件路径
     * @return 编码
     */

    public static String encoding(String path) {

        // GBK is the answer whenever no byte order mark or three-byte UTF-8 sequence is found, and
        // for an empty file.
        String charset = "GBK";
        byte[] first3Bytes = new byte[3];
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(path));
            bis.mark(0);
            // The first bytes are checked for the UTF-16 and UTF-8 byte order marks; bytes not
            // read stay zero, so a short file cannot match the three-byte mark.
            if (bis.read(first3Bytes, 0, 3) == -1) {
                bis.close();
                return "GBK"; //文件编码为 ANSI
            } else if (first3Bytes[0] == (byte)0xFF && first3Bytes[1] == (byte)0xFE) {

                bis.close();

                return "UTF-16LE"; //文件编码为 Unicode

            } else if (first3Bytes[0] == (byte)0xFE && first3Bytes[1] == (byte)0xFF) {

                bis.close();

                return "UTF-16BE"; //文件编码为 Unicode big endian

            } else if (first3Bytes[0] == (byte)0xEF && first3Bytes[1] == (byte)0xBB && first3Bytes[2] == (byte)0xBF) {

                bis.close();

                return "UTF-8"; //文件编码为 UTF-8

            }
            bis.close();
            // The file is reopened so the scan starts again from its first byte.
            bis = new BufferedInputStream(new FileInputStream(path));
            bis.mark(0);
            while (true) {
                int c = bis.read();
                if (c == -1) break;
                // ASCII bytes are skipped. A byte of 0xF0 or more, or a stray continuation byte
                // 0x80 to 0xBF, ends the scan with GBK.
                if ( c>=0xF0 || (0x80 <= c && c <= 0xBF)) {
                    break;
                }
                if(0xC0 <= c && c<= 0xDF){
                    c = bis.read();
                    if(!(0x80 <= c && c <= 0xBF)){
                        break;
                    }
                }else if(0xE0 <= c && c<= 0xEF){
                    c = bis.read();
                    if(0x80 <= c && c <= 0xBF){
                        c = bis.read();
                        if(0x80 <= c && c <= 0xBF){
                            charset = "UTF-8"; //文件编码为 UTF-8
                        }
                    }
                    break;
                }
            }
            bis.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // On an I/O error the trace is printed and the charset decided so far is returned.
        return charset;

    }
    public static String [] getStringSpilt(String input)
    {
        if(TextUtils.isEmpty(input))
            return null;
        // String.split drops trailing empty fields, so "a,b,," gives two entries; fields equal to
        // the text "null" become empty strings.
        String stringSpuit[] = input.split(",");
        for(int i=0; i<stringSpuit.length; i++)
		{
            if(stringSpuit[i].equals("null"))
            {
            	stringSpuit[i] ="";
            }
		}
        return stringSpuit;
    }

    public static int getStringExtractInt(String input)
    {
    	String strTemp;
    	String regEx="[^0-9]";  
    	Pattern p = Pattern.compile(regEx);   
    	Matcher m = p.matcher(input);   
    	// Every non-digit is removed and the remaining digits are joined, so "a1b2" gives 12 and
    	// text without digits gives 0.
    	strTemp = m.replaceAll("").trim();
    	if(strTemp.isEmpty() || strTemp == "" )
    		strTemp = "0";
    	
    	// More digits than an int holds make parseInt throw NumberFormatException.
    	return Integer.parseInt(strTemp);
    }
    
	public static double getAreaFromSqMeter(double dArea, int unit){
		
		double dRes = dArea;
		// Area unit codes form their own set, separate from the length codes. An unknown code
		// returns the square-metre value unchanged.
		switch(unit){
		case 0:
			dRes /= 1.0e6;
			break;
		case 1:
			dRes /= 1.0e4;
			break;
		case 10:
			// Divides twice by 0.3048, the factor the length code uses for "ft", so the result is
			// in square feet.
			dRes /= 0.3048;
			dRes /= 0.3048;
			break;
		case 11:
			dRes *= 247.10538;
			dRes /= 1.0e6;
			break;
		case 12:
			dRes *= 0.3861;
			dRes /= 1.0e6;
			break;
		case 13:
			dRes /= 1854.55;
			dRes /= 1854.55;
			break;
		case 20:
			dRes *= 0.0015;
			break;
		default:
			break;
		}
		return dRes;
	}
		
	public static double getLengthFromMeter(double dLen, int unit){
		
		double dRes = dLen;
		// Codes match getUnitLengthString: 0 m, 1 in, 2 ft, 3 cm, 4 mm. For example 1 m with code
		// 2 gives about 3.28084, and an unknown code returns metres.
		switch(unit){
		case 1:
			dRes /= 0.0254;
			break;
		case 2:
			dRes /= 0.3048;
			break;
		case 3:
			dRes *= 100;
			break;
		case 4:
			dRes *= 1000;
			break;
		case 0:
		default:
			break;
		}
		return dRes;
	}
	
	public static double getMeterFromOtherUnit(double dLen, int unit){
		
		double dRes = dLen;
		// Exact inverse of getLengthFromMeter for the same codes, so converting out and back
		// returns the original metres, up to float rounding.
		switch(unit){
		case 1:
			dRes *= 0.0254;
			break;
		case 2:
			dRes *= 0.3048;
			break;
		case 3:
			dRes /= 100;
			break;
		case 4:
			dRes /= 1000;
			break;
		case 0:
		default:
			break;
		}
		return dRes;
	}
		

	public static String getUnitAreaString() {

		return "";
	}
	
	/**
	 * Unknown codes give an empty unit string, matching the pass-through in the conversions above.
	 */
	public static String getUnitLengthString(int unit) {
		String strRes = "";
		switch(unit){
		case 0:
			strRes = "m";
			break;
		case 1:
			strRes = "in";
			break;
		case 2:
			strRes = "ft";
			break;
		case 3:
			strRes = "cm";
			break;
		case 4:
			strRes = "mm";
			break;
		default:
			break;
		}
		return strRes;
	}
}
