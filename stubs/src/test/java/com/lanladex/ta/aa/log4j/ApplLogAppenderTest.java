package com.lanladex.ta.aa.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Test;

import com.lanladex.ta.aa.util.Crypto;
import com.lanladex.ta.aa.util.TAAAResourceManager;

/**
 * ApplLogAppender writes appl_log and appl_log_dtl rows, with the msg table prefix, through
 * the SequeLink driver (stand-in: H2, tables from appllog.sql at connection), under another login than the test's.
 */
public class ApplLogAppenderTest {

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
    public void errorEventBecomesApplLogRows() throws Exception {
        File key = File.createTempFile("qaappllog", ".key");
        key.deleteOnExit();
        Files.write(key.toPath(), "appllog-key-0123".getBytes("UTF-8"));
        System.setProperty("sequelink.h2.dir", "mem");
        String url = "jdbc:sequelink://127.0.0.1:4004/[Informix];Database=qastore"
            + ";INIT=RUNSCRIPT FROM 'classpath:/com/lanladex/ta/aa/log4j/appllog.sql'";
        TAAAResourceManager.setProperty("crypto.key", key.getPath());
        TAAAResourceManager.setProperty("taaa.appllog.jdbcdriver", "intersolv.jdbc.sequelink.SequeLinkDriver");
        TAAAResourceManager.setProperty("taaa.appllog.url", url);
        TAAAResourceManager.setProperty("taaa.appllog.secure.user", "ta_app");
        TAAAResourceManager.setProperty("taaa.appllog.secure.password", "HDC:" + Crypto.encrypt("pw", key.getPath()));
        Class.forName("intersolv.jdbc.sequelink.SequeLinkDriver");
        Connection db = DriverManager.getConnection(url, "sa", "pw");
        db.createStatement().execute("INSERT INTO msg VALUES ('00042', 'en_US', 'Disk full:  ')");

        Properties p = new Properties();
        p.setProperty("log4j.logger.qa.appllog", "INFO, APPL");
        p.setProperty("log4j.additivity.qa.appllog", "false");
        p.setProperty("log4j.appender.APPL", ApplLogAppender.class.getName());
        PropertyConfigurator.configure(p);
        Logger log = Logger.getLogger("qa.appllog");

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
        assertEquals("QAPGM", rs.getString(6));
        assertEquals("ta_app", rs.getString(7));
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
}
