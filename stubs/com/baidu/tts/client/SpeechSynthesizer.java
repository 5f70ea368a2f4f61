// Stand-in for Baidu TTS (com.baidu.tts), a speech engine that no registry serves: it hands the text
// on to Android's own engine (android.speech.tts.TextToSpeech). Text spoken before the engine is
// bound waits and is spoken once it is. Volume runs 0..15, speed and pitch are normal at 5.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "high_speed_synthesize_wifi";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";

    private static final String TAG = "SpeechSynthesizer";

    private final Context context;
    private final SpeechSynthesizerListener listener;
    private final Map<String, String> params = new HashMap<>();
    private final List<String> waiting = new ArrayList<>();
    private TextToSpeech tts;
    private boolean bound;
    private int nextId;

    public SpeechSynthesizer(Context context, SpeechSynthesizerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public synchronized void initTts() {
        tts = new TextToSpeech(context, this::onInit);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                listener.onSpeechStart(utteranceId);
            }

            @Override
            public void onDone(String utteranceId) {
                listener.onSpeechFinish(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                onError(utteranceId, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
                listener.onError(utteranceId, new SpeechError(errorCode));
            }
        });
    }

    private synchronized void onInit(int status) {
        LoggerProxy.d(TAG, "engine init " + status);
        if (status != TextToSpeech.SUCCESS || tts == null) {
            waiting.clear();
            return;
        }
        bound = true;
        tts.setLanguage(Locale.CHINA);
        for (String text : waiting) {
            say(text);
        }
        waiting.clear();
    }

    public synchronized int speak(String text) {
        if (tts == null) {
            return TextToSpeech.ERROR;
        }
        if (!bound) {
            waiting.add(text);
            return TextToSpeech.SUCCESS;
        }
        return say(text);
    }

    private int say(String text) {
        tts.setSpeechRate(param(PARAM_SPEED, 5) / 5f);
        tts.setPitch(param(PARAM_PITCH, 5) / 5f);
        Bundle bundle = new Bundle();
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.min(param(PARAM_VOLUME, 15) / 15f, 1f));
        int result = tts.speak(text, TextToSpeech.QUEUE_ADD, bundle, String.valueOf(nextId++));
        LoggerProxy.d(TAG, "speak " + result);
        return result;
    }

    private float param(String key, float normal) {
        try {
            return Float.parseFloat(params.get(key));
        } catch (RuntimeException e) {
            return normal;
        }
    }

    public synchronized int stop() {
        waiting.clear();
        return tts == null ? TextToSpeech.ERROR : tts.stop();
    }

    public synchronized void release() {
        waiting.clear();
        if (tts != null) {
            tts.shutdown();
        }
        tts = null;
        bound = false;
    }
}
