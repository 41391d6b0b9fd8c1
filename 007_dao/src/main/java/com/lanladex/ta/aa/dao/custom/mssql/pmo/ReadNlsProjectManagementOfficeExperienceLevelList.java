/*
 * Returns every row of N_PMO_EXPR_LVL as an experience level code with its short and long
 * descriptions, with no filtering and no input values. The selector method prepares the constant
 * SQL, executes it, and passes a ResultsStream over the result set and output column map to the
 * QueryHandler. It then hands the result set, statement and stream to closeAll.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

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

public class ReadNlsProjectManagementOfficeExperienceLevelList extends AnnotatedQuery {
  /**
   * Unlike the details query, this one has no join and no ORDER BY, so every level is returned in
   * whatever row order SQL Server produces. NOLOCK avoids taking shared locks but may expose
   * uncommitted rows.
   */
  public static final String SELECT_N_PMO_EXPR_LVL_SQL = "SELECT PMO_EXPR_LVL_CD, "
      + " S_EXPR_LVL_DESC, "
      + " EXPR_LVL_DESC "
      + "FROM N_PMO_EXPR_LVL WITH (NOLOCK) ";

  @QuerySelector(name = "readNlsProjectManagementOfficeExperienceLevelList", operation = QueryMethod.getResult)
  @OutputQueryParams(
      {@QueryParam(name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT),
          @QueryParam(name = "shortExperienceLevelDescription", type = ParamType.STRING),
          @QueryParam(name = "experienceLevelDescription", type = ParamType.STRING)})
  @ColMap(
      {@Mapping(name = "projectManagementOfficeExperienceLevelCode", column = "PMO_EXPR_LVL_CD"),
          @Mapping(name = "shortExperienceLevelDescription", column = "S_EXPR_LVL_DESC"),
          @Mapping(name = "experienceLevelDescription", column = "EXPR_LVL_DESC")})
  @QueryDescription("This selector will read all the Experience level codes and Descriptions from Nls Project Management Office Experience Level")
  @QuerySQL("SELECT_N_PMO_EXPR_LVL_SQL")
  public void readNlsProjectManagementOfficeExperienceLevelList(DAOConnection daoConn,
      QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
      throws QueryException {
    ResultsStream resultsStream = null;
    ResultSet rs = null;
    PreparedStatement ps = null;

    try {
      outputDebugDetails(daoConn, inputs);
      ps = conn.prepareStatement(SELECT_N_PMO_EXPR_LVL_SQL);
      rs = ps.executeQuery();
      resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
      queryHandler.handleResults(resultsStream, this, inputs);
    } catch (SQLException sqle) {
      // SQLException is converted to QueryException, keeping the message and cause, so callers
      // deal with the single checked exception type this method declares.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // This runs on both success and failure, and an entry can still be null when an earlier step
      // threw.
      closeAll(rs, ps, resultsStream);
    }

  }
}
