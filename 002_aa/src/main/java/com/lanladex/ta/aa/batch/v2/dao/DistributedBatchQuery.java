/*
 * Implements annotated query selectors over six batch tables: job entries (BTH_SESS), work entries
 * (BTH_SESS_EXEC), checkpoints (BTH_CKPT), session parameters (BTH_SESS_PARM), and run and
 * exception logs (BTH_PRCSS_LOG, BTH_EXCPT_LOG). Each selector reads its properties and qualifiers
 * from Inputs, builds its SQL, and adds DB2-only clauses after isDB2Driver. It then binds
 * placeholders in the same order their clauses were appended, executes, and reports to the
 * QueryHandler. Read selectors wrap the ResultSet in a ResultsStream with a processing bean that
 * advances the cursor and derives the status, portSecure and worker values. The static statuses
 * map converts status names to the short codes kept in BTH_STAT_CD.
 */
package com.lanladex.ta.aa.batch.v2.dao;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import java.util.HashMap;
import java.util.Map;
import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.ResultsProcessor;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.MapDef;
import com.lanladex.ta.aa.dao.annotations.MapQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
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
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.QueryTimeoutException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.MapStream;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

// Holds the status map and the SQL text constants used for batch session, worker,
// checkpoint and session parameter queries.
public class DistributedBatchQuery extends AnnotatedQuery {

	/**
	 * Maps each status name to the short code stored in BTH_STAT_CD. The static block below fills
	 * it. getStatusAsShort reads it when writing, and JobEntryProcessingBean.getStatus scans it
	 * for the reverse lookup when reading. Keys are upper case, which is why getStatusAsShort
	 * upper-cases its argument before the lookup.
	 */
	protected static Map<String, Short> statuses = new HashMap<String, Short>();
	
	public static final String SELECT_JOBENTRY_SQL = 
		"SELECT SESS_PRI_NBR, " +
	    "       BTH_SUBM_TS, " +
	    "       PORT_SCR_FLG, " +
	    "       PORT_NBR, " +
	    "       PRNT_BTH_SESS_ID, " +
	    "       PRNT_BTH_APPL_NM, " +
	    "       BTH_STAT_CD, " +
	    "       RETRY_CNT, " +
	    "       WRKR_DEF_VAL, " +
	    "       BTH_JOB_NM " +
	    "FROM BTH_SESS " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? ";
	
	/**
	 * Same single-entry read without WRKR_DEF_VAL. It is chosen when includeWorker is false, so
	 * the worker bytes are not fetched at all.
	 */
	public static final String SELECT_JOBENTRY_NOWORKER_SQL = 
		"SELECT SESS_PRI_NBR, " +
	    "       BTH_SUBM_TS, " +
	    "       PORT_SCR_FLG, " +
	    "       PORT_NBR, " +
	    "       PRNT_BTH_SESS_ID, " +
	    "       PRNT_BTH_APPL_NM, " +
	    "       BTH_STAT_CD, " +
	    "       RETRY_CNT, " +
	    "       BTH_JOB_NM " +
	    "FROM BTH_SESS " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? ";
	
	/**
	 * Adds GRID_HOST_NM from BTH_SESS_EXEC through a LEFT OUTER JOIN, so a job with no work entry
	 * is still returned, with a null host name. It is chosen when retrieveExecuteLocation is true.
	 */
	public static final String SELECT_JOBENTRY_PLUS_SQL = 
		"SELECT a.SESS_PRI_NBR, " +
	    "       a.BTH_SUBM_TS, " +
	    "       a.PORT_SCR_FLG, " +
	    "       a.PORT_NBR, " +
	    "       a.PRNT_BTH_SESS_ID, " +
	    "       a.PRNT_BTH_APPL_NM, " +
	    "       a.BTH_STAT_CD, " +
	    "       a.RETRY_CNT, " +
	    "       a.WRKR_DEF_VAL, " +
	    "       a.BTH_JOB_NM, " +
	    "       b.GRID_HOST_NM " +
	    "FROM BTH_SESS a " +
	    " LEFT OUTER JOIN BTH_SESS_EXEC b " +
	    "       ON a.BTH_SESS_ID = b.BTH_SESS_ID and " +
	    "          a.BTH_APPL_NM = b.BTH_APPL_NM " +
	    "WHERE a.BTH_SESS_ID = ? " +
	    "AND a.BTH_APPL_NM = ? ";
	
	/**
	 * Combines both choices: no worker column, but with the host name join.
	 */
	public static final String SELECT_JOBENTRY_NOWORKER_PLUS_SQL = 
		"SELECT a.SESS_PRI_NBR, " +
	    "       a.BTH_SUBM_TS, " +
	    "       a.PORT_SCR_FLG, " +
	    "       a.PORT_NBR, " +
	    "       a.PRNT_BTH_SESS_ID, " +
	    "       a.PRNT_BTH_APPL_NM, " +
	    "       a.BTH_STAT_CD, " +
	    "       a.RETRY_CNT, " +
	    "       a.BTH_JOB_NM, " +
	    "       b.GRID_HOST_NM " +
	    "FROM BTH_SESS a " +
	    " LEFT OUTER JOIN BTH_SESS_EXEC b " +
	    "       ON a.BTH_SESS_ID = b.BTH_SESS_ID and " +
	    "          a.BTH_APPL_NM = b.BTH_APPL_NM " +
	    "WHERE a.BTH_SESS_ID = ? " +
	    "AND a.BTH_APPL_NM = ? ";
	
	/**
	 * Counts the job entries of one application. The alias COUNT is the column that
	 * readJobEntryCount's ColMap maps to the count output.
	 */
	public static final String SELECT_JOBENTRY_COUNT_SQL = 
		"SELECT COUNT(*) as COUNT " +
	    "FROM BTH_SESS " +
	    "WHERE BTH_APPL_NM = ? ";

	/**
	 * Unfiltered list base for readJobEntryList. Unlike the single-entry reads it also returns the
	 * key pair and the last-update columns. It carries no WHERE, so the first filter fragment
	 * below is appended after WHERE and the rest after AND.
	 */
	public static final String SELECT_JOBENTRYLIST_SQL = 
		"SELECT a.BTH_SESS_ID, " +
		"       a.BTH_APPL_NM, " +
	    "       a.SESS_PRI_NBR, " +
	    "       a.BTH_SUBM_TS, " +
	    "       a.PORT_SCR_FLG, " +
	    "       a.PORT_NBR, " +
	    "       a.PRNT_BTH_SESS_ID, " +
	    "       a.PRNT_BTH_APPL_NM, " +
	    "       a.BTH_STAT_CD, " +
	    "       a.RETRY_CNT, " +
	    "\t\ta.LAST_UPD_PGM_ID, " +
	    "\t\ta.LAST_UPD_TS, " +
	    "       a.WRKR_DEF_VAL, " +
	    "       a.BTH_JOB_NM " +
	    "FROM BTH_SESS a ";
	
	/**
	 * List base with the BTH_SESS_EXEC join for the host name. The statement ends with the ON
	 * clause, so a WHERE fragment can still follow.
	 */
	public static final String SELECT_JOBENTRYLIST_PLUS_SQL = 
		"SELECT a.BTH_SESS_ID, " +
		"       a.BTH_APPL_NM, " +
	    "       a.SESS_PRI_NBR, " +
	    "       a.BTH_SUBM_TS, " +
	    "       a.PORT_SCR_FLG, " +
	    "       a.PORT_NBR, " +
	    "       a.PRNT_BTH_SESS_ID, " +
	    "       a.PRNT_BTH_APPL_NM, " +
	    "       a.BTH_STAT_CD, " +
	    "       a.RETRY_CNT, " +
	    "\t\ta.LAST_UPD_PGM_ID, " +
	    "\t\ta.LAST_UPD_TS, " +
	    "       a.WRKR_DEF_VAL, " +
	    "       a.BTH_JOB_NM, " +
	    "       b.GRID_HOST_NM " +
	    "FROM BTH_SESS a " +
	    " LEFT OUTER JOIN BTH_SESS_EXEC b " +
	    "       ON a.BTH_SESS_ID = b.BTH_SESS_ID and " +
	    "          a.BTH_APPL_NM = b.BTH_APPL_NM ";
	
	/**
	 * Fragments that readJobEntryListResult appends in this order: WHERE or AND, then the status,
	 * application name and submit-time conditions, then ORDER BY. The submit-time test is
	 * inclusive, so an entry created exactly at the given timestamp is listed.
	 */
	public static final String SELECT_JOBENTRYLIST_WHERE_SQL = "WHERE ";
	public static final String SELECT_JOBENTRYLIST_AND_SQL = "AND ";
	public static final String SELECT_JOBENTRYLIST_ROOTED_SQL = " a.BTH_APPL_NM = ? ";
	public static final String SELECT_JOBENTRYLIST_STATUS_SQL = " a.BTH_STAT_CD = ? ";
	public static final String SELECT_JOBENTRYLIST_CRTS_SQL = " a.BTH_SUBM_TS <= ? ";
	/**
	 * Orders by priority. createJobEntry defaults priority to the creation time in milliseconds,
	 * so entries without an explicit priority come out oldest first.
	 */
	public static final String SELECT_END_SQL = "ORDER BY a.SESS_PRI_NBR ";
	
	/**
	 * Lane columns from BTH_CKPT under the aliases LANE_NAME and LANE_NUMBER. readJobEntryList's
	 * ColMap maps these to laneName and laneNumber, and SELECT_LANE_WHERE holds the related
	 * BTH_CKPT join text.
	 */
	public static final String SELECT_LANE_COLS = 
		"       c.CKPT_ATTR_NM as LANE_NAME " +
		"       c.SEQ_NBR as LANE_NUMBER ";
	public static final String SELECT_LANE_WHERE =
		" LEFT OUTER JOIN BTH_CKPT c " +
	    "       ON a.BTH_SESS_ID = c.BTH_SESS_ID and " +
	    "          a.BTH_APPL_NM = c.BTH_APPL_NM " +
	    "          c.CKPT_ATTR_VAL = ? ";
	
	/**
	 * Lists job entries that own a checkpoint row with a given SEQ_NBR and CKPT_ATTR_NM. It uses
	 * an inner comma join, so jobs without such a checkpoint are left out. The WHERE clause is
	 * already open, so every optional filter appended afterwards starts with AND. The two
	 * checkpoint placeholders always take positions 1 and 2.
	 */
	public static final String SELECT_JOBENTRYLIST_BYSESSION_SQL = 
			"SELECT a.BTH_SESS_ID, " +
			"       a.BTH_APPL_NM, " +
		    "       a.SESS_PRI_NBR, " +
		    "       a.BTH_SUBM_TS, " +
		    "       a.PORT_SCR_FLG, " +
		    "       a.PORT_NBR, " +
		    "       a.PRNT_BTH_SESS_ID, " +
		    "       a.PRNT_BTH_APPL_NM, " +
		    "       a.BTH_STAT_CD, " +
		    "       a.RETRY_CNT, " +
		    "\t\ta.LAST_UPD_PGM_ID, " +
		    "\t\ta.LAST_UPD_TS, " +
		    "       a.WRKR_DEF_VAL, " +
		    "       a.BTH_JOB_NM " +
		    "FROM BTH_SESS a, " +
		    "     BTH_CKPT c " +
		    "WHERE c.BTH_SESS_ID = a.BTH_SESS_ID " +
		    "  AND c.BTH_APPL_NM = a.BTH_APPL_NM " +
		    "  AND c.SEQ_NBR = ? " +
		    "  AND c.CKPT_ATTR_NM = ? ";
	
	/**
	 * Left-joins BTH_SESS_EXEC before the comma join to BTH_CKPT. A missing work entry therefore
	 * leaves GRID_HOST_NM null instead of dropping the job from the list.
	 */
	public static final String SELECT_JOBENTRYLIST_BYSESSION_PLUS_SQL = 
			"SELECT a.BTH_SESS_ID, " + 
		    "   a.BTH_APPL_NM, " +
		    "   a.SESS_PRI_NBR, " +
		    "   a.BTH_SUBM_TS, " +
		    "   a.PORT_SCR_FLG, " +
		    "   a.PORT_NBR, " +
		    "   a.PRNT_BTH_SESS_ID, " +
		    "   a.PRNT_BTH_APPL_NM, " +
		    "   a.BTH_STAT_CD, " +
		    "   a.RETRY_CNT, " +
		    "   a.LAST_UPD_PGM_ID, " +
		    "   a.LAST_UPD_TS, " +
		    "   a.WRKR_DEF_VAL, " +
		    "   a.BTH_JOB_NM, " +
		    "   b.GRID_HOST_NM " +
		    "FROM BTH_SESS a " +
		    " LEFT OUTER JOIN BTH_SESS_EXEC b " +
		    "       ON a.BTH_SESS_ID = b.BTH_SESS_ID and " +
		    "          a.BTH_APPL_NM = b.BTH_APPL_NM, " +
		    "  BTH_CKPT c " +
		    "WHERE c.BTH_SESS_ID = a.BTH_SESS_ID " +
		    "  AND c.BTH_APPL_NM = a.BTH_APPL_NM " +
		    "  AND c.SEQ_NBR = ? " +
		    "  AND c.CKPT_ATTR_NM = ? ";
	
	/**
	 * Checkpoint-filtered list without the worker column. The placeholder order is the same as in
	 * SELECT_JOBENTRYLIST_BYSESSION_SQL.
	 */
	public static final String SELECT_JOBENTRYLIST_BYSESSION_NOWORKER_SQL = 
			"SELECT a.BTH_SESS_ID, " +
			"       a.BTH_APPL_NM, " +
		    "       a.SESS_PRI_NBR, " +
		    "       a.BTH_SUBM_TS, " +
		    "       a.PORT_SCR_FLG, " +
		    "       a.PORT_NBR, " +
		    "       a.PRNT_BTH_SESS_ID, " +
		    "       a.PRNT_BTH_APPL_NM, " +
		    "       a.BTH_STAT_CD, " +
		    "       a.RETRY_CNT, " +
		    "\t\ta.LAST_UPD_PGM_ID, " +
		    "\t\ta.LAST_UPD_TS, " +
		    "       a.BTH_JOB_NM " +
		    "FROM BTH_SESS a, " +
		    "     BTH_CKPT c " +
		    "WHERE c.BTH_SESS_ID = a.BTH_SESS_ID " +
		    "  AND c.BTH_APPL_NM = a.BTH_APPL_NM " +
		    "  AND c.SEQ_NBR = ? " +
		    "  AND c.CKPT_ATTR_NM = ? ";

	public static final String SELECT_JOBENTRYLIST_BYSESSION_PLUS_NOWORKER_SQL = 
		"SELECT a.BTH_SESS_ID, " + 
	    "   a.BTH_APPL_NM, " +
	    "   a.SESS_PRI_NBR, " +
	    "   a.BTH_SUBM_TS, " +
	    "   a.PORT_SCR_FLG, " +
	    "   a.PORT_NBR, " +
	    "   a.PRNT_BTH_SESS_ID, " +
	    "   a.PRNT_BTH_APPL_NM, " +
	    "   a.BTH_STAT_CD, " +
	    "   a.RETRY_CNT, " +
	    "   a.LAST_UPD_PGM_ID, " +
	    "   a.LAST_UPD_TS, " +
	    "   a.BTH_JOB_NM, " +
	    "   b.GRID_HOST_NM " +
	    "FROM BTH_SESS a " +
	    " LEFT OUTER JOIN BTH_SESS_EXEC b " +
	    "       ON a.BTH_SESS_ID = b.BTH_SESS_ID and " +
	    "          a.BTH_APPL_NM = b.BTH_APPL_NM, " +
	    "  BTH_CKPT c " +
	    "WHERE c.BTH_SESS_ID = a.BTH_SESS_ID " +
	    "  AND c.BTH_APPL_NM = a.BTH_APPL_NM " +
	    "  AND c.SEQ_NBR = ? " +
	    "  AND c.CKPT_ATTR_NM = ? ";
	
	/**
	 * List base without WRKR_DEF_VAL, used when includeWorker is false.
	 */
	public static final String SELECT_JOBENTRYLIST_NOWORKER_SQL = 
		"SELECT a.BTH_SESS_ID, " +
		"       a.BTH_APPL_NM, " +
	    "       a.SESS_PRI_NBR, " +
	    "       a.BTH_SUBM_TS, " +
	    "       a.PORT_SCR_FLG, " +
	    "       a.PORT_NBR, " +
	    "       a.PRNT_BTH_SESS_ID, " +
	    "       a.PRNT_BTH_APPL_NM, " +
	    "       a.BTH_STAT_CD, " +
	    "       a.RETRY_CNT, " +
	    "\t\ta.LAST_UPD_PGM_ID, " +
	    "\t\ta.LAST_UPD_TS, " +
	    "       a.BTH_JOB_NM " +
	    "FROM BTH_SESS a ";
	
	public static final String SELECT_JOBENTRYLIST_NOWORKER_PLUS_SQL = 
		"SELECT a.BTH_SESS_ID, " +
		"       a.BTH_APPL_NM, " +
	    "       a.SESS_PRI_NBR, " +
	    "       a.BTH_SUBM_TS, " +
	    "       a.PORT_SCR_FLG, " +
	    "       a.PORT_NBR, " +
	    "       a.PRNT_BTH_SESS_ID, " +
	    "       a.PRNT_BTH_APPL_NM, " +
	    "       a.BTH_STAT_CD, " +
	    "       a.RETRY_CNT, " +
	    "\t\ta.LAST_UPD_PGM_ID, " +
	    "\t\ta.LAST_UPD_TS, " +
	    "       a.BTH_JOB_NM, " +
	    "       b.GRID_HOST_NM " +
	    "FROM BTH_SESS a " +
	    " LEFT OUTER JOIN BTH_SESS_EXEC b " +
	    "       ON a.BTH_SESS_ID = b.BTH_SESS_ID and " +
	    "          a.BTH_APPL_NM = b.BTH_APPL_NM ";
	
	/**
	 * Parent filter for readJobEntryListByParent. Children are found through their own
	 * PRNT_BTH_SESS_ID and PRNT_BTH_APPL_NM columns, and these two placeholders are always bound
	 * first.
	 */
	public static final String SELECT_JOBENTRYLIST_PARENT_SQL = 
		"WHERE a.PRNT_BTH_SESS_ID = ? " +
		"AND a.PRNT_BTH_APPL_NM = ? ";

	/**
	 * Inserts one job entry: sixteen columns and sixteen placeholders, bound by position.
	 * createJobEntry and createJobEntryFromBytes repeat this text inline, and both always insert
	 * the run start and end timestamps as null.
	 */
	public static final String INSERT_JOB_ENTRY_SQL = 
		"INSERT INTO BTH_SESS (" +
	    " BTH_SESS_ID, " +
	    "  BTH_APPL_NM, " +
	    "  PORT_SCR_FLG, " +
	    "  SESS_PRI_NBR, " +
	    "  BTH_SUBM_TS, " +
	    "  PORT_NBR, " +
	    "  PRNT_BTH_SESS_ID, " +
	    "  PRNT_BTH_APPL_NM, " +
	    "  BTH_STAT_CD, " +
	    "  RETRY_CNT, " +
	    "  WRKR_DEF_VAL, " +
	    "  BTH_RUN_START_TS, " +
	    "  BTH_RUN_END_TS, " +
	    "  LAST_UPD_PGM_ID, " +
	    "  LAST_UPD_TS, " +
	    "  BTH_JOB_NM " +
	    ") VALUES ( ?, ?, ?, ?, ?, " +
	    "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

	/**
	 * Sets a new status on one job entry. updateJobStatus appends SQL2 or SQL3 below when an
	 * oldStatus input is present, which adds a fourth placeholder.
	 */
	public static final String UPDATE_JOBSTATUS_SQL = 
		"UPDATE BTH_SESS " +
	    "SET BTH_STAT_CD = ? " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? ";
	
	/**
	 * The guard turns the update into a compare-and-set. With SQL2 the row changes only if it
	 * still holds the old status; with SQL3 it changes only if it holds any other status.
	 */
	public static final String UPDATE_JOBSTATUS_SQL2 = "AND BTH_STAT_CD = ?";
	public static final String UPDATE_JOBSTATUS_SQL3 = "AND BTH_STAT_CD != ?";

	/**
	 * Lists the job entries of one application in one status that have no BTH_SESS_EXEC row. The
	 * NOT IN subquery is correlated on both key columns.
	 */
	public static final String SELECT_JOBENTRY_NOWORKER_LIST_SQL = 
		"SELECT a.BTH_SESS_ID, " +
	    "       a.BTH_APPL_NM, " +
	    "       a.SESS_PRI_NBR, " +
	    "       a.BTH_SUBM_TS, " +
	    "       a.PORT_NBR, " +
	    "       a.PORT_SCR_FLG, " +
	    "       a.BTH_STAT_CD, " +
	    "       a.RETRY_CNT, " +
	    "       a.WRKR_DEF_VAL, " +
	    "       a.BTH_JOB_NM " +
	    "FROM BTH_SESS a " +
	    "WHERE a.BTH_APPL_NM = ? " +
	    "AND a.BTH_STAT_CD = ? " +
	    "AND a.BTH_SESS_ID not in (" +
	    "SELECT b.BTH_SESS_ID " +
	    "FROM BTH_SESS_EXEC b " +
	    "  WHERE b.BTH_APPL_NM = a.BTH_APPL_NM " +
	    "\t AND b.BTH_SESS_ID = a.BTH_SESS_ID " +
	    ") ";
	
	/**
	 * Moves LAST_SESS_ACCS_TS forward only. Both timestamp placeholders receive the same new
	 * value, so a row whose stored access time is already later is left untouched.
	 */
	public static final String UPDATE_WORKACCESS_SQL = 
		"UPDATE BTH_SESS_EXEC " +
	    "SET LAST_SESS_ACCS_TS = ? " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? " +
	    "AND LAST_SESS_ACCS_TS <= ?";
	
	/**
	 * Replaces status and worker only while the stored status equals the expected old status,
	 * which is bound to the last placeholder. Zero updated rows then means the status changed
	 * underneath the caller.
	 */
	public static final String UPDATE_JOBENTRY_SQL = 
		"UPDATE BTH_SESS " +
	    "SET BTH_STAT_CD = ?, " +
	    "    WRKR_DEF_VAL = ? " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? " +
	    "AND BTH_STAT_CD = ?";
	
	/**
	 * Same guarded update, but it also sets RETRY_CNT, which shifts each later placeholder by one.
	 */
	public static final String UPDATE_JOBENTRY_RETRY_SQL = 
		"UPDATE BTH_SESS " +
	    "SET BTH_STAT_CD = ?, " +
	    "    RETRY_CNT = ?, " +
	    "    WRKR_DEF_VAL = ? " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? " +
	    "AND BTH_STAT_CD = ?";
	
	/**
	 * Names of the eight primitive types and void, mapped to their Class objects. The second
	 * static block fills it, and the resolveClass override in getBytesObject uses it when
	 * Class.forName cannot load a name.
	 */
	protected static final Map<String, Class> primitiveClasses;
	
	public static final String DELETE_JOB_ENTRY_SQL = "DELETE FROM BTH_SESS WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? ";

	/**
	 * Reads one work entry by its key pair. portSecure comes from PORT_SCR_FLG through
	 * WorkEntryProcessingBean, and BTH_RUN_START_TS is reported as creationTimestamp.
	 */
	public static final String SELECT_WORKENTRY_SQL = "SELECT PORT_NBR, " +
			"       GRID_HOST_NM, " +
			"       PORT_SCR_FLG, " +
			"       BTH_RUN_START_TS, " +
			"       LAST_SESS_ACCS_TS " +
			"FROM BTH_SESS_EXEC " +
			"WHERE BTH_SESS_ID = ? " +
			"AND BTH_APPL_NM = ? ";
	
	/**
	 * Work-entry list base with one fixed placeholder for the application. The host, port,
	 * start-time and access-time fragments below all start with AND and are bound from position 2
	 * in the order they are appended.
	 */
	public static final String SELECT_WORKENTRYLIST_SQL = 
			"SELECT BTH_SESS_ID, " +
			"       BTH_APPL_NM, " +
			"       PORT_SCR_FLG, " +
			"       PORT_NBR, " +
			"       GRID_HOST_NM, " +
			"       LAST_SESS_ACCS_TS, " +
			"       BTH_RUN_START_TS " +
			"FROM BTH_SESS_EXEC " +
			"WHERE BTH_APPL_NM = ? ";

	/**
	 * Both time filters are strict, so an entry started or accessed exactly at the given timestamp
	 * is not listed.
	 */
	public static final String SELECT_WORKENTRYLIST_HOST_SQL = "AND GRID_HOST_NM = ? ";
	public static final String SELECT_WORKENTRYLIST_PORT_SQL = "AND PORT_NBR = ? ";
	public static final String SELECT_WORKENTRYLIST_CREATE_SQL = "AND BTH_RUN_START_TS < ? ";
	public static final String SELECT_WORKENTRYLIST_ACCESS_SQL = "AND LAST_SESS_ACCS_TS < ? ";
	public static final String SELECT_END_WORK_SQL = "ORDER BY LAST_SESS_ACCS_TS ";
	/**
	 * DB2's uncommitted-read clause. Every read in this class appends it last, and only when
	 * isDB2Driver returns true, because it is DB2 syntax.
	 */
	public static final String SELECT_WITHUR_END_SQL = "WITH UR ";
	
	/**
	 * Lists the work entries of one application that have no matching BTH_SESS row.
	 */
	public static final String SELECT_WORKENTRY_NOJOB_LIST_SQL = 
			"SELECT BTH_SESS_ID, " +
		    "       PORT_NBR, " +
		    "       GRID_HOST_NM, " +
		    "       PORT_SCR_FLG, " +
		    "       BTH_RUN_START_TS, " +
		    "       LAST_SESS_ACCS_TS " +
		    "FROM BTH_SESS_EXEC a " +
		    "WHERE a.BTH_APPL_NM = ? " +
		    "AND a.BTH_SESS_ID not in (" +
		    "SELECT b.BTH_SESS_ID " +
		    "FROM BTH_SESS b " +
		    "  WHERE b.BTH_APPL_NM = a.BTH_APPL_NM " +
		    "\t AND b.BTH_SESS_ID = a.BTH_SESS_ID " +
		    ") ";
	
	/**
	 * Inserts one work entry with nine placeholders. createWorkEntry binds the caller's creation
	 * timestamp to both the access column and the start column.
	 */
	public static final String INSERT_WORK_ENTRY_SQL = "INSERT INTO BTH_SESS_EXEC (" +
		    " BTH_SESS_ID, " +
		    "  BTH_APPL_NM, " +
		    "  PORT_SCR_FLG, " +
		    "  PORT_NBR, " +
		    "  LAST_SESS_ACCS_TS, " +
		    "  BTH_RUN_START_TS, " +
		    "  GRID_HOST_NM, " +
		    "  LAST_UPD_PGM_ID, " +
		    "  LAST_UPD_TS " +
		    ") VALUES ( ?, ?, ?, ?, " +
		    "?, ?, ?, ?, ? )";

	public static final String DELETE_WORK_ENTRY_SQL = "DELETE FROM BTH_SESS_EXEC WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? ";
	
	/**
	 * Optional guard for deleteWorkEntry: the row is deleted only when its last access is strictly
	 * earlier than the given timestamp.
	 */
	public static final String DELETE_WORK_ENTRY_LASTACCESS_SQL = "AND LAST_SESS_ACCS_TS < ? ";
	
	/**
	 * Reads one checkpoint row by session, application and sequence number.
	 */
	public static final String SELECT_BTH_CKPT_SQL1 =
			"SELECT CKPT_TS, " +
		    "       CKPT_ATTR_NM, " +
		    "       CKPT_ATTR_VAL " +
		    "FROM BTH_CKPT " +
		    "WHERE BTH_SESS_ID = ? " +
		    "AND BTH_APPL_NM = ? " +
		    "AND SEQ_NBR = ? ";
	
	/**
	 * Reads every checkpoint of one session, ordered by SEQ_NBR.
	 */
	public static final String SELECT_BTH_CKPT_SQL2 =
			"SELECT SEQ_NBR, " +
			"       CKPT_TS, " +
		    "       CKPT_ATTR_NM, " +
		    "       CKPT_ATTR_VAL " +
		    "FROM BTH_CKPT " +
		    "WHERE BTH_SESS_ID = ? " +
		    "AND BTH_APPL_NM = ? " +
		    "ORDER BY SEQ_NBR ";
	
	/**
	 * Finds the distinct sequence number and attribute name pairs whose checkpoint holds a given
	 * value, across all sessions of one application.
	 */
	public static final String SELECT_BTH_CKPT_SQL3 = 
			"SELECT DISTINCT SEQ_NBR, " +
		    "       CKPT_ATTR_NM " +
		    "FROM BTH_CKPT " +
		    "WHERE BTH_APPL_NM = ? " +
		    "AND CKPT_ATTR_VAL = ? " +
		    "ORDER BY SEQ_NBR ";
	
	/**
	 * Distinct application names in BTH_SESS_PARM that match a LIKE pattern. The caller supplies
	 * the pattern, wildcards included.
	 */
	public static final String SELECT_BTH_SESS_VALS_SQL = 
		    "SELECT DISTINCT BTH_APPL_NM " +
		    "FROM BTH_SESS_PARM " +
		    "WHERE BTH_APPL_NM LIKE ? ";
	
	/**
	 * Inserts one checkpoint row with six placeholders.
	 */
	public static final String INSERT_BTH_CKPT_SQL= 
		"INSERT INTO BTH_CKPT (" +
	    " BTH_SESS_ID, " +
	    "  BTH_APPL_NM, " +
	    "  SEQ_NBR, " +
	    "  CKPT_TS, " +
	    "  CKPT_ATTR_NM, " +
	    "  CKPT_ATTR_VAL " +
	    ") VALUES ( ?, ?, ?, ?, ?, ? )";
	
	/**
	 * Rewrites the timestamp, attribute name and value of one checkpoint. The three key
	 * placeholders come last.
	 */
	public static final String UPDATE_BTH_CKPT_SQL= 
		"UPDATE BTH_CKPT " +
		"SET CKPT_TS = ?, " +
	    "    CKPT_ATTR_NM = ?, " +
	    "    CKPT_ATTR_VAL = ? " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? " +
	    "AND SEQ_NBR = ?";
	
	/**
	 * Deletes a single checkpoint. DELETE_BTH_CKPT_SQL2 on the next line removes every checkpoint
	 * of the session instead.
	 */
	public static final String DELETE_BTH_CKPT_SQL = "DELETE FROM BTH_CKPT WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? AND SEQ_NBR = ?";
	public static final String DELETE_BTH_CKPT_SQL2 = "DELETE FROM BTH_CKPT WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ?";
	
	/**
	 * Finds session ids of one application that still have checkpoint rows but no BTH_SESS row.
	 */
	public static final String SELECT_BTH_CKPT_NOJOB_SQL = 
		"SELECT DISTINCT a.BTH_SESS_ID " +
		"FROM bth_ckpt a " +
		"WHERE a.BTH_APPL_NM = ? " +
		"AND a.BTH_SESS_ID not in (" +
		"SELECT b.BTH_SESS_ID " +
		"FROM BTH_SESS b " +
		" WHERE b.BTH_APPL_NM = a.BTH_APPL_NM " +
		" AND b.BTH_SESS_ID = a.BTH_SESS_ID) ";
	
	/**
	 * Reads one session parameter by application and SEQ_NBR.
	 */
	public static final String SELECT_BTH_SESS_PARM_SQL1 = 
		"SELECT LAST_UPD_SYSUSR_ID, " +
	    "       LAST_UPD_TS, " +
	    "       ATTR_NM, " +
	    "       ATTR_VAL " +
	    "FROM BTH_SESS_PARM " +
	    "WHERE BTH_APPL_NM = ? " +
	    "AND SEQ_NBR = ? ";
	
	/**
	 * Reads all parameters of one application. readAllBatchSessionParameters may insert one
	 * LAST_UPD_TS bound before its ORDER BY.
	 */
	public static final String SELECT_BTH_SESS_PARM_SQL2 = 
			"SELECT SEQ_NBR, " +
			"       LAST_UPD_SYSUSR_ID, " +
		    "       LAST_UPD_TS, " +
		    "       ATTR_NM, " +
		    "       ATTR_VAL " +
		    "FROM BTH_SESS_PARM " +
		    "WHERE BTH_APPL_NM = ? ";
	
	/**
	 * Upper bound on LAST_UPD_TS; the lower bound follows. Both are inclusive, and
	 * readAllBatchSessionParameters applies at most one of them.
	 */
	public static final String SELECT_BTH_SESS_PARM_LASTUPD_SQL = 
		    "AND LAST_UPD_TS <= ? ";
	
	public static final String SELECT_BTH_SESS_PARM_LASTUPD_SQL2 = 
		    "AND LAST_UPD_TS >= ? ";
	
	public static final String SELECT_BTH_SESS_PARM_ORDERBY_SQL = 
		    "ORDER BY SEQ_NBR ";
	
	/**
	 * Inserts one session parameter with six placeholders.
	 */
	public static final String INSERT_BTH_SESS_PARM_SQL = 
		"INSERT INTO BTH_SESS_PARM (" +
	    " BTH_APPL_NM, " +
	    "  SEQ_NBR, " +
	    "  LAST_UPD_SYSUSR_ID, " +
	    "  LAST_UPD_TS, " +
	    "  ATTR_NM, " +
	    "  ATTR_VAL " +
	    ") VALUES ( ?, ?, ?, ?, ?, ? )";
	
	/**
	 * Unconditional rewrite of one parameter row, located by application and SEQ_NBR.
	 */
	public static final String UPDATE_BTH_SESS_PARM_SQL = 
		"UPDATE BTH_SESS_PARM " +
		"SET LAST_UPD_SYSUSR_ID = ?, " +
	    "    LAST_UPD_TS = ?, " +
	    "    ATTR_NM = ?, " +
	    "    ATTR_VAL = ? " +
	    "WHERE BTH_APPL_NM = ? " +
	    "AND SEQ_NBR = ?";
	
	/**
	 * Changes only LAST_UPD_TS of one parameter row.
	 */
	public static final String UPDATE_BTH_SESS_PARM_LAU_SQL = 
		"UPDATE BTH_SESS_PARM " +
		"SET LAST_UPD_TS = ? " +
	    "WHERE BTH_APPL_NM = ? " +
	    "AND SEQ_NBR = ?";
	
	
	/**
	 * Compare-and-set update. The row changes only if its user id, timestamp and attribute name
	 * still equal the values the caller read. One of the ATTR_VAL fragments below is appended to
	 * test the old value.
	 */
	public static final String UPDATE_BTH_SESS_PARM_SQL2 = 
		"UPDATE BTH_SESS_PARM " +
		"SET LAST_UPD_TS = ?, " +
		"    ATTR_VAL = ? " +
	    "WHERE BTH_APPL_NM = ? " +
	    "AND SEQ_NBR = ? " +
	    "AND LAST_UPD_SYSUSR_ID = ? " +
	    "AND LAST_UPD_TS = ? " +
	    "AND ATTR_NM = ? ";
	
	static {
		// Codes run from 0 to 3, and BTH_STAT_CD stores these shorts. The map is written here
		// during class initialization and only read afterwards.
		statuses = new HashMap<String, Short>();
		statuses.put("WAIT", Short.valueOf((short)0));
		statuses.put("RUNNING", Short.valueOf((short)1));
		statuses.put("DONE", Short.valueOf((short)2));
		statuses.put("UNKNOWN", Short.valueOf((short)3));
	}
	/**
	 * The IS NULL form exists because ATTR_VAL = ? is never true for a NULL column in SQL. A null
	 * old value therefore needs IS NULL, which has one placeholder fewer.
	 */
	public static final String UPDATE_BTH_SESS_PARM_ATTR_SQL2_1 = "AND ATTR_VAL = ? ";
	public static final String UPDATE_BTH_SESS_PARM_ATTR_SQL2_2 = "AND ATTR_VAL IS NULL ";
	public static final String DELETE_BTH_SESS_PARM_SQL1 = "DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND SEQ_NBR = ?";
	public static final String DELETE_BTH_SESS_PARM_SQL2 = "DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ?";

	/**
	 * Deletes parameter rows by attribute name and value instead of by SEQ_NBR, so it can remove
	 * several rows at once. The _2 form matches a null value.
	 */
	public static final String DELETE_MATCHING_BTH_SESS_PARM_SQL_1 = "DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND ATTR_NM = ? AND ATTR_VAL = ?";
	public static final String DELETE_MATCHING_BTH_SESS_PARM_SQL_2 = "DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND ATTR_NM = ? AND ATTR_VAL IS NULL";

	/*
	 * BTH_PRCSS_LOG queries
	 */
	public static final String INSERT_BTH_PRCSS_LOG_DB2_SQL = "INSERT INTO BTH_PRCSS_LOG ( LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_SUBM_SYSUSR_ID,   BTH_SUBM_TS,   BTH_RUN_START_TS,   BTH_RUN_END_TS,   BTH_SESS_ID,   BTH_APPL_NM,   BTH_EXIT_IND,   RETRY_CNT,   GRID_HOST_NM,   PORT_SCR_FLG,   PORT_NBR,   PRNT_BTH_SESS_ID,   PRNT_BTH_APPL_NM,   BTH_JOB_NM,   SESS_PRI_NBR ) VALUES ( ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
	/**
	 * Three dialects of the process-log insert. The one with BTH_LOG_ID draws the key from the
	 * sequence BTH_PRCSS_LOG_SEQ, and the others leave BTH_LOG_ID out of the column list. The last
	 * one writes CURRENT where the others write CURRENT_TIMESTAMP. Each has sixteen placeholders,
	 * starting with LAST_UPD_PGM_ID.
	 */
	public static final String INSERT_BTH_PRCSS_LOG_ORA_SQL = "INSERT INTO BTH_PRCSS_LOG ( BTH_LOG_ID,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_SUBM_SYSUSR_ID,   BTH_SUBM_TS,   BTH_RUN_START_TS,   BTH_RUN_END_TS,   BTH_SESS_ID,   BTH_APPL_NM,   BTH_EXIT_IND,   RETRY_CNT,   GRID_HOST_NM,   PORT_SCR_FLG,   PORT_NBR,   PRNT_BTH_SESS_ID,   PRNT_BTH_APPL_NM,   BTH_JOB_NM,   SESS_PRI_NBR ) VALUES ( BTH_PRCSS_LOG_SEQ.NEXTVAL, ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
	public static final String INSERT_BTH_PRCSS_LOG_IFX_SQL = "INSERT INTO BTH_PRCSS_LOG ( LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_SUBM_SYSUSR_ID,   BTH_SUBM_TS,   BTH_RUN_START_TS,   BTH_RUN_END_TS,   BTH_SESS_ID,   BTH_APPL_NM,   BTH_EXIT_IND,   RETRY_CNT,   GRID_HOST_NM,   PORT_SCR_FLG,   PORT_NBR,   PRNT_BTH_SESS_ID,   PRNT_BTH_APPL_NM,   BTH_JOB_NM,   SESS_PRI_NBR ) VALUES ( ?, CURRENT, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
	public static final String DELETE_BTH_PRCSS_LOG_SQL = "DELETE FROM BTH_PRCSS_LOG WHERE BTH_LOG_ID = ?";
	
	/*
	 * BTH_EXCPT_LOG queries
	 */
	public static final String INSERT_BTH_EXCPT_LOG_DB2_ORA_SQL = "INSERT INTO BTH_EXCPT_LOG ( BTH_LOG_ID,   SEQ_NBR,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_EXCPT_TXT ) VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ? )";
	/**
	 * The two exception-log inserts differ only in CURRENT_TIMESTAMP versus CURRENT. Both bind log
	 * id, sequence number, program id and text.
	 */
	public static final String INSERT_BTH_EXCPT_LOG_IFX_SQL = "INSERT INTO BTH_EXCPT_LOG ( BTH_LOG_ID,   SEQ_NBR,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_EXCPT_TXT ) VALUES ( ?, ?, ?, CURRENT, ? )";
	/**
	 * Deletes one block of exception text. The next constant removes every block of a log.
	 */
	public static final String DELETE_BTH_EXCPT_LOG_SQL = "DELETE FROM BTH_EXCPT_LOG WHERE BTH_LOG_ID = ? AND SEQ_NBR = ?";
	public static final String DELETE_ALL_EXCPT_LOG_SQL = "DELETE FROM BTH_EXCPT_LOG WHERE BTH_LOG_ID = ? ";
	/**
	 * Joins each process-log row to its exception blocks. This gives one row per block, or one row
	 * with null text when a log has no blocks. WHERE 1=1 lets every optional filter be appended
	 * with AND.
	 */
	public static final String SELECT_BTH_PRCSS_LOG_BTH_EXCPT_LOG_BIL_SQL = "SELECT A.BTH_LOG_ID,        A.LAST_UPD_PGM_ID,        A.LAST_UPD_TS,        A.BTH_SUBM_SYSUSR_ID,        A.BTH_SUBM_TS,        A.BTH_RUN_START_TS,        A.BTH_RUN_END_TS,        A.BTH_SESS_ID,        A.BTH_APPL_NM,        A.BTH_EXIT_IND,        A.RETRY_CNT,        A.GRID_HOST_NM,        A.PORT_SCR_FLG,        A.PORT_NBR,        A.PRNT_BTH_SESS_ID,        A.PRNT_BTH_APPL_NM,        A.BTH_JOB_NM,        A.SESS_PRI_NBR,        B.BTH_EXCPT_TXT FROM BTH_PRCSS_LOG A      LEFT OUTER JOIN BTH_EXCPT_LOG B       ON B.BTH_LOG_ID = A.BTH_LOG_ID WHERE 1=1 ";
	
	static {
		// Nine entries: the eight primitive type names plus void.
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
	 * Recognizes a DB2 connection by searching the driver name from getJDBCDriverName for DB2 or
	 * db2. A null name gives false.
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
	 * Same test for Oracle or oracle in the driver name. createBatchProcessLog uses it to pick the
	 * sequence-based insert and the CURRVAL key lookup.
	 */
	protected static boolean isOracleDriver(Connection conn) throws QueryException {
		String driverName = getJDBCDriverName(conn);
		
		if (driverName != null && driverName.indexOf("Oracle") != -1)
			return true;
		if (driverName != null && driverName.indexOf("oracle") != -1)
			return true;
		return false;
	}
	
	/**
	 * Lower-cases the driver name before searching, so any casing of mysql or mariadb matches. A
	 * null name gives false.
	 */
	protected static boolean isMySQLDriver(Connection conn) throws QueryException {
		String driverName = getJDBCDriverName(conn);
		
		if (driverName != null && driverName.toLowerCase().indexOf("mysql") != -1)
			return true;
		if (driverName != null && driverName.toLowerCase().indexOf("mariadb") != -1)
			return true;
		return false;
	}
		
	
	
	
	/**
	 * Reads one job entry by id and applicationName. Two qualifiers pick one of four SELECT texts:
	 * includeWorker decides whether WRKR_DEF_VAL is fetched, and retrieveExecuteLocation whether
	 * GRID_HOST_NM is joined from BTH_SESS_EXEC. A timeoutSeconds of zero or more replaces the
	 * statement timeout for this call, and the finally block puts the old value back.
	 * SQLTimeoutException is caught before SQLException because it is a subclass of it, so
	 * timeouts keep their own QueryTimeoutException type.
	 */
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
			// exec defaults to false, so the host-name join is made only on request.
			if (qualifiers.containsName("retrieveExecuteLocation")) {
				exec = qualifiers.getBoolean("retrieveExecuteLocation");
			}

			// A missing includeWorker qualifier is treated like true: the worker column is fetched
			// unless the caller turns it off explicitly.
			if (qualifiers.containsName("includeWorker")) {
				if ( !qualifiers.getBoolean("includeWorker") ) {
					if (exec) {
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

			// Appended after the complete WHERE clause because the DB2 isolation clause has to end
			// the statement.
			if ( isDB2Driver(conn) ) {
				buf.append("WITH UR ");
			}

			ps = conn.prepareStatement(buf.toString());

			// id and applicationName are bound to placeholders 1 and 2 in every variant, so all
			// four SELECT texts must keep that order.
			checkPropertyIsNull("id", properties.getString("id"));
			ps.setString(1, properties.getString("id"));

			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(2, properties.getString("applicationName"));

			// A missing qualifier yields -1, which leaves the driver's timeout alone. A value of 0
			// is passed through to setQueryTimeout, which in JDBC means no limit.
			seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
			if(seconds >= 0) {
				oldSeconds = ps.getQueryTimeout();
				ps.setQueryTimeout(seconds);
			}

			rs = ps.executeQuery();

			// The ColMap entries status, portSecure and worker name no SELECT column. They match
			// the getters getStatus, isPortSecure and getWorker of the bean attached next.
			results = new ResultsStream(inputs, rs, outputColumnMap);

			// Add output processor for Job Entry
			entryProcBean = this.new JobEntryProcessingBean(rs, daoConn, inputs);
			// The bean holds the same ResultSet object as the stream, so its getters read
			// whichever row the stream is positioned on.
			results.addDynamicProcessing(entryProcBean);

			// The finally block clears the bean and closes the result set and statement once
			// handleResults returns. The handler must therefore read everything it needs during
			// this call.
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
				// Clearing drops the bean's ResultSet, connection and inputs references. Any
				// getter called afterwards throws QueryException instead of touching a closed
				// result set.
				entryProcBean.clear();
			}

			try {
				// The timeout is restored only when this call changed it. The inner finally still
				// runs closeAll if restoring fails.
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
    	 * Counts the job entries of one application and returns a single row, whose COUNT column
    	 * maps to the count output. It uses the same timeout save-and-restore pattern as
    	 * readJobEntryResult. It also attaches a JobEntryProcessingBean, whose
    	 * isProcessingComplete steps the cursor past the single row.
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

					// The application name is the only placeholder. On DB2 the uncommitted-read
					// suffix follows it.
					buf.append("SELECT COUNT(*) as COUNT FROM BTH_SESS WHERE BTH_APPL_NM = ? ");

					if ( isDB2Driver(conn) ) {
						buf.append("WITH UR ");
					}

					ps = conn.prepareStatement(buf.toString());

					checkPropertyIsNull("applicationName", properties.getString("applicationName"));
					ps.setString(1, properties.getString("applicationName"));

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

    /**
     * Lists job entries filtered by any mix of status, applicationName and an inclusive upper
     * bound on creationTimestamp. All three are optional, so a call with no inputs returns every
     * job entry. includeWorker and retrieveExecuteLocation choose the SELECT text, as in
     * readJobEntryResult. Each filter with a non-blank value adds a clause, ORDER BY follows
     * unless unorderedResults is true, and recordsRequested caps the rows.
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
        ResultsStream results = null;
        JobEntryProcessingBean entryProcBean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try 
        {
            outputDebugDetails(daoConn, inputs);

            NVStream properties = inputs.getNVStream();
            NVStream qualifiers = inputs.getSelector().getQualifiers();

            // Records whether WHERE has been written yet. The first present filter opens it and
            // later ones join with AND, because the base SELECT texts carry no WHERE.
            boolean firstClause = true;

            StringBuilder buf = new StringBuilder();
            boolean exec = false;
            if (qualifiers.containsName("retrieveExecuteLocation"))
                exec = qualifiers.getBoolean("retrieveExecuteLocation");
            // The worker column is left out only when explicitly not wanted; the execute location joins BTH_SESS_EXEC
            if (qualifiers.containsName("includeWorker"))
            {
                // There are no braces here. The first else pairs with if (exec) and the second
                // with the includeWorker test, which gives the same four-way choice as
                // readJobEntryResult.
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

            // The status is trimmed and skipped when null or blank. A status of ' ' therefore
            // lists entries of every status instead of matching a blank value.
            if (properties.containsName("status"))
            {
                statusValue = properties.getString("status");

                if (statusValue != null)
                    statusValue = statusValue.trim();

                if (statusValue != null && !"".equals(statusValue))
                {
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
            // The application name follows the same rule: ' ' is ignored, while ' app1 ' is bound
            // as app1.
            if (properties.containsName("applicationName"))
            {
                rootValue = properties.getString("applicationName");
                
                if (rootValue != null)
                    rootValue = rootValue.trim();
                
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
            // Only a non-null timestamp adds the inclusive upper bound on BTH_SUBM_TS. No trimming
            // applies here.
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
                    buf.append(" a.BTH_SUBM_TS <= ? ");
                }
            }

            // Ordering by SESS_PRI_NBR is dropped only when unorderedResults is present and true.
            // A missing qualifier, a null value or false all keep it; for example,
            // unorderedResults=false still appends ORDER BY.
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

            // -1 reaches ResultsStream when no positive recordsRequested is given. It also stays
            // -1 on DB2, where FETCH FIRST carries the limit instead.
            long limitRows = -1L;

            // DB2 limits the rows in SQL; other drivers limit them in the results stream
            if (qualifiers.containsName("recordsRequested"))
            {
                // Zero or negative requests are ignored. recordsRequested=25 adds FETCH FIRST 25
                // ROWS ONLY on DB2 and sets limitRows to 25 on other drivers.
                int records = getOptionalInt(qualifiers, "recordsRequested", -1);
                if (records > 0)
                {
                       if (isDB2Driver(conn))
                        buf.append("FETCH FIRST ").append(records).append(" ROWS ONLY ");
                       else
                        limitRows = records;
                }
            }

            // Must come after FETCH FIRST, because DB2 expects the isolation clause at the very
            // end of the statement.
            if (isDB2Driver(conn))
                buf.append("WITH UR ");

            ps = conn.prepareStatement(buf.toString());

            // Placeholders are numbered from 1 in the order the clauses were appended. For
            // example, with status RUNNING and a timestamp but no application name, the status
            // takes index 1 (bound as code 1) and the timestamp takes index 2.
            int index = 1;
            
            if (status)
                ps.setShort(index++, getStatusAsShort(statusValue));

            if (rooted)
                ps.setString(index++, rootValue);

            if (creation)
                ps.setTimestamp(index++, createTS);

            rs = ps.executeQuery();

            // limitRows travels with the stream. It is -1 when unlimited or on DB2.
            results = new ResultsStream(inputs, rs, col, limitRows);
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
            if (entryProcBean != null)
            {
                entryProcBean.clear();
            }

            // closeAll receives all three objects, after the bean has dropped its references.
            closeAll(rs, ps, results);
        }
    }

	/**
	 * 
	 * This selector reads all the JOB entries matching the input values
	 * 
	 */
	@QuerySelector(name = "readJobEntryListBySessionParameter", operation = QueryMethod.getResult)
	@InputQueryParams( 
		value = {
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT),
			@QueryParam(name = "checkpointAttributeName", type = ParamType.STRING),
			@QueryParam(name = "status", type = ParamType.STRING, optional = true),
			@QueryParam(name = "applicationName", type = ParamType.STRING, optional = true),
			@QueryParam(name = "creationTimestamp", type = ParamType.TIMESTAMP, optional = true)
		}
	)
	@QualifierQueryParams(
		value = {
			@QueryParam(name = "includeWorker", type =ParamType.BOOLEAN, optional = true),
			@QueryParam(name = "recordsRequested", type = ParamType.INT, optional = true),
			@QueryParam(name = "unorderedResults", type = ParamType.BOOLEAN, optional = true),
			@QueryParam(name = "retrieveExecuteLocation", type = ParamType.BOOLEAN, optional = true)
		}
	)
	@OutputQueryParams( 
		value = {
			@QueryParam(name="id", type = ParamType.STRING),
			@QueryParam(name="applicationName", type =ParamType.STRING),
			@QueryParam(name="creationTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name="status", type = ParamType.STRING),
			@QueryParam(name="portNumber", type = ParamType.INT),
			@QueryParam(name="portSecure", type = ParamType.BOOLEAN),
			@QueryParam(name="priority", type = ParamType.LONG),
			@QueryParam(name = "maxRetries", type = ParamType.SHORT),
			@QueryParam(name = "worker", type =ParamType.OBJECT),
			@QueryParam(name = "parentId", type =ParamType.STRING, allowsNull = true),
			@QueryParam(name = "parentApplicationName", type =ParamType.STRING, allowsNull = true),
			@QueryParam(name = "hostName", type =ParamType.STRING, allowsNull = true, optional = true),
			@QueryParam(name = "lastUpdateProgramId", type =ParamType.STRING),
			@QueryParam(name = "lastUpdateTimestamp", type =ParamType.TIMESTAMP),
			@QueryParam(name = "batchJobName", type =ParamType.STRING, allowsNull = true)
		}
	)
	@ColMap(
		value = {
			@Mapping(name="id", column="BTH_SESS_ID"),
			@Mapping(name="applicationName", column="BTH_APPL_NM"),
			@Mapping(name="creationTimestamp", column="BTH_SUBM_TS"),
			@Mapping(name="status", column="status"),
			@Mapping(name="portNumber", column="PORT_NBR"),
			@Mapping(name="portSecure", column="portSecure"),
			@Mapping(name="priority", column="SESS_PRI_NBR"),
			@Mapping(name = "maxRetries", column = "RETRY_CNT"),
			@Mapping(name = "worker", column = "worker"),
			@Mapping(name = "parentId", column = "PRNT_BTH_SESS_ID"),
			@Mapping(name = "parentApplicationName", column = "PRNT_BTH_APPL_NM"),
			@Mapping(name = "hostName", column = "GRID_HOST_NM"),
			@Mapping(name = "lastUpdateProgramId", column = "LAST_UPD_PGM_ID"),
			@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
			@Mapping(name = "batchJobName", column = "BTH_JOB_NM")
		}
	)
	@QuerySQL(
		value = {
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
			"SELECT_WITHUR_END_SQL"
		}
	)
	@QueryDescription( "This selector reads all the JOB entries matching the input values" )
	public void readJobEntryListBySessionResult(
		DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
		Inputs inputs, ColumnMap outputColumnMap)
		throws QueryException {

		// Lists job entries that own a checkpoint row with the required sequenceNumber and
		// checkpointAttributeName, optionally narrowed by status, application name and creation
		// timestamp. The base text already ends inside a WHERE, so both arms of each firstClause
		// test append AND; here firstClause only records that a filter was added. Ordering, row
		// limit and the DB2 suffix follow the same rules as readJobEntryListResult.
		ResultsStream results = null;
		JobEntryProcessingBean entryProcBean = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {

			outputDebugDetails(daoConn, inputs);

			// pull the props & qualifiers from the inputs
			NVStream properties = inputs.getNVStream();
			NVStream qualifiers = inputs.getSelector().getQualifiers();

			// Build the query
			boolean firstClause = true;
			StringBuilder buf = new StringBuilder();

			boolean exec = false;
			if(qualifiers.containsName("retrieveExecuteLocation")) {
				exec = qualifiers.getBoolean("retrieveExecuteLocation");
			}
			// Four base texts as in readJobEntryListResult, each already carrying the checkpoint
			// join and its two placeholders. A missing includeWorker again means the worker column
			// is read.
			if(qualifiers.containsName("includeWorker")) {
				if(qualifiers.getBoolean("includeWorker") == false) {
					if(exec){
						buf.append(
							"SELECT " +
							"a.BTH_SESS_ID, " +	
							"   a.BTH_APPL_NM, " +		
							"   a.SESS_PRI_NBR, " +		
							"   a.BTH_SUBM_TS, " +		
							"   a.PORT_SCR_FLG, " +		
							"   a.PORT_NBR, " +		
							"   a.PRNT_BTH_SESS_ID, " +		
							"   a.PRNT_BTH_APPL_NM, " +		
							"   a.BTH_STAT_CD, " +		
							"   a.RETRY_CNT, " +		
							"   a.LAST_UPD_PGM_ID, " +		
							"   a.LAST_UPD_TS, " +		
							"   a.BTH_JOB_NM, " +		
							"   b.GRID_HOST_NM " +		
							"FROM BTH_SESS a  " +
							"LEFT OUTER JOIN BTH_SESS_EXEC b " +
							"       ON a.BTH_SESS_ID = b.BTH_SESS_ID and " +
							"          a.BTH_APPL_NM = b.BTH_APPL_NM,  " +
							" BTH_CKPT c WHERE c.BTH_SESS_ID = a.BTH_SESS_ID " +
							"  AND c.BTH_APPL_NM = a.BTH_APPL_NM " +
							"  AND c.SEQ_NBR = ? " +
							"  AND c.CKPT_ATTR_NM = ? "
						);	
					}
					else{	
						buf.append(
							"SELECT " +
							"a.BTH_SESS_ID, " +	
							"       a.BTH_APPL_NM, " +		
							"       a.SESS_PRI_NBR, " +		
							"       a.BTH_SUBM_TS, " +		
							"       a.PORT_SCR_FLG, " +		
							"       a.PORT_NBR, " +		
							"       a.PRNT_BTH_SESS_ID, " +		
							"       a.PRNT_BTH_APPL_NM, " +		
							"       a.BTH_STAT_CD, " +		
							"       a.RETRY_CNT, " +		
							"\t\ta.LAST_UPD_PGM_ID, " +		
							"\t\ta.LAST_UPD_TS, " +		
							"       a.BTH_JOB_NM " +		
							"FROM BTH_SESS a, " +	
							"     BTH_CKPT c WHERE c.BTH_SESS_ID = a.BTH_SESS_ID " +
							"  AND c.BTH_APPL_NM = a.BTH_APPL_NM " +
							"  AND c.SEQ_NBR = ? " +
							"  AND c.CKPT_ATTR_NM = ? "
						);	
					}
				}
				else {
					if(exec) {
						buf.append(
							"SELECT " +
							"a.BTH_SESS_ID, " +	
							"   a.BTH_APPL_NM, " +		
							"   a.SESS_PRI_NBR, " +		
							"   a.BTH_SUBM_TS, " +		
							"   a.PORT_SCR_FLG, " +		
							"   a.PORT_NBR, " +		
							"   a.PRNT_BTH_SESS_ID, " +		
							"   a.PRNT_BTH_APPL_NM, " +		
							"   a.BTH_STAT_CD, " +		
							"   a.RETRY_CNT, " +		
							"   a.LAST_UPD_PGM_ID, " +		
							"   a.LAST_UPD_TS, " +		
							"   a.WRKR_DEF_VAL, " +		
							"   a.BTH_JOB_NM, " +		
							"   b.GRID_HOST_NM " +		
							"FROM BTH_SESS a  " +
							"LEFT OUTER JOIN BTH_SESS_EXEC b " +
							"       ON a.BTH_SESS_ID = b.BTH_SESS_ID and " +
							"          a.BTH_APPL_NM = b.BTH_APPL_NM,  " +
							" BTH_CKPT c WHERE c.BTH_SESS_ID = a.BTH_SESS_ID " +
							"  AND c.BTH_APPL_NM = a.BTH_APPL_NM " +
							"  AND c.SEQ_NBR = ? " +
							"  AND c.CKPT_ATTR_NM = ? "
						);	
					}
					else{	
						buf.append(
							"SELECT " +
							"a.BTH_SESS_ID, " +	
							"       a.BTH_APPL_NM, " +		
							"       a.SESS_PRI_NBR, " +		
							"       a.BTH_SUBM_TS, " +		
							"       a.PORT_SCR_FLG, " +		
							"       a.PORT_NBR, " +		
							"       a.PRNT_BTH_SESS_ID, " +		
							"       a.PRNT_BTH_APPL_NM, " +		
							"       a.BTH_STAT_CD, " +		
							"       a.RETRY_CNT, " +		
							"\t\ta.LAST_UPD_PGM_ID, " +		
							"\t\ta.LAST_UPD_TS, " +		
							"       a.WRKR_DEF_VAL, " +		
							"       a.BTH_JOB_NM " +		
							"FROM BTH_SESS a, " +	
							"     BTH_CKPT c WHERE c.BTH_SESS_ID = a.BTH_SESS_ID " +
							"  AND c.BTH_APPL_NM = a.BTH_APPL_NM " +
							"  AND c.SEQ_NBR = ? " +
							"  AND c.CKPT_ATTR_NM = ? "
						);	
					}	
				}
			}
			else {
				if(exec) {
					buf.append(
						"SELECT " +
						"a.BTH_SESS_ID, " +	
						"   a.BTH_APPL_NM, " +		
						"   a.SESS_PRI_NBR, " +		
						"   a.BTH_SUBM_TS, " +		
						"   a.PORT_SCR_FLG, " +		
						"   a.PORT_NBR, " +		
						"   a.PRNT_BTH_SESS_ID, " +		
						"   a.PRNT_BTH_APPL_NM, " +		
						"   a.BTH_STAT_CD, " +		
						"   a.RETRY_CNT, " +		
						"   a.LAST_UPD_PGM_ID, " +		
						"   a.LAST_UPD_TS, " +		
						"   a.WRKR_DEF_VAL, " +		
						"   a.BTH_JOB_NM, " +		
						"   b.GRID_HOST_NM " +		
						"FROM BTH_SESS a  " +
						"LEFT OUTER JOIN BTH_SESS_EXEC b " +
						"       ON a.BTH_SESS_ID = b.BTH_SESS_ID and " +
						"          a.BTH_APPL_NM = b.BTH_APPL_NM,  " +
						" BTH_CKPT c WHERE c.BTH_SESS_ID = a.BTH_SESS_ID " +
						"  AND c.BTH_APPL_NM = a.BTH_APPL_NM " +
						"  AND c.SEQ_NBR = ? " +
						"  AND c.CKPT_ATTR_NM = ? "
					);	
				}
				else{	
					buf.append(
						"SELECT " +
						"a.BTH_SESS_ID, " +	
						"       a.BTH_APPL_NM, " +		
						"       a.SESS_PRI_NBR, " +		
						"       a.BTH_SUBM_TS, " +		
						"       a.PORT_SCR_FLG, " +		
						"       a.PORT_NBR, " +		
						"       a.PRNT_BTH_SESS_ID, " +		
						"       a.PRNT_BTH_APPL_NM, " +		
						"       a.BTH_STAT_CD, " +		
						"       a.RETRY_CNT, " +		
						"\t\ta.LAST_UPD_PGM_ID, " +		
						"\t\ta.LAST_UPD_TS, " +		
						"       a.WRKR_DEF_VAL, " +		
						"       a.BTH_JOB_NM " +		
						"FROM BTH_SESS a, " +	
						"     BTH_CKPT c WHERE c.BTH_SESS_ID = a.BTH_SESS_ID " +
						"  AND c.BTH_APPL_NM = a.BTH_APPL_NM " +
						"  AND c.SEQ_NBR = ? " +
						"  AND c.CKPT_ATTR_NM = ? "
					);	
				}	
			}
			
			boolean status = false;
			String statusValue = null;
			// The status is skipped when null or blank. A value such as 'done' is upper-cased
			// later, by getStatusAsShort, when it is bound.
			if(properties.containsName("status")) {
				statusValue = properties.getString("status");
				if(statusValue != null ) {
					statusValue = statusValue.trim();
					if(!"".equals(statusValue)) {
						if(firstClause) {
							buf.append("AND ");
							firstClause=false;
						}else {
							buf.append("AND ");
						}
						status = true;
						buf.append(" a.BTH_STAT_CD = ? ");
					}
				}
			}
			
			boolean rooted = false;
			String rootValue = null;
			if(properties.containsName("applicationName")) {
				rootValue = properties.getString("applicationName");
				if(rootValue != null ) {
					rootValue = rootValue.trim();
					if(!"".equals(rootValue)) {
						if(firstClause) {
							buf.append("AND ");
							firstClause=false;
						}else {
							buf.append("AND ");
						}
						rooted = true;
						buf.append(" a.BTH_APPL_NM = ? ");
					}			
				}
			}
			
			boolean creation = false;
			Timestamp createTS = null;
			if(properties.containsName("creationTimestamp") ) {
				createTS = properties.getTimestamp("creationTimestamp");
				if(createTS != null) {
					if(firstClause) {
						buf.append("AND ");
						firstClause=false;
					}else {
						buf.append("AND ");
					}
					creation = true;
					buf.append(" a.BTH_SUBM_TS <= ? ");
				}
			}			

			if(qualifiers.containsName("unorderedResults")) {
				Boolean unordered = getOptionalBoolean(qualifiers, "unorderedResults", null);
				if (unordered == null) {
					buf.append("ORDER BY a.SESS_PRI_NBR ");
				}
				else if (unordered != null && unordered == false) {
					buf.append("ORDER BY a.SESS_PRI_NBR ");
				}
			}
			else {
				buf.append("ORDER BY a.SESS_PRI_NBR ");
			}

			long limitRows = -1;
			// Same limit rules as the unfiltered list: a positive recordsRequested becomes FETCH
			// FIRST on DB2 and limitRows on other drivers.
			if(qualifiers.containsName("recordsRequested")) {
				int records = getOptionalInt(qualifiers, "recordsRequested", -1);
				if(records > 0 ) {
					if(isDB2Driver(conn)) {
						buf.append("FETCH FIRST ").append(records).append(" ROWS ONLY ");
					}
					else {
						limitRows=records;
					}
				}
			}

			//apply ur for DB2
			if(isDB2Driver(conn)) {
				buf.append("WITH UR ");
			}

			ps = conn.prepareStatement(buf.toString());

			int index = 1;
			// The checkpoint sequence number and attribute name always take positions 1 and 2. The
			// optional filters follow from 3, in the order status, application, timestamp; with
			// only applicationName given, it is bound at 3.
			ps.setShort(index++, properties.getShort("sequenceNumber"));
			checkPropertyIsNull("checkpointAttributeName", properties.getString("checkpointAttributeName"));
			ps.setString(index++, properties.getString("checkpointAttributeName"));
			if (status) {
				ps.setShort(index++,getStatusAsShort(statusValue));
			}
			if(rooted) {
				ps.setString(index++, rootValue);
			}
			if(creation) {
				ps.setTimestamp(index++, createTS);
			}

			rs = ps.executeQuery();
			
			// build the result stream                         
			results = new ResultsStream(inputs, rs, outputColumnMap, limitRows);
			
			entryProcBean = new JobEntryProcessingBean(rs, daoConn, inputs);
			results.addDynamicProcessing(entryProcBean);
			
			// Send the results to the listening QueryHandler
			queryHandler.handleResults(results, this, inputs);
			
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		}
		finally {
			if(entryProcBean != null){
				entryProcBean.clear();
			}

			closeAll(rs,ps,results);
		}
	}


    /**
     * Lists the child job entries of one parent, found by their parent id and parent application
     * name columns, with an optional status filter. The worker and host-name choices follow
     * readJobEntryResult. The list is always ordered by SESS_PRI_NBR, and no row limit or timeout
     * is applied.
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
            
            if ( qualifiers.containsName("retrieveExecuteLocation") )
            {
                exec = qualifiers.getBoolean("retrieveExecuteLocation");
            }
            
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
            // The parent keys are always placeholders 1 and 2, so the status, when present, is
            // always placeholder 3.
            buf.append("WHERE a.PRNT_BTH_SESS_ID = ? AND a.PRNT_BTH_APPL_NM = ? ");
            
            boolean status = false;
            String statusValue = null;
            // check if status has a value
            if (properties.containsName("status")){
            	statusValue = properties.getString("status");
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
            buf.append("ORDER BY a.SESS_PRI_NBR ");
            
        	if ( isDB2Driver(conn) )
	    	{
            	buf.append("WITH UR ");
	    	}        
            
            ps = conn.prepareStatement(buf.toString());
            
            ps.setString(1, properties.getString("parentId"));
            ps.setString(2, properties.getString("parentApplicationName"));
            if ( status )
            {
                ps.setShort(3, getStatusAsShort(statusValue));
            }

            rs = ps.executeQuery();
            
            results = new ResultsStream(inputs, rs, outputColumnMap);
 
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
            if ( entryProcBean != null )
            {
                entryProcBean.clear();
            }
            closeAll(rs, ps, results);
        }
    }
    

    /**
     * Inserts one job entry with a serialized worker object. id and parentId may hold at most 95
     * characters, and the application and job names at most 100. Priority and creation time
     * default to the current time, maxRetries to 0, and the optional parent and job-name columns
     * to null. Any of the four listed vendor error codes becomes InsertException. Other SQL
     * failures and serialization IOExceptions become QueryException.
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

            // The placeholder positions bound below follow this column list, the same one as
            // INSERT_JOB_ENTRY_SQL.
            ps = conn.prepareStatement("INSERT INTO BTH_SESS ( BTH_SESS_ID,   BTH_APPL_NM,   PORT_SCR_FLG,   SESS_PRI_NBR,   BTH_SUBM_TS,   PORT_NBR,   PRNT_BTH_SESS_ID,   PRNT_BTH_APPL_NM,   BTH_STAT_CD,   RETRY_CNT,   WRKR_DEF_VAL,   BTH_RUN_START_TS,   BTH_RUN_END_TS,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_JOB_NM ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
            
            // The old timeout is saved here and put back in the finally block before the statement
            // is closed.
            seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
            if ( seconds >= 0 )
            {
                oldSeconds = ps.getQueryTimeout();
                ps.setQueryTimeout(seconds);
            }
           
            // checkLength throws ValidationException for a longer value, for example a
            // 96-character id, before anything is executed.
            checkPropertyIsNull("id", properties.getString("id"));
            checkLength(95, "id", properties.getString("id"));
            ps.setString(1, properties.getString("id"));
            
            checkPropertyIsNull("applicationName", properties.getString("applicationName"));
            checkLength(100, "applicationName", properties.getString("applicationName"));
            ps.setString(2, properties.getString("applicationName"));

            checkPropertyIsNull("portSecure", properties.getObject("portSecure"));
            // The boolean is stored as Y or N in PORT_SCR_FLG. The processing beans turn it back
            // with a case-insensitive Y test.
            ps.setString(3, properties.getBoolean("portSecure") ? "Y" : "N");

            // One clock reading feeds both defaults, so a defaulted priority and submit timestamp
            // describe the same instant: at 5000 ms after the epoch, both become 5000.
            long currentTime = System.currentTimeMillis();
            
            BigDecimal priority = null;
            if ( properties.containsName("priority") )
            {
                // A given priority is stored unchanged. The default makes later-created entries
                // sort after earlier ones under ORDER BY SESS_PRI_NBR.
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
            
            if ( properties.containsName("parentId") )
            {
                checkLength(95, "parentId", properties.getString("parentId"));
                ps.setString(7, properties.getString("parentId"));
            }
            else
            {
                // Missing parent inputs become typed SQL NULLs.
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
            // The status name is upper-cased and looked up in statuses, so 'wait' is stored as 0.
            ps.setShort(9, getStatusAsShort(properties.getString("status")));
                        
            // Defaults to 0 when absent and is written to RETRY_CNT.
            short maxRetries = 0;
            if ( properties.containsName("maxRetries") )
            {
                maxRetries = properties.getShort("maxRetries");
            }
            ps.setShort(10, maxRetries);

            checkPropertyIsNull("worker", properties.getObject("worker"));
            // getObjectBytes serializes and deflate-compresses the worker. An IOException from
            // that step is caught below and rethrown as QueryException.
            byte[] bytes = getObjectBytes(properties.getObject("worker"), daoConn, inputs);
            if ( bytes != null )
            {
                ps.setBytes(11, bytes);
            }
            else
            {
                ps.setNull(11, java.sql.Types.BLOB);
            }
            
            // The run start and end timestamps stay null when an entry is created.
            ps.setNull(12, java.sql.Types.TIMESTAMP);
            ps.setNull(13, java.sql.Types.TIMESTAMP);
            ps.setString(14, getLastUpdateUserID());
            // LAST_UPD_TS gets the same value as BTH_SUBM_TS: either the given creation timestamp
            // or the shared current time.
            ps.setTimestamp(15, startTime);
            
            if ( properties.containsName("batchJobName") ){
                checkLength(100, "batchJobName", properties.getString("batchJobName"));            
            	ps.setString(16, properties.getString("batchJobName"));
            }
            else
            {
                ps.setNull(16, java.sql.Types.VARCHAR);
            }            
            // The affected-row count goes to insertComplete, with no generated keys.
            int count = ps.executeUpdate();
            queryHandler.insertComplete(null, true, count, this, inputs);         
        }
        catch (SQLTimeoutException stoex)
        {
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

	
	/**
	 * Same insert as createJobEntry, but the worker arrives as a byte array and is stored
	 * unchanged, with no serialization step. getWorker later decodes WRKR_DEF_VAL through
	 * getBytesObject, so the bytes must be deflate-compressed Java serialization, as produced by
	 * getObjectBytes. Without the serialization step no IOException can arise, so there is no
	 * catch for one.
	 */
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
			if (seconds>=0)
			{
				oldSeconds=ps.getQueryTimeout();
				ps.setQueryTimeout(seconds);
			}
			checkPropertyIsNull("id",properties.getString("id"));
			this.checkLength(95,"id",properties.getString("id"));
			ps.setString(1,properties.getString("id"));//BTH_SESS_ID
			checkPropertyIsNull("applicationName",properties.getString("applicationName"));
			this.checkLength(100,"applicationName",properties.getString("applicationName"));
			ps.setString(2,properties.getString("applicationName"));//BTH_APPL_NM
			checkPropertyIsNull("portSecure",properties.getObject("portSecure"));
			ps.setString(3,properties.getBoolean("portSecure")?"Y":"N");//PORT_SCR_FLG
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
			ps.setShort(9,this.getStatusAsShort(properties.getString("status")));//BTH_STAT_CD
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
			ps.setNull(12,java.sql.Types.TIMESTAMP);//BTH_RUN_START_TS
			ps.setNull(13,java.sql.Types.TIMESTAMP);//BTH_RUN_END_TS
			ps.setString(14,this.getLastUpdateUserID());//LAST_UPD_PGM_ID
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

	/**
	 * Upper-cases the name before the lookup, so 'Running' and 'RUNNING' both give 1. The Short
	 * from the map is unboxed into the return value.
	 */
	protected short getStatusAsShort(String status)
	{
		return statuses.get(status.toUpperCase());
	}

	/**
	 * Sets a job entry's status. When oldStatus is given, the update happens only if the stored
	 * status equals it, or differs from it when notEqualOldStatus is true. Without oldStatus the
	 * update is unconditional and notEqualOldStatus is ignored. Zero updated rows raise
	 * UpdateException, so a failed guard and a missing entry are reported the same way.
	 */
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
			if (properties.containsName("oldStatus"))
			{
				StringBuilder buf=new StringBuilder();
				buf.append("UPDATE BTH_SESS SET BTH_STAT_CD = ? WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? ");
				if (qualifiers.containsName("notEqualOldStatus"))
				{
					boolean notEquals=qualifiers.getBoolean("notEqualOldStatus");
					// For example, oldStatus DONE with notEqualOldStatus=true updates only an
					// entry that is not yet DONE. Without the qualifier the test is equality.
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
			// The old status is the fourth placeholder and exists only in the guarded text. It is
			// bound under the same condition that chose that text.
			if (properties.containsName("oldStatus"))
			{
				checkPropertyIsNull("oldStatus",properties.getString("oldStatus"));
				ps.setShort(4,this.getStatusAsShort(properties.getString("oldStatus")));//old status
			}
			int count=ps.executeUpdate();
			// UpdateException is thrown before updateComplete, so the handler is told only about
			// updates that changed a row.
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

	/**
	 * Lists the job entries of one application in one status that have no BTH_SESS_EXEC row,
	 * always including the worker column. Both inputs are required, and no ordering, limit or
	 * timeout is applied.
	 */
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
			StringBuilder buf=new StringBuilder("SELECT a.BTH_SESS_ID,        a.BTH_APPL_NM,        a.SESS_PRI_NBR,        a.BTH_SUBM_TS,        a.PORT_NBR,        a.PORT_SCR_FLG,        a.BTH_STAT_CD,        a.RETRY_CNT,        a.WRKR_DEF_VAL,        a.BTH_JOB_NM FROM BTH_SESS a WHERE a.BTH_APPL_NM = ? AND a.BTH_STAT_CD = ? AND a.BTH_SESS_ID not in (SELECT b.BTH_SESS_ID FROM BTH_SESS_EXEC b   WHERE b.BTH_APPL_NM = a.BTH_APPL_NM \t AND b.BTH_SESS_ID = a.BTH_SESS_ID ) ");
			if (DistributedBatchQuery.isDB2Driver(conn))
				buf.append("WITH UR ");
			ps=conn.prepareStatement(buf.toString());
			checkPropertyIsNull("applicationName",properties.getString("applicationName"));
			ps.setString(1,properties.getString("applicationName"));
			checkPropertyIsNull("status",properties.getString("status"));
			// The status is bound as its short code at position 2, after the application name.
			ps.setShort(2,getStatusAsShort(properties.getString("status")));
			rs=ps.executeQuery();
			results=new ResultsStream(inputs,rs,outputColumnMap);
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
			if (entryProcBean!=null)
				entryProcBean.clear();
			this.closeAll(rs,ps,results);
		}
	}
	
	/**
	 * Advances a work entry's LAST_SESS_ACCS_TS. The same timestamp is bound as the new value and
	 * as the upper bound on the stored one, so the time can only stay or move forward. With a
	 * stored 10:00, a new 10:05 updates the row, while a new 09:55 matches no row. Zero rows raise
	 * UpdateException, as a missing entry does.
	 */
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
			ps=conn.prepareStatement("UPDATE BTH_SESS_EXEC SET LAST_SESS_ACCS_TS = ? WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? AND LAST_SESS_ACCS_TS <= ?");
			checkPropertyIsNull("lastAccessTimestamp",properties.getTimestamp("lastAccessTimestamp"));
			ps.setTimestamp(1,properties.getTimestamp("lastAccessTimestamp"));//LAST_SESS_ACCS_TS
			checkPropertyIsNull("id",properties.getString("id"));
			ps.setString(2,properties.getString("id"));//BTH_SESS_ID
			checkPropertyIsNull("applicationName",properties.getString("applicationName"));
			ps.setString(3,properties.getString("applicationName"));//BTH_APPL_NM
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

	/**
	 * Rewrites the status and worker of one job entry, and RETRY_CNT when maxRetries is given, but
	 * only while the stored status equals oldStatus. Every input except maxRetries is required.
	 * Zero updated rows raise UpdateException.
	 */
	@QuerySelector (name = "updateJobEntry", operation = QueryMethod.updateObject)
	@InputQueryParams ({
		@QueryParam (name = "id", type = ParamType.STRING),
		@QueryParam (name = "applicationName", type = ParamType.STRING),
		@QueryParam (name = "worker", type = ParamType.OBJECT),
		@QueryParam (name = "maxRetries", type = ParamType.SHORT, optional = true),
		@QueryParam (name = "status", type = ParamType.STRING),
		@QueryParam (name = "oldStatus", type = ParamType.STRING)
		})
	@QualifierQueryParams ({
		@QueryParam (name = "timeoutSeconds", type = ParamType.INT, optional = true)
	})
	@QuerySQL ({"UPDATE_JOBENTRY_SQL", "UPDATE_JOBENTRY_RETRY_SQL"})
	@QueryDescription ("This selector updates the JOB entry details having a known status")
	public void updateJobEntry (DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
		Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		PreparedStatement ps = null;
		int oldSeconds = 0;
		int seconds = -1;

		try {
			try {
				outputDebugDetails(daoConn, inputs);
				NVStream properties = inputs.getNVStream();
				NVStream qualifiers = inputs.getSelector().getQualifiers();

				String sql = null;
				boolean includeMax = false;
				// maxRetries picks the text and shifts the later placeholders. With it the order
				// is status 1, retries 2, worker 3, id 4, application 5, old status 6. Without it,
				// everything after status moves down by one.
				if (properties.containsName("maxRetries")) {
					sql = "UPDATE BTH_SESS "
						+ "SET BTH_STAT_CD = ?,"
						+ "     RETRY_CNT = ?,"
						+ "     WRKR_DEF_VAL = ? "
						+ "WHERE BTH_SESS_ID = ? "
						+ "AND BTH_APPL_NM = ? "
						+ "AND BTH_STAT_CD = ?";
					includeMax = true;
				} else {
					sql = "UPDATE BTH_SESS "
						+ "SET BTH_STAT_CD = ?,"
						+ "     WRKR_DEF_VAL = ? "
						+ "WHERE BTH_SESS_ID = ? "
						+ "AND BTH_APPL_NM = ? "
						+ "AND BTH_STAT_CD = ?";
				}

				ps = conn.prepareStatement(sql);

				checkPropertyIsNull("status", properties.getString("status"));
				short status = getStatusAsShort(properties.getString("status"));

				int index = 1;

				ps.setShort(index++, status);
				if (includeMax) {
					ps.setShort(index++, properties.getShort("maxRetries"));
				}

				checkPropertyIsNull("worker", properties.getObject("worker"));
				byte[] bytes = getObjectBytes(properties.getObject("worker"), daoConn, inputs);
				if (bytes == null) {
					ps.setNull(index++, java.sql.Types.BLOB);
				}
				else {
					ps.setBytes(index++, bytes);
				}

				checkPropertyIsNull("id", properties.getString("id"));
				ps.setString(index++, properties.getString("id"));

				checkPropertyIsNull("applicationName", properties.getString("applicationName"));
				ps.setString(index++, properties.getString("applicationName"));

				checkPropertyIsNull("oldStatus", properties.getString("oldStatus"));
				ps.setShort(index++, getStatusAsShort(properties.getString("oldStatus")));

				// The timeout is set after binding and before execution. Restoring it in finally
				// is guarded by seconds, so it is skipped when this line was never reached.
				seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
				if (seconds >= 0) {
					oldSeconds = ps.getQueryTimeout();
					ps.setQueryTimeout(seconds);
				}

				int count = ps.executeUpdate();
				if (count == 0) {
					throw new UpdateException("No Rows Found");
				}
				queryHandler.updateComplete(null, true, count, this, inputs);
			}
			catch (SQLTimeoutException stoex) {
				throw new QueryTimeoutException(stoex.getMessage(), stoex);
			}
			catch (SQLException sqle) {
				throw new QueryException(sqle.getMessage(), sqle);
			}
			catch (IOException ioe) {
				throw new QueryException(ioe.getMessage(), ioe);
			}
		} finally {
			try {
				if ((seconds >= 0) && (ps != null)) {
					ps.setQueryTimeout(oldSeconds);
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
			finally {
				closeAll(null, ps, null);
			}
		}
	}

	/**
	 * Prints a heading and then the class-loader chain of cl, only when debugging is on for this
	 * connection and these inputs.
	 */
	public void printLoader(String name, ClassLoader cl, DAOConnection daoConn, Inputs inputs)
	throws QueryException {
		if (isDebugging(daoConn, inputs)) {
			System.out.println("********** The DAO Library sees the following ClassLoader hierarchy: " + name);
			printLoader(cl, 1, daoConn, inputs);
		}
	}

	/**
	 * Walks up the parent chain recursively, indenting two spaces per level: level 1 prints the
	 * loader itself with two spaces, and its parent with four. It stops at a null parent, which in
	 * Java stands for the bootstrap loader.
	 */
	public void printLoader(ClassLoader cl, int level, DAOConnection daoConn, Inputs inputs)
	throws QueryException {
		if (cl == null) {
			return;
		}
		if (isDebugging(daoConn, inputs)) {
			for (int i = 0; i < level; i++) {
				System.out.print("  ");
			}
			System.out.println(cl.getClass().getName());
			printLoader(cl.getParent(), (level + 1), daoConn, inputs);
		}
	}

	/**
	 * Reverses getObjectBytes: it inflates the bytes and reads one serialized object, returning
	 * null for null input. IOException and ClassNotFoundException are both rethrown as
	 * QueryException. The three streams are closed in reverse order of creation, each in its own
	 * try, so one failed close does not skip the others.
	 */
	protected Object getBytesObject(byte[] bytes, DAOConnection daoConn, Inputs inputs) throws QueryException {
		ByteArrayInputStream bis = null;
		InflaterInputStream iis = null;
		ObjectInputStream ois = null;

		try {
			if (bytes != null) {
				bis = new ByteArrayInputStream(bytes);
				iis = new InflaterInputStream(bis);
				// Classes are resolved through the thread's context class loader when one is set,
				// so a class loadable only through that loader still resolves. Without a context
				// loader, the default resolution is used.
				ois = new ObjectInputStream(iis) {
					@Override
					protected Class resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						String name = desc.getName();
						try {
							ClassLoader cl = Thread.currentThread().getContextClassLoader();
							if (cl != null) {
								// initialize=false loads the class without running its static
								// initializers.
								return Class.forName(name, false, cl);
							}
							else {
								return super.resolveClass(desc);
							}
						} catch (ClassNotFoundException ex) {
							// Class.forName cannot load primitive type names such as int, so the
							// fallback map supplies them. Any other unknown name rethrows the
							// original exception.
							Class cl = primitiveClasses.get(name);
							if (cl != null) {
								return cl;
							} else {
								throw ex;
							}
						}
					}
				};
				if (isDebugging(daoConn, inputs)) {
					System.out.println("Thread t: " + Thread.currentThread().getName());
					System.out.println(" Thread's context classloader is: " 
						+ Thread.currentThread().getContextClassLoader());
					printLoader("DAO contextClassLoader", 
						Thread.currentThread().getContextClassLoader(), daoConn, inputs);
				}
				// Reads exactly one object; any bytes after it are not examined.
				return ois.readObject();
			} else {
				return null;
			}
		}
		catch (IOException ioe) {
			throw new QueryException(ioe.getMessage(), ioe);
		}
		catch (ClassNotFoundException cnfe) {
			if (isDebugging(daoConn, inputs)) {
				cnfe.printStackTrace(System.out);
			}
			throw new QueryException(cnfe.getMessage(), cnfe);
		}
		finally {
			if (ois != null) {
				try {
					ois.close();
				}
				catch (IOException ioe) {
					if (isDebugging(daoConn, inputs)) {
						ioe.printStackTrace(System.out);
					}
				}
			}
			if (iis != null) {
				try {
					iis.close();
				}
				catch (IOException ioe) {
					if (isDebugging(daoConn, inputs)) {
						ioe.printStackTrace(System.out);
					}
				}
			}
			if (bis != null) {
				try {
					bis.close();
				}
				catch (IOException ioe) {
					if (isDebugging(daoConn, inputs)) {
						ioe.printStackTrace(System.out);
					}
				}
			}
		}
	}

	/**
	 * Encodes as UTF-8, and null stays null. The IOException in the signature covers the checked
	 * exception declared by the charset-name overload of getBytes.
	 */
	protected static byte[] getStringBytes(String str) throws IOException {
		if (str != null) {
			return str.getBytes("UTF-8");
		} else {
			return null;
		}
	}

	/**
	 * Writes obj with Java serialization through a deflater into memory, producing the format
	 * getBytesObject reads. The streams are closed inside the try so the compressed data is
	 * complete before toByteArray. Each reference is then nulled, so the finally block closes only
	 * what the try did not.
	 */
	protected byte[] getObjectBytes(Object obj, DAOConnection daoConn, Inputs inputs)
	throws IOException, QueryException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DeflaterOutputStream dos = new DeflaterOutputStream(baos);

		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(dos);
			oos.writeObject(obj);
			// Closing the object stream also closes the deflater stream beneath it, which writes
			// the final compressed block. Reading the buffer before this point would give
			// incomplete data.
			oos.close();
			oos = null;
			dos.flush();
			dos.close();
			dos = null;
			return baos.toByteArray();
		}
		finally {
			if (oos != null) {
				try {
					oos.close();
				}
				catch (IOException ioe) {
					if (isDebugging(daoConn, inputs)) {
						ioe.printStackTrace(System.out);
					}
				}
			}
			if (dos != null) {
				try {
					dos.close();
				}
				catch (IOException ioe) {
					if (isDebugging(daoConn, inputs)) {
						ioe.printStackTrace(System.out);
					}
				}
			}
			try {
				baos.close();
			}
			catch (IOException ioe) {
				if (isDebugging(daoConn, inputs)) {
					ioe.printStackTrace(System.out);
				}
			}
		}

	}

	/**
	 * Encodes true as 1 and false as 0.
	 */
	protected static short getShortFromBoolean(boolean isPortSecure) {
		return (isPortSecure ? (short)1 : (short)0);
	}

	/**
	 * Only 1 reads as true; 0, 2 or -1 all give false.
	 */
	protected static boolean getBooleanFromShort(short isPortSecure) {
		return (isPortSecure == 1);
	}

	//this method builds a concatenated string from one or more values.
	protected static String buildConcatenatedString(String... values) {
		// Trims each non-null value and joins them with '|', skipping nulls entirely. (' a', null,
		// 'b ') gives 'a|b', and a null or empty array gives an empty result.
		StringBuilder buf = new StringBuilder("");
		if (values != null) {
			boolean first = true;
			for (String s : values) {
				if (s != null) {
					if (first) {
						first = false;
					}
					else {
						buf.append("|");
					}
					buf.append(s.trim());
				}
			}
		}
		return buf.toString();
	}

	/**
	 * Checks the length in chars, and a null value passes. With maxLength 95, a 95-character id
	 * passes, while a 96-character one fails with a ValidationException naming the property.
	 */
	protected static void checkLength(int maxLength, String propertyName, String value) 
	throws ValidationException {
		if (value != null) {
			if (value.length() > maxLength) {
				throw new ValidationException("Exceeds length limit of " + maxLength,
					propertyName);
			}
		}
	}

	/**
	 * Compares the int value itself, not a length, against the limit.
	 */
	protected static void checkLength(int maxLength, String propertyName, int value) 
	throws ValidationException {
		if (value > maxLength) {
			throw new ValidationException("Exceeds length limit of " + maxLength,
				propertyName);
		}
	}

	/**
	 * Deletes one job entry by id and applicationName, with an optional timeout. The deleted row
	 * count, 0 when nothing matched, goes to deleteComplete. Unlike the updates, finding no match
	 * is not an error here.
	 */
	@QuerySelector (name = "deleteJobEntry", operation = QueryMethod.deleteObject)
	@InputQueryParams ({
		@QueryParam (name = "id", type = ParamType.STRING),
		@QueryParam (name = "applicationName", type = ParamType.STRING)
		})
	@QualifierQueryParams ({
		@QueryParam (name = "timeoutSeconds", type = ParamType.INT, optional = true)
	})
	@QuerySQL ("DELETE_JOB_ENTRY_SQL")
	@QueryDescription ("This selector deletes a JOB entry")
	public void deleteJobEntry (DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
		Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		PreparedStatement ps = null;
		int oldSeconds = 0;
		int seconds = -1;

		try {
			try {
				outputDebugDetails(daoConn, inputs);
				NVStream properties = inputs.getNVStream();
				NVStream qualifiers = inputs.getSelector().getQualifiers();

				ps = conn.prepareStatement(
					"DELETE FROM BTH_SESS "
					+ "WHERE BTH_SESS_ID = ? "
					+ "AND BTH_APPL_NM = ? ");

				checkPropertyIsNull("id", properties.getString("id"));
				ps.setString(1, properties.getString("id"));

				checkPropertyIsNull("applicationName", properties.getString("applicationName"));
				ps.setString(2, properties.getString("applicationName"));

				seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
				if (seconds >= 0) {
					oldSeconds = ps.getQueryTimeout();
					ps.setQueryTimeout(seconds);
				}

				int count = ps.executeUpdate();
				queryHandler.deleteComplete(null, true, count, this, inputs);
			}
			catch (SQLTimeoutException stoex) {
				throw new QueryTimeoutException(stoex.getMessage(), stoex);
			}
			catch (SQLException sqle) {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		}
		finally {
			try {
				if ((seconds >= 0) && (ps != null)) {
					ps.setQueryTimeout(oldSeconds);
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
			finally {
				closeAll(null, ps, null);
			}
		}
	}

	/**
	 * Reads one work entry by its key pair. The WorkEntryProcessingBean supplies portSecure from
	 * PORT_SCR_FLG and advances the cursor, and BTH_RUN_START_TS is reported as creationTimestamp.
	 */
	@QuerySelector (name = "readWorkEntry", operation = QueryMethod.getResult)
	@InputQueryParams ({
		@QueryParam (name = "id", type = ParamType.STRING),
		@QueryParam (name = "applicationName", type = ParamType.STRING)
		})
	@OutputQueryParams ({
		@QueryParam (name = "hostName", type = ParamType.STRING),
		@QueryParam (name = "portNumber", type = ParamType.INT),
		@QueryParam (name = "portSecure", type = ParamType.BOOLEAN),
		@QueryParam (name = "creationTimestamp", type = ParamType.TIMESTAMP),
		@QueryParam (name = "lastAccessTimestamp", type = ParamType.TIMESTAMP)
		})
	@ColMap ({
		@Mapping (name = "hostName", column = "GRID_HOST_NM"),
		@Mapping (name = "portNumber", column = "PORT_NBR"),
		@Mapping (name = "portSecure", column = "portSecure"),
		@Mapping (name = "creationTimestamp", column = "BTH_RUN_START_TS"),
		@Mapping (name = "lastAccessTimestamp", column = "LAST_SESS_ACCS_TS")
		})
	@QuerySQL ("SELECT_WORKENTRY_SQL")
	@QueryDescription ("This selector reads the WORK entry details")
	public void readWorkEntryResult (DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
		Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		ResultsStream results = null;
		WorkEntryProcessingBean workProcBean = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			StringBuilder buf = new StringBuilder(
					"SELECT PORT_NBR, " +
					"       GRID_HOST_NM, " +
					"       PORT_SCR_FLG, " +
					"       BTH_RUN_START_TS, " +
					"       LAST_SESS_ACCS_TS " +
					"FROM BTH_SESS_EXEC "
					+ "WHERE BTH_SESS_ID = ? "
					+ "AND BTH_APPL_NM = ? ");
			if (isDB2Driver(conn)) {
				buf.append("WITH UR ");
			}
			ps = conn.prepareStatement(buf.toString());

			checkPropertyIsNull("id", properties.getString("id"));
			ps.setString(1, properties.getString("id"));

			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(2, properties.getString("applicationName"));

			rs = ps.executeQuery();
			results = new ResultsStream(inputs, rs, outputColumnMap);

			workProcBean = new WorkEntryProcessingBean(rs);
			results.addDynamicProcessing(workProcBean);

			//have the results go to the user
			queryHandler.handleResults(results, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally {
			if (workProcBean != null) {
				workProcBean.clear();
			}
			closeAll(rs, ps, results);
		}
	}


	/**
	 * Lists the work entries of one application, optionally narrowed by host name, port, and start
	 * time and last access before given timestamps. Results are ordered by last access, oldest
	 * first, unless unorderedResults is true. recordsRequested caps them as in the job-entry
	 * lists, and the timeoutSeconds qualifier is honoured as well.
	 */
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
			// Checked after the base text is built but before the statement is prepared. The
			// application name is always placeholder 1.
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));

			// handle hostname property, if present
			String hostName = null;
			// A blank host name is reset to null, which skips both the clause here and its binding
			// below, keeping the clause and placeholder counts equal.
			if (properties.containsName("hostName")) {
				hostName = properties.getString("hostName");
				if (hostName != null) {
					hostName = hostName.trim();
					if (!"".equals(hostName)) {
						buf.append("AND GRID_HOST_NM = ? ");
					} else {
						hostName = null;
					}
				}
			}

			// handle portNumber property, if present
			Integer portNumber = null;
			// The presence of the name alone adds the port filter. The value is boxed, so a
			// non-null Integer later signals that it must be bound.
			if (properties.containsName("portNumber")) {
				portNumber = properties.getInt("portNumber");
				buf.append("AND PORT_NBR = ? ");
			}

			// determine if the creationTimestamp property was passed in
			Timestamp creationTimestamp = null;
			// A present timestamp passes through checkPropertyIsNull and is then used as a strict
			// upper bound.
			if (properties.containsName("creationTimestamp")) {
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
				// null or false keeps the ordering; true drops it.
				Boolean unordered = getOptionalBoolean(qualifiers, "unorderedResults", null);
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
				if (records > 0) {
					if (isDB2Driver(conn)) {
						// add the FETCH FIRST lines to the statement
						buf.append("FETCH FIRST ").append(records).append(" ROWS ONLY ");
					} else {
						limitRows = records;
					}
				}
			}

			if (isDB2Driver(conn)) {
				buf.append("WITH UR ");
			}

			// create the statement
			ps = conn.prepareStatement(buf.toString());
			// Binding follows the clause order: the application at 1, then host, port, start time
			// and access time from 2 upwards, each only if its clause was added. With host and
			// access time given, host is 2 and access time is 3.
			ps.setString(1, properties.getString("applicationName"));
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
			// The timeout is set after binding. It is restored in the inner try of finally, after
			// the bean has been cleared.
			if (seconds >= 0) {
				oldSeconds = ps.getQueryTimeout();
				ps.setQueryTimeout(seconds);
			}
			// execute the query
			rs = ps.executeQuery();
			results = new ResultsStream(inputs, rs, outputColumnMap, limitRows);
			workProcBean = new WorkEntryProcessingBean(rs);
			results.addDynamicProcessing(workProcBean);
			// send the results over to the query handler
			queryHandler.handleResults(results, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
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
		// When getInt throws PropertyNotFoundException, the raw object is tried instead, so a Long
		// or BigDecimal stored under the name still converts through intValue, and a non-number
		// keeps the default. Any other QueryException also yields the default. For a stored Long
		// of 25 the result is 25.
		int value = defaultValue;
		try {
			if (properties.containsName(name)) {
				try {
					value = properties.getInt(name);
				} catch (PropertyNotFoundException pnfe) {
					final Object obj = properties.getObject(name);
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
		// Uses the same fallback: a Boolean object under the name is accepted when getBoolean
		// throws PropertyNotFoundException, and anything else keeps the default. Every caller in
		// this class passes null as that default, which they treat as "keep the ordering".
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

	/**
	 * Lists the work entries of one application whose session id has no BTH_SESS row in the same
	 * application. No ordering, limit or timeout is applied.
	 */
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

			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));

			// execute the query
			rs = ps.executeQuery();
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

	/**
	 * Inserts one work entry, with every input required. id may hold at most 95 characters and
	 * applicationName at most 100, and portSecure is stored as Y or N. creationTimestamp fills
	 * both LAST_SESS_ACCS_TS and BTH_RUN_START_TS, so a new entry starts with its last access
	 * equal to its start. LAST_UPD_TS is the current time. The same four vendor codes as in the
	 * other inserts become InsertException.
	 */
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
			checkPropertyIsNull("id", properties.getString("id"));
			checkLength(95, "id", properties.getString("id"));
			ps.setString(1, properties.getString("id"));
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			checkLength(100, "applicationName", properties.getString("applicationName"));
			ps.setString(2, properties.getString("applicationName"));
			checkPropertyIsNull("portSecure", properties.getObject("portSecure"));
			ps.setString(3, (properties.getBoolean("portSecure")) ? "Y" : "N");
			ps.setInt(4, properties.getInt("portNumber"));
			checkPropertyIsNull("creationTimestamp", properties.getTimestamp("creationTimestamp"));
			// Binding the creation time as the first access time means
			// updateWorkEntryAccessTimestamp accepts any equal or later value from the start.
			ps.setTimestamp(5, properties.getTimestamp("creationTimestamp"));
			ps.setTimestamp(6, properties.getTimestamp("creationTimestamp"));
			checkPropertyIsNull("hostName", properties.getString("hostName"));
			ps.setString(7, properties.getString("hostName"));
			ps.setString(8, getLastUpdateUserID());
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
			throw new QueryTimeoutException(stoex.getMessage(), stoex);
		} catch (SQLException sqle) {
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
				closeAll(null, ps, null);
			}
		}

	}

	/**
	 * Deletes one work entry. When lastAccessTimestamp is given, the row is deleted only if its
	 * stored last access is strictly earlier; an entry accessed at or after that time is kept, and
	 * the count is 0. The count goes to deleteComplete.
	 */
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
			// The guard clause and its third placeholder are added together, keyed on the same
			// checked timestamp.
			if (properties.containsName("lastAccessTimestamp")) {
				checkPropertyIsNull("lastAccessTimestamp", properties.getTimestamp("lastAccessTimestamp"));
				lastAccessTimestamp = properties.getTimestamp("lastAccessTimestamp");
				buf.append("AND LAST_SESS_ACCS_TS < ? ");
			}

			ps = conn.prepareStatement(buf.toString());

			// transfer properties
			checkPropertyIsNull("id", properties.getString("id"));
			ps.setString(1, properties.getString("id"));
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(2, properties.getString("applicationName"));
			if (lastAccessTimestamp != null) {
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

    /**
     * Attached to each job-entry result stream. It holds the stream's ResultSet, derives status,
     * portSecure and worker from the current row, and moves the cursor in isProcessingComplete. It
     * is an inner class because getWorker calls the enclosing getBytesObject. Its fields are valid
     * only until the selector's finally block calls clear().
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
         * Called after handleResults, so the bean no longer refers to the closed result set or the
         * request. Getters called later throw QueryException.
         */
        public void clear() {
            this.rs = null;
            this.daoConn = null;
            this.inputs = null;
        }


        /**
         * Decodes WRKR_DEF_VAL of the current row through getBytesObject, and a null column gives
         * a null worker. On a read that left out the worker column, the column lookup fails in the
         * driver and surfaces as QueryException.
         */
        public Object getWorker() throws QueryException {
            try {
                if (rs != null) {
                    byte[] bytes = rs.getBytes("WRKR_DEF_VAL");
                    return getBytesObject(bytes, daoConn, inputs);
                } else {
                    throw new QueryException("Cannot read property: worker");
                }
            } catch (SQLException se) {
                throw new QueryException(se.getMessage(), se);
            }
        }


        /**
         * True only for Y or y after trimming, so a padded 'Y ' reads as true. null, N or any
         * other text gives false.
         */
        public boolean isPortSecure() throws QueryException {
            try {
                if (rs != null) {
                    String isPortSecure = rs.getString("PORT_SCR_FLG");
                    if (isPortSecure != null) {
                        isPortSecure = isPortSecure.trim();
                    } else {
                        isPortSecure = "";
                    }
                    return "Y".equalsIgnoreCase(isPortSecure);
                } else {
                    throw new QueryException("Cannot read property: portSecure");
                }
            } catch (SQLException se) {
                throw new QueryException(se.getMessage(), se);
            }
        }


        /**
         * Scans statuses for the entry whose code equals BTH_STAT_CD, so code 2 gives DONE. A code
         * absent from the map, such as 7, falls through to UNKNOWN. A SQL NULL reads as 0 through
         * getShort, which is WAIT.
         */
        public String getStatus() throws QueryException {
            try {
                if (rs != null) {
                    short status = rs.getShort("BTH_STAT_CD");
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
            return "UNKNOWN";
        }


        /**
         * Advances the cursor and reports completion when no next row exists, so each call
         * consumes one row. After clear(), it always reports completion.
         */
        @Override
        public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
            if (rs != null) {
                try {
                    return !rs.next();
                } catch (SQLException sqle) {
                    throw new QueryException(sqle.getMessage(), sqle);
                }
            }
            return true;
        }
    }


    /**
     * Counterpart for work-entry reads. It needs only the ResultSet, to derive portSecure and
     * advance the cursor, so it is static and holds no reference to the enclosing query.
     */
    protected static class WorkEntryProcessingBean implements ResultsProcessor {
        protected ResultSet rs;


        public WorkEntryProcessingBean(ResultSet rs) {
            this.rs = rs;
        }


        public void clear() {
            this.rs = null;
        }


        /**
         * Same trimmed, case-insensitive Y test as the job-entry bean.
         */
        public boolean isPortSecure() throws QueryException {
            try {
                if (rs != null) {
                    String isPortSecure = rs.getString("PORT_SCR_FLG");
                    if (isPortSecure != null) {
                        isPortSecure = isPortSecure.trim();
                    } else {
                        isPortSecure = "";
                    }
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
                    return !rs.next();
                } catch (SQLException sqle) {
                    throw new QueryException(sqle.getMessage(), sqle);
                }
            }
            return true;
        }
    }


    /**
     * Reads one checkpoint row by id, applicationName and sequenceNumber. Every output maps to a
     * real column, so no processing bean is attached, and CKPT_ATTR_VAL may be null.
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
            if (isDB2Driver(conn)) {
                buf.append("WITH UR ");
            }
            ps = conn.prepareStatement(buf.toString());
            checkPropertyIsNull("id", properties.getString("id"));
            ps.setString(1, properties.getString("id"));
            checkPropertyIsNull("applicationName", properties.getString("applicationName"));
            ps.setString(2, properties.getString("applicationName"));
            // sequenceNumber is bound as a short at position 3.
            ps.setShort(3, properties.getShort("sequenceNumber"));
            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }


    /**
     * Reads every checkpoint of one job, ordered by SEQ_NBR. On DB2 the uncommitted-read suffix
     * follows the ORDER BY.
     */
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


    /**
     * Finds every distinct SEQ_NBR and CKPT_ATTR_NM pair, across all jobs of the application,
     * whose checkpoint value equals the given one. DISTINCT collapses the same pair when it is
     * found under several jobs.
     */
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
            buf.append("SELECT DISTINCT SEQ_NBR, ");
            buf.append("       CKPT_ATTR_NM ");
            buf.append("FROM BTH_CKPT ");
            buf.append("WHERE BTH_APPL_NM = ? ");
            buf.append("AND CKPT_ATTR_VAL = ? ");
            buf.append("ORDER BY SEQ_NBR ");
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


    /**
     * Returns the distinct application names in BTH_SESS_PARM that match a LIKE pattern. The input
     * is bound unchanged, so the caller adds the wildcards: 'batch%' matches names starting with
     * batch, while 'batch' matches only that exact name. Results are not ordered.
     */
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
            buf.append("SELECT DISTINCT BTH_APPL_NM ");
            buf.append("FROM BTH_SESS_PARM ");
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


    /**
     * Inserts one checkpoint row. checkpointTimestamp defaults to the current time, and a given
     * one first passes through checkPropertyIsNull. The attribute value may be null and goes
     * through setValueOrNull. The same four vendor codes as in the other inserts become
     * InsertException.
     */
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
            if (properties.containsName("checkpointTimestamp")) {
                checkPropertyIsNull("checkpointTimestamp", properties.getTimestamp("checkpointTimestamp"));
                ps.setTimestamp(4, properties.getTimestamp("checkpointTimestamp"));
            } else {
                ps.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
            }
            checkPropertyIsNull("checkpointAttributeName", properties.getString("checkpointAttributeName"));
            ps.setString(5, properties.getString("checkpointAttributeName"));
            setValueOrNull(ps, 6, properties.getString("checkpointAttributeValue"), -1);
            int rows = ps.executeUpdate();
            queryHandler.insertComplete(null, true, rows, this, inputs);
        } catch (SQLException sqle) {
            // duplicate-key error codes of the supported databases
            if (sqle.getErrorCode() == 1062 || sqle.getErrorCode() == -803 || sqle.getErrorCode() == -239 || sqle.getErrorCode() == 1) {
                throw new InsertException(sqle.getMessage(), sqle);
            } else {
                throw new QueryException(sqle.getMessage(), sqle);
            }
        } finally {
            closeAll(null, ps, null);
        }
    }


    /**
     * Rewrites the timestamp, attribute name and value of one checkpoint found by id,
     * applicationName and sequenceNumber. The timestamp defaults to now, and zero updated rows
     * raise UpdateException.
     */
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
            ps = conn.prepareStatement("UPDATE BTH_CKPT SET CKPT_TS = ?,     CKPT_ATTR_NM = ?,     CKPT_ATTR_VAL = ? WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? AND SEQ_NBR = ?");
            if (properties.containsName("checkpointTimestamp")) {
                checkPropertyIsNull("checkpointTimestamp", properties.getTimestamp("checkpointTimestamp"));
                ps.setTimestamp(1, properties.getTimestamp("checkpointTimestamp"));
            } else {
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
            // Raised before updateComplete, so the handler is never told about an update that
            // matched nothing.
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


    /**
     * Deletes one checkpoint. A missing row is not an error; deleteComplete simply receives 0.
     */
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
            int rows = ps.executeUpdate();
            queryHandler.deleteComplete(null, true, rows, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(null, ps, null);
        }
    }

	/*
 * Selectors that read, create, update and delete batch checkpoint and
 * batch session parameter rows.
 */
	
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
		
		// Removes every checkpoint of the job in one statement; the count may be 0.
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
			
		// Collects the session ids whose checkpoint rows have no BTH_SESS row. DISTINCT gives one
		// id per session, however many checkpoints it has.
		ResultsStream results = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
			
		try {	
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			//prepare the sql
			StringBuilder buf = new StringBuilder("SELECT DISTINCT a.BTH_SESS_ID FROM bth_ckpt a WHERE a.BTH_APPL_NM = ? AND a.BTH_SESS_ID not in (SELECT b.BTH_SESS_ID FROM BTH_SESS b  WHERE b.BTH_APPL_NM = a.BTH_APPL_NM  AND b.BTH_SESS_ID = a.BTH_SESS_ID) ");
			if (isDB2Driver(conn))
				buf.append("WITH UR ");
			ps = conn.prepareStatement(buf.toString());
			//set params
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			//execute the SQL
			rs = ps.executeQuery();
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
			
		// Reads one parameter row by application and SEQ_NBR. The attribute value may be null.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;	
		try {	
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			//prepare the sql
			StringBuilder buf = new StringBuilder("SELECT LAST_UPD_SYSUSR_ID,        LAST_UPD_TS,        ATTR_NM,        ATTR_VAL FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND SEQ_NBR = ? ");
			if (isDB2Driver(conn))
				buf.append("WITH UR ");
			ps = conn.prepareStatement(buf.toString());
			//set params
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			ps.setShort(2, properties.getShort("sequenceNumber"));
			//execute the SQL
			rs = ps.executeQuery();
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
			
		// Reads all parameters of one application ordered by SEQ_NBR, optionally bounded on
		// LAST_UPD_TS, with an optional timeout.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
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
			// maximumTimestamp wins: when both bounds are given, only the <= bound is applied.
			// When maximumTimestamp is present but null, the else-if is skipped as well, so no
			// bound is used at all.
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
			buf.append("ORDER BY SEQ_NBR ");
			if (isDB2Driver(conn))
				buf.append("WITH UR ");
			ps = conn.prepareStatement(buf.toString());
			//set params
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			// The bound, if any, is always placeholder 2.
			if (creation)
				ps.setTimestamp(2, createTS);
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
			try {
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
			
			// A missing or null lastUpdateTimestamp becomes the current time.
			Timestamp lastAccessTS = null;
			if (properties.containsName("lastUpdateTimestamp")) {
				lastAccessTS = properties.getTimestamp("lastUpdateTimestamp");
			}
			if (lastAccessTS == null) 
				lastAccessTS = new Timestamp(System.currentTimeMillis());
			//prepare the sql
			ps = conn.prepareStatement("INSERT INTO BTH_SESS_PARM ( BTH_APPL_NM,   SEQ_NBR,   LAST_UPD_SYSUSR_ID,   LAST_UPD_TS,   ATTR_NM,   ATTR_VAL ) VALUES ( ?, ?, ?, ?, ?, ? )");
			//set params
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			ps.setShort(2, properties.getShort("sequenceNumber"));
			// The program id goes into LAST_UPD_SYSUSR_ID. updateBatchSessionParameterOnMatch
			// later compares that column with the value the caller read.
			ps.setString(3, this.getLastUpdateUserID());
			ps.setTimestamp(4, lastAccessTS);
			checkPropertyIsNull("attributeName", properties.getString("attributeName"));
			ps.setString(5, properties.getString("attributeName"));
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
			
		// Rewrites one parameter row unconditionally, stamping it with the current user id and
		// time. Zero rows raise UpdateException.
		PreparedStatement ps = null;
	
		try {
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			//prepare the sql
			ps = conn.prepareStatement("UPDATE BTH_SESS_PARM SET LAST_UPD_SYSUSR_ID = ?,     LAST_UPD_TS = ?,     ATTR_NM = ?,     ATTR_VAL = ? WHERE BTH_APPL_NM = ? AND SEQ_NBR = ?");
			//set params
			ps.setString(1, getLastUpdateUserID());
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
			// No matching row means the application and sequence number pair does not exist.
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
			// Only LAST_UPD_TS changes, and a missing or null timestamp means now.
			if (properties.containsName("lastUpdateTimestamp")) {
				lastAccessTS = properties.getTimestamp("lastUpdateTimestamp");
			}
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
			
		// Compare-and-set on one parameter. The new timestamp and value are written only if the
		// user id, timestamp, attribute name and attribute value still equal what the caller read.
		// If another writer changed the row, the WHERE matches nothing and UpdateException is
		// raised.
		PreparedStatement ps = null;
	
		try {
			//output debug details
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			//prepare the sql
			StringBuilder buf = new StringBuilder();
			buf.append("UPDATE BTH_SESS_PARM SET LAST_UPD_TS = ?,     ATTR_VAL = ? WHERE BTH_APPL_NM = ? AND SEQ_NBR = ? AND LAST_UPD_SYSUSR_ID = ? AND LAST_UPD_TS = ? AND ATTR_NM = ? ");
			// A null old value needs IS NULL, because = with NULL is never true in SQL. That
			// variant has seven placeholders instead of eight.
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
			// Bound under the same test that chose the SQL text, keeping the placeholder count
			// consistent with it.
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
		// Deletes one parameter by application and SEQ_NBR. The count, possibly 0, goes to
		// deleteComplete.
		PreparedStatement ps = null;

		try
		{
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			ps= conn.prepareStatement("DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ? AND SEQ_NBR = ?");
			
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			
			ps.setShort(2, properties.getShort("sequenceNumber"));
		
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
		// Deletes every parameter of the application.
		PreparedStatement ps = null;

		try
		{
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			ps= conn.prepareStatement("DELETE FROM BTH_SESS_PARM WHERE BTH_APPL_NM = ?");
			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(1, properties.getString("applicationName"));
			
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
		// Deletes an application's parameters by attribute name and value, which can remove
		// several rows with different SEQ_NBR. The SQL text depends on whether the value is null,
		// as in updateBatchSessionParameterOnMatch.
		PreparedStatement ps = null;
		try
		{
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			// Read once and reused for both the choice of text and the binding, so both decisions
			// see the same value.
			final String attrValue = properties.getString("attributeValue");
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
			
			if (attrValue != null)
			{
				ps.setString(3, attrValue);
			}
			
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
		// Inserts one process-log row, choosing among four SQL texts by driver. When
		// returnGeneratedKey is true, the new BTH_LOG_ID is reported to insertComplete as a map
		// stored under primaryKeys, with the key batchLogId. The Oracle branch reads the
		// sequence's CURRVAL on the same connection right after the insert; every other driver
		// uses getGeneratedKeys. Without the qualifier, no key is fetched.
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try
		{
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			final NVStream qualifiers = inputs.getSelector().getQualifiers();
			// Both presence and a true value are needed; a missing qualifier means no key is
			// returned.
			final boolean returnKey = qualifiers.containsName("returnGeneratedKey") && qualifiers.getBoolean("returnGeneratedKey");
			
			if (returnKey)
			{
				// The driver tests run in the order DB2, Oracle, MySQL, and the first match
				// decides. Any other driver gets the text using CURRENT.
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
							+ ")", Statement.RETURN_GENERATED_KEYS);
				}
				else if(isOracleDriver(conn))
				{
					// The key comes from BTH_PRCSS_LOG_SEQ.NEXTVAL inside the statement. This text
					// therefore has BTH_LOG_ID as an extra leading column but still sixteen
					// placeholders.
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
					// Identical to the DB2 text, and kept apart from the CURRENT fallback below.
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
				// The same four texts, without RETURN_GENERATED_KEYS.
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
			
			// Placeholder 1 is always the program id, and CURRENT_TIMESTAMP or CURRENT fills
			// LAST_UPD_TS. The bindings from 1 to 16 are therefore identical for every dialect.
			ps.setString(1, getLastUpdateUserID());

			checkPropertyIsNull("batchSubmissionSystemUserId", properties.getString("batchSubmissionSystemUserId"));
			ps.setString(2, properties.getString("batchSubmissionSystemUserId"));

			checkPropertyIsNull("creationTimestamp", properties.getTimestamp("creationTimestamp"));
			ps.setTimestamp(3, properties.getTimestamp("creationTimestamp"));

			// Run start and end, exit indicator, parent keys and job name may all be null.
			// setValueOrNull is given the SQL type to use for the null case.
			setValueOrNull(ps, 4, properties.getTimestamp("batchRunStartTimestamp"), Types.TIMESTAMP);

			setValueOrNull(ps, 5, properties.getTimestamp("batchRunEndTimestamp"), Types.TIMESTAMP);

			checkPropertyIsNull("id", properties.getString("id"));
			ps.setString(6, properties.getString("id"));

			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(7, properties.getString("applicationName"));

			// Read as an Object, so a null can reach setValueOrNull without unboxing a short.
			setValueOrNull(ps, 8, properties.getObject("batchExitIndicator"), Types.SMALLINT);

			ps.setShort(9, properties.getShort("maxRetries"));

			checkPropertyIsNull("hostName", properties.getString("hostName"));
			ps.setString(10, properties.getString("hostName"));

			// Unboxed only after the check, then stored as Y or N.
			final Boolean portSecure = properties.getBoolean("portSecure");
			checkPropertyIsNull("portSecure", portSecure);

			ps.setString(11, portSecure.booleanValue() ? "Y" : "N");
			ps.setInt(12, properties.getInt("portNumber"));

			setValueOrNull(ps, 13, properties.getString("parentId"), Types.VARCHAR);

			setValueOrNull(ps, 14, properties.getString("parentApplicationName"), Types.VARCHAR);

			setValueOrNull(ps, 15, properties.getString("batchJobName"), Types.VARCHAR);

			// Priority is bound as a BigDecimal, the same way createJobEntry writes SESS_PRI_NBR.
			ps.setBigDecimal(16, properties.getBigDecimal("priority"));

			final int rows = ps.executeUpdate();

			MapStream primaryKeysStream = null;

			// The one-entry map is built only when a key was requested. If no generated row comes
			// back, the map stays empty but is still reported.
			if (returnKey)
			{
				// 1 element: batchLogId
				final Map<String, Object> keys = new HashMap<String, Object>(1);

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
					// CURRVAL returns the value that this session's NEXTVAL just produced, so it
					// must run on the same connection and after the insert. The helper statement
					// is closed in its own finally, while rs is closed by closeAll.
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
						// MySQL/MariaDB drivers hand the key back as a Long; BatchJobManager takes an Integer.
						keys.put("batchLogId", rs.getInt(1));
					}					
				}
				
				primaryKeysStream = new MapStream();
				primaryKeysStream.put("primaryKeys", keys);
			}

			// primaryKeysStream is null unless returnGeneratedKey was true.
			queryHandler.insertComplete(primaryKeysStream, true, rows, this, inputs);
		}
		catch(final SQLException sqle)
		{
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
		// Deletes one process-log row by BTH_LOG_ID. This statement does not touch the log's
		// BTH_EXCPT_LOG blocks.
		PreparedStatement ps = null;
		try
		{
			outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			ps= conn.prepareStatement("DELETE FROM BTH_PRCSS_LOG WHERE BTH_LOG_ID = ?");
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
	
	/**
	 * A create selector for the BTH_EXCPT_LOG table.
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @param outputColumnMap
	 * @throws QueryException
	 */
	@QuerySelector(	name = "createBatchExceptLog",
					operation = QueryMethod.insertObject)
	@InputQueryParams( {
		@QueryParam(name="batchLogId", type=ParamType.INT),
		@QueryParam(name="batchExceptText", type=ParamType.STRING, allowsNull=true)
	})	
	@QuerySQL("INSERT_BTH_EXCPT_LOG_SQL")	
	@QueryDescription("This is a create selector for the BTH_EXCPT_LOG table")
	public void createBatchExceptLog(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		// Stores the exception text for one log id as numbered blocks of up to 512 characters,
		// with SEQ_NBR starting at 1, in one JDBC batch. A row count of 0 for any block is turned
		// into an SQLException, whose error code 0 makes it a QueryException. insertComplete
		// receives the number of blocks.
		PreparedStatement ps = null;
		try { 
			outputDebugDetails(daoConn, inputs);
			
			NVStream properties = inputs.getNVStream(); 
			String batchExceptText = properties.getString("batchExceptText");		
			// A null text counts as length 0, which still yields one row, holding a null block.
			int exceptionLength = batchExceptText == null ? 0 : batchExceptText.length();
			// DB2, Oracle and MySQL share CURRENT_TIMESTAMP; only the remaining dialect uses
			// CURRENT.
			if(isDB2Driver(conn) || isOracleDriver(conn) || isMySQLDriver(conn)) {
				ps = conn.prepareStatement("INSERT INTO BTH_EXCPT_LOG ( BTH_LOG_ID,   SEQ_NBR,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_EXCPT_TXT ) VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ? )");
			} else {
				ps = conn.prepareStatement("INSERT INTO BTH_EXCPT_LOG ( BTH_LOG_ID,   SEQ_NBR,   LAST_UPD_PGM_ID,   LAST_UPD_TS,   BTH_EXCPT_TXT ) VALUES ( ?, ?, ?, CURRENT, ? )");
			}
			
			// the text is stored in 512 character blocks, one row per block
			int begIdx = 0;
			int endIdx = 0;
			short seqNumb = 1;
			boolean doIt = true;			
			// For 1100 characters the loop makes blocks 0-512, 512-1024 and 1024-1100, with
			// SEQ_NBR 1 to 3. Exactly 1024 characters gives two blocks, and an empty string gives
			// one empty block, because the loop stops on the block that reaches the end.
			while(doIt) {
				begIdx = endIdx;
				endIdx += 512;
				if(endIdx >= exceptionLength) {
					endIdx = exceptionLength;
					doIt   = false;
				}
				ps.setInt(1, properties.getInt("batchLogId"));
				ps.setShort(2, seqNumb);
				ps.setString(3, getLastUpdateUserID());
				setValueOrNull(ps, 4, batchExceptText == null ? null : batchExceptText.substring(begIdx,endIdx), Types.VARCHAR);
				// addBatch records the current four bindings; nothing reaches the database until
				// executeBatch.
				ps.addBatch();
				seqNumb++;
			}
			int[] insertCounts = ps.executeBatch();
			// Statement.SUCCESS_NO_INFO is -2, not 0, so drivers that do not report per-row counts
			// pass this check.
			for(int x =0, y = insertCounts.length; x < y; x++) {
				if(insertCounts[x] == 0) {
					// The message gives the 0-based batch index, which is one less than the
					// block's SEQ_NBR.
					throw new SQLException(" Error inserting row :  " + x);
				}
			}
			
			queryHandler.insertComplete(null,true,insertCounts.length, this, inputs);
		
		} catch (SQLException sqle) {		
			// duplicate key error codes are reported as an InsertException
			if(sqle.getErrorCode() == 1062 || 
			   sqle.getErrorCode() == -803 || 
			   sqle.getErrorCode() == -239 ||
			   sqle.getErrorCode() == 1) {
				throw new InsertException(sqle.getMessage(), sqle);
			} else {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {
			closeAll(null, ps, null);
		}		
	}
	
	/**
	 * This is a  delete selector for the BTH_EXCPT_LOG table on SEQ_NBR, BTH_LOG_ID.
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @param outputColumnMap
	 * @throws QueryException
	 */
	@QuerySelector(	name = "deleteExceptionLogEntry",
					operation = QueryMethod.deleteObject)
	@InputQueryParams( {
		@QueryParam(name="batchLogId", type=ParamType.INT),
		@QueryParam(name="sequenceNumber", type=ParamType.SHORT)
	})	
	@QuerySQL("DELETE_BTH_EXCPT_LOG_SQL")	
	@QueryDescription("This is a  delete selector for the BTH_EXCPT_LOG table on SEQ_NBR, BTH_LOG_ID ")
	public void deleteExceptionLogEntry(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		
		// Deletes a single block. readBatchExceptLog then joins only the remaining blocks, so the
		// text it returns has a gap.
		PreparedStatement ps = null;
		
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream(); 
			ps = conn.prepareStatement("DELETE FROM BTH_EXCPT_LOG WHERE BTH_LOG_ID = ? AND SEQ_NBR = ?");
			ps.setInt(1, properties.getInt("batchLogId"));
			ps.setShort(2, properties.getShort("sequenceNumber"));
			int rows = ps.executeUpdate();
			queryHandler.deleteComplete(null,true,rows, this,inputs);
		} catch(SQLException sqle) {			
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}

	/**
	 * This is a  delete selector for the BTH_EXCPT_LOG table on   BTH_LOG_ID .
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @param outputColumnMap
	 * @throws QueryException
	 */
	@QuerySelector(	name = "deleteAllExceptionLogEntries",
					operation = QueryMethod.deleteObject)
	@InputQueryParams( {
		@QueryParam(name="batchLogId", type=ParamType.INT)		
	})	
	@QuerySQL("DELETE_ALL_EXCPT_LOG_SQL")	
	@QueryDescription("This is a  delete selector for the BTH_EXCPT_LOG table on BTH_LOG_ID ")
	public void deleteAllExceptionLogEntries(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		
		// Deletes every block of one log id.
		PreparedStatement ps = null;
		
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream(); 
			ps = conn.prepareStatement("DELETE FROM BTH_EXCPT_LOG WHERE BTH_LOG_ID = ? ");
			ps.setInt(1, properties.getInt("batchLogId"));			
			int rows = ps.executeUpdate();
			queryHandler.deleteComplete(null,true,rows, this,inputs);
		} catch(SQLException sqle) {			
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}

	  /**
	   * This is a  read selector on the BTH_PRCSS_LOG table by BTH_LOG_ID.
	   * 
	   * @param daoConn
	   * @param queryHandler
	   * @param conn
	   * @param inputs
	   * @param outputColumnMap
	   * @throws QueryException
	   */
	  @QuerySelector(	name = "readProcessLogDetailsByInputList",
	                  operation = QueryMethod.getResult)
	  @InputQueryParams( {
	    @QueryParam(name="applicationName", type=ParamType.STRING, optional = true),
	    @QueryParam(name="beginCreationTimestamp", type=ParamType.TIMESTAMP, optional = true),
	    @QueryParam(name="endCreationTimestamp", type=ParamType.TIMESTAMP, optional = true),
	    @QueryParam(name="batchExitIndicator", type=ParamType.SHORT, optional = true),
	    @QueryParam(name="id", type=ParamType.STRING, optional = true),
	    @QueryParam(name="batchLogId", type=ParamType.INT, optional = true)
	  })
	  @QualifierQueryParams({
	    @QueryParam(name="recordsRequested", type=ParamType.INT, optional = true)
	  })
	  @OutputQueryParams({
	    @QueryParam(name="batchLogId", type=ParamType.INT),
	    @QueryParam(name="lastUpdateProgramId", type=ParamType.STRING),
	    @QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP),
	    @QueryParam(name="batchSubmissionSystemUserId", type=ParamType.STRING),
	    @QueryParam(name="creationTimestamp", type=ParamType.TIMESTAMP),
	    @QueryParam(name="batchRunStartTimestamp", type=ParamType.TIMESTAMP, allowsNull=true),
	    @QueryParam(name="batchRunEndTimestamp", type=ParamType.TIMESTAMP, allowsNull=true),
	    @QueryParam(name="id", type=ParamType.STRING),
	    @QueryParam(name="applicationName", type=ParamType.STRING),
	    @QueryParam(name="batchExitIndicator", type=ParamType.SHORT, allowsNull=true),
	    @QueryParam(name="maxRetries", type=ParamType.SHORT),
	    @QueryParam(name="hostName", type=ParamType.STRING),
	    @QueryParam(name="portSecure", type=ParamType.BOOLEAN),
	    @QueryParam(name="portNumber", type=ParamType.INT),
	    @QueryParam(name="parentId", type=ParamType.STRING, allowsNull=true),
	    @QueryParam(name="parentApplicationName", type=ParamType.STRING, allowsNull=true),
	    @QueryParam(name="batchJobName", type=ParamType.STRING, allowsNull=true),
	    @QueryParam(name="priority", type=ParamType.BIGDECIMAL),
	    @QueryParam(name="batchExceptText", type=ParamType.STRING, allowsNull=true)
	   })
	   @ColMap( {
	     @Mapping(name="batchLogId", column = "BTH_LOG_ID" ),
	     @Mapping(name="lastUpdateProgramId", column = "LAST_UPD_PGM_ID" ),
	     @Mapping(name="lastUpdateTimestamp", column = "LAST_UPD_TS" ),
	     @Mapping(name="batchSubmissionSystemUserId", column = "BTH_SUBM_SYSUSR_ID" ),
	     @Mapping(name="creationTimestamp", column = "BTH_SUBM_TS" ),
	     @Mapping(name="batchRunStartTimestamp", column = "BTH_RUN_START_TS" ),
	     @Mapping(name="batchRunEndTimestamp", column = "BTH_RUN_END_TS" ),
	     @Mapping(name="id", column = "BTH_SESS_ID" ),
	     @Mapping(name="applicationName", column = "BTH_APPL_NM" ),
	     @Mapping(name="batchExitIndicator", column = "BTH_EXIT_IND" ),
	     @Mapping(name="maxRetries", column = "RETRY_CNT" ),
	     @Mapping(name="hostName", column = "GRID_HOST_NM" ),
	     @Mapping(name="portSecure", column = "portSecure" ),
	     @Mapping(name="portNumber", column = "PORT_NBR" ),
	     @Mapping(name="parentId", column = "PRNT_BTH_SESS_ID" ),
	     @Mapping(name="parentApplicationName", column = "PRNT_BTH_APPL_NM" ),
	     @Mapping(name="batchJobName", column = "BTH_JOB_NM" ),
	     @Mapping(name="priority", column = "SESS_PRI_NBR" ),
	     @Mapping(name="batchExceptText", column = "BTH_EXCPT_TXT" )
	   })	  
	  @QuerySQL("SELECT_BTH_PRCSS_LOG_BTH_EXCPT_LOG_BIL_SQL")	
	  @QueryDescription("This is a  read selector on the BTH_PRCSS_LOG table by BTH_LOG_ID ")
	  public void readProcessLogDetailsByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
	                                               Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		  
		  // Lists process-log rows joined to their exception blocks, filtered by any of six
		  // optional inputs. At most 500 rows are returned unless recordsRequested gives another
		  // positive count. A log with several blocks appears once per block, and the row limit
		  // counts these joined rows, so a limit can cut a log's text part way.
		  ResultsStream resultsStream = null;
		  ResultSet rs = null;
		  JobEntryProcessingBean entryProcBean = null;
		  PreparedStatement ps = null;	
		  
		  // Next placeholder index, shared by all the optional filters.
		  int count = 1;
		  
		  try { 
			  outputDebugDetails(daoConn, inputs);
			  
			  NVStream properties        = inputs.getNVStream();  
			  NVStream qualifiers        = inputs.getSelector().getQualifiers();
			  
			  StringBuilder buf = new StringBuilder("SELECT A.BTH_LOG_ID,        A.LAST_UPD_PGM_ID,        A.LAST_UPD_TS,        A.BTH_SUBM_SYSUSR_ID,        A.BTH_SUBM_TS,        A.BTH_RUN_START_TS,        A.BTH_RUN_END_TS,        A.BTH_SESS_ID,        A.BTH_APPL_NM,        A.BTH_EXIT_IND,        A.RETRY_CNT,        A.GRID_HOST_NM,        A.PORT_SCR_FLG,        A.PORT_NBR,        A.PRNT_BTH_SESS_ID,        A.PRNT_BTH_APPL_NM,        A.BTH_JOB_NM,        A.SESS_PRI_NBR,        B.BTH_EXCPT_TXT FROM BTH_PRCSS_LOG A      LEFT OUTER JOIN BTH_EXCPT_LOG B       ON B.BTH_LOG_ID = A.BTH_LOG_ID WHERE 1=1 ");
			  
				  // The presence of a name alone decides: each filter is appended whenever its
				  // name is present, and the same tests drive the binding below in the same order.
				  if(properties.containsName("applicationName")) {
					  buf.append(" AND A.BTH_APPL_NM = ? ");
				  }
				  if(properties.containsName("beginCreationTimestamp")) {
					  buf.append(" AND A.BTH_SUBM_TS >= ? ");
				  }
				  if(properties.containsName("endCreationTimestamp")) {
					  buf.append(" AND A.BTH_SUBM_TS <= ? ");
				  }
				  if(properties.containsName("batchExitIndicator")) {
					  buf.append(" AND A.BTH_EXIT_IND = ? ");
				  }
				  if(properties.containsName("id")) {
					  buf.append(" AND A.BTH_SESS_ID = ? ");
				  }
				  if(properties.containsName("batchLogId")) {
					  buf.append(" AND A.BTH_LOG_ID = ? ");
				  }
			  
			  // Ordering by submit time, then log id, then SEQ_NBR keeps each log's blocks
			  // adjacent and in text order.
			  buf.append("ORDER BY A.BTH_SUBM_TS, A.BTH_LOG_ID, B.SEQ_NBR ");
			 
			  int records = 500;
			  long limitRows = 500;
			  
			  // On DB2 the limit also goes into the SQL as FETCH FIRST. A positive requested
			  // count becomes the row limit; any other value keeps the default of 500.
			  if(qualifiers.containsName("recordsRequested")) {
				  records = getOptionalInt(qualifiers, "recordsRequested", 500);
				  if(records > 0) {
					  limitRows = records;
				  } else {
					  records = 500;
				  }
			  }
			  
			  // On DB2, FETCH FIRST is appended first and WITH UR after it, so the isolation
			  // clause stays last.
			  if(isDB2Driver(conn)) {
				  buf.append("FETCH FIRST ").append(records).append(" ROWS ONLY ");
			  }
			  
			  if(isDB2Driver(conn)) {				
					buf.append("WITH UR ");
			  }
			  
			  ps = conn.prepareStatement(buf.toString());
			  
			  // For example, with applicationName and batchLogId given, the application is bound
			  // at 1 and the log id at 2.
			  if(properties.containsName("applicationName")) {
				  ps.setString(count++, properties.getString("applicationName"));
			  }
			  if(properties.containsName("beginCreationTimestamp")) {
				  ps.setTimestamp(count++, properties.getTimestamp("beginCreationTimestamp"));
			  }
			  if(properties.containsName("endCreationTimestamp")) {
				  ps.setTimestamp(count++, properties.getTimestamp("endCreationTimestamp"));
			  }
			  if(properties.containsName("batchExitIndicator")) {
				  ps.setShort(count++, properties.getShort("batchExitIndicator"));
			  }
			  if(properties.containsName("id")) {
				  ps.setString(count++, properties.getString("id"));
			  }
			  if(properties.containsName("batchLogId")) {
				  ps.setInt(count++, properties.getInt("batchLogId"));
			  }			  
			 
			  rs = ps.executeQuery();				  
			  // limitRows is always positive here, 500 by default. It is passed to the stream on
			  // every driver, including DB2, where FETCH FIRST carries the same number.
			  resultsStream = new ResultsStream(inputs, rs, outputColumnMap, limitRows);			  
			  // The bean supplies portSecure from PORT_SCR_FLG, the one ColMap entry that names no
			  // SELECT column.
			  entryProcBean = new JobEntryProcessingBean(rs, daoConn, inputs);			  
			  resultsStream.addDynamicProcessing(entryProcBean);
			  queryHandler.handleResults(resultsStream, this, inputs);
	    
		  } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
	  }
	
	/**
	 * A read selector for the BTH_EXCPT_LOG table on BTH_LOG_ID: joins the 512 character blocks
	 * that createBatchExceptLog wrote, in SEQ_NBR order, and hands the text (null when there is no
	 * row) to the handler as an object.
	 */
	@QuerySelector(	name = "readBatchExceptLog",
					operation = QueryMethod.getObject)
	@InputQueryParams( {
		@QueryParam(name="batchLogId", type=ParamType.INT)
	})
	@OutputTarget(@QueryParam(name="batchExceptText", type=ParamType.STRING))
	@UsesTarget
	@QueryDescription("This is a read selector for the BTH_EXCPT_LOG table on BTH_LOG_ID ")
	public void readBatchExceptLog(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			// ORDER BY SEQ_NBR restores the block order that createBatchExceptLog wrote. Without
			// it, SQL gives no guarantee of row order.
			ps = conn.prepareStatement("SELECT BTH_EXCPT_TXT FROM BTH_EXCPT_LOG WHERE BTH_LOG_ID = ? ORDER BY SEQ_NBR");
			ps.setInt(1, properties.getInt("batchLogId"));
			rs = ps.executeQuery();
			StringBuilder text = null;
			// text stays null until the first row arrives. Rows whose blocks are all null
			// therefore give an empty string rather than null.
			while (rs.next()) {
				if (text == null) {
					text = new StringBuilder();
				}
				String block = rs.getString(1);
				if (block != null) {
					text.append(block);
				}
			}
			// handleObject receives the joined text. No ResultsStream is involved, so only the
			// statement and the result set are closed.
			queryHandler.handleObject(text != null ? text.toString() : null, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, null);
		}
	}

}
