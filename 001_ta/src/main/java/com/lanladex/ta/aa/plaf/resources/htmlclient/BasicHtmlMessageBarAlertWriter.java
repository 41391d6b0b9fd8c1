/*
 * Writes a full-width bordered one-cell table holding the alert message, with the cell background
 * taken from the taaaMessageBarBgColor resource.
 */
package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;
import com.lanladex.ta.aa.resources.BasicResource;

import java.io.PrintWriter;

public class BasicHtmlMessageBarAlertWriter
    extends BasicResource
    implements HtmlWriter {

	public static final String RCS_HEADER
		= "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/BasicHtmlMessageBarAlertWriter.java_v   1.1   Jun 22 2000 18:48:08   usr02  $";

	public static final String RCS_REVISION = "$Revision:   1.1  $";

	public void writeHtml(PrintWriter out, Object oMessageObj) {
		// A non-String argument makes this cast throw ClassCastException.
		String message = (String) oMessageObj;

		String color   = resourceManager.getString(
			"taaaMessageBarBgColor");
                out.println("<TABLE width=\"100%\" border=\"1\"><TR>"
			+ "<TD align=\"LEFT\" bgcolor=\""
			+ color
			+ "\">"
			+ message
			+ "</TD>"
			+ "</TR>"
			+ "</TABLE>");
	}
}
