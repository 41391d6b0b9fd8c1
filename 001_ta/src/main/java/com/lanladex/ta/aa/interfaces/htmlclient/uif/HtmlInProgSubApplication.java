package com.lanladex.ta.aa.interfaces.htmlclient.uif;

/** <B>Classification: Public</B><BR>
 * A variation of a sub-application including a data dependency.  
 */
public interface HtmlInProgSubApplication extends HtmlSubApplication
{

	/** Documenting RCS header */
	final public static String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/uif/HtmlInProgSubApplication.java_v   1.1   May 15 2000 18:39:24   dev01  $";
	/**
	 * This three-argument firstPage overloads, not replaces, the two-argument firstPage inherited
	 * from HtmlApplication, so an implementation must provide both.
	 */
	final public static String RCS_REVISION = "$Revision:   1.1  $";

	/**
	 * Provide the entry point to your sub-application by assigning the
	 * first UIC of the sub-application to the PageCreator.
	 *
 	 * @param subAppData Data passed in from the parent application 
	 *
	 * @throws Exception
	 */
	 
	public void firstPage( 
				HtmlPageCreator pageCreator,
				HtmlUserSession userSession,
 				Object subAppData ) throws Exception; 

}
