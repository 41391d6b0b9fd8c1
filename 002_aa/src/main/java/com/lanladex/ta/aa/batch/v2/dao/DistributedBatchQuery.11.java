package com.lanladex.ta.aa.batch.v2.dao;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.MapDef;
import com.lanladex.ta.aa.dao.annotations.MapQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QualifierQueryParams;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.MapStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

/**
 * Selectors for the BTH_SESS_PARM and BTH_PRCSS_LOG tables. Each one binds its values from the
 * inputs NVStream on the caller's Connection, reports the affected row count to the QueryHandler,
 * and closes its statement in finally. Each one wraps SQLException in QueryException, or in
 * InsertException for the duplicate codes handled in createBatchProcessLog.
 */
public class DistributedBatchQuery extends AnnotatedQuery
{
	/**
	 * This selector removes a batch session parameter
	 * 
	 * @param daoConn - the DAOConnection
	 * @param queryHandler - the QueryHandler
	 * @param conn - the Connection
	 * @param inputs - the Inputs
	 * @param outputColumnMap - the ColumnMap for output
	 */
	@QuerySelector(
			name = "deleteBatchSessionParameter",
			operation = QueryMethod.deleteObject
	)
	@InputQueryParams(
	{ 
		@QueryParam(name = "applicationName", type = ParamType.STRING),
		@QueryParam(name = "sequenceNumber", type = ParamType.SHORT)
	}
	)
	@QuerySQL("DELETE_BTH_SESS_PARM_SQL1")
	@QueryDescription("This selector removes a batch session parameter")
	public void deleteBatchSessionParameter(final DAOConnection daoConn, final QueryHandler queryHandler, final Connection conn, final Inputs inputs, final ColumnMap outputColumnMap)
			throws QueryException
	{
		PreparedStatement ps = null;

		try
		{
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			ps= conn.prepareStatement("DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND SEQ_NBR = ?");
			
			// applicationName is checked before binding; sequenceNumber is bound without a null
			// check.
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			
			ps.setShort(2, properties.getShort("sequenceNumber"));
		
			final int rows = ps.executeUpdate();
			
			// Success is always reported as true. A delete that matched no row still completes
			// normally, with rows equal to 0.
			queryHandler.deleteComplete(null, true, rows, this, inputs);
		}
		catch (final SQLException sqle)
		{
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			closeAll(null, ps, null);
		}
	}

	/**
	 * This selector removes all batch session parameter(s) for a given application
	 * 
	 * @param daoConn - the DAOConnection
	 * @param queryHandler - the QueryHandler
	 * @param conn - the Connection
	 * @param inputs - the Inputs
	 * @param outputColumnMap - the ColumnMap for output
	 */
	@QuerySelector(
			name = "deleteAllBatchSessionParameters",
			operation = QueryMethod.deleteObject
	)
	@InputQueryParams(@QueryParam(name = "applicationName", type = ParamType.STRING))
	@QuerySQL("DELETE_BTH_SESS_PARM_SQL2")
	@QueryDescription("This selector removes all batch session parameter(s) for a given application")
	public void deleteAllBatchSessionParameters(final DAOConnection daoConn, final QueryHandler queryHandler, final Connection conn, final Inputs inputs,
			final ColumnMap outputColumnMap) throws QueryException
	{
		PreparedStatement ps = null;

		try
		{
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			// Removes every parameter row for the application in one statement; the row count can
			// be 0 or many.
			ps= conn.prepareStatement("DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ?");
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			
			final int rows = ps.executeUpdate();
			
			// As in the single delete, matching nothing is not an error; the caller sees rows
			// equal to 0.
			queryHandler.deleteComplete(null, true, rows, this, inputs);
		}
		catch (final SQLException sqle)
		{
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			closeAll(null, ps, null);
		}
	}	

	/**
	 * This selector removes a batch session parameter where it still matches the old entry values
	 * 
	 * @param daoConn - the DAOConnection
	 * @param queryHandler - the QueryHandler
	 * @param conn - the Connection
	 * @param inputs - the Inputs
	 * @param outputColumnMap - the ColumnMap for output
	 */
	@QuerySelector(
			name = "deleteMatchingBatchSessionParameter",
			operation = QueryMethod.deleteObject

	)
	@InputQueryParams(
	{
		@QueryParam(name = "applicationName", type = ParamType.STRING),
		@QueryParam(name = "attributeName", type = ParamType.STRING),
		@QueryParam(name = "attributeValue", type = ParamType.STRING, allowsNull = true),
	}
	)
	@QuerySQL(
	{
		"DELETE_MATCHING_BTH_SESS_PARM_SQL_1",
		"DELETE_MATCHING_BTH_SESS_PARM_SQL_2"
	})
	@QueryDescription("This selector removes a batch session parameter where it still matches the old entry values")
	public void deleteMatchingBatchSessionParameter(final DAOConnection daoConn, final QueryHandler queryHandler, final Connection conn, final Inputs inputs,
			final ColumnMap outputColumnMap) throws QueryException
	{
		PreparedStatement ps = null;
		try
		{
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			final String attrValue = properties.getString("attributeValue");
			// Comparing ATTR_VAL with = ? against NULL never matches a row, so a null
			// attributeValue switches to an IS NULL statement. That statement has only two
			// placeholders.
			if (attrValue != null)
			{
				ps= conn.prepareStatement("DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND ATTR_NM = ? AND ATTR_VAL = ?");
			}
			else
			{
				ps= conn.prepareStatement("DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND ATTR_NM = ? AND ATTR_VAL IS NULL");
			}

			
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			
			checkPropertyIsNull("attributeName", properties.getString("attributeName"));
			ps.setString(2, properties.getString("attributeName"));
			
			// Parameter 3 exists only in the non-null statement. Binding it for the IS NULL form
			// would point at a placeholder that is not there.
			if (attrValue != null)
			{
				ps.setString(3, attrValue);
			}
			
			// When attributeValue was supplied, a row is deleted only while it still holds that
			// exact value. Rows that have since changed are left alone and rows is 0.
			final int rows = ps.executeUpdate();
			
			queryHandler.deleteComplete(null, true, rows, this, inputs);
		}
		catch (final SQLException sqle)
		{
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			closeAll(null, ps, null);
		}
	}

	/**
	 * This is a create selector for the BTH_PRCSS_LOG table
	 * 
	 * @param daoConn - the DAOConnection
	 * @param queryHandler - the QueryHandler
	 * @param conn - the Connection
	 * @param inputs - the Inputs
	 * @param outputColumnMap - the ColumnMap for output
	 */
	@QuerySelector(
			name = "createBatchProcessLog",
			operation = QueryMethod.insertObject
	)
	@InputQueryParams(
	{ 
			@QueryParam(name = "batchSubmissionSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "creationTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "batchRunStartTimestamp", type = ParamType.TIMESTAMP, allowsNull=true),
			@QueryParam(name = "batchRunEndTimestamp", type = ParamType.TIMESTAMP, allowsNull=true),
			@QueryParam(name = "id", type = ParamType.STRING),
			@QueryParam(name = "applicationName", type = ParamType.STRING),
			@QueryParam(name = "batchExitIndicator", type = ParamType.SHORT, allowsNull=true),
			@QueryParam(name = "maxRetries", type = ParamType.SHORT),
			@QueryParam(name = "hostName", type = ParamType.STRING),
			@QueryParam(name = "portSecure", type = ParamType.BOOLEAN),
			@QueryParam(name = "portNumber", type = ParamType.INT),
			@QueryParam(name = "parentId", type = ParamType.STRING, allowsNull=true),
			@QueryParam(name = "parentApplicationName", type = ParamType.STRING, allowsNull=true),
			@QueryParam(name = "batchJobName", type = ParamType.STRING, allowsNull=true),
			@QueryParam(name = "priority", type = ParamType.BIGDECIMAL)
	})
	@QuerySQL("INSERT_BTH_PRCSS_LOG_SQL")
	@QueryDescription("This is a create selector for the BTH_PRCSS_LOG table")
	@QualifierQueryParams(@QueryParam(name = "returnGeneratedKey", type = ParamType.BOOLEAN))
	@MapQueryParams(@MapDef(name = "primaryKeys", target = ParamTarget.TARGET,
			value = @QueryParam(name="batchLogId", type = ParamType.INT)))
	@OutputTarget(@QueryParam(name = "primaryKeys", type = ParamType.MAP))
	@UsesTarget
	public void createBatchProcessLog(final DAOConnection daoConn, final QueryHandler queryHandler, final Connection conn, final Inputs inputs,
			final ColumnMap outputColumnMap) throws QueryException
	{
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try
		{
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			final NVStream qualifiers = inputs.getSelector().getQualifiers();
			// A missing returnGeneratedKey qualifier counts as false, so no key is requested or
			// returned.
			final boolean returnKey = qualifiers.containsName("returnGeneratedKey") && qualifiers.getBoolean("returnGeneratedKey");
			
			if (returnKey)
			{
				if (isDB2Driver(conn))
				{
					// BTH_LOG_ID is not listed in this statement, so its value comes from the
					// table itself. With returnGeneratedKey it is read back through
					// getGeneratedKeys after the insert.
					ps = conn.prepareStatement("INSERT INTO BTH_PRCSS_LOG ( "
							+ "LAST_UPD_PGM_ID, "
							+ "  LAST_UPD_TS, "
							+ "  BTH_SUBM_SYSUSR_ID, "
							+ "  BTH_SUBM_TS, "
							+ "  BTH_RUN_START_TS, "
							+ "  BTH_RUN_END_TS, "
							+ "  BTH_SESS_ID, "
							+ "  BTH_APPL_NM, "
							+ "  BTH_EXIT_IND, "
							+ "  RETRY_CNT, "
							+ "  GRID_HOST_NM, "
							+ "  PORT_SCR_FLG, "
							+ "  PORT_NBR, "
							+ "  PRNT_BTH_SESS_ID, "
							+ "  PRNT_BTH_APPL_NM, "
							+ "  BTH_JOB_NM, "
							+ "  SESS_PRI_NBR "
							+ ") VALUES ( "
							+ "?, "
							+ "CURRENT_TIMESTAMP, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "? "
							+ ")", Statement.RETURN_GENERATED_KEYS);
				}
				else if(isOracleDriver(conn))
				{
					ps = conn.prepareStatement("INSERT INTO BTH_PRCSS_LOG ( "
							+ "BTH_LOG_ID, "
							+ "  LAST_UPD_PGM_ID, "
							+ "  LAST_UPD_TS, "
							+ "  BTH_SUBM_SYSUSR_ID, "
							+ "  BTH_SUBM_TS, "
							+ "  BTH_RUN_START_TS, "
							+ "  BTH_RUN_END_TS, "
							+ "  BTH_SESS_ID, "
							+ "  BTH_APPL_NM, "
							+ "  BTH_EXIT_IND, "
							+ "  RETRY_CNT, "
							+ "  GRID_HOST_NM, "
							+ "  PORT_SCR_FLG, "
							+ "  PORT_NBR, "
							+ "  PRNT_BTH_SESS_ID, "
							+ "  PRNT_BTH_APPL_NM, "
							+ "  BTH_JOB_NM, "
							+ "  SESS_PRI_NBR "
							+ ") VALUES ( "
							+ "BTH_PRCSS_LOG_SEQ.NEXTVAL, "
							+ "?, "
							+ "CURRENT_TIMESTAMP, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "? "
							+ ")", Statement.RETURN_GENERATED_KEYS);
				}
				else if(isMySQLDriver(conn))
				{
					ps = conn.prepareStatement("INSERT INTO BTH_PRCSS_LOG ( "
							+ "LAST_UPD_PGM_ID, "
							+ "  LAST_UPD_TS, "
							+ "  BTH_SUBM_SYSUSR_ID, "
							+ "  BTH_SUBM_TS, "
							+ "  BTH_RUN_START_TS, "
							+ "  BTH_RUN_END_TS, "
							+ "  BTH_SESS_ID, "
							+ "  BTH_APPL_NM, "
							+ "  BTH_EXIT_IND, "
							+ "  RETRY_CNT, "
							+ "  GRID_HOST_NM, "
							+ "  PORT_SCR_FLG, "
							+ "  PORT_NBR, "
							+ "  PRNT_BTH_SESS_ID, "
							+ "  PRNT_BTH_APPL_NM, "
							+ "  BTH_JOB_NM, "
							+ "  SESS_PRI_NBR "
							+ ") VALUES ( "
							+ "?, "
							+ "CURRENT_TIMESTAMP, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "? "
							+ ")", Statement.RETURN_GENERATED_KEYS);
				}
				else
				{
					// Any driver not recognised as DB2, Oracle or MySQL gets this statement, which
					// writes CURRENT into LAST_UPD_TS instead of CURRENT_TIMESTAMP.
					ps = conn.prepareStatement("INSERT INTO BTH_PRCSS_LOG ( "
							+ "LAST_UPD_PGM_ID, "
							+ "  LAST_UPD_TS, "
							+ "  BTH_SUBM_SYSUSR_ID, "
							+ "  BTH_SUBM_TS, "
							+ "  BTH_RUN_START_TS, "
							+ "  BTH_RUN_END_TS, "
							+ "  BTH_SESS_ID, "
							+ "  BTH_APPL_NM, "
							+ "  BTH_EXIT_IND, "
							+ "  RETRY_CNT, "
							+ "  GRID_HOST_NM, "
							+ "  PORT_SCR_FLG, "
							+ "  PORT_NBR, "
							+ "  PRNT_BTH_SESS_ID, "
							+ "  PRNT_BTH_APPL_NM, "
							+ "  BTH_JOB_NM, "
							+ "  SESS_PRI_NBR "
							+ ") VALUES ( "
							+ "?, "
							+ "CURRENT, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "? "
							+ ")", Statement.RETURN_GENERATED_KEYS);
				}
			}
			else
			{
				if (isDB2Driver(conn))
				{
					ps = conn.prepareStatement("INSERT INTO BTH_PRCSS_LOG ( "
							+ "LAST_UPD_PGM_ID, "
							+ "  LAST_UPD_TS, "
							+ "  BTH_SUBM_SYSUSR_ID, "
							+ "  BTH_SUBM_TS, "
							+ "  BTH_RUN_START_TS, "
							+ "  BTH_RUN_END_TS, "
							+ "  BTH_SESS_ID, "
							+ "  BTH_APPL_NM, "
							+ "  BTH_EXIT_IND, "
							+ "  RETRY_CNT, "
							+ "  GRID_HOST_NM, "
							+ "  PORT_SCR_FLG, "
							+ "  PORT_NBR, "
							+ "  PRNT_BTH_SESS_ID, "
							+ "  PRNT_BTH_APPL_NM, "
							+ "  BTH_JOB_NM, "
							+ "  SESS_PRI_NBR "
							+ ") VALUES ( "
							+ "?, "
							+ "CURRENT_TIMESTAMP, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "? "
							+ ")");
				}
				else if(isOracleDriver(conn))
				{
					ps = conn.prepareStatement("INSERT INTO BTH_PRCSS_LOG ( "
							+ "BTH_LOG_ID, "
							+ "  LAST_UPD_PGM_ID, "
							+ "  LAST_UPD_TS, "
							+ "  BTH_SUBM_SYSUSR_ID, "
							+ "  BTH_SUBM_TS, "
							+ "  BTH_RUN_START_TS, "
							+ "  BTH_RUN_END_TS, "
							+ "  BTH_SESS_ID, "
							+ "  BTH_APPL_NM, "
							+ "  BTH_EXIT_IND, "
							+ "  RETRY_CNT, "
							+ "  GRID_HOST_NM, "
							+ "  PORT_SCR_FLG, "
							+ "  PORT_NBR, "
							+ "  PRNT_BTH_SESS_ID, "
							+ "  PRNT_BTH_APPL_NM, "
							+ "  BTH_JOB_NM, "
							+ "  SESS_PRI_NBR "
							+ ") VALUES ( "
							+ "BTH_PRCSS_LOG_SEQ.NEXTVAL, "
							+ "?, "
							+ "CURRENT_TIMESTAMP, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "? "
							+ ")");
				}
				else if(isMySQLDriver(conn))
				{
					ps = conn.prepareStatement("INSERT INTO BTH_PRCSS_LOG ( "
							+ "LAST_UPD_PGM_ID, "
							+ "  LAST_UPD_TS, "
							+ "  BTH_SUBM_SYSUSR_ID, "
							+ "  BTH_SUBM_TS, "
							+ "  BTH_RUN_START_TS, "
							+ "  BTH_RUN_END_TS, "
							+ "  BTH_SESS_ID, "
							+ "  BTH_APPL_NM, "
							+ "  BTH_EXIT_IND, "
							+ "  RETRY_CNT, "
							+ "  GRID_HOST_NM, "
							+ "  PORT_SCR_FLG, "
							+ "  PORT_NBR, "
							+ "  PRNT_BTH_SESS_ID, "
							+ "  PRNT_BTH_APPL_NM, "
							+ "  BTH_JOB_NM, "
							+ "  SESS_PRI_NBR "
							+ ") VALUES ( "
							+ "?, "
							+ "CURRENT_TIMESTAMP, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "? "
							+ ")");
				}
				else
				{
					ps = conn.prepareStatement("INSERT INTO BTH_PRCSS_LOG ( "
							+ "LAST_UPD_PGM_ID, "
							+ "  LAST_UPD_TS, "
							+ "  BTH_SUBM_SYSUSR_ID, "
							+ "  BTH_SUBM_TS, "
							+ "  BTH_RUN_START_TS, "
							+ "  BTH_RUN_END_TS, "
							+ "  BTH_SESS_ID, "
							+ "  BTH_APPL_NM, "
							+ "  BTH_EXIT_IND, "
							+ "  RETRY_CNT, "
							+ "  GRID_HOST_NM, "
							+ "  PORT_SCR_FLG, "
							+ "  PORT_NBR, "
							+ "  PRNT_BTH_SESS_ID, "
							+ "  PRNT_BTH_APPL_NM, "
							+ "  BTH_JOB_NM, "
							+ "  SESS_PRI_NBR "
							+ ") VALUES ( "
							+ "?, "
							+ "CURRENT, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "?, "
							+ "? "
							+ ")");
				}
			}
			
			// Every INSERT variant above fills LAST_UPD_TS with a literal, and the Oracle variant
			// also fills BTH_LOG_ID with a literal. That keeps placeholders 1 to 16 in the same
			// column order across all eight statements, so this single binding sequence serves
			// each of them. A column added to one variant must be added to all of them, at the
			// same position.
			ps.setString(1, getLastUpdateUserID());

			checkPropertyIsNull("batchSubmissionSystemUserId", properties.getString("batchSubmissionSystemUserId"));
			ps.setString(2, properties.getString("batchSubmissionSystemUserId"));

			checkPropertyIsNull("creationTimestamp", properties.getTimestamp("creationTimestamp"));
			ps.setTimestamp(3, properties.getTimestamp("creationTimestamp"));

			// The allowsNull inputs go through setValueOrNull with an explicit SQL type. A null
			// then becomes a typed NULL, not a failed setTimestamp or setString.
			setValueOrNull(ps, 4, properties.getTimestamp("batchRunStartTimestamp"), Types.TIMESTAMP);

			setValueOrNull(ps, 5, properties.getTimestamp("batchRunEndTimestamp"), Types.TIMESTAMP);

			checkPropertyIsNull("id", properties.getString("id"));
			ps.setString(6, properties.getString("id"));

			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(7, properties.getString("applicationName"));

			// batchExitIndicator is read with getObject, not getShort, so an absent value can be
			// bound as SQL NULL of type SMALLINT.
			setValueOrNull(ps, 8, properties.getObject("batchExitIndicator"), Types.SMALLINT);

			ps.setShort(9, properties.getShort("maxRetries"));

			checkPropertyIsNull("hostName", properties.getString("hostName"));
			ps.setString(10, properties.getString("hostName"));

			// portSecure is a Boolean object. It is checked before booleanValue() because unboxing
			// null throws NullPointerException.
			final Boolean portSecure = properties.getBoolean("portSecure");
			checkPropertyIsNull("portSecure", portSecure);

			// PORT_SCR_FLG stores the flag as "Y" or "N", not as a boolean column.
			ps.setString(11, portSecure.booleanValue() ? "Y" : "N");
			ps.setInt(12, properties.getInt("portNumber"));

			setValueOrNull(ps, 13, properties.getString("parentId"), Types.VARCHAR);

			setValueOrNull(ps, 14, properties.getString("parentApplicationName"), Types.VARCHAR);

			setValueOrNull(ps, 15, properties.getString("batchJobName"), Types.VARCHAR);

			ps.setBigDecimal(16, properties.getBigDecimal("priority"));

			// rows is 1 for a successful single insert.
			final int rows = ps.executeUpdate();

			MapStream primaryKeysStream = null;

			// If no generated-key row comes back, primaryKeys maps to an empty map, not null.
			// Without returnKey, insertComplete receives a null stream.
			if (returnKey)
			{
				// 1 element: batchLogId
				final Map<String, Object> keys = new HashMap<String, Object>(1);

				// The driver checks here must classify the connection the same way as the prepare
				// step above. MySQL and unrecognised drivers both fall through to
				// getGeneratedKeys.
				if (isDB2Driver(conn))
				{
					rs = ps.getGeneratedKeys();
					if (rs.next())
					{
						keys.put("batchLogId", rs.getObject(1));
					}					
				}
				else if(isOracleDriver(conn))
				{
					// Oracle's key is read back as BTH_PRCSS_LOG_SEQ.CURRVAL instead of through
					// getGeneratedKeys. CURRVAL holds the value this session's NEXTVAL just drew,
					// so this query must run on the same connection and after executeUpdate.
					PreparedStatement ps2= conn.prepareStatement("select BTH_PRCSS_LOG_SEQ.CURRVAL FROM DUAL");
					try
					{
						rs = ps2.executeQuery();
						if (rs.next())
						{
							keys.put("batchLogId", rs.getObject(1));
						}
					}
					finally
					{
						ps2.close();
					}
				}
				else
				{
					rs = ps.getGeneratedKeys();
					if (rs.next())
					{
						keys.put("batchLogId", rs.getObject(1));
					}					
				}
				
				primaryKeysStream = new MapStream();
				// "primaryKeys" and "batchLogId" must match the @OutputTarget and @MapDef names on
				// this method, or the key will not reach the declared output.
				primaryKeysStream.put("primaryKeys", keys);
			}

			queryHandler.insertComplete(primaryKeysStream, true, rows, this, inputs);
		}
		catch(final SQLException sqle)
		{
			// Only these four vendor error codes become InsertException. Every other SQLException
			// from the insert, including failures while reading the key back, is rethrown as
			// QueryException.
			if (sqle.getErrorCode() == 1062 || sqle.getErrorCode() == -803 || sqle.getErrorCode()==-239 || sqle.getErrorCode() == 1)
			{
				throw new InsertException(sqle.getMessage(), sqle);
			}
			else
			{
				throw new QueryException(sqle.getMessage(), sqle);
			}
		}
		finally
		{
			// rs may hold either the generated-keys result or the Oracle CURRVAL result. Both are
			// closed here together with the insert statement.
			closeAll(rs, ps, null);
		}
	}	
	
	/**
	 * This is a  delete selector for the BTH_PRCSS_LOG table on BTH_LOG_ID 
	 * 
	 * @param daoConn - the DAOConnection
	 * @param queryHandler - the QueryHandler
	 * @param conn - the Connection
	 * @param inputs - the Inputs
	 * @param outputColumnMap - the ColumnMap for output
	 */
	@QuerySelector(
			name = "deleteProcessLogEntry",
			operation = QueryMethod.deleteObject
	)
	@InputQueryParams(@QueryParam(name = "batchLogId", type = ParamType.INT))
	@QuerySQL("DELETE_BTH_PRCSS_LOG_SQL")
	@QueryDescription("This is a  delete selector for the BTH_PRCSS_LOG table on BTH_LOG_ID ")
	public void deleteProcessLogEntry(final DAOConnection daoConn, final QueryHandler queryHandler, final Connection conn, final Inputs inputs,
			final ColumnMap outputColumnMap) throws QueryException
	{
		PreparedStatement ps = null;
		try
		{
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			ps= conn.prepareStatement("DELETE FROM BTH_PRCSS_LOG WHERE BTH_LOG_ID = ?");
			// The row is chosen by BTH_LOG_ID alone, the key returned by createBatchProcessLog.
			ps.setInt(1, properties.getInt("batchLogId"));
			final int rows = ps.executeUpdate();
			queryHandler.deleteComplete(null, true, rows, this, inputs);
		}
		catch (final SQLException sqle)
		{
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			closeAll(null, ps, null);
		}
	}

}
