/*
 * Reads every experience level code with its short and long descriptions, limited to codes that
 * exist in both N_PMO_EXPR_LVL and PMO_EXPR_LVL_CD, and sorted by long description. The selector
 * has no input parameters. It prepares the constant SQL and runs it, wraps the result set and
 * output column map in a ResultsStream, and hands that stream to the QueryHandler. The finally
 * block then passes everything to closeAll.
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

public class ReadNlsProjectManagementOfficeExperienceLevelDetails extends AnnotatedQuery {
  /**
   * The inner join drops any level in N_PMO_EXPR_LVL that has no matching row in PMO_EXPR_LVL_CD.
   * A code present more than once in PMO_EXPR_LVL_CD would come back once per match. WITH (NOLOCK)
   * lets SQL Server read without shared locks, at the cost of possibly seeing uncommitted data.
   */
  public static final String SELECT_N_PMO_EXPR_LVL_SQL = "SELECT A.PMO_EXPR_LVL_CD, "
      + " A.S_EXPR_LVL_DESC, "
      + " A.EXPR_LVL_DESC "
      + "FROM N_PMO_EXPR_LVL A WITH (NOLOCK), "
      + " PMO_EXPR_LVL_CD B WITH (NOLOCK) WHERE A.PMO_EXPR_LVL_CD = B.PMO_EXPR_LVL_CD "
      + "ORDER BY A.EXPR_LVL_DESC ";

  @QuerySelector(name = "readNlsProjectManagementOfficeExperienceLevelDetails", operation = QueryMethod.getResult)
  @OutputQueryParams(
      {@QueryParam(name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT),
          @QueryParam(name = "shortExperienceLevelDescription", type = ParamType.STRING),
          @QueryParam(name = "experienceLevelDescription", type = ParamType.STRING)})
  @ColMap(
      {@Mapping(name = "projectManagementOfficeExperienceLevelCode", column = "PMO_EXPR_LVL_CD"),
          @Mapping(name = "shortExperienceLevelDescription", column = "S_EXPR_LVL_DESC"),
          @Mapping(name = "experienceLevelDescription", column = "EXPR_LVL_DESC")})
  @QueryDescription(" This selector is used to read the nls project management office experience level information")
  @QuerySQL("SELECT_N_PMO_EXPR_LVL_SQL")
  public void readNlsProjectManagementOfficeExperienceLevelDetails(DAOConnection daoConn,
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
      // The handler reads from the stream while the statement is still open, so this call must
      // finish before closeAll runs.
      queryHandler.handleResults(resultsStream, this, inputs);
    } catch (SQLException sqle) {
      // Wrapping keeps the driver's message and the SQLException as the cause.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      closeAll(rs, ps, resultsStream);
    }

  }
}
