// Stand-in for Baidu TTS's error (com.baidu.tts), not served by any registry: the error code of the
// platform speech engine (TextToSpeech.ERROR_*).
package com.baidu.tts.client;

public class SpeechError {

    public final int code;

    public SpeechError(int code) {
        this.code = code;
    }
}
