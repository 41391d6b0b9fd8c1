package com.lanladex.ta.aa.server.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.lanladex.ta.rf.documentum.util.impl.RemoteLoginBean;
import com.lanladex.ta.stubs.TestServers;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RemoteExecution for an application id (OS login from the token server) running a command
 * through rexecd on 127.0.0.1:512 (Debian's rsh-server in.rexecd behind socat, account tauser);
 * the same login through RemoteExecutionDCTM.
 */
public class RemoteExecutionTest {

	static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void start() throws Exception {
		ldap = TestServers.tokenServer();
	}

	@AfterClass
	public static void stop() {
		ldap.shutDown(true);
	}

	@Test(timeout = 30000)
	public void loginInfoAndRexec() throws Exception {
		RemoteLoginBean login = RemoteExecutionDCTM.getLoginInfo("ta.test.app");
		assertEquals("tauser", login.getUserName());
		assertEquals("ta-os-pw", login.getPassWord());

		boolean rexecd;
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", RemoteExecution.REXECPORT), 2000);
			rexecd = true;
		} catch (java.io.IOException e) {
			rexecd = false;
		}
		assumeTrue("needs rexecd on 127.0.0.1:512", rexecd);
		RemoteExecution rexec = new RemoteExecution("ta.test.app");
		rexec.HDRexec("echo hello from $USER");
		assertEquals("hello from tauser\n", rexec.getResultString());
	}
}
