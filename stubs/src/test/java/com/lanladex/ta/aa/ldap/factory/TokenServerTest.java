package com.lanladex.ta.aa.ldap.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;
import com.lanladex.ta.stubs.TestServers;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** TokenServer main against the directory, profiles through TokenFactoryProxy. */
public class TokenServerTest {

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
	public void profileAndCredentialsOfAnApplication() throws Exception {
		TokenFactoryProxy proxy = new TokenFactoryProxy();
		ApplicationProfile profile = proxy.getApplicationProfile("ta.test.app");
		assertEquals("ta.test.app", profile.getAppId());
		assertEquals("jdbc:mariadb://127.0.0.1:3306/test", profile.getDBUrl());
		assertEquals("127.0.0.1", profile.getOSHost());
		assertEquals(0, profile.getDBLockMgrOffset());
		assertTrue(profile.validBatchClass("com.lanladex.ta.aa.services.batch.SumBatchFunction"));
		Object token = profile.getKeyToken();
		assertEquals("tauser", proxy.getOSUser(token));
		assertEquals("ta-os-pw", proxy.getOSPasswd(token));
		assertEquals("tadb", proxy.getDBUser(token));
		assertEquals("ta-db-pw", proxy.getDBPasswd(token));
		assertEquals("ta.test.app", proxy.getAppId(token));
	}

	@Test(timeout = 30000, expected = UndefinedPropertyException.class)
	public void unknownApplicationIsRefused() throws Exception {
		new TokenFactoryProxy().getApplicationProfile("no.such.app");
	}
}
