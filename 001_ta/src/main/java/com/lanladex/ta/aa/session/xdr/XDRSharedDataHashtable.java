/*
 * Encodes a Hashtable of shared data as an entry count followed by one type, name and value record
 * per entry, and decodes the records into a new table. Each record is handed to a single reused
 * XDRSharedData. Entries that fail to decode are dropped, and a flag records that this happened;
 * decodedInvalidSharedData returns that flag.
 */
package com.lanladex.ta.aa.session.xdr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

import java.util.Enumeration;
import java.util.Hashtable;

public class XDRSharedDataHashtable implements XDRType
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/xdr/XDRSharedDataHashtable.java_v   1.3   Apr 30 2002 10:41:40   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.3  $";

    protected Hashtable sharedData;
    protected boolean invalidSharedData;
	
    private XDRSharedData	xdrSharedData = new XDRSharedData ();  


	public XDRSharedDataHashtable ()
	{
	}

	public XDRSharedDataHashtable (Hashtable sharedData)
	{
		this.sharedData = sharedData;
	}

	public Hashtable getHashtable () 
	{
		return sharedData;
	}


	public void setHashtable (Hashtable sharedData) 
	{
		this.sharedData = sharedData;
	}


	public boolean decodedInvalidSharedData ()
	{
		return invalidSharedData;
	}
 
	
	public void xdr_encode (XDRStream xdrs) throws RPCError
	{
		if ((sharedData != null) && !sharedData.isEmpty ())
		{
			xdrs.xdr_encode_int (sharedData.size());

			Enumeration	data = sharedData.keys();
			while (data.hasMoreElements())
			{
				xdrSharedData.setName ((String)data.nextElement());
				xdrSharedData.setValue (sharedData.get(xdrSharedData.getName()));
				xdrSharedData.xdr_encode (xdrs);
			}
		} else
		{
			// A null table and an empty table both encode as count 0, which decodes to an empty
			// table, not null.
			xdrs.xdr_encode_int (0);
		}
	}


	public void xdr_decode (XDRStream xdrs) throws RPCError
	{
		invalidSharedData = false;
		Hashtable sharedData = new Hashtable ();
		for (int size = xdrs.xdr_decode_int (); size > 0; size--)
		{
			try
			{
          		xdrSharedData.xdr_decode (xdrs);
			} catch (RPCError e)
			{
				//- skip entries that cannot be decoded, but remember that one was seen
				invalidSharedData = true;
				// The continue still runs size--, so a count of 3 with one failing record makes
				// exactly 3 attempts and leaves at most 2 entries.
				continue;
			}
			
			sharedData.put (xdrSharedData.getName(), xdrSharedData.getValue());
		}

		this.sharedData = sharedData;
	}

}
