package com.lanladex.ta.aa.messaging.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.ServletCall;
import com.lanladex.ta.stubs.TestServers;
import com.lanladex.ta.stubs.portal.PortalSignInStandIn;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The monitor page: system view, setting a property, class location, session lookup and pool status. */
public class JRunMonitorServletTest {

	static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void start() throws Exception {
		ldap = TestServers.directory();
	}

	@AfterClass
	public static void stop() {
		ldap.shutDown(true);
	}

	@Test(timeout = 30000)
	public void showsAndSetsWhatItMonitors() throws Exception {
		JRunMonitorServlet servlet = new JRunMonitorServlet();
		ServletCall.init(servlet);
		String page = new ServletCall().run(servlet).text();
		assertTrue(page.contains("<h2>2.1.10</h2>"));
		assertTrue(page.contains("Total memory in vm"));
		assertTrue(page.contains("<td align='left'>java.version</td>"));
		assertTrue(page.contains("action='./com.lanladex.ta.aa.messaging.utils.JRunMonitorServlet'"));

		new ServletCall().param("setPropertyButton", "Set").param("propertyName", "qa.monitor.key").param("propertyValue", "on").run(servlet);
		assertEquals("on", TAAAResourceManager.getProperty("qa.monitor.key"));
		new ServletCall().param("setPropertyButton", "Set").param("propertyName", "qa.monitor.key").param("propertyValue", "").run(servlet);
		assertEquals(null, TAAAResourceManager.getProperty("qa.monitor.key"));

		page = new ServletCall().param("getClassLocationButton", "x").param("classname", FastStringBuffer.class.getName()).run(servlet).text();
		assertTrue(page, page.contains("<tr><td>load from:</td><td>"));
		page = new ServletCall().param("getClassLocationButton", "x").param("classname", "no.such.Clazz").run(servlet).text();
		assertTrue(page.contains("Class not found"));

		page = new ServletCall().param("lookupSessionButton", "x").param("sessionId", "nosession").param("instanceId", "1").param("appId", "TA.QA")
				.run(servlet).text();
		assertTrue(page, page.contains("Session not found"));

		// the portal instance of a session from the sign-in stand-in
		ServletCall signIn = new ServletCall().param("userID", "jdoe").param("password", "JanePw01");
		signIn.method = "POST";
		String id = signIn.run(new PortalSignInStandIn()).text().replaceAll("(?s).*<B ID=\"sessionID\">(.*?)</B>.*", "$1");
		page = new ServletCall().param("lookupSessionButton", "x").param("sessionId", id).param("instanceId", "0")
				.param("appId", PortalSignInStandIn.PORTAL_ID).run(servlet).text();
		assertTrue(page, page.contains("<tr><td>UserId</td><td>JDOE</td></tr>"));

		page = new ServletCall().param("connectionManagerButton", "x").run(servlet).text();
		assertTrue(page, page.contains("</form>"));
	}
}
