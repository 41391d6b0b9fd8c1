/*
 * Finds PMO work orders whose required resources all have forecast end dates before a given date,
 * and returns each one's id and status code. The single required date is checked, bound to the
 * only placeholder, and the resulting rows are passed to the query handler through a
 * ResultsStream.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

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

/**
 * This class is used to read all the pmo work orders whose forecast end date
 * has passed
 * 
 */
public class ReadProjectManagementOfficeWorkOrderDetails extends AnnotatedQuery {

	/**
	 * The inner query groups PMO_REQD_RSRC by work order and keeps a group only if its latest
	 * FCST_END_DT is before the input date. If a work order's resources end on day 10 and day 20
	 * and the input is day 15, the maximum is 20, so that work order is excluded. The outer join
	 * to PMO_WRK_ORD supplies the status code. A work order with no resource rows never appears.
	 */
	public static final String SELECT_PMO_WRK_ORD_SQL = "SELECT B.PMO_WRK_ORD_ID,  B.PMO_WRKORD_STAT_CD FROM "
		+ " (SELECT PMO_WRK_ORD_ID FROM PMO_REQD_RSRC "
		+ "        GROUP BY PMO_WRK_ORD_ID "
		+ "        HAVING MAX(FCST_END_DT) < ?) A, "
		+ " PMO_WRK_ORD B " + " WHERE A.PMO_WRK_ORD_ID = B.PMO_WRK_ORD_ID ";
		
	/**
	 * Takes a single date input, which is also the only placeholder.
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderDetails", operation = QueryMethod.getResult)
	@InputQueryParams( {
		@QueryParam(name = "forecastEndDate", type = ParamType.DATE)})
	@OutputQueryParams( {
		@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
		@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", 		
				type = ParamType.SHORT)	})
	@ColMap( {
		@Mapping(name = "projectManagementOfficeWorkOrderId",column = "PMO_WRK_ORD_ID"),
		@Mapping(name = "projectManagementOfficeWorkOrderStatusCode", 	
				column = "PMO_WRKORD_STAT_CD") })
	@QueryDescription("This selector will read Project Management Office Work Order information")
	@QuerySQL("SELECT_PMO_WRK_ORD_SQL")
	public void readProjectManagementOfficeWorkOrderDetails(
			DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			
			// The date is passed to checkPropertyIsNull before the statement is prepared.
			checkPropertyIsNull("forecastEndDate",
					properties.getDate("forecastEndDate"));			
			ps = conn.prepareStatement(SELECT_PMO_WRK_ORD_SQL);
			// The strict less-than in HAVING means a work order ending exactly on this date is not
			// returned.
			ps.setDate(1, properties.getDate("forecastEndDate"));
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Rows must be consumed inside handleResults, because the result set, statement and
			// stream are closed here right after it returns or fails.
			closeAll(rs, ps, resultsStream);
		}
	}
}
