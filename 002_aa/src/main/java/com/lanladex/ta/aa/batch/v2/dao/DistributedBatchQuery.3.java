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
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Serves the readJobEntryList selector. It builds one SELECT on BTH_SESS from optional filters and
 * qualifiers, then streams the rows to the query handler.
 */
public class DistributedBatchQuery extends AnnotatedQuery
{
    /**
     * Links each output name to the result column it is read from.
     */
    @ColMap(
        {
            @Mapping(name = "id", column = "BTH_SESS_ID"),
            @Mapping(name = "applicationName", column = "BTH_APPL_NM"),
            @Mapping(name = "creationTimestamp", column = "BTH_SUBM_TS"),
            @Mapping(name = "status", column = "status"),
            @Mapping(name = "portNumber", column = "PORT_NBR"),
            @Mapping(name = "portSecure", column = "portSecure"),
            @Mapping(name = "priority", column = "SESS_PRI_NBR"),
            @Mapping(name = "maxRetries", column = "RETRY_CNT"),
            @Mapping(name = "worker", column = "worker"),
            @Mapping(name = "parentId", column = "PRNT_BTH_SESS_ID"),
            @Mapping(name = "parentApplicationName", column = "PRNT_BTH_APPL_NM"),
            @Mapping(name = "hostName", column = "GRID_HOST_NM"),
            @Mapping(name = "lastUpdateProgramId", column = "LAST_UPD_PGM_ID"),
            @Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
            @Mapping(name = "batchJobName", column = "BTH_JOB_NM"),
            @Mapping(name = "laneName", column = "LANE_NAME"),
            @Mapping(name = "laneNumber", column = "LANE_NUMBER")
        }
    )

    @QuerySQL(
        {
             "SELECT_JOBENTRYLIST_NOWORKER_SQL",
             "SELECT_JOBENTRYLIST_SQL",
             "SELECT_JOBENTRYLIST_PLUS_SQL",
             "SELECT_JOBENTRYLIST_NOWORKER_SQL",
             "SELECT_JOBENTRYLIST_WHERE_SQL",
             "SELECT_JOBENTRYLIST_AND_SQL",
             "SELECT_JOBENTRYLIST_STATUS_SQL",
             "SELECT_JOBENTRYLIST_ROOTED_SQL",
             "SELECT_JOBENTRYLIST_CRTS_SQL",
             "SELECT_END_SQL",
             "SELECT_WITHUR_END_SQL",
             "SELECT_LANE_COLS",
             "SELECT_LANE_WHERE"
        }
    )

    @InputQueryParams(
        {
            // All filters are optional; an absent or blank value adds no condition to the query.
            @QueryParam(
                    name = "status",
                    type = ParamType.STRING,
                    optional = true
                ),
                @QueryParam(
                    name = "applicationName",
                    type = ParamType.STRING,
                    optional = true
                ),
            @QueryParam(
                    name = "creationTimestamp",
                    type = ParamType.TIMESTAMP,
                    optional = true
                )
        }
    )

    @QualifierQueryParams(
        {
            // These change the shape of the query (columns, join, ordering, row limit), not which
            // rows match.
            @QueryParam(
                    name = "includeWorker",
                    type = ParamType.BOOLEAN, 
                    optional = true
                ),
            @QueryParam(
                    name = "recordsRequested",
                    type = ParamType.INT,
                    optional = true
                ),
            @QueryParam(
                    name = "unorderedResults",
                    type = ParamType.BOOLEAN,
                    optional = true
                ),
            @QueryParam(
                    name = "retrieveExecuteLocation",
                    type = ParamType.BOOLEAN,
                    optional = true
                ),
            @QueryParam(
                    name = "swimlanes",
                    type = ParamType.BOOLEAN,
                    optional = true
                )
         }
    )

    @OutputQueryParams(
        {
            // hostName is filled only when the execute location is retrieved and may be null.
            // laneName and laneNumber may also be null.
            @QueryParam(
                    name = "id",
                    type = ParamType.STRING
                ),
            @QueryParam(
                    name = "applicationName",
                    type = ParamType.STRING
                ),
            @QueryParam(
                    name = "creationTimestamp",
                    type = ParamType.TIMESTAMP
                ),
            @QueryParam(
                    name = "status",
                    type = ParamType.STRING
                ),
            @QueryParam(
                    name = "portNumber",
                    type = ParamType.INT
                ),
            @QueryParam(
                    name = "portSecure",
                    type = ParamType.BOOLEAN
                ),
            @QueryParam(
                    name = "priority",
                    type = ParamType.LONG
                ),
            @QueryParam(
                    name = "maxRetries",
                    type = ParamType.SHORT
                ),
            @QueryParam(
                    name = "worker",
                    type = ParamType.OBJECT
                ),
            @QueryParam(
                    name = "parentId",
                    type = ParamType.STRING,
                    allowsNull = true
                ),
            @QueryParam(
                    name = "parentApplicationName",
                    type = ParamType.STRING,
                    allowsNull = true
                ),
            @QueryParam(
                    name = "hostName",
                    type = ParamType.STRING,
                    allowsNull = true,
                    optional = true
                ),
            @QueryParam(
                    name = "lastUpdateProgramId",
                    type = ParamType.STRING
                ),
            @QueryParam(
                    name = "lastUpdateTimestamp",
                    type = ParamType.TIMESTAMP
                ),
            @QueryParam(
                    name = "batchJobName",
                    type = ParamType.STRING,
                    allowsNull = true
                ),
            @QueryParam(
                    name = "laneName",
                    type = ParamType.STRING,
                    allowsNull = true
                ),
            @QueryParam(
                    name = "laneNumber",
                    type = ParamType.SHORT,
                    allowsNull = true
                )
        }
    )

    @QuerySelector(name = "readJobEntryList", operation = QueryMethod.getResult)
    @QueryDescription("This selector reads all the JOB entries matching the input values")

    public void readJobEntryListResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap col) throws QueryException
    {
        // Start as null so the finally block can tell which resources were actually created.
        ResultsStream results = null;
        JobEntryProcessingBean entryProcBean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try 
        {
            outputDebugDetails(daoConn, inputs);

            NVStream properties = inputs.getNVStream();
            NVStream qualifiers = inputs.getSelector().getQualifiers();

            boolean firstClause = true;

            StringBuilder buf = new StringBuilder();
            boolean exec = false;
            // Without the qualifier no execute location is fetched. With it, the LEFT OUTER JOIN
            // keeps sessions that have no BTH_SESS_EXEC row, and GRID_HOST_NM is then null.
            if (qualifiers.containsName("retrieveExecuteLocation"))
                exec = qualifiers.getBoolean("retrieveExecuteLocation");
            // The worker column is left out only when explicitly not wanted; the execute location joins BTH_SESS_EXEC
            if (qualifiers.containsName("includeWorker"))
            {
                if (!qualifiers.getBoolean("includeWorker"))
                    if (exec)
                        buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.BTH_JOB_NM,        b.GRID_HOST_NM FROM BTH_SESS a  LEFT OUTER JOIN BTH_SESS_EXEC b        ON a.BTH_SESS_ID = b.BTH_SESS_ID and           a.BTH_APPL_NM = b.BTH_APPL_NM ");
                    else
                        buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.BTH_JOB_NM FROM BTH_SESS a ");
                else
                    if (exec)
                        buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM,        b.GRID_HOST_NM FROM BTH_SESS a  LEFT OUTER JOIN BTH_SESS_EXEC b        ON a.BTH_SESS_ID = b.BTH_SESS_ID and           a.BTH_APPL_NM = b.BTH_APPL_NM ");

                    else
                        buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM FROM BTH_SESS a ");
            }
            else
                if (exec)
                    buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM,        b.GRID_HOST_NM FROM BTH_SESS a  LEFT OUTER JOIN BTH_SESS_EXEC b        ON a.BTH_SESS_ID = b.BTH_SESS_ID and           a.BTH_APPL_NM = b.BTH_APPL_NM ");
                else
                    buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM FROM BTH_SESS a ");

            boolean status = false;
            String statusValue = null;

            if (properties.containsName("status"))
            {
                // A null, empty or all-blank status adds no filter; otherwise the trimmed value is
                // converted to a short for binding.
                statusValue = properties.getString("status");

                if (statusValue != null)
                    statusValue = statusValue.trim();

                if (statusValue != null && !"".equals(statusValue))
                {
                    // The first filter that applies opens the WHERE clause and later ones are
                    // joined with AND. Every fragment carries its own surrounding spaces so the
                    // pieces concatenate into valid SQL.
                    if (firstClause)
                    {
                        buf.append("WHERE ");
                        firstClause = false;
                    }
                    else
                        buf.append("AND ");

                    status = true;
                    buf.append(" a.BTH_STAT_CD = ? ");
                }
            }

            boolean rooted = false;
            String rootValue = null;
            if (properties.containsName("applicationName"))
            {
                rootValue = properties.getString("applicationName");
                
                if (rootValue != null)
                    rootValue = rootValue.trim();
                
                // A blank application name is ignored like a blank status, and the trimmed name is
                // what gets bound.
                if (rootValue != null && !"".equals(rootValue))
                {
                    if (firstClause)
                    {
                        buf.append("WHERE ");
                        firstClause = false;
                    }
                    else
                        buf.append("AND ");

                    rooted = true;
                    buf.append(" a.BTH_APPL_NM = ? ");
                }
            }

            boolean creation = false;
            Timestamp createTS = null;
            if (properties.containsName("creationTimestamp"))
            {
                createTS = properties.getTimestamp("creationTimestamp");
                
                if (createTS != null)
                {
                    if (firstClause)
                    {
                        buf.append("WHERE ");
                        firstClause = false;
                    }
                    else
                        buf.append("AND ");

                    creation = true;
                    // Keeps only sessions submitted at or before the given timestamp.
                    buf.append(" a.BTH_SUBM_TS <= ? ");
                }
            }

            // Rows are ordered by priority unless unorderedResults is present and true; a missing
            // or null value keeps the ordering.
            if (qualifiers.containsName("unorderedResults"))
            {
                Boolean unordered = getOptionalBoolean(qualifiers, "unorderedResults", null);

                if (unordered == null)
                    buf.append("ORDER BY a.SESS_PRI_NBR ");
                else
                    if (unordered != null && (!unordered))
                        buf.append("ORDER BY a.SESS_PRI_NBR ");
            }
            else
                buf.append("ORDER BY a.SESS_PRI_NBR ");

            // -1 means no row limit is passed to the results stream.
            long limitRows = -1L;

            // DB2 limits the rows in SQL; other drivers limit them in the results stream
            if (qualifiers.containsName("recordsRequested"))
            {
                int records = getOptionalInt(qualifiers, "recordsRequested", -1);
                // Zero, negative or absent counts leave the result unlimited.
                if (records > 0)
                {
                       // With recordsRequested = 50, DB2 gets "FETCH FIRST 50 ROWS ONLY" and
                       // limitRows stays -1; any other driver runs the full query with limitRows =
                       // 50.
                       if (isDB2Driver(conn))
                        buf.append("FETCH FIRST ").append(records).append(" ROWS ONLY ");
                       else
                        limitRows = records;
                }
            }

            // DB2 needs the isolation clause after ORDER BY and FETCH FIRST, so WITH UR must stay
            // the last fragment appended.
            if (isDB2Driver(conn))
                buf.append("WITH UR ");

            // Binding order must match the order the filters were appended above (status,
            // applicationName, creationTimestamp). Reordering either block shifts the placeholders
            // onto the wrong values.
            ps = conn.prepareStatement(buf.toString());

            int index = 1;
            
            if (status)
                ps.setShort(index++, getStatusAsShort(statusValue));

            if (rooted)
                ps.setString(index++, rootValue);

            if (creation)
                ps.setTimestamp(index++, createTS);

            rs = ps.executeQuery();

            results = new ResultsStream(inputs, rs, col, limitRows);
            // The bean gets the same ResultSet and is attached to the stream for per-row
            // processing.
            entryProcBean = new JobEntryProcessingBean(rs, daoConn, inputs);
            results.addDynamicProcessing(entryProcBean);

            // The handler consumes the stream here, while rs and ps are still open; the finally
            // block closes them right after.
            queryHandler.handleResults(results, this, inputs);
        }
        catch (SQLException sqle)
        {
            // Only SQL errors are wrapped, and the cause is kept; other exceptions pass through
            // unchanged.
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally
        {
            // Cleanup runs whether the query succeeded or failed. The bean, built on rs, is
            // cleared before closeAll releases rs, ps and the stream.
            if (entryProcBean != null)
            {
                entryProcBean.clear();
            }

            closeAll(rs, ps, results);
        }
    }
}
