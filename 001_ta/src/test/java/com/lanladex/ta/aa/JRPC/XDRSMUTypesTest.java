/*
 * Encodes two decimals, two length-limited strings, a blob and a datetime into one XDR stream and
 * checks the total encoded length. It then decodes them in the same order into fresh objects and
 * compares the values.
 */
package com.lanladex.ta.aa.JRPC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The SMU XDR types round trip through an XDR stream. */
public class XDRSMUTypesTest
{
    @Test
    public void smuTypesRoundTrip() throws Exception
    {
        XDRSMUstring name = new XDRSMUstring(6);
        name.value = "ab";
        // The limit is 3, so of "abcdef" only "abc" comes back, as asserted below.
        XDRSMUstring cut = new XDRSMUstring(3);
        cut.value = "abcdef";
        XDRSMUblob blob = new XDRSMUblob();
        blob.loc_type = XDRSMUblob.SQLBYTE;
        blob.loc_size = 5;
        blob.loc_buffer = new byte[] {1, 2, 3, 4, 5};
        XDRSMUdtime when = new XDRSMUdtime();
        when.dt_qual = 3;
        when.dt_dec = new XDRSMUdec(20261217.0);

        XDRStream s = new XDRStream();
        XDRType[] out = {new XDRSMUdec(-1234.5), new XDRSMUdec(0.25), name, cut, blob, when};
        for (XDRType t : out)
            t.xdr_encode(s);
        // XDR pads to four bytes: decimals 3 shorts + 16 digits = 28 each; strings 8 and 4; blob 8 + 8; datetime 4 + 28
        assertEquals(2 * 28 + 8 + 4 + 16 + 32, s.get_length());

        XDRStream in = new XDRStream(s.get_data(), s.get_length());
        XDRSMUdec a = new XDRSMUdec(), b = new XDRSMUdec();
        XDRSMUstring name2 = new XDRSMUstring(6), cut2 = new XDRSMUstring(3);
        XDRSMUblob blob2 = new XDRSMUblob();
        XDRSMUdtime when2 = new XDRSMUdtime();
        for (XDRType t : new XDRType[] {a, b, name2, cut2, blob2, when2})
            t.xdr_decode(in);
        // Decimals are compared as doubles with a tolerance, not bit for bit.
        assertEquals(-1234.5, a.doubleValue(), 1e-9);
        assertEquals(0.25, b.doubleValue(), 1e-9);
        assertEquals("ab", name2.value);
        assertEquals("abc", cut2.value);
        assertEquals(XDRSMUblob.SQLBYTE, blob2.loc_type);
        // Only the blob's type and bytes are compared; loc_size is not checked.
        assertArrayEquals(blob.loc_buffer, blob2.loc_buffer);
        assertEquals(3, when2.dt_qual);
        assertEquals(20261217.0, when2.dt_dec.doubleValue(), 1e-6);
        // Nothing is left unread: every decoder took exactly the bytes its encoder wrote, 116 in
        // all.
        assertEquals(0, in.get_length());
    }
}
