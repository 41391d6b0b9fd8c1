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
import com.lanladex.ta.aa.dao.builder.DAO;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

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

        long dPollInterval = getConfigInitParameterAsLong(config, "Dispatcher.pollIntervalMilliseconds",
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
            // in plain text; the stack trace goes to the log only.
            response.setContentType("text/plain");
            PrintWriter pw = null;
            try
            {
                pw = response.getWriter();
                pw.println("Error Occured");
                logger.error(ex.getMessage(), ex);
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

	/*
 * Each executor below takes this servlet as its ThreadFactory, so every pooled thread comes from
 * this class's newThread.
 */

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
		addExtensionHandler(new ProcessLogRequestHandler());
		addExtensionHandler(new EndRequestHandler());
		addExtensionHandler(new CancelRequestHandler(this));
		addExtensionHandler(new ListRequestHandler(this));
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

	protected void setServletActive(boolean servletActive) {
		this.servletActive = servletActive;
	}

	protected boolean isServletActive() {
		return this.servletActive;
	}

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
	
	protected ThreadPoolExecutor getPool() {
		return pool;
	}

	protected Dispatcher getDispatcherTask() {
		return dispatcherTask;
	}

	protected void setDispatcherTask(Dispatcher dispatcherTask) {
		this.dispatcherTask = dispatcherTask;
	}

	protected ThreadPoolExecutor getDispatcherPool() {
		return dispatcherPool;
	}

	protected AbandonedJobsPoller getAbandonJobsTask() {
		return abandonedJobsTask;
	}

	protected void setAbandonJobsTask(AbandonedJobsPoller abandonedJobsTask) {
		this.abandonedJobsTask = abandonedJobsTask;
	}

	protected LastAccessUpdater getLastAccessUpdaterTask() {
		return lastAccessUpdaterTask;
	}

	protected void setLastAccessUpdaterTask(
			LastAccessUpdater lastAccessUpdaterTask) {
		this.lastAccessUpdaterTask = lastAccessUpdaterTask;
	}

	protected DispatcherWatcher getDispatcherWatcherTask() {
		return dispatcherWatcherTask;
	}

	protected void setDispatcherWatcherTask(
			DispatcherWatcher dispatcherWatcherTask) {
		this.dispatcherWatcherTask = dispatcherWatcherTask;
	}

	protected StartupCleaner getStartupCleanerTask() {
		return startupCleanerTask;
	}

	protected void setStartupCleanerTask(StartupCleaner startupCleaner) {
		startupCleanerTask = startupCleaner;
	}

	protected MaximumConcurrency getMaximumConcurrencyTask() {
		return this.maximumConcurrencyTask;
	}

	protected void setMaximumConcurrencyTask(
			MaximumConcurrency maximumConcurrencyTask) {
		this.maximumConcurrencyTask = maximumConcurrencyTask;
	}

	protected FutureTask<BatchJobCompletion> getDispatcher() {
		return this.dispatcher;
	}

	protected void setDispatcher(FutureTask<BatchJobCompletion> dispatcher) {
		this.dispatcher = dispatcher;
	}

	public static String getHostname() {
		return hostname;
	}

	protected static void setHostname(String hostname) {
		BatchJobServlet.hostname = hostname;
	}

	boolean getPausedDispatcher() {
		return this.pausedDispatcher;
	}

	public void setPausedDispatcher(boolean pausedDispatcher) {
		this.pausedDispatcher = pausedDispatcher;
	}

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

	/*
 * The Servlet for running an unique Batch Job.
 * 
 */

	
	/**
	 * Communicates a heartbeat poll to another BatchJobServlet and a BatchMember.
	 * 
	 * @param jobIdentity The identity of the BatchJob on the receiving BatchJobServlet we wish to heartbeat.
	 * @param pollLocation The BatchMember representing the BatchJobServlet we are communicating with.
	 * @return The response, if any, from the queried BatchJobServlet.
	 */
	protected BatchJobPollResponse communicateHeartbeat(BatchJobIdentity jobIdentity, BatchMember pollLocation) {
		if (logger.isDebugEnabled()) {
			logger.debug(getServletName() + " attempting remote heartbeat poll.");
		}
		
		// Stays FAILED if the response is empty or its first line matches no known response name.
		BatchJobPollResponse answer = BatchJobPollResponse.FAILED;
		if (jobIdentity != null && pollLocation != null) {
			InputStream is = null;
			InputStreamReader isr = null;
			BufferedReader br = null;
			try {
				boolean secured = pollLocation.isPortSecure();
				StringBuilder buf = new StringBuilder();
				if (secured) {
					buf.append("https://");
				} else {
					buf.append("http://");
				}
				buf.append(pollLocation.getHost());
				int port = pollLocation.getPort();
				if (!((port == 80 && !secured) || (port == 443 && secured))) {
					buf.append(':');
					buf.append(port);
				}
				// The application name goes straight after host and port, so it has to supply the
				// leading path separator itself.
				buf.append(jobIdentity.getApplicationName());
				buf.append("?poll&");
				buf.append(BatchJobPollRequest.HEARTBEAT.getName());
				buf.append('&');
				buf.append("job=");
				buf.append(jobIdentity.getId());

				String urlLocation = buf.toString();
				if (logger.isDebugEnabled()) {
					logger.debug(getServletName() + " >>>>>> poll request is: " + urlLocation);
				}

				URL url = new URL(urlLocation);
				URLConnection urlConn = url.openConnection();
				// TODO: Make these setting parameterized:
				urlConn.setConnectTimeout(7500);
				// A connect or read timeout ends in the InterruptedIOException branch below, which
				// reports FAILED rather than null.
				urlConn.setReadTimeout(15000);
				if (urlConn instanceof HttpURLConnection) {
					HttpURLConnection httpConn = (HttpURLConnection) urlConn;
					httpConn.setRequestMethod("GET");
					if (urlConn instanceof HttpsURLConnection) {
						// Custom SSL settings apply only to secured members. Otherwise the JVM's
						// default socket factory and hostname verifier are used.
						if (secured && this.customTrustManager != null) {
							SSLContext sc = SSLContext.getInstance("SSL");
							// No key managers are passed, so no client certificate is offered.
							sc.init(null, new TrustManager[] { this.customTrustManager }, new java.security.SecureRandom());
							((HttpsURLConnection) urlConn).setSSLSocketFactory(sc.getSocketFactory());
							if (logger.isDebugEnabled()) {
								logger.debug(getServletName() + " using custom Trust Manager for this HTTPS connection.");
							}
						}
						if (secured && this.customHostnameVerifier != null) {
							((HttpsURLConnection) urlConn).setHostnameVerifier(this.customHostnameVerifier);
							if (logger.isDebugEnabled()) {
								logger.debug(getServletName() + " using custom Hostname Verifier for this HTTPS connection.");
							}
						}
					}
				}
				urlConn.setDoInput(true);
				urlConn.setDoOutput(false);
				is = urlConn.getInputStream();
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
				// Only the first line of the body is read; anything after it is ignored.
				String responseString = br.readLine();
				if (logger.isDebugEnabled()) {
					logger.debug(getServletName() + " <<<<<< poll response was: " + responseString);
				}
				// Matched case-insensitively against each response name. readLine gives null at
				// end of stream, and that matches nothing.
				for (BatchJobPollResponse bjpr : BatchJobPollResponse.values()) {
					if (bjpr.getName().equalsIgnoreCase(responseString)) {
						answer = bjpr;
						break;
					}
				}
			} catch (SSLHandshakeException she) {
				// This is thrown when a cert is rejected, and we don't know what that entity will do,
				// so we return *null* in this case. FAILED and SUCCESS both have other meanings which
				// aren't generally what's intended here.
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(she.getMessage(), she);
				}
			} catch (SSLPeerUnverifiedException spue) {
				// Treated like a rejected handshake: null means the state of the remote job is
				// unknown.
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(spue.getMessage(), spue);
				}
			} catch (MalformedURLException mue) {
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(mue.getMessage(), mue);
				}
			} catch (InterruptedIOException iioe) {
				// This is thrown on the socket timeout, and thus we return *FAILED* in this case.
				answer = BatchJobPollResponse.FAILED;
				if (logger.isDebugEnabled()) {
					logger.debug(iioe.getMessage(), iioe);
				}
			} catch (IOException ioe) {
				// Any other I/O failure, such as a refused connection or an HTTP error status,
				// also gives null. This catch has to stay after InterruptedIOException, its
				// subclass.
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(ioe.getMessage(), ioe);
				}
			} catch (NoSuchAlgorithmException nsae) {
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(nsae.getMessage(), nsae);
				}
			} catch (KeyManagementException kme) {
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(kme.getMessage(), kme);
				}
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException ioe) {
						logger.warn(ioe.getMessage(), ioe);
					}
				}
				if (isr != null) {
					try {
						isr.close();
					} catch (IOException ioe) {
						logger.warn(ioe.getMessage(), ioe);
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException ioe) {
						logger.warn(ioe.getMessage(), ioe);
					}
				}
			}
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug(getServletName() + " skipped communicateHeartbeat - null values");
			}
		}

		return answer;
	}
	
	/**
	 * Alerts a remote {@link BatchJobMonitor} that it needs to find a willing Worker {@link BatchJob} to run a {@link Batch},
	 * in the form of the {@link NoStarters} parameter.
	 * 
	 * @param noStarter The "formal voucher" from an executing {@link BatchJob} that needs to find a Worker {@link BatchJob}.
	 * @return <code>true</code> if a remote {@link BatchJobMonitor} was successfully reached, and if reported back to this
	 * monitor, that reported a resulting {@link BatchJob} was started as a result, due to the efforts of the remote
	 * {@link BatchJobMonitor}.
	 * @throws QueryException If this calling {@link BatchJobMonitor} can't encode the provided {@link NoStarters}
	 * parameter for transmission to the {@link BatchMember}(s).
	 */
	protected boolean alertRemoteDispatchers(NoStarters noStarter) throws QueryException {
		// Stays null when there is nothing to alert, so the method returns false.
		BatchJobPollResponse answer = null;
		if (noStarter != null) {
			String thisServlet = getServletName();
			for (String contextRoot : noStarter.getContextRoots()) {
				for (String servletName : noStarter.getServlets(contextRoot)) {
					
					/*
					 *  So a potential situation is -- we need to stop our BatchJob, then find
					 * the various active BatchJobServlet "communities" listening on potentially
					 * different context roots and different servlet mappings, and remotely polling
					 * those BatchMember instances, in order to "connect the dots" and tell one or more
					 * of these distributed BatchJobServlet entities to start a Batch over there.
					 */
					
					Set<BatchMember> workerLocations = BatchJobManager.getActiveWorkers(contextRoot, servletName);
					byte[] bytes = null;
					try {
						// Encoded once per context root and servlet pair, and the same bytes are
						// sent to every member of that pair.
						NoStarters targetNoStarters = noStarter.getSubListOnly(contextRoot, servletName);
						bytes = getObjectBytes(targetNoStarters);
					} catch (IOException ioe) {
						// A failure here aborts the remaining pairs, even though earlier pairs may
						// already have been alerted.
						throw new QueryException(ioe.getMessage(), ioe);
					}
					for (BatchMember pollLocation : workerLocations) {
						if (pollLocation != null) {
							// Skips a member only when it belongs to this servlet and the target
							// servlet name is this servlet's own name.
							if (!thisServlet.equals(servletName) || !getMembers().contains(pollLocation)) {
								// Each call overwrites the answer, so the result reflects only the
								// last member polled.
								answer = communicateRemoteCancel(contextRoot, servletName, pollLocation, bytes);
								if (logger.isDebugEnabled()) {
									logger.debug(getServletName() + " cancel poll " + pollLocation.getHost() + " answer was: " + (answer == null ? null : answer.getName()));
								}
							}
						}
					}
				}
			}
		}
		// TODO: Update this for the *ANY* polling response.
		return answer == BatchJobPollResponse.SUCCESS;
	}

    /**
     * Inflates the byte[] provided, then uses Object Deserialization
     * to rebuild the Object it holds
     * @param bytes byte[]
     * @return Object, or null if bytes is null
     */
    protected static Object getBytesObject(byte[] bytes) throws QueryException {
        ByteArrayInputStream bis = null;
        InflaterInputStream iis = null;
        ObjectInputStream ois = null;

        try {
            if (bytes != null) {
                bis = new ByteArrayInputStream(bytes);
                iis = new InflaterInputStream(bis);
                ois = new ObjectInputStream(iis);
                return ois.readObject();
            }
            return null;
        } catch (IOException ioe) {
            throw new QueryException(ioe.getMessage(), ioe);
        } catch (ClassNotFoundException cnfe) {
            throw new QueryException(cnfe.getMessage(), cnfe);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
            if (iis != null) {
                try {
                    iis.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
        }
    }

    /**
     * Cancel the batch on the remote server
     * @return the response matching the remote server's answer, FAILED if none matched or on timeout,
     *         null on other communication errors
     */
    protected BatchJobPollResponse communicateRemoteCancel(String contextRoot, String servletName,
                                                           BatchMember pollLocation, byte[] bytes) {
        if (logger.isDebugEnabled()) {
            logger.debug(getServletName() + " attempting remote cancel.");
        }
        // answer could be a response from the server, FAILED or null
        BatchJobPollResponse answer = BatchJobPollResponse.FAILED;
        if (pollLocation != null) {
            InputStream is = null;
            // request body stream
            OutputStream os = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                boolean secured = pollLocation.isPortSecure();
                StringBuilder buf = new StringBuilder();
                if (secured) {
                    buf.append("https://");
                } else {
                    buf.append("http://");
                }
                buf.append(pollLocation.getHost());
                int port = pollLocation.getPort();
                if ((port != 80 || secured) && (port != 443 || !secured)) {
                    buf.append(':');
                    buf.append(port);
                }
                // building the request portion of the URL
                buf.append(BatchJobIdentity.buildName(contextRoot, servletName));
                buf.append("?poll&");
                buf.append(BatchJobPollRequest.CANCEL.getName());
                String urlLocation = buf.toString();
                if (logger.isDebugEnabled()) {
                    logger.debug(getServletName() + " >>>>>> poll request is: " + urlLocation);
                }
                URL url = new URL(urlLocation);
                URLConnection urlConn = url.openConnection();
                // setting 15 second timeout
                urlConn.setConnectTimeout(15000);
                // setting 30 second timeout
                urlConn.setReadTimeout(30000);

                if (urlConn instanceof HttpURLConnection) {
                    HttpURLConnection httpConn = (HttpURLConnection)urlConn;
                    httpConn.setRequestMethod("POST");
                    if (urlConn instanceof HttpsURLConnection) {
                        if (secured && customTrustManager != null) {
                            SSLContext sc = SSLContext.getInstance("SSL");
                            sc.init(null, new TrustManager[] {customTrustManager}, new SecureRandom());
                            ((HttpsURLConnection) urlConn).setSSLSocketFactory(sc.getSocketFactory());
                            if (logger.isDebugEnabled()) {
                                logger.debug(getServletName() + " using custom Trust Manager for this HTTPS connection.");
                            }
                        }
                        if (secured && customHostnameVerifier != null) {
                            ((HttpsURLConnection) urlConn).setHostnameVerifier(customHostnameVerifier);
                            if (logger.isDebugEnabled()) {
                                logger.debug(getServletName() + " using custom Hostname Verifier for this HTTPS connection.");
                            }
                        }
                    }
                }
                // allow reading and writing
                urlConn.setDoInput(true);
                urlConn.setDoOutput(true);

                urlConn.setRequestProperty("Content-Type", "application/octet-stream");
                urlConn.setRequestProperty("Content-Length", Integer.toString(bytes.length));
                os = urlConn.getOutputStream();
                os.write(bytes);

                os.flush();
                os.close();
                // read response from server
                is = urlConn.getInputStream();
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                String responseString = br.readLine();
                if (logger.isDebugEnabled()) {
                    logger.debug(getServletName() + " <<<<<< poll response was: " + responseString);
                }
                for (BatchJobPollResponse bjpr : BatchJobPollResponse.values()) {
                    if (bjpr.getName().equalsIgnoreCase(responseString)) {
                        answer = bjpr;
                        break;
                    }
                }
            } catch (SSLHandshakeException she) {
                answer = null;
                if (logger.isDebugEnabled()) {
                    logger.debug(she.getMessage(), she);
                }
            } catch (SSLPeerUnverifiedException spue) {
                answer = null;
                if (logger.isDebugEnabled()) {
                    logger.debug(spue.getMessage(), spue);
                }
            } catch (MalformedURLException mue) {
                answer = null;
                if (logger.isDebugEnabled()) {
                    logger.debug(mue.getMessage(), mue);
                }
            } catch (InterruptedIOException iioe) {
                answer = BatchJobPollResponse.FAILED;
                if (logger.isDebugEnabled()) {
                    logger.debug(iioe.getMessage(), iioe);
                }
            } catch (IOException ioe) {
                answer = null;
                if (logger.isDebugEnabled()) {
                    logger.debug(ioe.getMessage(), ioe);
                }
            } catch (NoSuchAlgorithmException nsae) {
                answer = null;
                if (logger.isDebugEnabled()) {
                    logger.debug(nsae.getMessage(), nsae);
                }
            } catch (KeyManagementException kme) {
                answer = null;
                if (logger.isDebugEnabled()) {
                    logger.debug(kme.getMessage(), kme);
                }
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ioe) {
                        logger.warn(ioe.getMessage(), ioe);
                    }
                }
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException ioe) {
                        logger.warn(ioe.getMessage(), ioe);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ioe) {
                        logger.warn(ioe.getMessage(), ioe);
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ioe) {
                        logger.warn(ioe.getMessage(), ioe);
                    }
                }
            }
        } else if (logger.isDebugEnabled()) {
            logger.debug(getServletName() + " skipping communicateRemoteCancel - null pollLocation");
        }
        return answer;
    }

    /**
     * Utilizes Object Serialization, then Deflate Compression to
     * build a byte[] from Object provided
     * @param obj Object
     * @return byte[]
     */
    protected static byte[] getObjectBytes(Object obj) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(baos);
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(dos);
            oos.writeObject(obj);
            oos.close();
            oos = null;
            dos.flush();
            dos.close();
            dos = null;
            return baos.toByteArray();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
        }
    }

    /**
     * Called to cancel the listed jobs running on this machine
     * @return true if any job was canceled
     */
    protected boolean localCancel(Set<String> jobsList) {
        boolean canceled = false;
        if (jobsList != null) {
            if (logger.isDebugEnabled()) {
                logger.debug(getServletName() + " work size is " + work.size());
            }
            for (Map.Entry<BatchJobIdentity, BatchJobFuture> entry : work.entrySet()) {
                BatchJobIdentity jobIdentity = entry.getKey();
                BatchJobFuture future = entry.getValue();
                String jobNumber = jobIdentity.getId();
                // if the job is in the list to be cancelled and the BatchJobFuture is not null
                if (future != null && jobsList.contains(jobNumber)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(getServletName() + " Attempting to cancel Job: " + jobNumber);
                    }
                    canceled |= future.cancel(true);
                }
            }
        }
        return canceled;
    }

    /**
     * Restarts a worker in the cluster
     * @return BatchJobIdentity
     * @throws QueryException if a Data Access error occurs when dealing with the Ops database
     * @throws IllegalArgumentException if the worker or worker.getJobIdentity() is null
     */
    public BatchJobIdentity resubmitWorker(BatchJobWorker worker, long... newPriority) throws QueryException,
            IllegalArgumentException {
        if (worker == null) {
            throw new IllegalArgumentException("The worker cannot be null");
        }
        BatchJobIdentity jobIdentity = worker.getJobIdentity();
        if (jobIdentity == null) {
            throw new IllegalArgumentException("The BatchJobIdentity cannot be null");
        }
        String contextRoot = jobIdentity.getContextRoot();
        String servletName = jobIdentity.getServletName();
        int portNumber = jobIdentity.getPortNumber();
        boolean isPortSecure = jobIdentity.isPortSecure();
        String batchJobName = worker.getJobName();
        String user;
        try {
            user = worker.getSecurityDetails().getPrincipal().getName();
        } catch (RuntimeException rte) {
            user = null;
        }
        return StartRequestHandler.add(worker, contextRoot, servletName, portNumber, isPortSecure, null, null,
                batchJobName, user, newPriority);
    }

    /**
     * Restarts a worker in the cluster from the given node
     * @return BatchJobIdentity
     * @throws QueryException if a Data Access error occurs when dealing with the Ops database
     * @throws IllegalArgumentException if the worker, the node or worker.getJobIdentity() is null
     */
    public BatchJobIdentity resubmitWorker(BatchJobWorker worker, DispatchingNode node, long... newPriority)
            throws QueryException, IllegalArgumentException {
        if (worker == null) {
            throw new IllegalArgumentException("The worker cannot be null");
        }
        if (node == null) {
            throw new IllegalArgumentException("The DispatchingNode cannot be null");
        }
        BatchJobIdentity jobIdentity = worker.getJobIdentity();
        if (jobIdentity == null) {
            throw new IllegalArgumentException("The BatchJobIdentity cannot be null");
        }
        String contextRoot = jobIdentity.getContextRoot();
        String servletName = jobIdentity.getServletName();
        int portNumber = jobIdentity.getPortNumber();
        boolean isPortSecure = jobIdentity.isPortSecure();
        String batchJobName = worker.getJobName();
        String user;
        try {
            user = worker.getSecurityDetails().getPrincipal().getName();
        } catch (RuntimeException rte) {
            user = null;
        }
        List<BatchSessionParameter> sessionParams = null;
        String attrName = node.getNodeName();
        short seqenceNumber = node.getSequenceNumber();
        BatchJobCheckpointValue ckpt = new BatchJobCheckpointValue(attrName, seqenceNumber);
        ckpt.setCheckpointAttributeValue("jdbmc");
        List<BatchJobCheckpointValue> checkpoints = new ArrayList<BatchJobCheckpointValue>(1);
        checkpoints.add(ckpt);
        return StartRequestHandler.add(worker, contextRoot, servletName, portNumber, isPortSecure, sessionParams,
                checkpoints, batchJobName, user, newPriority);
    }

    /**
     * Returns true if this job is processing on this instance of the Servlet, or is pending
     * here and user driven
     * @param jobIdentity
     * @return boolean
     */
    protected boolean localHeartbeat(BatchJobIdentity jobIdentity) {
        if (jobIdentity != null) {
            if (logger.isDebugEnabled()) {
                logger.debug(getServletName() + " Attempting local heartbeat Job: " + jobIdentity.getId());
            }
            BatchJobFuture future = work.get(jobIdentity);
            if (future != null) {
                return true;
            }
            // get the current pending value
            PendingDetails pd = pending.get(jobIdentity);
            if (pd != null) {
                return pd.isUserDriven();
            }
        }
        return false;
    }

    /**
     * Add a worker to run in the cluster with the given port number and secure port flag, under this
     * Servlet's context root and name.
     * @param worker BatchJobWorker
     * @param portNumber int
     * @param isSecurePort If true then the secure port (HTTPS) will be used for the poller
     * @param priority Use these to override the priority
     * @return BatchJobIdentity
     * @throws QueryException if a Data Access error occurs when dealing with the Ops database
     */
    public BatchJobIdentity add(BatchJobWorker worker, int portNumber, boolean isSecurePort, long... priority)
            throws QueryException, IllegalArgumentException {
        return add(worker, portNumber, isSecurePort, null, null, null, null, priority);
    }

    /**
     * Add a worker to run in the cluster with the given port number and secure port flag, under this
     * Servlet's context root and name.
     * @param worker BatchJobWorker
     * @param portNumber int
     * @param isSecurePort If true then the secure port (HTTPS) will be used for the poller
     * @param sessionParams session parameters for the job, may be null
     * @param checkpoints checkpoint values for the job, may be null
     * @param batchJobName is used to identify the job type
     * @param user is used to identify who requested the job
     * @param priority Use these to override the priority
     * @return BatchJobIdentity
     * @throws QueryException if a Data Access error occurs when dealing with the Ops database
     */
    public BatchJobIdentity add(BatchJobWorker worker, int portNumber, boolean isSecurePort,
                                List<BatchSessionParameter> sessionParams, List<BatchJobCheckpointValue> checkpoints,
                                String batchJobName, String user, long... priority) throws QueryException,
            IllegalArgumentException {
        return StartRequestHandler.add(worker, getContextRoot(), getServletName(),
                portNumber, isSecurePort, sessionParams, checkpoints, batchJobName, user, priority);
    }

    /**
     * ThreadPoolExecutor that runs this Servlet's jobs and processes the pending
     * actions of each job once it is done.
     */
    protected class WorkerPool extends ThreadPoolExecutor {

        /**
         * Constructor for ThreadPoolExecutor
         * @param corePoolSize
         * @param maximumPoolSize
         * @param keepAliveTime
         * @param unit
         * @param workQueue
         * @param factory
         */
        public WorkerPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                          BlockingQueue<Runnable> workQueue, ThreadFactory factory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory);
        }

        @Override
        protected void beforeExecute(Thread thread, Runnable runnable) {
            super.beforeExecute(thread, runnable);
            if (logger.isDebugEnabled()) {
                logger.debug(getServletName() + " ++Runnable task is starting");
            }
        }

        @Override
        protected void afterExecute(Runnable runnable, Throwable th) {
            super.afterExecute(runnable, th);
            String servletName = getServletName();
            if (logger.isDebugEnabled()) {
                logger.debug(servletName + " --Runnable task is done");
            }

            PendingDetails details = null;
            if (runnable instanceof BatchJobFuture) {
                BatchJobFuture future = (BatchJobFuture) runnable;
                details = new PendingDetails(PendingAction.INIT, future, th);
                processPendingAction(details, servletName);
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug(servletName +" runnable is not a BatchJobFuture");
                }
            }
            if (isServletActive()) {
                if (logger.isDebugEnabled()) {
                    logger.debug(servletName + " task completed, calling Dispatcher wakeup");
                }
                getDispatcherTask().wakeUp();
            }
            processPendingActionNotify(details, servletName);
        }
    }

	/*
 * Runs batch jobs on threads and carries each finished job through the after-execution states,
 * retrying database steps through the pending table.
 */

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
				answer.setExitCode(BatchJobManager.ERR_CANCELLATION_EXCEPTION);
				answer.setException(ce);
			}
			catch (ExecutionException ee) {
				if (logger.isDebugEnabled()) {
					logger.debug(servletName + " work was stopped via ExecutionException");
				}
				answer = new BatchJobCompletion();
				answer.setExitCode(BatchJobManager.ERR_EXECUTION_EXCEPTION);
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
				answer.setExitCode(BatchJobManager.ERR_INTERRUPTED_EXCEPTION);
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

	/*
 * Base servlet for batch jobs. It holds the queue of pending DB actions keyed by job identity and
 * the background workers that keep WORK entries in step.
 */
    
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

	/*
 * Base servlet for batch runners. It holds the in-memory map of running jobs and the map of
 * pending actions, and it supplies the background workers that clean up entries and keep the
 * dispatcher alive.
 */
	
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

					// Builds a new dispatcher from this watcher's host and worker settings and the
					// stopped dispatcher's poll interval before submitting it.
					configureDispatcher(dispatcherName, getHostName(),
										getMaxWorkers(), (dispatcher != null) ? dispatcher.getPollInterval() : D_POLL_INTERVAL);
					MaximumConcurrency maxCon = getMaximumConcurrencyTask();
					if ((maxCon != null) && (maxCon.getSubscriber() == dispatcher))
					{
						maxCon.setSubscriber(getDispatcherTask());
						getDispatcherTask().setAdjustedWorkers(maxCon.getNodeConcurrency());
					}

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

			synchronized (cons)
			{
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
						synchronized (this.tasks)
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

	/*
 * <p>
 * Base servlet for running batch jobs. It supplies the worker Threads and the
 * pools used to dispatch and monitor batch tasks.
 * </p>
 * 
 */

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

	/*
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
			return new BatchJobFuture(worker);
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
																	invalidWorker.getCompletion().setExitCode(BatchJobManager.ERR_INVALID_WORKER_DETECTED); 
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
															if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - adding to work queue " + jobNumber);
															// Store the worker in the work queue
															BatchJobServlet.this.work.put(jobEntry, task);
															if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - starting work");
															svc.execute(task);
															if (logger.isDebugEnabled()) logger.debug(BatchJobServlet.this.getServletName() + " - Started job: " + jobNumber);
														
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
												BatchJobServlet.this.work.remove(jobEntry);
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

	protected class UserRoundRobinDispatcher extends Dispatcher{
	
		public UserRoundRobinDispatcher(int maxWorkers,long pollInterval,String hostName){
			super(maxWorkers,pollInterval,hostName);
		}


		@Override
		protected Set<? extends BatchJobEntry> getDispatchableJobs() throws QueryException{
			Set<BatchJobEntry> jobs = BatchJobManager.getAllRunnableJobEntries(BatchStatus.WAIT, getContextRoot(), getServletName());
			
			if ((jobs != null) && (jobs.size()>0)){
				Map<String, List<BatchJobEntry>> byUser = new HashMap<String, List<BatchJobEntry>>();
				String user;
				List<BatchJobEntry> list;
				for (BatchJobEntry jobIdentity : jobs){
					if (jobIdentity != null){
						user = jobIdentity.getUser();
						// A null user is written back onto the entry as "UNKNOWN", so all such
						// jobs share one round-robin queue.
						if (user == null) {
							user = "UNKNOWN";
							jobIdentity.setUser(user);
						}
						list = byUser.get(user);
						if (list == null) {
							list = new ArrayList<BatchJobEntry>();
							byUser.put(user,list);
						}
						list.add(jobIdentity);
					}
				}
				
				Set<BatchJobEntry> adjustedJobsList = null;
				// No users means every entry was null. With one user there is nothing to
				// interleave, so the query result is returned in its own order.
				if (byUser.size() == 0){
					if (logger.isDebugEnabled()) logger.debug(getServletName() + "In DispatcherByUser <><><>   0 users");					
					adjustedJobsList = jobs;
				}else if (byUser.size() == 1){
					if (logger.isDebugEnabled()) logger.debug(getServletName() + "In DispatcherByUser <><><>   1 user");
					adjustedJobsList = jobs;
				}else{
					Set<String> currentUsers = new HashSet<String>(work.size());
					try{
						for (BatchJobIdentity currentJob : work.keySet()){
							user = currentJob.getUser();
							// Map a null user the same way as the queued entries so an "UNKNOWN"
							// job that is running still lowers that queue's priority.
							if (user == null){
								user = "UNKNOWN";
							}
							currentUsers.add(user);
						}
					}catch(ConcurrentModificationException cme){
						if (logger.isDebugEnabled()) logger.debug(getServletName() + " a ConcurrentModificationException occured while processing the work list",cme);
					}
					
					if (logger.isDebugEnabled()) logger.debug(getServletName() + " In DispatcherByUser <><><>   " + currentUsers.size() + " current users running");
					if (logger.isDebugEnabled() && (currentUsers.size()>0)) logger.debug(getServletName() + " In DispatcherByUser <><><>   " + currentUsers + " are being given lower priority for this pass");
					
					// users with jobs already running go to the end of the list
					int index = 0;
					LinkedList<List<BatchJobEntry>> processList = new LinkedList<List<BatchJobEntry>>();
					for (Map.Entry<String, List<BatchJobEntry>> users : byUser.entrySet()){
						if (users != null){
							user = users.getKey();
							List<BatchJobEntry> jobList = users.getValue();
							if (currentUsers.contains(user)){
								processList.addLast(jobList);
							}else{
								// Users with nothing running are inserted ahead of all busy users,
								// which are appended at the end. Order within each group follows
								// HashMap iteration, so it can differ between passes.
								processList.add(index++, jobList);
							}
						}
					}
					
					if (logger.isDebugEnabled()) logger.debug(getServletName() + "In DispatcherByUser <><><>   " + processList.size() + " distinct users in jobs list");
					
					// take one job per user per pass until only one user's jobs remain
					adjustedJobsList = new LinkedHashSet<BatchJobEntry>();
					Iterator<List<BatchJobEntry>> itr;
					// Interleave one job per user per pass, then append whatever the last
					// remaining user has. Example: A=[a1,a2,a3], B=[b1] gives a1, b1, a2, a3.
					while (processList.size()>0){
						if (processList.size()>1){
							itr = processList.iterator();
							while(itr.hasNext()){
								list = itr.next();
								if (list.size()==0){
									itr.remove();
								}else{
									BatchJobEntry jobId = list.remove(0);
									adjustedJobsList.add(jobId);
									if (list.size()==0){
										itr.remove();
									}
								}
							}
						}else if (processList.size()<=1){
							list = processList.remove(0);
							if (list != null){
								adjustedJobsList.addAll(list);
							}
							processList.clear();
						}
					}
				}
				return adjustedJobsList;
			}else{
				if (logger.isDebugEnabled()) logger.debug(getServletName() + "In DispatcherByUser <><><>   no jobs");
				return Collections.emptySet();
			}
		}
		
	}

	/**
	 * Returns null unless the worker's running future is session-specific.
	 */
	protected DispatchingNode getDispatchingNode(BatchJobWorker worker){
		DispatchingNode node = null;
		if (worker != null){
			BatchJobIdentity compositeJobId = worker.getJobIdentity();
			if (compositeJobId != null){
				BatchJobFuture potentialSsFuture = work.get(compositeJobId);
				if (potentialSsFuture instanceof SessionSpecificBatchJobFuture){
					SessionSpecificBatchJobFuture ssFuture = (SessionSpecificBatchJobFuture)potentialSsFuture;
					node = ssFuture.getNode();
				}
			}
		}
		return node;		
	}
	
	/**
	 * In some cases, it's not recommended to spawn multiple instances of the same job on the same node even if there are slots open (regardless
	 * of the max concurrency setting).
	 *
	 */
	protected class SessionSpecificDispatcher extends Dispatcher{
		
		protected Set<DispatchingNode> slotMap = 
				Collections.synchronizedSet(new HashSet<DispatchingNode>());
		protected Map<DispatchingNode,Set<BatchJobIdentity>> currentJobs = Collections.synchronizedMap(new HashMap<DispatchingNode,Set<BatchJobIdentity>>());
		
		public SessionSpecificDispatcher(int maxWorkers,long pollInterval, String hostName){
			super(maxWorkers,pollInterval,hostName);	
		}
		
		protected Set<DispatchingNode> getActiveSlots(){
			// Nodes returned by dispatchTasksByNode are kept only if they are still registered in
			// slotMap. A null result counts as no slots.
			Set<DispatchingNode> slots = dispatchTasksByNode(Collections.unmodifiableSet(slotMap));
			if (slots == null){
				slots = Collections.emptySet();
			}
			
			Set<DispatchingNode> theSlots = new LinkedHashSet<DispatchingNode>(slots.size());
			for (DispatchingNode node : slots){
				if (node != null){
					if (slotMap.contains(node)){
						theSlots.add(node);
					}
				}
			}
			return Collections.unmodifiableSet(theSlots);
		}
		
		protected void setActiveSlots(Set<DispatchingNode> newSlotMap){
			if (newSlotMap != null){
				if (newSlotMap.size() > maxWorkers){
					logger.error(getServletName() + "new slot map too large for the given dispatcher settings");
				}
				// The given set becomes the backing store, not a copy. Exceeding maxWorkers is
				// only logged, not rejected.
				slotMap = Collections.synchronizedSet(newSlotMap);
			}
		}
		
		@Override
		public int getDispatchableWorkers(){
			// Capped at maxWorkers because setActiveSlots can install a larger set.
			int size = slotMap.size();
			if (size> maxWorkers){
				size = maxWorkers;
			}
			return size;
		}
		
		protected boolean addDispatchingNode(DispatchingNode node){
			if (node != null){
				// New nodes are refused once slotMap holds maxWorkers nodes, and a node already
				// present is not added again.
				if (slotMap.size() < maxWorkers){
					if (!slotMap.contains(node)){
						if (logger.isDebugEnabled()) logger.debug(getServletName() + " SessionSpecificDispatcher added node: " + node);
						return slotMap.add(node);
					}					
				}else{
					if (logger.isDebugEnabled()) logger.debug(getServletName() + " SessionSpecificDispatcher at max - SKIPPING adding node: " + node);
				}
			}
			return false;
		}
		
		protected boolean addDispatchingNode(short sequence, String nodeName){
			boolean added = false;
			if (nodeName != null){
				added = addDispatchingNode(new DispatchingNode(sequence,nodeName));
			}
			return added;
		}
		
		protected boolean removeDispatchingNode(DispatchingNode node){
			boolean removed = false;
			if (node != null){
				removed = slotMap.remove(node);
			}
			return removed;
		}
		
		protected boolean removeDispatchingNode(short sequence, String nodeName){
			boolean removed = false;
			if (nodeName != null){
				// Removal relies on a node built from the same sequence and name being equal to
				// the stored one.
				removed = slotMap.remove(new DispatchingNode(sequence,nodeName));
			}
			return removed;
		}
		
		@Override
		protected BatchJobFuture getFutureTask(BatchJobWorker worker, BatchJobEntry entry){
			BatchJobFuture future;
			// Only session-specific entries are accepted. Any other non-null entry throws, and a
			// null entry goes to the base class.
			if (entry instanceof SessionSpecificBatchJobEntry){
				SessionSpecificBatchJobEntry  ssbje = (SessionSpecificBatchJobEntry )entry;
				DispatchingNode node = ssbje.getNode();
				future = new SessionSpecificBatchJobFuture(worker,node);
				
				// The job is registered against its node when the future is built, so isStartable
				// and getJobTypesToDispatch count it as running from then on. postWork removes it.
				addJob(node,entry);				
			}else{
				if (entry != null){
					throw new IllegalArgumentException("Dispatcher is not compatible with the MaximumConcurrency task");
				}
				future = super.getFutureTask(worker,entry);
			}
			return future;
		}
		@Override
		protected Object postWork(BatchJobFuture future){
			Object unregistered;
			if (future instanceof SessionSpecificBatchJobFuture){
				SessionSpecificBatchJobFuture ssbjf = (SessionSpecificBatchJobFuture)future;
				DispatchingNode node = ssbjf.getNode();
				BatchJobIdentity jobIdentity = future.getWorker().getJobIdentity();
				
				// The node is returned so the caller can see which slot was freed.
				removeJob(node,jobIdentity);
				unregistered = node;
			}else{
				if (future != null){
					throw new IllegalArgumentException("Dispatcher is not compatible with the MaximumConcurrency task");
				}
				unregistered = super.postWork(future);
			}
			return unregistered;
		}
		protected void addJob(DispatchingNode node, BatchJobIdentity jobIdentity){
			if ((node != null) && (jobIdentity != null)){
				Set<BatchJobIdentity> futures = null;
				// Get-or-create is done under the map's own lock so two threads adding to the same
				// node never create separate sets and lose a job.
				synchronized(currentJobs){
					futures = currentJobs.get(node);
					if (futures == null){
						futures = Collections.synchronizedSet(new HashSet<BatchJobIdentity>());
						currentJobs.put(node, futures);
					}
				}
				futures.add(jobIdentity);
			}
		}
		protected boolean removeJob(DispatchingNode node, BatchJobIdentity jobIdentity){
			boolean removed = false;
			if ((node != null) && (jobIdentity != null)){
				Set<BatchJobIdentity> futures = currentJobs.get(node);
				if (futures != null){
					removed = futures.remove(jobIdentity);
					// A node with no jobs left is removed. getJobTypesToDispatch treats a missing
					// node as fully free.
					if (futures.size()==0){
						currentJobs.remove(node);
					}
				}
			}
			return removed;
		}
		protected boolean containsJob(DispatchingNode node, BatchJobIdentity jobIdentity){
			boolean containsJob = false;
			if ((node != null) && (jobIdentity != null)){
				Set<BatchJobIdentity> jobIds = 	currentJobs.get(node);
				if (jobIds != null){
					containsJob = jobIds.contains(jobIdentity);
				}
			}
			return containsJob;
		}
		protected int getJobCount(DispatchingNode node){
			int count = 0;
			if (node != null){
				Set<BatchJobIdentity> jobIds = 	currentJobs.get(node);
				if (jobIds != null){
					count = jobIds.size();
				}
			}
			return count;
		}
		@Override
		protected boolean isStartable(BatchJobEntry jobEntry) {
			boolean superStartable = super.isStartable(jobEntry);
			if ((superStartable) && (jobEntry instanceof SessionSpecificBatchJobEntry)){
				SessionSpecificBatchJobEntry ssbje = (SessionSpecificBatchJobEntry )jobEntry;
				DispatchingNode node = ssbje.getNode();
				// Without a MaximumConcurrency task each node runs at most one job at a time.
				int maxConcurrency = 1;
				
				MaximumConcurrency max = getMaximumConcurrencyTask();
				if (max != null){
					maxConcurrency = max.getMaxConcurrency();
				}
		
				// Not startable if the same job is already on this node or the node is full.
				// Example: limit 2 with 2 jobs running blocks a third.
				if (containsJob(node,jobEntry) || (getJobCount(node) >= maxConcurrency)){
					superStartable = false;
				}
			}
			return superStartable;
		}
		
		@Override
		protected Set<? extends BatchJobEntry> getDispatchableJobs() throws QueryException {
			Map<DispatchingNode, Integer> jobsTypesToFind = getJobTypesToDispatch(getActiveSlots());
			if (logger.isDebugEnabled()) logger.debug(getServletName() + " getAllRunnableJobEntries - jobsTypesToFind: " + jobsTypesToFind);
			
			Set<BatchJobEntry> allJobs = null;
			if (jobsTypesToFind.size() > 0){
				List<Set<? extends BatchJobEntry>>  processList = new ArrayList<Set<? extends BatchJobEntry>>();
				
				DispatchingNode node;
				Set<? extends BatchJobEntry>  jobs;
				for (Map.Entry<DispatchingNode, Integer> mapEntry : jobsTypesToFind.entrySet()){
					node = mapEntry.getKey();
					Integer maxRecords = mapEntry.getValue();
					int intMax = 1;
					if (maxRecords != null){
						intMax = maxRecords;
					}
					jobs = BatchJobManager.getAllRunnableJobEntries(BatchStatus.WAIT, getContextRoot(), getServletName(),node,intMax);
					if (logger.isDebugEnabled()) logger.debug(getServletName() + " jobs from db is: " + jobs.size());
					if ((jobs != null) && (jobs.size()>0)){
						processList.add(jobs);
						if (logger.isDebugEnabled()) logger.debug(getServletName() + " allJobs is: " + processList.size());
					}
				}
				
				// take one job per node per pass until only one node's jobs remain
				allJobs = new LinkedHashSet<BatchJobEntry>();
				Iterator<? extends BatchJobEntry> listIterator;
				Iterator<Set<? extends BatchJobEntry>> itr;
				Set<? extends BatchJobEntry> lst;
				BatchJobEntry entry;
				// Same interleaving as the per-user dispatcher, but by node: one entry from each
				// node per pass, then the rest of the last node.
				while (processList.size()>0){
					if (processList.size()>1){
						itr = processList.iterator();
						while(itr.hasNext()){
							lst = itr.next();
							if (lst.size()==0){
								itr.remove();
							}else{
								listIterator = lst.iterator();
								if (listIterator.hasNext()){
									entry = listIterator.next();
									if (entry != null){
										allJobs.add(entry);
										listIterator.remove();
									}									
								}
		
								if (lst.size()==0){
									itr.remove();
								}
							}
						}
					}else if (processList.size()<=1){
						itr = processList.iterator();
						if (itr.hasNext()){
							lst = itr.next();
							if (lst != null){
								allJobs.addAll(lst);
								itr.remove();
							}
						}
						processList.clear();
					}					
				}
				if (logger.isDebugEnabled()) logger.debug(getServletName() + " returned allJobs is: " + allJobs.size());
			}else{
				if (logger.isDebugEnabled()) logger.debug(getServletName() + " returned empty set");
				allJobs = Collections.emptySet();
			}
			return allJobs;
		}
		
		/**
		 * Returns an empty immutable map for null input. Otherwise every value in the map is at
		 * least 1.
		 */
		protected Map<DispatchingNode,Integer> getJobTypesToDispatch(Set<DispatchingNode> slotsToDispatch){
			Map<DispatchingNode,Integer> answer;
			if (slotsToDispatch != null){
				int slotSize = slotsToDispatch.size();
				answer = new HashMap<DispatchingNode,Integer>(slotSize);
				if (slotSize >0){
					int maxConcurrency = 1;
					MaximumConcurrency max = getMaximumConcurrencyTask();
					if (max != null){
						maxConcurrency = max.getMaxConcurrency();
					}
					
					if (slotsToDispatch.size() > 0){
						for (DispatchingNode node : slotsToDispatch){
							if (node != null){
								// Free capacity is the limit minus running jobs, floored at zero.
								// Example: limit 3 with 1 running asks for 2 records. Nodes with
								// no capacity are left out of the map.
								int count = maxConcurrency;
								Set<BatchJobIdentity> jobsList = currentJobs.get(node);
								if (jobsList != null){
									count -= jobsList.size();
									if (count < 0){
										count = 0;
									}
								}
								if (count >0){
									answer.put(node, count);
								}
							}
						}
					}
				}
			}else{
				answer = Collections.emptyMap();
			}
			return answer;
		}
	}

}
