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

/**
 * This is the implementation of readQualityCenterTestReportHeaderForExistenceByInputList
 * and it reads Quality Center Test Report Header(s) information.
 *
 */
public class ReadQualityCenterTestReportHeaderForExistenceByInputList extends AnnotatedQuery {
	/**
	 * This SQL names the fixed QCREPORTING_DB database and is never passed through MessageFormat,
	 * so the 'Y' literal keeps its apostrophes; formatting it would strip them.
	 */
	public static final String EXISTENCE_QC_TEST_RPT_HDR_SQL = "SELECT 'Y' EXIST"
			+ " FROM QCREPORTING_DB.TD.QC_TEST_RPT_HDR"
			+ " WHERE CRT_SYSUSR_ID = ? "
			+ " AND QC_DMN_ID = ? "
			+ " AND QC_PROJ_ID = ? "
			+ " AND QC_FMS_PROJ_NBR = ? "
			+ " AND QC_RLSE_ID = ? ";

	/**
	 * This method reads Quality Center Test Report Header(s) information from
	 * DB based on the provided input.
	 *
	 * @param daoConn The DAO Connection
	 * @param queryHandler This is the object that handles the output of this query
	 * @param conn The Database Connection
	 * @param inputs This is the inputs to the query
	 * @param outputColumnMap The output columns that will be returned
	 * @throws QueryException Thrown when a query error occurs
	 */
    @QuerySelector(name = "readQualityCenterTestReportHeaderForExistenceByInputList",
    		operation = QueryMethod.getObject)
	@InputQueryParams({
		// These inputs are declared in the same order as the five placeholders bound below;
		// createSystemUserId is the only one checked for null before binding.
		@QueryParam(name = "createSystemUserId", type = ParamType.STRING),
		@QueryParam(name = "qualityCenterDomainId", type = ParamType.INT),
		@QueryParam(name = "qualityCenterProjectId", type = ParamType.INT),
		@QueryParam(name = "qualityCenterFmsProjectNumber", type = ParamType.SHORT),
		@QueryParam(name = "qualityCenterReleaseId", type=ParamType.INT)
			})
	@OutputTarget(@QueryParam(name = "existence", type = ParamType.BOOLEAN))
	@UsesTarget
	@QueryDescription("This selector is used to check the existence of quality center test report header information")
	@QuerySQL("EXISTENCE_QC_TEST_RPT_HDR_SQL")
    public void readQualityCenterTestReportHeaderForExistenceByInputList(DAOConnection daoConn,
    		QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
    		throws QueryException {

    	ResultSet rs = null;
        PreparedStatement ps = null;
        try {
        	outputDebugDetails(daoConn, inputs);
        	// Get properties from the inputs
        	NVStream properties = inputs.getNVStream();
        	checkPropertyIsNull("createSystemUserId", properties.getString("createSystemUserId"));

        	ps = conn.prepareStatement(EXISTENCE_QC_TEST_RPT_HDR_SQL);
        	ps.setString(1, properties.getString("createSystemUserId"));
        	ps.setInt(2, properties.getInt("qualityCenterDomainId"));
    		ps.setInt(3, properties.getInt("qualityCenterProjectId"));
    		// The FMS project number is bound with setShort to match its declared SHORT parameter
    		// type.
    		ps.setShort(4, properties.getShort("qualityCenterFmsProjectNumber"));
    		ps.setInt(5, properties.getInt("qualityCenterReleaseId"));
    		boolean exists = false;
    		rs = ps.executeQuery();
    		// Any matching row means the header exists, so only the first row is read and
    		// duplicate rows do not change the result; no rows gives false.
    		if(rs.next()){
    			exists = true;
    		}
			// A single Boolean goes to the handler, which is why closeAll gets null instead of a
			// results stream.
			queryHandler.handleObject(exists, this, inputs);
        }
        catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally {
            closeAll(rs, ps, null);
        }
    }
}
