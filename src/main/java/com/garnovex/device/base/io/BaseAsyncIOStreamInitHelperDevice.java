/*
 * Supplies three pieces of wiring for the device's mStream. A status callback maps stream init and
 * close results to connection statuses and device events. A read/write callback feeds incoming
 * bytes to the device's parsers and writes outgoing data. A handler reacts to the stream's
 * disconnect event. Each setter first checks mStream; when it is null, it marks the device
 * UNCONNECTED, reports DEVICE_INIT_FAILED and installs nothing, so mStream must be assigned before
 * these are called.
 */
package com.garnovex.device.base.io;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.constants.BaseStreamConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

public abstract class BaseAsyncIOStreamInitHelperDevice extends BaseAsyncIOStreamDevice{
	protected void setStatusCallback() {
		if(mStream==null){
			this.setConnectionStatus(ConnectionStatus.UNCONNECTED);
			this.notifyDeivceEvent(DeviceEvent.DEVICE_INIT_FAILED,this.getAPI().getDeviceInfo(),"EMPTY STREAM");
			return ;
		}
		mStream.setStatusCallBack(new BaseAsyncIOStream.StatusCallback() {
			
			@Override
			public void onInit() {
				BaseAsyncIOStreamInitHelperDevice.this.setConnectionStatus(ConnectionStatus.CONNECT_PREPARED);
			}
			
			@Override
			public void onInitFailed(String err) {
				BaseAsyncIOStreamInitHelperDevice.this.setConnectionStatus(ConnectionStatus.UNCONNECTED);
				BaseAsyncIOStreamInitHelperDevice.this.notifyDeivceEvent(DeviceEvent.DEVICE_CONNECT_FAILED,getAPI().getDeviceInfo(),"DEVICE CONNECT FAILED",0,err);
			}
			
			@Override
			public void onClose() {
				BaseAsyncIOStreamInitHelperDevice.this.setConnectionStatus(ConnectionStatus.DISCONNECT_PREPARED);
			}
			
			@Override
			public void onCloseFailed(String err) {
				// A failed close leaves the device UNCONNECTED rather than DISCONNECT_PREPARED,
				// and the error text travels as the event's extra argument.
				BaseAsyncIOStreamInitHelperDevice.this.setConnectionStatus(ConnectionStatus.UNCONNECTED);
				BaseAsyncIOStreamInitHelperDevice.this.notifyDeivceEvent(DeviceEvent.DEVICE_DISCONNECT_FAILED,getAPI().getDeviceInfo(),"DEVICE DISCONNECT FAILED",0,err);
			}
			

		});
	}
	
	protected void setReadWriteCallback() {
		if(mStream==null){
			this.setConnectionStatus(ConnectionStatus.UNCONNECTED);
			this.notifyDeivceEvent(DeviceEvent.DEVICE_INIT_FAILED,this.getAPI().getDeviceInfo(),"EMPTY STREAM");
			return ;
		}
		mStream.setReadWriteCallBack(new BaseAsyncIOStream.ReadWriteCallBack() {
			// One 1024-byte buffer belongs to this callback and is reused on every read, so a
			// parser must copy any bytes it keeps before the next read overwrites them.
			int nMaxBufLength=1024;
			byte[] buffer=new byte[nMaxBufLength];
			@Override
			public void read(InputStream inputStream) {
				try{
					// While the device is not connected, the stream is not read at all on this
					// pass.
					if(BaseAsyncIOStreamInitHelperDevice.this.isConnected()){
						int count=inputStream.read(buffer);
						// End of stream (-1) and empty reads never reach the parsers; a 300-byte
						// read passes the buffer and 300 to each parser whose filters pass.
						if(count>0 && count<=buffer.length){
							// Iterates a copy of mParserList, so parsers added or removed
							// meanwhile do not disturb this pass; an exception from one parser
							// skips the rest for this chunk.
							for(Parser parser:new LinkedList<>(mParserList)){
								if(parser.isPassed()){
									parser.parse(buffer, count);
								}
							}
						}
					}
				}catch(Exception e){
					// Any exception, from the read itself or from a parser, is reported both as
					// DATA_PARSE_FAILED and as DEVICE_EXCEPTION carrying the exception, and the
					// read loop carries on.
					BaseAsyncIOStreamInitHelperDevice.this.notifyDeivceEvent(DeviceEvent.DATA_PARSE_FAILED,getAPI().getDeviceInfo(),"DATA PARSE FAILED");
					BaseAsyncIOStreamInitHelperDevice.this.notifyDeivceEvent(DeviceEvent.DEVICE_EXCEPTION,
							BaseAsyncIOStreamInitHelperDevice.this.getAPI().getDeviceInfo(), e.getMessage(),0,e);
					e.printStackTrace();
				}
			}
			
			@Override
			public void write(OutputStream outputStream, byte[] data) {
				try {
					// Null data or a disconnected device drops the write without any event.
					if(BaseAsyncIOStreamInitHelperDevice.this.isConnected() && data!=null){
						outputStream.write(data);
						outputStream.flush();
					}
				} catch (IOException e) {
					BaseAsyncIOStreamInitHelperDevice.this.notifyDeivceEvent(DeviceEvent.DATA_WRITE_FAILED,getAPI().getDeviceInfo(),"DATA WRITE FAILED");
					BaseAsyncIOStreamInitHelperDevice.this.notifyDeivceEvent(DeviceEvent.DEVICE_EXCEPTION,
							BaseAsyncIOStreamInitHelperDevice.this.getAPI().getDeviceInfo(), e.getMessage(),0,e);
					e.printStackTrace();
				}
				
			}
		});
	}
	
	protected void setListenEvent() {
		if(mStream==null){
			this.setConnectionStatus(ConnectionStatus.UNCONNECTED);
			this.notifyDeivceEvent(DeviceEvent.DEVICE_INIT_FAILED,this.getAPI().getDeviceInfo(),"EMPTY STREAM");
			return ;
		}
		// Runs on a pool thread when STREAM_DISCONNECTED is posted to the stream; calling this
		// setter again registers one more handler, so the event would then be reported twice.
		mStream.registerEvent(BaseStreamConstants.STREAM_DISCONNECTED, new BaseAsyncIOStream.Event() {
			
			@Override
			public void onEvent() {
				BaseAsyncIOStreamInitHelperDevice.this.setConnectionStatus(ConnectionStatus.UNCONNECTED);
				BaseAsyncIOStreamInitHelperDevice.this.notifyDeivceEvent(DeviceEvent.DEVICE_DISCONNECTED,getAPI().getDeviceInfo(),"STREAM DISCONNECTED");
			}
		});
	}
}
