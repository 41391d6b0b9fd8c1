package com.lanladex.ta.aa.batch.v2.dao;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import java.util.HashMap;
import java.util.Map;

// Holds the status map and the SQL text constants used for batch session, worker,
// checkpoint and session parameter queries.
public class DistributedBatchQuery extends AnnotatedQuery {

	/**
	 * Maps a status name to a short code; static, so every instance and subclass shares one map.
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
	 * Leaves out WRKR_DEF_VAL, so readers of this result must not ask for that column.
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
	 * GRID_HOST_NM comes from a LEFT OUTER JOIN, so it is null when the session has no
	 * BTH_SESS_EXEC row.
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
	 * Aliased so the reader can fetch the count by the COUNT label.
	 */
	public static final String SELECT_JOBENTRY_COUNT_SQL = 
		"SELECT COUNT(*) as COUNT " +
	    "FROM BTH_SESS " +
	    "WHERE BTH_APPL_NM = ? ";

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
	 * Filter fragments for the JOBENTRYLIST bases, which end after FROM or the join. The first
	 * condition takes WHERE, each later one takes AND, and SELECT_END_SQL goes last; for example
	 * base + WHERE + ROOTED + AND + STATUS + END binds application name then status. Every
	 * fragment keeps a space at its edge so joined pieces stay separate tokens.
	 */
	public static final String SELECT_JOBENTRYLIST_WHERE_SQL = "WHERE ";
	public static final String SELECT_JOBENTRYLIST_AND_SQL = "AND ";
	public static final String SELECT_JOBENTRYLIST_ROOTED_SQL = " a.BTH_APPL_NM = ? ";
	public static final String SELECT_JOBENTRYLIST_STATUS_SQL = " a.BTH_STAT_CD = ? ";
	public static final String SELECT_JOBENTRYLIST_CRTS_SQL = " a.BTH_SUBM_TS <= ? ";
	public static final String SELECT_END_SQL = "ORDER BY a.SESS_PRI_NBR ";
	
	public static final String SELECT_LANE_COLS = 
		"       c.CKPT_ATTR_NM as LANE_NAME " +
		"       c.SEQ_NBR as LANE_NUMBER ";
	public static final String SELECT_LANE_WHERE =
		" LEFT OUTER JOIN BTH_CKPT c " +
	    "       ON a.BTH_SESS_ID = c.BTH_SESS_ID and " +
	    "          a.BTH_APPL_NM = c.BTH_APPL_NM " +
	    "          c.CKPT_ATTR_VAL = ? ";
	
	/**
	 * Inner join to BTH_CKPT: only sessions with a checkpoint at the given sequence number and
	 * attribute name are returned, one row per matching checkpoint row.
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
	 * The outer join applies to BTH_SESS only; BTH_CKPT is then joined through the WHERE clause,
	 * so sessions without a matching checkpoint are still dropped.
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
	 * Starts with its own WHERE, so it is appended straight to a JOBENTRYLIST base in place of the
	 * WHERE fragment; further filters then need AND.
	 */
	public static final String SELECT_JOBENTRYLIST_PARENT_SQL = 
		"WHERE a.PRNT_BTH_SESS_ID = ? " +
		"AND a.PRNT_BTH_APPL_NM = ? ";

	/**
	 * Sixteen columns and sixteen placeholders; binding follows this column order, where
	 * PORT_SCR_FLG comes before SESS_PRI_NBR, unlike the selects.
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

	public static final String UPDATE_JOBSTATUS_SQL = 
		"UPDATE BTH_SESS " +
	    "SET BTH_STAT_CD = ? " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? ";
	
	/**
	 * Appended to UPDATE_JOBSTATUS_SQL, which ends in a space, adding a fourth parameter: update
	 * only while the status equals it.
	 */
	public static final String UPDATE_JOBSTATUS_SQL2 = "AND BTH_STAT_CD = ?";
	/**
	 * Like UPDATE_JOBSTATUS_SQL2 but updates only while the status differs from the fourth
	 * parameter.
	 */
	public static final String UPDATE_JOBSTATUS_SQL3 = "AND BTH_STAT_CD != ?";

	/**
	 * Sessions in the given status that have no BTH_SESS_EXEC row. The subquery is correlated on
	 * both session id and application name, so it acts as a per-row existence check.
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
	 * The stored access time moves only when it is not later than the fourth parameter. A zero
	 * update count means a newer access time was already recorded or the row is gone.
	 */
	public static final String UPDATE_WORKACCESS_SQL = 
		"UPDATE BTH_SESS_EXEC " +
	    "SET LAST_SESS_ACCS_TS = ? " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? " +
	    "AND LAST_SESS_ACCS_TS <= ?";
	
	/**
	 * Compare-and-set on status: the row changes only while BTH_STAT_CD still equals the last
	 * parameter, so an update count of zero means another process changed the status first.
	 * Parameters run new status, worker value, session id, application name, expected status.
	 */
	public static final String UPDATE_JOBENTRY_SQL = 
		"UPDATE BTH_SESS " +
	    "SET BTH_STAT_CD = ?, " +
	    "    WRKR_DEF_VAL = ? " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? " +
	    "AND BTH_STAT_CD = ?";
	
	/**
	 * Same guarded update as UPDATE_JOBENTRY_SQL, with RETRY_CNT set as the second parameter, so
	 * the expected status moves to the sixth.
	 */
	public static final String UPDATE_JOBENTRY_RETRY_SQL = 
		"UPDATE BTH_SESS " +
	    "SET BTH_STAT_CD = ?, " +
	    "    RETRY_CNT = ?, " +
	    "    WRKR_DEF_VAL = ? " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? " +
	    "AND BTH_STAT_CD = ?";
	
	protected static final Map<String, Class> primitiveClasses;
	
	public static final String DELETE_JOB_ENTRY_SQL = "DELETE FROM BTH_SESS WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? ";

	public static final String SELECT_WORKENTRY_SQL = "SELECT PORT_NBR, " +
			"       GRID_HOST_NM, " +
			"       PORT_SCR_FLG, " +
			"       BTH_RUN_START_TS, " +
			"       LAST_SESS_ACCS_TS " +
			"FROM BTH_SESS_EXEC " +
			"WHERE BTH_SESS_ID = ? " +
			"AND BTH_APPL_NM = ? ";
	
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
	 * Appended after SELECT_WORKENTRYLIST_SQL, which already has its WHERE, so each filter starts
	 * with AND. Parameters bind in the order the fragments are added.
	 */
	public static final String SELECT_WORKENTRYLIST_HOST_SQL = "AND GRID_HOST_NM = ? ";
	public static final String SELECT_WORKENTRYLIST_PORT_SQL = "AND PORT_NBR = ? ";
	public static final String SELECT_WORKENTRYLIST_CREATE_SQL = "AND BTH_RUN_START_TS < ? ";
	public static final String SELECT_WORKENTRYLIST_ACCESS_SQL = "AND LAST_SESS_ACCS_TS < ? ";
	/**
	 * Must follow every filter fragment.
	 */
	public static final String SELECT_END_WORK_SQL = "ORDER BY LAST_SESS_ACCS_TS ";
	/**
	 * DB2 isolation clause for uncommitted read; it has to be the very last piece, after ORDER BY.
	 */
	public static final String SELECT_WITHUR_END_SQL = "WITH UR ";
	
	/**
	 * BTH_SESS_EXEC rows whose session has no BTH_SESS row under the same application name.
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
	 * Nine columns and nine placeholders, bound in this order.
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
	 * Appended to DELETE_WORK_ENTRY_SQL so the row is removed only when its last access is older
	 * than the third parameter.
	 */
	public static final String DELETE_WORK_ENTRY_LASTACCESS_SQL = "AND LAST_SESS_ACCS_TS < ? ";
	
	public static final String SELECT_BTH_CKPT_SQL1 =
			"SELECT CKPT_TS, " +
		    "       CKPT_ATTR_NM, " +
		    "       CKPT_ATTR_VAL " +
		    "FROM BTH_CKPT " +
		    "WHERE BTH_SESS_ID = ? " +
		    "AND BTH_APPL_NM = ? " +
		    "AND SEQ_NBR = ? ";
	
	/**
	 * All checkpoint rows of one session, ordered by SEQ_NBR so callers see them in sequence.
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
	
	public static final String SELECT_BTH_CKPT_SQL3 = 
			"SELECT DISTINCT SEQ_NBR, " +
		    "       CKPT_ATTR_NM " +
		    "FROM BTH_CKPT " +
		    "WHERE BTH_APPL_NM = ? " +
		    "AND CKPT_ATTR_VAL = ? " +
		    "ORDER BY SEQ_NBR ";
	
	/**
	 * The parameter is a LIKE pattern, so % and _ inside it match any text.
	 */
	public static final String SELECT_BTH_SESS_VALS_SQL = 
		    "SELECT DISTINCT BTH_APPL_NM " +
		    "FROM BTH_SESS_PARM " +
		    "WHERE BTH_APPL_NM LIKE ? ";
	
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
	 * SET parameters come first, then session id, application name and sequence number.
	 */
	public static final String UPDATE_BTH_CKPT_SQL= 
		"UPDATE BTH_CKPT " +
		"SET CKPT_TS = ?, " +
	    "    CKPT_ATTR_NM = ?, " +
	    "    CKPT_ATTR_VAL = ? " +
	    "WHERE BTH_SESS_ID = ? " +
	    "AND BTH_APPL_NM = ? " +
	    "AND SEQ_NBR = ?";
	
	public static final String DELETE_BTH_CKPT_SQL = "DELETE FROM BTH_CKPT WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ? AND SEQ_NBR = ?";
	/**
	 * Removes every checkpoint row of the session, whatever its sequence number.
	 */
	public static final String DELETE_BTH_CKPT_SQL2 = "DELETE FROM BTH_CKPT WHERE BTH_SESS_ID = ? AND BTH_APPL_NM = ?";
	
	/**
	 * Session ids that still have checkpoint rows but no BTH_SESS row. DISTINCT gives one id per
	 * session, not one per checkpoint.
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
	
	public static final String SELECT_BTH_SESS_PARM_SQL1 = 
		"SELECT LAST_UPD_SYSUSR_ID, " +
	    "       LAST_UPD_TS, " +
	    "       ATTR_NM, " +
	    "       ATTR_VAL " +
	    "FROM BTH_SESS_PARM " +
	    "WHERE BTH_APPL_NM = ? " +
	    "AND SEQ_NBR = ? ";
	
	public static final String SELECT_BTH_SESS_PARM_SQL2 = 
			"SELECT SEQ_NBR, " +
			"       LAST_UPD_SYSUSR_ID, " +
		    "       LAST_UPD_TS, " +
		    "       ATTR_NM, " +
		    "       ATTR_VAL " +
		    "FROM BTH_SESS_PARM " +
		    "WHERE BTH_APPL_NM = ? ";
	
	/**
	 * Optional filters for the BTH_SESS_PARM selects; SELECT_BTH_SESS_PARM_ORDERBY_SQL must come
	 * after them.
	 */
	public static final String SELECT_BTH_SESS_PARM_LASTUPD_SQL = 
		    "AND LAST_UPD_TS <= ? ";
	
	public static final String SELECT_BTH_SESS_PARM_LASTUPD_SQL2 = 
		    "AND LAST_UPD_TS >= ? ";
	
	public static final String SELECT_BTH_SESS_PARM_ORDERBY_SQL = 
		    "ORDER BY SEQ_NBR ";
	
	public static final String INSERT_BTH_SESS_PARM_SQL = 
		"INSERT INTO BTH_SESS_PARM (" +
	    " BTH_APPL_NM, " +
	    "  SEQ_NBR, " +
	    "  LAST_UPD_SYSUSR_ID, " +
	    "  LAST_UPD_TS, " +
	    "  ATTR_NM, " +
	    "  ATTR_VAL " +
	    ") VALUES ( ?, ?, ?, ?, ?, ? )";
	
	public static final String UPDATE_BTH_SESS_PARM_SQL = 
		"UPDATE BTH_SESS_PARM " +
		"SET LAST_UPD_SYSUSR_ID = ?, " +
	    "    LAST_UPD_TS = ?, " +
	    "    ATTR_NM = ?, " +
	    "    ATTR_VAL = ? " +
	    "WHERE BTH_APPL_NM = ? " +
	    "AND SEQ_NBR = ?";
	
	public static final String UPDATE_BTH_SESS_PARM_LAU_SQL = 
		"UPDATE BTH_SESS_PARM " +
		"SET LAST_UPD_TS = ? " +
	    "WHERE BTH_APPL_NM = ? " +
	    "AND SEQ_NBR = ?";
	
	
	/**
	 * Changes the value only if user id, timestamp and attribute name all still match what was
	 * read, so a row updated in between is left alone and the update count is zero.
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
	
}
