package com.lanladex.ta.aa.exceptions.dataservice;

/**
 * Subclass of DataServiceException. Its constructors only forward, so message and cause behave as
 * in the base.
 */
public class NoRowsFoundException
	extends DataServiceException
{
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/NoRowsFoundException.java_v   1.4   20 Oct 1998 11:44:34   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.4  $";


	public NoRowsFoundException()
	{
		super();
	}


	public NoRowsFoundException( String s )
	{
		super(s);
	}


	public NoRowsFoundException( Throwable ex )
	{
		super(ex);
	}


	public NoRowsFoundException( String s, Throwable ex )
	{
		super(s, ex);
	}

}
