package com.lanladex.ta.aa.appllog.bl;

import com.lanladex.ta.aa.exceptions.WrapperException;

/**
 * Raised by MessageTableMngr.getMessage. The ApplLogException constructor catches every Throwable
 * from that lookup, so a failure here never stops the log write.
 */
public class MessageTableMngrException extends WrapperException {
/**
 * MessageTableMngrException constructor comment.
 */
public MessageTableMngrException() {
	super();
}



/**
 * MessageTableMngrException constructor comment.
 * @param msg java.lang.String
 */
public MessageTableMngrException(String msg) {
	super(msg);
}



/**
 * MessageTableMngrException constructor comment.
 * @param nestedException java.lang.Throwable
 */
public MessageTableMngrException(Throwable nestedException) {
	super(nestedException);
}



/**
 * MessageTableMngrException constructor comment.
 * @param msg java.lang.String
 */
public MessageTableMngrException(String msg, Throwable nestedException) {
	super(msg, nestedException);
}
}
