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
 * Select a Fiscal Year Week from FSCL_YR_WK table
 *
 */
public class ReadApplicationArchitecture extends AnnotatedQuery {
	/* SQL select statement */
	public static String SELECT_FSCL_YR_WK_SQL = "SELECT FSCL_YR_WK_NBR FROM FSCL_YR_WK "
		+ "FETCH FIRST 1 ROWS ONLY WITH UR ";

	/**
	 * Select a Fiscal Year Week from FSCL_YR_WK table
	 *
	 * @param daoConn the DAO connection
	 * @param queryHandler the query handler object
	 * @param conn a valid JDBC connection
	 * @param inputs the input parameters stream
	 * @param outputColumnMap the output column map
	 * @throws QueryException
	 */
	@QuerySelector(name = "readApplicationArchitecture", operation = QueryMethod.getResult)
	@OutputQueryParams({
			@QueryParam(name = "fiscalYearWeekNumber", type = ParamType.SHORT), })
	@ColMap({
			// The column label must match FSCL_YR_WK_NBR in the SELECT, or the output name gets no
			// value.
			@Mapping(column = "FSCL_YR_WK_NBR", name = "fiscalYearWeekNumber"),})
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultSet rs = null;
        PreparedStatement ps = null;
        ResultsStream resultsStream = null;

        // The query returns at most one row. WITH UR reads without waiting on locks, so
        // uncommitted data may be seen.
        try {
                outputDebugDetails(daoConn,inputs);

                /* Setup the query */
                ps = conn.prepareStatement(SELECT_FSCL_YR_WK_SQL);

                /* Execute the query */
                rs = ps.executeQuery();
                // The stream reads from rs, so both must stay open until the handler returns.
                resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
                queryHandler.handleResults(resultsStream, this, inputs);
        }
        catch(SQLException sqle)
        {
                throw new QueryException(sqle.getMessage(), sqle);
        }
        catch (Exception e)
        {
                // Any other exception, including a QueryException raised by the handler, is
                // wrapped again in a new QueryException.
                throw new QueryException(e.getMessage(), e);
        }
        finally
        {
                // Closes the result set, statement and stream whatever the outcome; any that are
                // still null were never opened.
                closeAll(rs, ps, resultsStream);
        }
	}
}
