/*
 * Pairs display strings for angle, distance, temperature and pressure units with small int codes
 * for instrument settings such as units, ranging mode, serial parameters, laser timing and
 * brightness. Most groups number their choices 0, 1, 2 and upward, so a code says which choice is
 * meant, not a physical quantity. Groups reuse the same numbers: a bare 2 can be MODE_VD,
 * DIST_INCH, PRESS_INHG or AIM_PRISM, so a code only has meaning together with the setting it is
 * stored under.
 */
package com.garnovex.device.constants;

public class TServerConstants {
    /**
     * The angle marks are single non-ASCII Unicode characters, not quote marks, so text built from
     * them needs an encoding that can hold them.
     */
    public static final String mstrAngle_Miniue = "′";
    public static final String mstrAngle_Second = "″";
    public static final String mstrAngle_Degree = "°";

    /**
     * The distance symbols differ only by letter case between the Amer and Internet forms ("ft"
     * against "Ft", "fi" against "Fi"), so any match on them must be case-sensitive.
     */
    public static final String mstrDistance_Meter = "m";// m
    public static final String mstrDistance_Amer_Feet = "ft";
    public static final String mstrDistance_Amer_Inch = "fi";
    public static final String mstrDistance_Internet_Feet = "Ft";// international Feet
    public static final String mstrDistance_Internet_Inch = "Fi";// international inches
    /**
     * The temperature symbols are single non-ASCII characters, while the pressure symbols below
     * are plain ASCII.
     */
    public static final String mstrTempUnit_C = "℃";// ℃
    public static final String mstrTempUnit_F = "℉";// ℉
    public static final String mstrPressUnit_hPa = "hPa";// hPa
    public static final String mstrPressUnit_mbar = "mbar";// mbar
    public static final String mstrPressUnit_mmHg = "mmHg";// mmHg
    public static final String mstrPressUnit_inHg = "inHg";// inches of mercury
    public static final String CONTEXT = "context";

    // 角度单位（driver interface）
    public static final int ANGLE_DEG = 0;
    public static final int ANGLE_GON = 1;
    public static final int ANGLE_MIL = 2;
    public static final int ANGLE_DEG_2 = 3;

    /**
     * The axis codes start at 1, not 0.
     */
    public static final int D_AXIS = 2;   //D轴
    public static final int S_AXIS = 1;   //S轴

    // 距离单位（driver interface）
    public static final int FEET_INTER = 0;   //国际英尺
    public static final int FEET_USA = 1;     //美国英尺

    // 测距模式：斜距、平距、高差
    public static final int MODE_SD = 0;
    public static final int MODE_HD = 1;
    public static final int MODE_VD = 2;

    public static final int DIST_METER = 0;
    public static final int DIST_FEET = 1;
    public static final int DIST_INCH = 2;

    public static final int CMPS = 2;

    /**
     * 温度单位
     */
    public static final int TEMP_C = 0;
    public static final int TEMP_F = 1;

    /**
     * 角度最小值
     */
    public static final int MINANGLE5 = 0;    //5″
    /**
     * The minimum-angle codes are not ordered by size, so comparing two codes says nothing about
     * which step is finer.
     */
    public static final int MINANGLE1 = 1;    //1″
    public static final int LMINANGLE01 = 2; //0.1″
    public static final int MINANGLE10 = 3;  //10″

    /**
     * 距离最小值
     */
    public static final int MINDIST1 = 1;    //1mm
    /**
     * These codes start at 1, so 0 names no minimum-distance choice here.
     */
    public static final int MINDIST01 = 2;  //0.1mm

    /**
     * 气压单位
     */
    public static final int PRESS_HPA = 0;   //hpa
    public static final int PRESS_MMHG = 1;  //mmhg
    public static final int PRESS_INHG = 2;  //inhg

    // 各个通讯参数
    public static final int BOUT_1200 = 0;
    /**
     * Baud codes 0 to 7 index the rates in the names. The rate doubles at each step only up to
     * 38400: code 5 gives 1200·2^5 = 38400, but code 6 is 57600, not 76800, so map codes through
     * these constants, not by shifting.
     */
    public static final int BOUT_2400 = 1;
    public static final int BOUT_4800 = 2;
    public static final int BOUT_9600 = 3;
    public static final int BOUT_19200 = 4;
    public static final int BOUT_38400 = 5;
    public static final int BOUT_57600 = 6;
    public static final int BOUT_115200 = 7;

    public static final int PARITY_NONE = 0;
    public static final int PARITY_ODD = 1;
    public static final int PARITY_EVEN = 2;

    /**
     * DATA_BIT_8 is 0, DATA_BIT_7 is 1 and STOP_BIT_1 is 0, so none of these codes equals the bit
     * count in its name.
     */
    public static final int DATA_BIT_8 = 0;
    public static final int DATA_BIT_7 = 1;

    public static final int STOP_BIT_1 = 0;
    public static final int STOP_BIT_2 = 1;

    public static final int TILT_OFF = 0;
    public static final int QUADRANT_OFF = 0;
    public static final int QUADRANT_ON = 1;
    public static final int LEFT_ANGLE = 1;
    public static final int ID_CHANGE_OFF = 0;
    public static final int ID_CHANGE_ON = 1;
    public static final int SIDE_HL = 0;
    public static final int SIDE_HR = 1;
    // 观测过程中用
    public static final int ON = 1;
    public static final int OFF = 0;

    /**
     * RIGHT_ANGLE (0) pairs with LEFT_ANGLE (1) above.
     */
    public static final int RIGHT_ANGLE = 0;

    // 测量模式
    public static final int MODE_ANGLE = 0;
    public static final int MODE_DIST = 1;
    public static final int MODE_COORD = 2;

    // 棱镜选择
    public static final int AIM_NON_P = 0;
    public static final int AIM_SHEET = 1;
    public static final int AIM_PRISM = 2;

    // 测距精度模式
    public static final int FINES = 0;
    /**
     * The six precision codes run from 0 to 5. GRADIENT shares 3 with COARSES and TRACK shares 5
     * with COARSER, so a stored 3 or 5 cannot tell those names apart.
     */
    public static final int FINEN = 1;
    public static final int FINER = 2;
    public static final int COARSES = 3;
    public static final int COARSEN = 4;
    public static final int COARSER = 5;
    public static final int GRADIENT = 3;
    public static final int TRACK = 5;

    public static final int ZENITH_ZERO = 0;

    public static final int LEVEL_ZERO = 1;

    // 激光设置
    public static final int LASER_30S = 0;	  //30秒
    /**
     * LASER_0 holds 4, the last laser code, so the digit in its name is not its value.
     */
    public static final int LASER_1MIN = 1;   //1分钟
    public static final int LASER_5MIN = 2;   //5分钟
    public static final int LASER_ALWAYS = 3; //一直开着
    public static final int LASER_0 = 4;	  //一直关着

    public static final int SURVEY_RETRUEN_FAILE = 0;   //未成功返回
    public static final int SURVEY_RETRUEN_SUCCESS = 1; //成功返回

    public static final int SURVEY_BEEP_OFF = 0; //关闭测量哔哔声
    public static final int SURVEY_BEEP_ON = 1;  //打开测量哔哔声

    /**
     * NEZ and ENZ repeat these two values, so either name gives the same stored code.
     */
    public static final int COORDINATE_ORDER_NEZ = 0;
    public static final int COORDINATE_ORDER_ENZ = 1;

    public static final int NEZ = 0;
    public static final int ENZ = 1;

    /**
     * Each brightness level's code is one less than its number; for example, level 3 is stored as
     * 2, and BRIGHTNESSVALUE_CLOSE takes the next code, 4.
     */
    public static final int BRIGHTNESSVALUE_1 = 0; //亮度1
    public static final int BRIGHTNESSVALUE_2 = 1; //亮度2
    public static final int BRIGHTNESSVALUE_3 = 2; //亮度3
    public static final int BRIGHTNESSVALUE_4 = 3; //亮度4
    public static final int BRIGHTNESSVALUE_CLOSE = 4; //不打开
}
