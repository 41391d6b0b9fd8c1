/*
 * Runs a list of connection handlers as one unit, with this handler first and the given ones after
 * it. Before running them, linkConnectionHandlers makes every connection of every handler share
 * one Controls object, taken from the first connection that has one, and closes the Controls
 * objects it replaced. execute then raises the usage count of all gathered connections and runs
 * each handler in list order, tracking its position in processingIndex. In a finally block it
 * lowers the counts, closes the connections and calls stop. Where this handler meets itself in the
 * list it uses the superclass methods, so its overrides do not recurse.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.ConnectionHandler;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NestedConnectionHandler extends BasicConnectionHandler
    {
    /**
     * Handlers in execution order; no method here adds null, and index 0 is this handler unless it
     * is replaced or removed.
     */
    protected LinkedList<ConnectionHandler> connectionHandlers = new LinkedList<ConnectionHandler>();
    
    /**
     * Position of the handler being executed; with handlers [this, A, B], a failure inside A
     * leaves it at 1.
     */
    protected int processingIndex;
    
    public NestedConnectionHandler(ConnectionHandler ... connHandlers) throws QueryException
        {
        // Putting this first makes execute run this handler's own work before the nested ones.
        addConnectionHandler(this);
        addConnectionHandler(connHandlers);
        }
    
    public void addConnectionHandler(ConnectionHandler ... connHandlers) throws QueryException
        {
        if (connHandlers != null)
            {
            for (int i = 0; i < connHandlers.length; i++)
                {
                if (connHandlers[i] != null)
                    {
                    connectionHandlers.add(connHandlers[i]);
                    }
                }
            }
        }
    
    public void linkConnectionHandlers() throws QueryException
        {
        DAOConnection aDAOConn = null;
        Controls controls = null;
        // First pass: in list order, find the first non-null connection whose Controls is
        // non-null; that Controls becomes the shared one, and the check above stops the scan once
        // it is found.
        for (ConnectionHandler connHdlrs : getConnectionHandlers())
            {
            if (aDAOConn != null)
                {
                break;
                }
            Set<DAOConnection> hndlrSet = null;
            if (connHdlrs == this)
                {
                // Uses the superclass version, because this class's own getDAOConnections loops
                // over the whole list, including this entry, and would recurse.
                hndlrSet = super.getDAOConnections().keySet();
                }
            else
                {
                hndlrSet = connHdlrs.getDAOConnections().keySet();
                }
            for (DAOConnection daoConn : hndlrSet)
                {
                aDAOConn = daoConn;
                if (aDAOConn != null)
                    {
                    controls = aDAOConn.getControls();
                    if (controls != null)
                        {
                        break;
                        }
                    // A connection without Controls is not chosen; clearing it stops the last
                    // visited connection from being taken when none qualifies.
                    aDAOConn = null;
                    }
                }
            }
        if (aDAOConn != null)
            {
            Set<Controls> cleanupControls = new HashSet<Controls>();
            for (ConnectionHandler connHdlrs : getConnectionHandlers())
                {
                Set<DAOConnection> hndlrSet = null;
                if (connHdlrs == this)
                    {
                    hndlrSet = super.getDAOConnections().keySet();
                    }
                else
                    {
                    hndlrSet = connHdlrs.getDAOConnections().keySet();
                    }
                for (DAOConnection daoConn : hndlrSet)
                    {
                    if (daoConn != null)
                        {
                        Controls currentControls = daoConn.getControls();
                        if (currentControls != null)
                            {
                            // Called on the connection's old Controls with the shared one before
                            // the switch; for the chosen connection both are the same object.
                            currentControls.copyIsolations(controls);
                            }
                        daoConn.setControls(controls);
                        // Replaced Controls are gathered in a set, so each one is closed once even
                        // when several connections used it.
                        if (currentControls != null && currentControls != controls)
                            {
                            cleanupControls.add(currentControls);
                            }
                        }
                    }
                }
            for (Controls ctrls : cleanupControls)
                {
                if (ctrls != null)
                    {
                    try
                        {
                        // A failed close is ignored, and clearConnections still runs in finally,
                        // so every replaced Controls is cleared.
                        ctrls.close();
                        }
                    catch (QueryException ignored)
                        {
                        }
                    finally
                        {
                        ctrls.clearConnections();
                        }
                    }
                }
            }
        }

    protected int getProcessingIndex()
        {
        return processingIndex;
        }
    
    public int size()
        {
        return connectionHandlers.size();
        }

    public ConnectionHandler getConnectionHandler(int index) throws IndexOutOfBoundsException
        {
        return connectionHandlers.get(index);
        }
    
    /**
     * Rejects null, keeping the list free of null handlers just as addConnectionHandler does by
     * skipping them.
     */
    protected ConnectionHandler setConnectionHandler(int index, ConnectionHandler connectionHandler)
            throws IllegalArgumentException, IndexOutOfBoundsException
        {
        if (connectionHandler == null)
            {
            throw new IllegalArgumentException("The connection handler cannot be null");
            }
        return connectionHandlers.set(index, connectionHandler);
        }
    
    protected void insertConnectionHandler(int index, ConnectionHandler connectionHandler)
            throws IllegalArgumentException, IndexOutOfBoundsException
        {
        if (connectionHandler == null)
            {
            throw new IllegalArgumentException("The connection handler cannot be null");
            }
        connectionHandlers.add(index, connectionHandler);
        }
    
    protected ConnectionHandler removeConnectionHandler(int index) throws IndexOutOfBoundsException
        {
        return connectionHandlers.remove(index);
        }
    
    /**
     * Returns the live list, so a caller's changes alter what execute and the linking passes
     * iterate.
     */
    public List<ConnectionHandler> getConnectionHandlers()
        {
        return connectionHandlers;
        }
    
    public QueryHandler getQueryHandler(int index) throws QueryException, IndexOutOfBoundsException
        {
        return connectionHandlers.get(index).getQueryHandler();
        }
    
    protected void superExecute() throws QueryException
        {
        super.execute();
        }
    
    /**
     * Merges the connections of all handlers into one map, keying each connection to itself; the
     * set drops nulls and duplicates, so a connection held by two handlers appears once. Each call
     * builds a new read-only map.
     */
    public Map<DAOConnection, DAOConnection> getDAOConnections() throws QueryException
        {
        Set<DAOConnection> set = new HashSet<DAOConnection>();
        for (ConnectionHandler connHndlr : getConnectionHandlers())
            {
            Set<DAOConnection> hndlrSet = null;
            if (connHndlr == this)
                {
                hndlrSet = super.getDAOConnections().keySet();
                }
            else
                {
                hndlrSet = connHndlr.getDAOConnections().keySet();
                }
            for (DAOConnection conn : hndlrSet)
                {
                if (conn != null)
                    {
                    set.add(conn);
                    }
                }
            }
        Map<DAOConnection, DAOConnection> newList = new HashMap<DAOConnection, DAOConnection>();
        for (DAOConnection conn : set)
            {
            newList.put(conn, conn);
            }
        return Collections.unmodifiableMap(newList);
        }
    
    /**
     * One entry per distinct Controls among all connections; a connection without Controls adds
     * null to the set.
     */
    public Set<Controls> getDistinctControls() throws QueryException
        {
        Set<Controls> controls = new HashSet<Controls>();
        for (DAOConnection conn : getDAOConnections().keySet())
            {
            controls.add(conn.getControls());
            }
        return controls;
        }
    

    @Override
    public void execute() throws QueryException
        {
        start();
        boolean incremented = false;
        // Captured before linking; this same set is incremented, decremented and closed, so the
        // usage changes balance.
        Set<DAOConnection> conns = getDAOConnections().keySet();
        try
            {
            linkConnectionHandlers();
            for (DAOConnection daoConn : conns)
                {
                if (daoConn != null)
                    {
                    // Becomes true once any connection is counted, which enables the decrement in
                    // finally.
                    daoConn.incrementUsage();
                    incremented = true;
                    }
                }
            processingIndex = 0;
            for (ConnectionHandler connHndlr : getConnectionHandlers())
                {
                if (connHndlr == this)
                    {
                    // Runs the superclass execute for this handler's own work; calling execute
                    // here would re-enter this method.
                    superExecute();
                    }
                else
                    {
                    connHndlr.execute();
                    }
                processingIndex++;
                }
            }
        catch (QueryException qe)
            {
            // A QueryException passes through unchanged; any other Exception is wrapped in a
            // QueryException keeping its message and cause.
            throw qe;
            }
        catch (Exception e)
            {
            throw new QueryException(e.getMessage(), e);
            }
        finally
            {
            try
                {
                if (incremented)
                    {
                    for (DAOConnection daoConn : conns)
                        {
                        if (daoConn != null)
                            {
                            daoConn.decrementUsage();
                            }
                        }
                    }
                }
            finally
                {
                // Closing sits in an inner finally, so it runs even if a decrement throws; each
                // close failure is ignored so the rest still close.
                for (DAOConnection daoConn : conns)
                    {
                    try
                        {
                        daoConn.close();
                        }
                    catch (QueryException ignored)
                        {
                        }
                    }
                }
            stop();
            }
        }
    
    @Override
    public void handleQuery(Map<DAOConnection, DAOConnection> daoConnList,
            QueryHandler queryHandler) throws QueryException
        {
        }
    }
