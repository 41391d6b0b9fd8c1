/*
 * Changes the application role code, and records the last-update user and time, for one link
 * between a merchandise category and an application user. updateResults reads both key values and
 * enforces their maximum lengths and presence, then reads the optional role code. It binds the
 * update user, role code and the two-column key in SQL order. No matching row ends in an
 * UpdateException; otherwise the handler gets the row count.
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
import java.sql.Types;

public class UpdateMerchandiseClassCategoryUserRelationship extends AnnotatedQuery {
  
  /**
   * The key spans two columns, so a row is updated only when both the category id and the user id
   * match.
   */
  private static final String SQL_TEXT =
               "UPDATE MERC_CTG_USER_REL SET LAST_UPD_SYSUSR_ID = ? "
              + "\t,LAST_UPD_TS = CURRENT_TIMESTAMP "
              + "\t,APPL_ROLE_CD = ? "
              + "WHERE MERC_CTGRY_ID = ?  "
              + "\tAND APPL_USER_ID = ?  ";

  @QuerySelector(name = "updateMerchandiseClassCategoryUserRelationship", operation = QueryMethod.updateObject)
  @InputQueryParams({
      // Only applicationRoleCode allows null, and it is the one value read with getObject and
      // bound through setValueOrNull.
      @QueryParam(name="merchandiseClassCategoryId", type=ParamType.STRING, allowsNull=false, optional=false),
      @QueryParam(name="applicationUserId", type=ParamType.STRING, allowsNull=false, optional=false),
      @QueryParam(name="applicationRoleCode", type=ParamType.INT, allowsNull=true, optional=false)
  })
  public void updateResults(DAOConnection daoConn, QueryHandler queryHandler,
                              Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
    
    PreparedStatement ps = null;
    int count = 1;

    try {
      outputDebugDetails(daoConn,inputs);
      
      NVStream properties = inputs.getNVStream();
      inputs.getSelector().getQualifiers();

      String merchandiseClassCategoryId = properties.getString("merchandiseClassCategoryId");
      // A category id longer than four characters, such as a five-character one, fails here with a
      // ValidationException before any database work; null slips past this check and is caught by
      // checkPropertyIsNull.
      stringValidate("merchandiseClassCategoryId", 4, merchandiseClassCategoryId);
      checkPropertyIsNull("merchandiseClassCategoryId", merchandiseClassCategoryId);
      String applicationUserId = properties.getString("applicationUserId");
      stringValidate("applicationUserId", 150, applicationUserId);
      checkPropertyIsNull("applicationUserId", applicationUserId);
      Integer applicationRoleCode = (Integer) properties.getObject("applicationRoleCode");

      ps = conn.prepareStatement(SQL_TEXT);
      ps.setString(count++, getLastUpdateUserID());
      // The role code is bound with INTEGER as its JDBC type, since it may be null.
      setValueOrNull(ps,count++,applicationRoleCode,Types.INTEGER);
      // The key values come last to fill the two WHERE placeholders, at indexes 3 and 4.
      ps.setString(count++, merchandiseClassCategoryId);
      ps.setString(count++, applicationUserId);

      final int rows = ps.executeUpdate();
      if (rows == 0) {
        throw new UpdateException("No Rows Found");
      } else {
	      queryHandler.updateComplete(null, true, rows, this, inputs);
      }

    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      closeAll(null, ps, null);
    }
  }

  /**
   * Same length rule as the other update classes: null passes, and a longer string raises
   * ValidationException carrying the property name.
   */
  private static void stringValidate(String businessName, int length, String stringValue) throws PropertyNotFoundException, ValidationException {
    if (stringValue!=null) {
      if (stringValue.length()>length) {
        throw new ValidationException("text \""+stringValue+"\" longer than allowed length of "+length, businessName);
      }
    }
  }
}
