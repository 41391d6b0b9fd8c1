package com.lanladex.ta.aa.interfaces.htmlclient.uif;

import java.io.Serializable;
import java.util.Hashtable;

/** <B>Classification: Public</B><BR>
 * Request Information for the next page. At time of calling
 * nextPage() this class is populated with HTML frame information
 * of the request and UI and look and feel data from the originating
 * UI.
 * @see com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlApplication#nextPage
 */
public interface HtmlPageRequest extends Serializable
{
	/**
	 * getParameter returns a single value and getParameterArray all values of a multi-valued name.
	 * getAllParameters returns a raw Hashtable, which holds no null keys or values.
	 */
	public static final String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/uif/HtmlPageRequest.java_v   1.2   Sep 30 2000 13:19:24   dev02  $";
	public static final String RCS_REVISION = "$Revision:   1.2  $";

	/** Return the value of a name/value pair in the page request. */
	public String getParameter(String name);

	/**
	 * Return all values of a multi-valued name/value pair in the page request.
	 */
	public String[] getParameterArray(String name);

	/** Return all parms and values in the page request. */
	public Hashtable getAllParameters();

	/** 
	 * Return the HtmlUserSession that is responsible for this page
	 * Request.
	 */
	public HtmlUserSession getUserSession();
}
