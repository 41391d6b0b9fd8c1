/*
 * Returns the ids of every work order whose status code equals the given short value, one row per
 * match and none when nothing matches. The single selector binds that code to the one placeholder
 * and passes the rows to the QueryHandler through a ResultsStream mapped by ColMap.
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

public class ReadProjectManagementOfficeStatusCodeByWorkOrderId extends AnnotatedQuery {

	/**
	 * There is no ORDER BY, so the order of the ids is whatever the database returns. There is
	 * also no NOLOCK hint, unlike the other PMO reads.
	 */
	public static final String SELECT_PMO_WRK_ORD_ID_SQL = 
			"SELECT  PMO_WRK_ORD_ID " 
			+ "FROM PMO_WRK_ORD " 
			+ "WHERE PMO_WRKORD_STAT_CD = ? ";

	/**
	 * The status code input is declared neither optional nor nullable, and it is read
	 * unconditionally below.
	 */
	@QuerySelector(name = "readProjectManagementOfficeStatusCodeByWorkOrderId",operation = QueryMethod.getResult)
	@InputQueryParams(@QueryParam(name="projectManagementOfficeWorkOrderStatusCode",type=ParamType.SHORT))
	@OutputQueryParams(@QueryParam(name="projectManagementOfficeWorkOrderId",type=ParamType.INT))	
	@ColMap(@Mapping(name="projectManagementOfficeWorkOrderId",column="PMO_WRK_ORD_ID"))
	@QueryDescription(" This selector reads Reads Project Management Office Status Code information for the given input ")
	@QuerySQL("SELECT_PMO_WRK_ORD_ID_SQL")
	public void readProjectManagementOfficeStatusCodeByWorkOrderId(DAOConnection daoConn,QueryHandler queryHandler,Connection conn,Inputs inputs,ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null; 
		PreparedStatement ps = null;
		try {
			outputDebugDetails(daoConn,inputs);
			NVStream properties = inputs.getNVStream();
			ps = conn.prepareStatement(SELECT_PMO_WRK_ORD_ID_SQL);
			// The status code is bound at index 1, the only placeholder in the SQL.
			ps.setShort(1,properties.getShort("projectManagementOfficeWorkOrderStatusCode"));
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs,rs,outputColumnMap);
			queryHandler.handleResults(resultsStream,this,inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		} finally {
			// Runs on success and on failure. Resources never assigned are still null when
			// closeAll gets them.
			closeAll(rs,ps,resultsStream);
		}
	}
}
