package com.lanladex.ta.aa.temp.remotelockmgr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.aa.interfaces.services.lockmgr.LogicalLockMgrMaintServlet;
import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.stubs.TestServers;
import com.lanladex.ta.stubs.rpc.LockManagerServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RemoteLogicalLockMgr lock, keep-alive and unlock against the lock manager stand-in, and
 * LogicalLockMgrMaintServlet listing the owner and breaking the lock for a logged-in session.
 */
public class RemoteLogicalLockMgrTest {

	static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void start() throws Exception {
		ldap = TestServers.directory();
		TestServers.portmapper();
		new LockManagerServer().start();
	}

	@AfterClass
	public static void stop() {
		ldap.shutDown(true);
	}

	static String servlet(String sessionId, String button) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put(LogicalLockMgrMaintServlet.SESSION_ID, sessionId);
		params.put(LogicalLockMgrMaintServlet.HOST_NAME, "127.0.0.1");
		params.put(LogicalLockMgrMaintServlet.RPC_OFFSET, "0");
		params.put(LogicalLockMgrMaintServlet.DB_NAME, "orders");
		params.put(LogicalLockMgrMaintServlet.RESOURCE_ID, "ORDER");
		params.put(LogicalLockMgrMaintServlet.LOW_KEY, "120");
		params.put(LogicalLockMgrMaintServlet.HIGH_KEY, "130");
		params.put(button, "x");
		// Only getParameter is answered, from params, so a missing name gives null as in the
		// servlet API; every other call gives null, so getSession() returns null here, unlike a
		// container, whose getSession() always returns a session.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
				RemoteLogicalLockMgrTest.class.getClassLoader(), new Class<?>[] {HttpServletRequest.class},
				(p, m, a) -> m.getName().equals("getParameter") ? params.get(a[0]) : null);
		StringWriter page = new StringWriter();
		PrintWriter writer = new PrintWriter(page);
		// Only getWriter is answered; setContentType, setStatus and the other setters are ignored,
		// where a container's response keeps them, so only the page text reaches the test.
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
				RemoteLogicalLockMgrTest.class.getClassLoader(), new Class<?>[] {HttpServletResponse.class},
				(p, m, a) -> m.getName().equals("getWriter") ? writer : null);
		new LogicalLockMgrMaintServlet().doGet(request, response);
		writer.flush();
		return page.toString();
	}

	@Test(timeout = 30000)
	public void lockKeepAliveMaintenanceAndUnlock() throws Exception {
		RemoteLogicalLockMgr mgr = new RemoteLogicalLockMgr("127.0.0.1");
		Lock lock = mgr.lock("ORDER", "100", "199");
		assertTrue(lock.toString(), lock.isLocked());
		mgr.rpcinfo(); // the keep-alive call
		try {
			mgr.lock("ORDER", "150");
			fail("range is locked by the first client");
		} catch (ResourceLockedException expected) {
		}
		mgr.lock("ORDER", "200").unlock();

		SessionManagerProxy sessions = new SessionManagerProxy();
		String session = sessions.newSession("ta.test.portal", SessionManager.STATEFUL_SESSION, null);
		sessions.setUserProfile(session, "ta.test.portal", new UserProfile(
				"<UserProfile><UserID>JDOE</UserID><FirstName>Jane</FirstName><LastName>Doe</LastName></UserProfile>"));

		String owners = servlet(session, LogicalLockMgrMaintServlet.GET_LOCK_OWNERS);
		assertTrue(owners, owners.contains(lock.getTerminalId()));
		assertTrue(servlet(session, LogicalLockMgrMaintServlet.BREAK_LOCK).contains("1 LOCK(S) BROKEN"));
		assertTrue(servlet(session, LogicalLockMgrMaintServlet.GET_LOCK_OWNERS).contains("NO LOCKS FOUND"));
		assertFalse(servlet("no-such-session", LogicalLockMgrMaintServlet.GET_LOCK_OWNERS).contains("BROKEN"));

		// the lock was broken: its owner can no longer release it, and others can take the range
		try {
			lock.unlock();
			fail("lock was broken");
		} catch (ResourceLockedException expected) {
		}
		mgr.lock("ORDER", "150").unlock();
	}

	@Test(timeout = 30000)
	public void unlockTwice() throws Exception {
		Lock lock = new RemoteLogicalLockMgr("127.0.0.1").lock("INVOICE", "7");
		lock.unlock();
		lock.unlock();
		assertFalse(lock.isLocked());
	}
}
