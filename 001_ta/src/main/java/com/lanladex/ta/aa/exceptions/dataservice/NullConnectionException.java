package com.lanladex.ta.aa.exceptions.dataservice;

/**
 * Subclass of DataServiceException. All four constructors forward message and cause to the base
 * without change.
 */
public class NullConnectionException
	extends DataServiceException
{
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/NullConnectionException.java_v   1.0   21 Apr 2000 10:13:56   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.0  $";


	public NullConnectionException()
	{
		super();
	}


	public NullConnectionException( String s )
	{
		super(s);
	}


	public NullConnectionException( Throwable ex )
	{
		super(ex);
	}


	public NullConnectionException( String s, Throwable ex )
	{
		super(s, ex);
	}

}
