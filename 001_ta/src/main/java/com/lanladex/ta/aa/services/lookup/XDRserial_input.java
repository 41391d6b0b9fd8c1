/*
 * Holds the four string arguments of a serial-number request and writes them to an XDR stream in
 * order: table name and column name at size 19, then pre and pos at size 9. xdr_decode reads them
 * back in the same order.
 */
package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

public class XDRserial_input implements XDRType
{
    public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/services/lookup/XDRserial_input.java_v   1.0   Feb 01 1999 12:40:58   DEV02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

	/**
	 * Starting empty means an instance encoded before it is filled sends four empty strings.
	 */
	public String p_table_nm = new String();
	public String p_col_nm   = new String();
	public String p_pre      = new String();
	public String p_pos      = new String();

	public void xdr_encode( XDRStream xdrs ) {

		xdrs.xdr_encode_SMUstring( p_table_nm , 19 );
		xdrs.xdr_encode_SMUstring( p_col_nm   , 19 );
		xdrs.xdr_encode_SMUstring( p_pre      ,  9 );
		xdrs.xdr_encode_SMUstring( p_pos      ,  9 );

	}

	public void xdr_decode( XDRStream xdrs ) throws RPCError {

		p_table_nm = xdrs.xdr_decode_SMUstring( 19 );
		p_col_nm   = xdrs.xdr_decode_SMUstring( 19 );
		p_pre      = xdrs.xdr_decode_SMUstring(  9 );
		p_pos      = xdrs.xdr_decode_SMUstring(  9 );

	}

}
