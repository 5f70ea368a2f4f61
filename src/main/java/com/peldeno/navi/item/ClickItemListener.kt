/*
 * Callback that receives the ItemValue of a row the user tapped.
 */
package com.peldeno.navi.item

import com.peldeno.item.ItemValue

interface ClickItemListener {
    fun onTapItem(itemValue: ItemValue)
}
