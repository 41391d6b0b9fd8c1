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
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.QueryTimeoutException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class DistributedBatchQuery extends AnnotatedQuery {
	/**
	 * Fixed name-to-code table for session statuses: WAIT 0, RUNNING 1, DONE 2, UNKNOWN 3.
	 * Changing a code changes the stored value it stands for.
	 */
	protected static Map<String, Short> statuses;
	
	static {
		statuses = new HashMap<String, Short>();
		statuses.put("WAIT", Short.valueOf((short)0));
		statuses.put("RUNNING", Short.valueOf((short)1));
		statuses.put("DONE", Short.valueOf((short)2));
		statuses.put("UNKNOWN", Short.valueOf((short)3));
	}
	
	protected final static Map<String, Class>	primitiveClasses;
	/**
	 * The _1 and _2 variants pair up: "= ?" never matches a NULL in SQL, so a null attribute value
	 * must take the IS NULL form instead of binding null.
	 */
	public static final String UPDATE_BTH_SESS_PARM_ATTR_SQL2_1 = "AND ATTR_VAL = ? ";
	public static final String UPDATE_BTH_SESS_PARM_ATTR_SQL2_2 = "AND ATTR_VAL IS NULL ";
	public static final String DELETE_BTH_SESS_PARM_SQL1 = "DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND SEQ_NBR = ?";
	public static final String DELETE_BTH_SESS_PARM_SQL2 = "DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ?";

	/**
	 * Same split as above. Use _2 when the value to match is null, or no row is deleted.
	 */
	public static final String DELETE_MATCHING_BTH_SESS_PARM_SQL_1 = "DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND ATTR_NM = ? AND ATTR_VAL = ?";
	public static final String DELETE_MATCHING_BTH_SESS_PARM_SQL_2 = "DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND ATTR_NM = ? AND ATTR_VAL IS NULL";

	/*
	 * BTH_PRCSS_LOG queries
	 */
	public static final String INSERT_BTH_PRCSS_LOG_DB2_SQL = "INSERT INTO BTH_PRCSS_LOG ( LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_SUBM_SYSUSR_ID,   BTH_SUBM_TS,   BTH_RUN_START_TS,   BTH_RUN_END_TS,   BTH_SESS_ID,   BTH_APPL_NM,   BTH_EXIT_IND,   RETRY_CNT,   GRID_HOST_NM,   PORT_SCR_FLG,   PORT_NBR,   PRNT_BTH_SESS_ID,   PRNT_BTH_APPL_NM,   BTH_JOB_NM,   SESS_PRI_NBR ) VALUES ( ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
	/**
	 * Only the Oracle form supplies BTH_LOG_ID, from a sequence. All three dialects still take 16
	 * placeholders in the same order, so callers bind the same parameters whatever the driver.
	 */
	public static final String INSERT_BTH_PRCSS_LOG_ORA_SQL = "INSERT INTO BTH_PRCSS_LOG ( BTH_LOG_ID,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_SUBM_SYSUSR_ID,   BTH_SUBM_TS,   BTH_RUN_START_TS,   BTH_RUN_END_TS,   BTH_SESS_ID,   BTH_APPL_NM,   BTH_EXIT_IND,   RETRY_CNT,   GRID_HOST_NM,   PORT_SCR_FLG,   PORT_NBR,   PRNT_BTH_SESS_ID,   PRNT_BTH_APPL_NM,   BTH_JOB_NM,   SESS_PRI_NBR ) VALUES ( BTH_PRCSS_LOG_SEQ.NEXTVAL, ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
	/**
	 * Informix writes the current time as CURRENT instead of CURRENT_TIMESTAMP. The column and
	 * placeholder order matches the DB2 form.
	 */
	public static final String INSERT_BTH_PRCSS_LOG_IFX_SQL = "INSERT INTO BTH_PRCSS_LOG ( LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_SUBM_SYSUSR_ID,   BTH_SUBM_TS,   BTH_RUN_START_TS,   BTH_RUN_END_TS,   BTH_SESS_ID,   BTH_APPL_NM,   BTH_EXIT_IND,   RETRY_CNT,   GRID_HOST_NM,   PORT_SCR_FLG,   PORT_NBR,   PRNT_BTH_SESS_ID,   PRNT_BTH_APPL_NM,   BTH_JOB_NM,   SESS_PRI_NBR ) VALUES ( ?, CURRENT, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
	public static final String DELETE_BTH_PRCSS_LOG_SQL = "DELETE FROM BTH_PRCSS_LOG WHERE BTH_LOG_ID = ?";
	
	/*
	 * BTH_EXCPT_LOG queries
	 */
	public static final String INSERT_BTH_EXCPT_LOG_DB2_ORA_SQL = "INSERT INTO BTH_EXCPT_LOG ( BTH_LOG_ID,   SEQ_NBR,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_EXCPT_TXT ) VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ? )";
	public static final String INSERT_BTH_EXCPT_LOG_IFX_SQL = "INSERT INTO BTH_EXCPT_LOG ( BTH_LOG_ID,   SEQ_NBR,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_EXCPT_TXT ) VALUES ( ?, ?, ?, CURRENT, ? )";
	public static final String DELETE_BTH_EXCPT_LOG_SQL = "DELETE FROM BTH_EXCPT_LOG WHERE BTH_LOG_ID = ? AND SEQ_NBR = ?";
	public static final String DELETE_ALL_EXCPT_LOG_SQL = "DELETE FROM BTH_EXCPT_LOG WHERE BTH_LOG_ID = ? ";
	/**
	 * WHERE 1=1 lets callers append any number of "AND ..." filters without checking whether one
	 * came first.
	 */
	public static final String SELECT_BTH_PRCSS_LOG_BTH_EXCPT_LOG_BIL_SQL = "SELECT A.BTH_LOG_ID,        A.LAST_UPD_PGM_ID,        A.LAST_UPD_TS,        A.BTH_SUBM_SYSUSR_ID,        A.BTH_SUBM_TS,        A.BTH_RUN_START_TS,        A.BTH_RUN_END_TS,        A.BTH_SESS_ID,        A.BTH_APPL_NM,        A.BTH_EXIT_IND,        A.RETRY_CNT,        A.GRID_HOST_NM,        A.PORT_SCR_FLG,        A.PORT_NBR,        A.PRNT_BTH_SESS_ID,        A.PRNT_BTH_APPL_NM,        A.BTH_JOB_NM,        A.SESS_PRI_NBR,        B.BTH_EXCPT_TXT FROM BTH_PRCSS_LOG A      LEFT OUTER JOIN BTH_EXCPT_LOG B       ON B.BTH_LOG_ID = A.BTH_LOG_ID WHERE 1=1 ";
	
	static {
		// Nine entries against capacity 8 and load factor 1.0 pass the threshold of 8 on the ninth
		// put, so the table grows once, to 16.
		primitiveClasses = new HashMap<String, Class>(8, 1.0F);
		primitiveClasses.put("boolean", boolean.class);
		primitiveClasses.put("byte", byte.class);
		primitiveClasses.put("char", char.class);
		primitiveClasses.put("short", short.class);
		primitiveClasses.put("int", int.class);
		primitiveClasses.put("long", long.class);
		primitiveClasses.put("float", float.class);
		primitiveClasses.put("double", double.class);
		primitiveClasses.put("void", void.class);
	}
	
	/**
	 * A null driver name gives false. Only the all-upper "DB2" or all-lower "db2" spelling
	 * matches.
	 */
	protected static boolean isDB2Driver(Connection conn) throws QueryException {
		String driverName = getJDBCDriverName(conn);
		
		if (driverName != null && driverName.indexOf("DB2") != -1)
			return true;
		if (driverName != null && driverName.indexOf("db2") != -1)
			return true;
		return false;
	}
	
	/**
	 * A null driver name gives false. Only "Oracle" or "oracle" matches; other casings do not.
	 */
	protected static boolean isOracleDriver(Connection conn) throws QueryException {
		String driverName = getJDBCDriverName(conn);
		
		if (driverName != null && driverName.indexOf("Oracle") != -1)
			return true;
		if (driverName != null && driverName.indexOf("oracle") != -1)
			return true;
		return false;
	}
	
	protected static boolean isMySQLDriver(Connection conn) throws QueryException {
		String driverName = getJDBCDriverName(conn);
		
		// Unlike the DB2 and Oracle checks, this lowercases first, so any casing of mysql or
		// mariadb matches.
		if (driverName != null && driverName.toLowerCase().indexOf("mysql") != -1)
			return true;
		if (driverName != null && driverName.toLowerCase().indexOf("mariadb") != -1)
			return true;
		return false;
	}
		
	
	
	
	@QuerySelector(name="readJobEntry", operation=QueryMethod.getResult)
	@InputQueryParams({
		@QueryParam(name="id", type=ParamType.STRING),
		@QueryParam(name="applicationName", type=ParamType.STRING),
	})
	@QualifierQueryParams({
		@QueryParam(name="includeWorker", type=ParamType.BOOLEAN, optional=true),
		@QueryParam(name="retrieveExecuteLocation", type=ParamType.BOOLEAN, optional=true),
		@QueryParam(name="timeoutSeconds", type=ParamType.INT, optional=true)
	})
	@OutputQueryParams({
			@QueryParam(name="creationTimestamp", type=ParamType.TIMESTAMP),
			@QueryParam(name="status", type=ParamType.STRING),
			@QueryParam(name="portNumber", type=ParamType.INT),
			@QueryParam(name="portSecure", type=ParamType.BOOLEAN),
			@QueryParam(name="priority", type=ParamType.LONG),
			@QueryParam(name="maxRetries", type=ParamType.SHORT),
			@QueryParam(name="worker", type=ParamType.OBJECT),
			@QueryParam(name="parentId", type=ParamType.STRING, allowsNull=true),
			@QueryParam(name="parentApplicationName", type=ParamType.STRING, allowsNull=true),
			@QueryParam(name="batchJobName", type=ParamType.STRING, allowsNull=true),
			@QueryParam(name="hostName", type=ParamType.STRING, allowsNull=true, optional=true)
	})
	@ColMap({
			@Mapping(name="creationTimestamp", column="BTH_SUBM_TS"),
			@Mapping(name="status", column="status"),
			@Mapping(name="portNumber", column="PORT_NBR"),
			@Mapping(name="portSecure", column="portSecure"),
			@Mapping(name="priority", column="SESS_PRI_NBR"),
			@Mapping(name="maxRetries", column="RETRY_CNT"),
			@Mapping(name="worker", column="worker"),
			@Mapping(name="parentId", column="PRNT_BTH_SESS_ID"),
			@Mapping(name="parentApplicationName", column="PRNT_BTH_APPL_NM"),
			@Mapping(name="batchJobName", column="BTH_JOB_NM"),
			@Mapping(name="hostName", column="GRID_HOST_NM")
	})
	@QuerySQL({	"SELECT_JOBENTRY_SQL",
				"SELECT_JOBENTRY_NOWORKER_SQL",
				"SELECT_JOBENTRY_PLUS_SQL",
				"SELECT_JOBENTRY_NOWORKER_PLUS_SQL",
				"SELECT_WITHUR_END_SQL"})
	@QueryDescription("This selector reads all the JOB entry details given an id and application name")
	public void readJobEntryResult(DAOConnection daoConn, QueryHandler queryHandler,Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws
			QueryException {

		// These start as null and -1 so the finally block can tell how far the try got before a
		// failure.
		JobEntryProcessingBean	entryProcBean = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ResultsStream results = null;
		int oldSeconds = 0;
		int seconds = -1;

		try {

			// Output select parameters
			this.outputDebugDetails(daoConn, inputs);

			// Read the properties and qualifiers
			NVStream properties = inputs.getNVStream();

			NVStream qualifiers = inputs.getSelector().getQualifiers();

			StringBuilder buf = new StringBuilder();

			boolean exec = false;
			// Without this qualifier, exec stays false and BTH_SESS_EXEC is not joined.
			if (qualifiers.containsName("retrieveExecuteLocation")) {
				exec = qualifiers.getBoolean("retrieveExecuteLocation");
			}

			// An absent includeWorker counts as true, so WRKR_DEF_VAL is selected unless the
			// caller passes false.
			if (qualifiers.containsName("includeWorker")) {
				if ( !qualifiers.getBoolean("includeWorker") ) {
					if (exec) {
						// The LEFT OUTER JOIN keeps sessions with no BTH_SESS_EXEC row and returns
						// GRID_HOST_NM as null for them. This is why hostName allows null.
						buf.append("SELECT a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT,        a.BTH_JOB_NM,        b.GRID_HOST_NM FROM BTH_SESS a  LEFT OUTER JOIN BTH_SESS_EXEC b        ON a.BTH_SESS_ID = b.BTH_SESS_ID and           a.BTH_APPL_NM = b.BTH_APPL_NM WHERE a.BTH_SESS_ID = ? AND a.BTH_APPL_NM = ? ");
					} else {
						buf.append("SELECT SESS_PRI_NBR,        BTH_SUBM_TS,        PORT_SCR_FLG,        PORT_NBR,        PRNT_BTH_SESS_ID,        PRNT_BTH_APPL_NM,        BTH_STAT_CD,        RETRY_CNT,        BTH_JOB_NM FROM BTH_SESS WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? ");
					}
				} else {
					if (exec) {
						buf.append("SELECT a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM,        b.GRID_HOST_NM FROM BTH_SESS a  LEFT OUTER JOIN BTH_SESS_EXEC b        ON a.BTH_SESS_ID = b.BTH_SESS_ID and           a.BTH_APPL_NM = b.BTH_APPL_NM WHERE a.BTH_SESS_ID = ? AND a.BTH_APPL_NM = ? ");
					} else {
						buf.append("SELECT SESS_PRI_NBR,        BTH_SUBM_TS,        PORT_SCR_FLG,        PORT_NBR,        PRNT_BTH_SESS_ID,        PRNT_BTH_APPL_NM,        BTH_STAT_CD,        RETRY_CNT,        WRKR_DEF_VAL,        BTH_JOB_NM FROM BTH_SESS WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? ");
					}
				}
			} else {
				if (exec) {
					buf.append("SELECT a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM,        b.GRID_HOST_NM FROM BTH_SESS a  LEFT OUTER JOIN BTH_SESS_EXEC b        ON a.BTH_SESS_ID = b.BTH_SESS_ID and           a.BTH_APPL_NM = b.BTH_APPL_NM WHERE a.BTH_SESS_ID = ? AND a.BTH_APPL_NM = ? ");
				} else {
					buf.append("SELECT SESS_PRI_NBR,        BTH_SUBM_TS,        PORT_SCR_FLG,        PORT_NBR,        PRNT_BTH_SESS_ID,        PRNT_BTH_APPL_NM,        BTH_STAT_CD,        RETRY_CNT,        WRKR_DEF_VAL,        BTH_JOB_NM FROM BTH_SESS WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? ");
				}
			}

			// Every SELECT above ends with a space and has no clause after WHERE, so WITH UR can
			// be appended here as the final clause. Only DB2 gets it.
			if ( isDB2Driver(conn) ) {
				buf.append("WITH UR ");
			}

			ps = conn.prepareStatement(buf.toString());

			checkPropertyIsNull("id", properties.getString("id"));
			// Parameter 1 is the session id and 2 the application name, matching the order of the
			// placeholders in every variant.
			ps.setString(1, properties.getString("id"));

			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(2, properties.getString("applicationName"));

			// -1 means the caller gave no timeout, and the statement is left as it is. 0 is
			// applied and, in JDBC, means no limit.
			seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
			if(seconds >= 0) {
				// The previous timeout is saved so the finally block can put it back. It is only
				// saved and restored when a timeout was set here.
				oldSeconds = ps.getQueryTimeout();
				ps.setQueryTimeout(seconds);
			}

			rs = ps.executeQuery();

			results = new ResultsStream(inputs, rs, outputColumnMap);

			// Add output processor for Job Entry
			entryProcBean = this.new JobEntryProcessingBean(rs, daoConn, inputs);
			results.addDynamicProcessing(entryProcBean);

			queryHandler.handleResults(results, this, inputs);

		} catch (SQLTimeoutException stoex) {
			throw new QueryTimeoutException(stoex.getMessage(), stoex);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);

		} catch (QueryException qe) {
			// QueryException from the checks or handlers passes through unwrapped.
			throw qe;

		} finally {
			// Clear Job Entry processing bean
			if (entryProcBean != null) {
				entryProcBean.clear();
			}

			// A failure to restore the timeout is printed, not thrown, so it cannot hide the
			// original exception. The inner finally still closes everything.
			try {
				if(seconds >= 0 && ps != null) {
					ps.setQueryTimeout(oldSeconds);
				}
				//reset the query timeout

			} catch(SQLException e) {
				e.printStackTrace();

			} finally {
				//closing the result set, prepared statement and results stream
				this.closeAll(rs, ps, results);
			}
		}
	}

    	/**
    	 * Counts all sessions for one application name. The alias COUNT is the column named in the
    	 * mapping below.
    	 */
    	@QuerySelector(name="readJobEntryCount", operation=QueryMethod.getResult)
    	@InputQueryParams({
		@QueryParam(name="applicationName", type=ParamType.STRING),
	})
	@QualifierQueryParams({
		@QueryParam(name="timeoutSeconds", type=ParamType.INT, optional=true)
			})
	@OutputQueryParams({
			@QueryParam(name="count", type=ParamType.INT)})
	@ColMap({
			@Mapping(name="count", column="COUNT")})
	@QuerySQL({"SELECT_JOBENTRY_COUNT_SQL"})
	@QueryDescription("This selector reads the number of JOB entries for a given application name")
	public void readJobEntryCount(DAOConnection daoConn, QueryHandler queryHandler,Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws
					QueryException {

				JobEntryProcessingBean	entryProcBean = null;
				PreparedStatement ps = null;
				ResultSet rs = null;
				ResultsStream results = null;
				int oldSeconds = 0;
				int seconds = -1;

				try {

					// Output select parameters
					this.outputDebugDetails(daoConn, inputs);

					// Read the properties and qualifiers
					NVStream properties = inputs.getNVStream();

					NVStream qualifiers = inputs.getSelector().getQualifiers();

					StringBuilder buf = new StringBuilder();

					// The trailing space lets WITH UR be appended directly for DB2.
					buf.append("SELECT COUNT(*) as COUNT FROM BTH_SESS WHERE BTH_APPL_NM = ? ");

					if ( isDB2Driver(conn) ) {
						buf.append("WITH UR ");
					}

					ps = conn.prepareStatement(buf.toString());

					checkPropertyIsNull("applicationName", properties.getString("applicationName"));
					ps.setString(1, properties.getString("applicationName"));

					// Same timeout rule as readJobEntryResult: a negative value leaves the
					// statement unchanged, 0 or more is applied and restored afterwards.
					seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
					if(seconds >= 0) {
						oldSeconds = ps.getQueryTimeout();
						ps.setQueryTimeout(seconds);
					}

					rs = ps.executeQuery();

					results = new ResultsStream(inputs, rs, outputColumnMap);

					// Add output processor for Job Entry
					entryProcBean = this.new JobEntryProcessingBean(rs, daoConn, inputs);
					results.addDynamicProcessing(entryProcBean);

					queryHandler.handleResults(results, this, inputs);

				} catch (SQLTimeoutException stoex) {
					throw new QueryTimeoutException(stoex.getMessage(), stoex);

				} catch (SQLException sqle) {
					throw new QueryException(sqle.getMessage(), sqle);

				} catch (QueryException qe) {
					throw qe;

				} finally {
					// Clear Job Entry processing bean
					if (entryProcBean != null) {
						entryProcBean.clear();
					}

					try {
						if(seconds >= 0 && ps != null) {
							ps.setQueryTimeout(oldSeconds);
						}
						//reset the query timeout

					} catch(SQLException e) {
						e.printStackTrace();

					} finally {
						//closing the result set, prepared statement and results stream
						this.closeAll(rs, ps, results);
					}
				}
			}

}
