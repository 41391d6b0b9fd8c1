package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.ConnectionHandler;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * An extension of the {@link NestedTransactionConnectionHandler} class that implements a shouldRun method to control the
 * looping of the execute method.  The execute method will invoke the super execute while the shouldRun method returns
 * true and will cease to execute if it returns false.  
 * 
 *
 */
public abstract class LoopTransactionalConnectionHandler extends NestedTransactionConnectionHandler {
	
	/**  
	 * Instantiate the connection handler and add all handlers that are supplied
	 * as arguments. To finalize the connection handler list the linkConnectionHandlers() method should be called.
	 * @param connectionHandlers The connection handlers to add to the nested connection handler.
	 * @throws QueryException
	 * @see #linkConnectionHandlers
	 */
	public LoopTransactionalConnectionHandler(ConnectionHandler... connectionHandlers) throws QueryException {
		super(connectionHandlers);
	}
	
	/**
	 * Extends and calls the super execute while shouldRun returns true.
	 * 
	 * @throws QueryException 
	 */
    public void execute() throws QueryException {
    	// shouldRun is checked before every pass, so when it is false at the start no transaction
    	// runs at all. Each pass is a full begin, execute, commit or rollback, and close cycle.
    	while (shouldRun()) {
    		// An exception from a pass ends the loop and reaches the caller. Later passes are not
    		// attempted.
    		super.execute();
    	}
    }
    
    /**
     * Returns true to cause the execute method to continue looping.
     * 
     * @return true to run the super execute again, false to stop looping.
     * @throws QueryException
     */
    public abstract boolean shouldRun() throws QueryException;
}
