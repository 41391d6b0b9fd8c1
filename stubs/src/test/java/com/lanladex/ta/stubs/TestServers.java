package com.lanladex.ta.stubs;

import com.lanladex.ta.aa.JRPC.Portmapper;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.ldap.factory.TokenServer;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.ldap.LdapStandIn;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/**
 * Starts what many tests here run against, on loopback, and points the settings at it: the directory
 * stand-in, the portmapper and the token server.
 */
public final class TestServers {

	private TestServers() {
	}

	/** The directory stand-in on a free port, with ldap.* and corporate.ldap.* pointed at it. */
	public static InMemoryDirectoryServer directory() throws Exception {
		InMemoryDirectoryServer ldap = LdapStandIn.start(0, "dirmgr-secret");
		for (String p : new String[] {"ldap", "corporate.ldap"}) {
			TAAAResourceManager.setProperty(p + ".host", "127.0.0.1");
			TAAAResourceManager.setProperty(p + ".port", ldap.getListenPort());
			TAAAResourceManager.setProperty(p + ".base", "o=corp.example,c=US");
		}
		return ldap;
	}

	/** directory(), also read through JNDI: ldap.ctx.factory and store.ldap.url. */
	public static InMemoryDirectoryServer jndiDirectory() throws Exception {
		InMemoryDirectoryServer ldap = directory();
		TAAAResourceManager.setProperty("ldap.ctx.factory", "com.sun.jndi.ldap.LdapCtxFactory");
		TAAAResourceManager.setProperty("store.ldap.url", "ldap://127.0.0.1:" + ldap.getListenPort());
		return ldap;
	}

	/** The portmapper on its port, unless one runs already. */
	public static void portmapper() {
		try {
			new Portmapper();
		} catch (RPCError alreadyRunning) {
		}
	}

	/** directory(), then the token server registered with the portmapper (local.auth.host). */
	public static InMemoryDirectoryServer tokenServer() throws Exception {
		InMemoryDirectoryServer ldap = directory();
		TAAAResourceManager.setProperty("local.auth.host", "127.0.0.1");
		portmapper();
		TokenServer.main(new String[0]);
		return ldap;
	}
}
