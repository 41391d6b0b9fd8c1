/*
 * Inserts and updates rows of the PMO_REQD_RSRC table through JDBC, as two annotated selector
 * methods on an AnnotatedQuery subclass. Each method reads its values from the Inputs name/value
 * stream, binds them to a PreparedStatement, runs it, reports the row count to the QueryHandler
 * and closes the statement in a finally block. The insert binds a fixed set of six placeholders
 * and can return the generated key in a map under primaryKeys. The update builds its SET clause
 * from whichever optional properties are present and then binds them in that same order. Both
 * write CURRENT_TIMESTAMP into LAST_UPD_TS in SQL, and both store boolean flags as Y or N through
 * toFlag.
 */
package com.lanladex.ta.aa.dao.crude.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.MapDef;
import com.lanladex.ta.aa.dao.annotations.MapQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamTarget;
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
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.MapStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

public class ProjectManagementOfficeRequiredResource
    extends AnnotatedQuery {

    /**
     * Six placeholders, bound by the insert method in this order: user ID, work order ID, master
     * recruit ID, begin date, end date and active flag; LAST_UPD_TS takes CURRENT_TIMESTAMP in
     * SQL, so it has no placeholder.
     */
    public static final String INSERT_PMO_REQD_RSRC_SQL = 	  "INSERT INTO PMO_REQD_RSRC"
																+ " ( LAST_UPD_SYSUSR_ID,"
																+ "   LAST_UPD_TS,"
																+ "   PMO_WRK_ORD_ID,"
																+ "   PMO_MSTR_RCRIT_ID,"
																+ "   FCST_BGN_DT,"
																+ "   FCST_END_DT,"
																+ "   ACTV_FLG"
																+ " ) VALUES"
																+ " ( ?, CURRENT_TIMESTAMP,"
																+ " ?,"
																+ " ?,"
																+ " ?,"
																+ " ?,"
																+ " ?"
																+ " )";

	/*
	 *  Update Default Sql
	 */
	public static final String UPDATE_PMO_REQD_RSRC_SQL = 	  "UPDATE PMO_REQD_RSRC"
																+ " SET LAST_UPD_SYSUSR_ID = ?, "
																+ "    LAST_UPD_TS = CURRENT_TIMESTAMP ";

    @QuerySelector( name = "createProjectManagementOfficeRequiredResource",
                    operation = QueryMethod.insertObject)
    @InputQueryParams( {
        // Insert inputs: forecastBeginDate and activeFlag are not marked optional or nullable, the
        // two IDs and the end date may be null, and the user ID may be left out.
        @QueryParam( name = "lastUpdateSystemUserId",
                     type = ParamType.STRING,
                     optional = true
                        /* Last Updt Sys User ID*/
                      ),
        @QueryParam( name = "projectManagementOfficeWorkOrderId",
                     type = ParamType.INT,
                     allowsNull = true
                        /* PMO Work Order ID*/
                      ),
        @QueryParam( name = "projectManagementOfficeMasterRcritId",
                     type = ParamType.INT,
                     allowsNull = true
                        /* PMO Master Recruit ID*/
                      ),
        @QueryParam( name = "forecastBeginDate",
                     type = ParamType.TIMESTAMP
                        /* Forecast Begin Date*/
                      ),
        @QueryParam( name = "forecastEndDate",
                     type = ParamType.TIMESTAMP,
                     allowsNull = true         
                        /* Forecast End Date*/
                      ),
        @QueryParam( name = "activeFlag",
                     type = ParamType.BOOLEAN
                        /* Actv Flg*/
                      )
    } )
    @QualifierQueryParams( {
        // This qualifier decides whether the new PMO_REQD_RSRC_ID is handed back as
        // projectManagementOfficeRequiredResourceId inside the primaryKeys map.
        @QueryParam( name = "returnGeneratedKey",
                     type = ParamType.BOOLEAN )
    } )
    @MapQueryParams( { @MapDef( name = "primaryKeys",
                                target = ParamTarget.TARGET,
                                value = @QueryParam( name = "projectManagementOfficeRequiredResourceId",
                                                     type = ParamType.INT )) } )
    @OutputTarget( @QueryParam ( name = "primaryKeys",
                                 type = ParamType.MAP ))
    @UsesTarget
    @QueryDescription( " This selector inserts project management office"
                       + " required resource information")
    @QuerySQL( "INSERT_PMO_REQD_RSRC_SQL" )
    public void createProjectManagementOfficeRequiredResource(DAOConnection daoConn, QueryHandler queryHandler,
        Connection conn, Inputs inputs, ColumnMap outputColumnMap)
        throws QueryException
    {
            // Both start as null so the finally block can pass them to closeAll even when
            // preparing the statement fails.
            ResultSet rs = null;
            PreparedStatement ps = null;
            try
            {
                outputDebugDetails(daoConn, inputs);

                NVStream properties = inputs.getNVStream();
                // properties holds the column values, while qualifiers come from the selector and
                // only steer how the insert runs.
                NVStream qualifiers = inputs.getSelector().getQualifiers();

                // containsName is checked first, so a missing qualifier short-circuits to false
                // instead of reading an absent value.
                boolean returnKey = qualifiers.containsName("returnGeneratedKey")
                    && qualifiers.getBoolean("returnGeneratedKey");

                if( returnKey )
                {
                    // Generated keys are requested only in this branch, and getGeneratedKeys is
                    // called later only under the same returnKey condition.
                    ps = conn.prepareStatement( INSERT_PMO_REQD_RSRC_SQL,
                                                Statement.RETURN_GENERATED_KEYS);
                } else
                {
                    ps = conn.prepareStatement( INSERT_PMO_REQD_RSRC_SQL );
                }

	                  // Last Updt Sys User ID
				if ( "unknown".equalsIgnoreCase(getLastUpdateUserID())
							&& properties.containsName( "lastUpdateSystemUserId")) {
	                // The caller's user ID is used unless it is "unknown" in any letter case; only
	                // then is a supplied lastUpdateSystemUserId bound, after a null check.
	                checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId") );

	                ps.setString( 1, properties.getString( "lastUpdateSystemUserId"));
	            } else 
	            {
	                  // This branch is also reached when the ID is "unknown" but no
	                  // lastUpdateSystemUserId was supplied, so "unknown" itself is stored.
	                  ps.setString(1, getLastUpdateUserID());
	            }   
                      // PMO Work Order ID
	                  setValueOrNull( ps, 2, properties.getObject( "projectManagementOfficeWorkOrderId"), Types.INTEGER);
                      // PMO Master Recruit ID
	                  setValueOrNull( ps, 3, properties.getObject( "projectManagementOfficeMasterRcritId"), Types.INTEGER);
                        // Forecast Begin Date
	                  checkPropertyIsNull( "forecastBeginDate", properties.getTimestamp( "forecastBeginDate") );
				      // The begin date is null-checked just above, so it is bound with
				      // setTimestamp directly rather than through setValueOrNull.
				      ps.setTimestamp(4, properties.getTimestamp( "forecastBeginDate" ) );
                        // Forecast End Date
	                  setValueOrNull( ps, 5, properties.getTimestamp( "forecastEndDate"), Types.TIMESTAMP);
                        // Actv Flg
                        checkPropertyIsNull("activeFlag", properties.getObject("activeFlag"));
                        // activeFlag is null-checked before the cast, and toFlag turns true into Y
                        // and false into N.
                        ps.setString(6, toFlag((Boolean) properties.getObject("activeFlag")));

                // Assume we are inserting one row
                int rows = ps.executeUpdate();

                // This stays null when no key was requested, and insertComplete then receives that
                // null.
                MapStream primaryKeysStream = null;

                if (returnKey) {
                    rs = ps.getGeneratedKeys();

                    // If the driver returns no key row, the map stays empty but is still placed
                    // under primaryKeys.
                    Map<String, Object> keys = new HashMap<>(1);
                    if ( rs.next()) {
                      keys.put( "projectManagementOfficeRequiredResourceId", rs.getInt(1));
                    }
                    primaryKeysStream = new MapStream();
                    primaryKeysStream.put("primaryKeys", keys);
                }  // End If returnKey

                // rows is the update count from executeUpdate, passed on together with the key
                // stream.
                queryHandler.insertComplete( primaryKeysStream, true, rows, this, inputs );
            } catch( SQLException sqle )
            {
                // Need to check for unique constraint error
                // and throw our version of insert exception
                if (sqle.getErrorCode() == -803) {
                    // A SQLException with error code -803 becomes InsertException, and any other
                    // becomes QueryException, both keeping the original exception as the cause.
                    throw new InsertException( sqle.getMessage(), sqle);
                }
                throw new QueryException( sqle.getMessage(), sqle);
            }
            finally
            {
                // This runs on success and on failure; rs is null here unless generated keys were
                // read.
                closeAll(rs, ps, null);
            }
    }


    /*
     * Update begins here
     */
    @QuerySelector( name = "updateProjectManagementOfficeRequiredResource",
                    operation = QueryMethod.updateObject)
    @InputQueryParams( {
      // Update inputs: only the row ID is mandatory, every other property is optional, and a SET
      // term is added only for each property present, at least one of which is required.
      @QueryParam( name = "projectManagementOfficeRequiredResourceId",
                   type = ParamType.INT
                      /* PMO Reqd Rsrc ID*/
                    ),
        @QueryParam(name = "lastUpdateSystemUserId",
                    type = ParamType.STRING,
                    optional = true
                            /* Last Updt Sys User ID*/
        ),
        @QueryParam( name = "projectManagementOfficeWorkOrderId",
                     type = ParamType.INT,
                     allowsNull = true,
                     optional = true
                        /* PMO Work Order ID*/
                      ),
        @QueryParam( name = "projectManagementOfficeMasterRcritId",
                     type = ParamType.INT,
                     allowsNull = true,
                     optional = true
                        /* PMO Master Recruit ID*/
                      ),
        @QueryParam( name = "forecastBeginDate",
                     type = ParamType.TIMESTAMP,
                     optional = true
                        /* Forecast Begin Date*/
                      ),
        @QueryParam( name = "forecastEndDate",
                     type = ParamType.TIMESTAMP,
                     allowsNull = true,
                     optional = true
                        /* Forecast End Date*/
                      ),
        @QueryParam( name = "activeFlag",
                     type = ParamType.BOOLEAN,
                     optional = true
                        /* Actv Flg*/
                      )
    } )

    @QueryDescription( " This selector updates the project management office "
                       + "required resource information")
    @QuerySQL( "UPDATE_PMO_REQD_RSRC_SQL" )

    public void updateProjectManagementOfficeRequiredResource(DAOConnection daoConn, QueryHandler queryHandler,
        Connection conn, Inputs inputs, ColumnMap outputColumnMap)
        throws QueryException
    {
        PreparedStatement ps = null;
        // The base SQL already sets the user ID and timestamp, and each present property appends
        // ", COLUMN = ?" to it.
        StringBuilder query = new StringBuilder( UPDATE_PMO_REQD_RSRC_SQL);
        // count is the next JDBC parameter index; it starts at 1 for the user ID and advances once
        // per bound value, so values must be bound in exactly the order their SET terms were
        // appended.
        int count = 1;
        // Only appended SET terms are counted here; the user ID and timestamp are not.
        int optionalCount = 0;

            try
            {
                outputDebugDetails(daoConn, inputs);

                NVStream properties = inputs.getNVStream();

                        // PMO Work Order ID
                if( properties.containsName( "projectManagementOfficeWorkOrderId" ))
                {
                        query.append( ", "
                                     + " PMO_WRK_ORD_ID = ? ");
                    optionalCount++;
                }
                        // PMO Master Recruit ID
                if( properties.containsName( "projectManagementOfficeMasterRcritId" ))
                {
                        query.append( ", "
                                    + " PMO_MSTR_RCRIT_ID = ? ");
                    optionalCount++;
                }
                        // Forecast Begin Date
                if( properties.containsName( "forecastBeginDate" ))
                {
                    // The begin date may be left out, but if it is present it must not be null; it
                    // is checked before any SQL is prepared.
                    checkPropertyIsNull( "forecastBeginDate", properties.getTimestamp( "forecastBeginDate") );

                        query.append( ", "
                                    + " FCST_BGN_DT = ? ");
                    optionalCount++;
                }

				 // Forecast End Date
                if( properties.containsName( "forecastEndDate" ))
                {
                        query.append( ", "
                                    + " FCST_END_DT = ? ");
                    optionalCount++;
                }
                                // Actv Flg
                if( properties.containsName( "activeFlag" ))
                {
                        query.append( ", "
                                    + " ACTV_FLG = ? ");
                    optionalCount++;
                }

                // With no optional property present, the update would only touch the audit
                // columns, so it is rejected with a ValidationException.
                if ( optionalCount == 0)
                {
                  throw new ValidationException( "Atleast one input is needed"
                      + " in set clause",
                      "projectManagementOfficeWorkOrderId"
                      + " , projectManagementOfficeMasterRateId "
                      + " , forecastBeginDate "
                      + " , forecastEndDate  ");
                }

                // Add the where clause
                query.append("WHERE PMO_REQD_RSRC_ID = ? ");

                // Example: with only forecastEndDate and activeFlag supplied, the SQL is the base
                // SET plus ", FCST_END_DT = ?" and ", ACTV_FLG = ?" and then the WHERE clause,
                // binding 1 user ID, 2 end date, 3 flag and 4 row ID.
                ps = conn.prepareStatement( query.toString() );

                      // Last Updt Sys User ID
                if ( "unknown".equalsIgnoreCase(getLastUpdateUserID())
                    && properties.containsName( "lastUpdateSystemUserId")) {
                    checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));

                    ps.setString( count++, properties.getString( "lastUpdateSystemUserId"));
                } else
                {
                    ps.setString( count++, getLastUpdateUserID() );
                }

                // These containsName tests repeat the earlier ones in the same order; adding a
                // column means changing both blocks together, or the parameter indexes shift.
                if( properties.containsName(
                                                "projectManagementOfficeWorkOrderId" ))
                {
                    setValueOrNull( ps, count++,
                                    properties.getObject( "projectManagementOfficeWorkOrderId"), Types.INTEGER);
                }

                if( properties.containsName(
                                                "projectManagementOfficeMasterRcritId" ))
                {
                    setValueOrNull( ps, count++,
                                    properties.getObject( "projectManagementOfficeMasterRcritId"), Types.INTEGER);
                }
                if( properties.containsName(
                                                "forecastBeginDate" ))
                {
                    ps.setTimestamp(count++, properties.getTimestamp("forecastBeginDate"));
                }
                if( properties.containsName(
                                                "forecastEndDate" ))
                {
                    setValueOrNull( ps, count++,
                                    properties.getTimestamp( "forecastEndDate"), Types.TIMESTAMP);
                }
                if( properties.containsName(
                                                "activeFlag" ))
                {
                    ps.setString(count++, toFlag((Boolean) properties.getObject("activeFlag")));
                }
                    // The row ID is bound last, to the WHERE placeholder, at index optionalCount +
                    // 2, which is 4 in the two-property example above.
                    ps.setInt(count++,	properties.getInt( "projectManagementOfficeRequiredResourceId" ));

                // Assume we are updating one row
                int rows = ps.executeUpdate();

                // A zero count means no row has this PMO_REQD_RSRC_ID, and it is reported as
                // UpdateException rather than as a success.
                if ( rows == 0 )
                    throw new UpdateException( "No Rows Found" );

                // No key stream is returned for updates, so null is passed.
                queryHandler.updateComplete( null, true, rows, this, inputs );
            } catch( SQLException sqle )
            {
                    // Unlike the insert, every SQLException here becomes QueryException, with no
                    // error-code check.
                    throw new QueryException( sqle.getMessage(), sqle);
            }
            finally
            {
                    // Only the statement needs closing, since the update never opens a result set.
                    closeAll(null, ps, null);
            }
    }

    /**
     * For the ACTV_FLG column this maps true to Y, false to N and null to null.
     */
    public static String toFlag(Boolean flagValue) {
        if ( flagValue != null) {
            return flagValue ? "Y" : "N";
        }
        return null;
    }
}
