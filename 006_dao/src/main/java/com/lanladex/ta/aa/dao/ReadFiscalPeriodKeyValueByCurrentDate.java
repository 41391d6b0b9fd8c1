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

/**
 * This implementation of <code>AnnotatedQuery</code> retrieves data from the
 * FSCL_PRD table about up to 13 fiscal periods which end no earlier than one
 * month before the current date.
 * 
 * @see AnnotatedQuery
 * 
 */
public class ReadFiscalPeriodKeyValueByCurrentDate extends AnnotatedQuery {

    /**
     * CURRENT_DATE - 1 MONTH is a DB2 labeled duration. On 15 March, for example, it keeps periods
     * ending on or after 15 February. FETCH FIRST 13 ROWS ONLY caps the result at 13 rows. WITH UR
     * reads at uncommitted-read isolation.
     */
    private static final String READ_FISCAL_PRD_KEY_VAL_BY_CURRENT_DATE = 
		"SELECT FP.FSCL_YR, " + "FP.FSCL_MTH_NM, " +  "FP.FSCL_PRD_NBR, " 
		+ "FP.FSCL_PRD_KEY_VAL, " +	"FP.PRD_WK_CNT "+
		"FROM FSCL_PRD FP " +
		"WHERE FP.PRD_END_DT >= (CURRENT_DATE - 1 MONTH) " +
		"ORDER BY FP.PRD_END_DT FETCH FIRST 13 ROWS ONLY WITH UR ";
    

    /**
     * The query implementation which retrieves data about the fiscal periods
     * ending no earlier than one month before the current date.
     * 
     * @param daoConn
     *            The <code>DAOConnection</code> that we are going to use.
     * @param queryHandler
     *            The <code>QueryHandler</code> to send the QueryResults to.
     * @param conn
     *            The <code>Connection</code> to generate the query from.
     * @param inputs
     *            The <code>Inputs</code> for the query.
     * @param outputColumnMap
     *            A <code>ColumnMap</code> instance providing a mapping from
     *            {@link QueryParam} to column names.
     * @throws QueryException
     *             If an issue occurs retreiving data.
     */
    @QuerySelector(name = "readFiscalPeriodKeyValueByCurrentDate", operation = QueryMethod.getResult)
    @OutputQueryParams({ @QueryParam(name = "fiscalYear", type = ParamType.SHORT),
	    @QueryParam(name = "fiscalMonthName", type = ParamType.STRING),
	    @QueryParam(name = "fiscalPeriodNumber", type = ParamType.SHORT),
	    @QueryParam(name = "fiscalPeriodKeyValue", type = ParamType.STRING),
	    @QueryParam(name = "periodWeekCount", type = ParamType.STRING) })

    @ColMap({
	// Each mapping name must equal an output name above. The column names are left unqualified,
	// without the FP. prefix, because the result set labels them that way.
	@Mapping(name = "fiscalYear", column = "FSCL_YR"), 
	@Mapping(name = "fiscalMonthName", column = "FSCL_MTH_NM"), 
	@Mapping(name = "fiscalPeriodNumber", column = "FSCL_PRD_NBR"),
	@Mapping(name = "fiscalPeriodKeyValue", column = "FSCL_PRD_KEY_VAL"), 
	@Mapping(name = "periodWeekCount", column = "PRD_WK_CNT") })
    public void readFiscalPeriodKeyValueByCurrentDate(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
	    Inputs inputs, ColumnMap outputColumnMap) throws QueryException 
    {
	ResultSet rs = null;
	PreparedStatement ps = null;
	ResultsStream resultsStream = null;
	try {
	    outputDebugDetails(daoConn, inputs);
	    // The statement takes no parameters, so nothing is bound before execution.
	    ps = conn.prepareStatement(READ_FISCAL_PRD_KEY_VAL_BY_CURRENT_DATE);
	    rs = ps.executeQuery();
	    resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
	    queryHandler.handleResults(resultsStream, this, inputs);
	} catch (SQLException sqle) {
	    throw new QueryException(sqle.getMessage(), sqle);
	} catch (Exception e) {
		// Any other exception, including one from the handler, is also rethrown as QueryException,
		// so callers see only that type.
		throw new QueryException(e.getMessage(), e);
	} 
	finally {
	    closeAll(null, ps, null);
	}
    }
}
