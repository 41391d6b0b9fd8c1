package com.lanladex.ta.aa.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.AssetFixture;
import com.lanladex.ta.stubs.ServletCall;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;

import org.junit.Test;

/** SecureAssetServlet serves an asset for a session of the in-JVM session manager and answers 403 otherwise. */
public class SecureAssetServletTest {

	@Test(timeout = 20000)
	public void needsAValidSession() throws Exception {
		AssetFixture.start();
		InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("o=qa,c=US");
		cfg.setSchema(null);
		cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		InMemoryDirectoryServer ds = new InMemoryDirectoryServer(cfg);
		ds.add("dn: o=qa,c=US", "objectClass: organization", "o: qa");
		ds.add("dn: appID=TA.PORTAL.QA,o=qa,c=US", "objectClass: thdHostAccess", "appType: PORTAL", "appID: TA.PORTAL.QA");
		ds.startListening();
		try {
			TAAAResourceManager.setProperty("ldap.host", "127.0.0.1");
			TAAAResourceManager.setProperty("ldap.port", String.valueOf(ds.getListenPort()));
			TAAAResourceManager.setProperty("ldap.base", "o=qa,c=US");
			String sessionId = new SessionManagerProxy().newSession("TA.PORTAL.QA", SessionManager.STATEFUL_SESSION, null);

			SecureAssetServlet servlet = new SecureAssetServlet();
			ServletCall.init(servlet);
			ServletCall c = new ServletCall().param("sessionID", sessionId).param("asset_type", "docs").param("asset_id", "welcome.html").run(servlet);
			assertEquals(200, c.status);
			assertTrue(c.text().contains("Asset stand-in"));
			c = new ServletCall().param("sessionID", "not-a-session").param("asset_type", "docs").param("asset_id", "welcome.html").run(servlet);
			assertEquals(403, c.status);
			assertEquals("", c.text());
		} finally {
			ds.shutDown(true);
		}
	}
}
