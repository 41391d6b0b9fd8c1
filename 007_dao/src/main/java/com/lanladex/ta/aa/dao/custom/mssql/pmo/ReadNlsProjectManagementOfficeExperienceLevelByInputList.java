/*
 * Lists the experience levels that appear in the master criteria for a given required skill and
 * ranch type, optionally narrowed to one vendor. The base SQL leaves the IN subquery open. The
 * selector method appends a vendor filter when that input is present, then closes the subquery and
 * adds the ordering before preparing the statement. Parameters are bound in the same order as
 * their placeholders. The vendor check is repeated so that the third placeholder exists exactly
 * when a third value is bound.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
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

public class ReadNlsProjectManagementOfficeExperienceLevelByInputList extends AnnotatedQuery {
  /**
   * The subquery parenthesis is left unclosed: this text is not complete SQL until the method
   * appends the closing parenthesis and ORDER BY. The join keeps only levels present in both
   * PMO_EXPR_LVL_CD and N_PMO_EXPR_LVL. NOLOCK reads without taking shared locks, so uncommitted
   * rows may be seen.
   */
  public static final String SELECT_N_PMO_EXPR_LVL_SQL = "SELECT B.PMO_EXPR_LVL_CD, "
      + " B.S_EXPR_LVL_DESC, "
      + " B.EXPR_LVL_DESC "
      + "FROM PMO_EXPR_LVL_CD A WITH (NOLOCK), "
      + " N_PMO_EXPR_LVL B WITH (NOLOCK) "
      + "WHERE A.PMO_EXPR_LVL_CD = B.PMO_EXPR_LVL_CD "
      + " AND B.PMO_EXPR_LVL_CD IN "
      + " ( "
      + "SELECT DISTINCT A.PMO_EXPR_LVL_CD "
      + "   FROM PMO_MSTR_RCRIT A "
      + "   WHERE A.PMO_REQD_SKIL_CD=? "
      + "   AND A.PMO_RANCH_TYP_CD = ? ";

  @QuerySelector(name = "readNlsProjectManagementOfficeExperienceLevelByInputList", operation = QueryMethod.getResult)
  @InputQueryParams({
      @QueryParam(name = "projectManagementOfficeRequiredSkillCode", type = ParamType.SHORT),
      @QueryParam(name = "projectManagementOfficeRanchTypeCode", type = ParamType.SHORT),
      @QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, optional = true)})
  @OutputQueryParams(
      {@QueryParam(name = "projectManagementOfficeExperienceLevelCode", type = ParamType.SHORT),
          @QueryParam(name = "shortExperienceLevelDescription", type = ParamType.STRING),
          @QueryParam(name = "experienceLevelDescription", type = ParamType.STRING)})
  @ColMap(
      {@Mapping(name = "projectManagementOfficeExperienceLevelCode", column = "PMO_EXPR_LVL_CD"),
          @Mapping(name = "shortExperienceLevelDescription", column = "S_EXPR_LVL_DESC"),
          @Mapping(name = "experienceLevelDescription", column = "EXPR_LVL_DESC")})
  @QueryDescription(" This selector is used to read the nls project management office ranch type information")
  @QuerySQL("SELECT_N_PMO_EXPR_LVL_SQL")
  public void readNlsProjectManagementOfficeExperienceLevelByInputList(DAOConnection daoConn,
      QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
      throws QueryException {
    ResultsStream resultsStream = null;
    ResultSet rs = null;
    PreparedStatement ps = null;
    StringBuilder query = new StringBuilder(SELECT_N_PMO_EXPR_LVL_SQL);
    // JDBC parameter indexes start at 1, and count advances after each bind, so the vendor value
    // lands on index 3 when it is present.
    int count = 1;

    try {
      outputDebugDetails(daoConn, inputs);
      NVStream properties = inputs.getNVStream();

      if (properties.containsName("projectManagementOfficeVendorCode")) {
        query.append(" AND A.PMO_VNDR_CD = ? ");
      }

      // Example: with a vendor code the query ends "AND A.PMO_VNDR_CD = ?  ) ORDER BY
      // B.EXPR_LVL_DESC" and has three placeholders; without one, it has two.
      query.append(" ) ORDER BY B.EXPR_LVL_DESC ");
      ps = conn.prepareStatement(query.toString());
      ps.setShort(count++, properties.getShort("projectManagementOfficeRequiredSkillCode"));
      ps.setShort(count++, properties.getShort("projectManagementOfficeRanchTypeCode"));

      if (properties.containsName("projectManagementOfficeVendorCode")) {
        ps.setShort(count++, properties.getShort("projectManagementOfficeVendorCode"));
      }

      rs = ps.executeQuery();
      resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
      queryHandler.handleResults(resultsStream, this, inputs);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      closeAll(rs, ps, resultsStream);
    }

  }
}
