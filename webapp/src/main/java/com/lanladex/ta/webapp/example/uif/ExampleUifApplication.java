package com.lanladex.ta.webapp.example.uif;

import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlApplication;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlPageCreator;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlPageRequest;
import com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlUserSession;

/**
 * Example UIF application, started by ExampleUifLauncherServlet: a name page, then a greeting
 * page. "Next" without a name stays on the name page with an alert; a name of "fail" makes the
 * application throw, which the server shows on its exception page; the shell's Exit control
 * ends the application with the exit page.
 */
public class ExampleUifApplication implements HtmlApplication
{
	public static final String BODY_URI = "/example/uif/body";

	private String userId;

	public void firstPage(HtmlPageCreator pageCreator, HtmlUserSession userSession) throws Exception
	{
		userId = userSession.getUserId();
		namePage(pageCreator);
		pageCreator.setOnArrivalMessage("Welcome, " + userId);
	}

	public void nextPage(HtmlPageCreator pageCreator, HtmlPageRequest pageRequest) throws Exception
	{
		String name = pageRequest.getParameter("name");
		if (pageRequest.getParameter("next") == null || name == null || name.trim().length() == 0)
		{
			namePage(pageCreator);
			pageCreator.setOnArrivalMessageAlert("Please enter a name.");
			return;
		}
		if (name.equals("fail"))
			throw new IllegalStateException("The example was asked to fail.");
		pageCreator.setPageTitle("UIF example");
		pageCreator.setPageSubTitle("Greeting");
		pageCreator.setSystemShellControl("taaaApplicationExit");
		pageCreator.setPageBodyURI(BODY_URI);
		pageCreator.setPageBodyObject("greeting", "Hello, " + name + " (" + userId + ").");
	}

	private void namePage(HtmlPageCreator pageCreator)
	{
		pageCreator.setPageTitle("UIF example");
		pageCreator.setPageSubTitle("Your name");
		pageCreator.setShellControl("next", "Next", 1, 0.5f);
		pageCreator.setSystemShellControl("taaaApplicationExit");
		pageCreator.setPageBodyURI(BODY_URI);
		pageCreator.setPageBodyObject("ask", "name");
	}

	public void stop()
	{
	}
}
