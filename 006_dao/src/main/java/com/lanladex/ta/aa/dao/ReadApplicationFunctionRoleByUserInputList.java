/*
 * Lists function-role rows along with the users directly assigned to each role, by joining
 * APPL_FUNC_ROLE to APPL_USER_ROLE on role code. An optional applicationUserId input adds a
 * condition through the {0} slot of the template and is then bound to that placeholder; without
 * it, every role and user pairing is returned. The handler receives the rows as a stream ordered
 * by role, function and action type. closeAll receives the result set, statement and stream once
 * the handler is done or an error occurs.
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
import java.text.MessageFormat;

/**
 * This query returns a "list" or result set of ApplicationFunctionRole objects by applicationUserId
 */
public class ReadApplicationFunctionRoleByUserInputList extends AnnotatedQuery {

  /**
   * Each function-role row is returned once per user holding its role. For example, two users on
   * role 7 yield every role-7 function row twice, once per APPL_USER_ID. MessageFormat fills {0},
   * so quotes or braces added here would be taken as format syntax. WITH UR reads under
   * uncommitted-read isolation.
   */
  private static final String SELECT_APPL_FUNC_ROLE_SQL =
      "SELECT A.APPL_ROLE_CD " + "\t,A.APPL_FUNC_ID " + "\t,A.APPL_ACTN_TYP_CD "
          + "\t,A.LAST_UPD_SYSUSR_ID " + "\t,A.LAST_UPD_TS " + "\t,B.APPL_USER_ID "
          + "FROM APPL_FUNC_ROLE A " + ",APPL_USER_ROLE B " + "WHERE A. APPL_ROLE_CD = B.APPL_ROLE_CD "
          + "\t{0} " + "ORDER BY A.APPL_ROLE_CD, A.APPL_FUNC_ID, A.APPL_ACTN_TYP_CD " + "WITH UR";


  @QuerySelector(name = "readApplicationFunctionRoleByUserInputList", operation = QueryMethod.getResult)
  @InputQueryParams({@QueryParam(name = "applicationUserId", type = ParamType.STRING)})
  @OutputQueryParams({
      @QueryParam(name = "applicationRoleCode", type = ParamType.SHORT),
      @QueryParam(name = "applicationFunctionId", type = ParamType.SHORT),
      @QueryParam(name = "applicationActionTypeCode", type = ParamType.SHORT),
      @QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
      @QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
      @QueryParam(name = "applicationUserId", type = ParamType.STRING)})
  @ColMap({
      @Mapping(name = "applicationRoleCode", column = "APPL_ROLE_CD"),
      @Mapping(name = "applicationFunctionId", column = "APPL_FUNC_ID"),
      @Mapping(name = "applicationActionTypeCode", column = "APPL_ACTN_TYP_CD"),
      @Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
      @Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
      @Mapping(name = "applicationUserId", column = "APPL_USER_ID")})
  public void readResults(final DAOConnection daoConn, final QueryHandler queryHandler,
      final Connection conn, final Inputs inputs, final ColumnMap outputColumnMap)
      throws QueryException {

    ResultsStream resultsStream = null;

    ResultSet rs = null;
    PreparedStatement ps = null;

    String whereClause = "";
    // This starts at 1 because JDBC parameter indexes are 1-based.
    int count = 1;

    try {
      outputDebugDetails(daoConn, inputs);
      // getCall input values and bind them to the sql statement if they're needed
      final NVStream properties = inputs.getNVStream();
      // You can do additional logic here with the qualifiers from the
      // selector if needed.
      inputs.getSelector().getQualifiers();
      // Example: applicationUserId "ABC" turns {0} into " AND B.APPL_USER_ID = ? " and binds "ABC"
      // at index 1.
      if (properties.containsName("applicationUserId")) {
        checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
        whereClause += " AND B.APPL_USER_ID = ? ";
      }

      ps =
          conn.prepareStatement(MessageFormat.format(
              ReadApplicationFunctionRoleByUserInputList.SELECT_APPL_FUNC_ROLE_SQL, whereClause));

      // This is guarded by the same test as the clause above, so binding and placeholder appear
      // together.
      if (properties.containsName("applicationUserId")) {
        ps.setString(count++, properties.getString("applicationUserId"));
      }

      rs = ps.executeQuery();
      // now allow the query handler to process the results

      resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
      queryHandler.handleResults(resultsStream, this, inputs);

    } catch (final SQLException sqle) {
      // The SQLException is wrapped with its message and cause kept; other exceptions pass
      // through.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // This runs whether or not the handler threw, after it has finished with the stream.
      closeAll(rs, ps, resultsStream);
    }
  }

}
