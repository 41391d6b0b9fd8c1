package com.lanladex.ta.aa.dao.builder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This interface assigns a method or field to a first level data converter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface DAOConverter
{
	// This is a sentinel for "no config". FieldMapping builds the converter with its no-arg
	// constructor for this value and passes any other config to a String constructor.
	public static final String NONE = "<![CDATA[com.lanladex.ta.aa.dao.builder.DAOConverter.NONE]]>";

	/**
	 * Return the converter class for this element
	 */
	Class<? extends DataConverter> value();

	/**
	 * Return the configuration for the converter
	 */
	String config() default NONE;
}
