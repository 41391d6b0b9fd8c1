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
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * ProjectManagementOfficeWorkOrderAapprv class uses for queries data layer 
 * related to PMO_WRKORD_AAPPRV table
 * 
 * */
public class ProjectManagementOfficeWorkOrderAapprv extends AnnotatedQuery {
	
	/** SQL to insert project management office work order aapprv information */
	public static final String INSERT_PMO_WRKORD_AAPPRV_SQL = 
		"INSERT INTO PMO_WRKORD_AAPPRV ( PMO_WRK_ORD_ID," +
		"   SEQ_NBR," +
		"   LAST_UPD_SYSUSR_ID," +
		"   LAST_UPD_TS," +
		"   AAPPRV_SYSUSR_ID," +
		"   AAPPRV_FLG ) VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ?, ? )";
	
	/** SQL to update project management office work order aapprv information */
	public static final String UPDATE_PMO_WRKORD_AAPPRV_SQL = 
			"UPDATE PMO_WRKORD_AAPPRV SET LAST_UPD_SYSUSR_ID = ?," + 
			"     LAST_UPD_TS = CURRENT_TIMESTAMP ";
	
	/** delete nls project management office work order aapprv information for given inputs */
	public static final String DELETE_PMO_WRKORD_AAPPRV_SQL =
			"DELETE FROM PMO_WRKORD_AAPPRV" +
			" WHERE PMO_WRK_ORD_ID = ? ";
	
	/**
	 * This selector is used to create project management office order work order aapprv information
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
	@QuerySelector(name = "createProjectManagementOfficeWorkOrderAapprv",
			operation = QueryMethod.insertObject)
	@InputQueryParams({
			// The approver user id may be null but must be present. The flag is also checked for
			// null in code before it is converted.
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT),
			@QueryParam(name = "aapprvSystemUserId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "aapprvFlag", type = ParamType.BOOLEAN)
	})
	@QueryDescription(
	" This selector is used to insert nls project management office work order aapprv information")
	@QuerySQL("INSERT_PMO_WRKORD_AAPPRV_SQL")
	public void createProjectManagementOfficeWorkOrderAapprv(final DAOConnection daoConn,
			final QueryHandler queryHandler, final Connection con, 
			final Inputs inputs, final ColumnMap outputColumnMap)
												throws QueryException {
		
		PreparedStatement ps = null;
	  
		try {
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			// The statement has five placeholders for six columns. LAST_UPD_TS is set by
			// CURRENT_TIMESTAMP in the SQL, so it takes the database clock, not a caller value.
			ps = con.prepareStatement(INSERT_PMO_WRKORD_AAPPRV_SQL);
			ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));
			ps.setShort(2, properties.getShort("sequenceNumber"));
			// The caller's lastUpdateSystemUserId is used only when the connection's user id is
			// "unknown" (in any case) and the input names it. Otherwise the connection's id is
			// written. A supplied input must not be null.
			if ("unknown".equalsIgnoreCase(getLastUpdateUserID()) && 
					properties.containsName("lastUpdateSystemUserId")) {
				checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
				ps.setString(3, properties.getString("lastUpdateSystemUserId"));
			}
			else {
			ps.setString(3, getLastUpdateUserID());
			}
			setValueOrNull(ps, 4, properties.getString("aapprvSystemUserId"), 1);
			// The null check comes before toFlag, so a null flag is rejected before conversion.
			// The column is bound with the string toFlag returns.
			checkPropertyIsNull("aapprvFlag", properties.getBoolean("aapprvFlag"));
			ps.setString(5, (TechnologyInformationSystemsUtil.toFlag(properties.getBoolean("aapprvFlag"))));
			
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
			closeAll(null, ps, null);
		}
	}
	
	
	/**
	 * This selector is used to update project management office order work order aapprv information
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
	@QuerySelector(name = "updateProjectManagementOfficeWorkOrderAapprv",
			operation = QueryMethod.updateObject)
	@InputQueryParams({
		// The row is matched on work order id and sequenceNumber together. The optional inputs
		// decide which columns join the SET clause.
		@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
		@QueryParam(name = "sequenceNumber", type = ParamType.SHORT),
		@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING, optional = true),
		@QueryParam(name = "aapprvSystemUserId", type = ParamType.STRING, allowsNull = true, optional = true),
		@QueryParam(name = "aapprvFlag", type = ParamType.BOOLEAN, optional = true)
    })

	@QueryDescription(" This selector is used to update nls project management office work order aapprv information")
	@QuerySQL("UPDATE_PMO_WRKORD_AAPPRV_SQL")
	public void updateProjectManagementOfficeWorkOrderAapprv(final DAOConnection daoConn, final QueryHandler queryHandler,
			final Connection con, final Inputs inputs, final ColumnMap outputColumnMap) throws QueryException {
		
		PreparedStatement ps = null;
		final StringBuilder query = new StringBuilder(UPDATE_PMO_WRKORD_AAPPRV_SQL);
		int count = 1;
		int optionalCount = 0;
		try {
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			if (properties.containsName("aapprvSystemUserId")) {
				optionalCount++;
				query.append(", AAPPRV_SYSUSR_ID = ? ");
			}
			
			// A null flag is rejected here, while the query is still being built and before any
			// statement is prepared.
			if (properties.containsName("aapprvFlag")) {
				optionalCount++;
				checkPropertyIsNull("aapprvFlag", properties.getBoolean("aapprvFlag"));
				query.append(", AAPPRV_FLG = ? ");
			}
			
			// This stops when neither optional input was given, so the update never changes only
			// the audit columns.
			if (optionalCount == 0) {
				throw new ValidationException("Atleast one input is needed in set clause",
						"aapprvSystemUserId , aapprvFlag ");
			}
			
			query.append("WHERE PMO_WRK_ORD_ID = ? AND SEQ_NBR = ? ");
			
			ps = con.prepareStatement(query.toString());
			// Placeholders bind in append order. With both optional inputs: 1 user id, 2 approver
			// id, 3 flag, 4 work order id, 5 sequence number. With only the flag: 1 user id, 2
			// flag, 3 work order id, 4 sequence number.
			if ("unknown".equalsIgnoreCase(getLastUpdateUserID()) && 
					properties.containsName("lastUpdateSystemUserId")) {
				checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
				ps.setString(count++, properties.getString("lastUpdateSystemUserId"));
			}
			else {
			ps.setString(count++, getLastUpdateUserID());
			}
			 
			if (properties.containsName("aapprvSystemUserId")) {
				setValueOrNull(ps, count++, properties.getObject("aapprvSystemUserId"), 1);
			}
				
			if (properties.containsName("aapprvFlag")) {
				
				ps.setString(count++, (TechnologyInformationSystemsUtil.toFlag(properties.getBoolean("aapprvFlag"))));
			}
			
			ps.setInt(count++, properties.getInt("projectManagementOfficeWorkOrderId"));
			ps.setShort(count++, properties.getShort("sequenceNumber"));
			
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
	 * This selector allow to delete the record for the given project management office work order id 
	 * and sequence number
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

	@QuerySelector(name = "deleteProjectManagementOfficeWorkOrderAapprv",
	operation = QueryMethod.deleteObject)
	@InputQueryParams({
			// sequenceNumber is optional on delete. Without it, every row for the work order id is
			// removed.
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT, optional = true)
    })
	@QueryDescription("This selector deletes project management office work order vendor work list information for given inputs")
	@QuerySQL("DELETE_PMO_WRKORD_AAPPRV_SQL")
	public void deleteProjectManagementOfficeWorkOrderAapprv(final DAOConnection daoConn, final QueryHandler queryHandler,
			final Connection con, final Inputs inputs, final ColumnMap outputColumnMap) throws QueryException {

		PreparedStatement ps = null;
		final StringBuilder query = new StringBuilder(DELETE_PMO_WRKORD_AAPPRV_SQL);
		try {
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			
			// This clause and the bind below test the same input, so placeholder 2 exists exactly
			// when it is bound.
			if (properties.containsName("sequenceNumber")) {
				query.append(" AND SEQ_NBR = ? ");
			}
			
			 ps = con.prepareStatement(query.toString());
			 ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));
			
			if (properties.containsName("sequenceNumber")) {
				ps.setShort(2, properties.getShort("sequenceNumber"));
			}
			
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
