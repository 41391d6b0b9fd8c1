/*
 * Bean for a run-level report summary: application name, pass and fail counts, who triggered the
 * run, and its test cases, plus timing inherited from ReportTime. The counts are stored exactly as
 * set and are never computed from the test case list.
 */
package com.lanladex.ta.aa.automation.framework.reports.bean;

import java.util.List;

public class Summary extends ReportTime {
	
	private String applicationName;
	
	private int passCount;
	
	private int failCount;
	
	private String triggeredBy;	
	
	/**
	 * The list reference is stored and returned as-is, so changes made through either side are
	 * shared.
	 */
	List<TestCaseGeneric> testCases; 
		
	public List<TestCaseGeneric> getTestCases() {
		return testCases;
	}

	public void setTestCases(List<TestCaseGeneric> testCases) {
		this.testCases = testCases;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public int getPassCount() {
		return passCount;
	}

	public void setPassCount(int passCount) {
		this.passCount = passCount;
	}

	public int getFailCount() {
		return failCount;
	}

	public void setFailCount(int failCount) {
		this.failCount = failCount;
	}

	public String getTriggeredBy() {
		return triggeredBy;
	}

	public void setTriggeredBy(String triggeredBy) {
		this.triggeredBy = triggeredBy;
	}
	
}
