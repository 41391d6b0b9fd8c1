package com.lanladex.ta.aa.interfaces.plaf.htmlclient;

import java.io.PrintWriter;

/**
 * Definition of the common interface all HTML writers must implement.
 *
 * @see HtmlPlafResourceManager
 */
public interface HtmlWriter
{
    //
    // Version information.
    //

    /**
     * Version control header.
     */
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/interfaces/plaf/htmlclient/HtmlWriter.java_v   1.0   Jan 17 2000 14:48:44   usr01  $";

    /**
     * Version control revision number.
     */
    public static final String RCS_REVISION =
            "$Revision:   1.0  $";

    /**
     * Writes the content passed to the PrintWriter passed, using the HTML
     * markup this writer represents.
     *
     * @param pw        Writer to send content to
     * @param content   HTML content to be written
     */
    public void writeHtml(PrintWriter pw, Object content);
}
