/*
 * The back icon, the return text and the system back key all leave through back(). back() sets
 * RESULT_OK before finishing, so the calling screen gets the same result whichever way the user
 * leaves.
 */
package com.peldeno.navi.feedback

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.utils.OnPreventClick
import com.peldeno.navi.databinding.ActivityFeedBackSuccessBinding

class FeedBackSuccessActivity : Activity() {


    private lateinit var binding: ActivityFeedBackSuccessBinding
    private lateinit var backView: ImageView
    private lateinit var returnView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedBackSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    private fun initView() {
        backView = binding.ivBack
        backView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                back()
            }
        })
        returnView = binding.tvBack
        returnView.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View) {
                back()
            }
        })
    }

    private fun back() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * back() runs first, so RESULT_OK is already set when the default handling finishes the
     * activity.
     */
    override fun onBackPressed() {
        back()
        super.onBackPressed()
    }
}
