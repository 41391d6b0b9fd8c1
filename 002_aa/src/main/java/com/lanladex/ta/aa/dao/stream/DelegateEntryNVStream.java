/*
 * Wraps a main and a delegate entry stream so that every write reaches only the main one. The two
 * setter overrides narrow the parent's setters to EntryNVStream. Each put, remove and clear casts
 * the main stream, forwards the call unchanged and returns its result; nothing here writes to the
 * delegate stream.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * The <code>DelegateEntryNVStream</code> class implements the EntryNVStream interface 
 * utilizing two EntryNVStreams, the main and the delegate.  Putting,
 * clearing, and removing from a DelegateEntryNVStream only applies to
 * the main EntryNVStream.
 * 
 */
public class DelegateEntryNVStream extends DelegateNVStream 
	   implements EntryNVStream {

	public DelegateEntryNVStream(EntryNVStream mainStream, 
	                             EntryNVStream delegateStream) 
	throws IllegalArgumentException {
		super(mainStream, delegateStream);
	}
	
    @Override
    protected void setMainStream(NVStream mainStream) 
    throws IllegalArgumentException{
        // instanceof is false for null, so a null stream is also rejected here, with this type
        // message.
        if (! (mainStream instanceof EntryNVStream)){
            throw new IllegalArgumentException(
                      "MainStream must be an EntryNVStream");
        }
        super.setMainStream(mainStream);
    }
    
    @Override
    protected void setDelegateStream(NVStream delegateStream) 
    throws IllegalArgumentException{
        if (! (delegateStream instanceof EntryNVStream)){
            throw new IllegalArgumentException(
                      "DelegateStream must be an EntryNVStream");
        }
        super.setDelegateStream(delegateStream);
    }
    
    ////////////////////  EntryNVStream Implementation
    
    @Override
    public Object put(String name, Object value) throws QueryException{
        // The cast depends on the main stream being an EntryNVStream, which setMainStream enforces
        // for any stream set through it.
        return ((EntryNVStream) getMainStream()).put(name, value);
    }
    
    @Override
    public Object putAllowNull(String name, Object value) throws QueryException{
        return ((EntryNVStream) getMainStream()).putAllowNull(name, value);
    }
    
    @Override
    public Object putIfNotNull(String name, Object value) throws QueryException{
        return ((EntryNVStream) getMainStream()).putIfNotNull(name, value);
    }
    
    @Override
    public Object putAsStringIfNotNull(String name, Object value) throws QueryException{
        return ((EntryNVStream) getMainStream()).putAsStringIfNotNull(name, value);
    }
    
    @Override
    public Object putOnCondition(boolean condition, String name, Object value, boolean... allowNullable) throws QueryException{
        // The allowNullable array is passed through as it is, so how it is read is left to the
        // main stream.
        return ((EntryNVStream) getMainStream()).putOnCondition(condition, name, value, allowNullable);
    }
    
    @Override
    public Object remove(String name) throws QueryException{
        return ((EntryNVStream) getMainStream()).remove(name);
    }
    
    /**
     * Clears only the main stream and leaves the delegate stream untouched.
     */
    @Override
    public void clear() throws QueryException{
        ((EntryNVStream) getMainStream()).clear();
    }

}
