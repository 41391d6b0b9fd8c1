package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.builder.DAO;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * Runs batch jobs on threads and carries each finished job through the after-execution states,
 * retrying database steps through the pending table.
 */
public abstract class BatchJobServlet extends HttpServlet implements ThreadFactory {

	/** logger */
	protected static final Logger logger = Logger.getLogger(BatchJobServlet.class);

	// runtime fields
	/** the code being executed in threads */
	protected final ConcurrentMap<BatchJobIdentity, BatchJobFuture> work = new ConcurrentHashMap<BatchJobIdentity, BatchJobFuture>();

	/** the pending actions handling */
	protected final ConcurrentMap<BatchJobIdentity, PendingDetails> pending = new ConcurrentHashMap<BatchJobIdentity, PendingDetails>();
	
	/**
	 * count of how many requests for pending table processing we have processed
	 * (ie; how many times things have gone into the pending table)
	 */
	protected AtomicLong pendingProcessedCount = new AtomicLong(0);
	
	/** process logging level, 1 = off, 2 = failure only, otherwise all */
	protected int processLogEntriesLevel = 1;
	
	/** what time we should fetch out of DB if globally disabling process logging */
	protected AtomicLong nextLoggingCheckTime = new AtomicLong(0);
	
	/** configurable ability to kill the logging for all process log activity from global params table */
	protected AtomicBoolean globalDisableAllProcessLogging = new AtomicBoolean(false);

	/** number times pending action should be tried */
	int pendingRetries = 500;

	/**
	 * throwable classes that, found in the causal chain of an exception, mark
	 * the job as interrupted
	 */
	protected static final List<Class<? extends Throwable>> InterruptedExceptionClasses = new ArrayList<Class<? extends Throwable>>(1);

	/**
	 * Step #1 (i)
	 * run the pending action steps after execution, queueing the details for a
	 * retry when the database fails
	 *
	 * @param pd
	 * the pending details of the job
	 * @param servletName
	 */
	private void processPendingAction(PendingDetails pd, String servletName) {

		// Each step acts only when the action matches its own state, so calling them all in order
		// walks INIT, READ, REVERT or COMPLETE, LOG, DONE. A QueryException leaves the action at
		// the failed step, and the retry resumes there.
		try {
			// init
			afterExecuteInit(pd, servletName);

			// read and revert
			afterExecuteRead(pd, servletName);
			afterExecuteRevert(pd, servletName, isServletActive());

			// complete and log
			afterExecuteLog_complete(pd, servletName);
		}
		catch (final QueryException qe) {
			// keep it for a later retry
			addToPendingTasks(pd, servletName, qe);
		}
		finally {
			// The nested finally blocks make each cleanup step run even when the one before it
			// throws. Pending-table removal still happens if postWork fails, and the worker is
			// still cleaned if removal fails.
			try {
				try {
					// only one thread should be working on a specific batch
					// task
					if (pd != null && pd.isFirstPass()) {
						try {
							work.remove(pd.getJobIdentity());
							Object result = getDispatcherTask().postWork(pd.getFuture());
							pd.setPostWork(result);
						}
						finally {
							// This is cleared in a finally block, so a postWork that throws is not
							// attempted again on a later retry.
							pd.setFirstPass(false);
						}
					}
				}
				finally {
					removeFromPendingTasks(pd, servletName);
				}
			}
			finally {
				if (pd != null) {
					BatchJobWorker worker = pd.getWorker();
					PendingAction action = pd.getAction();
					// The worker is cleaned only once its job reached DONE. A job still pending
					// keeps its worker for the retry.
					if (worker != null && action == PendingAction.DONE) {
						worker.cleanWorker();
					}
				}
			}
		}
	}

	private void afterExecuteLog_complete(PendingDetails pd, String servletName) throws QueryException {
		// Complete runs before log in one call, so a job set to LOG by COMPLETE is logged in the
		// same pass. After a revert, COMPLETE is skipped and only LOG runs.
		afterExecuteComplete(pd, servletName);
		afterExecuteLog(pd, servletName, processLogEntriesLevel);
	}

	/**
	 * Step #1 (ii)
	 *
	 * @param pd
	 * @param servletName
	 */
	private void processPendingActionNotify(PendingDetails pd, String servletName) {
		// Finish callbacks fire only for DONE jobs while the servlet is active. A DispatchingNode
		// returned by postWork selects the node-aware callback.
		if (isServletActive() && pd != null && pd.getAction() == PendingAction.DONE) {
			Object node = pd.getPostWork();
			if (node instanceof DispatchingNode) {
				if (logger.isDebugEnabled()) {
					logger.debug(servletName + " task completed, calling batchJobFinishedByNode");
				}
				batchJobFinishedByNode(pd.getWorker(), (DispatchingNode) node, pd.getCompletion());
			}
			else {
				if (logger.isDebugEnabled()) {
					logger.debug(servletName + " task completed, calling batchJobFinished");
				}
				batchJobFinished(pd.getWorker(), pd.getCompletion());
			}
		}
	}

	/**
	 * Step 1 (i) (a) do work after execution with INIT state, this is where the
	 * completion is stored on the worker and the work is logged and added to
	 * the statistics
	 *
	 * @param pd
	 * the pending details of the job
	 * @param servletName
	 */
	void afterExecuteInit(PendingDetails pd, String servletName) {
		if (pd != null) {
			PendingAction action = pd.getAction();
			if (action != null && action == PendingAction.INIT) {
				BatchJobFuture f = pd.getFuture();

				// get the batch worker
				BatchJobWorker worker = f.getWorker();
				if (worker != null) {
					if (logger.isDebugEnabled()) {
						BatchJobIdentity id = worker.getJobIdentity();
						if (id != null) {
							logger.debug(servletName + " finishing work for " + id.getId());
						}
						else {
							logger.debug(servletName + " finishing work for (unknown job id)");
						}
					}
				}

				// get the completion
				BatchJobCompletion completion = getAfterExecuteResult(f, servletName, pd.getThrowable());
				// The completion is stored on the worker because READ and LOG read it back from
				// there. Without a worker the job goes straight to DONE, and every later step is
				// skipped.
				if (worker != null) {
					worker.setCompletion(completion);
					pd.setAction(PendingAction.READ);
				}
				else {
					logger.error(servletName + " no worker can be found on the future " + f);
					// give up, tracked in the logs
					pd.setAction(PendingAction.DONE);
				}

				if (logger.isDebugEnabled()) {
					logger.debug(servletName + " logging work and adding to stats");
				}
				// Logging and statistics happen only in the INIT pass. INIT cannot throw a
				// QueryException, so retries never count a job twice.
				if (worker != null) {
					BatchLoggingMessage msg = new BatchLoggingMessage(worker.getJobIdentity(), worker.getClass().getName(),
							worker.getExecuteTimeMillis(), completion);
					DispatchingNode dispatchingNode = getDispatchingNode(worker);
					BatchLoggingFilter.log(msg, dispatchingNode);
					BatchStatisticsFilter.addtoStats(msg, dispatchingNode);
				}
			}
		}
	}

	/**
	 * Step 1 (i) (b) do work after execution with READ state, this is where the
	 * job entry is read and the job is sent on to REVERT or COMPLETE
	 *
	 * @param pd
	 * the pending details of the job
	 * @param servletName
	 */
	static void afterExecuteRead(PendingDetails pd, String servletName) throws QueryException {
		if (pd != null) {
			PendingAction action = pd.getAction();
			if (action != null && action == PendingAction.READ) {
				BatchJobFuture f = pd.getFuture();

				// get the job id
				BatchJobWorker worker = f.getWorker();
				BatchJobIdentity bji = worker.getJobIdentity();
				if (logger.isDebugEnabled()) {
					if (bji != null) {
						logger.debug(servletName + " finishing work for " + bji.getId());
					}
					else {
						logger.debug(servletName + " finishing work for (unknown)");
					}
				}

				// here we read and place the job so it can be used
				BatchJobEntry jobEntry = null;
				try {
					// A failed read leaves the action at READ, so the retry reads the entry again.
					// LOG needs this entry.
					jobEntry = BatchJobManager.getJobEntry(bji, 0x01, 0x10, 0x04);
					pd.setJobEntry(jobEntry);
				}
				catch (QueryException qe) {
					logger.error(servletName + " Error reading job entry , job: " + bji.getId(), qe);
					throw qe;
				}

				// interrupted jobs are reverted, all others completed
				BatchJobCompletion completion = pd.getWorker().getCompletion();
				Exception ex = completion.getException();
				// The choice rests on the completion's exception, which for an ExecutionException
				// is the unwrapped cause.
				if (wasInterrupted(ex)) {
					pd.setAction(PendingAction.REVERT);
				}
				else {
					pd.setAction(PendingAction.COMPLETE);
				}
			}
		}
	}

	/**
	 * Step 1 (i) (c) do work after execution with REVERT state, this is where
	 * the poller thread reverts the job back to its previous state
	 *
	 * @param pd
	 * the pending details of the job
	 * @param servletName
	 * name of our servlet, for debug and error messages
	 * @param servletActive
	 * if the servlet is active
	 */
	static void afterExecuteRevert(PendingDetails pd, String servletName, boolean servletActive) throws QueryException {
		if (pd != null) {
			PendingAction action = pd.getAction();
			if (action != null && action == PendingAction.REVERT) {
				BatchJobFuture f = pd.getFuture();

				// get the job id
				BatchJobWorker worker = f.getWorker();
				BatchJobIdentity bji = worker.getJobIdentity();
				String jobNumber = bji.getId();

				if (logger.isDebugEnabled()) {
					logger.debug(servletName + " it was Interrupted . . . " + jobNumber);
				}

				try {
					// Once the servlet is inactive, a failed revert is only warned about and the
					// state still advances. When active, the exception is rethrown so the revert
					// is retried.
					if (servletActive == false) {
						if (logger.isDebugEnabled()) {
							logger.debug(servletName + " Interrupted task completed after the Servlet was de-activated, job: "
									+ jobNumber);
						}
					}

					worker.resetForRevert();
					// A false result is only logged. The state still advances and the revert is
					// not retried.
					if (BatchJobManager.revertWork(worker) == false) {
						logger.error(servletName + " Problem reverting work, job: " + jobNumber);
					}
					else {
						if (logger.isDebugEnabled()) {
							logger.debug(servletName + " reverted work complete, job: " + jobNumber);
						}
					}
				}
				catch (QueryException qe) {
					if (servletActive == true) {
						logger.error(servletName + " Error reverting work, job: " + jobNumber);
						// need to log, could not fix it
						throw qe;
					}
					else {
						if (logger.isDebugEnabled()) {
							logger.debug(servletName + " Tried but could not fix interrupted job, will fix on-startup, job: "
									+ jobNumber);
						}
						// want this tracked, but not as an error
						logger.warn(qe.getMessage(), qe);
					}
				}

				if (pd.doLoggingPhase()) {
					pd.setAction(PendingAction.LOG);
				}
				else {
					pd.setAction(PendingAction.DONE);
				}
			}
		}
	}

	/**
	 * Step 1 (i) (d) do work after execution with COMPLETE state, this is where
	 * the poller thread marks the job complete with the database
	 *
	 * @param pd
	 * the pending details of the job
	 * @param servletName
	 * name of our servlet, for debug and error messages
	 */
	static void afterExecuteComplete(PendingDetails pd, String servletName) throws QueryException {
		if (pd != null) {
			PendingAction action = pd.getAction();
			if (action != null && action == PendingAction.COMPLETE) {
				BatchJobFuture f = pd.getFuture();

				// get the job id
				BatchJobWorker worker = f.getWorker();
				BatchJobIdentity bji = worker.getJobIdentity();
				String jobNumber = bji.getId();

				try {
					// A false result is only logged. The job still advances, while a
					// QueryException keeps it at COMPLETE for a retry.
					if (BatchJobManager.completeWork(worker) == false) {
						logger.error(servletName + " Problem completing work with DB, job: " + jobNumber);
					}
					else {
						if (logger.isDebugEnabled()) {
							logger.debug(servletName + " Work marked complete with DB, job: " + jobNumber);
						}
					}
				}
				catch (QueryException qe) {
					logger.error(servletName + " Error completing work with DB, job: " + jobNumber);
					// need to retry, could not fix it
					throw qe;
				}

				if (pd.doLoggingPhase()) {
					pd.setAction(PendingAction.LOG);
				}
				else {
					pd.setAction(PendingAction.DONE);
				}
			}
		}
	}

	/**
	 * Step 1 (i) (e) write the process log entry of the job unless process
	 * logging is disabled globally or by the log level
	 *
	 * @param pd
	 * the pending details of the job
	 * @param servletName
	 * name of our servlet, for debug and error messages
	 * @param logLevel
	 * how much logging to do
	 */
	void afterExecuteLog(PendingDetails pd, String servletName, int logLevel) throws QueryException {
		if (pd != null) {
			PendingAction action = pd.getAction();
			if (action != null && action == PendingAction.LOG) {
				BatchJobEntry jobEntry = pd.getJobEntry();
				// A job with no entry skips process logging but still moves to DONE below.
				if (jobEntry != null) {

					BatchJobFuture f = pd.getFuture();

					// get the job id
					BatchJobWorker worker = f.getWorker();
					BatchJobIdentity bji = worker.getJobIdentity();
					String jobNumber = bji.getId();

					try {
						boolean jobFailed = false;
						try {
							jobFailed = worker.getCompletion().getException() != null;
						}
						catch (RuntimeException e) {
							jobFailed = false;
						}

						
						if(loggingTimeCheck(servletName)) {
							// check the global parmeter for log disablement
							// if not next interval do nothing
							boolean foundKillParm = false;
							List<BatchSessionParameter> globalParms = BatchJobManager.readAllSessionParameters("GlobalJavaBatchParameters");
							if (globalParms != null) {
								for (BatchSessionParameter parm : globalParms) {
									if (parm != null) {
										if (logger.isDebugEnabled()) {
											logger.debug(servletName + " Global Params found: " + parm.getAttributeName());
										}
										// Only the attribute name is compared, so the parameter's
										// presence alone turns process logging off.
										if (parm.getAttributeName().equalsIgnoreCase("DisableAllProcessLogging")) {
											globalDisableAllProcessLogging.set(true);
											foundKillParm = true;
											break;
										}
									}
								}
							}
							
							// The switch is cleared only after a lookup that finds no kill
							// parameter. Between lookups, the last result is reused.
							if (!foundKillParm) {
								globalDisableAllProcessLogging.set(false);
							}
						}

						// if the global log disable is set it ALWAYS trumps
						boolean doLog = true;
						if (globalDisableAllProcessLogging.get()) {
							doLog = false;
							if (logger.isDebugEnabled()) {
								logger.debug(servletName + " Global Process Log Kill Switch found, job: " + jobNumber);
							}
						}
						// if not globally set, worry about appender
						else {
							// see if disabled
							if (logLevel == 1) {
								doLog = false;
								if (logger.isDebugEnabled()) {
									logger.debug(servletName + " Process Logging Disable via init-param, job: " + jobNumber);
								}
							}
							// we are not disabled, then if 2 we are only for exception future
							else {
								if (logLevel == 2 && jobFailed == false) {
									doLog = false;
									if (logger.isDebugEnabled()) {
										logger.debug(servletName + " Process Logging marked as Exception Only. Job Exited Cleanly, job: "
												+ jobNumber);
									}
								}
							}
						}

						if (doLog) {
							BatchJobProcessLogEntry jobProcessEntry = new BatchJobProcessLogEntry(jobEntry, worker, getHostname());
							BatchJobProcessLogAppender.append(jobProcessEntry);
						}

					}
					catch (IllegalArgumentException iae) {
						logger.error(servletName + iae.getMessage(), iae);
					}
				}

				// last transistion is DONE, always
				pd.setAction(PendingAction.DONE);
			}
		}
	}

	/**
	 * has the check time been reached? if so move it 5 minutes ahead and
	 * return true
	 * @return true if the global parameters should be read again
	 */
	protected boolean loggingTimeCheck(String servletName) {
		long baseTime = nextLoggingCheckTime.get();
		long time = System.currentTimeMillis();
		boolean doLookup = false;
		if (baseTime <= time) {
			// update for another 5 minutes
			long newTime = time + (5 * 60 * 1000); 
			// compareAndSet keeps a newer time that another thread has already stored. Threads
			// that read the same old value may all return true and repeat the lookup. The start
			// value of 0 makes the first call always look up. The interval is 5 * 60 * 1000 =
			// 300000 ms.
			nextLoggingCheckTime.compareAndSet(baseTime, newTime);
			if (logger.isDebugEnabled()) {
				logger.debug(servletName + " check the global parmeter for log disablement");
			}
			doLookup = true;
		}
		return doLookup;
	}

	/**
	 * return BatchJobCompletion of the future, or build one from the exception
	 * that stopped the work
	 *
	 * @param future
	 * @param servletName
	 * @param tpe
	 * @return the completion, null if there is no future
	 */
	protected static BatchJobCompletion getAfterExecuteResult(BatchJobFuture future, String servletName, Throwable tpe) {
		BatchJobCompletion answer = null;

		if (future != null) {
			try {
				// The exit code tells how the future ended: -4 cancelled, -3 threw during
				// execution, -2 interrupted while waiting. A null future gives a null result.
				answer = future.get();
			}
			catch (CancellationException ce) {
				if (logger.isDebugEnabled()) {
					logger.debug(servletName + " work was stopped via CancellationException");
				}
				answer = new BatchJobCompletion();
				answer.setExitCode(-4);
				answer.setException(ce);
			}
			catch (ExecutionException ee) {
				if (logger.isDebugEnabled()) {
					logger.debug(servletName + " work was stopped via ExecutionException");
				}
				answer = new BatchJobCompletion();
				answer.setExitCode(-3);
				Throwable t1 = ee.getCause();
				// The task's own exception is stored when possible, so wasInterrupted inspects the
				// job's cause rather than the wrapper.
				if (t1 instanceof Exception) {
					answer.setException((Exception) t1);
				}
				else {
					answer.setException(ee);
				}
			}
			catch (InterruptedException ie) {
				if (logger.isDebugEnabled()) {
					logger.debug(servletName + " work was stopped via InterruptedException");
				}
				answer = new BatchJobCompletion();
				answer.setExitCode(-2);
				Throwable c1 = ie.getCause();
				if (c1 instanceof Exception) {
					answer.setException((Exception) c1);
				}
				else {
					answer.setException(ie);
				}
			}
		}

		return answer;
	}

	/**
	 * add to pending table if a database step failed, or count a retry if it
	 * is already there
	 *
	 * @param pd
	 * @param servletName
	 * @param qe
	 */
	void addToPendingTasks(PendingDetails pd, String servletName, QueryException qe) {
		if (pd != null) {
			PendingAction action = pd.getAction();
			// A job already at DONE is never queued. A job without an identity is not queued
			// either, though its exception is still recorded.
			if (action != null && action != PendingAction.DONE) {
				pd.setQueryException(qe);
				BatchJobIdentity bji = pd.getJobIdentity();
				if (bji != null) {
					if (pending.containsKey(bji) == false) {
						if (logger.isDebugEnabled()) {
							logger.debug(servletName + " Adding pending " + pd.getAction().getName()
									+ " task due to DB problem, job: " + pd.getJobIdentity().getId()
									+ " retry count: " + pd.getRetryCount());
						}
						// putIfAbsent covers the race after containsKey. The count rises only for
						// the thread whose insert took effect.
						PendingDetails v = pending.putIfAbsent(bji, pd);
						if (v == null) {
							pendingProcessedCount.incrementAndGet();
						}
					}
					else {
						if (logger.isDebugEnabled()) {
							logger.debug(servletName + " pending task  " + pd.getAction().getName()
									+ " task due to DB problem, job: " + pd.getJobIdentity().getId()
									+ " retry count: " + pd.getRetryCount());
						}
						// Each failure of a job already in the table counts one retry.
						pd.setRetryCount(pd.getRetryCount() + 1);
					}
				}
			}
		}
	}

	/**
	 * remove from pending table if we are successful, or after too many
	 * attempts
	 *
	 * @param pd
	 * @param servletName
	 */
	void removeFromPendingTasks(PendingDetails pd, String servletName) {
		if (pd != null) {
			PendingAction action = pd.getAction();
			if (action != null && action == PendingAction.DONE) {
				if (logger.isDebugEnabled()) {
					logger.debug(servletName + " Removing pending task - COMPLETED, job: " + pd.getJobIdentity().getId());
				}
				BatchJobIdentity bji = pd.getJobIdentity();
				if (bji != null) {
					pending.remove(bji);
				}
			}
			else if (pd.getRetryCount() > pendingRetries) {
				BatchJobIdentity bji = pd.getJobIdentity();
				if (bji != null) {
					logger.error(servletName + " Removing pending task - Failed due to max attempts, job: "
							+ pd.getJobIdentity().getId());
					pending.remove(bji);
				}
			}
		}
	}

	/**
	 * checks whether the causal chain of the throwable holds one of the
	 * interruption classes
	 *
	 * @param th
	 * @return true if the work was interrupted
	 */
	public static boolean wasInterrupted(Throwable th) {
		return DAO.containsCausalityThrowable(th, InterruptedExceptionClasses);
	}
	

	/**
	 * thread pool with hooks for beforeExecute and afterExecute, so the
	 * servlet can log and collect statistics for each batch job run on it
	 */
	protected static class PollerPool extends ThreadPoolExecutor {
		public PollerPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
				BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
			super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
		}

		/**
		 * beforeExecute, invoked as the batch job is run on a thread
		 */
		@Override
		protected void beforeExecute(Thread t, Runnable r) {
			super.beforeExecute(t, r);
			// Only runnables that are BatchJobFuture instances get per-job processing. Any other
			// runnable is just logged by class name.
			if (r instanceof BatchJobFuture) {
				BatchJobFuture bjf = (BatchJobFuture) r;
				BatchJobWorker worker = bjf.getWorker();
				BatchJobIdentity jobIdentity = worker.getJobIdentity();
				String id = jobIdentity == null ? "<missing id>" : jobIdentity.getId();
				processBefore(worker);
				if (logger.isDebugEnabled()) {
					logger.debug("++Poller task is starting: " + id);
				}
			}
			else {
				if (logger.isDebugEnabled()) {
					logger.debug("++Poller task is starting: " + r.getClass().getName());
				}
			}
		}

		/**
		 * Do processing before, to send data downstream
		 *
		 * @param worker
		 */
		protected void processBefore(BatchJobWorker worker) {
			// default do nothing
		}

		/**
		 * AfterExecute, invoked when the batch job completes (exit code or
		 * exception)
		 */
		@Override
		protected void afterExecute(Runnable r, Throwable t) {
			super.afterExecute(r, t);
			if (r instanceof BatchJobFuture) {
				
				BatchJobFuture bjf = (BatchJobFuture) r;
				BatchJobWorker worker = bjf.getWorker();
				BatchJobIdentity jobIdentity = worker.getJobIdentity();
				String id = jobIdentity == null ? "<missing id>" : jobIdentity.getId();
				processAfter(worker);
				
				if (logger.isDebugEnabled()) {
					BatchJobServlet.logCompletion(worker);
					logger.debug("--Poller task is done: " + id);
				}
				
			}
			else {
				if (logger.isDebugEnabled()) {
					logger.debug("--Poller task is done: " + r.getClass().getName());
				}
			}
		}

		/**
		 * Do processing after, to send data somewhere
		 *
		 * @param worker
		 */
		protected void processAfter(BatchJobWorker worker) {
			if (worker != null) {
				BatchLoggingMessage msg = new BatchLoggingMessage(worker.getJobIdentity(), worker.getClass().getName(),
						worker.getExecuteTimeMillis(), worker.getCompletion());
				// No dispatching node is passed here, unlike the INIT step, which looks one up for
				// the worker.
				DispatchingNode dispatchingNode = null;
				BatchLoggingFilter.log(msg, dispatchingNode);
				BatchStatisticsFilter.addtoStats(msg, dispatchingNode);
			}
		}

	}

	/**
	 * A null buffer writes nothing. The dispatcher task is listed last, in its own format.
	 */
	void backgroundTasksStatus(StringBuilder buf) {
		if (buf != null) {
			buf.append("  <backgroundTasks>\n");
			displayStandardBackgroundTask(buf, getStartupCleanerTask());
			displayStandardBackgroundTask(buf, getLastAccessUpdaterTask());
			displayStandardBackgroundTask(buf, getAbandonJobsTask());
			displayStandardBackgroundTask(buf, getMaximumConcurrencyTask());
			displayStandardBackgroundTask(buf, getDispatcherWatcherTask());
			
			displayDispatcherBackgroundTask(buf, getDispatcherTask());
			buf.append("  </backgroundTasks>\n");
		}
	}

	/**
	 * append the state of a background task as a task element
	 *
	 * @param buf
	 * @param worker
	 */
	protected void displayStandardBackgroundTask(StringBuilder buf, BatchJobWorker worker) {
		if (worker != null) {
			try {
				buf.append("    <task name=\"");
				buf.append(worker.getJobIdentity().getId());
				buf.append('"');

				buf.append(" classname=\"").append(worker.getClass().getName()).append("\"");
				buf.append(" startedAt=\"").append(worker.getStartTime()).append("\"");
				// A finished task with an exception gets a body holding its stack trace in CDATA.
				// Otherwise the element closes itself.
				if (worker.isDone()) {
					buf.append(" endedAt=\"").append(worker.getDoneTime()).append("\"");
					buf.append(" running=\"false\"");
					buf.append(" exitCode=\"").append(worker.getCompletion().getExitCode()).append("\"");
					Exception ex = worker.getCompletion().getException();
					if (ex != null) {
						buf.append(" >\n");
						buf.append("      <exception>\n");
						buf.append("  <![CDATA[");
						StringWriter sw = new StringWriter();
						PrintWriter pw = new PrintWriter(sw);
						ex.printStackTrace(pw);
						buf.append(sw.toString());
						buf.append("  ]]>\n");
						buf.append("      </exception>\n");
						buf.append("    </task>\n");
					}
					else {
						// exit code is good
						buf.append(" />\n");
					}
				}
				else {
					buf.append(" running=\"true\"");
					buf.append(" />\n");
				}
			}
			catch (RuntimeException ght) {
				logger.warn(ght.getMessage(), ght);
			}
		}
	}

}
