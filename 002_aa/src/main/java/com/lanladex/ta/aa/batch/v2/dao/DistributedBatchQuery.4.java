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
 * Annotated query holding the job-entry selector. Its annotations declare the inputs, qualifiers,
 * outputs and column mapping that the method below builds SQL against.
 */
public class DistributedBatchQuery extends AnnotatedQuery{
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

		// These are declared outside the try block so the finally block can release them.
		ResultsStream results = null;
		JobEntryProcessingBean entryProcBean = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {

			outputDebugDetails(daoConn, inputs);

			// pull the props & qualifiers from the inputs
			NVStream properties = inputs.getNVStream();
			// Qualifiers change the shape of the SQL, while properties supply the bound values.
			NVStream qualifiers = inputs.getSelector().getQualifiers();

			// Build the query
			boolean firstClause = true;
			StringBuilder buf = new StringBuilder();

			// Without retrieveExecuteLocation, no execution-host join is made.
			boolean exec = false;
			if(qualifiers.containsName("retrieveExecuteLocation")) {
				exec = qualifiers.getBoolean("retrieveExecuteLocation");
			}
			// An absent includeWorker builds the same SQL as includeWorker=true, with WRKR_DEF_VAL
			// selected.
			if(qualifiers.containsName("includeWorker")) {
				if(qualifiers.getBoolean("includeWorker") == false) {
					if(exec){
						// The outer join keeps sessions that have no BTH_SESS_EXEC row;
						// GRID_HOST_NM is then null.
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
						// This variant selects neither WRKR_DEF_VAL nor GRID_HOST_NM.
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
				// includeWorker is absent here, so the worker column is included.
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
			
			// Every base SELECT already ends inside a WHERE clause with two placeholders, so each
			// optional filter starts with AND whichever branch runs.
			boolean status = false;
			String statusValue = null;
			if(properties.containsName("status")) {
				statusValue = properties.getString("status");
				// A null, empty or whitespace-only status adds no filter.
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
				// The application name is trimmed, and a blank value adds no filter.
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
				// The bound is inclusive, so only sessions submitted at or before this timestamp
				// are returned.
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

			// Rows are sorted by priority unless unorderedResults is present and true. An absent
			// or null qualifier also sorts.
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

			// A value of -1 passes no limit to ResultsStream. On DB2 the limit goes into the SQL
			// instead and this stays -1. For example, recordsRequested=50 gives "FETCH FIRST 50
			// ROWS ONLY" on DB2 and limitRows=50 on other drivers.
			long limitRows = -1;
			if(qualifiers.containsName("recordsRequested")) {
				int records = getOptionalInt(qualifiers, "recordsRequested", -1);
				// Zero, negative or missing counts add no limit at all.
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
				// WITH UR has to come after ORDER BY and FETCH FIRST, so this step stays last in
				// the build.
				buf.append("WITH UR ");
			}

			ps = conn.prepareStatement(buf.toString());

			// Placeholders are bound in the order their clauses were appended: sequence number,
			// checkpoint attribute name, then status, applicationName and creationTimestamp only
			// when their flags were set. Adding or reordering a filter means changing both places
			// together.
			int index = 1;
			ps.setShort(index++, properties.getShort("sequenceNumber"));
			checkPropertyIsNull("checkpointAttributeName", properties.getString("checkpointAttributeName"));
			ps.setString(index++, properties.getString("checkpointAttributeName"));
			if (status) {
				// Status is declared as a STRING input but bound as a short, so the trimmed text
				// must be something getStatusAsShort can convert.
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
			
			// The bean reads the same ResultSet during dynamic processing, so it is cleared in the
			// finally block before the result set is closed.
			entryProcBean = new JobEntryProcessingBean(rs, daoConn, inputs);
			results.addDynamicProcessing(entryProcBean);
			
			// Send the results to the listening QueryHandler
			queryHandler.handleResults(results, this, inputs);
			
		}
		catch (SQLException sqle) {
			// The SQLException is kept as the cause so the driver detail is not lost.
			throw new QueryException(sqle.getMessage(),sqle);
		}
		finally {
			// This may be null if the failure came before the bean was built.
			if(entryProcBean != null){
				entryProcBean.clear();
			}

			// rs, ps and results may still be null here when an earlier step failed.
			closeAll(rs,ps,results);
		}
	}

}
