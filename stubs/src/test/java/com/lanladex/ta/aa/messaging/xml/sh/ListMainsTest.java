package com.lanladex.ta.aa.messaging.xml.sh;

import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.AssetFixture;
import com.lanladex.ta.stubs.xmlsvc.XmlServiceStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The messaging/xml/sh list mains, through the MVSTest echo of the XML service stand-in. */
public class ListMainsTest {

	@Test(timeout = 20000)
	public void listMainsPrintTheDispatchedDocuments() throws Exception {
		AssetFixture.start();
		XmlServiceStandIn svc = new XmlServiceStandIn(0);
		svc.start();
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			TAAAResourceManager.setProperty("mvstest.host", "127.0.0.1:" + svc.getPort());
			System.setOut(new PrintStream(out, true, "ISO-8859-1"));
			StrList.main(new String[0]);
			MktList.main(new String[0]);
			MvndrList.main(new String[0]);
		} finally {
			System.setOut(old);
			svc.stop();
		}
		String text = out.toString("ISO-8859-1");
		assertTrue(text, text.contains("doc is " + StrList.class.getName()));
		assertTrue(text, text.contains("str_nm='Cumberland Tools &amp; Paint'"));
		assertTrue(text, text.contains("doc is " + MktList.class.getName()));
		assertTrue(text, text.contains("mkt_nm='Dallas'"));
		assertTrue(text, text.contains("doc is " + MvndrList.class.getName()));
		assertTrue(text, text.contains("mvndr_nm='Green &amp; Sons Lumber'"));
	}
}
