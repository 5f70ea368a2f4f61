/*
 * Drives one shared text-to-speech engine from message maps whose integer "action" selects what
 * happens. Action 0 builds the engine, 1 builds it if needed and then speaks "msg", 2 stops
 * playback, and any other value releases the engine and clears the field. The engine is built once
 * by initialTts from a config whose parameters come from getParams, which adds offline model files
 * only when they load. Credentials missing from a message fall back to the fields, and a later
 * build with new ones needs a release first.
 */
package com.peldeno.baidutts;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TTSTask {

    //语音合成控制器
    private MySyntherizer synthesizer;

    //应用id
    protected String appId = "YOUR_APP_ID";

    //应用key
    protected String appKey = "YOUR_APP_KEY";

    //密钥
    protected String secretKey = "YOUR_SECRET_KEY";

    //离线声音选择
    protected String offlineVoice = "F";

    /**
     * 创建离线合成的资源，加载失败时返回null
     */
    protected OfflineResource createOfflineResource(Context context, String voiceName, String dir) {
        // Stays null when loading throws IOException, so getParams can leave out the model file
        // keys instead of failing.
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(context, voiceName, dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return offlineResource;
    }

    /**
     *  初始化语音合成器，已初始化时直接返回
     * @param appId 应用id
     * @param appKey 应用key
     * @param secretKey   密钥
     * @param  ttsMode  TTS引擎的模式，0为MIX（混合模式），其它为ONLINE
     * @param context    上下文
     * @param dir  传给离线资源的目录
     */
    protected void initialTts(String appId, String appKey, String secretKey, final int ttsMode, Context context, String dir) {

        // Once built, later calls change nothing, so new credentials, mode or dir apply only
        // after a release.
        if (null != synthesizer) {
            return;
        }

        // Turns off the SDK logger's printing before the engine is built.
        LoggerProxy.printable(false);

        // 合成回调，不做处理
        SpeechSynthesizerListener listener = new SpeechSynthesizerListener() {


            @Override
            public void onSynthesizeStart(String utteranceId) {

            }

            @Override
            public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int i) {

            }

            @Override
            public void onSynthesizeFinish(String utteranceId) {

            }

            @Override
            public void onSpeechStart(String utteranceId) {

            }

            @Override
            public void onSpeechProgressChanged(String utteranceId, int i) {

            }

            @Override
            public void onSpeechFinish(String utteranceId) {

            }

            @Override
            public void onError(String utteranceId, SpeechError error) {

            }
        };

        Map<String, String> params = getParams(context, dir);


        InitConfig initConfig;

        initConfig = new InitConfig(appId, appKey, secretKey, ttsMode==0?TtsMode.MIX:TtsMode.ONLINE, params, listener);

        // The field is set last, so if the config or engine constructor throws, it stays null and
        // the next action 0 or 1 tries the build again.
        synthesizer = new MySyntherizer(context, initConfig);
    }

    /**
     *   生成TTS的合成参数
     * @param context   上下文
     * @param dir  传给离线资源的目录
     * @return 合成参数，离线资源加载成功时包括textFilename、modelFilename
     */
    protected Map<String, String> getParams(Context context, String dir) {
        Map<String, String> params = new HashMap<String, String>();

        // 发音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 音量
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 语速
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        // 语调
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);

        // 离线资源文件
        OfflineResource offlineResource = createOfflineResource(context, offlineVoice, dir);
        // Without offline resources the map holds only the voice and mix-mode settings.
        if (offlineResource != null) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        }


        return params;
    }

    /**
     *   合成并播放文字，并记录返回值
     * @param synthesizer   语音合成器
     * @param text      要播放的文字
     */
    private void speak(MySyntherizer synthesizer, String text) {

        int result = synthesizer.speak(text);

        // The return code is only logged, at error level, and a failed speak is not reported to
        // the caller.
        Log.e("AutoCheckMessage", "" + result);

    }

    public boolean handleMsg(HashMap<String, Object> message,Context context, String dir) {
        // A missing "action" key returns false without touching the engine, while a non-Integer
        // value throws ClassCastException.
        Integer action = (Integer) message.get("action");

        if (action == null) {
            return false;
        }

        String appId = (String) message.get("appId");
        String appKey = (String) message.get("appKey");
        String secretKey = (String) message.get("secretKey");
        Integer ttsMode = (Integer) message.get("TtsMode");




        // Null or empty values fall back to the fields, so an appId of "" becomes this.appId.
        if (appId == null || appId.length() == 0) {
            appId = this.appId;
        }
        if (appKey == null || appKey.length() == 0) {
            appKey = this.appKey;
        }
        if (secretKey == null || secretKey.length() == 0) {
            secretKey = this.secretKey;

        }

        // A missing mode becomes 0, which initialTts maps to MIX.
        if (ttsMode == null) {
            ttsMode = 0;
        }

        if (action == 0) {
            initialTts(appId, appKey, secretKey, ttsMode, context, dir);
        } else if (action == 1) {

            // The text is passed on unchecked and may be null if the message has no "msg".
            String text = (String) message.get("msg");
            // Building first means speaking works without a prior action 0, though this message's
            // credentials are ignored once an engine exists.
            initialTts(appId, appKey, secretKey, ttsMode, context, dir);
            speak(synthesizer, text);
        } else if (action == 2) {
           // Stopping before any build does nothing.
           if (synthesizer!=null){
                synthesizer.stop();
            }
        } else {
            // Any other code, such as 3 or -1, lands here, and clearing the field lets the next
            // action 0 or 1 rebuild with new credentials.
            if (synthesizer != null) {
                synthesizer.release();
            }
            synthesizer = null;
        }

        // The result is false on every path, so it carries no status.
        return false;
    }


}
