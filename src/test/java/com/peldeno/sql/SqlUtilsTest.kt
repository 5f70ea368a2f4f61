package com.peldeno.sql

import com.android.utils.BaseApplication
import com.peldeno.utils.Statistics
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The row store: tables made from the row classes, rows written and read by reflection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SqlUtilsTest {
    @Test
    fun rowsAreInsertedSelectedUpdatedAndDeleted() {
        val sql = SqlUtils.getInstance()
        val file = File(RuntimeEnvironment.getApplication().filesDir, "appbase.db")
        val db = sql.initDb(file, arrayListOf(Statistics::class.java.name))
        val table = sql.getClassTable(Statistics::class.java)
        val row = Statistics().apply { id = "a"; action = "it's"; time = 5 }
        assertTrue(sql.insert(db, row))
        assertTrue(sql.insert(db, Statistics().apply { id = "b"; action = "other" }))

        var found = sql.selectBySql(db, Statistics::class.java, "select * from $table where action = ?", arrayOf("it's"))
        assertEquals(listOf("a"), found.map { it.id })
        assertEquals(5L, found[0].time)

        row.action = "changed"
        assertTrue(sql.replaceinto(db, row))
        found = sql.selectBySql(db, Statistics::class.java, "select * from $table where id = ?", "a")
        assertEquals("changed", found[0].action)
        assertEquals(2, sql.getCount(db, table))

        sql.execSQL(db, "delete from $table where id = ?", arrayOf("a"))
        assertEquals(listOf("b"), sql.select(db, Statistics::class.java).map { it.id })
    }
}
