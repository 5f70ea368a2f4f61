/*
 * Static helpers with no shared state. They convert hex to bit strings, format and parse compact
 * timestamps, turn a content or file Uri into a path, check connectivity, pick unused file and
 * folder names, guess a text file's charset from its bytes, count days to an expiry date,
 * URL-decode text and hex-dump bytes. The methods never call one another. Several of them print a
 * parse or I/O failure and return a fallback (0, "GBK" or an empty string) instead of throwing.
 */
package com.garnovex.device.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StringUtil {
	/**
	 * Upper-cases first, so both cases map the same way; "a3" gives "10100011". Characters outside
	 * 0-9/A-F match no case and are dropped, so the output can be shorter than four times the
	 * input.
	 */
	public static String hexStringToBinary(String hex){     
        if(hex==null){ 
            return null;    
        }else{ 
        	hex = hex.toUpperCase();
            int length = hex.length();     
            StringBuffer buffer = new StringBuffer();  
            for(int i=0;i<length;i++){   
            	switch(hex.charAt(i)){    
	            	case '0': buffer.append("0000"); break;    
	            	case '1': buffer.append("0001"); break;     
	            	case '2': buffer.append("0010"); break;     
	            	case '3': buffer.append("0011"); break;     
	            	case '4': buffer.append("0100"); break;     
	            	case '5': buffer.append("0101"); break;     
	            	case '6': buffer.append("0110"); break;     
	            	case '7': buffer.append("0111"); break;     
	            	case '8': buffer.append("1000"); break;     
	            	case '9': buffer.append("1001"); break;     
	            	case 'A': buffer.append("1010"); break;     
	            	case 'B': buffer.append("1011"); break;     
	            	case 'C': buffer.append("1100"); break;     
	            	case 'D': buffer.append("1101"); break;     
	            	case 'E': buffer.append("1110"); break;     
	            	case 'F': buffer.append("1111"); break;  
            	}  
            }    
            return buffer.toString();     
        }    
    }
	
	/**
	 * Flips each '0' and '1'. Any other character is skipped, so "10x1" gives "010".
	 */
	public static String BinaryToNegation(String BinaryStr){
		if(BinaryStr==null){ 
            return null;    
        }else{
        	BinaryStr = BinaryStr.toUpperCase();
			int length = BinaryStr.length();     
            StringBuffer buffer = new StringBuffer();  
            for(int i=0;i<length;i++){   
            	switch(BinaryStr.charAt(i)){    
	            	case '0': buffer.append("1"); break;     
	            	case '1': buffer.append("0"); break; 
            	}  
            } 
            return buffer.toString(); 
        }
	}
	
	/**
	 * The minus sign for negative hours comes from the number itself, so only non-negative values
	 * need an explicit "+": 8 gives "GMT+8", 0 gives "GMT+0" and -5 gives "GMT-5".
	 */
	public static String getTimeZoneString(int timezone){
    	String timezoneStr = "";
    	if(timezone>=0)
    		timezoneStr = "GMT"+"+"+ timezone;
    	else
    		timezoneStr = "GMT"+ timezone;
    	return timezoneStr;
    }

	/**
	 * An empty format falls back to the 14-digit "yyyyMMddHHmmss"; a null format throws at
	 * isEmpty. SimpleDateFormat formats by the millisecond value, so hours and minutes survive the
	 * java.sql.Date wrapper, in the device's default time zone.
	 */
	public static String getCurrentDataTime(String strFormat){
		if(strFormat.isEmpty()){
			strFormat = "yyyyMMddHHmmss";
		}
    	Date nowDate =  new Date(System.currentTimeMillis()); 
		SimpleDateFormat timeFormat = new SimpleDateFormat(strFormat);
    	return timeFormat.format(nowDate);
    }
	
	/**
	 * Same as getCurrentDataTime, but for a given epoch-millisecond value; a null dataTime throws
	 * when it is unboxed.
	 */
	public static String getCurrentLocationDataTime(String strFormat, Long dataTime){
		if(strFormat.isEmpty()){
			strFormat = "yyyyMMddHHmmss";
		}
    	Date nowDate =  new Date(dataTime); 
		SimpleDateFormat timeFormat = new SimpleDateFormat(strFormat);
    	return timeFormat.format(nowDate);
    }
	
	public static String getLongTimeToDateTime(Long dataTime){
		final String strFormat = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat timeFormat = new SimpleDateFormat(strFormat);
    	return timeFormat.format(new Date(dataTime));
	}
	
	public static String getLongTimeToDate(Long dataTime){
		final String strFormat = "yyyyMMdd";
		SimpleDateFormat timeFormat = new SimpleDateFormat(strFormat);
    	return timeFormat.format(new Date(dataTime));
	}
	
	public static long dateConvertMillionSec(String strDate){		
		 // Only the first 14 characters are parsed, so trailing digits such as milliseconds are
		 // ignored. Input shorter than 14 characters throws before the try block is reached.
		 strDate = strDate.substring(0, 14);
		 String strFormat = "yyyyMMddHHmmss";
		 long millionSecond = 0;
		 SimpleDateFormat sf = new SimpleDateFormat(strFormat);
		 java.util.Date date;
		 try {
			date = sf.parse(strDate);
			millionSecond = date.getTime();
		} catch (ParseException e) {
			// An unparseable date leaves the result at 0, which the caller cannot tell apart from
			// the epoch itself.
			e.printStackTrace();  
		}
		
		return millionSecond;
	}
	
	/**
	 * Unlike dateConvertMillionSec, null, empty and too-short input return 0 instead of throwing.
	 * The first eight characters are parsed as midnight of that day in the default time zone, so
	 * "20240115123000" and "20240115" give the same value.
	 */
	public static long dateConvertDay(String strDate){
		long millionSecond = 0;
		if(TextUtils.isEmpty(strDate)) return millionSecond;
		
		if(strDate.length()<8) return millionSecond;
		 strDate = strDate.substring(0, 8);
		 String strFormat = "yyyyMMdd";
		 SimpleDateFormat sf = new SimpleDateFormat(strFormat);
		 java.util.Date date;
		 try {
			date = sf.parse(strDate);
			millionSecond = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();  
		}
		
		return millionSecond;
	}
	
	public static int getSolutionType3(int solution){
		
		// 1 maps to 5, 2 and 3 to 6, 4 to 10 and 5 to 8; every other value, including 0 and
		// negatives, maps to 1.
		switch(solution){
		case 1: return 5;
		case 2:
		case 3: return 6;
		case 4: return 10;
		case 5: return 8;
		default: return 1;		
		}
		
	}
	
	
	public static String getPath(final Context context, final Uri uri)
	{
	    // For content Uris the MediaStore DATA column of the first row is returned. Any exception,
	    // including a null cursor, is swallowed and the method falls through to null. The finally
	    // block still closes the cursor after the early return.
	    if ("content".equalsIgnoreCase(uri.getScheme()))
	    {
	        String[] projection = {MediaStore.Images.Media.DATA};
	        Cursor cursor = null;
	        try 
	        {
	            cursor = context.getContentResolver().query(uri, projection, null, null, null);
	            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	            if (cursor.moveToFirst()) 
	            {
	                return cursor.getString(column_index);
	            }
	        } 
	        catch (Exception e) {}
	        finally
	        {
	            if (cursor != null) cursor.close();
	        }
	    }
	    else if ("file".equalsIgnoreCase(uri.getScheme())) 
	    {
	        return uri.getPath();
	    }

	    return null;
	}
	
	public static boolean isNetworkConnected(Context context) {  
        if (context != null) {  
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
            if (mNetworkInfo != null) {  
                // This is also true while a connection is still being set up, not only once it is
                // up.
                return mNetworkInfo.isConnectedOrConnecting();  
            }  
        }  
        return false;  
    } 
	
	/**
	 * Returns a full path that does not exist yet. With path "/sd", name "log" and suffix "txt",
	 * the candidates are "/sd/log.txt", then "/sd/log_1.txt", "/sd/log_2.txt" and so on. A name
	 * that already ends with the suffix does not get it added twice.
	 */
	public static String processFileName(String path,String fileName,String suffix) {
    	String filePath=path+"/"+fileName;
    	if(!filePath.endsWith(suffix)){
    		filePath+="."+suffix;
    	}
		int suffixNumber=0;
		File file = new File(filePath);
		while (file.exists()) {
			// The extension is cut from the base name so that the counter goes before it
			// ("log_1.txt", not "log.txt_1"). The counter is always applied to that base name, so
			// the numbers never stack.
			if(fileName.endsWith(suffix)){
				fileName=fileName.substring(0,fileName.lastIndexOf("."));
			}
			filePath=path+"/"+fileName+"_"+(++suffixNumber);
    		if(!filePath.endsWith(suffix)){
    			filePath+="."+suffix;
    		}
			file = new File(filePath);
		}
		return filePath;

	}
	
	public static String processFolderName(String path,String folderName) {
		String name=folderName;
		File file = new File(path+"/"+name);
		while(file.exists()){
			// Unlike processFileName, this returns only the name. "data" becomes "data_1", then
			// "data_2". A name whose text after the last "_" is not a number, such as "my_data",
			// becomes "my_data_1".
			int index = name.lastIndexOf("_");
			// At most nine digits are accepted, so parseInt cannot overflow: even 999999999 + 1
			// still fits in an int.
			if(index!=-1 && name.substring(index+1).matches("\\d{1,9}")){
				String suffixStr = name.substring(index+1);
				int suffixInt = Integer.parseInt(suffixStr) + 1;
				name = name.substring(0, index+1) + suffixInt;
			}
			else
			{
				name += "_" + 1;
			}

			file = new File(path+"/"+name);
		}
		return name;
	}

	public static String encoding(String filePath) {
		// GBK is the answer for an empty file, for a file with no BOM and no UTF-8 evidence, and
		// for any I/O failure.
		String charset = "GBK";
		byte[] first3Bytes = new byte[3];
		try {
			boolean checked = false;
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
			bis.mark(0);
			int read = bis.read(first3Bytes, 0, 3);
			if (read == -1)
			{
				bis.close();
				return charset;
			}
			// Checks for a byte-order mark: FF FE means UTF-16LE, FE FF means UTF-16BE and EF BB
			// BF means UTF-8.
			if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE)
			{
				charset = "UTF-16LE";
				checked = true;
			}
			else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF)
			{
				charset = "UTF-16BE";
				checked = true;
			}
			else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB
					&& first3Bytes[2] == (byte) 0xBF)
			{
				charset = "UTF-8";
				checked = true;
			}

			bis.close();

			// The stream is reopened so the scan below starts again at byte 0, including the three
			// bytes already read.
			bis = new BufferedInputStream(new FileInputStream(filePath));
			bis.mark(0);

			if (checked) {
				bis.close();
				return charset;
			}

			// No BOM: scan for a valid UTF-8 multi-byte sequence
			while ((read = bis.read()) != -1)
			{
				if (read >= 0xf0)
				{
					break;
				}
				if (0x80 <= read && read <= 0xbf) break;
				if (0xc0 <= read && read <= 0xdf)
				{
					read = bis.read();
					if (0x80 <= read && read <= 0xbf) continue;
					else break;
				}
				else if (0xe0 <= read && read <= 0xef)
				{
					read = bis.read();
					if (0x80 <= read && read <= 0xbf)
					{
						read = bis.read();
						if (0x80 <= read && read <= 0xbf)
						{
							charset = "UTF-8";
							break;
						}
						else break;
					}
					else break;
				}
			}

			bis.close();
			return charset;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return charset;
	}
	
	/**
	 * 获取距离质保到期的剩余天数
	 * @param year
	 * @param month
	 * @param day
	 * @return	剩余天数; -1 质保过期; -2 错误
	 */
	public static int JudgeDate(String year,String month,String day){
		
		   // The deprecated Date(year, month, day) constructor is applied to both dates in the
		   // same way, so its year offset cancels out in the difference. Because Day is today
		   // minus one, an expiry date of tomorrow returns 2, today returns 1 and yesterday
		   // returns -1. On the 1st, Day is 0, and the constructor rolls it back to the previous
		   // month's last day. A current year outside 2009 to 2099, or a non-numeric argument,
		   // gives -2. The month argument is 1-based.
		   Calendar now = Calendar.getInstance(); 
		
		   now.setTime(new java.util.Date());
		   int Year=now.get(Calendar.YEAR);//现在年
		   if(Year<2000)
			   return -2;
		   int Month=now.get(Calendar.MONTH);//现在月
		   int Day=now.get(Calendar.DAY_OF_MONTH)-1;//现在日
		   if(Year>2008){
			   if(Year<2100){
				    java.util.Date now1 = new java.util.Date(Year,Month,Day);
					java.util.Date soon ;
					try {
					   soon = new java.util.Date(
								Integer.valueOf(year),
								Integer.valueOf(month)-1,
								Integer.valueOf(day) );
					} catch (Exception e) {
						
						return -2;
					}
	                
					if(now1.getTime()>=soon.getTime()){//过保了
							return -1;
					}
					else{
						// Integer division truncates, so a span that is an hour short after a
						// daylight-saving change (47 hours) counts as one day.
						return (int)((soon.getTime()-now1.getTime())/1000/3600/24);//剩余天数
					}
			   }
		   }
		   return -2;
	}
	public static String toURLDecoder(String old){
		String decoded="";
		if(old==null||old.equals("")){
			return decoded;
		}
		try {
			// Percent escapes are decoded as UTF-8 and '+' becomes a space. A malformed escape
			// throws IllegalArgumentException, which this catch does not handle.
			decoded=java.net.URLDecoder.decode(new String(old.getBytes(),"UTF-8"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decoded;
	}
	
	/**
	 * Each of the first length bytes becomes two upper-case hex digits and a space, so {0x0A,
	 * (byte)0xFF} with length 2 gives "0A FF ", with a trailing space. A length larger than the
	 * array throws.
	 */
	public static String getHexString(byte[] bytes, int length)
	{
		String result = "";		
		for (int i = 0; i < length; i++) 
		{
			result += String.format("%02X ", bytes[i]);
		}
		
		return result;
	}
}
