/*
 * Data-service exception for a duplicate-row condition. Each constructor forwards its message and
 * cause arguments unchanged to DataServiceException, so a catch of that base type also receives
 * it.
 */
package com.lanladex.ta.aa.exceptions.dataservice;

public class DuplicateRowException
	extends DataServiceException
{
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/DuplicateRowException.java_v   1.5   20 Oct 1998 11:44:30   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.5  $";


	public DuplicateRowException()
	{
		super();
	}


	public DuplicateRowException( String s )
	{
		super(s);
	}


	public DuplicateRowException( Throwable ex )
	{
		super(ex);
	}


	public DuplicateRowException( String s, Throwable ex )
	{
		super(s, ex);
	}

}
