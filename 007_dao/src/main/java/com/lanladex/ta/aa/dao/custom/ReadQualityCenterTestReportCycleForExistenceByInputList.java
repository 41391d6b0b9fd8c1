/*
 * Checks whether a test report cycle row exists for a given report id, optionally narrowed to one
 * release cycle id, and hands the answer on as a single Boolean. The method builds its SQL from a
 * constant, appends one extra condition when the cycle id input is present, and binds parameters
 * to match. It then runs the statement, turns "any row returned" into true, and passes that value
 * to the query handler before closing the JDBC resources.
 */
package com.lanladex.ta.aa.dao.custom;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

@SuppressWarnings("javadoc")
public class ReadQualityCenterTestReportCycleForExistenceByInputList extends AnnotatedQuery {
    public static final String EXISTENCE_QC_TEST_RPT_HDR_SQL = "SELECT 'Y' EXIST FROM QCREPORTING_DB.TD.QC_TEST_RPT_CYC WHERE QC_TEST_RPT_ID = ? ";

    @QuerySelector(name = "readQualityCenterTestReportCycleForExistenceByInputList", operation = QueryMethod.getObject)
    @InputQueryParams({
             @QueryParam(name = "qualityCenterTestReportId",type = ParamType.INT),
             @QueryParam(name = "qualityCenterReleaseCycleId",type = ParamType.INT,optional=true)})
    @OutputTarget( @QueryParam(name = "existence", type = ParamType.BOOLEAN))
    @UsesTarget
    @QueryDescription(value="This selector is used to check the existence of quality center test report header information")
    @QuerySQL("EXISTENCE_QC_TEST_RPT_HDR_SQL")
    public void readQualityCenterTestReportCycleForExistenceByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
            throws QueryException {

        ResultSet rs = null;
        PreparedStatement ps = null;
        StringBuilder query = new StringBuilder(EXISTENCE_QC_TEST_RPT_HDR_SQL);

        try { 
            outputDebugDetails(daoConn, inputs);
             
            NVStream properties = inputs.getNVStream();  
            
            // The same containsName test guards this append and the second bind below, and the two
            // must stay in step. With report 42 and cycle 7 the statement has two placeholders
            // bound as 1=42 and 2=7; without a cycle id it has only one.
            if (properties.containsName("qualityCenterReleaseCycleId")){
            	query.append(" AND QC_RLSE_CYC_ID = ? ");
            }
            
            ps = conn.prepareStatement(query.toString());
            
			ps.setInt(1, properties.getInt("qualityCenterTestReportId"));

			if (properties.containsName("qualityCenterReleaseCycleId")) {
				ps.setInt(2, properties.getInt("qualityCenterReleaseCycleId"));
			}

            boolean exists = false;
            rs = ps.executeQuery();
	    	// One row is enough. Zero rows leave false, so an unknown report and a report lacking
	    	// the given cycle both give false.
	    	if (rs.next()){
       			exists = true;
        	}
            queryHandler.handleObject(exists, this, inputs);
        }
        catch (SQLException sqle) { 
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally {
            // This runs on success and on failure, and rs or ps may still be null if preparing or
            // executing threw. No results stream is passed because the output is a single Boolean.
            closeAll(rs, ps, null);
        }
    }
}
