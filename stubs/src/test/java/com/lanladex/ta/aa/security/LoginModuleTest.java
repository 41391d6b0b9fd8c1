package com.lanladex.ta.aa.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.aa.security.principals.FirstNamePrincipal;
import com.lanladex.ta.aa.security.principals.GroupPrincipal;
import com.lanladex.ta.aa.security.principals.LocationNumberPrincipal;
import com.lanladex.ta.aa.security.principals.UserIdPrincipal;
import com.lanladex.ta.stubs.TestServers;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.SearchScope;

import java.util.Collections;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** UserManagerLoginModule and UserRegistryLoginModule (groups) through a JAAS LoginContext. */
public class LoginModuleTest {

	static InMemoryDirectoryServer ldap;

	/** The JAAS configuration a container would read: both modules, required. */
	static final Configuration JAAS = new Configuration() {
		// The name argument is ignored, so every application name gets both modules; a standard
		// Configuration returns null for a name it holds no entries for.
		@Override
		public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
			return new AppConfigurationEntry[] {
				new AppConfigurationEntry(UserManagerLoginModule.class.getName(),
						LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap()),
				new AppConfigurationEntry(UserRegistryLoginModule.class.getName(),
						LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap())};
		}
	};

	@BeforeClass
	public static void start() throws Exception {
		ldap = TestServers.jndiDirectory();
	}

	@AfterClass
	public static void stop() {
		ldap.shutDown(true);
	}

	static Subject login(final String user, final String store) throws LoginException {
		LoginContext ctx = new LoginContext("TAAA", new Subject(), callbacks -> {
			for (Callback cb : callbacks) {
				// Every callback is cast to NameCallback without a check, so any other callback
				// type ends in ClassCastException, where the CallbackHandler contract reports an
				// unsupported callback by UnsupportedCallbackException.
				NameCallback name = (NameCallback) cb;
				name.setName("userId".equals(name.getPrompt()) ? user : store);
			}
		}, JAAS);
		ctx.login();
		return ctx.getSubject();
	}

	@Test(timeout = 30000)
	public void corporateAndStoreLogins() throws Exception {
		Subject corp = login("jdoe", "%23%23%23%23");
		assertTrue(corp.getPrincipals().contains(new UserIdPrincipal("JDOE")));
		assertEquals("Jane", corp.getPrincipals(FirstNamePrincipal.class).iterator().next().getName());
		// a group principal for each group whose uniqueMember is jdoe's entry
		assertTrue(corp.getPrincipals().contains(new GroupPrincipal("Cashiers")));
		assertEquals(ldap.search("o=corp.example,c=US", SearchScope.SUB,
				"(uniqueMember=cn=Jane Doe+uid=jdoe,ou=People,o=corp.example,c=US)").getEntryCount(),
				corp.getPrincipals(GroupPrincipal.class).size());

		Subject store = login("sclerk", "0123");
		assertEquals("0123", store.getPrincipals(LocationNumberPrincipal.class).iterator().next().getName());

		try {
			login("nobody", "%23%23%23%23");
			fail("unknown user");
		} catch (LoginException expected) {
		}
	}
}
