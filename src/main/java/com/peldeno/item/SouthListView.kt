package com.peldeno.item

import android.app.Activity
import com.peldeno.listview.BaseViewItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds list rows from a JSON array of items (the cf/config.json "navisetting" form): each
 * object fills an ItemValue field by field (a boolean also as "isName", "options" as a nested item
 * array), its "itemtype" picks the row class given to addItemType, and that type's ItemClient
 * wires the new row. Objects of a type with no class are left out.
 */
class SouthListView(private val activity: Activity) {
    interface ItemClient {
        fun shouldOverride(itemValueView: ItemValueView): BaseViewItem
    }

    private val types = HashMap<Int, Pair<Class<out ItemValueView>, ItemClient>>()

    fun addItemType(type: Int, clazz: Class<out ItemValueView>, client: ItemClient) {
        types[type] = Pair(clazz, client)
    }

    fun build(json: String): ArrayList<BaseViewItem> {
        val items = ArrayList<BaseViewItem>()
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            val value = toItemValue(array.getJSONObject(i))
            val type = types[value.itemtype] ?: continue
            val view = type.first.getConstructor(android.content.Context::class.java, ItemValue::class.java)
                .newInstance(activity, value)
            items.add(type.second.shouldOverride(view))
        }
        return items
    }

    private fun toItemValue(obj: JSONObject): ItemValue {
        val value = ItemValue()
        for (field in ItemValue::class.java.fields) {
            val name = field.name
            val key = when {
                obj.has(name) -> name
                field.type == Boolean::class.java && obj.has("is" + name.replaceFirstChar { it.uppercase() }) ->
                    "is" + name.replaceFirstChar { it.uppercase() }
                else -> continue
            }
            when (field.type) {
                String::class.java -> field.set(value, obj.getString(key))
                Int::class.java -> field.setInt(value, obj.getInt(key))
                Boolean::class.java -> field.setBoolean(value, obj.getBoolean(key))
                java.util.ArrayList::class.java -> {
                    val options = ArrayList<ItemValue>()
                    val array = obj.getJSONArray(key)
                    for (i in 0 until array.length()) {
                        options.add(toItemValue(array.getJSONObject(i)))
                    }
                    field.set(value, options)
                }
                else -> field.set(value, obj.get(key))
            }
        }
        return value
    }
}
