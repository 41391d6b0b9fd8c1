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
 * @see QueryManager
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InputEndpoint {

	public String inputId();

	/**
	 * JNDI name for the connection source. Both members are required, since neither has a default.
	 */
	public String jndiName();
}
