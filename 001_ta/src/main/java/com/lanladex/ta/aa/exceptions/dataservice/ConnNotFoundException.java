/*
 * Exception for one data-service failure case. Its four constructors pass the message and cause
 * arguments unchanged to DataServiceException, so callers can catch it by its own type or by that
 * base.
 */
package com.lanladex.ta.aa.exceptions.dataservice;

public class ConnNotFoundException
	extends DataServiceException
{
	/**
	 * Version-control keyword text kept as public constants; nothing in this class reads them.
	 */
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/ConnNotFoundException.java_v   1.3   20 Oct 1998 11:43:52   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.3  $";


	public ConnNotFoundException()
	{
		super();
	}


	public ConnNotFoundException( String s )
	{
		super(s);
	}


	public ConnNotFoundException( Throwable ex )
	{
		super(ex);
	}


	public ConnNotFoundException( String s, Throwable ex )
	{
		super(s, ex);
	}

}
