package com.lanladex.ta.aa.automation.framework.reports;

import com.lanladex.ta.aa.alm.util.JSONGenerator;
import com.lanladex.ta.aa.automation.framework.reports.bean.TestCaseDetails;
import com.lanladex.ta.aa.automation.framework.reports.bean.TestStep;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 *         
 *         <p>
 *         This class generates custom report for the framework w.r.t each of the test script.
 *         </p>
 * 
 */
public class CustomReport extends TestReport {

	/** Instance of web driver captured for each of test script */
	private WebDriver driver;

	/** Test script details bean */
	private TestCaseDetails testCase;

	/** Test steps will be added to the list from the test scripts */
	private List<TestStep> testSteps = new ArrayList<>();

	/** Last step status to determine the status of the test script */
	private boolean lastStepStatus = true;

	/** Step count will be incremented */
	private int stepCount = 0;

	/**
	 * Used to get the step count
	 *
	 * @return count of steps so far
	 */
	public int getStepCount() {
		return stepCount;
	}

	/**
	 * Used to set the step count
	 *
	 * @param stepCount - count of steps
	 */
	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	/**
	 * Used to get the instance of the driver
	 *
	 * @return driver instance
	 */
	public WebDriver getDriver() {
		return driver;
	}

	/**
	 * Used to set the instance of the driver
	 *
	 * @param driver instance of the driver
	 */
	public void setDriver(WebDriver driver) {
		this.driver = driver;
	}

	/**
	 * Used to get the test case details
	 * 
	 * @return test case object
	 */
	public TestCaseDetails getTestCase() {
		return testCase;
	}

	/**
	 * Used to initialize the custom report instance
	 * 
	 * @param testCase
	 *            test script details
	 */
	public void initialize(TestCaseDetails testCase) {
		// Must run before logging or save(), which read this test case.
		this.testCase = testCase;
		this.testCase.setStartTimeMs(System.currentTimeMillis());
	}

	/**
	 * Log the test steps
	 * 
	 * @param action
	 *            - action step
	 * @param result
	 *            - result obtained of the action step
	 * @param status
	 *            - status of the action step
	 * @param captureScreenShot
	 *            - flag to convey whether to capture the screen shot for this
	 *            step or not
	 */
	public void logTestStep(String action, String result, boolean status,
			boolean captureScreenShot) {
		TestStep testStep = new TestStep();
		// Pre-increment makes the first step 1. It also runs before the screenshot so the file
		// name carries this step's number.
		testStep.setStepNumber(++stepCount);
		testStep.setAction(action);
		testStep.setResult(result);
		testStep.setStatus(status ? STATUS.PASS.value() : STATUS.FAIL.value());
		testStep.setTime(getDateFormat().format(
				new Date(System.currentTimeMillis())));

		// Capturing the screen shot based on the step status
		if (!status || captureScreenShot) {
			testStep.setScreenShot(captureScreenShot());
		}
		// Only the last step decides the script status. A failure followed by a pass is saved as
		// pass.
		lastStepStatus = status;
		testSteps.add(testStep);

		System.out.println(String.format(
				"Action:%s Result:%s Status:%s Capture Screen Shot:%s",
				action, result, status, captureScreenShot));
	}

	/**
	 * Log the test steps
	 * 
	 * @param action
	 *            - action step
	 * @param result
	 *            - result obtained of the action step
	 * @param status
	 *            - status of the action step
	 */
	public void logTestStep(String action, String result, boolean status) {
		logTestStep(action, result, status, false);
	}

	/**
	 * Capture the screen shot for the test steps and save it to a file
	 *
	 * @return relative path of the screen shot
	 */
	public String captureScreenShot() {
		String fileName = null;
		try {

			// validating if web driver exist and fetching the screen shot from
			// web driver
			if (driver != null && ((RemoteWebDriver) driver).getSessionId() != null) {
				File scrFile = ((TakesScreenshot)driver).getScreenshotAs(OutputType.FILE);

				// validating and creating the folder structure for the screen
				// shot directory
				File dir = new File(SCREEN_SHOT_PATH);
				if (!dir.exists()) {
					// mkdir creates only the last directory, so the report directory must already
					// exist.
					dir.mkdir();
				}
				// For example, script "Login" at step 3 gives "Login3.png".
				fileName = testCase.getTestScriptName() + stepCount + ".png";

				// Saving the screen shots to the the specified path
				FileUtils.moveFile(scrFile, new File(SCREEN_SHOT_PATH
						+ fileName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName == null ? null : "screenshot" + File.separator + fileName;
	}

	/**
	 * Save the current execution status of the test script
	 */
	public void save() {
		try {
			testCase.setEndTimeMs(System.currentTimeMillis());
			testCase.calculateDuration();
			// These literals match STATUS values, which MasterReport compares against when
			// counting.
			testCase.setStatus(lastStepStatus ?"pass" :"fail"  );
			testCase.setTestSteps(testSteps);
			saveFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used to save the test script level details after the complete execution
	 * of the test script
	 */
	private void saveFile() {
		try {
			// validating and creating the folder structure for the data
			// directory
			File file = new File(DATA_PATH);
			if (!file.exists()) {
				file.mkdir();
			}
			// One file per script name, so a rerun of the same script overwrites its earlier
			// result. MasterReport reads every file in this directory.
			file = new File(DATA_PATH + testCase.getTestScriptName() + ".js");
			try (FileWriter fw = new FileWriter(file)) {
				fw.write(JSONGenerator.createGson(testCase));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
