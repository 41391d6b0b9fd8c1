package com.lanladex.ta.aa.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanladex.ta.aa.batch.runner.CloudBatchDatabaseManager;
import com.lanladex.ta.aa.dao.basic.BasicContract;
import com.lanladex.ta.aa.dao.basic.VcapDataSourceFactory;
import com.lanladex.ta.aa.dao.builder.DAO;
import com.lanladex.ta.aa.dao.builder.UnitOfWork;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ArrayResultsStream;
import com.lanladex.ta.aa.dao.stream.EmptyInputs;
import com.lanladex.ta.aa.dao.stream.HashColumnMap;

/**
 * The DAO framework outside a container. The bootstrap of BasicQueryManager.properties
 * (JavaBatchNoDaoBootStrap) resolves the contract TaAaDistributedBatch v2; its data source
 * "Sessions" comes from VCAP_SERVICES through VcapDataSourceFactory (the local MariaDB, tables
 * migrated by CloudBatchDatabaseManager). Reads and writes go through the annotated selectors of
 * DistributedBatchQuery with the fluent builder/DAO API and UnitOfWork.
 * The same reads through the debugging and the explaining connections.
 */
public class DaoFrameworkTest {

	private static final String APP = "/qadao" + Long.toString(System.nanoTime(), 36) + "/x";

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("dataSourceFactory", VcapDataSourceFactory.class.getName());
		try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "")) {
			c.createStatement().execute("CREATE DATABASE IF NOT EXISTS qabatch");
		}
		new CloudBatchDatabaseManager().manageDB();
	}

	private static void insert(short seq, String name, String value) throws QueryException {
		assertTrue(DAO.insert("TaAaDistributedBatch.2.createBatchSessionParameter")
				.input("applicationName", APP).input("sequenceNumber", seq)
				.input("attributeName", name).inputAllowNull("attributeValue", value).success());
	}

	private static List<String> readAll() throws QueryException {
		return DAO.select("TaAaDistributedBatch.2.readAllBatchSessionParameters")
				.input("applicationName", APP)
				.results(new Resultant<List<String>>() {
					@Override
					public List<String> read(Results results) throws Exception {
						List<String> rows = new ArrayList<String>();
						while (results.next()) {
							rows.add(results.getShort("sequenceNumber") + ":" + results.getString("attributeName")
									+ "=" + results.getString("attributeValue"));
						}
						return rows;
					}
				});
	}

	@Test(timeout = 60000)
	public void annotatedQueriesThroughTheFluentApiAndUnitsOfWork() throws Exception {
		insert((short) 1, "color", "red");
		assertEquals("[1:color=red]", readAll().toString());

		// a unit of work that fails after its insert leaves nothing behind
		try {
			new UnitOfWork<Void>() {
				@Override
				public Void runQueries() throws Exception {
					insert((short) 2, "size", "big");
					throw new IllegalStateException("abandon the unit of work");
				}
			};
			fail("the unit of work should fail");
		} catch (IllegalStateException expected) {
			// handed on after the rollback
		}
		assertEquals("[1:color=red]", readAll().toString());

		// one that completes commits both of its writes
		new UnitOfWork<Void>() {
			@Override
			public Void runQueries() throws Exception {
				insert((short) 2, "size", "big");
				assertTrue(DAO.delete("TaAaDistributedBatch.2.deleteBatchSessionParameter")
						.input("applicationName", APP).input("sequenceNumber", (short) 1).success());
				return null;
			}
		};
		assertEquals("[2:size=big]", readAll().toString());
		// a selector found by its plain name
		assertTrue(DAO.delete("TaAaDistributedBatch.2.deleteExceptionLogEntry")
				.input("batchLogId", -1).input("sequenceNumber", (short) 1).success());
		// custom SQL keeps the quotes of an in-clause of strings
		assertEquals("size", DAO.useJNDI("Sessions").setSQL("SELECT ATTR_NM FROM BTH_SESS_PARM WHERE BTH_APPL_NM IN ({0})")
				.inClause(0, java.util.Collections.singletonList(APP)).results(new Resultant<String>() {
					@Override
					public String read(Results results) throws Exception {
						return results.next() ? results.getString("ATTR_NM") : null;
					}
				}));

		// a duplicate key is an error of the insert
		try {
			insert((short) 2, "size", "small");
			fail("duplicate key");
		} catch (QueryException expected) {
			assertTrue(expected.getClass().getSimpleName(), expected.getClass().getSimpleName().startsWith("Insert"));
		}
	}

	@Test(timeout = 60000)
	public void arrayStreamReadWithoutClearingIsFreed() throws Exception {
		ArrayResultsStream stream = new ArrayResultsStream(new EmptyInputs(),
				new HashColumnMap(java.util.Collections.singletonMap("color", "COLOR")));
		stream.add(0, "color", "red");
		assertTrue(stream.next());
		assertEquals("red", stream.getString("color"));
		java.lang.ref.WeakReference<ArrayResultsStream> read = new java.lang.ref.WeakReference<ArrayResultsStream>(stream);
		stream = null;
		for (int i = 0; i < 50 && read.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertTrue("the reading thread still holds the stream", read.get() == null);
	}

	@Test
	public void errorFieldHoldsOneSeparateBlockPerThrowable() {
		java.sql.SQLException top = new java.sql.SQLException("top", "42000", 1, new IllegalStateException("cause"));
		top.setNextException(new java.sql.SQLException("next", "23000", 2));
		StringBuilder buf = new StringBuilder();
		DAOLogger.Message.printSQLErrorCode(buf, top, 0);
		List<String> headers = new ArrayList<String>();
		for (String block : buf.toString().split(",")) {
			String text = new String(java.util.Base64.getDecoder().decode(block));
			headers.add(text.substring(0, text.indexOf(']') + 1));
		}
		assertEquals("[[0:java.sql.SQLException], [100:java.sql.SQLException], [1:java.lang.IllegalStateException]]",
				headers.toString());
	}

	@Test(timeout = 60000)
	public void debuggingAndExplainingConnections() throws Exception {
		QueryManager qm = QueryManager.getInstance(null);
		Contract contract = new BasicContract("TaAaDistributedBatch", 0, 2);
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		qm.setDebuggingOutput(new java.io.PrintStream(bytes, true));
		try {
			qm.setDebugging(contract, null, true);
			readAll();
			String debugged = bytes.toString();
			assertTrue(debugged, debugged.contains("prepareStatement") && debugged.contains("FROM BTH_SESS_PARM"));
			qm.setDebugging(contract, null, false);

			bytes.reset();
			qm.setExplaining(contract, null, true);
			readAll();
			// SqlExplainerDAO explains on Oracle and Teradata; on MariaDB the explaining
			// connection reports that it has no explain for the database
			String explained = bytes.toString();
			assertTrue(explained, explained.contains("Explain functionality is not set up for DB type: MariaDB"));
		} finally {
			qm.setDebugging(contract, null, false);
			qm.setExplaining(contract, null, false);
			qm.setDebuggingOutput(null);
		}
	}
}
