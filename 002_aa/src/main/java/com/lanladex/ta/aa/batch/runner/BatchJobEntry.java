package com.lanladex.ta.aa.batch.runner;

import java.sql.Timestamp;

/**
 * Describes a job.  Not the job itself!
 * 
 *
 */
public class BatchJobEntry extends BatchJobIdentity {

	/**
	 * Each flag is a distinct power of two so flags can be combined with |.
	 */
	public static final int CREATION_TIME	= 0x01;
	public static final int STATUS			= 0x02;
	public static final int PRIORITY		= 0x04;
	public static final int WORKER          = 0x08;
	public static final int PARENT          = 0x10;
	 	
	/**
	 * Every flag above set: 0x1F, that is 31.
	 */
	public static final int ALL				= (0x01 | 0x02 | 0x04 | 0x08 | 0x10);

	protected java.sql.Timestamp creationTime;
	protected BatchStatus status;
	protected Long priority;
	protected BatchJobWorker worker;
	protected BatchJobIdentity parent;
	protected Short maxRetries;
	protected String hostName; // The host name on which this job was executed. not a part of equality.
	protected String batchJobName;

	public BatchJobEntry(BatchJobIdentity jobIdentity) {
		// Uses the five-argument identity constructor, so the user is not carried over and starts
		// null.
		super(jobIdentity.getId(), jobIdentity.getContextRoot(), jobIdentity.getServletName(), jobIdentity.getPortNumber(), jobIdentity.isPortSecure());
	}
	
	/**
	 * @return the creationTimestamp
	 */
	public java.sql.Timestamp getCreationTimestamp() {
		return creationTime;
	}

	/**
	 * @param creationTime the creationTimestamp to set
	 */
	public void setCreationTimestamp(java.sql.Timestamp creationTime) {
		this.creationTime = creationTime;
	}

	/**
	 * @return the status
	 */
	public BatchStatus getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(BatchStatus status) {
		this.status = status;
	}

	/**
	 * Get the priority associated with this batch job.  The higher the value 
	 * the higher the priority for scheduling and processing.
     *
	 * @return the priority level
	 */
	public Long getPriority() {
		return priority;
	}

	/**
	 * Set the priority associated with this batch job.  The higher the value
	 * the higher the priority for scheduling and processing.
	 *
	 * @param priority the priority level to set
	 */
	public void setPriority(Long priority) {
		this.priority = priority;
	}

	/**
	 * Get the state description of the worker associated with this batch 
	 * job.
	 * 
	 * @return the worker
	 */
	public BatchJobWorker getWorker() {
		return worker;
	}

	/**
	 * Set the state description of the worker associated with this batch job.
	 * @param worker the worker to set
	 */
	public void setWorker(BatchJobWorker worker) {
		this.worker = worker;
	}

	/**
	 * @return parent
	 */
	public BatchJobIdentity getParentIdentity() {
		return this.parent;
	}

	/**
	 * Set that identifies the parent for this BatchEntry object
	 * 
	 * @param parent the parent identity
	 */
	public void setParentIdentity(BatchJobIdentity parent){
		this.parent = parent;
	}
	
	/**
	 * @return the maxRetries
	 */
	public Short getMaxRetries() {
		return maxRetries;
	}

	/**
	 * @param maxRetries the maxRetries to set
	 */
	public void setMaxRetries(Short maxRetries) {
		this.maxRetries = maxRetries;
	}

	/**
	 * Get the host name for this job.
	 * @return the host name
	 */
	public String getHostName() {
		return hostName;
	}
	/**
	 * Sets the host name.  This is an information only data and it is not
	 * considered for equality.
	 * @param hostName the host name
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Gets the Batch Job Name 
	 * @return String
	 */
	public String getBatchJobName(){
		return this.batchJobName;
	}
	
	/**
	 * Sets the Batch Job Name 
	 * @param batchJobName to be set
	 */
	public void setBatchJobName(String batchJobName){
		this.batchJobName = batchJobName;
	}
	
	@Override
	public int hashCode() {
		// Hashes on the identity id only. This stays consistent with equals because equal entries
		// share an id. Compared to a plain BatchJobIdentity, only the identity fields decide
		// equality.
		return super.hashCode();
	}
	
    /**
     * Equals tests identity, it is NOT an assessment of quality even if all 
     * inner representations are the same.
     * 
     * @return true only if this and the arguments are the same instances or 
     * 		do in fact have the 'same' identical vales.
     */
	@Override
	public boolean equals(Object that) {			
		// short circuit
		if (this == that)
			return true;
		
		// test identities again
		if (that instanceof BatchJobEntry) {
			
			// first do batch job identity test, if there's a match then do our specific idenity test			
			if (super.equals(that)) {

				// Reached only when the identity fields already match. The fields below are
				// compared in turn, and hostName and batchJobName are never compared.
				BatchJobEntry entry = (BatchJobEntry)that;
				boolean isEqual = false;
				
				// A null field matches only null on the other entry.
				if (creationTime == null) {
					isEqual = (entry.creationTime == null);
				}
				else if (creationTime.equals(entry.creationTime)) {
					isEqual = true;
				}
				
				if (isEqual) {
					// Reset before each further comparison, so a mismatch at any level leaves the
					// result false.
					isEqual = false;
					
					if (status == null) {
						isEqual = (entry.status == null);
					}
					else if (status.equals(entry.status)) {
						isEqual = true;
					}
					
					if (isEqual) {
						isEqual = false;
						
						if (priority == null) {
							isEqual = (entry.priority == null);
						}
						else if (priority.equals(entry.priority)) {
							isEqual = true;
						}
						
						if (isEqual) {
							isEqual = false;
							
							if (maxRetries == null) {
								isEqual = (entry.maxRetries == null);
							}
							else if (maxRetries.equals(entry.maxRetries)) {
								isEqual = true;
							}
							
							if (isEqual) {
								isEqual = false;
								
								if (parent == null) {
									isEqual = (entry.parent == null);
								}
								else if (parent.equals(entry.parent)) {
									isEqual = true;
								}
								
								if (isEqual) {
									isEqual = false;
								
									if (worker == null) {
										isEqual = (entry.worker == null);
									}
									else if (worker.equals(entry.worker)) {
										isEqual = true;
									}
								}
							}
						}	
					}					
				}
				
				// we have assessed everything correctly
				return isEqual;				
			}
			
				
			// the identities don't match
			return false;
		}
		
		// last chance to be equal, this is BatchJobIdentity objects
		return super.equals(that);
	}
}
