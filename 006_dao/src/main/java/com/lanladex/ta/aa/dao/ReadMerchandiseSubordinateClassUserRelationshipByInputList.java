/*
 * Reads the rows of MER_SC_USER_REL ordered by department, class, subordinate class and user id,
 * and streams the seven selected columns to the QueryHandler under the getResult selector
 * readMerchandiseSubordinateClassUserRelationshipByInputList. SQL_TEXT is a MessageFormat pattern
 * whose {0} slot follows WHERE 1=1, so any condition placed there would have to begin with AND.
 * readResults fills the slot with an empty string, leaving the statement without a filter.
 * SQLException is rewrapped as QueryException, and cleanup runs in finally.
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
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

public class ReadMerchandiseSubordinateClassUserRelationshipByInputList
		extends AnnotatedQuery {

	/** The SELECT SQL; {0} takes the additional where clause. */
	private static final String SQL_TEXT = "SELECT A.MER_DEPT_NBR "
			+ "\t,A.MER_CLASS_NBR "
			+ "\t,A.MER_SUB_CLASS_NBR "
			+ "\t,A.APPL_USER_ID "
			+ "\t,A.LAST_UPD_SYSUSR_ID "
			+ "\t,A.LAST_UPD_TS "
			+ "\t,A.APPL_ROLE_CD "
			+ "FROM MER_SC_USER_REL A "
			+ "WHERE 1=1 "
			+ " "
			+ "\t{0} "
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
	@QuerySelector(name = "readMerchandiseSubordinateClassUserRelationshipByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({})
	@OutputQueryParams({
			// Output properties follow the order of the SELECT columns, and each has a Mapping
			// below naming its column.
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
		// With this value the formatted SQL is WHERE 1=1 followed directly by ORDER BY; a value
		// such as AND A.MER_DEPT_NBR = 5 would narrow the rows to one department.
		String whereClause = "";
		int count = 1;

		try {
			outputDebugDetails(daoConn, inputs);
			// Retrieve properties and qualifiers
			inputs.getNVStream();
			
			inputs.getSelector().getQualifiers();

			// No input filters are applied, so the where clause stays empty
			ps = conn.prepareStatement(MessageFormat.format(SQL_TEXT,
					whereClause));
			
			// Nothing is bound before execution because the formatted statement contains no ?
			// markers.
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The handler receives the stream while the result set is still open; closing happens
			// only afterwards in finally.
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Reached on success and on failure; anything not yet assigned when a failure occurred
			// is still null at this point.
			closeAll(rs, ps, resultsStream);
		}
	}

	
}
