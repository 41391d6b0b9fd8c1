/*
 * Points the appl_log settings at an in-memory H2 database, builds its tables from the shipped DDL
 * script and fills table msg, then restores the settings after all tests. The tests construct
 * exceptions and read the rows they leave, and call both MessageTableMngr classes and their mains
 * while capturing standard output. They also drop the user setting to see construction survive,
 * and count database sessions around lookups.
 */
package com.lanladex.ta.aa.appllog.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.exceptions.dataservice.DataAccessApplLogException;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ApplLogException subclasses write appl_log and appl_log_dtl rows, prefixed by the text of
 * table msg; both MessageTableMngr copies read that table, also from their mains. The log
 * database (Informix in production) is an H2 database named by the taaa.appllog.* settings.
 */
public class ApplLogExceptionTest
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so the
     * code under test sees the same tables through its own connections.
     */
    static final String URL = "jdbc:h2:mem:qaappllog;DB_CLOSE_DELAY=-1";
    static final String[] KEYS = {"taaa.appllog.jdbcdriver", "taaa.appllog.url", "taaa.appllog.user",
        "taaa.appllog.password"};
    /**
     * Values found before the tests ran; a null means the key was unset, and restore removes it
     * again.
     */
    static final Map<String, String> saved = new HashMap<String, String>();
    static Connection db;

    @BeforeClass
    public static void createTables() throws Exception
    {
        String[] values = {"org.h2.Driver", URL, "applog", "applog-pw"};
        for (int i = 0; i < KEYS.length; i++)
        {
            saved.put(KEYS[i], TAAAResourceManager.getProperty(KEYS[i]));
            TAAAResourceManager.setProperty(KEYS[i], values[i]);
        }
        db = DriverManager.getConnection(URL, "applog", "applog-pw");
        BufferedReader ddl = new BufferedReader(new InputStreamReader(
            ApplLogExceptionTest.class.getResourceAsStream("/com/lanladex/ta/aa/log4j/appllog.sql"), "UTF-8"));
        Statement st = db.createStatement();
        // Only lines beginning with CREATE run, with their semicolons removed, so each CREATE
        // statement in the script must sit on one line.
        for (String line; (line = ddl.readLine()) != null; )
            if (line.startsWith("CREATE"))
                st.execute(line.replace(";", ""));
        // 13097 exists only under ENG and 00001 under two locales, to exercise locale fallback and
        // locale choice.
        st.execute("INSERT INTO msg VALUES ('25032', 'en_US', 'Connection failure'), ('13097', 'ENG', 'Data access error'),"
            + " ('00001', 'en_US', 'Welcome'), ('00001', 'fr_CA', 'Bienvenue'), ('25004', 'en_US', 'Row not found'),"
            + " ('00042', 'en_US', 'Answer')");
    }

    @AfterClass
    public static void restore() throws Exception
    {
        db.close();
        for (String key : KEYS)
            if (saved.get(key) == null)
                TAAAResourceManager.getProperties().remove(key);
            else
                TAAAResourceManager.setProperty(key, saved.get(key));
    }

    private static ResultSet row(String msgNbr) throws Exception
    {
        // Leaves the cursor on the first matching row; the test fails if there is none.
        ResultSet rs = db.createStatement().executeQuery(
            "SELECT * FROM appl_log WHERE msg_nbr = '" + msgNbr + "'");
        assertTrue("no appl_log row for " + msgNbr, rs.next());
        return rs;
    }

    @Test
    public void subclassesWriteApplLogRowsWithTheMessageText() throws Exception
    {
        TAApplLogException ta = new TAApplLogException(ApplLogException.ERROR, 25032, "db down");
        ResultSet rs = row("25032");
        assertEquals("E", rs.getString("evnt_typ_ind"));
        // The stored text is the msg text, a space, then the detail; mod_id and func_id record the
        // calling class and method.
        assertEquals("Connection failure db down", rs.getString("msg_data_val"));
        assertEquals(getClass().getName(), rs.getString("mod_id"));
        assertEquals("subclassesWriteApplLogRowsWithTheMessageText", rs.getString("func_id"));
        assertEquals("taaa", rs.getString("pgm_id"));
        assertEquals("aa", rs.getString("sub_sys_cd"));
        assertEquals("O", rs.getString("env_ind"));
        ResultSet dtl = db.createStatement().executeQuery(
            "SELECT COUNT(*) FROM appl_log_dtl WHERE evnt_ts = (SELECT evnt_ts FROM appl_log WHERE msg_nbr = '25032')");
        dtl.next();
        assertTrue(dtl.getInt(1) > 1);
        assertEquals("db down", ta.getMessage());

        // no en_US text: the ENG text is taken
        new DataAccessApplLogException(ApplLogException.WARNING, 13097, "multi\nline");
        rs = row("13097");
        // The newline in the detail is stored as a space.
        assertEquals("Data access error multi line", rs.getString("msg_data_val"));
        assertEquals("DataAccess", rs.getString("pgm_id"));
    }

    @Test
    public void messageTableLookupsAndMains() throws Exception
    {
        // The int 1 finds msg_nbr '00001', so numbers are padded to five digits; 25004 has no
        // fr_CA row and gives null, not the en_US text.
        assertEquals("Bienvenue", MessageTableMngr.getMessage("fr_CA", 1));
        assertNull(MessageTableMngr.getMessage("fr_CA", "25004"));
        assertEquals("Row not found",
            com.lanladex.ta.aa.messaging.utils.MessageTableMngr.getMessage("en_US", 25004));

        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            MessageTableMngr.main(new String[0]);
            com.lanladex.ta.aa.messaging.utils.MessageTableMngr.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        // Each main prints these five lines. The trailing empty string makes the joined text end
        // with a separator, so the two outputs concatenate exactly.
        String expected = String.join(System.lineSeparator(),
            "Welcome", "Bienvenue", "Row not found", "null", "Welcome", "");
        assertEquals(expected + expected, buf.toString());
    }

    /** Without the setting taaa.appllog.user the exception is still made; only its row is not written. */
    @Test
    public void missingLogUserStillYieldsTheException() throws Exception
    {
        TAAAResourceManager.getProperties().remove("taaa.appllog.user");
        try
        {
            TAApplLogException e = new TAApplLogException(ApplLogException.ERROR, 25004, "no user");
            assertEquals("no user", e.getMessage());
        }
        finally
        {
            // Restored to the value set in createTables, not to the saved one.
            TAAAResourceManager.setProperty("taaa.appllog.user", "applog");
        }
    }

    /** Each lookup that reaches the table opens a connection: it must be closed again. */
    @Test
    public void lookupClosesItsConnection() throws Exception
    {
        String sessions = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS";
        ResultSet rs = db.createStatement().executeQuery(sessions);
        rs.next();
        // The count includes the test's own connection, which stays open throughout, so it cancels
        // out.
        int before = rs.getInt(1);
        assertNotNull(MessageTableMngr.getMessage("en_US", 42));
        // A miss must close its connection too.
        assertNull(MessageTableMngr.getMessage("de_DE", 42));
        rs = db.createStatement().executeQuery(sessions);
        rs.next();
        assertEquals(before, rs.getInt(1));
    }
}
