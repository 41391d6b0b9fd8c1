/*
 * Runs testng.xml through an embedded TestNG against an ALMStandIn set up with the configured ALM
 * user and test instance 7001. It then checks three outputs: the TestNG results, the runs written
 * to ALM and the report files. The suite must give one pass and one fail and must skip NotInSuite,
 * and the runs for instance 7001 must read Passed then Failed. Each row leaves a data file with
 * its status and step screenshots, and running MasterReportGenerator again must keep the counts
 * and the number of data files.
 */
package com.lanladex.ta.aa.automation.framework.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanladex.ta.aa.automation.framework.components.SeleniumTestNGTest;
import com.lanladex.ta.aa.automation.framework.reports.MasterReportGenerator;
import com.lanladex.ta.aa.automation.framework.util.Config;
import com.lanladex.ta.stubs.alm.ALMStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.testng.Assert;
import org.testng.TestListenerAdapter;
import org.testng.TestNG;

/**
 * testng.xml run by TestNG in headless Chromium; the reports, the master report and the ALM
 * stand-in's runs are checked.
 */
public class FrameworkRunTest {

	/** Not listed in Test_Suite.xlsx, so it is skipped. */
	public static class NotInSuite extends SeleniumTestNGTest {
		/**
		 * If the suite ran this method, it would add a second failure and break the failed count
		 * of one.
		 */
		@org.testng.annotations.Test
		public void mustNotRun() {
			Assert.fail("runs although Test_Suite.xlsx does not list it");
		}
	}

	/**
	 * The data files must hold a bare JSON object for this parse to work.
	 */
	private static JsonObject json(File file) throws Exception {
		return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getAsJsonObject();
	}

	/**
	 * 180000 ms caps the whole run at three minutes.
	 */
	@Test(timeout = 180000)
	public void suiteRunsTheListedTestReportsAndUpdatesAlm() throws Exception {
		String d = Config.getDefaultValue("alm.domain.name");
		String p = Config.getDefaultValue("alm.project.name");
		ALMStandIn alm = new ALMStandIn(0);
		alm.addUser(Config.getDefaultValue("alm.user.name"), Config.getDefaultValue("alm.password"));
		alm.add(d, p, "test-instance", Map.of("id", "7001", "test-id", "101", "cycle-id", "12", "test-config-id", "101"));
		// Set after start so the URL carries the bound port.
		System.setProperty("alm.host.url", "http://127.0.0.1:" + alm.start() + "/qcbin");
		File suite = new File(getClass().getResource("/testng.xml").toURI());
		TestListenerAdapter results = new TestListenerAdapter();
		try {
			TestNG testng = new TestNG();
			testng.setUseDefaultListeners(false);
			// Output goes to a testng folder beside the folder holding testng.xml: with testng.xml
			// in target/test-classes, it lands in target/testng.
			testng.setOutputDirectory(new File(suite.getParentFile().getParentFile(), "testng").getPath());
			testng.setTestSuites(Collections.singletonList(suite.getPath()));
			testng.addListener(results);
			testng.run();
		} finally {
			alm.stop();
		}
		assertEquals(1, results.getPassedTests().size());
		assertEquals(1, results.getFailedTests().size());
		assertEquals("mustNotRun", results.getSkippedTests().get(0).getName());

		List<String> statuses = new ArrayList<>();
		for (Map<String, String> run : alm.find(d, p, "run", Map.of("testcycl-id", "7001")))
			statuses.add(run.get("status"));
		assertEquals(List.of("Passed", "Failed"), statuses);

		File report = new File(Config.getDefaultValue("project.base.dir"), Config.getDefaultValue("custom.report.path"));
		assertTrue(new File(report, "index.html").isFile());
		JsonObject passed = json(new File(report, "data/ExamplePageTest_Chrome_Home page.js"));
		assertEquals("pass", passed.get("status").getAsString());
		// The second step's screenShot is a path relative to the report folder, and that file must
		// be non-empty.
		String shot = passed.getAsJsonArray("testSteps").get(1).getAsJsonObject().get("screenShot").getAsString();
		assertTrue(new File(report, shot).length() > 0);
		assertEquals("fail", json(new File(report, "data/ExamplePageTest_Chrome_Wrong title.js")).get("status").getAsString());

		// The listener has merged the reports; the main merges them again over its own output.
		MasterReportGenerator.main(new String[] {"generate"});
		JsonObject summary = json(new File(report, "data/summarydata.js"));
		assertEquals(1, summary.get("passCount").getAsInt());
		assertEquals(1, summary.get("failCount").getAsInt());
		assertEquals(2, summary.getAsJsonArray("testCases").size());
		// The two row files and summarydata.js: the second merge adds no file.
		assertEquals(3, new File(report, "data").list().length);
	}
}
