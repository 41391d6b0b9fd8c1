/*
 * Client stub for the single procedure GET_APP_PROFILE_NBR over ClientTCP. A caller sets both
 * keys, assigns and fills get_app_profile_arg.ib_token, then calls get_app_profile, after which
 * the records are in get_app_profile_rtn.ob_token. The request sends the private key as key_id,
 * and each record is decoded with the private key followed by the other key.
 */
package com.lanladex.ta.aa.ldap.token;

import com.lanladex.ta.aa.JRPC.ClientTCP;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

import java.io.IOException;
import java.net.InetAddress;

/* rpcgen:

 struct ib_token
 {
 string appl_id<256>;
 string key_id<256>;
 };

 struct ob_token
 {
 string attribute_name<256>;
 string attribute_value<256>;
 };

 program TOKEN_PROG
 {
 version TOKEN_VERS
 {
 int GET_APP_PROFILE_NBR(ib_token) = 1;                  // read app profile
 } = 1;
 } = 0x200023E1;
 */

public class token_j
    extends ClientTCP
{
    /**
     * Decimal form of program number 0x200023E1 from the rpcgen definition above.
     */
    public static final int PGM = 536880097;
    public static final int VSN = 1;

    public static final int GET_APP_PROFILE_NBR = 1;

    private String myKey = null, privateKey = null;

    public token_j(InetAddress host)
        throws RPCError, IOException
    {
        super(host, PGM, VSN);
    }

    public token_j(InetAddress host, int offset)
        throws RPCError, IOException
    {
        // The offset shifts the program number to PGM + offset.
        super(host, PGM + offset, VSN);
    }

    public void setKey(String key)
    {
    	myKey = key.trim();
    }
    public void setPrivateKey(String key)
    {
    	privateKey = key.trim();
    }

    public class get_app_profile_arg
        implements XDRType
    {
        @Override
		public void xdr_encode(XDRStream xdrs)
        throws RPCError
        {
        	// ib_token has no initializer, so it must be assigned first, and a null private key
        	// fails in XDRib_token's padding.
        	ib_token.key_id  = privateKey;
	        ib_token.xdr_encode(xdrs);
        }

        public XDRib_token ib_token;

        public void xdr_decode(XDRStream xdrs)
        {
        }

    }
    public get_app_profile_arg get_app_profile_arg = new get_app_profile_arg();

    public class get_app_profile_rtn
        implements XDRType
    {
        public void xdr_encode(XDRStream xdrs)
        {
        }

        public XDRob_token ob_token[] = null;
        public short ob_token_nrec;

        public void xdr_decode(XDRStream xdrs)
        throws RPCError
        {
            int i;
          
            ob_token_nrec = xdrs.xdr_decode_short();

            // The count arrives as a short and must lie in 0..1000 before it sizes the array.
            if (ob_token_nrec < 0)
            {
                throw new RPCError("XDR ob_token_nrec < 0");
            }
            if (ob_token_nrec > 1000)
            {
                throw new RPCError("XDR ob_token_nrec > 1000");
            }
            ob_token = new XDRob_token[ob_token_nrec];

            for (i = 0; i < ob_token_nrec; i++)
            {
            	// An int before each record is read and discarded.
            	xdrs.xdr_decode_int();
            	ob_token[i] = new XDRob_token();
            	// XDRob_token keeps its key in a static field, so this sets the key for every
            	// instance.
            	ob_token[i].setKey(privateKey + myKey);
                ob_token[i].xdr_decode(xdrs);
            }
        }
    }
    public get_app_profile_rtn get_app_profile_rtn = new get_app_profile_rtn();

    public void get_app_profile()
        throws RPCError, IOException
    {
        Call(GET_APP_PROFILE_NBR, get_app_profile_arg, get_app_profile_rtn);
    }

}
