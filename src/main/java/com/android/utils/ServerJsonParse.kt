/*
 * Turns a server JSON response string into a Result holding a status code, a message and the
 * parsed "data" field, and passes failed responses to a PermissionProcess handler. The status
 * comes from an integer "status" key or, failing that, a string "code" key; Result accepts only
 * "0" or "0000" as success. When no handler is supplied, one is created by reflection from a class
 * looked up by name. parseResult also caches that handler in the application's object map under
 * "HttpPermission", and passes it the last entry of the application's activity list.
 */
package com.android.utils

import android.app.Activity
import java.lang.reflect.InvocationTargetException

object ServerJsonParse {
    fun parseResultDialog(activity: Activity?, data: String?, msg: String?): Result {
        // Passes no handler, so the reflective lookup runs on every failing response.
        return parseResultDialog(null, activity, data, msg)
    }

    fun parseResultDialog(
        permissionProcess: PermissionProcess?,
        activity: Activity?,
        data: String?,
        msg: String?
    ): Result {
        val result = Result()
        if (msg != null) {
            result.setMessage(msg)
        }
        // Null or empty data returns a Result with an empty status, which isSuccess treats as
        // failure.
        if (data == null || data.length == 0) {
            return result
        }
        val jsonUtils = JSONUtils.parse(data)
        if (jsonUtils.isJson()) {
            var code = ""
            if (jsonUtils.has("status")) {
                // Reading "status" as an int loses zero padding: 0 becomes "0". A code like "0000"
                // survives only through the "code" branch.
                code = jsonUtils.getInt("status").toString()
            } else if (jsonUtils.has("code")) {
                code = jsonUtils.getString("code")
            }
            // "data" is parsed before the status is checked, so failed results also carry it,
            // unlike in parseResult.
            result.setJsonUtils(JSONUtils.parse(jsonUtils.getString("data", null)))
            result.setStatus(code)
            if (result.isSuccess()) {
                return result
            }
            var permission: PermissionProcess? = permissionProcess
            if (permission == null) {
                var modulePermissionClass: Class<*>? = null
                try {
                    modulePermissionClass = Class.forName("com.peldeno.utils.ModulePermission")
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
                if (modulePermissionClass != null) {
                    var modulePermission: Any? = null
                    try {
                        val c = modulePermissionClass.getDeclaredConstructor()
                        // The constructor may be non-public, hence the access override. A class
                        // that does not implement PermissionProcess throws ClassCastException,
                        // which none of these catches handle.
                        c.isAccessible = true
                        modulePermission = c.newInstance()
                        permission = modulePermission as PermissionProcess
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }
                }
            }
            // A server "message" replaces the caller's msg; without one, msg or the empty default
            // stays.
            result.setMessage(jsonUtils.getString("message", result.getMessage()))
            if (permission != null) {
                // The handler receives the raw response string and the caller's activity, which
                // may be null.
                permission!!.checkStatus(activity, code, data)
            }
        }
        return result
    }

    fun parseResult(s: String?) = parseResult(s, null)

    fun parseResult(data: String?, msg: String? = null): Result {
        val result = Result()
        if (data == null || data.length == 0) {
            return result
        }
        val jsonUtils = JSONUtils.parse(data)
        if (jsonUtils.isJson()) {
            var code = ""
            if (jsonUtils.has("status")) {
                code = jsonUtils.getInt("status").toString()
            } else if (jsonUtils.has("code")) {
                code = jsonUtils.getString("code")
            }
            if (msg != null) {
                result.setMessage(msg)
            } else if (jsonUtils.has("message")) {
                result.setMessage(jsonUtils.getString("message"))
            }
            result.setStatus(code)
            if (result.isSuccess()) {
                // Data is parsed only on success, so failed results have a null jsonUtils.
                result.setJsonUtils(JSONUtils.parse(jsonUtils.getString("data", null)))
            } else {
                // Entries that are not a PermissionProcess read as null, so a new handler is
                // created and replaces the entry.
                var permission: PermissionProcess? = BaseApplication.getBaseApplication().getObjectHashMap().get("HttpPermission") as? PermissionProcess
                if (permission == null) {
                    var shopMallPermission: Class<*>? = null
                    try {
                        shopMallPermission = Class.forName("com.peldeno.utils.HttpPermission")
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                    if (shopMallPermission != null) {
                        try {
                            val c = shopMallPermission.getDeclaredConstructor()
                            c.isAccessible = true
                            val o = c.newInstance()
                            permission = o as PermissionProcess
                            // Caching means later failures skip the reflective lookup.
                            BaseApplication.getBaseApplication().getObjectHashMap()
                                .put("HttpPermission", permission)
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        } catch (e: NoSuchMethodException) {
                            e.printStackTrace()
                        } catch (e: InvocationTargetException) {
                            e.printStackTrace()
                        }
                    }
                }
                var activity: Activity? = null
                // The last element of getActivitys() is used; an empty list leaves activity null,
                // and it is passed to the handler as null.
                if (BaseApplication.getBaseApplication().getActivitys() != null && BaseApplication.getBaseApplication().getActivitys().size > 0) {
                    activity =
                        BaseApplication.getBaseApplication().getActivitys().get(BaseApplication.getBaseApplication().getActivitys().size - 1)
                }
                if (permission != null) {
                    permission.checkStatus(activity, code, data)
                }
                result.setMessage(jsonUtils.getString("message", result.getMessage()))
            }
        }
        return result
    }

    class Result {
        @JvmField var jsonUtils: JSONUtils? = null
        private var status: String = ""
        @JvmField var message: String = ""
        fun getStatus(): String {
            return status
        }

        fun setStatus(status: String) {
            this.status = status
        }

        fun getMessage(): String {
            return message
        }

        fun setMessage(message: String) {
            this.message = message
        }

        fun getJsonUtils(): JSONUtils? {
            return jsonUtils
        }

        fun setJsonUtils(jsonUtils: JSONUtils?) {
            this.jsonUtils = jsonUtils
        }

        /**
         * Exposed to Java as success(), because its getter would otherwise clash on the JVM with
         * the isSuccess() function.
         */
        val isSuccess: Boolean @JvmName("success") get() = isSuccess()

        fun isSuccess(): Boolean {
            // Compares exact strings, so "0" and "0000" succeed while "00" or "" do not.
            return status == "0" || status == "0000"
        }
    }
}
