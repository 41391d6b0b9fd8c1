package com.lanladex.ta.aa.session.localmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.distrmgr.DistrSessionMgrAddress;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.TestServers;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;

import javax.management.ObjectName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The standalone session manager (main and the MBean, RPC server registered with the portmapper), its API
 * through SessionManagerProxy, TestRPCSession against it, and a second manager as peer.
 */
public class SessionManagerTest {

	static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void start() throws Exception {
		ldap = TestServers.directory();
		String p = SessionManager.class.getName();
		TAAAResourceManager.setProperty(p + ".session_timeout_secs", "2");
		TAAAResourceManager.setProperty(p + ".session_destroyer_sleep_per_secs", "1");
		TestServers.portmapper();
		SessionManager_Impl.main(new String[0]);
		// the MBean form: same manager, nothing started twice
		ObjectName name = new ObjectName("com.lanladex.ta.aa.session:type=SessionManagerStarter");
		ManagementFactory.getPlatformMBeanServer().registerMBean(new SessionManagerStarter(), name);
		assertTrue(ManagementFactory.getPlatformMBeanServer().isRegistered(name));
	}

	@AfterClass
	public static void stop() {
		ldap.shutDown(true);
	}

	@Test(timeout = 30000)
	public void sessionsThroughProxyRpcAndPeer() throws Exception {
		SessionManagerProxy proxy = new SessionManagerProxy();
		String id = proxy.newSession("ta.test.portal", SessionManager.STATEFUL_SESSION, null);
		assertTrue(proxy.isSessionValid(id));

		String instance = proxy.newApplicationInstance(id, "ta.test.app", SessionManager.STATEFUL_SESSION, null);
		proxy.updateSharedData(id, "ta.test.app", instance, "cart", "3 items");
		assertEquals("3 items", proxy.getSharedData(id, "cart"));

		proxy.setUserProfile(id, "ta.test.portal", new UserProfile(
				"<UserProfile><UserID>JDOE</UserID><FirstName>Jane</FirstName><LastName>Doe</LastName></UserProfile>"));
		assertEquals("Jane", proxy.getUserProfile(id).getFirstName());

		// an application id that is no portal in the directory is refused
		try {
			proxy.newSession("ta.test.app", SessionManager.STATEFUL_SESSION, null);
			throw new AssertionError("no portal");
		} catch (SessionMgrException expected) {
		}

		// a peer manager in another process checks the session over RPC
		SessionManager_Impl peer = new SessionManager_Impl(new DistrSessionMgrAddress(true, 0));
		peer.createDistributedSessionManager(false);
		assertTrue(peer.isSessionValid(id));
		assertEquals("Jane", peer.getUserProfile(id).getFirstName());

		// TestRPCSession creates a session over RPC and checks it
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			TestRPCSession.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString(), buf.toString().contains("Created session..."));
		assertTrue(buf.toString(), buf.toString().contains("Response: "));

		// the cleaner destroys the session once idle past the timeout
		Thread.sleep(4500);
		assertFalse(proxy.isSessionValid(id));
	}
}
