/*
 * Writes detail rows into QC_TEST_RPT_DTL, keyed by report id, test type name and creating user,
 * either by inserting a new row or by overwriting matching ones. Both annotated methods take the
 * same path: read inputs from the name/value stream, check the three required values, bind them
 * into a prepared statement, execute it, and report the row count to the QueryHandler. The insert
 * reports through insertComplete and the update through updateComplete. The update locates rows by
 * the first three columns the insert writes and rewrites the arb flag, comment and CRT_TS. Only
 * the insert maps duplicate-key errors to InsertException; every other SQL failure becomes
 * QueryException.
 */
package com.lanladex.ta.aa.dao.crude;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class QualityCenterTestReportDetail extends AnnotatedQuery
{
    /**
     * Five placeholders in column order: report id, test type name, user, arb flag, comment.
     * CRT_TS takes the database's CURRENT_TIMESTAMP and uses no placeholder.
     */
    public static final String INSERT_QC_TEST_RPT_DTL_SQL = "INSERT INTO "
                                                            + "QCREPORTING_DB.TD.QC_TEST_RPT_DTL "
                                                            + " ( QC_TEST_RPT_ID, "
                                                            + "  QC_TEST_TYP_NM, "
                                                            + "  CRT_SYSUSR_ID, "
                                                            + "  CRT_TS, "
                                                            + "  ARB_REQD_FLG, "
                                                            + "  CMT_TXT ) "
                                                            + "VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ?, ? )";

    /**
     * Placeholders 1 and 2 are the new values and 3 to 5 are the match values, so the update binds
     * in a different order from the insert. CRT_TS is overwritten here too, so after an update it
     * holds the update time rather than the first insert time.
     */
    public static final String UPDATE_QC_TEST_RPT_DTL_SQL = "UPDATE "
                                                            + "QCREPORTING_DB.TD.QC_TEST_RPT_DTL "
                                                            + " SET ARB_REQD_FLG = ?, "
                                                            + " CMT_TXT = ?, "
                                                            + " CRT_TS = CURRENT_TIMESTAMP "
                                                            + "WHERE QC_TEST_RPT_ID = ? "
                                                            + " AND QC_TEST_TYP_NM = ? "
                                                            + " AND CRT_SYSUSR_ID = ? ";

    /**
     * commentText is the only input declared with allowsNull, and it is also the only one bound
     * through setValueOrNull below.
     */
    @QuerySelector(name = "createQualityCenterTestReportDetail",
                   operation = QueryMethod.insertObject)
    @InputQueryParams(value = { @QueryParam(name = "qualityCenterTestReportId",
                                            type = ParamType.INT),
                                @QueryParam(name = "qualityCenterTestTypeName",
                                            type = ParamType.STRING),
                                @QueryParam(name = "createSystemUserId",
                                            type = ParamType.STRING),
                                @QueryParam(name = "arbRequiredFlag",
                                            type = ParamType.BOOLEAN),
                                @QueryParam(name = "commentText",
                                            type = ParamType.STRING,
                                            allowsNull = true) })
    @QueryDescription("This selector is used to insert quality center test report detail information")
    @QuerySQL("INSERT_QC_TEST_RPT_DTL_SQL")
    public void createQualityCenterTestReportDetail(DAOConnection daoConn,
                                                    QueryHandler queryHandler,
                                                    Connection conn,
                                                    Inputs inputs,
                                                    ColumnMap outputColumnMap)
            throws QueryException
    {
        // declare variables
        PreparedStatement ps = null;

        try
        {
            // the properties
            outputDebugDetails(daoConn,
                               inputs);

            // get the inputs from NVStream
            NVStream properties = inputs.getNVStream();

            // Check required parameters
            checkPropertyIsNull("createSystemUserId",
                                properties.getString("createSystemUserId"));
            // The type name and flag are checked along with the user id, but
            // qualityCenterTestReportId is read with getInt and gets no such check.
            checkPropertyIsNull("qualityCenterTestTypeName",
                                properties.getString("qualityCenterTestTypeName"));
            // The flag is checked through getBoolean, but it is bound further down through
            // getObject and a cast.
            checkPropertyIsNull("arbRequiredFlag",
                                properties.getBoolean("arbRequiredFlag"));

            ps = conn.prepareStatement(INSERT_QC_TEST_RPT_DTL_SQL);

            // set the parameters
            ps.setInt(1,
                      properties.getInt("qualityCenterTestReportId"));
            ps.setString(2,
                         properties.getString("qualityCenterTestTypeName"));
            ps.setString(3,
                         properties.getString("createSystemUserId"));
            // getObject's result is cast to Boolean, so a value of another type stored under
            // arbRequiredFlag throws ClassCastException here, outside the SQLException handler.
            // The String that toFlag returns is what ARB_REQD_FLG receives.
            ps.setString(4,
                         TechnologyInformationSystemsUtil.toFlag((Boolean) properties.getObject("arbRequiredFlag")));
            // commentText is the optional input, so it goes through setValueOrNull with
            // Types.VARCHAR rather than a plain setString.
            setValueOrNull(ps,
                           5,
                           properties.getString("commentText"),
                           Types.VARCHAR);

            // execute the query
            int rows = ps.executeUpdate();
            // Null first argument, since no generated key is requested for this table.
            queryHandler.insertComplete(null,
                                        true,
                                        rows,
                                        this,
                                        inputs);
        }
        catch (SQLException sqle)
        {
            // As in the other inserts, a duplicate is recognised only by the driver's message
            // containing "Cannot insert duplicate key".
            if (sqle.getMessage().contains("Cannot insert duplicate key"))
            {
                throw new InsertException(sqle.getMessage(),
                                          sqle);
            }

            throw new QueryException(sqle.getMessage(),
                                     sqle);
        }
        finally
        {
            closeAll(null,
                     ps,
                     null);
        }
    }

    /**
     * Takes the same inputs as the insert, with the same three required values, but changes only
     * the flag, comment and timestamp of rows that already exist.
     */
    @QuerySelector(name = "updateQualityCenterTestReportDetail",
                   operation = QueryMethod.updateObject)
    @InputQueryParams(value = { @QueryParam(name = "qualityCenterTestReportId",
                                            type = ParamType.INT),
                                @QueryParam(name = "qualityCenterTestTypeName",
                                            type = ParamType.STRING),
                                @QueryParam(name = "createSystemUserId",
                                            type = ParamType.STRING),
                                @QueryParam(name = "arbRequiredFlag",
                                            type = ParamType.BOOLEAN),
                                @QueryParam(name = "commentText",
                                            type = ParamType.STRING,
                                            allowsNull = true) })
    @QueryDescription("This selector is used to update quality center test report detail information")
    @QuerySQL("UPDATE_QC_TEST_RPT_DTL_SQL")
    public void updateQualityCenterTestReportDetail(DAOConnection daoConn,
                                                    QueryHandler queryHandler,
                                                    Connection conn,
                                                    Inputs inputs,
                                                    ColumnMap outputColumnMap)
            throws QueryException
    {
        // declare variables
        PreparedStatement ps = null;

        try
        {
            // the properties
            outputDebugDetails(daoConn,
                               inputs);

            // get the inputs from NVStream
            NVStream properties = inputs.getNVStream();

            // Check required parameters
            checkPropertyIsNull("createSystemUserId",
                                properties.getString("createSystemUserId"));
            checkPropertyIsNull("qualityCenterTestTypeName",
                                properties.getString("qualityCenterTestTypeName"));
            checkPropertyIsNull("arbRequiredFlag",
                                properties.getBoolean("arbRequiredFlag"));

            // Index example: flag goes to 1, comment to 2, report id to 3, type name to 4, user to
            // 5. This mirrors the SET-then-WHERE order of UPDATE_QC_TEST_RPT_DTL_SQL, so
            // reordering the SQL means renumbering every call below.
            ps = conn.prepareStatement(UPDATE_QC_TEST_RPT_DTL_SQL);

            // The update attributes
            ps.setString(1,
                         TechnologyInformationSystemsUtil.toFlag((Boolean) properties.getObject("arbRequiredFlag")));
            // The optional comment is bound through the same helper and VARCHAR type as in the
            // insert.
            setValueOrNull(ps,
                           2,
                           properties.getString("commentText"),
                           Types.VARCHAR);

            // set the parameters to select by
            ps.setInt(3,
                      properties.getInt("qualityCenterTestReportId"));
            ps.setString(4,
                         properties.getString("qualityCenterTestTypeName"));
            ps.setString(5,
                         properties.getString("createSystemUserId"));

            // execute the query
            int rows = ps.executeUpdate();
            // rows is 0 when no row matches all three WHERE values and can exceed 1 if several do.
            // That count goes to updateComplete unchanged, with the second argument fixed at true.
            queryHandler.updateComplete(null,
                                        true,
                                        rows,
                                        this,
                                        inputs);
        }
        catch (SQLException sqle)
        {
            // There is no duplicate-key branch here: every SQLException from the update, whatever
            // its message, becomes a QueryException.
            throw new QueryException(sqle.getMessage(),
                                     sqle);
        }
        finally
        {
            // closeAll receives the statement on both the success path and the exception path.
            closeAll(null,
                     ps,
                     null);
        }
    }
}
