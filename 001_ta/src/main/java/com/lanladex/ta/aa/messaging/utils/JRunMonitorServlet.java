/*
 * Renders an HTML diagnostics page for the running JVM and server, with a top row of submit
 * buttons that picks which panel is built. doPost writes the header, version and buttons into one
 * FastStringBuffer. It then picks a panel from whichever button parameter arrived, lets the chosen
 * helper append its rows, and sends the buffer in a single write. GET runs the same code, and the
 * form posts back to this servlet, so each click re-renders the page with the previous inputs
 * echoed. Request values written into markup go through escapeHtml, and the shared date formatter
 * is only used under a lock.
 */
package com.lanladex.ta.aa.messaging.utils;

import com.lanladex.ta.aa.dataservice.ConnectionManager_Impl;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.services.monitor.Monitorable;
import com.lanladex.ta.aa.interfaces.session.SessionManagerProxy;
import com.lanladex.ta.aa.messaging.Version;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.SessionData;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds no per-request state; the only field is the static formatter, so concurrent requests share
 * only its lock.
 */
public class JRunMonitorServlet extends HttpServlet {

    /**
     * SimpleDateFormat has mutable state and this one instance serves every request, so doPost
     * formats under synchronized on it. The pattern gives 12-hour time with an AM/PM marker, then
     * month/day/four-digit year.
     */
    private static final SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat(
            "hh:mm aaa, MM/dd/yyyy");


    public JRunMonitorServlet() {
    }

    /**
     * Delegates to doPost, so a plain GET with no button parameters shows the default panel.
     */
    public void doGet(HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        doPost(request, response);
    }

    public static void main(String[] args) {
    }

    /**
     * Builds the whole page in memory before touching the response. A failure anywhere discards
     * the partial page, and the catch block prints only the stack trace to the client. The panel
     * depends on which submit parameter is present: browsers send only the clicked button's name,
     * and the else-if order decides if several arrive.
     */
    public void doPost(HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        PrintWriter out = null;
        Properties properties = null;;
        String classname = null;
        FastStringBuffer buff = new FastStringBuffer(2048);
        try {
            String currentDateTime;
            synchronized (LONG_DATE_FORMAT) {
                currentDateTime = LONG_DATE_FORMAT.format(Calendar.getInstance().getTime());
            }
            // A second timestamp in the server locale's long date and time style, shown under the
            // host heading. It is created per call, so it needs no lock.
            final String date = DateFormat.getDateTimeInstance(DateFormat.LONG,
                    DateFormat.LONG).format(Calendar.getInstance().getTime());
            // InetAddress.getLocalHost() appends as hostname/address and can throw
            // UnknownHostException, which lands in the catch below.
            buff.append(
                    "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n")
                .append("<html>\n")
                .append("<head>\n")
                .append("<title>JRun Monitor Service ")
                .append(currentDateTime)
                .append("</title>\n")
                .append("<meta http-equiv='pragma' content='no-cache'>\n")
                .append("</head>\n")
                .append("<body>\n")
                .append("<center>\n")
                .append("<h1>JRun Monitor Service</h1>\n")
                .append("<h2>Host: ").append(InetAddress.getLocalHost()).append("</h2>\n")
                .append(date).append("</center>\n");

            buff.append("<p>\n")
                .append("<h2>")
                .append(Version.getVersion())
                .append("</h2>\n")
                .append("<hr>\n");

            buff.append("<p>\n");
            // The action resolves relative to the current URL as ./ plus the fully qualified class
            // name, so the servlet must be reachable under that path for the buttons to post back
            // here.
            buff.append("<form method='post' action='./")
                .append(this.getClass().getName()).append("'>\n");

            buff.append("<center>\n")
                .append("<table width='100%'>\n")
                .append("<tr>\n")
                .append("<td><input type='submit' value='View Properties' name='viewPropertiesButton'></td>\n")
                .append("<td><input type='submit' value='Set Properties' name='setPropertyButton'></td>\n")
                .append("<td><input type='submit' value='View Class Load' name='getClassLocationButton'></td>\n")
                .append("<td><input type='submit' value='View Session' name='lookupSessionButton'></td>\n")
                .append("<td><input type='submit' value='Connection Manager' name='connectionManagerButton'></td>\n")
                .append("</tr>\n")
                .append("</table>\n")
                .append("</center>\n");

            // A button counts as clicked even when its parameter value is empty; only a null
            // parameter means it was not sent.
            if (request.getParameter("setPropertyButton") != null) {
                setProperties(buff, request);
            } else if (request.getParameter("getClassLocationButton") != null) {
                viewClassLoad(buff, request);
            } else if (request.getParameter("lookupSessionButton") != null) {
                lookupSession(buff, request);
            } else if (request.getParameter("connectionManagerButton") != null) {
                showConnectionPools(buff);
            } else {
                // Each default-view helper writes only table rows, so the surrounding table is
                // opened and closed here.
                buff.append("<table border='2' width='100%'>\n");
                showSystemInfo(buff);
                writeSystemProperties(buff);
                writeArchitectureProperties(buff);
                buff.append("</table>\n");
            }
            buff.append("</form>\n")
                .append("</body>\n")
                .append("</html>\n");
            // The content type is set before getWriter is called, as the servlet API requires for
            // it to affect the writer.
            response.setContentType("text/html");
            out = response.getWriter();
            out.println(buff.toString());
            out.flush();
            out.close();
        } catch (Exception ex) {
            // The writer may already exist if the failure came after it was obtained; otherwise it
            // is fetched here.
            if (out == null) {
                out = response.getWriter();
            }
            ex.printStackTrace(out);
        }
    }

    /**
     * Embeds the connection manager's LONG status document, keeping only the text between the
     * first closing center tag and the first closing body tag. Example: if the closing center tag
     * starts at 21 and the closing body tag at 31, the nine-character tag is skipped, so the kept
     * text runs from 30 to 31. If either marker is missing or sits at index 0, the whole document
     * is appended unchanged.
     */
    private void showConnectionPools(FastStringBuffer buff) {
        final Monitorable cm = ConnectionManager_Impl.getMonitorObject();
        String sb = cm.getStatusDocument("LONG").toString();
        int start = sb.indexOf("</center>");
        int end = sb.indexOf("</body>");
        if (start > 0 && end > 0) {
            sb = sb.substring(start + "</center>".length(), end);
        }
        buff.append(sb);
    }

    /**
     * Finds the root thread group by walking getParent from the current thread's group until it
     * returns null. parentThreadGroup then holds the last non-null group, which the count rows and
     * showThreadInfo use.
     */
    private void showSystemInfo(FastStringBuffer buff) {
        final Runtime runtime = Runtime.getRuntime();
        Thread currentThread = null;
        ThreadGroup threadGroup = null;
        ThreadGroup parentThreadGroup = null;

        currentThread = Thread.currentThread();
        threadGroup = currentThread.getThreadGroup();

        //
        // find top thread group
        //

        while (threadGroup != null) {
            parentThreadGroup = threadGroup;
            threadGroup = threadGroup.getParent();
        }
        // Memory figures are raw byte counts from Runtime; free memory is measured within the
        // currently allocated total.
        buff.append("<tr><td colspan='2' bgcolor='#c0c0c0' align='center'>System Info</td></tr>\n")
            .append("<tr><td>Thread count</td><td>")
            .append(countThreads(parentThreadGroup))
            .append("</td></tr>\n")
            .append("<tr><td>Total memory in vm</td><td>")
            .append(runtime.totalMemory())
            .append("</td></tr>\n")
            .append("<tr><td>Free memory in vm</td><td>")
            .append(runtime.freeMemory())
            .append("</td></tr>\n");
        showThreadInfo(buff, parentThreadGroup);
    }

    /**
     * Takes the root group from showSystemInfo for the JVM-wide total. It then lists only the
     * threads of the request thread's own group and its subgroups.
     */
    private void showThreadInfo(FastStringBuffer buff,
            ThreadGroup parentThreadGroup) {

        ThreadGroup[] threadGroupList = (ThreadGroup[]) null;
        ThreadGroup connectionThreadGroup = null;

        buff.append("<tr><td colspan='2' bgcolor='#c0c0c0' align='center'>Thread Info</td></tr>\n");

        // print info on all the threads in the JVM

        buff.append("<tr><td>Total thread count</td><td>")
            .append(parentThreadGroup.activeCount())
            .append("</td></tr>\n");

        int numEntries = 0;
        int i = 0;

        // print thread info from inside the connection
        connectionThreadGroup = Thread.currentThread().getThreadGroup();
        if (connectionThreadGroup != null) {
            buff.append("<tr><td>JRun connection thread count</td><td>")
                .append(connectionThreadGroup.activeCount()).append("</td></tr>\n");
            // activeCount is only an estimate, and threads can start before enumerate runs, so the
            // array gets 20 spare slots. enumerate drops threads beyond the array length and
            // returns how many it stored. That count bounds the loop because the trailing slots
            // stay null.
            Thread[] threads = new Thread[connectionThreadGroup.activeCount()
                    + 20];

            numEntries = connectionThreadGroup.enumerate(threads);
            for (i = 0; i < numEntries; i++) {
                buff.append("<tr><td>")
                    .append(threads[i].toString()).append("</td><td>");
                // A thread listed by enumerate can finish before this check, so dead can appear.
                if (threads[i].isAlive()) {
                    buff.append("alive,");
                } else {
                    buff.append("dead,");
                }

                if (threads[i].isDaemon()) {
                    buff.append("daemon");
                } else {
                    buff.append("not daemon");
                }
                buff.append("</td></tr>\n");
            }
        }
        buff.append("<tr><td colspan='2' bgcolor='#e0e0e0' align='center'><hr/></td></tr>\n");
    }

    /**
     * ThreadGroup.activeCount includes subgroups, so for the root group this is the same measure
     * as the Total thread count row.
     */
    private int countThreads(ThreadGroup threadGroup) {
        return threadGroup.activeCount();
    }

    /**
     * Applies the submitted change and then redraws the editor. A name with a non-blank value is
     * stored through the resource manager. A missing, empty or whitespace-only value removes the
     * name from the Properties object that getProperties returns. A missing name, as on the first
     * click of the top button, changes nothing. Example: name a.b with a value of three spaces
     * takes the removal branch.
     */
    private void setProperties(FastStringBuffer buff, HttpServletRequest request)
            throws IOException, ServletException {
        String propertyName = null;
        String propertyValue = null;

        propertyName = request.getParameter("propertyName");
        propertyValue = request.getParameter("propertyValue");

        System.out.println("propertyName=[" + propertyName + "]");
        System.out.println("propertyValue=[" + propertyValue + "]");
        if (propertyName != null) {
            if (propertyValue != null && propertyValue.trim().length() != 0) {
                TAAAResourceManager.setProperty(propertyName, propertyValue);
                System.out.println("Setting");
            } else {
                // remove property
                Properties props = TAAAResourceManager.getProperties();
                props.remove(propertyName);
                System.out.println("Removing");
            }
        }

        // Nulls become empty strings so the inputs render blank, rather than being passed to
        // escapeHtml, which returns null for them.
        propertyName = (propertyName != null) ? propertyName : "";
        propertyValue = (propertyValue != null) ? propertyValue : "";

        buff.append("<table border='2' width='100%'>\n");
        // The submitted values are echoed, escaped, into single-quoted value attributes, so the
        // form keeps them after the post.
        buff.append("<tr><td colspan='2' bgcolor='#c0c0c0' align='center'>Set Properties</td></tr>\n")
            .append("<tr><td>Property name:</td>").append("<td><input type='text' name='propertyName' size='50' value='")
            .append(escapeHtml(propertyName)).append("'></td></tr>\n")
            .append("<tr><td>Property value:</td><td><input type='text' size='50' value='").append(escapeHtml(propertyValue))
            .append("' name='propertyValue'></td></tr>\n")
            .append("<tr><td colspan='2' align='center'><input type='submit' name='setPropertyButton' value='Set Property'></td></tr>\n");
        buff.append("</table>\n");
    }

    /**
     * Shows a class-name field. When a non-blank name was submitted, it also shows the URL the
     * class file was loaded from, or Class not found when getClassLocation returns null. The
     * top-row button sends no classname, so the first visit shows only the form.
     */
    private void viewClassLoad(FastStringBuffer buff, HttpServletRequest request)
            throws IOException, ServletException {
        String classname = null;

        buff.append("<table border='2' width='100%'>\n");
        buff.append("<tr><td colspan='2' bgcolor='#c0c0c0' align='center'>View Class Load</td></tr>\n");

        classname = request.getParameter("classname");
        classname = (classname == null) ? "" : classname;

        buff.append("<tr><td>Class name</td>").append("<td><input type='text' value='")
            .append(escapeHtml(classname)).append("' name='classname' size='75'  maxwidth='100'></td</tr>\n")
            .append("<tr><td colspan='2' align='center'><input type='submit' value='Get class location' name='getClassLocationButton'></tr></td>");

        if (classname.trim().length() > 0) {
            String classLocation = null;
            classLocation = getClassLocation(classname);
            buff.append("<tr><td>class:</td><td>")
                .append(escapeHtml(classname))
                .append("</td></tr>\n");
            if (classLocation != null) {
                buff.append("<tr><td>load from:</td><td>")
                    .append(classLocation)
                    .append("</td></tr>\n");
            } else {
                buff.append("<tr><td colspan='2'>Class not found</td></tr>\n");
            }
        }
        buff.append("</table>\n");
    }

    /**
     * Writes one row per JVM system property. Keys ending in separator are skipped, and keys
     * containing passwd or password in any case get a masked value. Keys ending in path are split
     * on File.pathSeparator, with each entry followed by the separator and a line-break tag.
     * Example: a.jar:b.jar on a colon-separated platform renders as two lines, a.jar: and b.jar:.
     */
    private void writeSystemProperties(FastStringBuffer buff) {
        String prop;
        String key;

        buff.append("<tr><td colspan=\"2\" bgcolor=\"#c0c0c0\" align=\"center\">System Properties</td></tr>\n");
        try {
            Enumeration sysProps = System.getProperties().keys();
            while (sysProps.hasMoreElements()) {
                // A failure for one entry, such as a non-String key failing the cast or a null
                // value reaching StringTokenizer, skips only that entry.
                try {
                    prop = null;
                    key = (String) sysProps.nextElement();

                    if (key.endsWith("separator")) {
                        continue;
                    }

                    prop = System.getProperty(key);
                    if (key.toLowerCase().indexOf("passwd") >= 0
                            || key.toLowerCase().indexOf("password") >= 0) {
                        prop = "?????";
                    }

                    if (key.endsWith("path")) {
                        StringBuffer newProp = new StringBuffer();

                        StringTokenizer tok = new StringTokenizer(prop,
                                File.pathSeparator);
                        while (tok.hasMoreTokens()) {
                            newProp.append(tok.nextToken())
                                .append(File.pathSeparator)
                                .append("<br>");
                        }
                        prop = newProp.toString();
                    }
                } catch (Throwable exc) {
                    continue;
                }

                //
                // add the key/value pair to the buffer
                //
                buff.append("<tr><td align='left'>")
                    .append(key).append("</td><td align='left'>").append(prop)
                    .append("</td></tr>\n");
            }
        } catch (SecurityException ex) {
            // System.getProperties throws SecurityException when a security manager denies access.
            // The section then ends with one red row, and rows already written stay.
            buff.append("<tr><td colspan='2' bgcolor='RED' align='center'>Security Exception</td></tr>\n");
        }
        buff.append("<tr><td colspan='2' bgcolor='#e0e0e0' align='center'><hr/></td></tr>\n");
    }

    /**
     * Queries the session manager only when sessionId, instanceId and appId are all present, even
     * if empty. A SessionMgrException adds a red Session not found row echoing the three ids and
     * leaves sessionData null. Any other exception propagates to doPost's stack-trace page. The
     * prefilled lookup form follows, and a found session is dumped below it.
     */
    private void lookupSession(FastStringBuffer buff,
            HttpServletRequest request) throws IOException, ServletException {
        String sessionId = null;
        String appId = null;
        String instanceId = null;
        SessionData sessionData = null;

        buff.append("<table border='2' width='100%'>\n");
        buff.append("<tr><td colspan='2' bgcolor='#c0c0c0' align='center'>Distributed Session ID</td></tr>\n");
        sessionId = request.getParameter("sessionId");
        instanceId = request.getParameter("instanceId");
        appId = request.getParameter("appId");
        if (sessionId != null && instanceId != null && appId != null) {
            try {
                SessionManagerProxy sessionManagerProxy = new SessionManagerProxy();
                sessionData = sessionManagerProxy.getSessionData(sessionId,
                        appId, instanceId);
            } catch (SessionMgrException mex) {
                buff.append("<tr><td>")
                    .append("sessionID=")
                    .append(escapeHtml(sessionId))
                    .append("<br>\n")
                    .append("instanceID=")
                    .append(escapeHtml(instanceId))
                    .append("<br>\n")
                    .append("appId=")
                    .append(escapeHtml(appId))
                    .append("</td>")
                    .append("<td><font color='RED'>Session not found</font></td></tr>\n");
            }
        }
        // Nulls are replaced only after the lookup, so absent parameters never reach the proxy.
        sessionId = (sessionId == null) ? "" : sessionId;
        instanceId = (instanceId == null) ? "" : instanceId;
        appId = (appId == null) ? "" : appId;
        buff.append("<tr><td colspan='2' bgcolor='#e0e0e0' align='center'>Lookup Session</td></tr>\n");

        buff.append("<tr><td>Distributed Session Id:</td><td>")
            .append("<input type='text' name='sessionId' size='75' value='")
            .append(escapeHtml(sessionId))
            .append("'></td></tr>\n")
            .append("<tr><td>Distributed Instance Id:</td><td>")
            .append("<input type='text' name='instanceId' size='75' value='")
            .append(escapeHtml(instanceId))
            .append("'></td></tr>\n")
            .append("<tr><td>App Id:</td><td>")
            .append("<input type='text' name='appId' size='75' value='")
            .append(escapeHtml(appId))
            .append("'></td></tr>");

        buff.append("<tr><td colspan='2' align='center'><input type='submit' value='Lookup Session' name='lookupSessionButton'></td></tr>");

        buff.append("<tr><td colspan='2' bgcolor='#e0e0e0' align='center'><hr/></td></tr>\n");

        if (sessionData != null) {
            //
            // dump the user profile
            //
            UserProfile userProfile = sessionData.getUserProfile();
            dumpUserProfile(buff, userProfile);
            //
            // dump shared data
            //
            Hashtable sharedData = sessionData.getSharedData();
            dumpSharedData(buff, sharedData);
            //
            // dump application data
            //
            Object applicationData = sessionData.getApplicationData();
            dumpApplicationData(buff, applicationData);
        }
        buff.append("</table>\n");
    }

    /**
     * A null object shows as NULL; otherwise its toString output is escaped and spans both
     * columns.
     */
    private void dumpApplicationData(FastStringBuffer buff,
            Object applicationData) {
        //
        // print out application data
        //
        buff.append("<tr><td colspan='2' bgcolor='#e0e0e0' align='center'>Application Data</td></tr>\n");
        buff.append("<tr><td colspan='2'></pre>").append((applicationData == null) ? "NULL" : escapeHtml(applicationData.toString())).append("</pre></td></tr>\n");
    }

    /**
     * Writes one escaped key/value row per entry, in the table's enumeration order. A null table
     * makes keys() throw, which doPost turns into a stack-trace page. A value read as null, shown
     * as NULL, can only come from an entry removed between keys() and get, because Hashtable
     * stores no null values.
     */
    private void dumpSharedData(FastStringBuffer buff, Hashtable sharedData) {
        Object k;
        Object d;
        final Enumeration e = sharedData.keys();
        //
        // print out shared data
        //
        buff.append("<tr><td colspan='2' bgcolor='#e0e0e0' align='center'>Shared Data</td></tr>\n");
        while (e.hasMoreElements()) {
            k = e.nextElement();
            d = sharedData.get(k);
            buff.append("<tr><td>")
                .append(escapeHtml(k.toString()))
                .append("</td>")
                .append("<td><pre>")
                .append((d == null) ? "NULL" : escapeHtml(d.toString()))
                .append("</pre></td></tr>\n");
        }
    }

    /**
     * Writes nothing for a null profile. String.valueOf turns each getter result, null included,
     * into text before escaping, so a null field renders as null. The password reset prompt and
     * modified date rows show fixed asterisks and never call their getters.
     */
    private void dumpUserProfile(FastStringBuffer buff, UserProfile userProfile) {
        //
        // print out user profile
        //
        if (userProfile == null) {
            return;
        }
        buff.append("<tr><td colspan='2' bgcolor='#e0e0e0' align='center'>Application Data</td></tr>\n");
        buff.append("<tr><td>UserId</td><td>").append(escapeHtml(String.valueOf(userProfile.getUserID()))).append("</td></tr>\n");
        buff.append("<tr><td>Preferred Name</td><td>").append(escapeHtml(String.valueOf(userProfile.getPreferredName()))).append("</td></tr>\n");
        buff.append("<tr><td>Common Name</td><td>").append(escapeHtml(String.valueOf(userProfile.getCommonName()))).append("</td></tr>\n");
        buff.append("<tr><td>First Name</td><td>").append(escapeHtml(String.valueOf(userProfile.getFirstName()))).append("</td></tr>\n");
        buff.append("<tr><td>Middle Name</td><td>").append(escapeHtml(String.valueOf(userProfile.getMiddleName()))).append("</td></tr>\n");
        buff.append("<tr><td>Last Name</td><td>").append(escapeHtml(String.valueOf(userProfile.getLastName()))).append("</td></tr>\n");
        
        buff.append("<tr><td>Rep Id </td><td>").append(escapeHtml(String.valueOf(userProfile.getRepID()))).append("</td></tr>\n");
        buff.append("<tr><td>Generation qualifier</td><td>").append(escapeHtml(String.valueOf(userProfile.getGenerationQualifier()))).append("</td></tr>\n");
        buff.append("<tr><td>Preferred First Name</td><td>").append(escapeHtml(String.valueOf(userProfile.getPreferredFirstName()))).append("</td></tr>\n");
        buff.append("<tr><td>Job title</td><td>").append(escapeHtml(String.valueOf(userProfile.getJobTitle()))).append("</td></tr>\n");
        buff.append("<tr><td>Job designation</td><td>").append(escapeHtml(String.valueOf(userProfile.getJobDesignation()))).append("</td></tr>\n");
        buff.append("<tr><td>Department number</td><td>").append(escapeHtml(String.valueOf(userProfile.getDepartmentNumber()))).append("</td></tr>\n");
        buff.append("<tr><td>Email Address</td><td>").append(escapeHtml(String.valueOf(userProfile.getEMailAddress()))).append("</td></tr>\n");
        buff.append("<tr><td>Telephone number</td><td>").append(escapeHtml(String.valueOf(userProfile.getTelephoneNumber()))).append("</td></tr>\n");
        buff.append("<tr><td>Preferred language</td><td>").append(escapeHtml(String.valueOf(userProfile.getPreferredLanguage()))).append("</td></tr>\n");
        buff.append("<tr><td>Business Unit id</td><td>").append(escapeHtml(String.valueOf(userProfile.getBusinessUnitID()))).append("</td></tr>\n");
        buff.append("<tr><td>Location number</td><td>").append(escapeHtml(String.valueOf(userProfile.getLocationNumber()))).append("</td></tr>\n");
        buff.append("<tr><td>Location type</td><td>").append(escapeHtml(String.valueOf(userProfile.getLocationType()))).append("</td></tr>\n");
        buff.append("<tr><td>Password reset prompt</td><td>********</td></tr>\n");//obfuscate
        buff.append("<tr><td>Password modified date</td><td>********</td></tr>\n");//obfuscate
        buff.append("<tr><td>Password expire period</td><td>").append(escapeHtml(String.valueOf(userProfile.getPasswordExpirePeriod()))).append("</td></tr>\n");
        buff.append("<tr><td>Password life</td><td>").append(escapeHtml(String.valueOf(userProfile.getPasswordLife()))).append("</td></tr>\n");
        buff.append("<tr><td>Sysuser id</td><td>").append(escapeHtml(String.valueOf(userProfile.getSysusrID()))).append("</td></tr>\n");
    }

    /**
     * Lists resource-manager properties, skipping any key that is also a system property with a
     * value equal ignoring case, so the default view does not repeat writeSystemProperties.
     * Example: a key in both with equal values is skipped, while a key only in the resource
     * manager gets a row. A key ending in password, in any case, gets no row.
     */
    private void writeArchitectureProperties(FastStringBuffer buff) {
        String prop;
        String key;

        buff.append("<tr><td colspan='2' bgcolor='#c0c0c0' align='center'>Architecture Properties</td></tr>\n");
        Enumeration sysProps = TAAAResourceManager.getProperties().keys();
        while (sysProps.hasMoreElements()) {
            // The try covers one key, so a failure such as a non-String key or a null object
            // property reaching toString skips only that key.
            try {
                key = (String) sysProps.nextElement();
                if (!(System.getProperties().containsKey(key) && System.getProperty(key).equalsIgnoreCase(TAAAResourceManager.getObjectProperty(key).toString()))) {

                    if (key.toLowerCase().endsWith("password")) {
                        prop = "?????";
                    } else {
                        prop = TAAAResourceManager.getObjectProperty(key).toString();
                        buff.append("<tr><td align='left'>")
                            .append(key)
                            .append("</td>")
                            .append("<td align='left'>")
                            .append(prop)
                            .append("</td></tr>\n");
                    }
                }
            } catch (Throwable e) {
            }//ignore when there is no matching value
        }

    }

    /**
     * Loads the class with Class.forName, which initializes it through this servlet's class
     * loader. It then asks the class for a resource named after the part of its name following the
     * last dot plus .class, resolved against the class's own package. Example: com.x.Foo gives
     * Foo.class, and com.x.Outer$Inner gives Outer$Inner.class, matching its file. Returns null
     * when the class or the resource is not found.
     */
    private String getClassLocation(String className) {
        Class loadedClass = null;
        String name = null;
        URL fileUrl = null;

        try {
            loadedClass = Class.forName(className);

            name = loadedClass.getName();
            name = name.substring(name.lastIndexOf(".") + 1) + ".class";
            fileUrl = loadedClass.getResource(name);
        } catch (ClassNotFoundException clnfex) {
            return null;
        }
        return (fileUrl == null) ? null : fileUrl.toString();
    }

    // escapes request values before they are written into the page
    private static String escapeHtml(String text) {
        // A null input returns null, so callers wanting text must not pass null.
        if (text == null) {
            return null;
        }
        // Each of the five characters that can end an attribute or start markup becomes an entity.
        // Both quote kinds are covered because values land in single-quoted attributes. Example:
        // a<b' becomes a&lt;b&#39;.
        StringBuffer escaped = new StringBuffer(text.length());
        for (int pos = 0; pos < text.length(); pos++) {
            char c = text.charAt(pos);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

}
