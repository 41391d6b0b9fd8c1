package com.lanladex.ta.aa.JRPC;

/**
 *
 * This class provides an XDR encode/decode mechanism for doubles.
 *
 */
public class XDRdouble implements XDRType
{
	public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRdouble.java_v   1.0   16 Oct 1998 13:38:44   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";

	/**
	 *
	 * The double data type that is to be handled.
	 */

	  public   double value;


	 /**
	 *
	 * xdr_encode the double data type.
	 */
		public void xdr_encode(XDRStream s)
		{
		// Sent as the eight bytes of the IEEE 754 bit pattern, high word first; every NaN maps to
		// one canonical pattern.
		s.xdr_encode_double(value);
		}

	 /**
	 *
	 * xdr_decode the double data type.
	 */
		public void xdr_decode(XDRStream s) throws RPCError
		{
			// Reads exactly eight bytes, or throws RPCError if fewer remain.
			value = s.xdr_decode_double();
		}
	}
