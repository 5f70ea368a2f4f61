/*
 * GNSS command base whose default build returns an empty byte array; RTKSettingType lists the
 * modes.
 */
package com.garnovex.device.imp.gnss.command;

import com.garnovex.device.base.command.Command;

abstract public class GnssCommand extends Command {

	public enum RTKSettingType {
		NONE,
		GET,
		SET,
		TOTAL
	}


	@Override
	public byte[] build() {
		String cmd = "";


		return cmd.getBytes();
	}
}
