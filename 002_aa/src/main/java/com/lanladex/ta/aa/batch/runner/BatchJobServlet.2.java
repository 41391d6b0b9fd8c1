package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Each executor below takes this servlet as its ThreadFactory, so every pooled thread comes from
 * this class's newThread.
 */
public abstract class BatchJobServlet extends HttpServlet implements
		ThreadFactory {

	protected final static Logger logger = Logger
			.getLogger(BatchJobServlet.class);

	public abstract BatchJobWorker getWorker(HttpServletRequest request);

	/**
	 * Define several handlers.
	 */
	protected void configureHandlers() {
		addExtensionHandler(new PollRequestHandler(this));
		addExtensionHandler(new ParamRequestHandler());
		addExtensionHandler(new StartRequestHandler(this));
		addExtensionHandler(new StartImmediateRequestHandler(this));
		addExtensionHandler(new DeleteRequestHandler());
		addExtensionHandler(new EndRequestHandler());
		addExtensionHandler(new CancelRequestHandler(this));
		addExtensionHandler(new ListRequestHandler(this));
		addExtensionHandler(new ProcessLogRequestHandler());
	}

	/**
	 * Hook deciding whether tasks are dispatched; dispatches by default.
	 */
	protected boolean dispatchTasks() {
		return true;
	}

	/**
	 * Hook deciding whether new tasks are started; starts them by default.
	 */
	protected boolean startNewTasks(HttpServletRequest request,
			List<BatchJobCheckpointValue> checkpoints) {
		return true;
	}

	/**
	 * Hook for dispatching by node; returns the given nodes by default.
	 */
	protected Set<DispatchingNode> dispatchTasksByNode(
			Set<DispatchingNode> unmodifiableDispatchingNodes) {
		return unmodifiableDispatchingNodes;
	}

	/**
	 * Hook called when a batch job has finished.
	 */
	protected void batchJobFinished(BatchJobWorker worker,
			BatchJobCompletion completion) {
	}

	/**
	 * Hook called when a batch job dispatched to a node has finished.
	 */
	protected void batchJobFinishedByNode(BatchJobWorker worker,
			DispatchingNode dispatchingNode, BatchJobCompletion completion) {
	}

	/**
	 * Adds a batch member.
	 * 
	 * @param newMember
	 */
	protected void addMember(final BatchMember newMember) {
		members.add(newMember);
	}

	/**
	 * Maintain a list of batch members (polling sources).
	 */
	protected final Set<BatchMember> members = Collections
			.synchronizedSet(new LinkedHashSet<BatchMember>());

	/**
	 * Running work, keyed by job identity.
	 */
	protected final ConcurrentMap<BatchJobIdentity, BatchJobFuture> work = new ConcurrentHashMap<BatchJobIdentity, BatchJobFuture>();

	/**
	 * Returns an unmodifiable view of the list of batch members (polling
	 * sources).
	 * 
	 * @return An unmodifiable view of the list of batch members.
	 */
	protected Set<BatchMember> getMembers() {
		return Collections.unmodifiableSet(members);
	}

	/**
	 * Removes a batch member from the list.
	 * 
	 * @param aMember
	 *            Member to remove.
	 * @return <code>true</code> if the member was removed, <code>false</code>
	 *         otherwise.
	 */
	protected boolean removeMember(final BatchMember aMember) {
		return members.remove(aMember);
	}

	/**
	 * True if the task is currently enabled.
	 */
	protected boolean servletActive = false;

	protected void setServletActive(boolean servletActive) {
		this.servletActive = servletActive;
	}

	protected boolean isServletActive() {
		return this.servletActive;
	}

	protected String contextRoot;

	/**
	 * Returns the context root of this servlet.
	 */
	protected String getContextRoot() {
		return this.contextRoot;
	}

	/**
	 * Specifies the context root for this servlet
	 * 
	 * @param contextRoot
	 *            Cannot be null or blank.
	 */
	protected void setContextRoot(String contextRoot) {
		if (contextRoot == null) {
			throw new IllegalArgumentException("ContextRoot cannot be null");
		} else if ("".equals(contextRoot.trim())) {
			throw new IllegalArgumentException("Empty ContextRoot specified");
		}
		// The stored value is always trimmed and never blank.
		this.contextRoot = contextRoot.trim();
	}

	/**
	 * Gets this servlet's context root from the request object
	 * 
	 * @param request
	 *            The request to pull the context root from
	 * @return The context root as a string
	 * @throws IllegalArgumentException
	 *             If the request or the context root is null
	 */
	protected static String getContextRoot(HttpServletRequest request)
			throws IllegalArgumentException {
		String contextPath = null;

		if (request == null) {
			throw new IllegalArgumentException(
					"Unknown context path - null request");
		} else {
			contextPath = request.getContextPath();
			// A blank path is returned as is here, whereas setContextRoot rejects it.
			if (contextPath != null) {
				contextPath = contextPath.trim();
			} else {
				throw new IllegalArgumentException("Unknown context path");
			}
		}
		return contextPath;
	}

	/**
	 * Normal batch job pooled thread executor.
	 */
	protected ThreadPoolExecutor pool;

	protected ThreadPoolExecutor longPool;
	
	protected ThreadPoolExecutor getPool() {
		return pool;
	}

	/**
	 * Thread task for dispatching processes.
	 */
	protected Dispatcher dispatcherTask;

	protected Dispatcher getDispatcherTask() {
		return dispatcherTask;
	}

	protected void setDispatcherTask(Dispatcher dispatcherTask) {
		this.dispatcherTask = dispatcherTask;
	}

	/**
	 * Dispatching thread executor.
	 */
	protected final ThreadPoolExecutor dispatcherPool = new DispatcherPool(0, 2,
			60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), this);

	protected ThreadPoolExecutor getDispatcherPool() {
		return dispatcherPool;
	}

	/**
	 * Poller for jobs that might be abandoned.
	 */
	protected AbandonedJobsPoller abandonedJobsTask;

	protected AbandonedJobsPoller getAbandonJobsTask() {
		return abandonedJobsTask;
	}

	protected void setAbandonJobsTask(AbandonedJobsPoller abandonedJobsTask) {
		this.abandonedJobsTask = abandonedJobsTask;
	}

	/**
	 * Updates the last access time of pending or running jobs.
	 */
	protected LastAccessUpdater lastAccessUpdaterTask;

	protected LastAccessUpdater getLastAccessUpdaterTask() {
		return lastAccessUpdaterTask;
	}

	protected void setLastAccessUpdaterTask(
			LastAccessUpdater lastAccessUpdaterTask) {
		this.lastAccessUpdaterTask = lastAccessUpdaterTask;
	}

	/**
	 * Task to watch for long running tasks.
	 */
	protected DispatcherWatcher dispatcherWatcherTask;

	protected DispatcherWatcher getDispatcherWatcherTask() {
		return dispatcherWatcherTask;
	}

	protected void setDispatcherWatcherTask(
			DispatcherWatcher dispatcherWatcherTask) {
		this.dispatcherWatcherTask = dispatcherWatcherTask;
	}

	/**
	 * Worker for handling things that need to be done on startup
	 */
	protected StartupCleaner startupCleanerTask;

	protected StartupCleaner getStartupCleanerTask() {
		return startupCleanerTask;
	}

	protected void setStartupCleanerTask(StartupCleaner startupCleaner) {
		startupCleanerTask = startupCleaner;
	}

	/**
	 * Concurrency monitor for this task.
	 */
	protected MaximumConcurrency maximumConcurrencyTask;

	protected MaximumConcurrency getMaximumConcurrencyTask() {
		return this.maximumConcurrencyTask;
	}

	protected void setMaximumConcurrencyTask(
			MaximumConcurrency maximumConcurrencyTask) {
		this.maximumConcurrencyTask = maximumConcurrencyTask;
	}

	protected FutureTask<BatchJobCompletion> dispatcher;

	protected FutureTask<BatchJobCompletion> getDispatcher() {
		return this.dispatcher;
	}

	protected void setDispatcher(FutureTask<BatchJobCompletion> dispatcher) {
		this.dispatcher = dispatcher;
	}

	/**
	 * Static, so one value is shared by every instance of this servlet class within its class
	 * loader.
	 */
	protected static String hostname = null;

	public static String getHostname() {
		return hostname;
	}

	protected static void setHostname(String hostname) {
		BatchJobServlet.hostname = hostname;
	}

	protected boolean pausedDispatcher;

	boolean getPausedDispatcher() {
		return this.pausedDispatcher;
	}

	public void setPausedDispatcher(boolean pausedDispatcher) {
		this.pausedDispatcher = pausedDispatcher;
	}

	/**
	 * Thread pool executor we farm contacts with peers to because the activity
	 * is latent.
	 */
	protected final ThreadPoolExecutor pollerPool = new PollerPool(0, 6, 60L,
			TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), this);

	protected ThreadPoolExecutor getPollerPool() {
		return pollerPool;
	}

	protected ThreadPoolExecutor getLongPool() {
		return longPool;
	}

	protected class LongPollerPool extends PollerPool {

		protected LongPollerPool(int corePoolSize, int maximumPoolSize,
				long keepAliveTime, TimeUnit unit,
				BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
			super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
					workQueue, threadFactory);
		}

		/**
		 * Tracks a list of pending long running tasks. Uses a sync set as
		 * modifications may be occurring in multiple threads.
		 */
		protected Set<BatchJobEntry> tasks = Collections
				.synchronizedSet(new HashSet<BatchJobEntry>());

		/**
		 * Adds a long running task
		 * 
		 * @param task
		 * @throws IllegalArgumentException
		 */
		public void addPendingTask(BatchJobEntry task)
				throws IllegalArgumentException {
			// A null task is ignored without error. Only the new id is trimmed before the
			// comparison; stored entries keep their id as given.
			if (task != null) {
				String taskName = task.getId();
				if (taskName == null) {
					throw new IllegalArgumentException(
							"Long running task names cannot be null");
				}
				taskName = taskName.trim();
				if ("".equals(taskName)) {
					throw new IllegalArgumentException(
							"Long running task names cannot be blank");
				}
				// A synchronized set must be locked by hand while iterating. The duplicate check
				// and the add happen under one lock, so two threads cannot both insert the same
				// id.
				synchronized (tasks) {
					// Stop duplicate entries.
					for (BatchJobEntry entry : tasks) {
						if (entry != null && taskName.equals(entry.getId())) {
							throw new IllegalArgumentException(
									"Duplicate long running task names are not allowed "
											+ taskName);
						}
					}
					tasks.add(task);
				}
			}
		}

		@Override
		protected void processBefore(BatchJobWorker w) {
			if (w != null) {
				// The id is used untrimmed here, so it must match the stored id exactly.
				String taskName = w.getJobIdentity().getId();
				synchronized (tasks) {
					for (BatchJobEntry entry : tasks) {
						if (entry != null && taskName.equals(entry.getId())) {
							entry.setStatus(BatchStatus.RUNNING);
							break;
						}
					}
				}
			}
			super.processBefore(w);
		}

		@Override
		protected void processAfter(BatchJobWorker w) {
			if (w != null) {
				String taskName = w.getJobIdentity().getId();
				synchronized (tasks) {
					Iterator<BatchJobEntry> itr = tasks.iterator();
					while (itr.hasNext()) {
						BatchJobEntry entry = itr.next();
						if (entry != null && taskName.equals(entry.getId())) {
							entry.setStatus(BatchStatus.DONE);
							// The entry is dropped once the job ends. After that, containsTask is
							// false and getTaskStatus returns null, so DONE is visible only
							// through an entry reference already held.
							itr.remove();
							
							// This also clears the watcher's future for this task.
							BatchJobServlet.this.getDispatcherWatcherTask().removeFutureTask(taskName);
							
							break;
						}
					}
				}
			}
			super.processAfter(w);
		}

		/**
		 * Determines if the long running task is registered with the pool
		 * 
		 * @param taskName
		 * @return
		 * @throws IllegalArgumentException
		 */
		public boolean containsTask(String taskName)
				throws IllegalArgumentException {
			if (taskName == null) {
				throw new IllegalArgumentException(
						"Long running task names cannot be null");
			}
			taskName = taskName.trim();
			if ("".equals(taskName)) {
				throw new IllegalArgumentException(
						"Long running task names cannot be blank");
			}
			synchronized (tasks) {
				for (BatchJobEntry entry : tasks) {
					if (entry != null && taskName.equals(entry.getId())) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * Gets all of the tracked long running tasks.
		 * 
		 * @return
		 */
		public Collection<BatchJobEntry> getAllTasks() {
			// This is a live view, not a copy, so it reflects later additions and removals.
			return Collections.unmodifiableCollection(tasks);
		}

		/**
		 * Gets the status of an individual task.
		 * 
		 * @param taskName
		 * @return The status of the task, or null if the task is unrecognized.
		 */
		public BatchStatus getTaskStatus(String taskName)
				throws IllegalArgumentException {
			if (taskName == null) {
				throw new IllegalArgumentException(
						"Long running task names cannot be null");
			}
			taskName = taskName.trim();
			if ("".equals(taskName)) {
				throw new IllegalArgumentException(
						"Long running task names cannot be blank");
			}
			synchronized (tasks) {
				for (BatchJobEntry entry : tasks) {
					if (entry != null && taskName.equals(entry.getId())) {
						return entry.getStatus();
					}
				}
			}
			return null;
		}
	}

	protected void incrementLongPool() {
		// The first call creates the pool with room for one thread. With no core threads and a
		// SynchronousQueue, nothing is queued, so the pool's maximum must grow with every
		// registered task.
		if (longPool == null) {
			longPool = new LongPollerPool(0, 1, 60L, TimeUnit.SECONDS,
					new SynchronousQueue<Runnable>(), this);
		} else {
			// Each registration adds one slot. For example, two plain tasks and one
			// MaxConcurrencyWatchedTask give 1 + 1 + 2 = a maximum of 4 threads.
			int count = longPool.getMaximumPoolSize() + 1;
			longPool.setMaximumPoolSize(count);
		}
	}

	/**
	 * Adds a long running task
	 * 
	 * @param task
	 * @throws IllegalArgumentException
	 */
	protected void addLongRunningTask(WatchedTask task)
			throws IllegalArgumentException {
		// A null task is ignored without error.
		if (task != null) {
			String taskName = task.getName();
			if (taskName == null) {
				throw new IllegalArgumentException(
						"Long running task names cannot be null");
			}
			taskName = taskName.trim();
			if ("".equals(taskName)) {
				throw new IllegalArgumentException(
						"Long running task names cannot be blank");
			}
			BatchJobWorker w = task.getWorker();
			if (w == null) {
				throw new IllegalArgumentException(
						"Cannot register the long running task.  The worker instance for the task is null");
			} else if (w != null) {
				// Capacity is reserved before the task goes to the watcher. A
				// MaxConcurrencyWatchedTask reserves two threads instead of one. If there is no
				// watcher, the capacity still grows but the task is not watched.
				incrementLongPool();
				if (task instanceof MaxConcurrencyWatchedTask) {
					incrementLongPool();
				}
				DispatcherWatcher watcher = getDispatcherWatcherTask();
				if (watcher != null) {
					watcher.addWatchedTask(task);
				}
			}
		}
	}

	protected void startLongRunningTasks() {

	}

	/**
	 * Handle parsing of ints.
	 */
	protected int getConfigInitParameterAsInt(ServletConfig config,
			String parameter, int defaultValue) {
		int intValue = defaultValue;

		if (config != null) {
			String configValue = config.getInitParameter(parameter);
			if (configValue != null) {
				try {
					// A non-numeric value throws before assignment, so the default is kept and
					// logged. A value <= 0 throws IllegalArgumentException, which the catch below
					// does not handle, so it reaches the caller.
					intValue = Integer.parseInt(configValue);
					if (intValue <= 0) {
						throw new IllegalArgumentException("Parameter: "
								+ parameter + " cannot be <= 0");
					}
				} catch (final NumberFormatException nfe) {
					logger.error(parameter + " is not numeric: " + configValue
							+ ", using " + intValue, nfe);
				}
			}
		}
		return intValue;
	}

	/**
	 * Handle parsing of longs.
	 */
	protected long getConfigInitParameterAsLong(ServletConfig config,
			String parameter, long defaultValue) {
		long longValue = defaultValue;

		if (config != null) {
			String configValue = config.getInitParameter(parameter);
			if (configValue != null) {
				try {
					// Same rules as the int variant: a non-numeric value falls back to the
					// default, and a value <= 0 propagates as IllegalArgumentException.
					longValue = Long.parseLong(configValue);
					if (longValue <= 0L) {
						throw new IllegalArgumentException("Parameter: "
								+ parameter + " cannot be <= 0");
					}
				} catch (final NumberFormatException nfe) {
					logger.error(parameter + " is not numeric: " + configValue
							+ ", using " + longValue, nfe);
				}
			}
		}
		return longValue;
	}

	/**
	 * Handle parsing of shorts.
	 */
	protected short getConfigInitParameterAsShort(ServletConfig config,
			String parameter, short defaultValue) {
		short shortValue = defaultValue;

		if (config != null) {
			String configValue = config.getInitParameter(parameter);
			if (configValue != null) {
				try {
					// Same rules as the int variant: a non-numeric value or one out of short range
					// falls back to the default, and a value <= 0 propagates.
					shortValue = Short.parseShort(configValue);
					if (shortValue <= 0) {
						throw new IllegalArgumentException("Parameter: "
								+ parameter + " cannot be <= 0");
					}
				} catch (final NumberFormatException nfe) {
					logger.error(parameter + " is not numeric: " + configValue
							+ ", using " + shortValue, nfe);
				}
			}
		}
		return shortValue;
	}

	/**
	 * Handle parsing of strings.
	 */
	protected String getConfigInitParameterAsString(ServletConfig config,
			String parameter, String defaultValue) {
		String configValue = null;

		if (config != null) {
			configValue = config.getInitParameter(parameter);
		}
		// A blank value counts as absent, so the default is returned, and that default may itself
		// be null.
		if (configValue != null) {
			configValue = configValue.trim();
			if ("".equals(configValue)) {
				configValue = null;
			}
		}
		if (configValue == null) {
			configValue = defaultValue;
		}
		return configValue;

	}

	/**
	 * Handle parsing of booleans.
	 */
	protected boolean getConfigInitParameterAsBoolean(ServletConfig config,
			String parameter, boolean defaultValue) {
		boolean intValue = defaultValue;

		if (config != null) {
			String configValue = config.getInitParameter(parameter);
			if (configValue != null) {
				try {
					// Any value other than "true", ignoring case, gives false rather than the
					// default. The default applies only when the parameter is absent.
					intValue = Boolean.parseBoolean(configValue);
				} catch (final Exception e) {
					logger.error(parameter + " unable to parse to boolean: "
							+ configValue + ", using " + intValue, e);
				}
			}
		}
		return intValue;
	}

	/**
	 * Creates members.
	 */
	protected void createMembers(final String hostname) {
		// If this servlet is completely context path constrained to HTTPS/GET+POST the
		// members are strictly the HTTPS members (address+port)
		boolean constrained = BatchJobContraintsHelper.isServletContextHTTPSConstrained(getContextRoot(), getServletName(), new String[] { "GET", "POST" });
		if (logger.isDebugEnabled()) {
			logger.debug(getServletName() + " CONFIDENTIAL GET or POST test is: " + constrained);
		}
		// When HTTPS is required for GET and POST, only HTTPS ports become members. Otherwise HTTP
		// members are added first, then HTTPS members. The linked set keeps this order and drops
		// repeats.
		if (constrained) {
			int[] getPorts = BatchJobContraintsHelper.getValidHTTPSPortNumbers();
			if (logger.isDebugEnabled()) {
				logger.debug(getServletName() + " HTTPS ports are: " + Arrays.toString(getPorts));
			}
			for (int portNumber : getPorts) {
				addMember(new BatchMember(hostname, portNumber, true));
			}
		}
		else {
			int[] getPorts = BatchJobContraintsHelper.getValidHTTPPortNumbers();
			if (logger.isDebugEnabled()) {
				logger.debug(getServletName() + " HTTP ports are: " + Arrays.toString(getPorts));
			}
			for (int portNumber : getPorts) {
				addMember(new BatchMember(hostname, portNumber, false));
			}
			getPorts = BatchJobContraintsHelper.getValidHTTPSPortNumbers();
			if (logger.isDebugEnabled()) {
				logger.debug(getServletName() + " HTTPS ports are: " + Arrays.toString(getPorts));
			}
			for (int portNumber : getPorts) {
				addMember(new BatchMember(hostname, portNumber, true));
			}
		}
	}

	protected BatchJobPollResponse heartbeat(final BatchMember pollLocation,
			final BatchJobIdentity jobIdentity) throws QueryException {
		BatchJobPollResponse answer = BatchJobPollResponse.FAILED;
		if (pollLocation != null) {
			// A poll from one of this servlet's own members is answered locally from the work map,
			// and is SUCCESS only while the job is running here. Any other location is asked as a
			// peer.
			if (getMembers().contains(pollLocation)) {
				return (work.get(jobIdentity) == null ? BatchJobPollResponse.FAILED
						: BatchJobPollResponse.SUCCESS);
			}
			// Not from a peer member
			answer = communicateHeartbeat(jobIdentity, pollLocation);
		}
		// A null location, or a null answer from the peer, is reported as FAILED.
		return (answer != null ? answer : BatchJobPollResponse.FAILED);
	}

}
