/*
 * Looks up test report ids with their release cycle ids and result location text by joining the
 * report header table to its cycle table. The header rows are filtered by creating user, domain,
 * project, project number and release, and optionally by one release cycle. After the user id
 * check, the method appends the optional cycle condition, binds the parameters in SQL order using
 * a running index, and runs the query. It then wraps the result set in a ResultsStream that the
 * query handler consumes.
 */
package com.lanladex.ta.aa.dao.custom;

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

@SuppressWarnings("javadoc")
public class ReadQualityCenterTestReportHeaderAndCycleDetailsByInputList extends AnnotatedQuery {
    /**
     * The join on QC_TEST_RPT_ID yields one row per cycle of each matching header, so a report
     * with three cycles appears three times. The trailing space after the last placeholder lets
     * the optional cycle condition be appended directly.
     */
    public static final String SELECT_QC_TEST_RPT_HDR_CYC_SQL = "SELECT A.QC_TEST_RPT_ID, " +
		 	    " A.QC_TRSLT_LOC_TXT, " +
		 		" B.QC_RLSE_CYC_ID" +
		 " FROM QCREPORTING_DB.TD.QC_TEST_RPT_HDR A, " +
		 	  " QCREPORTING_DB.TD.QC_TEST_RPT_CYC B" +
		 " WHERE A.QC_TEST_RPT_ID = B.QC_TEST_RPT_ID " +
		 " AND A.CRT_SYSUSR_ID = ? " +
		 " AND A.QC_DMN_ID = ? " +
		 " AND A.QC_PROJ_ID = ? " +
		 " AND A.QC_FMS_PROJ_NBR  = ? " +
		 " AND A.QC_RLSE_ID = ? ";

    @QuerySelector(name = "readQualityCenterTestReportHeaderAndCycleDetailsByInputList", operation = QueryMethod.getResult)
    @InputQueryParams({
              @QueryParam(name = "createSystemUserId",type = ParamType.STRING),
              @QueryParam(name = "qualityCenterDomainId",type = ParamType.INT),
              @QueryParam(name = "qualityCenterProjectId",type = ParamType.INT),
              @QueryParam(name = "qualityCenterFmsProjectNumber",type = ParamType.SHORT),
              @QueryParam(name = "qualityCenterReleaseId",type = ParamType.INT),
              @QueryParam(name = "qualityCenterReleaseCycleId",type = ParamType.INT, optional = true)})
    @OutputQueryParams({
              @QueryParam(name = "qualityCenterTestReportId",type = ParamType.INT),
              @QueryParam(name = "qualityCenterReleaseCycleId",type = ParamType.INT),
              @QueryParam(name ="qualityCenterTestResultLocationText",type = ParamType.STRING,allowsNull = true)})
    @ColMap( { @Mapping(name = "qualityCenterTestReportId", column = "QC_TEST_RPT_ID"), 
		       @Mapping(name = "qualityCenterReleaseCycleId", column = "QC_RLSE_CYC_ID"),
		       @Mapping(name = "qualityCenterTestResultLocationText",column = "QC_TRSLT_LOC_TXT")
		       }
	        )
    @QueryDescription(value="This selector will read quality center test report header and quality center test report cycle information for the given inputs")
    @QuerySQL("SELECT_QC_TEST_RPT_HDR_CYC_SQL")
    public void readQualityCenterTestReportHeaderAndCycleDetailsByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
            throws QueryException {

        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        
        StringBuilder query = new StringBuilder(SELECT_QC_TEST_RPT_HDR_CYC_SQL);
        // A running 1-based placeholder index, used so the optional parameter lands after the five
        // fixed ones without a hard-coded position.
        int count = 1;
        
        try { 
            outputDebugDetails(daoConn, inputs);

            NVStream properties = inputs.getNVStream();
            
            // The user id is checked before the SQL is built or prepared, so nothing needs closing
            // yet if the check fails.
            checkPropertyIsNull("createSystemUserId", properties.getString("createSystemUserId"));
            
            // Because this condition is appended last, its placeholder is number 6. This holds
            // only while the five fixed ones are bound first and in the same order as the WHERE
            // clause.
            if (properties.containsName("qualityCenterReleaseCycleId")){
               query.append(" AND B.QC_RLSE_CYC_ID = ? ");
            }

			ps = conn.prepareStatement(query.toString());

			// Post-increment binds parameters 1 to 5 and leaves count at 6, ready for the optional
			// cycle id.
			ps.setString(count++, properties.getString("createSystemUserId"));
			ps.setInt(count++, properties.getInt("qualityCenterDomainId"));
			ps.setInt(count++, properties.getInt("qualityCenterProjectId"));
			// The project number is declared as SHORT and is read and bound as a short. Its value
			// must therefore fit in the short range of -32768 to 32767.
			ps.setShort(count++, properties.getShort("qualityCenterFmsProjectNumber"));
			ps.setInt(count++, properties.getInt("qualityCenterReleaseId"));

			if (properties.containsName("qualityCenterReleaseCycleId")) {
				// Uses the same containsName test as the append above. If only one of the two
				// fired, the placeholder count and the number of bound values would differ.
				ps.setInt(count++, properties.getInt("qualityCenterReleaseCycleId"));
			}

            rs = ps.executeQuery();
	       	
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            // The handler consumes the stream while rs is still open; closing happens only after
            // it returns.
            queryHandler.handleResults(resultsStream, this, inputs);
        }
        catch (SQLException sqle) { 
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally {
            // Releases the result set, statement and stream in every case, including when binding
            // or execution threw and some of them are still null.
            closeAll(rs, ps, resultsStream);
        }
    }
}
