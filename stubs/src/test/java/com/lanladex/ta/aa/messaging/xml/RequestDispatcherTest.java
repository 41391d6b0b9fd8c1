package com.lanladex.ta.aa.messaging.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.aa.messaging.protocol.http.HTTPPoster;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.db.xmlbeans.CustOrdNoteBean;
import com.lanladex.ta.db.xmlbeans.EvntLineStatList;
import com.lanladex.ta.db.xmlbeans.ExpdtCordSumList;
import com.lanladex.ta.db.xmlbeans.NSvcTypStatList;
import com.lanladex.ta.db.xmlbeans.RntlHcustDtlBean;
import com.lanladex.ta.db.xmlbeans.StrList;
import com.lanladex.ta.db.xmlbeans.StrSvcHcustPhnVw1;
import com.lanladex.ta.stubs.AssetFixture;
import com.lanladex.ta.stubs.xmlsvc.XmlServiceStandIn;

import java.io.StringReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * RequestDispatcher/HTTPPoster post to the XML service stand-in; the reply (with a bare '&'
 * and a DTD fetched as a "schemas" asset) is parsed by DOM and by SAX into db/xmlbeans beans, and
 * an error status gets its text from the msg table.
 */
public class RequestDispatcherTest {

	@Test(timeout = 20000)
	public void postsAndParsesReplyByDomAndSax() throws Exception {
		AssetFixture.start();
		XmlServiceStandIn svc = new XmlServiceStandIn(0);
		svc.start();
		try {
			URL url = new URL("http://127.0.0.1:" + svc.getPort() + "/xmlsvc/str");
			DocumentHandlers.setHandlerFor(StrList.TAG_NAME, StrList.class);
			Hashtable args = new Hashtable();
			args.put("str_nbr", "0121");
			StrList list = (StrList) new RequestDispatcher(url, args).dispatch();
			assertEquals(1, list.getStrBeans().length);
			assertEquals("Cumberland Tools & Paint", list.getStrBeans()[0].getStrNm());
			list.checkStatus("en_US");

			HTTPPoster poster = new HTTPPoster(url);
			poster.addArgument("mkt_nbr", "12");
			StrList sax = (StrList) new XmlSaxManager(StrList.TAG_HANDLERS).parseDocument(poster.doPost(true), new DefaultHandler() {
				public void error(SAXParseException e) throws SAXParseException { throw e; }
			});
			assertEquals(2, sax.getStrBeans().length);
			assertEquals("0122", sax.getStrBeans()[1].getStrNbr());

			TAAAResourceManager.setProperty("taaa.appllog.jdbcdriver", "org.h2.Driver");
			TAAAResourceManager.setProperty("taaa.appllog.url", "jdbc:h2:mem:qamsg;DB_CLOSE_DELAY=-1");
			TAAAResourceManager.setProperty("taaa.appllog.user", "sa");
			TAAAResourceManager.setProperty("taaa.appllog.password", "qa");
			try (Connection c = DriverManager.getConnection("jdbc:h2:mem:qamsg;DB_CLOSE_DELAY=-1", "sa", "qa");
					Statement st = c.createStatement()) {
				st.execute("CREATE TABLE msg (msg_nbr CHAR(5), lang_cd CHAR(5), msg_txt VARCHAR(254))");
				st.execute("INSERT INTO msg VALUES ('01001', 'en_US', 'No rows found  ')");
			}
			args.put("str_nbr", "9999");
			list = (StrList) new RequestDispatcher(url, args).dispatch();
			try {
				list.checkStatus("en_US");
				fail("error status passed");
			} catch (StatusException ex) {
				assertEquals("01001", ex.getMsgNbr());
				assertEquals("No rows found", ex.getMsgTxt());
			}
			assertTrue(list.toString().contains("msg_nbr='01001'"));
		} finally {
			svc.stop();
		}
	}

	/** A line status list written by toString parses back with its line attributes. */
	@Test
	public void evntLineStatListToStringParsesBack() throws Exception {
		EvntLineStatList list = new EvntLineStatList();
		list.processNode(parse("<hd:so_evnt_line_stat_list sku_nbr='123' mer_desc='Paint &amp; Primer'>"
				+ "<hd:stat msg_nbr='00000'/></hd:so_evnt_line_stat_list>", false));
		EvntLineStatList again = new EvntLineStatList();
		again.processNode(parse(list.toString(), false));
		assertEquals(Integer.valueOf(123), again.getSkuNumber());
		assertEquals("Paint & Primer", again.getMerDesc());
	}

	/** A note text with an apostrophe is written as a well-formed attribute. */
	@Test
	public void custOrdNoteToStringKeepsApostrophe() throws Exception {
		CustOrdNoteBean note = new CustOrdNoteBean(parse("<hd:cust_ord_note_list_entry"
				+ " xmlns:hd='http://www.lanladex.com/HD' ord_note_txt=\"Customer's van\"/>", true));
		assertEquals("Customer's van", parse(note.toString(), false).getDocumentElement().getAttribute("ord_note_txt"));
	}

	/** A rental amount with cents reads back as written. */
	@Test
	public void rentalAmountKeepsItsCents() throws Exception {
		RntlHcustDtlBean dtl = new RntlHcustDtlBean(parse("<hd:rntl_hcust_dtl"
				+ " xmlns:hd='http://www.lanladex.com/HD' ltd_rntl_amt='1234567.89'/>", true));
		assertEquals("1234567.89", dtl.getLtdRntlAmt().toString());
	}

	/** The list's own error status counts, not the nested status of a record. */
	@Test
	public void expdtCordSumListTakesItsOwnStatus() throws Exception {
		ExpdtCordSumList list = new ExpdtCordSumList();
		list.processNode(parse("<hd:expdt_cord_sum><hd:expdt_cord><hd:stat msg_nbr='00000'/></hd:expdt_cord>"
				+ "<hd:stat msg_nbr='01001'/></hd:expdt_cord_sum>", false));
		assertEquals("01001", list.getStatusBean().getMsgNbr());
	}

	/** A record's own error status is kept, so checkStatus does not pass it. */
	@Test
	public void expdtCordSumBeanKeepsItsErrorStatus() throws Exception {
		ExpdtCordSumList list = new ExpdtCordSumList();
		list.processNode(parse("<hd:expdt_cord_sum><hd:expdt_cord><hd:stat msg_nbr='01001'/></hd:expdt_cord></hd:expdt_cord_sum>", false));
		assertEquals("01001", list.getExpdtCordSumBeans()[0].getStatusBean().getMsgNbr());
	}

	/** A status list read by DOM keeps its entries. */
	@Test
	public void nSvcTypStatListReadsItsEntries() throws Exception {
		NSvcTypStatList list = new NSvcTypStatList();
		list.processNode(parse("<hd:n_svc_typ_stat_list xmlns:hd='http://www.lanladex.com/HD'><hd:n_svc_typ_stat_list_entry/></hd:n_svc_typ_stat_list>", true));
		assertEquals(1, list.getNSvcTypStatBeans().length);
	}

	/** Rows in the plain hd:str form are read by the DOM path too. */
	@Test
	public void strListReadsPlainRows() throws Exception {
		StrList list = new StrList();
		list.processNode(parse("<hd:str_list xmlns:hd='http://www.lanladex.com/HD'><hd:str str_nbr='0121'/>"
				+ "<hd:stat msg_nbr='00000'/></hd:str_list>", true));
		assertEquals("0121", list.getStrBeans()[0].getStrNbr());
	}

	/** A phone view with an attribute is written as one well-formed element. */
	@Test
	public void strSvcHcustPhnVw1ToStringParsesBack() throws Exception {
		StrSvcHcustPhnVw1 vw = new StrSvcHcustPhnVw1();
		vw.processNode(parse("<hd:str_svc_hcust_phn_vw1 str_svc_hcust_nbr='5'><hd:stat msg_nbr='00000'/></hd:str_svc_hcust_phn_vw1>", false));
		assertEquals("5", parse(vw.toString(), false).getDocumentElement().getAttribute("str_svc_hcust_nbr"));
	}

	private static Document parse(String xml, boolean namespaces) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(namespaces);
		return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}
}
