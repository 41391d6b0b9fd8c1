/*
 * Inserts one CNTRY row from named input properties, binding five required strings and one
 * nullable small integer to a prepared INSERT whose LAST_UPD_TS is set by the database.
 * createResults reads every value from the NVStream in the inputs and passes each required one
 * through checkPropertyIsNull before the insert runs. It then executes the statement once and
 * reports the affected row count to the QueryHandler. SQL failures are translated by error code,
 * and the statement is closed in every outcome.
 */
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
import java.sql.Types;

public class CreateCountry extends AnnotatedQuery{

    /**
     * There are six placeholders in column order, and the timestamp column takes CURRENT_TIMESTAMP
     * instead of a parameter, so parameter 4 binds IATA_CH3_CNTRY_CD rather than LAST_UPD_TS.
     */
    private final static String INSERT_CNTRY_SQL = "INSERT INTO CNTRY ( CNTRY_CD,   CNTRY_NM,   CURNC_TYP_CD,   "
            + "LAST_UPD_TS,   IATA_CH3_CNTRY_CD,   IATA_NUM3_CNTRY_CD,   GSA_OPEN_MKT_IND ) "
            + "VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ?, ?, ? )";

    /**
     * This method inserts a row into CNTRY.
     *
     * @param daoConn
     * @param queryHandler
     * @param conn
     * @param inputs
     * @param outputColumnMap
     */
    @QuerySelector(name="createCountry", operation=QueryMethod.insertObject)
    @InputQueryParams(value={
    		@QueryParam (name="countryCode", type=ParamType.STRING),
    		@QueryParam (name="countryName", type=ParamType.STRING),
    		@QueryParam (name="currencyTypeCode", type=ParamType.STRING),
    		@QueryParam (name="iataCh3CountryCode", type=ParamType.STRING),
    		@QueryParam (name="iataNum3CountryCode", type=ParamType.STRING),
    		@QueryParam (name="generalServicesAdministrationOpenMarketIndicator", type=ParamType.SHORT,
                    allowsNull=true)
    		})
    public void createResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
    		ColumnMap outputColumnMap) throws QueryException {
    	// Declared outside the try so the finally block can close it even when prepareStatement or
    	// a later bind throws.
    	PreparedStatement ps = null;
    	try{
	        outputDebugDetails(daoConn, inputs);
	        // Hand off the data
	        NVStream properties = inputs.getNVStream();
	        inputs.getSelector().getQualifiers();
	        ps = conn.prepareStatement(INSERT_CNTRY_SQL);
	        String entityData;
	        entityData = properties.getString("countryCode");
	        checkPropertyIsNull("countryCode",entityData);
	        ps.setString(1, entityData);
	        entityData = properties.getString("countryName");
	        checkPropertyIsNull("countryName",entityData);
	        ps.setString(2, entityData);
	        entityData = properties.getString("currencyTypeCode");
	        checkPropertyIsNull("currencyTypeCode",entityData);
	        ps.setString(3, entityData);
	        entityData = properties.getString("iataCh3CountryCode");
	        checkPropertyIsNull("iataCh3CountryCode",entityData);
	        ps.setString(4, entityData);
	        entityData = properties.getString("iataNum3CountryCode");
	        checkPropertyIsNull("iataNum3CountryCode",entityData);
	        ps.setString(5, entityData);
	        // The indicator is the only input declared allowsNull, so it skips the null check and
	        // goes through setValueOrNull with SMALLINT as the SQL type.
	        setValueOrNull(ps, 6, 
	                properties.getObject("generalServicesAdministrationOpenMarketIndicator"),
	                Types.SMALLINT);
	        int rows = ps.executeUpdate();
	        queryHandler.insertComplete(null, true, rows, this, inputs);
        }catch (SQLException sqle){
            // Error code -803 becomes InsertException and every other SQL error becomes
            // QueryException, both keeping the original exception as cause.
            if (sqle.getErrorCode() == -803){
                throw new InsertException(sqle.getMessage(), sqle);
            }else{
                throw new QueryException(sqle.getMessage(), sqle);
            }
        }finally{
 	        closeAll(null, ps, null);
 	    }
    }
}
