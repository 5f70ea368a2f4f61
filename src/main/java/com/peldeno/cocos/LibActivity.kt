/*
 * Open base activity: onCreate only calls super, and getRootLayout returns null unless a subclass
 * overrides it.
 */
package com.peldeno.cocos

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

open class LibActivity:AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    open fun getRootLayout(): FrameLayout? {
        return null
    }
}
