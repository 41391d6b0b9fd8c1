package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that provides a mapping from a hash key to a column name. This
 * is necessary for non-lexical bindings. i.e. qualifiers that are used in
 * joins, subqueries, etc. When using 'SELECT *' statements.
 * 
 * @see ColMap
 * @see QueryManager#setDriverColumnMaps(java.util.Map)
 * @see DriverColMaps
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Mapping {

	/**
	 * Hash key used in place of a lexical bind name.
	 */
	public String name();

	/**
	 * Result set column that the key resolves to.
	 */
	public String column();
}
