package com.lanladex.ta.aa.ldap.token;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.ldap.factory.ProfileAttributes;

import java.security.InvalidKeyException;

public class XDRob_token
    implements XDRType, ProfileAttributes
{
    /* XDR struct used to hold an individual AA record
       struct ob_token
       {
       string attribute_name<256>;
       string attribute_value<256>;
       }; */
    public String attribute_name;
    public String attribute_value;

    private static String myKey;
    private final static int ECC_SIZE = 16;
    private final static int BUFFER_SIZE = 256;
    
    private Tokenizer tk = new Tokenizer();
    
    public void setKey(String key)
    {
    	myKey = key;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        String attrValue = attribute_name.toLowerCase();
        	// only do hash if we have a password to hide
        	if (attrValue.indexOf("password") != -1 && attribute_value.indexOf("UNDEFINED") == -1)
        	{	// we have a password, invoke our special hashing function
        		attribute_name = cleanString(attribute_name);
        		attribute_value = cleanString(attribute_value);
        		attribute_value = new String(doHash(attribute_value.getBytes()));
        	}
    	
    	attribute_name = prepString(attribute_name);
    	attribute_value = prepString(attribute_value);
        xdrs.xdr_encode_string(attribute_name);
        xdrs.xdr_encode_string(attribute_value);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCError
    {
        attribute_name = xdrs.xdr_decode_string(BUFFER_SIZE);
        attribute_value = xdrs.xdr_decode_string(BUFFER_SIZE);

        attribute_name = cleanString(attribute_name);                                   
        attribute_value = cleanString(attribute_value);                                  

        String attrValue = attribute_name.toLowerCase();   
 
            // only do hash if we have a password to hide                                
        if (attrValue.indexOf("password") != -1 && attribute_value.indexOf("UNDEFINED") == -1)
        {	// we have a password, invoke our special hashing function        
        	attribute_value = new String(doHash(attribute_value.getBytes()));
        	attribute_value = attribute_value.trim();
        }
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

	private byte[] doHash(byte[] pt)
	{
		byte [] in = pt;
		// just simply 'exclusive or' with a 3 to reverse when needed
		for (int i=0, l=in.length; i < l; i++)
			in[i] = (byte) (in[i] ^ 3);
		return in;
	}

	private byte[] doHash(byte[] pt, boolean encrypt)
	{
		byte[] in = new byte[ECC_SIZE], out = new byte[ECC_SIZE];
		Object key = null;
		try
		{
			key = Tokenizer.makeKey(myKey.getBytes());
		}
		catch(InvalidKeyException ike)
		{
			return out;
		}
		for(int i = 0; i < ECC_SIZE; i++)
		{
			if (i < pt.length)
				in[i] = pt[i];
			else
				in[i] = 20;	// pad with a non-null filler byte
		}
		if (encrypt)
			out = Tokenizer.blockEncrypt(in, 0, key);
		else
			out = Tokenizer.blockDecrypt(in, 0, key);
		return out;
	}

}
