package com.lanladex.ta.aa.alm.util;

import com.google.gson.Gson;

/**
 * Turns JSON text into objects of one type and objects into JSON text, through Gson.
 */
public class JSONGenerator<T> {

	/**
	 * Returns null for null or empty text.
	 */
	public T createObject(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}

	public static String createGson(Object object) {
		return new Gson().toJson(object);
	}
}
