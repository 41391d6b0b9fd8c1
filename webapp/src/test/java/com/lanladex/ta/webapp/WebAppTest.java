/*
 * Boots the web application through TomcatLauncher once for the class, on a free local port, and
 * checks the HTTP status each mapped path returns. The status helper does not follow redirects, so
 * a 3xx counts as itself. It drains the body before returning so that each exchange completes. One
 * test expects 200 from a list of servlet paths and 500 from the odjs criteria page; the other
 * expects the refusals 403, 401 and 404.
 */
package com.lanladex.ta.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Starts the web application as TomcatLauncher does and asks each mapped servlet and filter its URL. */
public class WebAppTest
{
    private static Tomcat tomcat;
    private static int port;

    @BeforeClass
    public static void start() throws Exception
    {
        try (ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        tomcat = TomcatLauncher.start(port, new File("src/main/webapp"));
    }

    @AfterClass
    public static void stop() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
    }

    static int status(String path) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + TomcatLauncher.CONTEXT_PATH + path).openConnection();
        // Without this, a redirect to a login or error page would report the final page's status
        // instead of the status the mapped path gave.
        c.setInstanceFollowRedirects(false);
        c.setConnectTimeout(5000);
        c.setReadTimeout(20000);
        int code = c.getResponseCode();
        // Error statuses are read from the error stream, which may be null; then nothing is read.
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream())
        {
            if (in != null)
                while (in.read() >= 0)
                    ;
        }
        return code;
    }

    @Test
    public void everyServletAnswersItsUrl() throws Exception
    {
        // Each of these paths must answer 200 with no session and no login. Some carry the query
        // parameters their servlets need in order to answer.
        String[] ok = {
            "/logger", "/servlet/com.lanladex.ta.aa.util.logger.LoggerServlet",
            "/com.lanladex.ta.aa.asset.AssetTestServlet", "/servlet/com.lanladex.ta.aa.asset.AssetTestServlet",
            "/servlet/com.lanladex.ta.aa.asset.AssetServlet?asset_type=asset_cmd&asset_subtype=list",
            "/servlet/com.lanladex.ta.aa.messaging.utils.JRunMonitorServlet",
            "/servlet/com.lanladex.ta.aa.messaging.xml.utils.XMLValidatorServlet",
            "/servlet/com.lanladex.ta.aa.markup.html.FrameCallbackTag$FrameCallbackServlet",
            "/servlet/com.lanladex.ta.aa.interfaces.services.lockmgr.LogicalLockMgrMaintServlet",
            "/servlet/com.lanladex.ta.aa.web.WebAppServlet", "/servlet/com.lanladex.ta.aa.web.DevelopmentWebAppServlet",
            "/odjs/OdjsCriteriaServlet", "/odjs/OdjsStatusServlet", "/odjs/OdjsTitlePage", "/odjs/OdjsUserIDPage",
            "/odjs/OdjsCriteriaNavPage", "/odjs/OdjsJobStatusNavPage", "/odjs/OdjsJobStatusPage",
            "/sumBatch?list", "/THDBATCH.getStatistics",
        };
        // The path is the assertion message, so a failure names the path that answered
        // differently.
        for (String path : ok)
            assertEquals(path, 200, status(path));
        // no odjs.properties among this application's assets: the criteria page reports itself unavailable
        assertEquals(500, status("/odjs/OdjsCriteriaPage"));
    }

    @Test
    public void filtersAnswer() throws Exception
    {
        // Anything under /forbidden is refused with 403, whatever follows.
        assertEquals(403, status("/forbidden/anything"));
        // the log level page asks for a login
        assertEquals(401, status("/LogManager"));
        // The LogManager servlet's own class path is guarded like /LogManager.
        assertEquals(401, status("/servlet/com.lanladex.ta.aa.log4j.LogManager"));
        // the DAO statistics answer only a user of the valve's role
        assertEquals(404, status("/THDDAO.getStatistics"));
        // no portal session: refused
        for (String path : new String[] {"/servlet/com.lanladex.ta.aa.asset.SecureAssetServlet?sessionID=none",
                "/servlet/com.lanladex.ta.aa.htmlclient.uif.UifHtmlApplicationServer",
                "/servlet/com.lanladex.ta.aa.htmlclient.uif.UifHtmlPageServlet", "/odjs/OdjsRetriever"})
            assertEquals(path, 403, status(path));
    }
}
