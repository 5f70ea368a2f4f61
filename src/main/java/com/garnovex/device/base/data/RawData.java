/*
 * Data subclass holding a byte array and a length as public fields.
 */
package com.garnovex.device.base.data;

public class RawData extends Data{
	public byte[] data;
	public int length;
}
