/*
 * Runs DataAccessManager against a MariaDB server on localhost, reached as root with an empty
 * password. The table is created and dropped with plain JDBC, and the data service reaches it
 * through a ConnectRecord from ConnectionManagerProxy with the MariaDB driver. Insert is the test
 * client: it binds an id and a name and can run a nested insert from processReturnCode. It also
 * records which of commitStatus and rollbackStatus was called. The tests share the static manager,
 * the record and the table, so each test uses its own ids (1–2, 11–21, 31–34), and each test reads
 * the table through rows().
 */
package com.lanladex.ta.aa.interfaces.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.aa.dataservice.ConnectionManager_Impl;
import com.lanladex.ta.aa.dataservice.JDBCConnectRecord;
import com.lanladex.ta.aa.dataservice.utils.ConnectionManagerProxy;
import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DataAccessManager over ConnectionManager_Impl on MariaDB: pooled connections, the
 * statement cache, a transaction spanning nested calls, and the monitor document.
 */
public class DataAccessManagerTest
{
    static final String URL = "jdbc:mariadb://127.0.0.1:3306/test";
    static final String INSERT = "INSERT INTO qa_daf_item (id, name) VALUES (?, ?)";
    /**
     * Static and shared by all tests; createTable sets them once, before any test runs.
     */
    static ConnectionManager cm;
    static ConnectRecord rec;

    @BeforeClass
    public static void createTable() throws Exception
    {
        try (Connection c = DriverManager.getConnection(URL, "root", ""); Statement st = c.createStatement())
        {
            st.execute("DROP TABLE IF EXISTS qa_daf_item");
            st.execute("CREATE TABLE qa_daf_item (id INT PRIMARY KEY, name VARCHAR(20)) ENGINE=InnoDB");
        }
        cm = new ConnectionManagerProxy();
        // The driver class is set on the record right after it is obtained, before any
        // DataAccessManager uses it.
        rec = cm.getConnectRecord("root", "", URL, "QA.DAF");
        ((JDBCConnectRecord) rec).setDriver("org.mariadb.jdbc.Driver");
    }

    @AfterClass
    public static void dropTable() throws Exception
    {
        try (Connection c = DriverManager.getConnection(URL, "root", ""); Statement st = c.createStatement())
        {
            st.execute("DROP TABLE IF EXISTS qa_daf_item");
        }
    }

    /** Inserts (id, name); a nested row, if given, is inserted from processReturnCode. */
    static class Insert implements DataAccessClient
    {
        final DataAccessManager dam;
        final int id;
        final String name;
        final Insert nested;
        /**
         * The statement passed to bind, kept so that tests can compare instances by identity to
         * see whether a cached statement was reused.
         */
        PrepStatement bound;
        /**
         * Boxed Booleans, so null shows that the callback was never called, as opposed to called
         * with false.
         */
        Boolean committed, rolledBack;

        Insert(DataAccessManager dam, int id, String name, Insert nested)
        {
            this.dam = dam;
            this.id = id;
            this.name = name;
            this.nested = nested;
        }

        public void bindPrepStatement(String sql, PrepStatement ps, DataAccessContext ctx) throws DataServiceException
        {
            bound = ps;
            ps.setInt(1, id);
            ps.setString(2, name);
        }

        /**
         * The nested insert gets the same context, so in a transactional context it commits or
         * rolls back together with the outer insert.
         */
        public void processReturnCode(String sql, int rows, DataAccessContext ctx) throws DataServiceException
        {
            if (nested != null)
                dam.doExecute(INSERT, nested, ctx);
        }

        public void processResultSet(String sql, ResultSet rs, DataAccessContext ctx) throws DataServiceException
        {
        }

        public void commitStatus(boolean ok, Throwable error)
        {
            committed = ok;
        }

        public void rollbackStatus(boolean ok, Throwable error)
        {
            rolledBack = ok;
        }
    }

    /**
     * Reuses Insert as a base class with an empty bind, since the SELECT has no parameters. Each
     * row becomes "id name", for example "1 hammer", and a SQLException is wrapped because
     * processResultSet may throw only DataServiceException.
     */
    static List<String> rows(DataAccessManager dam) throws DataServiceException
    {
        final List<String> rows = new ArrayList<String>();
        dam.doSelect("SELECT id, name FROM qa_daf_item ORDER BY id", new Insert(dam, 0, null, null)
        {
            public void bindPrepStatement(String sql, PrepStatement ps, DataAccessContext ctx)
            {
            }

            public void processResultSet(String sql, ResultSet rs, DataAccessContext ctx) throws DataServiceException
            {
                try
                {
                    while (rs.next())
                        rows.add(rs.getInt(1) + " " + rs.getString(2));
                }
                catch (SQLException e)
                {
                    throw new DataServiceException(e.getMessage(), e);
                }
            }
        }, new DataAccessContext(false));
        return rows;
    }

    @Test(timeout = 30000)
    public void pooledConnectionStatementCacheAndMonitor() throws Exception
    {
        // Two separate non-transactional calls with the same SQL text. Getting the same
        // PrepStatement both times shows that the connection went back to the pool and that its
        // statement cache served the second call.
        DataAccessManager dam = new DataAccessManager(rec);
        Insert first = new Insert(dam, 1, "hammer", null);
        dam.doExecute(INSERT, first, new DataAccessContext(false));
        Insert second = new Insert(dam, 2, "saw", null);
        dam.doExecute(INSERT, second, new DataAccessContext(false));
        // the pooled connection came back and handed out its cached statement again
        assertSame(first.bound, second.bound);
        ConnectionManager_Impl impl = (ConnectionManager_Impl) ConnectionManager_Impl.getConnectionManager();
        // After both calls the record has one free pooled connection and none in use.
        assertEquals(1, impl.getAvailConnCount(rec));
        assertEquals(0, impl.getInUseConnCount(rec));

        List<String> rows = rows(dam);
        assertTrue(rows.toString(), rows.contains("1 hammer") && rows.contains("2 saw"));

        // The monitor returns an HTML status page; the checks look for the in-use count and for a
        // table row with this record's name, user and URL.
        String doc = ConnectionManager_Impl.getMonitorObject().getStatusDocument("DAF long").toString();
        assertTrue(doc, doc.contains("Connections in in-use queue: 0<br>"));
        assertTrue(doc, doc.contains("<td>QA.DAF</td><td>root</td><td>" + URL + "</td>"));
    }

    @Test(timeout = 30000)
    public void transactionCommitsOrRollsBackNestedCalls() throws Exception
    {
        DataAccessManager dam = new DataAccessManager(rec);
        // The nested row 12 is inserted from within the outer insert's processReturnCode, and both
        // rows are committed together.
        Insert ok = new Insert(dam, 11, "level", new Insert(dam, 12, "tape", null));
        dam.doExecute(INSERT, ok, new DataAccessContext(true));
        assertEquals(Boolean.TRUE, ok.committed);

        // the nested insert repeats id 21: both inserts are rolled back
        Insert bad = new Insert(dam, 21, "drill", new Insert(dam, 21, "bit", null));
        try
        {
            dam.doExecute(INSERT, bad, new DataAccessContext(true));
            fail("duplicate key accepted");
        }
        catch (DataServiceException expected)
        {
        }
        // The duplicate key in the nested insert makes the outer doExecute throw. The outer client
        // then receives rollbackStatus(true), and commitStatus is never called.
        assertEquals(Boolean.TRUE, bad.rolledBack);
        assertEquals(null, bad.committed);

        List<String> rows = rows(dam);
        assertTrue(rows.toString(), rows.contains("11 level") && rows.contains("12 tape"));
        assertTrue(rows.toString(), !rows.contains("21 drill"));
    }

    /** At the statement limit the five oldest statements are closed before a new one is prepared. */
    @Test(timeout = 30000)
    public void statementLimitEvictsTheOldest() throws Exception
    {
        // A second connect record, used only in this test, with the same driver setup as the
        // shared one.
        ConnectRecord small = cm.getConnectRecord("root", "", URL, "QA.DAF.small");
        ((JDBCConnectRecord) small).setDriver("org.mariadb.jdbc.Driver");
        // The current value is saved so the finally block can restore it, and the limit is lowered
        // to 2 statements.
        String limit = TAAAResourceManager.getProperty("jdbc.max.statements.Informix");
        TAAAResourceManager.setProperty("jdbc.max.statements.Informix", "2");
        DataAccessManager dam = new DataAccessManager(small);
        // The three texts differ only in trailing spaces, so they are three distinct statements.
        // Runs 0 to 2 prepare all three; run 3 reuses the text of run 0. With a limit of 2,
        // preparing the third statement evicts both older ones, so run 3 has to prepare the first
        // text again.
        String[] sql = {INSERT, INSERT + " ", INSERT + "  "};
        Insert[] runs = new Insert[4];
        try
        {
            for (int i = 0; i < 4; i++)
            {
                runs[i] = new Insert(dam, 31 + i, "nail", null);
                dam.doExecute(sql[i % 3], runs[i], new DataAccessContext(false));
            }
        }
        finally
        {
            // A property that was absent before is removed again rather than left set.
            if (limit == null)
                TAAAResourceManager.getProperties().remove("jdbc.max.statements.Informix");
            else
                TAAAResourceManager.setProperty("jdbc.max.statements.Informix", limit);
        }
        // the third statement evicted the first two, so the first SQL text is prepared anew
        assertNotSame(runs[0].bound, runs[3].bound);
        // All four inserts succeed whatever happens to the cache: rows 31 to 34, each named nail.
        assertEquals(4, rows(dam).stream().filter(r -> r.endsWith(" nail")).count());
    }
}
