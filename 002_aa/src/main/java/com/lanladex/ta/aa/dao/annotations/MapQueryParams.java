package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that lists all the map definitions.
 * 
 * @see QueryParam
 * @see ParamTarget
 * @see QueryMethod
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MapQueryParams {

	/**
	 * Required; each MapDef names one map and lists the parameters it holds.
	 */
	public MapDef[] value();
}
