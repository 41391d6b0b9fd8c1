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
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class DistributedBatchQuery extends AnnotatedQuery {
	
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
		PreparedStatement ps = null;
		try { 
			outputDebugDetails(daoConn, inputs);
			
			NVStream properties = inputs.getNVStream(); 
			String batchExceptText = properties.getString("batchExceptText");		
			int exceptionLength = batchExceptText.length();
			// DB2, Oracle and MySQL get CURRENT_TIMESTAMP for the update timestamp. Every other
			// driver gets the CURRENT keyword instead.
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
			while(doIt) {
				begIdx = endIdx;
				endIdx += 512;
				// Text is cut into 512-character blocks, one row each with SEQ_NBR counting from
				// 1. A length of 1100 gives blocks 0-512, 512-1024 and 1024-1100 with sequence
				// numbers 1, 2 and 3. A length of exactly 1024 gives two rows, and empty text
				// still gives one row with an empty block.
				if(endIdx >= exceptionLength) {
					endIdx = exceptionLength;
					doIt   = false;
				}
				// The log ID and update user are the same for every block. Only the sequence
				// number and the text slice change from row to row.
				ps.setInt(1, properties.getInt("batchLogId"));
				ps.setShort(2, seqNumb);
				ps.setString(3, getLastUpdateUserID());
				setValueOrNull(ps, 4, batchExceptText.substring(begIdx,endIdx), Types.VARCHAR);
				ps.addBatch();
				seqNumb++;
			}
			// All blocks are sent in one batch, and the count array has one entry per block.
			int[] insertCounts = ps.executeBatch();
			for(int x =0, y = insertCounts.length; x < y; x++) {
				// Only a count of exactly 0 fails the batch. Negative driver status codes pass
				// this check. The SQLException built here has error code 0, so it is reported as a
				// QueryException, not an InsertException.
				if(insertCounts[x] == 0) {
					throw new SQLException(" Error inserting row :  " + x);
				}
			}
			
			// The count reported is the number of blocks inserted, not the number of characters.
			queryHandler.insertComplete(null,true,insertCounts.length, this, inputs);
		
		} catch (SQLException sqle) {		
			// duplicate key error codes are reported as an InsertException
			if(sqle.getErrorCode() == 1062 || 
			   sqle.getErrorCode() == -803 || 
			   sqle.getErrorCode() == -239 ||
			   sqle.getErrorCode() == 1) {
				// Duplicate-key codes become InsertException so callers can tell them apart from
				// other failures. All other codes become QueryException.
				throw new InsertException(sqle.getMessage(), sqle);
			} else {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {
			// The statement is closed on both success and failure. There is no result set to close
			// here.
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
	@QuerySelector(	name = "deleteExceptionLogEntry ",
					operation = QueryMethod.deleteObject)
	@InputQueryParams( {
		@QueryParam(name="batchLogId", type=ParamType.INT),
		@QueryParam(name="sequenceNumber", type=ParamType.SHORT)
	})	
	@QuerySQL("DELETE_BTH_EXCPT_LOG_SQL")	
	@QueryDescription("This is a  delete selector for the BTH_EXCPT_LOG table on SEQ_NBR, BTH_LOG_ID ")
	public void deleteExceptionLogEntry(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		
		PreparedStatement ps = null;
		
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream(); 
			ps = conn.prepareStatement("DELETE FROM BTH_EXCPT_LOG WHERE BTH_LOG_ID = ? AND SEQ_NBR = ?");
			ps.setInt(1, properties.getInt("batchLogId"));
			ps.setShort(2, properties.getShort("sequenceNumber"));
			// A missing row is not an error: success is still reported, with a row count of 0.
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
		
		PreparedStatement ps = null;
		
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream(); 
			// This removes every block stored for the log ID, not just one sequence number.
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
		  
		  ResultsStream resultsStream = null;
		  ResultSet rs = null;
		  JobEntryProcessingBean entryProcBean = null;
		  PreparedStatement ps = null;	
		  
		  // JDBC parameters are 1-based, and count advances once for each filter that is bound.
		  int count = 1;
		  
		  try { 
			  outputDebugDetails(daoConn, inputs);
			  
			  NVStream properties        = inputs.getNVStream();  
			  NVStream qualifiers        = inputs.getSelector().getQualifiers();
			  
			  // WHERE 1=1 lets every optional filter below be appended with a leading AND,
			  // whichever filters are present. A log with no exception rows still appears once,
			  // with null exception text.
			  StringBuilder buf = new StringBuilder("SELECT A.BTH_LOG_ID,        A.LAST_UPD_PGM_ID,        A.LAST_UPD_TS,        A.BTH_SUBM_SYSUSR_ID,        A.BTH_SUBM_TS,        A.BTH_RUN_START_TS,        A.BTH_RUN_END_TS,        A.BTH_SESS_ID,        A.BTH_APPL_NM,        A.BTH_EXIT_IND,        A.RETRY_CNT,        A.GRID_HOST_NM,        A.PORT_SCR_FLG,        A.PORT_NBR,        A.PRNT_BTH_SESS_ID,        A.PRNT_BTH_APPL_NM,        A.BTH_JOB_NM,        A.SESS_PRI_NBR,        B.BTH_EXCPT_TXT FROM BTH_PRCSS_LOG A      LEFT OUTER JOIN BTH_EXCPT_LOG B       ON B.BTH_LOG_ID = A.BTH_LOG_ID WHERE 1=1 ");
			  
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
			  
			  // The join returns one row per exception block, so the limit counts joined rows, not
			  // process logs. Ordering by SEQ_NBR keeps each log's blocks together and in order so
			  // its text can be read back as written.
			  buf.append("ORDER BY A.BTH_SUBM_TS, A.BTH_LOG_ID, B.SEQ_NBR ");
			 
			  int records = 500;
			  long limitRows = 500;
			  
			  // On DB2 the limit goes into the SQL as FETCH FIRST, and the stream keeps the
			  // default of 500. On other drivers the SQL is not limited, and a positive requested
			  // count becomes the stream's row limit instead.
			  if(qualifiers.containsName("recordsRequested")) {
				  records = getOptionalInt(qualifiers, "recordsRequested", 500);
				  if(records > 0) {
					  if(!isDB2Driver(conn)) {
						  limitRows = records;
					  }
				  }
			  }
			  
			  if(isDB2Driver(conn)) {
				  buf.append("FETCH FIRST ").append(records).append(" ROWS ONLY ");
			  }
			  
			  if(isDB2Driver(conn)) {				
					// WITH UR reads DB2 rows without waiting on locks, so uncommitted data may be
					// returned.
					buf.append("WITH UR ");
			  }
			  
			  ps = conn.prepareStatement(buf.toString());
			  
			  // Parameters must be bound in the same order the filters were appended above.
			  // Adding, removing or reordering one filter without matching it here shifts every
			  // later placeholder.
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
			  resultsStream = new ResultsStream(inputs, rs, outputColumnMap, limitRows);			  
			  entryProcBean = new JobEntryProcessingBean(rs, daoConn, inputs);			  
			  resultsStream.addDynamicProcessing(entryProcBean);
			  queryHandler.handleResults(resultsStream, this, inputs);
	    
		  } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // The result set and stream are closed once the handler returns, so the handler must
            // finish reading the results inside handleResults.
            closeAll(rs, ps, resultsStream);
        }
	  }	

  }
