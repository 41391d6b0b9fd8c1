/*
 * Reads rows of APPL_FUNC_ROLE, optionally narrowed to one role code, and hands them to a query
 * handler as a stream. The SQL template keeps a {0} slot that is filled with an extra AND
 * condition only when the input stream carries applicationRoleCode, and the matching value is
 * bound afterwards, so placeholder and binding must stay paired. Rows come back sorted by role,
 * function and action type. The result set, statement and stream are passed to closeAll once the
 * handler returns.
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
 * This query returns a "list" or result set of ApplicationFunctionRole objects
 */
public class ReadApplicationFunctionRoleByInputList extends AnnotatedQuery {

  /**
   * WHERE 1=1 lets the optional clause in {0} always begin with AND. Because MessageFormat fills
   * {0}, any single quote or brace added to this text would be read as format syntax rather than
   * SQL. WITH UR asks DB2 for uncommitted-read isolation.
   */
  private static final String SELECT_APPL_FUNC_ROLE_SQL =
      "SELECT " + "APPL_ROLE_CD, " + "\tAPPL_FUNC_ID, " + "\tAPPL_ACTN_TYP_CD, "
          + "\tLAST_UPD_SYSUSR_ID, " + "\tLAST_UPD_TS " + "FROM APPL_FUNC_ROLE WHERE 1=1 "
          + "\t{0} " + "ORDER BY APPL_ROLE_CD, APPL_FUNC_ID, APPL_ACTN_TYP_CD " + "WITH UR";


  @QuerySelector(name = "readApplicationFunctionRoleByInputList", operation = QueryMethod.getResult)
  @InputQueryParams({@QueryParam(name = "applicationRoleCode", type = ParamType.SHORT)})
  @OutputQueryParams({
      @QueryParam(name = "applicationRoleCode", type = ParamType.SHORT),
      @QueryParam(name = "applicationFunctionId", type = ParamType.SHORT),
      @QueryParam(name = "applicationActionTypeCode", type = ParamType.SHORT),
      @QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
      @QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP)})
  @ColMap({
      @Mapping(name = "applicationRoleCode", column = "APPL_ROLE_CD"),
      @Mapping(name = "applicationFunctionId", column = "APPL_FUNC_ID"),
      @Mapping(name = "applicationActionTypeCode", column = "APPL_ACTN_TYP_CD"),
      @Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
      @Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS")})
  public void readResults(final DAOConnection daoConn, final QueryHandler queryHandler,
      final Connection conn, final Inputs inputs, final ColumnMap outputColumnMap)
      throws QueryException {

    // These start as null before the try, so the finally block can pass whichever objects were
    // never created.
    ResultsStream resultsStream = null;

    ResultSet rs = null;
    PreparedStatement ps = null;

    String whereClause = "";
    // JDBC parameter indexes start at 1, and count advances once per bound value.
    int count = 1;
    Short applicationRoleCode = null;

    try {
      outputDebugDetails(daoConn, inputs);
      // getCall input values and bind them to the sql statement if they're needed
      final NVStream properties = inputs.getNVStream();
      // You can do additional logic here with the qualifiers from the
      // selector if needed.
      inputs.getSelector().getQualifiers();
      // Example: applicationRoleCode 3 makes {0} become "AND APPL_ROLE_CD = ? " and binds 3 at
      // index 1. Without the name, {0} is empty and every row is returned.
      if (properties.containsName("applicationRoleCode")) {
        applicationRoleCode = properties.getShort("applicationRoleCode");
        whereClause += "AND APPL_ROLE_CD = ? ";
      }
      ps = conn
          .prepareStatement(MessageFormat.format(ReadApplicationFunctionRoleByInputList.SELECT_APPL_FUNC_ROLE_SQL, whereClause));
      if (applicationRoleCode != null) {
        ps.setShort(count++, applicationRoleCode);
      }
      rs = ps.executeQuery();
      // now allow the query handler to process the results
      resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
      queryHandler.handleResults(resultsStream, this, inputs);

    } catch (final SQLException sqle) {
      // Only SQLException is wrapped, keeping its message and cause; other exceptions propagate
      // unchanged.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // This runs after handleResults returns or throws, so the handler must do all its reading
      // from the stream inside that call.
      closeAll(rs, ps, resultsStream);
    }
  }
}
