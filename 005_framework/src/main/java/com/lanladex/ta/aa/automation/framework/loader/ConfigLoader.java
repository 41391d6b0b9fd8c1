package com.lanladex.ta.aa.automation.framework.loader;

import java.io.InputStream;
import java.util.Properties;

/**
 * Loads configuration properties from the classpath
 */
public final class ConfigLoader {
	private static final String PROP_FILE_NAME = "config.properties";
	private static ConfigLoader constantSingleton = null;

	private ConfigLoader() {
	}
	private Properties property = new Properties(); 
	/**
	 * Returns the singleton instance, loading the properties on first use
	 * 
	 * @return the loader instance
	 */
	public static synchronized ConfigLoader getInstance() {
		// Loads at most once; synchronized so that concurrent callers share one loaded instance.
		if (constantSingleton == null) {
			constantSingleton = new ConfigLoader();
			constantSingleton.load();
		}
		return constantSingleton;
	}

	/**
	 * A missing config.properties is not an error, and every key then reads as null. Read failures
	 * are printed and leave the properties partly or wholly empty.
	 */
	private void load() {
		try(InputStream fileInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(PROP_FILE_NAME);) {
			if (fileInputStream!=null) {
				property.load(fileInputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getValue(String key){
		return property.getProperty(key);
	}
}
