package com.lanladex.ta.aa.ldap.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanladex.ta.stubs.TestServers;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import netscape.ldap.LDAPEntry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Both PropertiesManager mains, and LdapUtil's user, group and ACL queries. */
public class LdapUtilTest {

	static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void start() throws Exception {
		ldap = TestServers.directory();
	}

	@AfterClass
	public static void stop() {
		ldap.shutDown(true);
	}

	@Test
	public void propertiesManagersEncryptTheTokenSettings() throws Exception {
		String plain = "com/lanladex/ta/aa/ldap/token/TokenUtility.properties";
		File in = File.createTempFile("token", ".properties");
		File out1 = File.createTempFile("token", ".class");
		File out2 = File.createTempFile("token", ".class");
		try (InputStream s = getClass().getClassLoader().getResourceAsStream(plain)) {
			Files.write(in.toPath(), s.readAllBytes());
		}
		com.lanladex.ta.aa.ldap.token.PropertiesManager.main(new String[] {in.getPath(), out1.getPath()});
		PropertiesManager.main(new String[] {in.getPath(), out2.getPath()});
		byte[] shipped;
		try (InputStream s = getClass().getClassLoader().getResourceAsStream(
				"com/lanladex/ta/aa/ldap/token/TokenUtility.class")) {
			shipped = s.readAllBytes();
		}
		byte[] token = Files.readAllBytes(out1.toPath());
		byte[] utils = Files.readAllBytes(out2.toPath());
		// the input is not a whole number of blocks: both copies pad the last block
		assertEquals(0, token.length % 16);
		assertArrayEquals(shipped, token);
		assertArrayEquals(token, utils);
		in.delete();
		out1.delete();
		out2.delete();
	}

	@Test
	public void logonGroupsAndPermissions() throws Exception {
		LdapUtil util = new LdapUtil();
		assertEquals("Jane Doe", util.logonToLDAP("jdoe", "JanePw01"));
		assertEquals("3", util.logonToLDAP("jdoe", "wrong"));
		assertEquals("2", util.logonToLDAP("nobody", "x"));

		// an application granted to Front End, the group that encloses jdoe's Cashiers
		ldap.add("dn: cn=Front End Acl,ou=Apps,o=corp.example,c=US", "objectClass: epicAclEntry",
				"cn: thdWebApp", "principal: cn=Front End,ou=Groups,o=corp.example,c=US", "permission: execute",
				"epicResource: appID=ta.test.app,ou=Apps,o=corp.example,c=US");
		LDAPEntry[] apps = util.getListOfApps("jdoe");
		assertEquals(2, apps.length);
		assertEquals("cn=thdWebApp,ou=Apps,o=corp.example,c=US", apps[0].getDN());
		assertEquals("appID=ta.test.app,ou=Apps,o=corp.example,c=US", apps[1].getDN());

		assertEquals("execute", util.getPermissionString("thdWebApp",
				"cn=Jane Doe+uid=jdoe,ou=People,o=corp.example,c=US"));
	}

	@Test
	public void logonOfAUserWhoseNameIsTheWholeRdn() throws Exception {
		ldap.add("dn: cn=John Roe,ou=People,o=corp.example,c=US", "objectClass: inetOrgPerson",
				"objectClass: epicPerson", "cn: John Roe", "sn: Roe", "uid: jroe", "ou: People",
				"userPassword: JohnPw01");
		assertEquals("John Roe", new LdapUtil().logonToLDAP("jroe", "JohnPw01"));
	}
}
