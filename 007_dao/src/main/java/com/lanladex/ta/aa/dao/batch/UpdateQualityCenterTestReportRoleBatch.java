/*
 * Changes the person name on a group of report role rows in one JDBC batch, finding each row by
 * report id and role name. The caller's list of maps is checked as a whole and entry by entry.
 * Each map's three values are bound into one prepared UPDATE, and the batch's command count goes
 * to the QueryHandler's updateComplete. Batch failures come back as UpdateException, using a
 * chained driver message when one exists, and other SQL errors as QueryException.
 */
package com.lanladex.ta.aa.dao.batch;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ListDef;
import com.lanladex.ta.aa.dao.annotations.ListQueryParams;
import com.lanladex.ta.aa.dao.annotations.MapDef;
import com.lanladex.ta.aa.dao.annotations.MapQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class UpdateQualityCenterTestReportRoleBatch extends AnnotatedQuery {

   /**
    * Placeholder order is the new person name, then report id and role name for the WHERE clause,
    * which differs from the order of the map keys declared below. CRT_TS is set to the database
    * time on each matched row.
    */
   public static final String UPDATE_QC_TEST_RPT_ROLE_BATCH_SQL = 
          "UPDATE QCREPORTING_DB.TD.QC_TEST_RPT_ROLE" + 
                 " SET CRT_TS = CURRENT_TIMESTAMP, " + 
                 " QC_RPT_PRSN_NM = ? " + 
          "WHERE QC_TEST_RPT_ID = ? " + 
                 " AND QC_RPT_ROLE_NM = ? ";

   
   @QuerySelector(    
         name = "updateQualityCenterTestReportRoleBatch",         
         operation = QueryMethod.updateObject)
       
   @InputQueryParams({
         @QueryParam(name = "qualityCenterTestReportRoleList", type = ParamType.LIST)
   })
       
   @ListQueryParams({
          @ListDef(name = "qualityCenterTestReportRoleList", type = ParamType.MAP, target = ParamTarget.INPUT)          
      })

      @MapQueryParams({
          @MapDef(name = "qualityCenterTestReportRoleList.LIST", target = ParamTarget.INPUT,
                 value = {      
                        @QueryParam(name="qualityCenterTestReportId", type = ParamType.INT),
                        @QueryParam(name="qualityCenterReportRoleName", type = ParamType.STRING),
                        @QueryParam(name="setQualityCenterReportPersonName", type = ParamType.STRING)                   
                 })
})

@QueryDescription("This selector update batch or group of quality center test report role information")    
@QuerySQL("UPDATE_QC_TEST_RPT_ROLE_BATCH_SQL")
public void updateQualityCenterTestReportRoleBatch(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
          Inputs inputs, ColumnMap outputColumnMap)
          throws QueryException {

   PreparedStatement ps = null; 

   try {

          outputDebugDetails(daoConn, inputs);     

          NVStream properties = inputs.getNVStream();                
          // Checked before size() is read, so an absent list is reported by name.
          checkPropertyIsNull("qualityCenterTestReportRoleList", properties.getList("qualityCenterTestReportRoleList"));
          
          //get the list of maps
          List<Map> qualityCenterTestReportRoleList = (List<Map>) properties.getList("qualityCenterTestReportRoleList");
          // A list with no maps ends here, and no statement is prepared for it.
          if (properties.getList("qualityCenterTestReportRoleList").size()<=0)
          {
                 throw new QueryException("qualityCenterTestReportRoleList size is 0 ");
          }
          
          // Null maps are found in their own pass, before any row is bound.
          for(Map qualityCenterTestReportRole : qualityCenterTestReportRoleList) {
                 checkPropertyIsNull("qualityCenterTestReportRoleList", qualityCenterTestReportRole);
          }


          ps = conn.prepareStatement(UPDATE_QC_TEST_RPT_ROLE_BATCH_SQL);
          
          //loop through the maps to get each of the individual values to set in the 
          //sql statement
          for(Map rowValuesMap : qualityCenterTestReportRoleList ) {

                 // All three values are required. The report id is cast to Integer and unboxed
                 // into setInt, so any other type throws ClassCastException outside both catch
                 // blocks.
                 checkPropertyIsNull("qualityCenterTestReportId", rowValuesMap.get("qualityCenterTestReportId"));
                 checkPropertyIsNull("qualityCenterReportRoleName", rowValuesMap.get("qualityCenterReportRoleName"));
                 checkPropertyIsNull("setQualityCenterReportPersonName", rowValuesMap.get("setQualityCenterReportPersonName"));

                 // Index 1 is the SET value; indexes 2 and 3 are the WHERE keys.
                 ps.setString(1, (String)rowValuesMap.get("setQualityCenterReportPersonName"));                  
                 ps.setInt(2, (Integer)rowValuesMap.get("qualityCenterTestReportId"));
                 ps.setString(3, (String)rowValuesMap.get("qualityCenterReportRoleName"));         
                 ps.addBatch();
   
          }
          
        //execute the batch statement
        int [] updateCounts = ps.executeBatch();
    
        // Counts batched maps, not updated rows, so a map whose id and role name match nothing
        // still adds one.
        int count = updateCounts.length;
      //notify the handler that the update is complete
        queryHandler.updateComplete(null, true, count, this, inputs);
         
   } catch (BatchUpdateException buex) {
             //prefer the chained driver exception's message when there is one
             SQLException next = buex.getNextException();
             // The BatchUpdateException stays the cause even when the message comes from the
             // chained exception.
             throw new UpdateException((next != null ? next : buex).getMessage(), buex);
   } catch (SQLException sqle) {
             throw new QueryException(sqle.getMessage(), sqle);
   }finally {         
             // Also runs when validation failed before prepareStatement, leaving ps null here.
             closeAll(null, ps, null);
   }     
}






}
