/*
 * Drives OrangeLogAppender through its file fallback and then its TCP connection. It writes the
 * forwarder host, a free port and a connection timeout to ../conf/orangelog.properties, and
 * configures a non-additive logger under ORANGE_LOG_PREFIX. The first event lands in
 * ../logs/orange.log because nothing listens on that port yet. A server socket is then opened on
 * the same port. The next event, and the startup and shutdown status lines from an embedded Tomcat
 * running OrangeLogInitServlet, all arrive over one accepted connection. After log4j is
 * reconfigured, a new connection carries an event and its stack trace.
 */
package com.lanladex.ta.aa.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.catalina.startup.Tomcat;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Test;

/**
 * OrangeLogAppender with THDPatternLayout, configured by ../conf/orangelog.properties
 * (surefire runs in ${build.dir}/run): events go to the backup file ../logs/orange.log while no
 * forwarder listens, and over TCP once one does; OrangeLogInitServlet, loaded on startup in the
 * context /ta as web.xml maps it, sends status startup and shutdown with the context root.
 */
public class OrangeLogAppenderTest {

    @Test(timeout = 20000)
    public void fileFallbackThenTcpForwarder() throws Exception {
        // Binding port 0 and closing the socket at once yields a port that is free but unlisted,
        // which forces the appender onto the backup file at first.
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        new File("../conf").mkdirs();
        new File("../logs").mkdirs();
        File backup = new File("../logs/orange.log");
        // Deleting the old backup keeps text from an earlier run from satisfying the file checks.
        backup.delete();
        Files.write(new File("../conf/orangelog.properties").toPath(),
            ("SPLUNK_FORWARDER_HOSTNAME=127.0.0.1\nSPLUNK_FORWARDER_TCP_PORT=" + port + "\nTCP_CONNECTION_TIMEOUT=1000\n").getBytes("UTF-8"));

        Properties p = new Properties();
        p.setProperty("log4j.logger." + OrangeLogHelper.ORANGE_LOG_PREFIX, "INFO, ORANGE");
        // With additivity off, events reach only this appender and not the root logger's
        // appenders.
        p.setProperty("log4j.additivity." + OrangeLogHelper.ORANGE_LOG_PREFIX, "false");
        p.setProperty("log4j.appender.ORANGE", OrangeLogAppender.class.getName());
        p.setProperty("log4j.appender.ORANGE.layout", THDPatternLayout.class.getName());
        p.setProperty("log4j.appender.ORANGE.layout.ConversionPattern", "%p [%a] %c{1} %m%n");
        PropertyConfigurator.configure(p);
        // Outside Tomcat the helper has no context root, so the name becomes prefix + ".null." +
        // class name.
        Logger log = Logger.getLogger(OrangeLogHelper.getLoggerNameUsingTomcatClassLoader(getClass()));
        // outside Tomcat there is no context root
        assertEquals(OrangeLogHelper.ORANGE_LOG_PREFIX + ".null." + getClass().getName(), log.getName());

        log.info("first event");
        String text = "";
        // Polls up to 200 times at 25 ms, about 5 seconds. It waits for the statistics line, which
        // the first event sends after its own line.
        for (int i = 0; i < 200 && !text.contains("orangelog_statistics"); i++) {
            Thread.sleep(25);
            text = backup.exists() ? new String(Files.readAllBytes(backup.toPath()), "UTF-8") : "";
        }
        assertTrue(text, text.contains("INFO [] OrangeLogAppenderTest event_message=\"first event\"\n"));
        // a text message prints as event_message="..."; the first event also sends the statistics Map
        assertTrue(text, text.contains("status=\"orangelog_statistics\""));

        // Listens on the loopback address at the port named in the config, with a backlog of 1.
        try (ServerSocket forwarder = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            // Limits each accept to 10 seconds, so a missing connection fails the test instead of
            // hanging it.
            forwarder.setSoTimeout(10000);
            log.warn("second event");
            try (Socket s = forwarder.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                assertEquals("WARN [] OrangeLogAppenderTest event_message=\"second event\"", in.readLine());
                // An embedded Tomcat on any free port, with the servlet in context /ta loaded on
                // startup, so starting and stopping emit the status lines.
                Tomcat tomcat = new Tomcat();
                tomcat.setPort(0);
                tomcat.setBaseDir("tomcat");
                tomcat.getEngine().setName("Catalina");
                Tomcat.addServlet(tomcat.addContext("/ta", null), "init", new OrangeLogInitServlet()).setLoadOnStartup(1);
                tomcat.start();
                // The startup and shutdown lines are read from the same accepted socket, so the
                // appender keeps its connection open between events.
                String line = in.readLine();
                assertTrue(line, line.contains("status=\"startup\"") && line.contains("context_root=\"ta\""));
                tomcat.stop();
                line = in.readLine();
                assertTrue(line, line.contains("status=\"shutdown\"") && line.contains("context_root=\"ta\""));
                tomcat.destroy();
            }
            // reconfiguring closes the appender; its successor still sends over TCP, with the trace
            PropertyConfigurator.configure(p);
            log.warn("third event", new Exception("boom"));
            // A second accept is needed because the new appender opens its own connection.
            try (Socket s = forwarder.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                assertEquals("WARN [] OrangeLogAppenderTest event_message=\"third event\"", in.readLine());
                // The exception's first trace line follows directly after the message line.
                assertEquals("java.lang.Exception: boom", in.readLine());
            }
        }
        // Shuts log4j down so the appender releases its socket before the server socket closes.
        org.apache.log4j.LogManager.shutdown();
    }
}
