package com.lanladex.ta.aa.dao.builder;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.PreparedStatement;

/**
 * Callback for setting the properties of a prepared statement.
 */
interface PropertySetterCallback
{
	/**
	 * Callback method for setting properties of a generated query.
	 * 
	 * @param ps
	 *            the prepared statement to use
	 * @param inputs
	 *            the elements to set
	 * @throws QueryException
	 */
	public void setProperties(PreparedStatement ps, Object... inputs) throws QueryException;
}
