package com.lanladex.ta.aa.webservices.odjs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.interfaces.session.SessionManager;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.webservices.odjs.OdjsService_Impl;
import com.lanladex.ta.aa.webservices.odjs.beans.OdjsJobStatusBean;
import com.lanladex.ta.stubs.AssetFixture;
import com.lanladex.ta.stubs.TestServers;
import com.lanladex.ta.stubs.odjs.OdjsDriverStandIn;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServlet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The ODJS pages in Tomcat against the mainframe-driver stand-in, with odjs.properties and the
 * finished reports delivered through AssetLocator and the user's session from the session manager.
 */
public class OdjsWebTest {

	private static Tomcat tomcat;
	private static OdjsDriverStandIn driver;
	private static InMemoryDirectoryServer ldap;
	private static String base;
	static String sessionId;

	@BeforeClass
	public static void start() throws Exception {
		File out = Files.createTempDirectory("qaodjs").toFile();
		driver = new OdjsDriverStandIn(0, out, 0);
		driver.start();
		String mvs = "http://127.0.0.1:" + driver.getPort() + "/";
		AssetFixture.start();
		File cfg = new File(AssetFixture.root, "config/AD/asset_cfg.xml");
		String assets = "http://127.0.0.1:" + AssetFixture.server.getPort() + "/assets/properties/$FILE";
		String xml = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.ISO_8859_1);
		if (!xml.contains("mvsdata"))
			Files.write(cfg.toPath(), xml.replace("</hd:asset_cfg_list>",
					"<hd:asset_cfg data_type='properties' lang_cd='en_US' sys='ta' sub_sys='aa' base_url='" + assets + "' cache_method='no_cache'/>\n"
					+ "<hd:asset_cfg data_type='mvsdata' sub_type='no_cache' lang_cd='en_US' sys='TA' sub_sys='AA' base_url='" + mvs + "mvsdata/$FILE' cache_method='no_cache'/>\n"
					+ "</hd:asset_cfg_list>").getBytes(StandardCharsets.ISO_8859_1));
		File props = new File(AssetFixture.root, "assets/properties/odjs.properties");
		props.getParentFile().mkdirs();
		Files.write(props.toPath(), ("AD_mvs_root_url=" + mvs + "\ncriteria_driver=criteria_driver\njob_status_driver=job_status_driver\n"
				+ "job_status_driver_url=" + mvs + "job_status_driver\nlong_delay=60\nshort_delay=10\n").getBytes(StandardCharsets.ISO_8859_1));
		java.lang.reflect.Method reload = Class.forName("com.lanladex.ta.aa.asset.AssetLocator").getDeclaredMethod("reloadConfigs");
		reload.setAccessible(true);
		reload.invoke(null);

		ldap = TestServers.directory();
		sessionId = newUserSession("<UserProfile><UserID>jdoe</UserID><SysusrID>JD01</SysusrID><FirstName>Jane</FirstName>"
				+ "<LastName>Doe</LastName><PreferredLanguage>en_US</PreferredLanguage></UserProfile>");

		tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("qatomcat").toString());
		tomcat.setPort(0);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		Context ctx = tomcat.addContext("", null);
		for (HttpServlet s : new HttpServlet[] { new OdjsCriteriaServlet(), new OdjsStatusServlet(), new OdjsTitlePage(), new OdjsUserIDPage(),
				new OdjsCriteriaNavPage(), new OdjsJobStatusNavPage(), new OdjsCriteriaPage(), new OdjsJobStatusPage(), new OdjsRetriever() }) {
			String name = s.getClass().getSimpleName();
			Tomcat.addServlet(ctx, name, s);
			ctx.addServletMapping("/odjs/" + name, name);
		}
		tomcat.start();
		base = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/odjs/";
	}

	static String newUserSession(String profileXml) throws Exception {
		SessionManagerProxy sm = new SessionManagerProxy();
		String id = sm.newSession("ta.test.portal", SessionManager.STATEFUL_SESSION, null);
		sm.setUserProfile(id, "ta.test.portal", new UserProfile(profileXml));
		return id;
	}

	@AfterClass
	public static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
		driver.stop();
		ldap.shutDown(true);
	}

	static String[] call(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream o = c.getOutputStream()) {
				o.write(form.getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		int status = c.getResponseCode();
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		return new String[] { String.valueOf(status), c.getContentType(), body };
	}

	@Test(timeout = 60000)
	public void submitsAJobAndRetrievesItsReport() throws Exception {
		String frames = call(base + "OdjsCriteriaServlet?BUS_PRCSS_ID=1001&sessionID=" + sessionId, null)[2];
		assertTrue(frames, frames.contains("SRC=\"OdjsCriteriaPage?BUS_PRCSS_ID=1001&sessionID=" + sessionId + "\""));
		assertTrue(call(base + "OdjsUserIDPage?sessionID=" + sessionId, null)[2].contains("Jane Doe"));
		assertEquals("200", call(base + "OdjsTitlePage", null)[0]);
		assertTrue(call(base + "OdjsCriteriaNavPage?BUS_PRCSS_ID=1001&sessionID=" + sessionId, null)[2].contains("OdjsCriteriaPage?"));

		String form = call(base + "OdjsCriteriaPage?BUS_PRCSS_ID=1001&sessionID=" + sessionId, null)[2];
		assertTrue(form, form.contains("Store number") && form.contains("name = KEY_002 VALUE='DEPT_NBR'") && form.contains("greater than"));

		String crit = "BUS_PRCSS_ID=1001&POST_TYP_FLG=0&sessionID=" + sessionId + "&CMT_TXT=weekly&KEY_001=STR_NBR&BOOL_001=EQ&KEY_002=DEPT_NBR&BOOL_002=GT";
		String error = call(base + "OdjsCriteriaPage", crit + "&VAL_001=121&VAL_002=abc")[2];
		assertTrue(error, error.contains("00103"));

		String summary = call(base + "OdjsCriteriaPage", crit + "&VAL_001=121&VAL_002=24")[2];
		assertTrue(summary, summary.contains("Job Submitted for user: Jane Doe") && summary.contains("Store sales by department") && summary.contains("weekly"));

		assertTrue(call(base + "OdjsStatusServlet?sessionID=" + sessionId, null)[2].contains("OdjsJobStatusPage?sessionID=" + sessionId));
		assertEquals("200", call(base + "OdjsJobStatusNavPage", null)[0]);
		String status = call(base + "OdjsJobStatusPage?sessionID=" + sessionId, null)[2];
		assertTrue(status, status.contains("Complete") && status.contains("action=\"OdjsRetriever\"") && status.contains("Jane Doe"));
		assertTrue(status, status.toLowerCase().contains("refresh"));

		String[] pdf = call(base + "OdjsRetriever", "sessionID=" + sessionId + "&jobID=1");
		assertEquals("200", pdf[0]);
		assertTrue(pdf[2], pdf[2].startsWith("%PDF") && pdf[2].contains("Store number EQ 121") && pdf[2].contains("Department GT 24"));
	}

	@Test
	public void jobStatusDocumentKeepsItsJobLog() throws Exception {
		DocumentBuilderFactory dom = DocumentBuilderFactory.newInstance();
		dom.setNamespaceAware(true);
		OdjsJobStatusBean bean = new OdjsJobStatusBean();
		bean.processNode(dom.newDocumentBuilder().parse(new InputSource(new StringReader(
				"<hd:odjs_job_status_vw xmlns:hd='http://www.lanladex.com/HD'><hd:bp_job_log_vw1_list><hd:bp_job_log_vw1_list_entry bp_job_id='7' job_stat_cd='3'/>"
				+ "</hd:bp_job_log_vw1_list></hd:odjs_job_status_vw>"))));
		assertEquals("7", bean.getBpJobLogVw1List().getBpJobLogVw1Beans()[0].getBpJobId());
	}

	@Test(timeout = 30000)
	public void jobStatusOnlyForTheSessionsUser() throws Exception {
		assertTrue(call(base + "OdjsCriteriaServlet?sessionID=" + sessionId, null)[2].contains("Must have a Business Process ID!"));
		assertEquals("403", call(base + "OdjsRetriever", "sessionID=no-such-session&jobID=1")[0]);
		assertEquals("204", call(base + "OdjsRetriever", "sessionID=" + sessionId + "&jobID=999")[0]);
		String other = newUserSession("<UserProfile><UserID>rroe</UserID><SysusrID>RR02</SysusrID><FirstName>Rick</FirstName>"
				+ "<LastName>Roe</LastName><PreferredLanguage>fr_CA</PreferredLanguage></UserProfile>");
		assertEquals(null, new OdjsService_Impl().getJobStatus(other, "1"));
		String page = call(base + "OdjsJobStatusPage?sessionID=" + other, null)[2];
		assertTrue(page, page.contains("<title>"));
	}
}
