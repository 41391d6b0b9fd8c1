package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Handles the listing of batch jobs through the servlet re-direction url
 */

/*package*/ class ListRequestHandler implements  ExtensionHandler {
    protected static final Logger logger = Logger.getLogger(ListRequestHandler.class);
    protected BatchJobServlet theServlet;

    /**
     * Constructor. Sets up interface without exposing outer class
     * @param theServlet enclosing servlet
     */
    /*package*/ ListRequestHandler(BatchJobServlet theServlet) {
        if (theServlet == null){
            throw new IllegalArgumentException("The Servlet instance cannot be null");
        }
        this.theServlet = theServlet;
    }

    /**
     * Checks for parameter and acts on it
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param contextRoot Context Root
     * @param servletName Servlet Path
     * @param portNumber  Port (HTTP/S)
     * @param isSecurePort  If port is secure or not
     * @return true if the list request was handled and the xml returned.
     * @throws javax.servlet.ServletException Exceptional circumstance
     * @throws java.io.IOException Exceptional circumstance
     * @throws QueryException Exceptional circumstance
     * @throws RuntimeException  Exceptional circumstance
     */
    @Override
    public boolean handleRequest(final HttpServletRequest request, final HttpServletResponse response, String contextRoot, String servletName, int portNumber, boolean isSecurePort) throws ServletException, IOException, QueryException, RuntimeException {
        final String list = request.getParameter("list");

        // optional status of jobs in list, and the execution location parameter
        final String statusParam = request.getParameter("batchListStatus");
        BatchStatus listStatus = null;
        final String execParam = request.getParameter("batchExecLoc");

        // Only the presence of "list" matters; its value is never read, so "?list" and "?list=x"
        // behave the same.
        if (list!=null){

            // convert the string into the status
            if (statusParam!=null){
                // Matching is case-insensitive on the status name. An unknown value leaves
                // listStatus null, as if no status parameter was sent.
                for (BatchStatus stat : BatchStatus.values()) {
                    if (stat.getName().equalsIgnoreCase(statusParam)) {
                        listStatus = stat;
                        break;
                    }
                }
            }

            boolean exec = false;
            // The execution-location parameter's value is ignored. exec is true only when the
            // parameter is absent.
            if (execParam==null) {
                exec = true;
            }

            String applicationName = BatchJobIdentity.buildName(contextRoot, servletName);

            final List<BatchJobEntry> entries = BatchJobManager.getNamedJobIdentities(listStatus, applicationName, exec, 16, 4, 2, 1);
            // only add the array of long running jobs if they're there
            ThreadPoolExecutor tpe = theServlet.getLongPool();
            if (tpe instanceof BatchJobServlet.LongPollerPool) {
                BatchJobServlet.LongPollerPool lpp = (BatchJobServlet.LongPollerPool) tpe;
                final Collection<BatchJobEntry> longRunning = lpp.getAllTasks();
                if (longRunning != null && longRunning.size() > 0) {
                    // Appends to the list returned by the manager, so that list must be
                    // modifiable.
                    entries.addAll(longRunning);
                }
            }

            final String xml = getJobDetails(entries);

            if (xml!=null){
                OutputStream out = null;
                try{

                    out = response.getOutputStream();

                    if (out != null){
                        // Content length must come from the encoded bytes, not xml.length(): "é"
                        // is one char but two UTF-8 bytes.
                        final byte[] bytes = xml.getBytes("UTF-8");
                        if (bytes != null){
                            // discourage the caching of statistics
                            BatchStatisticsFilter.discourageCache(response);

                            response.setContentType("text/xml");
                            response.setContentLength(bytes.length);

                            out.write(bytes);
                            out.flush();
                        }
                    }
                }
                finally{
                    // Closes the stream even when the write fails, and the exception still
                    // propagates.
                    if (out!=null){
                        out.close();
                    }
                }
                // handled!
                return true;
            } else{
                // getJobDetails always returns a string, so this branch is not reached by the
                // shown code.
                throw new RuntimeException("missing xml");
            }
        }

        // not "list" -- carry on
        return false;
    }

    /**
     * Creates a XML string that lists all the job details returned from the database query
     *
     * @param entries List of BatchJobEntry items.  Can be Null.
     * @return String of xml
     */
    protected static String getJobDetails(final List<BatchJobEntry> entries) {
        // Null entries and null elements in the list are skipped, so an empty or null list still
        // yields a valid "<jobs>" document.
        final StringBuilder buf = new StringBuilder();

        buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        buf.append("<jobs>\n");

        if (entries != null) {
            for (BatchJobEntry jobEntry : entries) {
                if (jobEntry != null) {
                    buf.append("  <job");
                    buf.append(" id=\"").append(escapeXml(jobEntry.getId())).append("\"");
                    if (jobEntry.getBatchJobName() != null) {
                        buf.append(" jobName=\"").append(escapeXml(jobEntry.getBatchJobName())).append("\"");
                    }
                    buf.append(" contextRoot=\"").append(escapeXml(jobEntry.getContextRoot())).append("\"");
                    buf.append(" servletName=\"").append(escapeXml(jobEntry.getServletName())).append("\"");
                    buf.append(" portNumber=\"").append(jobEntry.getPortNumber()).append("\"");
                    buf.append(" portSecure=\"").append(jobEntry.isPortSecure()).append("\"");
                    buf.append(" retryCount=\"").append(jobEntry.getMaxRetries()).append("\"");
                    buf.append(" creationTime=\"").append(jobEntry.getCreationTimestamp()).append("\"");
                    // Priority is written only when it differs from the creation time in
                    // milliseconds. For example, with creation 1000 ms and priority 1000, the
                    // attribute is omitted.
                    if (jobEntry.getCreationTimestamp().getTime() != jobEntry.getPriority().longValue()) {
                        buf.append(" priority=\"").append(jobEntry.getPriority()).append("\"");
                    }
                    buf.append(" status=\"").append(escapeXml(jobEntry.getStatus().toString())).append("\"");
                    if (jobEntry.getHostName() != null) {
                        buf.append(" executingOn=\"").append(escapeXml(jobEntry.getHostName())).append("\"");
                    }
                    final BatchJobIdentity parent = jobEntry.getParentIdentity();
                    // With a parent, the job becomes an open element holding a <parent/> child and
                    // a closing tag; otherwise it is self-closing.
                    if (parent != null) {
                        buf.append(">\n");
                        buf.append("    <parent");
                        buf.append(" id=\"").append(escapeXml(parent.getId())).append("\"");
                        buf.append(" contextRoot=\"").append(escapeXml(parent.getContextRoot())).append("\"");
                        buf.append(" servletName=\"").append(escapeXml(parent.getServletName())).append("\"");
                        buf.append(" portNumber=\"").append(parent.getPortNumber()).append("\"");
                        buf.append(" portSecure=\"").append(parent.isPortSecure()).append("\"");
                        buf.append(" />\n");
                        buf.append("  </job>\n");
                    } else {
                        buf.append(" />\n");
                    }
                }
            }
        }

        buf.append("</jobs>\n");

        return buf.toString();
    }

    /**
     * Escapes a value for use inside a double quoted xml attribute or as element content (the
     * process log documents use it too).
     *
     * @param value value to escape, may be null
     * @return escaped String ("null" for a null value)
     */
    static String escapeXml(final Object value) {
        // String.valueOf turns null into the text "null", so missing ids appear as id="null"
        // rather than failing.
        final String text = String.valueOf(value);
        final StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                // Escaping the double quote keeps a value from ending the attribute early, since
                // every attribute here is double quoted.
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&apos;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
