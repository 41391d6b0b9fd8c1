package com.lanladex.ta.webapp.example;

import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.http.HttpServlet;

import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.ContextResource;

/**
 * The examples' servlets in an embedded Tomcat on loopback (context root ""), sessions of the
 * in-process session manager, and plain HTTP calls. The session manager checks a portal id with
 * an LDAP search (thdHostAccess, appType PORTAL); here that search is answered by
 * {@link PortalDirectory}, a JNDI provider named by the ldap.ctx.factory setting.
 */
public class ExampleServer
{
	public static final String PORTAL_ID = "TA.PORTAL.EXAMPLE";

	private final Tomcat tomcat = new Tomcat();
	private final org.apache.catalina.Context ctx;
	public String base;

	public ExampleServer() throws Exception
	{
		tomcat.setBaseDir(Files.createTempDirectory("h6webapp").toString());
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
		String url = "jdbc:sequelink://127.0.0.1:4004/[Informix];Database=h6orgstruct";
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
	public static String newUserSession(String profileXml) throws Exception
	{
		TAAAResourceManager.setProperty("ldap.ctx.factory", PortalDirectory.class.getName());
		SessionManagerProxy sm = new SessionManagerProxy();
		String id = sm.newSession(PORTAL_ID, SessionManager.STATEFUL_SESSION, null);
		sm.setUserProfile(id, PORTAL_ID, new UserProfile(profileXml));
		return id;
	}

	/** JNDI provider whose directory holds one portal application entry, PORTAL_ID. */
	public static class PortalDirectory implements InitialContextFactory
	{
		public Context getInitialContext(Hashtable<?, ?> environment)
		{
			return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DirContext.class }, (p, m, a) -> {
				if (!m.getName().equals("search"))
					return null;
				boolean found = String.valueOf(a[1]).contains("(appType=PORTAL)(appID=" + PORTAL_ID + ")");
				Iterator<Object> it = (found ? Collections.<Object>singletonList(new SearchResult("appID=" + PORTAL_ID, null, new BasicAttributes()))
						: Collections.emptyList()).iterator();
				return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { NamingEnumeration.class }, (q, n, b) -> {
					switch (n.getName()) {
					case "hasMore": case "hasMoreElements": return it.hasNext();
					case "next": case "nextElement": return it.next();
					default: return null;
					}
				});
			});
		}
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
