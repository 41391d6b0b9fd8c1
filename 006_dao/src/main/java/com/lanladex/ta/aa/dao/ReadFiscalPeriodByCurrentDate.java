/*
 * Returns every fiscal period of the fiscal year or years that contain today's date, ordered by
 * period number, as a stream of rows for the query handler. It takes no inputs: the inner select
 * finds the year whose period spans CURRENT_DATE on the database side, and the outer select lists
 * all periods of that year. The ColMap annotation names each output column, and the result set is
 * wrapped in a ResultsStream before handleResults consumes it.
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

public class ReadFiscalPeriodByCurrentDate extends AnnotatedQuery {

    /**
     * If today falls inside period 4 of a year with 13 periods, all 13 rows of that year come
     * back, numbered 1 to 13, not just period 4. When no period spans today the IN list is empty
     * and no rows return; if periods of two years both span today, rows of both years appear
     * interleaved, since ordering is only by FSCL_PRD_NBR.
     */
    private static final String SELECT_FSCL_PRD_SQL = "SELECT "
        + "FSCL_YR,FSCL_PRD_NBR,FSCL_MTH_NM,FSCL_PRD_NBR,PRD_WK_CNT,PRD_BGN_DT,PRD_END_DT "
        + "FROM FSCL_PRD "
        + " WHERE FSCL_YR in ( "
        + " SELECT FSCL_YR FROM FSCL_PRD WHERE PRD_BGN_DT <= CURRENT_DATE "
        + " AND PRD_END_DT >= CURRENT_DATE ) "
        + " ORDER BY FSCL_PRD_NBR WITH UR";
       

    @QuerySelector(name = "readFiscalPeriodByCurrentDate", operation = QueryMethod.getResult)
    @InputQueryParams({
            
    })
    @OutputQueryParams({
        @QueryParam(name = "fiscalYear", type = ParamType.SHORT),
        @QueryParam(name = "fiscalPeriodNumber", type = ParamType.SHORT),
        @QueryParam(name = "fiscalMonthName", type = ParamType.STRING),
        @QueryParam(name = "periodWeekCount", type = ParamType.SHORT),
        @QueryParam(name = "periodBeginDate", type = ParamType.DATE, allowsNull = true),
        @QueryParam(name = "periodEndDate", type = ParamType.DATE, allowsNull = true)
    })
    @ColMap({
        @Mapping(name = "fiscalYear", column = "FSCL_YR"),
        @Mapping(name = "fiscalPeriodNumber", column = "FSCL_PRD_NBR"),
        @Mapping(name = "fiscalMonthName", column = "FSCL_MTH_NM"),
        @Mapping(name = "periodWeekCount", column = "PRD_WK_CNT"),
        @Mapping(name = "periodBeginDate", column = "PRD_BGN_DT"),
        @Mapping(name = "periodEndDate", column = "PRD_END_DT")
    })
    public void readResults(DAOConnection daoConn,
        QueryHandler queryHandler,
        java.sql.Connection conn,
        Inputs inputs,
        ColumnMap outputColumnMap) throws QueryException {

        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            this.outputDebugDetails(daoConn, inputs);
            
            // No parameters are bound: the date comes from the database's CURRENT_DATE, so the
            // database server's date decides the year, not the JVM's clock.
            ps = conn.prepareStatement(SELECT_FSCL_PRD_SQL);
            
            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            
            // Rows must be read during handleResults, since the statement, result set and stream
            // go to closeAll right after it returns.
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
}
