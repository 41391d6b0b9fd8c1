/*
 * Checks whether a MERC_CTG_USER_REL row links a given merchandise class category to a given
 * application user, and passes the answer to the handler as a Boolean. resultsExist first checks
 * both inputs with stringValidate (limits 4 and 150) and checkPropertyIsNull, before preparing the
 * statement. It binds the values in placeholder order and reports true when the query returns any
 * row. closeAll is given only the result set and statement, since no stream is built.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadMerchandiseClassCategoryUserRelationshipForExistence extends AnnotatedQuery {
	/**
	 * The query selects a constant, so no column is read. Whether a row exists is the whole
	 * answer.
	 */
	private static final String SQL_TEXT = 
	"SELECT 'Y' " +
	"FROM MERC_CTG_USER_REL A " +
	"WHERE A.MERC_CTGRY_ID = ?  " +
	"\tAND A.APPL_USER_ID = ?  " +
	"WITH UR ";
	
	@QuerySelector(operation=QueryMethod.getObject, name = "readMerchandiseClassCategoryUserRelationshipForExistence")
	@InputQueryParams({    
		@QueryParam(name = "merchandiseClassCategoryId", type = ParamType.STRING, allowsNull=false, optional=false),
		@QueryParam(name = "applicationUserId", type = ParamType.STRING, allowsNull=false, optional=false),
	})
	@OutputTarget(
		@QueryParam(name = "existence", type = ParamType.BOOLEAN))
	@UsesTarget
	public void resultsExist(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		int count=1;

		try {

			// If debugging, output the debug details.
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			// property validation on merchandiseClassCategoryId on String type
			String merchandiseClassCategoryId = properties.getString("merchandiseClassCategoryId");
			// A null value skips the length check here and reaches checkPropertyIsNull next. An
			// over-length value fails at this line first.
			stringValidate("merchandiseClassCategoryId", 4, merchandiseClassCategoryId);
			// null check on merchandiseClassCategoryId on String type
			checkPropertyIsNull("merchandiseClassCategoryId", merchandiseClassCategoryId);

			// property validation on applicationUserId on String type
			String applicationUserId = properties.getString("applicationUserId");
			stringValidate("applicationUserId", 150, applicationUserId);
			// null check on applicationUserId on String type
			checkPropertyIsNull("applicationUserId", applicationUserId);

			// Create the query
			ps = conn.prepareStatement(SQL_TEXT);

			// The category id goes to index 1 and the user id to index 2, matching the ? order in
			// SQL_TEXT.
			ps.setString(count++, merchandiseClassCategoryId);	
			ps.setString(count++, applicationUserId);	
			// Run the query.
			boolean exists = false;
			rs = ps.executeQuery();
			// next is called only once, so several matching rows still give a single true.
			if ( rs.next() ) exists = true;

			queryHandler.handleObject(exists, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally {
			closeAll(rs, ps, null);
		}
	}


	/**
	 * Throws a ValidationException naming businessName when the value has more than length
	 * characters. With length 150, a 151-character user id is refused while a 150-character one
	 * passes. Null returns without any check.
	 */
	private static void stringValidate(String businessName, int length, String stringValue)
	throws PropertyNotFoundException, ValidationException {
		if (stringValue != null) {
			if (stringValue.length() > length) {
				throw new ValidationException(
					new StringBuilder("text \"")
					.append(stringValue)
					.append("\" longer than allowed length of ")
					.append(length)
					.toString(),
					businessName);
			}
		}
	}
}
