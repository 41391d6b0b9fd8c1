/*
 * Holds one named attribute of a batch session at a given sequence number, plus who last updated
 * it and when. Identity is the pair of attribute name and sequence number. equals compares both,
 * while hashCode uses only the sequence number, so equal objects always hash alike and parameters
 * that share a sequence number simply share a bucket.
 */
package com.lanladex.ta.aa.batch.runner;

import java.sql.Timestamp;

public class BatchSessionParameter {
	private short sequenceNumber;
	private String attributeName;
	private String attributeValue;
	private String lastUpdateSystemUserId;
	private Timestamp lastUpdateTimestamp;

	/**
	 * Both constructors route the name through setAttributeName, so a null or blank name makes
	 * construction fail with IllegalArgumentException.
	 */
	public BatchSessionParameter(String attributeName, short sequenceNumber) {
		this.setAttributeName(attributeName);
		this.setSequenceNumber(sequenceNumber);
	}

	public BatchSessionParameter(String attributeName, short sequenceNumber, String attributeValue) {
		this(attributeName, sequenceNumber);
		this.setAttributeValue(attributeValue);
	}

	public short getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(short sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	public String getLastUpdateSystemUserId() {
		return lastUpdateSystemUserId;
	}
	public void setLastUpdateSystemUserId(String lastUpdateSystemUserId) {
		this.lastUpdateSystemUserId = lastUpdateSystemUserId;
	}
	public Timestamp getLastUpdateTimestamp() {
		return lastUpdateTimestamp;
	}
	public void setLastUpdateTimestamp(Timestamp lastUpdateTimestamp) {
		this.lastUpdateTimestamp = lastUpdateTimestamp;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) throws IllegalArgumentException {
		if(attributeName == null) throw new IllegalArgumentException("Attribute Name cannot be null");
		// A whitespace-only name such as "  " is rejected here, but a name with surrounding spaces
		// is stored untrimmed.
		if(attributeName.trim().equals("")) throw new IllegalArgumentException("Attribute Name cannot be empty");
		this.attributeName = attributeName;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == this)return true;
		if(obj instanceof BatchSessionParameter) {
			BatchSessionParameter o = (BatchSessionParameter) obj;
			if(this.sequenceNumber == o.sequenceNumber && this.attributeName.equals(o.attributeName)) return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.sequenceNumber;
	}
}
