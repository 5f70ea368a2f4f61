/*
 * Command codes and command strings for a total station link. Each code ORs a shared high byte
 * (0x10000000), a group byte for EDM, angle, tilt, laser or control, and a low value, and each
 * paired code is one more than the first. The strings are comma-separated commands that end in a
 * carriage return, and those holding %d take one integer.
 */
package com.garnovex.device.constants;

public class AndroidTotalStationConstants {
    private static int CMD_EDM = 0x01000000;
    private static int CMD_AGL = 0x02000000;
    private static int CMD_TILT = 0x03000000;
    private static int CMD_LASER = 0x04000000;
    private static int CMD_CTRL = 0x05000000;
    private static int CMD_STCCP = 0x10000000;

    /**
     * Worked value: 0x10000000 | 0x01000000 | 0x02 gives 0x11000002, so CMD_EDM_A is 0x11000003.
     */
    public static int CMD_EDM_R = CMD_STCCP | CMD_EDM | 0x02;
    public static int CMD_EDM_A = CMD_EDM_R + 1;
    public static int CMD_AGL_H_R = CMD_STCCP | CMD_AGL | 0x02;
    public static int CMD_AGL_H_A = CMD_AGL_H_R + 1;
    /**
     * The vertical pair uses low values 0x04 and 0x05, which keeps it apart from the horizontal
     * pair (0x02, 0x03) in the same angle group.
     */
    public static int CMD_AGL_V_R = CMD_STCCP | CMD_AGL | 0x04;
    public static int CMD_AGL_V_A = CMD_AGL_V_R + 1;
    public static int CMD_TILT_R = CMD_STCCP | CMD_TILT | 0x02;
    public static int CMD_TILT_A = CMD_TILT_R + 1;
    public static int CMD_LASER_R = CMD_STCCP | CMD_LASER | 0x02;
    public static int CMD_LASER_A = CMD_LASER_R + 1;
    public static int CMD_CTRL_R = CMD_STCCP | CMD_CTRL | 0x02;
    public static int CMD_CTRL_A = CMD_CTRL_R + 1;

    public static String edm_M0 = "M,0,1\r";   //全退启动
    public static String edm_M1 = "M,1,0\r";   //全退停止
    public static String edm_M2 = "M,2,0\r";   //红外精跟踪停止
    public static String edm_M11 = "M,1,%d\r";  //GetKey
    public static String edm_MN = "M,0,%d\r";  //M0N 频率控制字（5Hz0N）
    public static String edm_S2 = "S,2,%d\r";

    public static String agl_Rt = "R,t,\r";
    public static String agl_Rv = "R,v,\r";
    /**
     * agl_h_Ra and agl_v_Ra hold identical text, so the string alone does not tell horizontal from
     * vertical.
     */
    public static String agl_h_Ra = "R,a,\r";
    public static String agl_v_Ra = "R,a,\r";

    public static String ligth = "S,3,%d\r";

    public static String tilt_Rx = "R,x,\r";
    public static String tilt_Ry = "R,y,\r";
    public static String tilt_Rt = "R,t,\r";
    public static String tilt_Rv = "R,v,\r";

    public static String tilt_Rzx = "R,z,1,\r";
    public static String tilt_Rzy = "R,z,2,\r";
    /**
     * These setting commands carry a fixed eight-zero field in place of a %d placeholder.
     */
    public static String tilt_Szx = "S,z,1,00000000\r";
    public static String tilt_Szy = "S,z,2,00000000\r";

    // int表示的方式
    public static String laser_center_off = "S,l,0\r";
    public static String laser_center_on = "S,l,%d\r";
    public static String laser = "S,7,%d\r";
    // 0: Off
    // 1: On
    // 2: Flashing

    public static String ctrl_get_system_state = "R,s\r";
    public static String ctrl_shutdown = "S,p,0\r";
    public static String ctrl_jump_to_bootloader = "S,p,1\r";

    public static String version = "R,v,\r";
    public static String apdTemp = "R,2,\r";
    /**
     * A space-separated hex byte dump whose first and last four bytes match commandHead and
     * commandEnd.
     */
    public static String close = "EF BE AD DE 02 00 00 15 00 00 00 00 53 2C 70 2C 73 0D 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 06 00 00 00 3C 89 27 65 ED DA EB FE";

    public static String commandHead = "EF BE AD DE";
    public static String commandEnd = "ED DA EB FE";

}
