package com.lanladex.ta.aa.batch.runner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.Wrapper;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.ContextResource;
import org.apache.tomcat.util.descriptor.web.FilterDef;
import org.apache.tomcat.util.descriptor.web.FilterMap;

/**
 * Embedded Tomcat 8.0 on loopback for the batch tests: engine "Catalina" (the batch runner looks
 * its server up as the MBean Catalina:type=Server), JNDI DataSource "Sessions" on the local
 * MariaDB, a context with a unique path holding the test batch servlet at /batch and the batch
 * statistics and logging filters, and the DAO valve THDDAOValve.
 */
public class BatchTomcat {

	/** The batch tables live in a database of their own, made anew for each run so that Flyway migrates it. */
	public static final String DB_URL = "jdbc:mariadb://127.0.0.1:3306/qabatch";

	public static void createDatabase() throws Exception {
		try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "");
				java.sql.Statement st = c.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS qabatch");
			st.execute("CREATE DATABASE qabatch");
		}
	}

	public final Tomcat tomcat = new Tomcat();
	/** The DAO valve, left at its defaults (no role set for its admin URIs). */
	public final com.lanladex.ta.aa.dao.catalina.THDDAOValve daoValve = new com.lanladex.ta.aa.dao.catalina.THDDAOValve();
	/** A user of the role "daoAdmin", taken by BASIC authentication on any request that sends it. */
	public static final String ADMIN = "qaadmin:qapass";
	public final Context context;
	public final int port;

	public BatchTomcat(String contextPath) throws Exception {
		createDatabase();
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File base = Files.createTempDirectory("qatomcat").toFile();
		tomcat.setBaseDir(base.getAbsolutePath());
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		tomcat.getEngine().setName("Catalina");
		tomcat.enableNaming();
		context = tomcat.addContext(contextPath, base.getAbsolutePath());

		ContextResource sessions = new ContextResource();
		sessions.setName("Sessions");
		sessions.setType("javax.sql.DataSource");
		sessions.setAuth("Container");
		sessions.setProperty("driverClassName", "org.mariadb.jdbc.Driver");
		sessions.setProperty("url", DB_URL);
		sessions.setProperty("username", "root");
		sessions.setProperty("password", "");
		context.getNamingResources().addResource(sessions);

		Wrapper batch = Tomcat.addServlet(context, "batch", new AdditionBatchServlet());
		batch.addInitParameter("Dispatcher.pollIntervalMilliseconds", "300");
		batch.addInitParameter("Dispatcher.numWorkers", "2");
		batch.addInitParameter("Jobs.loggingLevel", "3");
		batch.setLoadOnStartup(1);
		context.addServletMapping("/batch", "batch");

		tomcat.addUser("qaadmin", "qapass");
		tomcat.addRole("qaadmin", "daoAdmin");
		context.setPreemptiveAuthentication(true);
		context.getPipeline().addValve(new org.apache.catalina.authenticator.BasicAuthenticator());
		// the DAO valve: per-request DAO context, dao.*.log under catalina.base/logs, admin URIs
		context.getPipeline().addValve(daoValve);

		// requests that no servlet of the context claims reach the filters through the default servlet
		Tomcat.addServlet(context, "default", new org.apache.catalina.servlets.DefaultServlet());
		context.addServletMapping("/", "default");
		addFilter("statistics", BatchStatisticsFilter.class.getName());
		addFilter("logging", BatchLoggingFilter.class.getName());
	}

	private void addFilter(String name, String className) {
		FilterDef def = new FilterDef();
		def.setFilterName(name);
		def.setFilterClass(className);
		context.addFilterDef(def);
		FilterMap map = new FilterMap();
		map.setFilterName(name);
		map.addURLPattern("/*");
		context.addFilterMap(map);
	}

	public BatchTomcat start() throws Exception {
		tomcat.start();
		return this;
	}

	public void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	/** GET of a path below the context; the body as text. */
	public String get(String pathAndQuery) throws Exception {
		return get(pathAndQuery, null);
	}

	/** GET as the user of "name:password" (BASIC) when not null. */
	public String get(String pathAndQuery, String user) throws Exception {
		URL url = new URL("http://127.0.0.1:" + port + context.getPath() + pathAndQuery);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		if (user != null) {
			conn.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
		}
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(30000);
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
		}
		return out.toString(StandardCharsets.UTF_8.name());
	}
}
