/*
 * Wraps an org.json parse result so callers read fields with defaults instead of handling
 * JSONException. parse decides whether text becomes an object, a root array or raw text, and
 * records in a flag whether it counts as JSON. The typed getters, opt and getJSONObject all read
 * jsonObject, which an array-rooted instance lacks, so callers use getJSONArray() there; toString
 * gives back whichever form was stored.
 */
package com.android.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private String data;
    /**
     * True means the content counts as JSON: parse passes true for a parsed object or array, and
     * the raw-text constructor sets false.
     */
    private boolean notjson;

    private JSONUtils(JSONObject jsonObject, boolean notjson) {
        this.jsonObject = jsonObject;
        this.notjson = notjson;

    }

    private JSONUtils(JSONArray json, boolean notjson) {
        this.jsonArray = json;
        this.notjson = notjson;

    }


    private JSONUtils(String data) {
        this.data = data;
        jsonObject = new JSONObject();
        notjson = false;
    }

    private JSONUtils() {
    }

    public static JSONUtils parseJSONObject(JSONObject jsonObject) {
        return new JSONUtils(jsonObject, true);
    }

    /**
     * Traced cases: null, an empty string or null in any letter case keep the raw text with an
     * empty object; {"a":1} becomes an object; [1,2] becomes a root array; abc stays raw text and
     * prints back as abc. Only bracketed text whose array parse fails ends as an empty object
     * marked not JSON.
     */
    public static JSONUtils parse(String data) {

        if (data != null && data.toLowerCase().equals("null")) {
            return new JSONUtils(data);
        }
        if (data == null || data.length() == 0) {
            return new JSONUtils(data);
        }
        JSONObject object = null;
        boolean isjson = true;
        try {
            object = new JSONObject(data);
        } catch (Exception e) {
            //包含[]是JSONArray
            if (data.startsWith("[") && data.endsWith("]")) {
                try {
                    JSONArray objectarray = new JSONArray(data);
                    return new JSONUtils(objectarray, true);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            } else {//其他返回这个结构
                return new JSONUtils(data);
            }
            Log.e("TAG", "错误的JSON" + data);
            isjson = false;
            object = new JSONObject();
        }
        return new JSONUtils(object, isjson);
    }


    /**
     * An object with at least one key always counts; otherwise the flag decides, so a parsed {}
     * gives true and raw text gives false.
     */
    public boolean isJson() {
        if (jsonObject != null && jsonObject.length() > 0) {
            return true;
        }
        return notjson;
    }

    public boolean has(String key) {
        if (jsonObject == null) {
            return false;
        }
        return jsonObject.has(key);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public Object opt(String key) {
        return jsonObject.opt(key);
    }

    /**
     * Strings are trimmed and other values go through String.valueOf; a missing key, a blank
     * result or the text null in any case all yield the default. For example " x " gives x, 12
     * gives 12, and JSONObject.NULL prints as null and so gives the default.
     */
    public String getString(String key, String defaluttostring) {

        Object object = jsonObject.opt(key);
        if (object instanceof String) {
            object = ((String) object).trim();
            if (object != null && object.toString().toLowerCase().equals("null")) {
                return defaluttostring;
            }
            if (object != null && object.toString().length() == 0) {
                return defaluttostring;
            }
            return (String) object;
        }
        if (object != null) {
            object = String.valueOf(object);
            object = ((String) object).trim();
            if (object != null && object.toString().toLowerCase().equals("null")) {
                return defaluttostring;
            }
            if (object != null && object.toString().length() == 0) {
                return defaluttostring;
            }
            return (String) object;
        }
        return defaluttostring;
    }


    /**
     * Only the object is replaced; a stored array or raw text still takes priority in toString.
     */
    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * The opt methods return the default when the key is missing or the value cannot be converted.
     */
    public double getDouble(String key) {
        return jsonObject.optDouble(key, 0);
    }

    public double getDouble(String key, double sefaluttostring) {
        return jsonObject.optDouble(key, sefaluttostring);
    }

    public long getLong(String key) {
        return jsonObject.optLong(key, 0);
    }

    public long getLong(String key, long sefaluttostring) {
        return jsonObject.optLong(key, sefaluttostring);
    }

    public boolean getBoolean(String key) {
        return jsonObject.optBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean sefaluttostring) {
        return jsonObject.optBoolean(key, sefaluttostring);
    }

    public int getInt(String key) {
        return jsonObject.optInt(key, 0);
    }

    public int getInt(String key, int sefaluttostring) {
        return jsonObject.optInt(key, sefaluttostring);
    }

    /**
     * Never returns null: a missing key (get throws) or a non-object value yields an empty wrapper
     * that isJson reports as false, so calls can be chained.
     */
    public JSONUtils getJSONObject(String key) {
        Object object = null;
        try {
            object = jsonObject.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONUtils(new JSONObject(), false);
        }
        if (object instanceof JSONObject) {
            return new JSONUtils((JSONObject) object, true);
        } else {
            return new JSONUtils(new JSONObject(), false);
        }
    }

    /**
     * 当JSONUtils不为JSONObject（根节点为数组）时，调用此方法获取标准的数组
     *
     * @return 根节点数组
     */
    public JSONArray getJSONArray() {
        return jsonArray;
    }

    /**
     * Unlike getJSONObject, a missing key or a non-array value gives null.
     */
    public JSONArray getJSONArray(String key) {
        Object object = null;
        try {
            object = jsonObject.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object instanceof JSONArray) {
            return (JSONArray) object;
        } else {
            return null;
        }
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        if (jsonArray != null) {
            return jsonArray.toString();
        }
        if (data != null) {
            return data;
        }
        if (jsonObject != null) {
            return jsonObject.toString();
        }
        return "";
    }
}
