package com.lanladex.ta.aa.services.usermgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanladex.ta.aa.exceptions.services.usermgr.UserMgrException;
import com.lanladex.ta.stubs.TestServers;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerSnapshot;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Both UserManager_Impl against the directory: profile, authenticate, password reset
 * prompt/response, change of an expired password, profile update, and the store directory.
 */
public class UserManagerTest {

	static InMemoryDirectoryServer ldap;
	static InMemoryDirectoryServerSnapshot initial;

	@BeforeClass
	public static void start() throws Exception {
		ldap = TestServers.jndiDirectory();
		initial = ldap.createSnapshot();
	}

	@AfterClass
	public static void stop() {
		ldap.shutDown(true);
	}

	@Test(timeout = 30000)
	public void passwordLongerThanOneBlock() throws Exception {
		ldap.restoreSnapshot(initial);
		try {
			UserManager_Impl mgr = new UserManager_Impl();
			UserProfile profile = mgr.getUserProfile("jdoe", "JanePw01");
			profile.setUserPassword("Sunflower2026Meadow");
			mgr.updateUserProfile(profile);
			UserProfile again = mgr.getUserProfile("jdoe", "Sunflower2026Meadow");
			assertEquals("Doe", again.getLastName());
			// the update binds with the long password, decrypted whole
			again.setPasswordResetPrompt("Home town?");
			mgr.updateUserProfile(again);
			assertEquals("HOME TOWN?", mgr.getPasswordResetPrompt("jdoe"));
		} finally {
			ldap.restoreSnapshot(initial);
		}
	}

	@Test(timeout = 30000)
	public void profilesPasswordsAndUpdates() throws Exception {
		UserManager_Impl mgr = new UserManager_Impl();
		UserProfile profile = mgr.getUserProfile("jdoe", "JanePw01");
		assertEquals("Jane", profile.getFirstName());
		assertEquals("JD0001", profile.getSysusrID());
		assertEquals(90, profile.getPasswordExpirePeriod());
		try {
			mgr.getUserProfile("jdoe", "wrongPw1");
			fail("wrong password");
		} catch (UserMgrException expected) {
		}

		// update: a new password that the rules allow, and a new reset prompt
		profile.setUserPassword("Tulip2026");
		profile.setPasswordResetPrompt("Home town?");
		mgr.updateUserProfile(profile);
		assertEquals("HOME TOWN?", mgr.getPasswordResetPrompt("jdoe"));
		mgr.getUserProfile("jdoe", "Tulip2026");

		UserProfile again = mgr.getUserProfile("jdoe", "Tulip2026");
		again.setUserPassword("Welcome2026");
		try {
			mgr.updateUserProfile(again);
			fail("listed in InvalidPasswords");
		} catch (UserMgrException expected) {
		}

		// reset to the default password with the right response, then change the expired one
		try {
			mgr.resetUserPassword("jdoe", "cat");
			fail("wrong response");
		} catch (UserMgrException expected) {
		}
		mgr.resetUserPassword("jdoe", "REX");
		mgr.getUserProfile("jdoe", "zz0704");
		mgr.changeExpiredUserPassword("jdoe", "Orchid77");
		assertEquals("Doe", mgr.getUserProfile("jdoe", "Orchid77").getLastName());

		// the log4j variant, including the store directory lookup
		com.lanladex.ta.aa.usermgr.UserManager_Impl mgr2 = new com.lanladex.ta.aa.usermgr.UserManager_Impl();
		assertEquals("Jane", mgr2.getUserProfile("jdoe", "Orchid77").getFirstName());
		com.lanladex.ta.aa.usermgr.UserProfile clerk = mgr2.getUserProfile("sclerk", "SamPw001", "0123");
		assertEquals("Clerk", clerk.getLastName());
		assertEquals("uid=sclerk,ou=st0123,o=retail.example,c=us", clerk.getDistName());
		try {
			mgr2.getUserProfile("sclerk", "SamPw002", "0123");
			fail("wrong store password");
		} catch (com.lanladex.ta.aa.usermgr.UserManagerException expected) {
		}
	}
}
