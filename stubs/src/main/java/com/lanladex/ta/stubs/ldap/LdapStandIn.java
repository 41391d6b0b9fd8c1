/*
 * Stand-in for the corporate and store LDAP directories: UnboundID's in-memory directory server
 * on loopback, loaded with directory.ldif (people, groups, ACL entries, application host access).
 */
package com.lanladex.ta.stubs.ldap;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

import java.net.InetAddress;

public class LdapStandIn
{
	/** Bind name the token server and the user managers use as the directory manager. */
	public static final String MANAGER_DN = "cn=Directory Manager";

	/**
	 * Starts the directory on 127.0.0.1:port (0 = a free port) with the given manager password.
	 */
	public static InMemoryDirectoryServer start(int port, String managerPassword) throws Exception
	{
		InMemoryDirectoryServerConfig config =
			new InMemoryDirectoryServerConfig("o=corp.example,c=US", "o=retail.example,c=us");
		config.setSchema(null); // the directory's own object classes (epicPerson, thdHostAccess, ...)
		config.addAdditionalBindCredentials(MANAGER_DN, managerPassword);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig(
			"default", InetAddress.getByName("127.0.0.1"), port, null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.importFromLDIF(true, new LDIFReader(
			LdapStandIn.class.getResourceAsStream("directory.ldif")));
		server.startListening();
		return server;
	}

	/** Settings: ldap.port (10389) and ldap.manager.password (as in TokenUtility). */
	public static void main(String[] args) throws Exception
	{
		int port = Integer.getInteger("ldap.port", 10389);
		InMemoryDirectoryServer server =
			start(port, System.getProperty("ldap.manager.password", "dirmgr-secret"));
		System.out.println("LDAP stand-in listening on 127.0.0.1:" + server.getListenPort());
	}
}
