package com.lanladex.ta.aa.htmlclient.uif;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;
import com.lanladex.ta.aa.htmlclient.BasicHtmlApplicationServer;
import com.lanladex.ta.aa.htmlclient.BasicHtmlPage;
import com.lanladex.ta.aa.htmlclient.BasicHtmlShellWriter;
import com.lanladex.ta.aa.htmlclient.session.HtmlApplicationSession;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
Provides the `Uber Infrastructure`.
@version		1.6		11/02/2000
*/


public class UifHtmlApplicationServer extends BasicHtmlApplicationServer {
	/**
	 * Version-control keyword strings; the tool that manages them fills in their values.
	 */
	public static final String RCS_HEADER =
	"$Header:   V:/vcs/distarch/ta/aa/htmlclient/uif/UifHtmlApplicationServer.java_v   1.6   Nov 02 2000 18:16:58   dev01  $";
	public static final String RCS_REVISION =
	"$Revision:   1.6  $";


	/**
	Uber Infrastructure handles the first page request.
	@param		 req			<code>HttpServletRequest</code> object
	@param		 res			<code>HttpServletResponse</code> object used
								to send back the response.
	@param		 session		application session details and data.
	@exception	Exception	if a technology or design specific error occurs.
	*/
	public void handleFirstRequest(HttpServletRequest req,
									 HttpServletResponse res,
									 HtmlApplicationSession session)
									 throws Exception {

		// The session's application object must be a UifHtmlApplication, or this cast throws
		// ClassCastException.
		UifHtmlApplication appWrapper =
			(UifHtmlApplication) session.getApplicationObject();
		UifHtmlPageCreator page = appWrapper.firstPage(session.getSessionData());
		// Registered after the first page is built, so the wrapper is only told of the
		// application's destruction once that page exists.
		session.addAppDestroyedListener(appWrapper);
		// The wrapper itself is stored with the page, and the browser is sent to the stored page's
		// URI instead of being given the HTML directly.
		res.sendRedirect(storeHtmlClientPage(req, page, session, appWrapper));
	}


	/**
	Uber Infrastructure handles all but the first requests and any exits
	from the subsystem.
	<p>
	If the request carries the <code>taaaApplicationExit</code> parameter,
	the exit page is sent and the application is destroyed afterwards.
	@param		 req			<code>HttpServletRequest</code> object
	@param		 res			<code>HttpServletResponse</code> object used
								to send back the response.
	@param		 session		application session details and data.
	@exception	Exception	if a technology or design specific error occurs.
	*/
	public void handleNextRequest(HttpServletRequest req,
									HttpServletResponse res,
									HtmlApplicationSession session)
									throws Exception {
		UifHtmlApplication appWrapper =
			(UifHtmlApplication) session.getApplicationObject();
		// Only the parameter's presence counts; its value is ignored.
		if (req.getParameter("taaaApplicationExit") != null) {
			// The exit page is written and the writer closed before the application is destroyed.
			// No redirect is sent on exit.
			handleExit(res, appWrapper);
			session.destroyApplication();
		} else {
			UifHtmlPageCreator page = appWrapper.nextPage(req,
				session.getSessionData());
			String newPage = storeHtmlClientPage(req, page, session, appWrapper);
			res.sendRedirect(newPage);
		}
	}

	/**
	 * Shows the current page again with the old-page warning as an alert. This assumes the current
	 * shell object is a BasicHtmlPage holding UifHtmlPageContent.
	 */
	public void handleOldRequest(HttpServletRequest req,
									HttpServletResponse res,
									HtmlApplicationSession session)
									 throws Exception {
		BasicHtmlPage page = (BasicHtmlPage) session.getCurrentPageShellObject();
		UifHtmlPageContent content = (UifHtmlPageContent) page.getPageContent();
		String message = content.getLookAndFeel().getHtmlResourceManager().getString("taaaAppOldPageWarningMessage");
		content.resetShellMessage(message, true);
		res.sendRedirect(session.replaceCurrentPageObject(page));
	}


	/**
	Gets the URI for the Servlet that routes Uber Infrastructure page requests to
	the individual page Servlets.
	@param		req	HTTP request from the client browser.
	*/
	protected final String getPageServletURI(HttpServletRequest req) {
		return UifHtmlUtils.getServletRoot(req) + getPageServletClassName();
	}


	/**
	Gets the name of the Servlet that routes Uber Infrastructure page requests to
	the individual page Servlets.
	*/
	protected String getPageServletClassName() {
		// An instance is created only to read its class name. Subclasses can override this to
		// route pages to another servlet.
		return new UifHtmlPageServlet().getClass().getName();
	}


	/**
	 * Any failure while reaching the application's look and feel is ignored and the default one is
	 * used. Throwables that are not HtmlClientException are wrapped in one.
	 */
	public void handleException(HttpServletResponse res, Throwable ex,
		HtmlApplicationSession session) throws IOException {

		HtmlPlaf plaf = null;
		Object o = null;
		try {
			if ( (o = session.getApplicationObject()) != null &&
				o instanceof UifHtmlApplication) {
				plaf = ( (UifHtmlApplication) o).getDefaultLookAndFeel();
			}
		}
		catch (Exception pe) {  //  catch any problems getting to a lookAndFeel.
		}
		if (plaf == null) {
			plaf = UifHtmlUtils.getDefaultLookAndFeel();
		}
		HtmlClientException he;
		if (ex instanceof HtmlClientException) {
			he = (HtmlClientException) ex;
		} else {
			he = new HtmlClientException(ex);
		}
		UifHtmlUtils.showException(res, he, plaf);
	}


	/**
	 * Writes a full exit page straight to the response: shell top, the exit writer's HTML, then
	 * shell bottom. The writer is closed afterwards, so nothing more can be added.
	 */
	public void handleExit(HttpServletResponse res, UifHtmlApplication appWrapper) throws IOException {

		HtmlPlaf plaf = appWrapper.getDefaultLookAndFeel();
		String title = plaf.getHtmlResourceManager().getString("taaaAppExitPageTitle");
		BasicHtmlShellWriter shellWriter =
			new BasicHtmlShellWriter(new UifHtmlShellContent(plaf,title));
		shellWriter.initHtml(res);
		PrintWriter out = res.getWriter();
		shellWriter.startHtml(out);
		shellWriter.writeTopHtml(out);
		HtmlWriter writer =
			plaf.getHtmlResourceManager().getHtmlWriter("taaaAppExitWriter");
		writer.writeHtml(out, null);
		shellWriter.writeBottomHtml(out);
		shellWriter.endHtml(out);
		out.flush();
		out.close();
	}


   /**
   Stores an Html client page (or any object) and returns its
   URI to the Web browser client.
   @param      page              Application page instance to store in the
                                  client page store.
   @param     session          Current session context.
   @param     objToStore       Object to store in the client page store.
   */
	protected String storeHtmlClientPage(HttpServletRequest req,
										   UifHtmlPageCreator page,
										   HtmlApplicationSession session,
										   Object objToStore)
										   throws HtmlClientException {
		// Only the page's content is taken from the creator; objToStore is passed through
		// unchanged.
		return storeHtmlPageContent(req, page.getPageContent(),
									session, objToStore);
	}
}
