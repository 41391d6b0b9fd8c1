/*
 * Buffers log messages in a thread-safe list tied to a valve and request, and leaves flushing to
 * subclasses. Every add passes through the synchronized wrapper into MessageList. MessageList
 * calls flushMessages as soon as the buffer grows past the threshold.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.DAOLogger;
import com.lanladex.ta.aa.dao.catalina.THDDAOValve;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BasicDAOLogger
        implements DAOLogger {

	/**
	 * The flush runs when the size exceeds this value, that is, on the 200th message.
	 */
	private static final int FLUSH_SIZE = 199;
	
    /**
     * The synchronized wrapper holds its lock while MessageList.add runs, so flushMessages is
     * called with that lock held.
     */
    protected List<Message> messages = Collections.synchronizedList( new MessageList() );
    protected THDDAOValve valve;
    protected THDDAOValve.RequestData request;

    public THDDAOValve.RequestData getRequest() {
        return request;
    }

    public void setRequest( THDDAOValve.RequestData aRequest ) {
        request = aRequest;
    }

    public void setValve( THDDAOValve aValve ) {
        valve = aValve;
    }

    public THDDAOValve getValve() {
        return valve;
    }

    @Override
    public void logMessage( Message message )
            throws QueryException {
        // Null messages are silently dropped.
        if ( null != message ) {
            messages.add( message );
        }
    }

    public List<Message> getMessages() {
        // Returns the shared synchronized list itself. Iterating it needs a synchronized block on
        // the list, as with any Collections.synchronizedList.
        return messages;
    }
    
    public int size()
    {
    	return messages.size();
    }
    
    /**
     * Whether the buffer shrinks depends on the implementation. If it does not clear the list,
     * every later add triggers another flush.
     */
    public abstract void flushMessages();

    /*---------------*
     * nested class  *
     *---------------*/

    public class MessageList extends ArrayList<Message> {

		private static final long serialVersionUID = 8492546289776969018L;

		@Override
        public boolean add( Message msg ) {
            boolean answer = super.add( msg );
            // Checks the size after the message is added, so the message that crosses the
            // threshold is included in the flush.
            if ( super.size() > FLUSH_SIZE ) {
                flushMessages();
            }
            return answer;
        }
    }
}
