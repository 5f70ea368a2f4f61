/*
 * Shows one line of road text in the given ConstraintLayout. show inflates and adds the view only
 * when none exists. hide removes the view and drops the reference, so each show after a hide
 * inflates a fresh copy.
 */
package com.peldeno.navi

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldeno.view.TopInfoView

class RoutelInfoView(var context: Context, var mainLayout: ConstraintLayout) :
    TopInfoView {
    private var navigationView: View? = null
    private var roadText: TextView? = null
    private fun initView() {
        navigationView = LayoutInflater.from(context).inflate(R.layout.navi_tips_3, mainLayout,false) as ConstraintLayout
        mainLayout.addView(navigationView)
        roadText = navigationView?.findViewById(R.id.tv_tips_road)
    }

    override fun show(name: String, currentMeter: Double, vararg obj:Any?) {
        if (navigationView==null) initView()
        // obj[0] must exist; it is appended as text after name, and a null entry prints as null.
        roadText?.text=name+obj[0]+"级"
    }

    override fun onBackPressed(): Boolean {
        return false
    }
    override fun hide() {
        navigationView?.let { mainLayout.removeView(it) }
        navigationView = null
    }
    override fun updaateGPS(level:Int) {
    }

}
