/*
 * Serves several role-protected XML admin URIs and, for every other request, wraps the call to the
 * next valve with per-thread DAO setup and teardown. When logging is on, invoke attaches a
 * per-thread logger, the request's security details and the web application's class loader to
 * QueryManager, and calls the next valve. It then flushes the logger and clears that state on both
 * the normal and the failing path. Flushed messages move as a batch to a shared daemon Timer,
 * whose LogWriter formats each one as an access-log style line and appends it to a date-stamped
 * file that reopens when the formatted date changes. startInternal must run before lines reach the
 * file: it computes the zone offset strings and the first date stamp, then opens the writer.
 * stopInternal closes the writer, after which log prints to standard output.
 */
package com.lanladex.ta.aa.dao.catalina;

import com.lanladex.ta.aa.dao.Contract;
import com.lanladex.ta.aa.dao.DAOLogger;
import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.SecurityDetails;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.basic.BasicContract;
import com.lanladex.ta.aa.dao.basic.BasicDAOLogger;
import com.lanladex.ta.aa.dao.basic.BasicQueryManager;
import com.lanladex.ta.aa.dao.basic.BasicSecurityDetails;
import com.lanladex.ta.aa.dao.basic.BasicSelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.security.Principal;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;

import org.apache.catalina.Context;
import org.apache.catalina.Lifecycle;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.LifecycleListener;
import org.apache.catalina.Loader;
import org.apache.catalina.Session;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.util.LifecycleSupport;
import org.apache.catalina.valves.ValveBase;

/**
 * <p>THDDAOValve is a valve to connect DAO to catalina Web Server.</p>
 */
public class THDDAOValve extends ValveBase implements Lifecycle {

    /**
     * Have we been started yet?
     */
    protected boolean started = false;

    /**
     * Off by default. While false, invoke attaches no logger to the thread, and LogWriter.run
     * drops any batch it finds at write time.
     */
    protected boolean enableLogging = false;

    /**
     * When true, LogWriter writes only messages whose getThrowable is non-null; all other messages
     * in the batch are skipped.
     */
    protected boolean errorOnlyLogging = false;

    /**
     * The time zone used when formatting dates.
     */
    private TimeZone timezone = null;

    /**
     * Time Zone to indicate Date without Daylight savings.
     */
    private String timeZoneNoDST = null;

    /**
     * Time Zone to indicate Date with Daylight savings.
     */
    private String timeZoneDST = null;

    /**
     * The current log file we are writing to.
     */
    protected File currentLogFile = null;

    /**
     * The date used to name the current log file.
     */
    private Date currentDate = null;

    /**
     * A relative value is resolved under the catalina.base system property when open builds the
     * file path; an absolute value is used as given.
     */
    private String directory = "logs";

    /**
     * The PrintWriter to which we are currently logging, if any.
     */
    protected PrintWriter writer = null;

    /**
     * When true, lines reach disk only when backgroundProcess or close flushes the writer. When
     * false, log flushes after every line.
     */
    private boolean buffered = true;

    /**
     * When true, the file name contains dateStamp and log checks for a date change at most once a
     * second. When false, the name is just prefix followed by suffix and the file never changes by
     * date.
     */
    protected boolean rotatable = true;

    /**
     * With the defaults, a rotatable file is named dao.<dateStamp>.log and a non-rotatable one
     * dao.log.
     */
    protected String prefix = "dao.";

    protected String suffix = ".log";

    /**
     * Null or empty means getFileDateFormat falls back to yyyy-MM-dd.
     */
    protected String fileDateFormat = null;

    /**
     * When true, every log call checks that currentLogFile still exists and reopens it if it is
     * gone.
     */
    private boolean checkExists = false;

    /**
     * The current time stamp of the current logFile.
     */
    private String dateStamp = "";

    /**
     * Time in milliseconds of the last date-change check. It is read and written by log without
     * the valve lock, so it is volatile to keep writes visible across threads. Its start value of
     * zero makes the first log call after start perform a check.
     */
    private volatile long rotationLastChecked = 0L;

    /**
     * Abbreviations of month names.
     */
    protected static final String months[] = {
        "Jan", "Feb", "Mar", "Apr", "May", "Jun",
        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        };

    /**
     * The lifecycle event support for this component.
     */
    protected LifecycleSupport lifecycle = new LifecycleSupport(this);

    /**
     * Required role to allow access to statistics (none set: no access)
     */
    protected String requiredRole = "";

    /**
     * URI to compare with request.
     */
    protected String contextRoot = "/THDDAO.getStatistics";

    /**
     * Role that checkURI requires before serving the statistics URI.
     */
    public String getRequiredRole() {

        return requiredRole;

    }

    /**
     * Null is stored as the empty string, which keeps the statistics URI closed rather than
     * opening it.
     */
    public void setRequiredRole(String newRole) {

        if (newRole == null)
            newRole = "";

        requiredRole = newRole;

    }

    /**
     * Suffix that checkURI matches against the request URI with endsWith.
     */
    public String getContextRoot() {

        return contextRoot;

    }

    /**
     * Trims the value, rejects null or blank with a NullPointerException, and adds a leading
     * slash. So " stats " becomes "/stats", which matches /app/stats but not /app/mystats.
     */
    public void setContextRoot(String newRoot) {

        if (newRoot == null)
            throw new NullPointerException("Context Root cannot be null");

        String tmpValue = newRoot.trim();
        if ("".equals(tmpValue))
            throw new NullPointerException("Context Root cannot be empty");

        if (!tmpValue.startsWith("/")) {
            tmpValue = "/" + tmpValue;
        }

        contextRoot = tmpValue;

    }

    /**
     * URI to compare with request.
     */
    protected String debuggingRoot = "/THDDAO.setDebugging";

    public String getDebuggingRoot() {

        return debuggingRoot;

    }

    /**
     * Same normalisation as setContextRoot, applied to the debugging URI suffix.
     */
    public void setDebuggingRoot(String newRoot) {

        if (newRoot == null)
            throw new NullPointerException("Debugging Root cannot be null");

        String tmpValue = newRoot.trim();
        if ("".equals(tmpValue))
            throw new NullPointerException("Debugging Root cannot be empty");

        if (!tmpValue.startsWith("/")) {
            tmpValue = "/" + tmpValue;
        }

        debuggingRoot = tmpValue;

    }

    /**
     * Required role to allow access to debugging settings (none set: no access)
     */
    protected String debuggingRequiredRole = "";

    public String getDebuggingRequiredRole() {

        return debuggingRequiredRole;

    }

    /**
     * Null becomes the empty string, which keeps the debugging URI closed.
     */
    public void setDebuggingRequiredRole(String newRole) {

        if (newRole == null)
            newRole = "";

        debuggingRequiredRole = newRole;

    }

    /**
     * URI to compare with request.
     */
    protected String explainingRoot = "/THDDAO.setExplaining";

    public String getExplainingRoot() {

        return explainingRoot;

    }

    /**
     * Same normalisation as setContextRoot, applied to the explaining URI suffix.
     */
    public void setExplainingRoot(String newRoot) {

        if (newRoot == null)
            throw new NullPointerException("Explaining Root cannot be null");

        String tmpValue = newRoot.trim();
        if ("".equals(tmpValue))
            throw new NullPointerException("Explaining Root cannot be empty");

        if (!tmpValue.startsWith("/")) {
            tmpValue = "/" + tmpValue;
        }

        explainingRoot = tmpValue;

    }

    /**
     * Required role to allow access to explaining settings (none set: no access)
     */
    protected String explainingRequiredRole = "";

    public String getExplainingRequiredRole() {

        return explainingRequiredRole;

    }

    /**
     * Null becomes the empty string, which keeps the explaining URI closed.
     */
    public void setExplainingRequiredRole(String newRole) {

        if (newRole == null)
            newRole = "";

        explainingRequiredRole = newRole;

    }

    /**
     * URI to compare with request.
     */
    protected String libraryRoot = "/THDDAO.getLibraries";

    public String getLibraryRoot() {

        return libraryRoot;

    }

    /**
     * Same normalisation as setContextRoot, applied to the library URI suffix.
     */
    public void setLibraryRoot(String newRoot) {

        if (newRoot == null)
            throw new NullPointerException("Library Root cannot be null");

        String tmpValue = newRoot.trim();
        if ("".equals(tmpValue))
            throw new NullPointerException("Library Root cannot be empty");

        if (!tmpValue.startsWith("/")) {
            tmpValue = "/" + tmpValue;
        }

        libraryRoot = tmpValue;

    }

    /**
     * Required role to allow access to library details (none set: no access)
     */
    protected String libraryRequiredRole = "";

    public String getLibraryRequiredRole() {

        return libraryRequiredRole;

    }

    /**
     * Null becomes the empty string, which keeps the library URI closed.
     */
    public void setLibraryRequiredRole(String newRole) {

        if (newRole == null)
            newRole = "";

        libraryRequiredRole = newRole;

    }

    /**
     * URI to compare with request.
     */
    protected String metadataRoot = "/THDDAO.getMetadata";

    public String getMetadataRoot() {

        return metadataRoot;

    }

    /**
     * Same normalisation as setContextRoot, applied to the metadata URI suffix.
     */
    public void setMetadataRoot(String newRoot) {

        if (newRoot == null)
            throw new NullPointerException("Metadata Root cannot be null");

        String tmpValue = newRoot.trim();
        if ("".equals(tmpValue))
            throw new NullPointerException("Metadata Root cannot be empty");

        if (!tmpValue.startsWith("/")) {
            tmpValue = "/" + tmpValue;
        }

        metadataRoot = tmpValue;

    }

    /**
     * Required role to allow access to framework metadata (none set: no access)
     */
    protected String metadataRequiredRole = "";

    public String getMetadataRequiredRole() {

        return metadataRequiredRole;

    }

    /**
     * Null becomes the empty string, which keeps the metadata URI closed.
     */
    public void setMetadataRequiredRole(String newRole) {

        if (newRole == null)
            newRole = "";

        metadataRequiredRole = newRole;

    }

    public boolean getEnableLogging() {
    
        return enableLogging;
        
    }

    /**
     * Read per request in invoke and again per batch in LogWriter.run, so a change affects batches
     * already queued on the Timer.
     */
    public void setEnableLogging(boolean newInput) {
    
        enableLogging = newInput;
        
    }

    public boolean getErrorOnlyLogging() {
    
        return errorOnlyLogging;
        
    }

    /**
     * Read by LogWriter.run for each message at write time.
     */
    public void setErrorOnlyLogging(boolean newInput) {
    
        errorOnlyLogging = newInput;
        
    }

    public String getDirectory() {

        return directory;

    }

    /**
     * Only read by open, so a change takes effect the next time the file is opened.
     */
    public void setDirectory(String directory) {

        this.directory = directory;

    }

    public boolean isBuffered() {

        return buffered;

    }

    public void setBuffered(boolean buffered) {

        this.buffered = buffered;

    }

    public boolean isRotatable() {

        return rotatable;

    }

    public void setRotatable(boolean rotatable) {

        this.rotatable = rotatable;

    }

    public String getPrefix() {

        return prefix;

    }

    public void setPrefix(String prefix) {

        this.prefix = prefix;

    }

    public String getSuffix() {

        return suffix;

    }

    public void setSuffix(String suffix) {

        this.suffix = suffix;

    }

    /**
     * Supplies the pattern for the shared file-name formatter. An unset or empty value becomes
     * yyyy-MM-dd, giving stamps such as 2-digit month and day after a 4-digit year.
     */
    public String getFileDateFormat() {

        if((fileDateFormat == null) || (fileDateFormat.length() == 0)) {
            return "yyyy-MM-dd";
        } else {
            return fileDateFormat;
        }

    }

    /**
     * Takes effect only while the static FileDateFormatter does not exist yet, because that
     * formatter captures the pattern once, when it is first created.
     */
    public void setFileDateFormat(String s) {

        fileDateFormat = s;

    }

    /**
     * Always check the existence of the log file before each write
     */
    protected boolean isCheckExists() {

        return checkExists;

    }

    /**
     * Configure whether the log file existence should be checked before
     * each write.  Default is <code>false</code>.
     * @param exists    Set to <code>true</code> to check for existence
     *                  <code>false</code> otherwise
     */
    protected void setCheckExists(boolean exists) {

        checkExists = exists;

    }

    /**
     * Listener registration delegates to the LifecycleSupport that startInternal and stopInternal
     * use to fire START and STOP events.
     */
    public void addLifecycleListener(LifecycleListener listener) {

        lifecycle.addLifecycleListener(listener);

    }

    public LifecycleListener[] findLifecycleListeners() {

        return lifecycle.findLifecycleListeners();

    }

    public void removeLifecycleListener(LifecycleListener listener) {

        lifecycle.removeLifecycleListener(listener);

    }

    /**
     * The container calls this periodically. It pushes buffered lines to disk without waiting for
     * close.
     */
    public void backgroundProcess() {

        if (started) {

            // Reads the writer field once into a local, so the null check and the flush see the
            // same object even if a rotation replaces the field meanwhile.
            PrintWriter currentWriter = writer;
            if(getEnableLogging() && (currentWriter != null)) {

                if(isBuffered()) {
                    currentWriter.flush();
                }

            }

        }

    }

    public synchronized void startInternal() throws LifecycleException {

        // The started flag is checked after the superclass start, so a second start throws once
        // the superclass has run.
        super.startInternal();
    
        // Validate and update our current state
        if (started)
            throw new LifecycleException("THDDAOValve already started");
        lifecycle.fireLifecycleEvent(START_EVENT, null);
        started = true;

        // Initialize the timezones
        timezone = TimeZone.getDefault();
        // Precomputes both zone suffixes for buildMessage. For a raw offset of -5h with 1h of DST
        // savings, timeZoneNoDST is "-0500" and timeZoneDST is "-0400".
        timeZoneNoDST = calculateTimeZoneOffset(timezone.getRawOffset());
        int offset = timezone.getDSTSavings();
        timeZoneDST = calculateTimeZoneOffset(timezone.getRawOffset() + offset);

        // Initialize the date and prefix/suffix for the log file name
        currentDate = new Date();
        DateFormat fileDateFormatter =  new SimpleDateFormat(getFileDateFormat());
        fileDateFormatter.setTimeZone(timezone);
        // The shared formatter captures the timezone field when first created, so timezone is
        // assigned before this first call.
        dateStamp = getFileDateFormatter().format(currentDate);

        // Opened last, because the rotatable file name is built from the dateStamp set just above.
        open();

    }

    public void stopInternal() throws LifecycleException {

        // The superclass stop runs before the started check, mirroring startInternal.
        super.stopInternal();
    
        // Validate and update our current state
        if (!started)
            throw new LifecycleException("THDDAOValve not started");

        // The file is closed before the STOP event and before started is cleared. Lines logged
        // after started is false go to standard output instead.
        close();
        lifecycle.fireLifecycleEvent(STOP_EVENT, null);
        started = false;

    }

    /**
     * Static, so one instance is shared by every valve loaded by the same class loader. It is
     * created lazily by the first caller, with that caller's timezone and pattern.
     */
    protected static volatile FileDateFormatter fileDateFormatter = null;
    /**
     * ThreadLocal holder so each thread gets its own SimpleDateFormat, since that class keeps
     * mutable state during formatting.
     */
    protected static class FileDateFormatter extends ThreadLocal<Format> {

        protected TimeZone tz = null;
        protected String fileDateFormat = null;

        public FileDateFormatter(TimeZone tz, String fileDateFormat) {

            this.tz = tz;
            this.fileDateFormat = fileDateFormat;

        }

        /**
         * Runs once per thread, on that thread's first get, and builds the file-name formatter in
         * the captured zone.
         */
        protected synchronized Format initialValue() {

            DateFormat fileDateFormatter =  new SimpleDateFormat(fileDateFormat);
            fileDateFormatter.setTimeZone(tz);

            return fileDateFormatter;

        }

    }

    /**
     * Returns the calling thread's formatter and creates the shared ThreadLocal on first use.
     */
    protected Format getFileDateFormatter() {

        if(fileDateFormatter == null) {
            fileDateFormatter = new FileDateFormatter(timezone, getFileDateFormat());
        }

        return fileDateFormatter.get();

    }

    /**
     * Static per-thread day formatter shared like fileDateFormatter.
     */
    protected static volatile DayFormatter dayFormatter = null;
    /**
     * Produces the two-digit day of month in the captured zone, for example "05".
     */
    protected static class DayFormatter extends ThreadLocal<Format> {

        protected TimeZone tz = null;
        protected String fileDateFormat = null;

        public DayFormatter(TimeZone tz, String fileDateFormat) {

            this.tz = tz;
            this.fileDateFormat = fileDateFormat;

        }

        protected synchronized Format initialValue() {

            DateFormat dayFormatter =  new SimpleDateFormat("dd");
            dayFormatter.setTimeZone(tz);

            return dayFormatter;

        }

    }
    /**
     * Returns the calling thread's day formatter and creates the holder on first use with the
     * valve's timezone.
     */
    protected Format getDayFormatter() {

        if(dayFormatter == null) {
            dayFormatter = new DayFormatter(timezone, getFileDateFormat());
        }

        return dayFormatter.get();

    }

    /**
     * Static per-thread month formatter shared like fileDateFormatter.
     */
    protected static volatile MonthFormatter monthFormatter = null;
    /**
     * Produces the two-digit month, for example "03", which lookup turns into an abbreviation.
     */
    protected static class MonthFormatter extends ThreadLocal<Format> {

        protected TimeZone tz = null;
        protected String fileDateFormat = null;

        public MonthFormatter(TimeZone tz, String fileDateFormat) {

            this.tz = tz;
            this.fileDateFormat = fileDateFormat;

        }

        protected synchronized Format initialValue() {

            DateFormat monthFormatter =  new SimpleDateFormat("MM");
            monthFormatter.setTimeZone(tz);

            return monthFormatter;

        }

    }
    /**
     * Returns the calling thread's month formatter and creates the holder on first use.
     */
    protected Format getMonthFormatter() {

        if(monthFormatter == null) {
            monthFormatter = new MonthFormatter(timezone, getFileDateFormat());
        }

        return monthFormatter.get();

    }

    /**
     * Static per-thread year formatter shared like fileDateFormatter.
     */
    protected static volatile YearFormatter yearFormatter =null;
    /**
     * Produces the four-digit year in the captured zone.
     */
    protected static class YearFormatter extends ThreadLocal<Format> {

        protected TimeZone tz = null;
        protected String fileDateFormat = null;

        public YearFormatter(TimeZone tz, String fileDateFormat) {

            this.tz = tz;
            this.fileDateFormat = fileDateFormat;

        }

        protected synchronized Format initialValue() {

            DateFormat yearFormatter =  new SimpleDateFormat("yyyy");
            yearFormatter.setTimeZone(tz);

            return yearFormatter;

        }

    }
    /**
     * Returns the calling thread's year formatter and creates the holder on first use.
     */
    protected Format getYearFormatter() {

        if(yearFormatter == null) {
            yearFormatter = new YearFormatter(timezone, getFileDateFormat());
        }

        return yearFormatter.get();

    }

    /**
     * Static per-thread time formatter shared like fileDateFormatter.
     */
    protected static volatile TimeFormatter timeFormatter = null;
    /**
     * Produces hours, minutes, seconds and milliseconds, for example "14:03:07.123", in the
     * captured zone.
     */
    protected static class TimeFormatter extends ThreadLocal<Format> {

        protected TimeZone tz = null;
        protected String fileDateFormat = null;

        public TimeFormatter(TimeZone tz, String fileDateFormat) {

            this.tz = tz;
            this.fileDateFormat = fileDateFormat;

        }

        protected synchronized Format initialValue() {

            DateFormat timeFormatter =  new SimpleDateFormat("HH:mm:ss.SSS");
            timeFormatter.setTimeZone(tz);

            return timeFormatter;

        }

    }
    /**
     * Returns the calling thread's time formatter and creates the holder on first use.
     */
    protected Format getTimeFormatter() {

        if(timeFormatter == null) {
            timeFormatter = new TimeFormatter(timezone, getFileDateFormat());
        }

        return timeFormatter.get();

    }

    /**
     * One BasicDAOLogger per request thread. Because the same logger object is reused across
     * requests on a thread, invoke attaches and detaches the request data and valve for each
     * request.
     */
    protected static volatile MyDAOLogger daoLogger = null;
    protected static class MyDAOLogger extends ThreadLocal<BasicDAOLogger> {

        protected synchronized BasicDAOLogger initialValue() {

            // The anonymous subclass sends this thread's collected messages to the valve and
            // request data that invoke attached to it.
            return(new BasicDAOLogger() {

                public void flushMessages() {

                    THDDAOValve.flushToLog(getValve(), this, getRequest());

                }

            });

        }

    }

    /**
     * Returns the calling thread's logger and creates the shared ThreadLocal on first use.
     */
    protected static BasicDAOLogger getDAOLogger() {

        if(daoLogger == null) {
            daoLogger = new MyDAOLogger();
        }

        return daoLogger.get();

    }

    /**
     * Moves the logger's pending messages into a new list while holding the list's lock and clears
     * the original, so the logger can keep collecting while the copy is written elsewhere. A null
     * logger, a null list or an empty list schedules nothing.
     */
    protected static void flushToLog(THDDAOValve valve, BasicDAOLogger logger, RequestData request) {

        if(logger != null) {

            List<DAOLogger.Message> msgs = logger.getMessages();

            if(msgs != null) {

                List<DAOLogger.Message> msgCopies = null;

                synchronized(msgs) {

                    if(msgs.size() > 0) {
                        msgCopies = new ArrayList<DAOLogger.Message>(msgs.size());
                        msgCopies.addAll(msgs);
                        msgs.clear();
                    }

                }

                if((msgCopies != null) && (msgCopies.size() > 0)) {

                    // The batch carries the request data captured at flush time, so the log line
                    // still describes this request when the Timer writes it later.
                    TimerTask lw = new LogWriter(msgCopies, request, valve);

                    // Delay zero queues the batch on the Timer's single thread. File I/O therefore
                    // leaves the request thread, and batches are written in the order they were
                    // scheduled.
                    aSynchWriter.schedule(lw, 0);

                }

            }

        }

    }

    /**
     * Timer task holding one batch of messages, the request data they belong to, and the valve
     * whose log file receives them.
     */
    protected static class LogWriter extends TimerTask {

        protected List<DAOLogger.Message> msgs = null;
        protected RequestData request = null;
        protected THDDAOValve valve = null;
        protected int correlator = 0;

        public LogWriter(List<DAOLogger.Message> msgs, RequestData request, THDDAOValve valve) {

            setMsgs(msgs);
            setRequest(request);
            setValve(valve);
            // Copies the correlation id out of the request data when the task is built.
            setCorrelator(request.getCorrelationId());

        }

        public int getCorrelator() {
        
            return correlator;
            
        }

        public void setCorrelator(int newInput) {
        
            correlator = newInput;
            
        }

        public THDDAOValve getValve() {
        
            return valve;
            
        }

        public void setValve(THDDAOValve newInput) {
        
            valve = newInput;
            
        }

        public List<DAOLogger.Message> getMsgs() {
        
            return msgs;
            
        }

        public void setMsgs(List<DAOLogger.Message> newInput) {
        
            msgs = newInput;
            
        }

        public RequestData getRequest() {
        
            return request;
            
        }

        public void setRequest(RequestData newInput) {
        
            request = newInput;
            
        }

        /**
         * Checks the logging flags at write time rather than at scheduling time, so disabling
         * logging drops batches that are still queued.
         */
        public void run() {

            try {

                List<DAOLogger.Message> msgs = getMsgs();

                if((msgs != null) && (msgs.size() > 0)) {

                    THDDAOValve valve = getValve();

                    if((valve != null) && (valve.getEnableLogging())) {

                        RequestData request = getRequest();

                        for(DAOLogger.Message message : msgs) {

                            // A QueryException from one message is printed and the loop continues
                            // with the next message in the batch.
                            try {
                                if(message != null) {

                                    if(valve.getErrorOnlyLogging()) {

                                        if(message.getThrowable() != null) {
                                            valve.log(valve.buildMessage(request, message));
                                        }

                                    } else {
                                        valve.log(valve.buildMessage(request, message));
                                    }

                                }

                            } catch(QueryException qe) {

                                System.out.println("Error logging message:");
                                qe.printStackTrace();

                            }

                        }

                    }

                }
            
            } catch(Throwable t) {

                // This outer catch keeps every failure inside run. Otherwise an exception leaving
                // a TimerTask would end the shared Timer's thread, and later schedule calls would
                // fail.
                System.out.println("Error logging message:");
                t.printStackTrace();
            
            }
            
        }

    }

    /**
     * Copies the request fields that the log line needs into a plain holder, so the timer thread
     * reads stored strings rather than the live Request.
     */
    protected RequestData getRequestData(Request request) {

        RequestData data = new RequestData();

        // A client-ip header, when present, takes precedence over the connection's remote host.
        String clientIP = request.getHeader("client-ip");
        if(clientIP == null) {
            clientIP = request.getRemoteHost();
        }
        data.setRemoteHost(clientIP);
        data.setRemoteUser(request.getRemoteUser());
        data.setRequestURI(request.getRequestURI());
        data.setQueryString(request.getQueryString());
        data.setProtocol(request.getProtocol());
        data.setMethod(request.getMethod());

        // Only the first cookie named thdCorrelationId is used, and the loop stops there even if
        // its value does not parse. For example, "42" gives 42 and "abc" gives 0.
        Cookie[] cookies = request.getCookies();
        boolean found = false;
        if(cookies != null) {
        
            for(Cookie cookie : cookies) {
                if(cookie.getName().equals("thdCorrelationId")) {
                    try {
                        data.setCorrelationId(Integer.parseInt(cookie.getValue()));
                        found = true;
                    } catch(NumberFormatException nfe) {
                        // A malformed correlation id falls back to 0 below
                    }
                    break;
                }
            }

        }
        if(!found) {
            data.setCorrelationId(0);
        }

        return data;

    }

    /**
     * Perform the request processing for this Valve.
     *
     * @param request Pending request to be processed
     * @param response Response to be created
     *
     * @exception IOException if an input/output error occurred while
     *  processing
     * @exception ServletException if a servlet error occurred while
     *  processing
     */
    public void invoke(Request request, Response response) throws IOException, ServletException {

        // When checkURI has already written an admin response, the next valve is not called. Every
        // other request gets the DAO setup below.
        if(!checkURI(request, response)) {

            BasicDAOLogger logger = null;

            try {

                try {

                    // A logger is attached only while started and logging is enabled. Otherwise
                    // logger stays null and QueryManager receives a null logger.
                    if(started) {

                        if(getEnableLogging()) {

                            logger = getDAOLogger();

                            if(logger != null) {
                                logger.setRequest(getRequestData(request));
                                logger.setValve(this);
                            }

                        }

                    }

                    // The web application's class loader and per-request security details go to
                    // QueryManager with the logger. Any failure here is printed, and the request
                    // still reaches the next valve.
                    Context ctx = request.getContext();
                    Loader loader = ctx.getLoader();
                    ClassLoader classLoader = loader.getClassLoader();

                    QueryManager.setAllFromValve(logger, getSecurityDetails(request), classLoader);

                } catch(Exception e) {

                    e.printStackTrace();

                }

                getNext().invoke(request, response);

            } catch(Throwable e) {

                // Failure path: performs the same flush and cleanup as the normal path. The nested
                // finally blocks make the QueryManager reset run even if the flush or the detach
                // throws.
                try {

                    try {

                        if(logger != null) {
                            logger.flushMessages();
                        }

                    } catch(Exception ee) {
                        ee.printStackTrace();
                    }

                } finally {

                    try {

                        if(logger != null) {
                            // The thread's logger outlives this request, so the request data and
                            // valve are cleared before the thread serves another request.
                            logger.setRequest(null);
                            logger.setValve(null);
                        }

                    } finally {

                        try {
            
                            QueryManager.setAllFromValve(null, null, null);

                        } catch(Exception ee) {
                            ee.printStackTrace();
                        }

                    }

                }

                // Rethrows the original failure after cleanup so the container still sees it.
                throw(e);

            }

            // Normal path: the flush schedules the batch on the Timer, then the logger is detached
            // and QueryManager's valve-supplied state is reset.
            try {

                if(logger != null) {
                    logger.flushMessages();
                }

            } catch(Exception e) {

                e.printStackTrace();

            } finally {

                try {

                    if(logger != null) {
                        logger.setRequest(null);
                        logger.setValve(null);
                    }

                } finally {

                    try {
            
                    QueryManager.setAllFromValve(null, null, null);

                    } catch(Exception e) {

                        e.printStackTrace();

                    }

                }

            }

        }

    }

    /**
     * Returns true only after writing a complete response. Any false result, including a failed
     * role check, null data or a QueryException, lets invoke pass the request on as usual. URIs
     * are tested with endsWith in a fixed order: statistics, debugging, explaining, library,
     * metadata; the first match wins.
     */
    protected boolean checkURI(Request request, Response response) throws IOException {

        try {

            String uri = request.getRequestURI();

            if(uri == null) {

                return false;

            } else if(uri.endsWith(getContextRoot())) {

                // Verify this is allowed
                boolean matchedRole = false;
                // An empty role keeps the URI closed. Otherwise the principal comes from the
                // request, or else from an existing session without creating one. Role names are
                // compared ignoring case, so a configured "Admin" matches a role "admin".
                String reqRole = getRequiredRole();
                if ("".equals(reqRole))
                    matchedRole = false; // no role configured: the URI stays closed
                else {
                    Principal princ = request.getUserPrincipal();
                    if (princ == null) {
                        Session session = request.getSessionInternal(false);
                        if (session != null)
                            princ = session.getPrincipal();
                    }

                    if (princ != null) {
                        // The principal is cast to GenericPrincipal to read its role names.
                        String principals[] = ((GenericPrincipal) princ).getRoles();
                        if (principals != null) {
                            for (int ii = 0; ii < principals.length; ii++) {
                                if (reqRole.equalsIgnoreCase(principals[ii])) {
                                    matchedRole = true;
                                    break;
                                }
                            }
                        }
                    } else
                        matchedRole = false;
                }

                if(!matchedRole) {
                    return false;
                }

                // Gather up the statistics
                String xml = QueryManager.getInstance(null).getMonitoringDetails();

                if(xml == null) {

                    return false;

                } else {

                    // Return the response
                    OutputStream out = response.getOutputStream();

                    if(out == null) {

                        return false;

                    } else {

                        // The content length is taken from the UTF-8 byte count, not the character
                        // count. For example, "é" adds two bytes but one character.
                        byte[] bytes = xml.getBytes("UTF-8");

                        if(bytes == null) {

                            return false;

                        } else {

                            // Headers are set before the body is written, because a committed
                            // response no longer accepts header changes.
                            discourageCache(response);
                            response.setContentType("text/xml");
                            response.setContentLength(bytes.length);

                            out.write(bytes);
                            out.flush();
                            // Closing the stream completes the response, which is why checkURI
                            // then returns true and invoke skips the next valve.
                            out.close();

                            return true;

                        }

                    }

                }

            } else if(uri.endsWith(getDebuggingRoot())) {

                // Verify this is allowed
                boolean matchedRole = false;
                // Same role check as the statistics URI, using the debugging role.
                String reqRole = getDebuggingRequiredRole();
                if ("".equals(reqRole))
                    matchedRole = false; // no role configured: the URI stays closed
                else {
                    Principal princ = request.getUserPrincipal();
                    if (princ == null) {
                        Session session = request.getSessionInternal(false);
                        if (session != null)
                            princ = session.getPrincipal();
                    }

                    if (princ != null) {
                        String principals[] = ((GenericPrincipal) princ).getRoles();
                        if (principals != null) {
                            for (int ii = 0; ii < principals.length; ii++) {
                                if (reqRole.equalsIgnoreCase(principals[ii])) {
                                    matchedRole = true;
                                    break;
                                }
                            }
                        }
                    } else
                        matchedRole = false;
                }

                if(!matchedRole) {
                    return false;
                }

                // Apply the requested debugging setting
                String contractName = null;
                Contract contract = null;
                int contractVersion = 0;
                int businessUse = 0;
                String selectorName = null;
                Selector selector = null;
                String userName = null;
                boolean mode = false;

                boolean calledQM = false;

                try {

                    contractName = request.getParameter("contractName").toString();
                    contractVersion = Integer.parseInt(request.getParameter("contractVersion").toString());
                    // The business use passed to BasicContract is zero for every request through
                    // this URI.
                    contract = new BasicContract(contractName, businessUse, contractVersion);

                        try {

                            // selectorName is optional. When it is absent, selector stays null and
                            // QueryManager receives a null selector.
                            Object obj = request.getParameter("selectorName");
                            if(obj != null) {
                                selectorName = obj.toString();
                                selector = new BasicSelector(selectorName);
                            }

                        } catch(RuntimeException rte) {

                            selector = null;

                        }

                    try {

                        // userName is optional and stays null when the parameter is absent.
                        Object obj = request.getParameter("userName");
                        if(obj != null) {
                            userName = obj.toString();
                        }

                    } catch(RuntimeException rte) {

                        userName = null;

                    }

                    // Boolean.parseBoolean yields true only for "true" in any case; "yes" or "1"
                    // give false.
                    mode = Boolean.parseBoolean(request.getParameter("mode").toString());

                    QueryManager.getInstance(null).setDebugging(contract, selector, userName, mode);

                    calledQM = true;

                } catch(RuntimeException rte) {

                    // A bad or missing parameter still produces a response: it lists the current
                    // settings and has no callMade element.
                    calledQM = false;

                }

                // Return the response
                OutputStream out = response.getOutputStream();

                if(out == null) {

                    return false;

                } else {

                    // The callMade element echoes the accepted parameters. Because escapeXml turns
                    // a null into the text "null", an absent selector or user appears as that text
                    // here, while list entries omit such elements.
                    StringBuilder xml = new StringBuilder();
                    xml.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
                    xml.append("<debugging>\n");
                    if(calledQM) {

                        xml.append("  <callMade>\n");
                        xml.append("    <contractName allowNull=\"false\">" + escapeXml(contractName) + "</contractName>\n");
                        xml.append("    <contractVersion allowNull=\"false\">" + contractVersion + "</contractVersion>\n");
                        xml.append("    <selectorName allowNull=\"true\">" + escapeXml(selectorName) + "</selectorName>\n");
                        xml.append("    <userName allowNull=\"true\">" + escapeXml(userName) + "</userName>\n");
                        xml.append("    <mode allowNull=\"false\">" + mode + "</mode>\n");
                        xml.append("  </callMade>\n");

                    }

                    // The list is read after any setDebugging call above.
                    List<QueryManager.DebuggingDetails> detailsList = QueryManager.getInstance(null).getDebuggingList();

                    if(detailsList != null) {

                        for(QueryManager.DebuggingDetails ddd : detailsList) {

                            if(ddd != null) {

                                xml.append("  <debuggingElement>\n");
                                xml.append("    <contractName allowNull=\"false\">" + escapeXml(ddd.getContractName()) + "</contractName>\n");
                                xml.append("    <contractVersion allowNull=\"false\">" + ddd.getContractVersion() + "</contractVersion>\n");

                                selectorName = ddd.getSelectorName();
                                if(selectorName != null) {
                                    xml.append("    <selectorName allowNull=\"true\">" + escapeXml(selectorName) + "</selectorName>\n");
                                }

                                userName = ddd.getUserName();
                                if(userName != null) {
                                    xml.append("    <userName allowNull=\"true\">" + escapeXml(userName) + "</userName>\n");
                                }

                                xml.append("  </debuggingElement>\n");

                            }

                        }

                    }

                    xml.append("</debugging>\n");
                    
                    byte[] bytes = xml.toString().getBytes("UTF-8");

                    if(bytes == null) {

                        return false;

                    } else {

                        discourageCache(response);
                        response.setContentType("text/xml");
                        response.setContentLength(bytes.length);

                        out.write(bytes);
                        out.flush();
                        out.close();

                        return true;

                    }

                }

            } else if(uri.endsWith(getExplainingRoot())) {

                // Verify this is allowed
                boolean matchedRole = false;
                // Same role check as the statistics URI, using the explaining role.
                String reqRole = getExplainingRequiredRole();
                if ("".equals(reqRole))
                    matchedRole = false; // no role configured: the URI stays closed
                else {
                    Principal princ = request.getUserPrincipal();
                    if (princ == null) {
                        Session session = request.getSessionInternal(false);
                        if (session != null)
                            princ = session.getPrincipal();
                    }

                    if (princ != null) {
                        String principals[] = ((GenericPrincipal) princ).getRoles();
                        if (principals != null) {
                            for (int ii = 0; ii < principals.length; ii++) {
                                if (reqRole.equalsIgnoreCase(principals[ii])) {
                                    matchedRole = true;
                                    break;
                                }
                            }
                        }
                    } else
                        matchedRole = false;
                }

                if(!matchedRole) {
                    return false;
                }

                // Apply the requested explaining setting
                String contractName = null;
                Contract contract = null;
                int contractVersion = 0;
                int businessUse = 0;
                String selectorName = null;
                Selector selector = null;
                boolean mode = false;

                boolean calledQM = false;

                try {

                    contractName = request.getParameter("contractName").toString();
                    contractVersion = Integer.parseInt(request.getParameter("contractVersion").toString());
                    // The business use passed to BasicContract is zero here too.
                    contract = new BasicContract(contractName, businessUse, contractVersion);

                        try {

                            Object obj = request.getParameter("selectorName");
                            if(obj != null) {
                                selectorName = obj.toString();
                                selector = new BasicSelector(selectorName);
                            }

                        } catch(RuntimeException rte) {

                            selector = null;

                        }

                    mode = Boolean.parseBoolean(request.getParameter("mode").toString());

                    // Explaining settings take a contract, an optional selector and the parsed
                    // mode.
                    QueryManager.getInstance(null).setExplaining(contract, selector, mode);

                    calledQM = true;

                } catch(RuntimeException rte) {

                    calledQM = false;

                }

                // Return the response
                OutputStream out = response.getOutputStream();

                if(out == null) {

                    return false;

                } else {

                    // The response mirrors the debugging XML under an explaining root and has no
                    // userName elements.
                    StringBuilder xml = new StringBuilder();
                    xml.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
                    xml.append("<explaining>\n");
                    if(calledQM) {

                        xml.append("  <callMade>\n");
                        xml.append("    <contractName allowNull=\"false\">" + escapeXml(contractName) + "</contractName>\n");
                        xml.append("    <contractVersion allowNull=\"false\">" + contractVersion + "</contractVersion>\n");
                        xml.append("    <selectorName allowNull=\"true\">" + escapeXml(selectorName) + "</selectorName>\n");
                        xml.append("    <mode allowNull=\"false\">" + mode + "</mode>\n");
                        xml.append("  </callMade>\n");

                    }

                    // The explaining list uses the same DebuggingDetails type as the debugging
                    // list.
                    List<QueryManager.DebuggingDetails> detailsList = QueryManager.getInstance(null).getExplainingList();

                    if(detailsList != null) {

                        for(QueryManager.DebuggingDetails ddd : detailsList) {

                            if(ddd != null) {

                                xml.append("  <explainingElement>\n");
                                xml.append("    <contractName allowNull=\"false\">" + escapeXml(ddd.getContractName()) + "</contractName>\n");
                                xml.append("    <contractVersion allowNull=\"false\">" + ddd.getContractVersion() + "</contractVersion>\n");

                                selectorName = ddd.getSelectorName();
                                if(selectorName != null) {
                                    xml.append("    <selectorName allowNull=\"true\">" + escapeXml(selectorName) + "</selectorName>\n");
                                }

                                xml.append("  </explainingElement>\n");

                            }

                        }

                    }

                    xml.append("</explaining>\n");
                    
                    byte[] bytes = xml.toString().getBytes("UTF-8");

                    if(bytes == null) {

                        return false;

                    } else {

                        discourageCache(response);
                        response.setContentType("text/xml");
                        response.setContentLength(bytes.length);

                        out.write(bytes);
                        out.flush();
                        out.close();

                        return true;

                    }

                }

            } else if(uri.endsWith(getLibraryRoot())) {

                // Verify this is allowed
                boolean matchedRole = false;
                // Same role check as the statistics URI, using the library role.
                String reqRole = getLibraryRequiredRole();
                if ("".equals(reqRole))
                    matchedRole = false; // no role configured: the URI stays closed
                else {
                    Principal princ = request.getUserPrincipal();
                    if (princ == null) {
                        Session session = request.getSessionInternal(false);
                        if (session != null)
                            princ = session.getPrincipal();
                    }

                    if (princ != null) {
                        String principals[] = ((GenericPrincipal) princ).getRoles();
                        if (principals != null) {
                            for (int ii = 0; ii < principals.length; ii++) {
                                if (reqRole.equalsIgnoreCase(principals[ii])) {
                                    matchedRole = true;
                                    break;
                                }
                            }
                        }
                    } else
                        matchedRole = false;
                }

                if(!matchedRole) {
                    return false;
                }

                // The XML string from LibReader.getLibraryDetails is sent unchanged; null means no
                // response and the request passes on.
                String xml = LibReader.getLibraryDetails();

                if(xml == null) {

                    return false;

                } else {

                    // Return the response
                    OutputStream out = response.getOutputStream();

                    if(out == null) {

                        return false;

                    } else {

                        byte[] bytes = xml.getBytes("UTF-8");

                        if(bytes == null) {

                            return false;

                        } else {

                            discourageCache(response);
                            response.setContentType("text/xml");
                            response.setContentLength(bytes.length);

                            out.write(bytes);
                            out.flush();
                            out.close();

                            return true;

                        }

                    }

                }

            } else if(uri.endsWith(getMetadataRoot())) {

                // Verify this is allowed
                boolean matchedRole = false;
                // Same role check as the statistics URI, using the metadata role.
                String reqRole = getMetadataRequiredRole();
                if ("".equals(reqRole))
                    matchedRole = false; // no role configured: the URI stays closed
                else {
                    Principal princ = request.getUserPrincipal();
                    if (princ == null) {
                        Session session = request.getSessionInternal(false);
                        if (session != null)
                            princ = session.getPrincipal();
                    }

                    if (princ != null) {
                        String principals[] = ((GenericPrincipal) princ).getRoles();
                        if (principals != null) {
                            for (int ii = 0; ii < principals.length; ii++) {
                                if (reqRole.equalsIgnoreCase(principals[ii])) {
                                    matchedRole = true;
                                    break;
                                }
                            }
                        }
                    } else
                        matchedRole = false;
                }

                if(!matchedRole) {
                    return false;
                }

                // Gather up the framework metadata
                String xml = BasicQueryManager.getFrameworkMetadataDetails();

                if(xml == null) {

                    return false;

                } else {

                    // Return the response
                    OutputStream out = response.getOutputStream();

                    if(out == null) {

                        return false;

                    } else {

                        byte[] bytes = xml.getBytes("UTF-8");

                        if(bytes == null) {

                            return false;

                        } else {

                            discourageCache(response);
                            response.setContentType("text/xml");
                            response.setContentLength(bytes.length);

                            out.write(bytes);
                            out.flush();
                            out.close();

                            return true;

                        }

                    }

                }

            } else {

                // A URI that matches none of the configured suffixes is left to the rest of the
                // pipeline.
                return false;

            }

        } catch(QueryException qe) {

            // A QueryException raised by the QueryManager calls above lets the request pass on
            // without an admin response.
            return false;

        }

    }

    /**
     * Escape XML special characters; a null value becomes "null".
     */
    private static String escapeXml(Object value) {

        // String.valueOf turns null into "null". The ampersand is replaced first so entities added
        // afterwards are not escaped again: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        String text = String.valueOf(value);
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");

    }

    public static void discourageCache(Response response) {

        Date now = new Date();

        response.setDateHeader ("Expires" , now.getTime());
        response.setDateHeader ("Last-Modified", now.getTime());
        response.setHeader("Cache-Control", "no-cache");
        response.addHeader("Cache-Control", "must-revalidate");
        response.addHeader("Cache-Control", "max-age=0");
        response.setHeader("pragma", "no-cache");

    }

    /**
     * A new BasicSecurityDetails is built from each request and handed to QueryManager in invoke.
     */
    public SecurityDetails getSecurityDetails(Request request) {

        return(new BasicSecurityDetails(request));

    }

    /**
     * Plain holder for the request fields a log line needs. correlationId is 0 unless
     * getRequestData finds a numeric cookie.
     */
    public static class RequestData {

        protected String remoteHost = null;
        protected String remoteUser = null;
        protected String method = null;
        protected String uri = null;
        protected String queryString = null;
        protected String protocol = null;
        protected int correlationId = 0;

        public int getCorrelationId() {
            return correlationId;
        }

        public void setCorrelationId(int newId) {
            correlationId = newId;
        }

        public String getRemoteHost() {
            return remoteHost;
        }

        public void setRemoteHost(String remoteHost) {
            this.remoteHost = remoteHost;
        }

        public String getRemoteUser() {
            return remoteUser;
        }

        public void setRemoteUser(String remoteUser) {
            this.remoteUser = remoteUser;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getRequestURI() {
            return uri;
        }

        public void setRequestURI(String uri) {
            this.uri = uri;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setQueryString(String queryString) {
            this.queryString = queryString;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

    }

    /**
     * Builds one access-log style line from the request data and the message, for example
     * "[dd/Mon/yyyy:HH:mm:ss.SSS+hhmm] host user GET /app/page?id=7 HTTP/1.1 42 text". A null
     * request gives six dashes, "- - - - - -", before the text; a null message returns null.
     */
    protected String buildMessage(RequestData request, DAOLogger.Message message) throws QueryException {

        if(message != null) {

            StringBuilder buf = new StringBuilder();
            buf.append('[');
    
            // The message's create time is used as milliseconds since the epoch, so the line shows
            // when the message was created, not when the Timer wrote it.
            Date date = new Date(message.getCreateTime());
            buf.append(getDayFormatter().format(date));
            buf.append('/');
            // The numeric month is turned into its abbreviation, so "03" is written as "Mar".
            buf.append(lookup(getMonthFormatter().format(date)));
            buf.append('/');
            buf.append(getYearFormatter().format(date));
            buf.append(':');
            buf.append(getTimeFormatter().format(date));
            // The zone suffix follows daylight saving for this date, using the strings precomputed
            // in startInternal.
            buf.append(getTimeZone(date));

            buf.append("] ");
    
            if(request != null) {
    
                String value = request.getRemoteHost();
                if (value != null)
                    buf.append(value);
                else
                    buf.append('-');
                buf.append(' ');
                value = request.getRemoteUser();
                if (value != null)
                    buf.append(value);
                else
                    buf.append('-');

            } else {

                buf.append("- -");

            }
            buf.append(' ');

            if(request != null) {
    
                String value = request.getMethod();
                if (value != null)
                    buf.append(value);
                else
                    buf.append('-');
                buf.append(' ');
                value = request.getRequestURI();
                // The query string is appended only when a URI is present. A null URI prints a
                // single dash even if a query string exists.
                if (value != null) {
                    buf.append(value);
                    value = request.getQueryString();
                    if(value != null) {
                        buf.append('?');
                        buf.append(value);
                    }
                } else {
                    buf.append('-');
                }
                buf.append(' ');
                value = request.getProtocol();
                if(value != null) {
                    buf.append(value);
                } else {
                    buf.append('-');
                }

            } else {

                buf.append("- - -");

            }
            buf.append(' ');

            if(request != null) {
                // The correlation id is written as a number, 0 when no usable cookie was found.
                buf.append(request.getCorrelationId());
            } else {
                buf.append('-');
            }
            buf.append(' ');

            // The message's own toString supplies the text at the end of the line.
            buf.append(message.toString());

            return buf.toString();

        } else {

            return null;

        }

    }

    /**
     * Open the new log file for the date specified by <code>dateStamp</code>.
     */
    protected synchronized void open() {

        // Create the directory if necessary
        String directory = getDirectory();
        // A relative directory is placed under catalina.base, and mkdirs creates any missing
        // parents. If that fails, the FileWriter below throws and the catch leaves writer null.
        File dir = new File(directory);
        if (!dir.isAbsolute())
            dir = new File(System.getProperty("catalina.base"), directory);
        dir.mkdirs();

        // Open the current log file
        try {

            String pathname = null;

            // Rotatable files take the current dateStamp between prefix and suffix. The other form
            // reuses one name for every day.
            if(isRotatable()) {
                pathname = dir.getAbsolutePath() + File.separator + prefix + dateStamp + suffix;
            } else {
                pathname = dir.getAbsolutePath() + File.separator + prefix + suffix;
            }
            // Use a large buffer to reduce file writes
            writer = new PrintWriter(new BufferedWriter(new FileWriter(pathname, true), 128000), false);

            // The writer just created appends, so reopening the same day's file after a restart
            // keeps earlier lines. Its 128000-character buffer and disabled autoflush leave
            // flushing to the buffered setting.
            currentLogFile = new File(pathname);

        } catch (IOException e) {

            // With writer null, log drops lines silently until a later open succeeds.
            e.printStackTrace();
            currentLogFile = null;
            writer = null;

        }

    }

    /**
     * Close the currently open log file (if any)
     */
    private synchronized void close() {

        // Resetting dateStamp to the empty string makes the next rotation check in log see a
        // different date and reopen the file.
        if (writer == null)
            return;
        writer.flush();
        writer.close();
        writer = null;
        dateStamp = "";
        currentLogFile = null;

    }

    /**
     * Renames the open file to newFileName, then reopens a file for the current date and returns
     * whether the rename succeeded. With no open file it does nothing and returns false. A failed
     * rename still reopens, appending to the original name.
     */
    public synchronized boolean rotate(String newFileName) {

        boolean renamed = false;

        if(currentLogFile != null) {

            File fileToMove = currentLogFile;

            close();

            try {

                renamed = fileToMove.renameTo(new File(newFileName));

            } catch(Throwable e) {
                e.printStackTrace();
            }

            // The stamp is recomputed before open, because close cleared it.
            currentDate = new Date(System.currentTimeMillis());
            dateStamp = getFileDateFormatter().format(currentDate);

            open();

        }

        return renamed;

    }

    /**
     * Null messages are ignored. Before start or after stop, lines go to standard output instead
     * of the file.
     */
    public void log(String message) {

        if(message != null) {

            if(started) {

                if(isRotatable()) {

                    long systime = System.currentTimeMillis();
                    // Compares the formatted date at most once per 1000 ms. For example, calls at
                    // 0 ms, 400 ms and 1200 ms after a check perform only one new check, at 1200
                    // ms.
                    if((systime - rotationLastChecked) > 1000) {

                        currentDate = new Date(systime);
                        rotationLastChecked = systime;

                        // Check for a change of date
                        String tsDate = getFileDateFormatter().format(currentDate);
                        // Double-checked: the cheap comparison runs without the lock, and the
                        // second comparison under the lock lets only one thread close and reopen
                        // the file for a new date.
                        if(!dateStamp.equals(tsDate)) {

                            synchronized (this) {
                                if(!dateStamp.equals(tsDate)) {
                                    close();
                                    dateStamp = tsDate;
                                    open();
                                }
                            }

                        }

                    }

                }

                // If the file has been deleted, re-open the writer
                if(checkExists) {
                    // Under the lock, a deleted log file is closed and reopened for the current
                    // date, which recreates it on disk.
                    synchronized (this) {
                        if((currentLogFile != null) && !currentLogFile.exists()) {
                            try { close(); } catch (Throwable e) { ; }
                            currentDate = new Date(System.currentTimeMillis());
                            dateStamp = getFileDateFormatter().format(currentDate);
                            open();
                        }
                    }
                }

                // Log to the buffered writer
                PrintWriter currentWriter = writer;
                if(currentWriter != null) {

                    currentWriter.println(message);

                    // Unbuffered mode flushes every line. Buffered mode leaves flushing to
                    // backgroundProcess and close.
                    if(!isBuffered()) {
                        currentWriter.flush();
                    }

                }

            } else {

                System.out.println(message);

            }

        }

    }

        /**
     * Return the month abbreviation for the specified month, which must
     * be a two-digit String.
     *
     * @param month Month number ("01" .. "12").
     */
    private String lookup(String month) {

        // Converts "01" to "12" into an index from 0 to 11, so "03" gives 2 and "Mar". A value
        // that does not parse falls back to index 0.
        int index;
        try {
            index = Integer.parseInt(month) - 1;
        } catch (Throwable t) {
            index = 0;  // Can not happen, in theory
        }
        return (months[index]);

    }

    /**
     * Chooses between the two suffixes computed at start, based on whether the valve's zone
     * observes daylight saving on this date.
     */
    private String getTimeZone(Date date) {

        if(timezone.inDaylightTime(date)) {
            return timeZoneDST;
        } else {
            return timeZoneNoDST;
        }

    }

        /**
     * This method returns a time zone string from the specified offset value.
     *
     * @param offset the offset value
     * @return Returns a RFC 822 compatible time zone string.
     */
    private String calculateTimeZoneOffset(long offset) {

        // Formats a millisecond offset as a sign followed by hours and minutes. 19800000 ms gives
        // 5 hours and 330 % 60 = 30 minutes, so "+0530"; -12600000 ms gives "-0330", and zero
        // gives "+0000".
        StringBuilder tz = new StringBuilder();
        if (offset < 0) {
            tz.append("-");
            offset = -offset;
        } else {
            tz.append("+");
        }

        long hourOffset = offset / (1000 * 60 * 60);
        long minuteOffset = (offset / (1000 * 60)) % 60;
        if(hourOffset < 10)
            tz.append("0");
        tz.append(hourOffset);
        if(minuteOffset < 10)
            tz.append("0");
        tz.append(minuteOffset);

        return tz.toString();

    }

    /**
     * A single static daemon Timer shared by all valves in this class loader. Its one thread runs
     * LogWriter tasks in order, and being a daemon it does not keep the JVM alive on shutdown.
     */
    protected static Timer aSynchWriter = new Timer("THDDAOLogWriter", true);

}
