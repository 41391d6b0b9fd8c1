/*
 * Lists every country row in country-code order and streams the rows to the query handler. The
 * getResult selector readCountryList takes no input parameters. The method only prepares and runs
 * SELECT_CNTRY_SQL, wraps the result set in a ResultsStream built with outputColumnMap, and lets
 * the handler consume it. The finally block then closes the result set, statement and stream.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadCountryList extends AnnotatedQuery {
		
	@QuerySelector(name="readCountryList", operation=QueryMethod.getResult)	
	
	@OutputQueryParams( { 
		@QueryParam(name="countryCode", type=ParamType.STRING),
		@QueryParam(name="countryName", type=ParamType.STRING),
		@QueryParam(name="currencyTypeCode", type=ParamType.STRING),
		@QueryParam(name="lastUpdateTimestamp", type=ParamType.TIMESTAMP),
		@QueryParam(name="iataCh3CountryCode", type=ParamType.STRING),
		@QueryParam(name="iataNum3CountryCode", type=ParamType.STRING),
		@QueryParam(name="generalServicesAdministrationOpenMarketIndicator", type=ParamType.SHORT,allowsNull=true)
	})
	@ColMap({
		@Mapping(name="countryCode", column="CNTRY_CD"),
		@Mapping(name="countryName", column="CNTRY_NM"),
		@Mapping(name="currencyTypeCode", column="CURNC_TYP_CD"),
		@Mapping(name="lastUpdateTimestamp", column="LAST_UPD_TS"),
		@Mapping(name="iataCh3CountryCode", column="IATA_CH3_CNTRY_CD"),
		@Mapping(name="iataNum3CountryCode", column="IATA_NUM3_CNTRY_CD"),
		@Mapping(name="generalServicesAdministrationOpenMarketIndicator", column="GSA_OPEN_MKT_IND")
	})
	
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,ColumnMap outputColumnMap) 
	throws QueryException {
		ResultSet rs = null;
		PreparedStatement ps = null;
		ResultsStream resultsStream = null;
		
		try {
			outputDebugDetails(daoConn, inputs);
			ps = conn.prepareStatement(SELECT_CNTRY_SQL);
			// No parameters are bound, since the query has no placeholders.
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs,rs, outputColumnMap);
			queryHandler.handleResults(resultsStream,this,inputs);			
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		}
		catch (Exception e){
			throw new QueryException(e.getMessage(),e);
		}
		finally {
			// Runs on every exit; closeAll is passed null for anything not yet created.
			closeAll(rs,ps,resultsStream);
		}
	}

	/**
	 * Selects all seven mapped columns with no WHERE clause. ORDER BY CNTRY_CD fixes the row
	 * order, and WITH UR reads at uncommitted-read isolation.
	 */
	private final static String SELECT_CNTRY_SQL =
		"SELECT CNTRY_CD, "+
		"       CNTRY_NM, "+
		"       CURNC_TYP_CD, "+
		"       LAST_UPD_TS, "+
		"       IATA_CH3_CNTRY_CD, "+
		"       IATA_NUM3_CNTRY_CD, "+
		"       GSA_OPEN_MKT_IND"+
		" FROM CNTRY"+
		" ORDER BY CNTRY_CD"+
		" WITH UR";
}
