package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that defines a 1 to M mapping of a map to the output
 * variables.
 * 
 * @see QueryParam
 * @see ParamTarget
 * @see QueryMethod
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MapDef {

	public String name();

	public QueryParam[] value();

	/**
	 * Defaults to OUTPUT, the reverse of ListDef's INPUT default; set it explicitly when a map
	 * feeds inputs.
	 */
	public ParamTarget target() default ParamTarget.OUTPUT;
}
