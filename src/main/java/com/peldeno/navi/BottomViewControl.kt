/*
 * Builds a bottom tab bar from a layout and pins it to the bottom edge of the given
 * ConstraintLayout. It then turns taps on it into selection changes and listener callbacks.
 * addView must run before any other method, because every view field is lateinit and is only
 * assigned in initView. A tap on one of the four tabs first swaps the icons through updateIndex,
 * then hands the index to the optional Packet and runs it, and last sends an ItemValue carrying
 * that tab's key to the listener. The middle image skips the selection step and only notifies the
 * listener.
 */
package com.peldeno.navi

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.navi.item.ClickItemListener

class BottomViewControl(c: Context, m: ConstraintLayout) {

    private lateinit var bottomView:View
    private lateinit var homeView:View
    private lateinit var peripheryView:View
    private lateinit var navigationView:AppCompatImageView
    private lateinit var msgView:View
    private lateinit var mineView:View

    private lateinit var homeIcon:AppCompatImageView
    private lateinit var peripheryIcon:AppCompatImageView
    private lateinit var msgIcon:AppCompatImageView
    private lateinit var mineIcon:AppCompatImageView

    /**
     * Null until updateRunnable is called; while null, updateIndex only changes the icons.
     */
    private var packet: Packet? = null

    /**
     * Null until clickCallBack is called; taps still update icons and the packet, but no ItemValue
     * is delivered.
     */
    private var mListener:ClickItemListener? = null

    private var mainLayout: ConstraintLayout = m
    private var context: Context = c

    fun addView(){

        initView()

    }


    fun show(){
        bottomView.visibility = View.VISIBLE
    }

    fun hide(){
        bottomView.visibility = View.GONE
    }


    /**
     * Goes through the same OnPreventClick listener that a user tap uses, so it selects index 2,
     * runs the packet and reports "msg".
     */
    fun clickMessage(){
        msgView.performClick()
    }

    fun clickPeriphery(){
        peripheryView.performClick()
    }

    private fun initView(){
        // Inflating against mainLayout with attachToRoot false gives the view
        // ConstraintLayout-typed params without adding it; it is added below with its own params.
        bottomView = LayoutInflater.from(context).inflate(R.layout.bottom_tab_layout,mainLayout,false)
        // Width 0 together with the start and end constraints to the parent makes the bar stretch
        // across the full width of mainLayout.
        val params = ConstraintLayout.LayoutParams(
            0,
            context.resources.getDimensionPixelSize(R.dimen.bottom_high)
        )
        params.height = context.resources.getDimensionPixelSize(R.dimen.bottom_high)
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // A fixed id lets sibling views in mainLayout place their ConstraintLayout constraints
        // against the bar.
        bottomView.id = R.id.bottom_view
        mainLayout.addView(bottomView,params)
        homeView = bottomView.findViewById(R.id.view_home)
        peripheryView = bottomView.findViewById(R.id.view_periphery)
        navigationView = bottomView.findViewById(R.id.aiv_middle)
        msgView = bottomView.findViewById(R.id.view_msg)
        mineView = bottomView.findViewById(R.id.view_mine)

        homeIcon = bottomView.findViewById(R.id.aiv_home_icon)
        peripheryIcon = bottomView.findViewById(R.id.aiv_periphery_icon)
        msgIcon = bottomView.findViewById(R.id.aiv_msg_icon)
        mineIcon = bottomView.findViewById(R.id.aiv_mine_icon)

        homeView.setOnClickListener(object : OnPreventClick() {

            override fun onClickEvent(v: View?) {
                // Selection and packet run happen before the listener sees the key, so the
                // listener observes the new state.
                updateIndex(0)

                var itemValue = ItemValue()
                itemValue.setKey("home")

                mListener?.onTapItem(itemValue)

            }


        })
        peripheryView.setOnClickListener(object : OnPreventClick() {

            override fun onClickEvent(v: View?) {
                updateIndex(1)
                var itemValue = ItemValue()
                itemValue.setKey("periphery")

                mListener?.onTapItem(itemValue)

            }


        })
        msgView.setOnClickListener(object : OnPreventClick() {

            override fun onClickEvent(v: View?) {
                updateIndex(2)

                var itemValue = ItemValue()
                itemValue.setKey("msg")

                mListener?.onTapItem(itemValue)

            }


        })
        mineView.setOnClickListener(object : OnPreventClick() {

            override fun onClickEvent(v: View?) {
                updateIndex(3)

                var itemValue = ItemValue()
                itemValue.setKey("mine")

                mListener?.onTapItem(itemValue)
            }


        })
        // No updateIndex here, so the highlighted tab and the packet stay as they were.
        navigationView.setOnClickListener(object : OnPreventClick() {

            override fun onClickEvent(v: View?) {

                var itemValue = ItemValue()
                itemValue.setKey("navigation")

                mListener?.onTapItem(itemValue)

            }


        })
    }

    fun updateRunnable(packet: Packet){
        this.packet = packet
    }

    /**
     * Unlike a tap, this never notifies mListener. For example, updateIndex(2) highlights the
     * message icon, calls packet.setObject(2), then runs it.
     */
    fun updateIndex(index:Int){
        updateIndexView(index)
        packet?.setObject(index)
        packet?.run()

    }

    /**
     * Each branch sets all four icons, so exactly one is active. Any index outside 0..3, such as
     * -1, highlights home, although updateIndex still passes the raw value to the packet.
     */
    private fun updateIndexView(index:Int){
       when(index){
           0->{
               homeIcon.setImageResource(R.drawable.ic_home_activite)
               peripheryIcon.setImageResource(R.drawable.ic_periphery_normal)
               msgIcon.setImageResource(R.drawable.ic_msg_normal)
               mineIcon.setImageResource(R.drawable.ic_mine_normal)
           }
           1->{
               homeIcon.setImageResource(R.drawable.ic_home_normal)
               peripheryIcon.setImageResource(R.drawable.ic_periphery_activite)
               msgIcon.setImageResource(R.drawable.ic_msg_normal)
               mineIcon.setImageResource(R.drawable.ic_mine_normal)
           }
           2->{
               homeIcon.setImageResource(R.drawable.ic_home_normal)
               peripheryIcon.setImageResource(R.drawable.ic_periphery_normal)
               msgIcon.setImageResource(R.drawable.ic_msg_activite)
               mineIcon.setImageResource(R.drawable.ic_mine_normal)
           }
           3->{
               homeIcon.setImageResource(R.drawable.ic_home_normal)
               peripheryIcon.setImageResource(R.drawable.ic_periphery_normal)
               msgIcon.setImageResource(R.drawable.ic_msg_normal)
               mineIcon.setImageResource(R.drawable.ic_mine_activite)
           }
           else->{
               homeIcon.setImageResource(R.drawable.ic_home_activite)
               peripheryIcon.setImageResource(R.drawable.ic_periphery_normal)
               msgIcon.setImageResource(R.drawable.ic_msg_normal)
               mineIcon.setImageResource(R.drawable.ic_mine_normal)
           }
       }
    }

    fun clickCallBack(listener: ClickItemListener){
        mListener = listener
    }

    /**
     * Only detaches the bar; the lateinit fields keep pointing at the detached views.
     */
    fun removeView(){
        mainLayout.removeView(bottomView)
    }
}
