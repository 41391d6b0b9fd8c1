/*
 * Starts an LDAP directory with LdapStandIn on a free port and points the ldap and corporate.ldap
 * resource properties and the LDAP.URL system property at it. It then boots the web application
 * through TomcatLauncher on another free port, shared by both tests. One test signs in at
 * /portal/signin, follows the launch link in the answer into the UIF example, and checks that a
 * wrong password is refused. The other drives /LogManager with BASIC credentials. The call helpers
 * post an optional form and return the status and body.
 */
package com.lanladex.ta.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.ldap.LdapStandIn;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web application as TomcatLauncher starts it, signed in through the portal's sign-in
 * stand-in (/portal/signin) against the LDAP stand-in, then the UIF example launched with the
 * sessionID it answers.
 */
public class PortalSignInTest
{
    private static Tomcat tomcat;
    private static String base;

    @BeforeClass
    public static void start() throws Exception
    {
        // left running: the in-process session manager keeps checking portal ids on the directory it first saw
        int ldapPort = LdapStandIn.start(0, "dirmgr-secret").getListenPort();
        // Both property prefixes get the same host, port and base, so code reading either set
        // reaches this one directory.
        for (String p : new String[] {"ldap", "corporate.ldap"})
        {
            TAAAResourceManager.setProperty(p + ".host", "127.0.0.1");
            TAAAResourceManager.setProperty(p + ".port", ldapPort);
            TAAAResourceManager.setProperty(p + ".base", "o=corp.example,c=US");
        }
        System.setProperty("LDAP.URL", "ldap://127.0.0.1:" + ldapPort);
        int port;
        // The socket only lends a free port number; it is closed again before Tomcat binds that
        // port.
        try (ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        tomcat = TomcatLauncher.start(port, new File("src/main/webapp"));
        base = "http://127.0.0.1:" + port;
    }

    @AfterClass
    public static void stop() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
    }

    /** One call, following redirects: status and body. */
    private static String[] call(String url, String form) throws Exception
    {
        return call(url, form, null);
    }

    /**
     * A login given as user:password is sent as a BASIC Authorization header, Base64 over its
     * ISO-8859-1 bytes. A non-null form makes the request a POST once the body is written.
     */
    private static String[] call(String url, String form, String login) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (login != null)
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(login.getBytes(StandardCharsets.ISO_8859_1)));
        c.setConnectTimeout(5000);
        c.setReadTimeout(20000);
        if (form != null)
        {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream())
            {
                o.write(form.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        int status = c.getResponseCode();
        // Statuses of 400 and above are read from the error stream, which can be null; in that
        // case the body is the empty string.
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream())
        {
            return new String[] {String.valueOf(status), in == null ? "" : new String(in.readAllBytes(), StandardCharsets.ISO_8859_1)};
        }
    }

    @Test(timeout = 60000)
    public void signsInAndLaunchesTheUifExample() throws Exception
    {
        String signIn = base + TomcatLauncher.CONTEXT_PATH + "/portal/signin";
        String[] page = call(signIn, "userID=jdoe&password=JanePw01");
        assertEquals(page[1], "200", page[0]);
        // The launch URL is the first HREF after the first sessionID in the page. Adding 9, the
        // length of <A HREF=", puts a on the URL's first character. The URL runs to the next
        // quote, and &amp; is turned back into &.
        int a = page[1].indexOf("<A HREF=\"", page[1].indexOf("sessionID")) + 9;
        String launch = page[1].substring(a, page[1].indexOf('"', a)).replace("&amp;", "&");
        assertTrue(launch, launch.startsWith(TomcatLauncher.CONTEXT_PATH + "/example/uif/launch?sessionID="));

        String[] uif = call(base + launch, null);
        assertEquals(uif[1], "200", uif[0]);
        // The welcome shows the user id as JDOE, upper case, although the sign-in sent jdoe.
        assertTrue(uif[1], uif[1].contains("UIF example") && uif[1].contains("Welcome, JDOE"));

        // A wrong password gets 403 and the sign-in form again, with its password field.
        String[] refused = call(signIn, "userID=jdoe&password=wrongPw1");
        assertEquals("403", refused[0]);
        assertTrue(refused[1], refused[1].contains("NAME=\"password\""));
    }

    /** The log level page behind BASIC login through THDJNDIRealm as context.xml configures it. */
    @Test(timeout = 60000)
    public void logManagerTakesTheRealmsUser() throws Exception
    {
        String page = base + TomcatLauncher.CONTEXT_PATH + "/LogManager";
        // The class removal and the level change must both name the realm's user or class in their
        // answers. A wrong password and a missing header both get 401.
        String[] removed = call(page, "gridstats=1&removeclass=com.example.Crate", "jdoe:JanePw01");
        assertEquals(removed[1], "200", removed[0]);
        assertTrue(removed[1], removed[1].contains("com.example.Crate sucessfully removed"));
        String[] set = call(page, "level=info&debugclass=&classlevel=", "jdoe:JanePw01");
        assertTrue(set[1], set[1].contains("jdoe has set the log4j logging level to info"));
        assertEquals("401", call(page, "gridstats=1", "jdoe:wrongPw1")[0]);
        assertEquals("401", call(page, "gridstats=1", null)[0]);
    }
}
