package com.lanladex.ta.aa.batch.runner;

/**
 * A BatchJobFuture class intended for swim lane processing. Ties a DispatchingNode to the future.
 */
class SessionSpecificBatchJobFuture extends BatchJobFuture {
		
	/** Dispatching node associated with this batch job */
	protected DispatchingNode node = null;	
	
	
	/**
	 * Creates a future for the worker tied to the given dispatching node.
	 * @param worker	The worker executed by this future
	 * @param node	The dispatching node for this future
	 */
	protected SessionSpecificBatchJobFuture(final BatchJobWorker worker, 
			                                final DispatchingNode node) {
		super(worker);
		// The node is stored without a null check, so a future can exist with no dispatching node.
		setNode(node);	
	}
	
	/**
	 * Sets the dispatching node for this future.
	 * @param node	The dispatching node
	 */
	protected void setNode(final DispatchingNode node) {
		this.node = node;
	}
	
	/**
	 * Returns the dispatching node.
	 */
	public DispatchingNode getNode() { return node; }

}
