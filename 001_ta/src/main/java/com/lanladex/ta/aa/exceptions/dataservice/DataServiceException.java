/*
 * Common base type for the data-service exceptions in this package. It adds no state or behaviour
 * of its own and passes message and cause arguments straight to WrapperException. A single catch
 * clause for this type therefore covers each subclass shown here.
 */
package com.lanladex.ta.aa.exceptions.dataservice;

import com.lanladex.ta.aa.exceptions.WrapperException;

public class DataServiceException
	extends WrapperException
{
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/DataServiceException.java_v   1.3   20 Oct 1998 11:44:24   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.3  $";


	public DataServiceException()
	{
		super();
	}


	public DataServiceException( String s )
	{
		super(s);
	}


	public DataServiceException( Throwable ex )
	{
		super(ex);
	}


	public DataServiceException( String s, Throwable ex )
	{
		super(s, ex);
	}

}
