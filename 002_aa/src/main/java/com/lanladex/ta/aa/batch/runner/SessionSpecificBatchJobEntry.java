package com.lanladex.ta.aa.batch.runner;

/**
 * A BatchJobEntry intended for swim lane processing. Ties a DispatchingNode to the entry.
 */
class SessionSpecificBatchJobEntry extends BatchJobEntry {

	/** Dispatching node associated with this batch job entry */
	protected DispatchingNode node = null;

	/**
	 * Creates an entry for the job tied to the given dispatching node.
	 * @param jobIdentity	The job described by this entry
	 * @param node	The dispatching node for this entry
	 */
	protected SessionSpecificBatchJobEntry(final BatchJobIdentity jobIdentity,
			                               final DispatchingNode node) {
		super(jobIdentity);
		this.node = node;
	}

	/**
	 * Returns the dispatching node.
	 */
	public DispatchingNode getNode() { return node; }

}
