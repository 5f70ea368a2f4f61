/*
 * Declares two entry points for a task: handle takes a HashMapTaskListener and returns a boolean,
 * and handleMsg takes a string-keyed parameter map and returns an Object.
 */
package com.android.utils;

import java.util.HashMap;

public interface HashMapTask {
	public boolean handle(HashMapTaskListener listener);
	public Object handleMsg(HashMap<String, Object> params);
}
