/*
 * Reads every distinct language code from the LANG table and hands the rows to a caller-supplied
 * handler. The selector method prepares the fixed SQL and runs it. It then wraps the result set
 * and the output column map in a ResultsStream and passes that stream to the QueryHandler.
 * Afterwards the result set, statement and stream go to closeAll, whether or not the query failed.
 */
package com.lanladex.ta.aa.dao.custom.informix.paint;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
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

public class ReadDistinctLanguageCode extends AnnotatedQuery {
  /**
   * DISTINCT collapses repeated codes so each appears once, and FOR READ ONLY tells Informix the
   * cursor will not be used for updates.
   */
  public static final String SELECT_LANG_SQL = "SELECT DISTINCT LANG_CD "
      + "FROM LANG FOR READ ONLY ";

  @QuerySelector(name = "readDistinctLanguageCode", operation = QueryMethod.getResult)
  @OutputQueryParams(@QueryParam(name = "languageCode", type = ParamType.STRING))
  @ColMap(@Mapping(name = "languageCode", column = "lang_cd"))
  @QueryDescription("This selector will read distinct language code information")
  @QuerySQL("SELECT_LANG_SQL")
  public void readDistinctLanguageCode(DAOConnection daoConn, QueryHandler queryHandler,
      Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
    ResultsStream resultsStream = null;
    ResultSet rs = null;
    PreparedStatement ps = null;

    try {
      outputDebugDetails(daoConn, inputs);
      ps = conn.prepareStatement(SELECT_LANG_SQL);
      rs = ps.executeQuery();
      resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
      queryHandler.handleResults(resultsStream, this, inputs);
    } catch (SQLException sqle) {
      // JDBC failures are rethrown as QueryException, keeping the driver's message and the
      // original exception as the cause.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      closeAll(rs, ps, resultsStream);
    }
  }
}
