package com.lanladex.ta.aa.batch.runner;

import java.sql.Timestamp;

/**
 * Store a batch job's or phase's checkpoint information.  The information 
 * pertains to what's happening inside the batch job (or phase).  It may 
 * be storing stats or some information that needs to persist.
 * 
 * @see BatchJobEntry
 *
 */
public class BatchJobCheckpointValue {
	
	/**
	 * The sequence number and attribute name together are the identity used by equals and
	 * hashCode. The value and timestamp are payload only.
	 */
	private short sequenceNumber;
	private String checkpointAttributeName;
	private String checkpointAttributeValue;
	private java.sql.Timestamp checkpointTimestamp;
	
	/**
	 * Step number is the order in which this checkpoint takes place.  Could also 
	 * be viewed as phase number.
	 * 
	 * @param attributeName the name of the checkpoint attribute
	 * @param stepNumber the step number pertaining to the checkpoint
	 */
	public BatchJobCheckpointValue(String attributeName, short stepNumber) {
		// The name is validated first, so a null or blank name throws before the step number is
		// set.
		setCheckpointAttributeName(attributeName);
		setSequenceNumber(stepNumber);
	}
	
	/**
	 * Step number is the order in which this checkpoint takes place.  Could also 
	 * be viewed as phase number.
	 * 
	 * @param attributeName the name of the checkpoint attribute
	 * @param stepNumber the step number pertaining to the checkpoint
	 * @param attributeValue the temporal value of this checkpoint
	 */
	public BatchJobCheckpointValue(String attributeName, short stepNumber, String attributeValue) {
		this(attributeName, stepNumber);
		// The value may be null; only the name is checked. The timestamp stays null until it is
		// set separately.
		setCheckpointAttributeValue(attributeValue);
	}

	/**
	 * @return the phase or step number
	 */
	public short getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * @param stepNumber the phase or step number
	 */
	public void setSequenceNumber(short stepNumber) {
		this.sequenceNumber = stepNumber;
	}

	/**
	 * @return the checkpointAttributeName
	 */
	public String getCheckpointAttributeName() {
		return checkpointAttributeName;
	}

	/**
	 * @param attributeName the checkpointAttributeName to set
	 * 
	 * @throws IllegalArgumentException thrown if the argument is null or empty
	 */
	public void setCheckpointAttributeName(String attributeName) throws IllegalArgumentException {
		if (attributeName == null) 
			throw new IllegalArgumentException("Attribute Name cannot be null");
		// A whitespace-only name is rejected, but a valid name is stored untrimmed, so " a" and
		// "a" are different names.
		if ("".equals(attributeName.trim())) 
			throw new IllegalArgumentException("Attribute Name cannot be empty");
		
		this.checkpointAttributeName = attributeName;
	}

	/**
	 * @return the checkpointAttributeValue
	 */
	public String getCheckpointAttributeValue() {
		return checkpointAttributeValue;
	}

	/**
	 * @param attributeValue the checkpointAttributeValue to set
	 */
	public void setCheckpointAttributeValue(String attributeValue) {
		this.checkpointAttributeValue = attributeValue;
	}
	
	/**
	 * @return the checkpointTimestamp
	 */
	public java.sql.Timestamp getCheckpointTimestamp() {
		return checkpointTimestamp;
	}

	/**
	 * @param checkpointTimestamp the timestamp to set
	 */
	public void setCheckpointTimestamp(java.sql.Timestamp checkpointTimestamp) {
		this.checkpointTimestamp = checkpointTimestamp;
	}
	
	/**
	 * Two checkpoint values are equal if their sequence number and checkpoint 
	 * attribute name have an equal or identical match.
	 *  
	 * @param obj the object to test equality against
	 * @return true if equal otherwise false
	 */
    @Override
    public boolean equals(Object obj) {
        // short circuit out
        if (obj == this)
            return true;
        
        // is this an instance checkpoint object
        if (obj instanceof BatchJobCheckpointValue) {
            // yes, then cast
            BatchJobCheckpointValue checkpt = (BatchJobCheckpointValue)obj;
            
            // do the values match
            if ( (sequenceNumber == checkpt.sequenceNumber) && checkpointAttributeName.equals(checkpt.checkpointAttributeName) ) {
                // Value and timestamp are ignored, so two checkpoints with the same step and name
                // are equal even when their values differ. This keeps the sequence-number hash
                // consistent.
                return true;
            }
        }
        
        // not a member or the argument is null
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // step number is supposed to be unique so just use it
        return sequenceNumber;
    }
}
