/*
 * Returns the full list of required skill codes from N_PMO_REQD_SKIL, each with its short and long
 * descriptions, sorted by long description. The selector takes no input values. It prepares the
 * constant SQL, executes it, and streams the rows to the QueryHandler through a ResultsStream
 * built from the inputs, the result set and the output column map. The column names in the SQL
 * match the @ColMap mappings, which give each column its output name.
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

public class ReadAllNlsProjectManagementOfficeRequiredSkillCode extends AnnotatedQuery {
  /**
   * The tab characters only separate the select items and do not change the query. ORDER BY
   * REQD_SKIL_DESC fixes the order in which the handler sees the rows.
   */
  public static final String SELECT_ALL_N_PMO_REQD_SKIL_CD_SQL = "SELECT PMO_REQD_SKIL_CD, "
      + "\tS_REQD_SKIL_DESC, "
      + "\tREQD_SKIL_DESC FROM N_PMO_REQD_SKIL "
      + " ORDER BY REQD_SKIL_DESC ";

  @QuerySelector(name = "readAllNlsProjectManagementOfficeRequiredSkillCode", operation = QueryMethod.getResult)
  @OutputQueryParams(
      {@QueryParam(name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT),
          @QueryParam(name = "shortRequiredSkillDescription", type = ParamType.STRING),
          @QueryParam(name = "requiredSkillDescription", type = ParamType.STRING)})
  @ColMap(
      {@Mapping(name = "projectManagementOfficeRequiredSkillCode", column = "PMO_REQD_SKIL_CD"),
          @Mapping(name = "shortRequiredSkillDescription", column = "S_REQD_SKIL_DESC"),
          @Mapping(name = "requiredSkillDescription", column = "REQD_SKIL_DESC")})
  @QueryDescription("This selector will read All Nls Project Management Office Required Skill Code information")
  @QuerySQL("SELECT_ALL_N_PMO_REQD_SKIL_CD_SQL")
  public void readAllNlsProjectManagementOfficeRequiredSkillCode(DAOConnection daoConn,
      QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
      throws QueryException {
    ResultsStream resultsStream = null;
    ResultSet rs = null;
    PreparedStatement ps = null;

    try {
      outputDebugDetails(daoConn, inputs);
      ps = conn.prepareStatement(SELECT_ALL_N_PMO_REQD_SKIL_CD_SQL);
      rs = ps.executeQuery();
      resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
      // The handler consumes rows while the result set is still open, and the finally block closes
      // it only after handleResults returns or throws.
      queryHandler.handleResults(resultsStream, this, inputs);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // Any of the three may still be null here if preparing or executing the statement threw
      // first.
      closeAll(rs, ps, resultsStream);
    }

  }
}
