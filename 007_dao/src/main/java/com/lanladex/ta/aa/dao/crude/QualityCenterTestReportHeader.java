/*
 * Inserts one report header into QC_TEST_RPT_HDR and can hand back the key the database generates
 * for it. A selector qualifier, returnGeneratedKey, decides whether the statement is prepared with
 * Statement.RETURN_GENERATED_KEYS. If it is, the first generated key is read after executeUpdate
 * and passed to the QueryHandler as the new report id; otherwise null is passed. Only the creating
 * user is null-checked. SQL errors become InsertException for duplicate keys and QueryException
 * otherwise.
 */
package com.lanladex.ta.aa.dao.crude;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QualifierQueryParams;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class QualityCenterTestReportHeader extends AnnotatedQuery
{
    /**
     * Six placeholders: user, domain id, project id, FMS project number, release id, location
     * text. CRT_TS sits second in the column list but takes CURRENT_TIMESTAMP, so the location
     * text is placeholder 6 although it is the seventh column.
     */
    public static final String INSERT_QC_TEST_RPT_HDR_SQL = "INSERT INTO "
                                                            + "QCREPORTING_DB.TD.QC_TEST_RPT_HDR "
                                                            + "( CRT_SYSUSR_ID, "
                                                            + "  CRT_TS, "
                                                            + "  QC_DMN_ID, "
                                                            + "  QC_PROJ_ID, "
                                                            + "  QC_FMS_PROJ_NBR, "
                                                            + "  QC_RLSE_ID, "
                                                            + " QC_TRSLT_LOC_TXT ) "
                                                            + "VALUES ( ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ? )";

    /**
     * returnGeneratedKey comes from the selector's qualifiers, not the input stream. The declared
     * output qualityCenterTestReportId allows null, which is what the method passes when no key is
     * read.
     */
    @QuerySelector(name = "createQualityCenterTestReportHeader",
                   operation = QueryMethod.insertObject)
    @InputQueryParams(value = { @QueryParam(name = "createSystemUserId",
                                            type = ParamType.STRING),
                                @QueryParam(name = "qualityCenterDomainId",
                                            type = ParamType.INT),
                                @QueryParam(name = "qualityCenterProjectId",
                                            type = ParamType.INT),
                                @QueryParam(name = "qualityCenterFmsProjectNumber",
                                            type = ParamType.SHORT),
                                @QueryParam(name = "qualityCenterReleaseId",
                                            type = ParamType.INT),
                                @QueryParam(name = "qualityCenterTestResultLocationText",
                                            type = ParamType.STRING,
                                            allowsNull = true) })
    @QualifierQueryParams(value = { @QueryParam(name = "returnGeneratedKey",
                                                type = ParamType.BOOLEAN) })
    @OutputTarget(value = { @QueryParam(name = "qualityCenterTestReportId",
                                        type = ParamType.INT,
                                        allowsNull = true) })
    @UsesTarget
    @QueryDescription("This selector is used to insert quality center test report header information")
    @QuerySQL("INSERT_QC_TEST_RPT_HDR_SQL")
    public void createQualityCenterTestReportHeader(DAOConnection daoConn,
                                                    QueryHandler queryHandler,
                                                    Connection conn,
                                                    Inputs inputs,
                                                    ColumnMap outputColumnMap)
            throws QueryException
    {
        // declare variables
        PreparedStatement ps = null;
        // rs stays null unless a generated key is requested, and is passed to closeAll either way.
        ResultSet rs = null;

        try
        {
            // the properties
            outputDebugDetails(daoConn,
                               inputs);

            // get the inputs from NVStream
            NVStream properties = inputs.getNVStream();
            // Qualifiers belong to the selector and steer how the statement runs, while properties
            // hold the row's column values.
            NVStream qualifiers = inputs.getSelector().getQualifiers();

            // Check required parameters
            checkPropertyIsNull("createSystemUserId",
                                properties.getString("createSystemUserId"));

            // Should we return the generated key?
            boolean returnKey = qualifiers.containsName("returnGeneratedKey")
                                && qualifiers.getBoolean("returnGeneratedKey");

            // returnKey is true only when the qualifier is present and true. containsName is
            // tested first, so getBoolean is never called for a missing name. Example: with no
            // qualifier, the plain prepareStatement is used and the reported id is null.
            if (returnKey)
            {
                // This flag asks the driver to make the generated key available through
                // getGeneratedKeys after execution.
                ps = conn.prepareStatement(INSERT_QC_TEST_RPT_HDR_SQL,
                                           Statement.RETURN_GENERATED_KEYS);
            }
            else
            {
                ps = conn.prepareStatement(INSERT_QC_TEST_RPT_HDR_SQL);
            }

            // set the parameters
            ps.setString(1,
                         properties.getString("createSystemUserId"));
            ps.setInt(2,
                      properties.getInt("qualityCenterDomainId"));
            ps.setInt(3,
                      properties.getInt("qualityCenterProjectId"));
            // The FMS project number is declared ParamType.SHORT and bound with setShort, unlike
            // the INT ids around it.
            ps.setShort(4,
                        properties.getShort("qualityCenterFmsProjectNumber"));
            ps.setInt(5,
                      properties.getInt("qualityCenterReleaseId"));
            // The location text is the optional input and is bound as Types.CHAR, not the VARCHAR
            // used for the detail comment.
            setValueOrNull(ps,
                           6,
                           properties.getString("qualityCenterTestResultLocationText"),
                           Types.CHAR);

            // execute the query
            int rows = ps.executeUpdate();
            // A boxed Integer is used so that "no key read" can be passed on as null.
            Integer qualityCenterTestReportId = null;

            // return the requested generated keys
            if (returnKey)
            {
                rs = ps.getGeneratedKeys();

                // Only the first generated row and its first column are read; if the driver
                // returns no row, the id stays null. Example: a new key of 42 gives rs.getInt(1) =
                // 42, autoboxed into the Integer.
                if (rs.next())
                {
                    qualityCenterTestReportId = rs.getInt(1);
                }
            }

            // The report id, or null, goes in the first argument, where the cycle and detail
            // inserts always pass null.
            queryHandler.insertComplete(qualityCenterTestReportId,
                                        true,
                                        rows,
                                        this,
                                        inputs);
        }
        catch (SQLException sqle)
        {
            // This uses the same message-text test for duplicates as the other inserts; anything
            // else becomes a QueryException below.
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
            closeAll(rs,
                     ps,
                     null);
        }
    }
}
