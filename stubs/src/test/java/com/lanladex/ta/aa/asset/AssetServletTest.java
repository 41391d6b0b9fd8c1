package com.lanladex.ta.aa.asset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.stubs.AssetFixture;
import com.lanladex.ta.stubs.ServletCall;
import com.lanladex.ta.stubs.asset.AssetServerStandIn;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

/** The asset servlets and AssetLocator with each cache method against the asset stand-in. */
public class AssetServletTest {

	@Test(timeout = 20000)
	public void servesAssetsThroughEachCacheMethodAndCommands() throws Exception {
		AssetServerStandIn server = AssetFixture.start();
		AssetServlet servlet = new AssetServlet();
		ServletCall.init(servlet);

		// disk_cache: fetched once, then read from the cache folder
		byte[] gif = Files.readAllBytes(new File(AssetFixture.root, "assets/images/dot.gif").toPath());
		ServletCall c = new ServletCall().param("asset_type", "images").param("asset_id", "dot.gif").run(servlet);
		assertEquals("image/gif", c.responseType);
		assertArrayEquals(gif, c.out.toByteArray());
		int fetched = server.getRequests();
		c = new ServletCall().param("asset_type", "images").param("asset_id", "dot.gif").run(servlet);
		assertArrayEquals(gif, c.out.toByteArray());
		assertEquals(fetched, server.getRequests());
		assertTrue(new File(AssetFixture.root, "cache/dot.gif").isFile());

		// no_cache: fetched each time
		c = new ServletCall().param("asset_type", "docs").param("asset_id", "welcome.html").run(servlet);
		assertEquals("text/html", c.responseType);
		assertTrue(c.text().contains("Asset stand-in"));

		// no_cache, name without extension: the type is sniffed from the head and every byte still sent
		Files.write(new File(AssetFixture.root, "assets/docs/dot").toPath(), gif);
		c = new ServletCall().param("asset_type", "docs").param("asset_id", "dot").run(servlet);
		assertEquals("image/gif", c.responseType);
		assertArrayEquals(gif, c.out.toByteArray());

		// a missing asset: the servlet reports the asset server's reason
		try {
			new ServletCall().param("asset_type", "docs").param("asset_id", "missing.html").run(servlet);
			fail("missing asset served");
		} catch (ServletException e) {
			assertEquals("Not Found", e.getMessage());
		}

		// memory_cache, through the locator as a stream (the way the XML parsers take schemas)
		try (InputStream in = AssetLocator.getInstance().returnAssetAsStream("schemas", null, null, "en_US", null, null, "hd:db30-engine.dtd", false)) {
			assertTrue(new String(in.readAllBytes(), "ISO-8859-1").contains("<!ELEMENT hd:str_list"));
		}
		c = new ServletCall().param("asset_type", "schemas").param("asset_langcd", "en_US").param("asset_id", "hd:db30-engine.dtd").run(servlet);
		assertEquals("application/xml-dtd", c.responseType);

		// redirect
		c = new ServletCall().param("asset_type", "docs").param("asset_subtype", "ext").param("asset_id", "welcome.html").run(servlet);
		assertEquals("http://127.0.0.1:" + server.getPort() + "/assets/docs/welcome.html", c.redirect);
		assertEquals("./com.lanladex.ta.aa.asset.AssetServlet?asset_type=images&asset_id=dot.gif&refetch=false",
				AssetLocator.getInstance().getIDUrl("images", null, null, null, null, null, "dot.gif"));

		// commands
		c = new ServletCall().param("asset_type", "asset_cmd").param("asset_subtype", "list").run(servlet);
		assertTrue(c.text().contains("LCP: AD"));
		assertTrue(c.text().contains("cache_method = disk_cache"));
		c = new ServletCall().param("asset_type", "asset_cmd").param("asset_subtype", "reset").run(servlet);
		assertTrue(c.text().contains("Asset Locator Reset"));

		// an unknown cache method is served like redirect
		AssetCfgBean odd = new AssetCfgBean(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
				"<asset_cfg data_type='docs' base_url='http://127.0.0.1:" + server.getPort() + "/assets/docs/$FILE' cache_method='ram_cache'/>"))));
		assertTrue(AssetCacher.getInstance(AssetLocator.getInstance()).createController(odd) instanceof RedirectController);

		c = new ServletCall().run(new AssetTestServlet());
		assertTrue(c.text().contains("action='./com.lanladex.ta.aa.asset.AssetServlet'"));
	}
}
