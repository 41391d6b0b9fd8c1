package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that provides a description or usage notes about a particular
 * method.
 * 
 * @see MethodCaller
 * @see SelectorCaller
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface QueryDescription {

	/**
	 * Free text retained at runtime, so it can be read from the annotated method by reflection.
	 */
	public String value();
}
