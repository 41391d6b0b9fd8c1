package com.lanladex.ta.aa.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.TestServers;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/**
 * The LogManager servlet (host.LCP=AD from taaa.properties): logger list, a level change,
 * and the LDAP login (com.ibm.jndi.LDAPCtxFactory stand-in) against the directory stand-in.
 */
public class LogManagerTest {

    private static InMemoryDirectoryServer ldap;

    @BeforeClass
    public static void startDirectory() throws Exception {
        ldap = TestServers.directory();
    }

    @AfterClass
    public static void stopDirectory() {
        ldap.shutDown(true);
    }

    private static String call(LogManager servlet, String method, String... params) throws Exception {
        final Map<String, String> p = new HashMap<String, String>();
        for (int i = 0; i < params.length; i += 2) p.put(params[i], params[i + 1]);
        // Only getParameter, getRemoteUser and isUserInRole are answered; every other call gives
        // null, so getSession() is null here, unlike the Servlet API, where it returns the current
        // session or makes one.
        HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(LogManagerTest.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    if (m.getName().equals("getParameter")) return p.get(args[0]);
                    if (m.getName().equals("getRemoteUser")) return "container-user";
                    if (m.getName().equals("isUserInRole")) return Boolean.FALSE;
                    return null;
                }
            });
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        // isReady is fixed at true and setWriteListener drops its listener, whereas the Servlet
        // API stream calls the listener's onWritePossible when writing can go on.
        final ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) {
                body.write(b);
            }

            public boolean isReady() {
                return true;
            }

            public void setWriteListener(WriteListener listener) {
            }
        };
        // Only getOutputStream gives a value; getWriter returns null here, unlike the Servlet API,
        // where it returns a PrintWriter.
        HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(LogManagerTest.class.getClassLoader(),
            new Class<?>[] {HttpServletResponse.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    return m.getName().equals("getOutputStream") ? out : null;
                }
            });
        if (method.equals("GET")) servlet.doGet(req, res);
        else servlet.doPost(req, res);
        return body.toString("ISO-8859-1");
    }

    @Test
    public void listChangeLevelAndLogin() throws Exception {
        LogManager servlet = new LogManager();
        servlet.init();

        assertTrue(call(servlet, "GET").contains("<TITLE>TAAALog4jManager</TITLE>"));

        String changed = call(servlet, "POST", "USER", "tester", "level", "ERROR", "classlevel", "DEBUG", "debugclass", "qa.Some");
        assertTrue(changed, changed.contains("tester has set the log4j logging level for qa.Some to DEBUG"));
        assertTrue(changed, changed.contains("tester has set the log4j logging level to ERROR"));
        assertEquals(Level.DEBUG, Logger.getLogger("qa.Some").getLevel());
        assertEquals(Level.ERROR, Logger.getRootLogger().getLevel());
        String list = call(servlet, "GET", "showlist", "");
        assertTrue(list, list.contains("<classname>qa.Some</classname>\n\t\t<debuglevel>DEBUG</debuglevel>"));

        // LDAP login: member of cn=WAS Admin gets the update page; others do not
        assertTrue(call(servlet, "POST", "userid", "jdoe", "password", "JanePw01").contains("<TITLE>TAAALog4jManager</TITLE>"));
        assertEquals("User not authenticated.", call(servlet, "POST", "userid", "jdoe", "password", "wrong"));
        assertEquals("User not authorized.", call(servlet, "POST", "userid", "sclerk", "password", "SamPw001"));
        assertEquals("User ID not found.", call(servlet, "POST", "userid", "nobody", "password", "x"));

        // production (host.LCP=PR): a level change without the admin login is refused
        TAAAResourceManager.setProperty("host.LCP", "PR");
        servlet.init();
        assertEquals("Insufficient Privledges", call(servlet, "POST", "USER", "tester", "level", "ERROR", "classlevel", "", "debugclass", ""));
    }
}
