package com.lanladex.ta.aa.interfaces.htmlclient;

/** <B>Classification: Public</B><BR>
 * Typical HTML content shared by many applications. This includes 
 * the shell settings plus typical page-specific settings that 
 * usually change page to page. 
 * @see com.lanladex.ta.aa.interfaces.htmlclient.HtmlShellContent
 */
public interface HtmlPageContent extends HtmlShellContent
{
    /**
     * These constants hide the same-named ones inherited from HtmlShellContent.
     * HtmlPageContent.RCS_HEADER is this file's string, and the parent's must be named as
     * HtmlShellContent.RCS_HEADER. The body comes from getBodyURI or getBodyObject.
     */
    String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/HtmlPageContent.java_v   1.1   Jan 17 2000 14:15:20   dev01  $";
    String RCS_REVISION = "$Revision:   1.1  $";


	/** <B>Classification: Public</B><BR>
	 * Get the body to be included in the page.  This method
	 * returns the URI of the body to be included, if the body
	 * is a static text or a template.
     * @return URI of the body.
     * @see com.lanladex.ta.aa.interfaces.htmlclient.HtmlPageContent#getBodyObject
	 */
    public String getBodyURI( );

    
	/** <B>Classification: Public</B><BR>
	 * Get the body to be included in the page.  This method
	 * returns the object of the body to be included, if the body
	 * is a dynamic object.
     * @see com.lanladex.ta.aa.interfaces.htmlclient.HtmlPageContent#getBodyURI
	 */
    public Object getBodyObject( );
}
