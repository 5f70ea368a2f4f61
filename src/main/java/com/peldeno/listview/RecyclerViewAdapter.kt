/*
 * Adapts two ordered lists of BaseViewItem to a RecyclerView. itemdata rows come first and
 * moredata rows follow; when both lists are empty, an optional background item fills a single row.
 * Every lookup runs the adapter position through getPosition and then turns it into an index in
 * one of these lists. Holders are built by the first entry whose view type matches. Callers change
 * the lists directly and must then call the RecyclerView notify methods themselves; the item-based
 * notifyItemChanged overloads map an item back to its position.
 */
package com.peldeno.listview

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

open class RecyclerViewAdapter(private val mContext:Context):RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    @JvmField val itemdata = ArrayList<BaseViewItem>();
    fun getItemdata() = itemdata
    /**
     * Rows placed after all of itemdata: moredata index i sits at adapter position itemdata.size +
     * i.
     */
    var moredata = ArrayList<BaseViewItem>();
    /**
     * Counted as a row only when both lists are empty, in which case getItemCount reports 1.
     */
    private var bgItem: BaseViewItem? = null;
    private var topItem: BaseViewItem? = null
    fun clearAll(){
        itemdata.clear();
        moredata.clear();
    }
    fun setBgItem(item: BaseViewItem?){
        bgItem = item;
    }
    fun setTopItem(item: BaseViewItem?){
        topItem = item;
    }
    fun clearItem(){
        itemdata.clear();
    }
    fun clearMore(){
        moredata.clear();
    }
    fun addItem(item:BaseViewItem){
        itemdata.add(item);
    }
    fun addIndexItem(index:Int,item:BaseViewItem){
        itemdata.add(index,item)
    }
    fun addIndexMoreItem(index:Int,item:BaseViewItem){
        moredata.add(index,item)
    }
    fun addMoreItem(item:BaseViewItem){
        moredata.add(item);
    }

    fun addAll(item:ArrayList<BaseViewItem>){
        itemdata.addAll(item);
    }

    fun removeAll(item:ArrayList<BaseViewItem>){
        itemdata.removeAll(item);
    }

    fun addAll(index:Int,item:ArrayList<BaseViewItem>){
        itemdata.addAll(index,item);
    }


    /**
     * Negative positions give null. Positions past itemdata index moredata, so a position past
     * both lists makes ArrayList.get throw IndexOutOfBoundsException. The background row is never
     * returned here.
     */
    fun getItem(position: Int):BaseViewItem?{
        if(position < itemdata.size){
            return if (position < 0) null else itemdata[position];
        }else{
            val i = position - itemdata.size;
            return moredata[i];
        }
    }

    /**
     * bgItem is matched by identity and always maps to row 0. Other items are found with indexOf,
     * which uses equals, and an item in neither list notifies nothing. Example: with 3 regular
     * items, moredata index 1 refreshes position 4 with payload 0.
     */
    fun notifyItemChanged(item: BaseViewItem) {
        if(item === bgItem){
            notifyItemChanged(0,0)
            return;
        }
        val indexOf = itemdata?.indexOf(item) ?: -1;
        if(indexOf >= 0){
            notifyItemChanged(indexOf,0)
        }else{
            val indexOf1 = moredata?.indexOf(item)  ?: -1;
            if(indexOf1 >= 0){
                // more items are laid out after the regular items
                notifyItemChanged(itemdata.size + indexOf1,0)
            }
        }
    }
    /**
     * Same mapping with topindex added to every position; for example, topindex 2 and itemdata
     * index 1 notify position 3, and bgItem notifies topindex itself.
     */
    fun notifyIndexItemChanged(topindex:Int,item: BaseViewItem) {
        if(item === bgItem){
            notifyItemChanged(topindex,0)
            return;
        }
        val indexOf = itemdata?.indexOf(item) ?: -1;
        if(indexOf >= 0){
            notifyItemChanged(indexOf + topindex,0)
        }else{
            val indexOf1 = moredata?.indexOf(item)  ?: -1;
            if(indexOf1 >= 0){
                notifyItemChanged(itemdata.size + indexOf1+topindex,0)
            }
        }
    }



    /**
     * When the lists are empty and a background item exists, only bgItem may build the holder.
     * Otherwise the first item with the requested type builds it, searching itemdata before
     * moredata. If nothing matches, an empty View is wrapped so RecyclerView never receives null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder:RecyclerViewHolder?=null;
        if(getAllCount() == 0 && bgItem!=null){
            if(bgItem!!.getViewType() == viewType){
                holder =  bgItem?.createViewHolder(parent);
                if(holder == null){
                    val view = bgItem?.createView(parent);
                    if(view!=null){
                        holder = RecyclerViewHolder(view)
                    }
                }
            }
        }else{
            for(item in itemdata){
                if(item==null ) continue;
                if(item.getViewType() ==viewType){
                    holder = item.createViewHolder(parent);

                    // A null from createViewHolder falls through to createView on the same item;
                    // if that is null too, the search moves on to the next item of the same type.
                    if(holder != null) break;
                    val view = item.createView(parent);
                    if(view!=null) {
                        holder = RecyclerViewHolder(view)
                        break;
                    }
                }
            }
            if(holder == null) for(item in moredata){
                if(item==null )continue;
                if(item.getViewType() ==viewType){
                    holder = item.createViewHolder(parent);

                    if(holder != null) break;
                    val view = item.createView(parent);
                    if(view!=null) {
                        holder = RecyclerViewHolder(view)
                        break;
                    }
                }
            }
        }

        if(holder!=null){
            return holder;
        }
        return RecyclerViewHolder(View(mContext));
    }

    /**
     * Items receive the mapped position, so moredata items get their overall position, not their
     * index in moredata. Positions past both lists bind the background row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val position = getPosition(position);
        if(position < itemdata.size){
            itemdata[position].onBindViewHolder(holder,position);
        }else{
            val i = position - itemdata.size;
            if(i<moredata.size) {
                moredata[i].onBindViewHolder(holder, position);
            } else {
                bgItem?.onBindViewHolder(holder,position)
            }
        }
    }
    /**
     * The type reported here is searched for again in onCreateViewHolder among the same items. The
     * background row falls back to type 0 when bgItem is null.
     */
    override fun getItemViewType(position: Int): Int {
        val position = getPosition(position);
        if(position < itemdata.size){
            return itemdata[position].getViewType()
        }else{
            val i = position - itemdata.size;
            if(i<moredata.size) {
                return moredata[i].getViewType()
            }else{
                return bgItem?.getViewType() ?: 0
            }
        }
    }

    /**
     * Exposed to Java as allCount() so its getter does not clash with getAllCount().
     */
    val allCount: Int @JvmName("allCount") get() = getAllCount()

    /**
     * Counts real rows only; the background row is not included.
     */
    fun getAllCount():Int{
        return itemdata.size+moredata.size;
    }


    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemCount(): Int {
        val all = getAllCount()
        if(all == 0 && bgItem!=null){
            return 1;
        }
        return all;
    }

    /**
     * Subclass hook mapping an adapter position to a data position, identity by default.
     * getItemCount and the notify methods do not apply it, so an override must stay consistent
     * with them.
     */
    protected open fun getPosition(position: Int): Int {
       return position;
    }
}
