/*
 * Data-service exception for a security-related failure. Its four constructors forward the message
 * and cause unchanged to DataServiceException, so a handler for that base also receives it.
 */
package com.lanladex.ta.aa.exceptions.dataservice;

public class DataServiceSecurityException
	extends DataServiceException
{
	/**
	 * Version-control keyword constants that no code in this class reads.
	 */
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/DataServiceSecurityException.java_v   1.0   25 Jan 1999 16:21:54   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.0  $";


	public DataServiceSecurityException()
	{
		super();
	}


	public DataServiceSecurityException( String s )
	{
		super(s);
	}


	public DataServiceSecurityException( Throwable ex )
	{
		super(ex);
	}


	public DataServiceSecurityException( String s, Throwable ex )
	{
		super(s, ex);
	}

}
