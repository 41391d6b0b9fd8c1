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
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.QueryTimeoutException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Timestamp;

/**
 * Selectors for the BTH_SESS_EXEC table: listing work entries, listing those with no matching
 * BTH_SESS row, inserting one and deleting one. Each builds its SQL from the inputs given and
 * binds values by position.
 */
public class DistributedBatchQuery extends AnnotatedQuery {

	@QuerySelector(name = "readWorkEntryList", operation = QueryMethod.getResult)
	@InputQueryParams({ @QueryParam(name = "applicationName", type = ParamType.STRING),
			@QueryParam(name = "hostName", type = ParamType.STRING, optional = true),
			@QueryParam(name = "portNumber", type = ParamType.INT, optional = true),
			@QueryParam(name = "creationTimestamp", type = ParamType.TIMESTAMP, optional = true),
			@QueryParam(name = "lastAccessTimestamp", type = ParamType.TIMESTAMP, optional = true) })
	@QualifierQueryParams({ @QueryParam(name = "recordsRequested", type = ParamType.INT, optional = true),
			@QueryParam(name = "unorderedResults", type = ParamType.BOOLEAN, optional = true),
			@QueryParam(name = "timeoutSeconds", type = ParamType.INT, optional = true) })
	@OutputQueryParams({ @QueryParam(name = "id", type = ParamType.STRING),
			@QueryParam(name = "applicationName", type = ParamType.STRING),
			@QueryParam(name = "hostName", type = ParamType.STRING),
			@QueryParam(name = "portNumber", type = ParamType.INT),
			@QueryParam(name = "portSecure", type = ParamType.BOOLEAN),
			@QueryParam(name = "creationTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "lastAccessTimestamp", type = ParamType.TIMESTAMP) })
	@ColMap({ @Mapping(name = "id", column = "BTH_SESS_ID"),
			@Mapping(name = "applicationName", column = "BTH_APPL_NM"), @Mapping(name = "hostName", column = "GRID_HOST_NM"),
			@Mapping(name = "portNumber", column = "PORT_NBR"), @Mapping(name = "portSecure", column = "portSecure"),
			@Mapping(name = "creationTimestamp", column = "BTH_RUN_START_TS"),
			@Mapping(name = "lastAccessTimestamp", column = "LAST_SESS_ACCS_TS") })
	@QuerySQL({ "SELECT_WORKENTRYLIST_SQL", "SELECT_WORKENTRYLIST_HOST_SQL", "SELECT_WORKENTRYLIST_PORT_SQL",
			"SELECT_WORKENTRYLIST_CREATE_SQL", "SELECT_WORKENTRYLIST_ACCESS_SQL", "SELECT_END_WORK_SQL",
			"SELECT_WITHUR_END_SQL" })
	@QueryDescription("This selector reads a list of WORK entries given various input parameters")
	public void readWorkEntryListResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		// All of these start as null so the finally block can tell what was actually created
		// before a failure.
		ResultsStream results = null;
		WorkEntryProcessingBean workProcBean = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		int oldSeconds = 0, seconds = -1;

		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			NVStream qualifiers = inputs.getSelector().getQualifiers();
			// start building the query
			StringBuilder buf = new StringBuilder(
					"SELECT BTH_SESS_ID,        BTH_APPL_NM,        PORT_SCR_FLG,        PORT_NBR,        GRID_HOST_NM,"
							+ "        LAST_SESS_ACCS_TS,        BTH_RUN_START_TS "
							+	 "FROM BTH_SESS_EXEC " + "WHERE BTH_APPL_NM = ? ");
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));

			// handle hostname property, if present
			String hostName = null;
			if (properties.containsName("hostName")) {
				hostName = properties.getString("hostName");
				if (hostName != null) {
					hostName = hostName.trim();
					// A blank or all-space host name is treated as absent, so no clause is added
					// and no value is bound for it.
					if (!"".equals(hostName)) {
						buf.append("AND GRID_HOST_NM = ? ");
					} else {
						hostName = null;
					}
				}
			}

			// handle portNumber property, if present
			Integer portNumber = null;
			if (properties.containsName("portNumber")) {
				portNumber = properties.getInt("portNumber");
				buf.append("AND PORT_NBR = ? ");
			}

			// determine if the creationTimestamp property was passed in
			Timestamp creationTimestamp = null;
			if (properties.containsName("creationTimestamp")) {
				// A property that is present but null fails here. Without this check the clause
				// would be appended while the later non-null test skipped its bind.
				checkPropertyIsNull("creationTimestamp", properties.getTimestamp("creationTimestamp"));
				creationTimestamp = properties.getTimestamp("creationTimestamp");
				buf.append("AND BTH_RUN_START_TS < ? ");
			}

			// determine if the lastAccessTimestamp property was passed in
			Timestamp lastAccessTimestamp = null;
			if (properties.containsName("lastAccessTimestamp")) {
				checkPropertyIsNull("lastAccessTimestamp", properties.getTimestamp("lastAccessTimestamp"));
				lastAccessTimestamp = properties.getTimestamp("lastAccessTimestamp");
				buf.append("AND LAST_SESS_ACCS_TS < ? ");
			}

			// handle the unorderedResults qualifier if present
			if (qualifiers.containsName("unorderedResults")) {
				Boolean unordered = getOptionalBoolean(qualifiers, "unorderedResults", null);
				// Only an explicit true drops the ORDER BY. Null, false, an unreadable value and a
				// missing qualifier all sort by last access time.
				if (unordered == null) {
					// null, so default to order by timestamp
					buf.append("ORDER BY LAST_SESS_ACCS_TS ");
				} else if (unordered != null && !unordered) {
					// false, so order by timestamp
					buf.append("ORDER BY LAST_SESS_ACCS_TS ");
				}
			} else {
				// qualifier does not exist, default to order by timestamp
				buf.append("ORDER BY LAST_SESS_ACCS_TS ");
			}

			// handle recordsRequested, if it is present
			long limitRows = -1;
			if (qualifiers.containsName("recordsRequested")) {
				int records = getOptionalInt(qualifiers, "recordsRequested", -1);
				// A value of zero or below, or one that cannot be read, means no row limit. DB2
				// applies the limit in SQL. Other drivers get it as limitRows, which stays -1 when
				// no limit is requested or DB2 already applies it.
				if (records > 0) {
					if (isDB2Driver(conn)) {
						// add the FETCH FIRST lines to the statement
						buf.append("FETCH FIRST ").append(records).append(" ROWS ONLY ");
					} else {
						limitRows = records;
					}
				}
			}

			// WITH UR has to stay the last clause, after ORDER BY and FETCH FIRST, so it is
			// appended only once every other clause is in place.
			if (isDB2Driver(conn)) {
				buf.append("WITH UR ");
			}

			// create the statement
			ps = conn.prepareStatement(buf.toString());
			ps.setString(1, properties.getString("applicationName"));
			// Parameters are bound by position, so these checks must follow the same order and use
			// the same conditions as the clauses appended above: host, port, creation, then last
			// access. A clause appended without its bind, or a bind without its clause, would
			// leave the statement's parameter count wrong.
			int count = 2;
			if (hostName != null) {
				ps.setString(count++, hostName);
			}
			if (portNumber != null) {
				ps.setInt(count++, portNumber);
			}
			if (creationTimestamp != null) {
				ps.setTimestamp(count++, creationTimestamp);
			}
			if (lastAccessTimestamp != null) {
				ps.setTimestamp(count++, lastAccessTimestamp);
			}
			// check if a timeout setting has been set on the request
			seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
			// Here -1 means the qualifier was not set, while 0 is passed through to the driver.
			// The statement's previous timeout is kept so the finally block can put it back.
			if (seconds >= 0) {
				oldSeconds = ps.getQueryTimeout();
				ps.setQueryTimeout(seconds);
			}
			// execute the query
			rs = ps.executeQuery();
			// The bean reads from the same result set that the stream returns.
			results = new ResultsStream(inputs, rs, outputColumnMap, limitRows);
			workProcBean = new WorkEntryProcessingBean(rs);
			results.addDynamicProcessing(workProcBean);
			// send the results over to the query handler
			queryHandler.handleResults(results, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// The processing bean is cleared first. The timeout is then restored before the result
			// set, statement and stream are closed. The nested finally still closes everything if
			// restoring the timeout fails.
			if (workProcBean != null) {
				workProcBean.clear();
			}
			try {
				if ((seconds >= 0) && (ps != null)) {
					ps.setQueryTimeout(oldSeconds);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				closeAll(rs, ps, results);
			}
		}
	}

	/**
	 * Convenience method to retrieve an int value from the NVStream object
	 * passed in if it is present.
	 * 
	 * @param properties
	 *            The name-value stream defining the name-value pair
	 * @param name
	 *            The name of the value you want to retrieve from the stream
	 * @param defaultValue
	 *            The default value to return if the name-value pair is not
	 *            present in the stream
	 * @return The value requested or the default value if the name-value pair
	 *         is not found
	 */
	private static int getOptionalInt(NVStream properties, String name, int defaultValue) {
		// Reading falls back to the raw object when the typed getter reports the property as not
		// found. Any other QueryException gives the default.
		int value = defaultValue;
		try {
			if (properties.containsName(name)) {
				try {
					value = properties.getInt(name);
				} catch (PropertyNotFoundException pnfe) {
					final Object obj = properties.getObject(name);
					// A value that is not a Number leaves the default in place. For a Long,
					// intValue() keeps only the low 32 bits.
					if (obj instanceof Number) {
						value = ((Number) obj).intValue();
					}
				}
			}
		} catch (QueryException qe) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Convenience method to retrieve a Boolean value from the NVStream object
	 * passed in if it is present.
	 * 
	 * @param properties
	 *            The name-value stream defining the name-value pair
	 * @param name
	 *            The name of the value you want to retrieve from the stream
	 * @param defaultValue
	 *            The default value to return if the name-value pair is not
	 *            present in the stream
	 * @return The value requested or the default value if the name-value pair
	 *         is not found
	 */
	private static Boolean getOptionalBoolean(NVStream properties, String name, Boolean defaultValue) {
		// When called with a null default, this returns null if the name is missing or its value
		// is not a Boolean. The list query treats that null like false.
		Boolean value = defaultValue;
		try {
			if (properties.containsName(name)) {
				try {
					value = properties.getBoolean(name);
				} catch (PropertyNotFoundException pnfe) {
					final Object obj = properties.getObject(name);
					if (obj instanceof Boolean) {
						value = ((Boolean) obj).booleanValue();
					}
				}
			}
		} catch (QueryException qe) {
			value = defaultValue;
		}
		return value;
	}

	@QuerySelector(name = "readWorkEntriesWithoutJobEntries", operation = QueryMethod.getResult)
	@InputQueryParams(@QueryParam(name = "applicationName", type = ParamType.STRING))
	@OutputQueryParams({ @QueryParam(name = "id", type = ParamType.STRING),
			@QueryParam(name = "hostName", type = ParamType.STRING),
			@QueryParam(name = "portNumber", type = ParamType.INT),
			@QueryParam(name = "portSecure", type = ParamType.BOOLEAN),
			@QueryParam(name = "creationTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "lastAccessTimestamp", type = ParamType.TIMESTAMP) })
	@ColMap({ @Mapping(name = "id", column = "BTH_SESS_ID"), @Mapping(name = "hostName", column = "GRID_HOST_NM"),
			@Mapping(name = "portNumber", column = "PORT_NBR"), @Mapping(name = "portSecure", column = "portSecure"),
			@Mapping(name = "creationTimestamp", column = "BTH_RUN_START_TS"),
			@Mapping(name = "lastAccessTimestamp", column = "LAST_SESS_ACCS_TS") })
	@QuerySQL("SELECT_WORKENTRY_NOJOB_LIST_SQL")
	@QueryDescription("This selector reads a list of WORK entries without corresponding JOB entries")
	public void readWorkEntryWithoutJobEntryList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream results = null;
		WorkEntryProcessingBean entryProcBean = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			outputDebugDetails(daoConn, inputs);
			// get the properties
			NVStream properties = inputs.getNVStream();

			// start building the query
			StringBuilder buf = new StringBuilder(
					"SELECT BTH_SESS_ID,        PORT_NBR,        GRID_HOST_NM,        PORT_SCR_FLG,        "
							+ "BTH_RUN_START_TS,        LAST_SESS_ACCS_TS "
							+ "FROM BTH_SESS_EXEC a "
							+ "WHERE a.BTH_APPL_NM = ? "
							+ "AND a.BTH_SESS_ID not in (SELECT b.BTH_SESS_ID "
							+ "FROM BTH_SESS b   WHERE b.BTH_APPL_NM = a.BTH_APPL_NM "
							+ "\t AND b.BTH_SESS_ID = a.BTH_SESS_ID ) ");
			if (isDB2Driver(conn)) {
				buf.append("WITH UR ");
			}
			// create the statement
			ps = conn.prepareStatement(buf.toString());

			// This check runs after the statement is prepared but before anything is bound or
			// executed.
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));

			// execute the query
			rs = ps.executeQuery();
			// No row limit is passed here, unlike the list query.
			results = new ResultsStream(inputs, rs, outputColumnMap);
			entryProcBean = new WorkEntryProcessingBean(rs);
			results.addDynamicProcessing(entryProcBean);
			// send the results over to the query handler
			queryHandler.handleResults(results, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			if (entryProcBean != null) {
				entryProcBean.clear();
			}
			closeAll(rs, ps, results);
		}
	}

	@QuerySelector(name = "createWorkEntry", operation = QueryMethod.insertObject)
	@InputQueryParams({ @QueryParam(name = "id", type = ParamType.STRING),
			@QueryParam(name = "applicationName", type = ParamType.STRING),
			@QueryParam(name = "hostName", type = ParamType.STRING),
			@QueryParam(name = "portNumber", type = ParamType.INT),
			@QueryParam(name = "portSecure", type = ParamType.BOOLEAN),
			@QueryParam(name = "creationTimestamp", type = ParamType.TIMESTAMP) })
	@QualifierQueryParams(@QueryParam(name = "timeoutSeconds", type = ParamType.INT, optional = true))
	@QuerySQL("INSERT_WORK_ENTRY_SQL")
	@QueryDescription("This selector creates a WORK entry")
	public void createWorkEntry(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		int oldSeconds = 0, seconds = -1;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			NVStream qualifiers = inputs.getSelector().getQualifiers();
			// Start building the query
			StringBuilder buf = new StringBuilder("INSERT INTO BTH_SESS_EXEC ( "
					+ "BTH_SESS_ID,   BTH_APPL_NM,   PORT_SCR_FLG,   " + "PORT_NBR,   LAST_SESS_ACCS_TS,   "
					+ "BTH_RUN_START_TS,   GRID_HOST_NM,   LAST_UPD_PGM_ID,   LAST_UPD_TS ) " + "VALUES ( "
					+ "?, ?, ?, " + "?, ?, " + "?, ?, ?, ? )");

			// transfer the input properties over to the command
			ps = conn.prepareStatement(buf.toString());
			// The id and the application name are checked against limits of 95 and 100 before
			// being bound.
			checkPropertyIsNull("id", properties.getString("id"));
			checkLength(95, "id", properties.getString("id"));
			ps.setString(1, properties.getString("id"));
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			checkLength(100, "applicationName", properties.getString("applicationName"));
			ps.setString(2, properties.getString("applicationName"));
			checkPropertyIsNull("portSecure", properties.getObject("portSecure"));
			// The flag is stored as the text "Y" or "N", not as a boolean column.
			ps.setString(3, (properties.getBoolean("portSecure")) ? "Y" : "N");
			ps.setInt(4, properties.getInt("portNumber"));
			checkPropertyIsNull("creationTimestamp", properties.getTimestamp("creationTimestamp"));
			// The creation timestamp fills both LAST_SESS_ACCS_TS (position 5) and
			// BTH_RUN_START_TS (position 6). A new entry therefore starts with a last-access time
			// equal to its start time.
			ps.setTimestamp(5, properties.getTimestamp("creationTimestamp"));
			ps.setTimestamp(6, properties.getTimestamp("creationTimestamp"));
			checkPropertyIsNull("hostName", properties.getString("hostName"));
			ps.setString(7, properties.getString("hostName"));
			ps.setString(8, getLastUpdateUserID());
			// The update timestamp comes from the application clock, not the database clock.
			ps.setTimestamp(9, new Timestamp(System.currentTimeMillis()));

			// check if a timeout setting has been set on the transaction
			seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
			if (seconds >= 0) {
				oldSeconds = ps.getQueryTimeout();
				ps.setQueryTimeout(seconds);
			}
			// perform the 'insert'
			final int count = ps.executeUpdate();

			// notify caller that the 'insert' completed successfully
			queryHandler.insertComplete(null, true, count, this, inputs);

		} catch (SQLTimeoutException stoex) {
			// This catch must stay ahead of the SQLException catch, because SQLTimeoutException is
			// a subclass of it and would otherwise never be reached.
			throw new QueryTimeoutException(stoex.getMessage(), stoex);
		} catch (SQLException sqle) {
			// These vendor error codes are reported as InsertException. Any other SQL error
			// becomes a plain QueryException.
			if (sqle.getErrorCode() == 1062 || sqle.getErrorCode() == -803 || sqle.getErrorCode() == -239
					|| sqle.getErrorCode() == 1) {
				throw new InsertException(sqle.getMessage(), sqle);
			} else {

				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {
			try {
				if ((seconds >= 0) && (ps != null)) {
					ps.setQueryTimeout(oldSeconds);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				// Only the statement was opened here, so no result set or stream is passed.
				closeAll(null, ps, null);
			}
		}

	}

	@QuerySelector(name = "deleteWorkEntry", operation = QueryMethod.deleteObject)
	@InputQueryParams({ @QueryParam(name = "id", type = ParamType.STRING),
			@QueryParam(name = "applicationName", type = ParamType.STRING),
			@QueryParam(name = "lastAccessTimestamp", type = ParamType.TIMESTAMP, optional = true) })
	@QualifierQueryParams(@QueryParam(name = "timeoutSeconds", type = ParamType.INT, optional = true))
	@QuerySQL({ "DELETE_WORK_ENTRY_SQL", "DELETE_WORK_ENTRY_LASTACCESS_SQL" })
	@QueryDescription("This selector deletes a WORK entry")
	public void deleteWorkEntry(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		int oldSeconds = 0, seconds = -1;

		try {
			outputDebugDetails(daoConn, inputs);

			// get the properties and qualifiers
			NVStream properties = inputs.getNVStream();
			NVStream qualifiers = inputs.getSelector().getQualifiers();

			// Develop the query so that it works properly when passed different
			// parameters
			StringBuilder buf = new StringBuilder(
					"DELETE FROM BTH_SESS_EXEC WHERE BTH_SESS_ID = ? " + "AND BTH_APPL_NM = ? ");

			// determine if the lastAccessTimestamp property is specified
			Timestamp lastAccessTimestamp = null;
			if (properties.containsName("lastAccessTimestamp")) {
				checkPropertyIsNull("lastAccessTimestamp", properties.getTimestamp("lastAccessTimestamp"));
				lastAccessTimestamp = properties.getTimestamp("lastAccessTimestamp");
				// With this bound, the entry is removed only if it has not been accessed since the
				// given time. Otherwise the update count is 0.
				buf.append("AND LAST_SESS_ACCS_TS < ? ");
			}

			ps = conn.prepareStatement(buf.toString());

			// transfer properties
			checkPropertyIsNull("id", properties.getString("id"));
			ps.setString(1, properties.getString("id"));
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(2, properties.getString("applicationName"));
			if (lastAccessTimestamp != null) {
				// Position 3 exists only when the timestamp clause was appended, and that clause
				// is appended exactly when this value is non-null.
				ps.setTimestamp(3, lastAccessTimestamp);
			}

			// check if a timeout setting has been set on the transaction
			seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
			if (seconds >= 0) {
				oldSeconds = ps.getQueryTimeout();
				ps.setQueryTimeout(seconds);
			}
			// remove the work entry
			final int count = ps.executeUpdate();

			// notify caller that the delete completed successfully
			queryHandler.deleteComplete(null, true, count, this, inputs);

		} catch (SQLTimeoutException stoex) {
			throw new QueryTimeoutException(stoex.getMessage(), stoex);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			try {
				if ((seconds >= 0) && (ps != null)) {
					ps.setQueryTimeout(oldSeconds);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				closeAll(null, ps, null);
			}
		}
	}


}
