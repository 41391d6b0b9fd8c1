/*
 * Changes the delete-days value of one entity purge criteria row, located by entity name.
 * updateResults binds the day count and the name and runs the update. It raises UpdateException
 * when no row matches and otherwise passes the row count to the query handler; the statement is
 * closed on every path.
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

public class UpdateEntityPurgeCriteria extends AnnotatedQuery
{
    /**
     * Placeholder 1 is DEL_DAYS and placeholder 2 the ENT_NM key, which is why deleteDays is bound
     * first below.
     */
    private static final String UPDATE_ENT_PURG_CRIT_SQL = "UPDATE ENT_PURG_CRIT SET DEL_DAYS = ? WHERE ENT_NM = ?";
    
    @QuerySelector(name = "updateEntityPurgeCriteria", operation = QueryMethod.updateObject)
    @InputQueryParams({ @QueryParam(name = "entityName", type = ParamType.STRING), @QueryParam(name = "deleteDays", type = ParamType.SHORT) })
    public void updateResults(final DAOConnection daoConn, final QueryHandler queryHandler, final Connection conn, final Inputs inputs, final ColumnMap outputColumnMap)
                    throws QueryException
    {
        
        PreparedStatement ps = null;
        
        try
        {
            outputDebugDetails(daoConn, inputs);
            
            final NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            
            ps = conn.prepareStatement(UPDATE_ENT_PURG_CRIT_SQL);
            
            ps.setShort(1, properties.getShort("deleteDays"));
            
            // Only entityName gets an explicit null check, made before it is bound as the WHERE
            // key.
            checkPropertyIsNull("entityName", properties.getString("entityName"));
            ps.setString(2, properties.getString("entityName"));
            
            final int rows = ps.executeUpdate();
            if (rows == 0)
            {
                throw new UpdateException("No Rows Found");
            }
            else
            {
                queryHandler.updateComplete(null, true, rows, this, inputs);
            }
            
        }
        catch (final SQLException sqle)
        {
            // SQL errors surface as QueryException with the driver's message and cause.
            throw new QueryException(sqle.getMessage(), sqle);
        }
        finally
        {
            closeAll(null, ps, null);
        }
    }
}
