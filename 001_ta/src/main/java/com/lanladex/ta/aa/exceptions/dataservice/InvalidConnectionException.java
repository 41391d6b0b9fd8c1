/*
 * Data-service exception for an invalid connection. Its four constructors hand the message and
 * cause unchanged to DataServiceException, so code catching that base also receives this case.
 */
package com.lanladex.ta.aa.exceptions.dataservice;

public class InvalidConnectionException
	extends DataServiceException
{
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/InvalidConnectionException.java_v   1.0   25 Jan 1999 16:22:48   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.0  $";


	public InvalidConnectionException()
	{
		super();
	}


	public InvalidConnectionException( String s )
	{
		super(s);
	}


	public InvalidConnectionException( Throwable ex )
	{
		super(ex);
	}


	public InvalidConnectionException( String s, Throwable ex )
	{
		super(s, ex);
	}

}
