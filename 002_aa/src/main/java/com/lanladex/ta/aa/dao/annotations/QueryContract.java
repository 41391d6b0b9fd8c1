package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation to specify the interface that defines the set of queries.
 * 
 * @see QueryManager
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface QueryContract {

	/**
	 * @return the name of the interface.
	 */
	public String name();

	/**
	 * @return the defined version of the Interface
	 */
	public int version() default 1;
}
