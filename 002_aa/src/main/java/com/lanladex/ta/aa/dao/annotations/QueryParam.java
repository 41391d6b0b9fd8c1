package com.lanladex.ta.aa.dao.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation that defines the direction, order, and data type of the input
 * and output parameters for an associated SQL statement.
 * 
 * @see QuerySQL
 * @see OutputQueryParams
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface QueryParam {

	/**
	 * @return the name or alias of the input parameter.
	 */
	public String name();

	/**
	 * @return the defined data type or class of the input parameter.
	 */
	public ParamType type();

	/**
	 * @return the optional binding position of the input parameter.
	 */
	public int position() default -1;

	/**
	 * @return denotes if the parameter can be null (true) or cannot (false).
	 *         Defaults to false;
	 */
	public boolean allowsNull() default false;

	/**
	 * @return denotes if the parameter is optional on the query. Optional
	 *         parameters require the SQL statement to be written correctly in
	 *         the statement and must be properly defined.
	 */
	public boolean optional() default false;

	/**
	 * @return denotes if the parameter must be added to the where clause. This
	 *         is most commonly used with stored procedures that contain static
	 *         SQL statements that must be appended to. Example: PKG.myqry(?).
	 *         NOTE: If this is used, then leave the 'filter' portion of the
	 *         {@code QuerySQL} annotation empty.
	 */
	public boolean whereInput() default false;

}
