/*
 * Answers whether a subordinate class user relationship row exists for one department, class,
 * subordinate class and application user, under the getObject selector
 * readMerchandiseSubordinateClassUserRelationshipForExistence with a boolean existence target.
 * resultsExist reads the four keys from the input stream and checks the user id length. It binds
 * the keys into a SELECT 'Y' query and passes true or false to the QueryHandler through
 * handleObject. SQLException becomes QueryException, and the result set and statement are closed
 * through closeAll in finally.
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

/**
 * The SQL holds one equality marker per key, in the same order the keys are bound below.
 */
public class ReadMerchandiseSubordinateClassUserRelationshipForExistence extends
		AnnotatedQuery {

	/** The SQL to be used for this query */
	private static final String SQL_TEXT = "SELECT 'Y' FROM MER_SC_USER_REL A "
			+ "WHERE A.MER_DEPT_NBR = ? "
			+ " "
			+ "\tAND A.MER_CLASS_NBR = ? "
			+ " "
			+ "\tAND A.MER_SUB_CLASS_NBR = ? "
			+ " "
			+ "\tAND A.APPL_USER_ID = ? " 
			+ " "
			+ "WITH UR ";

	/**
	 * Checks whether a matching row exists for this query
	 * 
	 * @param daoConn
	 *            DAO Connection
	 * @param queryHandler
	 *            QueryHandler
	 * @param conn
	 *            JDBC Connection
	 * @param inputs
	 *            Input parameters
	 * @param outputColumnMap
	 *            Output parameters
	 * @throws QueryException
	 *             Exception accessing database
	 */
	@QuerySelector(name = "readMerchandiseSubordinateClassUserRelationshipForExistence", operation = QueryMethod.getObject)
	@InputQueryParams({
			// All four inputs are declared non-null and non-optional, matching the four predicates
			// of SQL_TEXT.
			@QueryParam(name = "merchandiseDepartmentNumber", type = ParamType.SHORT, allowsNull = false, optional = false),
			@QueryParam(name = "merchandiseClassNumber", type = ParamType.SHORT, allowsNull = false, optional = false),
			@QueryParam(name = "merchandiseSubordinateClassNumber", type = ParamType.SHORT, allowsNull = false, optional = false),
			@QueryParam(name = "applicationUserId", type = ParamType.STRING, allowsNull = false, optional = false)
	})
	@OutputTarget(@QueryParam(name = "existence", type = ParamType.BOOLEAN))
	@UsesTarget
	public void resultsExist(final DAOConnection daoConn,
			final QueryHandler queryHandler, final Connection conn,
			final Inputs inputs, final ColumnMap outputColumnMap)
			throws QueryException {

		ResultSet rs = null;
		PreparedStatement ps = null;
		// Indexes start at 1 and count++ advances after each bind, giving department 1, class 2,
		// subordinate class 3 and user id 4, which must stay in the order of the ? markers.
		int count = 1;

		try {
			outputDebugDetails(daoConn, inputs);
			// Retrieve properties and qualifiers
			final NVStream properties = inputs.getNVStream();
			
			inputs.getSelector().getQualifiers();

			
			final Short merchandiseDepartmentNumber = properties.getShort("merchandiseDepartmentNumber");
			final Short merchandiseClassNumber = properties.getShort("merchandiseClassNumber");
			final Short merchandiseSubordinateClassNumber = properties.getShort("merchandiseSubordinateClassNumber");
			final String applicationUserId = properties.getString("applicationUserId");
			// A 151-character id is rejected with a ValidationException naming applicationUserId,
			// a 150-character id passes, and null passes this check and reaches
			// checkPropertyIsNull.
			stringValidate("applicationUserId", 150, applicationUserId);
			checkPropertyIsNull("applicationUserId", applicationUserId);

			ps = conn.prepareStatement(SQL_TEXT);
			ps.setShort(count++, merchandiseDepartmentNumber);
			ps.setShort(count++, merchandiseClassNumber);
			ps.setShort(count++, merchandiseSubordinateClassNumber);
			ps.setString(count++, applicationUserId);

			boolean exists = false;
			rs = ps.executeQuery();
			// Only the first row matters: no rows leave exists false, any row makes it true, and
			// the 'Y' column is never read.
			if (rs.next()) {
				exists = true;
			}
			// Fire event
			queryHandler.handleObject(exists, this, inputs);
	
				
			
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Runs whether or not the query succeeded; the stream argument is null because only a
			// boolean is produced, and a statement or result set not yet assigned is null too.
			closeAll(rs, ps, null);
		}
	}

	/**
	 * Throws when a non-null value is longer than length characters, naming the property by
	 * businessName; null and values within the limit return without effect.
	 */
	private static void stringValidate(final String businessName, int length,
                                       final String stringValue) throws PropertyNotFoundException,
            ValidationException {
        if (stringValue != null && stringValue.length() > length) {
            throw new ValidationException("text \"" + stringValue
                    + "\" longer than allowed length of " + length, businessName);
        }
    } /* End validation */


}
