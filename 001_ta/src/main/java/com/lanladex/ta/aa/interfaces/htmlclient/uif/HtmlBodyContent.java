package com.lanladex.ta.aa.interfaces.htmlclient.uif;

import java.io.Serializable;

/**
 * This interface extends Serializable, so objects an implementation keeps in fields must be
 * serializable or transient.
 */
public interface HtmlBodyContent extends Serializable {
	
    final public static String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/uif/HtmlBodyContent.java_v   1.1   May 15 2000 18:39:22   dev01  $";
    final public static String RCS_REVISION = "$Revision:   1.1  $";

	/**
	 * Get the name-value object for this name.
	 *
	 * @param name String ID for the object.
	 */
	public Object getObject(String name);
}
