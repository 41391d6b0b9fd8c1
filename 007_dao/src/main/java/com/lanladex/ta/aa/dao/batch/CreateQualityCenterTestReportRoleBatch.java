/*
 * Inserts a group of report role rows in one JDBC batch. The caller passes a list of maps under
 * createQualityCenterTestReportRoleList. The method checks the list and every map, binds each
 * map's four values into one prepared INSERT, runs the batch and reports the statement count to
 * the QueryHandler's insertComplete. The annotations declare the same list and map keys that the
 * body reads, so a key renamed in one place must be renamed in the other. SQL errors come back as
 * InsertException or QueryException.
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
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class CreateQualityCenterTestReportRoleBatch extends AnnotatedQuery {

       /**
        * CRT_TS is filled by the database with CURRENT_TIMESTAMP, so there are four placeholders:
        * report id, role name, user id, then person name. The setter indexes below must follow
        * that order.
        */
       public static final String INSERT_QC_TEST_RPT_ROLE_BATCH_SQL = 
              "INSERT INTO QCREPORTING_DB.TD.QC_TEST_RPT_ROLE " + 
                     " (QC_TEST_RPT_ID, " + 
                     "  QC_RPT_ROLE_NM, " + 
                     "  CRT_SYSUSR_ID, " + 
                     "  CRT_TS, " + 
                     "  QC_RPT_PRSN_NM) " + 
              "VALUES(?, ?, ?, CURRENT_TIMESTAMP, ?)";
    
    
       @QuerySelector(    
             name = "createQualityCenterTestReportRoleBatch",         
             operation = QueryMethod.insertObject)
           
       @InputQueryParams({
             @QueryParam(name = "createQualityCenterTestReportRoleList", type = ParamType.LIST)
       })
           
       @ListQueryParams({
              @ListDef(name = "createQualityCenterTestReportRoleList", type = ParamType.MAP, target = ParamTarget.INPUT)          
          })

          @MapQueryParams({
              @MapDef(name = "createQualityCenterTestReportRoleList.LIST", target = ParamTarget.INPUT,
                     value = {      
                            @QueryParam(name="qualityCenterTestReportId", type = ParamType.INT),
                            @QueryParam(name="qualityCenterReportRoleName", type = ParamType.STRING),
                            @QueryParam(name="createSystemUserId", type = ParamType.STRING),
                            @QueryParam(name="qualityCenterReportPersonName", type = ParamType.STRING)                   
                     })
    })
    
    @QueryDescription("This selector inserts batch or group of quality center test report role information")    
    @QuerySQL("INSERT_QC_TEST_RPT_ROLE_BATCH_SQL")
    public void createQualityCenterTestReportRoleBatch(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
              Inputs inputs, ColumnMap outputColumnMap)
              throws QueryException {

    PreparedStatement ps = null; 
    
    try {
    
       outputDebugDetails(daoConn, inputs);     

       NVStream properties = inputs.getNVStream();                
       // The list is checked before its size is read, so an absent list is reported by name
       // instead of failing on size().
       checkPropertyIsNull("createQualityCenterTestReportRoleList", properties.getList("createQualityCenterTestReportRoleList"));
       
       //get the list of maps
       List<Map> createQualityCenterTestReportRoleList = (List<Map>) properties.getList("createQualityCenterTestReportRoleList");
       // An empty list is refused here, before any statement is prepared; a list of zero maps ends
       // with "createQualityCenterTestReportRoleList size is 0 ".
       if (properties.getList("createQualityCenterTestReportRoleList").size()<=0)
       {
              throw new QueryException("createQualityCenterTestReportRoleList size is 0 ");
       }
       
       // Entries are checked in a pass of their own, so a null map is caught before any row is
       // bound.
       for(Map createQualityCenterTestReportRole : createQualityCenterTestReportRoleList) {
              checkPropertyIsNull("createQualityCenterTestReportRoleList", createQualityCenterTestReportRole);
       }


       ps = conn.prepareStatement(INSERT_QC_TEST_RPT_ROLE_BATCH_SQL);
       
       //loop through the maps to get each of the individual values to set in the 
       //sql statement
       for(Map rowValuesMap : createQualityCenterTestReportRoleList ) {
           
                    // All four keys are checked before the casts below. The Integer cast unboxes
                    // into setInt, and a value of another type throws ClassCastException, which
                    // neither catch block handles.
                    checkPropertyIsNull("qualityCenterTestReportId", rowValuesMap.get("qualityCenterTestReportId"));
                    checkPropertyIsNull("qualityCenterReportRoleName", rowValuesMap.get("qualityCenterReportRoleName"));
                    checkPropertyIsNull("createSystemUserId", rowValuesMap.get("createSystemUserId"));

                    checkPropertyIsNull("qualityCenterReportPersonName", rowValuesMap.get("qualityCenterReportPersonName"));

            
                    ps.setInt(1, (Integer)rowValuesMap.get("qualityCenterTestReportId"));

                    ps.setString(2, (String)rowValuesMap.get("qualityCenterReportRoleName"));
                                                      
                    ps.setString(3, (String)rowValuesMap.get("createSystemUserId"));
                                    
                    ps.setString(4, (String)rowValuesMap.get("qualityCenterReportPersonName"));
                    // Each map adds one parameter set, so a list of three maps gives three inserts
                    // in the batch.
                    ps.addBatch();
    
       }
       
     //execute the batch statement
     int [] updateCounts = ps.executeBatch();
 
     // executeBatch returns one entry per batched command, so count is the number of maps sent,
     // not a sum of affected rows.
     int count = updateCounts.length;
     
     //notify the handler that the insert is complete
     queryHandler.insertComplete(null, true, count, this, inputs);
    
    } catch (BatchUpdateException buex) {
              // BatchUpdateException is a subclass of SQLException, so this clause has to come
              // first to turn batch failures into InsertException.
              throw new InsertException(buex.getMessage(), buex);
    } catch (SQLException sqle) {
              // A single-statement SQLException whose message holds the duplicate key text is
              // still treated as an insert failure; all others become a plain QueryException.
              if (sqle.getMessage().contains("Cannot insert duplicate key")){
                     throw new InsertException(sqle.getMessage(), sqle);
              }
          throw new QueryException(sqle.getMessage(), sqle);
    }finally {         
          // Runs on every exit, including a validation failure before prepareStatement, when ps is
          // still null.
          closeAll(null, ps, null);
    }     
}


}
