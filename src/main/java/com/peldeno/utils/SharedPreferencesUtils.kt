/*
 * Lazily opens one private SharedPreferences file named "navi" through BaseApplication and offers
 * typed getters and committing setters. Every accessor calls create() first, directly or through
 * edit(), so no separate initialization call is needed.
 */
package com.peldeno.utils

import android.content.Context
import android.content.SharedPreferences
import com.android.utils.BaseApplication

object SharedPreferencesUtils {
    /**
     * Stays null until the first accessor runs, then is reused.
     */
    private var sharedPreferences: SharedPreferences? = null
    private fun create() {
        if (sharedPreferences == null){
            sharedPreferences = BaseApplication.getBaseApplication()
                .getSharedPreferences("navi", Context.MODE_PRIVATE)
        }
    }

    fun getString(key: String, defValue: String = ""): String {
        create()
        return sharedPreferences!!.getString(key,defValue)!!
    }
    fun getInt(key: String, defValue:Int = 0): Int{
        create()
        return sharedPreferences!!.getInt(key,defValue)
    }
    /**
     * Unlike the other getters, a missing boolean defaults to true.
     */
    fun getBoolean(key: String, defValue:Boolean = true): Boolean{
        create()
        return sharedPreferences!!.getBoolean(key,defValue)
    }

    /**
     * commit() writes synchronously and blocks the caller.
     */
    fun saveInt(key: String, value:Int = 0){
        val edit  = edit()
        edit.putInt(key,value)
        edit.commit()
    }

    fun saveLong(key: String, value:Long = 0){
        val edit  = edit()
        edit.putLong(key,value)
        edit.commit()
    }

    fun saveString(key: String, value:String = ""){
        val edit  = edit()
        edit.putString(key,value)
        edit.commit()
    }

    /**
     * Returns a new editor on each call; changes persist only after the caller commits or applies
     * it.
     */
    fun edit(): SharedPreferences.Editor {
        create()
        return sharedPreferences!!.edit()
    }
}
