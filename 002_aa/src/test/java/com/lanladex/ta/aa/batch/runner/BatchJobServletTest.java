/*
 * Starts one embedded Tomcat for every test in the class and drives the batch servlet over HTTP.
 * The tests check sums, failures, cancellation, deletion, the process log and its XML, the
 * filters' statistics and logging, the migrated tables, and the DAO valve's role-gated admin URIs
 * and library listing. A root-logger handler collects every log message into contextLog before the
 * server starts, so messages from startup and jobs can be asserted later. Jobs are dispatched
 * asynchronously, so the helpers poll HTTP answers against deadlines instead of sleeping for fixed
 * times.
 */
package com.lanladex.ta.aa.batch.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The batch servlet in Tomcat on MariaDB (JNDI DataSource "Sessions", tables migrated
 * by CloudBatchDatabaseManager from VCAP_SERVICES), driven over HTTP as a client would, with the
 * statistics and logging filters in front of it.
 * The DAO valve THDDAOValve in the same context, and LibReader.
 */
public class BatchJobServletTest {

	private static BatchTomcat tc;
	/**
	 * A copy-on-write list, because records arrive from Tomcat and job threads while a test
	 * iterates over it.
	 */
	private static final List<String> contextLog = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void start() throws Exception {
		// Added before Tomcat starts so that messages from servlet init and background tasks are
		// kept too. String.valueOf turns a null message into the text "null" instead of failing.
		Logger.getLogger("").addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				contextLog.add(String.valueOf(record.getMessage()));
			}
			@Override
			public void flush() {
			}
			@Override
			public void close() {
			}
		});
		// The nanosecond clock written in base 36 gives a fresh context path for each run. For
		// example, a value of 1000 gives "rs".
		tc = new BatchTomcat("/qabatch" + Long.toString(System.nanoTime(), 36)).start();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (tc != null) {
			tc.stop();
		}
	}

	/** Polls ?job=ID until the answer is no longer a waiting/running message (the dispatcher's first poll is 15 s after start). */
	private static String awaitEnd(String id) throws Exception {
		String answer = "";
		// The deadline is 40 seconds with a pause of 200 ms between polls. answer holds the last
		// reply, so on timeout the caller gets the waiting or running text and its assertion shows
		// it.
		for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			answer = tc.get("/batch?job=" + id).trim();
			if (!answer.startsWith("Waiting") && !answer.startsWith("Running")) {
				break;
			}
		}
		return answer;
	}

	private static String start(String query) throws Exception {
		String id = tc.get("/batch?start&" + query).trim();
		// The reply must be a bare word id. An error page or message fails here, with the reply as
		// the assertion message.
		assertTrue(id, id.matches("\\w+"));
		return id;
	}

	@Test(timeout = 120000)
	public void batchServletRunsJobs() throws Exception {
		String sum = start("addends=2,3,4");
		// %3Cx%3E is the URL-encoded <x>, so Integer.parseInt rejects the second addend in the
		// worker and the job fails with NumberFormatException.
		String bad = start("addends=2,%3Cx%3E");
		// A 60 second delay keeps this job running long enough to poll it, read its parameters and
		// cancel it. The value "first" given as ckpt1_val must come back from batchParms.
		String slow = start("addends=1&delayMillis=60000&ckpt1_nm=step&ckpt1_val=first");
		assertTrue(tc.get("/batch?list").contains("id=\"" + slow + "\""));

		assertEquals("9", awaitEnd(sum));
		String failed = awaitEnd(bad);
		assertTrue(failed, failed.startsWith("-1") && failed.contains("NumberFormatException"));
		// startNow returns the exit code in the same reply without polling: 1+1 gives 2.
		assertEquals("2", tc.get("/batch?startNow&addends=1,1").trim());

		assertTrue(awaitRunning(slow));
		// While the job runs, a peer poll answers SUCCESS. After the cancel it must turn to
		// FAILED, which the loop below waits up to 10 seconds for.
		assertEquals("SUCCESS", tc.get("/batch?poll&list&job=" + slow).trim());
		assertTrue(tc.get("/batch?batchParms&list&job=" + slow).contains("first"));
		assertTrue(tc.get("/batch?job=" + slow + "&cancel").contains("succeeded"));
		String poll = "";
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !poll.equals("FAILED"); Thread.sleep(200)) {
			poll = tc.get("/batch?poll&list&job=" + slow).trim();
		}
		assertEquals("FAILED", poll);

		String log = awaitLog(bad);
		// Takes the numeric id of the failed job's log row out of the list. That id is then used
		// in the exceptionId query.
		Matcher m = Pattern.compile("id=\"(\\d+)\"[^>]*sessionId=\"" + bad + "\"").matcher(log);
		assertTrue(log, m.find());
		String only = tc.get("/batch?processLogList&job=" + bad);
		// Filtering by job must return only that job's rows: once every occurrence of its own
		// sessionId attribute is removed, no other sessionId may remain.
		assertTrue(only, only.contains("sessionId=\"" + bad + "\"") && !only.replace("sessionId=\"" + bad + "\"", "").contains("sessionId="));
		String exc = tc.get("/batch?processLogList&exceptionId=" + m.group(1));
		assertTrue(exc, exc.contains("NumberFormatException"));
		// the stored trace quotes the input "<x>": both documents still parse, and give it back
		for (String xml : new String[] {only, exc}) {
			// A standard DOM parse succeeds only if the '<' and '>' of the stored trace are
			// escaped, and the parsed text then holds "<x>" again.
			assertTrue(xml, javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new org.xml.sax.InputSource(new java.io.StringReader(xml))).getDocumentElement().getTextContent().contains("\"<x>\""));
		}

		assertTrue(tc.get("/batch?delete&job=" + sum).startsWith("Deleted Job " + sum));
		String gone = tc.get("/batch?job=" + sum);
		assertEquals("9", gone.trim()); // answered from the process log once the job row is gone
		assertEquals("Missing Directive", tc.get("/batch").trim());
		assertEquals("Error Occured", tc.get("/batch?processLogList&exitCode=x").trim()); // the trace goes to the log only
	}

	private static boolean awaitRunning(String id) throws Exception {
		for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end; Thread.sleep(200)) {
			// Returns false rather than failing, so the caller's assertTrue reports a job that
			// never reached the running state within 40 seconds.
			if (tc.get("/batch?job=" + id).startsWith("Running")) {
				return true;
			}
		}
		return false;
	}

	/** The process log list once the appender has written the job's row. */
	private static String awaitLog(String id) throws Exception {
		String log = "";
		// Stops once the list mentions the id, or after 10 seconds, and returns whatever was last
		// read.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !log.contains(id); Thread.sleep(200)) {
			log = tc.get("/batch?processLogList");
		}
		return log;
	}

	@Test(timeout = 120000)
	public void filtersAndProcessLog() throws Exception {
		String id = start("addends=40,2");
		assertEquals("42", awaitEnd(id));

		String stats = tc.get("/THDBATCH.getStatistics");
		// This URI has no servlet of its own and reaches the default servlet, so the reply comes
		// from the statistics filter and must name the context path.
		assertTrue(stats, stats.contains("<stats>") && stats.contains(tc.context.getPath()));
		// the servlet's background tasks are running
		for (String task : new String[] {"Dispatcher", "LastAccessUpdater", "AbandonedJobsPoller", "DispatcherWatcher"}) {
			assertTrue(task + " in " + stats, stats.contains("BatchJobServlet$" + task + "\" startedAt"));
		}

		awaitLog(id);
		// Reads the exit code straight from the process log table over JDBC, bypassing the
		// servlet: 40+2 must be stored as 42.
		try (Connection c = DriverManager.getConnection(BatchTomcat.DB_URL, "root", "");
				PreparedStatement ps = c.prepareStatement("SELECT BTH_EXIT_IND FROM BTH_PRCSS_LOG WHERE BTH_SESS_ID = ?")) {
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals(42, rs.getInt(1));
		}
		try (Connection c = DriverManager.getConnection(BatchTomcat.DB_URL, "root", "");
				ResultSet rs = c.createStatement().executeQuery("SELECT success, (SELECT COUNT(*) FROM information_schema.tables"
						+ " WHERE table_schema = 'qabatch' AND table_name LIKE 'BTH\\_%') FROM schema_version WHERE version = '1'")) {
			// The row for migration version 1 must show success, and exactly six tables in schema
			// qabatch must start with BTH_. The underscore is escaped because LIKE reads a bare _
			// as any single character.
			assertTrue("Flyway migrated the batch tables", rs.next() && rs.getBoolean(1) && rs.getInt(2) == 6);
		}
		boolean logged = false;
		for (String line : contextLog) {
			// The spaces around 42 keep a longer number that contains 42 from matching.
			logged |= line.contains(id) && line.contains(" 42 ");
		}
		assertTrue(contextLog.toString(), logged);
	}

	@Test(timeout = 120000)
	public void daoValveAndLibReader() throws Exception {
		assertEquals("4", tc.get("/batch?startNow&addends=2,2").trim());

		// with no role set the admin URIs are closed, even to an authenticated user
		assertFalse(tc.get("/THDDAO.getStatistics").contains("TaAaDistributedBatch"));
		// Even with ADMIN credentials the metadata stays hidden until a role is set.
		assertFalse(tc.get("/THDDAO.getMetadata", BatchTomcat.ADMIN).contains("DistributedBatchQuery"));
		// Setting daoAdmin as the role for each group of admin URIs opens them to ADMIN, whose
		// user holds that role.
		tc.daoValve.setRequiredRole("daoAdmin");
		tc.daoValve.setDebuggingRequiredRole("daoAdmin");
		tc.daoValve.setExplainingRequiredRole("daoAdmin");
		tc.daoValve.setLibraryRequiredRole("daoAdmin");
		tc.daoValve.setMetadataRequiredRole("daoAdmin");
		String stats = tc.get("/THDDAO.getStatistics", BatchTomcat.ADMIN);
		assertTrue(stats, stats.contains("TaAaDistributedBatch"));
		// Debugging is switched on and then off for one selector of contract version 2. Each reply
		// echoes the call made, and the second reply shows mode false.
		String debugging = tc.get("/THDDAO.setDebugging?contractName=TaAaDistributedBatch&contractVersion=2&selectorName=readJobEntry&mode=true", BatchTomcat.ADMIN);
		assertTrue(debugging, debugging.contains("<callMade>") && debugging.contains("readJobEntry"));
		assertTrue(tc.get("/THDDAO.setDebugging?contractName=TaAaDistributedBatch&contractVersion=2&selectorName=readJobEntry&mode=false", BatchTomcat.ADMIN).contains("<mode allowNull=\"false\">false</mode>"));
		String explaining = tc.get("/THDDAO.setExplaining?contractName=TaAaDistributedBatch&contractVersion=2&mode=false", BatchTomcat.ADMIN);
		assertTrue(explaining, explaining.contains("<callMade>"));
		String metadata = tc.get("/THDDAO.getMetadata", BatchTomcat.ADMIN);
		assertTrue(metadata, metadata.contains("DistributedBatchQuery"));

		java.io.File lib = java.nio.file.Files.createTempDirectory("qalib").toFile();
		// Empty files are enough, since the listing is built from the file names alone. The reply
		// must show version 2.1, name Core and release 2, and must leave out other.jar.
		new java.io.File(lib, "THDDAO.2.1.jar").createNewFile();
		new java.io.File(lib, "THDDAO_Core.1.2.jar").createNewFile();
		new java.io.File(lib, "other.jar").createNewFile();
		// A static field, so this location stays in force for the rest of the JVM.
		com.lanladex.ta.aa.dao.catalina.LibReader.libsLocation = lib.getAbsolutePath();
		String libraries = tc.get("/THDDAO.getLibraries", BatchTomcat.ADMIN);
		assertTrue(libraries, libraries.contains("<version>2.1</version>") && libraries.contains("<name>Core</name>")
				&& libraries.contains("<release>2</release>") && !libraries.contains("other.jar"));
		java.io.PrintStream stdout = System.out;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		// System.out is swapped so that what LibReader.main prints can be compared with the
		// servlet's reply. The finally block restores it even if main throws.
		System.setOut(new java.io.PrintStream(printed, true));
		try {
			com.lanladex.ta.aa.dao.catalina.LibReader.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		assertEquals(libraries.trim(), printed.toString().trim());

		// Exactly one dao.* file must exist under the logs folder of catalina.base.
		java.io.File[] logs = new java.io.File(System.getProperty("catalina.base"), "logs").listFiles((d, n) -> n.startsWith("dao."));
		assertTrue(logs != null && logs.length == 1);
	}
}
