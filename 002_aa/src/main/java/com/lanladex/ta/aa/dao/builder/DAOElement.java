package com.lanladex.ta.aa.dao.builder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Assigns a set of aliases to a setter method or field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface DAOElement
{
	/** 
	 * Return a list of aliases for this element
	 */
	String[] value();
}
