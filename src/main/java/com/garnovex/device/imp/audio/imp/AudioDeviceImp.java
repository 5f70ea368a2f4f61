/*
 * Represents an audio device that also serves as its own API object. getAPI returns this same
 * instance, and getDeviceInfo returns the AudioDeviceInfo created along with it. The constructor
 * takes a builder but reads nothing from it.
 */
package com.garnovex.device.imp.audio.imp;

import android.content.Context;
import android.media.MediaPlayer;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceInfo;
import com.garnovex.device.api.Audio;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.imp.audio.AudioDeviceInfo;

class AudioDeviceImp extends Device implements Audio {

    private AudioDeviceInfo mDeviceInfo = new AudioDeviceInfo();
    private Context mContext;
    private MediaPlayer mMediaPlayer;

    public AudioDeviceImp(AudioDeviceBuilder builder) {

    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @Override
    public void connect() {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public DeviceAPI getAPI() {
        // Callers get the device object itself, so the Audio methods are reached through the same
        // instance as the Device methods.
        return this;
    }
}
