/*
 * Builds the total station server device from an Android context taken from a content map. content
 * must be called before build, since build returns null while no context is set.
 */
package com.garnovex.device.imp.tserver.imp;

import android.content.Context;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.imp.tserver.content.TServerContentProvider;

public class TServerDeviceBuilder extends DeviceBuilder {
    Context mContext;
    TServerContentProvider mTServerContentProvider;
    @Override
    public Device build() {		
        if (mContext == null) {
            return null;
        }
        return new TServerDeviceImp(this);
    }

    @Override
    public DeviceBuilder content(BaseDeviceContent param) {
    	// If the "context" key is missing, the context is null, and build later returns null.
    	mContext = (Context) param.get("context", null);
        mTServerContentProvider = new TServerContentProvider(mContext);
        return this;
    }
}
