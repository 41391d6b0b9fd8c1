/*
 * Runs the same handler sequence as its parent, but inside transactions. After the connections are
 * linked to shared Controls, a transaction is begun on each distinct Controls, and those that
 * start are remembered. If anything in the try block throws, those transactions are rolled back
 * and the failure is rethrown; otherwise each one is committed in finally. Either way,
 * endTransaction, the usage decrement, closing the connections and stop follow in that order, and
 * the first commit failure is thrown last.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.ConnectionHandler;
import com.lanladex.ta.aa.dao.Controls;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.HashSet;
import java.util.Set;

public class NestedTransactionConnectionHandler extends NestedConnectionHandler
    {
    
    public NestedTransactionConnectionHandler(ConnectionHandler ... connHandlers) throws QueryException
        {
        super(connHandlers);
        }
    
    public void execute() throws QueryException
        {
        start();
        // Set by any rollback attempt, and from then on it suppresses every commit in finally.
        boolean rollback = false;
        boolean startedTransaction = false;
        boolean incremented = false;
        // Keeps only the first commit failure, so the remaining Controls are still committed and
        // ended before it is thrown.
        QueryException commitError = null;
        Set<Controls> startedControls = new HashSet<Controls>();
        // Captured before linking and reused in finally, so exactly the connections that were
        // counted are decremented and closed.
        Set<DAOConnection> conns = getDAOConnections().keySet();
        try
            {
            linkConnectionHandlers();
            // Collected after linkConnectionHandlers, so it holds the Controls objects the
            // connections share at that point.
            Set<Controls> controlsList = getDistinctControls();
            for (DAOConnection daoConn : conns)
                {
                if (daoConn != null)
                    {
                    daoConn.incrementUsage();
                    incremented = true;
                    }
                }
            for (Controls controls : controlsList)
                {
                if (controls != null)
                    {
                    // Each Controls that starts a transaction is recorded, so the rollback and
                    // commit below cover every one of them.
                    if (controls.beginTransaction())
                        {
                        startedControls.add(controls);
                        startedTransaction = true;
                        }
                    }
                }
            // With handlers [this, A, B], a throw from B leaves processingIndex at 2 and sends
            // control to the rollback below.
            processingIndex = 0;
            for (ConnectionHandler connHndlrs : getConnectionHandlers())
                {
                if (connHndlrs == this)
                    {
                    superExecute();
                    }
                else
                    {
                    connHndlrs.execute();
                    }
                processingIndex++;
                }
            }
        catch (Throwable e)
            {
            // Only Controls whose beginTransaction returned true are rolled back.
            if (startedTransaction)
                {
                for (Controls controls : startedControls)
                    {
                    if (controls != null)
                        {
                        try
                            {
                            controls.processRollback();
                            rollback = true;
                            }
                        catch (QueryException ignored)
                            {
                            // A failed rollback still counts as a rollback, so no commit is tried
                            // in finally, and the loop moves on to the next Controls.
                            rollback = true;
                            }
                        catch (Throwable t)
                            {
                            // Any other throwable marks the rollback and escapes at once,
                            // replacing the original failure and skipping the remaining Controls.
                            rollback = true;
                            throw t;
                            }
                        }
                    }
                }
            // Unchecked errors and QueryException are rethrown as they are; any other checked
            // throwable is wrapped in a QueryException.
            if (e instanceof QueryException)
                {
                throw (QueryException)e;
                }
            else if (e instanceof Error)
                {
                throw (Error)e;
                }
            else if (e instanceof RuntimeException)
                {
                throw (RuntimeException)e;
                }
            else
                {
                throw new QueryException(e.getMessage(), e);
                }
            }
        finally
            {
            try
                {
                if (startedTransaction)
                    {
                    for (Controls controls : startedControls)
                        {
                        if (controls != null)
                            {
                            // Commits only if no rollback happened. The first commit failure is
                            // thrown after cleanup, and endTransaction is called for each Controls either way.
                            if (!rollback)
                                {
                                try
                                    {
                                    controls.commit();
                                    }
                                catch (QueryException commitFailure)
                                    {
                                    if (commitError == null)
                                        {
                                        commitError = commitFailure;
                                        }
                                    }
                                }
                            
                            try
                                {
                                // A failure here is ignored, so the loop still reaches the
                                // remaining Controls.
                                controls.endTransaction();
                                }
                            catch (QueryException ignored)
                                {
                                }
                            }
                        }
                    }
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
                    // Sits in an inner finally, so connections are closed even if a decrement
                    // throws; one failed close does not stop the others.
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
                }
            stop();
            // Thrown only after stop, so a commit failure still lets cleanup finish; on the
            // failure path the rollback flag blocks commits, so this stays null there.
            if (commitError != null)
                {
                throw commitError;
                }
            }
        }
    }
