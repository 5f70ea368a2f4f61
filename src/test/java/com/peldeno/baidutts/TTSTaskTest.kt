package com.peldeno.baidutts

import android.app.Application
import android.speech.tts.TextToSpeech
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/** Voice prompts: SpeekChannel's requests to TTSTask reach the platform's speech engine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TTSTaskTest {
    @Test
    fun promptIsSpokenByThePlatformEngineAndStopReleasesIt() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.filesDir, "tts").apply { mkdirs() }
        val task = TTSTask()
        task.handleMsg(hashMapOf<String, Any>("action" to 0), app, dir.path)
        task.handleMsg(hashMapOf<String, Any>("action" to 1, "msg" to "您已到达导航规划目的地附近"), app, dir.path)

        // The engine binds after the text was handed over: the text waits for it.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("您已到达导航规划目的地附近", engine.lastSpokenText)

        task.handleMsg(hashMapOf<String, Any>("action" to -1), app, dir.path)
        assertTrue(engine.isShutdown)
    }
}
