/*
 * Looks up a key, where a non-empty environment variable wins over the ConfigLoader value.
 */
package com.lanladex.ta.aa.automation.framework.util;

import com.lanladex.ta.aa.automation.framework.loader.ConfigLoader;

public class Config {

	public static String getDefaultValue(String key) {
		String defaultData = System.getenv(key);
		if (AutomationUtil.isEmpty(defaultData)) {
			defaultData = ConfigLoader.getInstance().getValue(key);
		}
		return defaultData;
	}
}
