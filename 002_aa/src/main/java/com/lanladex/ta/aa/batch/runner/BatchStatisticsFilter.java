package com.lanladex.ta.aa.batch.runner;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.realm.GenericPrincipal;
import org.apache.log4j.Logger;

/**
 * The <code>BatchStatisticsFilter</code> class implements the {@link javax.servlet.Filter} 
 * interface, to be installed in the {@link javax.servlet.FilterChain} used 
 * by an arbitrary {@link org.apache.catalina.Container}, such as a Tomcat webserver,
 * so it can be queried to return performance statistics from the
 * {@link com.lanladex.ta.aa.batch.BatchJobExecutor} subclasses 
 * whose statistics were reported to this class instance via the 
 * {@link #addtoStats(BatchLoggingMessage)} and {@link #addtoStats(BatchLoggingMessage, DispatchingNode)} methods.
 * <P>
 * In order to use statistics, simply add this <code>Filter</code> to the appropriate 
 * <code>web.xml</code>.  Below are the critical tags that you must include (example):
 * </P>
 * <pre>
 * &lt;filter&gt;
 *     &lt;filter-name&gt;BatchStatisticsFilter&lt;/filter-name&gt;
 *     &lt;filter-class&gt;com.lanladex.ta.aa.batch.runner.BatchStatisticsFilter&lt;/filter-class&gt;
 *     &lt;init-param&gt;
 *         &lt;param-name&gt;urlName&lt;/param-name&gt;
 *         &lt;param-value&gt;THDBATCH.getStatistics&lt;/param-value&gt;
 *     &lt;/init-param&gt;
 * &lt;/filter&gt;
 * </pre>
 * <p>
 * If the <code>urlName</code> parameter is missing, it will default to
 * &quot;/THDBATCH.getStatistics" as the URL extension to trigger the
 * reporting of statistics.  You can programmatically set this 
 * pathname extension for the {@link BatchStatisticsFilter} before the 
 * servlet container calls its {@link #init(FilterConfig) init()}
 * method by calling the {@link #setURLName(String)} method.</p>
 * <p>
 * Call the {@link #setRequiredRole(String)} method to specify a role that the user
 * must be in order to view the batch statistics.  If you provide
 * a {@code null} or empty String, no role checking will be performed.
 * </p>
 *
 */
public class BatchStatisticsFilter implements Filter {

    /**
     * Constant for use in logging services.
     */
    protected static final Logger logger = Logger.getLogger(BatchStatisticsFilter.class);

//--- CLASS FIELDS ---------------------------------------------------------

    /**
     * ConcurrentMap for the depth two ConcurrentMap&lt;String, ConcurrentMap&lt;String, Stats&gt;&gt; object in which
     * statistics are stored:
     * ApplicationName => (WorkerClass => Stats)
     */
    protected static ConcurrentMap<String, ConcurrentMap<String, Stats>> monitor = new ConcurrentHashMap<>();

    /**
     * ConcurrentMap for the depth four ConcurrentMap&lt;String, ConcurrentMap&lt;String [GroupName],
     *        ConcurrentMap&lt;Short [SwimLane], ConcurrentMap&lt;String, Stats&gt;&gt;&gt;&gt; object in which
     * statistics are stored for {@link DispatchingNode} cases:
     * ApplicationName => (GroupName => (SwimLane => (WorkerClass => Stats)))
     */
    protected static ConcurrentMap<String,
                                   ConcurrentMap<String,
                                                 ConcurrentMap<Short,
                                                               ConcurrentMap<String, Stats>>>> laneMonitor =
                                                                                         new ConcurrentHashMap<>();

    /**
     * ConcurrentMap&lt;String, BatchJobServlet&gt; object in which 
     * BatchJobServlet javabeans are stored:
     * ApplicationName => BatchJobServlet
     */
    protected static ConcurrentMap<String, BatchJobServlet> servletMonitor = new ConcurrentHashMap<>();

    /**
     * Stores the start time of this class for statistics usage.
     */
    protected static long startTime = System.currentTimeMillis();

    /**
     * <p>
     * The role name that a user must belong to in order to see
     * the batch report.
     * </p>
     */
    protected static String requiredRole = "";

    /**
     * <p>
     * The URI pathname extension that triggers the reporting of
     * batch statistics.
     * </p>
     */
    protected static String urlName = "/THDBATCH.getStatistics";

    //---------------------------------------------------------
    //  Instance fields
    //---------------------------------------------------------

    // The filter configuration object we are associated with.
    // If this value is null, this Filter is not currently
    // configured and cannot be used.
    private FilterConfig filterConfig = null;

    //---------------------------------------------------------
    //  Methods of javax.servlet.Filter
    //---------------------------------------------------------

    /* (non-Javadoc)
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
        String urlName = filterConfig.getInitParameter("urlName");
        // A missing init parameter keeps the current value, either the default or one set earlier
        // through setURLName. A blank parameter makes setURLName throw, which fails init.
        if (urlName != null) setURLName(urlName);
    }

    /* (non-Javadoc)
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy() {
    	// Only the configuration is dropped here. The static statistics maps and settings survive
    	// destroy.
    	filterConfig = null;
    }

    /* (non-Javadoc)
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
    throws IOException, ServletException {
        boolean found = false;
        // Non-HTTP requests are never treated as statistics requests.
        if (request instanceof HttpServletRequest
        && response instanceof HttpServletResponse
        && checkURI((HttpServletRequest)request, (HttpServletResponse)response))
            found = true;
        // The chain continues only when no report was written. A written report ends the request
        // in this filter.
        if (!found) 
            chain.doFilter(request, response);
    }

    /**
     * Gets the required role that is necessary for the {@code principal} object
     * to be allowed to view the batch report.  If this {@link String} is empty
     * or {@code null}, no roles will be checked.
     * @return The required role that must exist for a user to see the report.
     * @see #setRequiredRole(String)
     */
    public static String getRequiredRole() {
        return requiredRole;
    }

    /**
     * Sets the required role that is necessary for the {@code principal} object
     * to be allowed to view the batch report.  If this {@link String} is empty
     * or {@code null}, no roles will be checked.
     * @param requiredRole The role to check for when a request is made.
     * @see #getRequiredRole()
     */
    public static void setRequiredRole(String requiredRole) {
    	if (requiredRole == null) requiredRole = "";
        BatchStatisticsFilter.requiredRole = requiredRole;
    }

    /**
     * Gets the name used set for this URL pathname extension that is used for triggering 
     * the {@link BatchStatisticsFilter} to return statistics.  If this filter is 
     * mounted under path /jobcontroller2 (other alternatives are also possible), and 
     * this name is set to <i>getStatistics</i>, then triggering a report on 
     * a server listening on port 9080 would look like:
     * <pre>
     * http://&lt;server&gt;:9080/jobcontroller2/getStatistics 
     * </pre>
     * @return URL pathname extension name
     */
    public static String getURLName() {
        return urlName;
    }

    /**
     * Sets the name used set for this URL pathname extension that is used for triggering 
     * the {@link BatchStatisticsFilter} to return statistics.  If this filter is 
     * mounted under path /jobcontroller2 (other alternatives are also possible), and 
     * this name is set to <i>getStatistics</i>, then triggering a report on 
     * a server listening on port 9080 would look like:
     * <pre>
     * http://&lt;server&gt;:9080/jobcontroller2/getStatistics 
     * </pre>
     * @param urlName The URL pathname extension; a leading '/' is added if missing.
     */
    public static void setURLName(String urlName) {
        if (urlName == null) throw new NullPointerException("URLName cannot be null");
        urlName = urlName.trim();
        // Blank input is rejected after trimming. For example, "  " throws, while " getStatistics
        // " becomes "/getStatistics".
        if ("".equals(urlName)) throw new NullPointerException("URLName cannot be empty");
        if (!urlName.startsWith("/")) urlName = "/" + urlName;
        // This is a static field, so the value applies to every instance of this filter loaded by
        // the same class loader.
        BatchStatisticsFilter.urlName = urlName;
    }

    //---------------------------------------------------------
    //  Static methods
    //---------------------------------------------------------

    /**
     * This method adds to statistics.  In general, this method should only
     * be used by a {@link com.lanladex.ta.aa.batch.BatchJobExecutor} subclass.
     * @param message The {BatchLoggingMessage} whose attributes we shall compile
     *                for statistics.
     * @param node The {@link DispatchingNode} (if any, else may be {@code null})
     *             that is supplied by the {@link com.lanladex.ta.aa.batch.BatchDispatchingJob}
     *             context.
     * @see {com.lanladex.ta.aa.batch.BatchJobExecutor}
     * @see {com.lanladex.ta.aa.batch.BatchDispatchingJob}
     */
    protected static void addtoStats(BatchLoggingMessage message, DispatchingNode node) {
    	// Each message goes to exactly one store: the flat monitor when node is null, otherwise
    	// only laneMonitor.
    	if (node == null) {
    		addtoStats(message);
    	} else {
    		addtoSwimLaneStats(message, node);
    	}
    }

    /**
     * This method adds to statistics.  In general, this method should only
     * be used by a {@link com.lanladex.ta.aa.batch.BatchJobExecutor} subclass.
     * @param message The {BatchLoggingMessage} whose attributes we shall compile
     *                for statistics.
     */
    protected static void addtoStats(BatchLoggingMessage message) {
        // A message without an identity, application name or worker class is dropped without
        // notice.
        if (message == null) return;
        BatchJobIdentity jobIdentity = message.getJobIdentity();
        if (jobIdentity == null) return;
        String appName = jobIdentity.getApplicationName();
        String workerName = message.getWorkerClass();
        if ((appName == null) || (workerName == null)) return;
        if (BatchStatisticsFilter.monitor == null) return;
        ConcurrentMap<String, Stats> workerStats = BatchStatisticsFilter.monitor.get(appName);
        if (workerStats == null) {
        	// putIfAbsent returns the map already stored, or null when ours went in. In the null
        	// case the map is read back so that every thread racing on the same new application
        	// name ends up writing into one shared map. Without this, a concurrent first call
        	// could update a map that was never stored.
        	workerStats = BatchStatisticsFilter.monitor.putIfAbsent(appName, new ConcurrentHashMap<String, Stats>());
        	if (workerStats == null) {
        		workerStats = BatchStatisticsFilter.monitor.get(appName);
        	}
        }
        Stats stats = workerStats.get(workerName);
        if (stats == null) {
        	// Same race handling one level down: only one Stats object per worker name ever gets
        	// stored, and every caller updates that object.
        	stats = workerStats.putIfAbsent(workerName , new Stats());
        	if (stats == null) {
        		stats = workerStats.get(workerName);
        	}
        }
        stats.setLastCallTime(message.getCallTime());
        int exitCode = message.getExitCode();
        stats.setLastExitCode(exitCode);
        if (message.isPassed()) {
            stats.incrementSucceededCount();
        } else {
            stats.incrementFailedCount();
            // lastErrorTime changes only on failure, so it stays null, and is shown as '-', until
            // the first failed message.
            stats.setLastErrorTime();
        }
        // This records when the message was tallied, not when the worker ran.
        stats.setLastExecutionTime();
    }

    /**
     * This method adds to {@link DispatchingNode} statistics.  In general,
     * this method should only be used by a {@link com.lanladex.ta.aa.batch.BatchJobExecutor} subclass.
     * @param message The {BatchLoggingMessage} whose attributes we shall compile
     *                for statistics.
     * @param node The {@link DispatchingNode} that is supplied by the
     *             {@link com.lanladex.ta.aa.batch.BatchDispatchingJob} context.
     * @see {com.lanladex.ta.aa.batch.BatchJobExecutor}
     * @see {com.lanladex.ta.aa.batch.BatchDispatchingJob}
     */
    private static void addtoSwimLaneStats(BatchLoggingMessage message, DispatchingNode node) {
        if ( (message == null) || (node == null) ) return;
        BatchJobIdentity jobIdentity = message.getJobIdentity();
        if (jobIdentity == null) return;
        String appName = jobIdentity.getApplicationName();
        String workerName = message.getWorkerClass();
        if ((appName == null) || (workerName == null)) return;
        if (BatchStatisticsFilter.laneMonitor == null) return;
        ConcurrentMap<String, ConcurrentMap<Short, ConcurrentMap<String, Stats>>> groups =
                                                               BatchStatisticsFilter.laneMonitor.get(appName);
        if (groups == null) {
        	groups =
              BatchStatisticsFilter.laneMonitor.putIfAbsent(appName,
            		  new ConcurrentHashMap<String, ConcurrentMap<Short, ConcurrentMap<String, Stats>>>());
        	if (groups == null) {
        		groups = BatchStatisticsFilter.laneMonitor.get(appName);
        	}
        }
        // ConcurrentHashMap rejects null keys, so a null node name makes the lookup below throw
        // NullPointerException.
        String groupName = node.getNodeName();
        ConcurrentMap<Short, ConcurrentMap<String, Stats>> lanes = groups.get(groupName);
        if (lanes == null) {
        	lanes = groups.putIfAbsent(groupName, new ConcurrentHashMap<Short, ConcurrentMap<String, Stats>>());
        	if (lanes == null) {
        		lanes = groups.get(groupName);
        	}
        }
        // The short is boxed to a Short key, so lanes range from -32768 to 32767.
        short sequenceNumber = node.getSequenceNumber();
        ConcurrentMap<String, Stats> workerStats = lanes.get(sequenceNumber);
        if (workerStats == null) {
        	workerStats = lanes.putIfAbsent(sequenceNumber, new ConcurrentHashMap<String, Stats>());
        	if (workerStats == null) {
        		workerStats = lanes.get(sequenceNumber);
        	}
        }
        Stats stats = workerStats.get(workerName);
        if (stats == null) {
        	stats = workerStats.putIfAbsent(workerName , new Stats());
        	if (stats == null) {
        		stats = workerStats.get(workerName);
        	}
        }
        stats.setLastCallTime(message.getCallTime());
        int exitCode = message.getExitCode();
        stats.setLastExitCode(exitCode);
        if (message.isPassed()) {
            stats.incrementSucceededCount();
        } else {
            stats.incrementFailedCount();
            stats.setLastErrorTime();
        }
        stats.setLastExecutionTime();
    }

    /**
     * This method adds to {@link DispatchingNode} statistics.  This method make sure that
     * all potentially active lanes show up.
     * @param appName The application name; would have been obtained otherwise from a
     *                {@link com.lanladex.ta.aa.batch.BatchJobExecutor} subclass such as
     *                {@link BatchLoggingMessage}.
     * @param node The {@link DispatchingNode} that is supplied by the
     *             {@link com.lanladex.ta.aa.batch.BatchDispatchingJob} context.
     * @see {com.lanladex.ta.aa.batch.BatchJobExecutor}
     * @see {com.lanladex.ta.aa.batch.BatchDispatchingJob}
     */
    private static void addtoSwimLaneStats(String appName, DispatchingNode node) {
        // This creates only the empty worker map for the lane and records no counts. An active
        // slot then shows up as a swim lane with no workers.
        if ( (appName == null) || (node == null) ) return;
        if (BatchStatisticsFilter.laneMonitor == null) return;
        ConcurrentMap<String, ConcurrentMap<Short, ConcurrentMap<String, Stats>>> groups =
                                  BatchStatisticsFilter.laneMonitor.get(appName);
        if (groups == null) {
        	groups =
        		BatchStatisticsFilter.laneMonitor.putIfAbsent(appName,
            		  new ConcurrentHashMap<String, ConcurrentMap<Short, ConcurrentMap<String, Stats>>>());
        	if (groups == null) {
        		groups = BatchStatisticsFilter.laneMonitor.get(appName);
        	}
        }
        String groupName = node.getNodeName();
        ConcurrentMap<Short, ConcurrentMap<String, Stats>> lanes = groups.get(groupName);
        if (lanes == null) {
        	lanes = groups.putIfAbsent(groupName, new ConcurrentHashMap<Short, ConcurrentMap<String, Stats>>());
        	if (lanes == null) {
        		lanes = groups.get(groupName);
        	}
        }
        short sequenceNumber = node.getSequenceNumber();
        ConcurrentMap<String, Stats> workerStats = lanes.get(sequenceNumber);
        if (workerStats == null) {
        	workerStats = lanes.putIfAbsent(sequenceNumber, new ConcurrentHashMap<String, Stats>());
        	if (workerStats == null) {
        		workerStats = lanes.get(sequenceNumber);
        	}
        }
    }

    /**
     * This method stores a {@link BatchJobServlet} associated
     * with the supplied application name (usually, as obtained from
     * {@link com.lanladex.ta.aa.batch.BatchJobIdentity#getApplicationName()}.
     * @param appName The application name of the servlet, which is to be
     *                stored in this internal {@link #servletMonitor}.
     * @param servlet The {@link BatchJobServlet} javabean to store in
     *                this internal {@link #servletMonitor}.  If this
     *                {@link BatchJobServlet} object is ever shutting
     *                down, {@link #removeFromServletMonitor(String)}
     *                should be called.
     * @see {@link #removeFromServletMonitor(String)}
     * @see {@link BatchJobServlet}
     */
    protected static void addToServletMonitor(String appName, BatchJobServlet servlet) {
    	if ( (appName == null) || (servlet == null) ) return;
        if (BatchStatisticsFilter.servletMonitor == null) return;
        // A second servlet registered under the same application name replaces the first.
        BatchStatisticsFilter.servletMonitor.put(appName, servlet);
    }

    /**
     * This method removes a maintained {@link BatchJobServlet}
     * from the internal {@link #servletMonitor}.  This should be
     * done in particular during {@link BatchJobServlet} shutdown.
     * @param appName The application name of the servlet, which is to be
     *                removed from internal {@link #servletMonitor}.
     * @see {@link #addToServletMonitor(String, BatchJobServlet)}
     * @see {@link BatchJobServlet}
     */
    protected static void removeFromServletMonitor(String appName) {
        if (appName == null) return;
        if (BatchStatisticsFilter.servletMonitor == null) return;
        BatchStatisticsFilter.servletMonitor.remove(appName);
    }

    /**
     * This method returns us quick access to a {@link BatchJobServlet} associated
     * with the supplied application name (usually, as obtained from
     * {@link com.lanladex.ta.aa.batch.BatchJobIdentity#getApplicationName()}.
     * @param appName The application name of the servlet, which is to be
     *                looked up in this {@link #servletMonitor}.
     * @return servlet The {@link BatchJobServlet} javabean stored (if any) in this
     *                {@link #servletMonitor}, else {@code null} if not found.
     * @see {@link BatchJobServlet}
     */
    protected static BatchJobServlet getServletMonitor(String appName) {
        if (BatchStatisticsFilter.servletMonitor == null) return null;
        // ConcurrentHashMap rejects null keys, so every caller here passes a non-null application
        // name.
        return BatchStatisticsFilter.servletMonitor.get(appName);
    }

    //---------------------------------------------------------
    //  Protected methods
    //---------------------------------------------------------

    /**
     * Check to see if URI matches specific pattern, prior to writing
     * status metrics to response object.
     * @param request The request object
     * @param response The response object
     * @return True if monitoring details were written out, else false.
     */
    protected boolean checkURI(HttpServletRequest request, HttpServletResponse response)
    throws IOException {
        if (request == null || response == null) return false;
        try {
            String uri = request.getRequestURI();
            // This is a suffix match on the whole request URI. setURLName always keeps a leading
            // '/', so "/ctx/THDBATCH.getStatistics" matches, but "/ctx/xTHDBATCH.getStatistics"
            // does not.
            if (uri == null || !uri.endsWith(getURLName())) return false;
            boolean matchedRole = false;
            String reqRole = getRequiredRole();
            // setRequiredRole turns null into "", so one empty-string test covers both "no role"
            // cases.
            if ("".equals(reqRole)) {
            	matchedRole = true;
            } else {
                Principal principal = request.getUserPrincipal(); 
                if (principal != null) {
                	String[] roles = ((GenericPrincipal) principal).getRoles();
                	if (roles != null) {
                		for (String role : roles) {
                			// Role names are compared ignoring case, so "Admin" satisfies a
                			// required role of "admin".
                			if (reqRole.equalsIgnoreCase(role)) {
                				matchedRole = true;
                				break;
                			}
                		}
                	}
                } else {
                    matchedRole = false;
                }
            }
            // A user without the required role gets no error. False makes doFilter pass the
            // request on down the chain, the same as for a URI that does not match.
            if (!matchedRole) return false;
            String xml = getMonitoringDetails();
            if (xml == null) return false;
            OutputStream out = response.getOutputStream();
            if (out == null) return false;
            byte[] bytes = xml.getBytes("UTF-8");
            if (bytes == null) return false;
            // Headers and content type are set before anything is written, because once writing
            // commits the response, header changes no longer take effect.
            discourageCache(response);
            response.setContentType("text/xml");
            // The length is the UTF-8 byte count, not the character count. For example, "é" is one
            // char but two bytes.
            response.setContentLength(bytes.length);
            out.write(bytes);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            // Any failure here is logged. A committed response is reported as true, so doFilter ends
            // the request here; otherwise false hands the request on to the rest of the chain.
            logger.error(e.getMessage(), e);
            if (response.isCommitted()) return true;
        }
        return false;
    }

    /**
     * Discourage caching of the HTTP response.  These are essential
     * cache-busters for monitoring webpages, so they show latest
     * status each time a refresh is triggered.
     * @param response The {@link HttpServletResponse} that needs
     *                 a modified cache header.
     */
    public static void discourageCache(HttpServletResponse response) {
        if (response == null) return;
        Date now = new Date();
        response.setDateHeader("Expires", now.getTime());
        response.setDateHeader("Last-Modified", now.getTime());
        response.setHeader("Cache-Control", "no-cache");
        response.addHeader("Cache-Control", "must-revalidate");
        response.addHeader("Cache-Control", "max-age=0");
        response.setHeader("pragma", "no-cache");
    }

    /**
     * Get XML with the current monitoring details
     * @return String with XML containing the current monitoring details
     */
    public static String getMonitoringDetails() {
        StringBuilder buf = new StringBuilder();
        // The declared encoding matches the UTF-8 bytes written in checkURI.
        buf.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
        buf.append("<stats>\n");
        // startTime is set once when the class loads, so this is the time since class load, not
        // since init.
        long time = System.currentTimeMillis() - startTime;
        buf.append("  <runningFor name=\"BatchStatisticsFilter\" milliseconds=\"").append(time).append("\" />\n");
        Set<String> appNameCoverage = new HashSet<>(); // prevent duplicate entries
        // Phase order decides which branch writes an application, and each name is written only
        // once. Phase 1 covers every name in monitor. Phase 3 covers names found only in
        // laneMonitor. Phase 4 covers names found only in servletMonitor. A name held in both
        // laneMonitor and servletMonitor but not in monitor is written by phase 3, which neither
        // adds empty lanes nor appends background task status.
        phase1(buf, appNameCoverage);
        phase3(buf, appNameCoverage);
        phase4(buf, appNameCoverage);
        appNameCoverage.clear(); // no longer needed (could have gone out of scope anyway)
        buf.append("</stats>");
        return buf.toString();
    }

    //---------------------------------------------------------
    //  Private static methods
    //---------------------------------------------------------

    /**
     * This encapsulation of Phase 1 processing comes
     * from processing of {@link #monitor}.
     * @param buf The {@link StringBuilder} object which is receiving
     *            the statistics for output into the webserver trigger.
     * @param appNameCoverage The {@link Set}&lt;String&gt; of
     *                        application names that are covered
     *                        so far for detailed statistics.
     */
    private static void phase1(StringBuilder buf, Set<String> appNameCoverage) {
        if (buf == null || appNameCoverage == null) return;
        if (monitor == null) return;
        for (Map.Entry<String, ConcurrentMap<String, Stats>> workerStats : monitor.entrySet()) {
            String appName = workerStats.getKey();
            if (appName == null) continue;
            appNameCoverage.add(appName);
            buf.append("  <servlet name=\"");
            buf.append(appName);
            buf.append('"');
            BatchJobServlet servlet = getServletMonitor(appName);
            if (servlet != null) {
                // add contextual details to statistics, such as
                // how many dispatching slots are active
                BatchJobServlet.Dispatcher dispatcher = servlet.getDispatcherTask();
                if (dispatcher instanceof BatchJobServlet.SessionSpecificDispatcher) {
                    BatchJobServlet.SessionSpecificDispatcher ssd =
                                                    (BatchJobServlet.SessionSpecificDispatcher)dispatcher;
                    // activeSlots reports how many dispatching slots the session-specific
                    // dispatcher holds right now.
                    int activeSlots = ssd.getActiveSlots().size();
                    if (activeSlots >= 0) {
                        buf.append(" activeSlots=\"");
                        buf.append(activeSlots);
                        buf.append('"');
                    }
                }
            }
            buf.append(">\n");
            ConcurrentMap<String, Stats> stat = workerStats.getValue();
            if (stat != null) {
                for (Map.Entry<String, Stats> statsEntry : stat.entrySet()) {
                    String workerName = statsEntry.getKey();
                    Stats stats = statsEntry.getValue();
                    if (workerName == null || stats == null) continue;
                    buf.append("    <worker name=\"").append(workerName).append("\">\n");
                    buf.append(stats.toString());
                    buf.append("    </worker>\n");
                }
                // Phase 2
                phase2(buf, appName, servlet);
            }
            // The servlet appends its background task status into the same buffer, inside this
            // servlet element.
            if (servlet != null) servlet.backgroundTasksStatus(buf);
            buf.append("  </servlet>\n");
        }
    }

    /**
     * This encapsulation of Phase 2 processing writes
     * the swim lane statistics of one servlet from
     * {@link #laneMonitor}.
     * @param buf The {@link StringBuilder} object which is receiving
     *            the statistics for output into the webserver trigger.
     * @param appName The application names for which detailed statistics
     *                need to be extracted.
     * @param servlet The {@link BatchJobServlet} (if any) whose active
     *                slots mark the active lanes.
     */
    private static void phase2(StringBuilder buf, String appName, BatchJobServlet servlet) {
        if (buf == null || appName == null) return;
        if (laneMonitor == null) return;
        ConcurrentMap<String, ConcurrentMap<Short, ConcurrentMap<String, Stats>>> groups =
                laneMonitor.get(appName);
        // Adds any empty lanes to statistics (if any should be added)
        addEmptyLanes(appName, groups);
        // This reads the map again because addEmptyLanes may have just created the entry for this
        // application. The value fetched before that call can still be null when the application
        // had no lane statistics until now.
        groups = laneMonitor.get(appName);
        if (groups == null) return;
        for (Map.Entry<String, ConcurrentMap<Short, ConcurrentMap<String, Stats>>> laneGroup : groups.entrySet()) {
            String groupName = laneGroup.getKey();
            if (groupName == null) continue;
            buf.append("    <laneGroup name=\"");
            buf.append(groupName);
            buf.append('"');
            buf.append(">\n");
            ConcurrentMap<Short, ConcurrentMap<String, Stats>> lanes = laneGroup.getValue();
            // At least put lanes in ascending order
            if (lanes != null) {
                Set<Short> keySet = lanes.keySet();
                List<Short> sortedList = null;
                if (keySet != null) {
                    // The keys are copied into a list because a key-set view cannot be sorted.
                    sortedList = new ArrayList<>(keySet.size());
                    sortedList.addAll(keySet);
                    // ConcurrentHashMap has no iteration order, so lane numbers are sorted
                    // numerically as Short values. For example, lanes stored as {3, -1, 2} come
                    // out as -1, 2, 3.
                    Collections.sort(sortedList);
                } else {
                	// Empty
                	sortedList = Collections.emptyList();
                }
                Set<DispatchingNode> activeSlots = null;
                if (servlet != null) {
                    BatchJobServlet.Dispatcher dispatcher = servlet.getDispatcherTask();
                    if (dispatcher instanceof BatchJobServlet.SessionSpecificDispatcher) {
                        BatchJobServlet.SessionSpecificDispatcher ssd =
                                                        (BatchJobServlet.SessionSpecificDispatcher)dispatcher;
                        activeSlots = ssd.getActiveSlots();
                    }
                }
                // With no session-specific dispatcher, every lane is reported with active="false".
                if (activeSlots == null) activeSlots = Collections.emptySet();
                // add in sequence
                for (Short laneNumber : sortedList) {
                    if (laneNumber == null) continue;
                    buf.append("      <swimLane number=\"");
                    buf.append(laneNumber);
                    buf.append('"');
                    // The active flag relies on DispatchingNode's equals and hashCode. The node
                    // built here from lane number and group name is compared against the
                    // dispatcher's own slot objects.
                    boolean active = activeSlots.contains(new DispatchingNode(laneNumber, groupName));
                    buf.append(" active=\"").append(active).append("\"");
                    buf.append(">\n");
                    ConcurrentMap<String, Stats> lane = lanes.get(laneNumber);
                    if (lane != null) {
                        for (Map.Entry<String, Stats> statsEntry : lane.entrySet()) {
                            String workerName = statsEntry.getKey();
                            Stats stats = statsEntry.getValue();
                            if (workerName == null || stats == null) continue;
                            buf.append("        <worker name=\"").append(workerName).append("\">\n");
                            buf.append(stats.toString());
                            buf.append("        </worker>\n");
                        }
                    }
                    buf.append("      </swimLane>\n");
                }
            }
            buf.append("    </laneGroup>\n");
        }
    }

    /**
     * This encapsulation of Phase 2a processing comes
     * from processing of {@link #laneMonitor} before
     * the lanes of a servlet are written out.
     * Every active {@link DispatchingNode} of the servlet's
     * dispatcher that has no statistics yet gets an empty
     * lane, so that it still shows up in the report.
     * @param appName The application names for which detailed statistics
     *                need to be extracted.
     * @param groups The {@link ConcurrentMap} object that holds all of
     *               the laneGroups in this servlet.
     */
    private static void addEmptyLanes(String appName,
            ConcurrentMap<String, ConcurrentMap<Short, ConcurrentMap<String, Stats>>> groups) {
        /*
         * Iterate through the active slots of the dispatching task; any
         * group name or sequence number that is not yet in the lane
         * statistics is added via {@link #addtoSwimLaneStats(String, DispatchingNode)}.
         */
        BatchJobServlet servlet = getServletMonitor(appName);
        if (servlet != null) {
            // The set gathers each missing node once. Re-adding one would be harmless anyway,
            // because addtoSwimLaneStats only fills absent entries.
            Set<DispatchingNode> remainingLanes = new HashSet<>();
            BatchJobServlet.Dispatcher dispatcher = servlet.getDispatcherTask();
            if (dispatcher instanceof BatchJobServlet.SessionSpecificDispatcher) {
                BatchJobServlet.SessionSpecificDispatcher ssd =
                                          (BatchJobServlet.SessionSpecificDispatcher)dispatcher;
                Set<DispatchingNode> activeSlots = ssd.getActiveSlots();
                if (activeSlots != null) {
                    for (DispatchingNode node : activeSlots) {
                        if (node == null) continue;
                        // find out what groupName and sequenceNumber we need to update stats of
                        String groupName = node.getNodeName();
                        short sequenceNumber = node.getSequenceNumber();
                        // This test comes before any map lookup, because a null group name would
                        // make ConcurrentHashMap throw.
                        if (groupName == null) continue;
                        // determine if groupName and sequenceNumber are already instantiated in the stats
                        ConcurrentMap<Short, ConcurrentMap<String, Stats>> grpStats = null;
                        // When the application has no lane statistics yet, groups is null and
                        // every active node counts as missing.
                        if (groups != null) grpStats = groups.get(groupName);
                        // if either group or sequence number are missing, then the node must be added
                        if (grpStats != null) {
                            // group exists, but the sequence number may be missing
                            if (!grpStats.containsKey(sequenceNumber)) remainingLanes.add(node);
                        } else {
                            remainingLanes.add(node);
                        }
                    }
                    // now perform update of missing dispatching nodes in stats
                    if (remainingLanes.size() > 0) {
                        for (DispatchingNode node : remainingLanes) {
                            if (node == null) continue;
                            addtoSwimLaneStats(appName, node);
                        }
                    }
                }
            }
        }
    }

    /**
     * This encapsulation of Phase 3 processing comes
     * from processing of {@link #laneMonitor}.
     * @param buf The {@link StringBuilder} object which is receiving
     *            the statistics for output into the webserver trigger.
     * @param appNameCoverage The {@link Set}&lt;String&gt; of
     *                        application names that are already
     *                        covered; names written here are added.
     */
    private static void phase3(StringBuilder buf, Set<String> appNameCoverage) {
        // extracts servlets in the laneMonitor that are not already
        // covered by 'main' servlet processing.
        if (buf == null || appNameCoverage == null) return;
        if (laneMonitor == null) return;
        Set<String> produced = new HashSet<>();
        for (Map.Entry<String,
                   ConcurrentMap<String,
                                 ConcurrentMap<Short,
                                               ConcurrentMap<String, Stats>>>> appNames : 
                                                             laneMonitor.entrySet()) {
            String appName = appNames.getKey();
            // prevent duplication of servlet entries in main data set
            if ((appName == null) || (appNameCoverage.contains(appName))) continue;
            produced.add(appName);
            buf.append("  <servlet name=\"");
            buf.append(appName);
            buf.append('"');
            BatchJobServlet servlet = getServletMonitor(appName);
            if (servlet != null) {
                // add contextual details to statistics, such as
                // how many dispatching slots are active
                BatchJobServlet.Dispatcher dispatcher = servlet.getDispatcherTask();
                if (dispatcher instanceof BatchJobServlet.SessionSpecificDispatcher) {
                    BatchJobServlet.SessionSpecificDispatcher ssd =
                                                    (BatchJobServlet.SessionSpecificDispatcher)dispatcher;
                    // Same attribute as in phase 1, so servlets written by this phase look alike
                    // in the report.
                    int activeSlots = ssd.getActiveSlots().size();
                    if (activeSlots >= 0) {
                        buf.append(" activeSlots=\"");
                        buf.append(activeSlots);
                        buf.append('"');
                    }
                }
            }
            buf.append(">\n");
            ConcurrentMap<String, ConcurrentMap<Short, ConcurrentMap<String, Stats>>> groups = appNames.getValue();
            if (groups != null) {
                for (Map.Entry<String, ConcurrentMap<Short, ConcurrentMap<String, Stats>>> laneGroup : groups.entrySet()) {
                    String groupName = laneGroup.getKey();
                    if (groupName == null) continue;
                    buf.append("    <laneGroup name=\"");
                    buf.append(groupName);
                    buf.append('"');
                    buf.append(">\n");
                    ConcurrentMap<Short, ConcurrentMap<String, Stats>> lanes = laneGroup.getValue();
                    // At least put lanes in ascending order
                    if (lanes != null) {
                        Set<Short> keySet = lanes.keySet();
                        List<Short> sortedList = null;
                        if (keySet != null) {
                            sortedList = new ArrayList<>(keySet.size());
                            sortedList.addAll(keySet);
                            Collections.sort(sortedList);
                        } else {
                        	// Empty
                        	sortedList = Collections.emptyList();
                        }
                        Set<DispatchingNode> activeSlots = null;
                        if (servlet != null) {
                            BatchJobServlet.Dispatcher dispatcher = servlet.getDispatcherTask();
                            if (dispatcher instanceof BatchJobServlet.SessionSpecificDispatcher) {
                                BatchJobServlet.SessionSpecificDispatcher ssd =
                                                                (BatchJobServlet.SessionSpecificDispatcher)dispatcher;
                                activeSlots = ssd.getActiveSlots();
                            }
                        }
                        if (activeSlots == null) activeSlots = Collections.emptySet();
                        // add in sequence
                        for (Short laneNumber : sortedList) {
                            if (laneNumber == null) continue;
                            buf.append("      <swimLane number=\"");
                            buf.append(laneNumber);
                            buf.append('"');
                            boolean active = activeSlots.contains(new DispatchingNode(laneNumber, groupName));
                            buf.append(" active=\"").append(active).append("\"");
                            buf.append(">\n");
                            ConcurrentMap<String, Stats> lane = lanes.get(laneNumber);
                            if (lane != null) {
                                for (Map.Entry<String, Stats> statsEntry : lane.entrySet()) {
                                    String workerName = statsEntry.getKey();
                                    Stats stats = statsEntry.getValue();
                                    if (workerName == null || stats == null) continue;
                                    buf.append("        <worker name=\"").append(workerName).append("\">\n");
                                    buf.append(stats.toString());
                                    buf.append("        </worker>\n");
                                }
                            }
                            buf.append("      </swimLane>\n");
                        }
                    }
                    buf.append("    </laneGroup>\n");
                }
            }
            buf.append("  </servlet>\n");
        }
        if (produced.size() > 0) {
            // The names are added only after the loop, so phase 4 skips every application this
            // phase has written.
            appNameCoverage.addAll(produced);
        }
    }

    /**
     * This encapsulation of Phase 4 processing comes
     * from processing of {@link #servletMonitor}.
     * @param buf The {@link StringBuilder} object which is receiving
     *            the statistics for output into the webserver trigger.
     * @param appNameCoverage The {@link Set}&lt;String&gt; of
     *                        application names that are already
     *                        covered, and so are skipped here.
     */
    private static void phase4(StringBuilder buf, Set<String> appNameCoverage) {
        // extracts servlets in the servletMonitor that are not already
        // covered by 'main' servlet processing.
        if (buf == null || appNameCoverage == null) return;
        if (servletMonitor == null) return;
        for (Map.Entry<String, BatchJobServlet> appNames : servletMonitor.entrySet()) {
            String appName = appNames.getKey();
            // prevent duplication of servlet entries in main data set
            if ((appName == null) || (appNameCoverage.contains(appName))) continue;
            buf.append("  <servlet name=\"");
            buf.append(appName);
            buf.append('"');
            BatchJobServlet servlet = appNames.getValue();
            if (servlet != null) {
                // add contextual details to statistics, such as
                // how many dispatching slots are active
                BatchJobServlet.Dispatcher dispatcher = servlet.getDispatcherTask();
                if (dispatcher instanceof BatchJobServlet.SessionSpecificDispatcher) {
                    BatchJobServlet.SessionSpecificDispatcher ssd =
                                                    (BatchJobServlet.SessionSpecificDispatcher)dispatcher;
                    // Same attribute as in phases 1 and 3.
                    int activeSlots = ssd.getActiveSlots().size();
                    if (activeSlots >= 0) {
                        buf.append(" activeSlots=\"");
                        buf.append(activeSlots);
                        buf.append('"');
                    }
                }
            }
            buf.append(">\n");
            // Phase 2
            phase2(buf, appName, servlet);
            if (servlet != null) servlet.backgroundTasksStatus(buf);
            buf.append("  </servlet>\n");
        }
    }

//--- INNER CLASSES ---------------------------------------------------------

    /**
     * Statistics class for {@link BatchJobExecutor} monitoring,
     * used by {@link BatchStatisticsFilter} class.
     * @see {@link BatchJobExecutor}
     * @see {@link BatchStatisticsFilter}
     */
    protected static class Stats {
        /*
         *  Variables:
         *    totalCount = total number or workers who executed
         *    succeededCount = total number of workers who succeeded
         *    failedCount = total number of workers who failed
         *    lastCallTime = last call time logged by worker
         *    lastExitCode = last exit code logged by worker
         *    lastExecutionTime = last time an execution was recorded
         *    lastErrorTime = last time failed execution
         */
        protected AtomicLong totalCount = new AtomicLong();
        protected AtomicLong succeededCount = new AtomicLong();
        protected AtomicLong failedCount = new AtomicLong();
        protected long lastCallTime;
        protected int lastExitCode;
        protected Date lastExecutionTime;
        protected Date lastErrorTime;
        protected int averageSize;
        // constructors
        public Stats() {
            this(100);
        }
        public Stats(int averageSize) {
            // The averageCT initializer runs before this assignment. It still uses this value,
            // because the overridden add reads averageSize on each call, not at construction.
            this.averageSize = averageSize;
        }
        //  Maintains lastCallTime averages, defaulting to 100 calls.
        /**
         * Linked list is used to maintain the most recent
         * execution values for the instance, which is
         * used by the {@link #add(Long)} override to purge
         * older statistics as call times are injected.
         * @see {@link #add(Long)}
         */
        protected List<Long> averageCT = Collections.synchronizedList(
                new LinkedList<Long>() {
                    @Override
                    public boolean add(Long element) {
                        // This always returns true, and the list never holds more than averageSize
                        // entries. For example, with averageSize 3, adding 10, 20, 30, 40 leaves
                        // [20, 30, 40]. An averageSize of 0 or less keeps the list empty.
                        super.add(element);
                        while (this.size() > averageSize) this.removeFirst();
                        return true;
                    }
        });
        // methods
        protected long getTotalCount() {
            return totalCount.get();
        }
        protected long getSucceededCount() {
            return succeededCount.get();
        }
        protected void incrementSucceededCount() {
            // The total counts both outcomes. It equals succeeded plus failed once each increment
            // pair has completed.
            totalCount.incrementAndGet();
            succeededCount.incrementAndGet();
        }
        protected long getFailedCount() {
            return failedCount.get();
        }
        protected void incrementFailedCount() {
            failedCount.incrementAndGet();
            totalCount.incrementAndGet();
        }
        protected int getLastExitCode() {
            return lastExitCode;
        }
        protected void setLastExitCode(int lastExitCode) {
            this.lastExitCode = lastExitCode;
        }
        protected long getLastCallTime() {
            return lastCallTime;
        }
        protected void setLastCallTime(long lastCallTime) {
            this.lastCallTime = lastCallTime;
            // Every recorded call time also goes into the rolling window behind
            // getAverageCallTime.
            averageCT.add(lastCallTime);
        }
        protected float getAverageCallTime() {
            int size = 0;
            BigInteger big = new BigInteger("0");
            // Apply synchronization block in case we are iterating
            synchronized (averageCT) {
                // A synchronizedList does not lock its iterator, so the loop holds the list's own
                // lock. Reading the size inside the same block keeps sum and count consistent.
                for (Long time : averageCT) {
                    // Summing in BigInteger avoids long overflow over up to averageSize values.
                    big = big.add(new BigInteger(Long.toString(time)));
                }
                size = averageCT.size();
            }
            if (size > 0) {
                // Integer division truncates. For example, times 10 and 11 sum to 21 and average
                // to 10, not 10.5.
                big = big.divide(new BigInteger(Integer.toString(size)));
                return big.floatValue();
            }
            // An empty window returns NaN, which the report prints as "NaN ms".
            return Float.NaN;
        }
        protected Date getLastExecutionTime() {
            return lastExecutionTime;
        }
        protected void setLastExecutionTime() {
            this.lastExecutionTime = new Date();
        }
        protected Date getLastErrorTime() {
            return lastErrorTime;
        }
        protected void setLastErrorTime() {
            this.lastErrorTime = new Date();
        }
        // easy ways to display these stats
        @Override
        public String toString() {
            // null dates are shown as '-'
            StringBuilder buf = new StringBuilder();
            buf.append("      <totalCount>").append(getTotalCount()).append("</totalCount>\n");
            buf.append("      <succeededCount>").append(getSucceededCount()).append("</succeededCount>\n");
            // Counts come from AtomicLong, so each value read is whole even while updates are
            // still arriving.
            buf.append("      <failedCount>").append(getFailedCount()).append("</failedCount>\n");
            buf.append("      <lastCallTime>").append(getLastCallTime()).append(" ms").append("</lastCallTime>\n");
            buf.append("      <averageCallTime>").append(getAverageCallTime()).append(" ms").append("</averageCallTime>\n");
            buf.append("      <lastExitCode>").append(getLastExitCode()).append("</lastExitCode>\n");
            buf.append("      <lastExecutionTime>");
            Date d = getLastExecutionTime();
            if (d != null) {
                // Date.toString uses the JVM's default time zone.
                buf.append(d);
            } else {
                buf.append('-');
            }
            buf.append("</lastExecutionTime>\n");
            buf.append("      <lastErrorTime>");
            d = getLastErrorTime();
            if (d != null) {
                buf.append(d);
            } else {
                buf.append('-');
            }
            buf.append("</lastErrorTime>\n");
            return buf.toString();
        }
    }
}
