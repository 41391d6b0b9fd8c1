/*
 * Declares a lookup service that returns localized values by string key: strings, MessageFormat
 * patterns, arrays, objects and primitive numbers, each declared to throw MissingResourceException
 * when a key has no value. It also exposes its Locale and backing ResourceBundle and can produce a
 * manager for another Locale.
 */
package com.lanladex.ta.aa.interfaces.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public interface ResourceManager {

	public static final String RCS_HEADER="$Header:   V:/vcs/distarch/ta/aa/interfaces/resources/ResourceManager.java_v   1.2   May 04 2000 14:17:06   dev01  $"; 
	public static final String RCS_REVISION="$Revision:   1.2  $";

	public String getString(String key) throws MissingResourceException;
	public MessageFormat getMessageFormat(String key) throws MissingResourceException;
	public String[] getStringArray(String key) throws MissingResourceException;
	public Object getObject(String key) throws MissingResourceException;
	public Object[] getObjectArray(String key) throws MissingResourceException;
	
	
	/**
	 * Each numeric accessor returns a primitive and so cannot return null; a missing key can only
	 * be reported through MissingResourceException.
	 */
	public byte byteValue(String key) throws MissingResourceException;
	public short shortValue(String key) throws MissingResourceException;
	public int intValue(String key) throws MissingResourceException;
	public long longValue(String key) throws MissingResourceException;
	public float floatValue(String key) throws MissingResourceException;
	public double doubleValue(String key) throws MissingResourceException;
	

	public java.util.Locale getLocale();

	/** create a new instance for the new locale **/
	public ResourceManager newResourceManager(Locale newLocale);

	public ResourceBundle getResourceBundle();
}
