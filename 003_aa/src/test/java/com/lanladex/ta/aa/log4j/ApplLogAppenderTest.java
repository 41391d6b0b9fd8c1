/*
 * Sends a warning through ApplLogAppender to an in-memory H2 database that rejects the appender's
 * SQL, and checks the event's fallback dump on stderr. The JDBC settings go in through
 * TAAAResourceManager before log4j is configured. stderr is swapped for a buffer while the event
 * is logged and polled, and restored afterwards.
 */
package com.lanladex.ta.aa.log4j;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Test;

import com.lanladex.ta.aa.util.TAAAResourceManager;

/**
 * A database that refuses Informix's lock-mode statement sends the event to stderr (the rows
 * written through the SequeLink stand-in are tested in stubs).
 */
public class ApplLogAppenderTest {

    /**
     * Supplies the program id and subsystem code that an ApplLogMessage needs.
     */
    static class TestMessage extends ApplLogMessage {
        TestMessage(int number, String text) {
            super(number, text);
        }

        public String getProgramID() {
            return "QAPGM";
        }

        public String getSubsystemCode() {
            return "AA";
        }
    }

    @Test
    public void plainH2RefusesInformixLockModeSoEventGoesToStderr() throws Exception {
        // Points the appender at a named in-memory H2 database with fixed credentials.
        TAAAResourceManager.setProperty("taaa.appllog.jdbcdriver", "org.h2.Driver");
        TAAAResourceManager.setProperty("taaa.appllog.url", "jdbc:h2:mem:qaappllogplain");
        TAAAResourceManager.setProperty("taaa.appllog.secure.user", "sa");
        TAAAResourceManager.setProperty("taaa.appllog.secure.password", "pw");
        Properties p = new Properties();
        p.setProperty("log4j.logger.qa.appllog.plain", "INFO, APPL");
        p.setProperty("log4j.appender.APPL", ApplLogAppender.class.getName());
        PropertyConfigurator.configure(p);

        PrintStream old = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            Logger.getLogger("qa.appllog.plain").warn(new TestMessage(0, "no Informix here"));
            // Polls up to 100 times at 50 ms, about 5 seconds, because the dump can appear after
            // warn returns; it stops once the last expected field shows up.
            for (int i = 0; i < 100 && !err.toString().contains("dlog_job_step_id"); i++) Thread.sleep(50);
        } finally {
            // Restoring stderr in finally keeps later tests' output out of the buffer even when
            // the wait is interrupted.
            System.setErr(old);
        }
        String dump = err.toString();
        assertTrue(dump, dump.contains("Failed to write to APPLLOG: org.h2.jdbc.JdbcSQLSyntaxErrorException"));
        // A warn event is dumped with event type W, together with the message text.
        assertTrue(dump, dump.contains("evnt_typ_ind = W"));
        assertTrue(dump, dump.contains("msg_data_val = no Informix here"));
    }
}
