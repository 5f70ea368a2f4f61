/*
 * Wraps a frame the caller has already encoded; build() returns the same array passed to the
 * constructor, unchanged.
 */
package com.garnovex.device.imp.totalstation.command;

import com.garnovex.device.base.command.Command;

public class TotalStationTServerCommand extends Command {
	private byte[] mData;

	public TotalStationTServerCommand(byte[] data) {
		mData = data;
	}

	@Override
	public byte[] build() {
		return mData;
	}
}
