/*
 * XDR form of a request holding appl_id and key_id: encoding pads each field with spaces to a
 * multiple of 256 characters and writes both in order, and decoding reads each with a 256 limit
 * and trims the padding away.
 */
package com.lanladex.ta.aa.ldap.token;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

public class XDRib_token
    implements XDRType
{
	private final static int BUFFER_SIZE = 256;

    /* struct ib_token
     {
     string appl_id<256>;
     string key_id<256>;
     }; */
    public String appl_id;
    public String key_id;

    public void xdr_encode(XDRStream xdrs)
    {
    	// Encoding overwrites the public fields with their padded forms, and a null field throws
    	// here.
    	appl_id = prepString(appl_id);
    	key_id = prepString(key_id);
    	xdrs.xdr_encode_string(appl_id);
        xdrs.xdr_encode_string(key_id);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCError
    {
        appl_id = xdrs.xdr_decode_string(BUFFER_SIZE);
        key_id = xdrs.xdr_decode_string(BUFFER_SIZE);

        appl_id = cleanString(appl_id);                                 
        key_id = cleanString(key_id);                                   
    }

    private String cleanString(String in)
    {
    	String out = new String(in.trim());
    	out = new String(out.getBytes());	// round-trip through the platform charset
    	return out;
    }

	// pads the string with spaces up to the next multiple of BUFFER_SIZE
	private String prepString(String input)
	{
		int offset = input.length() / BUFFER_SIZE;
		// add2 is the gap to the next multiple: length 300 gives offset 1 and add2 212, padding to
		// 512, while lengths 0 and 256 give 256 and stay unchanged.
		int add2 = BUFFER_SIZE - (input.length() - (BUFFER_SIZE * offset));		
		if (add2 != BUFFER_SIZE)
		{
			for (int i = 0; i < add2; i++)
				input += " ";
			return input;
		}
		else
			return input;
	}

}
