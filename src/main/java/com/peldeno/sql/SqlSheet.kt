/*
 * Derives an SQL table schema from a Java class by reflection and compares it with the columns of
 * an existing table. create() loads the class by name, takes the table name from SqlUtils and
 * calls getClassMap(), which fills map with a column type for each mappable field and sets aside
 * the primary key in sqlid and sqlvalue. getCreateSQL() builds and caches a CREATE TABLE statement
 * from that state. isUpgrade() checks the same state against tableinfo, so create() has to run
 * before either of them.
 */
package com.peldeno.sql

import java.util.Date
import java.util.HashMap

public class SqlSheet(var classname: String) {
    var clazz: Class<*>? = null;
    /**
     * Column name to SQL type for each non-key field; stays null until create() succeeds, and
     * getCreateSQL() then returns null.
     */
    var map: HashMap<String, String>? = null;
    var table: String = "";
    var sqlid = "";
    var sqlvalue = "";
    var sqlid_ = "";
    var sqlvalue_ = "";
    /**
     * Column name to type of an existing table; isUpgrade() is its only reader, and nothing in
     * this class fills it.
     */
    var tableinfo: HashMap<String, String>? = null;
    /**
     * Once non-empty it is returned as is, even if map is changed afterwards.
     */
    private var createSQL: String = "";
    var autoupdate = false;
    public fun create() {
        clazz = try {
            Class.forName(classname);
        } catch (e: ClassNotFoundException) {
            e.printStackTrace();
            return;
        }
        if (null == clazz) {
            return;
        }
        table = SqlUtils.instance.getClassTable(clazz!!);
        map = getClassMap(clazz!!);
    }

    /**
     * Besides returning the column map, this writes the sqlid, sqlvalue and autoupdate properties,
     * so each call changes the sheet's state.
     */
    fun getClassMap(clazz: Class<*>): HashMap<String, String> {
        val sSQLExclude = clazz.getAnnotation(SQLExclude::class.java)

        if (sSQLExclude != null) {
            if ("autoupdate" in sSQLExclude.value) {
                autoupdate = true;
            }
        }

        val map = HashMap<String, String>()
        val fields = clazz.declaredFields;
        for (f in fields) {
            f.isAccessible = true;
            val type = f.getType();
            val name: String = f.getName();

            // Fields whose names contain serialVersionUID or "$" never become columns.
            if (name.indexOf("serialVersionUID") > -1) {
                continue;
            }

            if (f.name.indexOf("$") > -1) {
                continue;
            }

            val sqlid: SQLID? = f.getAnnotation(SQLID::class.java)

            // A field with @SQLID never becomes a regular column: "id" makes it the primary key if
            // its type maps, and "exclude" or any other value drops it.
            if (sqlid != null) {
                val value = sqlid.value;
                if ("id" == value) {
                    val vSql = getValue(type);
                    if (vSql != null) {
                        this.sqlid = f.name;
                        this.sqlvalue = vSql;
                    }
                } else if ("exclude" == value) {
                    // excluded fields get no column
                }
            } else {
                val vSql = getValue(type);
                if (vSql != null) {
                    map[f.name] = vSql;
                }
            }
        }

        // without an @SQLID field the "id" field becomes the primary key
        if (sqlid.isEmpty()) {

            // Here sqlid is the property, not the loop's local. Example: fields id: Long and name:
            // String with no @SQLID give map {id=long, name=vachar(100)}, then sqlid "id",
            // sqlvalue "long" and map {name=vachar(100)}; with no id field the string column type
            // is used.
            sqlid = "id";
            sqlvalue = map["id"] ?: "vachar(100)";
            map.remove(sqlid);
        }

        return map;
    }

    /**
     * Primitive and boxed forms map to the same type name. Boolean is stored as int, Date and a
     * null class as long, and any other type returns null, so that field gets no column.
     */
    private fun getValue(aClass: Class<*>?): String? {
        if (aClass == String::class.java) {
            return "vachar(100)";
        }

        if (aClass == Long::class.java || aClass == Long::class.java || aClass == java.lang.Long::class.java) {
            return "long";
        }

        if (aClass == Int::class.java || aClass == Int::class.java || aClass == Integer::class.java) {
            return "int";
        }

        if (aClass == Float::class.java || aClass == Float::class.java || aClass == java.lang.Float::class.java) {
            return "float";
        }

        if (aClass == Double::class.java || aClass == Double::class.java || aClass == java.lang.Double::class.java) {
            return "double";
        }
        if (aClass == Char::class.java || aClass == java.lang.Character::class.java || aClass == Character::class.java) {
            return "char(10)";
        }

        if (aClass == Short::class.java || aClass == Short::class.java || aClass == java.lang.Short::class.java) {
            return "short";
        }
        if (aClass == Boolean::class.java || aClass == Boolean::class.java || aClass == java.lang.Boolean::class.java) {
            return "int";
        }
        if (aClass == null || aClass == Date::class.java) {
            return "long";
        }
        return null;
    }

    /**
     * Example: table "user", key id long and map {name=vachar(100)} give "create TABLE user(id
     * long primary key,name vachar(100));". Non-key columns follow HashMap iteration order, not
     * field order.
     */
    public fun getCreateSQL(): String? {
        if (createSQL.isNotEmpty()) {
            return createSQL;
        }
        if (null == map) {
            return null;
        }

        val sb = StringBuilder();
        sb.append("create TABLE ");
        sb.append(table);
        sb.append("(");
        sb.append(sqlid);
        sb.append(" ");
        sb.append(sqlvalue);
        sb.append(" primary key");

        for ((k, v) in map!!.entries) {
            sb.append(",");
            sb.append(k);
            sb.append(" ");
            sb.append(v);
        }

        return sb.append(");").toString().also {
            createSQL = it
        };
    }

    /**
     * Types are compared case-insensitively. Example: tableinfo {id=LONG, name=VACHAR(100)}
     * against map {name=vachar(100)} gives false, and adding age=int to map gives true.
     */
    public fun isUpgrade(): Boolean {
        if (null != tableinfo) {
            for ((k, v) in tableinfo!!) {
                val obj = map?.get(k);
                if (obj != null) {
                    val vv = obj.toString().uppercase();
                    val tt = v.toString().uppercase();
                    if (vv != tt) {
                        return true;
                    }
                } else  if (sqlid != k) {
                    return true;
                }
            }
        }
        if (null != map) {
            // With tableinfo null, any entry in map returns true; only an empty map returns false.
            for ((k, v) in map!!.entries) {
                val obj = tableinfo?.get(k);
                if (obj != null) {
                    val vv = obj.toString().uppercase();
                    val tt = v.toString().uppercase();
                    if (vv == tt) {
                        continue;
                    }
                }
                return true;
            }
        }
        return false;
    }
}
