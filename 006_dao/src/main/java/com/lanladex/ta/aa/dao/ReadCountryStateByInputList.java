/*
 * Lists the states of countries with their names in a requested language, optionally narrowed to
 * one country and optionally sorted by state name. The method fills the two MessageFormat fields
 * of SELECT_CNTRY_ST_SQL: {0} with an extra country filter and {1} with the ORDER BY columns. It
 * then binds the language code as parameter 1 and, when given, the country code as parameter 2.
 * The rows go to the query handler as a ResultsStream, and SQLException is rewrapped as
 * QueryException.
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
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

public class ReadCountryStateByInputList extends AnnotatedQuery{
		@QuerySelector(name="readCountryStateByInputList",operation=QueryMethod.getResult)
		
		@InputQueryParams( { 		
			@QueryParam(name="countryCode", type=ParamType.STRING),
			@QueryParam(name="languageCode", type=ParamType.STRING)			
		})
		
		@OutputQueryParams( { 
			@QueryParam(name="countryCode", type=ParamType.STRING),
			@QueryParam(name="stateCode", type=ParamType.STRING),
			@QueryParam(name="countryName", type=ParamType.STRING),
			@QueryParam(name="stateName", type=ParamType.STRING)
		})
		@ColMap({
			@Mapping(name="countryCode", column="CNTRY_CD"),
			@Mapping(name="stateCode", column="ST_CD"),
			@Mapping(name="countryName", column="CNTRY_NM"),
			@Mapping(name="stateName",column="ST_NM")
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
			String whereClause = "";
			// The default ordering is by country code, then state code; only the listOrder
			// qualifier replaces it.
			String listOrder = " A.CNTRY_CD, A.ST_CD ";
			String countryCode = null;
			int count = 1;
			
			
			try {				
				outputDebugDetails(daoConn, inputs);
				NVStream properties = inputs.getNVStream();
				NVStream qualifiers = inputs.getSelector().getQualifiers();
				// the optional "listOrder" qualifier only accepts "stateName"
				if (qualifiers.containsName("listOrder") && !qualifiers.wasNull("listOrder")) {
					String columnName = qualifiers.getString("listOrder");		
					// Only the exact value stateName is accepted. Any other non-null value throws
					// ValidationException before any statement is prepared.
					if (columnName.equals( "stateName" )){
						// The ORDER BY text comes from fixed literals, never from the qualifier
						// value itself.
						listOrder = " B.ST_NM ";	
					} else { throw new ValidationException("The column name provided is not an Order by Column", (String)qualifiers.getObject("listOrder")); }
				}
				
				String languageCode = properties.getString("languageCode");
					checkPropertyIsNull("languageCode",languageCode);
				
				// The filter is added only when the name is present, and a present name with a
				// null value goes through the null check. For example, with countryCode given, {0}
				// becomes AND C.CNTRY_CD = ? and the statement has two placeholders instead of
				// one.
				if(properties.containsName("countryCode")){
					countryCode = properties.getString("countryCode"); 
					checkPropertyIsNull("countryCode",countryCode);
					whereClause += " AND C.CNTRY_CD = ? ";
				}
	
				// The template must not contain single quotes, because MessageFormat treats them
				// as quoting and would drop them from the SQL.
				ps = conn.prepareStatement(MessageFormat.format(SELECT_CNTRY_ST_SQL, new Object[]{whereClause,listOrder}));
				ps.setString(count++, properties.getString("languageCode"));
				// Binding order follows the placeholders. The language always takes slot 1, so
				// count is 2 here and the country code lands in slot 2.
				if( countryCode != null ) {
					ps.setString(count++,countryCode);
				}
				
				rs = ps.executeQuery();
				resultsStream = new ResultsStream(inputs,rs, outputColumnMap);
				queryHandler.handleResults(resultsStream,this,inputs);
			}
			catch (SQLException sqle) {
				throw new QueryException(sqle.getMessage(),sqle);
			}
			finally {
				closeAll(rs,ps,resultsStream);
			}
		}
			
		private final static String SELECT_CNTRY_ST_SQL = 
			"SELECT A.ST_CD "  		+
			"\t,B.ST_NM " 			+
			"\t,C.CNTRY_NM "		+
			"\t,C.CNTRY_CD "		+
			"FROM CNTRY_ST A " 	+
			"\t,N_CNTRY_ST B " 	+
			"\t,NLS_CNTRY C "		+
			"WHERE A.CNTRY_CD = B.CNTRY_CD " +
			"\tAND A.CNTRY_CD = C.CNTRY_CD " +
			"\tAND A.ST_CD= B.ST_CD " +
			"\tAND B.LANG_CD = C.LANG_CD " +
			"\tAND B.LANG_CD = ? "	+
			"\t{0} "	+
			"ORDER BY {1} " +
			"WITH UR";
}
