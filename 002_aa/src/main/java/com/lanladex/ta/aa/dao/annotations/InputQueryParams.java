package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that lists all the input parameters.
 * 
 * @see QueryParam
 * @see ParamTarget
 * @see QueryMethod
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InputQueryParams {

	/**
	 * Required array of input parameter definitions. The language allows an empty array here.
	 */
	public QueryParam[] value();
}
