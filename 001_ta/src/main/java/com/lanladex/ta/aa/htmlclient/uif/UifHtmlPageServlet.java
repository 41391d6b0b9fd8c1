/*
 * Renders any error raised while serving a page as an HtmlClientException through
 * UifHtmlUtils.showException, using the page's own look and feel where it has one.
 */
package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;
import com.lanladex.ta.aa.htmlclient.BasicHtmlPageServlet;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlPageContent;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
Handles Uber Infrastructure processing.
@version	1.1	02/11/2000
*/


public class UifHtmlPageServlet extends BasicHtmlPageServlet {
	public static final String RCS_HEADER =
	"$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/UifHtmlPageServlet.java_v   1.1   Feb 11 2000 15:26:26   dev01  $";
	public static final String RCS_REVISION =
	"$Revision:   1.1  $ ";




	public void handleException(HttpServletResponse res,
								Throwable ex,
								HtmlPageContent page)
								throws IOException {

		HtmlPlaf plaf = null;
		// A null page fails instanceof, so it falls through to the default look and feel.
		if (page instanceof UifHtmlShellContent) {
			plaf = ((UifHtmlShellContent) page).getLookAndFeel();
		}
		// Also covers shell content whose look and feel is null.
		if (plaf == null) {
			plaf = UifHtmlUtils.getDefaultLookAndFeel();
		}
		HtmlClientException he;
		// An HtmlClientException is shown as is; anything else is wrapped.
		if (ex instanceof HtmlClientException) {
			he = (HtmlClientException) ex;
		} else {
			he = new HtmlClientException(ex);
		}
		UifHtmlUtils.showException(res, he, plaf);
	}
}
