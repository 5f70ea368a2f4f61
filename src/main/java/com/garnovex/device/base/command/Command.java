/*
 * Base for device commands: a subclass builds its raw bytes, and a helper turns spaced hex text
 * such as "0A FF\r\n" into bytes.
 */
package com.garnovex.device.base.command;

/**
 * 用于输入Device的命令
 */

public abstract class Command {

    public abstract byte[] build();

    /**
     * 将以空格分隔的十六进制字符串转换为字节数组，格式不符时返回null
     */
    public static byte[] hexCommandtoByte(String hexCommand) {
        if (hexCommand == null)
            return null;

        byte[] data = hexCommand.getBytes();

        if (data == null)
            return null;

        int iLength = data.length;

        // 去掉末尾的换行、回车和空格
        while (iLength > 0 && (data[iLength - 1] == '\n' || data[iLength - 1] == '\r'
                || data[iLength - 1] == ' ')) {
            iLength--;
        }

        String[] str = (new String(data, 0, iLength)).split(" ");

        int nNumber = str.length;

        byte[] strByte = new byte[nNumber];

        try {
            for (int i = 0; i < nNumber; i++) {
                // Each token must be exactly two characters, so "A" or "0AB" gives null. An empty
                // string splits into one empty token and also gives null.
                if (str[i].length() != 2) {
                    return null;
                }
                // For example, "FF" parses to 255 and the cast makes it byte -1.
                strByte[i] = (byte) Integer.parseInt(str[i], 16);
            }
        } catch (Exception e) {
            return null;
        }

        return strByte;

    }
}
