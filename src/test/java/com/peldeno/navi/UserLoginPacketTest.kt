package com.peldeno.navi

import android.os.Looper
import android.content.ComponentName
import android.content.Context
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.peldeno.navi.login.UserInfo
import com.peldeno.navi.shipmanager.MyShipInfo
import com.peldeno.sql.SqlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Account switches through the packet the started MainActivity registers as "loginAction". */
@RunWith(RobolectricTestRunner::class)
class UserLoginPacketTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun prefs() = app.getSharedPreferences("navi", Context.MODE_PRIVATE)

    /** Agreed before, so the launch goes straight through launcher and startup. */
    private fun started(): MainActivity {
        prefs().edit().putBoolean("isAgree", true).commit()
        // Robolectric runs no service: the binding is left out, the starts are recorded.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, "com.peldeno.navi.service.LocationService"))
        Looper.getMainLooper().thread.name = "main" // the host's part (AppHost): the UI thread is "main"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
            if (BaseApplication.getBaseApplication().objectHashMap["loginAction"] != null) break
            Thread.sleep(50)
        }
        return activity
    }

    /** Sends the id through the packet and returns the uid of the location service started for it. */
    private fun switchTo(id: String): String? {
        val action = BaseApplication.getBaseApplication().objectHashMap["loginAction"] as UserLoginPacket
        while (shadowOf(app).nextStartedService != null) Unit
        action.setObject(id)
        action.run()
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(app).nextStartedService
        assertEquals("com.peldeno.navi.service.LocationService", intent.component!!.className)
        return intent.getStringExtra("uid")
    }

    @Test
    fun loginRestartsTheServiceWithTheUserAndLogoutClearsIt() {
        TestServer.start()
        started()
        val macid = HttpUtils.getSource()?.get("macid")
        assertNotNull(macid)

        assertEquals("u1001", switchTo("u1001"))
        assertEquals("u1001", HttpUtils.getSource()?.get("userid"))

        // What a login leaves behind: the user's tables, file and prefs.
        val db = SqlUtils.getInstance().initDb(FileUtils.getSDFile("maplbs.db"),
            arrayListOf(MyShipInfo::class.java.name, UserInfo::class.java.name))
        SqlUtils.getInstance().put("mapdb", db)
        SqlUtils.getInstance().sqLiteDatabase = db
        SqlUtils.getInstance().insert(db, MyShipInfo().apply { id = "s1"; name = "长江1号" })
        SqlUtils.getInstance().insert(db, UserInfo().apply { id = "u1001" })
        val saved = FileUtils.getSDFile("u1001.bat")
        saved.writeText("{}")
        assertEquals(1, SqlUtils.getInstance().select(MyShipInfo::class.java).size)
        assertEquals(1, SqlUtils.getInstance().select(UserInfo::class.java).size)
        prefs().edit().putString("userId", "u1001").putString("token", "t").putString("realName", "王建军").commit()

        assertEquals(macid, switchTo(""))
        assertTrue(SqlUtils.getInstance().select(MyShipInfo::class.java).isEmpty())
        assertTrue(SqlUtils.getInstance().select(UserInfo::class.java).isEmpty())
        assertFalse(saved.exists())
        assertEquals("", prefs().getString("userId", null))
        assertEquals("", prefs().getString("token", null))
        assertEquals("", prefs().getString("realName", null))
        assertNull(HttpUtils.getSource()?.get("userid"))
    }
}
