/*
 * Maps WebAppServlet, DevelopmentWebAppServlet and the frame callback servlet into an
 * ExampleServer whose org-structure data source holds a store under a line of business, then runs
 * ExampleWebApp through them. press rebuilds a page's form from its hidden fields and the pressed
 * button, then posts it to the form's ACTION; middleFrame loads the frameset's middle frame. Tests
 * walk the two-page sequence and check the error pages for a bad session, an unknown instance and
 * a non-WebApp class. The last test starts the development servlet with no session.
 */
package com.lanladex.ta.webapp.example;

import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.markup.html.FrameCallbackTag;
import com.lanladex.ta.aa.web.DevelopmentWebAppServlet;
import com.lanladex.ta.aa.web.WebAppServlet;
import com.lanladex.ta.webapp.example.web.ExampleWebApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web/sequencer example through WebAppServlet (and DevelopmentWebAppServlet): its pages
 * in sequence, the veto, the frameset shell with its frames, the end of the sequence, the banner
 * colour of the user's line of business (OrgManager on the org-structure data source) and the
 * error pages.
 */
public class WebExampleTest
{
	private static final String SERVLET = "/servlet/" + WebAppServlet.class.getName();
	private static final String EXPO = "7444962661623608720002MV";
	private static ExampleServer server;

	@BeforeClass
	public static void start() throws Exception
	{
		// The rows place store ST0456 under the business unit EXPO through org_os and os_bu_lvl.
		// The walk's profile names ST0456 as its BusinessUnitID, and the name page's banner must
		// then show BGCOLOR=CCCC99.
		server = new ExampleServer()
			.map(SERVLET, new WebAppServlet())
			.map("/servlet/" + DevelopmentWebAppServlet.class.getName(), new DevelopmentWebAppServlet())
			.map("/servlet/" + FrameCallbackTag.FrameCallbackServlet.class.getName(), new FrameCallbackTag.FrameCallbackServlet())
			// store 456 in the line of business of the Expo business unit id that WebUtils knows
			.orgStructure("INSERT INTO bu_typ VALUES (3, 'Y', 'STR'), (14, 'N', 'LOB')",
				"INSERT INTO n_bu_typ VALUES (3, 'en_US', 'Store', 'Store', 'STR'), (14, 'en_US', 'Line of business', 'LOB', 'LOB')",
				"INSERT INTO epr_bu VALUES ('" + EXPO + "', 14, 'Expo', 'Expo', 'EXPO', 5, 'EXPO', DATE '2000-01-01', DATE '2099-12-31', 2),"
					+ " ('ST0456', 3, 'Store 456', 'St 456', 'S456', 5, '0456', DATE '2000-01-01', DATE '2099-12-31', 2)",
				"INSERT INTO org_os VALUES (9, '1', 2)",
				"INSERT INTO os_bu_lvl VALUES (9, 'ST0456', '" + EXPO + "', 1)")
			.start();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
	}

	/** Posts the page's form (its hidden fields) with the pressed button and the given fields. */
	private static String[] press(String page, String button, String fields) throws Exception
	{
		// WebApp_CROSS_FRAME_REQUESTOR_NAME carries the pressed action's name. The four hidden
		// values are copied from the page so the post reaches the same running application. The
		// fields argument must start with & to join this form.
		String form = "WebApp_CROSS_FRAME_REQUESTOR_NAME=" + button;
		for (String hidden : new String[] { "sessionID", "WebApp_APP_ID", "WebApp_INSTANCE_ID_KEY", "WebApp_VISITS_KEY" })
			form += "&" + hidden + "=" + ExampleServer.attr(page, "NAME=" + hidden, "VALUE");
		return ExampleServer.call(server.base + ExampleServer.attr(page, "<FORM", "ACTION"), form + fields);
	}

	/** The frameset's middle frame, fetched once from the frame callback servlet its SRC names. */
	private static String middleFrame(String frameset) throws Exception
	{
		// The search goes back from NAME="middle" to the start of its own <FRAME tag, so SRC comes
		// from that frame and not from an earlier one. SRC is relative to /servlet/.
		String tag = frameset.substring(frameset.lastIndexOf("<FRAME ", frameset.indexOf("NAME=\"middle\"")));
		return ExampleServer.call(server.base + "/servlet/" + ExampleServer.attr(tag, "<FRAME", "SRC"), null)[2];
	}

	@Test(timeout = 60000)
	public void walksTheExampleSequence() throws Exception
	{
		String sessionId = ExampleServer.newUserSession("<UserProfile><UserID>jdoe</UserID><SysusrID>JD01</SysusrID>"
			+ "<FirstName>Jane</FirstName><LastName>Doe</LastName><PreferredLanguage>en_US</PreferredLanguage>"
			+ "<BusinessUnitID>ST0456</BusinessUnitID></UserProfile>");
		String name = ExampleServer.call(server.base + SERVLET + "?sessionID=" + sessionId
			+ "&WebApp_APP_CLASS=" + ExampleWebApp.class.getName(), null)[2];
		assertTrue(name, name.contains("<TITLE>Example: name</TITLE>") && name.contains("Who are you?") && name.contains("Jane Doe"));
		assertTrue(name, name.contains("BGCOLOR=CCCC99") && name.contains("NAME=\"next\" VALUE=\"Next\""));

		String vetoed = press(name, "next", "&name=")[2];
		assertTrue(vetoed, vetoed.contains("Please enter a name.") && vetoed.contains("Who are you?"));

		String summary = press(vetoed, "next", "&name=Ann")[2];
		assertTrue(summary, summary.contains("<FRAMESET") && summary.contains("Example: summary"));
		String frame = middleFrame(summary);
		assertTrue(frame, frame.contains("Hello, Ann."));
		// The frame's content is served once: fetching the same SRC again answers with a reload
		// instead of the greeting.
		assertTrue(frame, middleFrame(summary).contains("reload"));

		// The form with Back and Finish is in the middle frame, so those buttons are pressed from
		// the frame's page and not from the frameset.
		String back = press(frame, "back", "")[2];
		assertTrue(back, back.contains("Who are you?"));
		String again = press(back, "next", "&name=Bo")[2];
		// Finish follows the maps past the summary page, where getDestination returns null.
		// nowhereToGo then kills the application and closes the window, which shows as
		// top.close().
		String finished = press(middleFrame(again), "finish", "")[2];
		assertTrue(finished, finished.contains("top.close()"));
	}

	@Test(timeout = 30000)
	public void errorPages() throws Exception
	{
		// An unknown sessionID fails before the application starts and shows the error page with
		// Invalid credentials.
		String page = ExampleServer.call(server.base + SERVLET + "?sessionID=none&WebApp_APP_CLASS=" + ExampleWebApp.class.getName(), null)[2];
		assertTrue(page, page.contains("An error occurred.") && page.contains("Invalid credentials"));
		String sessionId = ExampleServer.newUserSession("<UserProfile><UserID>rroe</UserID><SysusrID>RR02</SysusrID>"
			+ "<FirstName>Rick</FirstName><LastName>Roe</LastName><PreferredLanguage>en_US</PreferredLanguage></UserProfile>");
		// An application id and instance key that match no running application give the
		// expired-session text.
		page = ExampleServer.call(server.base + SERVLET + "?sessionID=" + sessionId + "&WebApp_APP_ID=1_2_3&WebApp_INSTANCE_ID_KEY=x", null)[2];
		assertTrue(page, page.contains("Your login session has probably expired."));
		// a class that is no WebApp is refused before it is initialised
		page = ExampleServer.call(server.base + SERVLET + "?sessionID=" + sessionId + "&WebApp_APP_CLASS=" + NoWebApp.class.getName(), null)[2];
		// The flag is read after the call: the servlet must refuse NoWebApp without running its
		// static initialiser.
		assertTrue(page, page.contains("An error occurred.") && !noWebAppInitialised);
	}

	static boolean noWebAppInitialised;

	public static class NoWebApp
	{
		static { noWebAppInitialised = true; }
	}

	@Test(timeout = 30000)
	public void developmentServletNeedsNoSession() throws Exception
	{
		String page = ExampleServer.call(server.base + "/servlet/" + DevelopmentWebAppServlet.class.getName()
			+ "?WebApp_APP_CLASS=" + ExampleWebApp.class.getName(), null)[2];
		// Without a sessionID the development servlet still shows the name page, with a
		// user-not-logged-in note in place of a user name.
		assertTrue(page, page.contains("Who are you?") && page.contains("user not logged in"));
	}
}
