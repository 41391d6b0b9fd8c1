package com.lanladex.ta.aa.batch.runner;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * <p>
 * Base servlet for running batch jobs. It supplies the worker Threads and the
 * pools used to dispatch and monitor batch tasks.
 * </p>
 * 
 */
public abstract class BatchJobServlet extends HttpServlet implements
		ThreadFactory {

	/**
	 * <p>
	 * The logger used by the <code>BatchJobServlet</code>.
	 * </p>
	 * 
	 */
	protected static final Logger logger = Logger
			.getLogger(BatchJobServlet.class);

	/**
	 * <p>
	 * A primitive class that will make sure a limited set of slots are being
	 * used, for this server/node (batch task registered by the servlet) that
	 * this container/servlet is running on. It's designed to do its work
	 * externally to a specific batch task execution.
	 * </p>
	 * 
	 *
	 */
	protected class MaximumConcurrency extends BatchJobWorker {

		/**
		 * <p>
		 * Keeps track of if the Worker is waiting so that it knows when
		 * another thread may wake it up and notify it.
		 * </p>
		 */
		protected boolean waiting = false;

		/**
		 * <p>
		 * If the Thread is running, then this is true. This may be set to
		 * false, and the Thread monitoring function will finish its pass
		 * through its execution cycle and then die.
		 * </p>
		 */
		protected boolean shouldRun = true;

		/**
		 * <p>
		 * The maximum number of concurrent jobs to allow.
		 * </p>
		 */
		protected int maxConcurrency;

		/**
		 * <p>
		 * The time slot in milliseconds to wait after each check of registered
		 * job executions.
		 * </p>
		 * 
		 */
		protected volatile long pollInterval;

		/**
		 * <p>Basically the maximum time diff between the current system time and the slot time, for a slot to be considered inactive.</p>
		 */
		protected volatile long slotEntryAge;
		
		/**
		 * <p>
		 * The name of the host this concurrency monitor is running on.
		 * </p>
		 * 
		 */
		protected String hostName;
		
		protected MaxConcurrencySubscriber subscriber;
		
		protected int nodeConcurrency;

		/**
		 * <p>
		 * Public constructor that populates the minimum state required for
		 * this class to work properly.
		 * </p>
		 * 
		 * @param taskName
		 *            The name used for the batch job identity.
		 * @param maxConcurrency
		 *            The maximum number of concurrently running jobs.
		 * @param pollInterval
		 *            The time slot in milliseconds to wait after each check of
		 *            registered job executions.
		 * @param slotEntryAge
		 *            The age in milliseconds that a slot is assigned before its own time is too old to be valid.
		 * @param hostName
		 *            The name of the host this concurrency monitor is running
		 *            on.
		 * @param subscriber
		 *            The Object that supplies the maximum number of workers
		 *            and receives the adjusted number of workers.
		 *            
		 */
		public MaximumConcurrency(String taskName, int maxConcurrency,
				long pollInterval, long slotEntryAge,
				String hostName, MaxConcurrencySubscriber subscriber) {
			super();

			// The expected parameters.
			this.setMaxConcurrency(maxConcurrency);
			// Starts at 0, so the node reports no slots until the first pass sets a count.
			this.setNodeConcurrency(0);
			this.setPollInterval(pollInterval);
			this.setSlotEntryAge(slotEntryAge);
			this.setHostName(hostName);
			this.setSubscriber(subscriber);

			// Init and set the Thread state.
			this.reset();

			// An identifier needs to be created for this monitoring Thread.
			BatchJobIdentity jobIdentity = new BatchJobIdentity(taskName,
					BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName(), 80, false);
			// The identity uses the enclosing servlet's context root and servlet name, so those
			// must be available when this object is built.
			this.setJobIdentity(jobIdentity);

			// Mark the start time of the execution.
			this.setStartTime(System.currentTimeMillis());
		}
		
		/**
		 * After each pass this holds the clamped count, between 0 and the subscriber's maxSlots.
		 */
		public void setNodeConcurrency(int nodeConcurrency) {
			this.nodeConcurrency = nodeConcurrency;
		}
		
		public int getNodeConcurrency() {
			return this.nodeConcurrency;
		}

		/**
		 * <p>Return the host name for the current adjustment to the concurrency.</p>
		 * @return String
		 */
		public String getHostName() {
			return this.hostName;
		}
		
		/**
		 * <p>Sets the host name, assumed to be the current VM that the adjustment to the concurrency is being made to.</p>
		 * @param hostName
		 */
		public void setHostName(String hostName) {
			this.hostName = hostName;
		}
		
		/**
		 * <p>Getter for the slot entry age.</p>
		 * @return long
		 */
		public long getSlotEntryAge() {
			return this.slotEntryAge;
		}
		
		/**
		 * <p>Sets the slot entry age that is used to find slots old enough to be obtained by this node.</p>
		 * @param slotEntryAge
		 */
		public void setSlotEntryAge(long slotEntryAge) {
			this.slotEntryAge = slotEntryAge;
		}

		/**
		 * <p>
		 * Sets the length of the interval between iterations through the loop
		 * that is monitoring for work.
		 * </p>
		 * 
		 * @param pollInterval
		 *            The interval in milliseconds to wait between iterations
		 *            through the execution loop.
		 */
		protected synchronized void setPollInterval(long pollInterval) {

			// Validate the input value.
			if (pollInterval < 0) {
				// Negative intervals are rejected; zero is allowed and means waiting until woken.
				throw new IllegalArgumentException(
						"Poll Interval cannot be < 0");
			}

			// Assign the input value.
			this.pollInterval = pollInterval;
		}

		/**
		 * <p>
		 * This Thread uses this value to determine how long it should sleep (
		 * <code>Object.wait()</code>) for between slot adjustments.
		 * </p>
		 * 
		 * @return The length of the interval in milliseconds.
		 */
		public synchronized long getPollInterval() {
			return this.pollInterval;
		}
		
		public void setSubscriber(MaxConcurrencySubscriber subscriber) {
			if (subscriber == null) {
				// Null is rejected, so a subscriber set through this method is never null.
				throw new IllegalArgumentException("The subscriber cannot be null");
			}
			this.subscriber = subscriber;
		}
		
		public MaxConcurrencySubscriber getSubscriber() {
			return this.subscriber;
		}

		/**
		 * <p>
		 * Set the maximum number of jobs allowed to run concurrently.
		 * </p>
		 * 
		 * @param maxConcurrency
		 *            The maximum number of jobs allowed to run concurrently.
		 */
		protected void setMaxConcurrency(int maxConcurrency) {

			// Validate the input value.
			if (maxConcurrency <= 0) {
				// At least one concurrent job is required.
				throw new IllegalArgumentException(
						"Maximum Concurrency value cannot be <= 0");
			}

			// Assign the input value.
			this.maxConcurrency = maxConcurrency;
		}

		/**
		 * <p>
		 * Return the maximum number of jobs allowed to run
		 * concurrently.
		 * </p>
		 * 
		 * @return The maximum number of jobs allowed to run
		 *         concurrently.
		 */
		public int getMaxConcurrency() {
			return this.maxConcurrency;
		}

		/**
		 * <p>
		 * Flags for this Thread whether it should keep running or not.
		 * </p>
		 * 
		 * @return Whether the Thread should keep running or not.
		 */
		public boolean getShouldRun() {
			return shouldRun;
		}

		/**
		 * <p>
		 * Sets the <code>shouldRun</code> flag to the specified value.
		 * </p>
		 * 
		 * @param shouldRun
		 *            Whether the Thread should keep running or not.
		 */
		public void setShouldRun(boolean shouldRun) {

			// Assign the input value.
			this.shouldRun = shouldRun;

			// Wake up this Thread.
			wakeUp();
		}

		/**
		 * <p>
		 * Wakes up this Thread.
		 * </p>
		 */
		public synchronized void wakeUp() {

			// See if the Thread is waiting.
			if (waiting) {

				// Wake up this thread.
				notify();
			}
		}

		/**
		 * <p>
		 * Loops, periodically working out how many slots this node may use
		 * and passing that count to the subscriber, until the Thread is
		 * stopped, the worker is done or the servlet is no longer active.
		 * </p>
		 * 
		 */
		@Override
		public int executeWork() throws Exception {

			// Enter this method.
			logger.debug(BatchJobServlet.this.getServletName()
					+ " P: in MaximumConcurrency executeWork()");
			// After a failed pass, skipCycle makes the next iteration skip the adjustment and only
			// wait the poll interval. Without it, a query that keeps failing would loop again at
			// once, because the exception jumps past the wait.
			boolean skipCycle = false;
			int slotAdjustment = 0;

			// Loop while Threads should be alive, and
			// while the worker is NOT in a done state.
			while ((!isDone()) && getShouldRun() && BatchJobServlet.this.isServletActive()) {

				try {
					
					// See if the cycle should be skipped.
					if (skipCycle) {
						// The skipped pass still falls through to the wait below.
						skipCycle = false;
					} else {

						// Get the subscriber if available.
						MaxConcurrencySubscriber sub = getSubscriber();
						
						// If the Subscriber is available notify the listener of the change.
						if (sub != null) {
							try {
								
								// Perform any pre-execution work.
								this.preAdjustment();
								
								// Get the current maximum number of workers.
								int maxSlots = sub.getMaxWorkers();
								
								// Bring current slots that are about to expire up to the current time.
								slotAdjustment = updateCurrentSlotTS(maxSlots, getMaxConcurrency());
								if (logger.isDebugEnabled()) {
									logger
										.debug(BatchJobServlet.this.getServletName() 
												+ " MaximumConcurrency - update slotAdjustment: "
												+ slotAdjustment);
								}
								
								// See if fewer slots are held than the maxSlots available.
								if (slotAdjustment < maxSlots) {
									// See if we can obtain slots that have expired their time from other nodes.
									slotAdjustment = this.obtainNewSlots(slotAdjustment, maxSlots, getMaxConcurrency());
									if (logger.isDebugEnabled()) {
										logger.debug(BatchJobServlet.this.getServletName() 
												+ " MaximumConcurrency - obtainNewSlots slotAdjustment: "
												+ slotAdjustment);
									}
								}
								
								// If at this point the slotAdjustment is greater then maxSlots, then we will have to use maxSlots as the adjustment.
								if (slotAdjustment > maxSlots) {
									// The subscriber never gets more than maxSlots. For example,
									// with maxSlots 4, if updateCurrentSlotTS returns 2 and
									// obtainNewSlots raises that to 6, the node is given 4.
									slotAdjustment = maxSlots;
								}
								
								// If the slot adjustment is less then zero, this will need to be used to prevent execution.
								if (slotAdjustment < 0) {
									// A negative count becomes 0, so the subscriber is told to run
									// no workers rather than a negative number.
									slotAdjustment = 0;
								}
								
								// Now the node's concurrency has been identified.
								this.setNodeConcurrency(slotAdjustment);
								
								// Set the node's current adjusted concurrency.
								sub.setAdjustedWorkers(this.getNodeConcurrency());
								if (logger.isDebugEnabled()) {
									logger.debug(BatchJobServlet.this.getServletName()
											+ " MaximumConcurrency - set Dispatcher adjusted workers to: "
											+ slotAdjustment);
								}
								
							} finally {
								// Allow derived classes any final actions.
								this.postAdjustment();
							}
						} else {
							// Notify the user of the lack of a Subscriber.
							if (logger.isDebugEnabled()) {
								logger.debug(BatchJobServlet.this.getServletName()
										+ " MaximumConcurrency - no Dispatcher defined");
							}
						}
					}
					
					// Show the pass has finished.
					if (logger.isDebugEnabled()) {
						logger.debug(BatchJobServlet.this.getServletName() + " MaximumConcurrency - pass completed");
					}

					// Check to see if the Thread should stop.
					if (getShouldRun()) {

						// Wait the poll interval before the next pass.
						synchronized (this) {
							try {
								// waiting is only set while this monitor is held, so wakeUp()
								// notifies only while the loop is actually in wait. A wake-up sent
								// during a pass is dropped, and the next getShouldRun() check
								// picks up the new flag.
								waiting = true;
								// Object.wait(0) waits until notified, so a poll interval of 0
								// makes the loop run again only when wakeUp() is called. wait
								// releases this monitor, so the synchronized wakeUp() can get in
								// and notify.
								wait(getPollInterval());
								waiting = false;
							} catch (InterruptedException ie) {
								waiting = false;
								if (logger.isDebugEnabled()) {
									logger.debug(BatchJobServlet.this.getServletName() 
											+ " MaximumConcurrency - interrupted", ie);
								}

								// Force this Thread to end.
								setShouldRun(false);
							}
						}
					} else {

						// Get out of the loop and end this Thread.
						break;
					}

				} catch (Exception ex) {
					// Only Exception is caught, so an Error thrown during a pass ends the loop and
					// the thread.
					ex.printStackTrace();

					// Set the skipCycle flag.
					skipCycle = true;

					// Post the stack trace to the debug log.
					if (logger.isDebugEnabled()) {
						logger.debug(ex.getMessage(), ex);
					}
				}
			}

			// Show the threads have finished.
			if (logger.isDebugEnabled()) {
				logger.debug(BatchJobServlet.this.getServletName() + " MaximumConcurrency - exiting");
			}

			// The exit code is always 0, however the loop ended.
			return 0;
		}
		
		protected void preAdjustment() {
			// Do nothing.
		}
		
		/**
		 * <p>Allows classes that extend this class, in addition to performing this classes duties, to perform lifecycle duties core to the subclass.</p>
		 */
		protected void postAdjustment() {
			// Do nothing.
		}
		
		/**
		 * <p>Performs the duty of updating the current slots with a time that is current, if the slot time is older then this should be reset to the current time.</p>
		 * @param maxSlots
		 * @param maxConcurrency
		 * @return int
		 * @throws QueryException
		 */
		protected int updateCurrentSlotTS(int maxSlots, int maxConcurrency) throws QueryException {
			if (logger.isDebugEnabled()) {
				logger.debug(BatchJobServlet.this.getServletName() + " MaximumConcurrency - updating current slot timestamps");
			}
	    	String appName = BatchJobIdentity.buildName(BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName());
	    	// The application name combines context root, servlet name and the subscriber's
	    	// parameter name. The slot rows are looked up under it, so it must match across nodes.
	    	appName = BatchJobIdentity.buildName(appName, subscriber.getParameterName());
	    	return BatchJobManager.updateCurrentSlots(appName, subscriber.getAttributeName(), subscriber.getAttributeValue(), maxSlots, maxConcurrency);
		}
		
		/**
		 * <p>Performs the duty of retrieving new slots from the database, associated to inactive time periods/nodes.</p>
		 * @param slotAdjustment
		 * @param maxSlots
		 * @param maxConcurrency
		 * @return int
		 * @throws QueryException
		 */
		protected int obtainNewSlots(int slotAdjustment, int maxSlots, int maxConcurrency) throws QueryException {
			if (logger.isDebugEnabled()) {
				logger.debug(BatchJobServlet.this.getServletName() + " MaximumConcurrency - updating current slot timestamps");
			}
			
			// Get the oldest acceptable timestamp.
			long olderThenTime = System.currentTimeMillis() - this.getSlotEntryAge();
	    	String appName = BatchJobIdentity.buildName(BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName());
	    	appName = BatchJobIdentity.buildName(appName, subscriber.getParameterName());
	    	return BatchJobManager.getNewSlots(appName, subscriber.getAttributeName(), subscriber.getAttributeValue(), olderThenTime, slotAdjustment, maxSlots, maxConcurrency);
		}

	}
	
	/**
	 * <p>Session based node management for concurrency.</p>
	 *
	 */
	protected class SessionSpecificMaximumConcurrency extends MaximumConcurrency {
		
		/** The set of nodes that are specific to this container/server/node. */
		protected Set<DispatchingNode> newNodes;
		
		public SessionSpecificMaximumConcurrency(String taskName,
				int maxConcurrency, long pollInterval, long slotEntryAge,
				String hostName, MaxConcurrencySubscriber subscriber) {
			super(taskName, maxConcurrency, pollInterval, slotEntryAge, hostName,
					subscriber);
		}
		
		@Override
		protected void preAdjustment() {
			// Cleared first so that a dispatcher that is not session specific leaves newNodes
			// null, and postAdjustment then skips setActiveSlots.
			this.newNodes = null;
			try {
				// See if the Dispatcher is session specific.
				Dispatcher disp = BatchJobServlet.this.getDispatcherTask();
				if (disp instanceof SessionSpecificDispatcher) {
					// Create the set of new nodes, then look up the new slots.
					this.newNodes = new HashSet<DispatchingNode>();
					// Only the query's effect is used here; the returned count is ignored. The set
					// is created before the call, so if the query fails newNodes stays an empty,
					// non-null set.
					this.findNewSlots();
				} else {
					// Notify the user of this.
					if (logger.isDebugEnabled()) {
						logger.debug(BatchJobServlet.this.getServletName() + " preAdjustment() is skipping any work, the dispatcher is not session specific");
					}
				}
			} catch (QueryException qe) {
				// A failed lookup is only logged, and the pass continues with whatever newNodes
				// holds.
				logger.debug(qe.getMessage(), qe);
			}
		}
		
		@Override
		protected void postAdjustment() {
			
			try {
				// See if the Dispatcher is session specific.
				Dispatcher disp = BatchJobServlet.this.getDispatcherTask();
				if (disp instanceof SessionSpecificDispatcher) {
					SessionSpecificDispatcher ssd = (SessionSpecificDispatcher)disp;
					if (this.newNodes != null) {
						for (DispatchingNode node : this.newNodes) {
							if (logger.isDebugEnabled()) {
								if (node != null) {
									if (logger.isDebugEnabled()) {
										logger.debug(BatchJobServlet.this.getServletName() + " dispatching node name: " + node.getNodeName() + " sequence: " + node.getSequenceNumber());
									}
								}
							}
						}
						// Replaces the dispatcher's active slots with the nodes gathered this
						// pass, including when the set is empty.
						ssd.setActiveSlots(this.newNodes);
					}
				} else {
					// Notify the user of this.
					if (logger.isDebugEnabled()) {
						logger.debug(BatchJobServlet.this.getServletName() + " postAdjustment() is skipping any work, the dispatcher is not session specific");
					}
				}
			} finally {
				// Cleared in finally so the next pass never sees nodes from this one, even if
				// setActiveSlots throws.
				this.newNodes = null;
			}
		}
		
		@Override
		protected int updateCurrentSlotTS(int maxSlots, int maxConcurrency) throws QueryException {
			if (logger.isDebugEnabled()) {
				logger.debug(BatchJobServlet.this.getServletName() + " SessionSpecificMaximumConcurrency - updating current slot timestamps");
			}
	    	String appName = BatchJobIdentity.buildName(BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName());
	    	appName = BatchJobIdentity.buildName(appName, subscriber.getParameterName());
	    	// The node set built in preAdjustment is handed to the manager for this pass.
	    	int adjustment = BatchJobManager.updateSessionValuesCurrentSlots(appName, subscriber.getAttributeName(), subscriber.getAttributeValue(), maxSlots, this.newNodes);
	    	if (logger.isDebugEnabled()) {
	    		logger.debug(BatchJobServlet.this.getServletName() + " updateCurrentSlotTS adjusted count: " + adjustment);
	    		// newNodes is read here, so this debug line depends on preAdjustment having
	    		// created the set.
	    		logger.debug(BatchJobServlet.this.getServletName() + " updateCurrentSlotTS adjusted newNodes size: " + this.newNodes.size());
	    	}
	    	return adjustment;
		}
		
		@Override
		protected int obtainNewSlots(int slotAdjustment, int maxSlots, int maxConcurrency) throws QueryException {
			if (logger.isDebugEnabled()) {
				logger.debug(BatchJobServlet.this.getServletName() + " SessionSpecificMaximumConcurrency - updating current slot timestamps");
			}
			
			// Get the oldest acceptable timestamp.
			long olderThenTime = System.currentTimeMillis() - this.getSlotEntryAge();
	    	String appName = BatchJobIdentity.buildName(BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName());
	    	appName = BatchJobIdentity.buildName(appName, subscriber.getParameterName());
	    	int adjustment = BatchJobManager.getSessionValuesNewSlots(appName, subscriber.getAttributeName(), subscriber.getAttributeValue(), olderThenTime, slotAdjustment, maxSlots, this.newNodes);
	    	if (logger.isDebugEnabled()) {
	    		logger.debug(BatchJobServlet.this.getServletName() + " obtainNewSlots adjusted count: " + adjustment);
	    		logger.debug(BatchJobServlet.this.getServletName() + " obtainNewSlots adjusted newNodes size: " + this.newNodes.size());
	    	}
	    	return adjustment;
		}
		
		protected int findNewSlots() throws QueryException {
			if (logger.isDebugEnabled()) {
				logger.debug(BatchJobServlet.this.getServletName() + " SessionSpecificMaximumConcurrency - findNewSlots");
			}
	    	String appName = BatchJobIdentity.buildName(BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName());
	    	// Unlike the other queries, the parameter name is not folded into the application name
	    	// here and is passed separately.
	    	int adjustment = BatchJobManager.findNewSlots(appName, subscriber.getAttributeName(), subscriber.getParameterName());
	    	if (logger.isDebugEnabled()) {
	    		logger.debug(BatchJobServlet.this.getServletName() + " findNewSlots adjusted count: " + adjustment);
	    	}
	    	return adjustment;
		}
		
	}

	/**
	 * <p>
	 * Simply provides a bit of abstraction on the basic worker Thread
	 * implementation, and its current job that it runs.
	 * </p>
	 * 
	 */
	protected static class DispatcherPool extends ThreadPoolExecutor {

		public DispatcherPool(int corePoolSize, int maximumPoolSize,
				long keepAliveTime, TimeUnit unit,
				BlockingQueue<Runnable> workQueue, ThreadFactory factory) {
			super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
					factory);
		}

		@Override
		protected void beforeExecute(Thread thread, Runnable runnable) {

			// Let the base class handle it first.
			super.beforeExecute(thread, runnable);

			// Log the job that is starting.
			if (runnable instanceof BatchJobFuture) {
				BatchJobFuture future = (BatchJobFuture) runnable;
				BatchJobWorker worker = future.getWorker();
				BatchJobIdentity jobIdentity = worker.getJobIdentity();
				// The placeholder keeps the log line usable when a worker has no identity.
				String id = (jobIdentity == null ? "<missing id>"
						: jobIdentity.getId());
				if (BatchJobServlet.logger.isDebugEnabled()) {
					BatchJobServlet.logger.debug("++Dispatcher is starting: "
							+ id);
				}
			} else {
				if (BatchJobServlet.logger.isDebugEnabled()) {
					BatchJobServlet.logger.debug("++Dispatcher is starting: "
							+ runnable.getClass().getName());
				}
			}
		}

		@Override
		protected void afterExecute(Runnable runnable, Throwable th) {

			// Let the base class handle it first.
			super.afterExecute(runnable, th);

			// Log the job that is done.
			if (runnable instanceof BatchJobFuture) {
				BatchJobFuture future = (BatchJobFuture) runnable;
				BatchJobWorker worker = future.getWorker();
				BatchJobIdentity jobIdentity = worker.getJobIdentity();
				String id = (jobIdentity == null ? "<missing id>"
						: jobIdentity.getId());
				if (BatchJobServlet.logger.isDebugEnabled()) {
					// logCompletion does no level check of its own, so it is only called inside
					// this debug guard.
					BatchJobServlet.logCompletion(worker);
					BatchJobServlet.logger.debug("--Dispatcher is done: " + id);
				}
			} else {
				if (BatchJobServlet.logger.isDebugEnabled()) {
					BatchJobServlet.logger.debug("--Dispatcher is done: "
							+ runnable.getClass().getName());
				}
			}
		}
	}

	/*
	 * Helper method to log the Completion of the work.
	 */
	static void logCompletion(BatchJobWorker worker) {
		// A null worker logs nothing at all.
		if (worker != null) {
			BatchJobIdentity jobIdentity = worker.getJobIdentity();
			BatchJobCompletion completion = worker.getCompletion();
			if (jobIdentity != null && completion != null) {
				Exception e = completion.getException();
				if (e != null) {
					BatchJobServlet.logger
							.debug(jobIdentity.getServletName() + " "
									+ jobIdentity.getId()
									+ " finished with the following exception: ");
					BatchJobServlet.logger.debug(BatchJobManager
							.getStackTraceAsString(e));
				} else {
					BatchJobServlet.logger
							.debug(jobIdentity.getServletName() + " "
									+ jobIdentity.getId()
									+ " finished with the following exit code: "
									+ completion.getExitCode());
				}
			} else {
				// Reached when the identity or the completion is missing; placeholders stand in
				// for an absent identity.
				String servletName = (jobIdentity == null ? "<missing servlet>"
						: jobIdentity.getServletName());
				String id = (jobIdentity == null ? "<missing id>"
						: jobIdentity.getId());
				BatchJobServlet.logger.debug(servletName + " " + id
						+ " finished with no completion");
			}
		}
	}
}
