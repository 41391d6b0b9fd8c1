package com.lanladex.ta.aa.alm.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.aa.alm.client.ALMWrite;
import com.lanladex.ta.aa.alm.client.Authenticate;
import com.lanladex.ta.aa.alm.to.ALMServicesTO;
import com.lanladex.ta.aa.alm.to.ALMUdate;
import com.lanladex.ta.aa.alm.to.TestCaseInstance;
import com.lanladex.ta.aa.alm.to.TestStep;
import com.lanladex.ta.aa.alm.util.ALMException;
import com.lanladex.ta.stubs.alm.ALMStandIn;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.NewCookie;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The ALM REST client against the ALM stand-in (its address comes from alm.host.url). */
public class ALMServicesTest {

	private static final String D = "LOM_LOCATION_OPERATIONS_MGMT";
	private static final String P = "SERVICES";
	private static ALMStandIn alm;

	@BeforeClass
	public static void startStandIn() throws Exception {
		alm = new ALMStandIn(0);
		try (InputStream in = ALMStandIn.class.getResourceAsStream("alm-standin.txt")) {
			alm.load(in);
		}
		alm.addUser("tester", "secret");
		alm.add(D, P, "test", Map.of("id", "77", "name", "Checkout"));
		// The description's HTML wraps the text that getTestInstance splits into package, class,
		// method and parameters.
		alm.add(D, P, "design-step", Map.of("parent-id", "77", "step-order", "1", "name", "Pay",
				"description", "<html><span>com.shop.CheckoutTest.pay(visa,10)</span></html>"));
		alm.add(D, P, "test-instance", Map.of("id", "6001", "test-id", "77", "cycle-id", "12", "test-config-id", "77"));
		// Set after start so the URL carries the real port.
		System.setProperty("alm.host.url", "http://127.0.0.1:" + alm.start() + "/qcbin");
	}

	@AfterClass
	public static void stopStandIn() {
		alm.stop();
	}

	@Test
	public void mainFindsTheInstanceAndSetsItsRunFailed() throws Exception {
		ALMServices.main(new String[0]);

		// Instance 5001 and user sample_user are not added here; main must leave exactly one
		// Failed run for that instance, owned by sample_user, and set the instance itself to
		// Failed.
		List<Map<String, String>> runs = alm.find(D, P, "run", Map.of("testcycl-id", "5001"));
		assertEquals(1, runs.size());
		assertEquals("Failed", runs.get(0).get("status"));
		assertEquals("sample_user", runs.get(0).get("owner"));
		assertEquals("Failed", alm.find(D, P, "test-instance", Map.of("id", "5001")).get(0).get("status"));
	}

	@Test
	public void sessionUpdatesStepsAttachesFilesAndSetsTheRunStatus() throws Exception {
		List<NewCookie> cookies = Authenticate.login("tester", "secret");
		ALMServices services = new ALMServices("tester", D, P, cookies);
		TestCaseInstance instance = services.getTestInstance("6001");
		assertEquals("Checkout", instance.getTestCaseName());
		TestStep step = instance.getTestSteps().get(0);
		assertEquals("com.shop", step.getPackageName());
		assertEquals("CheckoutTest", step.getClassName());
		assertEquals("pay", step.getMethodName());
		assertEquals(Arrays.asList("visa", "10"), step.getParameters());

		ALMUdate update = new ALMUdate();
		update.setStatus("Passed");
		update.setActualResult("paid");
		// The step id works as the run-step id: the check below finds the run-step by it.
		services.updateTestStep(instance.getRunId(), step.getStepId(), update);
		byte[] log = "run log".getBytes(StandardCharsets.UTF_8);
		// Without a step id the file is attached to the run, and with one it is attached to that
		// step; the checks find each by parent-id.
		services.uploadAttachment(instance.getRunId(), "run.log", log);
		services.uploadAttachment(instance.getRunId(), step.getStepId(), "step.png", new byte[] {1, 2, 3});
		services.updateRunInstance(instance.getRunId(), "Passed");
		Authenticate.logout(cookies);

		Map<String, String> runStep = alm.find(D, P, "run-step", Map.of("id", step.getStepId())).get(0);
		assertEquals("Passed", runStep.get("status"));
		assertEquals("paid", runStep.get("actual"));
		Map<String, String> runFile = alm.find(D, P, "attachment", Map.of("parent-id", instance.getRunId())).get(0);
		assertEquals("run.log", runFile.get("name"));
		assertArrayEquals(log, alm.attachmentContent(D, P, runFile.get("id")));
		assertEquals("step.png", alm.find(D, P, "attachment", Map.of("parent-id", step.getStepId())).get(0).get("name"));
		assertEquals("Passed", alm.find(D, P, "run", Map.of("id", instance.getRunId())).get(0).get("status"));
		// After logout the cookies no longer open a session, so the next write fails while taking
		// the run lock and its message names locking.
		try {
			services.updateRunInstance(instance.getRunId(), "Failed");
			fail("a logged-out session still writes");
		} catch (ALMException e) {
			assertTrue(e.getMessage().contains("locking"));
		}
	}

	@Test
	public void wrongPasswordIsRefusedBeforeAnyRun() {
		ALMServicesTO to = new ALMServicesTO();
		to.setUserId("tester");
		to.setPassword("wrong");
		to.setDomainName(D);
		to.setProjectName(P);
		// Counting runs before and after shows that the refused login creates no run.
		int runs = alm.find(D, P, "run", Map.of("testcycl-id", "6001")).size();
		try {
			ALMServices.updateTestInstance(to, "77", "12", "Passed");
			fail("wrong password accepted");
		} catch (ALMException e) {
			assertTrue(e.getMessage().startsWith("Unable to Authenticate"));
		}
		assertEquals(runs, alm.find(D, P, "run", Map.of("testcycl-id", "6001")).size());
	}

	@Test
	public void runLockedByAnotherUserIsNotWritten() throws Exception {
		List<NewCookie> holder = Authenticate.login("tester", "secret");
		// Two sessions: holder takes the run lock through ALMWrite, and other tries to write the
		// same run.
		List<NewCookie> other = Authenticate.login("sample_user", "<PASSWORD>");
		try {
			String runId = new ALMServices("tester", D, P, holder).getTestInstance("6001").getRunId();
			new ALMWrite(D, P, holder).lockRunId(runId);
			try {
				new ALMServices("sample_user", D, P, other).updateRunInstance(runId, "Failed");
				fail("locked run written");
			} catch (ALMException e) {
				assertEquals("Error occurred while locking Run Id:" + runId, e.getMessage());
			}
			// The run keeps No Run, so the refused write changed nothing.
			assertEquals("No Run", alm.find(D, P, "run", Map.of("id", runId)).get(0).get("status"));
		} finally {
			// Both sessions are closed in finally, even when an assertion fails.
			Authenticate.logout(holder);
			Authenticate.logout(other);
		}
	}

	@Test
	public void refusedUploadReleasesTheRunLock() throws Exception {
		ALMServices services = new ALMServices("tester", D, P, Authenticate.login("tester", "secret"));
		String runId = services.getTestInstance("6001").getRunId();
		try {
			// Step 999999 is not part of the run, so the upload is refused.
			services.uploadAttachment(runId, "999999", "step.png", new byte[] {1});
			fail("upload to a step the run lacks accepted");
		} catch (ALMException expected) {
			// the stand-in answers 404
		}
		// The second user can set the run's status only if the refused upload gave back the lock
		// it took.
		new ALMServices("sample_user", D, P, Authenticate.login("sample_user", "<PASSWORD>")).updateRunInstance(runId, "Failed");
		assertEquals("Failed", alm.find(D, P, "run", Map.of("id", runId)).get(0).get("status"));
	}
}
