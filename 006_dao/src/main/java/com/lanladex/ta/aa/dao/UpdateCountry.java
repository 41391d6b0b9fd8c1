/*
 * Updates the name, currency type, two IATA codes and open-market indicator of one country row,
 * keyed by country code. updateResults binds each value to a fixed placeholder index, first
 * checking that every string input is present, while the indicator may be null. The update must
 * hit at least one row or an UpdateException is raised; otherwise the handler receives the row
 * count.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class UpdateCountry extends AnnotatedQuery {
  
  /**
   * Five placeholders set values and the sixth is the key; LAST_UPD_TS is filled in by the
   * database.
   */
  private static final String UPDATE_CNTRY_SQL =
        "UPDATE CNTRY SET CNTRY_NM = ?," +
        "     CURNC_TYP_CD = ?," +
        "     LAST_UPD_TS = CURRENT_TIMESTAMP," +
        "     IATA_CH3_CNTRY_CD = ?," +
        "     IATA_NUM3_CNTRY_CD = ?," +
        "     GSA_OPEN_MKT_IND = ? " +
        "WHERE CNTRY_CD = ?";
  
  @QuerySelector(name = "updateCountry", operation = QueryMethod.updateObject)
  @InputQueryParams({ 
      // Only the open-market indicator is declared nullable, matching the one value bound through
      // setValueOrNull; each string input is null-checked in updateResults.
      @QueryParam(name = "countryCode", type = ParamType.STRING),
      @QueryParam(name = "countryName", type = ParamType.STRING),
      @QueryParam(name = "currencyTypeCode", type = ParamType.STRING),
      @QueryParam(name = "iataCh3CountryCode", type = ParamType.STRING),
      @QueryParam(name = "iataNum3CountryCode", type = ParamType.STRING),
      @QueryParam(name = "generalServicesAdministrationOpenMarketIndicator", type = ParamType.SHORT, allowsNull=true),
  })
  public void updateResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
    
    PreparedStatement ps = null;
    
    try {
      outputDebugDetails(daoConn,inputs);
      
      NVStream properties = inputs.getNVStream();
      inputs.getSelector().getQualifiers();

      // Placeholders are bound by literal index, so adding or reordering a column in
      // UPDATE_CNTRY_SQL means renumbering every following bind call.
      ps = conn.prepareStatement(UPDATE_CNTRY_SQL);
      
      // country name
      checkPropertyIsNull("countryName", properties.getString("countryName"));
      ps.setString(1, properties.getString("countryName"));
      
      // currency type code
      checkPropertyIsNull("currencyTypeCode", properties.getString("currencyTypeCode"));
      ps.setString(2, properties.getString("currencyTypeCode"));

      // Iata ch3 country code
      checkPropertyIsNull("iataCh3CountryCode", properties.getString("iataCh3CountryCode"));
      ps.setString(3, properties.getString("iataCh3CountryCode"));

      // Iata num3 country code
      checkPropertyIsNull("iataNum3CountryCode", properties.getString("iataNum3CountryCode"));
      ps.setString(4, properties.getString("iataNum3CountryCode"));
      
      // GSA open market indicator      
      setValueOrNull(ps, 5, properties.getObject("generalServicesAdministrationOpenMarketIndicator"), Types.SMALLINT);
            
      // country code qualifier
      checkPropertyIsNull("countryCode", properties.getString("countryCode"));
      // countryCode fills the WHERE placeholder, so it is bound at index 6 even though it is
      // declared first.
      ps.setString(6, properties.getString("countryCode"));      

      final int rows = ps.executeUpdate();
      // Zero rows means no country has that code.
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
}
