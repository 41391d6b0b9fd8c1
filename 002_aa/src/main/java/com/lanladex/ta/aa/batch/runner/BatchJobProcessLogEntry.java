package com.lanladex.ta.aa.batch.runner;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * This is a POJO object to map onto the BTH_PRCSS_LOG table. It can be
 * created from a host name alone or from a job entry and its worker.
 */
public class BatchJobProcessLogEntry
{
	/**
	 * key of the log record.
	 */
	private int batchProcessLogId;

	/**
	 * userid of the user that submitted the job, or UNKNOWN.
	 */
	private String batchSubmissionSystemUserId;

	/**
	 * when the job was originally placed on the queue. (BatchJobEntry.getCreationTimestamp( ))
	 */
	private Timestamp batchSubmissionTimestamp;

	/**
	 * when the worker was started. (BatchJobWorker.getStartTime( ))
	 */
	private Timestamp batchRunStartTimestamp;

	/**
	 * when the worker finished execution. (BatchJobWorker.getDoneTime( ))
	 */
	private Timestamp batchRunEndTimestamp;

	/**
	 * session id used to run the batch job, BatchJobEntry.getId( ).
	 */
	private String batchSessionId;

	/**
	 * the name of the application, BatchJobEntry.getApplicationName( )
	 */
	private String batchApplicationName;

	/**
	 * exit code of the batch job application, BatchJobCompletion.getExitCode( )
	 */
	private Short batchExitCode;

	/**
	 * number of retries after a failure, BatchJobEntry.getMaxRetries( )
	 */
	private short batchRetryCount;

	/**
	 * whether the url connection is SSL. BatchJobEntry.isPortSecure( )
	 */
	private boolean portSecureFlag;

	/**
	 * which port was used to run the item, BatchJobEntry.getPortNumber( )
	 */
	private int portNumber;

	/**
	 * logical name describing the job, BatchJobEntry.getBatchJobName( )
	 */
	private String  batchJobName;

	/**
	 * batch priority assigned to this job, BatchJobEntry.getPriority( )
	 */
	private BigDecimal sessionPriorityNumber;

	/**
	 * host name of the node that ran the task.
	 */
	private String gridHostName;

	/**
	 * if there was a parent, which session launched this one,
	 * BatchJobEntry.getParentIdentity( )
	 */
	private String parentBatchSessionId;

	/**
	 * name of the parent, BatchJobEntry.getParentIdentity( )
	 */
	private String parentBatchApplicationName;

	/**
	 * Exception stack trace from the worker if any.
	 */
	private String batchJobException;

	/**
	 * The host name is the only required field. The other fields keep their defaults (null, 0 or
	 * false) until set, and batchProcessLogId stays 0 until setBatchProcessLogId.
	 */
	public BatchJobProcessLogEntry( String hostName )
		throws IllegalArgumentException
	{
		super( );

		if (hostName == null)
		{
			throw new IllegalArgumentException( "the hostName cannot be null" );
		}

		setGridHostName( hostName );
	}

	public BatchJobProcessLogEntry( BatchJobEntry jobEntry, BatchJobWorker worker,
			String hostName )
		throws IllegalArgumentException
	{
		this( hostName );

		if (jobEntry == null)
		{
			throw new IllegalArgumentException( " the jobEntry cannot be null" );
		}

		if (worker == null)
		{
			throw new IllegalArgumentException( " the worker cannot be null" );
		}

		// A null submitting user is stored as "UNKNOWN", never as null.
		setBatchSubmissionSystemUserId( jobEntry.getUser( ) == null
			? "UNKNOWN"
			: jobEntry.getUser( ) );

		setBatchSubmissionTimestamp( jobEntry.getCreationTimestamp( ) );

		// Both run timestamps are always non-null. A time of 0 becomes the epoch instant rather
		// than null.
		long time = worker.getStartTime( );
		Timestamp startTS = new Timestamp( time );
		setBatchRunStartTimestamp( startTS );

		time = worker.getDoneTime( );
		Timestamp endTS = new Timestamp( time );
		setBatchRunEndTimestamp( endTS );

		setBatchSessionId( jobEntry.getId( ) );

		setBatchApplicationName( jobEntry.getApplicationName( ) );

		// The cast keeps only the low 16 bits. For example, 65536 is stored as 0 and 40000 as
		// -25536. getCompletion must be non-null.
		short exitCode = (short) worker.getCompletion( ).getExitCode( );
		setBatchExitCode( exitCode );

		setBatchRetryCount( jobEntry.getMaxRetries( ) );

		setPortSecureFlag( jobEntry.isPortSecure( ) );

		setPortNumber( jobEntry.getPortNumber( ) );

		setBatchJobName( jobEntry.getBatchJobName( ) );

		// The priority must be non-null. It passes through longValue, so any fractional part is
		// dropped.
		BigDecimal bd = new BigDecimal( jobEntry.getPriority( ).longValue( ) );
		setSessionPriorityNumber( bd );

		// Both parent fields stay null for a job that has no parent identity.
		setParentBatchSessionId( jobEntry.getParentIdentity( ) == null
			? null
			: jobEntry.getParentIdentity( ).getId( ) );

		setParentBatchApplicationName( jobEntry.getParentIdentity( ) == null
			? null
			: jobEntry.getParentIdentity( ).getApplicationName( ) );

		// A completion without an exception leaves batchJobException null.
		setBatchJobException( worker.getCompletion( ).getException( ) );
	}

	public int getBatchProcessLogId( )
	{
		return batchProcessLogId;
	}

	public void setBatchProcessLogId( int batchProcessLogId )
	{
		this.batchProcessLogId = batchProcessLogId;
	}

	public String getBatchSubmissionSystemUserId( )
	{
		return batchSubmissionSystemUserId;
	}

	public void setBatchSubmissionSystemUserId(
		String batchSubmissionSystemUserId )
	{
		this.batchSubmissionSystemUserId = batchSubmissionSystemUserId;
	}

	public Timestamp getBatchSubmissionTimestamp( )
	{
		return batchSubmissionTimestamp;
	}

	public void setBatchSubmissionTimestamp(
		Timestamp batchSubmissionTimestamp )
	{
		this.batchSubmissionTimestamp = batchSubmissionTimestamp;
	}

	public Timestamp getBatchRunStartTimestamp( )
	{
		return batchRunStartTimestamp;
	}

	public void setBatchRunStartTimestamp( Timestamp batchRunStartTimestamp )
	{
		this.batchRunStartTimestamp = batchRunStartTimestamp;
	}

	public Timestamp getBatchRunEndTimestamp( )
	{
		return batchRunEndTimestamp;
	}

	public void setBatchRunEndTimestamp( Timestamp batchRunEndTimestamp )
	{
		this.batchRunEndTimestamp = batchRunEndTimestamp;
	}

	public String getBatchSessionId( )
	{
		return batchSessionId;
	}

	public void setBatchSessionId( String batchSessionId )
	{
		this.batchSessionId = batchSessionId;
	}

	public String getBatchApplicationName( )
	{
		return batchApplicationName;
	}

	public void setBatchApplicationName( String batchApplicationName )
	{
		this.batchApplicationName = batchApplicationName;
	}

	/**
	 * Boxed, so null means no exit code was recorded, as with entries built from a host name
	 * alone.
	 */
	public Short getBatchExitCode( )
	{
		return batchExitCode;
	}

	public void setBatchExitCode( Short batchExitCode )
	{
		this.batchExitCode = batchExitCode;
	}

	public short getBatchRetryCount( )
	{
		return batchRetryCount;
	}

	public void setBatchRetryCount( short batchRetryCount )
	{
		this.batchRetryCount = batchRetryCount;
	}

	public boolean getPortSecureFlag( )
	{
		return portSecureFlag;
	}

	public void setPortSecureFlag( boolean portSecureFlag )
	{
		this.portSecureFlag = portSecureFlag;
	}

	public int getPortNumber( )
	{
		return portNumber;
	}

	public void setPortNumber( int portNumber )
	{
		this.portNumber = portNumber;
	}

	public String getBatchJobName( )
	{
		return batchJobName;
	}

	public void setBatchJobName( String batchJobName )
	{
		this.batchJobName = batchJobName;
	}

	public BigDecimal getSessionPriorityNumber( )
	{
		return sessionPriorityNumber;
	}

	public void setSessionPriorityNumber( BigDecimal sessionPriorityNumber )
	{
		this.sessionPriorityNumber = sessionPriorityNumber;
	}

	public String getGridHostName( )
	{
		return gridHostName;
	}

	public void setGridHostName( String gridHostName )
	{
		this.gridHostName = gridHostName;
	}

	public String getParentBatchSessionId( )
	{
		return parentBatchSessionId;
	}

	public void setParentBatchSessionId( String parentBatchSessionId )
	{
		this.parentBatchSessionId = parentBatchSessionId;
	}

	public String getParentBatchApplicationName( )
	{
		return parentBatchApplicationName;
	}

	public void setParentBatchApplicationName(
		String parentBatchApplicationName )
	{
		this.parentBatchApplicationName = parentBatchApplicationName;
	}

	public String getBatchJobException( )
	{
		return batchJobException;
	}

	/**
	 * A null exception leaves the current value unchanged. Use the String overload with null to
	 * clear it.
	 */
	public void setBatchJobException( Exception batchJobException )
	{
		if (batchJobException != null)
		{
			setBatchJobException( BatchJobManager.getStackTraceAsString( batchJobException ) );
		}
	}

	public void setBatchJobException( String batchJobException )
	{
		this.batchJobException = batchJobException;
	}
}
