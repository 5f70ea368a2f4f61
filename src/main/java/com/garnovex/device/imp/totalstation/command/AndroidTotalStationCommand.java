/*
 * Builds one framed binary command for the total station as space-separated hex text: header,
 * command type, parameter, a 32-byte ASCII field, the string's length and a checksum, each number
 * as four little-endian bytes, then the trailer. The inherited hexCommandtoByte turns that text
 * into the returned bytes.
 */
package com.garnovex.device.imp.totalstation.command;

import com.garnovex.device.base.command.Command;
import com.garnovex.device.constants.AndroidTotalStationConstants;
import com.garnovex.device.utils.AsciiStringUtil;

public class AndroidTotalStationCommand extends Command {
	private int mCmdType;
	private int mCmdPrarm;
	private String mCmdString;

	/**
	 * _cmdString must be non-null, because build() calls length() on it.
	 */
	public AndroidTotalStationCommand(int _cmdType, int _cmdParam, String _cmdString) {
		super();
		mCmdType = _cmdType;
		mCmdPrarm = _cmdParam;
		mCmdString = _cmdString;
	}

	@Override
	public byte[] build() {
		String commandString = null;
		// The type is padded to four bytes like the other fields; 0x1A2B is written "2B 1A 00 00".
		String commandStringType = String.format("%08X", mCmdType);
		commandString = AndroidTotalStationConstants.commandHead + " ";
		int j = 0;
		// hex bytes are appended in little-endian order
		for (int i = commandStringType.length() - 1; i >= 0; i = i - 2) {
			j = i - 1;
			commandString += commandStringType.substring(j, j + 2);
			commandString += " ";
		}
		commandStringType = String.format("%08X", mCmdPrarm);
		for (int i = commandStringType.length() - 1; i >= 0; i = i - 2) {
			j = i - 1;
			commandString += commandStringType.substring(j, j + 2);
			commandString += " ";
		}
		String strAscii = AsciiStringUtil.littleParseAscii(mCmdString);
		commandString += strAscii;

		// pad the ASCII field to 32 bytes
		String[] strAsciiSplit = strAscii.split(" ");
		// Counts the hex tokens of the ASCII text and adds "00 " until there are 32; longer text
		// gets no padding and is not cut.
		for (int i = 0; i < 32 - strAsciiSplit.length; i++)
			commandString += "00 ";

		// The length field is the character count of the original string, so "AB" gives "02 00 00
		// 00" whatever the padding.
		commandStringType = String.format("%08X", mCmdString.length());
		for (int i = commandStringType.length() - 1; i >= 0; i = i - 2) {
			j = i - 1;
			commandString += commandStringType.substring(j, j + 2);
			commandString += " ";
		}

		// checksum over everything after the header
		int len = AndroidTotalStationConstants.commandHead.length() + 1;
		int hashVal = AsciiStringUtil.bkdr_hash(commandString.substring(len, commandString.lastIndexOf(" ")));
		commandStringType = String.format("%08X", hashVal);
		for (int i = commandStringType.length() - 1; i >= 0; i = i - 2) {
			j = i - 1;
			commandString += commandStringType.substring(j, j + 2);
			commandString += " ";
		}
		commandString += AndroidTotalStationConstants.commandEnd;

		return hexCommandtoByte(commandString);
	}
}
