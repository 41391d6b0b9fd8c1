/*
 * Rewrites the language-specific display code and the short and long descriptions of one
 * application role, and records who made the change and when. updateResults reads the values from
 * the name-value stream, runs checkPropertyIsNull on each string and binds the values at fixed
 * placeholder indices. It then runs the update and passes the affected row count to the query
 * handler. If nothing matches, it throws an UpdateException. The statement is closed in finally.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UpdateNlsApplicationRole extends AnnotatedQuery {

  // UPDATE_SQL
  private static final String UPDATE_N_APPL_ROLE_SQL =
      "UPDATE N_APPL_ROLE " +
      "SET LAST_UPD_SYSUSR_ID = ?," +
      "     LAST_UPD_TS = CURRENT_TIMESTAMP," +
      "     D_ROLE_CD = ?," +
      "     S_ROLE_DESC = ?," +
      "     ROLE_DESC = ? " +
      "WHERE APPL_ROLE_CD = ? AND LANG_CD = ?";
 
  /**
   * The inputs are declared by name and type only, so the QueryParam defaults decide whether each
   * one is optional and whether it allows null.
   */
  @QuerySelector(name = "updateNlsApplicationRole",
                 operation = QueryMethod.updateObject)
  @InputQueryParams(
                    {
                     @QueryParam(name = "applicationRoleCode",
                                 type = ParamType.SHORT),
                     @QueryParam(name = "languageCode",
                                 type = ParamType.STRING),
                     @QueryParam(name = "displayRoleCode",
                                 type = ParamType.STRING),
                     @QueryParam(name = "shortRoleDescription",
                                 type = ParamType.STRING),
                     @QueryParam(name = "roleDescription",
                                 type = ParamType.STRING)
                    }
                   )
  public void updateResults(DAOConnection daoConn, QueryHandler queryHandler,
                            Connection conn, Inputs inputs,
                            ColumnMap outputColumnMap)
                     throws QueryException {
    PreparedStatement ps = null;
    try {
      outputDebugDetails(daoConn, inputs);

      NVStream properties = inputs.getNVStream();
      inputs.getSelector().getQualifiers();

    ps = conn.prepareStatement(UPDATE_N_APPL_ROLE_SQL);

    // Indices are fixed: 1 is the updater, 2 to 4 are the new text values and 5 and 6 are the role
    // code and language keys of the WHERE clause. Each string is read twice, once to check it and
    // once to bind it.
    ps.setString(1, getLastUpdateUserID());
    checkPropertyIsNull("displayRoleCode", properties.getString("displayRoleCode"));
    ps.setString(2, properties.getString("displayRoleCode"));
    checkPropertyIsNull("shortRoleDescription", properties.getString("shortRoleDescription"));
    ps.setString(3, properties.getString("shortRoleDescription"));
    checkPropertyIsNull("roleDescription", properties.getString("roleDescription"));
    ps.setString(4, properties.getString("roleDescription"));
    // The role code is not checked for null. A null Short would fail when unboxed with a
    // NullPointerException.
    ps.setShort(5, properties.getShort("applicationRoleCode"));
    checkPropertyIsNull("languageCode", properties.getString("languageCode"));
    ps.setString(6, properties.getString("languageCode"));
    
    int rows = ps.executeUpdate();
    // Zero rows means this role has no translation in this language, and the exception prevents
    // updateComplete from being called.
    if (rows == 0) { throw new UpdateException("No Rows Found"); }
    
    queryHandler.updateComplete(null, true, rows, this, inputs);
    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // ps may be null if the failure happened before the statement was prepared.
      closeAll(null, ps, null);
    }
  }

}
