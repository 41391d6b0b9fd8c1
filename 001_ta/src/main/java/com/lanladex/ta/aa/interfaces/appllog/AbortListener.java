package com.lanladex.ta.aa.interfaces.appllog;

/**
 * (Interface) Defines a method that is invoked when an abort is requested.
 */
public interface AbortListener {

	/** This string contains the RCS information for identifying the current revision. */
	static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/interfaces/appllog/AbortListener.java_v   1.0   19 Nov 1998 12:57:50   dev01  $";

	/** This string contains the RCS information for identifying the current revision. */
	static final String RCS_REVISION = "$Revision:   1.0  $";

	/**
	 * Called when an abort has been requested.
	 * 
	 * @param trigger
	 *          The object that triggered the abort.
	 */
	public void abortRequested(Object trigger);

}
