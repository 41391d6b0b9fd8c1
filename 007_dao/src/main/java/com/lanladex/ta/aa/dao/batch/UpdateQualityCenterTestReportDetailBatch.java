/*
 * Updates a group of report detail rows in one JDBC batch. Each input map selects a row by report
 * id, current test type name and creating user, and supplies the new comment, flag and test type
 * name. The method checks the list and its maps, binds six parameters per map into one prepared
 * UPDATE, runs the batch and passes the command count to the QueryHandler's updateComplete. Batch
 * failures become UpdateException carrying a chained driver message when there is one; other SQL
 * errors become QueryException.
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
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

public class UpdateQualityCenterTestReportDetailBatch extends AnnotatedQuery {

/**
 * QC_TEST_TYP_NM appears in both SET and WHERE. The WHERE placeholder takes the current name from
 * qualityCenterTestTypeName and the SET placeholder takes the new one from
 * setQualityCenterTestTypeName, so a row can be renamed. CRT_TS is reset to the database time on
 * each matched row.
 */
public static final String UPDATE_QC_TEST_RPT_DTL_BATCH_SQL = "UPDATE QCREPORTING_DB.TD.QC_TEST_RPT_DTL " + 
" SET CMT_TXT = ?,  " + 
"ARB_REQD_FLG = ?,  " + 
"QC_TEST_TYP_NM = ?, " + 
" CRT_TS = CURRENT_TIMESTAMP " + 
"WHERE QC_TEST_RPT_ID = ? " + 
" AND QC_TEST_TYP_NM = ? " + 
" AND CRT_SYSUSR_ID = ? ";

@QuerySelector(    
name = "updateQualityCenterTestReportDetailBatch",         
operation = QueryMethod.updateObject)

@InputQueryParams({
     @QueryParam(name = "qualityCenterTestReportDetailList", type = ParamType.LIST)
})
 
@ListQueryParams({
    @ListDef(name = "qualityCenterTestReportDetailList", type = ParamType.MAP, target = ParamTarget.INPUT)          
})

@MapQueryParams({
    @MapDef(name = "qualityCenterTestReportDetailList.LIST", target = ParamTarget.INPUT,
           value = {      
                 @QueryParam(name="qualityCenterTestReportId", type = ParamType.INT, whereInput=true),
                 @QueryParam(name="qualityCenterTestTypeName", type = ParamType.STRING, whereInput=true),
                 @QueryParam(name="createSystemUserId", type = ParamType.STRING, whereInput=true),
                 @QueryParam(name="commentText", type = ParamType.STRING, allowsNull=true),
                 @QueryParam(name="arbRequiredFlag", type = ParamType.BOOLEAN),
                 @QueryParam(name="setQualityCenterTestTypeName", type = ParamType.STRING)                   
           })
})

@QueryDescription("This selector update batch or group of quality center test report detail information")    
@QuerySQL("UPDATE_QC_TEST_RPT_DTL_BATCH_SQL")
public void updateQualityCenterTestReportDetailBatch(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
    Inputs inputs, ColumnMap outputColumnMap)
    throws QueryException {

PreparedStatement ps = null; 

try {

 outputDebugDetails(daoConn, inputs);     

 NVStream properties = inputs.getNVStream();                
 // Checked before size() is read, so a missing list is reported by name.
 checkPropertyIsNull("qualityCenterTestReportDetailList", properties.getList("qualityCenterTestReportDetailList"));
 
 //get the list of maps
 List<Map> qualityCenterTestReportDetailList = (List<Map>) properties.getList("qualityCenterTestReportDetailList");
 // An empty list stops here with a QueryException, before any statement is prepared.
 if (properties.getList("qualityCenterTestReportDetailList").size()<=0)
 {
        throw new QueryException("qualityCenterTestReportDetailList size is 0 ");
 }
 
 // A separate pass over the entries finds a null map before any row is bound.
 for(Map qualityCenterTestReportDetail : qualityCenterTestReportDetailList) {
        checkPropertyIsNull("qualityCenterTestReportDetailList", qualityCenterTestReportDetail);
 }


 ps = conn.prepareStatement(UPDATE_QC_TEST_RPT_DTL_BATCH_SQL);
 
 //loop through the maps to get each of the individual values to set in the 
 //sql statement
 for(Map rowValuesMap : qualityCenterTestReportDetailList ) {

              // commentText is the one bound value not checked here, in line with allowsNull on
              // its QueryParam. The other five are checked before the casts below unbox them.
              checkPropertyIsNull("arbRequiredFlag", rowValuesMap.get("arbRequiredFlag"));
              checkPropertyIsNull("setQualityCenterTestTypeName", rowValuesMap.get("setQualityCenterTestTypeName"));
              checkPropertyIsNull("qualityCenterTestReportId", rowValuesMap.get("qualityCenterTestReportId"));
              checkPropertyIsNull("qualityCenterTestTypeName", rowValuesMap.get("qualityCenterTestTypeName"));
              checkPropertyIsNull("createSystemUserId", rowValuesMap.get("createSystemUserId"));

              // The comment alone may be null, so it goes through setValueOrNull with
              // Types.VARCHAR instead of a plain setString.
              setValueOrNull(ps, 1, (String)rowValuesMap.get("commentText"),  Types.VARCHAR);
                          
              // The Boolean is passed to toFlag and the result is bound as a string. A value that
              // is not a Boolean throws ClassCastException outside both catch blocks.
              ps.setString(2, TechnologyInformationSystemsUtil.toFlag((Boolean)rowValuesMap.get("arbRequiredFlag")));
                                                
              ps.setString(3, (String)rowValuesMap.get("setQualityCenterTestTypeName"));
              
              // Indexes 4 to 6 are the WHERE placeholders: report id, current type name, user id.
              // Swapping the values at 3 and 5 would match rows by the new name instead of the old
              // one.
              ps.setInt(4, (Integer)rowValuesMap.get("qualityCenterTestReportId"));
             
              ps.setString(5, (String)rowValuesMap.get("qualityCenterTestTypeName"));           
              
              ps.setString(6, (String)rowValuesMap.get("createSystemUserId"));
              ps.addBatch();

 }
 
//execute the batch statement
int [] updateCounts = ps.executeBatch();

// One entry per batched map, not per row touched, so a map that matches no row still adds one to
// count.
int count = updateCounts.length;

//notify the handler that the update is complete
queryHandler.updateComplete(null, true, count, this, inputs);

} catch (BatchUpdateException buex) {
          //prefer the chained driver exception's message when there is one
          SQLException next = buex.getNextException();
          // The chained exception may hold the driver's detailed error. The BatchUpdateException
          // stays the cause either way.
          throw new UpdateException((next != null ? next : buex).getMessage(), buex);
} catch (SQLException sqle) {
          // Non-batch SQL errors, such as a failure in prepareStatement, become QueryException
          // rather than UpdateException.
          throw new QueryException(sqle.getMessage(), sqle);
}finally {         
          // Runs on every exit, also when validation failed and ps is still null.
          closeAll(null, ps, null);
}     
}



}
