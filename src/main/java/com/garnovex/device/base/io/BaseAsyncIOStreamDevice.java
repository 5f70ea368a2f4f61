/*
 * Device whose connection runs over the BaseAsyncIOStream in mStream. Connecting starts the
 * stream's read loop, and being connected needs both the base status and an open stream.
 * Disconnecting closes the stream asynchronously with callbacks. Sending checks the range, then
 * queues the data for the stream's background writer.
 */
package com.garnovex.device.base.io;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;

import java.util.Arrays;

public abstract class BaseAsyncIOStreamDevice extends Device{
	protected BaseAsyncIOStream mStream;
	
	@Override
	public void connect() {
		if(!isConnected() && this.mStream!=null){
			this.mStream.init();
		}
	}
	
	@Override
	public boolean isConnected() {
		return super.isConnected() && mStream!=null && mStream.isOpen();
	}
	
	@Override
	public void disconnect() {
		if(this.mStream!=null && this.mStream.isOpen()){
			this.mStream.asyncClose(true);
		}else{
			// With no open stream no close callback will arrive, so the status is set here
			// directly.
			this.setConnectionStatus(ConnectionStatus.DISCONNECT_PREPARED);
		}
		
	}
	
	@Override
	public boolean sendData(byte[] data, int offset, int length) {
		if(!isConnected()){
			this.notifyDeivceEvent(DeviceEvent.DEVICE_NOT_CONNECTED,this.getAPI().getDeviceInfo(),"DEVICE NOT CONNECTED");
			return false;
		}
		// The whole array is sent without copying; otherwise, for example, offset 2 and length 3
		// on a 10-byte array send a copy of bytes 2 to 4.
		if(offset!=0 || length!=data.length){
			if(offset<0 || length>data.length || offset+length>data.length){
				this.notifyDeivceEvent(DeviceEvent.DATA_WRITE_FAILED,this.getAPI().getDeviceInfo(),"INVALID DATA LENGTH");
				return false;
			}
			data=Arrays.copyOfRange(data, offset, offset+length);
		}
		this.mStream.sendData(data);
		return true;
	}

	@Override
	public void destroy() {
		super.destroy();
		if(this.mStream!=null){
			this.mStream.destroy();
			this.mStream=null;
		}
	}
}
