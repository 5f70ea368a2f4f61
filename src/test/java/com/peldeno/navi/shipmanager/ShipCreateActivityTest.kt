package com.peldeno.navi.shipmanager

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.HttpUtils
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The mine tab's ship manager of a captain logged in against stubs/server: ships added, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class ShipCreateActivityTest {
    private lateinit var main: MainActivity
    private lateinit var popup: PopupWindow

    /** The ship manager's popup (the mine tab's 我的船舶), laid out. */
    private fun manager(): View = Screen.layout(popup.contentView.rootView, 640)

    /** The ship manager's tile that shows the ship's name. */
    private fun tile(name: String): View {
        var v: View = AppHost.await { Screen.find(manager(), name) }!!
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** The ship form that the tile just tapped opened, as Android starts it for MainActivity. */
    private fun form(): ShipCreateActivity {
        val form = Robolectric.buildActivity(ShipCreateActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        AppHost.await { form.adapter.itemdata.size.takeIf { it == 8 } }
        return form
    }

    private fun row(form: ShipCreateActivity, position: Int): View {
        val list = form.findViewById<RecyclerView>(R.id.ship_bottom_info)
        list.scrollToPosition(position)
        Screen.layout(form.window.decorView)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun type(form: ShipCreateActivity, vararg texts: String) =
        texts.forEachIndexed { i, text -> row(form, i).findViewById<EditText>(R.id.et_ship_info).setText(text) }

    /** The tonnage row, then a class in its picker ("500吨级") and 确定; each row takes taps on its frame. */
    private fun tonnage(form: ShipCreateActivity, value: String) {
        row(form, 5).findViewById<View>(R.id.ship_edit_view).performClick()
        val picker = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val choice = AppHost.await { Screen.find(Screen.layout(picker.rootView, 768), value + "吨级") }!!
        (choice.parent as View).findViewById<View>(R.id.ship_text_view).performClick()
        picker.findViewById<View>(R.id.tv_confirm_ship).performClick()
    }

    /** 新建/更新 (6) or 删除 (7); the screen closes and MainActivity gets its result. */
    private fun send(form: ShipCreateActivity, button: Int, confirm: Boolean = false) {
        row(form, button).findViewById<View>(R.id.tv_ship_control).performClick()
        if (confirm) ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        AppHost.await { form.takeIf { it.isFinishing } }!!
        shadowOf(main).receiveResult(form.intent, shadowOf(form).resultCode, null)
        tiles()
    }

    /** The ship manager's tiles, once its list is (re)loaded. */
    private fun tiles(): RecyclerView {
        val tiles = popup.contentView.findViewById<RecyclerView>(R.id.ship_manager_bottom)
        AppHost.await { tiles.adapter!!.itemCount.takeIf { it > 0 } }!!
        manager()
        return tiles
    }

    /** The add tile, the last of the ship manager's list. */
    private fun addTile(): ShipCreateActivity {
        val tiles = tiles()
        tiles.findViewHolderForAdapterPosition(tiles.adapter!!.itemCount - 1)!!.itemView.performClick()
        return form()
    }

    private fun add(name: String, tonnage: String) {
        val form = addTile()
        type(form, name, "413009999", "45", "8", "600")
        tonnage(form, tonnage)
        send(form, 6)
    }

    /** Selects the ship's tile, then opens it with its edit button. */
    private fun open(name: String): ShipCreateActivity {
        if (tile(name).findViewById<View>(R.id.aiv_edit).visibility != View.VISIBLE) tile(name).performClick()
        AppHost.await { tile(name).findViewById<View>(R.id.aiv_edit).takeIf { it.visibility == View.VISIBLE } }!!.performClick()
        return form()
    }

    /** The ships stubs/server holds for the user, as a new login brings them into the ship table. */
    private fun serverShips(): Map<String, Double> {
        Screen.tap(main.window.decorView, "退出登录")
        Screen.login(main, "captain", "navi123")
        AppHost.await { SharedPreferencesUtils.getString("userId").takeIf { it == "u1001" } }
        return SqlUtils.getInstance().select(MyShipInfo::class.java).associate { it.name to it.tonnage }
    }

    @Test
    fun captainAddsTwoShipsEditsOneAndDeletesOneUntilTheSessionEnds() {
        main = AppHost.start()
        Screen.login(main, "captain", "navi123")
        Screen.tap(main.window.decorView, "我的船舶")
        popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

        val unnamed = addTile()
        type(unnamed, "", "413009998", "45", "8", "600")
        tonnage(unnamed, "500")
        row(unnamed, 6).findViewById<View>(R.id.tv_ship_control).performClick()
        assertEquals("船舶名称不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(unnamed.isFinishing)
        type(unnamed, "测试船0", "413009998", ".") // a lone "." as the length
        Thread.sleep(600) // 新建 takes one tap per 500 ms
        row(unnamed, 6).findViewById<View>(R.id.tv_ship_control).performClick()
        assertEquals("船舶长度不能小于或等于0", ShadowToast.getTextOfLatestToast())
        assertFalse(unnamed.isFinishing)
        unnamed.finish()

        Thread.sleep(600) // the add tile takes one tap per 500 ms
        add("测试船1", "500")
        add("测试船2", "300")
        var form = open("测试船1")
        tonnage(form, "1000")
        send(form, 6, confirm = true)
        form = open("测试船2")
        send(form, 7)

        assertEquals(mapOf("顺达货101" to 1200.0, "顺达货105" to 800.0, "测试船1" to 1000.0), serverShips())

        // the server ends the session while the form is open: its status 13 runs loginAction: logged out, the ship table cleared
        form = open("测试船1")
        HttpUtils.put("Auth-Token", "expired")
        row(form, 7).findViewById<View>(R.id.tv_ship_control).performClick()
        AppHost.await { Screen.find(Screen.layout(main.window.decorView), "去登录") }!!
        assertEquals("", SharedPreferencesUtils.getString("userId"))
        assertTrue(SqlUtils.getInstance().select(MyShipInfo::class.java).isEmpty())
    }
}
