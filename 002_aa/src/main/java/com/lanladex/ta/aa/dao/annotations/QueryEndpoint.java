package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that specifies the input endpoint on the query. The input
 * endpoint is then used to provide the necessary database connections to the
 * query.
 * 
 * @see QueryEndpoints
 * @see InputEndpoint
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface QueryEndpoint {

	// Allowed on a type or a method; each entry names an endpoint, and several may be listed.
	public String[] value();
}
