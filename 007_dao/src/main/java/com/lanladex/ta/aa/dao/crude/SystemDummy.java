/*
 * Checks that the DB2 database answers by running a query against SYSIBM.SYSDUMMY1 that can return
 * no row, then passes Boolean.TRUE to the handler once the query has executed. Any SQL failure is
 * rethrown as QueryException, so the handler never receives FALSE from this selector, and the
 * result set and statement are closed in finally.
 */
package com.lanladex.ta.aa.dao.crude;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/*
*  Validate existence of special table representing DB2 status 
*/
public class SystemDummy extends AnnotatedQuery 
{
    /**
     * WHERE 1=0 means the query never returns a row, so the outcome depends only on whether the
     * statement runs; WITH UR requests DB2's uncommitted-read isolation, so the probe takes no
     * read locks.
     */
    private static final String SQL_TEXT = 
        "SELECT 1 FROM SYSIBM.SYSDUMMY1 WHERE 1=0 " + 
        "WITH UR "; 
    /**
     * The selector takes no inputs and declares a single boolean output named existence.
     */
    @QuerySelector(
        name = "readSystemDummyForExistence",
        operation = QueryMethod.getObject
    )
    @InputQueryParams(
        {
        }
    )
    @OutputTarget
        (
        @QueryParam(name = "existence",  type=ParamType.BOOLEAN)
        )
    @UsesTarget()
    @QueryDescription(
        " This selectors checks whether DB2 is available"
    )
    @QuerySQL("SQL_TEXT") 
    public void readResults( 
                              final DAOConnection  daoConn
                            , final QueryHandler   target 
                            , final Connection     conn
                            , final Inputs         inputs
                            , final ColumnMap      outputColumnMap 
                           ) 
        throws QueryException
    {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        try 
        {
            outputDebugDetails( daoConn, inputs );
            inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            ps = conn.prepareStatement(SQL_TEXT);
            // The result set is never read, because it holds no rows; it is opened only so that it
            // can be closed below.
            rs = ps.executeQuery();

            // Given this SQL no row is returned, so a query that runs proves existence. A database
            // that cannot be reached shows up as the QueryException below instead.
            target.handleObject( Boolean.TRUE, this, inputs );
        } 
        catch (SQLException sqle) 
        {
            // A database that cannot be reached, or any other SQL error, ends here, and the
            // handler is never called.
            throw new QueryException(sqle.getMessage(), sqle);
        } 
        finally 
        { 
            // Closes the result set and statement opened above, together with resultsStream, which
            // this method never assigns.
            closeAll(rs, ps, resultsStream); 
        }
    }
}
