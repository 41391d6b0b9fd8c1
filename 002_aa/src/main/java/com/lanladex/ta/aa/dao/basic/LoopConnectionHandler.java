package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.ConnectionHandler;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * A special NestedConnectionHandler to execute the underlying
 * list of handlers as long as the shouldRun() method returns true.
 * The loop does not limit itself, shouldRun() is responsible for ending it.
 */
public abstract class LoopConnectionHandler extends NestedConnectionHandler {

    /**
     * Constructs a new LoopConnectionHandler from the variable array of ConnectionHandlers.
     *
     * @param ch The variable length list of ConnectionHandlers comprising the loop.
     *
     * @throws QueryException If constructing the NestedConnectionHandler fails.
     */
    public LoopConnectionHandler( final ConnectionHandler... ch ) throws QueryException {
        // The handlers are passed to NestedConnectionHandler unchanged. Each pass of the loop runs
        // them through super.execute().
        super(ch);
    }

    /**
     * shouldRun is checked before every pass, so a false first answer means zero passes. A
     * QueryException from shouldRun or from any pass ends the loop and reaches the caller.
     */
    @Override
    public void execute() throws QueryException {
        while ( shouldRun() ) super.execute();
    }

    /**
     * Checked before every execution of the loop; returning true causes
     * another execution, once this method returns false the loop ends.
     *
     * @return Returns true if the loop should execute again.
     *
     * @throws QueryException If an error occurs checking if another execution should occur.
     */
    public abstract boolean shouldRun() throws QueryException;
}
