package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Timestamp;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <P>
 * Asynchronous Batch Job Process Log (BTH_PRCSS_LOG) appender.  Basically
 * leverages off BatchJobManager.createProcessLog( ) by scheduling a timer task
 * to write the batch log messages.
 * </P><P>
 * The "queueing" is normally set to true and controlled by the static
 * variable mQueue.  When queueing is turned off, the timer task is created
 * but run directly in the calling thread.
 * </P>
 */
public class BatchJobProcessLogAppender
{
	/**
	 * Number of tasks queued but not yet finished. Access goes through the synchronized accessors,
	 * which lock on the class.
	 */
	private static int count = 0;

	/**
	 * maximum count of how many we will allow to queue up (prevent storm)
	 */
	private static int mCount = 384;

	private static boolean mQueue = true;

	/**
	 * The timer runs on a single daemon thread. Entries are written one at a time in schedule
	 * order, and entries still pending do not keep the JVM from exiting.
	 */
	private static final Timer T = new Timer( true );

	private BatchJobProcessLogAppender( )
	{
		super( );
	}

	protected static synchronized int getCount( )
	{
		return count;
	}

	protected static synchronized void incrementCount( )
	{
		count++;
	}

	protected static synchronized void decrementCount( )
	{
		count--;
		// Clamped at zero. For example, after setCount(0) while tasks are pending, their later
		// decrements cannot drive the count negative.
		if (count < 0)
		{
			count = 0;
		}
	}

	protected static synchronized void setCount( int aCount )
	{
		count = aCount;
	}

	/**
	 * Go off and write the appropriate record to the BTH_PRCSS_LOG table.
	 * This method is the public API; errors (including a detected storm)
	 * are written to System.err instead of being thrown.
	 *
	 * @param logEntry
	 */
	public static void append( BatchJobProcessLogEntry logEntry )
	{
		/*
		 * limit the amount of pending tasks so that we do not go all storm;
		 * above the limit the entry is just reported and dropped
		 */
		if (getCount( ) > mCount)
		{
			// we have more pending than allowed.
			writeError (new Exception( "Batch Job Appender Storm Detected" ),
				logEntry, new Timestamp( System.currentTimeMillis( ) ));
		}
		else
		{
			/*
			 * this method simply queues the task and increments our count
			 * for storm monitoring detection.
			 */
			incrementCount( );

			// Because the check is strict greater-than, with mCount at 384 up to 385 tasks can be
			// pending.
			BatchJobProcessLogAppenderTimer timer =
				new BatchJobProcessLogAppenderTimer( logEntry );

			if (mQueue)
			{
				T.schedule( timer, 0 );
			}
			else
			{
				// With queueing off, the write runs in the caller's thread. Failures still go to
				// System.err and are not thrown.
				timer.run( );
			}
		}
	}

	/**
	 * We encountered an error trying to create the audit record in the
	 * database.  We will dump the stacktrace and message and map
	 * the logEntry stuff onto System.err.
	 *
	 * @param t
	 * @param logEntry
	 * @param timestamp
	 */
	protected static void writeError( Throwable t, BatchJobProcessLogEntry logEntry,
			Timestamp timestamp )
	{
		StringBuilder header = new StringBuilder( );

		System.err.println( "Failed to write to BTH_PRCSS_LOG table: " +
			t.getMessage( ) );
		System.err.println( BatchJobManager.getStackTraceAsString( t ) );

		//
		// lets print an extract of the BatchProcessLog
		//

		try
		{
			// A null logEntry throws a NullPointerException here. The catch below turns it into an
			// error line instead of letting it propagate.
			header.append( "***************************************\r\n" );
			header.append( "batchSubmissionSystemUserId = " +
				logEntry.getBatchSubmissionSystemUserId( ) + "\r\n" );
			header.append( "batchSubmissionTimestamp = " +
				(logEntry.getBatchSubmissionTimestamp( ) != null ? logEntry.getBatchSubmissionTimestamp( ).toString( ) : "")
				+ "\r\n" );
			header.append( "batchRunStartTimestamp = " +
				(logEntry.getBatchRunStartTimestamp( ) != null ? logEntry.getBatchRunStartTimestamp( ).toString( ) : "")
				+ "\r\n" );
			header.append( "batchRunEndTimestamp = " +
				(logEntry.getBatchRunEndTimestamp( ) != null ? logEntry.getBatchRunEndTimestamp( ).toString( ) : "")
				+ "\r\n" );
			header.append( "batchSessionId = " + logEntry.getBatchSessionId( ) +
				"\r\n" );
			header.append( "batchApplicationName = " +
				logEntry.getBatchApplicationName( ) + "\r\n" );
			header.append( "batchExitIndicator = " +
				logEntry.getBatchExitCode( ) + "\r\n" );
			header.append( "retryCount = " + logEntry.getBatchRetryCount( ) +
				"\r\n" );
			header.append( "portSecureFlag = " + logEntry.getPortSecureFlag( ) +
				"\r\n" );
			header.append( "portNumber = " + logEntry.getPortNumber( ) + "\r\n" );
			header.append( "batchJobName = " + logEntry.getBatchJobName( ) +
				"\r\n" );
			header.append( "sessionPriorityNumber = " +
				logEntry.getSessionPriorityNumber( ) + "\r\n" );
			header.append( "gridHostName = " + logEntry.getGridHostName( ) +
				"\r\n" );
			header.append( "parentBatchSessionId = " +
				logEntry.getParentBatchSessionId( ) + "\r\n" );
			header.append( "parentBatchApplicationName = " +
				logEntry.getParentBatchApplicationName( ) + "\r\n" );
			header.append( "Exception Trace = " +
				logEntry.getBatchJobException( ) + "\r\n" );

		}
		catch (RuntimeException ex)
		{
			header.append( "Error building msg: " ).append( ex.getMessage( ) ).append( "\r\n" );
			header.append( BatchJobManager.getStackTraceAsString( ex ) );
		}
		System.err.println( header.toString( ) );
	}

	/**
	 * Actual TimerTask used to create the audit record.
	 */
	protected static class BatchJobProcessLogAppenderTimer extends TimerTask
	{
		private BatchJobProcessLogEntry logEntry;
		private Timestamp timestamp;

		public BatchJobProcessLogAppenderTimer( BatchJobProcessLogEntry logEntry )
		{
			this.logEntry = logEntry;
			// Records when the entry was queued, not when it is written.
			this.timestamp = new Timestamp( System.currentTimeMillis( ) );
		}

		@Override
		public void run( )
		{
			try
			{
				appendit( logEntry );
			}
			catch (Throwable t)
			{
				// Catching Throwable keeps the shared Timer alive. An exception that escapes a
				// TimerTask cancels the Timer, and after that every schedule call throws
				// IllegalStateException.
				writeError( t, logEntry, timestamp );
			}
			finally
			{
				// The decrement is in finally so that failed writes also release their slot in the
				// storm count.
				decrementCount( );
				logEntry = null;
			}
		}

		public void appendit( BatchJobProcessLogEntry logEntry )
			throws QueryException
		{
			BatchJobManager.createProcessLog( logEntry );
		}
	}
}
