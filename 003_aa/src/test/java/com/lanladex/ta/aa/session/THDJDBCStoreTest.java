/*
 * Runs THDJDBCStore as the store of a PersistentManager against MariaDB. The setup creates a
 * database user and rebuilds the session table from the store's own thd_sessions.sql script under
 * another name. The connection URL carries the user and a password encrypted with the key file
 * named by crypto.key. Starting the store must split these out of the URL and decrypt the
 * password. The session is then saved, checked in the raw table, listed, loaded, and removed.
 */
package com.lanladex.ta.aa.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.catalina.Session;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.session.PersistentManager;
import org.apache.catalina.session.StandardSession;
import org.junit.Test;

import com.lanladex.ta.aa.util.Crypto;

/**
 * THDJDBCStore as the store of a PersistentManager, on MariaDB, with user and encrypted
 * password taken out of the connection URL (key file from -Dcrypto.key).
 */
public class THDJDBCStoreTest {

    private static final String ROOT_URL = "jdbc:mariadb://127.0.0.1:3306/test";

    @Test
    public void savesAndLoadsSessionsWithEncryptedPassword() throws Exception {
        try (Connection root = DriverManager.getConnection(ROOT_URL, "root", "");
             Statement st = root.createStatement()) {
            // CREATE OR REPLACE resets the user and its password on every run.
            st.execute("CREATE OR REPLACE USER 'qastore'@'127.0.0.1' IDENTIFIED BY 'S3ss-pw'");
            st.execute("GRANT ALL ON test.* TO 'qastore'@'127.0.0.1'");
            st.execute("DROP TABLE IF EXISTS qa_tomcat_sessions");
            String ddl = new String(Files.readAllBytes(Paths.get(THDJDBCStore.class.getResource("thd_sessions.sql").toURI())), "UTF-8");
            // Keeps the script from its first CREATE onward, renames the table and drops
            // semicolons, because one execute call takes one statement.
            st.execute(ddl.substring(ddl.indexOf("CREATE")).replace("thd_sessions", "qa_tomcat_sessions").replace(";", ""));
        }
        File key = File.createTempFile("qastore", ".key");
        key.deleteOnExit();
        Files.write(key.toPath(), "session-store-key".getBytes("UTF-8"));
        // The store reads this property to find the key that decrypts the password in the URL.
        System.setProperty("crypto.key", key.getPath());

        StandardContext context = new StandardContext();
        context.setName("/qa");
        PersistentManager manager = new PersistentManager();
        manager.setContext(context);
        THDJDBCStore store = new THDJDBCStore();
        store.setDriverName("org.mariadb.jdbc.Driver");
        // The user and the encrypted password are appended to the URL as ";user=...;password=..."
        // segments.
        store.setConnectionURL(ROOT_URL + ";user=qastore;password=" + Crypto.encrypt("S3ss-pw", key.getPath()));
        store.setSessionTable("qa_tomcat_sessions");
        manager.setStore(store);
        store.start();

        // After start the URL has lost both segments, the user name is kept apart, and the
        // password is the decrypted plain text.
        assertEquals(ROOT_URL, store.getConnectionURL());
        assertEquals("qastore", store.getConnectionName());
        assertEquals("S3ss-pw", store.getConnectionPassword());

        StandardSession session = new StandardSession(manager);
        session.setValid(true);
        session.setCreationTime(System.currentTimeMillis());
        session.setMaxInactiveInterval(600);
        // The second argument false sets the id without notifying session listeners.
        session.setId("QASESSION1", false);
        session.setAttribute("cart", "3 hammers");
        store.save(session);

        try (Connection root = DriverManager.getConnection(ROOT_URL, "root", "");
             PreparedStatement ps = root.prepareStatement("SELECT app, maxinactive FROM qa_tomcat_sessions WHERE id = ?")) {
            ps.setString(1, "QASESSION1");
            ResultSet rs = ps.executeQuery();
            rs.next();
            // The app column holds a name that ends with the context name /qa, and maxinactive
            // holds the session's 600-second interval.
            assertTrue(rs.getString(1).endsWith("/qa"));
            assertEquals(600, rs.getInt(2));
        }
        assertArrayEquals(new String[] {"QASESSION1"}, store.keys());
        Session loaded = store.load("QASESSION1");
        assertEquals("3 hammers", loaded.getSession().getAttribute("cart"));

        store.remove("QASESSION1");
        // After remove, load returns null rather than throwing.
        assertNull(store.load("QASESSION1"));
        store.stop();
    }
}
