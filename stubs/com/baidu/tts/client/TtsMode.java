// Stand-in for Baidu TTS's engine modes (com.baidu.tts), not served by any registry. The platform
// engine that the stand-in synthesizer hands on to serves both.
package com.baidu.tts.client;

public enum TtsMode {
    MIX, ONLINE
}
