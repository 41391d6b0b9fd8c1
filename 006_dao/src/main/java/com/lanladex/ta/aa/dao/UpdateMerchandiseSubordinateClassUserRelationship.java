/*
 * Changes the application role code on one user's link to a merchandise department, class and
 * subordinate class, and records who made the change and when. updateResults reads five inputs
 * from the name-value stream and checks the user id's length and nullness. It binds six values
 * into SQL_TEXT in placeholder order and runs the update. A result of zero rows raises an
 * UpdateException, and any other count is passed to the query handler's updateComplete. The
 * prepared statement is closed in the finally block on every path.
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

public class UpdateMerchandiseSubordinateClassUserRelationship extends AnnotatedQuery {
  /**
   * Rows are keyed by department, class, subordinate class and user id. Only LAST_UPD_TS is set by
   * the database, through CURRENT_TIMESTAMP. The tabs and trailing spaces are only whitespace.
   */
  private static final String SQL_TEXT = "UPDATE MER_SC_USER_REL " +
      "SET LAST_UPD_SYSUSR_ID = ? \t" +
      ",LAST_UPD_TS = CURRENT_TIMESTAMP \t" +
      ",APPL_ROLE_CD = ? " +
      "WHERE MER_DEPT_NBR = ? " +
      " \tAND MER_CLASS_NBR = ? " +
      " \tAND MER_SUB_CLASS_NBR = ? " +
      " \tAND APPL_USER_ID = ? " +
      " ";
 
  /**
   * Declares five required, non-null inputs under this selector name for the updateObject
   * operation. The four numeric values are typed SHORT and the user id is typed STRING.
   */
  @QuerySelector(name = "updateMerchandiseSubordinateClassUserRelationship",
                 operation = QueryMethod.updateObject)
  @InputQueryParams(
                    {
                     @QueryParam(name = "merchandiseDepartmentNumber",
                                 optional = false,
                                 type = ParamType.SHORT,
                                 allowsNull = false),
                     @QueryParam(name = "merchandiseClassNumber",
                                 optional = false,
                                 type = ParamType.SHORT,
                                 allowsNull = false),
                     @QueryParam(name = "merchandiseSubordinateClassNumber",
                             optional = false,
                             type = ParamType.SHORT,
                             allowsNull = false),
                     @QueryParam(name = "applicationUserId",
                                 optional = false,
                                 type = ParamType.STRING,
                                 allowsNull = false),
                     @QueryParam(name = "applicationRoleCode",
                                 optional = false,
                                 type = ParamType.SHORT,
                                 allowsNull = false)
                    }
                   )
  public void updateResults(DAOConnection daoConn, QueryHandler queryHandler,
                            Connection conn, Inputs inputs,
                            ColumnMap outputColumnMap)
                     throws QueryException {
    PreparedStatement ps = null;
    // JDBC placeholders are numbered from 1. The counter is advanced after each bind, so the six
    // binds below use indices 1 through 6.
    int count = 1;
    try {
      outputDebugDetails(daoConn, inputs);

      NVStream properties = inputs.getNVStream();
      inputs.getSelector().getQualifiers();

      // input variables
      Short merchandiseDepartmentNumber = properties.getShort("merchandiseDepartmentNumber");
      Short merchandiseClassNumber = properties.getShort("merchandiseClassNumber");
      Short merchandiseSubordinateClassNumber = properties.getShort("merchandiseSubordinateClassNumber");
      String applicationUserId = properties.getString("applicationUserId");
      // A 150-character limit applies. Because a null value passes this length check, it is
      // checkPropertyIsNull that rejects a missing id.
      stringValidate("applicationUserId",150,applicationUserId);
      checkPropertyIsNull("applicationUserId",applicationUserId);
      Short applicationRoleCode = properties.getShort("applicationRoleCode");

      ps = conn.prepareStatement(SQL_TEXT);

      // The binds must follow the SQL text: updater id, new role code, then department, class,
      // subordinate class and user id. Reordering these lines would update the wrong column or
      // match on the wrong key. Unboxing a null Short here would throw a NullPointerException,
      // which the catch below does not handle.
      ps.setString(count++, getLastUpdateUserID());
      ps.setShort(count++, applicationRoleCode);
      ps.setShort(count++, merchandiseDepartmentNumber);
      ps.setShort(count++, merchandiseClassNumber);
      ps.setShort(count++, merchandiseSubordinateClassNumber);
      ps.setString(count++, applicationUserId);
      int rows = ps.executeUpdate();
      // executeUpdate returns how many rows changed. Zero means no link matches all four keys, and
      // the exception skips updateComplete.
      if (rows == 0) { throw new UpdateException("No Rows Found"); }
      
      queryHandler.updateComplete(null, true, rows, this, inputs);
    } catch (SQLException sqle) {
      // Only SQLException is converted, and the driver's message and cause are kept in the
      // QueryException.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // ps is null if the exception came before or during prepareStatement.
      closeAll(null, ps, null);
    }
  }

  /**
   * Throws a ValidationException carrying the field name when stringValue has more than length
   * characters. For example, 151 characters against a limit of 150 fails. Null input passes.
   */
  private static void stringValidate(String businessName, int length, String stringValue) throws PropertyNotFoundException, ValidationException 
  {
    if (stringValue != null && stringValue.length() > length)
    {
        throw new ValidationException("text \"" + stringValue + "\" longer than allowed length of " + length,businessName);
    } 
  }

}
