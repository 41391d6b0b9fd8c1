/*
 * Creates a database synonym for each table named in the input list, with one dynamic CREATE
 * SYNONYM command per entry, all sent as one JDBC batch. Table and schema names are spliced into
 * the SQL text rather than bound, so each name must match SQL_IDENTIFIER before it is formatted.
 * After the batch runs, the command count goes to the QueryHandler's insertComplete. Batch
 * failures come back as InsertException and other SQL errors as QueryException.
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A DAO implementation to provide a synonym for a certain table
 */
public class SynonymBatch extends AnnotatedQuery {

        /**
         * {0} appears twice, so the synonym takes the table's own name: with tableName ORDERS and
         * creatorName SALES the text becomes "CREATE SYNONYM ORDERS FOR SALES.ORDERS ".
         * MessageFormat treats single quotes in a pattern as quoting, so adding one here changes
         * the output.
         */
        private static final String CREATE_SQL_TEXT = "CREATE SYNONYM {0} FOR {1}.{0} ";

        /** an ordinary SQL identifier or a double-quoted delimited identifier */
        private static final Pattern SQL_IDENTIFIER =
                Pattern.compile("[A-Za-z][A-Za-z0-9_$#@]*|\"(?:[^\"]|\"\")+\"");

       
        
        /**
         * Creates Synonyms for a list of tables
         *         
         * @param daoConn
         * @param queryHandler
         * @param conn
         * @param inputs
         * @param outputColumnMap        
         * @throws QueryException
         */      
         @QuerySelector(
             name = "createSynonymBatch",         
             operation = QueryMethod.insertObject)
           
         @InputQueryParams({
             @QueryParam(name = "createSynonymList", type = ParamType.LIST)
         })
           
         @ListQueryParams({
               @ListDef(name = "createSynonymList", type = ParamType.MAP, target = ParamTarget.INPUT)          
          })

         @MapQueryParams({
              @MapDef(name = "createSynonymList.LIST", target = ParamTarget.INPUT,
                        value = {      
                               @QueryParam(name="tableName", type = ParamType.STRING),
                               @QueryParam(name="creatorName", type = ParamType.STRING) 
                        })
         })
         
        @QueryDescription("This selector inserts batch or group of quality center test report cycle information")
        @QuerySQL("CREATE_SQL_TEXT")         
        public void create(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
                                          ColumnMap outputColumnMap) throws QueryException {
        // Identifiers cannot be JDBC parameters, so a plain Statement batches each formatted
        // string as its own command.
        Statement ps = null;       
        List createSynonymList=null;        

        try {
                
    
                  outputDebugDetails(daoConn, inputs);

                  createSynonymList = inputs.getNVStream().getList("createSynonymList");    
                  // The list and each entry are checked with checkPropertyIsNull before a
                  // statement is created.
                  inListVerify(createSynonymList, "createSynonymList");
    
                  ps =  conn.createStatement();
          for(int i=0;i<createSynonymList.size();i++) {
                                                       
                          // Each entry is cast to NVStream and read with getString. An entry of
                          // another type throws ClassCastException, which the catch blocks below
                          // do not handle.
                          NVStream nv= (NVStream)createSynonymList.get(i);
                          String tableName = nv.getString("tableName");
                          String creatorName = nv.getString("creatorName");
                          // Both names are checked before MessageFormat sees them. A bad name in
                          // any entry ends the method before executeBatch, so no command from this
                          // call is run.
                          verifyIdentifier("tableName", tableName);
                          verifyIdentifier("creatorName", creatorName);
                          String formatCreateQueryStr = MessageFormat.format(CREATE_SQL_TEXT,                                      
                                                                                                                 tableName,
                                                                                                                 creatorName
                                                                                                                 );        

                          ps.addBatch(formatCreateQueryStr);
            

           }
          
                 //execute the batch statement
                 int [] updateCounts = ps.executeBatch();
 
                 // One entry per batched command, so count equals the number of list entries.
                 int count = updateCounts.length;
     
                  //notify the handler that the insert is complete
                  queryHandler.insertComplete(null, true, count, this, inputs);

        } catch (BatchUpdateException buex) {
                  throw new InsertException(buex.getMessage(), buex);
        } catch (SQLException sqle) {
          throw new QueryException(sqle.getMessage(), sqle);
        } finally {
          closeAll(null, ps, null);
        }   
    }
        
        /* methods for input verification
         *   
         */     
            
    private void inListVerify(List<?> inList, String listName) throws QueryException {  
            // Each element is checked under the same listName with no index, so a null entry is
            // not identified by position.
            checkPropertyIsNull(listName, inList);
            for (int i = 0; i < inList.size(); i++) {
                    checkPropertyIsNull(listName, inList.get(i));
            }
      }

    /**
     * Null is rejected before matching because matcher(null) would throw NullPointerException. The
     * message names the property but leaves out the value.
     */
    private static void verifyIdentifier(String propertyName, String value) throws QueryException {
            if (value == null || !SQL_IDENTIFIER.matcher(value).matches()) {
                    throw new QueryException(propertyName + " is not a valid SQL identifier");
            }
      }


}
