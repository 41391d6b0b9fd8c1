package com.lanladex.ta.aa.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Scanner;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Test;

import com.lanladex.ta.aa.util.Crypto;
import com.lanladex.ta.aa.util.TAAAResourceManager;

/** J04: ApplLogAppender writes appl_log and appl_log_dtl rows, with the msg table prefix. */
public class ApplLogAppenderTest {

    static class TestMessage extends ApplLogMessage {
        TestMessage(int number, String text) {
            super(number, text);
        }

        public String getProgramID() {
            return "H12PGM";
        }

        public String getSubsystemCode() {
            return "AA";
        }
    }

    @Test
    public void errorEventBecomesApplLogRows() throws Exception {
        File key = File.createTempFile("h12appllog", ".key");
        key.deleteOnExit();
        Files.write(key.toPath(), "appllog-key-0123".getBytes("UTF-8"));
        String h2 = "mem:h12appllog;DB_CLOSE_DELAY=-1";
        Connection db = DriverManager.getConnection("jdbc:h2:" + h2, "sa", "pw");
        try (InputStream ddl = ApplLogAppender.class.getResourceAsStream("appllog.sql");
             Statement st = db.createStatement()) {
            for (String sql : new Scanner(ddl, "UTF-8").useDelimiter("\\A").next().split("\n")) {
                if (sql.startsWith("CREATE")) st.execute(sql.replace(";", ""));
            }
            st.execute("INSERT INTO msg VALUES ('00042', 'en_US', 'Disk full:  ')");
        }

        TAAAResourceManager.setProperty("crypto.key", key.getPath());
        TAAAResourceManager.setProperty("taaa.appllog.jdbcdriver", InformixLockModeDriver.class.getName());
        TAAAResourceManager.setProperty("taaa.appllog.url", "jdbc:h12informix:" + h2);
        TAAAResourceManager.setProperty("taaa.appllog.secure.user", "sa");
        TAAAResourceManager.setProperty("taaa.appllog.secure.password", "HDC:" + Crypto.encrypt("pw", key.getPath()));

        Properties p = new Properties();
        p.setProperty("log4j.logger.h12.appllog", "INFO, APPL");
        p.setProperty("log4j.additivity.h12.appllog", "false");
        p.setProperty("log4j.appender.APPL", ApplLogAppender.class.getName());
        PropertyConfigurator.configure(p);
        Logger log = Logger.getLogger("h12.appllog");

        log.error("plain text is not an ApplLogMessage");
        log.error(new TestMessage(42, "/var\nis at 100%"), new IllegalStateException("boom"));

        // written on the appender's timer thread: wait for the first detail row
        boolean written = false;
        for (int i = 0; i < 100 && !written; i++) {
            Thread.sleep(50);
            written = db.createStatement().executeQuery("SELECT 1 FROM appl_log_dtl WHERE seq_nbr = 0").next();
        }
        assertTrue("appl_log_dtl row written", written);
        ResultSet rs = db.createStatement().executeQuery("SELECT evnt_typ_ind, msg_data_val, msg_nbr, mod_id, func_id, pgm_id, user_id, env_ind, sub_sys_cd, evnt_ts FROM appl_log");
        assertTrue(rs.next());
        assertEquals("F", rs.getString(1));
        assertEquals("Disk full: /var is at 100%", rs.getString(2));
        assertEquals("00042", rs.getString(3));
        assertEquals(getClass().getName(), rs.getString(4));
        assertEquals("errorEventBecomesApplLogRows", rs.getString(5));
        assertEquals("H12PGM", rs.getString(6));
        assertEquals("sa", rs.getString(7));
        assertEquals("O", rs.getString(8));
        assertEquals("AA", rs.getString(9));

        PreparedStatement ps = db.prepareStatement("SELECT seq_nbr, msg_dtl_val FROM appl_log_dtl WHERE evnt_ts = ? ORDER BY seq_nbr");
        ps.setTimestamp(1, rs.getTimestamp(10));
        ResultSet dtl = ps.executeQuery();
        assertTrue(dtl.next());
        assertEquals(0, dtl.getInt(1));
        assertEquals("java.lang.IllegalStateException: boom", dtl.getString(2));
        ResultSet count = db.createStatement().executeQuery("SELECT COUNT(*) FROM appl_log");
        count.next();
        assertEquals(1, count.getInt(1));
        db.close();
    }

    @Test
    public void plainH2RefusesInformixLockModeSoEventGoesToStderr() throws Exception {
        TAAAResourceManager.setProperty("taaa.appllog.jdbcdriver", "org.h2.Driver");
        TAAAResourceManager.setProperty("taaa.appllog.url", "jdbc:h2:mem:h12appllogplain");
        TAAAResourceManager.setProperty("taaa.appllog.secure.user", "sa");
        TAAAResourceManager.setProperty("taaa.appllog.secure.password", "pw");
        Properties p = new Properties();
        p.setProperty("log4j.logger.h12.appllog.plain", "INFO, APPL");
        p.setProperty("log4j.appender.APPL", ApplLogAppender.class.getName());
        PropertyConfigurator.configure(p);

        PrintStream old = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            Logger.getLogger("h12.appllog.plain").warn(new TestMessage(0, "no Informix here"));
            for (int i = 0; i < 100 && !err.toString().contains("dlog_job_step_id"); i++) Thread.sleep(50);
        } finally {
            System.setErr(old);
        }
        String dump = err.toString();
        assertTrue(dump, dump.contains("Failed to write to APPLLOG: org.h2.jdbc.JdbcSQLSyntaxErrorException"));
        assertTrue(dump, dump.contains("evnt_typ_ind = W"));
        assertTrue(dump, dump.contains("msg_data_val = no Informix here"));
    }
}
