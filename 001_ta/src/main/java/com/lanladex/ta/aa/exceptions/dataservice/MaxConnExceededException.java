/*
 * Data-service exception for exceeding a connection limit. Each constructor forwards its message
 * and cause arguments unchanged to DataServiceException, so handlers for that base type receive it
 * as well.
 */
package com.lanladex.ta.aa.exceptions.dataservice;

public class MaxConnExceededException
	extends DataServiceException
{
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/MaxConnExceededException.java_v   1.2   20 Oct 1998 11:44:32   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.2  $";


	public MaxConnExceededException()
	{
		super();
	}


	public MaxConnExceededException( String s )
	{
		super(s);
	}


	public MaxConnExceededException( Throwable ex )
	{
		super(ex);
	}


	public MaxConnExceededException( String s, Throwable ex )
	{
		super(s, ex);
	}

}
