package com.peldeno.baidutts;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/**
 * One speech synthesizer, set up from an InitConfig: its params are applied and its listener hears
 * the playback. Text is spoken in turn, after what is already playing.
 */
public class MySyntherizer {

    private final SpeechSynthesizer synthesizer;

    public MySyntherizer(Context context, InitConfig initConfig) {
        synthesizer = new SpeechSynthesizer(context, initConfig.listener);
        for (Map.Entry<String, String> param : initConfig.params.entrySet()) {
            synthesizer.setParam(param.getKey(), param.getValue());
        }
        synthesizer.initTts();
    }

    /**
     * @return 0 when the text is spoken or waits for the engine, else an error code
     */
    public int speak(String text) {
        return synthesizer.speak(text);
    }

    public int stop() {
        return synthesizer.stop();
    }

    public void release() {
        synthesizer.release();
    }
}
