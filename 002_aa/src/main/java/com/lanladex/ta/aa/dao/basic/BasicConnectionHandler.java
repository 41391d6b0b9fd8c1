/*
 * Base class for running one query handler over a set of DAO connections. Callers register
 * connections and a handler, then call execute. Execute calls start, passes the connection map to
 * the subclass's handleQuery, closes every connection whatever the outcome, and finally calls
 * stop. The map keeps registration order, so connections are closed in the order they were added.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BasicConnectionHandler
    extends ConnectionHandlerAdapter
{
    /**
     * Each connection is stored as both key and value. A second connection equal to an existing
     * key keeps that key's slot and only replaces the value, so it is never closed separately.
     */
    protected Map<DAOConnection, DAOConnection> daoConns = new LinkedHashMap<DAOConnection, DAOConnection>( 1 );
    protected QueryHandler queryHandler;

    public BasicConnectionHandler()
    {
    }

    public BasicConnectionHandler( QueryHandler queryHandler, DAOConnection ...daoConns )
    {
        setQueryHandler( queryHandler );
        // The handler is set before the connections. A null varargs array is allowed and adds
        // nothing.
        addDAOConnection( daoConns );
    } // BasicConnectionHandler(QueryHandler, DAOConnection ...)

    public void setQueryHandler( QueryHandler queryHandler )
    {
        this.queryHandler = queryHandler;
    } // setQueryHandler(QueryHandler)

    public void addDAOConnection( DAOConnection ...daoConn )
    {
        if (daoConn != null)
        {
            for ( int i = 0; i < daoConn.length; i++ )
            {
                // Null entries are skipped, so the map never holds a null key and the close loop
                // in execute cannot hit one.
                if (daoConn[ i ] != null)
                {
                    daoConns.put( daoConn[ i ], daoConn[ i ] );
                } // if
            }
        } // if
    } // addDAOConnection(DAOConnection ...)

    public Map<DAOConnection, DAOConnection> getDAOConnections()
        throws QueryException
    {
        // Callers get a read-only view, so registration only happens through addDAOConnection.
        return Collections.unmodifiableMap( daoConns );
    } // getDAOConnections()

    @Override
    public QueryHandler getQueryHandler()
    {
        return queryHandler;
    } // getQueryHandler()

    public void execute() throws QueryException
    {
        start();
        try
        {
            handleQuery( daoConns, getQueryHandler() );
        } // try
        catch ( QueryException qe )
        {
            // A QueryException is rethrown unchanged. Any other exception, including runtime ones,
            // is wrapped in a QueryException with the same message.
            throw qe;
        } // catch
        catch ( Exception e )
        {
            throw new QueryException( e.getMessage(), e );
        } // catch
        finally
        {
            if (daoConns != null)
            {
                for (DAOConnection conn : daoConns.keySet())
                {
                    try
                    {
                        // A QueryException from one close is swallowed so the remaining
                        // connections are still closed and stop still runs.
                        conn.close();
                    } // try
                    catch ( QueryException ignore )
                    {} // ignore
                }
            } // if
            stop();
        } // finally
    } // execute()

    /**
     * Receives the live internal map, not the read-only view from getDAOConnections.
     */
    public abstract void handleQuery( Map<DAOConnection, DAOConnection> daoConnections, QueryHandler queryHandler )
        throws QueryException;
} // class BasicConnectionHandler
