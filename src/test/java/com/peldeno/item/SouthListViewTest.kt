package com.peldeno.item

import android.app.Activity
import com.android.utils.BaseApplication
import com.peldeno.listview.BaseViewItem
import com.peldeno.navi.item.SpaceLineItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Settings lists are built from an item array of the cf json files; itemtype picks the row class. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SouthListViewTest {
    @Test
    fun rowsAreBuiltFromTheItemArray() {
        val list = SouthListView(Robolectric.buildActivity(Activity::class.java).get())
        var wired = 0
        list.addItemType(3, SpaceLineItem::class.java, object : SouthListView.ItemClient {
            override fun shouldOverride(itemValueView: ItemValueView): BaseViewItem {
                wired++
                return itemValueView
            }
        })
        val rows = list.build("""[{"itemtype":3,"length":2,"valuecolor":"#eeeeee","isFocusable":true,
            "options":[{"name":"a","value":"0"}]},{"itemtype":9,"name":"no class"}]""")

        assertEquals(1, rows.size)
        assertEquals(1, wired)
        val value = (rows[0] as SpaceLineItem).itemValue!!
        assertEquals(2, value.length)
        assertEquals("#eeeeee", value.valuecolor)
        assertTrue(value.isFocusable)
        assertEquals("0", value.options[0].value)
    }
}
