package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * Base servlet for batch jobs. It holds the queue of pending DB actions keyed by job identity and
 * the background workers that keep WORK entries in step.
 */
public abstract class BatchJobServlet extends HttpServlet implements ThreadFactory {
    
    /**
     * This is passed as the retry limit to BatchJobManager.removeWorkerEntries.
     */
    protected short defaultMaxRetries = 2;

    protected static final Logger logger = Logger.getLogger(BatchJobServlet.class);

    protected final ConcurrentMap<BatchJobIdentity, PendingDetails> pending = new ConcurrentHashMap<BatchJobIdentity, PendingDetails>();
    
    protected AtomicLong pendingProcessedCount = new AtomicLong(0);
    
    /**
     * Once the pending queue grows past this size, replayPendingDetails pauses the dispatcher.
     */
    int maxPendingQueueSize = 750;
    
    int pendingRetries = 500;
    
    /**
     * Appends a task element for the dispatcher. It is self-closed when there is nothing nested,
     * otherwise opened with " >" and closed after its child elements. A null dispatcher appends
     * nothing.
     */
    protected void displayDispatcherBackgroundTask(StringBuilder buf, Dispatcher dispatcher) {
        if (dispatcher != null) {
            try {
                buf.append("    <task name=\"").append(dispatcher.getJobIdentity().getId()).append('"')
                   .append(" classname=\"").append(dispatcher.getClass().getName()).append("\"")
                   .append(" startedAt=\"").append(dispatcher.getStartTime()).append("\"");
     
                if (dispatcher.isDone()) {
                    buf.append(" endedAt=\"").append(dispatcher.getDoneTime()).append("\"");
                    buf.append(" running=\"false\"")
                       .append(" exitCode=\"").append(dispatcher.getCompletion().getExitCode()).append("\"");
                    Exception ex = dispatcher.getCompletion().getException();
                    if (ex != null) {
                        buf.append(" >\n");
                        buf.append("      <exception>\n");
                        // The stack trace goes inside CDATA so that characters like < and & in
                        // messages need no escaping.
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
                        buf.append(" />\n");
                    }
                }
                else {
                    buf.append(" running=\"true\"");
                    buf.append(" paused=\"").append(getPausedDispatcher()).append("\"");
                    buf.append(" pendingMaxQueueSize=\"" + maxPendingQueueSize + "\"");
                    buf.append(" pendingMaxRetries=\"" + pendingRetries + "\"");
                    buf.append(" pendingProcessedCount=\"" + pendingProcessedCount.get() + "\"");
                    // The map may change while it is iterated here. The number of pending elements
                    // written can therefore differ from pendingCount, and the element is still
                    // opened and closed if the map emptied meanwhile.
                    int size = pending.size();
                    buf.append(" pendingCount=\"").append(size).append("\"");
                    if (size > 0) {
                        buf.append(" >\n");
                        for (Map.Entry<BatchJobIdentity, PendingDetails> entry : pending.entrySet()) {
                            if (entry != null) {
                                BatchJobIdentity jobIdentity = entry.getKey();
                                PendingDetails details = entry.getValue();
                                if ((jobIdentity != null) && (details != null)) {
                                    buf.append("    <pending ");
                                    buf.append(" id=\"").append(jobIdentity.getId()).append("\"")
                                       .append(" contextRoot=\"").append(jobIdentity.getContextRoot()).append("\"")
                                       .append(" servletName=\"").append(jobIdentity.getServletName()).append("\"")
                                       .append(" portNumber=\"").append(jobIdentity.getPortNumber()).append("\"")
                                       .append(" portSecure=\"").append(jobIdentity.isPortSecure()).append("\"")
                                       .append(" pendingState=\"").append(details.getAction().toString()).append("\"")
                                       .append(" retryCount=\"").append(details.getRetryCount()).append("\"");
                                    QueryException ex = details.getQueryException();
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
                                        buf.append("    </pending>\n");
                                    }
                                    else {
                                        buf.append(" />\n");
                                    }
                                }
                            }
                        }
                        buf.append("    </task>\n");
                    }
                    else {
                        buf.append(" />\n");
                    }
                }   
            } catch (RuntimeException rte) {
                logger.warn(rte.getMessage(), rte);
            }
        }
    }
    
    /**
     * A one-shot worker that removes this host's WORK entries after a short delay, then starts the
     * long-running tasks.
     */
    protected class StartupCleaner extends BatchJobWorker {
        /**
         * Delay in milliseconds before StartupCleaner looks for old entries.
         */
        private static final int MAX_WAIT = 7 * 1000;
        protected boolean shouldRun = true;
        protected String hostName;
        
        public StartupCleaner(String hostName) {
            setHostName(hostName);
            
            reset();
            // be sure to id us as the controller too
            BatchJobIdentity jobIdentity = new BatchJobIdentity("StartupCleaner", BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName(), 80, false);
            setJobIdentity(jobIdentity);
            setStartTime(System.currentTimeMillis());
        }
        
        public String getHostName() {
            return hostName;
        }
        
        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public boolean getShouldRun() {
            return shouldRun;
        }
        public void setShouldRun(boolean shouldRun) {
            this.shouldRun = shouldRun;
        }
        
        @Override
        public int executeWork() throws Exception {
            try {
                logger.debug(BatchJobServlet.this.getServletName() + " P: in StartupCleaner executeWork()");

                // Waits 7 seconds before cleaning. The checks after the sleep let a stop or
                // servlet shutdown during that time skip the cleanup.
                Thread.sleep(MAX_WAIT);
                if (!isDone() && getShouldRun() && BatchJobServlet.this.isServletActive()) {
                    try {
                        if (logger.isDebugEnabled()) {
                            logger.debug(BatchJobServlet.this.getServletName() + " StartupCleaner - updating access on our running jobs");
                        }
    
                        // find OUR local WORK entries older than now and remove them
    
                        long olderThenTime = System.currentTimeMillis();
                        if (logger.isDebugEnabled()) {
                            logger.debug(BatchJobServlet.this.getServletName() + " StartupCleaner - checking for old jobs timestamp: " + olderThenTime);
                        }
                        List<BatchJobWorkEntry> entriesFound = BatchJobManager.getAllWorkerEntries(BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName(), null, olderThenTime, getHostName());
                        if (entriesFound != null) {
                            if (logger.isDebugEnabled()) {
                                logger.debug(BatchJobServlet.this.getServletName() + " StartupCleaner - WORK entries found for removal: " + entriesFound.size());
                            }
                        }
                        else {
                            if (logger.isDebugEnabled()) {
                                logger.debug(BatchJobServlet.this.getServletName() + " StartupCleaner - WORK entries found for removal: none");
                            }
                        }
                        
                        // shouldRun is checked again because it may have been cleared while the
                        // entries were being read.
                        if (getShouldRun()) {
                            int updateCount = 0;
                            if ((entriesFound != null) && (entriesFound.size() > 0)) {
                                if (logger.isDebugEnabled()) {
                                    logger.debug(BatchJobServlet.this.getServletName() + " StartupCleaner - removing old WORK entries now");
                                }
                                // The same time cut-off used for the lookup bounds the removal.
                                updateCount = BatchJobManager.removeWorkerEntries(entriesFound, olderThenTime, BatchJobServlet.this.defaultMaxRetries);
                            }
    
                            if (logger.isDebugEnabled()) {
                                logger.debug(BatchJobServlet.this.getServletName() + " StartupCleaner - total WORK entries removed: " + updateCount);
                            }
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        if (logger.isDebugEnabled()) {
                            logger.debug(ex.getMessage(), ex);
                        }
                    }
                }
                if (logger.isDebugEnabled()) {
                    logger.debug(BatchJobServlet.this.getServletName() + " StartupCleaner exiting");
                }
            }
            finally {
                // now that we are done, try to start the other long running jobs
                BatchJobServlet.this.startLongRunningTasks();
            }
            return 0;
        }
    }
    
    /**
     * A polling worker that refreshes the access time of WORK entries for jobs running locally on
     * this host. It repeats every pollInterval ms until stopped.
     */
    protected class LastAccessUpdater extends BatchJobWorker {
        protected boolean waiting = false;
        protected boolean shouldRun = true;
        protected volatile long pollInterval;
        protected volatile long workEntryAge;
        protected String hostName;
        
        public LastAccessUpdater(long pollInterval, long workEntryAge, String hostName) {
            setPollInterval(pollInterval);
            setWorkEntryAge(workEntryAge);
            setHostName(hostName);
            reset();
            // be sure to id us as the controller too
            BatchJobIdentity jobIdentity = new BatchJobIdentity("LastAccessUpdater", BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName(), 80, false);
            setJobIdentity(jobIdentity);
            setStartTime(System.currentTimeMillis());
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }
        
        public long getWorkEntryAge() {
            return workEntryAge;
        }

        public void setWorkEntryAge(long workEntryAge) {
            this.workEntryAge = workEntryAge;
        }

        /**
         * Zero is accepted and means the wait in executeWork has no timeout.
         */
        protected synchronized void setPollInterval(long pollInterval) {
            if (pollInterval < 0) {
                throw new IllegalArgumentException("Poll Interval cannot be < 0");
            }
            this.pollInterval = pollInterval;
        }
        
        public synchronized long getPollInterval() {
            return pollInterval;
        }

        public boolean getShouldRun() {
            return shouldRun;
        }
        public void setShouldRun(boolean shouldRun) {
            // wakeUp cuts short a pending wait, so a stop request takes effect without waiting out
            // the poll interval.
            this.shouldRun = shouldRun;
            wakeUp();
        }

        public synchronized void wakeUp() {
            if (waiting) {
                notify();
            }
        }
        
        @Override
        public int executeWork() throws Exception {
            logger.debug(BatchJobServlet.this.getServletName() + " P: in LastAccessUpdater executeWork()");
            boolean skipCycle = false;
            while (!isDone() && getShouldRun() && BatchJobServlet.this.isServletActive()) {
                try {
                    // After an exception the loop comes straight back here. The work is skipped,
                    // but the wait below still runs, so the next real attempt comes one poll
                    // interval later rather than immediately.
                    if (skipCycle) {
                        skipCycle = false;
                    }
                    else {
                        if (logger.isDebugEnabled()) {
                            logger.debug(BatchJobServlet.this.getServletName() + " LastAccessUpdater - updating access on our running jobs");
                        }
    
                        // identify OUR local jobs that are running (db-wise) and ok
                        // update the access time for just those jobs!
    
                        long olderThenTime = System.currentTimeMillis() - getWorkEntryAge();
                        List<BatchJobWorkEntry> entriesFound = BatchJobManager.getAllWorkerEntries(BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName(), null, olderThenTime, getHostName());
                        if (entriesFound != null) {
                            if (logger.isDebugEnabled()) {
                                logger.debug(BatchJobServlet.this.getServletName() + " LastAccessUpdater - DB WORK entries found for updating: " + entriesFound.size());
                            }
                        }
                        else {
                            if (logger.isDebugEnabled()) {
                                logger.debug(BatchJobServlet.this.getServletName() + " LastAccessUpdater - DB WORK entries found for updating: none");
                            }
                        }
                        
                        if ((entriesFound != null) && (entriesFound.size() > 0)) {
                            // drop entries that are not running locally
                            Iterator<BatchJobWorkEntry> itr = entriesFound.iterator();
                            while (itr.hasNext()) {
                                BatchJobIdentity workerEntry = itr.next();
                                if (workerEntry != null) {
                                    // Entries that this server is not running locally are dropped,
                                    // so updateWorkerEntries at the bottom touches only jobs
                                    // confirmed alive here.
                                    if (!BatchJobServlet.this.localHeartbeat(workerEntry)) {
                                        // clean up our list so we don't waste time trying again
                                        itr.remove();
                                    }
                                }
                            }
                            if (logger.isDebugEnabled()) {
                                logger.debug(BatchJobServlet.this.getServletName() + " LastAccessUpdater - WORK entries remaining to be updated: " + entriesFound.size());
                            }
                            
                            int updateCount = 0;
                            if (entriesFound.size() > 0) {
                                if (logger.isDebugEnabled()) {
                                    logger.debug(BatchJobServlet.this.getServletName() + " LastAccessUpdater - updating WORK's access time now");
                                }
                                updateCount = BatchJobManager.updateWorkerEntries(entriesFound, System.currentTimeMillis());
                            }
    
                            if (logger.isDebugEnabled()) {
                                logger.debug(BatchJobServlet.this.getServletName() + " LastAccessUpdater - total WORK entries updated: " + updateCount);
                            }
                        }
                    }
                    
                    if (!getShouldRun()) {
                        break;
                    }
                    else {
                        // wait either for the next update or for a wake up
                        synchronized (this) {
                            try {
                                // waiting is set and cleared under this object's monitor, so
                                // wakeUp, which is also synchronized, only notifies while the
                                // thread is actually inside wait.
                                waiting = true;
                                // wait(0) waits with no timeout. Because setPollInterval accepts
                                // zero, an interval of 0 leaves the thread idle until wakeUp
                                // notifies it.
                                wait(getPollInterval());
                                waiting = false;
                            }
                            catch (InterruptedException ie) {
                                waiting = false;
                                if (logger.isDebugEnabled()) {
                                    logger.debug(BatchJobServlet.this.getServletName() + " LastAccessUpdater - interrupted", ie);
                                }
                                // setShouldRun(false) also calls wakeUp. The monitor is re-entrant
                                // here, and the loop condition then ends the thread.
                                setShouldRun(false);
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // skip one cycle, then try again
                    skipCycle = true;
                    if (logger.isDebugEnabled()) {
                        logger.debug(ex.getMessage(), ex);
                    }
                }
            }
            if (logger.isDebugEnabled()) {
                logger.debug(BatchJobServlet.this.getServletName() + " LastAccessUpdater - exiting");
            }
            return 0;
        }
    }
    
    /**
     * A polling worker that runs the cleanup steps in a fixed order each pass. Its secondTryList
     * instances persist across passes, so failures can be counted per step.
     */
    protected class AbandonedJobsPoller extends BatchJobWorker {
        protected boolean shouldRun = true;
        protected boolean waiting = false;
        protected volatile long pollInterval;
        protected volatile long workEntryAge;
        protected volatile long finishedJobAge;
        protected volatile long processLogAge;
        protected volatile long canelWorkEntryAgeFactor;
        protected String hostName;
        
        public AbandonedJobsPoller(long pollInterval, long workEntryAge, long finishedJobAge, long processLogAge, long canelWorkEntryAgeFactor, String hostName) {
            // Poll intervals of three minutes or more are shifted by a random offset, so pollers
            // on different servers drift apart. nextInt(50000) gives 0..49999, so the offset is
            // -25000..24999 ms. For example, 180000 becomes somewhere between 155000 and 204999.
            // The smallest qualifying interval still stays positive, so setPollInterval never
            // rejects the shifted value.
            if (pollInterval >= (3 * 60 * 1000)) {
                // randomize by +/- 25 seconds to slightly cause "drift" on the checks
                Random rand = new Random();
                long waitOffset = rand.nextInt(50000) - 25000;
                setPollInterval(pollInterval + waitOffset);
            }
            else {
                setPollInterval(pollInterval);
            }
            
            setWorkEntryAge(workEntryAge);
            setFinishedJobAge(finishedJobAge);
            setProcessLogAge(processLogAge);
            setCanelWorkEntryAgeFactor(canelWorkEntryAgeFactor);
            // Stored for later use, although the lookup in fixAbandonedJobsWithWorkEntry passes no
            // host name.
            setHostName(hostName);
            reset();
            // be sure to id us as the controller too
            BatchJobIdentity jobIdentity = new BatchJobIdentity("AbandonedJobsPoller", BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName(), 80, false);
            setJobIdentity(jobIdentity);
            setStartTime(System.currentTimeMillis());
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }
        
        /**
         * Zero is accepted and means the wait in executeWork has no timeout.
         */
        protected synchronized void setPollInterval(long pollInterval) {
            if (pollInterval < 0) {
                throw new IllegalArgumentException("Poll Interval cannot be < 0");
            }
            this.pollInterval = pollInterval;
        }
        
        public synchronized long getPollInterval() {
            return pollInterval;
        }
        
        public long getWorkEntryAge() {
            return workEntryAge;
        }

        public void setWorkEntryAge(long workEntryAge) {
            this.workEntryAge = workEntryAge;
        }
        
        public long getFinishedJobAge() {
            return finishedJobAge;
        }

        public void setFinishedJobAge(long finishedJobAge) {
            this.finishedJobAge = finishedJobAge;
        }

        public long getProcessLogAge() {
            return processLogAge;
        }

        public void setProcessLogAge(long processLogAge) {
            this.processLogAge = processLogAge;
        }

        protected long getCanelWorkEntryAgeFactor() {
            return canelWorkEntryAgeFactor;
        }

        protected void setCanelWorkEntryAgeFactor(long canelWorkEntryAgeFactor) {
            this.canelWorkEntryAgeFactor = canelWorkEntryAgeFactor;
        }

        public boolean getShouldRun() {
            return shouldRun;
        }

        public void setShouldRun(boolean shouldRun) {
            // wakeUp cuts short a pending wait, so a stop request takes effect without waiting out
            // the poll interval.
            this.shouldRun = shouldRun;
            wakeUp();
        }

        public synchronized void wakeUp() {
            if (waiting) {
                notify();
            }
        }
        
        @Override
        public int executeWork() throws Exception {
            if (logger.isDebugEnabled()) {
                logger.debug(BatchJobServlet.this.getServletName() + " AbandonedJobsPoller - in executeWork()");
            }
            // each list carries entries that failed in the last pass over to the next one
            List<BatchJobIdentity> secondTryList1 = new ArrayList<BatchJobIdentity>();
            List<BatchJobIdentity> secondTryList2 = new ArrayList<BatchJobIdentity>();
            List<BatchJobIdentity> secondTryList3 = new ArrayList<BatchJobIdentity>();
            List<BatchJobIdentity> secondTryList4 = new ArrayList<BatchJobIdentity>();
            List<BatchJobIdentity> secondTryList5 = new ArrayList<BatchJobIdentity>();
            boolean skipCycle = false;
            while (!isDone() && getShouldRun() && BatchJobServlet.this.isServletActive()) {
                try {
                    // After an exception the work is skipped once and the poller only waits, so a
                    // failing step is not retried in a tight loop.
                    if (skipCycle) {
                        skipCycle = false;
                    }
                    else {
                        // remove any jobs which were canceled (dispatcher managed jobs only)
                        cleanDispatcherCanceledJobs();
                        
                        // remove any WORK entries that this servlet controlled
                        findDoneWorkEntries(secondTryList1);
                        
                        // process stored pending actions
                        replayPendingDetails(BatchJobServlet.this.getServletName());
                        
                        // update access time on jobs with a WORK entry
                        fixAbandonedJobsWithWorkEntry(secondTryList2);
    
                        // jobs with no WORK entry
                        fixAbandonedJobsWithNoWorkEntry(secondTryList3);
    
                        // WORK entries with no JOB
                        fixAbandonedWorkEntryWithNoJob(secondTryList4);
    
                        // child entries with no parent
                        fixAbandonedChildEntriesWithNoParent(secondTryList5);
                        
                        // clean up finished jobs? 
                        findOldFinishedJobs();
                        
                        // clean up old process log entries?
                        findOldProcessLogEntries();
                    }
                    
                    if (logger.isDebugEnabled()) {
                        logger.debug(BatchJobServlet.this.getServletName() + " AbandonedJobsPoller - pass completed");
                    }
                    
                    if (!getShouldRun()) {
                        break;
                    }
                    else {
                        // wait either for the next update or for a wake up
                        synchronized (this) {
                            try {
                                waiting = true;
                                wait(getPollInterval());
                                waiting = false;
                            }
                            catch (InterruptedException ie) {
                                waiting = false;
                                if (logger.isDebugEnabled()) {
                                    logger.debug(BatchJobServlet.this.getServletName() + " AbandonedJobsPoller - interrupted", ie);
                                }
                                // An interrupt stops the poller for good. The loop condition sees
                                // shouldRun false and exits.
                                setShouldRun(false);
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // skip one cycle, then try again
                    skipCycle = true;
                    if (logger.isDebugEnabled()) {
                        logger.debug(ex.getMessage(), ex);
                    }
                }
            }
            
            if (logger.isDebugEnabled()) {
                logger.debug(BatchJobServlet.this.getServletName() + " AbandonedJobsPoller - exiting");
            }
            
            return 0;
        }

        private void replayPendingDetails(String servletName) throws QueryException {
            try {
                if (logger.isDebugEnabled()) {
                    logger.debug(servletName + " AbandonedJobsPoller - replaying pending DB tasks, queue size is: " + BatchJobServlet.this.pending.size());
                }
                // only process the entries currently in our map,
                // not the ones added during the run of this method
                int size = BatchJobServlet.this.pending.size();
                if (size > 0) {
                    List<PendingDetails> processList = new ArrayList<PendingDetails>(size);
                    processList.addAll(BatchJobServlet.this.pending.values());
                    for (PendingDetails details : processList) {
                        if (details != null) {
                            BatchJobServlet.this.processPendingAction(details, servletName);
                            BatchJobServlet.this.processPendingActionNotify(details, servletName);
                        }
                    }
                }
            }
            finally {
                // This runs in finally, so the pause flag is recomputed even when replaying
                // throws. The dispatcher is paused only while the queue is strictly larger than
                // maxPendingQueueSize. With the default of 750, a queue of 751 pauses it and a
                // queue of 750 does not.
                BatchJobServlet.this.setPausedDispatcher(BatchJobServlet.this.pending.size() > BatchJobServlet.this.maxPendingQueueSize);
            }
        }
        
        private void fixAbandonedJobsWithWorkEntry(List<BatchJobIdentity> secondTryList) throws QueryException {
            if (logger.isDebugEnabled()) {
                logger.debug(BatchJobServlet.this.getServletName() + " AbandonedJobsPoller - updating access on old running jobs");
            }

            // identify all possible jobs that are running (db-wise) and ok
            // any jobs whose access time is old, will be checked with the server
            long olderThenTime = System.currentTimeMillis() - getWorkEntryAge();
            // No host name is given here, while LastAccessUpdater and StartupCleaner pass their
            // own host name.
            List<BatchJobWorkEntry> entriesFound = BatchJobManager.getAllWorkerEntries(BatchJobServlet.this.getContextRoot(), BatchJobServlet.this.getServletName(), null, olderThenTime, null);
            if (logger.isDebugEnabled()) {
                logger.debug(BatchJobServlet.this.getServletName() + " AbandonedJobsPoller - WORK entries found for pinging: " + entriesFound.size());
            }
            
            // The second-try list holds only entries that are still found this pass. An entry that
            // disappeared from the table must not carry an old failure into a later pass.
            if (entriesFound.size() == 0) {
                // nothing to do at all, GREAT!
                secondTryList.clear();
            }
            else {
                // remove any entries from the second try list that aren't in the entries found to process
                Iterator<BatchJobIdentity> itr = secondTryList.iterator();
                while (itr.hasNext()) {
                    BatchJobIdentity secondTryEntry = itr.next();
                    // Matching uses equals between the stored identities and the work entries
                    // found.
                    if (!entriesFound.contains(secondTryEntry)) {
                        itr.remove();
                    }
                }
            }
                
            // entries for jobs running locally are taken off the list,
            // so they are not bothered with a remote heartbeat
            if (entriesFound.size() > 0) {
                boolean removedEntries = false;
                Iterator<BatchJobWorkEntry> itr = entriesFound.iterator();
                while (itr.hasNext()) {
                    BatchJobWorkEntry workerEntry = itr.next();
                    if (workerEntry != null) {
                        BatchJobIdentity jobIdentity = workerEntry;
                        // A job that answers the local heartbeat is dropped from both lists. It
                        // gets no remote ping and loses any earlier failure mark.
                        if (BatchJobServlet.this.localHeartbeat(jobIdentity)) {
                            itr.remove();
                            secondTryList.remove(jobIdentity);
                            removedEntries = true;
                        }
                    }
                }
                
                if (removedEntries) {
                    // This is called only when at least one entry was found running locally in
                    // this pass.
                    BatchJobServlet.this.getAbandonJobsTask().wakeUp();
                }
                
                if (logger.isDebugEnabled()) {
                    logger.debug(BatchJobServlet.this.getServletName() + " AbandonedJobsPoller - WORK entries remaining to be updated: " + entriesFound.size());
                }
                
                if (entriesFound.size() > 0) {
                    List<BatchJobIdentity> removalEntries = new ArrayList<BatchJobIdentity>();
                    for (BatchJobWorkEntry entry : entriesFound) {
                        // ping remote servlets who were once owner of these entries and ask if they are still running these tasks
                        BatchJobIdentity jobIdentity = entry;
                        BatchMember pollLocation = entry.getMember();
                        BatchJobPollResponse answer = BatchJobServlet.this.heartbeat(pollLocation, jobIdentity);
                        // An entry is removed only after two heartbeat failures in a row. On the
                        // first failure it is added to secondTryList. On the next pass's failure
                        // it moves to removalEntries. A success in between takes it off the list
                        // and starts the count over.
                        if (answer == BatchJobPollResponse.SUCCESS) {
                            secondTryList.remove(jobIdentity);
                        }
                        else {
                            if (!secondTryList.contains(jobIdentity)) {
                                // nope, we didn't try before
                                secondTryList.add(jobIdentity);
                            }
                            else {
                                // this failed in the last pass too, the row can be removed now
                                removalEntries.add(jobIdentity);
                                secondTryList.remove(jobIdentity);
                            }
                        }
                    }
                    
                    if (removalEntries.size() > 0) {
                        if (logger.isDebugEnabled()) {
                            logger.debug(BatchJobServlet.this.getServletName() + " AbandonedJobsPoller - is removing a bad WORK entry now");
                        }
                        // we should remove these from the WORK table...
                        int removalCount = BatchJobManager.removeWorkerEntries(removalEntries, null, BatchJobServlet.this.defaultMaxRetries);
                        if (logger.isDebugEnabled()) {
                            logger.debug(BatchJobServlet.this.getServletName() + " AbandonedJobsPoller - Removed " + removalCount + " entries after second chance poll failed.");
                        }
                    }
                }
            }
        }
    }
}
