/*
 * Shows the route's start, waypoints and end as editable rows. Typed text is written straight into
 * the shared mData items, and edits, removals and reorders are reported to a listener. A drag
 * calls move once per step: it swaps items in mData and tracks the first source and the latest
 * target. dragFinish then reports that pair, resets it and hands the reordered list to onSort.
 * Each row's text watcher is attached 200 ms after its field gains focus and is removed on blur.
 */
package com.peldeno.navi.search.transit

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.peldeno.navi.R
import com.peldeno.navi.databinding.TransitPointItemBinding
import java.util.Collections

class PathManagerAdapter(
    val mData: MutableList<TransitPointModel>,
    var onSort: ((List<TransitPointModel>) -> Unit)? = null
) : RecyclerView.Adapter<PathManagerAdapter.ViewHolder>(), IDragSort {

    var listener: OnPathOperateListener? = null

    /**
     * First source position of the current drag, or -1 when no drag is under way.
     */
    var oldPos = -1
    var newPos = -1
    var focusIndex = -1
    var hasFocus = false
    /**
     * Taken from the first row bound; resetFocus moves focus onto it, which pulls focus off the
     * address fields.
     */
    var clPath: ConstraintLayout? = null
    var focusPos = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            TransitPointItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (clPath == null) {
            clPath = holder.binding.clPath
        }
        // With only start and end left, the remove button is hidden, so neither of the last two
        // points can be removed from its row.
        if (mData.size <= 2) {
            holder.binding.ivRemove.visibility = View.GONE
        } else {
            holder.binding.ivRemove.visibility = View.VISIBLE
        }
        // The row's position when tapped: a drag moves rows without binding them again.
        holder.binding.ivRemove.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listener?.onPathRemove(holder.adapterPosition)
            }
        }
        // Row 0 gets the start style, the last row the end style, and middle rows show their
        // position as the number, e.g. row 1 of four shows "1".
        if (position == 0) {
            holder.binding.tvIndex.text = ""
            holder.binding.tvIndex.setBackgroundResource(R.drawable.shape_transit_point_start)
            holder.binding.tvAddress.hint = "输入起点"
        } else if (position == mData.size - 1) {
            holder.binding.tvIndex.text = ""
            holder.binding.tvIndex.setBackgroundResource(R.drawable.shape_transit_point_end)
            holder.binding.tvAddress.hint = "输入终点"
        } else {
            holder.binding.tvIndex.text = position.toString()
            holder.binding.tvIndex.setBackgroundResource(R.drawable.shape_transit_point_center)
            holder.binding.tvAddress.hint = "请输入途经点"
        }
        // The watcher and the runnable below close over this model, so typed text lands in this
        // row's item.
        val model = mData[holder.adapterPosition]
        holder.binding.tvAddress.setText(model.name)
        holder.binding.tvAddress.onFocusChangeListener = null
        val textWatch: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Reports the adapter position at typing time, which a drag may have changed since
            // bind.
            override fun afterTextChanged(s: Editable?) {
                val editStr = s.toString()
                model.name = editStr
                listener?.onPathEdit(holder.adapterPosition, editStr)
            }
        }
        if (TextUtils.isEmpty(model.name)) {
            holder.binding.tvAddress.setText("")
        } else {
            holder.binding.tvAddress.setText(model.name)
        }
        // The text watcher is only attached while the field has focus
        val attachWatch = Runnable {
            holder.binding.tvAddress.addTextChangedListener(textWatch)
            if (TextUtils.isEmpty(model.name)) {
                listener?.onPathEdit(position, "")
            }
            holder.binding.tvAddress.requestFocus()
            holder.binding.tvAddress.isFocusable = true
            holder.binding.tvAddress.isFocusableInTouchMode = true
            Log.e("TAG", "onFocusChange: $position")
        }
        holder.binding.tvAddress.setOnFocusChangeListener { view, focused ->
            if (focused) {
                BaseApplication.getBaseApplication().postDelayed(attachWatch, 200)
                focusPos = position
            } else {
                // Focus lost within those 200 ms drops the pending attach.
                BaseApplication.getBaseApplication().removeCallbacks(attachWatch)
                holder.binding.tvAddress.removeTextChangedListener(textWatch)
                // -1 tells the listener that no row is being edited.
                listener?.onPathEdit(-1, "")
                Log.e("TAG", "onFocusChange: removeTextChangedListener:$position")
            }

        }
    }

    /**
     * focusIndex is reset only when a row has been bound and clPath exists.
     */
    fun resetFocus() {
        hasFocus = false
        clPath?.let {
            it.requestFocus()
            focusIndex = -1
        }
    }

    override fun getItemCount(): Int {
        return mData.size;
    }


    /**
     * Shifts the dragged item one slot at a time. E.g. moving from 1 to 3 swaps (1,2) and then
     * (2,3), so the item lands at 3 and the old items at 2 and 3 move to 1 and 2.
     */
    override fun move(from: Int, to: Int) {
        if (from < to) {
            for (i in from until to) {
                // 向后拖动,依次交换位置
                Collections.swap(mData, i, i + 1)
            }
        } else
            for (i in from downTo to + 1) {
                // 向前拖动，依次交换即可
                Collections.swap(mData, i, i - 1)
            }
        // Only the first step of a drag records its source, so steps 1→2 then 2→3 are reported as
        // (1, 3).
        if (oldPos == -1) {
            oldPos = from
        }
        newPos = to
        notifyItemMoved(from, to)
    }

    /**
     * If no move came first, this reports (-1, -1). Resetting both fields lets the next drag
     * record a fresh source.
     */
    override fun dragFinish() {
        listener?.onPathOrder(oldPos, newPos)
        oldPos = -1
        newPos = -1
        onSort?.invoke(mData)
    }


    class ViewHolder(val binding: TransitPointItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    interface OnPathOperateListener {
        fun onPathEdit(pos: Int, address: String)
        fun onPathFocus(pos: Int)
        fun onPathOrder(fromPosition: Int, toPosition: Int)
        fun onPathRemove(pos: Int)
    }
}
