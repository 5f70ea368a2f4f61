/*
 * A centered modal dialog with a text field and confirm, cancel and clear buttons, used to collect
 * a text value and pass it to a Packet callback. Callers must open it through show(Packet),
 * because confirm does nothing while no packet is stored. When a packet is stored, confirm puts
 * any non-empty text on it, runs it and closes the dialog. Cancel closes without running it.
 */
package com.peldeno.navi.favorites

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.navi.R

import java.util.HashMap

class FavoriteDialog:Dialog {
    private var okTV:TextView?=null
    private var cancelTV:TextView?=null
    private var editText:EditText?=null
    private var cleanView:ImageView?=null
    private var runnable: Packet?=null
    val content:String?=null
    constructor(activity: Activity?):super(activity!!,R.style.sheet_sortDialog){
        // setLayout must come first, because initView looks up views in the content view that
        // setLayout sets.
        setLayout()
        initView()
        addListener()
    }
    constructor(activity: Activity?,maps: HashMap<String,Any>?):super(activity!!,R.style.sheet_sortDialog){
        setLayout()
        initView()
        addListener()
    }
    private fun setLayout(){
        setContentView(R.layout.create_favorite_dialog)
        setCanceledOnTouchOutside(false)
        window?.let {
            // The window background is transparent, so only the layout's own drawing shows.
            it.setBackgroundDrawable(ColorDrawable(0))
            val params: WindowManager.LayoutParams = it.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
            // With this and setCanceledOnTouchOutside(false), back presses and outside taps do not
            // close the dialog, so only the buttons do.
            this.setCancelable(false)
        }
    }
    private fun initView(){
        okTV = findViewById(R.id.tv_confirm)
        cancelTV = findViewById(R.id.tv_cancel)
        editText = findViewById(R.id.edit_text)
        cleanView = findViewById(R.id.iv_clean)
    }
    private fun addListener(){
        okTV?.setOnClickListener {
            if (runnable != null) {
                // Empty text skips setObject, so the packet runs with whatever object it already
                // carried.
                if (!TextUtils.isEmpty(editText!!.text.toString())) {
                    runnable?.setObject(editText!!.text.toString())
                }
                runnable!!.run()
                dismiss()
            }
        }
        cancelTV?.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(v: View) {
                dismiss()
            }

        })
        cleanView?.setOnClickListener(object :OnPreventClick(){
            override fun onClickEvent(v: View?) {
                editText?.clearFocus()
                editText?.setText("")
            }

        })

    }

    fun show(p: Packet) {
        runnable = p
        super.show()
    }

}
