/*
 * Base for observable data: a listener is added only if it is non-null and not already present,
 * and notifyDataChanged calls every registered listener in registration order on the calling
 * thread.
 */
package com.garnovex.device.base.data;

import android.os.Parcel;

import java.util.LinkedList;
import java.util.List;

public abstract class Data {
	
	public static interface OnDataChangedListener{
		public void onDataChanged();
	}
	
	public static interface OnParcelDataChangedListener{
		public void onDataChanged(Parcel data);
	}
	
	private List<OnDataChangedListener> onDataChangedListeners=new LinkedList<OnDataChangedListener>();
	
	public void registerOnDataChangedListener(OnDataChangedListener listener){
		if(listener!=null && !this.onDataChangedListeners.contains(listener)){
			this.onDataChangedListeners.add(listener);
		}
	}
	
	public void unRegisterOnDataChangedListener(OnDataChangedListener listener){
		if(listener!=null && this.onDataChangedListeners.contains(listener)){
			this.onDataChangedListeners.remove(listener);
		}
	}
	
	public void notifyDataChanged(){
		// The list is copied first, so a listener that registers or unregisters during its
		// callback changes only later notifications and does not disturb this loop.
		List<OnDataChangedListener> listeners=new LinkedList<OnDataChangedListener>();
		listeners.addAll(this.onDataChangedListeners);
		for(OnDataChangedListener listener:listeners){
			listener.onDataChanged();
		}
		listeners.clear();
	}
}
