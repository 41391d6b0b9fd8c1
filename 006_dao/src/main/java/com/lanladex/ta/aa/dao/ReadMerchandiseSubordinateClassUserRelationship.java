/*
 * Reads user relationship rows of MER_SC_USER_REL for one department, class, subordinate class and
 * application user, under the getResult selector readMerchandiseSubordinateClassUserRelationship.
 * readResults takes the four keys from the input stream and validates the user id length. It binds
 * the keys in the order of the SQL markers and wraps the open result set in a ResultsStream that
 * goes to the QueryHandler. The ColMap annotation pairs each output property name with a column
 * name. SQLException is rewrapped as QueryException, and the result set, statement and stream go
 * to closeAll once the handler has returned or failed.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadMerchandiseSubordinateClassUserRelationship extends AnnotatedQuery {

	/** The SELECT SQL. */
	private static final String SQL_TEXT = "SELECT A.LAST_UPD_SYSUSR_ID "
			+ "\t,A.LAST_UPD_TS "
			+ "\t,A.APPL_ROLE_CD "
			+ "FROM MER_SC_USER_REL A "
			+ "WHERE A.MER_DEPT_NBR = ? "
			+ " "
			+ "\tAND A.MER_CLASS_NBR = ? "
			+ " "
			+ "\tAND A.MER_SUB_CLASS_NBR = ? "
			+ " "
			+ "\tAND A.APPL_USER_ID = ? "
			+ " "
			+ "ORDER BY MER_DEPT_NBR, MER_CLASS_NBR, MER_SUB_CLASS_NBR, APPL_USER_ID "
			+ "WITH UR ";

	/**
	 * Retrieves the result rows from this composite predicate query.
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
	@QuerySelector(name = "readMerchandiseSubordinateClassUserRelationship", operation = QueryMethod.getResult)
	@InputQueryParams({
			// All four keys are declared non-null and non-optional, one per equality predicate of
			// SQL_TEXT.
			@QueryParam(name = "merchandiseDepartmentNumber", type = ParamType.SHORT, allowsNull = false, optional = false),
			@QueryParam(name = "merchandiseClassNumber", type = ParamType.SHORT, allowsNull = false, optional = false),
			@QueryParam(name = "merchandiseSubordinateClassNumber", type = ParamType.SHORT, allowsNull = false, optional = false),
			@QueryParam(name = "applicationUserId", type = ParamType.STRING, allowsNull = false, optional = false)
	})
	@OutputQueryParams({
			@QueryParam(name = "merchandiseDepartmentNumber", type = ParamType.SHORT),
			@QueryParam(name = "merchandiseClassNumber", type = ParamType.SHORT),
			@QueryParam(name = "merchandiseSubordinateClassNumber", type = ParamType.SHORT),
			@QueryParam(name = "applicationUserId", type = ParamType.STRING),
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT)
	})
	@ColMap({
			@Mapping(name = "merchandiseDepartmentNumber", column = "MER_DEPT_NBR"),
			@Mapping(name = "merchandiseClassNumber", column = "MER_CLASS_NBR"),
			@Mapping(name = "merchandiseSubordinateClassNumber", column = "MER_SUB_CLASS_NBR"),
			@Mapping(name = "applicationUserId", column = "APPL_USER_ID"),
			@Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
			@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
			@Mapping(name = "applicationRoleCode", column = "APPL_ROLE_CD")
	})
	public void readResults(final DAOConnection daoConn,
			final QueryHandler queryHandler, final Connection conn,
			final Inputs inputs, final ColumnMap outputColumnMap)
			throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// Parameter indexes start at 1 and count++ advances after each bind, giving department 1,
		// class 2, subordinate class 3 and user id 4; reordering the set calls without reordering
		// the markers would bind keys to the wrong columns.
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
			// A 151-character id fails with a ValidationException naming applicationUserId, while
			// 150 characters pass; null passes this length check and is handled by
			// checkPropertyIsNull on the next line.
			stringValidate("applicationUserId", 150, applicationUserId);
			checkPropertyIsNull("applicationUserId", applicationUserId);

			ps = conn.prepareStatement(SQL_TEXT);
			ps.setShort(count++, merchandiseDepartmentNumber);
			ps.setShort(count++, merchandiseClassNumber);
			ps.setShort(count++, merchandiseSubordinateClassNumber);
			ps.setString(count++, applicationUserId);

			rs = ps.executeQuery();
			// The stream is built over the still-open result set together with outputColumnMap,
			// and the handler receives it before finally runs.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Runs whether the query succeeded or threw, so any of the three that had not been
			// assigned when a failure occurred are still null here.
			closeAll(rs, ps, resultsStream);
		}
	}

	
	/**
	 * Throws when a non-null value is longer than length characters, reporting the property as
	 * businessName; null and values up to length return without effect.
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
