package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * CreateMerchandiseClassUserRelationship does an insert into the database. Creates a new assignment
 * of a user to a merchandise class.
 * The properties of the provided object used to set the values for the insert are:
 * <ul>
 *   <li><b>merchandiseDepartmentNumber</b> - the unique number for the merchandise department of a
 *       class.; <i>for input</i>; <i>required;</i></li>
 *   <li><b>merchandiseClassNumber</b> - the unique number for the merchandise (Class) of a
 *       department.; <i>for input</i>; <i>required;</i></li>
 *   <li><b>applicationUserId</b> - the ID of an application user.; <i>for input</i>; <i>required;
 *       max length of 150.;</i></li>
 *   <li><b>applicationRoleCode</b> - the role that a user has with an application.; <i>for
 *       input</i>; <i>required;</i></li>
 * </ul>
 * The following need to be provided according to the QuerySelector options:
 * <table class="optionsTable">
 *   <tr class="th">
 *     <td>QuerySelector Option</td>
 *     <td>Description</td>
 *   </tr>
 *   <tr>
 *     <td><b>name</b></td>
 *     <td><i>(will be provided by the DAO Query Factory)</i></td>
 *   </tr>
 *   <tr>
 *     <td><b>operation</b></td>
 *     <td><i>(will be provided by the DAO Query Factory)</i></td>
 *   </tr>
 * </table>
 *
 * @see java.sql.PreparedStatement#executeUpdate()
 */
public class CreateMerchandiseClassUserRelationship extends AnnotatedQuery {

  /**
   * Placeholders bind in this order: department, class, user ID, last-update user, role.
   * LAST_UPD_TS takes CURRENT_TIMESTAMP from the database, so six columns need only five
   * placeholders and the role code binds at index 5.
   */
  private static final String SQL_TEXT
      = "INSERT INTO MER_CLASS_USER_REL ( "
      + "\t MER_DEPT_NBR "
      + "\t,MER_CLASS_NBR "
      + "\t,APPL_USER_ID "
      + "\t,LAST_UPD_SYSUSR_ID "
      + "\t,LAST_UPD_TS "
      + "\t,APPL_ROLE_CD ) VALUES ( ?, ?, ?, ?, CURRENT_TIMESTAMP, ? ) ";


  /**
   * The selector name is the key this query is looked up by; all four parameters are declared
   * non-null and required.
   */
  @QuerySelector(name = "createMerchandiseClassUserRelationship", operation = QueryMethod.insertObject)
  @InputQueryParams(
      {
          @QueryParam(name = "merchandiseDepartmentNumber", type = ParamType.SHORT, allowsNull = false, optional = false)
          , @QueryParam(name = "merchandiseClassNumber", type = ParamType.SHORT, allowsNull = false,
          optional = false)
          ,
          @QueryParam(name = "applicationUserId", type = ParamType.STRING, allowsNull = false,
              optional = false)
          ,
          @QueryParam(name = "applicationRoleCode", type = ParamType.SHORT, allowsNull = false, optional = false)
      }
  )
  public void createResults(final DAOConnection daoConn, final QueryHandler queryHandler,
      final Connection conn, final Inputs inputs, final ColumnMap outputColumnMap)
      throws QueryException {

    PreparedStatement ps = null;
    // JDBC parameter indices start at 1. Each set call below post-increments this, so the calls
    // must stay in the same order as the placeholders in SQL_TEXT.
    int count = 1;
    try {
      outputDebugDetails(daoConn, inputs);

      final NVStream properties = inputs.getNVStream();
      inputs.getSelector().getQualifiers();

        final Short merchandiseDepartmentNumber = properties.getShort("merchandiseDepartmentNumber");
        final Short merchandiseClassNumber = properties.getShort("merchandiseClassNumber");
        final String applicationUserId = properties.getString("applicationUserId");
        // Length is checked before the null check, so a null passes this step and is rejected by
        // the next one. 150 characters passes, 151 throws ValidationException.
        stringValidate("applicationUserId", 150, applicationUserId);
        checkPropertyIsNull("applicationUserId", applicationUserId);
        final Short applicationRoleCode = properties.getShort("applicationRoleCode");

      ps = conn.prepareStatement(SQL_TEXT);

      // Unboxing the Short means this value must be non-null by the time it is bound.
      ps.setShort(count++, merchandiseDepartmentNumber);

      ps.setShort(count++, merchandiseClassNumber);

      ps.setString(count++, applicationUserId);

      // The last-update user comes from the query object, not from the inputs.
      ps.setString(count++, getLastUpdateUserID());

      ps.setShort(count++, applicationRoleCode);

      final int rowsAdded = ps.executeUpdate();

      queryHandler.insertComplete(null, true, rowsAdded, this, inputs);

    } catch (final SQLException sqle) {
      // -803: duplicate key on insert
      if (sqle.getErrorCode() == -803) {
        // Lets callers tell an existing row apart from other failures; any other SQL error becomes
        // a QueryException.
        throw new InsertException(sqle.getMessage(), sqle);
      } else {
        throw new QueryException(sqle.getMessage(), sqle);
      }
    } finally {
      // Runs on success and on every failure, including one thrown before the statement is
      // prepared.
      closeAll(null, ps, null);
    }
  }

  /**
   * Null passes here. Only a string longer than length is rejected, and the message carries both
   * the value and the limit.
   */
  private static void stringValidate(final String businessName, final int length, final String stringValue)
      throws PropertyNotFoundException, ValidationException {
    if (stringValue != null && stringValue.length() > length) {
      throw new ValidationException("text \"" + stringValue + "\" longer than allowed length of " + length,
          businessName);
    }
  }


}
