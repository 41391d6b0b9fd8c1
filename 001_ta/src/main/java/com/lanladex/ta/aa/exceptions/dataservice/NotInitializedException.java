package com.lanladex.ta.aa.exceptions.dataservice;

/**
 * Subclass of DataServiceException. It carries no state of its own and differs from the base only
 * by type.
 */
public class NotInitializedException
	extends DataServiceException
{
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/NotInitializedException.java_v   1.2   20 Oct 1998 11:44:36   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.2  $";


	public NotInitializedException()
	{
		super();
	}


	public NotInitializedException( String s )
	{
		super(s);
	}


	public NotInitializedException( Throwable ex )
	{
		super(ex);
	}


	public NotInitializedException( String s, Throwable ex )
	{
		super(s, ex);
	}

}
