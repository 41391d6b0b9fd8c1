package com.lanladex.ta.aa.interfaces.htmlclient.uif;

import java.io.Serializable;

/** <B>Classification: Public</B><BR>
 * An application that relies on the User Interface Facility should 
 * implement this interface.  
 * Client applications that use the HtmlSubApplication do not 
 * have to interface with this interface.  
 */
public interface HtmlApplication extends Serializable
{

	/**
	 * This interface extends Serializable, so an implementation's non-transient fields must be
	 * serializable too, or serializing the application fails. firstPage is given the session
	 * directly, while nextPage can reach it through pageRequest.getUserSession().
	 */
	final public static String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/uif/HtmlApplication.java_v   1.2   May 15 2000 18:39:20   dev01  $";
	final public static String RCS_REVISION = "$Revision:   1.2  $";


	/**
	 * Provide the entry point to your application by assigning the
	 * first UIC of the application to the PageCreator.
	 *
	 * @throws Exception
	 */
	public void firstPage( 
				HtmlPageCreator pageCreator,
				HtmlUserSession userSession ) throws Exception;

	/**
	 * Once the first page has been sent to the client, the application
	 * processing is controlled by the displayed page. This method is 
	 * triggered for each following page until the application arrives 
	 * at it's end. The end of the application has to be actively signaled
	 * to the system. 
	 *
	 * @throws Exception
	 */
	public void nextPage( 
				HtmlPageCreator pageCreator,
				HtmlPageRequest pageRequest ) throws Exception;


	/**
	 * This public method is available to cause a application to stop.
	 * It can be called at any time to cause the Sub-Application to
	 * gracefully abort.
	 */
    void stop();
}
