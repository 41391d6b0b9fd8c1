package com.lanladex.ta.aa.exceptions;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ResourceBundle;

/**
 * Exception that keeps an optional nested throwable in its own field. getMessage() and
 * printStackTrace() add that nested throwable to their output.
 */
public class WrapperException extends Exception {

	public final static String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/exceptions/WrapperException.java_v   1.9   22 Jan 2001 13:16:26   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.9  $";    
    
	private Throwable mNested;

	private ResourceBundle bundle = null;

	public WrapperException() {
		super();
	}

	public WrapperException(String message) {
		super(message);
	}

	public WrapperException(Throwable nested) {
		mNested = nested;
	}

	public WrapperException(String message, Throwable nested) {
		super(message);
		mNested = nested;
	}

	/**
	 * Return the message of this exception.
	 */
	public String getMessage() {

		// Super message first, then the nested throwable's toString() on a new line. With neither
		// set the result is an empty string, never null.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter( sw );

		if ( super.getMessage() != null ){
			pw.print( super.getMessage() );
		}
		if ( mNested != null ) {
			pw.println();
			pw.print(" <<nested exception>> ");
			pw.print( mNested.toString() );
		}

		return sw.toString();

	}

	/**
	 * Return the TOP level nested throwable that was passed into the
	 * constructor.
	 *
	 * NOTE: This may not be the root cause if the nested throwable
	 *       is an instance of this class.
	 */
	public Throwable getNestedThrowable() {
		return mNested;
	}

	/**
	 * Override printStackTrace to print Stack Trace of this exception and
	 * the nested exception.
	 */
	public void printStackTrace() {
		// Autoflush is on so each println reaches System.err at once. All three overloads end in
		// the PrintWriter version.
		PrintWriter writer = new PrintWriter( System.err, true );
		this.printStackTrace( writer );
	}

	/**
	 * Override printStackTrace to print Stack Trace of this exception and
	 * the nested exception using the PrintStream passed in.
	 */
	public void printStackTrace( PrintStream ps ) {
		PrintWriter writer = new PrintWriter( ps, true );
		this.printStackTrace( writer );
	}

	/**
	 * Override printStackTrace to print Stack Trace of this exception and
	 * the nexted exception using the PrintWriter passed in.
	 */
	public void printStackTrace( PrintWriter writer ) {
		// Prints this exception's own trace first, then the nested one's full trace. A nested
		// WrapperException prints its own nested chain the same way.
		printThisExceptionOnlyStackTrace( writer );

		if ( mNested != null ) {
			writer.println("  <<nested exception>>");
			mNested.printStackTrace( writer );
			writer.println();
		}

		writer.flush();
	}

	/**
	 * Lower class can override this if they want to change the way
	 * the stack trace is written for just this exception.
	 */
	public void printThisExceptionOnlyStackTrace( PrintWriter writer ) {
		String className = getClass().getName();
		// Fallback header text when no message was given.
		String msg = "NO MESSAGE\n";
		StringWriter temporary = new StringWriter();

		if ( super.getMessage() != null ){
			msg = super.getMessage();
		}

		// The superclass trace starts with a header line. With a message set, the substring below
		// skips className plus ": " plus the message so only the header printed above remains. For
		// example, class "a.B" with message "x" skips 3 + 1 + 2 = 6 characters.
		super.printStackTrace( new PrintWriter ( temporary ) );

		writer.print ( className+": "+msg );
		int length = className.length() + ( (getLocalizedMessage() != null)? getLocalizedMessage().length() : 0 );
		length = length+2;
		writer.print ( temporary.toString().substring( length ) );

		writer.flush();
	}

	/**
	 * Override inherited method to return localized error description based on Resource Bundle
	 * specified via setResourceBundle() method. If bundle is not set,
	 * method returns same value as superclass getMessage() method.
	 * Note the contents of the resource bundle must by strings resource names
	 * mapping to localized messages.
	 * @return A resource string, if bundle is set and string associated with
	 * message key defined in bundle, otherwise the message as returned by getMessage()
	 */
	public String getLocalizedMessage() {
		// Default implementation returns regular java message
		try {
			if (bundle != null) {
				// The plain superclass message is the bundle key. A missing key or a null message
				// throws, and the catch falls back to that plain message.
				String rString = bundle.getString(super.getMessage());
				if (rString != null) {
					return rString;
				}
			}
		} catch (Throwable t) {
			// Return base message if anything goes wrong
		}
		return super.getMessage();
	}

	/**
	 * Set resource bundle from which localized error descriptions will be
	 * returned (in subsequent calls to getLocalizedMessage())
	 * Specified bundle must contain resources containing appropriate string
	 * values associated with key values (returned by getMessage()).
	 * @param rb A ResourceBundle containing localized error description strings
	 *  associated with error keys returned by getMesasage()
	 */
	public void setResourceBundle(ResourceBundle rb) {
		this.bundle = rb;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		ObjectOutputStream.PutField fields = out.putFields();
		fields.put("mNested", mNested);
		fields.put("bundle", null);
		out.writeFields();
	}

}
