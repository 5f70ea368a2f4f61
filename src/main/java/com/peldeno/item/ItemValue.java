/*
 * Holds one row's settings as public fields that SouthListView.toItemValue fills by reflection.
 * Each public String, int and boolean field takes the JSON value stored under its own name, and a
 * boolean can also come from "is" plus its capitalised name. The ArrayList field options takes a
 * nested item array, and any other field type, here only o, takes the raw JSON value. A field
 * whose key the object lacks keeps its default.
 */
package com.peldeno.item;

import java.util.ArrayList;

/**
 * One row's data for the ItemValueView rows and the cf/*.json item arrays (SouthListView.build):
 * the fields are public and the bean accessors stand beside them, as both forms are read.
 */
public class ItemValue {
    public String action;
    public String bgcolor;
    public boolean focusable;
    public String hint;
    public String iconres;
    public String iconurl;
    public int index;
    public String inputType;
    /**
     * SouthListView.build uses this to pick the row class. An item whose itemtype has no
     * registered class is left out, and an object without the key gets 0.
     */
    public int itemtype;
    public String key;
    public int leastlength;
    public int length;
    // A new row has no name and no value yet, not null: callers read both as text.
    public String name = "";
    public String namecolor;
    /**
     * Not a String, int, boolean or ArrayList, so it receives whatever obj.get returns, for
     * example a JSONObject, a JSONArray, a number or a string, without conversion.
     */
    public Object o;
    /**
     * Each element is a full ItemValue built by the same reflective walk, so options can nest to
     * any depth. It stays null when the key is absent.
     */
    public ArrayList<ItemValue> options;
    /**
     * Read from "ismust" or, when that key is missing, from "isIsmust", because the "is" prefix is
     * added to the field name exactly as written.
     */
    public boolean ismust;
    public boolean status;
    public String tips;
    public String value = "";
    public String value1;
    public String value2;
    public String valuecolor;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIconres(String iconres) {
        this.iconres = iconres;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getLeastlength() {
        return leastlength;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getO() {
        return o;
    }

    public void setO(Object o) {
        this.o = o;
    }

    public boolean isIsmust() {
        return ismust;
    }

    public void setIsmust(boolean ismust) {
        this.ismust = ismust;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }
}
