/*
 * Supplies a connection handler with no connections of its own: the map of connections starts
 * empty and is only handed out as a read-only view, the query handler is a fixed
 * BasicQueryHandler, execute just calls start and then stop, and handleQuery has an empty body.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EmptyConnectionHandler extends ConnectionHandlerAdapter
    {
    protected Map<DAOConnection, DAOConnection> daoConns = new HashMap<DAOConnection, DAOConnection>(0);
    protected QueryHandler queryHandler = new BasicQueryHandler();

    public Map<DAOConnection, DAOConnection> getDAOConnections() throws QueryException
        {
        // A read-only view, so callers cannot add connections through it.
        return Collections.unmodifiableMap(daoConns);
        }

    public QueryHandler getQueryHandler() throws QueryException
        {
        return queryHandler;
        }

    public void execute() throws QueryException
        {
        start();
        stop();
        }

    @Override
    public void handleQuery(Map<DAOConnection, DAOConnection> daoConnList,
            QueryHandler queryHandler) throws QueryException
        {
        }
    }
