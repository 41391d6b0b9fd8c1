/*
 * Base class for TestNG Selenium tests, giving each test method its own SeleniumClient and
 * CustomReport. beforeMethod looks up the subclass in the suite workbook by its fully qualified
 * class name. Subclasses then call initializeClient to open a browser at the URL field.
 * afterMethod logs any failure, reports the outcome, and quits the driver before saving the
 * report.
 */
package com.lanladex.ta.aa.automation.framework.components;

import com.lanladex.ta.aa.automation.framework.bean.TestCase;
import com.lanladex.ta.aa.automation.framework.loader.TestCaseLoader;
import com.lanladex.ta.aa.automation.framework.reports.CustomReport;
import com.lanladex.ta.aa.automation.framework.reports.bean.TestCaseDetails;
import com.lanladex.ta.aa.automation.framework.util.AutomationException;
import com.lanladex.ta.aa.automation.framework.util.AutomationUtil;

import org.testng.ITestResult;
import org.testng.SkipException;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;

public class SeleniumTestNGTest {

	protected SeleniumClient client;
	protected TestCase testCase = null;
	protected String URL;

	@BeforeMethod
	public void beforeMethod() {
		// SkipException marks the method as skipped; on this path client and testCase are not
		// reassigned.
		if (!AutomationUtil.considerTestCase(this.getClass())) {
			throw new SkipException("Skipping Testcase as its not a part of Test Suite");
		}
		// The key is package plus class name, matching TestCase.getUniqueIdentifier. An unlisted
		// class gets an empty TestCase whose getters report "N/A".
		testCase = TestCaseLoader.getInstance().getTestCase(this.getClass().getName());
		if(testCase==null){
			testCase = new TestCase();
		}
		client = new SeleniumClient();
		initializeReports();
	}

	@AfterMethod()
	public void afterMethod(ITestResult result) {
		boolean isTestPassed = false;
		try {
			if (result.getStatus() == ITestResult.FAILURE) {
				if (client != null && client.getReport() != null) {
					if (result.getThrowable() != null && !AutomationUtil.isEmpty(result.getThrowable().getMessage())) {
						// The failure message goes through maxString with a limit of 125 before it
						// is logged.
						client.getReport().logTestStep("Test Case Failed", "Error:" + AutomationUtil.maxString(result.getThrowable().getMessage(), 125), false);
					} else {
						client.getReport().logTestStep("Failed", "Test Case Failed", false);
					}
				}
			} else if (result.getStatus() == ITestResult.SUCCESS) {
				isTestPassed = true;
			}
			// Skipped and other statuses leave isTestPassed false, so they are reported as not
			// passed.
			AutomationUtil.updateALM(testCase.getTestCaseId(), testCase.getTestSetId(), isTestPassed);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				// The nested finally saves the report even when quitting the driver throws.
				try {
					client.releaseClient();
				} finally {
					client.getReport().save();
				}
			}
		}
	}

	protected void initializeClient(String browser,String dataScenario) throws AutomationException {
		// The subclass must set URL before this call, because the new driver navigates to it right
		// after loading.
		client.getReport().getTestCase().setBrowser(browser);
		client.getReport().getTestCase().setDataScenario(dataScenario);
		client.getReport().getTestCase().setTestScriptName(getClass().getSimpleName()+"_"+browser+"_"+dataScenario);
		client.setDriver(new DriverManager(browser).loadDriver());
		client.getReport().setDriver(client.getDriver());
		client.getDriver().get(URL);
		client.getReport().getTestCase().setUrl(URL);
		client.getReport().logTestStep("Initializing Driver", String.format("Driver Initialized Successfully. URL %s Browser %s",URL,browser), true);
	}
	
	private void initializeReports() {
		CustomReport report = new CustomReport();
		TestCaseDetails testCaseReport = new TestCaseDetails();
		testCaseReport.setTestCaseName(testCase.getTestName());
		testCaseReport.setTestCaseId(testCase.getTestCaseId());
		testCaseReport.setTestSetId(testCase.getTestSetId());
		testCaseReport.setBrowser(testCase.getBrowser());
		testCaseReport.setTestCaseScenario(testCase.getTestScenario());
		report.initialize(testCaseReport);
		client.setReport(report);
	}
}
