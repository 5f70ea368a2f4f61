/*
 * Holds one process-wide MediaPlayer that getInstance creates lazily under a class lock. play and
 * pause do nothing until it exists, and release frees it and clears the field so the next
 * getInstance builds a new player.
 */
package com.peldeno.navi.videomedia;

import android.media.MediaPlayer;

public final class MediaHelper {
    private static MediaPlayer mPlayer;

    private MediaHelper() { }

    public static MediaPlayer getInstance() {
        if (mPlayer == null)
            synchronized (MediaHelper.class) {
                if(mPlayer==null) {
                    mPlayer = new MediaPlayer();
                }
            }
        return mPlayer;
    }


    public static void play() {
        if(mPlayer !=null) {
            mPlayer.start();
        }
    }

    public static void pause() {
        if(mPlayer !=null) {
            mPlayer.pause();
        }
    }

    public static void release() {
        if(mPlayer !=null) {
            mPlayer.release();
            mPlayer=null;
        }
    }

}
