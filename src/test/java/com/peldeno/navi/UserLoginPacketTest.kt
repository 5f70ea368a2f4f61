package com.peldeno.navi

import android.content.Context
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.peldeno.navi.shipmanager.MyShipInfo
import com.peldeno.sql.SqlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Account switches through the packet the started MainActivity registers as "loginAction": login and the mine tab's logout. */
@RunWith(RobolectricTestRunner::class)
class UserLoginPacketTest {
    @Test
    fun loginRestartsTheServiceWithTheUserAndLogoutClearsIt() {
        val activity = AppHost.start()
        val macid = HttpUtils.getSource()?.get("macid")
        Screen.login(activity, "captain", "navi123")
        assertEquals("u1001", AppHost.await { AppHost.started?.getStringExtra("uid")?.takeIf { it == "u1001" } })
        assertEquals("u1001", HttpUtils.getSource()?.get("userid"))
        val saved = FileUtils.getSDFile("u1001.bat")
        assertTrue(saved.exists())
        assertEquals(2, SqlUtils.getInstance().select(MyShipInfo::class.java).size)

        Screen.tap(activity.window.decorView, "退出登录")
        assertEquals(macid, AppHost.await { AppHost.started?.getStringExtra("uid")?.takeIf { it == macid } })
        assertTrue(SqlUtils.getInstance().select(MyShipInfo::class.java).isEmpty())
        assertFalse(saved.exists())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("navi", Context.MODE_PRIVATE)
        assertEquals("", prefs.getString("userId", null))
        assertEquals("", prefs.getString("token", null))
        assertEquals("", prefs.getString("realName", null))
        assertNull(HttpUtils.getSource()?.get("userid"))
    }
}
