/*
 * Reads the detail rows of one test report created by a given user and streams them to the query
 * handler. The input user id is checked with checkPropertyIsNull before the statement is prepared.
 * The user id and report id are bound, the query is run, and the result set is wrapped in a
 * ResultsStream using the supplied column map. A nested FlagProcessor is attached to the stream;
 * it shares the same ResultSet and exposes the text flag column ARB_REQD_FLG as a Boolean through
 * getArbRequiredFlag. All JDBC resources and the stream are closed in finally.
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
public class ReadQualityCenterTestReportDetailByInputList extends AnnotatedQuery {
	/**
	 * The bind order follows the WHERE clause: the creating user id is parameter 1 and the report
	 * id is parameter 2.
	 */
	public static final String SELECT_QC_TEST_RPT_DTL_SQL = "SELECT QC_TEST_TYP_NM, " +
				" ARB_REQD_FLG, " +
				" CMT_TXT" +
    		" FROM QCREPORTING_DB.TD.QC_TEST_RPT_DTL" +
    		" WHERE CRT_SYSUSR_ID = ? " +
    		" AND QC_TEST_RPT_ID = ? ";

    @QuerySelector(name = "readQualityCenterTestReportDetailByInputList", operation = QueryMethod.getResult)
    @InputQueryParams({
    		@QueryParam(name = "createSystemUserId", type = ParamType.STRING), 
    		@QueryParam(name = "qualityCenterTestReportId", type = ParamType.INT) 
    })
    @OutputQueryParams({
    	@QueryParam(name = "qualityCenterTestTypeName", type = ParamType.STRING),
    	@QueryParam(name = "arbRequiredFlag", type = ParamType.BOOLEAN),
    	@QueryParam(name = "commentText", type = ParamType.STRING, allowsNull = true)
    })
    @ColMap( {
		// The arbRequiredFlag mapping names a column that this SQL does not select.
		// FlagProcessor.getArbRequiredFlag reads ARB_REQD_FLG and returns it under the matching
		// property name.
		@Mapping(name = "qualityCenterTestTypeName", column = "QC_TEST_TYP_NM"), 
		@Mapping(name = "arbRequiredFlag",column = "arbRequiredFlag"), 
		@Mapping(name = "commentText", column = "CMT_TXT")
	})
    @QueryDescription(value = "This selector is used to read quality center test report header information for the given inputs")
    @QuerySQL("SELECT_QC_TEST_RPT_DTL_SQL")
    public void readQualityCenterTestReportDetailByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try { 
        	
            outputDebugDetails(daoConn, inputs);

            NVStream properties = inputs.getNVStream();
            
            // This check on createSystemUserId runs before any statement exists, so whatever it
            // does on a null id happens with nothing yet to close.
            checkPropertyIsNull("createSystemUserId", properties.getString("createSystemUserId"));
            
    		ps = conn.prepareStatement(SELECT_QC_TEST_RPT_DTL_SQL);

			ps.setString(1, properties.getString("createSystemUserId"));
			ps.setInt(2, properties.getInt("qualityCenterTestReportId"));

            rs = ps.executeQuery();
			// The stream takes the open result set, so rs must not be closed or advanced here
			// before the handler has consumed it.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			
			// The processor is given the same ResultSet the stream iterates, so its getter always
			// reads whichever row the stream is currently positioned on.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));
			queryHandler.handleResults(resultsStream, this, inputs);
        }
        catch (SQLException sqle) { 
        	throw new QueryException(sqle.getMessage(), sqle);
        }
        finally {
        	// Closes the result set, the statement and the stream whether the handler finished
        	// normally or a QueryException was thrown.
        	closeAll(rs, ps, resultsStream);
        }
    }
    
    /**
     * A results hook bound to one query's ResultSet. It holds no state beyond that reference, so
     * each execution creates a new instance.
     */
    public static class FlagProcessor implements ResultsProcessor{
    	
    	private ResultSet rs;
    	public FlagProcessor(ResultSet rs){
            this.rs = rs;
    	}
    	
        /**
         * Method called when the database records are being iterated.
         * This allows the method to dynamically process the results.
         *
         * @param inputs Input that is being process
         * @param rowsProcessed Number of rows that has been processed through the stream
         */
    	
        public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
        	
        	// Returns false only while zero rows have been processed and true from the first row
        	// on; for example, 0 gives false and 1 gives true.
        	if (rowsProcessed > 0){
        		return true;
        	}
            return false;
        }
        
        /**
         * Reads the flag text from the current row and converts it through
         * TechnologyInformationSystemsUtil.toBoolean. A SQLException, such as one from a closed
         * result set, is rethrown as a QueryException that keeps the cause.
         */
        public Boolean getArbRequiredFlag() throws QueryException{
        	
        	try 
        	{
        		String arbRequiredFlag = rs.getString("ARB_REQD_FLG");
        		return TechnologyInformationSystemsUtil.toBoolean(arbRequiredFlag);
            }
            catch (SQLException se) 
            {
      		   throw new QueryException(se.getMessage(), se); 
            }
        }
    }
}
