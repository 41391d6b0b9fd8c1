package com.lanladex.ta.webapp.example.web;

import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;
import com.lanladex.ta.aa.web.Request;
import com.lanladex.ta.aa.web.Response;
import com.lanladex.ta.aa.web.WebUtils;
import com.lanladex.ta.aa.web.sequencer.LaunchedSequence;
import com.lanladex.ta.aa.web.sequencer.Navigator;
import com.lanladex.ta.aa.web.sequencer.Page;
import com.lanladex.ta.aa.web.sequencer.PageMap;
import com.lanladex.ta.aa.web.sequencer.VetoMoveException;
import com.lanladex.ta.aa.web.shell.FormFramesetShell;
import com.lanladex.ta.aa.web.shell.FormShell;
import com.lanladex.ta.aa.web.shell.Shell;

/**
 * Example application of the web/sequencer and web/shell frameworks, started by WebAppServlet
 * (or DevelopmentWebAppServlet) with WebApp_APP_CLASS=com.lanladex.ta.webapp.example.web.ExampleWebApp.
 * A sequence of two pages: the name page (a form shell; "Next" is vetoed while the name is empty)
 * and the summary page (a frameset shell; "Back" returns, "Finish" ends the sequence and closes
 * the window).
 */
public class ExampleWebApp extends Navigator
{
	public ExampleWebApp()
	{
		setStartPage(new ExampleSequence(this));
	}

	/** The end of the sequence: the application is removed and the window closed. */
	public void nowhereToGo(Response response) throws Exception
	{
		kill();
		WebUtils.closeWindow(response);
	}

	/** Starts on the name page and leads from it to the summary page. */
	public static class ExampleSequence extends LaunchedSequence
	{
		String mName;

		public ExampleSequence(Navigator nav)
		{
			super(nav, NamePage.class);
		}

		public Page getDestination(Page who) throws VetoMoveException
		{
			if (who instanceof NamePage)
				return new SummaryPage(navigator(), this, null);
			return null;
		}
	}

	/** Asks for a name; moving on without one is vetoed and the page shows the veto's message. */
	public static class NamePage extends Page
	{
		public NamePage(Navigator nav, PageMap pm, Object context)
		{
			super(nav, pm, context);
			addAction(new FormShell.FormShellAction("next", "Next", FormShell.FormShellAction.RIGHT, .5f)
			{
				public void actionPerformed(Request request, Response response) throws Exception
				{
					((ExampleSequence) getPageMap()).mName = request.getParameter("name");
					try
					{
						followMaps(request);
					}
					catch (VetoMoveException vme)
					{
						write(response, vme.getMessage());
					}
				}
			});
		}

		public void vetoableMove(Page from, Page to) throws VetoMoveException
		{
			String name = ((ExampleSequence) getPageMap()).mName;
			if (from == this && to != null && (name == null || name.trim().length() == 0))
				throw new VetoMoveException(from, to, "Please enter a name.");
		}

		public void process(Request request, Response response) throws Exception
		{
			if (processActions(request, response) == null)
				write(response, "");
		}

		private void write(Response response, String message) throws Exception
		{
			FormShell shell = new FormShell("Example: name", navigator().getLOBColor());
			shell.setHeading(new Tag("H2", "Who are you?"));
			shell.setMessage(message);
			shell.setSubmitTo(navigator());
			shell.addContent(new Tag("INPUT").set("TYPE", "TEXT").set("NAME", "name"));
			shell.write(response, this);
		}
	}

	/** Shows the name in a frameset shell. */
	public static class SummaryPage extends Page
	{
		public SummaryPage(Navigator nav, PageMap pm, Object context)
		{
			super(nav, pm, context);
			addAction(new FormFramesetShell.FormAction("back", "Back", FormFramesetShell.FormAction.LEFT, .1f)
			{
				public void actionPerformed(Request request, Response response) throws Exception
				{
					goBack(request);
				}
			});
			addAction(new FormFramesetShell.FormAction("finish", "Finish", FormFramesetShell.FormAction.RIGHT, .5f)
			{
				public void actionPerformed(Request request, Response response) throws Exception
				{
					followMaps(request);
				}
			});
		}

		public void process(Request request, Response response) throws Exception
		{
			if (processActions(request, response) != null)
				return;
			FormFramesetShell shell = new FormFramesetShell("Example: summary", navigator().getLOBColor());
			shell.setHeading(new Tag("H2", "Summary"));
			shell.setSubmitTo(navigator());
			shell.addContent(new Tag("P", "Hello, " + Utils.escapeAttr(((ExampleSequence) getPageMap()).mName) + "."));
			shell.write(response, this);
		}
	}
}
