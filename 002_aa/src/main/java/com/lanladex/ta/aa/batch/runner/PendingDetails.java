package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

public class PendingDetails
{

    protected PendingAction action;
    protected BatchJobFuture future;
    protected Throwable th;
    protected BatchJobEntry jobEntry;
    protected Object postWork;
    protected QueryException qe;
    protected int retryCount;
    protected boolean firstPass = true;
    protected boolean logging = true;
    protected boolean userDriven = true;
    
    /**
     * Constructs an instance of this class.
     *
     * @param action -  The pending action type for this job.
     * @param jobFuture - An instance of a BatchJobFuture, providing the
     *                    worker for the job.
     * @param th - The Throwable object for this job, if any.
     *
     * @throws IllegalArgumentException - If either the PendingAction
     *                                    or the BatchJobFuture arguments are null.
     */
    public PendingDetails(PendingAction action, 
                          BatchJobFuture jobFuture,
                          Throwable th)
                          throws IllegalArgumentException
    {
        setAction(action);
        setFuture(jobFuture);
        setThrowable(th);
    }
    
    /**
     * Gets the PendingAction. Cannot be null.
     * 
     * @return The action.
     */
    public PendingAction getAction()
    {
        return action;
    }
    
    /**
     * Sets the PendingAction.
     * 
     * @param action The action to set.
     * 
     * @throws IllegalArgumentException - If action is null.
     */
    public void setAction(PendingAction action)
    throws IllegalArgumentException
    {
        if (action == null)
        {
            throw new IllegalArgumentException
                ("The PendingAction cannot be null");
        }
        this.action = action;
    }

    /**
     * Returns the BatchJobFuture for this job. Cannot be null.
     * 
     * @return Returns the BatchJobFuture.
     */
    public BatchJobFuture getFuture() 
    {
        return future;
    }

    /**
     * Sets the future for this job.
     * 
     * @param future - The future to set.
     * 
     * @throws IllegalArgumentException - If future is null.
     */
    public void setFuture(BatchJobFuture future)
    throws IllegalArgumentException
    {
        if (future == null)
        {
            throw new IllegalArgumentException
                ("The BatchJobFuture cannot be null");
        }
        this.future = future;
    }
    
    /**
     * Gets the BatchJobIdentity instance of the worker.
     * 
     * @return The BatchJobIdentity instance. 
     */
    public BatchJobIdentity getJobIdentity()
    {
        return getWorker().getJobIdentity();
    }

    /**
     * Gets the BatchJobWorker instance for this BatchJobFuture.
     * 
     * @return The BatchJobWorker instance associated with this BatchJobFuture. 
     */
    public BatchJobWorker getWorker()
    {
        return future.getWorker();
    }
    
    /**
     * Gets the optional Throwable instance.
     * 
     * @return The possible Throwable instance.
     */
    public Throwable getThrowable()
    {
        return th;
    }
    
    /**
     * Sets the optional Throwable instance.
     * 
     * @param th - The Throwable instance to set.
     */
    public void setThrowable(Throwable th)
    {
        this.th = th;
    }

    /**
     * Gets any post work data for this BatchJobFuture.
     * 
     * @return The post work data as an Object.
     */
    public Object getPostWork()
    {
        return postWork;
    }

    /**
     * Sets any post work data for this BatchJobFuture.
     * 
     * @param postWork - The post work data to set.
     */
    public void setPostWork(Object postWork)
    {
        this.postWork = postWork;
    }

    /**
     * Gets the BatchJobCompletion instance of the worker for this job.
     * 
     * @return The BatchJobCompletion instance.
     */
    public BatchJobCompletion getCompletion()
    {
        return getWorker().getCompletion();
    }

    /**
     * Gets the JobEntry instance.
     * 
     * @return The JobEntry object.
     */
    public BatchJobEntry getJobEntry()
    {
        return jobEntry;
    }
    
    /**
     * Sets the JobEntry instance.
     * 
     * @param jobEntry - The the JobEntry object to set.
     */
    public void setJobEntry(BatchJobEntry jobEntry)
    {
        this.jobEntry = jobEntry;
    }
    
    /**
     * Indicates whether this is the first time through for
     * this job or not.
     * 
     * @return true - if first time or false otherwise.
     */
    public boolean isFirstPass()
    {
        return firstPass;
    }

    /**
     * Sets the first time pass indicator.
     * 
     * @param firstPass - false or true to indicate whether this is the first time a job is passed through or not.
     */
    public void setFirstPass(boolean firstPass)
    {
        this.firstPass = firstPass;
    }

    /**
     * The optional retry count.
     * 
     * @return The integral retry count.
     */
    public int getRetryCount()
    {
        return retryCount;
    }

    /**
     * Sets the optional retry count.
     * 
     * @param retryCount - The integral retry count to set.
     */
    public void setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
    }

    /**
     * Indicates whether this pending job should be logged.
     * 
     * @return True if this pending job should be logged or 
     * false otherwise.
     */
    public boolean doLoggingPhase()
    {
        return logging;
    }

    /**
     * Indicates whether this pending job should be logged.
     * 
     * @param logging - True if this pending job should be logged or 
     * false otherwise.
     */
    public void setDoLoggingPhase(boolean logging)
    {
        this.logging = logging;
    }

    /** 
     * Sets an optional QueryException.
     * 
     * @param qe - The QueryException to set.
     */
    public void setQueryException(QueryException qe)
    {
        this.qe = qe;
    }

    /** 
     * Gets an optional QueryException.
     * 
     * @return The QueryException instance, if any.
     */
    public QueryException getQueryException()
    {
        return qe;
    }

	public boolean isUserDriven()
	{
		return userDriven;
	}

	public void setUserDriven(boolean state)
	{
		userDriven = state;
	}

}
