package com.peldeno.navi.login

import android.view.View
import android.widget.TextView
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import com.peldeno.navi.shipmanager.MyShipInfo
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mine tab's login form against stubs/server's users. */
@RunWith(RobolectricTestRunner::class)
class LoginViewControlTest {
    @Test
    fun aWrongPasswordShowsTheServersMessageAndTheRightOneLogsIn() {
        val activity = AppHost.start()
        Screen.login(activity, "captain", "wrong")
        val tips = activity.findViewById<TextView>(R.id.tv_tips)
        assertEquals("用户名或密码错误", AppHost.await { tips.text.toString().takeIf { it.isNotEmpty() } })

        Thread.sleep(600) // the login button takes one tap per 500 ms
        Screen.login(activity, "captain", "navi123")
        AppHost.await { Screen.find(Screen.layout(activity.window.decorView), "王建军") }!!
        assertNull(activity.findViewById<View>(R.id.tv_login))
        assertEquals("u1001", SharedPreferencesUtils.getString("userId"))
        assertEquals(setOf("s1", "s2"), SqlUtils.getInstance().select(MyShipInfo::class.java).map { it.id }.toSet())
    }
}
