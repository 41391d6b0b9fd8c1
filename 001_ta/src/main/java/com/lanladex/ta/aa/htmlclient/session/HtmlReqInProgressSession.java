/*
 * Returned by HtmlClientSessionManager.validateSession when another request for the same
 * application is still being processed; it wraps that application so the caller can block until
 * that request ends or fetch the link of the page being posted.
 */
package com.lanladex.ta.aa.htmlclient.session;

import com.lanladex.ta.aa.exceptions.htmlclient.HtmlClientException;

public class HtmlReqInProgressSession {
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/htmlclient/session/HtmlReqInProgressSession.java_v   1.1   Jan 17 2000 14:03:58   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $ ";

	private HtmlClientSession.Application app;
	
	
	HtmlReqInProgressSession(HtmlClientSession.Application app) {
		this.app = app;
	}
	
	public void waitForRequestToEnd() throws HtmlClientException {
		app.waitForRequestToEnd();
	}
	
	public String getPageToBePostedLink() {
		return(app.pageBeingPostedLink);
	}
}
