/*
 * Renders one stored page per GET request. doGet fetches the request's BasicHtmlPage from the
 * session manager and has a BasicHtmlShellWriter emit the shell around a FORM that posts to the
 * page's shell control URL. Inside that form it writes the top bars, includes the body resource
 * through a RequestDispatcher, then writes the bottom bars and closes the markup. Any Throwable,
 * including a missing page or body, goes to handleException, which turns it into an HTTP error
 * response.
 */
package com.lanladex.ta.aa.htmlclient;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;
import com.lanladex.ta.aa.exceptions.htmlclient.HtmlRequestCanceledException;
import com.lanladex.ta.aa.htmlclient.session.HtmlClientSessionManager;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlPageContent;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
Writes a stored page: the HTML shell around the application's body.
 */
public class BasicHtmlPageServlet extends HttpServlet {

/**
  Used for revision settings.
 */
public static final String RCS_HEADER =
"$Header:   V:/vcs/distarch/ta/aa/htmlclient/BasicHtmlPageServlet.java_v   1.2   Jun 22 2000 18:47:40   usr02  $";

/**
  Used for revision number.
 */
public static final String RCS_REVISION =
"$Revision:   1.2  $ ";


/**
 * Wraps the response writer; print(String) also echoes the line to standard output when DEBUG is
 * true.
 */
public class DebugWriter extends PrintWriter {
  boolean DEBUG = false;
  public DebugWriter(PrintWriter out) { super(out);}
  public void print(String line) {
    if(DEBUG){ System.out.print(line);}
    super.print(line);
  }
  public void println(String line) {
    super.println(line);
  }
}


/**
  Prints application content to the response.
 */
public final void doGet(HttpServletRequest req, HttpServletResponse res)
  throws ServletException, IOException {

  BasicHtmlPage pageWrapper = null;
  BasicHtmlShellWriter shellWriter = null;
  HtmlPageContent page = null;
  try {


    HttpSession ses = req.getSession();
    ses.setAttribute("htmlclient", "aClient");

	    try {


		// A ClassCastException here means the object stored for this request is not a page, and it
		// is reported as a canceled request.
		pageWrapper = (BasicHtmlPage)HtmlClientSessionManager.getTheSessionManager().getPageObject(req);
	    }
	    catch (ClassCastException e) {

                // the stored object is not a page
                throw new HtmlRequestCanceledException();
            }

    // If no page object came back, this throws a NullPointerException, which the outer catch turns
    // into an HTTP error.
    page = pageWrapper.getPageContent();

    shellWriter = new BasicHtmlShellWriter(page);
    // Must run before the writer is obtained and anything is written, so the content type and any
    // cache headers still take effect.
    shellWriter.initHtml(res);
    DebugWriter out = new DebugWriter(res.getWriter());
    shellWriter.startHtml(out);
    out.println("<FORM ACTION=\"" + pageWrapper.getShellControlURL() + "\"" +
                " METHOD=\"POST\">");
    shellWriter.writeTopHtml(out);


    // The body is included between the top and bottom shell, inside the FORM, so any fields it
    // writes are posted to the shell control URL.
    RequestDispatcher body = getServletContext().getRequestDispatcher(pageWrapper.getBodyURL());


    if (body == null) throw new HtmlClientException("failed to include application's body"); //server error


    body.include(req, res);

    shellWriter.writeBottomHtml(out);
    out.println("</FORM>");
    shellWriter.endHtml(out);


    out.flush();
    out.close();
  }
  catch (Throwable e)
  {

    handleException(res, e, page);
  }
  return;
}

/**
  Handle any exceptions thrown
 */
public void handleException(HttpServletResponse res, Throwable ex, HtmlPageContent page)
  throws java.io.IOException {

  HtmlClientException ex2;
  // A foreign exception is wrapped so that every failure gets an HTTP status code and a message.
  if (!(ex instanceof HtmlClientException)) {
    ex2 = new HtmlClientException(ex);
  }else{
    ex2 = (HtmlClientException)ex;
  }

  res.sendError(ex2.getHttpStatusCode(), ex2.getMessage());
}

} // CLASS END
