/*
 * Maps classes onto SQLite tables by reflection, using one shared instance that holds an optional
 * default database and a keyed registry of opened databases. initDb turns class names into
 * SqlSheet descriptions, finds or opens the database file, reads the existing tables and their
 * columns, then creates, recreates or migrates each table. Reads run a query and copy each row
 * into a new object of the class, a JSON object or a column-name map, matching columns to declared
 * field names; insert and replaceinto build a literal SQL statement from an object's field values.
 * Most public methods come in two forms, one taking an explicit database and one using the
 * sqLiteDatabase field; the field form does nothing useful until a caller assigns that field.
 */
package com.peldeno.sql

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Date

/**
 * SqlUtils是数据库的操作类
 */
class SqlUtils private constructor() {
    /**
     * Databases registered under caller-chosen keys. initDb also searches these by file path to
     * reuse an open handle, but never adds to this map itself.
     */
    private val databaseHashMap = HashMap<String, SQLiteDatabase>()
    /**
     * Default database for the overloads without a database parameter. initDb only compares its
     * path and does not assign it, so a caller must store the database here. While it is null,
     * those overloads return empty lists, 0 or null, or do nothing.
     */
    var sqLiteDatabase: SQLiteDatabase? = null

    /**
     * A second put with the same key replaces the earlier database reference.
     */
    fun put(key: String, database: SQLiteDatabase) {
        databaseHashMap[key] = database
    }

    /**
     * Only forgets the reference; the database handle is not closed here.
     */
    fun remove(key: String) {
        databaseHashMap.remove(key)
    }

    fun has(key: String): Boolean {
        return databaseHashMap.containsKey(key)
    }

    /**
     * Returns null when nothing is registered under the key.
     */
    operator fun get(key: String): SQLiteDatabase? {
        return databaseHashMap[key]
    }

    /**
     * Builds a SqlSheet per class name and keeps only those whose map is non-null, keyed by table
     * name, so two classes with the same table name leave only the last one. Existing schema is
     * then compared with each sheet. A missing table is created, a table that isUpgrade() reports
     * changed is migrated or recreated, and an unchanged table is left alone. SQLiteExceptions
     * from these statements are not caught and propagate to the caller. The returned database is
     * the one to use afterwards.
     */
    fun initDb(databasefile: File, classnames: ArrayList<String>): SQLiteDatabase {

        val sqlSheets = HashMap<String, SqlSheet>()
        for (sheet in classnames) {
            val sqlSheet = SqlSheet(sheet)
            sqlSheet.create()
            if (sqlSheet.map != null) {
                sqlSheets[sqlSheet.table] = sqlSheet
            }
        }

        // The default database is reused only when its path equals the file's absolute path
        // exactly.
        var sqLiteDatabase = if (this.sqLiteDatabase?.path == databasefile.absolutePath) {
            this.sqLiteDatabase
        } else
            null

        if (sqLiteDatabase == null) {
            // If several registered databases share the path, the last one HashMap iteration
            // reaches wins.
            for ((_, value) in databaseHashMap) {
                if (value.path == databasefile.absolutePath) {
                    sqLiteDatabase = value
                }
            }
        }

        if (sqLiteDatabase == null) {
            // A newly opened database is not stored in the registry or in the default field, so
            // the caller must keep the return value.
            sqLiteDatabase = SQLiteDatabase.openDatabase(databasefile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE or SQLiteDatabase.CREATE_IF_NECESSARY)
        }

        var tables = HashMap<String, String>()
        // Lists every table in the file, in name order, so sheets can be split into existing and
        // new tables.
        val cursor = sqLiteDatabase.rawQuery("select name from sqlite_master where type='table' order by name", arrayOf())
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Falls back to column 0 if the driver does not report a column called name.
                var index = cursor.getColumnIndex("name")
                if (index < 0)
                    index = 0
                val tablename = cursor.getString(index)
                // Skips the platform's locale table and SQLite's autoincrement bookkeeping table,
                // which belong to no class.
                if ("android_metadata" == tablename || "sqlite_sequence" == tablename) {
                    continue
                }
                // Used as a set: only the presence of the key matters.
                tables[tablename] = tablename
            }
            cursor.close()
        }
        // Only sheets whose table already exists are inspected. Others keep the tableinfo they
        // came with, and the loop below treats a null tableinfo as a table to create.
        for (table in sqlSheets.entries) {
            val tablename = tables[table.key]
            if (tablename != null) {
                val newCursor = sqLiteDatabase.rawQuery("PRAGMA table_info($tablename)", arrayOf())
                if (newCursor != null) {
                    val tableinfo = HashMap<String, String>()
                    while (newCursor.moveToNext()) {
                        val typeIndex = newCursor.getColumnIndex("type")
                        val pkIndex = newCursor.getColumnIndex("pk")
                        val key = newCursor.getString(newCursor.getColumnIndex("name"))
                        val value = newCursor.getString(typeIndex)
                        // The column with pk equal to 1 is the first primary-key column; its name
                        // and type are kept apart from the ordinary columns. For example, a table
                        // with id INTEGER PRIMARY KEY and name TEXT yields sqlid_ = "id" and
                        // tableinfo = {name=TEXT}.
                        if (newCursor.getInt(pkIndex) == 1) {
                            table.value.sqlid_ = key
                            table.value.sqlvalue_ = value
                        } else
                            tableinfo[key] = value
                    }
                    // A non-null tableinfo marks the table as existing for the loop below.
                    table.value.tableinfo = tableinfo
                    newCursor.close()
                }
            }
        }

        // Creation SQL comes from the sheet. What runs depends on whether the table exists,
        // whether isUpgrade() reports a change, and whether data can be carried over.
        for (item in sqlSheets) {
            val sql = item.value.getCreateSQL()
            if (item.value.tableinfo != null) {
                //修改表
                if (item.value.isUpgrade()) {
                    // Rows are preserved only when the sheet allows autoupdate and the primary-key
                    // column name is unchanged. Otherwise the else branch drops and recreates the
                    // table, and its rows are lost.
                    if (item.value.autoupdate && item.value.sqlid == item.value.sqlid_) {
                        var insertSQL: StringBuilder = StringBuilder("INSERT INTO ")
                        val keyName = java.lang.StringBuilder()
                        insertSQL.append(item.value.table).append(" ")
                        // Given the check above, the key column is placed first in the copied
                        // column list.
                        if (item.value.sqlid == item.value.sqlid_)
                            keyName.append(item.value.sqlid)
                        // Only fields that also exist as columns in the old table, with a
                        // non-empty declared type, are copied. For example, old columns id, name,
                        // age and new fields name, email give "INSERT INTO T (id,name) SELECT
                        // id,name FROM T_".
                        if (item.value.map != null) {
                            for (info in item.value.map!!) {
                                val text = item.value.tableinfo?.get(info.key)
                                if (text != null && text.isNotEmpty()) {
                                    if (keyName.isNotEmpty()) {
                                        keyName.append(",")
                                    }
                                    keyName.append(info.key)
                                }
                            }
                        }
                        insertSQL.append("($keyName)")
                        insertSQL.append(" SELECT ")
                        insertSQL.append(keyName.toString())
                        insertSQL.append(" FROM ")
                        insertSQL.append(item.value.table).append("_")
                        // The row count decides whether copying is worth the rename. An empty
                        // table is simply dropped and recreated.
                        val count = getCount(sqLiteDatabase, item.value.table!!)

                        if (count > 0) {
                            // The old table is moved aside to T_, and the drop that follows finds
                            // nothing named T. The new table is created, the shared columns are
                            // copied back from T_, and T_ is removed last, so the copy must
                            // succeed before the old data disappears.
                            sqLiteDatabase.execSQL("ALTER TABLE ${item.value.table} RENAME TO ${item.value.table}_;")
                            sqLiteDatabase.execSQL("drop table if exists ${item.value.table}")
                            sqLiteDatabase.execSQL(sql)
                            sqLiteDatabase.execSQL(insertSQL.toString())
                            sqLiteDatabase.execSQL("drop table if exists ${item.value.table}_")
                        } else {
                            sqLiteDatabase.execSQL("drop table if exists ${item.value.table}")
                            sqLiteDatabase.execSQL(sql)
                        }
                    } else {
                        sqLiteDatabase.execSQL("drop table if exists ${item.value.table}")
                        sqLiteDatabase.execSQL(sql)
                    }
                }
            } else {
                //建表
                sqLiteDatabase.execSQL(sql)
            }
        }

        return sqLiteDatabase
    }

    /**
     * The class is looked up by name. An unknown name prints the stack trace and then throws at
     * classe!!, and a null name throws at classname!!, so neither case returns an empty list. The
     * unchecked cast trusts the caller's T.
     */
    fun <T> select(classname: String?): ArrayList<T> {
        var classe: Class<*>? = null
        try {
            classe = Class.forName(classname!!)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

        return select(classe!!) as ArrayList<T>
    }

    /**
     * Runs on the default database. A missing class or a failed query gives an empty list.
     */
    fun <T> selectBySql(classname: String?, sql: String?, selectionArgs: Array<String>?): ArrayList<*> {
        return selectBySql<T>(sqLiteDatabase, classname, sql, selectionArgs)
    }

    /**
     * An unknown class name leaves classe null, which getCursor turns into an empty list. A null
     * classname throws at the !!, but that and any query or reflection failure are caught by the
     * outer handler, which also returns an empty list.
     */
    fun <T> selectBySql(sqLiteDatabase: SQLiteDatabase?, classname: String?, sql: String?, selectionArgs: Array<String>?): ArrayList<*> {
        try {
            var classe: Class<*>? = null
            try {
                classe = Class.forName(classname!!)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            return getCursor(sqLiteDatabase, classe, sql, selectionArgs)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList<Any>()
    }

    /**
     * Typed query against the default database with bind arguments.
     */
    fun <T> selectBySql(o: Class<T>?, sql: String?, selectionArgs: Array<String>?): ArrayList<T> {
        return selectBySql(sqLiteDatabase, o, sql, selectionArgs)
    }

    /**
     * Typed query against the default database with no bind arguments.
     */
    fun <T> selectBySql(o: Class<T>?, sql: String?): ArrayList<T> = selectBySql(sqLiteDatabase, o, sql, null)

    /**
     * The vararg form would have the same JVM signature as the Array<String>? overload, so it gets
     * its own JVM name. Kotlin callers still call it as selectBySql.
     */
    @JvmName("selectBySqlArgs")
    fun <T> selectBySql(sqLiteDatabase: SQLiteDatabase?, o: Class<T>?, sql: String?, vararg selectionArgs: String): ArrayList<T> =
        selectBySql(sqLiteDatabase, o, sql, arrayOf(*selectionArgs))

    /**
     * Default-database form of the JSON query.
     */
    fun selectJSONArray(classname: String?, sql: String?, selectionArgs: Array<String>?): JSONArray? {
        return selectJSONArray(sqLiteDatabase, classname, sql, selectionArgs)
    }

    /**
     * Unlike selectBySql, an unknown class gives null rather than an empty result. A null
     * classname or a failing query is caught by the outer handler and also gives null.
     */
    fun selectJSONArray(sqLiteDatabase: SQLiteDatabase?, classname: String?, sql: String?, selectionArgs: Array<String>?): JSONArray? {
        try {
            var classe: Class<*>?
            try {
                classe = Class.forName(classname!!)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                return null
            }
            return getJsonCursor(sqLiteDatabase, classe, sql, selectionArgs)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Main typed query. Any exception, including a class without a usable no-argument constructor,
     * is printed and turned into an empty list, so callers cannot tell an error from no rows.
     */
    fun <T> selectBySql(sqLiteDatabase: SQLiteDatabase?, o: Class<T>?, sql: String?, selectionArgs: Array<String>?): ArrayList<T> {
        try {
            return getCursor(sqLiteDatabase, o, sql, selectionArgs)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    /**
     * The inner overload already catches exceptions, so this outer handler adds nothing further.
     */
    fun selectMapBySql(sql: String?, selectionArgs: Array<String>?): ArrayList<Map<Any, Any>> {
        try {
            return selectMapBySql(sqLiteDatabase, sql, selectionArgs)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    /**
     * Each row becomes a map from column name to value, read according to the column's runtime
     * type.
     */
    fun selectMapBySql(sqLiteDatabase: SQLiteDatabase?, sql: String?, selectionArgs: Array<String>?): ArrayList<Map<Any, Any>> {
        try {
            return getCursor(sqLiteDatabase, sql, selectionArgs)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    fun execSQL(sql: String?, selectionArgs: Array<String>?) {
        execSQL(sqLiteDatabase, sql, selectionArgs)
    }


    /**
     * Runs a statement with bind arguments. A null database is a silent no-op, and an
     * SQLiteException is printed and swallowed, so the caller gets no failure signal.
     */
    fun execSQL(sqLiteDatabase: SQLiteDatabase?, sql: String?, selectionArgs: Array<String>?) {
        if (sqLiteDatabase == null)
            return
        try {
            sqLiteDatabase.execSQL(sql, selectionArgs)
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

    }

    fun getCount(table: String): Int {
        return getCount(sqLiteDatabase, table)
    }

    /**
     * The table name is placed into the SQL as text, not bound. Returns 0 for a null database, an
     * empty result or an SQLiteException. The finally block closes the cursor on every path,
     * including the early return.
     */
    fun getCount(sqLiteDatabase: SQLiteDatabase?, table: String): Int {
        if (sqLiteDatabase == null)
            return 0
        var cursor: Cursor? = null
        try {
            cursor = sqLiteDatabase.rawQuery("select count(*) from $table", null)
            return if (cursor != null && cursor.moveToNext()) {
                cursor.getInt(0)
            } else 0
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return 0
    }


    fun getCount(table: String, where: String): Int {
        return getCount(sqLiteDatabase, table, where)
    }

    /**
     * The where text is appended as written and must include its own WHERE keyword. For example,
     * ("T", "where age > 3") runs "select count(*) from T  where age > 3".
     */
    fun getCount(sqLiteDatabase: SQLiteDatabase?, table: String, where: String): Int {
        if (sqLiteDatabase == null)
            return 0
        var cursor: Cursor? = null
        try {
            cursor = sqLiteDatabase.rawQuery("select count(*) from $table  $where", null)
            return if (cursor != null && cursor.moveToNext()) {
                cursor.getInt(0)
            } else 0
        } catch (e: SQLiteException) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return 0
    }


    fun getCount(o: Class<*>): Int {
        return getCount(sqLiteDatabase, o)
    }

    /**
     * Goes through the shared instance for the name. getClassTable reads no state, so the result
     * matches this object's own call.
     */
    fun getCount(sqLiteDatabase: SQLiteDatabase?, o: Class<*>): Int {
        return getCount(sqLiteDatabase, instance.getClassTable(o))
    }


    /**
     * The table name is the fully qualified class name with dots and "$" removed, e.g.
     * com.peldeno.A$B becomes comsouthAB.
     */
    fun <T> getClassTable(o: Class<T>): String {
        // Every dot and dollar sign is removed, so class names that differ only in those
        // characters map to the same table.
        var classname = o.name
        classname = classname.replace("\\.|\\$".toRegex(), "")
        return classname
    }

    /**
     * An unknown class prints the stack trace and returns an empty string. A null name throws from
     * classname!!, because only ClassNotFoundException is caught.
     */
    fun getClassTable(classname: String?): String {
        var classe: Class<*>? = null
        try {
            classe = Class.forName(classname!!)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

        var table = ""
        if (classe != null) {
            table = classe.name
            table = table.replace("\\.|\\$".toRegex(), "")
        }
        return table
    }

    fun <T> select(o: Class<T>): ArrayList<T> {
        return select(sqLiteDatabase, o)
    }

    /**
     * Reads every row of the class's table and maps it onto new instances. Errors give an empty
     * list.
     */
    fun <T> select(sqLiteDatabase: SQLiteDatabase?, o: Class<T>): ArrayList<T> {
        try {
            val sql = "select * from " + getClassTable(o)
            return getCursor(sqLiteDatabase, o, sql, arrayOf())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    /**
     * The table name is used as given, without class-name conversion.
     */
    fun selectMap(table: String): ArrayList<Map<Any, Any>> {
        try {
            return getCursor(sqLiteDatabase, "select * from $table", arrayOf())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    /**
     * Same as the form above, but on an explicit database.
     */
    fun selectMap(sqLiteDatabase: SQLiteDatabase?, table: String): ArrayList<Map<Any, Any>> {
        try {
            return getCursor(sqLiteDatabase, "select * from $table", arrayOf())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ArrayList()
    }

    private fun getJsonCursor(sqLiteDatabase: SQLiteDatabase?, o: Class<*>?, sql: String?, selectionArgs: Array<String>?): JSONArray? {
        val datas = JSONArray()
        o ?: return null
        sqLiteDatabase ?: return null
        val cursor = sqLiteDatabase.rawQuery(sql, selectionArgs)
        if (cursor == null)
            return null
        val filds = o.declaredFields
        var obj: Any?
        var fildname: String
        var objinfo: JSONObject
        while (cursor.moveToNext()) {
            objinfo = JSONObject()
            for (fild in filds) {
                fild.isAccessible = true//允许操作private成员
                fildname = fild.name
                if (fildname.indexOf("$") > -1)
                    continue
                if (fild.name.indexOf("serialVersionUID") > -1)
                    continue
                if (fild.getAnnotation(SQLExclude::class.java) != null)
                    continue
                // Columns are matched by exact field name; -1 means the query did not return that
                // column, and the field is then left out of the object.
                val fildindex = cursor.getColumnIndex(fild.name)


                if (fild.type == String::class.java || fild.type == String::class.java) {
                    if (fildindex > -1) {
                        obj = cursor.getString(fildindex)
                        // For a NULL column getString yields null, and JSONObject.put with a null
                        // value removes the key rather than storing JSON null.
                        objinfo.put(fild.name, obj)
                    }
                    continue
                }

                if (fild.type == Long::class.java || fild.type == Long::class.java || fild.type == Long::class.javaObjectType) {
                    if (fildindex > -1) {
                        obj = cursor.getLong(fildindex)
                        objinfo.put(fild.name, obj)
                    }
                    continue
                }

                // Int::class.java is the primitive int, and Integer's javaObjectType is the boxed
                // type, so both field forms match.
                if (fild.type == Int::class.java || fild.type == Int::class.java || fild.type == Integer::class.javaObjectType) {
                    if (fildindex > -1) {
                        obj = cursor.getInt(fildindex)
                        objinfo.put(fild.name, obj)
                    }
                    continue
                }

                if (fild.type == Float::class.java || fild.type == Float::class.java || fild.type == Float::class.javaObjectType) {
                    if (fildindex > -1) {
                        obj = cursor.getFloat(fildindex)
                        objinfo.put(fild.name, obj)
                    }
                    continue
                }

                if (fild.type == Double::class.java || fild.type == Double::class.java || fild.type == Double::class.javaObjectType) {
                    if (fildindex > -1) {
                        obj = cursor.getDouble(fildindex)
                        objinfo.put(fild.name, obj)
                    }
                    continue
                }

                //char类型不写入JSON
                if (fild.type == Char::class.java || fild.type == Character::class.javaObjectType) {
                    continue
                }

                if (fild.type == Short::class.java || fild.type == Short::class.javaObjectType) {
                    if (fildindex > -1) {
                        obj = cursor.getShort(fildindex)
                        objinfo.put(fild.name, obj)
                    }
                    continue
                }

                if (fild.type == Boolean::class.java || fild.type == Boolean::class.java || fild.type == Boolean::class.javaObjectType) {
                    if (fildindex > -1) {
                        // A stored 1 reads as true and any other number reads as false, matching
                        // the 1/0 that insert writes.
                        obj = cursor.getInt(fildindex) == 1
                        objinfo.put(fild.name, obj)
                    }
                    continue
                }
            }
            datas.put(objinfo)
        }
        cursor.close()

        return datas
    }

    /**
     * Each row becomes a HashMap keyed by column name. INTEGER columns are read with getInt, and
     * FLOAT columns are read with getFloat (single precision). A NULL column matches no branch, so
     * its key is absent from that row's map. If two columns share a name, the later one overwrites
     * the earlier.
     */
    fun getCursor(sqLiteDatabase: SQLiteDatabase?, sql: String?, selectionArgs: Array<String>?): ArrayList<Map<Any, Any>> {
        val datas = ArrayList<Map<Any, Any>>()
        sqLiteDatabase ?: return datas
        val cursor = sqLiteDatabase.rawQuery(sql, selectionArgs)
        if (cursor == null)
            return datas
        while (cursor.moveToNext()) {
            val item = HashMap<Any, Any>()
            for (i in 0 until cursor.columnCount) {
                val columnType = cursor.getType(i)
                when (columnType) {
                    Cursor.FIELD_TYPE_INTEGER -> {
                        val columnName = cursor.getColumnName(i)
                        val columnValue = cursor.getInt(i)
                        item[columnName] = columnValue
                    }
                    Cursor.FIELD_TYPE_FLOAT -> {
                        val columnName = cursor.getColumnName(i)
                        val columnValue = cursor.getFloat(i)
                        item[columnName] = columnValue
                    }
                    Cursor.FIELD_TYPE_STRING -> {
                        val columnName = cursor.getColumnName(i)
                        val columnValue = cursor.getString(i)
                        item[columnName] = columnValue
                    }
                    Cursor.FIELD_TYPE_BLOB -> {
                        val columnName = cursor.getColumnName(i)
                        val columnValue = cursor.getBlob(i)
                        item[columnName] = columnValue
                    }
                }
            }
            datas.add(item)
        }
        cursor.close()

        return datas
    }

    /**
     * Each row creates a new object through the no-argument constructor, and every non-static,
     * non-synthetic field whose name matches a result column is set from it. Fields without a
     * matching column keep the constructor's value. A class without an accessible no-argument
     * constructor throws here, and the public callers catch that.
     */
    private fun <T> getCursor(sqLiteDatabase: SQLiteDatabase?, o: Class<T>?, sql: String?, selectionArgs: Array<String>?): ArrayList<T> {
        val datas = ArrayList<T>()
        o ?: return datas
        sqLiteDatabase ?: return datas
        val cursor = sqLiteDatabase.rawQuery(sql, selectionArgs)
        if (cursor == null)
            return datas
        val filds = o.declaredFields
        var fildname: String
        while (cursor.moveToNext()) {
            val objinfo = o.newInstance()
            for (fild in filds) {
                fild.isAccessible = true//允许操作private成员
                fildname = fild.name
                if (fildname.indexOf("$") > -1)
                    continue
                if (fild.name.indexOf("serialVersionUID") > -1)
                    continue
                // Static fields are skipped so that shared class state is not overwritten by row
                // data.
                if (java.lang.reflect.Modifier.isStatic(fild.modifiers))
                    continue
                val fildindex = cursor.getColumnIndex(fild.name)
                if (fild.type == String::class.java || fild.type == String::class.java) {
                    if (fildindex > -1) {
                        fild.set(objinfo, cursor.getString(fildindex))
                    }
                    continue
                }

                if (fild.type == Long::class.java || fild.type == Long::class.java || fild.type == Long::class.javaObjectType) {
                    if (fildindex > -1) {
                        fild.set(objinfo, cursor.getLong(fildindex))
                    }
                    continue
                }

                if (fild.type == Int::class.java || fild.type == Int::class.java || fild.type == Int::class.javaObjectType) {
                    if (fildindex > -1) {
                        fild.set(objinfo, cursor.getInt(fildindex))
                    }
                    continue
                }

                if (fild.type == Float::class.java || fild.type == Float::class.java || fild.type == Float::class.javaObjectType) {
                    if (fildindex > -1) {
                        fild.set(objinfo, cursor.getFloat(fildindex))
                    }
                    continue
                }

                if (fild.type == Double::class.java || fild.type == Double::class.java || fild.type == Double::class.javaObjectType) {
                    if (fildindex > -1) {
                        fild.set(objinfo, cursor.getDouble(fildindex))
                    }
                    continue
                }

                // Dates are stored as epoch milliseconds, as insert and replaceinto write them
                // with Date.time.
                if (fild.type == Date::class.javaObjectType || fild.type == Date::class.java) {
                    if (fildindex > -1) {
                        fild.set(objinfo, Date(cursor.getLong(fildindex)))
                    }
                    continue
                }

                if (fild.type == Char::class.java || fild.type == Character::class.javaObjectType || fild.type == Character::class.javaObjectType) {
                    if (fildindex > -1) {
                        val obj = cursor.getString(fildindex)
                        // A char field takes the first character of the text. An empty string
                        // or NULL leaves the field unchanged.
                        if (!obj.isNullOrEmpty())
                            fild.set(objinfo, obj.toCharArray()[0])
                    }
                    continue
                }

                if (fild.type == Short::class.java || fild.type == Short::class.java || fild.type == Short::class.javaObjectType) {
                    if (fildindex > -1) {
                        fild.set(objinfo, cursor.getShort(fildindex))
                    }
                    continue
                }

                if (fild.type == Boolean::class.java || fild.type == Boolean::class.java || fild.type == Boolean::class.javaObjectType) {
                    if (fildindex > -1) {
                        // Booleans are stored as 1/0, so only 1 becomes true.
                        fild.set(objinfo, cursor.getInt(fildindex) == 1)
                    }
                    continue
                }
            }
            datas.add(objinfo)
        }
        cursor.close()

        return datas
    }

    fun clear(o: Class<*>) {
        clear(sqLiteDatabase, o)
    }

    /**
     * Deletes every row but keeps the table. A null database is a no-op, and any exception is
     * silently discarded, with no log.
     */
    fun clear(sqLiteDatabase: SQLiteDatabase?, o: Class<*>) {
        val sql = StringBuilder("DELETE FROM ").append(getClassTable(o))
        try {
            execSQL(sqLiteDatabase, sql.toString())
        } catch (e: Exception) {

        }
    }

    /**
     * An unknown class is printed and ignored. A null name throws NullPointerException to the
     * caller, because only ClassNotFoundException is caught.
     */
    fun clear(classname: String?) {
        try {
            val classe = Class.forName(classname!!)
            clear(classe)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    fun insert(`object`: Any): Boolean {
        return insert(sqLiteDatabase, `object`)
    }

    /**
     * The success flag returned by the database form is dropped here.
     */
    fun replaceinto(`object`: Any) {
        replaceinto(sqLiteDatabase, `object`)
    }

    /**
     * REPLACE makes SQLite delete any row that conflicts on a unique or primary key before
     * inserting. Null String fields are written as an empty string. A null Boolean, Long, Int,
     * Float or Double is first written back into the caller's object as false or 0 and then
     * stored, so the object is changed. A null Date, Short or Char is left out. The result is true
     * whenever no exception occurred, including when the database is null and nothing ran.
     */
    fun replaceinto(sqLiteDatabase: SQLiteDatabase?, `object`: Any): Boolean {
        try {
            val classe = `object`.javaClass
            val sql = StringBuilder()
            sql.append("replace into ").append(getClassTable(classe))
            val filds = classe.declaredFields
            var columnNames = StringBuilder()
            var valueString = StringBuilder()
            var fildname: String
            //获取字段名和字段值
            for (fild in filds) {
                fild.isAccessible = true//允许操作private成员
                fildname = fild.name
                if (fildname.contains("$"))
                    continue
                if (fild.name.contains("serialVersionUID"))
                    continue
                // Fields marked @SQLExclude are left out of the statement here.
                if (fild.getAnnotation(SQLExclude::class.java) != null)
                    continue
                // A field marked with any SQLID value other than "id" has no column (SqlSheet).
                if ((fild.getAnnotation(SQLID::class.java)?.value ?: "id") != "id")
                    continue

                if (fild.type == String::class.java || fild.type == String::class.java) {
                    addName(columnNames, fild.name)
                    val value = fild.get(`object`)
                    if (value == null) {
                        addValue(valueString, "")
                    } else
                        addValue(valueString, fild.get(`object`))
                    continue
                }

                // Stored as 1 or 0 to match the readers' "== 1" test.
                if (fild.type == Boolean::class.java || fild.type == Boolean::class.java || fild.type == Boolean::class.javaObjectType) {
                    addName(columnNames, fild.name)
                    if (fild.get(`object`) == null)
                        fild.set(`object`, false)
                    val value = fild.get(`object`) as Boolean
                    addValue(valueString, if (value) 1 else 0)
                    continue
                }
                if (fild.type == Long::class.java || fild.type == Long::class.java || fild.type == Long::class.javaObjectType) {
                    addName(columnNames, fild.name)
                    if (fild.get(`object`) == null)
                        fild.set(`object`, 0L)
                    addValue(valueString, fild.get(`object`))
                    continue
                }

                if (fild.type == Int::class.java || fild.type == Int::class.java || fild.type == Int::class.javaObjectType) {
                    addName(columnNames, fild.name)
                    if (fild.get(`object`) == null)
                        fild.set(`object`, 0)
                    addValue(valueString, fild.get(`object`))
                    continue
                }

                if (fild.type == Float::class.java || fild.type == Float::class.java || fild.type == Float::class.javaObjectType) {
                    addName(columnNames, fild.name)
                    if (fild.get(`object`) == null)
                        fild.set(`object`, 0f)
                    addValue(valueString, fild.get(`object`))
                    continue
                }

                if (fild.type == Double::class.java || fild.type == Double::class.java || fild.type == Double::class.javaObjectType) {
                    addName(columnNames, fild.name)
                    if (fild.get(`object`) == null)
                        fild.set(`object`, 0.0)
                    addValue(valueString, fild.get(`object`))
                    continue
                }

                // A null Date, Short or Char is left out, as insert does.
                if (fild.type == Date::class.javaObjectType || fild.type == Date::class.java) {
                    if (fild.get(`object`) != null) {
                        addName(columnNames, fild.name)
                        addValue(valueString, (fild.get(`object`) as Date).time)
                    }
                    continue
                }

                if (fild.type == Short::class.java || fild.type == Short::class.javaObjectType) {
                    if (fild.get(`object`) != null) {
                        addName(columnNames, fild.name)
                        addValue(valueString, fild.get(`object`))
                    }
                }

                if (fild.type == Char::class.java || fild.type == Character::class.javaObjectType || fild.type == Character::class.javaObjectType) {
                    if (fild.get(`object`) != null) {
                        addName(columnNames, fild.name)
                        addValue(valueString, fild.get(`object`))
                    }
                    continue
                }
            }
            // Both lists get their closing parenthesis here. For example, name="O'Hara" and age=3
            // give "replace into T(name,age) values('O''Hara','3')". If no field qualified, the
            // SQL is malformed, the execution throws, and false is returned.
            columnNames.append(")")
            valueString.append(")")
            sql.append(columnNames).append(" ").
                    append("values").append(valueString).append("")
            execSQL(sqLiteDatabase, sql.toString())
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }


    fun insert(sqLiteDatabase: SQLiteDatabase?, `object`: Any): Boolean {

        try {
            val classe = `object`.javaClass
            val sql = StringBuilder()
            sql.append("insert into ").append(getClassTable(classe))
            val filds = classe.declaredFields
            var columnNames = StringBuilder()
            var valueString = StringBuilder()
            var fildname: String
            //获取字段名和字段值
            for (fild in filds) {
                fild.isAccessible = true//允许操作private成员
                fildname = fild.name
                if (fildname.contains("$"))
                    continue
                if (fild.name.contains("serialVersionUID"))
                    continue
                // A field marked with any SQLID value other than "id" has no column (SqlSheet).
                if ((fild.getAnnotation(SQLID::class.java)?.value ?: "id") != "id")
                    continue

                if (fild.type == String::class.java || fild.type == String::class.java) {
                    addName(columnNames, fild.name)
                    val value = fild.get(`object`)
                    if (value == null) {
                        addValue(valueString, "")
                    } else
                        addValue(valueString, fild.get(`object`))
                    continue
                }

                if (fild.type == Boolean::class.java || fild.type == Boolean::class.java || fild.type == Boolean::class.javaObjectType) {
                    addName(columnNames, fild.name)
                    if (fild.get(`object`) == null)
                        fild.set(`object`, false)
                    val value = fild.get(`object`) as Boolean
                    addValue(valueString, if (value) 1 else 0)
                    continue
                }
                if (fild.type == Long::class.java || fild.type == Long::class.java || fild.type == Long::class.javaObjectType) {
                    // Unlike the other numeric types, a null Long is not replaced with 0.
                    if (fild.get(`object`) != null) {
                        addName(columnNames, fild.name)
                        addValue(valueString, fild.get(`object`))
                    }
                    continue
                }

                if (fild.type == Int::class.java || fild.type == Int::class.java || fild.type == Int::class.javaObjectType) {
                    addName(columnNames, fild.name)
                    if (fild.get(`object`) == null)
                        fild.set(`object`, 0)
                    addValue(valueString, fild.get(`object`))
                    continue
                }

                if (fild.type == Float::class.java || fild.type == Float::class.java || fild.type == Float::class.javaObjectType) {
                    addName(columnNames, fild.name)
                    if (fild.get(`object`) == null)
                        fild.set(`object`, 0f)
                    addValue(valueString, fild.get(`object`))
                    continue
                }

                if (fild.type == Double::class.java || fild.type == Double::class.java || fild.type == Double::class.javaObjectType) {
                    addName(columnNames, fild.name)
                    if (fild.get(`object`) == null)
                        fild.set(`object`, 0.0)
                    addValue(valueString, fild.get(`object`))
                    continue
                }

                if (fild.type == Date::class.javaObjectType || fild.type == Date::class.java) {
                    if (fild.get(`object`) != null) {
                        addName(columnNames, fild.name)
                        addValue(valueString, (fild.get(`object`) as Date).time)
                    }
                    continue
                }

                if (fild.type == Short::class.java || fild.type == Short::class.javaObjectType) {
                    if (fild.get(`object`) != null) {
                        addName(columnNames, fild.name)
                        addValue(valueString, fild.get(`object`))
                    }
                    continue
                }

                if (fild.type == Char::class.java || fild.type == Character::class.javaObjectType) {
                    if (fild.get(`object`) != null) {
                        addName(columnNames, fild.name)
                        addValue(valueString, fild.get(`object`))
                    }
                }
            }
            // Closes the column and value lists. Because addName and addValue run as a pair for
            // each included field, both lists stay the same length.
            columnNames.append(")")
            valueString.append(")")
            sql.append(columnNames).append(" ").append("values").append(valueString).append("")
            execSQL(sqLiteDatabase, sql.toString())
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * The first call opens the list with "(" and later calls add a comma. The caller appends the
     * closing parenthesis. Names are written unquoted.
     */
    private fun addName(columns: StringBuilder, name: String) {
        if (columns.isEmpty()) {
            columns.append("(")
        } else {
            columns.append(",")
        }
        columns.append("$name")
    }

    /**
     * Every value, numbers included, becomes a quoted text literal, and SQLite's column affinity
     * converts it on storage. For example, 42 becomes '42' and it's becomes 'it''s'.
     */
    private fun addValue(values: StringBuilder, value: Any) {
        if (values.isEmpty()) {
            values.append("(")
        } else {
            values.append(",")
        }
        values.append("'")
        //单引号转义，避免破坏SQL字符串
        values.append(value.toString().replace("'", "''"))
        values.append("'")
    }

    /**
     * Unlike the public execSQL, this form does not catch exceptions, so insert, replaceinto and
     * clear see the failure. A null database skips execution without error.
     */
    private fun execSQL(sqLiteDatabase: SQLiteDatabase?, sql: String) {
        if (sqLiteDatabase == null)
            return
        sqLiteDatabase.execSQL(sql)
    }

    /**
     * The caller owns the returned cursor and must close it. Null means the database was null or
     * the query raised an SQLiteException.
     */
    fun rawQuery(sqLiteDatabase: SQLiteDatabase?, sql: String?, selectionArgs: Array<String>?): Cursor? {
        if (sqLiteDatabase == null)
            return null
        try {
            return sqLiteDatabase.rawQuery(sql, selectionArgs)
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

        return null
    }

    fun rawQuery(sql: String?, selectionArgs: Array<String>?): Cursor? {
        return rawQuery(sqLiteDatabase, sql, selectionArgs)
    }

    /**
     * The shared instance is created on first access, and that same object is returned afterwards.
     */
    companion object {
        private var sqlUtils: SqlUtils? = null

        @JvmStatic
        val instance: SqlUtils
            /**
             * Renaming the JVM getter avoids a clash with the explicit getInstance() below, so
             * Java callers can use either instance() or getInstance().
             */
            @JvmName("instance") get() {
                if (sqlUtils == null) {
                    sqlUtils = SqlUtils()
                }
                return sqlUtils!!
            }

        /**
         * Kotlin callers reach the same object through instance.
         */
        @JvmStatic
        fun getInstance(): SqlUtils = instance
    }
}
