/*
 * Checked exception holding five text fields of a service error: message number, message text,
 * display text, structure ID and attribute ID. The constructor replaces each null argument with
 * the placeholder "?????", so every getter returns a non-null string. No message is passed to
 * Exception, so getMessage returns null.
 */
package com.lanladex.ta.aa.messaging.xml.exceptions;

/**
 * Exception class designed to hold the error that can be thrown
 * by the TAAA services.
 */

public class StatusException extends Exception
{
	String _msgNbr  		= null;
	String _msgTxt		  	= null;
	String _dsplyTxt		= null;
	String _structID		= null;
	String _attrID			= null;

	public StatusException(String msgNbr, String msgTxt, String dsplyTxt,
		String structID, String attrID)
	{
		_msgNbr   		= (msgNbr == null) ? "?????" : msgNbr;
		_msgTxt         = (msgTxt == null) ? "?????" : msgTxt;
		_dsplyTxt		= (dsplyTxt == null) ? "?????" : dsplyTxt;
		_structID		= (structID == null) ? "?????" : structID;
		_attrID			= (attrID == null) ? "?????" : attrID;
	}

	public String getMsgNbr()    {return _msgNbr;}
	public String getMsgTxt()     {return _msgTxt;}
	public String getDsplyTxt() { return _dsplyTxt; }
	public String getStructID() { return _structID; }
	public String getAttrID()   { return _attrID;   }
}
