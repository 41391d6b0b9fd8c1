package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that specifies the parameter types that are to be used for the
 * targets for the input or output parameter
 * 
 * @see ParamTarget
 * @see QueryMethod
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OutputTargetSimple {

	/**
	 * A single type, not a list, applied to the target of the input or output parameter.
	 */
	public ParamType value();

}
