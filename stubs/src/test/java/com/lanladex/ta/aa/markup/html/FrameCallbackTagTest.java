package com.lanladex.ta.aa.markup.html;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.stubs.ServletCall;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The Tag demo main, a registered frame served once by the frame callback servlet, then the error page. */
public class FrameCallbackTagTest {

	@Test(timeout = 10000)
	public void servesRegisteredFrameOnceThenErrorPage() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(buf, true, "ISO-8859-1"));
			Tag.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertTrue(buf.toString("ISO-8859-1").contains("<customer><email>test_user@mail.example</email></customer>"));

		FrameCallbackTag frame = new FrameCallbackTag("body", new Tag("P", "frame text"));
		frame.prepareForWrite();
		String url = frame.getFrameURL();
		assertTrue(url, url.startsWith("com.lanladex.ta.aa.markup.html.FrameCallbackTag$FrameCallbackServlet?framecallbackid="));
		String id = url.substring(url.indexOf('=') + 1, url.indexOf('&'));
		String locale = url.substring(url.lastIndexOf('=') + 1);
		// with the requesting host and port, the URL is absolute and still names the servlet
		frame.setHost("shop.example", 8080);
		assertTrue(frame.getFrameURL(), frame.getFrameURL().startsWith("http://shop.example:8080/" + url));

		FrameCallbackTag.FrameCallbackServlet servlet = new FrameCallbackTag.FrameCallbackServlet();
		ServletCall.init(servlet);
		ServletCall c = new ServletCall().param("framecallbackid", id).param("LOCALE", locale).run(servlet);
		assertTrue(c.text(), c.text().contains("<P>frame text</P>"));
		// served once: a reload gets the error page with the localized reload hint
		c = new ServletCall().param("framecallbackid", id).param("LOCALE", locale).run(servlet);
		assertTrue(c.text(), c.text().contains("Try reloading the page"));
		// request parameters go to the server log, not back into the page
		assertFalse(c.text(), c.text().contains("Name: framecallbackid, Value: " + id));
		servlet.destroy();
	}
}
