/*
 * Renders the user row of a RecyclerView list and switches between a logged-in and a logged-out
 * look based on itemValue.isStatus. createViewHolder inflates the layout and finds the four views,
 * and onBindViewHolder fills them and wires both clicks. Each tap writes "logout", "login" or
 * "message" into itemValue.action and then hands the item to the ClickItemListener. Only the
 * constructor that takes a listener sets mListener, so items built any other way ignore taps.
 */
package com.peldeno.navi.mine

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.utils.OnPreventClick
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R
import com.peldeno.navi.item.ClickItemListener

class UserInfoItem : ItemValueView {

    private var mListener: ClickItemListener? = null

    constructor(itemValue : ItemValue) : super(itemValue)

    constructor(itemValue : ItemValue, listener: ClickItemListener) : super(itemValue){
        mListener = listener
    }

    constructor(itemValue : ItemValue, context: Context) : super(context, itemValue)

    /**
     * The item's hash code serves as its view type, so two items share a type only when their hash
     * codes match.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // This throws if itemValue is null, and every later itemValue!! relies on the same value.
        itemValue!!.let {
            /* 已登录 */
            if (it.isStatus) {
                viewHolder.loginBtn.text = "退出登录"
                viewHolder.loginBtn.setBackgroundResource(R.drawable.button_solid_blue_bg)
                viewHolder.loginBtn.setTextColor(Color.parseColor("#3988FE"))
                viewHolder.name.text = itemValue!!.name
                viewHolder.tips.text = itemValue!!.value
            } else {
                /* 未登录 */
                viewHolder.name.text = "暂未登录"
                viewHolder.tips.text = "登录可解锁更多功能，赶快去登录吧~"
                viewHolder.loginBtn.text = "去登录"
                viewHolder.loginBtn.setBackgroundResource(R.drawable.button_gradient_bg)
                viewHolder.loginBtn.setTextColor(Color.parseColor("#ffffff"))
            }
        }

        viewHolder.loginBtn.setOnClickListener(object: OnPreventClick() {
            override fun onClickEvent(view: View?) {
                // isStatus is read when the tap happens, not at bind time, so the action follows
                // the current state.
                if (itemValue!!.isStatus) {
                    itemValue?.action = "logout"
                    // The action field is written before the listener runs, so the listener can
                    // branch on it.
                    mListener?.onTapItem(itemValue!!)
                } else {
                    itemValue?.action = "login"
                    mListener?.onTapItem(itemValue!!)
                }
            }
        })

        viewHolder.message.setOnClickListener(object: OnPreventClick() {
            override fun onClickEvent(view: View?) {
                itemValue?.action = "message"
                mListener?.onTapItem(itemValue!!)
            }
        })
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_info_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The cast in onBindViewHolder only works for holders made by createViewHolder.
     */
    private class ViewHolder(view: View) : RecyclerViewHolder(view) {

        var name: TextView = view.findViewById(R.id.tv_user_name)

        var tips: TextView = view.findViewById(R.id.tv_user_info)

        var loginBtn: TextView = view.findViewById(R.id.btn_login)

        var message: ImageView = view.findViewById(R.id.iv_message)
    }

}
