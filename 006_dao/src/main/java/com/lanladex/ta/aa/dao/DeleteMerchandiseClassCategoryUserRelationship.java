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
 * The Class DeleteMerchandiseClassCategoryUserRelationship.
 */
public class DeleteMerchandiseClassCategoryUserRelationship extends AnnotatedQuery {
	
	/** The Constant SQL_TEXT. */
	private static final String SQL_TEXT = "DELETE FROM MERC_CTG_USER_REL "
				+ "WHERE MERC_CTGRY_ID = ?  \tAND APPL_USER_ID = ?  ";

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
	@QuerySelector(name = "deleteMerchandiseClassCategoryUserRelationship", operation = QueryMethod.deleteObject)
	@InputQueryParams({
					// Both values are declared required and non-null; the names must match the
					// keys read from the NVStream below.
					@QueryParam(name = "merchandiseClassCategoryId", type = ParamType.STRING, allowsNull = false, optional = false),
					@QueryParam(name = "applicationUserId", type = ParamType.STRING, allowsNull = false, optional = false) })
	public void deleteResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
				throws QueryException {
		PreparedStatement ps = null;
		// JDBC parameter indexes start at 1; each count++ binds the next placeholder, so the binds
		// must follow the SQL order.
		int count = 1;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			
			String merchandiseClassCategoryId = properties.getString("merchandiseClassCategoryId");
			// stringValidate lets null through, so the length check comes first and the null check
			// after it still catches a missing id.
			stringValidate("merchandiseClassCategoryId", 4, merchandiseClassCategoryId);
			checkPropertyIsNull("merchandiseClassCategoryId", merchandiseClassCategoryId);
			String applicationUserId = properties.getString("applicationUserId");
			// The user id is capped at 150 characters; the category id above is capped at 4.
			stringValidate("applicationUserId", 150, applicationUserId);
			checkPropertyIsNull("applicationUserId", applicationUserId);
			
			// All validation runs before the statement is prepared, so invalid input never creates
			// a statement.
			ps = conn.prepareStatement(SQL_TEXT);
			ps.setString(count++, merchandiseClassCategoryId);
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
		// Null is skipped here and left to the caller's null check. A value longer than the limit
		// is rejected: with a limit of 4, "12345" (5 characters) fails and "1234" passes.
		if ((stringValue != null) && (stringValue.length() > length)) {
			// The message includes both the rejected text and the limit, and businessName tells
			// the caller which field failed.
			throw new ValidationException("text \"" + stringValue + "\" longer than allowed length of " + length, businessName);
		}
	}
}
