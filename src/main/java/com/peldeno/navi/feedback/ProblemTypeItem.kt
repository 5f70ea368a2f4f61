/*
 * Shows a feedback problem-type row: one list entry whose ItemValue holds several options, each
 * shown in one of six fixed TextViews picked by the option's key. createViewHolder inflates the
 * row layout, and the private ViewHolder looks up the six TextViews once. onBindViewHolder then
 * fills them and styles as selected any option whose index equals the item's own index. A click
 * copies that option's name into the item and, if a Packet listener was given, passes it the
 * option object and runs it. The highlight is read from the item's index, while a click writes
 * only its name.
 */
package com.peldeno.navi.feedback

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.OnPreventClick
import com.android.utils.Packet
import com.peldeno.item.ItemValue
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewHolder
import com.peldeno.navi.R

/**
 * 问题类型 ItemValue
 */
class ProblemTypeItem : ItemValueView {


    /**
     * Optional click callback; it stays null for the constructors without a listener, so clicks
     * then only update the item's name.
     */
    private var mListener: Packet? = null

    constructor(itemValue: ItemValue) : super(itemValue)
    /**
     * Use this constructor when the screen must react to a choice: the listener receives the
     * clicked option through setObject before run() is called.
     */
    constructor(itemValue: ItemValue, listener: Packet) : super(itemValue) {
        this.mListener = listener
    }

    /**
     * Takes a Context and passes it to the superclass ahead of the item; no listener is set.
     */
    constructor(itemValue: ItemValue, context: Context) : super(context, itemValue)

    /**
     * Returns this instance's hashCode as the RecyclerView view type, so the view type follows
     * whatever hashCode gives for this object rather than a shared constant for all problem-type
     * rows.
     */
    override fun getViewType(): Int {
        return hashCode()
    }

    /**
     * The holder must be this class's own ViewHolder, or the cast fails; itemValue and its options
     * list must be non-null, or the !! throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // Walks every option once; each matching key writes to its own TextView, so an option with
        // none of the six keys is skipped, and a later option with a repeated key overwrites the
        // earlier one's text and listener.
        for (i in 0 until itemValue!!.options!!.size) {
            // Each key maps to exactly one TextView: zchd to text1, ychd to text2, ss to text3, za
            // to text4, ya to text5, qt to text6.
            when (itemValue!!.options?.get(i)!!.key) {
                "zchd" -> {
                    viewHolder.text1.text = itemValue!!.options?.get(i)!!.name
                    var check = false
                    val current = itemValue
                    if (current != null) {
                        // Selection is by index equality: for example, if the item's index is 3,
                        // only the option whose index is 3 gets the selected colours and every
                        // other option gets the unselected ones.
                        if (itemValue!!.options?.get(i)!!.index == current.index) {
                            check = true
                        }
                    }
                    // Both colour and background are set on every bind, in both branches, so a
                    // recycled TextView never keeps the look from an earlier binding.
                    if (check) {
                        viewHolder.text1.setTextColor(Color.parseColor("#3988FE"))
                        viewHolder.text1.setBackgroundColor(Color.parseColor("#E8F1FF"))
                    } else {
                        viewHolder.text1.setTextColor(Color.parseColor("#757A7F"))
                        viewHolder.text1.setBackgroundColor(Color.parseColor("#F9F9F9"))
                    }
                    // The handler captures this loop's i, but reads itemValue.options again at
                    // click time, so it uses whatever list the item holds when the click happens.
                    viewHolder.text1.setOnClickListener(object : OnPreventClick() {
                        override fun onClickEvent(v: View?) {
                            // Only the item's name changes here, not its index; the option's name
                            // must be non-null at click time or the !! throws.
                            itemValue?.run {
                                name = this@ProblemTypeItem.itemValue!!.options?.get(i)!!.name!!
                            }
                            // The option is handed over first so that, when run() is called next,
                            // the listener can read the option that was just chosen.
                            mListener?.apply {
                                setObject(this@ProblemTypeItem.itemValue!!.options?.get(i))
                            }
                            mListener?.run()
                        }
                    })
                }
                "ychd" -> {
                    // Same steps as the zchd branch, applied to text2; any change to the selection
                    // or click logic must be repeated in all six branches.
                    viewHolder.text2.text = itemValue!!.options?.get(i)!!.name
                    var check = false
                    val current = itemValue
                    if (current != null) {
                        if (itemValue!!.options?.get(i)!!.index == current.index) {
                            check = true
                        }
                    }
                    if (check) {
                        viewHolder.text2.setTextColor(Color.parseColor("#3988FE"))
                        viewHolder.text2.setBackgroundColor(Color.parseColor("#E8F1FF"))
                    } else {
                        viewHolder.text2.setTextColor(Color.parseColor("#757A7F"))
                        viewHolder.text2.setBackgroundColor(Color.parseColor("#F9F9F9"))
                    }
                    viewHolder.text2.setOnClickListener(object : OnPreventClick() {
                        override fun onClickEvent(v: View?) {
                            itemValue?.run {
                                name = this@ProblemTypeItem.itemValue!!.options?.get(i)!!.name!!
                            }
                            mListener?.apply {
                                setObject(this@ProblemTypeItem.itemValue!!.options?.get(i))
                            }
                            mListener?.run()
                        }
                    })
                }
                "ss" -> {
                    // Same steps as the zchd branch, applied to text3.
                    viewHolder.text3.text = itemValue!!.options?.get(i)!!.name
                    var check = false
                    val current = itemValue
                    if (current != null) {
                        if (itemValue!!.options?.get(i)!!.index == current.index) {
                            check = true
                        }
                    }
                    if (check) {
                        viewHolder.text3.setTextColor(Color.parseColor("#3988FE"))
                        viewHolder.text3.setBackgroundColor(Color.parseColor("#E8F1FF"))
                    } else {
                        viewHolder.text3.setTextColor(Color.parseColor("#757A7F"))
                        viewHolder.text3.setBackgroundColor(Color.parseColor("#F9F9F9"))
                    }
                    viewHolder.text3.setOnClickListener(object : OnPreventClick() {
                        override fun onClickEvent(v: View?) {
                            itemValue?.run {
                                name = this@ProblemTypeItem.itemValue!!.options?.get(i)!!.name!!
                            }
                            mListener?.apply {
                                setObject(this@ProblemTypeItem.itemValue!!.options?.get(i))
                            }
                            mListener?.run()
                        }
                    })
                }
                "za" -> {
                    // Same steps as the zchd branch, applied to text4.
                    viewHolder.text4.text = itemValue!!.options?.get(i)!!.name
                    var check = false
                    val current = itemValue
                    if (current != null) {
                        if (itemValue!!.options?.get(i)!!.index == current.index) {
                            check = true
                        }
                    }
                    if (check) {
                        viewHolder.text4.setTextColor(Color.parseColor("#3988FE"))
                        viewHolder.text4.setBackgroundColor(Color.parseColor("#E8F1FF"))
                    } else {
                        viewHolder.text4.setTextColor(Color.parseColor("#757A7F"))
                        viewHolder.text4.setBackgroundColor(Color.parseColor("#F9F9F9"))
                    }
                    viewHolder.text4.setOnClickListener(object : OnPreventClick() {
                        override fun onClickEvent(v: View?) {
                            itemValue?.run {
                                name = this@ProblemTypeItem.itemValue!!.options?.get(i)!!.name!!
                            }
                            mListener?.apply {
                                setObject(this@ProblemTypeItem.itemValue!!.options?.get(i))
                            }
                            mListener?.run()
                        }
                    })
                }
                "ya" -> {
                    // Same steps as the zchd branch, applied to text5.
                    viewHolder.text5.text = itemValue!!.options?.get(i)!!.name
                    var check = false
                    val current = itemValue
                    if (current != null) {
                        if (itemValue!!.options?.get(i)!!.index == current.index) {
                            check = true
                        }
                    }
                    if (check) {
                        viewHolder.text5.setTextColor(Color.parseColor("#3988FE"))
                        viewHolder.text5.setBackgroundColor(Color.parseColor("#E8F1FF"))
                    } else {
                        viewHolder.text5.setTextColor(Color.parseColor("#757A7F"))
                        viewHolder.text5.setBackgroundColor(Color.parseColor("#F9F9F9"))
                    }
                    viewHolder.text5.setOnClickListener(object : OnPreventClick() {
                        override fun onClickEvent(v: View?) {
                            itemValue?.run {
                                name = this@ProblemTypeItem.itemValue!!.options?.get(i)!!.name!!
                            }
                            mListener?.apply {
                                setObject(this@ProblemTypeItem.itemValue!!.options?.get(i))
                            }
                            mListener?.run()
                        }
                    })
                }
                "qt" -> {
                    // Same steps as the zchd branch, applied to text6.
                    viewHolder.text6.text = itemValue!!.options?.get(i)!!.name
                    var check = false
                    val current = itemValue
                    if (current != null) {
                        if (itemValue!!.options?.get(i)!!.index == current.index) {
                            check = true
                        }
                    }
                    if (check) {
                        viewHolder.text6.setTextColor(Color.parseColor("#3988FE"))
                        viewHolder.text6.setBackgroundColor(Color.parseColor("#E8F1FF"))
                    } else {
                        viewHolder.text6.setTextColor(Color.parseColor("#757A7F"))
                        viewHolder.text6.setBackgroundColor(Color.parseColor("#F9F9F9"))
                    }
                    viewHolder.text6.setOnClickListener(object : OnPreventClick() {
                        override fun onClickEvent(v: View?) {
                            itemValue?.run {
                                name = this@ProblemTypeItem.itemValue!!.options?.get(i)!!.name!!
                            }
                            mListener?.apply {
                                setObject(this@ProblemTypeItem.itemValue!!.options?.get(i))
                            }
                            mListener?.run()
                        }
                    })
                }
            }
        }
    }

    /**
     * Inflates the row with parent's layout params but without attaching it, because RecyclerView
     * adds the view to parent itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.feedback_type_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holds the six option TextViews, found once per inflated row, so binding does not search the
     * view tree again.
     */
    private class ViewHolder(view: View) : RecyclerViewHolder(view) {

        /**
         * The layout must contain all six ids; if one is missing, findViewById returns null and
         * assigning it to this non-null property throws when the holder is created.
         */
        var text1: TextView = view.findViewById(R.id.tv_text1)
        var text2: TextView = view.findViewById(R.id.tv_text2)
        var text3: TextView = view.findViewById(R.id.tv_text3)
        var text4: TextView = view.findViewById(R.id.tv_text4)
        var text5: TextView = view.findViewById(R.id.tv_text5)
        var text6: TextView = view.findViewById(R.id.tv_text6)
    }
}
