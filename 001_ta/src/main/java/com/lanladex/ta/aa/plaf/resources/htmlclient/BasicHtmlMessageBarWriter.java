/*
 * Writes the message as a full-width bordered one-cell table with left-aligned text and no
 * background colour of its own.
 */
package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;

import java.io.PrintWriter;

public class BasicHtmlMessageBarWriter
    implements HtmlWriter {

	public static final String RCS_HEADER
		= "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/BasicHtmlMessageBarWriter.java_v   1.1   Jun 22 2000 18:48:08   usr02  $";

	public static final String RCS_REVISION = "$Revision:   1.1  $";

	public void writeHtml(PrintWriter out, Object oMessageObj) {
		// A non-String argument makes this cast throw ClassCastException; a null message prints as
		// the text null.
		String message = (String) oMessageObj;

                out.println("<TABLE width=\"100%\" border=\"1\"><TR>"
                        + "<TD align=\"LEFT\">"
			+ message
			+ "</TD>"
			+ "</TR>"
			+ "</TABLE>");
	}
}
