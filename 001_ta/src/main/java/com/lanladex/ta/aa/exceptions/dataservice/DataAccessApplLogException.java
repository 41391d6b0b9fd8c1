/*
 * Application-log exception for the data-access code. Its constructors pass an event type
 * indicator, a message number, optional message data and an optional nested cause straight to
 * ApplLogException. The subsystem and program identity accessors return fixed constants.
 * Finalization reports the object to RTWatchDog before the inherited finalizer runs.
 */
package com.lanladex.ta.aa.exceptions.dataservice;

import com.lanladex.ta.aa.util.RTWatchDog;

public class DataAccessApplLogException
	extends com.lanladex.ta.aa.appllog.bl.ApplLogException
{
	public static final String RCS_HEADER =
"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/exceptions/dataservice/DataAccessApplLogException.java_v   1.0   27 Jul 1999 14:14:52   dev01  $";
	public static final String RCS_REVISION =
											"$Revision:   1.0  $";

	/**
	 * Each instance reports these same two values, whichever constructor built it.
	 */
	public static final String	PROGRAM_ID = "DataAccess";
	public static final String	SUBSYSTEM_CODE = "aa";

	/**
	 * The message data and nested cause are optional, which gives four constructor shapes that all
	 * differ only in what they forward.
	 */
	public DataAccessApplLogException( char eventTypeIndicator, int messageNumber, String messageDataValue )
	{
		super(eventTypeIndicator, messageNumber, messageDataValue);
	}


	public DataAccessApplLogException( char eventTypeIndicator, int messageNumber )
	{
		super(eventTypeIndicator, messageNumber);
	}


	public DataAccessApplLogException( char eventTypeIndicator, int messageNumber, String messageDataValue, Throwable nestedException )
	{
		super(eventTypeIndicator, messageNumber, messageDataValue, nestedException);
	}


	public DataAccessApplLogException( char eventTypeIndicator, int messageNumber, Throwable nestedException )
	{
		super(eventTypeIndicator, messageNumber, nestedException);
	}


	public String getSubsystemCode()
	{
		return DataAccessApplLogException.SUBSYSTEM_CODE;
}

	public String getProgramID()
	{
		return DataAccessApplLogException.PROGRAM_ID;
	}

	/**
	 * The watchdog hook runs first, so it has already run if the inherited finalize throws; if
	 * RTWatchDog.dtor throws, super.finalize is skipped.
	 */
	public void finalize() throws Throwable
	{
		RTWatchDog.dtor(this);
		super.finalize();
	}
}
