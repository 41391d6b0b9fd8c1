package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation to specify the SQL used for each query selector.
 * 
 * @see QuerySelector
 * @see SelectorCaller
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface QuerySQL {

	/**
	 * This is an array of the SQLs on the selector.
	 * 
	 * @return the SQL for a given query.
	 */
	public String[] value();
}
