package com.lanladex.ta.aa.batch.v2.dao;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.ResultsProcessor;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class DistributedBatchQuery extends AnnotatedQuery {

    /**
     * Shared by every instance and every thread. getStatus only reads it, and any code name absent
     * from it comes back as "UNKNOWN".
     */
    protected static Map<String,Short> statuses = new HashMap<String,Short>();

    /**
     * Reads columns of the current row of a job query. Every getter throws QueryException once the
     * result set is null, for example after clear().
     */
    protected class JobEntryProcessingBean implements ResultsProcessor {
        protected ResultSet rs;
        protected DAOConnection daoConn;
        protected Inputs inputs;


        public JobEntryProcessingBean(ResultSet rs, DAOConnection daoConn, Inputs inputs) {
            this.rs = rs;
            this.daoConn = daoConn;
            this.inputs = inputs;
        }


        /**
         * Drops the references without closing anything. Closing the result set stays with the
         * method that opened it.
         */
        public void clear() {
            this.rs = null;
            this.daoConn = null;
            this.inputs = null;
        }


        public Object getWorker() throws QueryException {
            try {
                if (rs != null) {
                    byte[] bytes = rs.getBytes("WRKR_DEF_VAL");
                    return getBytesObject(bytes, daoConn, inputs);
                } else {
                    throw new QueryException("Cannot read property: worker");
                }
            } catch (SQLException se) {
                // Driver errors are rewrapped so callers deal only with QueryException. The
                // message and cause are kept.
                throw new QueryException(se.getMessage(), se);
            }
        }


        public boolean isPortSecure() throws QueryException {
            try {
                if (rs != null) {
                    String isPortSecure = rs.getString("PORT_SCR_FLG");
                    if (isPortSecure != null) {
                        isPortSecure = isPortSecure.trim();
                    } else {
                        isPortSecure = "";
                    }
                    // A NULL flag is treated as blank, so it reads as false. Trimming and the
                    // case-insensitive compare make "y" and "Y " read as true.
                    return "Y".equalsIgnoreCase(isPortSecure);
                } else {
                    throw new QueryException("Cannot read property: portSecure");
                }
            } catch (SQLException se) {
                throw new QueryException(se.getMessage(), se);
            }
        }


        public String getStatus() throws QueryException {
            try {
                if (rs != null) {
                    // JDBC getShort returns 0 for a SQL NULL, so a row with no status code matches
                    // whichever name maps to 0, if any.
                    short status = rs.getShort("BTH_STAT_CD");
                    // This is a reverse lookup over the shared static map. If two names map to the
                    // same code, HashMap iteration order decides which one is returned.
                    for (Map.Entry<String,Short> entry : statuses.entrySet()) {
                        Short value = entry.getValue();
                        if (value != null && value.shortValue() == status) {
                            return entry.getKey();
                        }
                    }
                } else {
                    throw new QueryException("Cannot read property: status");
                }
            } catch (SQLException se) {
                throw new QueryException(se.getMessage(), se);
            }
            // Reached only when the cursor is valid but no map entry holds this code. Callers get
            // the literal "UNKNOWN" rather than an exception.
            return "UNKNOWN";
        }


        @Override
        public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
            if (rs != null) {
                try {
                    // Each call moves the cursor forward one row, and the getters read whichever
                    // row it is on. The cursor starts before the first row, so this must run once
                    // before any getter. A second call without reading skips a row.
                    return !rs.next();
                } catch (SQLException sqle) {
                    throw new QueryException(sqle.getMessage(), sqle);
                }
            }
            // With no result set there is nothing to walk, so processing is reported complete at
            // once. rowsProcessed is not consulted.
            return true;
        }
    }


    /**
     * Static variant for work rows. It holds only the result set, so it needs no enclosing query.
     */
    protected static class WorkEntryProcessingBean implements ResultsProcessor {
        protected ResultSet rs;


        public WorkEntryProcessingBean(ResultSet rs) {
            this.rs = rs;
        }


        /**
         * Drops the reference without closing the result set. Closing stays with the method that
         * opened it.
         */
        public void clear() {
            this.rs = null;
        }


        public boolean isPortSecure() throws QueryException {
            try {
                if (rs != null) {
                    String isPortSecure = rs.getString("PORT_SCR_FLG");
                    if (isPortSecure != null) {
                        isPortSecure = isPortSecure.trim();
                    } else {
                        isPortSecure = "";
                    }
                    // A NULL flag is treated as blank, so it reads as false. Trimming and the
                    // case-insensitive compare make "y" and "Y " read as true.
                    return "Y".equalsIgnoreCase(isPortSecure);
                } else {
                    throw new QueryException("Cannot read property: portSecure");
                }
            } catch (SQLException se) {
                throw new QueryException(se.getMessage(), se);
            }
        }


        @Override
        public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
            if (rs != null) {
                try {
                    // Each call moves the cursor forward one row. The cursor starts before the
                    // first row, so this must run before isPortSecure is read.
                    return !rs.next();
                } catch (SQLException sqle) {
                    throw new QueryException(sqle.getMessage(), sqle);
                }
            }
            // With no result set there is nothing to walk, so processing is reported complete at
            // once. rowsProcessed is not consulted.
            return true;
        }
    }


    /**
     * The key is session id, application name and sequence number. The handler still receives a
     * stream and must cope with zero rows.
     */
    @QuerySelector(
        name = "readBatchCheckpoint",
        operation = QueryMethod.getResult
    )
    @InputQueryParams(
        value = {
            @QueryParam(
                name  = "id",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name  = "applicationName",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name  = "sequenceNumber",
                type  = ParamType.SHORT
            )
        }
    )
    @OutputQueryParams(
        value = {
            @QueryParam(
                name       = "checkpointTimestamp",
                type       = ParamType.TIMESTAMP
            ),
            @QueryParam(
                name       = "checkpointAttributeName",
                type       = ParamType.STRING
            ),
            @QueryParam(
                name       = "checkpointAttributeValue",
                type       = ParamType.STRING,
                allowsNull = true
            )
        }
    )
    @ColMap(
        value = {
            @Mapping(name = "checkpointTimestamp", column = "CKPT_TS"),
            @Mapping(name = "checkpointAttributeName", column = "CKPT_ATTR_NM"),
            @Mapping(name = "checkpointAttributeValue", column = "CKPT_ATTR_VAL")
        }
    )
    @QuerySQL(
        value = {
            "SELECT_BTH_CKPT_SQL1"
        }
    )
    @QueryDescription("This selector reads a batch checkpoint entry")
    public void readBatchCheckpoint(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            StringBuilder buf = new StringBuilder();
            buf.append("SELECT CKPT_TS, ");
            buf.append("       CKPT_ATTR_NM, ");
            buf.append("       CKPT_ATTR_VAL ");
            buf.append("FROM BTH_CKPT ");
            buf.append("WHERE BTH_SESS_ID = ? ");
            buf.append("AND BTH_APPL_NM = ? ");
            buf.append("AND SEQ_NBR = ? ");
            // For DB2 connections the read uses uncommitted-read isolation and may see rows that
            // other sessions have not committed. The clause goes last, after the WHERE predicates.
            if (isDB2Driver(conn)) {
                buf.append("WITH UR ");
            }
            ps = conn.prepareStatement(buf.toString());
            // Required keys are rejected before execution, so a missing id fails fast instead of
            // querying with NULL. The sequence number is not checked.
            checkPropertyIsNull("id", properties.getString("id"));
            ps.setString(1, properties.getString("id"));
            checkPropertyIsNull("applicationName", properties.getString("applicationName"));
            ps.setString(2, properties.getString("applicationName"));
            ps.setShort(3, properties.getShort("sequenceNumber"));
            rs = ps.executeQuery();
            // The stream wraps the open cursor, so the handler must finish reading before finally
            // closes it.
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // Runs on success and on handler failure alike, so the cursor, statement and stream
            // are always released.
            closeAll(rs, ps, resultsStream);
        }
    }


    @QuerySelector(
        name = "readAllBatchCheckpoints",
        operation = QueryMethod.getResult
    )
    @InputQueryParams(
        value = {
            @QueryParam(
                name  = "id",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name  = "applicationName",
                type  = ParamType.STRING
            )
        }
    )
    @OutputQueryParams(
        value = {
            @QueryParam(
                name       = "sequenceNumber",
                type       = ParamType.SHORT
            ),
            @QueryParam(
                name       = "checkpointTimestamp",
                type       = ParamType.TIMESTAMP
            ),
            @QueryParam(
                name       = "checkpointAttributeName",
                type       = ParamType.STRING
            ),
            @QueryParam(
                name       = "checkpointAttributeValue",
                type       = ParamType.STRING,
                allowsNull = true
            )
        }
    )
    @ColMap(
        value = {
            @Mapping(name = "sequenceNumber", column = "SEQ_NBR"),
            @Mapping(name = "checkpointTimestamp", column = "CKPT_TS"),
            @Mapping(name = "checkpointAttributeName", column = "CKPT_ATTR_NM"),
            @Mapping(name = "checkpointAttributeValue", column = "CKPT_ATTR_VAL")
        }
    )
    @QuerySQL(
        value = {
            "SELECT_BTH_CKPT_SQL2"
        }
    )
    @QueryDescription("This selector reads all batch checkpoint entries for the given JOB")
    public void readAllBatchCheckpoints(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        // The result set and stream stay null if preparation fails, and closeAll receives them as
        // null in that case.
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            StringBuilder buf = new StringBuilder();
            buf.append("SELECT SEQ_NBR, ");
            buf.append("       CKPT_TS, ");
            buf.append("       CKPT_ATTR_NM, ");
            buf.append("       CKPT_ATTR_VAL ");
            buf.append("FROM BTH_CKPT ");
            buf.append("WHERE BTH_SESS_ID = ? ");
            buf.append("AND BTH_APPL_NM = ? ");
            buf.append("ORDER BY SEQ_NBR ");
            // Appended after ORDER BY because the isolation clause must end the statement.
            if (isDB2Driver(conn)) {
                buf.append("WITH UR ");
            }
            ps = conn.prepareStatement(buf.toString());
            checkPropertyIsNull("id", properties.getString("id"));
            ps.setString(1, properties.getString("id"));
            checkPropertyIsNull("applicationName", properties.getString("applicationName"));
            ps.setString(2, properties.getString("applicationName"));
            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }


    @QuerySelector(
        name = "readAllBatchCheckpointAttributeNames",
        operation = QueryMethod.getResult
    )
    @InputQueryParams(
        value = {
            @QueryParam(
                name  = "applicationName",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name  = "checkpointAttributeValue",
                type  = ParamType.STRING
            )
        }
    )
    @OutputQueryParams(
        value = {
            @QueryParam(
                name       = "sequenceNumber",
                type       = ParamType.SHORT
            ),
            @QueryParam(
                name       = "checkpointAttributeName",
                type       = ParamType.STRING
            )
        }
    )
    @ColMap(
        value = {
            @Mapping(name = "sequenceNumber", column = "SEQ_NBR"),
            @Mapping(name = "checkpointAttributeName", column = "CKPT_ATTR_NM")
        }
    )
    @QuerySQL(
        value = {
            "SELECT_BTH_CKPT_SQL3"
        }
    )
    @QueryDescription("This selector reads all batch checkpoint attribute names and sequence numbers for any JOB")
    public void readAllBatchCheckpointAttributeNames(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            StringBuilder buf = new StringBuilder();
            // Not limited to one session, so DISTINCT folds identical sequence and name pairs from
            // different sessions into one row.
            buf.append("SELECT DISTINCT SEQ_NBR, ");
            buf.append("       CKPT_ATTR_NM ");
            buf.append("FROM BTH_CKPT ");
            // Matches on the stored attribute value across all sessions of the application. A NULL
            // value never matches '='.
            buf.append("WHERE BTH_APPL_NM = ? ");
            buf.append("AND CKPT_ATTR_VAL = ? ");
            buf.append("ORDER BY SEQ_NBR ");
            // Appended after ORDER BY because the isolation clause must end the statement.
            if (isDB2Driver(conn)) {
                buf.append("WITH UR ");
            }
            ps = conn.prepareStatement(buf.toString());
            checkPropertyIsNull("applicationName", properties.getString("applicationName"));
            ps.setString(1, properties.getString("applicationName"));
            checkPropertyIsNull("checkpointAttributeValue", properties.getString("checkpointAttributeValue"));
            ps.setString(2, properties.getString("checkpointAttributeValue"));
            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }


    @QuerySelector(
        name = "readDistinctBatchSessionValuesLike",
        operation = QueryMethod.getResult
    )
    @InputQueryParams(
        value = {
            @QueryParam(
                name  = "applicationName",
                type  = ParamType.STRING
            )
        }
    )
    @OutputQueryParams(
        value = {
            @QueryParam(
                name  = "applicationName",
                type  = ParamType.STRING
            )
        }
    )
    @ColMap(
        value = {
            @Mapping(name = "applicationName", column = "BTH_APPL_NM")
        }
    )
    @QuerySQL(
        value = {
            "SELECT_BTH_SESS_VALS_SQL"
        }
    )
    @QueryDescription("This selector reads all batch checkpoint attribute names and sequence numbers for any JOB")
    public void readDistinctBatchSessionValues(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            StringBuilder buf = new StringBuilder();
            // DISTINCT collapses the many parameter rows per application to one name each.
            buf.append("SELECT DISTINCT BTH_APPL_NM ");
            buf.append("FROM BTH_SESS_PARM ");
            // The input is used as a LIKE pattern, not a literal. Any % or _ in it acts as a
            // wildcard, and without one this matches only the exact name.
            buf.append("WHERE BTH_APPL_NM LIKE ? ");
            if (isDB2Driver(conn)) {
                buf.append("WITH UR ");
            }
            ps = conn.prepareStatement(buf.toString());
            checkPropertyIsNull("applicationName", properties.getString("applicationName"));
            ps.setString(1, properties.getString("applicationName"));
            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }


    @QuerySelector(
        name = "createBatchCheckpoint",
        operation = QueryMethod.insertObject
    )
    @InputQueryParams(
        value = {
            @QueryParam(
                name  = "id",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name  = "applicationName",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name  = "sequenceNumber",
                type  = ParamType.SHORT
            ),
            @QueryParam(
                name     = "checkpointTimestamp",
                type     = ParamType.TIMESTAMP,
                optional = true
            ),
            @QueryParam(
                name  = "checkpointAttributeName",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name       = "checkpointAttributeValue",
                type       = ParamType.STRING,
                allowsNull = true
            )
        }
    )
    @QuerySQL(
        value = {
            "INSERT_BTH_CKPT_SQL"
        }
    )
    @QueryDescription("This selector creates a new batch checkpoint entry for the given JOB")
    public void createBatchCheckpoint(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        PreparedStatement ps = null;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            ps = conn.prepareStatement("INSERT INTO BTH_CKPT ( BTH_SESS_ID,   BTH_APPL_NM,   SEQ_NBR,   CKPT_TS,   CKPT_ATTR_NM,   CKPT_ATTR_VAL ) VALUES ( ?, ?, ?, ?, ?, ? )");
            checkPropertyIsNull("id", properties.getString("id"));
            ps.setString(1, properties.getString("id"));
            checkPropertyIsNull("applicationName", properties.getString("applicationName"));
            ps.setString(2, properties.getString("applicationName"));
            ps.setShort(3, properties.getShort("sequenceNumber"));
            // Absent means "use the current JVM clock". Present but null is rejected. Only a
            // missing key selects the default.
            if (properties.containsName("checkpointTimestamp")) {
                checkPropertyIsNull("checkpointTimestamp", properties.getTimestamp("checkpointTimestamp"));
                ps.setTimestamp(4, properties.getTimestamp("checkpointTimestamp"));
            } else {
                // The timestamp comes from this JVM's clock, not the database server's.
                ps.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
            }
            checkPropertyIsNull("checkpointAttributeName", properties.getString("checkpointAttributeName"));
            ps.setString(5, properties.getString("checkpointAttributeName"));
            // The attribute value is the only nullable column written here.
            setValueOrNull(ps, 6, properties.getString("checkpointAttributeValue"), -1);
            int rows = ps.executeUpdate();
            // Only reached when executeUpdate succeeds, so the handler sees the real inserted row
            // count.
            queryHandler.insertComplete(null, true, rows, this, inputs);
        } catch (SQLException sqle) {
            // duplicate-key error codes of the supported databases
            if (sqle.getErrorCode() == 1062 || sqle.getErrorCode() == -803 || sqle.getErrorCode() == -239 || sqle.getErrorCode() == 1) {
                // Duplicate keys surface as InsertException, so callers can tell an existing
                // checkpoint apart from other database failures.
                throw new InsertException(sqle.getMessage(), sqle);
            } else {
                throw new QueryException(sqle.getMessage(), sqle);
            }
        } finally {
            // Only the statement was opened here, so the result set and stream slots are null.
            closeAll(null, ps, null);
        }
    }


    @QuerySelector(
        name = "updateBatchCheckpoint",
        operation = QueryMethod.updateObject
    )
    @InputQueryParams(
        value = {
            @QueryParam(
                name  = "id",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name  = "applicationName",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name  = "sequenceNumber",
                type  = ParamType.SHORT
            ),
            @QueryParam(
                name     = "checkpointTimestamp",
                type     = ParamType.TIMESTAMP,
                optional = true
            ),
            @QueryParam(
                name  = "checkpointAttributeName",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name       = "checkpointAttributeValue",
                type       = ParamType.STRING,
                allowsNull = true
            )
        }
    )
    @QuerySQL(
        value = {
            "UPDATE_BTH_CKPT_SQL"
        }
    )
    @QueryDescription("This selector updates a batch checkpoint entry for the given JOB")
    public void updateBatchCheckpoint(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        PreparedStatement ps = null;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            // The SET placeholders come first (1 to 3) and the key placeholders after (4 to 6).
            // The setter indexes below must follow that order, not the order of the input
            // parameters.
            ps = conn.prepareStatement("UPDATE BTH_CKPT SET CKPT_TS = ?,     CKPT_ATTR_NM = ?,     CKPT_ATTR_VAL = ? WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? AND SEQ_NBR = ?");
            if (properties.containsName("checkpointTimestamp")) {
                checkPropertyIsNull("checkpointTimestamp", properties.getTimestamp("checkpointTimestamp"));
                ps.setTimestamp(1, properties.getTimestamp("checkpointTimestamp"));
            } else {
                // When no timestamp is supplied, an update always overwrites CKPT_TS with the
                // current time.
                ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
            }
            checkPropertyIsNull("checkpointAttributeName", properties.getString("checkpointAttributeName"));
            ps.setString(2, properties.getString("checkpointAttributeName"));
            setValueOrNull(ps, 3, properties.getString("checkpointAttributeValue"), -1);
            checkPropertyIsNull("id", properties.getString("id"));
            ps.setString(4, properties.getString("id"));
            checkPropertyIsNull("applicationName", properties.getString("applicationName"));
            ps.setString(5, properties.getString("applicationName"));
            ps.setShort(6, properties.getShort("sequenceNumber"));
            int rows = ps.executeUpdate();
            // An update that matches no row is an error here. The UpdateException is thrown inside
            // the try block, so it bypasses the SQLException handler and leaves unwrapped.
            if (rows == 0) {
                throw new UpdateException("No Rows Found");
            }
            queryHandler.updateComplete(null, true, rows, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(null, ps, null);
        }
    }


    @QuerySelector(
        name = "deleteBatchCheckpoint",
        operation = QueryMethod.deleteObject
    )
    @InputQueryParams(
        value = {
            @QueryParam(
                name  = "id",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name  = "applicationName",
                type  = ParamType.STRING
            ),
            @QueryParam(
                name  = "sequenceNumber",
                type  = ParamType.SHORT
            )
        }
    )
    @QuerySQL(
        value = {
            "DELETE_BTH_CKPT_SQL"
        }
    )
    @QueryDescription("This selector removes a batch checkpoint entry")
    public void deleteBatchCheckpoint(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        PreparedStatement ps = null;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            ps = conn.prepareStatement("DELETE FROM BTH_CKPT WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? AND SEQ_NBR = ?");
            checkPropertyIsNull("id", properties.getString("id"));
            ps.setString(1, properties.getString("id"));
            checkPropertyIsNull("applicationName", properties.getString("applicationName"));
            ps.setString(2, properties.getString("applicationName"));
            ps.setShort(3, properties.getShort("sequenceNumber"));
            // Unlike update, deleting a row that does not exist is not an error. A zero count is
            // passed straight to the handler.
            int rows = ps.executeUpdate();
            queryHandler.deleteComplete(null, true, rows, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(null, ps, null);
        }
    }

}
