/*
 * Checks that a logger's level follows the taaa settings. A key with no property is off, a WARNING
 * property takes effect, and a later setLogger call changes the level to info. logAll swaps
 * System.out for a buffer, logs one message at each level and returns what was printed, so each
 * check reads the real output lines. The servlet test calls LoggerServlet.doGet with request and
 * response objects made by java.lang.reflect.Proxy and reads the page it writes. unset removes the
 * key's property after every test.
 */
package com.lanladex.ta.aa.util.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Test;

/**
 * Logger levels taken from the taaa settings, and the LoggerServlet page that reads and sets
 * them.
 */
public class LogFactoryTest
{
    /**
     * One key serves as both the property name and the logger name looked up.
     */
    static final String KEY = "qa.logger.Widget";

    @After
    public void unset()
    {
        TAAAResourceManager.getProperties().remove(KEY);
    }

    /** What a logger for KEY prints for one message of each level. */
    private static String logAll()
    {
        // The original stream is restored in finally, so a failing log call cannot leave
        // System.out pointing at the buffer; the buffer's PrintStream flushes on each line.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            Logger log = LogFactory.getLogger(KEY);
            log.debug(LogFactoryTest.class, "d1");
            log.info(LogFactoryTest.class, "i1");
            log.warning(LogFactoryTest.class, "w1");
            log.fatal(LogFactoryTest.class, "f1");
        }
        finally
        {
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    public void levelsFromTheSettings()
    {
        // With no property the logger is inactive and prints nothing at any level.
        assertFalse(LogFactory.getLogger(KEY).isActive());
        assertEquals("", logAll());

        TAAAResourceManager.setProperty(KEY, "WARNING");
        String out = logAll();
        assertTrue(LogFactory.getLogger(KEY).isActive());
        // WARNING lets warnings and fatals through but drops debug and info; each line prints as
        // level, class name and message, with the warning level shown as WARN.
        assertFalse(out, out.contains("d1") || out.contains("i1"));
        assertTrue(out, out.contains("WARN " + getClass().getName() + " - w1"));
        assertTrue(out, out.contains("FATAL " + getClass().getName() + " - f1"));

        // Lower-case info is accepted by setLogger and widens the output to info, while debug
        // stays out.
        LogFactory.setLogger(KEY, "info");
        out = logAll();
        assertTrue(out, !out.contains("d1") && out.contains("INFO " + getClass().getName() + " - i1"));
    }

    @Test
    public void servletSetsAndShowsTheLevel() throws Exception
    {
        final Map<String, String> params = new HashMap<String, String>();
        params.put(LoggerServlet.CLASS, KEY);
        params.put(LoggerServlet.DEBUG, LoggerServlet.DEBUG);
        // The request answers getParameter from the params map and returns null for every other
        // method, so the servlet sees CLASS plus whichever level parameter is present.
        HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletRequest.class},
            (p, m, a) -> m.getName().equals("getParameter") ? params.get(a[0]) : null);
        final StringWriter page = new StringWriter();
        // Each getWriter call gets a new auto-flushing writer onto the same StringWriter, so both
        // doGet calls append to one page and later checks search all of it.
        HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HttpServletResponse.class},
            (p, m, a) -> m.getName().equals("getWriter") ? new PrintWriter(page, true) : null);

        new LoggerServlet().doGet(req, res);
        assertTrue(page.toString(), page.toString().contains("<BR>Logger level: DEBUG"));
        assertTrue(logAll().contains("DEBUG " + getClass().getName() + " - d1"));

        // Swapping DEBUG for INACTIVE turns the logger off; the page then reports OFF and nothing
        // prints.
        params.remove(LoggerServlet.DEBUG);
        params.put(LoggerServlet.INACTIVE, LoggerServlet.INACTIVE);
        new LoggerServlet().doGet(req, res);
        assertTrue(page.toString(), page.toString().contains("<BR>Logger level: OFF"));
        assertEquals("", logAll());
    }
}
