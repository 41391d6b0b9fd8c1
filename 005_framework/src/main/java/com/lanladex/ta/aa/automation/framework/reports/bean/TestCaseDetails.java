/*
 * Adds to the fields the master report lists the ALM test and test set ids, the scenario, the URL
 * and the logged steps; the fields here have only setters.
 */
package com.lanladex.ta.aa.automation.framework.reports.bean;

import java.util.List;

/**
 * The whole report of one test script: its ALM ids, scenario, URL and steps.
 */
public class TestCaseDetails extends TestCaseGeneric {

	private String testCaseId;

	private String testSetId;

	private String testCaseScenario;

	private String url;

	private List<TestStep> testSteps;

	public void setTestCaseId(String testCaseId) {
		this.testCaseId = testCaseId;
	}

	public void setTestSetId(String testSetId) {
		this.testSetId = testSetId;
	}

	public void setTestCaseScenario(String testCaseScenario) {
		this.testCaseScenario = testCaseScenario;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTestSteps(List<TestStep> testSteps) {
		this.testSteps = testSteps;
	}
}
