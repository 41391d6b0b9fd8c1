/*
 * Reads one test report's header fields together with each of its detail rows and streams them to
 * the query handler. The header and detail tables are joined on the report id, so every output row
 * repeats the header values next to one detail record. The single report id input is bound, and
 * the result set is wrapped in a ResultsStream with the supplied column map. A nested
 * FlagProcessor shares that result set and turns the ARB_REQD_FLG text into a Boolean. The
 * ResultSet, PreparedStatement and ResultsStream are closed in finally.
 */
package com.lanladex.ta.aa.dao.custom;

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
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

@SuppressWarnings("javadoc")
public class ReadQualityCenterTestReportHeaderAndDetailByInputList extends AnnotatedQuery {
	/**
	 * Both tables hold CRT_SYSUSR_ID and CRT_TS, so the detail copies are aliased as
	 * DTL_CRT_SYSUSR_ID and DTL_CRT_TS. This keeps them apart from the header columns that the
	 * ColMap maps to createSystemUserId and createTimestamp. The embedded tab characters are only
	 * whitespace between columns.
	 */
	public static final String SELECT_QC_TEST_RPT_HDR_DTL_SQL = "SELECT A.CRT_SYSUSR_ID, " +
					"\tA.CRT_TS, " +
					"\tA.QC_DMN_ID, " +
					"\tA.QC_PROJ_ID, " +
					"\tA.QC_FMS_PROJ_NBR, " +
					"\tA.QC_RLSE_ID," +
				   "    A.QC_TRSLT_LOC_TXT, " +
					"\tB.QC_TEST_TYP_NM, " +
					"\tB.CRT_SYSUSR_ID AS DTL_CRT_SYSUSR_ID, " +
					"\tB.CRT_TS AS DTL_CRT_TS, " +
					"\tB.ARB_REQD_FLG, " +
					"\tB.CMT_TXT" +
			" FROM QCREPORTING_DB.TD.QC_TEST_RPT_HDR A, QCREPORTING_DB.TD.QC_TEST_RPT_DTL B" +
			" WHERE A.QC_TEST_RPT_ID = B.QC_TEST_RPT_ID" +
			" AND A.QC_TEST_RPT_ID = ? ";
		
	@QuerySelector(name = "readQualityCenterTestReportHeaderAndDetailByInputList", operation = QueryMethod.getResult)
	@InputQueryParams(@QueryParam(name = "qualityCenterTestReportId", type = ParamType.INT))
	@OutputQueryParams({
		@QueryParam(name = "createSystemUserId", type = ParamType.STRING),
		@QueryParam(name = "createTimestamp", type = ParamType.TIMESTAMP),
		@QueryParam(name = "qualityCenterDomainId", type = ParamType.INT),
		@QueryParam(name = "qualityCenterProjectId", type = ParamType.INT),
		@QueryParam(name = "qualityCenterFmsProjectNumber", type = ParamType.SHORT),
		@QueryParam(name = "qualityCenterReleaseId", type = ParamType.INT),
		@QueryParam(name = "qualityCenterTestTypeName", type = ParamType.STRING),
		@QueryParam(name = "detailCreateSystemUserId", type = ParamType.STRING),
		@QueryParam(name = "detailCreateTimestamp", type = ParamType.TIMESTAMP),
		@QueryParam(name = "arbRequiredFlag", type = ParamType.BOOLEAN),
		@QueryParam(name = "commentText", type = ParamType.STRING, allowsNull = true),
		@QueryParam(name = "qualityCenterTestResultLocationText", type = ParamType.STRING, allowsNull = true)
		})
	@ColMap( {
		// Each entry ties an output name to a selected column or alias. The arbRequiredFlag entry
		// names a column this SQL does not select; FlagProcessor.getArbRequiredFlag reads
		// ARB_REQD_FLG for it instead.
		@Mapping(name = "createSystemUserId", column = "CRT_SYSUSR_ID"), 
		@Mapping(name = "createTimestamp", column = "CRT_TS"), 
		@Mapping(name = "qualityCenterDomainId", column =	"QC_DMN_ID"), 
		@Mapping(name = "qualityCenterProjectId", column = "QC_PROJ_ID"), 
		@Mapping(name = "qualityCenterFmsProjectNumber",column = "QC_FMS_PROJ_NBR"), 
		@Mapping(name = "qualityCenterReleaseId", column = "QC_RLSE_ID"),
		@Mapping(name = "qualityCenterTestTypeName", column = "QC_TEST_TYP_NM"),
		@Mapping(name = "detailCreateSystemUserId", column = "DTL_CRT_SYSUSR_ID"),
		@Mapping(name = "detailCreateTimestamp", column = "DTL_CRT_TS"),
		@Mapping(name = "arbRequiredFlag", column = "arbRequiredFlag"),
		@Mapping(name = "commentText", column = "CMT_TXT"),
		@Mapping(name = "qualityCenterTestResultLocationText", column = "QC_TRSLT_LOC_TXT")
	})
	
	@QueryDescription(value = "This selector will read Qc Test Report Header and detail information for the given inputs ")
	@QuerySQL("SELECT_QC_TEST_RPT_HDR_DTL_SQL")
	public void readQualityCenterTestReportHeaderAndDetailByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		// These start as null so that closeAll in finally can run whatever step fails.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();

			// The statement has exactly one placeholder, the report id. Unlike the other report
			// queries here, it has no user filter and no null check.
			ps = conn.prepareStatement(SELECT_QC_TEST_RPT_HDR_DTL_SQL);

			// A report with no detail rows gives an empty result, because the inner join drops
			// header rows that have no matching detail.
			ps.setInt(1, properties.getInt("qualityCenterTestReportId"));

			rs = ps.executeQuery();

			// The stream wraps the live result set; rs stays open until the handler returns and
			// finally runs.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			
			// The processor gets the same ResultSet as the stream, so its flag getter reads the
			// row the stream currently points at.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Closes the result set, statement and stream on every path, including after a
			// SQLException has been wrapped and rethrown.
			closeAll(rs, ps, resultsStream);
		}
	}
	
	/**
	 * Holds a reference to the ResultSet of the query that created it and adds a Boolean view of
	 * the ARB_REQD_FLG column for the current row.
	 */
	public static class FlagProcessor implements ResultsProcessor{ 
    	
    	private ResultSet rs;
    	
    	public FlagProcessor(ResultSet rs){
            this.rs = rs;
    	}

        public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
        	
        	// Returns false only at zero processed rows and true once at least one row has gone
        	// through, for example 0 gives false and 2 gives true.
        	if (rowsProcessed > 0){
        		return true;
        	}
            return false;
        }
        
        public Boolean getArbRequiredFlag() throws QueryException {
        	
        	try {
        		// Reads the flag text from the current row by column name and converts it with
        		// TechnologyInformationSystemsUtil.toBoolean. A SQLException is rethrown as a
        		// QueryException that carries the original exception as its cause.
        		String arbRequiredFlag = rs.getString("ARB_REQD_FLG");
        		return TechnologyInformationSystemsUtil.toBoolean(arbRequiredFlag);
            }
            catch (SQLException se) {
      		   throw new QueryException(se.getMessage(), se); 
            }
        }
    }
}
