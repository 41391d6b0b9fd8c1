package com.lanladex.ta.aa.batch.runner;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * This is a base class that supports batch dispatching and
 * managing batch worker threads.  This is a simple servlet that 
 * manages the batch work dispatching and monitoring from
 * an internal thread.  These classes are not meant to be general 
 * purpose as they make assumptions about programmatic operations
 * of the underlying <code>BatchJobManager</code>instance.
 * 
 * <p>
 * This runner is a supporting infrastructure for running batches.
 * These classes provide worker management for locating
 * work, running the work and reporting status.
 * 
 * <p>
 * The use of this servlet is optional for batch operations. The database 
 * structures provide for distributed operation of batch; hosts that
 * can run the jars that are registered.
 */
public abstract class BatchJobServlet extends HttpServlet  implements ThreadFactory {
	protected final static Logger logger = Logger.getLogger(BatchJobServlet.class);
	/**
	 * Holds the future of each job the dispatcher started, keyed by the job entry.
	 */
	protected final ConcurrentMap<BatchJobIdentity, BatchJobFuture> work 
		= new ConcurrentHashMap<BatchJobIdentity, BatchJobFuture>();
	
	protected String contextRoot;
	
	/**
	 * Polls for waiting jobs of this servlet, secures each startable one for this host, and runs
	 * it on the servlet's pool. It records each started task in work.
	 */
	class Dispatcher extends BatchJobWorker implements MaxConcurrencySubscriber {
		protected static final String MAX_DISTRIBUTED_CONCURRENCY_NM = "jdbmc";
		protected static final String MAX_DISTRIBUTED_CONCURRENCY = "maxDistributedConcurrency";
		protected boolean shouldRun = true;
		protected volatile boolean waiting = false;
		protected int maxWorkers;
		/**
		 * -1 means no adjustment; getDispatchableWorkers then falls back to maxWorkers.
		 */
		protected int adjustedWorkers = -1;
		protected volatile long pollInterval;
		protected String hostName;
		/**
		 * Ids mapped to the time they were added; clearNoStarts removes entries by that time.
		 */
		protected ConcurrentMap<String, Long> noStartJobs = new ConcurrentHashMap<String, Long>();
		protected ConcurrentMap<String, Long> noStartParentJobs = new ConcurrentHashMap<String, Long>();
		
		/**
		 * This sets the initial state of the wake up mechanism so a wake up
		 * is not missed as a result of lack of synchronization.
		 */
		protected volatile boolean shouldWait = true;
		
		/**
		 * Creates a dispatcher that checks for work every <code>pollInterval</code>.
		 * 
		 * @param maxWorkers the maximum number of concurrent workers
		 * @param pollInterval how often to check for work in milliseconds.
		 * @param hostName the host name of the dispatcher
		 */
		public Dispatcher(int maxWorkers, long pollInterval, String hostName) {
			super();
			setMaxWorkers(maxWorkers);
			setPollInterval(pollInterval);
			setHostName(hostName);
			reset();
			BatchJobIdentity jobIdentity = new BatchJobIdentity("Dispatcher", BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName(),
					80, false);
			setJobIdentity(jobIdentity);
			setStartTime(System.currentTimeMillis());
		}
		
		/**
		 * @return the hostName
		 */
		public String getHostName() {
			return hostName;
		}
		/**
		 * @param hostName the hostName to set
		 */
		public void setHostName(String hostName) {
			if (hostName == null) throw new IllegalArgumentException("The hostname cannot be null");
			
			this.hostName = hostName;
		}
		
		protected synchronized void setPollInterval(long pollInterval) {
			if (pollInterval < 0) throw new IllegalArgumentException("Poll Interval cannot be < 0");
			
			this.pollInterval = pollInterval;
		}
		
		public synchronized long getPollInterval() {
			return pollInterval;
		}
		
		protected void setMaxWorkers(int maxWorkers) {
			if (maxWorkers <= 0) throw new IllegalArgumentException("Number of workers cannot be <= 0");
			
			this.maxWorkers = maxWorkers;
		}
		
		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.batch.runner.MaxConcurrencySubscriber#getMaxWorkers()
		 */
		@Override
		public int getMaxWorkers() {
			return maxWorkers;
		}
		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.batch.runner.MaxConcurrencySubscriber#setAdjustedWorkers(int)
		 */
		@Override
		public void setAdjustedWorkers(int adjustedWorkers) {
			// -1 is the marker for no adjustment, so it is accepted; anything lower is rejected.
			if (adjustedWorkers < -1) throw new IllegalArgumentException("Number of adjusted workers cannot be < -1");
			
			this.adjustedWorkers = adjustedWorkers;
		}
		
		public int getAdjustedWorkers() {
			return adjustedWorkers;
		}
		
		/**
		 * @return the adjusted worker count, or the maximum when no adjustment (-1) is set
		 */
		public int getDispatchableWorkers() {
			// For example, with max 10 and adjusted 3 this returns 3. With adjusted 0 it returns
			// 0, which stops dispatching because no active count is below 0.
			if (getAdjustedWorkers() == -1) {
				return getMaxWorkers();
			} else {
				return getAdjustedWorkers();
			}
		}
		
		public boolean getShouldRun() {
			return shouldRun;
		}

		public void setShouldRun(boolean shouldRun) {
			this.shouldRun = shouldRun;
			wakeUp();
		}
		
		/**
		 * Synchronized on the dispatcher so the read of waiting and the notifyAll line up with the
		 * wait block in executeWork. A wake-up that arrives between cycles is stored in shouldWait
		 * instead of being dropped.
		 */
		public synchronized void wakeUp() {
			if (waiting) {
				notifyAll();
			} else {
				// The dispatcher is not waiting right now, so skip its
				// next wait instead of losing the wake up.
				shouldWait = false;
			}
		}
		
		/**
		 * Hook called before reverting a rejected task; task may be null here. The base version
		 * does nothing.
		 */
		protected Object postWork(BatchJobFuture jobFuture) {
			return null;
		}
		
		/**
		 * Hook for subclasses; the base version ignores entry.
		 */
		protected BatchJobFuture getFutureTask(BatchJobWorker worker, BatchJobEntry entry) {
			BatchJobFuture task;
			task = new BatchJobFuture(worker);
			return task;
		}
		
		/**
		 * Only WAIT jobs registered to this servlet's context root and servlet name are
		 * considered.
		 */
		protected Set<? extends BatchJobEntry> getDispatchableJobs() throws QueryException {
			return BatchJobManager.getAllRunnableJobEntries(BatchStatus.WAIT, BatchJobServlet.this.getContextRoot(), 
					BatchJobServlet.this.getServletName());
		}
		
		/**
		 * Adds the parents and children jobs of this servlet that should not be started,
		 * stamped with the current time.
		 * 
		 * @param noStarters a set of parents and children that should not be started.
		 */
		void setNoStarters(NoStarters noStarters) {
			// All jobs and parents added in one call share one timestamp. Adding an id again
			// replaces its stamp, so it stays until a later clearNoStarts cutoff passes it. A null
			// argument, or no mapping for this context root and servlet, adds nothing.
			if (noStarters != null) {
				// First by context root the map should have the viewport for the
				// batch servlet.
				String contextRoot = BatchJobServlet.this.getContextRoot();
				Map<String, NoStartersLists> servlets = (Map) noStarters.getMappings().get(contextRoot);
				if (servlets != null) {
					
					// Now find out if the current servlet is required to do not starts.
					String servletName = BatchJobServlet.this.getServletName();
					NoStartersLists noStarterslist = servlets.get(servletName);
					if (noStarterslist != null) {
						// Once the identification of the servlet has been made, add all its jobs.
						long time = System.currentTimeMillis();
						Set<String> jobs = noStarterslist.getJobsList();
						if (jobs != null) {
							for (String jobNumber : jobs) {
								if (jobNumber != null) noStartJobs.put(jobNumber, time);
							}
						}
						Set<String> parents = noStarterslist.getParentsList();
						if (parents != null) {
							for (String jobNumber : parents) {
								if (jobNumber != null) noStartParentJobs.put(jobNumber, time);
							}
						}
					}
				}
			}
		}
		
		/**
		 * DONE children are left out, so a finished child never blocks or is blocked. A null list
		 * or null entries give an empty result.
		 */
		protected NoStarters addNoStartJob(Iterable<? extends BatchJobEntry> entryList)
				throws QueryException {
			NoStarters noStarters = new NoStarters();
			if (entryList != null) {
				for (BatchJobEntry entry : entryList) {
					if (entry != null) {
						if (entry.getStatus() != BatchStatus.DONE) {
							noStarters.addAll(addNoStartJob(entry));
						} else {
							if (logger.isDebugEnabled()) {
								logger.debug(BatchJobServlet.this.getServletName() +
										" Dispatcher is skipping DONE child job: " + entry.getId());
							}
						}
					}
				}
			}
			
			return noStarters;
		}
		
		/**
		 * Builds a NoStarters that holds only this identity's context root and servlet. A job with
		 * children is also recorded as a parent, and each child that is not DONE is added
		 * recursively. A null identity, or a null or blank id, gives an empty result.
		 */
		protected NoStarters addNoStartJob(BatchJobIdentity jobIdentity)
				throws QueryException {
			NoStarters noStarters = new NoStarters();
			if (jobIdentity != null) {
				String contextRoot = jobIdentity.getContextRoot();
				String servletName = jobIdentity.getServletName();
				NoStartersLists noStartersList = new NoStartersLists();
				Set<String> jobsList = noStartersList.getJobsList();
				Set<String> parentsList = noStartersList.getParentsList();
				Map<String, NoStartersLists> servlets = new HashMap<String, NoStartersLists>();
				servlets.put(servletName, noStartersList);
				noStarters.addServlet(contextRoot, servlets);
				String jobNumber = jobIdentity.getId();
				if (jobNumber != null) {
					jobNumber = jobNumber.trim();
					if ("".equals(jobNumber)) jobNumber = null;
				}
				if (jobNumber != null) {
					
						jobsList.add(jobNumber);
						if (logger.isDebugEnabled()) {
							logger.debug(BatchJobServlet.this.getServletName() +
									" Dispatcher added noStart job: " + jobNumber);
						}
						// See if the current entry is home to children
						BatchStatus status = null;
						List<? extends BatchJobEntry> childJobs = BatchJobManager.getNamedJobsByParentId(status, jobIdentity, 18);
						if (childJobs.size() > 0) {
							parentsList.add(jobNumber);
							noStarters.addAll(addNoStartJob(childJobs));
						}
				} else {
					// Couldn't do anything with the noStart job
					if (logger.isDebugEnabled()) {
						logger.debug(BatchJobServlet.this.getServletName() +
								" Dispatcher did NOT add noStart job, a valid job id was not specififed");
					}
				}
			}
			return noStarters;
		}

		/**
		 * A job is not startable if its trimmed id is null or blank. It is also not startable if
		 * its parent id is in either no-start map, or its own id is in noStartJobs. Parent ids are
		 * compared untrimmed.
		 */
		protected boolean isStartable(BatchJobEntry jobEntry) {
			if (jobEntry != null) {
				String jobIdentity = jobEntry.getId();
				if (jobIdentity != null) {
					jobIdentity = jobIdentity.trim();
					if ("".equals(jobIdentity)) jobIdentity = null;
					if (jobIdentity != null) {
						// The job is ok. Now look at its parents.
						boolean startable = true;
						BatchJobIdentity parentJobIdentity = jobEntry.getParentIdentity();
						if (parentJobIdentity != null) {
							// Test the parent.
							startable = !noStartParentJobs.containsKey(parentJobIdentity.getId());
							if (startable) {
								startable = !noStartJobs.containsKey(parentJobIdentity.getId());
							}
						}
						// Now test the job.
						if (startable) {
							startable = !noStartJobs.containsKey(jobIdentity);
						}
						if (logger.isDebugEnabled()) {
							logger.debug(BatchJobServlet.this.getServletName() + " is job "
								+ jobIdentity + " startable: " + startable);
						}
						return startable;
					} else {
						if (logger.isDebugEnabled()) {
							logger.debug(BatchJobServlet.this.getServletName() + " invalid job id"
									+ " specified(3), is not startable - " + "job: null");
						}
						return false;
					}
				} else {
					if (logger.isDebugEnabled()) {
						logger.debug(BatchJobServlet.this.getServletName() + " invalid job id"
								+ " specified(1), is not startable - " + "job: null");
					}
					return false;
				}
				
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug(BatchJobServlet.this.getServletName() + " invalid job id"
							+ " specified(2), is not startable - " + "job: null");
				}
				return false;
			}
		}
		
		/**
		 * Removes any not starts older than <code>millis</code>.
		 */
		void clearNoStarts(long millis) {
			if (noStartJobs != null) {
				Iterator<Map.Entry<String, Long>> itr = noStartJobs.entrySet().iterator();
				while (itr.hasNext()) {
					Map.Entry<String, Long> entry = itr.next();
					if (entry != null) {
						String id = entry.getKey();
						Long time = entry.getValue();
						if (time != null) {
							if (time < millis) {
								itr.remove();
								if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() +
										" Dispatcher removed no start job: " + id);
							}
						} else {
							// an entry without a time is invalid
							itr.remove();
							if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() +
									" Dispatcher removed null timed no start job: " + id);
						}
					}
				}
			}
			if (noStartParentJobs != null) {
				Iterator<Map.Entry<String, Long>> itr = noStartParentJobs.entrySet().iterator();
				while (itr.hasNext()) {
					Map.Entry<String, Long> entry = itr.next();
					if (entry != null) {
						String id = entry.getKey();
						Long time = entry.getValue();
						if (time != null) {
							if (time < millis) {
								itr.remove();
								if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() +
										" Dispatcher removed no start parent job: " + id);
							}
						} else {
							// an entry without a time is invalid
							itr.remove();
							if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() +
									" Dispatcher removed null timed no start parent job: " + id);
						}
					}
				}
			}
		}
		
		@Override
		public int executeWork() throws Exception {
			logger.debug(BatchJobServlet.this.getServletName() + " D: in dispatcher executeWork()");
			// The first poll is delayed 15 seconds. This sleep is outside the loop's try, so an
			// interrupt here ends executeWork with an exception.
			Thread.sleep(15000);
			boolean skipCycle = false;
			while(true) {
				if ((isDone()) || (!getShouldRun())) break;
				if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - dispatcher cycle starting");
				try {
					if (skipCycle) {
						if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - dispatcher skipping cycle");
						skipCycle = false;
					} else {
					    if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - dispatcher getPausedDispatcher() check");
					    if (!BatchJobServlet.this.getPausedDispatcher()) {

						if (logger.isDebugEnabled()) {
							logger.debug(BatchJobServlet.this.getServletName() + " - dispatcher dispatchTasks() check");
						}
						
						if (BatchJobServlet.this.dispatchTasks()) {
							ThreadPoolExecutor svc = BatchJobServlet.this.getPool();
							int activeCount = svc.getActiveCount();
		
							if (logger.isDebugEnabled()) {
								logger.debug(BatchJobServlet.this.getServletName() + " - Active Count is: " + activeCount);
							}
							
							// If the dispatcher thread pool has reached capacity, skip this pass
							if (activeCount < getDispatchableWorkers()) {
								// Start each startable job until the pool is full.
								Set<? extends BatchJobEntry> jobs = getDispatchableJobs();
								if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " ** number of jobs to be considered in this pass is " +
										jobs.size());
								if ((jobs != null) && (jobs.size() > 0)) {
									for (BatchJobEntry jobEntry : jobs) {
										if (jobEntry != null) {
											BatchJobWorker worker = null;
											BatchJobFuture task = null;
											try {
												if (isStartable(jobEntry)) {
													if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " ** job is startable ");
													// Only a job that secureWork accepts for this host
													// is started; a false result skips the job.
													if (BatchJobManager.secureWork(jobEntry, getHostName())) {

														String jobNumber = jobEntry.getId();
														if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - Secured job: " + jobNumber);
														try {
															ClassLoader threadLoader = Thread.currentThread().getContextClassLoader();
															BatchJobWorker.printLoader("Dispatcher contextClassLoader", threadLoader);
															ClassLoader ourLoader = getWorkerClassLoader();
															BatchJobWorker.printLoader("Dispatcher Worker Loader", ourLoader);
															boolean matches = threadLoader == ourLoader;
															if (logger.isDebugEnabled()) logger.debug("Does the Dispatcher's classloader match the registered loader: " + matches);
															if (!matches) {
																if (ourLoader != null) {
																	if (logger.isDebugEnabled()) logger.debug("Dispatcher current loader is: " + threadLoader);
																	if (logger.isDebugEnabled()) logger.debug("Dispatcher web app loader is: " + ourLoader);
																	// The worker is built under the registered worker
																	// loader. The loader is not restored, so the
																	// dispatcher thread keeps it for later cycles.
																	Thread.currentThread().setContextClassLoader(ourLoader);
																	if (logger.isDebugEnabled()) logger.debug("set the Dispatcher's Thread context classloader to: " + ourLoader);
																}
															}
		
															worker = BatchJobManager.getJobWorker(jobEntry);
														} catch (QueryException ice) {
															// A job whose class cannot be loaded is completed
															// with exit code -6 instead of being left secured to
															// this host. If the database update fails, it is
															// queued as a pending COMPLETE for a later batch
															// cycle.
															if (BatchJobManager.wasInvalidClass(ice)) {
																worker = null;
																	// Java can't create the job object right now.
																	// Mark it as dead for now.
																	InvalidWorkerDetected invalidWorker = new InvalidWorkerDetected(jobEntry, ice);
																	invalidWorker.resetForRevert();
																	invalidWorker.getCompletion().setExitCode(-6); 
																	invalidWorker.getCompletion().setException(ice);
																	invalidWorker.setDoneTime(System.currentTimeMillis());
																	invalidWorker.setDone(true);
																	try {
																		if (BatchJobManager.completeWork(invalidWorker)) {
																			if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " Worker with Serialization problem marked complete with DB, job: " + jobNumber);
																		} else {
																			logger.error(BatchJobServlet.this.getServletName() + " Error completing work with DB, job: " + jobNumber);
																		}
																	} catch (QueryException qe) {
																		// take care of the exception, update database in batch cycle
																		task = getFutureTask(invalidWorker, jobEntry);
																		PendingDetails details = new PendingDetails(PendingAction.COMPLETE, task, null);
																		details.setUserDriven(false);
																		details.setDoLoggingPhase(false);
																		BatchJobServlet.this.addToPendingTasks(details, BatchJobServlet.this.getServletName(), qe);
																	}
																
															} else {
																throw ice;
															}
														}
													
														if (worker != null) {
															task = getFutureTask(worker, jobEntry);
															if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - starting work");
															svc.execute(task);
															if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - Started job: " + jobNumber);
																
															if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - adding to work queue " + jobNumber);
														
															// Store the worker in the work queue
															BatchJobServlet.this.work.put(jobEntry, task);
															// Counted locally because the pool's active count
															// may not yet include a task just handed to execute.
															// The check below uses this count to stop the pass
															// once the limit is reached.
															activeCount++;
														} else {
															if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " Worker instance was null, reset and try again later for job : " + jobNumber);
														}
														if (!getShouldRun()) {
															break;
														}
													}
												} else {
													if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " dispatching of job skipped; it is in the do not start list: " + jobEntry.getId());
												}
											} catch (InsertException ie) {
												// ignore, move on to next job
												if (logger.isDebugEnabled()) logger.debug(ie.getMessage(), ie);
											} catch (QueryException qe) {
												// ignore, move on to next job
												if (logger.isDebugEnabled()) logger.debug(qe.getMessage(), qe);
											} catch (RejectedExecutionException ree) {
												// Move back the pointer and try again after the sleep.
												if (logger.isDebugEnabled()) logger.debug(ree.getMessage(), ree);
												postWork(task);
												try {
													if (!BatchJobManager.revertWork(worker)) {
														logger.error(BatchJobServlet.this.getServletName() + " - Error reverting work");
													}
													break;
												} catch (QueryException qe) {
													PendingDetails details = new PendingDetails(PendingAction.REVERT, task, null);
													details.setUserDriven(false);
													details.setDoLoggingPhase(false);
													BatchJobServlet.this.addToPendingTasks(details, BatchJobServlet.this.getServletName(), qe);
													break;
												}
											}
											// Ends the pass once the dispatchable limit is
											// reached, even if more jobs are startable.
											if (activeCount >= getDispatchableWorkers()) {
												break;
											}
										}
									}
								}
							} else {
								if (logger.isDebugEnabled()) {
									logger.debug(BatchJobServlet.this.getServletName() + " ** skipping pass, full thread pool");
								}
							}
						}
					    }
					}
					if (getShouldRun()) {
						// The wake-up handshake: if wakeUp() ran while no wait was in progress,
						// shouldWait is false, so this wait is skipped once and the flag is reset.
						// The flag is checked again inside the lock because a wakeUp() between the
						// two checks would otherwise be lost until the poll interval ran out.
						if (shouldWait) {
							synchronized(this) {
								try {
									if (shouldWait) {
										waiting = true;
										wait(getPollInterval());
										waiting = false;
									}
								} catch (InterruptedException ie) {
									waiting = false;
									if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - dispatcher interrupted", ie);
									// An interrupt ends the loop. setShouldRun re-enters this
									// monitor through wakeUp, which a Java monitor allows.
									setShouldRun(false);
								} finally {
									// Every wait, whether it ran, timed out or was interrupted,
									// re-arms the next wait.
									shouldWait = true;
								}
							}
							// Brief pause before the next cycle.
							Thread.sleep(5);
						} else {
							shouldWait = true;
						}
					} else {
						break;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// An exception leaves this iteration before its wait. The next iteration skips
					// dispatching and goes straight to the wait, so a failing query is not retried
					// in a tight loop.
					skipCycle = true;
					if (logger.isDebugEnabled()) {
						logger.debug(ex.getMessage(), ex);
					}
				}
			}
			
			if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - dispatcher exiting");
			return 0;
		}
		
		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.batch.runner.MaxConcurrencySubscriber#getParameterName()
		 */
		@Override
		public String getParameterName() {
			return MAX_DISTRIBUTED_CONCURRENCY_NM;
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.batch.runner.MaxConcurrencySubscriber#getAttributeName()
		 */
		@Override
		public String getAttributeName() {
			return MAX_DISTRIBUTED_CONCURRENCY;
		}

		/* (non-Javadoc)
		 * @see com.lanladex.ta.aa.batch.runner.MaxConcurrencySubscriber#getAttributeValue()
		 */
		@Override
		public String getAttributeValue() {
			// The subscriber's attribute value is this dispatcher's host name.
			return getHostName();
		}
	}
	
}
