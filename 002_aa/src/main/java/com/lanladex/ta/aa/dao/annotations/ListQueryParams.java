package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that lists all the list definitions.
 * 
 * @see QueryParam
 * @see ParamTarget
 * @see QueryMethod
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ListQueryParams {

	/**
	 * Required; each ListDef ties one named list and its element type to a target side.
	 */
	public ListDef[] value();
}
