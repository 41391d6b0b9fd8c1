package com.lanladex.ta.aa.dao.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * The <code>QueryException</code> exception is thrown
 * when specific query errors occur within the query execution processing.
 *
 */
public class QueryException extends Exception {

    /**
     * Throwable has a single cause chain, so this second cause sits outside getCause(). Only the
     * overrides in this class print or report it.
     */
    private Throwable cause2;
    
    /**
     * Constructor that takes the query error message and the causing
     * exception.
     * 
     * @param message The error message
     * @param cause   The exception that caused this exception
     */
    public QueryException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructor that takes the query error message and two causing
     * exceptions.
     * 
     * @param message The error message
     * @param cause   The exception that caused this exception
     * @param cause2  A second exception that caused this exception
     */
    public QueryException(String message, Throwable cause, Throwable cause2) {
        // This is the only constructor that sets cause2; the others leave it null.
        super(message, cause);
        this.cause2 = cause2;
    }
    
    /**
     * Constructor that takes the query error message.
     * 
     * @param message The error message
     */
    public QueryException(String message) {
        super(message);
    }
    
    /**
     * Retrieve the second causing exception
     * 
     * @return The second causing exception
     */
    public Throwable getCause2() {
        return cause2;
    }
    
    /**
     * Prints both causing errors stack traces to <code>System.err</code>.
     */
    @Override
    public void printStackTrace() {
        super.printStackTrace();
        if (cause2 != null) {
            // The header separates the second trace from the first in the same output.
            System.err.println("Additional Cause: ");
            cause2.printStackTrace();
        }
    }
    
    /**
     * Prints both causing errors stack traces to <code>PrinStream</code>.
     */
    @Override
    public void printStackTrace(PrintStream s) {
        super.printStackTrace(s);
        if (cause2 != null) {
            s.println("Additional Cause: ");
            cause2.printStackTrace(s);
        }
    }
    
    /**
     * Prints both causing errors stack traces to <code>PrintWriter</code>.
     */
    @Override
    public void printStackTrace(PrintWriter s) {
        super.printStackTrace(s);
        if (cause2 != null) {
            s.println("Additional Cause: ");
            cause2.printStackTrace(s);
        }
    }
    
    /**
     * Provide the exceptions message abnd if a second exception exists
     * combine both messages for one single message.
     * 
     * <br><br>Overrides Throwable.getMessage()</br>
     */
    @Override
    public String getMessage() {
        // Example: message "lookup failed" with a second cause "timeout" gives "lookup failed,
        // Additional cause: timeout". If the second cause has no message, StringBuilder appends
        // "null". Subclasses call super.getMessage(), so they keep this text.
        if (cause2 == null) {
            return super.getMessage();
        }
        StringBuilder buf = new StringBuilder();
        buf.append(super.getMessage());
        buf.append(", Additional cause: ");
        buf.append(cause2.getMessage());
        return buf.toString();
    }
    
    /**
     * Provide the exceptions localized message abnd if a second exception exists
     * combine both messages for one single message.
     * 
     * <br><br>Overrides Throwable.getLocalizedMessage()</br>
     */
    @Override
    public String getLocalizedMessage() {
        if (cause2 == null) {
            return super.getLocalizedMessage();
        }
        StringBuilder buf = new StringBuilder();
        buf.append(super.getMessage());
        buf.append(", Additional cause: ");
        buf.append(cause2.getLocalizedMessage());
        return buf.toString();
    }
    
    /**
     * Provide the exceptions toString abnd if a second exception exists
     * combine both messages for one single toString message.
     * 
     * <br><br>Overrides Throwable.toString()</br>
     */
    @Override
    public String toString() {
        if (cause2 == null) {
            return super.toString();
        }
        StringBuilder buf = new StringBuilder();
        buf.append(super.getMessage() == null ? getClass().getName() : getClass().getName() + ": " + super.getMessage());
        buf.append(", Additional cause: ");
        buf.append(cause2.toString());
        return buf.toString();
    }
}
