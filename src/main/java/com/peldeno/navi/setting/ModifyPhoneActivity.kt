/*
 * Shows the modify-phone screen from its view-binding layout, whose back icon closes the activity.
 * A separate helper reads the app's own version name from the package manager.
 */
package com.peldeno.navi.setting

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.utils.OnPreventClick
import com.peldeno.navi.databinding.ActivityModifyPhoneBinding

class ModifyPhoneActivity : AppCompatActivity() {

    private lateinit var binding: ActivityModifyPhoneBinding
    private lateinit var backView:View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModifyPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        backView = binding.ivBack
        // The back icon's handler is an OnPreventClick subclass, and its onClickEvent finishes the
        // activity.
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                finish()
            }

        })
    }

    /**
     * Looks up the PackageInfo for the given context's own package, with flags 0. It returns its
     * versionName, or null when the package manager throws NameNotFoundException, after printing
     * the stack trace.
     */
    fun getVersionName(context: Context): String? {
        val packageManager = context.packageManager
        var packInfo: PackageInfo? = null
        var version: String? = null
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return version
    }
}
