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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
 * Selectors for batch job rows (BTH_SESS) and their execution rows (BTH_SESS_EXEC). Each method
 * prepares its own statement and closes it in finally.
 */
@SuppressWarnings({"unchecked","javadoc"})
public class DistributedBatchQuery extends AnnotatedQuery 
{	
	// Maps upper-case status names to the short codes stored in BTH_STAT_CD. It is shared by all
	// instances.
	protected static Map<String,Short> statuses = new HashMap<String,Short>();
	
	// Inserts one job row. A duplicate key raises InsertException; other SQL errors raise
	// QueryException.
	@QuerySelector(name="createJobEntryFromBytes",operation=QueryMethod.insertObject)
	@InputQueryParams(
		{
			@QueryParam(name="id",type=ParamType.STRING),
			@QueryParam(name="applicationName",type=ParamType.STRING),
			@QueryParam(name="worker",type=ParamType.BYTEARRAY),
			@QueryParam(name="portNumber",type=ParamType.INT),
                        @QueryParam(name="portSecure",type=ParamType.BOOLEAN),
			@QueryParam(name="status",type=ParamType.STRING),
			@QueryParam(name="priority",type=ParamType.LONG,optional=true),
			@QueryParam(name="maxRetries",type=ParamType.SHORT,optional=true),
			@QueryParam(name="creationTimestamp",type=ParamType.TIMESTAMP,optional=true),
                        @QueryParam(name="parentId",type=ParamType.STRING,optional=true),
                        @QueryParam(name="parentApplicationName",type=ParamType.STRING,optional=true),
                        @QueryParam(name="batchJobName",type=ParamType.STRING,optional=true)
		}
	)
	@QualifierQueryParams(
		@QueryParam(name="timeoutSeconds",type=ParamType.INT,optional=true)
	)
	@QuerySQL("INSERT_JOB_ENTRY_SQL")
	@QueryDescription("This selector creates a JOB entry")
	public void createJobEntryFromBytes(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException 
	{
		PreparedStatement ps=null;
		int oldSeconds=0;
		int seconds=-1;
		try
		{
			this.outputDebugDetails(daoConn,inputs);
			NVStream properties=inputs.getNVStream();
			NVStream qualifiers=inputs.getSelector().getQualifiers();
			ps=conn.prepareStatement("INSERT INTO BTH_SESS ( BTH_SESS_ID,   BTH_APPL_NM,   PORT_SCR_FLG,   SESS_PRI_NBR,   BTH_SUBM_TS,   PORT_NBR,   PRNT_BTH_SESS_ID,   PRNT_BTH_APPL_NM,   BTH_STAT_CD,   RETRY_CNT,   WRKR_DEF_VAL,   BTH_RUN_START_TS,   BTH_RUN_END_TS,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_JOB_NM ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
			//Gathering timeout seconds from the qualifiers
			seconds=getOptionalIntFromStream(qualifiers,"timeoutSeconds",-1);
			// The timeout applies only when the qualifier is given and not negative. The default
			// of -1 leaves the driver's timeout unchanged.
			if (seconds>=0)
			{
				oldSeconds=ps.getQueryTimeout();
				ps.setQueryTimeout(seconds);
			}
			// The id must be non-null and at most 95 long. The application name at line 85 must be
			// at most 100 long.
			checkPropertyIsNull("id",properties.getString("id"));
			this.checkLength(95,"id",properties.getString("id"));
			ps.setString(1,properties.getString("id"));//BTH_SESS_ID
			checkPropertyIsNull("applicationName",properties.getString("applicationName"));
			this.checkLength(100,"applicationName",properties.getString("applicationName"));
			ps.setString(2,properties.getString("applicationName"));//BTH_APPL_NM
			checkPropertyIsNull("portSecure",properties.getObject("portSecure"));
			ps.setString(3,properties.getBoolean("portSecure")?"Y":"N");//PORT_SCR_FLG
			// A single clock reading feeds both defaults, so a job without priority or
			// creationTimestamp gets a priority equal to its submit time in milliseconds. A job
			// submitted 1000 ms later gets a priority 1000 higher.
			long currentTime=System.currentTimeMillis();
			BigDecimal priority=null;
			if (properties.containsName("priority"))
				priority=new BigDecimal(properties.getLong("priority"));
			else
				priority=new BigDecimal(currentTime);
			ps.setBigDecimal(4,priority);//SESS_PRI_NBR
			Timestamp startTime=null;
			if (properties.containsName("creationTimestamp"))
				startTime=properties.getTimestamp("creationTimestamp");
			else
				startTime=new Timestamp(currentTime);
			ps.setTimestamp(5,startTime);//BTH_SUBM_TS
			ps.setInt(6,properties.getInt("portNumber"));//PORT_NBR
			// An absent optional parent or job name is stored as SQL NULL. A present one is
			// length-checked with the same limits as id and application name.
			if (properties.containsName("parentId"))
			{
				this.checkLength(95,"parentId",properties.getString("parentId"));
				ps.setString(7,properties.getString("parentId"));//PRNT_BTH_SESS_ID
			}
			else
				ps.setNull(7,java.sql.Types.VARCHAR);//PRNT_BTH_SESS_ID
			if (properties.containsName("parentApplicationName"))
			{
				this.checkLength(100,"parentApplicationName",properties.getString("parentApplicationName"));
				ps.setString(8,properties.getString("parentApplicationName"));//PRNT_BTH_APPL_NM
			}
			else
				ps.setNull(8,java.sql.Types.VARCHAR);//PRNT_BTH_APPL_NM
			checkPropertyIsNull("status",properties.getString("status"));
			// Status is stored as the short code looked up in statuses, not as text.
			ps.setShort(9,this.getStatusAsShort(properties.getString("status")));//BTH_STAT_CD
			// RETRY_CNT starts at maxRetries, or 0 when it is not given.
			short maxRetries;
			if (properties.containsName("maxRetries"))
				maxRetries=properties.getShort("maxRetries");
			else
				maxRetries=0;
			ps.setShort(10,maxRetries);
			checkPropertyIsNull("worker",properties.getBytes("worker"));//WRKR_DEF_VAL
			byte[] bytes=properties.getBytes("worker");
			if (bytes!=null)
				ps.setBytes(11,bytes);
			else
				ps.setNull(11,java.sql.Types.BLOB);
			// A new job has no run start or end time.
			ps.setNull(12,java.sql.Types.TIMESTAMP);//BTH_RUN_START_TS
			ps.setNull(13,java.sql.Types.TIMESTAMP);//BTH_RUN_END_TS
			ps.setString(14,this.getLastUpdateUserID());//LAST_UPD_PGM_ID
			// LAST_UPD_TS takes the submit time, so a caller-supplied creationTimestamp sets both
			// columns.
			ps.setTimestamp(15,startTime);//LAST_UPD_TS
			if (properties.containsName("batchJobName"))
			{
				this.checkLength(100,"batchJobName",properties.getString("batchJobName"));
				ps.setString(16,properties.getString("batchJobName"));//BTH_JOB_NM
			}
			else
				ps.setNull(16,java.sql.Types.VARCHAR);//BTH_JOB_NM
			int count=ps.executeUpdate();
			queryHandler.insertComplete(null,true,count,this,inputs);
		}
		catch (SQLTimeoutException stoex)
		{
			// Java requires this handler to come before the SQLException one, its superclass.
			// Timeouts are reported as QueryTimeoutException rather than as a plain
			// QueryException.
			throw new QueryTimeoutException(stoex.getMessage(),stoex);
		}
		catch (SQLException sqle)
		{
			//duplicate key error codes of the supported databases
			if (sqle.getErrorCode()==1062||sqle.getErrorCode()==-803||sqle.getErrorCode()==-239||sqle.getErrorCode()==1)
				throw new InsertException(sqle.getMessage(),sqle);
			else
				throw new QueryException(sqle.getMessage(),sqle);
		}
		finally
		{
			try
			{
				// The timeout read before the change is restored only when one was set. Closing
				// sits in the inner finally, so the statement is closed even if the restore
				// throws.
				if (seconds>=0&&ps!=null)
					ps.setQueryTimeout(oldSeconds);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				this.closeAll(null,ps,null);
			}
		}
	}

	protected short getStatusAsShort(String status)
	{
		// The lookup is by upper-cased name, so callers may pass any case, but the keys in
		// statuses must be upper case. A null status, or one missing from the map, throws
		// NullPointerException: the first from toUpperCase, the second when the null Short is
		// unboxed.
		return statuses.get(status.toUpperCase());
	}

	@QuerySelector(name="updateJobStatus",operation=QueryMethod.updateObject)
	@InputQueryParams(
		{
			@QueryParam(name="id",type=ParamType.STRING),
			@QueryParam(name="applicationName",type=ParamType.STRING),
			@QueryParam(name="status",type=ParamType.STRING),
			@QueryParam(name="oldStatus",type=ParamType.STRING,optional=true)
		}
	)
	@QualifierQueryParams(
		{
			@QueryParam(name="timeoutSeconds",type=ParamType.INT,optional=true),
			@QueryParam(name="notEqualOldStatus",type=ParamType.BOOLEAN,optional=true)
		}
	)
	@QuerySQL({"UPDATE_JOBSTATUS_SQL","UPDATE_JOBSTATUS_SQL2","UPDATE_JOBSTATUS_SQL3"})
	@QueryDescription("This selector updates a JOB's status")
	public void updateJobStatus(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException 
	{
		PreparedStatement ps=null;
		int oldSeconds=0;
		int seconds=-1;
		try
		{
			this.outputDebugDetails(daoConn,inputs);
			NVStream properties=inputs.getNVStream();
			NVStream qualifiers=inputs.getSelector().getQualifiers();
			// With oldStatus present, the update also requires the current status to equal
			// oldStatus. When the notEqualOldStatus qualifier is true, it requires the status to
			// differ instead. Without the qualifier, equality is used.
			if (properties.containsName("oldStatus"))
			{
				StringBuilder buf=new StringBuilder();
				buf.append("UPDATE BTH_SESS SET BTH_STAT_CD = ? WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? ");
				if (qualifiers.containsName("notEqualOldStatus"))
				{
					boolean notEquals=qualifiers.getBoolean("notEqualOldStatus");
					buf.append(notEquals?"AND BTH_STAT_CD != ?":"AND BTH_STAT_CD = ?");
				}
				else
					buf.append("AND BTH_STAT_CD = ?");
				ps=conn.prepareStatement(buf.toString());
			}
			else
			{
				ps=conn.prepareStatement("UPDATE BTH_SESS SET BTH_STAT_CD = ? WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? ");
			}
			//Gathering timeout seconds from the qualifiers
			seconds=getOptionalIntFromStream(qualifiers,"timeoutSeconds",-1);
			if (seconds>=0)
			{
				oldSeconds=ps.getQueryTimeout();
				ps.setQueryTimeout(seconds);
			}
			checkPropertyIsNull("status",properties.getString("status"));
			ps.setShort(1,this.getStatusAsShort(properties.getString("status")));//status
			checkPropertyIsNull("id",properties.getString("id"));
			ps.setString(2,properties.getString("id"));//id
			checkPropertyIsNull("applicationName",properties.getString("applicationName"));
			ps.setString(3,properties.getString("applicationName"));//application name
			// Parameter 4 exists only in the statement built when oldStatus is present. This test
			// must stay the same as the one that chose the SQL.
			if (properties.containsName("oldStatus"))
			{
				checkPropertyIsNull("oldStatus",properties.getString("oldStatus"));
				ps.setShort(4,this.getStatusAsShort(properties.getString("oldStatus")));//old status
			}
			int count=ps.executeUpdate();
			// Zero rows covers both a missing job and a status that failed the oldStatus
			// condition.
			if (count==0)
				throw new UpdateException("No Rows Found");
			queryHandler.updateComplete(null,true,count,this,inputs);
		}
		catch (SQLTimeoutException stoex)
		{
			throw new QueryTimeoutException(stoex.getMessage(),stoex);
		}
		catch (SQLException sqle)
		{
			throw new QueryException(sqle.getMessage(),sqle);
		}
		finally
		{
			try
			{
				if (seconds>=0&&ps!=null)
					ps.setQueryTimeout(oldSeconds);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				this.closeAll(null,ps,null);
			}
		}
	}

	@QuerySelector(name="readJobEntriesWithoutWorkEntries",operation=QueryMethod.getResult)
	@InputQueryParams(
		{
			@QueryParam(name="status",type=ParamType.STRING),
			@QueryParam(name="applicationName",type=ParamType.STRING)
		}
	)
	@OutputQueryParams(
		{
			@QueryParam(name="id",type=ParamType.STRING),
			@QueryParam(name="applicationName",type=ParamType.STRING),
			@QueryParam(name="creationTimestamp",type=ParamType.TIMESTAMP),
			@QueryParam(name="status",type=ParamType.STRING),
			@QueryParam(name="portNumber",type=ParamType.INT),
                        @QueryParam(name="portSecure",type=ParamType.BOOLEAN),
			@QueryParam(name="priority",type=ParamType.LONG),
			@QueryParam(name="maxRetries",type=ParamType.SHORT),
			@QueryParam(name="worker",type=ParamType.OBJECT),
                        @QueryParam(name="batchJobName",type=ParamType.STRING,allowsNull=true)
		}
	)
	@ColMap(
		{
			@Mapping(name="id",column="BTH_SESS_ID"),
			@Mapping(name="applicationName",column="BTH_APPL_NM"),
			@Mapping(name="creationTimestamp",column="BTH_SUBM_TS"),
			@Mapping(name="status",column="status"),
			@Mapping(name="portNumber",column="PORT_NBR"),
			@Mapping(name="portSecure",column="portSecure"),
			@Mapping(name="priority",column="SESS_PRI_NBR"),
			@Mapping(name="maxRetries",column="RETRY_CNT"),
			@Mapping(name="worker",column="worker"),
                        @Mapping(name="batchJobName",column="BTH_JOB_NM")
		}
	)
	@QuerySQL("SELECT_JOBENTRY_NOWORKER_LIST_SQL")
	@QueryDescription("This selector reads all the JOB entries matching the input values without corresponding WORK entries")
	public void readJobEntryWithoutWorkEntryList(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException 
	{
		ResultsStream results=null;
		JobEntryProcessingBean entryProcBean=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		try
		{
			this.outputDebugDetails(daoConn,inputs);
			NVStream properties=inputs.getNVStream();
			// Only jobs with the given application and status that have no BTH_SESS_EXEC row for
			// the same id and application are returned.
			StringBuilder buf=new StringBuilder("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_NBR,        a.PORT_SCR_FLG,        a.BTH_STAT_CD,        a.RETRY_CNT,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM FROM BTH_SESS a WHERE a.BTH_APPL_NM = ? AND a.BTH_STAT_CD = ? AND a.BTH_SESS_ID not in (SELECT b.BTH_SESS_ID FROM BTH_SESS_EXEC b   WHERE b.BTH_APPL_NM = a.BTH_APPL_NM \t AND b.BTH_SESS_ID = a.BTH_SESS_ID ) ");
			// On DB2 the read runs with uncommitted-read isolation.
			if (DistributedBatchQuery.isDB2Driver(conn))
				buf.append("WITH UR ");
			ps=conn.prepareStatement(buf.toString());
			checkPropertyIsNull("applicationName",properties.getString("applicationName"));
			ps.setString(1,properties.getString("applicationName"));
			checkPropertyIsNull("status",properties.getString("status"));
			ps.setShort(2,getStatusAsShort(properties.getString("status")));
			rs=ps.executeQuery();
			results=new ResultsStream(inputs,rs,outputColumnMap);
			// The bean works on the same ResultSet as the stream and is attached before the
			// handler sees the results.
			entryProcBean=new JobEntryProcessingBean(rs,daoConn,inputs);
			results.addDynamicProcessing(entryProcBean);
			queryHandler.handleResults(results,this,inputs);
		}
		catch (SQLException sqle)
		{
			throw new QueryException(sqle.getMessage(),sqle);
		}
		finally
		{
			// The bean is cleared and the ResultSet, statement and stream are closed as soon as
			// handleResults returns. The handler must therefore consume the results within that
			// call.
			if (entryProcBean!=null)
				entryProcBean.clear();
			this.closeAll(rs,ps,results);
		}
	}
	
	@QuerySelector(name="updateWorkEntryAccessTimestamp",operation=QueryMethod.updateObject)
	@InputQueryParams(
		{
			@QueryParam(name="id",type=ParamType.STRING),
			@QueryParam(name="applicationName",type=ParamType.STRING),
			@QueryParam(name="lastAccessTimestamp",type=ParamType.TIMESTAMP)
		}
	)
	@QuerySQL("UPDATE_WORKACCESS_SQL")
	@QueryDescription("This selector updates the last access time on a WORK having the current last access time")
	public void updateWorkEntryAccessTimestamp(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException 
	{
		PreparedStatement ps=null;
		try
		{
			this.outputDebugDetails(daoConn,inputs);
			NVStream properties=inputs.getNVStream();
			// The "<= ?" guard lets the access time only move forward or stay the same. If the
			// stored time is 12:00:05 and 12:00:03 is passed, no row matches and UpdateException
			// is raised, just as when the row is missing.
			ps=conn.prepareStatement("UPDATE BTH_SESS_EXEC SET LAST_SESS_ACCS_TS = ? WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? AND LAST_SESS_ACCS_TS <= ?");
			checkPropertyIsNull("lastAccessTimestamp",properties.getTimestamp("lastAccessTimestamp"));
			ps.setTimestamp(1,properties.getTimestamp("lastAccessTimestamp"));//LAST_SESS_ACCS_TS
			checkPropertyIsNull("id",properties.getString("id"));
			ps.setString(2,properties.getString("id"));//BTH_SESS_ID
			checkPropertyIsNull("applicationName",properties.getString("applicationName"));
			ps.setString(3,properties.getString("applicationName"));//BTH_APPL_NM
			// The same input timestamp is bound a second time as the comparison value for the
			// guard.
			ps.setTimestamp(4,properties.getTimestamp("lastAccessTimestamp"));//compare to LAST_SESS_ACCS_TS
			int count=ps.executeUpdate();
			if (count==0)
				throw new UpdateException("No Rows Found");
			queryHandler.updateComplete(null,true,count,this,inputs);
		}
		catch (SQLException sqle)
		{
			throw new QueryException(sqle.getMessage(),sqle);
		}
		finally
		{
			this.closeAll(null,ps,null);
		}
	}
}
