/*
 * Writes one XML fragment to an EscapedByteArrayOutputStream in two chunks. The expected output
 * has every bare '&' turned into &amp;, while &amp;, &#38; and &#x26; stay as they are.
 */
package com.lanladex.ta.aa.messaging.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The reply filter HTTPPoster.doPost(true) uses: bare '&' escaped, references kept, across write calls. */
public class EscapedByteArrayOutputStreamTest {

	@Test
	public void escapesOnlyBareAmpersands() throws Exception {
		EscapedByteArrayOutputStream out = new EscapedByteArrayOutputStream();
		byte[] data = "<a n='Tools & Paint' m='&amp;&#38;&#x26;' o='A&B'/>&".getBytes("ISO-8859-1");
		// The first 30 bytes end on the '&' that starts &#38;, so the stream must hold that byte
		// until the next write shows it is a reference. The final bare '&' is escaped when flush
		// runs.
		out.write(data, 0, 30);
		out.write(data, 30, data.length - 30);
		out.flush();
		assertEquals("<a n='Tools &amp; Paint' m='&amp;&#38;&#x26;' o='A&amp;B'/>&amp;", new String(out.toByteArray(), "ISO-8859-1"));
	}
}
