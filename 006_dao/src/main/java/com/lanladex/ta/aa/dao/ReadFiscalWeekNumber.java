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

/**
 * This query reads the fiscal week whose begin and end dates enclose a given date.
 */
public class ReadFiscalWeekNumber extends AnnotatedQuery {

    /**
     * Parameter 1 is compared with WK_BGN_DT and parameter 2 with WK_END_DT. Both are inclusive,
     * so a date equal to a week's first or last day still selects that week.
     */
    protected static final String SELECT_FSCL_YR_WK_SQL = "SELECT FSCL_YR_WK_NBR, WK_BGN_DT, WK_END_DT "
	+ "FROM FSCL_YR_WK "
	+ "WHERE WK_BGN_DT <= ? AND WK_END_DT >= ? ";

    /**
     * This method will retrieve fiscal week number.
     * @param daoConn The <code>DAOConnection</code> that we are going to use.
     * @param queryHandler The <code>QueryHandler</code> to send the QueryResults to.
     * @param conn The <code>Connection</code> that we can use.
     * @param inputs The <code>Inputs</code> specifying the required query params.
     * @param outputColumnmap A <code>ColumnMap</code> instance providing a mapping from
     *   {@link QueryParam} to column names.
     * @throws QueryException If there is a problem retrieving the data.
     */
    @QuerySelector(name = "readFiscalWeekNumber", operation = QueryMethod.getResult)
    @InputQueryParams({ @QueryParam(name = "fiscalYearWeekDate", type = ParamType.DATE, optional = false) })
    @OutputQueryParams( {
		// Output names here must match the mapping names below one for one. The trailing comma is
		// legal in a Java annotation array.
		@QueryParam(
			name = "fiscalYearWeekNumber",
			type = ParamType.SHORT), 
		@QueryParam(
			name = "weekBeginDate",
			type = ParamType.DATE), 
		@QueryParam(
			name = "weekEndDate",
			type = ParamType.DATE), 
	})
    @ColMap( {
		@Mapping(
			name = "fiscalYearWeekNumber",
			column = "FSCL_YR_WK_NBR"),
		@Mapping(
			name = "weekBeginDate",
			column = "WK_BGN_DT"),
		@Mapping(
			name = "weekEndDate",
			column = "WK_END_DT")
	})
    public void readFiscalWeekNumber(
	   DAOConnection daoConn, 
	   QueryHandler queryHandler,
	   Connection conn, 
	   Inputs inputs,
	   ColumnMap outputColumnmap) throws QueryException 
   {
           PreparedStatement ps = null;
           ResultSet rs = null;
           ResultsStream results = null;
           try {
	       outputDebugDetails(daoConn, inputs);
	       NVStream nvPairs = inputs.getNVStream();
	       ps = conn.prepareStatement(SELECT_FSCL_YR_WK_SQL);
	       // The date is checked before it is bound. The input is declared with optional = false.
	       checkPropertyIsNull(
		       "fiscalYearWeekDate", 
		       nvPairs.getDate("fiscalYearWeekDate"));
	       // The same date fills both placeholders. If a week runs from day 3 to day 9, any date
	       // from 3 through 9 inclusive returns that week.
	       ps.setDate(1, nvPairs.getDate("fiscalYearWeekDate"));
	       ps.setDate(2, nvPairs.getDate("fiscalYearWeekDate"));
	       rs = ps.executeQuery();
	       results = new ResultsStream(inputs, rs, outputColumnmap);
	       queryHandler.handleResults(results, this, inputs);
           } catch (SQLException sqle) {
	      throw new QueryException(sqle.getMessage(), sqle);
	   } finally {
	      // The ResultSet and statement are handed to closeAll after the handler returns or
	      // throws, so the handler has to read the results within the call.
	      closeAll(rs, ps, null);
	   }
    }
}
