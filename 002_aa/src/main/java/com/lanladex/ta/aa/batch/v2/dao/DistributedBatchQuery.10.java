package com.lanladex.ta.aa.batch.v2.dao;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QualifierQueryParams;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.QueryTimeoutException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Timestamp;

/**
 * Selectors that read, create, update and delete batch checkpoint and
 * batch session parameter rows.
 */
public class DistributedBatchQuery extends AnnotatedQuery {
	
	/**
	 * This selector removes all batch checkpoint entries for a given job.
	 */
	 @QuerySelector(
		 name="deleteAllBatchCheckpoints",
		 operation=QueryMethod.deleteObject
	 )
	 @InputQueryParams ({
		 @QueryParam( name="id", type=ParamType.STRING),
		 @QueryParam(name="applicationName", type=ParamType.STRING)
	 })
	 @QuerySQL ("DELETE_BTH_CKPT_SQL2")
	 @QueryDescription("This selector removes all batch checkpoint entries for a given job")
	 public void deleteAllBatchCheckpoints(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
		Inputs inputs, ColumnMap outputColumnMap)throws QueryException{
		
		PreparedStatement ps = null;
			
		try {
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			//prepare the sql
			ps = conn.prepareStatement("DELETE FROM BTH_CKPT WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ?");
			//set params
			checkPropertyIsNull("id", properties.getString("id"));
			ps.setString( 
				1, 
				properties.getString("id")
			);
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString( 
				2, 
				properties.getString("applicationName")
			);

			//execute the SQL
			int rows = ps.executeUpdate();
			// Unlike the updates, deleting zero rows is not an error, so deleteComplete is
			// reported even when no checkpoints existed.
			queryHandler.deleteComplete(null, true, rows, this, inputs); 
				
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	 }
    
	/**
	 * Reads all checkpoint entry primary keys with no corresponding JOB entry.
	 */
	@QuerySelector(
		name="readCkptSessionsWithoutJobEntry",
		operation=QueryMethod.getResult
	)
	@InputQueryParams ({
		@QueryParam( name="applicationName", type=ParamType.STRING)
	})
	@OutputQueryParams ({
		@QueryParam(name="id", type=ParamType.STRING)
	})
	@ColMap ({
		@Mapping (name="id", column="BTH_SESS_ID")
	})
	@QuerySQL (
		"SELECT_BTH_CKPT_NOJOB_SQL"
	)
	@QueryDescription("This selector reads all the checkpoint entry primary keys with no corresponding JOB entry")
	public void readCkptSessionsWithoutJobEntry(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap)throws QueryException{
			
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
			
		try {	
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			//prepare the sql
			StringBuilder buf = new StringBuilder("SELECT DISTINCT a.BTH_SESS_ID FROM bth_ckpt a WHERE a.BTH_APPL_NM = ? AND a.BTH_SESS_ID not in (SELECT b.BTH_SESS_ID FROM BTH_SESS b  WHERE b.BTH_APPL_NM = a.BTH_APPL_NM  AND b.BTH_SESS_ID = a.BTH_SESS_ID) ");
			// "WITH UR" is DB2's uncommitted-read clause and is appended only for DB2 drivers,
			// which other databases would reject. Results may include rows from transactions that
			// have not committed.
			if (isDB2Driver(conn))
				buf.append("WITH UR ");
			ps = conn.prepareStatement(buf.toString());
			//set params
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			//execute the SQL
			rs = ps.executeQuery();
			// The stream wraps the open ResultSet, and closeAll in the finally block runs as soon
			// as handleResults returns. Rows must therefore be consumed inside the handler.
			results = new ResultsStream( inputs, rs, outputColumnMap );
			queryHandler.handleResults(results, this, inputs); 
				
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, results);
		}
	}
	
	/**
	 * Reads a batch session parameter for a given application.
	 */
	@QuerySelector(
		name="readBatchSessionParameter",
		operation=QueryMethod.getResult
	)
	@InputQueryParams ({
		@QueryParam( name="applicationName", type=ParamType.STRING),
		@QueryParam( name="sequenceNumber", type=ParamType.SHORT)
	})
	@OutputQueryParams ({
		@QueryParam(name="lastUpdateSystemUserId", type=ParamType.STRING),
		@QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP),
		@QueryParam(name="attributeName", type=ParamType.STRING),
		@QueryParam(name="attributeValue", type=ParamType.STRING, allowsNull=true)
	})
	@ColMap ({
		@Mapping (name="lastUpdateSystemUserId", column="LAST_UPD_SYSUSR_ID"),
		@Mapping (name="lastUpdateTimestamp", column="LAST_UPD_TS"),
		@Mapping (name="attributeName", column="ATTR_NM"),
		@Mapping (name="attributeValue", column="ATTR_VAL")
	})
	@QuerySQL (
		"SELECT_BTH_SESS_PARM_SQL1"
	)
	@QueryDescription("This selector reads a batch session parameter for a given application")
	public void readBatchSessionParameter(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap)throws QueryException{
			
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;	
		try {	
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			//prepare the sql
			StringBuilder buf = new StringBuilder("SELECT LAST_UPD_SYSUSR_ID,        LAST_UPD_TS,        ATTR_NM,        ATTR_VAL FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND SEQ_NBR = ? ");
			// The uncommitted-read clause is added only on DB2 connections, as in the other read
			// selectors.
			if (isDB2Driver(conn))
				buf.append("WITH UR ");
			ps = conn.prepareStatement(buf.toString());
			//set params
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			ps.setShort(2, properties.getShort("sequenceNumber"));
			//execute the SQL
			rs = ps.executeQuery();
			// The stream is closed right after handleResults returns, so the handler must read any
			// matching row before then.
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );
			queryHandler.handleResults(resultsStream, this, inputs); 
				
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}
	}
	
	/**
	 * Reads all batch session parameter(s) for a given application.
	 */
	@QuerySelector(
		name="readAllBatchSessionParameters",
		operation=QueryMethod.getResult
	)
	@InputQueryParams ({
		@QueryParam( name="applicationName", type=ParamType.STRING),
		@QueryParam( name="maximumTimestamp", type=ParamType.TIMESTAMP, optional=true),
		@QueryParam( name="minimumTimestamp", type=ParamType.TIMESTAMP, optional=true)
	})
	@QualifierQueryParams(
		@QueryParam(name="timeoutSeconds", type=ParamType.INT, optional=true)
	)
	@OutputQueryParams ({
		@QueryParam(name="sequenceNumber", type=ParamType.SHORT),
		@QueryParam(name="lastUpdateSystemUserId", type=ParamType.STRING),
		@QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP),
		@QueryParam(name="attributeName", type=ParamType.STRING),
		@QueryParam(name="attributeValue", type=ParamType.STRING, allowsNull=true)
	})
	@ColMap ({
		@Mapping (name="sequenceNumber", column="SEQ_NBR"),
		@Mapping (name="lastUpdateSystemUserId", column="LAST_UPD_SYSUSR_ID"),
		@Mapping (name="lastUpdateTimestamp", column="LAST_UPD_TS"),
		@Mapping (name="attributeName", column="ATTR_NM"),
		@Mapping (name="attributeValue", column="ATTR_VAL")
	})
	@QuerySQL ({
		"SELECT_BTH_SESS_PARM_SQL2",
		"SELECT_BTH_SESS_PARM_LASTUPD_SQL",
		"SELECT_BTH_SESS_PARM_ORDERBY_SQL",
		"SELECT_BTH_SESS_PARM_LASTUPD_SQL2"
	})
	@QueryDescription("This selector reads all batch session parameter(s) for a given application")
	public void readAllBatchSessionParameters(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap)throws QueryException{
			
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// A value of -1 for seconds marks that the statement's timeout was never changed, so the
		// finally block knows whether there is anything to restore.
		int oldSeconds = 0, seconds = -1;
			
		try {	
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			NVStream qualifiers = inputs.getSelector().getQualifiers();
			//prepare the sql
			StringBuilder buf = new StringBuilder("SELECT SEQ_NBR,        LAST_UPD_SYSUSR_ID,        LAST_UPD_TS,        ATTR_NM,        ATTR_VAL FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? ");
			boolean creation = false;
			Timestamp createTS = null;
			// Only one bound is ever applied. If "maximumTimestamp" is present, "minimumTimestamp"
			// is ignored even when the maximum's value is null, and the query is then unbounded.
			if (properties.containsName("maximumTimestamp")) {
				createTS = properties.getTimestamp("maximumTimestamp");
				if (createTS != null) {
					buf.append("AND LAST_UPD_TS <= ? ");
					creation = true;
				}
			} else if (properties.containsName("minimumTimestamp")) {
				createTS = properties.getTimestamp("minimumTimestamp");
				if (createTS != null) {
					buf.append("AND LAST_UPD_TS >= ? ");
					creation = true;
				}
			}
			// ORDER BY must follow the optional timestamp filter and come before the DB2 clause,
			// so the order of these appends is fixed.
			buf.append("ORDER BY SEQ_NBR ");
			if (isDB2Driver(conn))
				buf.append("WITH UR ");
			ps = conn.prepareStatement(buf.toString());
			//set params
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			// The timestamp is parameter 2 only when a filter clause was appended; otherwise the
			// statement has a single placeholder.
			if (creation)
				ps.setTimestamp(2, createTS);
			// A missing or negative "timeoutSeconds" leaves the driver's timeout untouched. A
			// value of 0 or more replaces it after the previous value is saved.
			seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
			if (seconds >= 0) {
				oldSeconds = ps.getQueryTimeout();
				ps.setQueryTimeout(seconds);
			}
			//execute the SQL
			rs = ps.executeQuery();
			resultsStream = new ResultsStream( inputs, rs, outputColumnMap );
			queryHandler.handleResults(resultsStream, this, inputs); 
				
		} catch (SQLTimeoutException stoex) {
			throw new QueryTimeoutException(stoex.getMessage(), stoex);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// The previous timeout is restored before closing. A failure to restore is only
			// printed, so it neither hides the original exception nor skips closeAll.
			try {
				// ps is still null if prepareStatement failed, and the timeout was only changed
				// when seconds >= 0.
				if (seconds >= 0 && ps != null)
					ps.setQueryTimeout(oldSeconds);
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				closeAll(rs, ps, resultsStream);
			}
		}
	}

	/**
	 * Creates a batch session parameter.
	 */
	@QuerySelector(
		name="createBatchSessionParameter",
		operation=QueryMethod.insertObject
	)
	@InputQueryParams ({
		@QueryParam( name="applicationName", type=ParamType.STRING),
		@QueryParam( name="sequenceNumber", type=ParamType.SHORT),
		@QueryParam( name="attributeName", type=ParamType.STRING),
		@QueryParam( name="attributeValue", type=ParamType.STRING, allowsNull=true),
		@QueryParam( name="lastUpdateTimestamp", type=ParamType.TIMESTAMP, optional=true)
	})
	@QuerySQL (
		"INSERT_BTH_SESS_PARM_SQL"
	)
	@QueryDescription("This selector creates a batch session parameter")
	public void createBatchSessionParameter(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap)throws QueryException{
			
		PreparedStatement ps = null;
			
		try {
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			
			Timestamp lastAccessTS = null;
			if (properties.containsName("lastUpdateTimestamp")) {
				lastAccessTS = properties.getTimestamp("lastUpdateTimestamp");
			}
			// Both an absent key and a present null value fall back to the current time.
			if (lastAccessTS == null) 
				lastAccessTS = new Timestamp(System.currentTimeMillis());
			//prepare the sql
			ps = conn.prepareStatement("INSERT INTO BTH_SESS_PARM ( BTH_APPL_NM,   SEQ_NBR,   LAST_UPD_SYSUSR_ID,   LAST_UPD_TS,   ATTR_NM,   ATTR_VAL ) VALUES ( ?, ?, ?, ?, ?, ? )");
			//set params
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			ps.setShort(2, properties.getShort("sequenceNumber"));
			// The last-update user comes from this query object rather than from the inputs, so
			// callers cannot set it.
			ps.setString(3, this.getLastUpdateUserID());
			ps.setTimestamp(4, lastAccessTS);
			checkPropertyIsNull("attributeName", properties.getString("attributeName"));
			ps.setString(5, properties.getString("attributeName"));
			// attributeValue is declared allowsNull, so it goes through setValueOrNull rather than
			// setString.
			setValueOrNull(ps, 6, properties.getString("attributeValue"), -1);
			//execute the SQL
			int rows = ps.executeUpdate();
			queryHandler.insertComplete(null, true, rows, this, inputs); 
				
		} catch (SQLException sqle) {
			// duplicate key error codes across the supported databases
			if (sqle.getErrorCode() == 1062 || sqle.getErrorCode() == -803 || sqle.getErrorCode() == -239
				|| sqle.getErrorCode() == 1
			)
				throw new InsertException(sqle.getMessage(), sqle);
			else
				throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}
	
	/**
	 * Updates a batch session parameter.
	 */
	@QuerySelector(
		name="updateBatchSessionParameter",
		operation=QueryMethod.updateObject
	)
	@InputQueryParams ({
		@QueryParam( name="applicationName", type=ParamType.STRING),
		@QueryParam(name="sequenceNumber", type=ParamType.SHORT),
		@QueryParam(name="attributeName", type=ParamType.STRING),
		@QueryParam(name="attributeValue", type=ParamType.STRING, allowsNull=true)
	})
	@QuerySQL (
		"UPDATE_BTH_SESS_PARM_SQL"
	)
	@QueryDescription("This selector updates a batch session parameter")
	public void updateBatchSessionParameter(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap)throws QueryException{
			
		PreparedStatement ps = null;
	
		try {
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			//prepare the sql
			ps = conn.prepareStatement("UPDATE BTH_SESS_PARM SET LAST_UPD_SYSUSR_ID = ?,     LAST_UPD_TS = ?,     ATTR_NM = ?,     ATTR_VAL = ? WHERE BTH_APPL_NM = ? AND SEQ_NBR = ?");
			//set params
			ps.setString(1, getLastUpdateUserID());
			// This update always stamps the current time; callers cannot supply their own
			// timestamp here, unlike updateBatchSessionParameterLastAccessTime.
			ps.setTimestamp(2, new Timestamp(System.currentTimeMillis()) );
			checkPropertyIsNull("attributeName", properties.getString("attributeName"));
			ps.setString(3, properties.getString("attributeName") );
			setValueOrNull(
				ps, 
				4, 
				properties.getString("attributeValue"), 
				-1
			);
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(5, properties.getString("applicationName") );
			ps.setShort(6, properties.getShort("sequenceNumber"));
			//execute the SQL
			int rows = ps.executeUpdate();
			// An update that matches no row is treated as a failure, and updateComplete is not
			// called.
			if (rows == 0)
				throw new UpdateException("No Rows Found");
			queryHandler.updateComplete(null, true, rows, this, inputs);
				
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}
	
	/**
	 * Updates a batch session parameter's last access timestamp.
	 */
	@QuerySelector(
		name="updateBatchSessionParameterTimestamp",
		operation=QueryMethod.updateObject
	)
	@InputQueryParams ({
		@QueryParam( name="applicationName", type=ParamType.STRING),
		@QueryParam(name="sequenceNumber", type=ParamType.SHORT),
		@QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP, optional=true)
	})
	@QuerySQL (
		"UPDATE_BTH_SESS_PARM_LAU_SQL"
	)
	@QueryDescription("This selector updates a batch session parameter's last access timestamp")
	public void updateBatchSessionParameterLastAccessTime(DAOConnection daoConn, QueryHandler queryHandler, 
			Connection conn, Inputs inputs, ColumnMap outputColumnMap)throws QueryException{
			
		PreparedStatement ps = null;
	
		try {
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			//prepare the sql
			ps = conn.prepareStatement("UPDATE BTH_SESS_PARM SET LAST_UPD_TS = ? WHERE BTH_APPL_NM = ? AND SEQ_NBR = ?");
			//set params
			Timestamp lastAccessTS = null;
			if (properties.containsName("lastUpdateTimestamp")) {
				lastAccessTS = properties.getTimestamp("lastUpdateTimestamp");
			}
			// Same rule as in the insert: a missing or null "lastUpdateTimestamp" means "now".
			if (lastAccessTS == null) 
				lastAccessTS = new Timestamp(System.currentTimeMillis());
			ps.setTimestamp(1, lastAccessTS);
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(2, properties.getString("applicationName") );
			ps.setShort(3, properties.getShort("sequenceNumber"));
			//execute the SQL
			int rows = ps.executeUpdate();
			if (rows == 0)
				throw new UpdateException("No Rows Found");
			queryHandler.updateComplete(null, true, rows, this, inputs);
				
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}

	/**
	 * Updates the timestamp and attribute value for 
	 * a given batch session parameter.  The update
	 * will only be made if the attribute values provided match exactly.
	 */
	@QuerySelector(
		name="updateBatchSessionParameterValueOnMatch",
		operation=QueryMethod.updateObject
	)
	@InputQueryParams ({
		@QueryParam( name="newLastUpdateTimestamp", type=ParamType.TIMESTAMP ),
		@QueryParam(name="newAttributeValue", type=ParamType.STRING, allowsNull=true),
		@QueryParam( name="applicationName", type=ParamType.STRING),
		@QueryParam(name="sequenceNumber", type=ParamType.SHORT),
		@QueryParam(name="attributeName", type=ParamType.STRING),
		@QueryParam(name="attributeValue", type=ParamType.STRING, allowsNull=true),
		@QueryParam(name="lastUpdateSystemUserId", type=ParamType.STRING),
		@QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP)
	})
	@QuerySQL (
		"UPDATE_BTH_SESS_PARM_SQL2"
	)
	@QueryDescription("This selector updates the timestamp and attribute value for a given batch session parameter.  The update will only be made if the attribute values provided match exactly.")
	public void updateBatchSessionParameterOnMatch(DAOConnection daoConn, QueryHandler queryHandler, 
			Connection conn, Inputs inputs, ColumnMap outputColumnMap)throws QueryException{
			
		PreparedStatement ps = null;
	
		try {
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			//prepare the sql
			StringBuilder buf = new StringBuilder();
			// Each WHERE term after SEQ_NBR compares the row with values the caller expects it to
			// hold. If another writer changed the user id, timestamp, name or value first, no row
			// matches and the update fails with "No Rows Found" instead of overwriting that
			// change.
			buf.append("UPDATE BTH_SESS_PARM SET LAST_UPD_TS = ?,     ATTR_VAL = ? WHERE BTH_APPL_NM = ? AND SEQ_NBR = ? AND LAST_UPD_SYSUSR_ID = ? AND LAST_UPD_TS = ? AND ATTR_NM = ? ");
			// The placeholder for ATTR_VAL is added only when an expected value is given, because
			// "= ?" bound to null never matches in SQL. The test at line 521 must stay identical
			// so the number of bound parameters matches the SQL: 8 with a value, 7 without.
			if (properties.getString("attributeValue") != null)
				buf.append("AND ATTR_VAL = ? ");
			else 
				buf.append("AND ATTR_VAL IS NULL ");
			ps = conn.prepareStatement(buf.toString());
			//set params
			ps.setTimestamp(1, properties.getTimestamp("newLastUpdateTimestamp"));
			setValueOrNull(
				ps, 
				2, 
				properties.getString("newAttributeValue"), 
				-1
			);
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(3, properties.getString("applicationName") );
			ps.setShort(4, properties.getShort("sequenceNumber"));

			checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
			ps.setString( 5, properties.getString("lastUpdateSystemUserId"));
			ps.setTimestamp( 6, properties.getTimestamp("lastUpdateTimestamp"));
			checkPropertyIsNull("attributeName", properties.getString("attributeName"));
			ps.setString( 7, properties.getString("attributeName"));
			// Binds index 8 only when line 499 appended "AND ATTR_VAL = ?"; a null expected value
			// leaves the statement with seven parameters.
			if (properties.getString("attributeValue") != null)
				ps.setString( 8, properties.getString("attributeValue"));
			//execute the SQL
			int rows = ps.executeUpdate();
			if (rows == 0)
				throw new UpdateException("No Rows Found");
			queryHandler.updateComplete(null, true, rows, this, inputs);
				
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}

}
