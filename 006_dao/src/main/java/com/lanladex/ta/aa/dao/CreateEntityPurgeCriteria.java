/*
 * Inserts one ENT_PURG_CRIT row that pairs an entity name with a number of delete days, both read
 * from the NVStream in the inputs. The name goes through checkPropertyIsNull and the days are
 * bound as a short. The row count is passed to the QueryHandler, error code -803 is rethrown as
 * InsertException and other SQL errors as QueryException, and the finally block closes the
 * statement.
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

/**
 * This class is responsible for creating instances of ENT_PURG_CRIT.
 *
 */
public class CreateEntityPurgeCriteria extends AnnotatedQuery   {
/**
 * Parameter 1 is ENT_NM and parameter 2 is DEL_DAYS.
 */
private final static String INSERT_ENT_PURG_CRIT_SQL="INSERT INTO ENT_PURG_CRIT ( ENT_NM,   DEL_DAYS ) VALUES ( ?, ? )";

/**
 * This method creates results for entity purge criteria.
 * Add an entity purge criteria.
 * @param dAOConnection
 * @param queryHandler
 * @param conn
 * @param inputs
 * @param outputColumnMap
 *
 */
@QuerySelector (name="createEntityPurgeCriteria",operation=QueryMethod.insertObject)
@InputQueryParams(value={
                                    @QueryParam (name="entityName",type=ParamType.STRING),
                                    @QueryParam (name="deleteDays",type=ParamType.SHORT)
                                                                              }) 
public void createResults(DAOConnection dAOConnection,QueryHandler queryHandler,Connection conn,
                                     Inputs inputs,ColumnMap outputColumnMap) throws
QueryException{
PreparedStatement ps =null;
try{
        outputDebugDetails(dAOConnection,inputs);

        // Hand off the data
        NVStream properties=inputs.getNVStream();
        inputs.getSelector().getQualifiers();
        ps=conn.prepareStatement(INSERT_ENT_PURG_CRIT_SQL);
        String entityData;
        entityData=properties.getString("entityName");
        // Runs before the bind, so the name is checked before the INSERT can execute.
        checkPropertyIsNull("entityName",entityData);
        ps.setString(1,entityData);
        // deleteDays gets no separate null check here; whatever getShort returns is bound directly
        // with setShort.
        ps.setShort(2,properties.getShort("deleteDays"));
        int rows=ps.executeUpdate();
        // The SQL text argument is null here, and success is reported as true because
        // executeUpdate returned without throwing.
        queryHandler.insertComplete(null,true,rows, this,inputs);
        } catch (SQLException sqle) {
	int sqlErrorId=sqle.getErrorCode();
	if (sqlErrorId==-803) {
		throw new InsertException(sqle.getMessage(),sqle);
	}else{
		throw new QueryException(sqle.getMessage(), sqle);
	}
	}finally{ closeAll(null,ps,null); }
    }
}
