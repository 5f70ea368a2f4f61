/*
 * Formats RTK commands as #SIC text lines according to the setting type, then passes the bytes
 * through a converter that turns space-separated hex text into raw bytes and leaves other text as
 * it is.
 */
package com.garnovex.device.imp.gnss.command;

import android.text.TextUtils;

public class RTKCommand extends GnssCommand {

	private String parameter = "";
	private String function = "";

	private RTKSettingType type = RTKSettingType.NONE;

	public RTKCommand(String function, String parameter) {
		this.parameter = parameter;
		this.function = function;
	}

	public RTKCommand(String function, RTKSettingType type) {
		this.function = function;
		this.type = type;
	}

	public RTKCommand(String function, String parameter,RTKSettingType type) {
		this.parameter = parameter;
		this.function = function;
		this.type = type;
	}

	public RTKCommand(String function) {
		this.function = function;
	}

	@Override
	public byte[] build() {
		String cmd = "";
		// TOTAL sends function as given; SET and GET add the #SIC prefix and CRLF, SET without
		// parameter and GET with it; NONE gives GET when parameter is empty and SET otherwise.
		// With NONE, function F and parameter P yield "#SIC,,SET,F,P" plus CRLF. A null type
		// yields empty bytes.
		cmd = type == RTKSettingType.TOTAL ? function
				: type == RTKSettingType.SET ? String.format("#SIC,,SET,%s\r\n", function)
				: type == RTKSettingType.GET ? String.format("#SIC,,GET,%s,%s\r\n", function,parameter)
				: type == RTKSettingType.NONE ? TextUtils.isEmpty(parameter)? String.format("#SIC,,GET,%s\r\n", function)
				: String.format("#SIC,,SET,%s,%s\r\n", function, parameter) : "";

		return HexCommandtoByte(cmd.getBytes());
	}

	// Converts space-separated hex text (e.g. "AA BB CC ...") into raw bytes; other data is returned unchanged
	private byte[] HexCommandtoByte(byte[] data) {

		if (data == null) {
			return null;
		}

		int length = data.length;

		// Data shorter than 10 bytes or without spaces at indexes 2, 5 and 8 is returned
		// unchanged, so #SIC lines (index 2 is 'I') pass through as text.
		if (length < 10 || (data[2] != ' ') || (data[5] != ' ')
				|| (data[8] != ' ')) {
			return data;
		}

		while (true) {
			// Trailing CR, LF and spaces are trimmed; null is returned if fewer than 8 bytes
			// remain.
			if (data[length - 1] == '\n' || data[length - 1] == '\r'
					|| data[length - 1] == ' ') {
				length--;
			} else {
				break;
			}
			if (length < 8) {
				return null;
			}
		}

		String strData = new String(data, 0, length);
		String[] hexParts = strData.split(" ");
		byte[] byteCmd = new byte[hexParts.length];
		for (int i = 0; i < byteCmd.length; i++) {
			// Each token must be exactly two hex digits, so a one-character token, a non-hex pair
			// or an empty token from a double space makes the whole result null.
			if (hexParts[i].length() != 2) {
				return null;
			}
			try {
				byteCmd[i] = (byte) Integer.parseInt(hexParts[i], 16);
			} catch (Exception e) {
				return null;
			}
		}
		return byteCmd;
	}
}
