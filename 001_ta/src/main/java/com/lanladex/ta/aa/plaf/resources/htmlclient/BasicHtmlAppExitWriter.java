/*
 * Writes the exit page body to the given writer: a level-one heading from the
 * taaaAppExitDisplayText resource, three line breaks, then a link whose text comes from
 * taaaAppExitCloseWinText.
 */
package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;
import com.lanladex.ta.aa.resources.BasicResource;

import java.io.PrintWriter;

public class BasicHtmlAppExitWriter
    extends BasicResource
    implements HtmlWriter {

	public static final String RCS_HEADER
		= "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/BasicHtmlAppExitWriter.java_v   1.0   Jan 17 2000 14:58:44   usr02  $";

	public static final String RCS_REVISION = "$Revision:   1.0  $";

	public void writeHtml(PrintWriter out, Object oExceptionObj) {
		out.println("<H1>"
			+ resourceManager.getString("taaaAppExitDisplayText")
			+ "</H1>");
		out.println("<BR><BR><BR>");
                // The link's href runs the browser's window.close() script instead of loading
                // another page.
                out.println("<A HREF=\"javascript:window.close()\">"
			+ resourceManager.getString("taaaAppExitCloseWinText")
			+ "</A>");
	}
}
