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
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * ProjectManagementOfficeVendorWorklist class uses for queries related to
 * PMO_VNDR_WRKLST table
 * 
 * */

public class ProjectManagementOfficeVendorWorklist extends AnnotatedQuery{
	
	/** SQL to  insert project management office vendor work list information */
	public static final String INSERT_PMO_VNDR_WRKLST_SQL =
			"INSERT INTO PMO_VNDR_WRKLST ( PMO_WRK_ORD_ID,"
			+ "   PMO_VNDR_CD,"
			+ "   LAST_UPD_SYSUSR_ID,"
			+ "   LAST_UPD_TS,"
			+ "   VODR_MGR_SYSUSR_ID,"
			+ "   PMO_VNDR_STAT_CD ) VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ?, ? )";
	
	/** SQL to update project management office vendor work list information */
	public static final String UPDATE_PMO_VNDR_WRKLST_SQL = 
			"UPDATE PMO_VNDR_WRKLST SET LAST_UPD_SYSUSR_ID = ?," + 
			"  LAST_UPD_TS = CURRENT_TIMESTAMP ";
	
	/** delete project management office vendor work list information for given inputs */
	public static final String DELETE_PMO_VNDR_WRKLST_SQL = 
			"DELETE FROM PMO_VNDR_WRKLST WHERE" +
			" PMO_WRK_ORD_ID = ? AND " +
			" PMO_VNDR_CD = ? ";
	
	
	/**
	 * This selector is used to create project management office order vendor work list information
	 * 
	 * @param daoConn,
	 *            a DAO Connection
	 * @param queryHandler
	 * @param con,
	 *            a database connection allocated from the PoolManager. It is
	 *            managed by the DAOConnection
	 * @param inputs,
	 *            Object that has the input data
	 * @param outputColumnMap,
	 *            Object that will build output data
	 * @throws QueryException
	 */
	@QuerySelector(name = "createProjectManagementOfficeVendorWorklist",
			operation = QueryMethod.insertObject)
	@InputQueryParams({
			// On insert every input except lastUpdateSystemUserId must be present. The manager
			// user id and the status code may be null but may not be left out, because both are
			// always bound.
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT),
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "vodrManagerSystemUserId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeVendorStatusCode", type = ParamType.SHORT, allowsNull = true)
	})
	@QueryDescription(
	" This selector is used to insert nls project management office vendor work list information")
	@QuerySQL("INSERT_PMO_VNDR_WRKLST_SQL")
	public void createProjectManagementOfficeVendorWorklist(final DAOConnection daoConn,
							final QueryHandler queryHandler, final Connection con, 
							final Inputs inputs, final ColumnMap outputColumnMap)
										throws QueryException {
		
		PreparedStatement ps = null;
	  
		try {
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			// The statement has five placeholders for six columns. LAST_UPD_TS is set by
			// CURRENT_TIMESTAMP in the SQL, so it takes the database clock, not a caller value.
			ps = con.prepareStatement(INSERT_PMO_VNDR_WRKLST_SQL);
			ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));
			ps.setShort(2, properties.getShort("projectManagementOfficeVendorCode"));
			// The caller's lastUpdateSystemUserId is used only when the connection's user id is
			// "unknown" (in any case) and the input names it. Otherwise the connection's id is
			// written even if an input was supplied. A supplied input must not be null.
			if ("unknown".equalsIgnoreCase(getLastUpdateUserID()) &&
					properties.containsName("lastUpdateSystemUserId")) {
				checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
				ps.setString(3, properties.getString("lastUpdateSystemUserId"));
			}
			else {
			ps.setString(3, getLastUpdateUserID());
			}
			setValueOrNull(ps, 4, properties.getString("vodrManagerSystemUserId"), 1);
			setValueOrNull(ps, 5, properties.getObject("projectManagementOfficeVendorStatusCode"), 5);
			final int rows = ps.executeUpdate();
			queryHandler.insertComplete(null,
					true, rows, this, inputs);
		} catch (final SQLException sqle) {
			// Error code -803 is rethrown as InsertException; every other SQL error becomes
			// QueryException.
			if (sqle.getErrorCode() == -803) {
				throw new InsertException(sqle.getMessage(), sqle);
			}
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// This runs on success and on failure so the statement is always handed to closeAll.
			// Only the statement is passed; the connection stays with the DAOConnection.
			closeAll(null, ps, null);
		}
	}
	
	
	/**
	 * This selector is used to update project management office order vendor work list information
	 * 
	 * @param daoConn,
	 *            a DAO Connection
	 * @param queryHandler
	 * @param con,
	 *            a database connection allocated from the PoolManager. It is
	 *            managed by the DAOConnection
	 * @param inputs,
	 *            Object that has the input data
	 * @param outputColumnMap,
	 *            Object that will build output data
	 * @throws QueryException
	 */
	@QuerySelector(name = "updateProjectManagementOfficeVendorWorklist",
			operation = QueryMethod.updateObject)
	@InputQueryParams({
		// On update only the two keys are required. The optional inputs decide which columns join
		// the SET clause.
		@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
		@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT),
		@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING, optional = true),
		@QueryParam(name = "vodrManagerSystemUserId", type = ParamType.STRING, allowsNull = true,
		optional = true),
		@QueryParam(name = "projectManagementOfficeVendorStatusCode", type = ParamType.SHORT,
		allowsNull = true, optional = true)
    })
	@QueryDescription(
	" This selector is used to update nls project management office vendor work list information")
	@QuerySQL("UPDATE_PMO_VNDR_WRKLST_SQL")
	public void updateProjectManagementOfficeVendorWorklist(final DAOConnection daoConn, final QueryHandler queryHandler,
			final Connection con, final Inputs inputs, final ColumnMap outputColumnMap) throws QueryException {
		
		PreparedStatement ps = null;
		// count is the next placeholder index. It must advance in the same order the clauses are
		// appended below, or values land in the wrong columns.
		int count = 1;
		int optionalCount = 0;
		final StringBuilder query = new StringBuilder(UPDATE_PMO_VNDR_WRKLST_SQL);
		try {
			
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			
			if (properties.containsName("vodrManagerSystemUserId")) {
				optionalCount++;
				query.append(", VODR_MGR_SYSUSR_ID = ? ");
			}
			
			if (properties.containsName("projectManagementOfficeVendorStatusCode")) {
				optionalCount++;
				query.append(", PMO_VNDR_STAT_CD = ? ");
			}
			
			// This stops before any statement is prepared when neither optional input was given.
			// The update therefore never changes only the audit columns.
			if (optionalCount == 0) {
				throw new ValidationException("Atleast one input is needed in set clause",
						"vodrManagerSystemUserId , projectManagementOfficeVendorStatusCode ");
			}
			
			query.append("WHERE PMO_WRK_ORD_ID = ? AND PMO_VNDR_CD = ? ");
			
			ps = con.prepareStatement(query.toString());
			// Placeholders bind in append order. With both optional inputs: 1 user id, 2 manager
			// id, 3 status, 4 work order id, 5 vendor code. With only the status: 1 user id, 2
			// status, 3 work order id, 4 vendor code.
			if ("unknown".equalsIgnoreCase(getLastUpdateUserID()) &&
					properties.containsName("lastUpdateSystemUserId")) {
				checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
				ps.setString(count++, properties.getString("lastUpdateSystemUserId"));
			}
			else {
			ps.setString(count++, getLastUpdateUserID());
			}
		
			if (properties.containsName("vodrManagerSystemUserId")) {
				setValueOrNull(ps, count++, properties.getString("vodrManagerSystemUserId"), 1);
			}
			
			if (properties.containsName("projectManagementOfficeVendorStatusCode")) {
				setValueOrNull(ps, count++, properties.getObject("projectManagementOfficeVendorStatusCode"), 5);
			}
			
			ps.setInt(count++, properties.getInt("projectManagementOfficeWorkOrderId"));
			ps.setShort(count++, properties.getShort("projectManagementOfficeVendorCode"));
			
			final int rows = ps.executeUpdate();
			// Zero matched rows is treated as a failure. It is thrown before updateComplete, so
			// the handler is never told of success.
			if (rows == 0) {
				throw new UpdateException("No Rows Found");
			}
			queryHandler.updateComplete(null,
					true, rows, this, inputs);
		} catch (final SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}
	
	
	/**
	 * This selector allow to delete the record for the given project management office work order id and project management office vendor code
	 * 
	 * @param daoConn,
	 * 
	 *            a DAO Connection
	 * @param queryHandler
	 * @param con,
	 *            a database connection allocated from the PoolManager. It is
	 *            managed by the DAOConnection
	 * @param inputs,
	 *            Object that has the input data
	 * @param outputColumnMap,
	 *            Object that will build output data
	 * @throws QueryException
	 */

	@QuerySelector(name = "deleteProjectManagementOfficeVendorWorklist",
	operation = QueryMethod.deleteObject)
	@InputQueryParams({
			// Both keys are required, and the delete matches on the two together.
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT)
    })
	@QueryDescription("This selector deletes project management office work order vendor work list information for given inputs")
	@QuerySQL("DELETE_PMO_VNDR_WRKLST_SQL")
	public void deleteProjectManagementOfficeVendorWorklist(final DAOConnection daoConn, final QueryHandler queryHandler,
			final Connection con, final Inputs inputs, final ColumnMap outputColumnMap) throws QueryException {

		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			ps = con.prepareStatement(DELETE_PMO_VNDR_WRKLST_SQL);
			ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));
			ps.setShort(2, properties.getShort("projectManagementOfficeVendorCode"));
			// Zero deleted rows is not an error here; the count is passed to deleteComplete as it
			// is.
			final int rows = ps.executeUpdate();
			queryHandler.deleteComplete(null,
					true, rows, this, inputs);
		} catch (final SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}
}
