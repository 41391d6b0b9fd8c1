package com.lanladex.ta.aa.batch.runner;

import java.io.Serializable;

/**
 * The outcome of one run of a worker: its exit code (0 ok, -1 exception, -5 cancelled,
 * -6 invalid worker) and the exception it ended with, if any. It travels with the serialized
 * worker, so it is Serializable.
 */
public class BatchJobCompletion implements Serializable {

	private static final long serialVersionUID = 1L;

	protected int exitCode;
	protected Exception exception;

	public BatchJobCompletion() {
	}

	public int getExitCode() {
		return exitCode;
	}

	public void setExitCode(int exitCode) {
		this.exitCode = exitCode;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
