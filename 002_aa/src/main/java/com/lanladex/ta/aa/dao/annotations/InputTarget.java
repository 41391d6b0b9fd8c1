package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that specifies the parameter names that are to be used as the
 * targets for the input parameters. These must be a 1 to 1 match with the input
 * parameters and can be set to "null".
 * 
 * @see ParamTarget
 * @see QueryMethod
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InputTarget {

	/**
	 * Must hold exactly as many entries as InputQueryParams, one for each input parameter.
	 */
	public QueryParam[] value();
}
