/*
 * Inserts a list of report-cycle rows into QC_TEST_RPT_CYC as a single JDBC batch. The method
 * annotations declare the selector name and the expected input: a list of maps, each holding two
 * int ids and a user id string. The method checks the whole list first, prepares one statement,
 * binds each map and queues it as a batch entry, runs the batch once, and reports the entry count
 * to the query handler.
 */
package com.lanladex.ta.aa.dao.batch;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ListDef;
import com.lanladex.ta.aa.dao.annotations.ListQueryParams;
import com.lanladex.ta.aa.dao.annotations.MapDef;
import com.lanladex.ta.aa.dao.annotations.MapQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * This selector inserts batch or group of quality center test report cycle information
 */
public class CreateQualityCenterTestReportCycleBatch extends AnnotatedQuery {

	/**
	 * The three placeholders take the report id, the release cycle id and the user id, in that
	 * order. CRT_TS is filled by the database through CURRENT_TIMESTAMP, so no creation time comes
	 * from the inputs.
	 */
	public static final String INSERT_QC_TEST_RPT_CYC_BATCH_SQL = "INSERT INTO QCREPORTING_DB.TD.QC_TEST_RPT_CYC (QC_TEST_RPT_ID,  QC_RLSE_CYC_ID,  CRT_SYSUSR_ID,  CRT_TS ) VALUES ( ?, ?, ?, CURRENT_TIMESTAMP )";

	@QuerySelector(name = "createQualityCenterTestReportCycleBatch", operation = QueryMethod.insertObject)
    @InputQueryParams(
	    {@QueryParam(name = "qualityCenterTestReportCycleList", type = ParamType.LIST)}
    )
    @ListQueryParams(
        @ListDef(name = "qualityCenterTestReportCycleList", type = ParamType.MAP, target = ParamTarget.INPUT)
    )
    @MapQueryParams(
       @MapDef(name = "qualityCenterTestReportCycleList.LIST", target = ParamTarget.INPUT, value = {
  		@QueryParam(name = "qualityCenterTestReportId", type = ParamType.INT), 
  		@QueryParam(name = "qualityCenterReleaseCycleId", type = ParamType.INT), 
    	@QueryParam(name = "createSystemUserId", type = ParamType.STRING)}
       )
    )
	@QueryDescription("This selector inserts batch or group of quality center test report cycle information")
	@QuerySQL("INSERT_QC_TEST_RPT_CYC_BATCH_SQL")
	public void createQualityCenterTestReportCycleBatch(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, final ColumnMap outputColumnMap)
	throws QueryException {
		PreparedStatement ps = null;
		
		try {

			outputDebugDetails(daoConn, inputs);
			
			NVStream properties = inputs.getNVStream();

			// The list is checked for null before it is cast and sized, so the size call below
			// does not run on a missing list.
			checkPropertyIsNull("qualityCenterTestReportCycleList", properties.getList("qualityCenterTestReportCycleList"));

			List<Map> qualityCenterTestReportCycleList = (List<Map>) properties.getList("qualityCenterTestReportCycleList");
			
			// An empty list is rejected here rather than prepared and executed as an empty batch.
			if (properties.getList("qualityCenterTestReportCycleList").size() <= 0) 
				throw new QueryException("qualityCenterTestReportCycleList size is 0 ");

			// Every element is checked before the statement is prepared, so a null map in the list
			// is caught before any row is queued.
			for (Map qualityCenterTestReportCycle : qualityCenterTestReportCycleList) {
				checkPropertyIsNull("qualityCenterTestReportCycleList", qualityCenterTestReportCycle);
			}
			
			ps = conn.prepareStatement(INSERT_QC_TEST_RPT_CYC_BATCH_SQL);
			for (Map rowValuesMap : qualityCenterTestReportCycleList) {
				
				checkPropertyIsNull("qualityCenterTestReportId", rowValuesMap.get("qualityCenterTestReportId"));
				checkPropertyIsNull("qualityCenterReleaseCycleId", rowValuesMap.get("qualityCenterReleaseCycleId"));
				checkPropertyIsNull("createSystemUserId", rowValuesMap.get("createSystemUserId"));

				// The casts unbox the map values, so each id must be an Integer and the user id a
				// String; any other type raises ClassCastException. The null checks above keep the
				// unboxing from meeting null.
				ps.setInt(1, (Integer)rowValuesMap.get("qualityCenterTestReportId"));
				ps.setInt(2, (Integer)rowValuesMap.get("qualityCenterReleaseCycleId"));
				ps.setString(3, (String)rowValuesMap.get("createSystemUserId"));

				ps.addBatch();
			}
			
			// All queued rows go to the database in one call. count is the number of batch
			// entries, one per input map, not a total of the per-entry update counts; a list of
			// three maps gives 3.
			int[] updateCounts = ps.executeBatch();
			int count = updateCounts.length;

			queryHandler.insertComplete(null, true, count, this, inputs);
			
		} catch (BatchUpdateException buex) {
			// BatchUpdateException extends SQLException, so it must be caught first; any failure
			// inside the batch becomes an InsertException.
			throw new InsertException(buex.getMessage(), buex);
		} catch (SQLException sqle) {
			// Among the remaining SQL errors, only a message containing the duplicate-key text is
			// reported as an insert error; all others surface as QueryException.
			if (sqle.getMessage().contains("Cannot insert duplicate key"))
				throw new InsertException(sqle.getMessage(), sqle);
			else
				throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// This runs on success and on every exception path. ps is still null here if
			// validation failed before prepareStatement.
			closeAll(null, ps, null);
		}

	}

}
