package com.peldeno.navi.periphery

import android.app.Activity
import com.peldeno.navi.signLikeLauncher
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.HttpUtils
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import com.peldeno.navi.item.ClickItemListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The nearby-services grid lists the sections and cards that the server's getperiphery returns. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PeripheryControlTest {
    @Test
    fun gridListsTheServersServices() {
        TestServer.start()
        signLikeLauncher()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = ConstraintLayout(activity)
        layout.addView(View(activity).apply { id = R.id.bottom_view })
        activity.setContentView(layout)
        val control = PeripheryControl(activity, layout)
        control.clickItem(object : ClickItemListener {
            override fun onTapItem(itemValue: ItemValue) {}
        })
        control.addView()
        val adapter = (layout.getChildAt(1) as RecyclerView).adapter as RecyclerViewAdapter
        val end = System.currentTimeMillis() + 30000
        while (adapter.itemCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val names = adapter.itemdata.map { (it as ItemValueView).itemValue.name }
        assertEquals(listOf("航行服务", "水位", "船闸", "码头", "加油站", "服务区", "锚地", "我的", "收藏", "轨迹", "反馈"), names)
        assertEquals(PeripheryTitleItem::class.java, adapter.itemdata[0].javaClass)
        assertEquals(PeripheryCardItem::class.java, adapter.itemdata[2].javaClass)
    }
}
