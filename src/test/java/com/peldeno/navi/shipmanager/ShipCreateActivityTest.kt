package com.peldeno.navi.shipmanager

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.listview.BaseViewItem
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import com.peldeno.navi.login.LoginTask
import com.peldeno.navi.signLikeLauncher
import com.peldeno.sql.SqlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Adding, editing and deleting a ship of a logged-in user, in the ship table and on stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ShipCreateActivityTest {
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Logging in again fills the ship table from the server's list of the user's ships. */
    private fun serverShips(): List<MyShipInfo> {
        var done = false
        LoginTask().login("pilot", "password", object : Packet() {
            override fun run() {
                done = true
            }
        })
        waitFor { done }
        return SqlUtils.getInstance().select(MyShipInfo::class.java)
    }

    private fun open(id: String?): ShipCreateActivity {
        val intent = Intent(BaseApplication.getBaseApplication(), ShipCreateActivity::class.java)
        if (id != null) intent.putExtra("itemValue_id", id)
        val activity = Robolectric.buildActivity(ShipCreateActivity::class.java, intent).setup().get()
        waitFor { activity.adapter.itemdata.size == 8 }
        return activity
    }

    private fun item(activity: ShipCreateActivity, position: Int): BaseViewItem = activity.adapter.itemdata[position]

    /** Taps the save (6) or delete (7) button and waits until the screen closes. */
    private fun tap(activity: ShipCreateActivity, position: Int, confirm: Boolean = false) {
        val list = activity.findViewById<RecyclerView>(R.id.ship_bottom_info)
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tv_ship_control).performClick()
        if (confirm) ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        waitFor { activity.isFinishing }
    }

    @Test
    fun shipIsAddedEditedAndDeleted() {
        TestServer.start()
        signLikeLauncher()
        SqlUtils.getInstance().sqLiteDatabase =
            SqlUtils.getInstance().initDb(FileUtils.getSDFile("maplbs.db"), arrayListOf(MyShipInfo::class.java.name))
        serverShips()
        HttpUtils.put("userid", "u1002") // as UserLoginPacket does after a login

        var activity = open(null)
        listOf("测试船1", "413009999", "45", "8", "600").forEachIndexed { i, text ->
            (item(activity, i) as ShipInfoItem).itemValue!!.name = text
        }
        (item(activity, 5) as ShipInfoSelectItem).itemValue!!.name = "500"
        tap(activity, 6)
        val id = SqlUtils.getInstance().select(MyShipInfo::class.java).single { it.name == "测试船1" }.id
        assertEquals(500.0, serverShips().single { it.id == id }.tonnage, 0.0)

        activity = open(id)
        (item(activity, 5) as ShipInfoSelectItem).itemValue!!.name = "1000"
        tap(activity, 6, confirm = true)
        assertEquals(1000.0, SqlUtils.getInstance().select(MyShipInfo::class.java).single { it.id == id }.tonnage, 0.0)
        assertEquals(1000.0, serverShips().single { it.id == id }.tonnage, 0.0)

        activity = open(id)
        tap(activity, 7)
        assertNull(SqlUtils.getInstance().select(MyShipInfo::class.java).find { it.id == id })
        assertNull(serverShips().find { it.id == id })
    }
}
