/*
 * Deletes, updates and inserts rows of USER_PREF_VAL, where each row is keyed by preference
 * category code, user id and preference value. Three selector methods do the work, and their
 * annotations name them, declare their input parameters and name their SQL constant. Each method
 * reads its inputs from the NVStream, checks string lengths and nulls, and binds values in the
 * order the statement's placeholders expect. It then runs one executeUpdate and reports the row
 * count to the QueryHandler. Update and insert also stamp the row with getLastUpdateUserID() and
 * CURRENT_TIMESTAMP, and each method closes its statement in a finally block.
 */
package com.lanladex.ta.aa.dao.crude.pr3;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;

public class UserPreferenceValue extends AnnotatedQuery {
    /**
     * Placeholders bind in this order: category code, user id, preference value. deleteResults
     * sets them with a running index that must follow the same order.
     */
    private final static String DELETE_SQL_TEXT =
        "DELETE FROM USER_PREF_VAL WHERE " +
        "PREF_CTGRY_CD = ?  " +
        "\tAND USER_ID = ?  " +
        "\tAND PREF_VAL = ?  ";


    @QuerySelector(name = "deleteUserPreferenceValue",
        operation = QueryMethod.deleteObject)
    @InputQueryParams(
    		{ @QueryParam(name = "preferenceCategoryCode", type = ParamType.INT, allowsNull = false, optional = false),
          @QueryParam(name = "userId", type = ParamType.STRING, allowsNull = false, optional = false),
          @QueryParam(name = "preferenceValue", type = ParamType.STRING, allowsNull = false, optional = false) 
        })
    @QuerySQL("DELETE_SQL_TEXT")
    @SuppressWarnings("unchecked")
    public void deleteResults(DAOConnection daoConn, QueryHandler queryHandler,
        Connection conn, Inputs inputs, ColumnMap outputColumnMap)
        throws QueryException {
        PreparedStatement ps = null;
        Integer preferenceCategoryCode;
        String userId;
        String preferenceValue;

        // count is the next JDBC parameter index; it starts at 1 and moves on after each bind.
        int count = 1;
        int rows = 0;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();

            inputs.getSelector().getQualifiers();

            // get the parameters for qualifiers and assign to variables
            // get and validate the parameters
            preferenceCategoryCode = (Integer) properties.getInt(
                    "preferenceCategoryCode");

            userId = properties.getString("userId");

            // stringValidate lets null through, so the null check on the next call is what rejects
            // a missing userId. 150 and 100 are the longest lengths accepted for the two strings.
            stringValidate("userId", 150, userId);
            checkPropertyIsNull("userId", userId);

            preferenceValue = properties.getString("preferenceValue");

            stringValidate("preferenceValue", 100, preferenceValue);
            checkPropertyIsNull("preferenceValue", preferenceValue);

            ps = conn.prepareStatement(DELETE_SQL_TEXT);

            ps.setInt(count++, preferenceCategoryCode);
            ps.setString(count++, userId);
            ps.setString(count++, preferenceValue);

            // executeUpdate returns the number of rows removed, which is zero when no row matches.
            rows = ps.executeUpdate();

            queryHandler.deleteComplete(null, true, rows, this, inputs);
        } catch (SQLException sqle) {
            // SQL failures are rethrown as QueryException, keeping the original exception as the
            // cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(null, ps, null);
        }
    }

    /**
     * Changes only the display sequence number of the row matching all three keys; the key columns
     * themselves are not changed. A call that supplies no column to change is rejected before any
     * statement is prepared.
     */
    @QuerySelector(name = "updateUserPreferenceValue",
        operation = QueryMethod.updateObject)
    @InputQueryParams(
	{ @QueryParam(name = "preferenceCategoryCode", type = ParamType.INT, allowsNull = false, optional = false),
          @QueryParam(name = "userId", type = ParamType.STRING, allowsNull = false, optional = false),
          @QueryParam(name = "preferenceValue", type = ParamType.STRING, allowsNull = false, optional = false),
          @QueryParam(name = "displaySequenceNumber", type = ParamType.SHORT, allowsNull = true, optional = true) })
    @QuerySQL("UPDATE_SQL_TEXT")
    @SuppressWarnings("unchecked")
    public void updateResults(DAOConnection daoConn, QueryHandler queryHandler,
            Connection conn, Inputs inputs, ColumnMap outputColumnMap)
            throws QueryException {
            PreparedStatement ps = null;
            String setStatements = "";
            boolean hasInput = false;
            Integer preferenceCategoryCode;
            String userId;
            String preferenceValue;
            Short displaySequenceNumber = null;

            int count = 1;
            int rows = 0;

            try {
                outputDebugDetails(daoConn, inputs);
                NVStream properties = inputs.getNVStream();

                inputs.getSelector().getQualifiers();

                // Set Input Parameters
                if (properties.containsName("displaySequenceNumber")) {
                    displaySequenceNumber = (Short) properties.getObject(
                            "displaySequenceNumber");
                    setStatements += " ,DSPL_SEQ_NBR = ? ";
                    hasInput = true;
                }

                // get the parameters for qualifiers and assign to variables
                // get and validate the parameters
                preferenceCategoryCode = (Integer) properties.getInt(
                        "preferenceCategoryCode");

                userId = properties.getString("userId");

                stringValidate("userId", 150, userId);
                checkPropertyIsNull("userId", userId);

                preferenceValue = properties.getString("preferenceValue");

                stringValidate("preferenceValue", 100, preferenceValue);
                checkPropertyIsNull("preferenceValue", preferenceValue);

                // Without this check an empty setStatements would reach substring(2) and throw
                // StringIndexOutOfBoundsException.
                if (!hasInput) {
                    throw new QueryException("No update columns specified");
                }

                // Drops the leading space and comma of the first fragment: " ,DSPL_SEQ_NBR = ? "
                // becomes " DSPL_SEQ_NBR = ? ". MessageFormat then puts that text in place of {0},
                // so the SET list starts without a comma.
                setStatements = " " + setStatements.substring(2);

                ps = conn.prepareStatement(MessageFormat.format(UPDATE_SQL_TEXT,
                            setStatements));

                // Set SQL Paramaters
                if (properties.containsName("displaySequenceNumber")) {
                    setValueOrNull(ps, count++, displaySequenceNumber,
                        Types.SMALLINT);
                }

                ps.setString(count++, getLastUpdateUserID());
                ps.setInt(count++, preferenceCategoryCode);
                ps.setString(count++, userId);
                ps.setString(count++, preferenceValue);

                rows = ps.executeUpdate();

                // Unlike delete, an update that matches no row fails. The exception is thrown
                // outside the SQLException catch, so it propagates unchanged once finally has
                // closed the statement.
                if (rows == 0) {
                    throw new UpdateException("No Rows Found");
                }

                queryHandler.updateComplete(null, true, rows, this, inputs);
            } catch (SQLException sqle) {
                throw new QueryException(sqle.getMessage(), sqle);
            } finally {
                closeAll(null, ps, null);
            }
        }


    /**
     * Inserts one row. displaySequenceNumber must be supplied but may be null, and the database
     * sets LAST_UPD_TS itself.
     */
    @QuerySelector(name = "createUserPreferenceValue",
        operation = QueryMethod.insertObject)
    @InputQueryParams(
	{ @QueryParam(name = "preferenceCategoryCode", type = ParamType.INT, allowsNull = false, optional = false), 
          @QueryParam(name = "userId", type = ParamType.STRING, allowsNull = false, optional = false),
          @QueryParam(name = "preferenceValue", type = ParamType.STRING, allowsNull = false, optional = false),
          @QueryParam(name = "displaySequenceNumber", type = ParamType.SHORT, allowsNull = true, optional = false) })
    @QuerySQL("CREATE_SQL_TEXT")
    @SuppressWarnings("unchecked")
    public void createResults(DAOConnection daoConn, QueryHandler queryHandler,
        Connection conn, Inputs inputs, ColumnMap outputColumnMap)
        throws QueryException {
        PreparedStatement ps = null;
        Integer preferenceCategoryCode;
        String userId;
        String preferenceValue;
        Short displaySequenceNumber;

        int count = 1;
        int rows = 0;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();

            inputs.getSelector().getQualifiers();

            // get the parameters for qualifiers and assign to variables
            // get and validate the parameters
            preferenceCategoryCode = (Integer) properties.getInt(
                    "preferenceCategoryCode");

            userId = properties.getString("userId");

            stringValidate("userId", 150, userId);
            checkPropertyIsNull("userId", userId);

            preferenceValue = properties.getString("preferenceValue");

            stringValidate("preferenceValue", 100, preferenceValue);
            checkPropertyIsNull("preferenceValue", preferenceValue);

            // The value is later bound through setValueOrNull with SMALLINT, so a null display
            // sequence number can be written.
            displaySequenceNumber = (Short) properties.getObject(
                    "displaySequenceNumber");

            ps = conn.prepareStatement(CREATE_SQL_TEXT);

            // Five binds fill the five placeholders in column order: the keys at 1 to 3 and the
            // update user at 4. The CURRENT_TIMESTAMP column has no placeholder, so DSPL_SEQ_NBR
            // follows at 5.
            ps.setInt(count++, preferenceCategoryCode);
            ps.setString(count++, userId);
            ps.setString(count++, preferenceValue);
            ps.setString(count++, getLastUpdateUserID());
            setValueOrNull(ps, count++, displaySequenceNumber, Types.SMALLINT);

            rows = ps.executeUpdate();

            queryHandler.insertComplete(null, true, rows, this, inputs);
        } catch (SQLException sqle) {
            // Vendor error code -803 is raised as InsertException; every other SQL failure becomes
            // a plain QueryException.
            if (sqle.getErrorCode() == -803) {
                throw new InsertException(sqle.getMessage(), sqle);
            } else {
                throw new QueryException(sqle.getMessage(), sqle);
            }
        } finally {
            closeAll(null, ps, null);
        }
    }

    /**
     * These statics are compile-time constants, so declaring them after the methods that use them
     * changes nothing.
     */
    private final static String CREATE_SQL_TEXT =
        "INSERT INTO USER_PREF_VAL" + " \t( PREF_CTGRY_CD" +
        " \t,USER_ID" + " \t,PREF_VAL" + " \t,LAST_UPD_SYSUSR_ID" +
        " \t,LAST_UPD_TS" + " \t,DSPL_SEQ_NBR ) VALUES ( ?, ?, ?, ?, CURRENT_TIMESTAMP, ? ) ";

    /**
     * MessageFormat replaces {0} with the SET fragments built in updateResults. The fixed
     * placeholders after it take the update user and then the three keys. MessageFormat treats
     * single quotes as quoting, so a quoted SQL literal added to this text would not reach the
     * database as written.
     */
    private final static String UPDATE_SQL_TEXT =
        "UPDATE USER_PREF_VAL SET" + " {0} " + " \t,LAST_UPD_SYSUSR_ID = ?" +
        " \t,LAST_UPD_TS = CURRENT_TIMESTAMP" + " WHERE PREF_CTGRY_CD = ?  " +
        "\tAND USER_ID = ?  " + "\tAND PREF_VAL = ? ";

    /**
     * Rejects a string value that is longer than the allowed length.
     */
    private static void stringValidate(String businessName, int length,
        String stringValue) throws ValidationException {
        // Null passes this check. Length counts UTF-16 characters, so with a limit of 100 a
        // 101-character value is rejected and one of exactly 100 is accepted.
        if ((stringValue != null) && (stringValue.length() > length)) {
            throw new ValidationException("text \"" + stringValue +
                "\" longer than allowed length of " + length, businessName);
        }
    }
}
