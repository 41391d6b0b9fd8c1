/*
 * Inserts one row linking a test report to a release cycle in the QC_TEST_RPT_CYC table. Its one
 * annotated method reads three inputs from the Inputs' name/value stream and binds them to a
 * prepared INSERT. The database clock supplies the creation timestamp, and the affected row count
 * goes to the QueryHandler. SQL failures are rethrown as the DAO layer's exceptions, with
 * duplicate-key errors getting their own InsertException type. The statement is passed to closeAll
 * whatever the outcome.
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

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class QualityCenterTestReportCycle extends AnnotatedQuery
{
    /**
     * Three placeholders, bound in column order: report id, release cycle id, creating user.
     * CRT_TS is filled by CURRENT_TIMESTAMP on the database side, so no time value is sent from
     * Java.
     */
    public static final String INSERT_QC_TEST_RPT_CYC_SQL = "INSERT INTO "
                                                            + "QCREPORTING_DB.TD.QC_TEST_RPT_CYC "
                                                            + "  ( QC_TEST_RPT_ID, "
                                                            + "  QC_RLSE_CYC_ID, "
                                                            + "  CRT_SYSUSR_ID, "
                                                            + "  CRT_TS ) "
                                                            + "VALUES ( ?, ?, ?, CURRENT_TIMESTAMP )";

    @QuerySelector(name = "createQualityCenterTestReportCycle",
                   operation = QueryMethod.insertObject)
    @InputQueryParams(value = { @QueryParam(name = "qualityCenterTestReportId",
                                            type = ParamType.INT),
                                @QueryParam(name = "qualityCenterReleaseCycleId",
                                            type = ParamType.INT),
                                @QueryParam(name = "createSystemUserId",
                                            type = ParamType.STRING) })
    @QueryDescription("This selector is used to insert quality center test report cycle information")
    @QuerySQL("INSERT_QC_TEST_RPT_CYC_SQL")
    public void createQualityCenterTestReportCycle(DAOConnection daoConn,
                                                   QueryHandler queryHandler,
                                                   Connection conn,
                                                   Inputs inputs,
                                                   ColumnMap outputColumnMap) throws QueryException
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

            // Only createSystemUserId goes through checkPropertyIsNull; the two ids are read with
            // getInt and bound as they come.
            ps = conn.prepareStatement(INSERT_QC_TEST_RPT_CYC_SQL);

            // set the parameters
            ps.setInt(1,
                      properties.getInt("qualityCenterTestReportId"));
            ps.setInt(2,
                      properties.getInt("qualityCenterReleaseCycleId"));
            ps.setString(3,
                         properties.getString("createSystemUserId"));

            // execute the query
            int rows = ps.executeUpdate();
            // The first argument is null because this insert asks for no generated key; rows is
            // the count returned by executeUpdate.
            queryHandler.insertComplete(null,
                                        true,
                                        rows,
                                        this,
                                        inputs);
        }
        catch (SQLException sqle)
        {
            // Duplicate keys are told apart only by the driver's message text, so a differently
            // worded message falls through to the generic QueryException below.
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
            // ps is declared outside the try so this block can reach it; if prepareStatement
            // threw, it is still null here. The other two arguments are null since this method
            // opens neither.
            closeAll(null,
                     ps,
                     null);
        }
    }
}
