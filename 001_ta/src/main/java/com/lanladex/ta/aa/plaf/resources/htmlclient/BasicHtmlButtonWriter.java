/*
 * Renders one shell control as a single HTML INPUT element, taking its type, name and value
 * attributes from the control and appending its event-handler attribute text after them.
 */
package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafShellControl;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;

import java.io.PrintWriter;

public class BasicHtmlButtonWriter
    implements HtmlWriter {

	public static final String RCS_HEADER
		= "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/BasicHtmlButtonWriter.java_v   1.3   Jul 13 2000 14:25:46   usr02  $";

	public static final String RCS_REVISION = "$Revision:   1.3  $";

	public void writeHtml(PrintWriter out, Object oButtonObj) {
        // The argument must be an HtmlPlafShellControl; any other object makes this cast throw
        // ClassCastException.
        HtmlPlafShellControl    button      = (HtmlPlafShellControl) oButtonObj;

		out.print("<INPUT type=\"" + button.getHtmlType()
			+ "\" " + "name=\"" + button.getName() + "\" "
			+ "value=\"" + button.getText() + "\" "
			+ button.getHtmlJavaScriptEvents() + " >");
	}
}
