package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that defines an input endpoints on a query. The input
 * endpoints are used to provide the necessary database connections to the
 * query.
 * 
 * @see InputEndpoint
 * @see QueryEndpoint
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface QueryEndpoints {

	/**
	 * Type-level only, unlike QueryEndpoint; each entry defines one endpoint with its id and JNDI
	 * name.
	 */
	public InputEndpoint[] value();
}
