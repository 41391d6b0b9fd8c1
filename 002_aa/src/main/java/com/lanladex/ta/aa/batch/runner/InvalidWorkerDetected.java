package com.lanladex.ta.aa.batch.runner;

/**
 * Class is used as a BatchJobWorker when the framework attempts to execute a job with an invalid worker.
 */

public class InvalidWorkerDetected extends BatchJobWorker {
    private static final long serialVersionUID = -2572530765441015388L;
    private Exception exception;

    /**
     * @param oldJobIdentity Old BatchJobIdentity
     * @param exception Exception that will be thrown when the main run loop fires and represents the invalid worker.
     * @throws java.lang.IllegalArgumentException if oldJobIdentity is null
     */
    public InvalidWorkerDetected(BatchJobIdentity oldJobIdentity, Exception exception) throws IllegalArgumentException {
        // Builds a new identity from the old one's fields, so this worker never holds the caller's
        // BatchJobIdentity instance.
        super();
        this.exception = exception;
        // The null check runs after super() and the exception assignment, so a null identity fails
        // only after those have run.
        if (oldJobIdentity != null) {
            BatchJobIdentity jobIdentity = new BatchJobIdentity(oldJobIdentity.getId(), oldJobIdentity.getContextRoot(), oldJobIdentity.getServletName(), oldJobIdentity.getPortNumber(), oldJobIdentity.isPortSecure());
            this.setJobIdentity(jobIdentity);
        } else {
            throw new IllegalArgumentException("The old BatchJobIdentity parameter cannot be null");
        }
    }

    /**
     * @param jobID           String (not null)
     * @param contextRoot     String (not null)
     * @param servletName     String (not null)
     * @param portNumber      Port number application is running on.
     * @param isPortSecure    Whether Port is a secure port or not.
     * @param exception Exception that will be thrown when the main run loop fires and represents the invalid worker.
     * @throws java.lang.IllegalArgumentException i.e. if ID is null, contextRoot is null, servletName is null
     */
    public InvalidWorkerDetected(String jobID, String contextRoot, String servletName, int portNumber, boolean isPortSecure, Exception exception) throws IllegalArgumentException {
        super();
        // Unlike the identity-copy constructor, nothing here checks for null; any check is left to
        // BatchJobIdentity.
        this.exception = exception;
        BatchJobIdentity jobIdentity = new BatchJobIdentity(jobID, contextRoot, servletName, portNumber, isPortSecure);
        this.setJobIdentity(jobIdentity);
    }

    /**
      * @param jobID String Unique identifier of Job
      * @param applicationName String (not null)
      * @param portNumber      Port number application is running on.
      * @param isPortSecure    Whether Port is a secure port or not.
      * @param exception Exception that will be thrown when the main run loop fires and represents the invalid worker.
      * @throws java.lang.IllegalArgumentException i.e. if ID is null, contextRoot is null, servletName is null
      */
    public InvalidWorkerDetected(String jobID, String applicationName, int portNumber, boolean isPortSecure, Exception exception) throws IllegalArgumentException {
        super();
        this.exception = exception;
        BatchJobIdentity jobIdentity = new BatchJobIdentity(jobID, applicationName, portNumber, isPortSecure);
        this.setJobIdentity(jobIdentity);
    }

    /**
     * Overridden so to fulfill the required invocation to fire for odd ("invalid") conditions.
      * @return int -6 when no exception was supplied
      * @throws java.lang.Exception the previously encountered invalid worker condition, if one was supplied
     */
    @Override
    public int executeWork() throws Exception {
        // Rethrows the stored exception as is, so the run loop sees the original failure for the
        // invalid worker rather than a wrapped one.
        if (exception != null) {
            throw exception;
        }

        // Without a stored exception the only signal is this fixed return code, so callers must
        // read -6 as the invalid-worker outcome.
        return BatchJobManager.ERR_INVALID_WORKER_DETECTED;
    }
}
