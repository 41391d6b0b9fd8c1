package com.lanladex.ta.aa.session.xdr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;

import java.util.ArrayList;

/**
 * This class is responsible for encoding/decoding shared data values.  
 */
public class XDRSharedData extends XDRSharedObject
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/xdr/XDRSharedData.java_v   1.2   Apr 30 2002 10:41:38   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.2  $";

	// - the int types for shared data
	public final static int STRING_TYPE = 0;

	/**
	* Contains the Classes that are acceptable as shared data.  The int constants
	* pertain to the index in which the class is stored in this list.  This
	* assumes that another class, running on the other side of the stream, knows
	* the relationship between these int constants and the index into this list.
	*/
	private static ArrayList sharedClasses = new ArrayList(1);
	/**
	 * A class's index in this list is its wire type code, with String at 0 as STRING_TYPE. A new
	 * type must go at the same index here and in getSharedXDRs.
	 */
	static
	{
      sharedClasses.add (STRING_TYPE, String.class);
	}

	protected String name;
 
  	private ArrayList sharedXDRs;


	/**
	 * Determines if value is of an acceptable type for sharing through the session mgr.
	 */
  	public static boolean isSharedDataTypeValid (Object value)
	{
		// Needs an exact class match, so subclasses are not accepted. A null value throws
		// NullPointerException from getClass.
		return sharedClasses.contains (value.getClass ());
	}


	/**
	 * Creates and returns the type of shared data based on the value object
	 * passed in.
	 */
   	public static int getSharedDataType (Object value) throws RPCError
	{
		// The index is the wire type code. A result of -1 means the class is not listed.
		int type = sharedClasses.indexOf (value.getClass ());
		if (type < 0)
		{
   			throw new RPCError ("Shared data value is not XDRable.");
		}

		return type;
	}


	/**
	 * Contains XDRs that encode/decode the shared data values.  Each XDR
	 * here has a corresponding shared data type so that the shared data
	 * can be created on the other side of the stream.
	 */
	private static ArrayList getSharedXDRs ()
	{
		// A new list is built on every call, so each XDRSharedData has its own encoder objects.
		ArrayList list = new ArrayList (1);

		list.add (STRING_TYPE, new XDRSharedString ());

		return list;
	}


	/**
	 * Default Constructor
	 */
  	public XDRSharedData ()
	{
		this (null, null);
	}


	/**
	 * Constructor
	 */
	public XDRSharedData (String name, Object value)
	{
		this.name = name;
		this.value = value;

		sharedXDRs = getSharedXDRs ();
	}


	public String getName ()
	{
		return name;
	}


	public void setName (String name)
	{
		this.name = name;
	}

	
	/**
	 * Encodes the name and value pair to xdrs
	 */
	public void xdr_encode (XDRStream xdrs) throws RPCError 
	{
    	//- both name and value must be set
		if (name == null)
		{ 
			throw new RPCError ("Shared data type cannot be null.");
		}
		if (value == null)
		{ 
			throw new RPCError ("Shared data value cannot be null.");
		}
    	//- determine what type of data we are encoding
		int type = getSharedDataType (value);

		//- create a stream, retrieve the proper XDRType for
		//- this data type, and encode the data to the temp. xdr 
		XDRStream xdrDataStream = new XDRStream ();
  		// The value is first encoded into a separate stream and then sent as opaque bytes. A
  		// receiver can therefore consume a value whose type it cannot decode.
  		XDRSharedObject xdrData = (XDRSharedObject)sharedXDRs.get (type);
  		xdrData.setValue (value);
  		xdrData.xdr_encode (xdrDataStream);

		//- get the byte array contained in the stream
		byte[] data = xdrDataStream.get_data ();

		//- write the data to xdrs
		xdrs.xdr_encode_int (type);
		// Wire order is type int, name, value bytes, and xdr_decode reads them in the same order.
		xdrs.xdr_encode_string (name);
		xdrs.xdr_encode_opaque (data);
	}


	/**
	 * Decodes the name and value pair from xdrs.
	 */
	public void xdr_decode (XDRStream xdrs) throws RPCError 
	{
		// Cleared first so a failed decode does not leave the previous pair behind.
		name = null;
		value = null;

		//- get the type of value to create and the name
		int type = xdrs.xdr_decode_int ();
		name = xdrs.xdr_decode_string ();

		//- create a stream and get the proper xdr for this data type and 
		//- decode the data using the byte array contained in the stream
		byte[] data = xdrs.xdr_decode_opaque ();
		XDRStream xdrDataStream = new XDRStream (data, data.length);

		XDRSharedObject xdrData = null;

		try
		{
   			// Negative type codes also raise IndexOutOfBoundsException and are reported the same
   			// way.
   			xdrData = (XDRSharedObject)sharedXDRs.get (type);
		}catch (IndexOutOfBoundsException e)
		{
  			throw new RPCError ("Shared data type is invalid: " + type);
		}

  		xdrData.xdr_decode (xdrDataStream);

		//- set the value of the decoded data element
		value = xdrData.getValue ();
	}

}//- Close class XDRSharedData
