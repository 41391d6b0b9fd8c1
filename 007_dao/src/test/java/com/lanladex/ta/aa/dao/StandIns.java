/*
 * Creates the in-memory databases once, binds each under its name in JNDI and writes the DAO
 * metadata into the DB2 database, so that BasicDAO finds its contract, query class and
 * per-selector data sources. Only after that does it set the bootstrap system properties. Tests
 * must call start() before sql, connection or rows, because those look the database up in the map
 * that start() fills. in() builds selector inputs, and rows() runs a read and copies every row
 * into a sorted map.
 */
package com.lanladex.ta.aa.dao;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

import com.lanladex.ta.aa.dao.basic.BasicDAO;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.MapStream;

/**
 * Stand-ins for the databases of the 007 selectors, each H2 holding the shipped DDL and bound in
 * JNDI as the program looks it up: DB2 (MODE=DB2, also the DAO metadata, duplicate key reported
 * as SQLCODE -803), SQL Server (MODE=MSSQLServer, named QCREPORTING_DB so that the selectors'
 * three-part names resolve, and a second one as the ALM template project TEMPLATE_T_WATERFALL_DB;
 * duplicate key reported as error 2627 with SQL Server's text) and the
 * Informix paint database (names in lower case, as Informix reports them). A second DB2
 * connection setting (schema DAOTSTAD) stands for the DAO administrator that creates synonyms.
 * The contract TechnologyInformationSystems resolves through
 * BootStrapDB2Query to TechnologyInformationSystemsQuery on DB2; selectors of the other
 * databases get their data source from DAO_SELR_DATA_SRC rows.
 */
final class StandIns {

    static final String CONTRACT = "TechnologyInformationSystems";
    /**
     * Each key names the database three ways: in the sources map, in JNDI and as DATA_SRC_NM in
     * DAO_DATA_SRC.
     */
    static final String DB2 = "TaDao007Db2";
    static final String DB2_DAO_ADMIN = "TaDao007Db2DaoAdmin";
    static final String MSSQL = "TaDao007Mssql";
    static final String ALM_TEMPLATE = "TaDao007AlmTemplate";
    static final String INFORMIX = "TaDao007Paint";

    /** Selectors that run on SQL Server; readDistinctLanguageCode runs on Informix. */
    private static final String[] MSSQL_SELECTORS = {"readDomainNames", "readProjectsByDomainName", "readReleasesByReleaseId",
        "readBugByInputList", "readTestDetailsByInputList", "createQualityCenterTestReportHeader", "createQualityCenterTestReportDetailBatch",
        "readQualityCenterTestReportHeaderAndDetailByInputList", "createProjectManagementOfficeWorkOrder",
        "createProjectManagementOfficeWorkOrderAapprv", "updateProjectManagementOfficeWorkOrderAapprv",
        "readProjectManagementOfficeWorkOrderAapprvByInputList", "readProjectManagementOfficeWorkOrderByFmsProjectNumber",
        "readNlsProjectManagementOfficeVendorCodeList", "readProjectManagementOfficeMasterRateByVendorCode"};

    /**
     * A TreeMap iterates in key order, so the data-source ids are fixed: TaDao007AlmTemplate 1,
     * TaDao007Db2 2, TaDao007Db2DaoAdmin 3, TaDao007Mssql 4, TaDao007Paint 5. An empty map means
     * start() has not run yet.
     */
    private static final Map<String, DataSource> sources = new TreeMap<>();

    private StandIns() {
    }

    /**
     * Synchronized, and a second call returns early, so the DDL and the JNDI binding happen only
     * once per JVM.
     */
    static synchronized void start() throws Exception {
        if (!sources.isEmpty()) {
            return;
        }
        // DB2 comes first because the steps below run SQL on it. DB2 and DB2_DAO_ADMIN open the
        // same in-memory database, qadao007.
        sources.put(DB2, database("jdbc:h2:mem:qadao007;MODE=DB2;NON_KEYWORDS=EXISTS", -803, null,
            "ddl/dao_metadata_db2.sql", "ddl/dao007_db2.sql"));
        // DB2's own catalog, as views over H2's, and the schema of the DAO administrator whose
        // connection (DB2_DAO_ADMIN) creates the synonyms
        sql(DB2, "CREATE SCHEMA DAOTSTAD", "CREATE SCHEMA SYSIBM",
            "CREATE VIEW SYSIBM.SYSTABLES AS SELECT TABLE_NAME AS NAME, TABLE_SCHEMA AS CREATOR,"
                + " CASE TABLE_TYPE WHEN 'BASE TABLE' THEN 'T' WHEN 'VIEW' THEN 'V' ELSE 'X' END AS TYPE FROM INFORMATION_SCHEMA.TABLES",
            "CREATE VIEW SYSIBM.SYSSYNONYMS AS SELECT SYNONYM_NAME AS NAME, SYNONYM_SCHEMA AS CREATOR FROM INFORMATION_SCHEMA.SYNONYMS");
        // The URL selects schema DAOTSTAD, which the statement above creates, and database()
        // connects right away. No DDL is loaded here, since the tables already exist in qadao007.
        sources.put(DB2_DAO_ADMIN, database("jdbc:h2:mem:qadao007;MODE=DB2;NON_KEYWORDS=EXISTS;SCHEMA=DAOTSTAD", -803, null));
        sources.put(MSSQL, database("jdbc:h2:mem:QCREPORTING_DB;MODE=MSSQLServer", 2627,
            "Violation of PRIMARY KEY constraint. Cannot insert duplicate key. ", "ddl/dao007_mssql.sql"));
        // This database takes the same DDL as QCREPORTING_DB but under another database name, so
        // its rows are kept apart.
        sources.put(ALM_TEMPLATE, database("jdbc:h2:mem:TEMPLATE_T_WATERFALL_DB;MODE=MSSQLServer", 2627,
            "Violation of PRIMARY KEY constraint. Cannot insert duplicate key. ", "ddl/dao007_mssql.sql"));
        // A duplicateCode of 0 turns off the duplicate-key translation in wrap for this database.
        sources.put(INFORMIX, database("jdbc:h2:mem:qapaint;DATABASE_TO_LOWER=TRUE", 0, null, "ddl/dao007_informix.sql"));
        // Tomcat's naming context (org.apache.naming) provides the java: JNDI context into which
        // the data sources are bound.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.naming.java.javaURLContextFactory");
        System.setProperty(Context.URL_PKG_PREFIXES, "org.apache.naming");
        InitialContext jndi = new InitialContext();
        int id = 1;
        List<String> metadata = new ArrayList<>();
        // Binding and the DAO_DATA_SRC row share each key, and ids follow the TreeMap order
        // described at the map.
        for (Map.Entry<String, DataSource> e : sources.entrySet()) {
            jndi.bind(e.getKey(), e.getValue());
            metadata.add("INSERT INTO DAO_DATA_SRC VALUES (" + id++ + ", '" + e.getKey() + "', 1)");
        }
        metadata.add("INSERT INTO DAO_CNTRC VALUES (1, '" + CONTRACT + "')");
        metadata.add("INSERT INTO DAO_QUERY_CLASS VALUES (1, '" + TechnologyInformationSystemsQuery.class.getName() + "')");
        metadata.add("INSERT INTO DAO_CNTRC_VER VALUES (1, 1, 1)");
        // The contract version's data source is the DB2 one, looked up by name rather than by a
        // fixed id.
        metadata.add("INSERT INTO DAO_CNTRC_DATA_SRC SELECT 1, 1, DATA_SRC_ID, NULL FROM DAO_DATA_SRC WHERE DATA_SRC_NM = '" + DB2 + "'");
        // Selector ids restart at 1: the 15 SQL Server selectors take 1 to 15, then
        // readDistinctLanguageCode 16, readAllListsDetailsByInputList 17 and createSynonymBatch
        // 18.
        id = 1;
        for (String selector : MSSQL_SELECTORS) {
            selectorSource(metadata, id++, selector, MSSQL);
        }
        selectorSource(metadata, id++, "readDistinctLanguageCode", INFORMIX);
        selectorSource(metadata, id++, "readAllListsDetailsByInputList", ALM_TEMPLATE);
        selectorSource(metadata, id, "createSynonymBatch", DB2_DAO_ADMIN);
        // All metadata goes in one ordered run. The DAO_DATA_SRC inserts come first because the
        // INSERT ... SELECT rows look their ids up.
        sql(DB2, metadata.toArray(new String[0]));
        // The bootstrap properties are set last, once the metadata they lead to exists.
        System.setProperty("bootStrap.query", "com.lanladex.ta.aa.dao.basic.BootStrapDB2Query");
        System.setProperty("bootStrap.datasource", DB2);
    }

    /**
     * Adds two rows per selector. Because the source id comes from a SELECT by name, an unknown
     * source name inserts no mapping row and raises no error.
     */
    private static void selectorSource(List<String> metadata, int id, String selector, String source) {
        metadata.add("INSERT INTO DAO_SELR VALUES (" + id + ", '" + selector + "')");
        metadata.add("INSERT INTO DAO_SELR_DATA_SRC SELECT 1, 1, " + id + ", DATA_SRC_ID, NULL FROM DAO_DATA_SRC WHERE DATA_SRC_NM = '"
            + source + "'");
    }

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes. The
     * DDL runs through the wrapped data source.
     */
    private static DataSource database(String url, int duplicateCode, String duplicateText, String... ddls) throws Exception {
        JdbcDataSource h2 = new JdbcDataSource();
        h2.setURL(url + ";DB_CLOSE_DELAY=-1");
        DataSource ds = (DataSource) wrap(h2, DataSource.class, duplicateCode, duplicateText);
        try (Connection c = ds.getConnection(); Statement s = c.createStatement()) {
            for (String ddl : ddls) {
                try (InputStream in = StandIns.class.getResourceAsStream(ddl);
                     Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter(";\\s*\\n")) {
                    while (sc.hasNext()) {
                        // (?m) lets ^ and $ match at each line, so every line starting with -- is
                        // blanked. A chunk that held only comments becomes empty and is skipped.
                        String sql = sc.next().replaceAll("(?m)^--.*$", "").trim();
                        if (!sql.isEmpty()) {
                            s.execute(sql);
                        }
                    }
                }
            }
        }
        return ds;
    }

    /**
     * Statements run in order on one connection; the first one that fails throws, and the later
     * ones do not run.
     */
    static void sql(String source, String... statements) throws SQLException {
        try (Connection c = sources.get(source).getConnection(); Statement s = c.createStatement()) {
            for (String sql : statements) {
                s.execute(sql);
            }
        }
    }

    /**
     * The caller owns the returned connection and must close it.
     */
    static Connection connection(String source) throws SQLException {
        return sources.get(source).getConnection();
    }

    /** Inputs for a selector: name/value pairs. */
    static MapStream in(String selector, Object... nameValues) throws QueryException {
        // Arguments alternate name, value. An odd count throws ArrayIndexOutOfBoundsException, and
        // a non-String name throws ClassCastException.
        MapStream in = new MapStream(selector);
        for (int i = 0; i < nameValues.length; i += 2) {
            in.put((String) nameValues[i], nameValues[i + 1]);
        }
        return in;
    }

    /** Runs a getResult selector of the contract through BasicDAO; each row as name to value. */
    static List<Map<String, Object>> rows(MapStream in) throws Exception {
        // The callback fills this list while BasicDAO still holds the result. Each row is a
        // TreeMap, so column names come out sorted.
        List<Map<String, Object>> rows = new ArrayList<>();
        BasicDAO.getResult(CONTRACT, 1, in, (results, query, inputs) -> {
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

    /** Wraps connections and statements so that a duplicate key reports the database's own code. */
    private static Object wrap(Object target, Class<?> type, int duplicateCode, String duplicateText) {
        // The cause of InvocationTargetException is rethrown, so callers see the driver's own
        // SQLException and not a reflection wrapper.
        InvocationHandler handler = (proxy, method, args) -> {
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                // Only a single-statement unique violation (SQLState 23505) is rewritten, and only
                // where a code is set. BatchUpdateException passes unchanged, so batch failures
                // keep the driver's original form.
                if (duplicateCode != 0 && t instanceof SQLException && !(t instanceof BatchUpdateException)
                    && "23505".equals(((SQLException) t).getSQLState())) {
                    // For SQL Server this yields vendor code 2627, with the set text put before
                    // H2's message; the original exception stays as the cause.
                    throw new SQLException((duplicateText == null ? "" : duplicateText) + t.getMessage(), "23505",
                        duplicateCode, t);
                }
                throw t;
            }
            Class<?> rt = method.getReturnType();
            // A Connection, or a Statement-family interface such as PreparedStatement, is wrapped
            // again, so the translation reaches every statement created through the data source.
            // Result sets and other return values stay unwrapped.
            if (rt == Connection.class || (Statement.class.isAssignableFrom(rt) && rt.isInterface())) {
                return wrap(result, rt, duplicateCode, duplicateText);
            }
            return result;
        };
        // The proxy implements only the given interface, so it cannot be cast back to
        // JdbcDataSource.
        return Proxy.newProxyInstance(StandIns.class.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
