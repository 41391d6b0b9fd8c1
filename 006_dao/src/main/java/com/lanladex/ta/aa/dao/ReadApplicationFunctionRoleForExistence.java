/*
 * Tells whether an APPL_FUNC_ROLE row exists with a given role code, function ID and action type.
 * The three shorts are read from the input stream and bound in order to the three placeholders,
 * and the query is run. The handler is then given a single Boolean, true when at least one row
 * comes back.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This query checks whether a given ApplicationFunctionRole exists
 */
public class ReadApplicationFunctionRoleForExistence extends AnnotatedQuery {

  /**
   * The selected 'Y' is never read; only whether any row is returned matters.
   */
  private static final String EXISTENCE_APPL_FUNC_ROLE_SQL =
      "SELECT 'Y' EXISTS FROM APPL_FUNC_ROLE " + "WHERE APPL_ROLE_CD = ? "
          + "AND APPL_FUNC_ID = ? " + "AND APPL_ACTN_TYP_CD = ? " + "WITH UR";

  @QuerySelector(name = "readApplicationFunctionRoleForExistence", operation = QueryMethod.getObject)
  @InputQueryParams({
      @QueryParam(name = "applicationRoleCode", type = ParamType.SHORT),
      @QueryParam(name = "applicationFunctionId", type = ParamType.SHORT),
      @QueryParam(name = "applicationActionTypeCode", type = ParamType.SHORT)})
  @OutputTarget(@QueryParam(name = "existence", type = ParamType.BOOLEAN))
  @UsesTarget
  public void resultsExist(final DAOConnection daoConn, final QueryHandler queryHandler,
      final Connection conn, final Inputs inputs, final ColumnMap outputColumnMap)
      throws QueryException {


    ResultSet rs = null;
    PreparedStatement ps = null;

    try {
      outputDebugDetails(daoConn, inputs);

      // getCall input values and bind them to the sql statement if they're needed.
      final NVStream properties = inputs.getNVStream();

      ps =
          conn.prepareStatement(ReadApplicationFunctionRoleForExistence.EXISTENCE_APPL_FUNC_ROLE_SQL);
      // Values are bound in placeholder order: role code at 1, function ID at 2 and action type at
      // 3.
      ps.setShort(1, properties.getShort("applicationRoleCode"));
      ps.setShort(2, properties.getShort("applicationFunctionId"));
      ps.setShort(3, properties.getShort("applicationActionTypeCode"));

      // This stays false on an empty result set, so a missing combination reports false rather
      // than throwing.
      boolean exists = false;

      rs = ps.executeQuery();
      if(rs.next()) {
        exists = true;
      }

      // now allow the query handler to process the results
      queryHandler.handleObject(exists, this, inputs);

    } catch (final SQLException sqle) {
      // The SQLException is wrapped with its message and cause kept.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // No results stream is built here, so null is passed in its place.
      closeAll(rs, ps, null);
    }
  }

}
