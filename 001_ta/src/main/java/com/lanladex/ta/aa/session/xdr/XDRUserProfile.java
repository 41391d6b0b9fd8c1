package com.lanladex.ta.aa.session.xdr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.services.usermgr.UserProfile;

/**
 * This class is used to facilitate the XDR encoding of a UserProfile object.
 * 
 * The user profile is represented as an xml string, encoded as two bytes per character.
 */
public class XDRUserProfile implements XDRType
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/xdr/XDRUserProfile.java_v   1.3   Apr 30 2002 10:41:42   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.3  $";
 
	protected UserProfile userProfile;

	
	public XDRUserProfile ()
	{
	}

	public XDRUserProfile (UserProfile userProfile)
	{
		this.userProfile = userProfile;
	}

	//- get the user profile that this xdr class represents
	public UserProfile getUserProfile ()
	{
		return userProfile;
	}

	public void setUserProfile (UserProfile userProfile)
	{
		this.userProfile = userProfile;
	}

	public void xdr_encode (XDRStream xdrs) throws RPCError
	{
		//- if there is no user profile, then encode a blank opaque
		if (userProfile == null)
		{ 
			// An empty opaque stands for "no profile". A profile whose XML is empty therefore also
			// decodes as null.
			xdrs.xdr_encode_opaque (new byte[0]);
			return;
		}

		//- change the user profile into xml
		String xml = userProfile.userProfileToXML ();

		//- put the characters into the byte array
		byte[] xmlBytes= new byte[xml.length () * 2];
		char[] xmlChars = xml.toCharArray ();
		int j = 0;
		for (int i = 0; i < xml.length (); i++)
	   	{
			xmlBytes[j++] = (byte)((xmlChars[i] >> 8) & 0xFF);
			xmlBytes[j++] = (byte)(xmlChars[i] & 0xFF);
	   	}

		//- write the byte array to xdrs
		xdrs.xdr_encode_opaque (xmlBytes);
	}


	public void xdr_decode (XDRStream xdrs) throws RPCError
	{
		userProfile = null;

   		//- read the byte array from xdrs
		byte[] xmlBytes = xdrs.xdr_decode_opaque ();

		//- if there aren't any bytes, then there isn't a user
   		//- profile to decode
		if (xmlBytes.length == 0)
		{ 
			return;
		}

 		//- create a char array to put the bytes into
		char[] xmlChars = new char[xmlBytes.length / 2];

		//- put the bytes into the character array
		int j = 0;
		// Rebuilds each char high byte first, matching the order xdr_encode wrote them.
		for (int i = 0; i < xmlChars.length; i++)
		{
			xmlChars[i] = (char)(((xmlBytes[j++] & 0xFF) << 8) | (xmlBytes[j++] & 0xFF));
		}

		//- now that we have the character array (which is the encoded xml)
  		//- create a user profile object out of the xml.
		try
		{
			userProfile = new UserProfile (new String (xmlChars));
		}catch (Throwable ex)
		{
			throw new RPCError ("failed to decode UserProfile [" + ex.getClass().getName() + ": " + ex.getMessage ());
		}
		
	}//- close xdr_decode
}//- close class XDRUserProfile
