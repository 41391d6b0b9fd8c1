/*
 * Builds an in-memory H2 database in DB2 mode once, loads two DDL resources into it, binds it in
 * JNDI under JNDI_NAME and sets the bootStrap system properties. After that it registers contracts
 * on demand. start() must run before contract, rows or sql, because they all use the static
 * dataSource. Tests call in() to build inputs, contract() to get a contract name whose metadata
 * rows exist, rows() to run a read and collect its rows, and sql() to seed tables. Every
 * connection and statement it hands out is a proxy, so duplicate-key errors carry vendor code
 * -803.
 */
package com.lanladex.ta.aa.dao;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

import com.lanladex.ta.aa.dao.basic.BasicDAO;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.MapStream;

/**
 * Stand-in for the DB2 database of the 006 selectors: H2 in MODE=DB2 holding the shipped DDL
 * (DAO metadata and selector tables), bound in JNDI as the program looks it up, with DB2's
 * SQLCODE -803 for a duplicate key. Contracts resolve through BootStrapDB2Query on the
 * DAO_CNTRC* rows that {@link #contract} inserts.
 */
final class Db2StandIn {

    static final String JNDI_NAME = "TaDao006Db2";
    private static DataSource dataSource;
    /**
     * Next contract id; ids start at 1, and the contract with id 1 also creates the data source
     * row that every contract shares.
     */
    private static int nextId = 1;
    /**
     * Holds the names already registered, so a query class gets its metadata rows only once
     * however many tests ask for it.
     */
    private static final Set<String> contracts = new HashSet<>();

    private Db2StandIn() {
    }

    /**
     * Synchronized so concurrent callers build the database once; dataSource is assigned only at
     * the end, so if loading the DDL fails it stays null.
     */
    static synchronized DataSource start() throws Exception {
        if (dataSource != null) {
            return dataSource;
        }
        JdbcDataSource h2 = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so loaded tables and seeded rows persist between calls; NON_KEYWORDS=EXISTS lets EXISTS
        // be used as an identifier.
        h2.setURL("jdbc:h2:mem:qadao006;MODE=DB2;NON_KEYWORDS=EXISTS;DB_CLOSE_DELAY=-1");
        DataSource ds = db2Codes(h2);
        try (Connection c = ds.getConnection(); Statement s = c.createStatement()) {
            // The metadata DDL runs first, then the selector tables.
            for (String ddl : new String[] {"ddl/dao_metadata_db2.sql", "ddl/dao006_db2.sql"}) {
                try (InputStream in = Db2StandIn.class.getResourceAsStream(ddl);
                     Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter(";\\s*\\n")) {
                    while (sc.hasNext()) {
                        // Whole-line -- comments are removed before trimming, and a chunk that
                        // held only comments becomes empty and is skipped.
                        String sql = sc.next().replaceAll("(?m)^--.*$", "").trim();
                        if (!sql.isEmpty()) {
                            s.execute(sql);
                        }
                    }
                }
            }
        }
        // The org.apache.naming factory lets new InitialContext() work outside a container; the
        // binding has to exist before any contract looks up JNDI_NAME.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.naming.java.javaURLContextFactory");
        System.setProperty(Context.URL_PKG_PREFIXES, "org.apache.naming");
        new InitialContext().bind(JNDI_NAME, ds);
        // These properties name the bootstrap query class and the JNDI name of its data source,
        // through which the DAO_CNTRC rows inserted by contract are read.
        System.setProperty("bootStrap.query", "com.lanladex.ta.aa.dao.basic.BootStrapDB2Query");
        System.setProperty("bootStrap.datasource", JNDI_NAME);
        dataSource = ds;
        return ds;
    }

    /** The contract named after a 006 query class, registered (version 1) on first use. */
    static synchronized String contract(Class<?> queryClass) throws SQLException {
        String name = queryClass.getSimpleName();
        // Set.add returns false for a name it already holds, which skips registering it again.
        if (contracts.add(name)) {
            contract(name, queryClass);
        }
        return name;
    }

    /** Inputs for a selector: name/value pairs. */
    static MapStream in(String selector, Object... nameValues) throws QueryException {
        MapStream in = new MapStream(selector);
        // Pairs are read two at a time, so an odd number of arguments throws
        // ArrayIndexOutOfBoundsException, and each name must be a String; for example,
        // in("readState", "stateCode", "ON") puts stateCode=ON.
        for (int i = 0; i < nameValues.length; i += 2) {
            in.put((String) nameValues[i], nameValues[i + 1]);
        }
        return in;
    }

    /** Runs a getResult selector of a query class through BasicDAO; each row as name to value. */
    static List<Map<String, Object>> rows(Class<?> queryClass, MapStream in) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        // The callback drains the result set, and each row goes into a TreeMap, so its keys are
        // sorted by property name.
        BasicDAO.getResult(contract(queryClass), 1, in, (results, query, inputs) -> {
            while (results.next()) {
                Map<String, Object> row = new TreeMap<>();
                for (Iterator<String> it = results.properties(); it.hasNext();) {
                    String name = it.next();
                    row.put(name, results.getObject(name));
                }
                rows.add(row);
            }
        });
        return rows;
    }

    /** Registers a contract (version 1) on the DB2 data source, naming its query class. */
    static synchronized void contract(String name, Class<?> queryClass) throws SQLException {
        // One id keys the contract, its query class, its version-1 row and its link to the data
        // source.
        int id = nextId++;
        try (Connection c = dataSource.getConnection(); Statement s = c.createStatement()) {
            s.execute("INSERT INTO DAO_CNTRC VALUES (" + id + ", '" + name + "')");
            s.execute("INSERT INTO DAO_QUERY_CLASS VALUES (" + id + ", '" + queryClass.getName() + "')");
            s.execute("INSERT INTO DAO_CNTRC_VER VALUES (" + id + ", 1, " + id + ")");
            // Only the first registered contract creates data source 1; every later contract links
            // to that row.
            if (id == 1) {
                s.execute("INSERT INTO DAO_DATA_SRC VALUES (1, '" + JNDI_NAME + "', 1)");
            }
            s.execute("INSERT INTO DAO_CNTRC_DATA_SRC VALUES (" + id + ", 1, 1, NULL)");
        }
    }

    static void sql(String... statements) throws SQLException {
        try (Connection c = dataSource.getConnection(); Statement s = c.createStatement()) {
            for (String sql : statements) {
                s.execute(sql);
            }
        }
    }

    /** Wraps every connection and statement so that a duplicate key reports DB2's SQLCODE -803. */
    private static DataSource db2Codes(DataSource h2) {
        return (DataSource) wrap(h2, DataSource.class);
    }

    private static Object wrap(Object target, Class<?> type) {
        InvocationHandler handler = (proxy, method, args) -> {
            Object result;
            try {
                // The call goes through reflection, so a failure arrives wrapped in
                // InvocationTargetException and is unwrapped before it is rethrown.
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                // 23505 is the standard SQLState for a unique violation; the new exception keeps
                // H2's message and SQLState, takes the original as cause and adds vendor code
                // -803.
                if (t instanceof SQLException && "23505".equals(((SQLException) t).getSQLState())) {
                    throw new SQLException(t.getMessage(), "23505", -803, t);
                }
                throw t;
            }
            Class<?> rt = method.getReturnType();
            // A returned Connection or Statement interface (such as PreparedStatement) is wrapped
            // in turn, so an insert executed on it also gets the translation; Proxy handles only
            // interfaces, hence the isInterface check. ResultSets and other return values pass
            // through unchanged.
            if (rt == Connection.class || (Statement.class.isAssignableFrom(rt) && rt.isInterface())) {
                return wrap(result, rt);
            }
            return result;
        };
        return Proxy.newProxyInstance(Db2StandIn.class.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
