package com.peldeno.baidutts;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * The settings a MySyntherizer is built from: the credentials and engine mode of the TTS account, the
 * synthesis params (SpeechSynthesizer.PARAM_*) and the listener of synthesis and playback.
 */
public class InitConfig {

    public final String appId;

    public final String appKey;

    public final String secretKey;

    public final TtsMode ttsMode;

    public final Map<String, String> params;

    public final SpeechSynthesizerListener listener;

    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
        this.listener = listener;
    }
}
