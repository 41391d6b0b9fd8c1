/*
 * Runs an in-memory UnboundID directory loaded from users.ldif and an embedded Tomcat whose
 * /secured context uses THDJNDIRealm with BASIC login. The tests check logins, group roles and the
 * All Authenticated role over HTTP. The realm is given the placeholder {{LDAP.URL}}, and the
 * directory's real address is set as that system property before Tomcat starts. A second test
 * checks that a rotatable SingleSignOnStatistics keeps its log file when two failed attempts are
 * recorded more than a second apart.
 */
package com.lanladex.ta.aa.catalina.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.authenticator.BasicAuthenticator;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.LoginConfig;
import org.apache.tomcat.util.descriptor.web.SecurityCollection;
import org.apache.tomcat.util.descriptor.web.SecurityConstraint;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * THDJNDIRealm as a context's realm (BASIC login) against the LDAP stand-in (UnboundID in
 * memory, users.ldif); its address comes from the setting LDAP.URL.
 */
public class THDJNDIRealmTest {

	private static InMemoryDirectoryServer ldap;
	private static Tomcat tomcat;
	private static int port;

	@BeforeClass
	public static void start() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=qa,dc=test");
		// Port 0 lets the system pick a free port, which getListenPort reads back later.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getLoopbackAddress(), 0, null));
		// A null schema turns off schema checking, so the entries load without schema definitions.
		config.setSchema(null);
		ldap = new InMemoryDirectoryServer(config);
		try (InputStream in = THDJNDIRealmTest.class.getResourceAsStream("users.ldif")) {
			// true clears the directory before the import.
			ldap.importFromLDIF(true, new com.unboundid.ldif.LDIFReader(in));
		}
		ldap.startListening();
		System.setProperty("LDAP.URL", "ldap://127.0.0.1:" + ldap.getListenPort());

		// Opens and closes a socket on port 0 only to learn a free port number for Tomcat.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("qarealm").toString());
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		Context ctx = tomcat.addContext("/secured", tomcat.getServer().getCatalinaBase().getAbsolutePath());

		THDJNDIRealm realm = new THDJNDIRealm();
		realm.setConnectionURL("{{LDAP.URL}}");
		realm.setUserPattern("uid={0},ou=people,dc=qa,dc=test");
		realm.setRoleBase("ou=groups,dc=qa,dc=test");
		// In this search {0} is the user's DN, so each group under roleBase that lists the user as
		// member becomes a role named by its cn.
		realm.setRoleSearch("(member={0})");
		realm.setRoleName("cn");
		ctx.setRealm(realm);

		LoginConfig login = new LoginConfig();
		login.setAuthMethod("BASIC");
		login.setRealmName("qa");
		ctx.setLoginConfig(login);
		ctx.getPipeline().addValve(new BasicAuthenticator());
		SecurityConstraint constraint = new SecurityConstraint();
		// The constraint on /who only admits users holding All Authenticated, and the servlet then
		// shows whether the realm grants that role to every logged-in user.
		constraint.addAuthRole("All Authenticated");
		SecurityCollection collection = new SecurityCollection();
		collection.addPattern("/who");
		constraint.addCollection(collection);
		ctx.addConstraint(constraint);
		ctx.addSecurityRole("All Authenticated");

		Tomcat.addServlet(ctx, "who", new HttpServlet() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				// Prints the principal's name and the result of the two role checks, for example
				// "name admin=false all=true".
				resp.getWriter().print(req.getUserPrincipal().getName() + " admin=" + req.isUserInRole("batchadmins")
						+ " all=" + req.isUserInRole("All Authenticated"));
			}
		});
		ctx.addServletMapping("/who", "who");
		tomcat.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (tomcat != null) {
			tomcat.stop();
			tomcat.destroy();
		}
		if (ldap != null) {
			ldap.shutDown(true);
		}
	}

	private static String who(String user, String password) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/secured/who").openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		if (user != null) {
			conn.setRequestProperty("Authorization", "Basic "
					+ Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
		}
		// Any status other than 200 is returned as text, so a refused login compares equal to
		// "401".
		if (conn.getResponseCode() != 200) {
			return String.valueOf(conn.getResponseCode());
		}
		try (Scanner sc = new Scanner(conn.getInputStream(), StandardCharsets.UTF_8.name())) {
			// With \A as the delimiter, next() returns the whole body in one token.
			return sc.useDelimiter("\\A").next();
		}
	}

	@Test(timeout = 60000)
	public void loginRolesAndAllAuthenticated() throws Exception {
		assertEquals("401", who(null, null));
		assertEquals("alice admin=true all=true", who("alice", "wonderland"));
		assertEquals("bob admin=false all=true", who("bob", "builder"));
		// A valid password belonging to another user is refused, and so is an unknown user.
		assertEquals("401", who("bob", "wonderland"));
		assertEquals("401", who("carol", "anything"));
		String stats = SingleSignOnStatistics.getInstance().toString();
		// Only the two accepted logins are counted as successful, and the three refused requests
		// are not.
		assertTrue(stats, stats.contains("<totalSuccessfulAuths>2</totalSuccessfulAuths>"));
	}

	@Test(timeout = 10000)
	public void rotatedStatisticsLogKeepsItsFileWithinTheDay() throws Exception {
		SingleSignOnStatistics stats = new SingleSignOnStatistics();
		stats.setRotatable(true);
		// A failed attempt is the first write, which opens the current log file.
		stats.updateFailedAttempts("dave", null);
		java.io.File first = stats.currentLogFile;
		// Waits more than a second so that a name built from a per-second time would change. The
		// file must still be the same within the day.
		Thread.sleep(1100);
		stats.updateFailedAttempts("dave", null);
		assertEquals(first, stats.currentLogFile);
	}
}
