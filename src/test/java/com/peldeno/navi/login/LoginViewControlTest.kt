package com.peldeno.navi.login

import android.app.Activity
import com.peldeno.navi.signLikeLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.navi.TestServer
import com.peldeno.navi.databinding.LoginViewLayoutBinding
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.shipmanager.MyShipInfo
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The login form of the mine tab against stubs/server's users. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LoginViewControlTest {
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun loginStoresTheUserAndAWrongPasswordShowsTheServersMessage() {
        TestServer.start()
        signLikeLauncher()
        // The ship table as LocationService opens it.
        val db = SqlUtils.getInstance().initDb(FileUtils.getSDFile("maplbs.db"), arrayListOf(MyShipInfo::class.java.name))
        SqlUtils.getInstance().sqLiteDatabase = db
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = ConstraintLayout(activity)
        activity.setContentView(layout)
        val control = LoginViewControl(activity, layout)
        var shown: ItemValue? = null
        control.addView()
        control.updateView(object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {
                shown = itemValue
            }
        })
        val form = LoginViewLayoutBinding.bind(layout.getChildAt(0))
        form.checkbox.isChecked = true
        form.etPhone.setText("captain")
        form.etCode.setText("wrong")
        form.tvLogin.performClick()
        waitFor { form.tvTips.text.isNotEmpty() }
        assertEquals("用户名或密码错误", form.tvTips.text.toString())
        assertTrue(control.isShow())

        Thread.sleep(600) // the login button takes one tap per 500 ms
        form.etCode.setText("navi123")
        form.tvLogin.performClick()
        waitFor { shown != null }
        assertEquals("王建军", shown!!.name)
        assertTrue(shown!!.status)
        assertFalse(control.isShow())
        assertEquals("u1001", SharedPreferencesUtils.getString("userId"))
        assertEquals("王建军", LoginTask().updateView("u1001")!!.realName)
        val ships = SqlUtils.getInstance().select(MyShipInfo::class.java)
        assertEquals(setOf("s1", "s2"), ships.map { it.id }.toSet())
    }

    @Test
    fun anExpiredTokenLogsOutThroughLoginAction() {
        TestServer.start()
        signLikeLauncher()
        var logout: Any? = null
        BaseApplication.getBaseApplication().objectHashMap["loginAction"] = object : Packet() {
            override fun run() {
                logout = getObject()
            }
        }
        HttpUtils.put("Auth-Token", "expired")
        try {
            LoginTask().checkLoginInfo() // the server answers status 13
            waitFor { logout != null }
        } finally {
            HttpUtils.remove("Auth-Token")
        }
        assertEquals("", logout)
    }
}
