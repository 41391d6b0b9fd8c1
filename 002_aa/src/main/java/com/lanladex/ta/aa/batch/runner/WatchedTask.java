package com.lanladex.ta.aa.batch.runner;

/**
 * A task being watched, exposing its worker and its name.
 * 
 */
public interface WatchedTask {
	/**
	 * Exposes the watched task's worker and a name identifying the task.
	 */
	BatchJobWorker getWorker();
	String getName();
}
