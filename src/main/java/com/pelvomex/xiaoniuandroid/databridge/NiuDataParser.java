/*
 * Wraps a string-keyed map of values that callers fill with setData and read back by key;
 * getConditions hands out the live map itself, not a copy.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import java.io.Serializable;
import java.util.HashMap;

public class NiuDataParser implements Serializable {
	private final HashMap<String, Object> data = new HashMap<String, Object>();

	public Object getDataByKey(String key) {
		return data.get(key);
	}

	public void setData(String key, Object value) {
		data.put(key, value);
	}

	/**
	 * Only empties the map; nothing is rebuilt.
	 */
	public void clearAndRebuild() {
		data.clear();
	}

	public HashMap<String, Object> getConditions() {
		return data;
	}
}
