// Stand-in for Baidu TTS's log switch (com.baidu.tts), not served by any registry: it turns the
// stand-in synthesizer's log lines on or off.
package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public class LoggerProxy {

    private static boolean printable = true;

    public static void printable(boolean on) {
        printable = on;
    }

    public static void d(String tag, String message) {
        if (printable) {
            Log.d(tag, message);
        }
    }
}
