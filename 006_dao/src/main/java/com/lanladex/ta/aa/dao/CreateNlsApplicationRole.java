package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * CreateNlsApplicationRole does an insert into the database. Create a new national language support
 * application role description.
 * The properties of the provided object used to set the values for the insert are:
 * <ul>
 *   <li><b>applicationRoleCode</b> - the role that a user has with an application.; <i>for
 *       input</i>; <i>required;</i></li>
 *   <li><b>languageCode</b> - the iso-639-1 language codes per iso 639-1 american national
 *       standard.; <i>for input</i>; <i>required;</i></li>
 *   <li><b>displayRoleCode</b> - the display code of an application role.; <i>for input</i>;
 *       <i>required;</i></li>
 *   <li><b>shortRoleDescription</b> - the abbreviated description of an application role.; <i>for
 *       input</i>; <i>required;</i></li>
 *   <li><b>roleDescription</b> - the description of an application role.; <i>for input</i>;
 *       <i>required;</i></li>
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
public class CreateNlsApplicationRole extends AnnotatedQuery {

  /**
   * Seven columns but six placeholders, because LAST_UPD_TS is CURRENT_TIMESTAMP. From D_ROLE_CD
   * on, each parameter index is one less than its column position, so D_ROLE_CD binds at 4 and
   * ROLE_DESC at 6.
   */
  private static final String INSERT_N_APPL_ROLE_SQL
      = "INSERT INTO N_APPL_ROLE ( "
      + "APPL_ROLE_CD,   LANG_CD,   LAST_UPD_SYSUSR_ID,   LAST_UPD_TS,   D_ROLE_CD,   S_ROLE_DESC,   ROLE_DESC "
      + ") VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ?, ?, ? )";


  /**
   * The selector name is the key this query is looked up by; the parameters are listed in insert
   * column order.
   */
  @QuerySelector(name = "createNlsApplicationRole", operation = QueryMethod.insertObject)
  @InputQueryParams(
      {
          @QueryParam(name = "applicationRoleCode", type = ParamType.SHORT),
          @QueryParam(name = "languageCode", type = ParamType.STRING),
          @QueryParam(name = "displayRoleCode", type = ParamType.STRING),
          @QueryParam(name = "shortRoleDescription", type = ParamType.STRING),
          @QueryParam(name = "roleDescription", type = ParamType.STRING)
      }
  )
  @SuppressWarnings("squid:S2095")
  public void createResults(final DAOConnection daoConn, final QueryHandler queryHandler,
      final Connection conn, final Inputs inputs, final ColumnMap outputColumnMap)
      throws QueryException {


    // The statement is closed through closeAll in the finally block rather than by
    // try-with-resources.
    PreparedStatement ps = null;

    try {
      outputDebugDetails(daoConn, inputs);

      // inputs > NVStream
      final NVStream properties = inputs.getNVStream();
      // inputs > Selector > Qualifiers
      inputs.getSelector().getQualifiers();

      ps = conn.prepareStatement(INSERT_N_APPL_ROLE_SQL);

      // Unboxing the Short means the role code must be non-null when it is bound.
      ps.setShort(1, properties.getShort("applicationRoleCode"));

      final String languageCode = properties.getString("languageCode");
      // Each string is checked for null before it is bound, so a missing value stops the insert
      // before executeUpdate runs.
      checkPropertyIsNull("languageCode", languageCode);
      ps.setString(2, properties.getString("languageCode"));

      // Use of the Getter for the Last Update User ID
      ps.setString(3, getLastUpdateUserID());

      final String displayRoleCode = properties.getString("displayRoleCode");
      checkPropertyIsNull("displayRoleCode", displayRoleCode);
      ps.setString(4, properties.getString("displayRoleCode"));

      final String shortRoleDescription = properties.getString("shortRoleDescription");
      checkPropertyIsNull("shortRoleDescription", shortRoleDescription);
      ps.setString(5, properties.getString("shortRoleDescription"));

      final String roleDescription = properties.getString("roleDescription");
      checkPropertyIsNull("roleDescription", roleDescription);
      ps.setString(6, properties.getString("roleDescription"));

      // The row count is passed on to insertComplete together with this query and the original
      // inputs.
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
}
