package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides an XDR encode/decode mechanism for
 * strings in an SMU RPC call.
 *
 */
public class XDRSMUstring implements XDRType {

    public static final String RCS_HEADER   = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRSMUstring.java_v   1.0   16 Oct 1998 13:38:38   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

/**
 *
 * The String that is to be handled.
 */
    public	String value;

/**
 *
 * The fixed length of the string data.
 * Used when encoding and decoding.
 */

    public	int	size;

/**
 *
 * Create the object with the given <var>String</var> as the data.
 */
    public XDRSMUstring(String value)
    {
	// size keeps its default of 0 here, so set it before encoding; with size 0 the field encodes
	// as no bytes at all.
	this.value = value;
    }

/**
 *
 * Create the object for string data of the given size.
 *@param size The fixed length of the string data.
 */
    public XDRSMUstring(int	size)
    {
	this.size = size;
    }

/**
 *
 * XDR encode the information, space padded to <var>size</var>.
 */

	public void xdr_encode(XDRStream s)
	{
		// No length prefix is written, so both sides must use the same size; longer strings are
		// cut to size.
		s.xdr_encode_SMUstring(value, size);
	}

/**
 *
 * XDR decode an encoded <var>XDRSMUstring</var>.
 *@exception RPCError An error occurred decoding the data.
 */
    public void xdr_decode(XDRStream s) throws RPCError
    {
	value = s.xdr_decode_SMUstring(size);
    }
}
