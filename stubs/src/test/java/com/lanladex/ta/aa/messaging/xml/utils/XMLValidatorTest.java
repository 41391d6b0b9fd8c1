package com.lanladex.ta.aa.messaging.xml.utils;

import static org.junit.Assert.assertTrue;

import com.lanladex.ta.stubs.AssetFixture;
import com.lanladex.ta.stubs.ServletCall;
import com.lanladex.ta.stubs.xmlsvc.XmlServiceStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The XMLValidator command line on URLs of the asset stand-in, and XMLValidatorServlet on the XML service stand-in. */
public class XMLValidatorTest {

	@Test(timeout = 30000)
	public void validatesUrlsFromCommandLineAndServlet() throws Exception {
		String base = "http://127.0.0.1:" + AssetFixture.start().getPort();
		String head = "<?xml version='1.0'?>\n<!DOCTYPE hd:mkt_list SYSTEM '" + base + "/schemas/hd:db30-engine.dtd'>\n<hd:mkt_list>";
		Files.write(new File(AssetFixture.root, "assets/docs/good.xml").toPath(),
				(head + "<hd:mkt_list_entry mkt_nbr='12' mkt_nm='Atlanta'/><hd:stat msg_nbr='00000'/></hd:mkt_list>").getBytes(StandardCharsets.ISO_8859_1));
		Files.write(new File(AssetFixture.root, "assets/docs/bad.xml").toPath(),
				(head + "<hd:mkt_list_entry color='red'/></hd:mkt_list>").getBytes(StandardCharsets.ISO_8859_1));
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				XMLValidator.class.getName(), base + "/assets/docs/good.xml", base + "/assets/docs/bad.xml").redirectErrorStream(true).start();
		assertTrue(p.waitFor(20, TimeUnit.SECONDS));
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		assertTrue(out, out.contains(base + "/assets/docs/good.xml: (3 elems, 4 attrs, 0 spaces, 0 chars)"));
		assertTrue(out, out.contains(base + "/assets/docs/bad.xml has Errors"));

		XmlServiceStandIn svc = new XmlServiceStandIn(0);
		svc.start();
		try {
			XMLValidatorServlet servlet = new XMLValidatorServlet();
			ServletCall.init(servlet);
			ServletCall c = new ServletCall().param("URL", "http://127.0.0.1:" + svc.getPort() + "/xmlsvc/mkt").param("mkt_nbr", "40")
					.param("validate", "validate").run(servlet);
			assertTrue(c.text(), c.text().contains("No Errors"));
			assertTrue(c.text().contains("mkt_nm='Dallas'"));
			// the servlet posts unescaped: a bare '&' in the reply is reported
			c = new ServletCall().param("URL", "http://127.0.0.1:" + svc.getPort() + "/xmlsvc/mvndr").param("mvndr_nbr", "100877")
					.param("validate", "validate").run(servlet);
			assertTrue(c.text(), c.text().contains("Parsing Error"));
		} finally {
			svc.stop();
		}
	}
}
