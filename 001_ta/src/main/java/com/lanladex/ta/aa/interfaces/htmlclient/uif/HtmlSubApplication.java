package com.lanladex.ta.aa.interfaces.htmlclient.uif;

/** <B>Classification: Public</B><BR>
 * A sub-application.  
 */
public interface HtmlSubApplication extends HtmlApplication 
{

	/** Documenting RCS header */
	final public static String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/uif/HtmlSubApplication.java_v   1.0   Mar 03 2000 16:27:46   dev01  $";
	/**
	 * isFinished returns Object rather than boolean, so it can carry a result back to the main
	 * application. HtmlPageCreator.isSubApplicationFinished likewise returns Object.
	 */
	final public static String RCS_REVISION = "$Revision:   1.0  $";

	/**
	 * Pass on information back from to the main application at 
	 * sub-application finish time. 
	 */
	public Object isFinished();

}
