/*
 * Checks login and logout against the stub server's users. The device's macid is read before
 * login. A wrong password must show the error tip. After a correct login, the user's name must
 * show and the login button must be gone. The user id must then be in the started intent, the
 * request values and the preferences, with the saved account file present and ships s1 and s2
 * stored. 退出登录 must bring back the macid and clear ships, file, preferences and userid. The server
 * must then reject the login check.
 */
package com.peldeno.navi.login

import android.content.Context
import android.view.View
import android.widget.TextView
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import com.peldeno.navi.shipmanager.MyShipInfo
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The mine tab's login form against stubs/server's users, and its 退出登录: the account switches through
 * the packet the started MainActivity registers as "loginAction".
 */
@RunWith(RobolectricTestRunner::class)
class LoginViewControlTest {
    @Test
    fun aWrongPasswordIsRefusedTheRightOneLogsInAndLogoutClearsTheAccount() {
        val activity = AppHost.start()
        // Kept for comparison: after logout, the uid must return to this value.
        val macid = HttpUtils.getSource()?.get("macid")
        Screen.login(activity, "captain", "wrong")
        val tips = activity.findViewById<TextView>(R.id.tv_tips)
        // Polls because the tip is filled only once the server answers.
        assertEquals("用户名或密码错误", AppHost.await { tips.text.toString().takeIf { it.isNotEmpty() } })

        Thread.sleep(600) // the login button takes one tap per 500 ms
        Screen.login(activity, "captain", "navi123")
        AppHost.await { Screen.find(Screen.layout(activity.window.decorView), "王建军") }!!
        // After login, the login form's button is no longer in the view tree.
        assertNull(activity.findViewById<View>(R.id.tv_login))
        // Polls the latest intent that `AppHost` recorded until it carries the logged-in uid.
        assertEquals("u1001", AppHost.await { AppHost.started?.getStringExtra("uid")?.takeIf { it == "u1001" } })
        assertEquals("u1001", HttpUtils.getSource()?.get("userid"))
        assertEquals("u1001", SharedPreferencesUtils.getString("userId"))
        // Keeps the file handle, so the check after logout sees whether this same file was
        // deleted.
        val saved = FileUtils.getSDFile("u1001.bat")
        assertTrue(saved.exists())
        // The user's ships, s1 and s2, come from the server into the local table.
        assertEquals(setOf("s1", "s2"), SqlUtils.getInstance().select(MyShipInfo::class.java).map { it.id }.toSet())

        Screen.tap(activity.window.decorView, "退出登录")
        assertEquals(macid, AppHost.await { AppHost.started?.getStringExtra("uid")?.takeIf { it == macid } })
        assertTrue(SqlUtils.getInstance().select(MyShipInfo::class.java).isEmpty())
        assertFalse(saved.exists())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("navi", Context.MODE_PRIVATE)
        // Logout writes empty strings rather than removing the keys; a removed key would return
        // the null default here.
        assertEquals("", prefs.getString("userId", null))
        assertEquals("", prefs.getString("token", null))
        assertEquals("", prefs.getString("realName", null))
        assertNull(HttpUtils.getSource()?.get("userid"))
        // The next request carries no login token: the server's login check no longer knows captain.
        val check = ConfigLoad.instance().load("assets://cf/url.json").getUrl("checkAppLogin")
        // A token-less request must get the expired-login message from the server's check.
        assertEquals("登录已过期", ServerJsonParse.parseResult(HttpUtils.get(check)).message)
    }
}
