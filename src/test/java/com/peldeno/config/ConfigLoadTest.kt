/*
 * Writes two JSON config files into a directory under the app's files folder, points the
 * ConfigLoad singleton at that directory and loads them by name. The first file is checked for its
 * typed values. The second is then merged into it, and the test checks which values change.
 */
package com.peldeno.config

import com.android.utils.BaseApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Config files: typed values, the "version" field, and the merge that only adds missing keys. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ConfigLoadTest {
    @Test
    fun configIsReadWithItsVersionAndMergedAddOnly() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "cf").apply { mkdirs() }
        // The directory is set before any load, so the relative names a.json and b.json are found
        // in it.
        ConfigLoad.instance().setConfigDirectory(dir)
        File(dir, "a.json").writeText("""{"version":3,"host":"http://h","port":80,"ratio":0.5,"list":[1]}""")
        File(dir, "b.json").writeText("""{"version":9,"host":"http://new","serverip":"/x","loginUrl":"/loginUrl","port":1}""")

        val a = ConfigLoad.instance().load("a.json")
        assertEquals(3, a.version)
        // The version number is kept in its own field and is not one of the file's keys.
        assertFalse(a.hasKey("version"))
        assertEquals(80, a.getInt("port"))
        assertEquals(0.5, a.getDouble("ratio"), 0.0)
        assertEquals(1, a.jsonArrayHashMap["list"]!!.length())

        // b has version 9, port 1 and another host, yet a keeps 3, 80 and its own host. Only
        // loginUrl and serverip, which a lacked, are added.
        ConfigLoad.instance().update(a, ConfigLoad.instance().load("b.json"))
        assertEquals(3, a.version)
        assertEquals(80, a.getInt("port"))
        assertEquals("http://h/x/loginUrl", a.getUrl("loginUrl"))
    }
}
