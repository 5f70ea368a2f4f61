/*
 * Wraps another device and, once adapte is called, listens to events from that device's preDevice
 * and turns them into connection-status changes on the wrapped device. Connect and disconnect
 * events only change the status and are not forwarded. All other events are forwarded to the
 * wrapped device's listeners, after marking it UNCONNECTED when DeviceUtil counts the event as a
 * disconnect. getAPI delegates to the wrapped device.
 */
package com.garnovex.device.base.device;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.DeviceEventListener;
import com.garnovex.device.DeviceInfo;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.utils.DeviceUtil;

public class EventListenAdaptorDevice extends Device{
	Device mAdaptee;
	
	public EventListenAdaptorDevice(Device adaptee){
		this.mAdaptee=adaptee;
	}
	
	public void adapte(){
		// Without an adaptee or a preDevice nothing is registered, and status never changes
		// through this adaptor.
		if(this.mAdaptee!=null && this.mAdaptee.preDevice()!=null){
			this.mAdaptee.preDevice().registerEventListener(new DeviceEventListener() {
				@Override
				public void onEvent(DeviceEvent event,DeviceInfo info, String content, int code,Object... obj) {
					if(event==DeviceEvent.DEVICE_DISCONNECTED){
						// Skipped when already disconnecting or disconnected, so a repeated
						// disconnect event does not move an UNCONNECTED device back to
						// DISCONNECT_PREPARED.
						if(mAdaptee.connectionStatus()!=ConnectionStatus.DISCONNECT_PREPARED && mAdaptee.connectionStatus()!=ConnectionStatus.UNCONNECTED){
							mAdaptee.setConnectionStatus(ConnectionStatus.DISCONNECT_PREPARED);
						}
					}else{
						switch (event) {
						case DEVICE_CONNECTED:
							mAdaptee.setConnectionStatus(ConnectionStatus.CONNECT_PREPARED);
							break;

						default:
							if(DeviceUtil.isDisconnectEvent(event)){
								mAdaptee.setConnectionStatus(ConnectionStatus.UNCONNECTED);
							}
							mAdaptee.notifyDeivceEvent(event, info, content, code,obj);
							break;
						}
					}
					
				}
			});
		}
	}

	@Override
	public DeviceAPI getAPI() {
		return this.mAdaptee.getAPI();
	}
	
}
