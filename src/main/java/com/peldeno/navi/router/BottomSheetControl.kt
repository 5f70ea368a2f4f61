/*
 * Builds and drives a draggable bottom sheet inside mainLayout that shows a four-column grid with
 * a search row on top and tool cards below. addView must run first: it creates the container,
 * inflates the sheet, wires the adapter, span lookup and BottomSheetBehavior callback, then calls
 * loadData. loadData builds the items on a background thread from the "BottomTools" array of a
 * config asset, then posts them to the main thread to replace the adapter's contents. Callers
 * register the search Runnable with clickSearch and the card listener with clickCard, while show,
 * hide and isshowing toggle the container's visibility.
 */
package com.peldeno.navi.router

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.utils.BaseApplication
import com.android.utils.JSONUtils
import com.android.utils.ThreadManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.R
import com.peldeno.navi.item.CardItem
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.item.EmptyItem
import com.peldeno.navi.item.LineItem
import com.peldeno.navi.item.SearchItem
import com.peldeno.navi.item.SelectPointItem
import com.peldeno.navi.search.SearchDetailItem

import org.json.JSONArray

/**
 * mainLayout must contain views with ids bottom_view and content_layout, because addView
 * constrains the container to them.
 */
class BottomSheetControl(var context: Context, var mainLayout: ConstraintLayout) {
    private var recyclerView: RecyclerView? = null
    private var recyclerViewAdapter:RecyclerViewAdapter? = null
    private var bottom_layout: LinearLayout? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var runnable: Runnable? = null
    private var clickListener:ClickItemListener? = null

    /**
     * Height of the sheet in pixels, recorded once after its first layout; it stays 0 until then.
     */
    private var max = 0
    /**
     * Returns false before addView, because the container is still null.
     */
    fun isshowing(): Boolean {
        return bottom_layout?.visibility == View.VISIBLE
    }
    fun show() {
        bottom_layout?.visibility = View.VISIBLE
    }
    /**
     * GONE rather than INVISIBLE, so the container takes no space in the layout.
     */
    fun hide() {
        bottom_layout?.visibility = View.GONE
    }
    /**
     * Each call creates and adds a new container and replaces every stored reference.
     */
    fun addView() {
        bottom_layout = LinearLayout(context)
        bottom_layout?.orientation = LinearLayout.VERTICAL
        bottom_layout?.setTag("showselect")
        // MATCH_CONSTRAINT sizes the container from the constraints below: full parent width, and
        // height from the top of content_layout to the top of bottom_view.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        )

        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToTop = R.id.bottom_view
        params.topToTop = R.id.content_layout
        mainLayout.addView(bottom_layout, params)
        // With attachToRoot true, inflate returns bottom_layout itself, so later findViewById
        // calls search the whole inflated sheet.
        val view = LayoutInflater.from(bottom_layout?.context).inflate(R.layout.bottom_sheet_layout, bottom_layout, true)
        recyclerView = view.findViewById(R.id.recyclerview)
        recyclerView?.let {
            recyclerViewAdapter = RecyclerViewAdapter(
                BaseApplication.getBaseApplication()
            )
            val layoutManager: GridLayoutManager =
                GridLayoutManager(BaseApplication.getBaseApplication(), 4)
            // Full-width rows for search, empty, line, detail and point items; cards take one column
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions past the adapter's count get one span, so a lookup made before the
                    // data arrives cannot index out of range.
                    if(position>=recyclerViewAdapter!!.getAllCount()) return 1
                    val item:BaseViewItem = recyclerViewAdapter!!.getItemdata()[position]
                    if (item is EmptyItem) {
                        return 4
                    } else if (item is SearchItem) {
                        return 4
                    }else if(item is SearchDetailItem){
                        return 4
                    }else if(item is LineItem){
                        return 4
                    } else if (item is SelectPointItem) {
                        return 4
                    }
                    return 1
                }
            })
            it.layoutManager = layoutManager
            it.adapter = recyclerViewAdapter
            val bottom_sheet: View? = bottom_layout?.findViewById(R.id.bottom_sheet_layout)
            val top_layout: View? = bottom_layout?.findViewById<View>(R.id.top_layout)
            bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet!!)
            // h1 is a third of the screen height, for example 640 px on a 1920 px screen; h2 is a
            // fixed dimension resource.
            val h1 = context.resources.displayMetrics.heightPixels / 3
            val h2 = context.resources.getDimensionPixelOffset(R.dimen.bottom_high)
            val height = context.resources.displayMetrics.heightPixels
            // Drag band shared by onSlide and onStateChanged: 0 near the top, 1 near the bottom, 2
            // in between.
            var state = 0
            // The listener removes itself after its first call, so max holds the first laid-out
            // height only.
            bottom_sheet?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (bottom_sheet != null) {
                        max = bottom_sheet.height
                        bottom_sheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
            // =========回调函数的设置，此时就可以监听到"bottom_layout"底部状态的变化        //
            if (bottomSheetBehavior != null) {
                (bottomSheetBehavior as BottomSheetBehavior<*>).setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(
                        bottomSheet: View,
                        newState: Int
                    ) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            // If the sheet is hidden while in the middle band, peek goes back to
                            // h1 and hiding is turned off again.
                            if (state == 2) {
                                bottomSheetBehavior!!.setPeekHeight(h1)
                                bottomSheetBehavior!!.isHideable = false
                            }
                        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            // Collapsing with a zero peek height detaches the container; the
                            // indexOfChild check skips the removal when it is already detached.
                            if (bottomSheetBehavior!!.peekHeight == 0) {
                                if (mainLayout.indexOfChild(bottom_layout) > -1) {
                                    mainLayout.removeView(bottom_layout)
                                }
                            }
                        }
                    }

                    // On each drag step, a middle state from the last step first resets peek to
                    // h1; then the band is recomputed from the sheet's top. Example: with
                    // top_layout 1500 px tall and h1 640, a top below 500 gives 0, above 860 gives
                    // 1, otherwise 2.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        if (state == 2) {
                            if (bottomSheetBehavior != null) bottomSheetBehavior!!.setPeekHeight(h1)
                        }
                        // Band 0 leaves the peek height and hideable flag as they are.
                        if (bottomSheet.top < top_layout!!.height / 3) {
                            state = 0
                        } else if (bottomSheet.top > top_layout.height - h1) {
                            state = 1
                            if (bottomSheetBehavior != null) {
                                bottomSheetBehavior!!.setPeekHeight(h2)
                            }
                            if (bottomSheetBehavior != null) {
                                bottomSheetBehavior!!.isHideable = false
                            }
                        } else {
                            state = 2
                            if (bottomSheetBehavior != null) {
                                bottomSheetBehavior!!.setPeekHeight(h2);
                            }
                            if (bottomSheetBehavior != null) {
                                bottomSheetBehavior!!.isHideable = false
                            }
                        }
                    }
                })
            }
            // Starting peek is a third of the screen height, the same value as h1.
            if (bottomSheetBehavior != null) bottomSheetBehavior!!.setPeekHeight(
                height / 3
            )
            if (bottomSheetBehavior != null) bottomSheetBehavior!!.isHideable = false
        }
        // Runs after the adapter exists, so the posted update has somewhere to go.
        loadData()
    }

    fun updateView() {
        if (recyclerViewAdapter != null) {
            loadData()
        }
    }

    /**
     * Read when loadData builds the search row, so it must be set before addView or updateView.
     */
    fun clickSearch(r: Runnable) {
        runnable = r
    }

    fun loadData() {
        ThreadManager.getInstance().execute {
            // A missing or empty array returns early and leaves the current list unchanged.
            val jsonArray:JSONArray? = ConfigLoad.instance().load("assets://cf/config.json").getJSONArray("BottomTools")
            if (jsonArray == null || jsonArray.length() == 0) {
                return@execute
            }
            try {
                val arrayList = ArrayList<BaseViewItem>()
                // The search row always comes first and spans the full width.
                val searchItem = SearchItem(ItemValue(), runnable!!)
                arrayList.add(searchItem)

                for (index in 0 until jsonArray.length()){
                    val itemJson = JSONUtils.parse(jsonArray.getJSONObject(index).toString())
                    // One entry that is not a JSON object ends the whole load; no cards are
                    // posted.
                    if (itemJson.isJson() == false) return@execute
                    val itemValue = ItemValue()
                    itemValue.setKey(itemJson.getString("key"))
                    itemValue.setName(itemJson.getString("name"))
                    itemValue.setValue(itemJson.getString("value"))
                    itemValue.setIconres(itemJson.getString("iconres"))
                    itemValue.setIconurl(itemJson.getString("iconurl"))
                    // The wrapper reads clickListener at tap time, so clickCard also works if it
                    // is called after loading.
                    val cardItem = CardItem(itemValue, object : ClickItemListener {
                        override fun onTapItem(itemValue: ItemValue) {
                            clickListener?.onTapItem(itemValue)
                        }
                    })
                    arrayList.add(cardItem)
                }
                // The adapter is changed on the main thread, where the whole list is cleared and
                // refilled in one step.
                BaseApplication.getBaseApplication().post(Runnable {
                    if (recyclerViewAdapter != null) recyclerViewAdapter!!.clearAll()
                    if (recyclerViewAdapter != null) recyclerViewAdapter!!.addAll(arrayList)
                    if (recyclerViewAdapter != null) recyclerViewAdapter!!.notifyDataSetChanged()
                })
            } catch (e: Exception) {
                // Any failure while building, such as no search Runnable being set, is logged and
                // the shown list stays as it was.
                Log.e("BottomSheetControl", "Failed to load bottom tools", e)
            }
        }
    }

    fun clickCard(l: ClickItemListener) {
        this.clickListener = l
    }

    fun removeView() {
        mainLayout.removeView(bottom_layout)
    }

}
