/*
 * Starts the login services the tests need, once per JVM: an in-memory LDAP directory loaded from
 * apps.ldif on a free loopback port, then the portmapper and the token server. start is
 * synchronized and returns at once when ldap is already set, so each test class can call it from
 * @BeforeClass. The TAAAResourceManager properties point the login code at this directory and are
 * set before the token server is launched.
 */
package com.lanladex.ta.rf.documentum.dao.impl;

import com.lanladex.ta.aa.JRPC.Portmapper;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.ldap.factory.TokenServer;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

import java.net.InetAddress;

/**
 * The per-application login the DAOs look up (RemoteExecutionDCTM): the directory with
 * apps.ldif on a free loopback port, the portmapper and the token server, once per JVM.
 */
class AppLogin
{
	static final String APP = "ta.dctm.app";
	private static InMemoryDirectoryServer ldap;

	static synchronized void start() throws Exception
	{
		if (ldap != null)
			return;
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=corp.example,c=US");
		// Setting the schema to null turns schema checking off, so the apps.ldif entries load as
		// written.
		config.setSchema(null);
		config.addAdditionalBindCredentials("cn=Directory Manager", "dirmgr-secret");
		// Port 0 lets the system pick a free port, which getListenPort reads back for the
		// ldap.port property.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default",
			InetAddress.getByName("127.0.0.1"), 0, null));
		ldap = new InMemoryDirectoryServer(config);
		ldap.importFromLDIF(true, new LDIFReader(AppLogin.class.getResourceAsStream("apps.ldif")));
		ldap.startListening();
		TAAAResourceManager.setProperty("ldap.host", "127.0.0.1");
		TAAAResourceManager.setProperty("ldap.port", ldap.getListenPort());
		TAAAResourceManager.setProperty("ldap.base", "o=corp.example,c=US");
		TAAAResourceManager.setProperty("local.auth.host", "127.0.0.1");
		TAAAResourceManager.setProperty("host.LCP", "LOCAL");
		try
		{
			// An RPCError from the portmapper constructor is ignored, and start goes on to launch
			// the token server.
			new Portmapper();
		}
		catch (RPCError alreadyRunning)
		{
		}
		TokenServer.main(new String[0]);
	}
}
