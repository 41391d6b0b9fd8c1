/*
 * Renders an HtmlClientException as HTML. The localized message becomes a heading, and for any
 * failure other than an authentication failure the full stack trace follows inside a PRE block.
 * The trace is first printed into a string, then passed through wwwEncodeStackTrace so that angle
 * brackets in it show as text instead of being read as tags.
 */
package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlAuthFailureException;
import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;
import com.lanladex.ta.aa.resources.BasicResource;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BasicHtmlExceptionWriter
    extends BasicResource
    implements HtmlWriter {

	public static final String RCS_HEADER
		= "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/BasicHtmlExceptionWriter.java_v   1.1   Jun 22 2000 18:48:06   usr02  $";

	public static final String RCS_REVISION = "$Revision:   1.1  $";

	public void writeHtml(PrintWriter out, Object oExceptionObj) {
		HtmlClientException ex = (HtmlClientException) oExceptionObj;
		// The bundle is set on the exception before getLocalizedMessage runs on the next line, so
		// that call can use the manager's bundle.
		ex.setResourceBundle(resourceManager.getResourceBundle());
		out.println("<H1>" + ex.getLocalizedMessage() + "</H1>");
		// Authentication failures get only the heading, with no trace.
		if (!(ex instanceof HtmlAuthFailureException)) {
			out.println("<PRE>");
			StringWriter traceWriter = new StringWriter();
			ex.printStackTrace(new PrintWriter(traceWriter));
			out.print(
				wwwEncodeStackTrace(traceWriter.toString()));
			out.println("</PRE>");
		}
	}

	/**
	<b>wwwEncodeStackTrace(String stackTrace)</b>
	<p>
	This method converts angle brackets from within text to HTML entities.
	*/
	public static String wwwEncodeStackTrace(String stackTrace) {
		// Only '<' and '>' are converted; '&' is left as is. For example, "a<b>c" becomes
		// "a&lt;b&gt;c". A null argument throws NullPointerException.
		StringBuffer returnBuffer = new StringBuffer();
		int          nTermIndex   = 0;
		int          nIndexGt     = 0;
		int          nIndexLt     = 0;

		// Each pass takes whichever of '>' or '<' comes first from nTermIndex on, copies the text
		// before it, appends the entity and moves past the bracket. For "x<y>" the first pass
		// emits "x&lt;" and the second emits "y&gt;"; the loop stops when neither bracket remains.
		while (true) {
			nIndexGt = stackTrace.indexOf('>', nTermIndex);
			nIndexLt = stackTrace.indexOf('<', nTermIndex);
			if (nIndexGt == -1 && nIndexLt == -1) {
				break;
			}
			if (nIndexGt != -1
				&& (nIndexLt == -1 || nIndexGt < nIndexLt)) {
				returnBuffer.append(
					stackTrace.substring(nTermIndex, nIndexGt));
				returnBuffer.append("&gt;");
				nTermIndex = nIndexGt + 1;
			} else {
				returnBuffer.append(
					stackTrace.substring(nTermIndex, nIndexLt));
				returnBuffer.append("&lt;");
				nTermIndex = nIndexLt + 1;
			}
		}

		// Copies whatever follows the last bracket; with no brackets at all, an empty string
		// included, this is the whole input.
		returnBuffer.append(stackTrace.substring(nTermIndex));
		return (returnBuffer.toString());
	}
}
