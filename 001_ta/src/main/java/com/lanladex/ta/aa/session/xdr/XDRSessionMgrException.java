package com.lanladex.ta.aa.session.xdr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.InvalidSharedDataException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;

/**
 * This class is used to facilitate the XDR encoding of SessionMgrExceptions.
 */
public class XDRSessionMgrException implements XDRType
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/xdr/XDRSessionMgrException.java_v   1.2   Mar 27 2001 17:03:10   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.2  $";

	/**
	 * Wire codes for the exception kind. The decoder maps each code back to a class, so both sides
	 * must use the same numbers.
	 */
	public final static int NO_EXCEPTION = 0;
	public final static int GENERIC_SESSION_MGR_EX = 1;
	public final static int INVALID_CREDENTIALS_EX = 2;
	public final static int INVALID_SHARED_DATA_EX = 3;

	private SessionMgrException exception;

	
	public XDRSessionMgrException ()
	{
	}

	public XDRSessionMgrException (SessionMgrException exception)
	{
		this.exception = exception;
	}


	public SessionMgrException getException ()
	{
		return exception;
	}


	public void xdr_encode (XDRStream xdrs) throws RPCError
	{
		//- if there is no exception (ie: everything went ok), indicate to the client that
		//- there is no exception (NO_EXCEPTION)
		if (exception == null)
		{
			xdrs.xdr_encode_int (NO_EXCEPTION);
		} 

		//- if there was an exception, write out the proper type of exception and
		//- write out the message associated with that exception so that the
		//- appropriate exception can be re-created on the client
		else
		{
			// Only these two subclasses keep their identity. Any other SessionMgrException
			// subclass arrives as a plain SessionMgrException.
			if (exception instanceof InvalidCredentialsException)
			{
				xdrs.xdr_encode_int (INVALID_CREDENTIALS_EX);
			} else if (exception instanceof InvalidSharedDataException)
			{
				xdrs.xdr_encode_int (INVALID_SHARED_DATA_EX);
			} else
			{
				xdrs.xdr_encode_int (GENERIC_SESSION_MGR_EX);
			}

			// Only the message crosses the stream. No string follows NO_EXCEPTION, so the decoder
			// reads one only for nonzero codes.
			xdrs.xdr_encode_string (exception.getMessage ());
		}
	}


	public void xdr_decode (XDRStream xdrs) throws RPCError
	{
		//- read the first int from the stream 
		int type = xdrs.xdr_decode_int ();
		if (type == NO_EXCEPTION)
		{
			//- there wasn't an exception
			exception = null;
		} else
		{
			//- with the type of exception returned, read out the exception message associated with
			//- this exception and create the appropriate exception.
			String message = xdrs.xdr_decode_string ();
			if (type == INVALID_CREDENTIALS_EX)
			{
				exception = new InvalidCredentialsException (message);
			} else if (type == INVALID_SHARED_DATA_EX)
			{
				exception = new InvalidSharedDataException (message, false);
			} else
			{
				// Any other nonzero code, including values above 3, becomes a generic
				// SessionMgrException.
				exception = new SessionMgrException (message, false);
			}
		}
	}

}
