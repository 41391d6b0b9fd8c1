/*
 * Resolves a setting by name from the first source that gives a non-empty value: JVM system
 * properties, then environment variables, then an environment variable with dots turned into
 * underscores, then a static getProperty method found by reflection. Any exception along the way
 * yields an empty string.
 */
package com.lanladex.ta.aa.dao.basic;

import java.lang.reflect.Method;

public class ExternalProperties
    {
    public static String getExternalProperty(String key)
        {
        String value = "";
	    try
	        {
            value = System.getProperty(key);
            if (value == null || "".equals(value))
                {
                value = System.getenv(key);
                }
            if (value == null || "".equals(value))
                {
                // For db.url this tries db_url.
                value = System.getenv(key.replace(".", "_"));
                }
            if (value == null || "".equals(value))
                {
	            Class<?> cls = Class.forName("com.lanladex.ta.aa.util.TAAAResourceManager");
	            Method getProperty = cls.getMethod("getProperty", String.class);
	            value = (String) getProperty.invoke(null, key);
	            }
	        }
	    catch (Exception e) {value = "";}
	    return value;
	    }
    }
