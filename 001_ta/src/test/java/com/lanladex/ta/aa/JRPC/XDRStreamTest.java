/*
 * Round-trips a mix of XDR values, including a string with non-ASCII text, through an encoding
 * stream and a decoding stream built on its bytes. It checks that each value comes back in the
 * order it was written.
 */
package com.lanladex.ta.aa.JRPC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XDRStreamTest
{
    @Test
    public void encodedValuesDecodeInOrderAfterTheWire()
    {
        XDRStream out = new XDRStream();
        out.xdr_encode_int(-7);
        out.xdr_encode_long(1234567890123L);
        out.xdr_encode_boolean(true);
        out.xdr_encode_double(2.5);
        // Five bytes of text and three of opaque data make items whose sizes are not multiples of
        // four.
        out.xdr_encode_string("abcde");
        out.xdr_encode_opaque(new byte[] {1, 2, 3});
        // XDR pads every item to 4 bytes
        assertEquals(0, out.get_length() % 4);

        XDRStream in = new XDRStream(out.get_data(), out.get_length());
        try
        {
            assertEquals(-7, in.xdr_decode_int());
            assertEquals(1234567890123L, in.xdr_decode_long());
            assertTrue(in.xdr_decode_boolean());
            assertEquals(2.5, in.xdr_decode_double(), 0.0);
            assertEquals("abcde", in.xdr_decode_string());
            assertArrayEquals(new byte[] {1, 2, 3}, in.xdr_decode_opaque());
        }
        catch (RPCError e)
        {
            // RPCError is a checked exception, so the test wraps it to fail instead of declaring
            // it.
            throw new AssertionError(e);
        }
    }

    /** The length of a string is its byte count, so text beyond ASCII comes back whole. */
    @Test
    public void nonAsciiStringRoundTrips() throws RPCError
    {
        String text = new String("gr\u00fc\u00dfe".getBytes()); // as the platform charset carries it
        XDRStream out = new XDRStream();
        out.xdr_encode_string(text);
        // The int after the string shows that the decoder skipped the string's padding; otherwise
        // it would not read 7.
        out.xdr_encode_int(7);
        XDRStream in = new XDRStream(out.get_data(), out.get_length());
        assertEquals(text, in.xdr_decode_string());
        assertEquals(7, in.xdr_decode_int());
    }
}
