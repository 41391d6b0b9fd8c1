package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation to specify the selector and operation of a query method.
 * 
 * @see QueryManager
 * @see QueryContract
 * @see QueryMethod
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface QuerySelector {

	/**
	 * @return the name of the selector.
	 */
	public String name();

	/**
	 * @return the kind of query the selector performs.
	 */
	public QueryMethod operation();
}
