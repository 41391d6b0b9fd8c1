package com.lanladex.ta.webapp.example;

import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.ldap.LdapStandIn;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.servlet.http.HttpServlet;

import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.ContextResource;

/**
 * The examples' servlets in an embedded Tomcat on loopback (context root ""), sessions of the
 * in-process session manager (checking the portal id in the LDAP stand-in's directory), and plain
 * HTTP calls.
 */
public class ExampleServer
{
	/** The portal application of the LDAP stand-in's directory. */
	public static final String PORTAL_ID = "ta.test.portal";

	private static InMemoryDirectoryServer directory;

	private final Tomcat tomcat = new Tomcat();
	private final org.apache.catalina.Context ctx;
	public String base;

	public ExampleServer() throws Exception
	{
		tomcat.setBaseDir(Files.createTempDirectory("qawebapp").toString());
		tomcat.setPort(0);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		ctx = tomcat.addContext("", null);
	}

	public ExampleServer map(String path, HttpServlet servlet)
	{
		String name = path;
		Tomcat.addServlet(ctx, name, servlet);
		ctx.addServletMapping(path, name);
		return this;
	}

	/**
	 * The org-structure data source jdbc/SS.SH.ORG-STRUCT.003 (as in META-INF/context.xml: the
	 * Informix stand-in over H2, in memory here, with the shipped tables) holding the given rows.
	 */
	public ExampleServer orgStructure(String... rows) throws Exception
	{
		System.setProperty("sequelink.h2.dir", "mem");
		String url = "jdbc:sequelink://127.0.0.1:4004/[Informix];Database=qaorgstruct";
		Class.forName("intersolv.jdbc.sequelink.SequeLinkDriver");
		try (Connection c = DriverManager.getConnection(url + ";INIT=RUNSCRIPT FROM 'classpath:/com/lanladex/ta/aa/services/orgmanager/orgstruct.sql'");
			 Statement st = c.createStatement())
		{
			for (String row : rows)
				st.execute(row);
		}
		tomcat.enableNaming();
		ContextResource ds = new ContextResource();
		ds.setName("jdbc/SS.SH.ORG-STRUCT.003");
		ds.setType("javax.sql.DataSource");
		ds.setAuth("Container");
		ds.setProperty("driverClassName", "intersolv.jdbc.sequelink.SequeLinkDriver");
		ds.setProperty("url", url);
		ctx.getNamingResources().addResource(ds);
		return this;
	}

	public ExampleServer start() throws Exception
	{
		tomcat.start();
		base = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort();
		return this;
	}

	public void stop() throws Exception
	{
		tomcat.stop();
		tomcat.destroy();
	}

	/** A new portal session of the session manager holding the given user profile. */
	public static synchronized String newUserSession(String profileXml) throws Exception
	{
		if (directory == null)
		{
			directory = LdapStandIn.start(0, "unused");
			TAAAResourceManager.setProperty("ldap.host", "127.0.0.1");
			TAAAResourceManager.setProperty("ldap.port", String.valueOf(directory.getListenPort()));
			TAAAResourceManager.setProperty("ldap.base", "o=corp.example,c=US");
		}
		SessionManagerProxy sm = new SessionManagerProxy();
		String id = sm.newSession(PORTAL_ID, SessionManager.STATEFUL_SESSION, null);
		sm.setUserProfile(id, PORTAL_ID, new UserProfile(profileXml));
		return id;
	}

	/** One HTTP call, following redirects: status, final URL and body. */
	public static String[] call(String url, String form) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		if (form != null)
		{
			c.setDoOutput(true);
			try (OutputStream o = c.getOutputStream())
			{
				o.write(form.getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		int status = c.getResponseCode();
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		return new String[] { String.valueOf(status), c.getURL().toString(), body };
	}

	/** The value of the first attribute NAME="..." (or NAME=...) after the given text. */
	public static String attr(String html, String after, String name)
	{
		int i = html.indexOf(after);
		int a = html.toUpperCase().indexOf(name.toUpperCase() + "=", i) + name.length() + 1;
		char q = html.charAt(a);
		if (q == '"' || q == '\'')
			return html.substring(a + 1, html.indexOf(q, a + 1));
		int e = a;
		while (e < html.length() && " >".indexOf(html.charAt(e)) < 0)
			e++;
		return html.substring(a, e);
	}
}
