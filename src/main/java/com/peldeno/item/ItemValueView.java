package com.peldeno.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.listview.BaseViewItem;
import com.peldeno.listview.RecyclerViewHolder;

/**
 * A list row showing one ItemValue. Rows build their holder in createViewHolder; createView is
 * the fallback the adapter tries when that gives null.
 */
public abstract class ItemValueView implements BaseViewItem {
    protected Context context;
    protected ItemValue itemValue;

    public ItemValueView(ItemValue itemValue) {
        this.itemValue = itemValue;
    }

    public ItemValueView(Context context, ItemValue itemValue) {
        this.context = context;
        this.itemValue = itemValue;
    }

    public Context getContext() {
        return context;
    }

    public ItemValue getItemValue() {
        return itemValue;
    }

    public void setItemValue(ItemValue itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * Each row is its own view type unless a row class shares holders.
     */
    @Override
    public int getViewType() {
        return hashCode();
    }

    @Override
    public View createView(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerViewHolder createViewHolder(ViewGroup parent) {
        return null;
    }
}
