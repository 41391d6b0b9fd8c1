/*
 * Inserts a list of test-report header rows into QC_TEST_RPT_HDR as a single JDBC batch. The
 * annotations declare the input as a list of maps carrying a user id, domain, project and release
 * ids, a short project number and an optional result location. The method rejects a null or empty
 * list and null entries, then binds each map to one prepared statement as a batch entry. It runs
 * the batch once, reports the entry count through insertComplete, maps SQL failures to
 * InsertException or QueryException, and closes the statement in finally.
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
import java.sql.Types;
import java.util.List;
import java.util.Map;

/**
 * This selector inserts batch or group of quality center testreport header information
 */
public class CreateQualityCenterTestReportHeaderBatch extends AnnotatedQuery {

	/**
	 * Six placeholders cover seven columns, because CRT_TS is set by CURRENT_TIMESTAMP. The
	 * binding order below must match this list: user id, domain, project, project number, release
	 * id, result location.
	 */
	public static final String INSERT_QC_TEST_RPT_HDR_BATCH_SQL = "INSERT INTO QCREPORTING_DB.TD.QC_TEST_RPT_HDR  (CRT_SYSUSR_ID,  CRT_TS,  QC_DMN_ID,  QC_PROJ_ID,  QC_FMS_PROJ_NBR,  QC_RLSE_ID,  QC_TRSLT_LOC_TXT ) VALUES ( ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ? )";

	@QuerySelector(name = "createQualityCenterTestReportHeaderBatch", operation = QueryMethod.insertObject)
    @InputQueryParams(
	    {@QueryParam(name = "qualityCenterTestReportHeaderList", type = ParamType.LIST)}
    )
    @ListQueryParams(
        @ListDef(name = "qualityCenterTestReportHeaderList", type = ParamType.MAP, target = ParamTarget.INPUT)
    )
    @MapQueryParams(
       @MapDef(name = "qualityCenterTestReportHeaderList.LIST", target = ParamTarget.INPUT, value = {
    	@QueryParam(name = "createSystemUserId", type = ParamType.STRING), 
  		@QueryParam(name = "qualityCenterDomainId", type = ParamType.INT), 
  		@QueryParam(name = "qualityCenterProjectId", type = ParamType.INT), 
    	@QueryParam(name = "qualityCenterFmsProjectNumber", type = ParamType.SHORT), 
  		@QueryParam(name = "qualityCenterReleaseId", type = ParamType.INT), 
    	@QueryParam(name = "qualityCenterTestResultLocationText", type = ParamType.STRING, allowsNull = true)}
       )
    )
	@QueryDescription("This selector inserts batch or group of quality center testreport header information")
	@QuerySQL("INSERT_QC_TEST_RPT_HDR_BATCH_SQL")
	public void createQualityCenterTestReportHeaderBatch(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, final ColumnMap outputColumnMap)
	throws QueryException {
		PreparedStatement ps = null;
		
		try {

			outputDebugDetails(daoConn, inputs);
			
			NVStream properties = inputs.getNVStream();

			// The list is checked for null before it is cast, so the size call below always sees a
			// list.
			checkPropertyIsNull("qualityCenterTestReportHeaderList", properties.getList("qualityCenterTestReportHeaderList"));

			List<Map> qualityCenterTestReportHeaderList = (List<Map>) properties.getList("qualityCenterTestReportHeaderList");
			
			// A list of size 0 is rejected with a QueryException instead of running an empty
			// batch.
			if (properties.getList("qualityCenterTestReportHeaderList").size() <= 0) 
				throw new QueryException("qualityCenterTestReportHeaderList size is 0 ");

			// Every element is checked before prepareStatement, so one null map stops the call
			// before any row is queued.
			for (Map qualityCenterTestReportHeader : qualityCenterTestReportHeaderList) {
				checkPropertyIsNull("qualityCenterTestReportHeaderList", qualityCenterTestReportHeader);
			}
			
			ps = conn.prepareStatement(INSERT_QC_TEST_RPT_HDR_BATCH_SQL);
			for (Map rowValuesMap : qualityCenterTestReportHeaderList) {
				
				// These five values are required. The result location is left out because the
				// annotation declares it allowsNull.
				checkPropertyIsNull("createSystemUserId", rowValuesMap.get("createSystemUserId"));
				checkPropertyIsNull("qualityCenterDomainId", rowValuesMap.get("qualityCenterDomainId"));
				checkPropertyIsNull("qualityCenterProjectId", rowValuesMap.get("qualityCenterProjectId"));
				checkPropertyIsNull("qualityCenterFmsProjectNumber", rowValuesMap.get("qualityCenterFmsProjectNumber"));
				checkPropertyIsNull("qualityCenterReleaseId", rowValuesMap.get("qualityCenterReleaseId"));

				// Binding starts with the user id because CRT_SYSUSR_ID is the first column in the
				// insert.
				ps.setString(1, (String)rowValuesMap.get("createSystemUserId"));
				ps.setInt(2, (Integer)rowValuesMap.get("qualityCenterDomainId"));
				ps.setInt(3, (Integer)rowValuesMap.get("qualityCenterProjectId"));
				// The project number is bound with setShort, so the map must hold a Short,
				// matching ParamType.SHORT; an Integer here raises ClassCastException on the cast.
				ps.setShort(4, (Short)rowValuesMap.get("qualityCenterFmsProjectNumber"));
				ps.setInt(5, (Integer)rowValuesMap.get("qualityCenterReleaseId"));
				// The result location may be absent, so it is bound through setValueOrNull with
				// Types.VARCHAR rather than setString.
				setValueOrNull(ps, 6, (String)rowValuesMap.get("qualityCenterTestResultLocationText"), Types.VARCHAR);

				ps.addBatch();
			}
			
			// One executeBatch call sends every queued header. count is the number of entries in
			// the returned array, so four maps give 4.
			int[] updateCounts = ps.executeBatch();
			int count = updateCounts.length;

			queryHandler.insertComplete(null, true, count, this, inputs);
			
		} catch (BatchUpdateException buex) {
			// This catch must stay ahead of the SQLException catch, because BatchUpdateException
			// is its subclass; batch failures become InsertException.
			throw new InsertException(buex.getMessage(), buex);
		} catch (SQLException sqle) {
			// The error is classed by message text: a message containing the duplicate-key phrase
			// gives InsertException, and any other gives QueryException.
			if (sqle.getMessage().contains("Cannot insert duplicate key"))
				throw new InsertException(sqle.getMessage(), sqle);
			else
				throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// The prepared statement is closed on both success and failure; ps is still null if
			// validation threw before it was prepared.
			closeAll(null, ps, null);
		}

	}

}
