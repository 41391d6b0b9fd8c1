/*
 * Gathers what ALMServices.getTestInstance reads for one test instance: the instance and test ids,
 * the run whose id later step, attachment and run-status writes take, the test's name and its
 * steps.
 */
package com.lanladex.ta.aa.alm.to;

import java.util.List;

/**
 * A test instance with the run created for it, the test's name and the run's steps.
 */
public class TestCaseInstance {

	private String testCaseInstanceId;

	private String testId;

	private String runId;

	private String testCaseName;

	/**
	 * In ALMServicesTest the first step of instance 6001 comes from the one design step of test
	 * 77.
	 */
	private List<TestStep> testSteps;

	public String getTestCaseInstanceId() {
		return testCaseInstanceId;
	}

	public void setTestCaseInstanceId(String testCaseInstanceId) {
		this.testCaseInstanceId = testCaseInstanceId;
	}

	public String getTestId() {
		return testId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public String getRunId() {
		return runId;
	}

	public void setRunId(String runId) {
		this.runId = runId;
	}

	public String getTestCaseName() {
		return testCaseName;
	}

	public void setTestCaseName(String testCaseName) {
		this.testCaseName = testCaseName;
	}

	public List<TestStep> getTestSteps() {
		return testSteps;
	}

	public void setTestSteps(List<TestStep> testSteps) {
		this.testSteps = testSteps;
	}
}
