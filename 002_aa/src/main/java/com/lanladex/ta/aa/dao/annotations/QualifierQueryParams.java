package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that lists all the qualifier parameters. The qualifier
 * parameters are used to provide a hash lookup for variables contained within
 * subquery parameters. This is being used to support non-lexical JDBC bind
 * variables.
 * 
 * @see QueryParam
 * @see ParamTarget
 * @see QueryMethod
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface QualifierQueryParams {

	/**
	 * Entries give hash keys for variables inside subqueries, bound by lookup rather than by
	 * lexical position.
	 */
	public QueryParam[] value();
}
