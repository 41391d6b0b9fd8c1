/*
 * Inserts one comment row for a work order, reading its values from the caller's name/value input
 * stream and binding them by position into a single prepared INSERT. The database clock supplies
 * LAST_UPD_TS. A successful insert is reported to the query handler with its row count. SQL
 * failures are rethrown as DAO exceptions, and the statement is closed on both paths.
 */
package com.lanladex.ta.aa.dao.crude.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ProjectManagementOfficeWorkOrderComment extends AnnotatedQuery
{
// Type: INSERT
public static final String INSERT_PMO_WRK_ORD_CMT_SQL = 
"INSERT INTO PMO_WRK_ORD_CMT ( PMO_WRK_ORD_ID,   PMO_CMT_SRC_IND,   LAST_UPD_SYSUSR_ID,   LAST_UPD_TS,   CMT_TS,   CMT_TXT,   PMO_WRKORD_STAT_CD,   PREV_STAT_CD ) VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ?, ?, ?, ? )";

	/**
	 * Binds the declared inputs to placeholders 1 to 7 in the INSERT's column order. The
	 * annotations give the selector name, its parameters and the SQL constant it runs; LAST_UPD_TS
	 * takes no input because the SQL sets it.
	 */
	@QuerySelector(name = "createProjectManagementOfficeWorkOrderComment", operation = QueryMethod.insertObject)
	@InputQueryParams
	({
		@QueryParam(name = "projectManagementOfficeWorkOrderId",    type = ParamType.INT),
		@QueryParam(name = "projectManagementOfficeCommentSourceIndicator",    type = ParamType.STRING),
		@QueryParam(name = "lastUpdateSystemUserId",    type = ParamType.STRING, optional = true),
		@QueryParam(name = "commentTimestamp",    type = ParamType.TIMESTAMP),
		@QueryParam(name = "commentText",    type = ParamType.STRING),
		@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode",    type = ParamType.SHORT),
		@QueryParam(name = "previousStatusCode",    type = ParamType.SHORT),
	})
	@QueryDescription(" This selector is used to insert project management office work order comment information")
	@QuerySQL("INSERT_PMO_WRK_ORD_CMT_SQL")
	public void createProjectManagementOfficeWorkOrderComment(DAOConnection daoConn, QueryHandler queryHandler, java.sql.Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

		PreparedStatement ps = null;

		int rows = 0;

		try {
			this.outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(INSERT_PMO_WRK_ORD_CMT_SQL);

			// The work order id here and the two status codes at 77 and 79 are bound without the
			// checkPropertyIsNull call used for the string and timestamp inputs.
			ps.setInt(1, (Integer)properties.getInt("projectManagementOfficeWorkOrderId"));

			//validate not null
			checkPropertyIsNull("projectManagementOfficeCommentSourceIndicator", properties.getString("projectManagementOfficeCommentSourceIndicator"));
			ps.setString(2, properties.getString("projectManagementOfficeCommentSourceIndicator"));

			// The user id held by the query object wins unless it reads "unknown" in any letter
			// case. Only then, and only if the caller supplied lastUpdateSystemUserId, is the
			// input value bound. For example, "UNKNOWN" with input "batch01" binds "batch01",
			// while "UNKNOWN" without that input binds "UNKNOWN".
			if ("unknown".equalsIgnoreCase(this.getLastUpdateUserID()) && properties.containsName("lastUpdateSystemUserId")){
				//validate not null
				checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
				ps.setString(3, properties.getString("lastUpdateSystemUserId"));
			}else{
				ps.setString(3, getLastUpdateUserID());
			}

			//validate not null
			checkPropertyIsNull("commentTimestamp", properties.getTimestamp("commentTimestamp"));
			ps.setTimestamp(4, properties.getTimestamp("commentTimestamp"));

			//validate not null
			checkPropertyIsNull("commentText", properties.getString("commentText"));
			ps.setString(5, properties.getString("commentText"));

			ps.setShort(6, (Short)properties.getShort("projectManagementOfficeWorkOrderStatusCode"));

			ps.setShort(7, (Short)properties.getShort("previousStatusCode"));

			// rows is the driver's update count, passed to insertComplete without being checked.
			rows = ps.executeUpdate();

			queryHandler.insertComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			// Only this error code becomes InsertException; every other SQLException becomes a
			// QueryException carrying the same message and cause.
			if (sqle.getErrorCode() == -803) { //duplicate row error for DB2
				throw new InsertException(sqle.getMessage(), sqle);
			} else {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {
			// Runs after success or failure; ps is still null if the failure came before
			// prepareStatement.
			super.closeAll(null, ps, null);
		}
	}
}
