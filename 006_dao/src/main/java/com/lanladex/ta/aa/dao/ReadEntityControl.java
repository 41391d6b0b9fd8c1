/*
 * Hands out the next entity id for a named entity from its ENT_CTRL counter row and writes the
 * advanced counter back on the same connection. The row is read with DB2's RR USE AND KEEP
 * EXCLUSIVE LOCKS, which holds an exclusive lock on it until the transaction ends, so concurrent
 * callers for the same entity wait instead of reading the same counter. setLocalVariables loads
 * the row into a fresh instance, validateEntityId advances and range-checks the counter, and
 * updateEntityControl persists it before the new id goes to the query handler.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class ReadEntityControl extends AnnotatedQuery {
    private static final String SELECT_ENT_CTRL_SQL = "SELECT "
        + "ENT_NM, "
        + "\t\tENT_ID_ELM_NM,        SYS_GENR_ID_FLG,        AUTO_RLL_OVR_FLG,        NXT_AVAIL_ENT_ID,        MAX_ENT_ID,        MIN_ENT_ID,        LAST_UPD_SYSUSR_ID,        LAST_UPD_PGM_ID,        LAST_UPD_TS,        NXT_AVAIL_CHAR_ID,        ENT_ID_LEN,        MIN_CHAR_ENT_ID,        MAX_CHAR_ENT_ID "
        + "FROM ENT_CTRL "
        + "WHERE ENT_NM = ? WITH RR USE AND KEEP EXCLUSIVE LOCKS";

    /**
     * Besides the counter and audit columns, the character-id columns and ENT_ID_LEN are written
     * back with the values just read, so this update leaves them as they were; LAST_UPD_TS comes
     * from the database clock, not from Java.
     */
    private static final String UPDATE_ENT_CTRL_SQL = "UPDATE ENT_CTRL "
        + "SET NXT_AVAIL_ENT_ID = ? "
        + "\t,LAST_UPD_SYSUSR_ID = ? "
        + "\t,LAST_UPD_PGM_ID = ? "
        + "\t,LAST_UPD_TS = CURRENT_TIMESTAMP "
        + "\t,NXT_AVAIL_CHAR_ID = ? "
        + "\t,ENT_ID_LEN = ? "
        + "\t,MIN_CHAR_ENT_ID = ? "
        + "\t,MAX_CHAR_ENT_ID = ? "
        + "WHERE ENT_NM = ?";

    /**
     * These carry the row read by setLocalVariables into validateEntityId and updateEntityControl.
     * The framework shares one query instance among threads, so each call fills a new instance.
     */
    private String entityNameResult;
    private String entityIdElementNameResult;
    private Boolean systemGenerateIdFlagResult;
    private Boolean automatedRollOverFlagResult;
    private Integer nextAvailableEntityIdResult;
    private Integer maximumEntityIdResult;
    private Integer minimumEntityIdResult;
    private String lastUpdateSystemUserIdResult;
    private String lastUpdateProgramIdResult;
    private Timestamp lastUpdateTimestampResult;
    private String nextAvailableCharacterIdResult;
    private Short entityIdLengthResult;
    private String minimumCharacterEntityIdResult;
    private String maximumCharacterEntityIdResult;
    private Object nextAvailableResult;

    @UsesTarget
    @QuerySelector(name="readEntityControl", operation= QueryMethod.getObject)
    @InputQueryParams({
        @QueryParam(name="lastUpdateProgramId", type = ParamType.STRING),
        @QueryParam(name="entityName", type = ParamType.STRING)
    })
    @OutputQueryParams({
        @QueryParam(name="entityName", type = ParamType.STRING),
        @QueryParam(name="entityIdElementName", type = ParamType.STRING, allowsNull = true),
        @QueryParam(name="systemGenerateIdFlag", type = ParamType.BOOLEAN, allowsNull = true),
        @QueryParam(name="automatedRollOverFlag", type = ParamType.BOOLEAN,allowsNull = true),
        @QueryParam(name="nextAvailableEntityId", type = ParamType.INT,allowsNull = true),
        @QueryParam(name="maximumEntityId", type = ParamType.INT,allowsNull = true),
        @QueryParam(name="minimumEntityId", type = ParamType.INT,allowsNull = true),
        @QueryParam(name="lastUpdateSystemUserId",type = ParamType.STRING,allowsNull = true),
        @QueryParam(name="lastUpdateProgramId",type = ParamType.STRING),
        @QueryParam(name="lastUpdateTimestamp", type = ParamType.TIMESTAMP),
        @QueryParam(name="nextAvailableCharacterId",type = ParamType.STRING,allowsNull = true),
        @QueryParam(name="entityIdLength", type = ParamType.SHORT,allowsNull = true),
        @QueryParam(name="minimumCharacterEntityId",type = ParamType.STRING,allowsNull = true),
        @QueryParam(name="maximumCharacterEntityId",type = ParamType.STRING,allowsNull = true)
    })
    @OutputTarget(@QueryParam(name = "output", type = ParamType.OBJECT))
    public void readResults(DAOConnection daoConn,
        QueryHandler queryHandler,
        java.sql.Connection conn,
        Inputs inputs,
        ColumnMap outputColumnMap)
        throws QueryException {

        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            this.outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            ps = conn.prepareStatement(SELECT_ENT_CTRL_SQL);

            checkPropertyIsNull("entityName",properties.getString("entityName"));
            ps.setString(1,properties.getString("entityName"));

            rs = ps.executeQuery();

            // A missing row is an error here, unlike the existence queries, because there is no
            // counter to advance.
            if(!rs.next()) {
                throw new QueryException("No Rows Found for entityName: " +  properties.getString("entityName"));
            }

            // The three calls must run in this order: validateEntityId reads what
            // setLocalVariables filled, updateEntityControl writes what validateEntityId left in
            // nextAvailableEntityIdResult, and a failed validation throws before any update runs.
            ReadEntityControl call = new ReadEntityControl();
            call.setLocalVariables(rs,properties);
            call.nextAvailableResult = call.validateEntityId();
            call.updateEntityControl(conn,properties);

            queryHandler.handleObject(call.nextAvailableResult,this,inputs);

        }
        catch (SQLException sqle)
        {
            // Only SQL failures are wrapped; a QueryException from the null check, the missing-row
            // check or validation propagates unchanged.
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally {
            closeAll(rs, ps, resultsStream);
        }

    }

    /**
     * Set the local Object Variable to equal table data.
     * @param rs The Result Set from the table query
     * @param properties The Input Properties
     * @throws SQLException.
     * @throws QueryException.
     */
    private void setLocalVariables(ResultSet rs,NVStream properties) throws SQLException, QueryException {
            entityNameResult = rs.getString("ENT_NM");
            entityIdElementNameResult = rs.getString("ENT_ID_ELM_NM");
            systemGenerateIdFlagResult = toBoolean(rs.getString("SYS_GENR_ID_FLG"));
            automatedRollOverFlagResult = toBoolean(rs.getString("AUTO_RLL_OVR_FLG"));
            // JDBC getInt returns 0 for SQL NULL, so wasNull is checked to keep an unset counter
            // as null, which validateEntityId treats as start at the minimum.
            nextAvailableEntityIdResult = rs.getInt("NXT_AVAIL_ENT_ID");
            if (rs.wasNull()) {
                nextAvailableEntityIdResult = null;
            }
            // These two have no wasNull check, so a NULL in either column arrives as 0 from
            // getInt; validateEntityId therefore never sees null for the bounds.
            maximumEntityIdResult = rs.getInt("MAX_ENT_ID");
            minimumEntityIdResult = rs.getInt("MIN_ENT_ID");
            lastUpdateSystemUserIdResult = rs.getString("LAST_UPD_SYSUSR_ID");
            lastUpdateProgramIdResult = rs.getString("LAST_UPD_PGM_ID");
            lastUpdateTimestampResult = rs.getTimestamp("LAST_UPD_TS");
            nextAvailableCharacterIdResult = rs.getString("NXT_AVAIL_CHAR_ID");
            // As with the counter, the 0 that getShort returns for NULL is replaced by null, so
            // the update binds NULL back rather than 0.
            entityIdLengthResult = rs.getShort("ENT_ID_LEN");
            if (rs.wasNull()) {
                entityIdLengthResult = null;
            }
            minimumCharacterEntityIdResult = rs.getString("MIN_CHAR_ENT_ID");
            maximumCharacterEntityIdResult = rs.getString("MAX_CHAR_ENT_ID");

    }

    /**
     * Check that the minimum is not larger than the maximum, then advance the next available id (or start at the
     * minimum when unset).  If it exceeds the max then roll over when automated roll over is on, else throw exception.
     * @throws QueryException.
     */
    private Object validateEntityId() throws QueryException {
        // For example min 10 and max 5 throw here, before the counter is touched.
        if(minimumEntityIdResult > maximumEntityIdResult){
            throw new QueryException("Minimum value is larger than Maximum value");
        }

        // An unset counter yields the minimum itself, not minimum plus one, so the first id issued
        // is the minimum.
        if (nextAvailableEntityIdResult == null){
            nextAvailableEntityIdResult = minimumEntityIdResult;
        } else {
            // With min 1 and max 999, a stored 41 becomes 42; a stored 999 becomes 1000, which
            // exceeds 999, so it becomes 1 when roll-over is on and otherwise throws "1000 exceeds
            // maximum value".
            nextAvailableEntityIdResult++;

            if(nextAvailableEntityIdResult > maximumEntityIdResult){
                // Boolean.TRUE.equals treats a null flag the same as false, so roll-over happens
                // only when the column held 'Y'.
                if(Boolean.TRUE.equals(automatedRollOverFlagResult)){
                    nextAvailableEntityIdResult = minimumEntityIdResult;
                } else {
                    throw new QueryException(nextAvailableEntityIdResult+" exceeds maximum value");
                }
            }
        }
        
        return nextAvailableEntityIdResult;
    }

    /**
     * update the entity control with the appropriate values.
     * @param conn The DB Connection Object
     * @param properties  The Input Properties
     * @throws SQLException.
     * @throws QueryException.
     */
    private void updateEntityControl(Connection conn,NVStream properties) throws SQLException, QueryException {

        // The statement is prepared before the try, so a failed prepare leaves nothing to close;
        // once prepared, finally closes it even if binding or the update fails.
        PreparedStatement ps = conn.prepareStatement(UPDATE_ENT_CTRL_SQL);
        try {
        // Never null here: validateEntityId either set a value or threw, so unboxing cannot hit
        // null.
        ps.setInt(1,nextAvailableEntityIdResult);
        ps.setString(2, getLastUpdateUserID());
        // A missing lastUpdateProgramId fails after the first binds but before executeUpdate, so
        // the row is not changed.
        checkPropertyIsNull("lastUpdateProgramId", properties.getString("lastUpdateProgramId"));
        ps.setString(3, properties.getString("lastUpdateProgramId"));
        ps.setString(4, nextAvailableCharacterIdResult);
        // setObject with Types.SMALLINT lets a null length be written as NULL, which setShort
        // cannot take.
        ps.setObject(5, entityIdLengthResult, Types.SMALLINT);
        ps.setString(6, minimumCharacterEntityIdResult);
        ps.setString(7, maximumCharacterEntityIdResult);
        ps.setString(8, entityNameResult);

        ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Helper method to convert 'Y' to true and any other value to false; null stays null.
     * @param string The String Value to convert
     */
    private static Boolean toBoolean(String string) {
        if(string == null){
            return null;
        }
        // Surrounding blanks are trimmed first, so a padded "Y " gives true, while "y" or "N" give
        // false.
        return string.trim().equals("Y");
    }
}
