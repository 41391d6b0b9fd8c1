/*
 * Inserts, partially updates and deletes single rows of SVC_NOW_CHG_RQST, each through an
 * annotated selector method that receives a JDBC connection, the caller's Inputs and a
 * QueryHandler. Every method reads named values from the inputs' NVStream, checks string lengths
 * and nulls, then binds the values in the order the SQL placeholders expect. It runs the
 * statement, reports the affected row count to the matching handler callback, and closes the
 * statement in finally. The update builds its SET list only from the optional fields that are
 * present, and changes the row only while its stored LAST_UPD_TS still equals the timestamp the
 * caller passes in. SQL errors are rethrown as QueryException, except that error code -803 on
 * insert becomes InsertException.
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
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

public class ServiceNowChangeRequest extends AnnotatedQuery
{
    /* 
    The SQL for createServiceNowChangeRequest
    */
    public static final String CREATE_SQL_TEXT = ""
    +"INSERT INTO SVC_NOW_CHG_RQST "
    +"\t( CHG_RQST_ID "
    +"\t,LAST_UPD_SYSUSR_ID "
    +"\t,LAST_UPD_TS "
    +"\t,RQSTR_NM "
    +"\t,CHG_RQST_CRT_DT "
    +"\t,PLND_START_DT "
    +"\t,PLND_END_DT "
    +"\t,CHG_ASSG_TO_NM "
    +"\t,APPRV_STAT_TXT "
    +"\t,CHG_RQST_STAT_CD "
    +"\t,CHG_RQST_SHRT_DESC "
    +"\t,CHG_AUTO_TYP_TXT "
    +"\t,FMS_PROJ_ID ) VALUES ( ?, ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) "; 
    /* 
    The SQL for updateServiceNowChangeRequest
    */
    public static final String UPDATE_SQL_TEXT = ""
    +"UPDATE SVC_NOW_CHG_RQST SET {0}  "
    +"\t,LAST_UPD_SYSUSR_ID = ? "
    +"\t,LAST_UPD_TS = CURRENT_TIMESTAMP WHERE CHG_RQST_ID = ?  "
    +"\tAND LAST_UPD_TS = ?  "; 
    /* 
    The SQL for deleteServiceNowChangeRequest
    */
    public static final String DELETE_SQL_TEXT = ""
    +"DELETE FROM SVC_NOW_CHG_RQST WHERE CHG_RQST_ID = ?  "; 

    /**
     *
     * This selector will insert a single row into SVC_NOW_CHG_RQST
     */
    @QuerySelector(
        name = "createServiceNowChangeRequest",
        operation = QueryMethod.insertObject
    )
    @InputQueryParams(
        {
            // Every create input is declared required and non-null here, but the method still
            // validates each value itself, and the bind order comes from the INSERT column list,
            // not from this annotation list.
            @QueryParam(name = "changeRequestId",type = ParamType.STRING , allowsNull = false, optional = false),
            @QueryParam(name = "requesterName",type = ParamType.STRING , allowsNull = false, optional = false),
            @QueryParam(name = "changeRequestCreateDate",type = ParamType.DATE , allowsNull = false, optional = false),
            @QueryParam(name = "plannedStartDate",type = ParamType.DATE , allowsNull = false, optional = false),
            @QueryParam(name = "plannedEndDate",type = ParamType.DATE , allowsNull = false, optional = false),
            @QueryParam(name = "changeAssigmentToName",type = ParamType.STRING , allowsNull = false, optional = false),
            @QueryParam(name = "approvalStatusText",type = ParamType.STRING , allowsNull = false, optional = false),
            @QueryParam(name = "changeRequestStatusCode",type = ParamType.SHORT , allowsNull = false, optional = false),
            @QueryParam(name = "changeRequestShortDescription",type = ParamType.STRING , allowsNull = false, optional = false),
            @QueryParam(name = "changeAutomatedTypeText",type = ParamType.STRING , allowsNull = false, optional = false),
            @QueryParam(name = "fin_mgt_sysProjectId",type = ParamType.STRING , allowsNull = false, optional = false)
        }
    )
    @QuerySQL("CREATE_SQL_TEXT")
    @QueryDescription("This selector will insert a single row into SVC_NOW_CHG_RQST")
    public void createServiceNowChangeRequest( 
                                             final DAOConnection daoConn
                                          , final QueryHandler  queryHandler 
                                          , final Connection    conn
                                          , final Inputs        inputs
                                          , final ColumnMap     outputColumnMap
                                          ) throws QueryException
    {
        // ps stays null if a validation step throws before prepareStatement is reached, so
        // closeAll in finally may receive null.
        PreparedStatement ps = null;
        // count is the 1-based JDBC parameter index, post-incremented on each bind so the binds
        // follow the placeholder order.
        int count = 1;
        try
        {
            outputDebugDetails( daoConn, inputs );
            final NVStream properties = inputs.getNVStream(); 
            
            // The length check runs before the null check, but stringValidate ignores null, so a
            // missing value gets past it and is then rejected by checkPropertyIsNull.
            final String changeRequestId = properties.getString( "changeRequestId" );
            // For example, a 41-character id fails here with a ValidationException that carries
            // the name changeRequestId.
            stringValidate( "changeRequestId",40,changeRequestId );
            checkPropertyIsNull( "changeRequestId", changeRequestId );
            
            final String requesterName = properties.getString( "requesterName" );
            stringValidate( "requesterName",35,requesterName );
            checkPropertyIsNull( "requesterName", requesterName );
            
            // Dates get only a null check because they have no length limit.
            final java.sql.Date changeRequestCreateDate = properties.getDate( "changeRequestCreateDate" );
            checkPropertyIsNull( "changeRequestCreateDate", changeRequestCreateDate );
            
            final java.sql.Date plannedStartDate = properties.getDate( "plannedStartDate" );
            checkPropertyIsNull( "plannedStartDate", plannedStartDate );
            
            final java.sql.Date plannedEndDate = properties.getDate( "plannedEndDate" );
            checkPropertyIsNull( "plannedEndDate", plannedEndDate );
            
            final String changeAssigmentToName = properties.getString( "changeAssigmentToName" );
            stringValidate( "changeAssigmentToName",32,changeAssigmentToName );
            checkPropertyIsNull( "changeAssigmentToName", changeAssigmentToName );
            
            final String approvalStatusText = properties.getString( "approvalStatusText" );
            stringValidate( "approvalStatusText",40,approvalStatusText );
            checkPropertyIsNull( "approvalStatusText", approvalStatusText );
            
            // The status code is numeric, so it gets no length check.
            final Short changeRequestStatusCode = properties.getShort( "changeRequestStatusCode" );
            
            final String changeRequestShortDescription = properties.getString( "changeRequestShortDescription" );
            stringValidate( "changeRequestShortDescription",150,changeRequestShortDescription );
            checkPropertyIsNull( "changeRequestShortDescription", changeRequestShortDescription );
            
            final String changeAutomatedTypeText = properties.getString( "changeAutomatedTypeText" );
            stringValidate( "changeAutomatedTypeText",40,changeAutomatedTypeText );
            checkPropertyIsNull( "changeAutomatedTypeText", changeAutomatedTypeText );
            
            final String fin_mgt_sysProjectId = properties.getString( "fin_mgt_sysProjectId" );
            stringValidate( "fin_mgt_sysProjectId",40,fin_mgt_sysProjectId );
            checkPropertyIsNull( "fin_mgt_sysProjectId", fin_mgt_sysProjectId );
            
            // The INSERT lists 13 columns but has only 12 placeholders, because LAST_UPD_TS is
            // filled with CURRENT_TIMESTAMP by the database, so exactly 12 binds follow.
            ps = conn.prepareStatement( CREATE_SQL_TEXT );
            ps.setString( count++ , changeRequestId);
            // Parameter 2, LAST_UPD_SYSUSR_ID, comes from the superclass rather than from the
            // inputs, so callers cannot set it.
            ps.setString( count++ , super.getLastUpdateUserID());
            ps.setString( count++ , requesterName);
            // This is index 4, CHG_RQST_CRT_DT: the third column has no placeholder, so every
            // later column's index is one lower than its column position.
            ps.setDate( count++ , changeRequestCreateDate);
            ps.setDate( count++ , plannedStartDate);
            ps.setDate( count++ , plannedEndDate);
            ps.setString( count++ , changeAssigmentToName);
            ps.setString( count++ , approvalStatusText);
            ps.setShort( count++ , changeRequestStatusCode);
            ps.setString( count++ , changeRequestShortDescription);
            ps.setString( count++ , changeAutomatedTypeText);
            ps.setString( count++ , fin_mgt_sysProjectId);

            // executeUpdate returns the number of inserted rows, which is passed on to
            // insertComplete with the success flag set to true.
            final int rows = ps.executeUpdate();
            queryHandler.insertComplete( null, true, rows, this, inputs );

        } catch (SQLException sqle) 
        {
            // Error code -803 is singled out as InsertException, so callers can tell this failure
            // apart from the general QueryException raised for every other SQL error.
            if ( sqle.getErrorCode() == -803 )
            {
                throw new InsertException(sqle.getMessage(), sqle);
            } else
            {
                throw new QueryException(sqle.getMessage(), sqle);
            }
        } finally 
        {
            // Inserts have no result set or stream, so only the statement is passed to closeAll.
            closeAll(null, ps, null);
        }
    }
    /**
     *
     * This selector will update a single row for SVC_NOW_CHG_RQST
     */
    @QuerySelector(
        name = "updateServiceNowChangeRequest",
        operation = QueryMethod.updateObject
    )
    @InputQueryParams(
        {
            @QueryParam(name = "changeRequestId",type = ParamType.STRING , allowsNull = false, optional = false),
            @QueryParam(name = "lastUpdateTimestamp",type = ParamType.TIMESTAMP , allowsNull = false, optional = false),
            @QueryParam(name = "requesterName",type = ParamType.STRING , allowsNull = false, optional = true),
            @QueryParam(name = "changeRequestCreateDate",type = ParamType.DATE , allowsNull = false, optional = true),
            @QueryParam(name = "plannedStartDate",type = ParamType.DATE , allowsNull = false, optional = true),
            @QueryParam(name = "plannedEndDate",type = ParamType.DATE , allowsNull = false, optional = true),
            @QueryParam(name = "changeAssigmentToName",type = ParamType.STRING , allowsNull = false, optional = true),
            @QueryParam(name = "approvalStatusText",type = ParamType.STRING , allowsNull = false, optional = true),
            @QueryParam(name = "changeRequestStatusCode",type = ParamType.SHORT , allowsNull = false, optional = true),
            @QueryParam(name = "changeRequestShortDescription",type = ParamType.STRING , allowsNull = false, optional = true),
            @QueryParam(name = "changeAutomatedTypeText",type = ParamType.STRING , allowsNull = false, optional = true),
            @QueryParam(name = "fin_mgt_sysProjectId",type = ParamType.STRING , allowsNull = false, optional = true)
        }
    )
    @QuerySQL("UPDATE_SQL_TEXT")
    @QueryDescription("This selector will update a single row for SVC_NOW_CHG_RQST")
    public void updateServiceNowChangeRequest( 
                                             final DAOConnection daoConn
                                          , final QueryHandler  queryHandler 
                                          , final Connection    conn
                                          , final Inputs        inputs
                                          , final ColumnMap     outputColumnMap
                                          ) throws QueryException
    {
        // setStatements collects one " ,COLUMN = ? " fragment for each optional field present, and
        // hasInput records whether there was at least one.
        PreparedStatement ps = null;
        String setStatements = "";
        boolean hasInput = false;
        int count = 1;
        // Each optional value starts null, and once read it is null-checked, so after the reading
        // phase non-null means present; the bind phase depends on that to stay in step with the
        // SET fragments.
        String requesterName = null;
        java.sql.Date changeRequestCreateDate = null;
        java.sql.Date plannedStartDate = null;
        java.sql.Date plannedEndDate = null;
        String changeAssigmentToName = null;
        String approvalStatusText = null;
        Short changeRequestStatusCode = null;
        String changeRequestShortDescription = null;
        String changeAutomatedTypeText = null;
        String fin_mgt_sysProjectId = null;
        try
        {
            outputDebugDetails( daoConn, inputs );
            final NVStream properties = inputs.getNVStream();
            
            // containsName tests only whether the name is present; a name supplied with a null
            // value is not skipped but fails in checkPropertyIsNull.
            if ( properties.containsName( "requesterName" ) )
            {
                 requesterName = properties.getString( "requesterName" );
                checkPropertyIsNull( "requesterName", requesterName );
            
                stringValidate( "requesterName",35,requesterName );
                // Each fragment starts with a comma so any number of them can be concatenated; the
                // comma of the first one is removed before the SQL is built.
                setStatements += " ,RQSTR_NM = ? ";
                hasInput = true;
            }
            if ( properties.containsName( "changeRequestCreateDate" ) )
            {
                 changeRequestCreateDate = properties.getDate( "changeRequestCreateDate" );
                checkPropertyIsNull( "changeRequestCreateDate", changeRequestCreateDate );
            
                setStatements += " ,CHG_RQST_CRT_DT = ? ";
                hasInput = true;
            }
            if ( properties.containsName( "plannedStartDate" ) )
            {
                 plannedStartDate = properties.getDate( "plannedStartDate" );
                checkPropertyIsNull( "plannedStartDate", plannedStartDate );
            
                setStatements += " ,PLND_START_DT = ? ";
                hasInput = true;
            }
            if ( properties.containsName( "plannedEndDate" ) )
            {
                 plannedEndDate = properties.getDate( "plannedEndDate" );
                checkPropertyIsNull( "plannedEndDate", plannedEndDate );
            
                setStatements += " ,PLND_END_DT = ? ";
                hasInput = true;
            }
            if ( properties.containsName( "changeAssigmentToName" ) )
            {
                 changeAssigmentToName = properties.getString( "changeAssigmentToName" );
                checkPropertyIsNull( "changeAssigmentToName", changeAssigmentToName );
            
                stringValidate( "changeAssigmentToName",32,changeAssigmentToName );
                setStatements += " ,CHG_ASSG_TO_NM = ? ";
                hasInput = true;
            }
            if ( properties.containsName( "approvalStatusText" ) )
            {
                 approvalStatusText = properties.getString( "approvalStatusText" );
                checkPropertyIsNull( "approvalStatusText", approvalStatusText );
            
                stringValidate( "approvalStatusText",40,approvalStatusText );
                setStatements += " ,APPRV_STAT_TXT = ? ";
                hasInput = true;
            }
            if ( properties.containsName( "changeRequestStatusCode" ) )
            {
                 changeRequestStatusCode = properties.getShort( "changeRequestStatusCode" );
                checkPropertyIsNull( "changeRequestStatusCode", changeRequestStatusCode );
            
                setStatements += " ,CHG_RQST_STAT_CD = ? ";
                hasInput = true;
            }
            if ( properties.containsName( "changeRequestShortDescription" ) )
            {
                 changeRequestShortDescription = properties.getString( "changeRequestShortDescription" );
                checkPropertyIsNull( "changeRequestShortDescription", changeRequestShortDescription );
            
                stringValidate( "changeRequestShortDescription",150,changeRequestShortDescription );
                setStatements += " ,CHG_RQST_SHRT_DESC = ? ";
                hasInput = true;
            }
            if ( properties.containsName( "changeAutomatedTypeText" ) )
            {
                 changeAutomatedTypeText = properties.getString( "changeAutomatedTypeText" );
                checkPropertyIsNull( "changeAutomatedTypeText", changeAutomatedTypeText );
            
                stringValidate( "changeAutomatedTypeText",40,changeAutomatedTypeText );
                setStatements += " ,CHG_AUTO_TYP_TXT = ? ";
                hasInput = true;
            }
            if ( properties.containsName( "fin_mgt_sysProjectId" ) )
            {
                 fin_mgt_sysProjectId = properties.getString( "fin_mgt_sysProjectId" );
                checkPropertyIsNull( "fin_mgt_sysProjectId", fin_mgt_sysProjectId );
            
                stringValidate( "fin_mgt_sysProjectId",40,fin_mgt_sysProjectId );
                setStatements += " ,FMS_PROJ_ID = ? ";
                hasInput = true;
            }
            // The key and the lock timestamp are required, so they are read with no presence test,
            // after all optional fields have already been validated.
            final String changeRequestId = properties.getString( "changeRequestId" );
            stringValidate( "changeRequestId",40,changeRequestId );
            checkPropertyIsNull( "changeRequestId", changeRequestId );
            
            // The WHERE clause matches only while the stored LAST_UPD_TS equals this value, and a
            // successful update moves LAST_UPD_TS to CURRENT_TIMESTAMP, so a second update that
            // reuses the same timestamp matches no row.
            final Timestamp lastUpdateTimestamp = properties.getTimestamp( "lastUpdateTimestamp" );
            checkPropertyIsNull( "lastUpdateTimestamp", lastUpdateTimestamp );
            
            // This check must come before the trimming step, because substring(2) on the empty
            // setStatements would throw StringIndexOutOfBoundsException.
            if ( hasInput == false )
            {
                throw new QueryException( "No update columns specified" );
            }
            // drop the leading " ," of the first SET clause
            setStatements = " " + setStatements.substring(2);
            // MessageFormat replaces {0} with the SET list, so UPDATE_SQL_TEXT must contain no
            // single quotes or other braces, which MessageFormat treats specially; for example,
            // with only requesterName and plannedEndDate given, the list is " RQSTR_NM = ?
            // ,PLND_END_DT = ? ", and the binds run 1 requesterName, 2 plannedEndDate, 3 user, 4
            // id, 5 timestamp.
            ps = conn.prepareStatement( MessageFormat.format(UPDATE_SQL_TEXT, setStatements) );
            // These binds follow the same field order as the SET fragments above, and a non-null
            // value marks a field that added a fragment, so each placeholder gets its own value;
            // reordering one list without the other would shift every index.
            if ( requesterName != null )
            {

                ps.setString( count++, requesterName );

            }
            if ( changeRequestCreateDate != null )
            {

                ps.setDate( count++, changeRequestCreateDate );

            }
            if ( plannedStartDate != null )
            {

                ps.setDate( count++, plannedStartDate );

            }
            if ( plannedEndDate != null )
            {

                ps.setDate( count++, plannedEndDate );

            }
            if ( changeAssigmentToName != null )
            {

                ps.setString( count++, changeAssigmentToName );

            }
            if ( approvalStatusText != null )
            {

                ps.setString( count++, approvalStatusText );

            }
            if ( changeRequestStatusCode != null )
            {

                ps.setShort( count++, changeRequestStatusCode );

            }
            if ( changeRequestShortDescription != null )
            {

                ps.setString( count++, changeRequestShortDescription );

            }
            if ( changeAutomatedTypeText != null )
            {

                ps.setString( count++, changeAutomatedTypeText );

            }
            if ( fin_mgt_sysProjectId != null )
            {

                ps.setString( count++, fin_mgt_sysProjectId );

            }
            // After the variable SET values come three fixed placeholders, always in this order:
            // LAST_UPD_SYSUSR_ID, the CHG_RQST_ID key, then the LAST_UPD_TS lock value.
            ps.setString( count++, super.getLastUpdateUserID() );
            // The key is passed through padStringToLength with length 40 before it is bound in the
            // WHERE clause, while create and delete bind the id exactly as given.
            ps.setString( count++, TechnologyInformationSystemsUtil
                .padStringToLength( "changeRequestId", 40, changeRequestId) );
            ps.setTimestamp( count++, lastUpdateTimestamp );

            final int rows = ps.executeUpdate();
            // Zero rows means no row matched both the id and the timestamp, whether the id is
            // absent or the row changed since the caller read it; either case throws instead of
            // reaching updateComplete.
            if (rows == 0) {
                throw new UpdateException( "No Rows Found");
                
            }
            queryHandler.updateComplete( null, true, rows, this, inputs );
        } catch (SQLException sqle) 
        {
            // Unlike create, the update maps every SQL error to QueryException, with no special
            // error code.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally 
        {
            closeAll(null, ps, null);
        }
    }
    /**
     *
     * This selector will delete a single row from SVC_NOW_CHG_RQST
     */
    @QuerySelector(
        name = "deleteServiceNowChangeRequest",
        operation = QueryMethod.deleteObject
    )
    @InputQueryParams(
        {
            @QueryParam(name = "changeRequestId",type = ParamType.STRING , allowsNull = false, optional = false)
        }
    )
    @QuerySQL("DELETE_SQL_TEXT")
    @QueryDescription("This selector will delete a single row from SVC_NOW_CHG_RQST")
    public void deleteServiceNowChangeRequest( 
                                             final DAOConnection daoConn
                                          , final QueryHandler  queryHandler 
                                          , final Connection    conn
                                          , final Inputs        inputs
                                          , final ColumnMap     outputColumnMap
                                          ) throws QueryException
    {
        PreparedStatement ps = null;
        int count = 1;
        try
        {
            outputDebugDetails( daoConn, inputs );
            final NVStream properties = inputs.getNVStream(); 
            
            // Only the key is needed: it gets the same 40-character limit and null check as in
            // create.
            final String changeRequestId = properties.getString( "changeRequestId" );
            stringValidate( "changeRequestId",40,changeRequestId );
            checkPropertyIsNull( "changeRequestId", changeRequestId );
            
            ps = conn.prepareStatement( DELETE_SQL_TEXT );
            ps.setString( count++ , changeRequestId);

            // A delete that matches no row returns 0 and still reaches deleteComplete, because no
            // row-count check is made here.
            final int rows = ps.executeUpdate();
            queryHandler.deleteComplete( null, true, rows, this, inputs );

        } catch (SQLException sqle) 
        {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally 
        {
            closeAll(null, ps, null);
        }
    }
    
    /**
     * This throws only when the value is non-null and longer than length; null values and values
     * exactly at the limit pass. For example, with length 35, a 36-character requesterName fails,
     * and the message shows the text and the limit while businessName names the field.
     */
    private static void stringValidate( String businessName, int length, String stringValue )
       throws ValidationException
    {
        if (( stringValue != null ) && ( stringValue.length() > length ))
        {
            throw new ValidationException( "text \"" + stringValue + "\" longer than allowed length of " + length, businessName );
        }
    }
    /**
     * Maps a Boolean to "Y" or "N", with null counting as false and so giving "N".
     */
    private static String toFlag( final Boolean bool )
    {
        if ( bool != null && bool )
        {
            return "Y";
        }
        return "N";
    }
}
