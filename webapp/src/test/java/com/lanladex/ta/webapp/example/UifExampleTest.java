/*
 * Maps the UIF application server, the page servlet, the example launcher and the example body
 * servlet into an ExampleServer, and creates one portal session for jdoe shared by both tests.
 * Each test launches the example through /example/uif/launch and then posts to the ACTION of the
 * first FORM of the last answer. The walk covers the empty-name alert, the greeting, a post from
 * an earlier page and the exit. The other test sends the name that makes the application throw.
 */
package com.lanladex.ta.webapp.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.htmlclient.uif.UifHtmlApplicationServer;
import com.lanladex.ta.aa.htmlclient.uif.UifHtmlPageServlet;
import com.lanladex.ta.webapp.example.uif.ExampleUifBodyServlet;
import com.lanladex.ta.webapp.example.uif.ExampleUifLauncherServlet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UIF example launched for a portal session and walked through UifHtmlApplicationServer
 * and UifHtmlPageServlet: shell with title, button and message bars, the body, the exit page and
 * the exception page.
 */
public class UifExampleTest
{
	private static ExampleServer server;
	private static String sessionId;

	@BeforeClass
	public static void start() throws Exception
	{
		// The body servlet must sit at ExampleUifApplication.BODY_URI, since the application's
		// pages name that path as their body.
		server = new ExampleServer()
			.map("/servlet/" + UifHtmlApplicationServer.class.getName(), new UifHtmlApplicationServer())
			.map("/servlet/" + UifHtmlPageServlet.class.getName(), new UifHtmlPageServlet())
			.map("/example/uif/launch", new ExampleUifLauncherServlet())
			.map("/example/uif/body", new ExampleUifBodyServlet())
			.start();
		sessionId = ExampleServer.newUserSession("<UserProfile><UserID>jdoe</UserID><SysusrID>JD01</SysusrID>"
			+ "<FirstName>Jane</FirstName><LastName>Doe</LastName><PreferredLanguage>en_US</PreferredLanguage></UserProfile>");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
	}

	private static String[] post(String[] page, String form) throws Exception
	{
		// page[2] is the body, where ACTION is read from the first <FORM; page[1] is the final URL
		// after redirects.
		String action = ExampleServer.attr(page[2], "<FORM", "ACTION");
		return ExampleServer.call(server.base + action, form);
	}

	@Test(timeout = 60000)
	public void walksTheExampleToItsExitPage() throws Exception
	{
		String[] page = ExampleServer.call(server.base + "/example/uif/launch?sessionID=" + sessionId, null);
		// The launcher's redirect ends at UifHtmlPageServlet, with the session id as parameter a.
		assertTrue(page[1], page[1].contains("/servlet/" + UifHtmlPageServlet.class.getName() + "?a=" + sessionId));
		assertTrue(page[2], page[2].contains("UIF example") && page[2].contains("Your name") && page[2].contains("Welcome, jdoe"));
		assertTrue(page[2], page[2].contains("Name: <INPUT TYPE=\"TEXT\" NAME=\"name\">"));
		assertTrue(page[2], page[2].contains("name=\"next\" value=\"Next\"") && page[2].contains("name=\"taaaApplicationExit\""));

		page = post(page, "next=Next&name=");
		assertTrue(page[2], page[2].contains("Please enter a name.") && page[2].contains("NAME=\"name\""));

		// The name page is kept so it can be posted again after the greeting. The server answers
		// that post with a notice and the latest page, not with a new greeting.
		String[] asked = page;
		page = post(page, "next=Next&name=Ann");
		assertTrue(page[2], page[2].contains("Hello, Ann (jdoe).") && page[2].contains("Greeting"));

		String[] old = post(asked, "next=Next&name=Bob");
		assertTrue(old[2], old[2].contains("No actions are allowed on previuos pages.") && old[2].contains("Hello, Ann (jdoe)."));

		// taaaApplicationExit, the system shell control set on both example pages, ends the
		// application with the exit page.
		String[] exit = post(old, "taaaApplicationExit=Exit");
		assertTrue(exit[2], exit[2].contains("Application Exit") && exit[2].contains("This application has exited."));
	}

	@Test(timeout = 60000)
	public void showsTheExceptionPage() throws Exception
	{
		String[] page = ExampleServer.call(server.base + "/example/uif/launch?sessionID=" + sessionId, null);
		String[] failed = post(page, "next=Next&name=fail");
		assertEquals("500", failed[0]);
		assertTrue(failed[2], failed[2].contains("Exception encountered") && failed[2].contains("The example was asked to fail."));
	}
}
