/*
 * Inserts a list of test-report detail rows into QC_TEST_RPT_DTL as one JDBC batch. The
 * annotations describe the input as a list of maps with a report id, a test type name, a user id,
 * a required flag and an optional comment. The method checks the list and each map, binds every
 * map to one prepared statement and queues it, then executes the batch once and passes the number
 * of entries to insertComplete. SQL failures are mapped to InsertException or QueryException, and
 * the statement is closed in finally.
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
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

/**
 * This selector inserts batch or group of  quality center test report detail information
 */
public class CreateQualityCenterTestReportDetailBatch extends AnnotatedQuery {

	/**
	 * Five placeholders cover six columns, because CRT_TS comes from CURRENT_TIMESTAMP. The
	 * binding order below must follow this column list: report id, type name, user id, flag,
	 * comment.
	 */
	public static final String INSERT_QC_TEST_RPT_DTL_BATCH_SQL = "INSERT INTO QCREPORTING_DB.TD.QC_TEST_RPT_DTL ( QC_TEST_RPT_ID,   QC_TEST_TYP_NM,   CRT_SYSUSR_ID,   CRT_TS,   ARB_REQD_FLG,   CMT_TXT ) VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ?, ? )";

	@QuerySelector(name = "createQualityCenterTestReportDetailBatch", operation = QueryMethod.insertObject)
    @InputQueryParams(
	    {@QueryParam(name = "qualityCenterTestReportDetailList", type = ParamType.LIST)}
    )
    @ListQueryParams(
        @ListDef(name = "qualityCenterTestReportDetailList", type = ParamType.MAP, target = ParamTarget.INPUT)
    )
    @MapQueryParams(
       @MapDef(name = "qualityCenterTestReportDetailList.LIST", target = ParamTarget.INPUT, value = {
  		@QueryParam(name = "qualityCenterTestReportId", type = ParamType.INT), 
  		@QueryParam(name = "qualityCenterTestTypeName", type = ParamType.STRING), 
    	@QueryParam(name = "createSystemUserId", type = ParamType.STRING), 
    	@QueryParam(name = "arbRequiredFlag", type = ParamType.BOOLEAN), 
    	@QueryParam(name = "commentText", type = ParamType.STRING, allowsNull = true)}
       )
    )
	@QueryDescription("This selector inserts batch or group of  quality center test report detail information")
	@QuerySQL("INSERT_QC_TEST_RPT_DTL_BATCH_SQL")
	public void createQualityCenterTestReportDetailBatch(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, final ColumnMap outputColumnMap)
	throws QueryException {
		PreparedStatement ps = null;
		
		try {

			outputDebugDetails(daoConn, inputs);
			
			NVStream properties = inputs.getNVStream();

			// The list is cast before its null check, but the check still runs before size() is
			// called on it.
			List<Map> qualityCenterTestReportDetailList = (List<Map>) properties.getList("qualityCenterTestReportDetailList");
			checkPropertyIsNull("qualityCenterTestReportDetailList", qualityCenterTestReportDetailList);
			
			// An empty list stops here, so executeBatch is never called with zero entries.
			if (properties.getList("qualityCenterTestReportDetailList").size() <= 0) 
				throw new QueryException("qualityCenterTestReportDetailList size is 0 ");

			// Each map is checked before prepareStatement, so a null entry is caught before any
			// statement is opened.
			for (Map qualityCenterTestReportDetail : qualityCenterTestReportDetailList) {
				checkPropertyIsNull("qualityCenterTestReportDetailList", qualityCenterTestReportDetail);
			}
			
			ps = conn.prepareStatement(INSERT_QC_TEST_RPT_DTL_BATCH_SQL);
			for (Map rowValuesMap : qualityCenterTestReportDetailList) {
				
				// commentText is not checked because the annotation marks it allowsNull; the other
				// four values must be present before they are cast and unboxed.
				checkPropertyIsNull("qualityCenterTestReportId", rowValuesMap.get("qualityCenterTestReportId"));
				checkPropertyIsNull("qualityCenterTestTypeName", rowValuesMap.get("qualityCenterTestTypeName"));
				checkPropertyIsNull("createSystemUserId", rowValuesMap.get("createSystemUserId"));
				checkPropertyIsNull("arbRequiredFlag", rowValuesMap.get("arbRequiredFlag"));

				ps.setInt(1, (Integer)rowValuesMap.get("qualityCenterTestReportId"));
				ps.setString(2, (String)rowValuesMap.get("qualityCenterTestTypeName"));
				ps.setString(3, (String)rowValuesMap.get("createSystemUserId"));
				// The Boolean is converted by TechnologyInformationSystemsUtil.toFlag, and the
				// resulting string is bound to ARB_REQD_FLG instead of a JDBC boolean.
				ps.setString(4, TechnologyInformationSystemsUtil.toFlag((Boolean)rowValuesMap.get("arbRequiredFlag")));
				// commentText may be absent, so it is bound through setValueOrNull with
				// Types.VARCHAR instead of setString.
				setValueOrNull(ps, 5, (String)rowValuesMap.get("commentText"), Types.VARCHAR);

				ps.addBatch();
			}
			
			// The whole list is sent in one call. count is the number of batch entries, so five
			// maps give 5, whatever per-entry counts the driver returns.
			int[] updateCounts = ps.executeBatch();
			int count = updateCounts.length;

			queryHandler.insertComplete(null, true, count, this, inputs);
			
		} catch (BatchUpdateException buex) {
			// BatchUpdateException is a subclass of SQLException and is caught first; every batch
			// failure becomes an InsertException.
			throw new InsertException(buex.getMessage(), buex);
		} catch (SQLException sqle) {
			// Only SQL errors whose message contains the duplicate-key text are turned into
			// InsertException; any other SQL error becomes a QueryException.
			if (sqle.getMessage().contains("Cannot insert duplicate key"))
				throw new InsertException(sqle.getMessage(), sqle);
			else
				throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// The statement is closed on every path; ps is null if the method failed before
			// prepareStatement.
			closeAll(null, ps, null);
		}

	}

}
