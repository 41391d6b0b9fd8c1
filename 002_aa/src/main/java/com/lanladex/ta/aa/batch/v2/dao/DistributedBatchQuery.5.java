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
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Timestamp;

/**
 * Annotated selectors for job entries in BTH_SESS. Each method builds its own SQL and reports
 * through the QueryHandler it is given.
 */
public class DistributedBatchQuery extends AnnotatedQuery {

    /**
     * Reads the child jobs of one parent, given the parent's id and application name, optionally
     * filtered by status.
     */
    @QuerySelector(name="readJobEntryListByParent", operation=QueryMethod.getResult)
    @InputQueryParams({
                       @QueryParam(name="parentId", type=ParamType.STRING),
                       @QueryParam(name="parentApplicationName", type=ParamType.STRING),
                       @QueryParam(name="status", type=ParamType.STRING, optional=true)
                   })
    @QualifierQueryParams({
                        @QueryParam(name="includeWorker", type=ParamType.BOOLEAN, optional=true),
                        @QueryParam(name="retrieveExecuteLocation", type=ParamType.BOOLEAN, optional=true)
                       })
    @OutputQueryParams({
                        @QueryParam(name="id", type=ParamType.STRING),
                        @QueryParam(name="applicationName", type=ParamType.STRING),
                        @QueryParam(name="creationTimestamp", type=ParamType.TIMESTAMP),
                        @QueryParam(name="status", type=ParamType.STRING),
                        @QueryParam(name="portNumber", type=ParamType.INT),
                        @QueryParam(name="portSecure", type=ParamType.BOOLEAN),
                        @QueryParam(name="priority", type=ParamType.LONG),
                        @QueryParam(name="maxRetries", type=ParamType.SHORT),
                        @QueryParam(name="worker", type=ParamType.OBJECT),
                        @QueryParam(name="parentId", type=ParamType.STRING, allowsNull=true),
                        @QueryParam(name="parentApplicationName", type=ParamType.STRING, allowsNull=true),
                        @QueryParam(name="hostName", type=ParamType.STRING, allowsNull=true,optional=true),
                        @QueryParam(name="lastUpdateProgramId", type=ParamType.STRING),
                        @QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP),
                        @QueryParam(name="batchJobName", type=ParamType.STRING, allowsNull=true)
                       })
    @ColMap({
             @Mapping(name="id", column="BTH_SESS_ID"),
             @Mapping(name="applicationName", column="BTH_APPL_NM"),
             @Mapping(name="creationTimestamp", column="BTH_SUBM_TS"),
             @Mapping(name="status", column="status"),
             @Mapping(name="portNumber", column="PORT_NBR"),
             @Mapping(name="portSecure", column="portSecure"),
             @Mapping(name="priority", column="SESS_PRI_NBR"),
             @Mapping(name="maxRetries", column="RETRY_CNT"),
             @Mapping(name="worker", column="worker"),
             @Mapping(name="parentId", column="PRNT_BTH_SESS_ID"),
             @Mapping(name="parentApplicationName", column="PRNT_BTH_APPL_NM"),
             @Mapping(name="hostName", column="GRID_HOST_NM"),
             @Mapping(name="lastUpdateProgramId", column="LAST_UPD_PGM_ID"),
             @Mapping(name="lastUpdateTimestamp", column="LAST_UPD_TS"),
             @Mapping(name="batchJobName", column="BTH_JOB_NM")
            })
    @QuerySQL({
               "SELECT_JOBENTRYLIST_NOWORKER_SQL",
               "SELECT_JOBENTRYLIST_SQL",
               "SELECT_JOBENTRYLIST_NOWORKER_PLUS_SQL",
               "SELECT_JOBENTRYLIST_PLUS_SQL",
               "SELECT_JOBENTRYLIST_PARENT_SQL",
               "SELECT_JOBENTRYLIST_AND_SQL",
               "SELECT_JOBENTRYLIST_STATUS_SQL",
               "SELECT_END_SQL",
               "SELECT_WITHUR_END_SQL"
              })
    @QueryDescription("This selector reads all the child JOB entries given a parent's id and application name")
    public void readJobEntryListByParent(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException
    {
        ResultsStream results = null;
    	JobEntryProcessingBean entryProcBean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            outputDebugDetails(daoConn, inputs);
	
            NVStream properties = inputs.getNVStream();
            NVStream qualifiers = inputs.getSelector().getQualifiers();
            StringBuilder buf = new StringBuilder();
            
            boolean exec = false;
            
            // retrieveExecuteLocation defaults to false. When true, each variant adds a LEFT OUTER
            // JOIN on BTH_SESS_EXEC, so a job with no execution row is still returned, with
            // GRID_HOST_NM null.
            if ( qualifiers.containsName("retrieveExecuteLocation") )
            {
                exec = qualifiers.getBoolean("retrieveExecuteLocation");
            }
            
            // Leaving out includeWorker behaves like true: only an explicit false drops
            // WRKR_DEF_VAL from the select list.
            if ( qualifiers.containsName("includeWorker") )
            {
                if ( !qualifiers.getBoolean("includeWorker") )
                {
                    if ( exec )
                    { 
                        buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.BTH_JOB_NM,        b.GRID_HOST_NM FROM BTH_SESS a  LEFT OUTER JOIN BTH_SESS_EXEC b        ON a.BTH_SESS_ID = b.BTH_SESS_ID and           a.BTH_APPL_NM = b.BTH_APPL_NM ");
                    }
                    else
                    {
                        buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.BTH_JOB_NM FROM BTH_SESS a ");
                    }
                }
                else
                {
                    if ( exec )
                    { 
                        buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM,        b.GRID_HOST_NM FROM BTH_SESS a  LEFT OUTER JOIN BTH_SESS_EXEC b        ON a.BTH_SESS_ID = b.BTH_SESS_ID and           a.BTH_APPL_NM = b.BTH_APPL_NM ");
                    }
                    else
                    {
                        buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM FROM BTH_SESS a ");
                    }
                }
            }
            else
            {
                if ( exec )
                { 
                    buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM,        b.GRID_HOST_NM FROM BTH_SESS a  LEFT OUTER JOIN BTH_SESS_EXEC b        ON a.BTH_SESS_ID = b.BTH_SESS_ID and           a.BTH_APPL_NM = b.BTH_APPL_NM ");
                }
                else
                {
                    buf.append("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_SCR_FLG,        a.PORT_NBR,        a.PRNT_BTH_SESS_ID,        a.PRNT_BTH_APPL_NM,        a.BTH_STAT_CD,        a.RETRY_CNT, \t\ta.LAST_UPD_PGM_ID, \t\ta.LAST_UPD_TS,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM FROM BTH_SESS a ");
                }
            }
            // Every select variant ends with a space before this clause, and each later fragment
            // does too, so the pieces join into valid SQL. Keep those trailing spaces when editing
            // any fragment.
            buf.append("WHERE a.PRNT_BTH_SESS_ID = ? AND a.PRNT_BTH_APPL_NM = ? ");
            
            boolean status = false;
            String statusValue = null;
            // check if status has a value
            if (properties.containsName("status")){
            	statusValue = properties.getString("status");
            	// A status that is null, empty or only whitespace adds no filter, so all children
            	// of the parent are returned.
            	if (statusValue != null){
            		statusValue = statusValue.trim();
            		// only add status if it has a value
                    if (!"".equals(statusValue)){
                    	status = true;
                        buf.append("AND ");
                        buf.append(" a.BTH_STAT_CD = ? ");
                    }
            	}
            }
            // createJobEntry defaults SESS_PRI_NBR to the creation time in milliseconds, so
            // children without an explicit priority come back oldest first.
            buf.append("ORDER BY a.SESS_PRI_NBR ");
            
        	// WITH UR is DB2 syntax for reading uncommitted rows. Other drivers get the query
        	// without it.
        	if ( isDB2Driver(conn) )
	    	{
            	buf.append("WITH UR ");
	    	}        
            
            ps = conn.prepareStatement(buf.toString());
            
            ps.setString(1, properties.getString("parentId"));
            ps.setString(2, properties.getString("parentApplicationName"));
            // Parameter 3 exists only when the status clause was appended above, so this binding
            // must follow the same flag.
            if ( status )
            {
                // The trimmed value is turned into the short code that createJobEntry also writes
                // to BTH_STAT_CD.
                ps.setShort(3, getStatusAsShort(statusValue));
            }

            rs = ps.executeQuery();
            
            results = new ResultsStream(inputs, rs, outputColumnMap);
 
            // The bean is built on the same ResultSet and added to the stream, so it has to be in
            // place before handleResults iterates the rows.
            entryProcBean = new JobEntryProcessingBean(rs, daoConn, inputs);
            results.addDynamicProcessing(entryProcBean);
             
            queryHandler.handleResults(results, this, inputs);
        }
        catch (SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally
        {
            // The bean is cleared before the ResultSet, statement and stream are closed. It is
            // still null if the query failed before it was built.
            if ( entryProcBean != null )
            {
                entryProcBean.clear();
            }
            closeAll(rs, ps, results);
        }
    }
    

    /**
     * Inserts one BTH_SESS row. Optional inputs fall back to defaults; the listed SQL error codes
     * surface as InsertException and other failures as QueryException.
     */
    @QuerySelector(name="createJobEntry", operation=QueryMethod.insertObject)
    @InputQueryParams({
                       @QueryParam(name="id", type=ParamType.STRING),
                       @QueryParam(name="applicationName", type=ParamType.STRING),
                       @QueryParam(name="worker", type=ParamType.OBJECT),
                       @QueryParam(name="portNumber", type=ParamType.INT),
                       @QueryParam(name="portSecure", type=ParamType.BOOLEAN),
                       @QueryParam(name="status", type=ParamType.STRING),
                       @QueryParam(name="priority", type=ParamType.LONG, optional=true),
                       @QueryParam(name="maxRetries", type=ParamType.SHORT, optional=true),
                       @QueryParam(name="creationTimestamp", type=ParamType.TIMESTAMP, optional=true),
                       @QueryParam(name="parentId", type=ParamType.STRING, optional=true),
                       @QueryParam(name="parentApplicationName", type=ParamType.STRING, optional=true),
					   @QueryParam(name="batchJobName", type=ParamType.STRING, optional=true)
                   })
    @QualifierQueryParams(@QueryParam(name="timeoutSeconds", type=ParamType.INT, optional=true))
    @QuerySQL("INSERT_JOB_ENTRY_SQL")
    @QueryDescription("This selector creates a JOB entry")
    public void createJobEntry(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException
    {
        PreparedStatement ps = null;
        int oldSeconds = 0;
        int seconds = -1;
        
        try 
        {
            outputDebugDetails(daoConn, inputs);
            
            NVStream properties = inputs.getNVStream();
            NVStream qualifiers = inputs.getSelector().getQualifiers();

            ps = conn.prepareStatement("INSERT INTO BTH_SESS ( BTH_SESS_ID,   BTH_APPL_NM,   PORT_SCR_FLG,   SESS_PRI_NBR,   BTH_SUBM_TS,   PORT_NBR,   PRNT_BTH_SESS_ID,   PRNT_BTH_APPL_NM,   BTH_STAT_CD,   RETRY_CNT,   WRKR_DEF_VAL,   BTH_RUN_START_TS,   BTH_RUN_END_TS,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_JOB_NM ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
            
            // A missing timeoutSeconds gives -1, which leaves the statement's timeout as it is. A
            // value of 0 is passed on to setQueryTimeout.
            seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
            if ( seconds >= 0 )
            {
                // The previous timeout is saved so the finally block can set it back before the
                // statement is closed.
                oldSeconds = ps.getQueryTimeout();
                ps.setQueryTimeout(seconds);
            }
           
            checkPropertyIsNull("id", properties.getString("id"));
            // id is limited to 95 characters and applicationName to 100. parentId and
            // parentApplicationName use the same limits below.
            checkLength(95, "id", properties.getString("id"));
            ps.setString(1, properties.getString("id"));
            
            checkPropertyIsNull("applicationName", properties.getString("applicationName"));
            checkLength(100, "applicationName", properties.getString("applicationName"));
            ps.setString(2, properties.getString("applicationName"));

            checkPropertyIsNull("portSecure", properties.getObject("portSecure"));
            // portSecure is stored as a Y/N flag.
            ps.setString(3, properties.getBoolean("portSecure") ? "Y" : "N");

            // One clock reading feeds both the default priority and the default creation
            // timestamp, so they agree. For example, a reading of 1234567890123 ms gives priority
            // 1234567890123 and a timestamp at that same millisecond.
            long currentTime = System.currentTimeMillis();
            
            BigDecimal priority = null;
            if ( properties.containsName("priority") )
            {
                priority = new BigDecimal(properties.getLong("priority"));
            }
            else
            {
                priority = new BigDecimal(currentTime); 
            }
            ps.setBigDecimal(4, priority);
         
            Timestamp startTime = null;
            if ( properties.containsName("creationTimestamp") )
            {
                startTime = properties.getTimestamp("creationTimestamp");
            }
            else
            {
                startTime = new Timestamp(currentTime);
            }
            ps.setTimestamp(5, startTime);
            
        	ps.setInt(6, properties.getInt("portNumber"));
            
            // Parent columns stay null for a top-level job. parentId and parentApplicationName are
            // checked separately, so one can be set without the other.
            if ( properties.containsName("parentId") )
            {
                checkLength(95, "parentId", properties.getString("parentId"));
                ps.setString(7, properties.getString("parentId"));
            }
            else
            {
                ps.setNull(7, java.sql.Types.VARCHAR);
            }
            if ( properties.containsName("parentApplicationName") )
            {
                checkLength(100, "parentApplicationName", properties.getString("parentApplicationName"));
                ps.setString(8, properties.getString("parentApplicationName"));
            }
            else
            {
                ps.setNull(8, java.sql.Types.VARCHAR);
            }
            
            checkPropertyIsNull("status", properties.getString("status"));
            ps.setShort(9, getStatusAsShort(properties.getString("status")));
                        
            // maxRetries defaults to 0 when not given.
            short maxRetries = 0;
            if ( properties.containsName("maxRetries") )
            {
                maxRetries = properties.getShort("maxRetries");
            }
            ps.setShort(10, maxRetries);

            checkPropertyIsNull("worker", properties.getObject("worker"));
            byte[] bytes = getObjectBytes(properties.getObject("worker"), daoConn, inputs);
            // When getObjectBytes returns null for the worker, a null BLOB is written instead.
            if ( bytes != null )
            {
                ps.setBytes(11, bytes);
            }
            else
            {
                ps.setNull(11, java.sql.Types.BLOB);
            }
            
            // Run start and end times stay null when the entry is created.
            ps.setNull(12, java.sql.Types.TIMESTAMP);
            ps.setNull(13, java.sql.Types.TIMESTAMP);
            ps.setString(14, getLastUpdateUserID());
            // LAST_UPD_TS gets the same value as BTH_SUBM_TS, so a new entry's last update equals
            // its creation time.
            ps.setTimestamp(15, startTime);
            
            if ( properties.containsName("batchJobName") ){
                checkLength(100, "batchJobName", properties.getString("batchJobName"));            
            	ps.setString(16, properties.getString("batchJobName"));
            }
            else
            {
                ps.setNull(16, java.sql.Types.VARCHAR);
            }            
            int count = ps.executeUpdate();
            queryHandler.insertComplete(null, true, count, this, inputs);         
        }
        catch (SQLTimeoutException stoex)
        {
            // SQLTimeoutException is a subclass of SQLException, so it must be caught first to
            // surface as QueryTimeoutException.
            throw new QueryTimeoutException(stoex.getMessage(), stoex);
        }
        catch (SQLException sqle) 
        {
        	// these vendor error codes are reported as an InsertException
        	if (sqle.getErrorCode() == 1062 || sqle.getErrorCode() == -803 || 
        		sqle.getErrorCode() == -239 || sqle.getErrorCode() == 1 )
        	{
        		throw new InsertException(sqle.getMessage(), sqle);
        	}
        	else
        	{
        		throw new QueryException(sqle.getMessage(), sqle);
        	}
        }
        catch (IOException ioe)
        {
        	throw new QueryException(ioe.getMessage(), ioe);
        }
        finally
        {
        	// Restoring the timeout can itself fail. That failure is only printed, so the inner
        	// finally still closes the statement.
        	try
    		{
        		if ( seconds >= 0 && ps != null )
        		{
        			ps.setQueryTimeout(oldSeconds);
        		}
    		}
        	catch (SQLException ignore)
        	{
        		ignore.printStackTrace();
        	}
        	finally
            {
                closeAll(null, ps, null);
            }	
        }
    }    
}
