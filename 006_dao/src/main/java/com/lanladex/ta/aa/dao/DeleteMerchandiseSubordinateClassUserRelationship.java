/*
 * Deletes MER_SC_USER_REL rows that match department, class and subordinate class numbers plus a
 * user id, as the query named "deleteMerchandiseSubordinateClassUserRelationship". deleteResults
 * reads the four inputs and length-checks the user id with the private stringValidate before
 * checkPropertyIsNull. It binds all four values in placeholder order, executes the statement and
 * hands the row count to the query handler. The prepared statement is closed in finally on every
 * path.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The Class DeleteMerchandiseSubordinateClassUserRelationship.
 */
public class DeleteMerchandiseSubordinateClassUserRelationship extends AnnotatedQuery {
	
	/** The Constant SQL_TEXT. */
	private static final String SQL_TEXT = "DELETE FROM MER_SC_USER_REL "
				+ "WHERE MER_DEPT_NBR = ?  \tAND MER_CLASS_NBR = ?  \tAND MER_SUB_CLASS_NBR = ?  \tAND APPL_USER_ID = ?  ";

	/**
	 * Delete results.
	 * 
	 * @param daoConn
	 *            the dao conn
	 * @param queryHandler
	 *            the query handler
	 * @param conn
	 *            the conn
	 * @param inputs
	 *            the inputs
	 * @param outputColumnMap
	 *            the output column map
	 * @throws QueryException
	 *             the query exception
	 */
	@QuerySelector(name = "deleteMerchandiseSubordinateClassUserRelationship", operation = QueryMethod.deleteObject)
	@InputQueryParams({
					// Four parameters are declared here, the same four keys read from the NVStream
					// below, and a row is deleted only when all four values match.
					@QueryParam(name = "merchandiseDepartmentNumber", type = ParamType.SHORT, allowsNull = false, optional = false),
					@QueryParam(name = "merchandiseClassNumber", type = ParamType.SHORT, allowsNull = false, optional = false),
					@QueryParam(name = "merchandiseSubordinateClassNumber", type = ParamType.SHORT, allowsNull = false, optional = false),
					@QueryParam(name = "applicationUserId", type = ParamType.STRING, allowsNull = false, optional = false) })
	public void deleteResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
				throws QueryException {
		PreparedStatement ps = null;
		// The index is incremented after each bind, giving 1 to 4 in the same order as the
		// placeholders in SQL_TEXT. Reordering the set calls without reordering the WHERE clause
		// would bind values to the wrong columns.
		int count = 1;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			
			Short merchandiseDepartmentNumber = properties.getShort("merchandiseDepartmentNumber");
			
			Short merchandiseClassNumber = properties.getShort("merchandiseClassNumber");
			
			Short merchandiseSubordinateClassNumber = properties.getShort("merchandiseSubordinateClassNumber");
			
			String applicationUserId = properties.getString("applicationUserId");
			// The id is capped at 150 characters. This check comes before the null check and lets
			// null through.
			stringValidate("applicationUserId", 150, applicationUserId);
			checkPropertyIsNull("applicationUserId", applicationUserId);
			
			ps = conn.prepareStatement(SQL_TEXT);
			// setShort takes a primitive short, so each boxed Short from getShort is unboxed as it
			// is bound.
			ps.setShort(count++, merchandiseDepartmentNumber);
			ps.setShort(count++, merchandiseClassNumber);
			ps.setShort(count++, merchandiseSubordinateClassNumber);
			ps.setString(count++, applicationUserId);
			
			// rows is 0 if no row matches all four keys. The handler receives it either way, so a
			// missing row is not treated as an error here.
			int rows = ps.executeUpdate();
			queryHandler.deleteComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			// The driver's message is kept, and the SQLException is attached as the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}
	
	/**
	 * String validate.
	 * 
	 * @param businessName
	 *            the business name
	 * @param length
	 *            the length
	 * @param stringValue
	 *            the string value
	 * @throws PropertyNotFoundException
	 *             the property not found exception
	 * @throws ValidationException
	 *             the validation exception
	 */
	private static void stringValidate(String businessName, int length, String stringValue) throws PropertyNotFoundException,
				ValidationException {
		// Null passes this check. Otherwise, with a length of 150, an id of 150 characters is
		// accepted and an id of 151 characters throws.
		if ((stringValue != null) && (stringValue.length() > length)) {
			// Nothing is truncated: an over-long value stops the whole delete before the statement
			// is prepared.
			throw new ValidationException("text \"" + stringValue + "\" longer than allowed length of " + length, businessName);
		}
	}
}
