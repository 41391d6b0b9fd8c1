/*
 * Data-service exception that, unlike its sibling classes, traces its lifecycle through
 * RTWatchDog.println. The no-argument constructor and finalize each print the toString() text with
 * a ctor or dtor suffix. toString wraps the inherited text with the class name and the revision
 * constant.
 */
package com.lanladex.ta.aa.exceptions.dataservice;

import com.lanladex.ta.aa.util.RTWatchDog;

public class MaxStatementException
	extends DataServiceException
{
	public static final String	RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/MaxStatementException.java_v   1.1   06 Nov 1998 14:42:28   dev01  $";
	public static final String	RCS_REVISION =
		"$Revision:   1.1  $";


	/**
	 * Only this constructor prints a creation trace; the message and cause variants below skip it,
	 * so their finalize trace has no matching ctor line.
	 */
	public MaxStatementException()
	{
		super();

		// constructor tracking

		RTWatchDog.println(toString() + ".ctor");
	}


	public MaxStatementException( String s )
	{
		super(s);
	}


	public MaxStatementException( Throwable ex )
	{
		super(ex);
	}


	public MaxStatementException( String s, Throwable ex )
	{
		super(s, ex);
	}


	/**
	 * The result is the fully qualified class name, '[', the RCS_REVISION text, ':', the inherited
	 * toString text and ']'.
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer();

		buff.append(getClass().getName()).append('[');
		buff.append(RCS_REVISION).append(":");
		buff.append(super.toString());
		buff.append(']');

		return buff.toString();
	}


	public void finalize() throws Throwable
	{
		// destructor tracking

		RTWatchDog.println(toString() + ".dtor");

		super.finalize();
	}
}
