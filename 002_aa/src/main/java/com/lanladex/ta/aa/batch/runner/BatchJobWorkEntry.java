/*
 * Pairs a batch job identity with the member it is bound to and with its creation and last-access
 * timestamps. The constructor builds the superclass from the given identity's id, context root,
 * servlet name, port and secure flag, rather than keeping the identity object itself. Equality
 * adds the member and both timestamps to the identity comparison, while the hash comes from the
 * identity fields alone, so entries that are equal also hash alike.
 */
package com.lanladex.ta.aa.batch.runner;

import java.sql.Timestamp;

public class BatchJobWorkEntry extends BatchJobIdentity {
	
	protected BatchMember member;
	protected Timestamp creationTime;
	protected Timestamp lastAccessTime;
	
	public BatchJobWorkEntry(BatchJobIdentity jobIdentity, BatchMember member, Timestamp creationTime, Timestamp lastAccTimestamp) {
		super(jobIdentity.getId(),jobIdentity.getContextRoot(),jobIdentity.getServletName(),jobIdentity.getPortNumber(), jobIdentity.isPortSecure());
		setMember(member);
		setCreationTimestamp(creationTime);
		setLastAccessTimestamp(lastAccTimestamp);
	}
	
	public BatchMember getMember() {
		return member;
	}
	public void setMember(BatchMember member) {
		this.member = member;
	}
	public Timestamp getCreationTimestamp() {
		return creationTime;
	}
	public void setCreationTimestamp(Timestamp creationTime) {
		this.creationTime = creationTime;
	}
	public Timestamp getLastAccessTimestamp() {
		return lastAccessTime;
	}
	public void setLastAccessTimestamp(Timestamp lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}
	
	public int hashCode() {
		return super.hashCode();
	}

	public boolean equals(Object _other) {
		if (this == _other) {
			return true;
		}
		if (_other instanceof BatchJobWorkEntry) {
			if (super.equals(_other) == false) {
				return false;
			}
			BatchJobWorkEntry other = (BatchJobWorkEntry) _other;
			boolean test = false;
			if (creationTime == null) {
				test = (other.creationTime == null);
			} else {
				test = creationTime.equals(other.creationTime);
			}
			if (test == false) {
				return false;
			}
			if (lastAccessTime == null) {
				test = (other.lastAccessTime == null);
			} else {
				test = lastAccessTime.equals(other.lastAccessTime);
			}
			if (test == false) {
				return false;
			}
			if (member == null) {
				test = (other.member == null);
			} else {
				test = member.equals(other.member);
			}
			if (test == false) {
				return false;
			}
		} else {
			// Against an object that is not an entry, such as a plain identity, the result is
			// whatever the identity comparison gives.
			return super.equals(_other);
		}
		return true;
	}

}
