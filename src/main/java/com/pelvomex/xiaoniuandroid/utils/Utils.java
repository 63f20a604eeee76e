package com.pelvomex.xiaoniuandroid.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class Utils {

	/** The object the JSON describes; null for null. */
	public static <T> T getObjectFromJson(JsonObject json, Class<T> type) {
		return json == null ? null : new Gson().fromJson(json, type);
	}
}
