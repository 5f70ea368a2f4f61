/*
 * Builds the app's modal prompts on top of one Activity: the first-use agreement with clickable
 * terms links, a follow-up exit warning, a plain two-button prompt, a three-choice warning, and a
 * timed top banner. The buttons that report a choice write "1" (confirm), "0" (cancel) or "2"
 * (ignore) into the Packet with setObject and then call run(). runnable() must be called before a
 * dialog is shown, or those taps only close the dialog. Only the agreement dialog is kept in a
 * field, so cancel() affects just that one.
 */
package com.peldeno.navi

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AlignmentSpan
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.config.ConfigLoad
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp

/**
 * 显示软件首次使用提示
 * @property activity Activity
 * @property packet Packet?
 * @property dialog Dialog?
 */
class AgreementDialog(private val activity: Activity){

    /**
     * Callback set by runnable(). It stays null until then, so every packet?. call in the click
     * handlers is skipped.
     */
    private var packet: Packet? = null
    /**
     * Latest agreement dialog. Each showDialog call replaces it, so cancel() reaches only the most
     * recent one.
     */
    private var dialog: Dialog? = null

    /**
     * 关闭提示
     */
    fun cancel(){
        dialog?.cancel()
    }


    /**
     * Shows the first-use agreement, which cannot be cancelled. textstr defaults to the
     * agreement_text resource. Link and alignment styling is found by searching that text, so a
     * custom textstr is styled only for the phrases it contains.
     */
    fun showDialog(textstr: String = activity.getString(R.string.agreement_text)) {
        dialog = Dialog(activity, R.style.NormalDialogStyle)
        val view = View.inflate(activity, R.layout.agreement_dialog_view, null)
        val cancelView = view.findViewById<TextView>(R.id.cancel)
        val confirmView = view.findViewById<TextView>(R.id.confirm)
        val agreementText = view.findViewById<TextView>(R.id.tv_agreement_text)

        // LinkMovementMethod routes taps on the TextView to the ClickableSpans added below.
        // Without it the links would draw but never fire.
        agreementText.movementMethod = LinkMovementMethod.getInstance()

        agreementText.text = textstr

        //为链接设置点击事件
        val builder = SpannableStringBuilder(agreementText.text)
        // Each span loads the url.json config on every tap and opens the URL stored under its key
        // (services here, privacyPolicy in the second span) through WebApp.startPage.
        val myClickSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                //点击跳转操作

                val url = ConfigLoad.instance().load("assets://cf/url.json").getUrl("services")
                val option = ConfigOption()
                option.url = url

                WebApp.startPage(activity, option)
            }

            // Draws the linked words in a fixed blue with an underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#408CFF") //设置文件颜色
                ds.isUnderlineText = true
            }
        }

        val myClickSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                //点击跳转操作

                val url = ConfigLoad.instance().load("assets://cf/url.json").getUrl("privacyPolicy")
                val option = ConfigOption()
                option.url = url

                WebApp.startPage(activity, option)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#408CFF") //设置文件颜色
                ds.isUnderlineText = true
            }
        }
        // 文本中没有对应内容时不设置样式
        val start1: Int = agreementText.text.indexOf("《使用协议》")
        // indexOf returns -1 when the phrase is absent. The span length 6 is the phrase's
        // character count including both book-title brackets, so a match at 10 covers indices 10
        // to 15.
        if (start1 >= 0) {
            builder.setSpan(myClickSpan1, start1, start1 + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        val start2: Int = agreementText.text.indexOf("《隐私政策》")
        if (start2 >= 0) {
            builder.setSpan(myClickSpan2, start2, start2 + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        // lastIndexOf picks the final occurrence, so when the 16-character phrase appears more
        // than once only the last one gets ALIGN_OPPOSITE.
        val start3: Int = agreementText.text.lastIndexOf("示例城市示例机构示例部门示例单位")
        if (start3 >= 0) {
            builder.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), start3, start3 + 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        // The spans are set on a copy built from the same text, so the indices taken from
        // agreementText.text line up. Assigning the builder back is what makes the spans show.
        agreementText.text = builder
        // A white highlight hides the default tap highlight on the links.
        agreementText.highlightColor = Color.WHITE //设置点击之后的高亮色为白色

        dialog?.setContentView(view)
        dialog?.setCanceledOnTouchOutside(false)

        val height = activity.resources.displayMetrics.heightPixels
        val width = activity.resources.displayMetrics.widthPixels

        val window = dialog?.window
        val params = window?.attributes



        // Width is 75% of the screen, capped at 300 times LibManager's getDensityDPI value. For
        // example, 1080 px wide with a value of 3.0 gives min(810, 900) = 810.
        params?.width = (width * 0.75f).toInt().coerceAtMost((300.0 * LibManager.getInstance().getDensityDPI(activity)).toInt())

        // Height is 80% of the screen, capped at 500 times the same value. For example, 2340 px
        // tall with 3.0 gives min(1872, 1500) = 1500.
        params?.height = (height * 0.8).toInt().coerceAtMost((500.0 * LibManager.getInstance().getDensityDPI(activity)).toInt())
        params?.gravity = Gravity.CENTER

        // The attributes must be written back to the window for the new size and gravity to apply.
        window?.attributes = params

        // Declining reports nothing right away. It opens the exit warning, which sends "0" only if
        // the user chooses to leave there.
        cancelView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                showTipsDialog()
            }
        })
        // Accepting reports "1" through the packet before closing the dialog.
        confirmView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                packet?.setObject("1")
                packet?.run()
                dialog?.cancel()
            }
        })

        dialog?.setOnCancelListener {
            dialog
        }



        // The dialog is neither cancelable nor closable by outside taps, so only its two buttons
        // can end it.
        dialog?.setCancelable(false)
        // A dialog shown on a destroyed activity cannot attach its window, so showing is skipped
        // in that case.
        if (activity.isDestroyed == false){
            dialog?.show()
        }

    }


    /**
     * Exit warning opened by the agreement's decline button. Its cancel button reports "0". Its
     * confirm button only closes this warning, so the agreement dialog beneath can be read again.
     */
    private fun showTipsDialog() {
        val tipsDialog = Dialog(activity)
        val view = View.inflate(activity, R.layout.agreement_dialog_tips_view, null)
        val cancelView = view.findViewById<TextView>(R.id.cancel)
        val confirmView = view.findViewById<TextView>(R.id.confirm)
        val agreementText = view.findViewById<TextView>(R.id.tv_agreement_text)

        agreementText.text = "请仔细阅读条款,本系统将退出使用"


        tipsDialog.setContentView(view)
        tipsDialog.setCanceledOnTouchOutside(false)

        val height = activity.resources.displayMetrics.heightPixels
        val width = activity.resources.displayMetrics.widthPixels

        val window = tipsDialog.window!!
        val params = window.attributes

        // Uses 70% of the screen width, and the height follows the content.
        params.width = (width * 0.7f).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER

        window.attributes = params

        cancelView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                packet?.setObject("0")
                packet?.run()
                tipsDialog.dismiss()
            }
        })
        confirmView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                tipsDialog.dismiss()
            }
        })
        tipsDialog.show()
    }

    /**
     * Stores the callback that all dialogs report to. Handlers read the field at tap time, so a
     * later call replaces the packet even for dialogs that are already open.
     */
    fun runnable(packet: Packet){
        this.packet = packet
    }


    /**
     * Two-button prompt: cancel reports "0", confirm reports "1", and both dismiss it. It is sized
     * to 75% of the width and a quarter of the height, so 1080 x 2340 gives 810 x 585.
     */
    fun showSimpleDialog(){
        val simpleDialog = Dialog(activity, R.style.NormalDialogStyle)
        val view = View.inflate(activity, R.layout.ship_tonnage_dialog_view, null)
        val cancelView = view.findViewById<TextView>(R.id.cancel)
        val confirmView = view.findViewById<TextView>(R.id.confirm)
        val agreementText = view.findViewById<TextView>(R.id.tv_agreement_text)

        simpleDialog.setContentView(view)
        simpleDialog.setCanceledOnTouchOutside(false)

        val height = activity.resources.displayMetrics.heightPixels
        val width = activity.resources.displayMetrics.widthPixels

        val window = simpleDialog.window!!
        val params = window.attributes

        params.width = (width * 0.75f).toInt()
        params.height = (height /4)
        params.gravity = Gravity.CENTER

        window.attributes = params

        cancelView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                packet?.setObject("0")
                packet?.run()
                simpleDialog.dismiss()
            }
        })
        confirmView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                packet?.setObject("1")
                packet?.run()
                simpleDialog.dismiss()
            }
        })
        simpleDialog.show()
    }

    /**
     * Three-choice warning that reports "0" for cancel, "2" for ignore and "1" for confirm. The
     * confirm button is shown only when isConfirm is exactly true. False or null hides it with
     * GONE, leaving cancel and ignore.
     */
    fun showTroubleDialog(isConfirm :Boolean? = true){
        val troubleDialog = Dialog(activity, R.style.NormalDialogStyle)
        val view = View.inflate(activity, R.layout.tonnage_warning_view, null)
        val cancelView = view.findViewById<TextView>(R.id.cancel)
        val ignoreView = view.findViewById<TextView>(R.id.ignore)
        val confirmView = view.findViewById<TextView>(R.id.confirm)

        if (isConfirm == true){
            confirmView.visibility = View.VISIBLE
        }else{
            confirmView.visibility = View.GONE
        }

        troubleDialog.setContentView(view)
        troubleDialog.setCanceledOnTouchOutside(false)

        val height = activity.resources.displayMetrics.heightPixels
        val width = activity.resources.displayMetrics.widthPixels

        val window = troubleDialog.window!!
        val params = window.attributes

        params.width = (width * 0.75f).toInt()
        params.height = (height /4)
        params.gravity = Gravity.CENTER

        window.attributes = params

        cancelView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                packet?.setObject("0")
                packet?.run()
                troubleDialog.dismiss()
            }
        })
        ignoreView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                packet?.setObject("2")
                packet?.run()
                troubleDialog.dismiss()
            }
        })
        confirmView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                packet?.setObject("1")
                packet?.run()
                troubleDialog.dismiss()
            }
        })
        troubleDialog.show()
    }



    /**
     * Inflates top_tips_view into parent, sets the text and plays the show animation. After 3000
     * ms, through BaseApplication's postDelayed, it starts the hide animation and removes the
     * view. It uses the activity passed in, not the class's own.
     */
    fun showTopDialog(activity: Activity,parent : FrameLayout,text: String){
        var topTips: View? = null
        if (topTips==null){
            topTips = LayoutInflater.from(activity).inflate(R.layout.top_tips_view, parent, false)
            topTips.findViewById<TextView>(R.id.tv_top_tips).text = text
            val animation = AnimationUtils.loadAnimation(activity, R.anim.top_tips_show_anim)

            topTips.startAnimation(animation)

            parent.addView(topTips)

            BaseApplication.getBaseApplication().postDelayed({
                val animation1 = AnimationUtils.loadAnimation(activity, R.anim.top_tips_hide_anim)
                topTips!!.startAnimation(animation1)
                // The view is removed in the same callback, right after the hide animation starts.
                parent.removeView(topTips)
                topTips = null
            },3000)
        }
    }

}
