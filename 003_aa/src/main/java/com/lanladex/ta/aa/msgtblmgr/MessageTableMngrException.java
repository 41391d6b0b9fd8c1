/*
 * Exception that MessageTableMngr.getMessage throws when its message query fails, with the
 * SQLException passed in through the Throwable constructor.
 */
package com.lanladex.ta.aa.msgtblmgr;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class MessageTableMngrException extends WrapperException {

    public MessageTableMngrException() {
    }
    
    public MessageTableMngrException(String msg) {
    	super(msg);
    }
    
    public MessageTableMngrException(Throwable t) {
        super(t);
    }
    
    public MessageTableMngrException(String msg, Throwable t) {
    	super(msg, t);
    }

}
