package com.lanladex.ta.aa.interfaces.htmlclient;

/**
 * Intialization information for the shell frames surrounding the
 * body of an HTML page. The UIs compiled from the UIC include
 * these settings for their page(s).
 */
public interface HtmlShellContent
{
    /**
     * Each bar returned here takes its own modeBits mask in writeHtml, built from that bar's
     * constants. HtmlPageContent extends this interface and hides these constants with its own.
     */
    String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/HtmlShellContent.java_v   1.1   Jan 17 2000 14:15:22   dev01  $";
    String RCS_REVISION = "$Revision:   1.1  $";

    /**
     * Get the content type of the HTML frames.
     */
    public String getContentType();

    /**
     * Get the initialization information in the HTML HEAD.
     * 
     */
    public String getHtmlHEAD();

    /**
     * Get the initialization information in the HTML BODY.
     * 
     */
    public String getHtmlBODYparms();

    /**
     * Get the desription and methods to show a title bar.
     */
    public HtmlTitleBar getTitleBar();

    /**
     * Get the description and methods to show a message bar.
     */
    public HtmlMessageBar getMessageBar();

    /**
     * Get the description and methods to show a button bar.
     */
    public HtmlButtonBar getButtonBar();

}
