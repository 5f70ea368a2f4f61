/*
 * Shows a screen whose only wired action is a back button that finishes the activity. onCreate
 * inflates the view binding before initView reads the button from it.
 */
package com.peldeno.navi.setting

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.android.utils.OnPreventClick
import com.peldeno.navi.databinding.ActivityModifyInfoBinding

class ModifyInfoActivity : AppCompatActivity() {
    private lateinit var backView: View
    private lateinit var binding: ActivityModifyInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModifyInfoBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        backView = binding.ivBack
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                this@ModifyInfoActivity.finish()
            }
        })
    }

    /**
     * Looks up this app's own package info with flags 0 and returns its versionName. When
     * NameNotFoundException is thrown, it prints the stack trace and returns null.
     */
    fun getVersionName(context: Context): String? {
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
