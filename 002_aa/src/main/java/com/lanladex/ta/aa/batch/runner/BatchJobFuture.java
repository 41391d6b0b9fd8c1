/*
 * Wraps a batch job worker in a FutureTask, so running this future calls the worker and get
 * returns its BatchJobCompletion. It also keeps its own reference to a worker, which callers can
 * read or replace.
 */
package com.lanladex.ta.aa.batch.runner;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Tracks and executes a batch job worker.
 * 
 * @see BatchJobWorker
 *
 */
public class BatchJobFuture extends FutureTask<BatchJobCompletion> {

	protected BatchJobWorker worker;
	
	public BatchJobFuture(BatchJobWorker worker) {		
		super(worker);		
		this.worker = worker;
	}

	BatchJobWorker getWorker() {
		return worker;
	}
		
	@Override
	public BatchJobCompletion get() throws InterruptedException,
			ExecutionException {

		return super.get();
	}

	@Override
	public BatchJobCompletion get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		
		return super.get(timeout, unit);
	}

	/**
	 * Changes only the reference that getWorker returns. The task this future runs stays the
	 * worker given to the constructor.
	 */
	public void updateWorker(BatchJobWorker newWorker) {
		this.worker = newWorker;
	}
}
