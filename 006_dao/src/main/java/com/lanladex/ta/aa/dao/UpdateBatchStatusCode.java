/*
 * Touches one batch status code row, chosen by the batchStatusCode input, by setting its
 * last-update user id and timestamp; no other column changes. updateResults binds the user id from
 * getLastUpdateUserID and the code, then runs the update. It fails with UpdateException when no
 * row matches, and otherwise reports the row count to the query handler.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UpdateBatchStatusCode extends AnnotatedQuery {
  
  /**
   * Only the user id and the key are placeholders; LAST_UPD_TS comes from the database clock.
   */
  private static final String SQL_TEXT =
               "UPDATE BTH_STAT_CD SET LAST_UPD_SYSUSR_ID = ? "
              + "\t,LAST_UPD_TS = CURRENT_TIMESTAMP "
              + "WHERE BTH_STAT_CD = ?  ";

  @QuerySelector(name = "updateBatchStatusCode", operation = QueryMethod.updateObject)
  @InputQueryParams({
      @QueryParam(name="batchStatusCode", type=ParamType.SHORT, allowsNull=false, optional=false)
  })
  public void updateResults(DAOConnection daoConn, QueryHandler queryHandler,
                              Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
    
    PreparedStatement ps = null;
    int count = 1;

    try {
      outputDebugDetails(daoConn,inputs);
      
      NVStream properties = inputs.getNVStream();
      inputs.getSelector().getQualifiers();

      Short batchStatusCode = properties.getShort("batchStatusCode");

      ps = conn.prepareStatement(SQL_TEXT);
      // Placeholder 1 is the last-update user and placeholder 2 the WHERE key, matching the order
      // in SQL_TEXT.
      ps.setString(count++, getLastUpdateUserID());
      ps.setShort(count++, batchStatusCode);

      final int rows = ps.executeUpdate();
      if (rows == 0) {
        throw new UpdateException("No Rows Found");
      } else {
	      queryHandler.updateComplete(null, true, rows, this, inputs);
      }

    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // The statement is closed on both success and failure; the connection belongs to the caller.
      closeAll(null, ps, null);
    }
  }

  private static void stringValidate(String businessName, int length, String stringValue) throws PropertyNotFoundException, ValidationException {
    if (stringValue!=null) {
      if (stringValue.length()>length) {
        throw new ValidationException("text \""+stringValue+"\" longer than allowed length of "+length, businessName);
      }
    }
  }
}
