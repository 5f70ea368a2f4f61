/*
 * Shows the About screen. The version label is built from the installed package's version name,
 * with a suffix chosen from the network code and from whether the configured "pushtrajectory" URL
 * contains the host expected for that case. The screen also has a back button, a row that starts
 * an update check, an update hint driven by the "isUpdate" preference, and a map number read from
 * config.json. onCreate inflates the binding before initView, because initView reads every view
 * from it.
 */
package com.peldeno.navi.setting

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.android.utils.OnPreventClick
import com.android.utils.ThreadManager
import com.peldeno.baselib.UpdateUtil
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.databinding.ActivityAboutUsBinding
import com.peldeno.utils.SharedPreferencesUtils
import com.peldeno.utils.AndroidUtils

class AboutUsActivity : AppCompatActivity() {
    /**
     * These nullable view references are set from the binding in initView and stay null until it
     * runs.
     */
    private var versionText: TextView? = null
    private var updateText: View? = null
    private var point: View? = null
    private var tipText: TextView? = null
    private lateinit var backView: View
    private lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        initView()
        AndroidUtils.addStatistics("about")
    }

    private fun initView() {
        versionText = binding.tvAppVersion
        backView = binding.ivBack
        updateText = binding.aboutlayout
        point = binding.viewRedPoint
        tipText = binding.tvValue
        // The network code selects one of two label formats. For example, with version 1.2.0, code
        // "05" and a URL containing the expected host, the label reads "v1.2.0（内测）" (internal
        // test). If the URL lacks that host, the suffix reports a configuration error instead.
        if (AndroidUtils.getNetWork() == "05") {
            val url = ConfigLoad.instance().load("assets://cf/url.json").getUrl("pushtrajectory")
            if (url.contains("www.navi-vendor.example")) {
                versionText?.text = "v" + this.getVersionName(this) + "（内测）"
            } else {
                versionText?.text = "v" + this.getVersionName(this) + "(内测配置错误)"
            }
        } else {
            // On any other code, a matching URL gives a bare "v1.2.0", and a mismatch adds a
            // "(配置错误)" (configuration error) suffix. Both branches reload url.json on each call.
            val url = ConfigLoad.instance().load("assets://cf/url.json").getUrl("pushtrajectory")
            if (url.contains("nav.customer.example")) {
                versionText?.text = "v" + this.getVersionName(this)
            } else {
                versionText?.text = "v" + this.getVersionName(this) + "(配置错误)"
            }
        }
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                this@AboutUsActivity.finish()
            }
        })

        updateText?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                // The update check runs on ThreadManager's executor, not on the click's thread.
                // UpdateUtil is given this activity and true.
                ThreadManager.getInstance().execute(Runnable {
                    UpdateUtil(
                        this@AboutUsActivity,
                        true
                    ).update()
                })
            }
        })

        // A missing "isUpdate" entry defaults to "02" and shows "已是最新版本" (already the latest
        // version). "01" shows the red point and the tip without changing its text. Any other
        // value leaves both views as the layout set them.
        val value = SharedPreferencesUtils.getString("isUpdate", "02")
        if (value == "01") {
            point?.setVisibility(View.VISIBLE)
            tipText?.setVisibility(View.VISIBLE)
        } else if (value == "02") {
            point?.setVisibility(View.GONE)
            tipText?.setVisibility(View.VISIBLE)
            tipText?.text = "已是最新版本"
        }

        val json = ConfigLoad.instance().load("assets://cf/config.json")
        binding.mapNumber.setText(json.get("mapNumber"))
    }

    /**
     * Queries PackageManager for this app's own package with flags 0 and returns its versionName.
     * If NameNotFoundException is thrown, the stack trace is printed and null is returned.
     */
    private fun getVersionName(context: Context): String? {
        val packageManager = context.packageManager
        var packageInfo: PackageInfo? = null
        var versionName: String? = null
        try {
            packageInfo = packageManager.getPackageInfo(
                context.packageName,
                0
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (packageInfo != null) {
            versionName = packageInfo.versionName
        }
        return versionName
    }
}
