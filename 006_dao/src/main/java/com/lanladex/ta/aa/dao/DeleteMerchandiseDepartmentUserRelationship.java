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
 * The Class DeleteMerchandiseDepartmentUserRelationship.
 */
public class DeleteMerchandiseDepartmentUserRelationship extends AnnotatedQuery {
	
	/** The Constant SQL_TEXT. */
	private static final String SQL_TEXT = "DELETE FROM MER_DEPT_USER_REL "
				+ "WHERE MER_DEPT_NBR = ?  \tAND APPL_USER_ID = ?  ";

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
	@QuerySelector(name = "deleteMerchandiseDepartmentUserRelationship", operation = QueryMethod.deleteObject)
	@InputQueryParams({
					// Both values are declared required and non-null; the names must match the
					// keys read from the NVStream below.
					@QueryParam(name = "merchandiseDepartmentNumber", type = ParamType.SHORT, allowsNull = false, optional = false),
					@QueryParam(name = "applicationUserId", type = ParamType.STRING, allowsNull = false, optional = false) })
	public void deleteResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
				throws QueryException {
		PreparedStatement ps = null;
		// JDBC parameter indexes start at 1; each count++ binds the next placeholder.
		int count = 1;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			
			// The department number is a Short that setShort unboxes, so it must be present.
			Short merchandiseDepartmentNumber = properties.getShort("merchandiseDepartmentNumber");
			
			String applicationUserId = properties.getString("applicationUserId");
			// stringValidate lets null through, so the null check after it still catches a missing
			// user id; longer than 150 characters is rejected.
			stringValidate("applicationUserId", 150, applicationUserId);
			checkPropertyIsNull("applicationUserId", applicationUserId);
			
			// All validation runs before the statement is prepared, so invalid input never creates
			// a statement.
			ps = conn.prepareStatement(SQL_TEXT);
			// The binds must follow the SQL placeholder order: department, then user id.
			ps.setShort(count++, merchandiseDepartmentNumber);
			ps.setString(count++, applicationUserId);
			
			int rows = ps.executeUpdate();
			// rows is 0 when no relationship row matched; the handler still receives the count.
			queryHandler.deleteComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			// Only SQLException is wrapped; validation exceptions pass through unchanged.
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
		// Null is skipped and left to the caller's null check. With a limit of 150, a
		// 151-character value fails and a 150-character value passes.
		if ((stringValue != null) && (stringValue.length() > length)) {
			// The message includes both the rejected text and the limit, and businessName tells
			// the caller which field failed.
			throw new ValidationException("text \"" + stringValue + "\" longer than allowed length of " + length, businessName);
		}
	}
}
