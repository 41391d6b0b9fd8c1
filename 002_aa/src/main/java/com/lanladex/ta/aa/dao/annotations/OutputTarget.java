package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that specifies the parameter names that are to be used as the
 * targets for the output parameters. These must be a 1 to 1 match with the
 * output parameters and can be set to "null".
 * 
 * @see ParamTarget
 * @see QueryMethod
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OutputTarget {

	/**
	 * Must hold exactly as many entries as OutputQueryParams, one for each output parameter.
	 */
	public QueryParam[] value();
}
