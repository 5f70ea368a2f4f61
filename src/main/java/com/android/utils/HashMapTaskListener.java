/*
 * A callback with a single handle method that receives a string-keyed map of parameters.
 */
package com.android.utils;

import java.util.HashMap;

public interface HashMapTaskListener{

    void handle(HashMap<String, Object> params);
}
