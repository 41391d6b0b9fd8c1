/*
 * Wall-clock timing for a ConnectionHandler: start marks the beginning, stop marks the end, and
 * getElapsedTime reports the span between them.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.ConnectionHandler;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

public abstract class ConnectionHandlerAdapter implements ConnectionHandler {
	
	protected long startTime;
	
	protected long stopTime;
	
	public void start() {
		
		startTime = System.currentTimeMillis();
		
		// Zero means still running, so clearing it keeps a restart from reporting a stale span.
		stopTime = 0;
		
	}

	public void stop() {
		
		stopTime = System.currentTimeMillis();
		
	}
	
	@Override
	public long getElapsedTime() throws QueryException {
		
		// still running: measure up to now
		if(stopTime == 0) {
		
			return System.currentTimeMillis() - startTime;
			
		} else {
			
			// Stopped, so the span stays fixed however later it is read.
			return stopTime - startTime;
			
		}
		
	}

}
