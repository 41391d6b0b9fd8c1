/*
 * Reads the country row for one country code and streams it to the query handler. The annotations
 * register readResults as the getResult selector readCountry, with a STRING input and seven mapped
 * outputs. The method null-checks and binds the code, runs SELECT_CNTRY_SQL, and wraps the result
 * set in a ResultsStream built with outputColumnMap. SQL failures become QueryException, and the
 * result set, statement and stream are closed in the finally block.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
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

public class ReadCountry extends AnnotatedQuery {

	@QuerySelector(name="readCountry",operation=QueryMethod.getResult)
	
	@InputQueryParams( 
		@QueryParam(name="countryCode", type=ParamType.STRING)
	)
	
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
	
	public void readResults(
		final DAOConnection daoConn, 
		final QueryHandler queryHandler, 
		final Connection conn, 
		final Inputs inputs,
		final ColumnMap outputColumnMap) 
	throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			NVStream qualifiers = inputs.getSelector().getQualifiers();
			// The statement is prepared before the null check. If the check throws, ps is already
			// open and is closed by the finally block.
			ps = conn.prepareStatement(SELECT_CNTRY_SQL);
			
			// The code is read from the properties twice, once for the check and once for binding,
			// so both calls must name the same property.
			checkPropertyIsNull("countryCode", properties.getString("countryCode"));
			ps.setString(1,properties.getString("countryCode"));		
			
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs,rs, outputColumnMap);
			queryHandler.handleResults(resultsStream,this,inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(),sqle);
		}
		finally {
			// Runs on every exit. closeAll receives null for any resource not yet created, for
			// example the stream when preparing or executing failed.
			closeAll(rs,ps,resultsStream);
		}
	}

		/**
		 * One placeholder takes the country code. WITH UR reads at uncommitted-read isolation, so
		 * rows from uncommitted changes can be returned.
		 */
		private final static String SELECT_CNTRY_SQL =
			"SELECT CNTRY_NM, "+
			"       CURNC_TYP_CD, "+
			"       LAST_UPD_TS, "+
			"       IATA_CH3_CNTRY_CD, "+
			"       IATA_NUM3_CNTRY_CD, "+
			"       GSA_OPEN_MKT_IND"+
			" FROM CNTRY"+
			" WHERE CNTRY_CD = ?"+
			" WITH UR";
}
