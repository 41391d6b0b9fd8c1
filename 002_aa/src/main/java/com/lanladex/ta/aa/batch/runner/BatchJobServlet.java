package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * The Batch Job Servlet is responsible for Job Dispatching and Management, Process Log Tracking and Abandoned Job Processing.
 * 
 * <P>
 *  
 * When this servlet is initialized, a number of threads are created and ran by their respective pools managed by the servlet.
 * These pools define worker threads that pick up jobs, threads that perform periodic maintenance and the job dispatcher thread.
 * 
 * <P>
 * 
 * These components work together as follows:
 * <P><B>Dispatcher</B>: </P> runs by default on an interval of 15000 milliseconds (this can be customized), fetches the pending job
 * records and hands them to worker threads, which are managed by a separate pool.
 * </P>
 * <P><B>Worker Pool</B>: </P> This pool is responsible for executing the actual jobs. If the pool threads end up blocking for an
 * indefinite period of time, a worker will not be stopped until its job is complete, so job execution code must take care not to block.
 * </P>
 * <P><B>Poller Pool</B>: </P> This pool runs a collection of threads which perform various tasks on a regular interval.
 * <P><B>startupCleanerTask</B>: </P> This thread's purpose is to do cleanup from detected unexpected server shutdowns.
 * </P>
 * <P><B>lastAccessUpdaterTask</B>: </P> This task is responsible for updating the "last active" time on running jobs, which helps
 * detect when such jobs have been abandoned.
 * </P>
 * <P><B>abandonedJobsTask</B>: </P> This task's function is to rollback jobs that are no longer active.
 * </P>
 * <P><B>dispatcherWatcherTask</B>: </P> This thread's function is to watch over the dispatcher.
 * </P>
 * <P>
 * These tasks are run by the poller pool, each on its own polling interval.
 * </P>
 */
public abstract class BatchJobServlet extends HttpServlet implements ThreadFactory
{
    /**
     * Fixed so that serialized forms stay compatible as long as this value is unchanged.
     */
    private static final long serialVersionUID = 4330126648623529556L;

    /**
     * Default time in milliseconds between each lastAccess update run (105000).
     */
    public static final long LAU_POLL_INTERVAL = 1000 * 105;
    /**
     * Default time in milliseconds that an active work entry can be before the lastAccess value for the job is updated (240000).
     */
    public static final long LAU_WORK_ENTRY_AGE = 1000 * 60 * 4;
    /**
     * Default time in milliseconds between each abandoned jobs run (120000).
     */
    public static final long AJP_POLL_INTERVAL = 1000 * 60 * 2;
    /**
     * Default time in milliseconds that an active work entry can be before the job is considered abandoned (420000)
     * and gets rolled back to a pending state.
     */
    public static final long AJP_WORK_ENTRY_AGE = 1000 * 60 * 7;
    /**
     * Default time in milliseconds that a finished job can be before it is deleted (604800000).
     */
    public static final long AJP_FINISHED_JOB_AGE = 1000 * 60 * 60 * 24 * 7;
    /**
     * Maximum time in milliseconds that a process log can be kept before it is deleted (1209600000).
     */
    public static final long AJP_PROCESS_LOG_AGE_MAX = 1000 * 60 * 60 * 24 * 14;
    /**
     * Default time in milliseconds that a process log can be before it is deleted (259200000).
     */
    public static final long AJP_PROCESS_LOG_AGE = 1000 * 60 * 60 * 24 * 3;
    /**
     * Default factor applied to the work entry age when determining which tasks have been canceled (2L).
     */
    public static final long AJP_CANCEL_FACTOR = 2L;
    /**
     * Default time between executions of the dispatcherWatcherTask (60000).
     */
    public static final long DW_POLL_INTERVAL = 1000 * 60;
    /**
     * Default number of worker threads (1).
     */
    public static final int D_NUM_WORKERS = 1;
    /**
     * Default polling interval in milliseconds for looking for new jobs to dispatch (15000).
     */
    public static final long D_POLL_INTERVAL = 1000 * 15;
    /**
     * Default number of times that a failed job will be retried before simply being marked failed (2).
     */
    public static final short D_MAX_RETRIES = 2;
    /**
     * Default maximum number of waiting for instance availability jobs that can be in the pending queue (750).
     */
    public static final int D_MAX_PENDING = 750;
    /**
     * Default maximum number of retries (based on default polling time) that can occur with the waiting for instance availability message (500).
     */
    public static final int D_MAX_PENDING_RETRIES = 500;
    /**
     * Default time between executions of the maximumConcurrencyTask (105000).
     */
    public static final long DMC_POLL_INTERVAL = 1000 * 105;
    /**
     * Default time that a slot entry can be in the queue table before its job is considered inactive (240000). 
     */
    public static final long DMC_SLOT_ENTRY_AGE = 1000 * 60 * 4;
    /**
     * Maximum number of concurrent jobs (-1).
     */
    public static final short D_MAX_CONCURRENCY = -1;
    /**
     * Default, generic max retries value for any batchJob runner.  This is the max number of retries any job can process before it
     * is backed out of the queue (marked as failed).
     * <P>
     * It is set to the default max retry value of D_MAX_RETRIES(2) and then the servlet init will attempt to override the default value
     * with any provided init param value of Dispatcher.maxRetries.
     */
    protected short defaultMaxRetries = D_MAX_RETRIES;

    /**
     * Name of the Dispatcher class to use. It is compared with Class.getName() of the classes
     * nested in BatchJobServlet, so a configured value must use the binary name form with '$'
     * before the nested class name.
     */
    protected String dispatcherName;
    /**
     * Time to wait during shutdown when worker threads are still active.
     */
    protected static final long SERVLET_DESTROY_WAIT_ON_JOBS_TIME = 1000 * 7;

    /**
     * The logging mechanism.
     */
    protected static final Logger logger = Logger.getLogger(BatchJobServlet.class);

    /**
     * Static, so one value is shared by every instance of this servlet class loaded by the same
     * class loader; each init overwrites it.
     */
    protected static String hostname = null;
    /**
     * The syncronized set of members in this process. See the BatchMember
     * class comments for the definition of a "member."
     */
    protected final Set<BatchMember> members = Collections.synchronizedSet(new LinkedHashSet<BatchMember>());

    /**
     * The syncronized mapping of work items and their future when they get
     * assigned a thread in the pool.
     */
    protected final ConcurrentMap<BatchJobIdentity, BatchJobFuture> work = new ConcurrentHashMap<BatchJobIdentity, BatchJobFuture>();
    
    /**
     * The pending work is kept in memory. A mapping of all pending jobs so that they can be
     * interogated instead of being pulled from the shared repository.
     */
    protected final ConcurrentMap<BatchJobIdentity, PendingDetails> pending = new ConcurrentHashMap<BatchJobIdentity, PendingDetails>();

    /**
     * The number of pending work items that have been processed.
     */
    protected AtomicLong pendingProcessedCount = new AtomicLong(0);

    /**
     * A flag used to indicate whether or not the dispatcher has been paused because too many jobs
     * are in the pending queue.
     */
    protected boolean pausedDispatcher;

    /**
     * Reference to the pool.
     */
    protected ThreadPoolExecutor pool;

    /**
     * Reference to the long running pool
     */
    protected ThreadPoolExecutor longPool;
    
    /**
     * The thread pool for dispatcher.
     */
    protected final ThreadPoolExecutor dispatcherPool = new DispatcherPool(0, 2, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), this);

    /**
     * The dispatcher task and its future.
     */
    protected Dispatcher dispatcherTask;
    /**
     * destroy blocks on this future's get(), so it must be set before the servlet can be
     * destroyed.
     */
    protected FutureTask<BatchJobCompletion> dispatcher;

    /**
     * The thread pool for maintenance worker threads.
     */
    protected final ThreadPoolExecutor pollerPool = new PollerPool(0, 6, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), this);

    /**
     * Reference to the StartupCleaner task.
     */
    protected StartupCleaner startupCleanerTask;

    /**
     * Reference to the lastAccessUpdater task.
     */
    protected LastAccessUpdater lastAccessUpdaterTask;

    /**
     * Reference to the abandonedJobsTask.
     */
    protected AbandonedJobsPoller abandonedJobsTask;

    /**
     * Reference to the DispatcherWatcherTask.
     */
    protected DispatcherWatcher dispatcherWatcherTask;
    
    /**
     * Reference to the maximumConcurrencyTask.
     */
    protected MaximumConcurrency maximumConcurrencyTask;

    /**
     * Used to know when the servlet has been initialized and not yet been destroyed.
     */
    protected boolean servletActive = false;

    /**
     * Logging level.
     */
    protected int processLogEntriesLevel = 1;

    /**
     * The context root, determined from the servlet context path during initialization.
     */
    protected String contextRoot;

    /**
     * Determines if a custom trust manager is used or a default.
     */
    protected boolean useCustomTrustManager = false;
    
    /**
     * Determines whether to use a custom hostname verifier or the default.
     */
    protected boolean useCustomHostnameVerifier = false;
    
    /**
     * A custom object instance of the trust manager.
     */
    protected TrustManager customTrustManager;
    
    /**
     * A custom object instance of the hostname verifier.
     */
    protected HostnameVerifier customHostnameVerifier;
    
    /**
     * List of handlers that can handle incoming requests.
     */
    protected List<ExtensionHandler> extensionHandlers = Collections.synchronizedList(new ArrayList<ExtensionHandler>());
    
    /**
     * Global Parameters
     */
    protected static final String GLOBAL_SESSION_PARAM_NAME = "GlobalJavaBatchParameters";
    /**
     * Name of the entry read from the global parameters named by GLOBAL_SESSION_PARAM_NAME.
     */
    protected static final String GLOBAL_SESSION_PARAM_DISABLE_PROCESS_LOGGING = "DisableAllProcessLogging";
    /**
     * Five minutes: 1000 * 60 * 5 = 300000 ms.
     */
    protected static final long NEXT_LOGGING_INTERVAL = 1000 * 60 * 5;
    /**
     * Time in milliseconds of the next global logging check. Its starting value of 0 is earlier
     * than any current time.
     */
    protected AtomicLong nextLoggingCheckTime = new AtomicLong(0);  
    protected AtomicBoolean globalDisableAllProcessLogging = new AtomicBoolean(false);
    /**
     * These two fields keep D_MAX_PENDING (750) and D_MAX_PENDING_RETRIES (500) until init reads
     * their parameters, which happens after the dispatcher thread has been started.
     */
    int maxPendingQueueSize = D_MAX_PENDING;
    int pendingRetries = D_MAX_PENDING_RETRIES;
    /**
     * Set of exception classes that are to be interpreted as something that was likely caused by
     * shutting the thread down (at this time, just an InterruptedException).
     */
    protected static final List<Class<? extends Throwable>> InterruptedExceptionClasses = new ArrayList<Class<? extends Throwable>>(1);
    static {
        // InterruptedException is the only class registered here.
        InterruptedExceptionClasses.add(InterruptedException.class);
    }

    /**
     * Servlet initializer.
     * 
     * @param config
     * @throws ServletException
     */
    public void init(ServletConfig config)
            throws ServletException
    {
        // Must run first: getServletName and the init parameter lookups depend on the stored
        // ServletConfig.
        super.init(config);
        if (logger.isDebugEnabled())
            logger.debug(getServletName() + " in Servlet initializer");

        // The context root is resolved once, from the servlet context path, and is used to build
        // the monitor name in both init and destroy.
        String determinedContext = BatchJobContextRoot.determineContextRoot(config.getServletContext().getContextPath());
        if (logger.isInfoEnabled())
            logger.info("determinedContext=" + determinedContext);
        this.setContextRoot(determinedContext);
        
        // The database manager runs before the handlers and any pool task are started.
        CloudBatchDatabaseManager dbManager = new CloudBatchDatabaseManager();
        dbManager.manageDB();

        configureHandlers();
        
        this.setContextRoot(determinedContext);
        try
        {
            // The "hostname" init parameter wins over the local host name. The local name is used
            // only as the default when the parameter is absent.
            this.setHostname(getConfigInitParameterAsString(config, "hostname", InetAddress.getLocalHost().getHostName()));
        }
        catch (IOException ioe)
        {
            // InetAddress.getLocalHost throws UnknownHostException, which is an IOException. In
            // that case only the init parameter is left, and without it the hostname is null.
            if (logger.isDebugEnabled())
                logger.debug(ioe.getMessage(), ioe);
            this.setHostname(getConfigInitParameterAsString(config, "hostname", null));
            
        }
        createMembers(hostname);
        // Marked active before any pool receives work.
        this.setServletActive(true);

        int dNumWorkers = getConfigInitParameterAsInt(config, "Dispatcher.numWorkers", D_NUM_WORKERS);
        // Core size 0 and a SynchronousQueue mean there is no backlog. A job is handed straight to
        // an idle thread or to a new one, up to dNumWorkers. An idle thread is released after 60
        // seconds.
        pool = new WorkerPool(0,
                dNumWorkers, // max pool
                60L, // keep alive time (seconds) to kill threads so it can tighten down the pool
                TimeUnit.SECONDS, // denotes keep alive time is in seconds
                new SynchronousQueue<Runnable>(), // a synchronous queue immediately hands off any waiting request
                this // the thread factory
                );
        if (logger.isDebugEnabled())
            logger.debug(getServletName() + " defining dispatcher");

        long dPollInterval = (long) getConfigInitParameterAsLong(config, "Dispatcher.pollIntervalMilliseconds",
                D_POLL_INTERVAL);

        // Determine the default max retry value to be used for all jobs.
        defaultMaxRetries = getConfigInitParameterAsShort(config, "Dispatcher.maxRetries", D_MAX_RETRIES);
        
        // When absent, the nested Dispatcher class itself is used.
        dispatcherName = getConfigInitParameterAsString(config, "Dispatcher.className", null);
        if (dispatcherName == null)
            dispatcherName = Dispatcher.class.getName();
        
        // Sets both dispatcherTask and the dispatcher future. Both must exist before the
        // dispatcher pool is started and before destroy can call get().
        configureDispatcher(dispatcherName, hostname, dNumWorkers, dPollInterval);
        
        if (logger.isDebugEnabled())
            logger.debug(getServletName() + " starting dispatcher");
        // The dispatcher pool allows at most 2 threads with no queue.
        getDispatcherPool().execute(getDispatcher());

        if (logger.isDebugEnabled())
            logger.debug(getServletName() + " Starting Poller tasks now");
        setStartupCleanerTask(new StartupCleaner(hostname));
        // Each poller task takes a thread from pollerPool, which allows at most 6. With the
        // maximum concurrency task that makes 5 of the 6 in use: StartupCleaner,
        // LastAccessUpdater, AbandonedJobsPoller, DispatcherWatcher and MaximumConcurrency.
        getPollerPool().execute(new BatchJobFuture(getStartupCleanerTask()));
        
        long lauPollInterval = getConfigInitParameterAsLong(config, "LastAccessUpdater.pollIntervalMilliseconds", LAU_POLL_INTERVAL);
        long lauWorkEntryAge = getConfigInitParameterAsLong(config, "LastAccessUpdater.workEntryAgeMilliseconds", LAU_WORK_ENTRY_AGE);
        setLastAccessUpdaterTask(new LastAccessUpdater(lauPollInterval, lauWorkEntryAge, hostname));
        getPollerPool().execute(new BatchJobFuture(getLastAccessUpdaterTask()));
        
        long ajpPollInterval = getConfigInitParameterAsLong(config, "AbandonedJobsPoller.pollIntervalMilliseconds", AJP_POLL_INTERVAL);
        long ajpWorkEntryAge = getConfigInitParameterAsLong(config, "AbandonedJobsPoller.workEntryAgeMilliseconds", AJP_WORK_ENTRY_AGE);
        long ajpfinihedJobAge = getConfigInitParameterAsLong(config, "AbandonedJobsPoller.finishedJobAgeMilliseconds", AJP_FINISHED_JOB_AGE);
        long ajpprocessLogAge = getConfigInitParameterAsLong(config, "AbandonedJobsPoller.processLogAgeMilliseconds", AJP_PROCESS_LOG_AGE);
        // The configured process log age is capped. For example, 30 days (2592000000 ms) becomes
        // 14 days (1209600000 ms).
        if (ajpprocessLogAge > AJP_PROCESS_LOG_AGE_MAX)
            ajpprocessLogAge = AJP_PROCESS_LOG_AGE_MAX;
        // This key is read exactly as spelled here, so deployment descriptors must use the same
        // spelling. The value is the cancel factor (default 2), not an interval.
        long ajpCleanInterval = getConfigInitParameterAsLong(config, "AbandonedJobsPoller.canelWorkEntryAgeFactor", AJP_CANCEL_FACTOR);
        setAbandonJobsTask(new AbandonedJobsPoller(ajpPollInterval, ajpWorkEntryAge, ajpfinihedJobAge, ajpprocessLogAge, ajpCleanInterval, hostname));
        getPollerPool().execute(new BatchJobFuture(getAbandonJobsTask()));

        long dwPollInterval = getConfigInitParameterAsLong(config, "DispatcherWatcher.pollIntervalMilliseconds", DW_POLL_INTERVAL);                
        setDispatcherWatcherTask(new DispatcherWatcher(dNumWorkers, dwPollInterval, hostname));
        getPollerPool().execute(new BatchJobFuture(getDispatcherWatcherTask()));
        
        // Any value of 0 or below, including the default of -1, means no MaximumConcurrency task
        // is created. getMaximumConcurrencyTask then stays null, which destroy checks for.
        int dMaxConcurrency = getConfigInitParameterAsInt(config, "Dispatcher.maximumConcurrency", D_MAX_CONCURRENCY);
        if (dMaxConcurrency > 0)
        {
            // The dispatcher task is passed as the MaxConcurrencySubscriber for the concurrency
            // task.
            configureMaximumConcurrency(config, dMaxConcurrency, hostname, getDispatcherTask());
        }

        this.maxPendingQueueSize = getConfigInitParameterAsInt(config, "Dispatcher.pending.maximum", D_MAX_PENDING);
        this.pendingRetries = getConfigInitParameterAsInt(config, "Dispatcher.pending.maximumRetries", D_MAX_PENDING_RETRIES);
        
        if (logger.isDebugEnabled())
            logger.debug(getServletName() + " Setting Process Log Level");
        // Defaults to level 1 when the parameter is absent.
        this.processLogEntriesLevel = getConfigInitParameterAsInt(config, "Jobs.loggingLevel", 1);
        if (logger.isDebugEnabled())
            logger.debug(getServletName() + " Process Log Level: " + processLogEntriesLevel);
        
        // Both SSL options default to true when the parameter is absent.
        this.useCustomTrustManager = getConfigInitParameterAsBoolean(config, "SSL.UseCustomTrustManager", true);
        this.useCustomHostnameVerifier = getConfigInitParameterAsBoolean(config, "SSL.UseCustomHostnameVerifier", true);
        if (logger.isDebugEnabled())
        {
            logger.debug(getServletName() + " Use Custom Trust Manager? " + useCustomTrustManager);
            logger.debug(getServletName() + " Use Custom Hostname Verifier? " + useCustomHostnameVerifier);
        }
        
        if (useCustomTrustManager)
        {
            // Trust manager backed by the platform's default trust store.
            try
            {
                // A failure here aborts init by way of ServletException. The servlet is then left
                // with its threads already started.
                customTrustManager = defaultX509TrustManager();
            }
            catch (GeneralSecurityException e)
            {
                throw new ServletException(e);
            }
        }
        
        if (useCustomHostnameVerifier)
        {
            // The platform verifier is captured once, at init. Later changes to
            // HttpsURLConnection's default verifier are not seen by customHostnameVerifier.
            final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            customHostnameVerifier = new HostnameVerifier()
            {
                public boolean verify(String urlHostName, SSLSession session)
                {
                    return platformVerifier.verify(urlHostName, session);
                }
            };
        }
        
        // destroy removes the monitor entry under the same name, built from the same two parts.
        String appName = BatchJobIdentity.buildName(getContextRoot(), getServletName());
        BatchStatisticsFilter.addToServletMonitor(appName, this);
        
        if (logger.isDebugEnabled())
            logger.debug(getServletName() + " leaving Servlet initializer");

    }

    /**
     * Returns the first X509TrustManager from the default TrustManagerFactory. Initializing it
     * with a null KeyStore makes it use the platform's default trust store. Throws
     * KeyStoreException when the factory offers no X509TrustManager.
     */
    private static X509TrustManager defaultX509TrustManager() throws GeneralSecurityException
    {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers())
        {
            if (tm instanceof X509TrustManager)
                return (X509TrustManager) tm;
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * A method to implement the ThreadFactory interface used by ThreadPoolExecutor.
     * 
     * @param r A runnable for which to create a thread.
     * @return A new Thread object (never null).
     */
    public Thread newThread(Runnable r)
    {
        // Every pool in this servlet creates its threads here.
        Thread th = new Thread(r);
        // Threads get the servlet's class loader as context loader, so code run in them resolves
        // classes and resources from the web application.
        th.setContextClassLoader(this.getClass().getClassLoader());
        return th;
    }
    
    /**
     * Handles the case when the Dispatcher class in this servlet is customized
     * @param dispatcherName Name of the Dispatcher class
     * @param hostname hostname of this servlet
     * @param dNumWorkers
     * @param dPollInterval
     */
    protected void configureDispatcher(String dispatcherName, String hostname, int dNumWorkers, long dPollInterval)
    {
        // Only classes declared directly inside BatchJobServlet are candidates; classes nested in
        // subclasses are not searched. Reflection failures are logged, and the finally block falls
        // back to the default Dispatcher.
        try
        {
            Class<? extends Dispatcher> cls = null;
            Class<?>[] declaredClasses=BatchJobServlet.class.getDeclaredClasses();
            for(Class<?> declaredClass : declaredClasses)
            {
                if(declaredClass!=null && declaredClass.getName().equals(dispatcherName))
                {
                    if (logger.isDebugEnabled())
                        logger.debug(getServletName() + " Found Dispatcher class : " + declaredClass.getName());
                    cls = (Class<? extends BatchJobServlet.Dispatcher>) declaredClass;
                    break;
                }
            }
            if (cls != null)
            {
                // The nested class must expose a public constructor taking (BatchJobServlet, int,
                // long, String). The leading BatchJobServlet is the enclosing instance of the
                // inner class.
                Constructor<? extends Dispatcher> con = cls.getConstructor(new Class[] {
                    BatchJobServlet.class, int.class, long.class, String.class});
                Dispatcher disp = con.newInstance(this, dNumWorkers, dPollInterval, hostname);
                setDispatcherTask(disp);
            }
        }
        catch (NoSuchMethodException e)
        {
            logger.error(e.getMessage(), e);
        }
        catch (InstantiationException e)
        {
            logger.error(e.getMessage(), e);
        }
        catch (IllegalAccessException e)
        {
            logger.error(e.getMessage(), e);
        }
        catch (InvocationTargetException e)
        {
            logger.error(e.getMessage(), e);
        }
        catch (ClassCastException e)
        {
            logger.error(e.getMessage(), e);
        }
        finally
        {
            // Runs whether or not lookup succeeded, so a dispatcher task exists unless an
            // exception not caught above leaves this method.
            if (getDispatcherTask() == null)
            {
                if (logger.isDebugEnabled())
                    logger.debug(getServletName() + " Dispatcher class not found, using default implementation");
                setDispatcherTask(new Dispatcher(dNumWorkers, dPollInterval, hostname));
            }
        }
        // The future wraps whichever task was chosen. destroy waits on it.
        setDispatcher(new BatchJobFuture(getDispatcherTask()));
    }
    
    /**
     * Selects and starts the concurrency task, following the same lookup pattern as
     * configureDispatcher. The class name, poll interval (default 105000 ms) and slot entry age
     * (default 240000 ms) come from their own init parameters.
     */
    protected void configureMaximumConcurrency(ServletConfig config, int dMaxConcurrency, String hostname, MaxConcurrencySubscriber subscriber)
    {
        String taskName = "MaximumConcurrency";
        String maxConnName = getConfigInitParameterAsString(config, "Dispatcher.maximumConcurrency.className", null);
        if (maxConnName == null)
            maxConnName = MaximumConcurrency.class.getName();
        long dmcPollInterval = getConfigInitParameterAsLong(config, "Dispatcher.maximumConcurrency.pollIntervalMilliseconds", DMC_POLL_INTERVAL);
        long dmcSlotEntryAge = getConfigInitParameterAsLong(config, "Dispatcher.maximumConcurrency.slotEntryAgeMilliseconds", DMC_SLOT_ENTRY_AGE);

        try
        {
            Class<? extends MaximumConcurrency> cls = null;
            Class<?>[] declaredClasses=BatchJobServlet.class.getDeclaredClasses();
            for(Class<?> declaredClass : declaredClasses)
            {
                if(declaredClass!=null && declaredClass.getName().equals(maxConnName))
                {
                    if (logger.isDebugEnabled())
                        logger.debug(getServletName() + " Found MaximumConcurrency Dispatcher class : " + declaredClass.getName());
                    cls = (Class<? extends BatchJobServlet.MaximumConcurrency>) declaredClass;
                    break;
                }
            }
            if (cls != null)
            {
                // A custom class needs a public constructor of exactly this shape, led by the
                // enclosing BatchJobServlet instance.
                Constructor<? extends MaximumConcurrency> con = cls.getConstructor(new Class[] {
                    BatchJobServlet.class, String.class, int.class, long.class, long.class, String.class, MaxConcurrencySubscriber.class});
                MaximumConcurrency max = con.newInstance(this, taskName, dMaxConcurrency, dmcPollInterval, dmcSlotEntryAge, hostname, subscriber);
                setMaximumConcurrencyTask(max);
            }
        }
        catch (NoSuchMethodException e)
        {
            logger.error(e.getMessage(), e);
        }
        catch (InstantiationException e)
        {
            logger.error(e.getMessage(), e);
        }
        catch (IllegalAccessException e)
        {
            logger.error(e.getMessage(), e);
        }
        catch (InvocationTargetException e)
        {
            logger.error(e.getMessage(), e);
        }
        catch (ClassCastException e)
        {
            logger.error(e.getMessage(), e);
        }
        finally
        {
            if (getMaximumConcurrencyTask() == null)
            {
                if (logger.isDebugEnabled())
                    logger.debug(getServletName() + " MaximumConcurrency Dispatcher class not found, using default implementation");
                setMaximumConcurrencyTask(new MaximumConcurrency(taskName, dMaxConcurrency, dmcPollInterval, dmcSlotEntryAge, hostname, subscriber));
            }
        }
        if (logger.isDebugEnabled())
            logger.debug(getServletName() + " starting MaximumConcurrency dispatcher");
        // Runs on pollerPool alongside the other periodic tasks.
        getPollerPool().execute(new BatchJobFuture(getMaximumConcurrencyTask()));

    }
    
    /**
     * Servlet shutdown method that holds mechanics for cleaning up the Servlet.
     */
    public void destroy()
    {
        // Removed from the monitor first, under the same name init registered.
        String appName = BatchJobIdentity.buildName(getContextRoot(), getServletName());
        BatchStatisticsFilter.removeFromServletMonitor(appName);
        
        int activeCount = 0;
        try
        {
            // The active count is taken before shutdownNow, so the wait decision below reflects
            // the jobs running at the moment of destroy. ThreadPoolExecutor reports this count
            // only approximately. If reading it fails, 0 is used and no wait happens.
            activeCount = getPool().getActiveCount();
        }
        catch (RuntimeException rte)
        {
            logger.info(rte.getMessage(), rte);
        }
        try
        {
            if (logger.isDebugEnabled())
                logger.debug("1. In Servlet(" + this.getServletName() + ") Destroy with active worker count of: " + activeCount);

            try
            {
                if (logger.isDebugEnabled())
                    logger.debug("2. Shutting down the Worker executor pool");
                // shutdownNow interrupts the worker threads. A job that ignores interruption keeps
                // running until it finishes on its own.
                getPool().shutdownNow();
            }
            catch (SecurityException se)
            {
                logger.error(se.getMessage(), se);
            }

            if (logger.isDebugEnabled())
                logger.debug("3.1 Setting shouldRun mode false on the StartupCleaner");
            // The shouldRun flags are a cooperative stop. Each task sees the flag on its own next
            // check rather than at once.
            getStartupCleanerTask().setShouldRun(false);
            
            if (logger.isDebugEnabled())
                logger.debug("3.2 Setting shouldRun mode false on the DispatcherWatcher");
            getDispatcherWatcherTask().setShouldRun(false);

            if (logger.isDebugEnabled())
                logger.debug("3.3 Setting shouldRun mode false on the LastAccessUpdater");
            getLastAccessUpdaterTask().setShouldRun(false);
            
            if (logger.isDebugEnabled())
                logger.debug("3.4 Setting shouldRun mode false on the AbandonJobs");
            getAbandonJobsTask().setShouldRun(false);
            
            if (logger.isDebugEnabled())
                logger.debug("3.5 Setting shouldRun mode false on the MaximumConcurrency");
            MaximumConcurrency maxConcurrency = getMaximumConcurrencyTask();
            // Null when maximum concurrency was not enabled at init.
            if (maxConcurrency != null)
                maxConcurrency.setShouldRun(false);
            
            if (logger.isDebugEnabled())
                logger.debug("4. Setting shouldRun mode false on the Dispatcher");
            getDispatcherTask().setShouldRun(false);

            // Waits a fixed 7000 ms, only if workers were active, giving interrupted jobs time to
            // wind down.
            if (activeCount > 0)
            {
                try
                {
                    Thread.sleep(SERVLET_DESTROY_WAIT_ON_JOBS_TIME);
                }
                catch (InterruptedException e)
                {
                    logger.info(e.getMessage(), e);
                }
            }

            try
            {
                if (logger.isDebugEnabled())
                    logger.debug("5. Wait on the dispatcher to complete finished work");
                // Blocks with no timeout until the dispatcher's run returns, so destroy takes as
                // long as the dispatcher needs to notice shouldRun being false.
                BatchJobCompletion completion = getDispatcher().get();
                if (completion != null)
                {
                    if (logger.isDebugEnabled())
                    {
                        logger.debug("Dispatcher exited with: " + completion.getExitCode());
                    }
                    if (completion.getException() != null)
                    {
                        if (logger.isDebugEnabled())
                            logger.debug("Dispatcher exit exception is: ");
                        // The stack trace goes to standard error, not to the logger.
                        completion.getException().printStackTrace();
                    }
                }
            }
            catch (Exception e)
            {
                logger.error(e.getMessage(), e);
            }

            try
            {
                if (logger.isDebugEnabled())
                    logger.debug("6. Shutting down the poller pool executor");
                // The poller and dispatcher pools are shut down only after the dispatcher has
                // finished.
                getPollerPool().shutdownNow();
            }
            catch (SecurityException se)
            {
                logger.error(se.getMessage(), se);
            }
            
            try
            {
                if (logger.isDebugEnabled())
                    logger.debug("7. Shutting down the dispatcher pool executor");
                getDispatcherPool().shutdownNow();
            }
            catch (SecurityException se)
            {
                logger.error(se.getMessage(), se);
            }
            
            try
            {
                ThreadPoolExecutor lp = getLongPool();
                // longPool may never have been assigned, so it is checked for null.
                if (lp != null)
                {
                    if (logger.isDebugEnabled())
                        logger.debug("8. Shutting down the long running tasks pool executor");
                    lp.shutdownNow();
                }
            }
            catch (SecurityException se)
            {
                logger.error(se.getMessage(), se);
            }
        }
        finally
        {
            // Runs even if a step above throws, so the servlet is always marked inactive and
            // super.destroy always runs.
            this.setServletActive(false);
            if (logger.isDebugEnabled())
                logger.debug("8. Done");
            super.destroy();
        }
    }

    /**
     * Handles initial requests to Servlet instances.
     * 
     * @param request The HttpServletRequest that holds information about this request.
     * @param response The HttpServletResponse that is used to respond to this request.
     * @throws ServletException
     * @throws IOException
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // POST is answered exactly as GET.
        this.doGet(request, response);
    }
    
    /**
     * Handles initial requests to Servlet instances.
     * 
     * @param request The HttpServletRequest that holds information about this request.
     * @param response The HttpServletResponse that is used to respond to this request.
     * @throws ServletException
     * @throws IOException
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        try
        {
        	// The local port and whether it counts as secure are passed to every handler.
        	int portNumber = request.getLocalPort();  // Determine the port that was used to get here.
        	boolean isSecurePort = BatchJobContraintsHelper.isPortSecure(portNumber);

        	boolean handled = false;
        	
        	// Allow any enhancements to check for their operations.
        	List<ExtensionHandler> extList = getExtensionHandlers();
        	if (extList != null && extList.size() > 0)
        	{
        		// Handlers are tried in registration order. The first one to return true ends the
        		// search, and later handlers are not consulted. Null entries are skipped.
        		for (ExtensionHandler e : extList)
        	    {
        	    	if (e != null)
        	    	{
        	    		if(e.handleRequest(request, response, getContextRoot(), getServletName(), portNumber, isSecurePort)) 
        	    		{
        	    			handled = true;
        	    			break;
        	    		}        	    		
        	    	}
        	    }
        	}
        	
        	// When no handler claims the request, the reply is a plain text "Missing Directive".
        	if (!handled) {
        		response.setContentType("text/plain");
        		PrintWriter pw = null;
        		try
        		{
        			pw = response.getWriter();
        			pw.println("Missing Directive");
        			pw.flush();
        		}
        		finally
        		{
        			if (pw != null)
        				pw.close();
        		}
        	}
        }
        catch (RuntimeException | QueryException ex)
        {
            // A RuntimeException or QueryException from a handler is answered with "Error Occured"
            // followed by the exception's stack trace, in plain text.
            response.setContentType("text/plain");
            PrintWriter pw = null;
            try
            {
                pw = response.getWriter();
                pw.println("Error Occured");
                ex.printStackTrace(pw);
                pw.flush();
            }
            finally
            {
                if (pw != null)
                    pw.close();
            }
        }
    }
    
    /**
     * Add an ExtensionHandler to the list of handlers.
     * @param e
     */
    protected void addExtensionHandler(ExtensionHandler e)
    {
    	// Null handlers are ignored, so the list only gains non-null entries here.
    	if (e != null)
    		extensionHandlers.add(e);
    }
    
    /** 
     * Replaces an extension handler in the list with another.  
     * 
     * @param existingHandler Instance of the handler to remove
     * @param newHandler Instance of the handler to add
     * @return False if either of the input parameters are null or if the existing handler can't be found in the set.    */
    protected boolean replaceHandler(ExtensionHandler existingHandler, ExtensionHandler newHandler)
    {
    	// Replaces only the first handler equal to existingHandler, keeping its position in the
    	// list. Returns false for null arguments or when there is no match.
    	boolean replaced = false;
    	if (existingHandler != null && newHandler != null)
    	{
    		// The whole index loop holds the list's own monitor, so no other synchronizedList call
    		// can change the list between size, get and set.
    		synchronized(extensionHandlers)
    		{
    			int size = extensionHandlers.size();
		    	for (int i = 0; i < size; i++)
		    	{
		    		ExtensionHandler e = extensionHandlers.get(i);
		    		if (e.equals(existingHandler))
		    		{
		    			extensionHandlers.set(i, newHandler);
		    			replaced = true;
		    			break;
		    		}
		    	}
    		}
    	}
    	return replaced;
    }
    
    /**
     * Gets an instance of the extension handlers.
     * @return An unmodifiableList instance of the list of extension handlers.  This list will not be null but may be empty if no handlers have been
     *  added to the registration as yet.
     */
    protected List<ExtensionHandler> getExtensionHandlers()
    {
    	// Returns a read-only view, not a copy. Handlers added later show up in it.
    	return Collections.unmodifiableList(extensionHandlers);
    }

}
