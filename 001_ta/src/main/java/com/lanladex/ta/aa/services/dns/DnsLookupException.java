package com.lanladex.ta.aa.services.dns;

import com.lanladex.ta.aa.exceptions.WrapperException;
import com.lanladex.ta.aa.util.RTWatchDog;

/**
 * The Class DnsLookupException.
 */
public class DnsLookupException extends WrapperException {

	/** The Constant RCS_HEADER. */
	static final public String RCS_HEADER = "$Header:   //vcs.example/vcs/vcs/distarch/ta/aa/services/dns/DnsLookupException.java_v   1.0   27 Oct 1999 16:02:42   dev01  $";
	
	/** The Constant RCS_REVISION. */
	static final public String RCS_REVISION = "$Revision:   1.0  $";

	/**
	 * Instantiates a new dns lookup exception.
	 */
	public DnsLookupException()
	{
		super();
	}
	
	/**
	 * Instantiates a new dns lookup exception.
	 * 
	 * @param e
	 *            the e
	 */
	public DnsLookupException( Throwable e )
	{
		// Wraps lower-level failures such as UnknownHostException, socket errors and parse
		// IOExceptions. The message-only form covers ID mismatches, bad addresses and nonzero
		// response codes.
		super( e );
	}
	
	/**
	 * Instantiates a new dns lookup exception.
	 * 
	 * @param msg
	 *            the msg
	 * @param e
	 *            the e
	 */
	public DnsLookupException( String msg, Throwable e )
	{
		super( msg, e );
	}
	
	/**
	 * Instantiates a new dns lookup exception.
	 * 
	 * @param msg
	 *            the msg
	 */
	public DnsLookupException( String msg )
	{
		super( msg );
	}

	/**
	 * Finalize.
	 * 
	 * @throws Throwable
	 *             the throwable
	 */
	public void finalize() throws Throwable
	{
		// Reports this instance to RTWatchDog before the superclass finalizer runs.
		RTWatchDog.dtor( this );
		super.finalize();
	}
}
