package com.lanladex.ta.aa.batch.runner;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * Base servlet for batch runners. It holds the in-memory map of running jobs and the map of
 * pending actions, and it supplies the background workers that clean up entries and keep the
 * dispatcher alive.
 */
public abstract class BatchJobServlet extends HttpServlet implements
		ThreadFactory 
{
	/************************************************************************************
	 * Variables
	 ************************************************************************************/
	protected String dispatcherName;
	
	protected static final Logger logger = Logger.getLogger(BatchJobServlet.class);
	
	protected static String hostname = null;

	/**
	 * Running jobs by identity. findDoneWorkEntries reads it from the poller thread, so it has to
	 * stay a concurrent map.
	 */
	protected final ConcurrentMap<BatchJobIdentity, BatchJobFuture> work = new ConcurrentHashMap<BatchJobIdentity, BatchJobFuture>();

	/**
	 * At most one pending action per identity. findDoneWorkEntries checks this map before it posts
	 * a new action.
	 */
	protected final ConcurrentMap<BatchJobIdentity, PendingDetails> pending = new ConcurrentHashMap<BatchJobIdentity, PendingDetails>();

	protected FutureTask<BatchJobCompletion> dispatcher = null;
	
	/************************************************************************************
	 * Inner Classes
	 ************************************************************************************/
	protected class AbandonedJobsPoller extends BatchJobWorker 
	{
		/**
		 * Reverts JOB entries that are reported as having no WORK entry. An entry is acted on only
		 * when it is reported on two passes in a row. secondTryList carries the first sightings
		 * between passes, so the caller must pass the same list instance every time.
		 */
		private void fixAbandonedJobsWithNoWorkEntry(
				List<BatchJobIdentity> secondTryList) throws QueryException 
		{
			if(logger.isDebugEnabled())
			{
				logger.debug(getServletName() + " AbandonedJobsPoller - looking for abandoned JOB in RUNNING status");
			}

			String applicationName = BatchJobIdentity.buildName(getContextRoot(), getServletName());
			Map<BatchJobIdentity,BatchJobWorker> entriesFound = BatchJobManager.getAllJobEntriesWithoutWorkEntries(applicationName);
			
			// Nothing was reported this pass, so no earlier sighting can still be confirmed.
			if(entriesFound.size() == 0)
			{
				secondTryList.clear();
			}
			else
			{
				// Drop earlier sightings that were not reported again. If one of them shows up
				// later, it counts as a new first sighting.
				Iterator<BatchJobIdentity> itr = secondTryList.iterator();
				while(itr.hasNext())
				{
					BatchJobIdentity secondTryEntry = itr.next();
					if(!entriesFound.containsKey(secondTryEntry))
					{
						itr.remove();
					}
				}
			}

			if(entriesFound.size() > 0)
			{
				if(logger.isDebugEnabled())
				{
					logger.debug(getServletName() + " AbandonedJobsPoller - JOB entries remaining to be updated: " + entriesFound.size());
				}

				List<BatchJobIdentity> removalEntries = new ArrayList<BatchJobIdentity>();
				
				for(Map.Entry<BatchJobIdentity, BatchJobWorker> entry : entriesFound.entrySet())
				{
					BatchJobIdentity jobIdentity = entry.getKey();
					// A first sighting is only remembered. A second sighting is queued for action
					// and forgotten, so a third report starts over. For example, an entry reported
					// on passes 1 to 4 is acted on at passes 2 and 4.
					if(!secondTryList.contains(jobIdentity))
					{
						secondTryList.add(jobIdentity);
					}
					else
					{
						removalEntries.add(jobIdentity);
						secondTryList.remove(jobIdentity);
					}
				}
				
				for(BatchJobIdentity jobIdentity : removalEntries)
				{
					BatchJobWorker worker = entriesFound.get(jobIdentity);
					if(worker != null)
					{
						if(logger.isDebugEnabled())
						{
							logger.debug(getServletName() + " AbandonedJobsPoller - is fixing some adandoned JOB entry(s) now");
						}
						
						// A failed revert is only logged, so the remaining confirmed workers are
						// still reverted on this pass.
						try
						{
							worker.resetForRevert();
							BatchJobManager.revertWork(worker);								
							if(logger.isDebugEnabled())
							{
								logger.debug(getServletName() + " AbandonedJobsPoller - Removed JOB With No Work Entry job: " + jobIdentity.getId());
							}
						}
						catch(QueryException qe)
						{
							logger.warn(qe.getMessage(), qe);
						}
					}
				}
			}
		}

		/**
		 * Deletes WORK entries that have no JOB entry. It uses the same two-pass confirmation as
		 * fixAbandonedJobsWithNoWorkEntry, and each confirmed identity is deleted with its own
		 * call.
		 */
		private void fixAbandonedWorkEntryWithNoJob(
				List<BatchJobIdentity> secondTryList) throws QueryException 
		{
			if(logger.isDebugEnabled())
			{
				logger.debug(getServletName() + " AbandonedJobsPoller - looking for abandoned WORK entries with no JOBs");
			}

			String applicationName = BatchJobIdentity.buildName(getContextRoot(), getServletName());
			List<BatchJobIdentity> entriesFound = BatchJobManager.getAllWorkEntriesWithoutJobEntries(applicationName);
			
			if(entriesFound.size() == 0)
			{
				secondTryList.clear();
			}
			else
			{
				Iterator<BatchJobIdentity> itr = secondTryList.iterator();
				while(itr.hasNext())
				{
					BatchJobIdentity secondTryEntry = itr.next();
					if(!entriesFound.contains(secondTryEntry))
					{
						itr.remove();
					}
				}
			}

			if(entriesFound.size() > 0)
			{
				if(logger.isDebugEnabled())
				{
					logger.debug(getServletName() + " AbandonedJobsPoller - WORK entries remaining to be deleted: " + entriesFound.size());
				}

				List<BatchJobIdentity> removalEntries = new ArrayList<BatchJobIdentity>();
				
				for(BatchJobIdentity jobIdentity : entriesFound)
				{
					if(!secondTryList.contains(jobIdentity))
					{
						secondTryList.add(jobIdentity);
					}
					else
					{
						removalEntries.add(jobIdentity);
						secondTryList.remove(jobIdentity);
					}
				}
				
				for(BatchJobIdentity jobIdentity : removalEntries)
				{
					if(logger.isDebugEnabled())
					{
						logger.debug(getServletName() + " AbandonedJobsPoller - is removing an adandoned WORK entry now");
					}

					int deleteCount = BatchJobManager.deleteWorkEntry(jobIdentity);

					if(logger.isDebugEnabled())
					{
						logger.debug(getServletName() + " AbandonedJobsPoller - Removed " + deleteCount + " abandoned WORK entries.");
					}
				}
			}
		}

		/**
		 * Deletes DONE child JOB entries whose parent JOB entry is gone. It uses two-pass
		 * confirmation, and all confirmed entries are removed in one batch call.
		 */
		private void fixAbandonedChildEntriesWithNoParent(
				List<BatchJobIdentity> secondTryList) throws QueryException 
		{
			if(logger.isDebugEnabled())
			{
				logger.debug(getServletName() + " AbandonedJobsPoller - looking for Child JOB entries in DONE" +
						" with NO corresponding parent JOB entry");
			}

			String applicationName = BatchJobIdentity.buildName(getContextRoot(), getServletName());
			List<BatchJobIdentity> entriesFound = BatchJobManager.getAllChildEntriesWithNoParentEntries(applicationName);
			
			if(entriesFound.size() == 0)
			{
				secondTryList.clear();
			}
			else
			{
				Iterator<BatchJobIdentity> itr = secondTryList.iterator();
				while(itr.hasNext())
				{
					BatchJobIdentity secondTryEntry = itr.next();
					if(!entriesFound.contains(secondTryEntry))
					{
						itr.remove();
					}
				}
			}

			if(entriesFound.size() > 0)
			{
				if(logger.isDebugEnabled())
				{
					logger.debug(getServletName() + " AbandonedJobsPoller - child JOB entries remaining to be deleted: " + entriesFound.size());
				}

				List<BatchJobIdentity> removalEntries = new ArrayList<BatchJobIdentity>();
				
				for(BatchJobIdentity jobIdentity : entriesFound)
				{
					if(!secondTryList.contains(jobIdentity))
					{
						secondTryList.add(jobIdentity);
					}
					else
					{
						removalEntries.add(jobIdentity);
						secondTryList.remove(jobIdentity);
					}
				}
				
				if(removalEntries.size() > 0)
				{
					if(logger.isDebugEnabled())
					{
						logger.debug(getServletName() + " AbandonedJobsPoller - is removing the adandoned child JOB entr(ies) now");
					}

					int deleteCount = BatchJobManager.removeJobEntries(removalEntries); 
					
					if(logger.isDebugEnabled())
					{
						logger.debug(getServletName() + " AbandonedJobsPoller - Removed " + deleteCount + " abandoned child JOB entries.");
					}
				}
			}
		}

		/**
		 * Removes DONE JOB entries older than getFinishedJobAge() milliseconds. There is no
		 * two-pass confirmation here.
		 */
		private void findOldFinishedJobs() throws QueryException 
		{
			if(logger.isDebugEnabled())
			{
				logger.debug(getServletName() + " AbandonedJobsPoller - looking for JOB entries that are DONE are are really old");
			}

			String applicationName = BatchJobIdentity.buildName(getContextRoot(), getServletName());
			// This is a cutoff time in epoch milliseconds, not a duration. With now at 1,000,000
			// and an age of 600,000, the cutoff is 400,000.
			long age = System.currentTimeMillis() - getFinishedJobAge();
			
			List<BatchJobEntry> entriesFound = BatchJobManager.getNamedAgedJobs(BatchStatus.DONE, 
					applicationName, age, 1,
					2,
					16);

			if(entriesFound.size() > 0)
			{
				if(logger.isDebugEnabled())
				{
					logger.debug(getServletName() + " AbandonedJobsPoller - old JOB entries remaining to be deleted: " + entriesFound.size());
				}

				int deleteCount = BatchJobManager.removeJobEntries(entriesFound); 
				
				if(logger.isDebugEnabled())
				{
					logger.debug(getServletName() + " AbandonedJobsPoller - Removed " + deleteCount + " really old JOB entries.");
				}
			}
		}

		/**
		 * Removes process log rows for this application that are older than getProcessLogAge()
		 * milliseconds before now.
		 */
		private void findOldProcessLogEntries() throws QueryException 
		{
			if(logger.isDebugEnabled())
			{
				logger.debug(getServletName() + " AbandonedJobsPoller - looking for Process Log entries that are really old");
			}

			String applicationName = BatchJobIdentity.buildName(getContextRoot(), getServletName());
			Timestamp deleteOlderThan = new Timestamp(System.currentTimeMillis() - getProcessLogAge());
			
			if(logger.isDebugEnabled())
			{
				logger.debug(getServletName() + " AbandonedJobsPoller - Looking for records older than: " + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(deleteOlderThan));
			}

			int deleteCount = BatchJobManager.removeProcessLogEntries(applicationName, deleteOlderThan);
				
			if(logger.isDebugEnabled())
			{
				logger.debug(getServletName() + " AbandonedJobsPoller - Removed " + deleteCount + " really old Log entries.");
			}
		}

		/**
		 * Does nothing when no dispatcher task exists.
		 */
		private void cleanDispatcherCanceledJobs()
		{
			Dispatcher dispatcher = getDispatcherTask();
			if(dispatcher != null)
			{
				long clearTime = System.currentTimeMillis();
				// The work entry age is scaled by the cancel factor. An age of 60,000 ms with a
				// factor of 3 gives a cutoff 180,000 ms before now.
				clearTime -= (getWorkEntryAge() * getCanelWorkEntryAgeFactor());
				dispatcher.clearNoStarts(clearTime);
			}
		}

		/**
		 * Finds jobs in the work map whose worker finished at least 30 seconds ago. After two-pass
		 * confirmation, each one is posted as a pending action so it gets removed. Only the
		 * in-memory map is read here.
		 */
		private void findDoneWorkEntries(List<BatchJobIdentity> secondTryList) 
		{
			if(logger.isDebugEnabled())
			{
				logger.debug(getServletName() + " AbandonedJobsPoller - looking for work entries that are DONE");
			}

			long currentTime = System.currentTimeMillis();

			// A set, so each identity is counted once per pass.
			Set<BatchJobIdentity> entriesFound = new HashSet<BatchJobIdentity>();

			for(Map.Entry<BatchJobIdentity, BatchJobFuture> entry : work.entrySet())
			{
				if(entry != null)
				{
					BatchJobFuture future = entry.getValue();
					if(future != null)
					{
						BatchJobWorker worker = future.getWorker();
						if(worker != null && worker.isDone())
						{
							long doneTime = worker.getDoneTime();
							
							// A doneTime of 0 or less is never picked. A job done at 100,000 ms
							// becomes eligible at 130,000 ms.
							if((doneTime > 0L) && 
							   (doneTime + (30L * 1000L)) <= currentTime)
							{
								BatchJobIdentity jobId = entry.getKey();
								entriesFound.add(jobId);
							}
						}
					}
				}
			}

			if(entriesFound.size() == 0)
			{
				secondTryList.clear();
			}
			else
			{
				Iterator<BatchJobIdentity> itr = secondTryList.iterator();
				while(itr.hasNext())
				{
					BatchJobIdentity secondTryEntry = itr.next();
					if(!entriesFound.contains(secondTryEntry))
					{
						itr.remove();
					}
				}
			}

			if(entriesFound.size() > 0)
			{
				if(logger.isDebugEnabled())
				{
					logger.debug(getServletName() + " AbandonedJobsPoller - work entries that are DONE: " + entriesFound.size());
				}

				List<BatchJobIdentity> removalEntries = new ArrayList<BatchJobIdentity>();
				
				for(BatchJobIdentity jobIdentity : entriesFound)
				{
					if(!secondTryList.contains(jobIdentity))
					{
						secondTryList.add(jobIdentity);
					}
					else
					{
						removalEntries.add(jobIdentity);
						secondTryList.remove(jobIdentity);
					}
				}
				
				if(removalEntries.size() > 0)
				{
					if(logger.isDebugEnabled())
					{
						logger.debug(getServletName() + " AbandonedJobsPoller - posting pending job to remove stuck work");
					}

					for(BatchJobIdentity jobIdentity : removalEntries)
					{
						if(jobIdentity != null)
						{
							// A DONE job still in the work map is posted as pending
							// so that it gets removed

							BatchJobFuture future = work.get(jobIdentity);
							if(future != null)
							{
								// An identity that already has a pending action is skipped, so
								// repeated confirmations never post it twice.
								if(!pending.containsKey(jobIdentity))
								{
									PendingDetails details = new PendingDetails(
											PendingAction.INIT, future, null);

									addToPendingTasks(details, getServletName(), 
											new QueryException("Job in the 'work' list is DONE and needs " +
											"to be removed from the database"));
									if(logger.isDebugEnabled())
									{
										logger.debug(getServletName() + " AbandonedJobsPoller - posted: " + jobIdentity.getId());
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Restarts the dispatcher when it has stopped. It also cancels or restarts long-running
	 * watched tasks according to their MaximumConcurrency slots. It checks once per poll interval,
	 * or sooner when woken.
	 */
	protected class DispatcherWatcher extends BatchJobWorker
	{
		protected boolean shouldRun;
		protected boolean waiting;
		protected int maxWorkers;
		protected volatile long pollInterval;
		protected String hostName;
		protected List<WatchedTask> tasks; 
		protected Map<WatchedTask, MaximumConcurrency> cons; 
		protected Map<WatchedTask, BatchJobFuture> futures;
		
		public DispatcherWatcher(int maxWorkers, long pollInterval, String hostName)
		{
			this.shouldRun = true;
			this.waiting = false;
			// A valid starting value. setMaxWorkers below throws IllegalArgumentException for
			// values <= 0, so construction fails on bad input.
			this.maxWorkers = 1;
			this.tasks = Collections.synchronizedList(new ArrayList<WatchedTask>(1)); 
			this.cons = Collections.synchronizedMap(new HashMap<WatchedTask, MaximumConcurrency>()); 
			this.futures = Collections.synchronizedMap(new HashMap<WatchedTask, BatchJobFuture>());

			setMaxWorkers(maxWorkers);
			setPollInterval(pollInterval);
			setHostName(hostName);
			reset();

			BatchJobIdentity jobIdentity = new BatchJobIdentity("DispatcherWatcher", 
					getContextRoot(), getServletName(), 80, false);
			setJobIdentity(jobIdentity);

			setStartTime(System.currentTimeMillis());
		}
		
		/**
		 * A null task is ignored. A MaxConcurrencyWatchedTask also gets its MaximumConcurrency
		 * started on the long pool right away. The task itself is started later by
		 * monitorLongRunningTasks.
		 */
		public void addWatchedTask(WatchedTask task)
		{
			if (task != null) 
			{
				this.tasks.add(task);
				
				if(task instanceof MaxConcurrencyWatchedTask)
				{
					MaxConcurrencyWatchedTask maxConTask = (MaxConcurrencyWatchedTask)task;
					String name = "MaximumConcurrency." + task.getName();
					MaximumConcurrency mc = new MaximumConcurrency(name, maxConTask.getMaxConcurrency(), 
							maxConTask.getPollInterval(), maxConTask.getSlotEntryAge(), 
							maxConTask.getHostName(), maxConTask);
					cons.put(task, mc);
					getLongPool().execute(new BatchJobFuture(mc));
				}
			}

		}

		/**
		 * The futures map is not touched here; removeFutureTask clears it by name.
		 */
		public boolean removeWatchedTask(WatchedTask task)
		{
        	if ((task != null) && this.tasks.remove(task)) 
        	{
        		this.cons.remove(task);
        		return true;
        	}

        	return false;
		}
		
		public List<WatchedTask> getWatchedTasks() 
		{
			return Collections.unmodifiableList(tasks);
		}

		/**
		 * Only the first task with a matching name is removed, and null keys are skipped. The lock
		 * on futures is required because iterating the views of a synchronizedMap is not guarded
		 * by the map itself.
		 */
		void removeFutureTask(String taskname)
		{
			// Take the task with this name off the futures map

			synchronized (futures)
			{
				Iterator<WatchedTask> itr = futures.keySet().iterator();
				while(itr.hasNext())
				{
					WatchedTask task = itr.next();
					if(task != null)
					{
						if(task.getName().equals(taskname))
						{
							itr.remove();
							break;
						}
					}
				}
			}
		}

		public String getHostName()
		{
			return hostName;
		}
		
		public void setHostName(String hostName)
		{
			this.hostName = hostName;
		}
		
		protected void setMaxWorkers(int maxWorkers)
		{
			if(maxWorkers <= 0)
			{
				throw new IllegalArgumentException("Number of workers cannot be <= 0");
			}
			
			this.maxWorkers = maxWorkers;
		}
		
		public int getMaxWorkers()
		{
			return maxWorkers;
		}

		protected synchronized void setPollInterval(long pollInterval)
		{
			// Zero is allowed. wait(0) in executeWork then blocks until wakeUp is called, instead
			// of timing out.
			if(pollInterval < 0L)
			{
				throw new IllegalArgumentException("Poll Interval cannot be < 0");
			}

			this.pollInterval = pollInterval;
		}
		
		public synchronized long getPollInterval()
		{
			return pollInterval;
		}
		
		public boolean getShouldRun()
		{
			return shouldRun;
		}
		
		/**
		 * The wake-up makes a stop take effect now, rather than after the current wait.
		 */
		public void setShouldRun(boolean shouldRun)
		{
			this.shouldRun = shouldRun;
			
			wakeUp();
		}

		/**
		 * Notifies only while the loop is parked in wait. The waiting flag is read and written
		 * under this same lock.
		 */
		public synchronized void wakeUp()
		{
			if(waiting) notify();
		}
		
		/**
		 * Loops until the worker is done, told to stop, or the servlet goes inactive. It always
		 * returns 0.
		 */
		@Override
		public int executeWork() throws Exception 
		{
			logger.debug(getServletName() + " P: in DispatcherWatcher executeWork()");
			// The first pass only waits, so the first checks run one poll interval after start.
			// After an exception, the next pass is skipped in the same way.
			boolean skipCycle = true;
			
			while (!isDone() && getShouldRun() && isServletActive()) 
			{
				try 
				{
					if(skipCycle)
					{
						skipCycle = false;
					}
					else
					{
						monitorDispatcher();
						monitorLongRunningTasks();
	
						if (logger.isDebugEnabled()) 
						{
							logger.debug(getServletName() + " DispatcherWatcher - pass complete");
						}
					}

					if (getShouldRun()) 
					{
						synchronized (this) 
						{
							try 
							{
								// This defines how often the dispatcher and
								// the long running tasks are checked
	
								waiting = true;
								// Returns early on wakeUp, and the loop condition then re-checks
								// shouldRun.
								wait(getPollInterval());
								waiting = false;
							} 
							catch (InterruptedException ie) 
							{
								waiting = false;
	
								if (logger.isDebugEnabled()) 
								{
									logger.debug(getServletName() + " DispatcherWatcher - interrupted", ie);
								}
	
								// An interrupt ends the loop for good. setShouldRun re-enters this
								// monitor, which Java allows because the lock is already held.
								setShouldRun(false);
							}
						}
					}
				} 
				catch (Exception ex) 
				{
					// Any failure in a pass is swallowed so the watcher keeps running.
					ex.printStackTrace();
					skipCycle = true;
					
					if (logger.isDebugEnabled()) 
					{
						logger.debug(ex.getMessage(), ex);
					}
				}
			}

			if (logger.isDebugEnabled()) 
			{
				logger.debug(getServletName() + " DispatcherWatcher - exiting");
			}

			return 0;
		}

		/**
		 * Restarts only when the dispatcher pool has no active threads and the dispatcher task is
		 * absent or done. A running dispatcher is left alone.
		 */
		protected void monitorDispatcher() 
		{
			// If the dispatcher pool has no active workers, then the task must have stopped

			if (getDispatcherPool().getActiveCount() == 0) 
			{
				Dispatcher dispatcher = getDispatcherTask();

				if ((dispatcher == null) || 
					 ((dispatcher != null) && dispatcher.isDone())) 
				{
					if (logger.isDebugEnabled()) 
					{
						logger.debug(getServletName() + " DispatcherWatcher - Dispatcher has stopped, restarting now");
					}

					// Builds a new dispatcher from this watcher's current settings before
					// submitting it.
					configureDispatcher(dispatcherName, getHostName(),
										getMaxWorkers(), getPollInterval());

					getDispatcherPool().execute(getDispatcher());
				}
			}
			else
			{
				if(logger.isDebugEnabled())
				{
					logger.debug(getServletName() + " DispatcherWatcher - The Dispatcher is running, no action");
				}
			}
		}

		/**
		 * First cancels running tasks whose MaximumConcurrency reports no node slots. Then it
		 * restarts tasks missing from the long pool, but only while the pool has free threads.
		 */
		protected void monitorLongRunningTasks()
		{
			// If there are no slots, stop the long running task.

			for (Map.Entry<WatchedTask, MaximumConcurrency> entry : cons.entrySet()) 
			{
				if(entry != null)
				{
					WatchedTask t = entry.getKey();
					MaximumConcurrency m = entry.getValue();
					if((m != null) && (m.getNodeConcurrency() <= 0) && (t != null))
					{
						BatchJobFuture f = futures.get(t);
						if((f != null) && (!f.isCancelled()) && (!f.isDone()))
						{
							// cancel(true) interrupts the running thread. It returns false if the
							// run had already finished.
							boolean stopped = f.cancel(true);
							if (logger.isDebugEnabled()) 
							{
								logger.debug(getServletName() + " DispatcherWatcher - lost slot - stopping long running task: " + 
										t.getName() + ", stopped: " + stopped);
							}
						}
					}
				}
			}

			// Restart any tasks that are not running in the long pool,
			// but don't restart if there are no slots available.

			List<WatchedTask> tasks = getWatchedTasks();

			if((tasks != null) && (tasks.size() > 0))
			{
				LongPollerPool lp = (LongPollerPool)getLongPool();
				
				if(lp != null)
				{
					// When every long pool thread is busy, no restart is tried on this pass.
					if(lp.getActiveCount() < lp.getMaximumPoolSize())
					{
						for(WatchedTask task : tasks)
						{
							if(task != null)
							{
								String taskName = task.getName();
								
								try
								{
									if(!lp.containsTask(taskName))
									{
										boolean startup = true;
			
										MaximumConcurrency mc = cons.get(task);
										// Tasks without a MaximumConcurrency entry are always
										// eligible for restart.
										if((mc != null) && (mc.getNodeConcurrency() <= 0))
										{
											startup = false;
										}
										
										if(startup)
										{
											BatchJobWorker w = task.getWorker();
											if(w != null)
											{
												if(logger.isDebugEnabled())
												{
													logger.debug(getServletName() + " DispatcherWatcher - long running task has stopped, restarting: " + taskName);
												}
												
												// Reset for a new start
												
												w.reset();
												// The identity is named after the task, which is the
												// same name containsTask is checked with.
												BatchJobIdentity jobIdentity = new BatchJobIdentity(taskName,
														getContextRoot(), getServletName(), 80, false);
												w.setJobIdentity(jobIdentity);
												w.setStartTime(System.currentTimeMillis());
						
												// add to pending queue
						
												BatchJobEntry entry = new BatchJobEntry(jobIdentity);
												long time = w.getStartTime();
												entry.setCreationTimestamp(new Timestamp(time));
												// The priority is the start time in milliseconds, so
												// an earlier restart gets a lower value.
												entry.setPriority(time);
												entry.setStatus(BatchStatus.WAIT);
												entry.setWorker(w);
												entry.setParentIdentity(null);
												entry.setMaxRetries((short)0);
												entry.setHostName(BatchJobServlet.hostname);
												lp.addPendingTask(entry);
												
												// start a new one
												BatchJobFuture future = new BatchJobFuture(w);
							
												// Recorded so that a lost slot on a later pass can
												// cancel this run.
												futures.put(task, future);
												getLongPool().execute(future);
											}
											else
											{
												if(logger.isDebugEnabled())
												{
													logger.debug(getServletName() + " DispatcherWatcher - max concurrency says to NOT start this long running task: " + taskName);
												}
											}
										}
									}
								}
								catch(IllegalArgumentException iae)
								{
									if(logger.isDebugEnabled())
									{
										logger.debug(getServletName() + " DispatcherWatcher - failed to restart long running task: " + taskName, iae);
									}
								}
							}
						}
					}
				}
			}
			else
			{
				if(logger.isDebugEnabled())
				{
					logger.debug(getServletName() + " DispatcherWatcher - All long running tasks are healthy");
				}
			}
		}
	}
}
