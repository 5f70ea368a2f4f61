/*
 * Puts a warning banner at the top of a given ConstraintLayout and shows or hides it with text.
 * addView must be called first, because it creates view and warnTv. Calling show or hide before
 * that throws, as both lateinit properties would still be unset.
 */
package com.peldeno.navi.monitorlayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.peldeno.navi.R

class HydrologyWarnShow(
    c: Context,
    m: ConstraintLayout
) {
    private var context: Context = c
    private var mainLayout: ConstraintLayout = m

    fun addView() {
        initView()
    }

    private lateinit var view: View
    private lateinit var warnTv: TextView
    /**
     * A null argument makes the banner visible again with its previous text unchanged.
     */
    fun show(warnContent: String?) {
        view.visibility = View.VISIBLE
        warnContent?.apply {
            warnTv.text = this
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
     */
    fun hide() {
        view.visibility = View.GONE
    }

    private fun initView() {
        view =
            LayoutInflater.from(context).inflate(R.layout.hydrology_warn_show_layout, mainLayout, false)
        // A width of 0 with both start and end tied to the parent makes the banner stretch across
        // the parent, minus the margins. The height comes from a dimension resource.
        val lp = ConstraintLayout.LayoutParams(0, context.resources.getDimensionPixelSize(R.dimen.hydrology_warn_height))
        lp.topToTop = ConstraintSet.PARENT_ID
        lp.startToStart = ConstraintSet.PARENT_ID
        lp.endToEnd = ConstraintSet.PARENT_ID
        // These margins are raw pixel values, so their visual size changes with screen density.
        lp.leftMargin = 20
        lp.rightMargin = 20
        lp.topMargin = 120
        // The fixed id lets other code find the banner through the main layout.
        view.id = R.id.warnview
        warnTv = view.findViewById(R.id.warn_content)
        mainLayout.addView(view, lp)
    }


}
