/*
 * Builds the page title bar as a three-cell table. The organization logo sits on the left, and the
 * title sits in the centre with any subtitles and info lines stacked under it. An optional
 * application icon goes on the right. The logo and the default title come from resources.
 */
package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;
import com.lanladex.ta.aa.resources.BasicResource;

import java.io.PrintWriter;

public class BasicHtmlTitleBarWriter
    extends BasicResource
    implements HtmlWriter {

	public static final String RCS_HEADER
		= "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/BasicHtmlTitleBarWriter.java_v   1.2   Nov 02 2000 18:44:58   usr02  $";

	public static final String RCS_REVISION = "$Revision:   1.2  $";

	public void writeHtml(PrintWriter out, Object oTitleBarObjs) {
		// The argument must be an array of at least four entries in a fixed order: title, subtitle
		// array, info-line array and icon path. A shorter array throws
		// ArrayIndexOutOfBoundsException.
		Object [] objs        = (Object []) oTitleBarObjs;
		String title          = (String) objs[0];
		String [] subTitles   = (String []) objs[1];
		String [] infoLines   = (String[]) objs[2];
		String appIcon        = (String) objs[3];

		// organization logo
		String logo = resourceManager.getString(
			"taaaTitleBarOrgLogo");

		// A null title falls back to the taaaTitleBarOrgName resource.
		if (title == null) {
			title = resourceManager.getString(
				"taaaTitleBarOrgName");
		}

                out.println("<TABLE border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">"
			+ "<TR><TD align=\"left\" width=\"120\">"
			+ "<img src=\"" + logo + "\" height=\"60\">"
			+ "</TD>"
			+ "<TD align=\"center\">"
			+ "<FONT size=\"+3\"><B>"
			+ title
			+ "</B></FONT><BR>");

		// A null subtitle or info-line array simply writes no lines.
		for (int i = 0; (subTitles != null)
			&& (i < subTitles.length); ++i) {
                        out.println("<FONT size=\"+2\"><B>"
				+ subTitles[i]
				+ "</B></FONT><BR>");
		}

		for (int i = 0; (infoLines != null) && (i < infoLines.length);
			++i) {
			out.println(infoLines[i] + "<BR>");
		}

		// Draw Application Icon if one is available
                out.println("</TD><TD align=\"right\" width=\"120\">");
		// Without an icon path the right cell is still written, only empty, so the table keeps its
		// three cells.
		if ((appIcon != null) && (appIcon.length() > 0)) {
                        out.println("<img src=\"" + appIcon
				+ "\" " + "height=\"60\">");
		}

		out.println("</TD></TR></TABLE>");
	}
}
