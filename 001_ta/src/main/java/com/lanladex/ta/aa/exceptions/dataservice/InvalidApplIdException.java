/*
 * Data-service exception for an invalid application id. Each constructor passes its message and
 * cause unchanged to DataServiceException, so catching that base also catches this type.
 */
package com.lanladex.ta.aa.exceptions.dataservice;

public class InvalidApplIdException
	extends DataServiceException
{
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/InvalidApplIdException.java_v   1.2   20 Oct 1998 11:44:30   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.2  $";


	public InvalidApplIdException()
	{
		super();
	}


	public InvalidApplIdException( String s )
	{
		super(s);
	}


	public InvalidApplIdException( Throwable ex )
	{
		super(ex);
	}


	public InvalidApplIdException( String s, Throwable ex )
	{
		super(s, ex);
	}

}
