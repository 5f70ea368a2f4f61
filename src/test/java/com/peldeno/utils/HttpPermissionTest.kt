package com.peldeno.utils

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.peldeno.navi.AppHost
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The server-auth gate: a server that knows another app key answers every request with status 11; the app shows its exit dialog, whose 退出APP ends the app. */
@RunWith(RobolectricTestRunner::class)
class HttpPermissionTest {
    @Test
    fun anotherAppKeyShowsTheExitDialogWhoseButtonEndsTheApp() {
        // stubs/server started with another app key (this class runs in a JVM of its own)
        System.setProperty("navi.server.appkey", "ANOTHER_APP_KEY")
        val main = AppHost.start(download = false)
        val tips = JSONObject(File("src/main/assets/cf/config.json").readText()).getString("permissTips")
        val dialog = AppHost.await {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == tips } as AlertDialog?
        }!!
        val exit = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("退出APP", exit.text.toString())
        exit.performClick()
        assertNotNull(AppHost.await(10) { main.takeIf { it.isFinishing } })
    }
}
