/*
 * Turns the bytes of a string into space-separated hex tokens and folds such token strings into a
 * non-negative hash. toHex builds the digits recursively, with toHexUtil producing each digit.
 * parseAscii and littleParseAscii apply toHex to every byte of a string; bkdr_hash parses their
 * token format back.
 */
package com.garnovex.device.utils;

public class AsciiStringUtil {
    /**
     * 说明:toHex(int i)的工具方法，由自己定义
     */
    public static String toHexUtil(int i) {
        // Maps 10 to 15 to A to F and writes any other value as its decimal text, so the result is
        // a single hex digit only for 0 to 15.
        String k = "";
        switch (i) {
            case 10:
                k += "A";
                break;
            case 11:
                k += "B";
                break;
            case 12:
                k += "C";
                break;
            case 13:
                k += "D";
                break;
            case 14:
                k += "E";
                break;
            case 15:
                k += "F";
                break;
            default:
                k += i;
                break;
        }
        return k;
    }

    /**
     * 说明:十进制转16进制字符串
     *
     * @return :返回求得的16进制数
     */
    public static String toHex(int i) {
        StringBuilder str = new StringBuilder();
        // Recurses on i/16 for the leading digits and appends i%16 last, e.g. 200 gives
        // toHex(12)="C" then "8", so "C8".
        int a = i / 16;
        if (a == 0) {
            return AsciiStringUtil.toHexUtil(i);
        } else {
            String returnStr = AsciiStringUtil.toHex(a);
            int b = i % 16;
            return str.append(returnStr).append(AsciiStringUtil.toHexUtil(b)).toString();
        }
    }

    /**
     * 说明:实现字符串的ASCII码
     */
    public static String parseAscii(String str) {
        StringBuilder sb = new StringBuilder();
        byte[] bs = str.getBytes();
        for (int i = 0; i < bs.length; i++) {
            if (i != (bs.length - 1)) {
                sb.append(AsciiStringUtil.toHex(bs[i])).append(" ");
            } else {
                sb.append(AsciiStringUtil.toHex(bs[i]));
            }

        }
        return sb.toString();
    }

    /*
     *  String转换为HexString类型
     * */
    public static String littleParseAscii(String str) {
        StringBuilder sb = new StringBuilder();
        byte[] bs = str.getBytes();
        for (int i = 0; i < bs.length; i++) {
            String ret = AsciiStringUtil.toHex(bs[i]);
            // Pads to two characters, e.g. byte 10 gives "0A"; unlike parseAscii, a space also
            // follows the last token.
            if (ret.length() < 2)
                ret = "0" + ret;
            sb.append(ret).append(" ");

        }
        return sb.toString();
    }

    /*
     * 对空格分隔的16进制字符串计算BKDR哈希
     * */
    public static int bkdr_hash(String num)
    {
        //bkdr_hash
        int seed = 131;
        int hash = 0;
        String[] str = num.split(" ");
        for (int j = 0; j < str.length; j++) {
            // A zero token adds 0x30 instead of 0, e.g. "01 00" gives 1*131 + 0x30 = 179.
            if (Integer.parseInt(str[j], 16) == 0)
                hash = (hash * seed) + 0x30;
            else
                hash = (hash * seed) + Integer.parseInt(str[j], 16);
        }
        // The int may wrap on long inputs; masking clears the sign bit so the result is never
        // negative.
        return hash & 0x7fffffff;
    }

    /*
     * 十进制转16进制字符串
     * */
    public static String sokkiaJiaoyan(int num) {
        StringBuffer sb_num = new StringBuffer();
        int[] temp = new int[3];     //2位16进制
        // Stores the ASCII codes of num's two hex digits (48+d for 0-9, 55+d for 10-15) and
        // returns those codes in hex, e.g. num 58 gives codes 51 and 65, returned as "33 41".
        int jiaoyan = num / 16;            //16进制十位
        if (jiaoyan > 9)
            temp[0] = jiaoyan + 55;
        else
            temp[0] = jiaoyan + 48;
        jiaoyan = num % 16;
        if (jiaoyan > 9)
            temp[1] = jiaoyan + 55;
        else
            temp[1] = jiaoyan + 48;
        temp[2] = 0;
        sb_num.append(toHex(temp[0])).append(" ");
        sb_num.append(toHex(temp[1]));
        return sb_num.toString();
    }
}
