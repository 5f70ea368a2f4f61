/*
 * Shows a full-screen login form on top of mainLayout and checks the account, password and
 * agreement box before calling LoginTask. addView must run first: it inflates the form, keeps its
 * binding and wires the back and login buttons. On success the name returned by the server goes to
 * the listener and the form is removed.
 */
package com.peldeno.navi.login

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.android.utils.Tools
import com.peldeno.item.ItemValue
import com.peldeno.navi.databinding.LoginViewLayoutBinding
import com.peldeno.navi.item.ClickItemListener

/**
 * 登录界面：账号(et_phone)和密码(et_code)，勾选协议后由LoginTask登录，
 * 成功后把用户名交给setLoginListener的监听并关闭界面，失败时在tv_tips显示服务器的提示
 */
class LoginViewControl(var context: Activity, var mainLayout: ConstraintLayout) {
    /**
     * Null until addView runs; isShow, onBackPressed and removeView use it null-safely. Each
     * addView replaces it, so removeView only detaches the latest form.
     */
    private var binding: LoginViewLayoutBinding? = null
    private var listener: ClickItemListener? = null

    fun addView() {
        // Covers the whole parent, so the tab underneath stays hidden until the view is removed.
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // Inflated without attaching, so the root can be added below with the parent-filling
        // params instead of those from the layout file.
        val binding = LoginViewLayoutBinding.inflate(LayoutInflater.from(context), mainLayout, false)
        this.binding = binding
        mainLayout.addView(binding.root, layoutParams)
        binding.icBack.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                onBackPressed()
            }
        })
        binding.tvLogin.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View?) {
                login(binding)
            }
        })
    }

    private fun login(binding: LoginViewLayoutBinding) {
        // Only the account is trimmed; a password of spaces passes the empty check.
        val name = binding.etPhone.text.toString().trim()
        val password = binding.etCode.text.toString()
        if (name.isEmpty() || password.isEmpty()) {
            binding.tvTips.text = "请输入账号和密码"
            return
        }
        if (!binding.checkbox.isChecked) {
            binding.tvTips.text = "请先阅读并同意用户协议和隐私政策"
            return
        }
        Tools.hideSoftInput(binding.etCode)
        binding.tvTips.text = ""
        // LoginTask answers on its worker thread: action "0" with the real name, else "1" with
        // the server's message.
        LoginTask().login(name, password, object : Packet() {
            override fun run() {
                // The result is read on the worker thread, and views are touched only inside
                // runOnUiThread.
                val success = action == "0"
                val text = getObject()?.toString() ?: ""
                context.runOnUiThread {
                    if (success) {
                        val value = ItemValue()
                        value.name = text
                        value.value = "已通过身份认证"
                        value.status = true
                        listener?.onTapItem(value)
                        // The listener runs before the form is detached, so it can still query
                        // isShow as true.
                        removeView()
                    } else {
                        binding.tvTips.text = text
                    }
                }
            }
        })
    }

    fun setLoginListener(listener: ClickItemListener) {
        this.listener = listener
    }

    fun isShow(): Boolean {
        // False before addView, since binding is null, and again after removeView detaches the
        // root.
        return binding?.root?.parent != null
    }

    fun onBackPressed() {
        Tools.hideSoftInput(binding?.root)
        removeView()
    }

    fun removeView() {
        mainLayout.removeView(binding?.root)
    }
}
