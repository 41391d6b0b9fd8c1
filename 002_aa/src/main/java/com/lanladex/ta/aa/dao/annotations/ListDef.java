package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that defines a 1 to M mapping of a list to the output
 * variables.
 * 
 * @see QueryParam
 * @see ParamTarget
 * @see QueryMethod
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ListDef {

	public String name();

	public ParamType type();

	/**
	 * Defaults to INPUT, whereas MapDef defaults to OUTPUT; set it explicitly when a list feeds
	 * outputs.
	 */
	public ParamTarget target() default ParamTarget.INPUT;

}
