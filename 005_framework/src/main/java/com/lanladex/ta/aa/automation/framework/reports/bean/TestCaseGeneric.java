/*
 * Holds the name, script, browser, data scenario and status of one test script's report, and
 * extending ReportTime adds its start and end times and duration. Only the script name and status
 * can be read back here.
 */
package com.lanladex.ta.aa.automation.framework.reports.bean;

/**
 * The part of one test script's report that the master report lists.
 */
public class TestCaseGeneric extends ReportTime {

	private String testCaseName;

	private String testScriptName;

	private String browser;

	private String dataScenario;

	private String status;

	public void setTestCaseName(String testCaseName) {
		this.testCaseName = testCaseName;
	}

	public String getTestScriptName() {
		return testScriptName;
	}

	public void setTestScriptName(String testScriptName) {
		this.testScriptName = testScriptName;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	public void setDataScenario(String dataScenario) {
		this.dataScenario = dataScenario;
	}

	/**
	 * "pass" or "fail".
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
