/*
 * Resolves the contract TaAaDistributedBatch v2 from metadata tables in MariaDB, not from a
 * properties bootstrap. The setup chooses the bootstrap query class and its data source through
 * system properties. It then loads the schema script into database qadao, seeds the rows that tie
 * the contract to the query class and to the data source Sessions, and migrates the batch tables.
 * The test writes one session parameter through the resolved contract and reads it back.
 */
package com.lanladex.ta.aa.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanladex.ta.aa.batch.runner.CloudBatchDatabaseManager;
import com.lanladex.ta.aa.dao.basic.BootStrapMySQLQuery;
import com.lanladex.ta.aa.dao.basic.VcapDataSourceFactory;
import com.lanladex.ta.aa.dao.builder.DAO;

/**
 * A contract resolved through the MySQL bootstrap: BootStrapMySQLQuery reads the metadata
 * tables (BootStrapMySQL.sql) in the MariaDB database of the data source "DaoMetadata", which map
 * TaAaDistributedBatch v2 to DistributedBatchQuery on the data source "Sessions".
 */
public class DaoMySqlBootStrapTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// These properties are set before any DAO call in this class, so the query manager
		// resolves contracts through BootStrapMySQLQuery against the data source DaoMetadata.
		System.setProperty("dataSourceFactory", VcapDataSourceFactory.class.getName());
		System.setProperty("bootStrap.query", BootStrapMySQLQuery.class.getName());
		System.setProperty("bootStrap.datasource", "DaoMetadata");
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "");
				Statement st = c.createStatement()) {
			st.execute("CREATE DATABASE IF NOT EXISTS qabatch");
			st.execute("CREATE DATABASE IF NOT EXISTS qadao");
			st.execute("USE qadao");
			String ddl;
			try (InputStream in = BootStrapMySQLQuery.class.getResourceAsStream("BootStrapMySQL.sql");
					Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name())) {
				// The delimiter \A matches only at the start of input, so the whole script comes
				// back as one token.
				ddl = sc.useDelimiter("\\A").next();
			}
			// Whole-line "--" comments are removed and the script is split on semicolons. Blank
			// pieces are skipped, and SQL errors are swallowed so a rerun over tables that already
			// exist still gets to the seed rows.
			for (String sql : ddl.replaceAll("(?m)^--.*$", "").split(";")) {
				try {
					if (!sql.trim().isEmpty()) {
						st.execute(sql);
					}
				} catch (SQLException alreadyThere) {
					// tables of an earlier run
				}
			}
			// INSERT IGNORE lets these seed rows survive reruns without duplicate-key failures;
			// the ids 1 and 2 tie the contract, its version, the query class and the data source
			// Sessions together.
			st.execute("INSERT IGNORE INTO contract VALUES (1, 'TaAaDistributedBatch')");
			st.execute("INSERT IGNORE INTO query VALUES (1, 'com.lanladex.ta.aa.batch.v2.dao.DistributedBatchQuery')");
			st.execute("INSERT IGNORE INTO contract_version VALUES (1, 2, 1)");
			st.execute("INSERT IGNORE INTO datasource VALUES (1, 'Sessions')");
			st.execute("INSERT IGNORE INTO contract_datasource VALUES (1, 2, 1)");
		}
		new CloudBatchDatabaseManager().manageDB();
	}

	@Test(timeout = 60000)
	public void contractFromMySqlMetadata() throws Exception {
		// The base-36 nanoTime suffix gives each run its own application name, so rows left by an
		// earlier run do not clash on the key.
		String app = "/qaboot" + Long.toString(System.nanoTime(), 36) + "/x";
		assertTrue(DAO.insert("TaAaDistributedBatch.2.createBatchSessionParameter")
				.input("applicationName", app).input("sequenceNumber", (short) 7)
				.input("attributeName", "lane").inputAllowNull("attributeValue", "blue").success());
		String value = DAO.select("TaAaDistributedBatch.2.readBatchSessionParameter")
				.input("applicationName", app).input("sequenceNumber", (short) 7)
				.results(new Resultant<String>() {
					@Override
					public String read(Results results) throws Exception {
						// Returns null when no row matches, so a missing row fails the equality
						// check instead of throwing.
						return results.next() ? results.getString("attributeName") + "=" + results.getString("attributeValue") : null;
					}
				});
		assertEquals("lane=blue", value);
	}
}
