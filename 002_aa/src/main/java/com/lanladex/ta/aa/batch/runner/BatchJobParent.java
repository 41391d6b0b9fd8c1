package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Abstract parent job. It queues child jobs under its own identity, waits for them to reach DONE,
 * and reduces their completions to one exit code. Subclasses supply initialExecution and
 * reEntryDetected, and getExitCode picks between them.
 */
public abstract class BatchJobParent extends BatchJobIdentity 
{
	private static final long serialVersionUID = -5246634341000200474L;

	protected static final Logger logger = Logger.getLogger(BatchJobParent.class);
	
	protected boolean selfExiting;
	
	public BatchJobParent (BatchJobWorker worker)
	{
		// Every identity field and the self-exiting flag are copied from the worker, so the worker
		// and its job identity must be non-null.
		super(worker.getJobIdentity( ).getId( ), worker.getJobIdentity( ).getContextRoot( ), worker.getJobIdentity( ).getServletName( ), worker.getJobIdentity( ).getPortNumber( ), worker.getJobIdentity( ).isPortSecure( ), worker.getJobIdentity( ).getUser( ));
		setSelfExiting (worker.isSelfExiting( ));
	}
	
	public BatchJobParent (String jobID,
	                       String contextRoot,
	                       String servletName,
	                       int portNumber,
	                       boolean isPortSecure)
		throws IllegalArgumentException
	{
		super(jobID, contextRoot, servletName, portNumber, isPortSecure);
	}
	
	public boolean isSelfExiting( )
	{
		return selfExiting;
	}

	public void setSelfExiting( boolean selfExiting )
	{
		this.selfExiting = selfExiting;
	}

	//
	// this will be called if the parent is re-started upon which some or all of the children
	// may be still running
	//
	public abstract int reEntryDetected (List <BatchJobEntry> jobEntries)
		throws Exception;
	//
	// this will be called if there are no children (e.g. they've already completed/been removed)
	//
	public abstract int initialExecution ( )
		throws Exception;
	//
	// strictly for parents only
	//
	/**
	 * 
	 * Creates, adds and return a new BatchJobIdentity which uniquely identifies
	 * a batch job submission to a "store and forward" queue for later processing.
	 * The child uses this parent's context root, servlet name, port and user.
	 * 
	 * @param worker The BatchJobWorker to queue
	 * @return BatchJobIdentity
	 * @throws QueryException, IllegalArgumentException
	 */
	public BatchJobIdentity addChild (BatchJobWorker worker)
		throws QueryException, IllegalArgumentException
	{
		// The child inherits this parent's context root, servlet name, port and secure flag, and
		// is submitted under this parent's user.
		BatchJobSubmissionContext submissionContext = new BatchJobSubmissionContext (worker,
				                                                                     getContextRoot( ),
				                                                                     getServletName( ),
				                                                                     getPortNumber( ),
				                                                                     isPortSecure( ));
		// The parent link must be set before the add, because the child queries look children up
		// by this parent's id.
		submissionContext.setParentJobIdentity(this);
		return BatchJobManager.add(submissionContext, getUser( ));
	}
	
	/**
	 * 
	 * Like addChild (worker), additionally setting the batch job name.
	 * 
	 * @param batchJobName
	 * @param worker
	 * @return BatchJobIdentity
	 * @throws QueryException
	 * @throws IllegalArgumentException
	 */
	public BatchJobIdentity addChild (String batchJobName, BatchJobWorker worker)
		throws QueryException, IllegalArgumentException
	{
		BatchJobSubmissionContext submissionContext = new BatchJobSubmissionContext (worker,
				                                                                     getContextRoot( ),
				                                                                     getServletName( ),
				                                                                     getPortNumber( ),
				                                                                     isPortSecure( ));
		submissionContext.setParentJobIdentity(this);
		submissionContext.setBatchJobName(batchJobName);
		return BatchJobManager.add(submissionContext, getUser( ));
	}

	/**
	* @param worker - The BatchJobWorker to queue
	* @param servletName
	* @return BatchJobIdentity
	* @throws QueryException, IllegalArgumentException
	*/
   public BatchJobIdentity addChild (BatchJobWorker worker,
		   							 String servletName)
		throws QueryException, IllegalArgumentException
	{
		// Same as addChild(worker) except that the child runs under the given servlet name.
		BatchJobSubmissionContext submissionContext = new BatchJobSubmissionContext (worker,
				getContextRoot( ),
				servletName,
				getPortNumber( ),
				isPortSecure( ));
		submissionContext.setParentJobIdentity(this);
		return BatchJobManager.add(submissionContext, getUser( ));
	}
   
	public BatchJobIdentity addChild (String batchJobName, 
			  				 		  BatchJobWorker worker,
			                 		  String servletName)
		throws QueryException, IllegalArgumentException
	{
		BatchJobSubmissionContext submissionContext = new BatchJobSubmissionContext (worker,
				getContextRoot( ),
				servletName,
				getPortNumber( ),
				isPortSecure( ));
		submissionContext.setParentJobIdentity(this);
		submissionContext.setBatchJobName(batchJobName);
		return BatchJobManager.add(submissionContext, getUser( ));
	}
   
	public BatchJobIdentity addChild (BatchJobSubmissionContext submissionContext)
		throws QueryException, IllegalArgumentException
	{
		// The caller's context is changed in place, and any parent identity already set on it is
		// replaced by this one.
		submissionContext.setParentJobIdentity(this);
		return BatchJobManager.add(submissionContext, getUser( ));
	}
   	
	public List <BatchJobEntry> getAllChildrenInStatus (BatchStatus status,
			                                           int... options)
		throws QueryException
	{
		return BatchJobManager.getNamedJobsByParentId (status,
				                                       this,
				                                       options );
	}
	
	/**
	 * Like getAllChildrenInStatus (null, options)
	 * 
	 * @param options
	 * @return the child entries
	 * @throws QueryException
	 */
	public List <BatchJobEntry> getAllChildren (int... options)
		throws QueryException
	{
		return getAllChildrenInStatus (null, options);
	}
	
	public boolean areAllChildrenFinished ( )
		throws QueryException
	{
		return areAllChildrenFinished (getAllChildren (2));
	}
	
	/**
	 * An empty list counts as finished. Only DONE counts as finished, so a null status returns
	 * false.
	 */
	protected boolean areAllChildrenFinished (List <BatchJobEntry> children)
		throws QueryException
	{
		BatchStatus status;

		for (BatchJobEntry entry : children)
		{
			status = entry.getStatus( );

			if (status == null || status != BatchStatus.DONE)
			{
				return false;
			}
		}

		return true;
	}
   	
	/**
	 * 
	 * @return the completions of all children
	 * @throws QueryException, IllegalStateException if some children are not done
	 */
	public List <BatchJobCompletion> getAllChildBatchJobCompletions ( )
		throws QueryException, IllegalStateException
	{
		// Entries whose worker is null are skipped, so the result can hold fewer completions than
		// there are children.
		List <BatchJobEntry> mappings = getAllChildren (2, 8);

		if (areAllChildrenFinished (mappings))
		{
			List <BatchJobCompletion> completions = new ArrayList <BatchJobCompletion> ( );

			BatchJobWorker worker;
			
			for (BatchJobEntry entry : mappings)
			{
				worker = entry.getWorker( );

				if (worker != null)
				{
					completions.add (worker.getCompletion( ));
				}
			}
			return completions;
		} 
		else
		{
			throw new IllegalStateException ("Some children have not completed");
		}
	}
   	
	/**
	 * Wait until all child jobs are in status DONE, polling once a minute
	 * 
	 * @throws InterruptedException
	 * @throws QueryException
	 */
	public void waitOnCompletion ( )
	    throws InterruptedException, QueryException
	{
		waitOnCompletion (-1);
	}

	/**
	 * Wait until all child jobs are in status DONE,
	 * using the given pollInterval (a negative value means one minute)
	 * 
	 * @throws InterruptedException
	 * @throws QueryException
	 */
	public void waitOnCompletion (long pollInterval)
	    throws InterruptedException, QueryException
	{
		// A negative interval means 60 * 1000 = 60000 ms. Zero re-queries without pausing.
		if (pollInterval < 0)
		{
			pollInterval = 60 * 1000;
		}
		
		boolean done = false;
		
		// There is no timeout. The loop ends only when all children are DONE, or when an interrupt
		// or QueryException propagates.
		while (!done)
		{
			if (areAllChildrenFinished ( ))
			{
				done = true;
			}
			else
			{
				Thread.sleep (pollInterval);
			}
		}
	}
	
	/**
	 * Check if we need to do our own work (re-entry) or
	 * wait until children are finished
	 * 
	 * @return the exit code
	 * @throws IllegalStateException
	 */
	public int getExitCode ( )
		throws IllegalStateException, Exception
	{
		// A self-exiting parent never looks at existing children and always runs initialExecution.
		if (isSelfExiting( ))
		{
			return initialExecution( );
		}
		else
		{
			List <BatchJobEntry> jobIds = getAllChildren (2, 1);
			
			// Any child entry that still exists is taken as a restart, because handleExiting
			// removes children only after a full run.
			if (jobIds.size( ) == 0)
			{
				// must be initial execution
				return initialExecution( );
			}
			else
			{
				// looks like a re-entry
				return reEntryDetected (jobIds);
			}
		}
	}
	
	/**
	 * 
	 * @return 0 if all children succeeded without exception, otherwise 1
	 * @throws IllegalStateException, QueryException
	 */
	private int getHandledExitCode ( )
		throws IllegalStateException, QueryException
	{
		// The first child with a non-zero exit code or an exception gives 1. No children gives 0.
		for (BatchJobCompletion completion : getAllChildBatchJobCompletions( ))
		{
			if (completion.getExitCode( ) == 0 &&
				completion.getException( ) == null)
			{
				// that was OK
			}
			else
			{
				// raise exit code
				return 1;
			}
		}
		return 0;
	}
   	
	/**
	 * Removes the child job entries.
	 * 
	 * @return the number of removed entries
	 */
	public int removeChildJobs ( )
		throws QueryException
	{
		return BatchJobManager.removeJobEntries (getAllChildren ( ));
	}
	
	/**
	 * Waits for the children, computes the exit code and removes the children.
	 * 
	 * @param pollInterval
	 */
	public int handleExiting (long pollInterval)
		throws QueryException
	{
		// A self-exiting parent returns 0 without waiting, and it leaves its child entries in
		// place.
		if (isSelfExiting( ))
		{
			if (logger.isDebugEnabled( ))
			{
				logger.debug ("parent: worker is self-exiting, done.");
			}
			return 0;
		}
		else
		{
			int exitCode = 0;
			//
			// TXN exception retry loop
			//
			int retryCount = 0;
			// With retryMax at 1, the first IllegalStateException retries once. A second one is
			// rethrown as a QueryException and the children are left in place.
			int retryMax = 1;
			while (true)
			{
				try 
				{
					if (logger.isDebugEnabled( ))
					{
						logger.debug ("parent: waiting for children to finish");
					}
					
					waitOnCompletion (pollInterval);
					
					if (logger.isDebugEnabled( ))
					{
						logger.debug ("parent: children are finished");
					}
					
					if (logger.isDebugEnabled( ))
					{
						logger.debug ("parent: getting exit code");
					}
					exitCode = getHandledExitCode( );
					
					if (logger.isDebugEnabled( ))
					{
						logger.debug ("parent: exit code is: " + exitCode);
					}
				} 
				catch (InterruptedException ie)
				{
					// The interrupt is rethrown as a QueryException. The children are not removed,
					// so a restart sees them and takes the reEntryDetected path.
					if (logger.isDebugEnabled( ))
					{
						logger.debug ("parent: parent was interrupted");
					}
					//
					// dont repeat on interrupt
					//
					throw new QueryException (ie.getMessage( ), ie);
				}
				catch (IllegalStateException ise)
				{
					//
					// illegal state is not thrown until the retries are exhausted;
					// otherwise we wait and compute the exit code again
					//
					if (retryCount >= retryMax)
					{
						throw new QueryException (ise.getMessage( ), ise);
					}
					if (++retryCount <= retryMax)
					{
						continue;
					}
				} 
				catch (QueryException qe)
				{
					if (logger.isDebugEnabled( ))
					{
						logger.debug (qe.getMessage( ), qe);
					}
					//
					// dont repeat on query exception
					//
					throw qe;
				}
			
				if (logger.isDebugEnabled( ))
				{
					logger.debug ("parent: removing children");	
				}
				// Removal happens only after an exit code is decided. Every exception path above
				// leaves the child entries in place.
				int count = removeChildJobs( );

				if (logger.isDebugEnabled( ))
				{
					logger.debug ("parent: removed: " + count);	
				}
			
				if (logger.isDebugEnabled( ))
				{
					logger.debug ("parent: leaving executeWork() of parent");	
				}
				return exitCode;
			} // end retry loop
		}
	}
	
	public BatchJobEntry getChildJobEntry (BatchJobIdentity jobIdentity,
	                                       int... options)
	    throws QueryException
	{
		// A null identity returns null without querying.
		if (jobIdentity != null)
		{
			return BatchJobManager.getJobEntry(jobIdentity, options);
		}
		return null;
	}
	
	/**
	 * Reads the child job entry and removes it afterwards.
	 * 
	 * @param jobIdentity
	 * @param options
	 * @return the entry, or null if jobIdentity is null
	 * @throws QueryException
	 */
	public BatchJobEntry getChildJobEntryAndRemove (BatchJobIdentity jobIdentity,
	                                       		    int... options)
	    throws QueryException
	{
		// The finally block removes the entry even when the read throws. If the removal throws,
		// that exception replaces the result or the original exception.
		if (jobIdentity != null)
		{
			try 
			{
				return BatchJobManager.getJobEntry(jobIdentity, options);
			}
			finally 
			{
				List <BatchJobIdentity> jobEntry = new ArrayList <BatchJobIdentity> (1);
				jobEntry.add (jobIdentity);
				BatchJobManager.removeJobEntries (jobEntry);
			}
		}
		return null;
	}
}
