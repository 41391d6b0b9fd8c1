package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that lists all the output parameters.
 * 
 * @see QueryParam
 * @see ParamTarget
 * @see QueryMethod
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OutputQueryParams {

	/**
	 * Each entry's ParamType sets the cast applied to its result set element.
	 */
	public QueryParam[] value();
}
