package com.lanladex.ta.aa.alm.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers sent with every ALM REST call after login.
 */
public class ALMClientHelper {

	/**
	 * Every request and reply body is JSON.
	 */
	public static Map<String, String> getGenericRequestHeaders() {
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.put("Accept", "application/json");
		headers.put("Content-Type", "application/json");
		return headers;
	}
}
