package com.km.serial;

/**
 * GPIO lines of the receiver board, switched in the same native library as {@link Serial}.
 */
public class GPIO {

    /**
     * 设置GPIO电平
     * @param pin   GPIO编号
     * @param value 电平 0/1
     */
    public static native void setGpio(int pin, int value);

    //装载库
    static {
        System.loadLibrary("serial");
    }
}
