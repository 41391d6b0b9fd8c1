package com.lanladex.ta.aa.batch.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J40: the batch servlet in Tomcat on MariaDB (JNDI DataSource "Sessions", tables migrated by
 * CloudBatchDatabaseManager from VCAP_SERVICES), driven over HTTP as a client would.
 */
public class BatchJobServletTest {

	private static BatchTomcat tc;

	@BeforeClass
	public static void start() throws Exception {
		tc = new BatchTomcat("/h7batch" + Long.toString(System.nanoTime(), 36)).start();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (tc != null) {
			tc.stop();
		}
	}

	/** Polls ?job=ID until the answer is no longer a waiting/running message. */
	private static String awaitEnd(String id) throws Exception {
		String answer = "";
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			answer = tc.get("/batch?job=" + id).trim();
			if (!answer.startsWith("Waiting") && !answer.startsWith("Running")) {
				return answer;
			}
			Thread.sleep(200);
		}
		return answer;
	}

	@Test(timeout = 120000)
	public void batchJobsRunFromStartToEnd() throws Exception {
		String id = tc.get("/batch?start&addends=2,3,4").trim();
		assertTrue(id, id.length() > 0 && !id.contains(" "));
		assertEquals("9", awaitEnd(id));
	}
}
