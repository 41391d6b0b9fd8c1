package com.lanladex.ta.aa.htmlclient;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;
import com.lanladex.ta.aa.htmlclient.session.HtmlApplicationSession;
import com.lanladex.ta.aa.htmlclient.session.HtmlClientSessionManager;
import com.lanladex.ta.aa.htmlclient.session.HtmlReqInProgressSession;
import com.lanladex.ta.aa.interfaces.htmlclient.HtmlPageContent;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
An HTML application server extension. An intermediary server between a user and a
BasicHtmlPageServlet. <p>
Extends {@link HttpServlet HttpServlet}, overriding the
{@link #doGet doGet} and {@link #doPost doPost} methods.
<p> Instead of doing all processing in doGet doPost, these methods are overridden to
allow execution broken into handleFirstRequest and handleNextRequest.
<p> handleFirstRequest will be executed for every first transaction between
a user and a BasicHtmlApplicationServer. This is the first request from a user.
<p> handleNextRequest will be executed for every transaction between a user and a
BasicHtmlApplicationServer iteration.
<p> The execution of handleFirstRequest and handleNextRequest are up to the implementer
of the BasicHtmlApplicationServer, but should generally be used for determining the content
that will be returned to the user, and storing that content in an HtmlApplicationSession, that
is what the <code>storeHtmlPageContent</code> method is for.
<br>
 */
public abstract class BasicHtmlApplicationServer extends HttpServlet {


/**
  SCCS Revision control header, verioning information.
 */
public static final String RCS_HEADER =
"$Header:   V:/vcs/distarch/ta/aa/htmlclient/BasicHtmlApplicationServer.java_v   1.1   22 Dec 1999 10:06:50   usr02  $";

/**
  SCCS Revision control, revision value.
 */
public static final String RCS_REVISION =
"$Revision:   1.1  $";


/**
  Handles the initial get from a user. Used to initialize the {@link HtmlApplicationSession}.
 */
public abstract void handleFirstRequest(HttpServletRequest req, HttpServletResponse res, HtmlApplicationSession appSession) throws Exception;

/**
  Handles all requests after the initial get.
 */
public abstract void handleNextRequest(HttpServletRequest req, HttpServletResponse res, HtmlApplicationSession appSession) throws Exception;


/**
  Validates the session and hands the request to handleFirstRequest.
 */
public final void doGet(HttpServletRequest req, HttpServletResponse res)
  throws IOException, ServletException {

  HtmlApplicationSession appSession = null;
  try {


    HttpSession ses = req.getSession();
    ses.setAttribute("htmlclient", "aClient");

    appSession = (HtmlApplicationSession)HtmlClientSessionManager.getTheSessionManager().validateSession(req);
    handleFirstRequest(req, res, appSession);
  }
  catch (Throwable ex)
  {
    handleException(res, ex, appSession);
  }
}





/**
  Makes sure at most one request at a time is being processed.
 */
public final void doPost(HttpServletRequest req, HttpServletResponse res)
  throws IOException, ServletException {

  HtmlApplicationSession appSession = null;

  try {

    HttpSession ses = req.getSession();
    ses.setAttribute("htmlclient", "aClient");


    Object o = HtmlClientSessionManager.getTheSessionManager()
                                       .validateSession(req);

    if (o instanceof HtmlReqInProgressSession) {
      handleRequestInProgress(req, res, (HtmlReqInProgressSession)o);
      return;
    }
    appSession = (HtmlApplicationSession)o;

    if (!appSession.wasLastPagePosted())
      handleUnpostedPage(req, res, appSession);
    else if (appSession.isCurrentPageRequest())
      handleNextRequest(req, res, appSession);
    else
      handleOldRequest(req, res, appSession);
  }
  catch (Throwable ex)
  {
    handleException(res, ex, appSession);
  }
}



/**
  Handeles requests that where not posted first. Redirects to the last page.
 */
public void handleUnpostedPage(HttpServletRequest req,
                               HttpServletResponse res,
                               HtmlApplicationSession appSession)
  throws Exception {

  res.sendRedirect(appSession.repostUnpostedPageObject());
}



/**
  Handels requests for old pages. Redirects to the current page.
 */
public void handleOldRequest(HttpServletRequest req,
                             HttpServletResponse res,
                             HtmlApplicationSession appSession)
  throws Exception {


  res.sendRedirect(appSession.replaceCurrentPageObject(appSession.getCurrentPageShellObject()));
}



/**
  Handels a request that arrives while another one is being processed.
  Waits until that request is finished, then redirects to its page.
 */
public void handleRequestInProgress(HttpServletRequest req,
                                    HttpServletResponse res,
                                    HtmlReqInProgressSession ss)
  throws Exception {

  ss.waitForRequestToEnd();
  res.sendRedirect(ss.getPageToBePostedLink());
}



/**
  Handels a thrown exception. Converts the exception to a {@link HtmlClientException},
  which contains an HTTP error code and error description. Then sends an HTTP
  error containing this information.
 */
public void handleException(HttpServletResponse res, Throwable ex, HtmlApplicationSession appSession)
  throws java.io.IOException {

  HtmlClientException ex2;
  if (!(ex instanceof HtmlClientException)) {
    ex2 = new HtmlClientException(ex);
  }else{
    ex2 = (HtmlClientException)ex;
  }

  res.sendError(ex2.getHttpStatusCode(), ex2.getMessage());
}



/**
  Returns the base URL of the {@link BasicHtmlPageServlet HtmlPageServlet}.
  For example, "http://localhost:80/servlet/com.lanladex.ta.aa.htmlclient.BasicHtmlPageServlet".
 */
protected abstract String getPageServletURI(HttpServletRequest req);


/**
  Converts a {@link HtmlPageContent HtmlPageContent} to an intermediates
  {@link BasicHtmlPage BasicHtmlPage}, and stores it in the appSession.<br>
  The objToStore parameter of this method is an arbitrary Object that can be
  used for storing information in this servlet query that will be needed for another
  storeHtmlPageObject call.
  @param req the HttpServletRequest of the current request, usually passed in by doGet or doPost.
  @param page the HtmlPageContent that will be returned.
  @param appSession the HtmlApplicationSession that the page should be stored in.
  @param objToStore an arbitrary object to be stored in the HtmlApplicationSession.

 */
protected String storeHtmlPageContent(HttpServletRequest req, HtmlPageContent page, HtmlApplicationSession appSession, Object objToStore)
  throws HtmlClientException {

  String shellcontrolURL = appSession.generateNextPageLink();
  String bodyURL         = appSession.storeNewPageBodyObject(page.getBodyURI(),page.getBodyObject());
  return appSession.storeNewPageObject(getPageServletURI(req), new BasicHtmlPage(page,shellcontrolURL,bodyURL),objToStore);
}


} //class BasicHtmlApplicationServer
