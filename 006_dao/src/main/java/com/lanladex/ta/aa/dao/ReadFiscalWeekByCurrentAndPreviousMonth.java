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
 * FSCL_PRD and FSCL_YR_WK tables about the fiscal weeks of the fiscal period
 * which the current date falls into.
 * 
 * @see AnnotatedQuery
 * 
 */
public class ReadFiscalWeekByCurrentAndPreviousMonth extends AnnotatedQuery {

    /**
     * The join yields one row per fiscal week of the period containing today. The period columns
     * repeat on every week row. Both date bounds are inclusive, and if no period covers today the
     * result is empty. WITH UR reads at uncommitted-read isolation.
     */
    private static final String READ_FICL_YR_WK_BY_CURR_MONTH = "SELECT FP.FSCL_YR, FP.FSCL_MTH_NM, FP.FSCL_PRD_KEY_VAL," 
	+ " FYW.FSCL_YR_WK_KEY_VAL, FP.FSCL_PRD_NBR "
	+ "FROM FSCL_PRD FP " 
	+ "JOIN FSCL_YR_WK FYW ON FP.FSCL_PRD_KEY_VAL = FYW.FSCL_PRD_KEY_VAL "
	+ "WHERE FP.PRD_BGN_DT <= CURRENT_DATE " 
	+ "AND FP.PRD_END_DT >= CURRENT_DATE "
	+ "WITH UR";
    

    /**
     * The query implementation which retrieves data about the fiscal weeks of
     * the fiscal period which the current date falls into.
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
    @QuerySelector(name = "readFiscalWeekByCurrentMonth", operation = QueryMethod.getResult)
    @OutputQueryParams({ @QueryParam(name = "fiscalYear", type = ParamType.SHORT),
	    @QueryParam(name = "fiscalMonthName", type = ParamType.STRING),
	    @QueryParam(name = "fiscalPeriodKeyValue", type = ParamType.STRING),
	    @QueryParam(name = "fiscalYearWeekKeyValue", type = ParamType.STRING),
	    @QueryParam(name = "fiscalPeriodNumber", type = ParamType.SHORT) })

    @ColMap({
	// FSCL_PRD_KEY_VAL exists in both tables but is selected only from FP, so the unqualified
	// column label stays unambiguous.
	@Mapping(name = "fiscalYear", column = "FSCL_YR"), 
	@Mapping(name = "fiscalMonthName", column = "FSCL_MTH_NM"),
	@Mapping(name = "fiscalPeriodKeyValue", column = "FSCL_PRD_KEY_VAL"), 
	@Mapping(name = "fiscalYearWeekKeyValue", column = "FSCL_YR_WK_KEY_VAL"),
	@Mapping(name = "fiscalPeriodNumber", column = "FSCL_PRD_NBR") })
    public void readFiscalWeekByCurrentMonth(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
	    Inputs inputs, ColumnMap outputColumnMap) throws QueryException 
    {
	ResultSet rs = null;
	PreparedStatement ps = null;
	ResultsStream resultsStream = null;
	try {
	    outputDebugDetails(daoConn, inputs);
	    // The statement is fixed and takes no parameters. Callers reach this query through the
	    // selector name readFiscalWeekByCurrentMonth rather than the class name.
	    ps = conn.prepareStatement(READ_FICL_YR_WK_BY_CURR_MONTH);
	    rs = ps.executeQuery();
	    resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
	    queryHandler.handleResults(resultsStream, this, inputs);
	} catch (SQLException sqle) {
	    throw new QueryException(sqle.getMessage(), sqle);
	} catch (Exception e) {
		// Any non-SQL exception, including one from the handler, is wrapped in QueryException.
		throw new QueryException(e.getMessage(), e);
	} 
	finally {
	    closeAll(null, ps, null);
	}
    }
}
